<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/tld/learner-progress.tld" prefix="progress" %>
<%-- Hosts the Flash learner client, which this build does not hold: the values it would be given. --%>
<html>
<head><title>learner client</title></head>
<body>
<h1>learner client</h1>
<p>serverUrl: <span id="serverUrl">${requestScope.serverUrl}</span></p>
<p>sessionId: <span id="sessionId">${sessionScope.sessionId}</span></p>
<progress:updateLearnerProgress/>
</body>
</html>
