<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${info.title}</title></head><body>
<h1>${info.title}</h1>
<p>Learners: ${summary.numLearners}; average ${summary.averageMark}, highest ${summary.highestMark},
 lowest ${summary.lowestMark} of ${summary.maxPossibleMark}</p>
<table>
  <c:forEach var="user" items="${summary.marks}">
    <c:forEach var="attempt" items="${user.value}">
      <tr><td>${user.key}</td><td>${attempt.value.attemptCount}</td><td>${attempt.value.mark}</td><td>${attempt.value.bestMark ? 'best' : ''}</td></tr>
    </c:forEach>
  </c:forEach>
</table>
<p><a href="simpleassessment.do?method=getAllMarksAsCSV&amp;sessionId=${info.taskInstanceId}">Export the marks</a></p>
</body></html>
