<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title><c:out value="${sequenceTitle}"/></title></head><body>
<h1><c:out value="${sequenceTitle}"/></h1>
<ul><c:forEach var="u" items="${learnerList}">
<li><a href="jrnl.do?method=getMonitorViewAll&amp;sequenceId=${sequenceId}&amp;username=<c:out value="${u.login}"/>"><c:out value="${u.firstName} ${u.lastName}"/></a></li>
</c:forEach></ul>
</body></html>
