<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Completed</title></head>
<body>
<p>You have completed this learning session.</p>
</body>
</html>
