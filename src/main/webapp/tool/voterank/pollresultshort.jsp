<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${results.title}</title></head><body>
<h1>${results.title}</h1>
<table><tr><th>Nomination</th><th>Votes</th></tr>
<c:forEach var="r" items="${results.results}"><tr><td>${r.nomination}</td><td>${r.numVotes}</td></tr></c:forEach>
</table>
</body></html>
