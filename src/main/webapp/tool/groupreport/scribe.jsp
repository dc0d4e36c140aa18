<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title><c:out value="${info.title}"/></title></head><body>
<h1><c:out value="${info.title}"/></h1>
<p>Group <c:out value="${info.groupName}"/>, scribe <c:out value="${info.scribeUsername}"/>, <c:out value="${info.minNumberToAgree}"/> must agree</p>
<p>Server: <c:out value="${serverUrl}"/></p>
<form method="post" action="groupreport.do?method=submitReportDraft&amp;sessionId=<c:out value="${param.sessionId}"/>">
<c:forEach var="i" items="${items}"><h2><c:out value="${i.heading}"/></h2>
<textarea name="entry${i.sid}"><c:out value="${i.body}"/></textarea></c:forEach>
<input type="submit" value="Save"></form>
<form method="post" action="groupreport.do?method=forceEnd&amp;sessionId=<c:out value="${param.sessionId}"/>"><input type="submit" value="End now"></form>
<ul><c:forEach var="u" items="${users}"><li><c:out value="${u.key}"/> agreed=<c:out value="${u.value.agreed}"/></li></c:forEach></ul>
</body></html>
