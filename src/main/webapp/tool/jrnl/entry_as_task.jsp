<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title><c:out value="${sequenceTitle}"/></title></head><body>
<h1><c:out value="${sequenceTitle}"/></h1>
<p class="error"><c:out value="${error}"/></p>
<c:choose><c:when test="${edit}">
<form method="post" action="jrnl.do?method=putTaskEntry">
<input type="hidden" name="entryId" value="<c:out value="${entry.sid}"/>">
<input type="hidden" name="sessionId" value="<c:out value="${param.sessionId}"/>">
<input type="hidden" name="sequenceId" value="<c:out value="${sequenceId}"/>">
<input type="hidden" name="transactionKeyJournal" value="<c:out value="${sessionScope.transactionKeyJournal}"/>">
<input type="text" name="title" value="<c:out value="${entry.title}"/>">
<textarea name="body"><c:out value="${entry.body}"/></textarea>
<select name="scope"><option value="private">private</option><option value="teacher" ${entry.scope == 'teacher' ? 'selected' : ''}>teacher</option></select>
<input type="submit" name="save" value="Save"> <input type="submit" name="saveJournal" value="Save and finish">
<input type="submit" name="finish" value="Finish"></form>
</c:when><c:otherwise>
<h2><c:out value="${entry.title}"/></h2><p><c:out value="${entry.body}"/></p>
</c:otherwise></c:choose>
</body></html>
