<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title><c:out value="${info.title}"/></title></head><body>
<h1><c:out value="${info.title}"/></h1>
<p>Group <c:out value="${info.groupName}"/>, scribe <c:out value="${info.scribeUsername}"/>, <c:out value="${info.minNumberToAgree}"/> must agree</p>
<c:forEach var="i" items="${items}"><h2><c:out value="${i.heading}"/></h2><p><c:out value="${i.body}"/></p></c:forEach>
<ul><c:forEach var="u" items="${users}"><li><c:out value="${u.key}"/> agreed=<c:out value="${u.value.agreed}"/></li></c:forEach></ul>
<c:if test="${empty viewOnly}">
<form method="post" action="groupreport.do?method=setAgree&amp;sessionId=<c:out value="${param.sessionId}"/>"><input type="submit" value="Agree"></form>
<form method="post" action="groupreport.do?method=setDisagree&amp;sessionId=<c:out value="${param.sessionId}"/>"><input type="submit" value="Disagree"></form>
</c:if>
</body></html>
