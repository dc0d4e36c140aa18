<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${results.title}</title></head><body>
<h1>${results.title}</h1>
<p>${results.numVotersVoted} of ${results.numVoters} have voted</p>
<table><tr><th>Nomination</th><th>Votes</th></tr>
<c:forEach var="r" items="${results.results}"><tr><td>${r.nomination}</td><td>${r.numVotes}</td></tr></c:forEach>
</table>
<c:if test="${requestScope.mode != 'view' && requestScope.mode != 'checkup'}">
<form method="post" action="voterank.do">
  <input type="hidden" name="method" value="putComplete"/>
  <input type="hidden" name="sessionId" value="${results.taskInstanceId}"/>
  <input type="hidden" name="transactionKeyVote" value="${sessionScope.transactionKeyVote}"/>
  <input type="submit" value="Finish"/>
</form>
</c:if>
</body></html>
