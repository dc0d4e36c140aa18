<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Community website</title></head>
<body>
<h1>No community website account</h1>
<p><a href="<%= request.getContextPath() %>/home.do?method=getLcwUserRegister">Register</a> or
<a href="<%= request.getContextPath() %>/home.do?method=getLcwUserLogin">log in with an account</a>.</p>
</body>
</html>
