<%-- Stands in for the community website: answers the register and login requests of
     LcwUserRegisterAction and LcwUserLoginAction (LCW_SERVER_URL + <site path>/register|login) as
     that site does, with a line of text, or ERROR_START:<message>:ERROR_END. Accounts live in
     memory; the values come encoded by the caller and are kept and compared as they come. --%><%@
page contentType="text/plain; charset=UTF-8" session="false" import="java.util.Map,java.util.HashMap" %><%
Map accounts;
synchronized (application) {
    accounts = (Map) application.getAttribute("accounts");
    if (accounts == null) {
        accounts = new HashMap();
        application.setAttribute("accounts", accounts);
    }
}
String path = request.getRequestURI();
if (path.endsWith("/register")) {
    String email = request.getParameter("ex");
    String password = request.getParameter("fltx");
    synchronized (accounts) {
        if (email == null || email.length() == 0 || password == null || password.length() == 0) {
            out.print("ERROR_START:Email and password are required.:ERROR_END");
        } else if (accounts.containsKey(email)) {
            out.print("ERROR_START:This email is already registered on the community website.:ERROR_END");
        } else {
            accounts.put(email, password);
            out.print("REGISTERED");
        }
    }
} else if (path.endsWith("/login")) {
    String password = request.getParameter("wrex");
    if (password != null && password.equals(accounts.get(request.getParameter("trex")))) {
        out.print("LOGGED_IN");
    } else {
        out.print("ERROR_START:Wrong email or password.:ERROR_END");
    }
} else {
    response.sendError(404);
}
%>
