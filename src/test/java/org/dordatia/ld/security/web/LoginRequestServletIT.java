/*
 * Sends requests to /LoginRequest signed the way the LMS signs them, and checks the redirect, the
 * account that is created and the refusals. The get helper keeps the session cookie across calls
 * in the cookie field and records each Location header without following it, while Browser is used
 * where the redirects must be followed. Each user that should sign on is first added through
 * Lms.addUser.
 */
package org.dordatia.ld.security.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.Server;
import com.renletia.ld.usermanagement.Accounts;
import com.renletia.ld.ws.Lms;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Single sign-on from the external LMS (S1) and its deep links (S2), through /LoginRequest.
 */
public class LoginRequestServletIT {

    private String cookie;

    private String location;

    @BeforeClass
    public static void licence() throws Exception {
        Server.licensed();
    }

    /** GETs /LoginRequest with the query; returns the status. */
    private int get(String query) throws Exception {
        // Redirects are not followed, so the 302 and its Location can be checked directly.
        HttpURLConnection con = (HttpURLConnection) new URL(Server.BASE + "LoginRequest?" + query).openConnection();
        con.setInstanceFollowRedirects(false);
        if (cookie != null) {
            con.setRequestProperty("Cookie", cookie);
        }
        String set = con.getHeaderField("Set-Cookie");
        // Only the name=value part before the first semicolon is kept and sent on later calls;
        // without a new Set-Cookie the previous cookie stays.
        cookie = set == null ? cookie : set.split(";")[0];
        location = con.getHeaderField("Location");
        return con.getResponseCode();
    }

    /** The query of a request from server sid for uid and method, signed with hash or, if null, as the LMS signs it. */
    private static String query(String uid, String sid, String method, String hash) throws Exception {
        String ts = Long.toString(System.currentTimeMillis());
        // The LMS hash covers ts, uid and method in that order.
        return "uid=" + uid + "&sid=" + sid + "&ts=" + ts + "&method=" + method + "&hash=" + (hash == null ? Lms.hash(ts, uid, method) : hash);
    }

    @Test
    public void firstSignOnCreatesTheUserAndLogsInWithItsPassword() throws Exception {
        String uid = Accounts.unique("sso");
        Lms.addUser(uid, "Ann", "Lee", uid + "@lms.example");
        assertEquals(302, get(query(uid, Lms.ID, "author", null)));
        String login = "lms_" + uid;
        assertEquals("Ann\tLee", Accounts.sql("SELECT firstName, lastName FROM tbl_user WHERE login='" + login + "'"));
        assertEquals(login, Accounts.sql("SELECT login FROM ext_user_login_map WHERE foreign_username='" + uid + "' AND serverid='lms'"));
        // The new user's membership in Lms.ORG has RIGHT0 1 and accountHome 1.
        assertEquals("1\t1", Accounts.membership("m.RIGHT0, m.accountHome + 0", login, Lms.ORG));
        String password = Accounts.sql("SELECT password FROM tbl_user WHERE login='" + login + "'");
        // The redirect ends at index.jsp and does not carry the stored password.
        assertTrue(location, location.endsWith("/index.jsp") && !location.contains(password));
    }

    @Test
    public void secondRequestOfTheSessionGoesToTheMethodsPageInTheCoursesClass() throws Exception {
        String uid = Accounts.unique("sso");
        String course = Accounts.unique("course");
        Lms.addUser(uid, "Bo", "Kim", uid + "@lms.example");
        // course_id makes the servlet find or create a class for that course.
        String query = query(uid, Lms.ID, "learner", null) + "&course_id=" + course;
        Browser browser = new Browser();
        // the first request logs the user in through the container's form login
        assertTrue(browser.get("LoginRequest?" + query).contains("Logged in as lms_" + uid));
        String page = browser.get("LoginRequest?" + query);
        // The second request in the same browser session ends at home.do with the requested
        // method.
        assertTrue(browser.url, browser.url.endsWith("/home.do?method=learner") && page.contains("learner client"));
        String classId = Accounts.sql("SELECT classid FROM ext_course_class_map WHERE courseid='" + course + "' AND serverid='lms'");
        // The created class name is built from the course id and the server id.
        assertEquals("3rd Party Class for course:" + course + " on server:lms", Accounts.sql("SELECT name FROM u_organisation WHERE sid=" + classId));
        assertEquals("1", Accounts.membership("m.RIGHT0", "lms_" + uid, classId));
    }

    @Test
    public void badHashUnknownServerMissingParameterOrUnknownUserIsRefused() throws Exception {
        String uid = Accounts.unique("sso");
        // The hash is signed over timestamp 1 rather than the ts that is sent.
        assertEquals(401, get(query(uid, Lms.ID, "author", Lms.hash("1", uid, "author"))));
        assertEquals(401, get(query(uid, "nosuchserver", "author", null)));
        // ts is dropped from an otherwise valid query.
        assertEquals(401, get(query(uid, Lms.ID, "author", null).replaceFirst("&ts=\\d+", "")));
        String old = Long.toString(System.currentTimeMillis() - 3600000L);
        // A timestamp an hour old, hashed correctly, is still refused.
        assertEquals(401, get(query(uid, Lms.ID, "author", Lms.hash(old, uid, "author")).replaceFirst("&ts=\\d+", "&ts=" + old)));
        // The query is signed correctly, but this uid was never added through Lms.addUser, and the
        // servlet answers 500.
        assertEquals(500, get(query(uid, Lms.ID, "author", null)));
        // No refused request created the account.
        assertEquals("0", Accounts.sql("SELECT COUNT(*) FROM tbl_user WHERE login='lms_" + uid + "'"));
    }
}
