<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Hosts the Flash staff client, which this build does not hold: the values it would be given. --%>
<html>
<head><title>staff client</title></head>
<body>
<h1>staff client</h1>
<p>serverUrl: <span id="serverUrl">${requestScope.serverUrl}</span></p>
<p>sessionId: <span id="sessionId">${sessionScope.sessionId}</span></p>
</body>
</html>
