<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${info.title}</title></head><body>
<h1>${info.title}</h1>
<p>${info.description}</p>
<p>${error}</p>
<c:set var="params" value="sessionId=${sessionScope.sessionId}&amp;mode=${sessionScope.mode}&amp;actor=${sessionScope.actor}"/>
<table>
  <c:forEach var="u" items="${urlSet}">
    <tr><td><a href="urlcontent.do?method=getFrameset&amp;urlId=${u.sid}&amp;${params}">${u.title}</a></td>
      <td>${u.url}</td><td>${u.done ? 'done' : ''}</td>
      <td><a href="urlcontent.do?method=setContentDone&amp;urlId=${u.sid}&amp;${params}">Mark done</a></td></tr>
  </c:forEach>
</table>
<form method="post" enctype="multipart/form-data" action="urlcontent.do?method=doListSubmission&amp;${params}">
  <input type="hidden" name="transactionKeyUrlContent" value="${sessionScope.transactionKeyUrlContent}"/>
  <p>Link: <input type="text" name="newUrl" value="${sessionScope.newUrl}"/>
    Title: <input type="text" name="newTitleUrl" value="${sessionScope.newTitleUrl}"/>
    Instruction: <input type="text" name="newInstructionUrl" value="${sessionScope.newInstructionUrl}"/>
    <input type="submit" name="SubmitUrl" value="Add the link"/></p>
  <p>File (at most ${maxfilesize}): <input type="file" name="file"/>
    Title: <input type="text" name="newTitleFile" value="${sessionScope.newTitleFile}"/>
    Instruction: <input type="text" name="newInstructionFile" value="${sessionScope.newInstructionFile}"/>
    Start page of a zipped resource: <input type="text" name="directoryName" value="${directoryName}"/>
    <input type="submit" name="Upload" value="Upload the file"/>
    <input type="submit" name="UploadResource" value="Upload the resource"/></p>
  <p><input type="submit" name="Finish" value="Finish"/></p>
</form>
</body></html>
