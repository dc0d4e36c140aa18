<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Learning design server</title></head>
<body>
<h1>Learning design server</h1>
<% if (request.getRemoteUser() != null) { com.renletia.ld.util.JspRedirectStrategy.welcomePageStatusUpdate(request, response); %>
<p>Logged in as <%= request.getRemoteUser() %></p>
<% } %>
<ul>
<li><a href="home.do?method=learner">Learner</a></li>
<li><a href="home.do?method=author">Author</a></li>
<li><a href="home.do?method=staff">Staff</a></li>
<li><a href="admin/admin.do?method=getAdmin">Administration</a></li>
<li><a href="home.do?method=getLcwUserEdit">Community website account</a></li>
</ul>
</body>
</html>
