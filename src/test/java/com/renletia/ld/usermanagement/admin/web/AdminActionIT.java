/*
 * Exercises the organisation and user administration pages. Each test uses new admin browsers and
 * logins from Accounts.unique, so tests neither depend on each other nor clash with earlier runs.
 * Tests make what they need through the same forms a person uses: an organisation under the top
 * one, or a user at home in it. They read ids back from the returned pages with ToolRun.find and
 * check the outcome in later pages or, for the stored password, through Accounts.sql. The checks
 * cover creating organisations, a second administrator's rights, user creation and uniqueness,
 * disabling, adding members, deletion, spreadsheet import and password change.
 */
package com.renletia.ld.usermanagement.admin.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.tool.ToolRun;
import com.renletia.ld.usermanagement.Accounts;

import java.io.ByteArrayOutputStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/** Organisation and user administration (admin/*.do, administrators only). */
public class AdminActionIT {

    @Test
    public void adminHomeListsTheOrganisations() throws Exception {
        String page = Accounts.admin().get("admin/admin.do?method=getAdmin");
        // The top organisation is linked with the text "Organisation" on the admin home page.
        assertTrue(page, page.contains("organisationid=" + Accounts.TOP_ORG + "\">Organisation</a>"));
    }

    @Test
    public void aCreatedOrganisationOpensAsAChildOfItsParent() throws Exception {
        Browser a = Accounts.admin();
        String name = Accounts.unique("org");
        String page = createOrganisation(a, name);
        assertTrue(page, page.contains("<h1>Organisation " + name + "</h1>"));
        // The new organisation appears as a link on its parent's edit page.
        assertTrue(a.get("admin/admin.do?method=getOrganisationEdit&organisationid=" + Accounts.TOP_ORG).contains(">" + name + "</a>"));
    }

    @Test
    public void anOrganisationIsNotShownOrRenamedByAnAdministratorWithoutRightsOnIt() throws Exception {
        Browser a = Accounts.admin();
        String name = Accounts.unique("org");
        // The new organisation's id is read from its simple-edit link on the page that the create
        // post returns.
        String org = ToolRun.find(createOrganisation(a, name), "getOrganisationEditSimple&organisationid=(\\d+)\"");
        String login = Accounts.unique("adm");
        // createUser gives this administrator a membership of the top organisation only, not of
        // the organisation just made.
        Accounts.createUser(a, login, "pw", "administrator");
        Browser other = Accounts.signIn("admin/admin.do?method=getAdmin", login, "pw");
        String page = other.get("admin/admin.do?method=getOrganisationEdit&organisationid=" + org);
        assertFalse(page, page.contains("<h1>Organisation " + name + "</h1>"));
        // The answer to the rename is ignored; the check is that the first administrator still
        // sees the old name.
        other.post("admin/organisation.do", "sid", org, "parentOrgSid", Accounts.TOP_ORG, "name", "renamed", "description", "");
        page = a.get("admin/admin.do?method=getOrganisationEdit&organisationid=" + org);
        assertTrue(page, page.contains("<h1>Organisation " + name + "</h1>"));
    }

    @Test
    public void aCreatedUserIsShownAndLogsInWithThePasswordGiven() throws Exception {
        String login = Accounts.unique("user");
        String view = Accounts.createUser(Accounts.admin(), login, "secret1", "learner", "staff");
        assertTrue(view, view.contains("<h1>User " + login + "</h1>"));
        assertTrue(view, view.contains("learner") && view.contains("staff"));
        // Reaching the staff client with the password given shows that both the password and the
        // staff role were saved.
        assertTrue(Accounts.signIn("home.do?method=staff", login, "secret1").get("home.do?method=staff").contains("staff client"));
        // Creating the same login again is refused, and the page shows the message key
        // error.username.unique.
        assertTrue(Accounts.createUser(Accounts.admin(), login, "x", "learner").contains("error.username.unique"));
        // Changing an existing user (its sid read from the view page) to the login admin is
        // refused the same way, so uniqueness also holds on update.
        assertTrue(Accounts.admin().post("admin/user.do", "sid", Accounts.uid(view), "login", "admin", "password", "other",
            "firstName", "First", "lastName", login, "rolenames", "learner").contains("error.username.unique"));
        // The stored password must equal the MD5 of the plain text as computed by the database
        // itself.
        assertEquals(Accounts.sql("SELECT MD5('secret1')"), Accounts.sql("SELECT password FROM tbl_user WHERE login='" + login + "'"));
    }

    @Test
    public void aDisabledUserGetsTheLoginErrorPage() throws Exception {
        Browser a = Accounts.admin();
        String login = Accounts.unique("off");
        String uid = Accounts.uid(Accounts.createUser(a, login, "pw", "learner"));
        // The update posts no password field and sets disabled to true.
        String view = a.post("admin/user.do", "sid", uid, "login", login, "firstName", "First", "lastName", login,
            "disabled", "true", "rolenames", "learner");
        assertTrue(view, view.contains("<td>Disabled</td><td>true</td>"));
        // A fresh Browser holds no session, so the login result depends only on the user's state.
        assertTrue(Accounts.logIn(new Browser(), "home.do?method=learner", login, "pw").contains("Log in failed"));
    }

