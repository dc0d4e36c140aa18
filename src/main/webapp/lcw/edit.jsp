<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="f" value="${requestScope.LcwUserActionForm}"/>
<html>
<head><title>Community website: my account</title></head>
<body>
<h1>My community website account</h1>
<%@ include file="/admin/errors.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/lcw/edit.do">
Email <input type="text" name="email" value="${f.email}"/>
Password <input type="password" name="password" value="${f.password}"/>
First name <input type="text" name="firstName" value="${f.firstName}"/>
Last name <input type="text" name="lastName" value="${f.lastName}"/>
Opt out <select name="optout"><option ${f.optout == 'No' ? 'selected="selected"' : ''}>No</option><option ${f.optout == 'Yes' ? 'selected="selected"' : ''}>Yes</option></select>
<input type="submit" value="Save"/>
<input type="submit" name="org.apache.struts.taglib.html.CANCEL" value="Cancel"/>
</form>
</body>
</html>
