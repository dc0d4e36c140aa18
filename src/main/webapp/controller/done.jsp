<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Done</title></head>
<body>
<p>Done. Waiting for the next task.</p>
</body>
</html>
