/*
 * Calls the SOAP user-management operations with Axis's client and checks their effects by
 * querying the database through Accounts.sql, which here yields a row's columns joined by tabs.
 * Each call passes a server id, a millisecond timestamp and a hash from Lms.hash over that
 * timestamp; the operations that create or name an external user also fold the login or foreign
 * username into the hash. The helpers organisation and user build the rows that later tests rely
 * on, and each name comes from Accounts.unique. A refused call shows up as an AxisFault whose
 * fault string names the cause.
 */
package com.renletia.ld.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renletia.ld.Server;
import com.renletia.ld.usermanagement.Accounts;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.dordatia.ld.util.HashUtil;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SOAP user-management service (W1-W10) at services/UserManagementService, called with Axis's own
 * client as the external LMS of src/main/sql/sso.sql, each call signed with the hash its operation checks.
 */
public class UserManagementServiceIT {

    /**
     * Runs once before every test: Server.licensed, then a single throwaway Message so Axis's
     * attachment probe happens here rather than inside a test's call.
     */
    @BeforeClass
    public static void licence() throws Exception {
        Server.licensed();
        try {
            // Axis probes once for attachment support, loading javax.activation, which the provided
            // javaee-api holds without method bodies; the probe fails here, and calls go without attachments.
            new Message("");
        } catch (ClassFormatError e) {
        }
    }

    /**
     * Builds a fresh Axis Call for each invocation against services/UserManagementService under
     * Server.BASE, with the operation in namespace UserManagementService, and passes args by
     * position. The result has whatever type Axis deserializes, so callers cast it to Long or
     * compare it with Boolean.TRUE.
     */
    private static Object call(String operation, Object... args) throws Exception {
        Call call = (Call) new Service().createCall();
        call.setTargetEndpointAddress(Server.BASE + "services/UserManagementService");
        call.setOperationName(new QName("UserManagementService", operation));
        return call.invoke(args);
    }

    /**
     * The timestamp is sent as the ts argument and also hashed, so the same string must be used
     * for both.
     */
    private static String ts() {
        return Long.toString(System.currentTimeMillis());
    }

    /**
     * fromWhere is a table followed by its WHERE clause; for example, "tbl_user WHERE uid=7" runs
     * SELECT COUNT(*) FROM tbl_user WHERE uid=7.
     */
    private static String count(String fromWhere) throws Exception {
        return Accounts.sql("SELECT COUNT(*) FROM " + fromWhere);
    }

    /** W1: a new organisation, which the service's user may modify. */
    private static long organisation(String name) throws Exception {
        String ts = ts();
        // The hash covers the timestamp only; the service returns the new organisation's sid as a
        // Long.
        return (Long) call("createOrganisationForDemoServer", Lms.ID, ts, Lms.hash(ts), name, "", Boolean.TRUE);
    }

    /** W2: a new user at home in the organisation. */
    private static long user(String login, long orgId) throws Exception {
        String ts = ts();
        // Here the hash covers the timestamp and the login; for example, Lms.hash("123", "demo1")
        // hashes "123demo1", then the server id and the server key. The password is "pw" and the
        // email is built from the login.
        return (Long) call("createUserForDemoServer", Lms.ID, ts, Lms.hash(ts, login), login, "pw", login + "@lms.example", "",
            "Di", "Fox", orgId);
    }

    @Test
    public void createOrganisationForDemoServer() throws Exception {
        String name = Accounts.unique("org");
        long orgId = organisation(name);
        // The "+ 0" makes the account_organisation column print as a number, expected to be 1 next
        // to the name.
        assertEquals(name + "\t1", Accounts.sql("SELECT name, account_organisation + 0 FROM u_organisation WHERE sid=" + orgId));
        // The user with id 0 must hold RIGHT0 2 in each new organisation.
        assertEquals("2", Accounts.sql("SELECT RIGHT0 FROM u_user_organisation WHERE user_id=0 AND organisation_id=" + orgId));
    }

    @Test
    public void createUserForDemoServerWithDefaultRolesAtHomeInTheOrganisation() throws Exception {
        long orgId = organisation(Accounts.unique("org"));
        String login = Accounts.unique("demo");
        long uid = user(login, orgId);
        // The row matches only if the stored password equals MD5 of "pw", so this also checks how
        // the password was stored.
        assertEquals(login + "\tDi\tFox", Accounts.sql("SELECT login, firstName, lastName FROM tbl_user WHERE password=MD5('pw') AND uid=" + uid));
        assertEquals("learner", Accounts.sql("SELECT groupName FROM user_role WHERE login='" + login + "'"));
        // In its home organisation the new user has RIGHT0 1 and accountHome 1.
        assertEquals("1\t1", Accounts.sql("SELECT RIGHT0, accountHome + 0 FROM u_user_organisation WHERE user_id=" + uid + " AND organisation_id=" + orgId));
    }

    @Test
    public void addMembershipForDemoServerThenDeleteUserForDemoServer() throws Exception {
        // A user at home in one organisation is then added to a second one, called the class here.
        long uid = user(Accounts.unique("demo"), organisation(Accounts.unique("org")));
        long classId = organisation(Accounts.unique("class"));
        String ts = ts();
        // For adding a membership and for deleting a user, the hash covers the timestamp only,
        // unlike user creation.
        assertEquals(Boolean.TRUE, call("addMembershipForDemoServer", Lms.ID, ts, Lms.hash(ts), uid, classId));
        assertEquals("1", Accounts.sql("SELECT RIGHT0 FROM u_user_organisation WHERE user_id=" + uid + " AND organisation_id=" + classId));
        ts = ts();
        assertEquals(Boolean.TRUE, call("deleteUserForDemoServer", Lms.ID, ts, Lms.hash(ts), uid));
        // Deleting the user removes its tbl_user row and all of its membership rows.
        assertEquals("0", count("tbl_user WHERE uid=" + uid));
        assertEquals("0", count("u_user_organisation WHERE user_id=" + uid));
    }

