<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${survey.title}</title></head><body>
<h1>${survey.title}</h1>
<p>${survey.description}</p>
<p>${survey.instruction}</p>
<form method="post" action="survey.do">
  <input type="hidden" name="method" value="submitSurvey"/>
  <input type="hidden" name="sessionId" value="${sessionId}"/>
  <input type="hidden" name="mode" value="${mode}"/>
  <c:forEach var="q" items="${survey.surQuestions}">
    <h2>${q.question}<c:if test="${q.isOptional != 1}"> (required)</c:if></h2>
    <c:forEach var="a" items="${q.surCandidateAnswers}">
      <c:if test="${a.displayOrder != -1}">
        <label><input type="${q.questionType == 'choiceMultiple' ? 'checkbox' : 'radio'}" name="answer${q.questionId}" value="${a.answerEntry}"<c:forEach var="r" items="${q.responses}"><c:if test="${r.answer == a.answerEntry}"> checked</c:if></c:forEach>/>${a.answerEntry}</label><br/>
      </c:if>
    </c:forEach>
    <c:if test="${q.questionType == 'textEntry' || q.isTextboxEnabled == 1}">
      <c:set var="last" value=""/>
      <c:forEach var="r" items="${q.responses}"><c:set var="last" value="${r.answer}"/></c:forEach>
      <input type="text" name="answer${q.questionId}" value="<c:out value="${last}"/>"/>
    </c:if>
  </c:forEach>
  <p><input type="submit" value="Submit"/></p>
</form>
<form method="post" action="survey.do">
  <input type="hidden" name="method" value="finish"/>
  <input type="hidden" name="sessionId" value="${sessionId}"/>
  <input type="submit" value="Finish"/>
</form>
</body></html>
