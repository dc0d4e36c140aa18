<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsp/jstl/core" prefix="c" %>
<c:set var="f" value="${requestScope.OrganisationSimpleActionForm}"/>
<html>
<head><title>Organisation</title></head>
<body>
<h1>Organisation</h1>
<%@ include file="/admin/errors.jspf" %>
<c:if test="${not empty f.parentOrgName}"><p>Within ${f.parentOrgName}</p></c:if>
<form method="post" action="organisation.do">
<input type="hidden" name="sid" value="${empty f.sid ? -1 : f.sid}"/>
<input type="hidden" name="parentOrgSid" value="${f.parentOrgSid}"/>
Name <input type="text" name="name" value="${f.name}"/>
Description <input type="text" name="description" value="${f.description}"/>
Account organisation <input type="checkbox" name="accountOrganisation" value="true" ${f.accountOrganisation ? 'checked="checked"' : ''}/>
<input type="submit" value="Save"/>
<input type="submit" name="org.apache.struts.taglib.html.CANCEL" value="Cancel"/>
</form>
</body>
</html>
