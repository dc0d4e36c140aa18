<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><body>
<p class="error"><c:out value="${error}"/></p>
<p><c:out value="${message}"/></p>
<c:choose>
<c:when test="${not empty requestScope['import']}"><c:set var="m" value="importDesign"/></c:when>
<c:when test="${not empty resource}"><c:set var="m" value="uploadResource"/></c:when>
<c:when test="${not empty webpage}"><c:set var="m" value="uploadWebPageZip"/></c:when>
<c:otherwise><c:set var="m" value="uploadFile"/></c:otherwise>
</c:choose>
<p>Largest file: <c:out value="${maxfilesize}"/> <c:out value="${accept} ${extensions}"/></p>
<form method="post" enctype="multipart/form-data" action="filemanager.do?method=${m}">
<input type="hidden" name="import" value="<c:out value="${requestScope['import']}"/>">
<input type="hidden" name="directoryName" value="<c:out value="${directoryName}"/>">
<input type="text" name="newTitle"> <input type="text" name="newUrlInstruction">
<input type="file" name="file"> <input type="submit" value="Upload"></form>
</body></html>
