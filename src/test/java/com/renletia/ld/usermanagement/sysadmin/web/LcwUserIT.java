/*
 * Tests the link between a program user and an account on the community website, served locally
 * under /ld-lcw/ on the same port. Each test makes a fresh learner through user(), so no site
 * account is linked at the start. The tests cover registering and editing through the program, and
 * linking by login to an account made directly on the site. They also cover the page shown when
 * the configured site address can't be reached, and the address is put back afterwards.
 */
package com.renletia.ld.usermanagement.sysadmin.web;

import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.Server;
import com.renletia.ld.tool.ToolRun;
import com.renletia.ld.usermanagement.Accounts;
import com.renletia.ld.util.Codec;

import org.junit.Test;

/** The community-website account (stand-in: stubs/lcw, at the seeded LCW_SERVER_URL). */
public class LcwUserIT {

    /**
     * The site address, which the third test also writes back into the LcwServerURL setting.
     */
    private static final String SITE = "http://localhost:" + Server.PORT + "/ld-lcw/";

    private static Browser user() throws Exception {
        String login = Accounts.unique("lcw");
        Accounts.createUser(Accounts.admin(), login, "pw", "learner");
        // A new login on each call gives a user with no linked site account, signed in through the
        // edit page.
        return Accounts.signIn("home.do?method=getLcwUserEdit", login, "pw");
    }

    @Test
    public void aRegisteredAccountIsLinkedAndEdited() throws Exception {
        Browser b = user();
        assertTrue(b.get("home.do?method=getLcwUserEdit").contains("No community website account"));
        // The id to register is read from the register form's hidden userId field.
        String userId = ToolRun.find(b.get("home.do?method=getLcwUserRegister"), "name=\"userId\" value=\"(\\d+)\"");
        String email = Accounts.unique("a") + "@example.org";
        String page = b.post("lcw/register.do", "userId", userId, "firstName", "Ann", "lastName", "Lee", "email", email, "password", "pw");
        assertTrue(page, page.contains("Log in to the community website"));
        assertTrue(b.get("home.do?method=getLcwUserEdit").contains("value=\"" + email + "\""));
        b.post("lcw/edit.do", "email", email, "password", "pw2", "firstName", "Anna", "lastName", "Lee", "optout", "Yes");
        page = b.get("home.do?method=getLcwUserEdit");
        assertTrue(page, page.contains("value=\"Anna\"") && page.contains("<option selected=\"selected\">Yes</option>"));
        // A second fresh user registering the same email is refused with the duplicate message.
        page = user().post("lcw/register.do", "userId", userId, "firstName", "B", "lastName", "C", "email", email, "password", "x");
        assertTrue(page, page.contains("This email is already registered."));
    }

    @Test
    public void aLoginToTheSiteGivesItsLinkAndIsKept() throws Exception {
        String email = Accounts.unique("b") + "@example.org";
        // The account is made directly on the site, with each value passed through Codec.encode,
        // so the program first meets it at login.
        new Browser().get(SITE + "site/register?fnx=" + Codec.encode("B") + "&lnx=" + Codec.encode("C") + "&ex="
            + Codec.encode(email) + "&fltx=" + Codec.encode("pw") + "&rx=" + Codec.encode("learner"));
        Browser b = user();
        String page = b.post("lcw/login.do", "email", email, "password", "wrong");
        assertTrue(page, page.contains("Wrong email or password."));
        // The successful login returns a page with loginURL, and the edit page then shows the
        // email, so the link was saved.
        page = b.post("lcw/login.do", "email", email, "password", "pw", "persistent", "true", "firstName", "B", "lastName", "C");
        assertTrue(page, page.contains("id=\"loginURL\""));
        assertTrue(b.get("home.do?method=getLcwUserEdit").contains("value=\"" + email + "\""));
    }

    @Test
    public void anUnreachableSiteGivesTheUnavailablePage() throws Exception {
        Browser b = user();
        // The setting is changed in the database to an address the test expects nothing to answer.
        Accounts.sql("UPDATE configuration_item SET item_value='http://localhost:9/' WHERE item_key='LcwServerURL'");
        try {
            String page = b.post("lcw/login.do", "email", Accounts.unique("c") + "@example.org", "password", "pw");
            assertTrue(page, page.contains("Community website unavailable"));
        } finally {
            // This runs in finally so that the setting points back at SITE even when the assertion
            // fails, since the other tests need the site.
            Accounts.sql("UPDATE configuration_item SET item_value='" + SITE + "' WHERE item_key='LcwServerURL'");
        }
    }
}
