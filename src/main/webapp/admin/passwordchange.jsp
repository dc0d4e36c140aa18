<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Change password</title></head>
<body>
<h1>Change password</h1>
<%@ include file="/admin/errors.jspf" %>
<form method="post" action="passwordChange.do">
<input type="hidden" name="login" value="${requestScope.PasswordChangeActionForm.login}"/>
New password for ${requestScope.PasswordChangeActionForm.login} <input type="password" name="password"/>
<input type="submit" value="Change"/>
<input type="submit" name="org.apache.struts.taglib.html.CANCEL" value="Cancel"/>
</form>
</body>
</html>
