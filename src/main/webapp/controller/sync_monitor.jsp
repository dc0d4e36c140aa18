<%@ page contentType="text/html; charset=UTF-8" import="com.renletia.ld.controller.SyncTaskInstance" %>
<% SyncTaskInstance task = (SyncTaskInstance) request.getAttribute("task"); %>
<html>
<head><title><%= task.getTask().getTitle() %></title></head>
<body>
<h1><%= task.getTask().getTitle() %></h1>
<p>class sync: <%= task.getSyncPoint().isClassSyncOn() %>, teacher sync: <%= task.getSyncPoint().isTeacherSyncOn() %>,
ready: <%= task.getParticipants().size() %> of <%= task.getGroup().size() %>, released: <%= task.isConditionMet() %></p>
<form method="post" action="sync.do">
<input type="hidden" name="sessionId" value="<%= task.getSid() %>"/>
<button name="method" value="turnClassSyncOff">Release the class</button>
<button name="method" value="turnTeacherSyncOff">Lift the teacher hold</button>
</form>
</body>
</html>
