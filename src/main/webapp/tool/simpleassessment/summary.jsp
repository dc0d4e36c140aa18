<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${info.title}</title></head><body>
<h1>${info.title}</h1>
<p>Learners: ${summary.numLearners}; average ${summary.averageMark}, highest ${summary.highestMark},
 lowest ${summary.lowestMark} of ${summary.maxPossibleMark}</p>
<p>${completionmessage}</p>
<c:if test="${showRedo}">
  <p><a href="simpleassessment.do?method=getNewAssessment&amp;sessionId=${info.taskInstanceId}&amp;mode=${mode}">Try again</a></p>
</c:if>
<c:if test="${showFinished}">
  <form method="post" action="simpleassessment.do">
    <input type="hidden" name="method" value="putComplete"/>
    <input type="hidden" name="sessionId" value="${info.taskInstanceId}"/>
    <input type="hidden" name="transactionKeySimpleAssessment" value="${sessionScope.transactionKeySimpleAssessment}"/>
    <input type="submit" value="Finish"/>
  </form>
</c:if>
</body></html>
