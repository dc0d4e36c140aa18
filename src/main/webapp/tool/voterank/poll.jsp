<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${info.title}</title></head><body>
<h1>${info.title}</h1>
<p>${info.content}</p>
<p>Choose up to ${info.maxToChoose}</p>
<form method="post" action="voterank.do">
  <input type="hidden" name="method" value="putVote"/>
  <input type="hidden" name="sessionId" value="${sessionId}"/>
  <c:forEach var="n" items="${info.nominees}">
    <label><input type="checkbox" name="nomination" value="${n}"/>${n}</label><br/>
  </c:forEach>
  <c:if test="${info.allowPollNominations}">Other <input type="text" name="userentry"/></c:if>
  <c:if test="${requestScope.mode != 'view'}"><input type="submit" value="Vote"/></c:if>
</form>
</body></html>
