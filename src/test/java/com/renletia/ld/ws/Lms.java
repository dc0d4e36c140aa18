package com.renletia.ld.ws;

import com.renletia.ld.Browser;
import com.renletia.ld.Server;
import com.renletia.ld.usermanagement.Accounts;

import org.dordatia.ld.util.HashUtil;

/**
 * The external LMS of src/main/sql/sso.sql, as the tests play it: its server id, its users in the
 * stand-in (stubs/lms), and the hash it signs its requests with.
 */
public class Lms {

    public static final String ID = "lms";

    /** The organisation of the seeded server row: its users' home. */
    public static final String ORG = "1001";

    /** The key of the seeded row, read once. */
    private static String key;

    /** SHA1 (hex) of the lower-cased, trimmed parts followed by the server id and the key of the seeded row. */
    public static String hash(String... parts) throws Exception {
        StringBuilder plain = new StringBuilder();
        for (String p : parts) {
            plain.append(p.trim().toLowerCase());
        }
        if (key == null) {
            key = Accounts.sql("SELECT serverkey FROM ext_server_org_map WHERE serverid='" + ID + "'");
        }
        plain.append(ID).append(key);
        return HashUtil.sha1(plain.toString());
    }

    /** Adds a user to the LMS stand-in, whose userinfo URL then answers for it. */
    public static void addUser(String username, String firstName, String lastName, String email) throws Exception {
        Browser lms = new Browser();
        lms.post(Server.BASE.replaceAll("/$", "-lms/users"), "username", username, "firstName", firstName,
            "lastName", lastName, "email", email);
        if (lms.status != 200) {
            throw new IllegalStateException("LMS stand-in: " + lms.status);
        }
    }
}
