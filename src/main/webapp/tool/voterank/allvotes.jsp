<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${allvotes.title}</title></head><body>
<h1>${allvotes.title}</h1>
<p>${error}</p>
<p>${allvotes.numVotersVoted} of ${allvotes.numVoters} have voted</p>
<table><tr><th>Nomination</th><th>Votes</th><th>Voters</th></tr>
<c:forEach var="e" items="${allvotes.nominees}">
  <tr><td>${e.value.nomination}</td><td>${e.value.numVotes}</td><td>${e.value.voters}</td></tr>
</c:forEach>
</table>
<c:if test="${not empty info}">
<form method="post" action="voterank.do">
  <input type="hidden" name="method" value="deleteNomination"/>
  <input type="hidden" name="sessionId" value="${allvotes.taskInstanceId}"/>
  <select name="listnomination"><c:forEach var="n" items="${info}"><option value="${n.sid}">${n.text}</option></c:forEach></select>
  <input type="submit" value="Delete"/>
</form>
<form method="post" action="voterank.do">
  <input type="hidden" name="method" value="insertNomination"/>
  <input type="hidden" name="sessionId" value="${allvotes.taskInstanceId}"/>
  <input type="text" name="newnomination"/>
  <input type="submit" value="Add"/>
</form>
<c:if test="${modify == 'todefine'}">
<form method="post" action="voterank.do">
  <input type="hidden" name="method" value="updatePollingDefineLater"/>
  <input type="hidden" name="sessionId" value="${allvotes.taskInstanceId}"/>
  <input type="submit" value="Open the poll"/>
</form>
</c:if>
<form method="post" action="voterank.do">
  <input type="hidden" name="method" value="putEndOfVoting"/>
  <input type="hidden" name="sessionId" value="${allvotes.taskInstanceId}"/>
  <input type="submit" value="Close the vote"/>
</form>
</c:if>
</body></html>
