<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>Questions</title></head><body>
<h1>Questions</h1>
<p>${error}</p>
<form method="post" action="qna.do">
  <input type="hidden" name="method" value="completeSession"/>
  <input type="hidden" name="sessionId" value="${sessionId}"/>
  <input type="hidden" name="transactionKeyQuestionAnswer" value="${sessionScope.transactionKeyQuestionAnswer}"/>
  <c:forEach var="e" items="${entries}">
    <h2>${e.question.title}</h2>
    <p>${e.question.content}</p>
    <c:choose>
      <c:when test="${empty viewOnly}">
        <input type="hidden" name="questionId" value="${e.question.sid}"/>
        <textarea name="answer">${e.answer.content}</textarea>
      </c:when>
      <c:otherwise><p class="answer">${e.answer.content}</p></c:otherwise>
    </c:choose>
  </c:forEach>
  <c:if test="${empty viewOnly}"><p><input type="submit" value="Finish"/></p></c:if>
</form>
</body></html>