    @Test
    public void usersOfAnotherOrganisationAreAdded() throws Exception {
        Browser a = Accounts.admin();
        String org = ToolRun.find(createOrganisation(a, Accounts.unique("class")), "getOrganisationEditSimple&organisationid=(\\d+)\"");
        String login = Accounts.unique("member");
        String uid = Accounts.uid(Accounts.createUser(a, login, "pw", "learner"));
        // "Show Users" lists the users of the selected organisation as values of the form
        // uid_right, here uid_1 because assignRight is 1. The "Add" post sends that value back.
        String shown = a.post("admin/organisationAddUsers.do", "sid", org, "assignRight", "1", "selectedOrgId", Accounts.TOP_ORG, "submit", "Show Users");
        assertTrue(shown, shown.contains("value=\"" + uid + "_1\""));
        String page = a.post("admin/organisationAddUsers.do", "sid", org, "selectedUserRight", uid + "_1", "submit", "Add");
        assertTrue(page, page.contains("<td>" + login + "</td>"));
    }

    @Test
    public void aUserIsDeletedUnlessLoggedIn() throws Exception {
        Browser a = Accounts.admin();
        String idle = Accounts.unique("idle");
        String busy = Accounts.unique("busy");
        String idleId = Accounts.uid(Accounts.createUser(a, idle, "pw", "learner"));
        String busyId = Accounts.uid(Accounts.createUser(a, busy, "pw", "learner"));
        // busy signs in and never logs out, so deleting it is refused while deleting idle
        // succeeds.
        Accounts.signIn("home.do?method=learner", busy, "pw");
        String page = a.get("admin/admin.do?method=deleteUser&organisationid=" + Accounts.TOP_ORG + "&userid=" + idleId);
        assertFalse(page, page.contains("<td>" + idle + "</td>"));
        page = a.get("admin/admin.do?method=deleteUser&organisationid=" + Accounts.TOP_ORG + "&userid=" + busyId);
        assertTrue(page, page.contains(busy + " has logged in and hasn't logged out"));
        assertTrue(page, page.contains("<td>" + busy + "</td>"));
    }

    @Test
    public void anImportedSheetCreatesTheUsersItLists() throws Exception {
        String first = Accounts.unique("imp");
        String second = Accounts.unique("imp");
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("users");
        // Row 0 is the header. The role cell joins roles with |, giving the second user learner
        // and staff.
        String[][] rows = {{"username", "password", "first", "last", "role"},
            {first, "pw1", "Ann", "One", "learner"}, {second, "pw2", "Bob", "Two", "learner|staff"}};
        for (int i = 0; i < rows.length; i++) {
            HSSFRow row = sheet.createRow(i);
            // The column counter is a short because createCell is called with a short index, as
            // the cast at column 13 shows.
            for (short c = 0; c < rows[i].length; c++) {
                row.createCell(c).setCellValue(rows[i][c]);
            }
        }
        // Column 13 of the first user's row says "disabled", and the last assertion shows that
        // this user cannot log in.
        sheet.getRow(1).createCell((short) 13).setCellValue("disabled");
        // Row 3 is never created and row 4 holds only a username; the test asserts nothing about
        // either, only that the two full rows become users.
        sheet.createRow(4).createCell((short) 0).setCellValue(Accounts.unique("imp"));
        ByteArrayOutputStream xls = new ByteArrayOutputStream();
        wb.write(xls);
        Browser a = Accounts.admin();
        // The workbook is written to memory and uploaded as users.xls to the top organisation.
        String page = a.post("admin/admin.do?method=importFile&organisationid=" + Accounts.TOP_ORG,
            ToolRun.MULTIPART, ToolRun.multipart("file", "users.xls", xls.toByteArray()));
        assertTrue(page, page.contains("<td>" + first + "</td>") && page.contains("<td>" + second + "</td>"));
        assertTrue(Accounts.signIn("home.do?method=staff", second, "pw2").get("home.do?method=staff").contains("staff client"));
        assertTrue(Accounts.logIn(new Browser(), "home.do?method=learner", first, "pw1").contains("Log in failed"));
    }

    @Test
    public void onlyTheLoggedInUsersPasswordIsChanged() throws Exception {
        String login = Accounts.unique("adm");
        Accounts.createUser(Accounts.admin(), login, "old", "administrator");
        Browser b = Accounts.signIn("admin/admin.do?method=getPasswordChange", login, "old");
        // The signed-in administrator naming another login is refused with error.authorisation.
        assertTrue(b.post("admin/passwordChange.do", "login", "admin", "password", "x").contains("error.authorisation"));
        assertTrue(b.post("admin/passwordChange.do", "login", login, "password", "new").contains("Password changed"));
        assertTrue(Accounts.signIn("admin/admin.do?method=getAdmin", login, "new").get("admin/admin.do?method=getAdmin").contains("<h1>Administration</h1>"));
        // The built-in admin still signs in with its old password, so the refused request changed
        // nothing.
        assertTrue(Accounts.signIn("admin/admin.do?method=getAdmin", "admin", "admin").get("admin/admin.do?method=getAdmin").contains("<h1>Administration</h1>"));
    }

    /**
     * Opens the new-organisation form under the top organisation, then posts it with sid -1 as for
     * a new record. Callers read the new id from the page the post returns.
     */
    private static String createOrganisation(Browser a, String name) throws Exception {
        a.get("admin/admin.do?method=getOrganisationEditSimple&organisationid=-1&parentorganisationid=" + Accounts.TOP_ORG);
        return a.post("admin/organisation.do", "sid", "-1", "parentOrgSid", Accounts.TOP_ORG, "name", name, "description", "made by a test");
    }
}
