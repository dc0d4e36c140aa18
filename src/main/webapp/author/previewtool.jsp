<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Preview</title></head>
<body>
<p>Preview of the tool <%= request.getParameter("tool") %></p>
</body>
</html>
