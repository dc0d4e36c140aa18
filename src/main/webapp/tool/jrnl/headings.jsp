<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title><c:out value="${sequenceTitle}"/></title></head><body>
<h1><c:out value="${sequenceTitle}"/></h1>
<p class="error"><c:out value="${error}"/></p>
<ul><c:forEach var="e" items="${entrySet}">
<li><a href="jrnl.do?method=getEntry&amp;entryId=${e.sid}&amp;sequenceId=${sequenceId}"><c:out value="${e.title}"/></a></li>
</c:forEach></ul>
<a href="jrnl.do?method=getEntry&amp;sequenceId=${sequenceId}">New entry</a>
</body></html>
