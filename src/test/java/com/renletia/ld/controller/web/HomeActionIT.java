/*
 * The tests sign in through Accounts and read home.do and admin pages, checking the text and
 * status of each reply. One test gives a new user only the learner role. Another switches the
 * AllowMultipleLogins row off and restarts the server. Its finally block then sets the row back
 * and restarts again.
 */
package com.renletia.ld.controller.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.Server;
import com.renletia.ld.usermanagement.Accounts;

import org.junit.Test;

/** The login form, the role gate and the client launch pages (home.do). */
public class HomeActionIT {

    @Test
    public void learnerPageGetsTheSessionIdAndTheProgressScript() throws Exception {
        // The session id from the query comes back in the page's sessionId span. The script line
        // passes the string 'null' as currentTaskId.
        String page = Accounts.signIn("home.do?method=learner&sessionId=42", "admin", "admin").get("home.do?method=learner&sessionId=42");
        assertTrue(page, page.contains("<span id=\"sessionId\">42</span>"));
        assertTrue(page, page.contains("sendToFlash('currentTaskId','null',"));
    }

    @Test
    public void authorAndStaffPagesGetTheServerUrl() throws Exception {
        Browser b = Accounts.signIn("home.do?method=author", "admin", "admin");
        // Both launch pages carry the same base URL, Server.BASE.
        assertTrue(b.get("home.do?method=author").contains("<span id=\"serverUrl\">" + Server.BASE + "</span>"));
        assertTrue(b.get("home.do?method=staff").contains("<span id=\"serverUrl\">" + Server.BASE + "</span>"));
    }

    @Test
    public void aRoleTheUserLacksIsRefused() throws Exception {
        String login = Accounts.unique("learner");
        Accounts.createUser(Accounts.admin(), login, "pw", "learner");
        Browser b = Accounts.signIn("home.do?method=learner", login, "pw");
        assertTrue(b.get("home.do?method=learner").contains("learner client"));
        // The author page is refused with a message naming the login, not with an error status.
        assertTrue(b.get("home.do?method=author").contains("cannot be shown to " + login));
        String admin = b.get("admin/admin.do?method=getAdmin");
        // The admin page, unlike the home pages, answers with HTTP 403.
        assertEquals(403, b.status);
        assertTrue(admin, admin.contains("Not allowed"));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        Browser b = new Browser();
        assertTrue(Accounts.logIn(b, "home.do?method=learner", "admin", "wrong").contains("Log in failed"));
        // After the failed login the browser holds no session, so the learner client is not shown.
        assertFalse(b.get("home.do?method=learner").contains("learner client"));
    }

    @Test
    public void aSecondLoginEndsTheFirstSessionUnlessMultipleLoginsAreAllowed() throws Exception {
        String login = Accounts.unique("twice");
        Accounts.createUser(Accounts.admin(), login, "pw", "learner");
        String home = "home.do?method=learner";
        // seeded: AllowMultipleLogins true
        Browser first = Accounts.signIn(home, login, "pw");
        // This second sign-in uses a browser of its own. With the seeded value, the first browser
        // is still served.
        Accounts.signIn(home, login, "pw");
        assertTrue(first.get(home).contains("learner client"));
        Accounts.sql("UPDATE configuration_item SET item_value='false' WHERE item_key='AllowMultipleLogins'");
        try {
            Server.restart();
            first = Accounts.signIn(home, login, "pw");
            Browser second = Accounts.signIn(home, login, "pw");
            assertFalse(first.get(home).contains("learner client"));
            assertTrue(second.get(home).contains("learner client"));
        } finally {
            Accounts.sql("UPDATE configuration_item SET item_value='true' WHERE item_key='AllowMultipleLogins'");
            // This runs even when an assertion fails, so the seeded value is back for later tests.
            Server.restart();
        }
    }
}
