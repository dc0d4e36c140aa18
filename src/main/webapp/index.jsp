<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Learning design server</title></head>
<body>
<h1>Learning design server</h1>
</body>
</html>
