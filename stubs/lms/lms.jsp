<%-- Stands in for an external LMS: it keeps its users in memory (POST users: username, firstName,
     lastName, email), and answers the user-info request of UserManagementServiceDelegate
     (GET userinfo?username=&ts=&hash=) with the user's CSV line: username, first name, last name,
     job title, department, organisation, address, phone, fax, mobile, email. The hash must be
     SHA1 of the lower-cased, trimmed ts + username + server id + server key, as the LMS's own
     server computes it; a bad hash gives 401, an unknown user 404. --%><%@
page contentType="text/plain; charset=UTF-8" session="false"
    import="java.util.Map,java.util.HashMap,java.security.MessageDigest,java.math.BigInteger" %><%!
static String csv(String v) {
    return v == null ? "" : "\"" + v.replaceAll("\"", "\"\"") + "\"";
}
%><%
Map users;
synchronized (application) {
    users = (Map) application.getAttribute("users");
    if (users == null) {
        users = new HashMap();
        application.setAttribute("users", users);
    }
}
String path = request.getRequestURI();
String username = request.getParameter("username");
if (path.endsWith("/users") && "POST".equals(request.getMethod()) && username != null) {
    users.put(username, new String[] {username, request.getParameter("firstName"), request.getParameter("lastName"),
        "", "", "", "", "", "", "", request.getParameter("email")});
    out.print("CREATED");
} else if (path.endsWith("/userinfo") && username != null && request.getParameter("ts") != null) {
    String plain = (request.getParameter("ts").trim() + username.trim() + application.getInitParameter("serverId").trim()
        + application.getInitParameter("serverKey").trim()).toLowerCase();
    String hash = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA1").digest(plain.getBytes("UTF-8"))));
    String[] user = (String[]) users.get(username);
    if (!hash.equals(request.getParameter("hash"))) {
        response.sendError(401);
    } else if (user == null) {
        response.sendError(404);
    } else {
        for (int i = 0; i < user.length; i++) {
            out.print((i == 0 ? "" : ",") + csv(user[i]));
        }
        out.println();
    }
} else {
    response.sendError(404);
}
%>
