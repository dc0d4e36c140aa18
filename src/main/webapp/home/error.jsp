<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Error</title></head>
<body>
<h1>Error</h1>
<p>The page cannot be shown to <%= request.getRemoteUser() %>.</p>
<p><a href="<%= request.getContextPath() %>/index.jsp">Home</a></p>
</body>
</html>
