<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Administration error</title></head>
<body>
<h1>Administration error</h1>
<%@ include file="/admin/errors.jspf" %>
<p><a href="admin.do?method=getAdmin">Administration</a></p>
</body>
</html>
