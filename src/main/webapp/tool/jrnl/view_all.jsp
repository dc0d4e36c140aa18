<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title><c:out value="${sequenceTitle}"/></title></head><body>
<h1><c:out value="${sequenceTitle}"/></h1>
<p class="error"><c:out value="${error}"/></p>
<c:forEach var="e" items="${entrySet}"><h2><c:out value="${e.title}"/></h2><p><c:out value="${e.body}"/></p><p><c:out value="${e.scope}"/>, <c:out value="${e.createDate}"/></p></c:forEach>
</body></html>
