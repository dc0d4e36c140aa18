<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/functions" prefix="fn" %>
<c:set var="f" value="${requestScope.UserActionForm}"/>
<c:set var="roles" value="${fn:join(f.rolenames, ',')}"/>
<html>
<head><title>User</title></head>
<body>
<h1>${f.createNew ? 'New user' : 'User '}${f.login}</h1>
<%@ include file="/admin/errors.jspf" %>
<form method="post" action="user.do">
<input type="hidden" name="sid" value="${empty f.sid ? -1 : f.sid}"/>
<input type="hidden" name="createNew" value="${f.createNew}"/>
Login <input type="text" name="login" value="${f.login}"/><br/>
Password <input type="password" name="password"/> (blank leaves it unchanged)<br/>
First name <input type="text" name="firstName" value="${f.firstName}"/><br/>
Last name <input type="text" name="lastName" value="${f.lastName}"/><br/>
Email <input type="text" name="email" value="${f.email}"/><br/>
Address <input type="text" name="address" value="${f.address}"/><br/>
Phone <input type="text" name="phone" value="${f.phone}"/><br/>
Fax <input type="text" name="fax" value="${f.fax}"/><br/>
Mobile <input type="text" name="mobile" value="${f.mobile}"/><br/>
Organisation <input type="text" name="organisation" value="${f.organisation}"/><br/>
Department <input type="text" name="department" value="${f.department}"/><br/>
Job title <input type="text" name="jobTitle" value="${f.jobTitle}"/><br/>
Disabled <input type="checkbox" name="disabled" value="true" ${f.disabled ? 'checked="checked"' : ''}/><br/>
Roles
<c:forEach var="r" items="anonymous,administrator,core,learner,staff,author">
<input type="checkbox" name="rolenames" value="${r}" ${fn:contains(roles, r) ? 'checked="checked"' : ''}/> ${r}
</c:forEach><br/>
Membership of ${f.newMembershipOrgName}
<input type="hidden" name="newMembershipOrganisationId" value="${f.newMembershipOrganisationId}"/>
<input type="hidden" name="newMembershipOrgName" value="${f.newMembershipOrgName}"/>
<select name="newMembershipRight">
<c:forEach var="r" items="0,1,2"><option value="${r}" ${r == f.newMembershipRight ? 'selected="selected"' : ''}>${r == 0 ? 'membership' : r == 1 ? 'selection' : 'modification'}</option></c:forEach>
</select>
Home account <input type="checkbox" name="newMembershipHomeAccount" value="true" ${f.newMembershipHomeAccount ? 'checked="checked"' : ''}/><br/>
<input type="submit" value="Save"/>
<input type="submit" name="org.apache.struts.taglib.html.CANCEL" value="Cancel"/>
</form>
<c:if test="${not empty f.otherMemberships}">
<h2>Memberships</h2>
<ul><c:forEach var="m" items="${f.otherMemberships}"><li>${m.orgName}: ${m.right}${m.accountHome ? ' (home)' : ''}</li></c:forEach></ul>
</c:if>
</body>
</html>
