<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title>Community website</title></head>
<body>
<h1>Community website</h1>
<c:if test="${not empty requestScope.loginURL}"><p><a id="loginURL" href="${requestScope.loginURL}">Go to the community website</a></p></c:if>
<p><a href="<%= request.getContextPath() %>/index.jsp">Home</a></p>
</body>
</html>
