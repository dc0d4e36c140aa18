<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${info.title}</title></head><body>
<h1>${info.title}</h1>
<p>${info.description}</p>
<p>${info.instructions}</p>
<form method="post" action="simpleassessment.do">
  <input type="hidden" name="method" value="saveAssessment"/>
  <input type="hidden" name="sessionId" value="${info.taskInstanceId}"/>
  <input type="hidden" name="mode" value="${mode}"/>
  <c:forEach var="q" items="${questionset}">
    <h2>${q.question}</h2>
    <c:forEach var="a" items="${q.answers}">
      <label><input type="radio" name="answer_${q.sid}" value="${a.answer}"/>${a.answer}</label><br/>
    </c:forEach>
  </c:forEach>
  <p><input type="submit" value="Submit"/></p>
</form>
</body></html>
