<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${info.title}</title></head><body>
<h1>${info.title}</h1>
<p>Attempt <span id="attemptno">${attemptno}</span>: mark <span id="mark">${prevresults.mark}</span> of ${info.totalMark}</p>
<table>
  <c:forEach var="a" items="${prevresults.answers}">
    <tr><td>${questionmap[a.learnerQuestionSid].question}</td><td>${a.answer}</td><td>${a.correct ? 'right' : 'wrong'}</td>
      <c:if test="${info.showFeedback}"><td>${questionmap[a.learnerQuestionSid].feedback}</td></c:if></tr>
  </c:forEach>
</table>
<c:if test="${not empty bestresults}"><p>Best: attempt ${bestresults.attemptCount}, mark ${bestresults.mark}</p></c:if>
<p>${completionmessage}</p>
<c:if test="${showRedo}">
  <p><a href="simpleassessment.do?method=getNewAssessment&amp;sessionId=${info.taskInstanceId}&amp;mode=${mode}">Try again</a></p>
</c:if>
<p><a href="simpleassessment.do?method=getSummaryData&amp;sessionId=${info.taskInstanceId}&amp;mode=${mode}">Summary</a></p>
<c:if test="${showFinished}">
  <form method="post" action="simpleassessment.do">
    <input type="hidden" name="method" value="putComplete"/>
    <input type="hidden" name="sessionId" value="${info.taskInstanceId}"/>
    <input type="hidden" name="transactionKeySimpleAssessment" value="${sessionScope.transactionKeySimpleAssessment}"/>
    <input type="submit" value="Finish"/>
  </form>
</c:if>
</body></html>
