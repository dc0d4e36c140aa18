<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title><c:out value="${sequenceTitle}"/></title></head><body>
<h1><c:out value="${sequenceTitle}"/></h1>
<p class="error"><c:out value="${error}"/></p>
<c:choose><c:when test="${entry.editable}">
<form method="post" action="jrnl.do?method=putStandaloneEntry">
<input type="hidden" name="entryId" value="<c:out value="${entry.sid}"/>">
<input type="hidden" name="sequenceId" value="<c:out value="${sequenceId}"/>">
<input type="text" name="title" value="<c:out value="${entry.title}"/>">
<textarea name="body"><c:out value="${entry.body}"/></textarea>
<input type="submit" name="save" value="Save"> <input type="submit" name="saveJournal" value="Save for the teacher"></form>
</c:when><c:otherwise>
<h2><c:out value="${entry.title}"/></h2><p><c:out value="${entry.body}"/></p>
</c:otherwise></c:choose>
<p><c:out value="${entry.scope}"/></p>
</body></html>
