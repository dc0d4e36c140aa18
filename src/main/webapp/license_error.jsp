<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>License error</title></head>
<body>
<h1>License error</h1>
<p><%= request.getAttribute("error") %></p>
</body>
</html>
