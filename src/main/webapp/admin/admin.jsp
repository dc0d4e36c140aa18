<%@ page contentType="text/html; charset=UTF-8" import="java.util.Iterator,com.renletia.ld.usermanagement.OrganisationRecursiveData" %>
<%!
    /** One list item per organisation, its children nested below it. */
    void list(JspWriter out, Iterator orgs) throws java.io.IOException {
        out.println("<ul>");
        while (orgs.hasNext()) {
            OrganisationRecursiveData org = (OrganisationRecursiveData) orgs.next();
            out.println("<li><a href=\"admin.do?method=getOrganisationEdit&organisationid=" + org.getSid() + "\">" + org.getName()
                + "</a>" + (org.isReadOnly() ? " (read only)" : "") + (org.isAccountOrganisation() ? " (account)" : ""));
            if (org.getChildOrganisations() != null) {
                list(out, java.util.Arrays.asList(org.getChildOrganisations()).iterator());
            }
            out.println("</li>");
        }
        out.println("</ul>");
    }
%>
<html>
<head><title>Administration</title></head>
<body>
<h1>Administration</h1>
<h2>Organisations</h2>
<% list(out, ((java.util.Collection) request.getAttribute("organisationList")).iterator()); %>
<p><a href="admin.do?method=getOrganisationEditSimple&organisationid=-1&accountorganisation=true">New account organisation</a></p>
<p><a href="admin.do?method=getPasswordChange">Change my password</a></p>
</body>
</html>
