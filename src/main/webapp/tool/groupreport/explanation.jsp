<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title><c:out value="${info.title}"/></title></head><body>
<h1><c:out value="${info.title}"/></h1>
<p>Group <c:out value="${info.groupName}"/>, scribe <c:out value="${info.scribeUsername}"/>, <c:out value="${info.minNumberToAgree}"/> must agree</p>
<ul><c:forEach var="i" items="${items}"><li><c:out value="${i.heading}"/></li></c:forEach></ul>
<ul><c:forEach var="u" items="${users}"><li><c:out value="${u.key}"/> agreed=<c:out value="${u.value.agreed}"/></li></c:forEach></ul>
<a href="groupreport.do?method=getEditor&amp;mode=run&amp;sessionId=<c:out value="${param.sessionId}"/>">Continue</a>
</body></html>
