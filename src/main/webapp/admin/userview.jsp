<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="u" value="${requestScope.user}"/>
<html>
<head><title>User ${u.login}</title></head>
<body>
<h1>User ${u.login}</h1>
<table>
<tr><td>Id</td><td id="sid">${u.sid}</td></tr>
<tr><td>Name</td><td>${u.firstName} ${u.lastName}</td></tr>
<tr><td>Email</td><td>${u.email}</td></tr>
<tr><td>Address</td><td>${u.address}</td></tr>
<tr><td>Phone</td><td>${u.phone}</td></tr>
<tr><td>Fax</td><td>${u.fax}</td></tr>
<tr><td>Mobile</td><td>${u.mobile}</td></tr>
<tr><td>Organisation</td><td>${u.organisation}</td></tr>
<tr><td>Department</td><td>${u.department}</td></tr>
<tr><td>Job title</td><td>${u.jobTitle}</td></tr>
<tr><td>Disabled</td><td>${u.disabled}</td></tr>
<tr><td>Roles</td><td><c:forEach var="r" items="${u.roles}">${r.name} </c:forEach></td></tr>
<tr><td>Memberships</td><td><c:forEach var="m" items="${u.memberships}">${m.orgName}: ${m.right}${m.accountHome ? ' (home)' : ''}; </c:forEach></td></tr>
</table>
<p><a href="admin.do?method=getAdmin">Administration</a></p>
</body>
</html>
