<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title><c:out value="${info.title}"/></title></head><body>
<h1><c:out value="${info.title}"/></h1>
<table><tr><th>Login</th><th>Name</th><th>Needs marking</th></tr>
<c:forEach var="s" items="${students}">
<tr><td><c:out value="${s.login}"/></td><td><c:out value="${s.firstName} ${s.lastName}"/></td><td><c:out value="${s.reportsNeedMarking}"/></td></tr>
</c:forEach></table>
</body></html>
