<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><body>
<p class="error"><c:out value="${error}"/></p>
<c:url var="u" value="filemanager.do"><c:param name="method" value="getFile"/><c:param name="filename" value="${filename}"/>
<c:param name="preferDownload" value="${preferDownload}"/><c:if test="${not empty export}"><c:param name="export" value="${export}"/></c:if></c:url>
<a href="<c:out value="${u}"/>">Download <c:out value="${filename}"/></a>
</body></html>
