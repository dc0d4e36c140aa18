<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="org" value="${requestScope.organisation}"/>
<html>
<head><title>Organisation ${org.name}</title></head>
<body>
<c:if test="${not empty requestScope.message}"><div id="message">${requestScope.message}</div></c:if>
<p>Path: <c:forEach var="p" items="${requestScope.namepath}" varStatus="s">${p}<c:if test="${not s.last}"> / </c:if></c:forEach></p>
<h1>Organisation ${org.name}</h1>
<p>${org.description}</p>
<p>Account organisation: ${org.accountOrganisation}. View only: ${requestScope.viewonly}</p>
<h2>Child organisations</h2>
<ul>
<c:forEach var="child" items="${org.childOrganisations}">
<li><a href="admin.do?method=getOrganisationEdit&organisationid=${child.key}">${child.value}</a></li>
</c:forEach>
</ul>
<h2>Users</h2>
<table>
<tr><th>Login</th><th>Name</th><th>Right</th><th>Home</th><th></th></tr>
<c:forEach var="u" items="${org.users}">
<tr><td>${u.key.login}</td><td>${u.key.firstName} ${u.key.lastName}</td><td>${u.value.right}</td><td>${u.value.accountHome}</td>
<td><a href="admin.do?method=getUserView&userid=${u.key.sid}">view</a>
<c:if test="${not requestScope.viewonly}">
<a href="admin.do?method=getUserEdit&userid=${u.key.sid}&organisationid=${org.sid}">edit</a>
<a href="admin.do?method=deleteUser&userid=${u.key.sid}&organisationid=${org.sid}">delete</a>
</c:if></td></tr>
</c:forEach>
</table>
<c:if test="${not requestScope.viewonly}">
<ul>
<li><a href="admin.do?method=getOrganisationEditSimple&organisationid=${org.sid}">Edit this organisation</a></li>
<li><a href="admin.do?method=getOrganisationEditSimple&organisationid=-1&parentorganisationid=${org.sid}&accountorganisation=${org.accountOrganisation}">New child organisation</a></li>
<li><a href="admin.do?method=getUserEdit&organisationid=${org.sid}">New user</a></li>
<li><a href="admin.do?method=getOrganisationAddUsers&organisationid=${org.sid}">Add users</a></li>
</ul>
<form method="post" enctype="multipart/form-data" action="admin.do?method=importFile&organisationid=${org.sid}">
Import users from a spreadsheet <input type="file" name="file"/> <input type="submit" value="Import"/>
</form>
</c:if>
<p><a href="admin.do?method=getAdmin">Administration</a></p>
</body>
</html>
