<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title><c:out value="${info.title}"/></title></head><body>
<h1><c:out value="${info.title}"/></h1>
<p><c:out value="${info.description}"/></p>
<p><c:out value="${info.body}"/></p>
<p class="error"><c:out value="${error}"/></p>
<h2>Submitted files</h2>
<ul><c:forEach var="f" items="${submittedfiles}">
<li><c:out value="${f.value.originalFilename}"/>: <c:out value="${f.value.fileDescription}"/> (<c:out value="${f.value.dateSubmitted}"/>)</li>
</c:forEach></ul>
<c:if test="${empty viewOnly}">
<p>Largest file: <c:out value="${maxfilesize}"/></p>
<form method="post" enctype="multipart/form-data" action="reportsubmission.do?method=putFile&amp;sessionId=<c:out value="${param.sessionId}"/>">
<input type="file" name="file"> <input type="text" name="description">
<input type="hidden" name="transactionKeyReportSubmission" value="<c:out value="${sessionScope.transactionKeyReportSubmission}"/>">
<input type="submit" value="Upload"></form>
<form method="post" enctype="multipart/form-data" action="reportsubmission.do?method=putFile&amp;sessionId=<c:out value="${param.sessionId}"/>">
<input type="hidden" name="transactionKeyReportSubmission" value="<c:out value="${sessionScope.transactionKeyReportSubmission}"/>">
<input type="submit" value="Finish"></form>
</c:if>
</body></html>
