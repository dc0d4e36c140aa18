<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Not allowed</title></head>
<body>
<h1>Not allowed</h1>
<p>User <%= request.getRemoteUser() %> has no role that may open this page.</p>
</body>
</html>
