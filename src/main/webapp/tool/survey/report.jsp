<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<html><head><title>${survey.title}</title></head><body>
<h1>${survey.title}</h1>
<p>Responded: <span id="responded">${responded}</span> of <span id="classSize">${classSize}</span></p>
<c:forEach var="q" items="${survey.surQuestions}">
  <h2>${q.question}</h2>
  <table>
    <c:forEach var="a" items="${q.surCandidateAnswers}">
      <tr><td><c:out value="${a.answerEntry}"/></td><td>${fn:length(a.responses)}</td></tr>
    </c:forEach>
  </table>
</c:forEach>
</body></html>
