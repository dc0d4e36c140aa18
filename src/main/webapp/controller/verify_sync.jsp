<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Waiting</title></head>
<body>
<p>Waiting for the others.</p>
<a href="sync.do?method=waitForGroup&amp;sessionId=<%= request.getAttribute("sessionId") %>">Go on</a>
</body>
</html>
