<%@ page contentType="text/html; charset=UTF-8" import="com.renletia.ld.service.UserServiceDelegate" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<html>
<head><title>Community website: register</title></head>
<body>
<h1>Register on the community website</h1>
<c:if test="${not empty requestScope.errorMsg}"><p id="errorMsg">${requestScope.errorMsg}</p></c:if>
<form method="post" action="<%= request.getContextPath() %>/lcw/register.do">
<input type="hidden" name="userId" value="<%= UserServiceDelegate.findUserId(request.getRemoteUser()) %>"/>
First name <input type="text" name="firstName" value="${param.firstName}"/>
Last name <input type="text" name="lastName" value="${param.lastName}"/>
Email <input type="text" name="email" value="${param.email}"/>
Password <input type="password" name="password"/>
<input type="submit" value="Register"/>
<input type="submit" name="org.apache.struts.taglib.html.CANCEL" value="Cancel"/>
</form>
<p><a href="<%= request.getContextPath() %>/home.do?method=getLcwUserLogin">I have an account</a></p>
</body>
</html>