    @Test
    public void deleteOrganisationForDemoServerDeletesItsUsers() throws Exception {
        long orgId = organisation(Accounts.unique("org"));
        long uid = user(Accounts.unique("demo"), orgId);
        String ts = ts();
        // The two FALSE flags are passed as the last arguments; the organisation's user is still
        // deleted with it.
        assertEquals(Boolean.TRUE, call("deleteOrganisationForDemoServer", Lms.ID, ts, Lms.hash(ts), orgId, Boolean.FALSE, Boolean.FALSE));
        assertEquals("0", count("u_organisation WHERE sid=" + orgId));
        assertEquals("0", count("tbl_user WHERE uid=" + uid));
    }

    @Test
    public void createClassOnceForACourse() throws Exception {
        String course = Accounts.unique("course");
        String ts = ts();
        // createClass takes the course id before the timestamp, unlike the other operations, and
        // returns the class's sid.
        long classId = (Long) call("createClass", Lms.ID, course, ts, Lms.hash(ts), "Class " + course, "");
        assertEquals("Class " + course, Accounts.sql("SELECT name FROM u_organisation WHERE sid=" + classId));
        assertEquals(Long.toString(classId), Accounts.sql("SELECT classid FROM ext_course_class_map WHERE serverid='lms' AND courseid='" + course + "'"));
        ts = ts();
        // A second createClass for the same course returns the first class's id even though
        // another name is given.
        assertEquals(classId, call("createClass", Lms.ID, course, ts, Lms.hash(ts), "Another", ""));
    }

    @Test
    public void createUserAddMembershipAndDeleteUserOfTheLms() throws Exception {
        String username = Accounts.unique("ext");
        // The service's login for a foreign username is lms_ followed by that username.
        String login = "lms_" + username;
        String ts = ts();
        // The hash covers the timestamp and the foreign username, and the call returns the created
        // login.
        assertEquals(login, call("createUser", Lms.ID, ts, Lms.hash(ts, username), username, "given", "", "Ed", "Gray"));
        assertEquals(login, Accounts.sql("SELECT login FROM ext_user_login_map WHERE serverid='lms' AND foreign_username='" + username + "'"));
        // The stored password is not MD5 of the password that was passed in.
        assertNotEquals("the given password is not used", "0", count("tbl_user WHERE login='" + login + "' AND password<>MD5('given')"));
        // Accounts.membership selects the given expression from the login's membership in Lms.ORG,
        // the organisation of the seeded server row.
        assertEquals("1", Accounts.membership("m.accountHome + 0", login, Lms.ORG));

        String course = Accounts.unique("course");
        ts = ts();
        long classId = (Long) call("createClass", Lms.ID, course, ts, Lms.hash(ts), "", "");
        ts = ts();
        // addMembership names the user by foreign username and the class by course id, which the
        // service resolves through the mappings created above.
        assertEquals(Boolean.TRUE, call("addMembership", Lms.ID, ts, Lms.hash(ts, username), username, course));
        assertEquals("1", Accounts.membership("m.RIGHT0", login, classId));

        ts = ts();
        assertEquals(Boolean.TRUE, call("deleteUser", Lms.ID, ts, Lms.hash(ts, username), username));
        assertEquals("0", count("tbl_user WHERE login='" + login + "'"));
        // Deleting the user also removes its row in ext_user_login_map.
        assertEquals("0", count("ext_user_login_map WHERE login='" + login + "'"));
    }

    @Test
    public void deleteOrganisationOfAServer() throws Exception {
        String server = Accounts.unique("srv");
        long orgId = organisation(Accounts.unique("org"));
        // Maps a new server id, with key k and prefix p, to the new organisation, so
        // deleteOrganisation can find that organisation by server id alone.
        Accounts.sql("INSERT INTO ext_server_org_map (serverid, serverkey, orgid, prefix) VALUES ('" + server + "', 'k', " + orgId + ", 'p')");
        String ts = ts();
        // This hash is built by hand as sha1 of timestamp, server id and key; for example, ts 1000
        // gives sha1("1000" + server + "k"). No organisation id is passed.
        assertEquals(Boolean.TRUE, call("deleteOrganisation", server, ts, HashUtil.sha1(ts + server + "k"), Boolean.FALSE, Boolean.FALSE));
        assertEquals("0", count("u_organisation WHERE sid=" + orgId));
        // The server's mapping row is removed along with the organisation.
        assertEquals("0", count("ext_server_org_map WHERE serverid='" + server + "'"));
    }

    @Test
    public void badHashOrUnknownServerIsRefused() throws Exception {
        String name = Accounts.unique("org");
        String ts = ts();
        // Each pair holds a server id and a fragment its fault string must contain: a wrong hash
        // for the known server, and a server that does not exist.
        String[][] refusals = {{Lms.ID, "Authentication failed"}, {"nosuchserver", "is not found"}};
        for (String[] refusal : refusals) {
            try {
                // Lms.hash("1") signs timestamp 1, not ts, so the hash does not match the ts that
                // is sent.
                call("createOrganisationForDemoServer", refusal[0], ts, Lms.hash("1"), name, "", Boolean.TRUE);
                fail(refusal[0]);
            } catch (AxisFault e) {
                assertTrue(e.getFaultString(), e.getFaultString().contains(refusal[1]));
            }
        }
        // Neither refused call left an organisation with that name.
        assertEquals("0", count("u_organisation WHERE name='" + name + "'"));
    }
}
