<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><body><h1>Journal</h1>
<ul><c:forEach var="s" items="${sequenceMap}">
<li><a href="jrnl.do?method=getHeadings&amp;sequenceId=${s.key}&amp;sequenceTitle=<c:out value="${s.value.title}"/>"><c:out value="${s.value.title}"/></a></li>
</c:forEach></ul>
</body></html>
