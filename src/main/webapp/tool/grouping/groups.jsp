<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Groups</title></head><body>
<c:forEach var="g" items="${groups}">
<h2><c:out value="${g.key}"/></h2>
<ul><c:forEach var="u" items="${g.value}"><li><c:out value="${u.login}"/></li></c:forEach></ul>
</c:forEach>
<c:if test="${empty viewOnly}">
<form method="post" action="grouping.do">
<input type="hidden" name="method" value="completeSession"/>
<input type="hidden" name="sessionId" value="<c:out value="${param.sessionId}"/>"/>
<input type="submit" value="Finish"/>
</form>
</c:if>
</body></html>
