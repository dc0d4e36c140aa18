<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title><c:out value="${sequenceTitle}"/></title></head><body>
<h1><c:out value="${sequenceTitle}"/></h1>
<c:forEach var="u" items="${sessionScope.entrySet}"><h2><c:out value="${u.key.login}"/></h2>
<c:forEach var="e" items="${u.value}"><h3><c:out value="${e.title}"/></h3><p><c:out value="${e.body}"/></p></c:forEach>
</c:forEach>
</body></html>
