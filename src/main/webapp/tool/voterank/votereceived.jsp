<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${results.title}</title></head><body>
<h1>${results.title}</h1>
<h2>Your vote</h2>
<ul><c:forEach var="r" items="${results.results}"><li>${r.nomination}</li></c:forEach></ul>
<p><a href="voterank.do?method=getAllResults&amp;sessionId=${results.taskInstanceId}&amp;mode=${requestScope.mode}">Results</a></p>
</body></html>
