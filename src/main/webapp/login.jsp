<%@ page contentType="text/html; charset=UTF-8" import="com.renletia.ld.util.JspRedirectStrategy" %>
<% if (JspRedirectStrategy.loginPageRedirected(request, response)) return; %>
<html>
<head><title>Log in</title></head>
<body>
<h1>Log in</h1>
<form method="post" action="<%= request.getContextPath() %>/j_security_check">
User name <input type="text" name="j_username"/>
Password <input type="password" name="j_password"/>
<input type="submit" value="Log in"/>
</form>
</body>
</html>
