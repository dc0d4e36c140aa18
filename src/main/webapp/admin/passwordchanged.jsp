<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Password changed</title></head>
<body>
<h1>Password changed</h1>
<p><a href="admin.do?method=getAdmin">Administration</a></p>
</body>
</html>
