<%@ page contentType="text/html; charset=UTF-8" %>
<%-- Hosts the Flash author client, which this build does not hold: the values it would be given. --%>
<html>
<head><title>author client</title></head>
<body>
<h1>author client</h1>
<p>serverUrl: <span id="serverUrl">${requestScope.serverUrl}</span></p>
<p>sessionId: <span id="sessionId">${sessionScope.sessionId}</span></p>
</body>
</html>
