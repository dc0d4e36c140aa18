<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title>Community website: log in</title></head>
<body>
<h1>Log in to the community website</h1>
<c:if test="${not empty requestScope.errorMsg}"><p id="errorMsg">${requestScope.errorMsg}</p></c:if>
<form method="post" action="<%= request.getContextPath() %>/lcw/login.do">
Email <input type="text" name="email" value="${param.email}"/>
Password <input type="password" name="password"/>
First name <input type="text" name="firstName" value="${param.firstName}"/>
Last name <input type="text" name="lastName" value="${param.lastName}"/>
Remember this account <input type="checkbox" name="persistent" value="true"/>
<input type="submit" value="Log in"/>
</form>
<p><a href="<%= request.getContextPath() %>/home.do?method=getLcwUserRegister">Register</a></p>
</body>
</html>
