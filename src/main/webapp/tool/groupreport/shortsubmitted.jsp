<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title><c:out value="${info.title}"/></title></head><body>
<h1><c:out value="${info.title}"/></h1>
<p>Group <c:out value="${info.groupName}"/>, scribe <c:out value="${info.scribeUsername}"/>, <c:out value="${info.minNumberToAgree}"/> must agree</p>
<c:forEach var="i" items="${items}"><h2><c:out value="${i.heading}"/></h2><p><c:out value="${i.body}"/></p></c:forEach>
</body></html>
