<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>All answers</title></head><body>
<h1>All answers</h1>
<p>${error}</p>
<c:forEach var="e" items="${entries}">
  <h2>${e.question.title}</h2>
  <p>${e.question.content}</p>
  <table>
    <c:forEach var="a" items="${e.answers}"><tr><td>${a.userId}</td><td>${a.content}</td></tr></c:forEach>
  </table>
</c:forEach>
<c:if test="${modify == 'todefine'}">
  <form method="post" action="qna.do">
    <input type="hidden" name="method" value="updateQuestion"/>
    <input type="hidden" name="sessionId" value="${param.sessionId}"/>
    <input type="hidden" name="questionId" value="${entrytoupdate.question.sid}"/>
    <input type="text" name="newQuestionTitle" value="${entrytoupdate.question.title}"/>
    <textarea name="newQuestionContent">${entrytoupdate.question.content}</textarea>
    <input type="submit" value="Save"/>
  </form>
</c:if>
<form method="post" action="qna.do">
  <input type="hidden" name="method" value="insertQuestion"/>
  <input type="hidden" name="sessionId" value="${param.sessionId}"/>
  <input type="text" name="newQuestionTitle"/>
  <textarea name="newQuestionContent"></textarea>
  <input type="submit" value="Add a question"/>
</form>
</body></html>
