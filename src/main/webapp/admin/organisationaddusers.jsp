<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="f" value="${requestScope.OrganisationAddUsersActionForm}"/>
<html>
<head><title>Add users</title></head>
<body>
<h1>Add users to ${f.name}</h1>
<%@ include file="/admin/errors.jspf" %>
<form method="post" action="organisationAddUsers.do">
<input type="hidden" name="sid" value="${f.sid}"/>
<input type="hidden" name="assignRight" value="${f.assignRight}"/>
From organisation <select name="selectedOrgId">
<c:forEach var="o" items="${f.availableOrgs}"><option value="${o.sid}" ${o.sid == f.selectedOrgId ? 'selected="selected"' : ''}>${o.name}</option></c:forEach>
</select>
<input type="submit" name="submit" value="Show Users"/>
<ul>
<c:forEach var="u" items="${f.potentialUsers}">
<li><input type="checkbox" name="selectedUserRight" value="${u.uid}_${f.assignRight}"/> ${u.login} ${u.firstName} ${u.lastName}</li>
</c:forEach>
</ul>
<input type="submit" name="submit" value="Add"/>
<input type="submit" name="org.apache.struts.taglib.html.CANCEL" value="Cancel"/>
</form>
</body>
</html>
