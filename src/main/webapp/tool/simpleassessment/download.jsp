<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${info.title}</title></head><body>
<h1>${info.title}</h1>
<c:url var="file" value="simpleassessment.do">
  <c:param name="method" value="getFile"/>
  <c:param name="sessionId" value="${info.taskInstanceId}"/>
  <c:param name="download" value="${download}"/>
</c:url>
<p><a id="download" href="${file}">Download the marks</a></p>
</body></html>
