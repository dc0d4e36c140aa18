<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${section.title}</title></head><body>
<h1>${section.title}</h1>
<c:forEach var="e" items="${entries}">
  <h2>${e.title}</h2>
  <p>${e.content}</p>
  <c:if test="${not empty e.contentURL}"><p><a href="${e.contentURL}">${e.contentURL}</a></p></c:if>
</c:forEach>
<c:if test="${modify == 'todefine'}">
  <form method="post" action="nb.do">
    <input type="hidden" name="method" value="updateEntryNoticeBoard"/>
    <input type="hidden" name="sessionId" value="${section.sessionId}"/>
    <input type="hidden" name="entryId" value="${entrytoupdate.sid}"/>
    <input type="text" name="newEntryTitle" value="${entrytoupdate.title}"/>
    <textarea name="newEntryContent">${entrytoupdate.content}</textarea>
    <input type="submit" value="Save"/>
  </form>
</c:if>
<c:if test="${empty viewOnly}">
  <form method="post" action="nb.do">
    <input type="hidden" name="method" value="completeSession"/>
    <input type="hidden" name="sessionId" value="${section.sessionId}"/>
    <input type="hidden" name="transactionKeyNoticeBoard" value="${sessionScope.transactionKeyNoticeBoard}"/>
    <input type="submit" value="Finish"/>
  </form>
</c:if>
</body></html>
