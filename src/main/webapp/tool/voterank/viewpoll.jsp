<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>${info.title}</title></head><body>
<h1>${info.title}</h1>
<p>${info.content}</p>
<ul><c:forEach var="n" items="${info.nominees}"><li>${n}</li></c:forEach></ul>
</body></html>
