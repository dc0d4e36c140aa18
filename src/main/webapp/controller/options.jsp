<%@ page contentType="text/html; charset=UTF-8" import="com.renletia.ld.controller.Task,com.renletia.ld.controller.dto.ActivityData" %>
<% Task task = (Task) request.getAttribute("task");
   ActivityData[] activities = (ActivityData[]) request.getAttribute("activities");
   Object sessionId = request.getAttribute("sessionId"); %>
<html>
<head><title><%= task.getTitle() %></title></head>
<body>
<h1><%= task.getTitle() %></h1>
<% if (request.getAttribute("finished") != null) { %><p>finished</p><% } %>
<ul>
<% for (int i = 0; i < activities.length; i++) { %>
<li><% if (request.getAttribute("viewOnly") == null) { %><a href="optional.do?method=chooseActivity&amp;sessionId=<%= sessionId %>&amp;activity=<%= activities[i].getSid() %>"><%= activities[i].getTitle() %></a><% } else { %><%= activities[i].getTitle() %><% } %> <%= activities[i].getDone() ? "(done)" : "" %></li>
<% } %>
</ul>
<% if (request.getAttribute("viewOnly") == null) { %>
<form method="post" action="optional.do">
<input type="hidden" name="method" value="finish"/>
<input type="hidden" name="sessionId" value="<%= sessionId %>"/>
<input type="hidden" name="transactionKeyOptional" value="<%= session.getAttribute("transactionKeyOptional") %>"/>
<input type="submit" value="Finish"/>
</form>
<% } %>
</body>
</html>
