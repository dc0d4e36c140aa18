<%@ page contentType="text/html; charset=UTF-8" import="com.renletia.ld.util.JspRedirectStrategy" %>
<% if (JspRedirectStrategy.errorPageRedirected(request, response)) return; %>
<html>
<head><title>Log in failed</title></head>
<body>
<h1>Log in failed</h1>
<p>The user name or the password is wrong.</p>
<p><a href="<%= request.getContextPath() %>/index.jsp">Start again</a></p>
</body>
</html>
