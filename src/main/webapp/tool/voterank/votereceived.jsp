<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${results.title}</title></head><body>
<h1>${results.title}</h1>
<h2>Your vote</h2>
<table><tr><th>Nomination</th><th>Votes</th></tr>
<c:forEach var="r" items="${results.results}"><tr><td>${r.nomination}</td><td>${r.numVotes}</td></tr></c:forEach>
</table>
<p><a href="voterank.do?method=getAllResults&amp;sessionId=${results.taskInstanceId}&amp;mode=${requestScope.mode}">Results</a></p>
</body></html>
