package com.renletia.ld.usermanagement;

import com.renletia.ld.Browser;
import com.renletia.ld.Server;
import com.renletia.ld.tool.ToolRun;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Users of the deployed program for the tests: browsers signed in through the login form, users
 * made through the administration pages, and the program's database.
 */
public class Accounts {

    /** The top account organisation of src/main/sql/users.sql. */
    public static final String TOP_ORG = "2";

    /** Opens the welcome page (which starts the session the login page expects), then signs in. */
    public static Browser signIn(String path, String login, String password) throws Exception {
        Browser b = new Browser();
        logIn(b, path, login, password);
        return b;
    }

    /** Opens the welcome page in the browser, then posts the login form: the page the login answers. */
    public static String logIn(Browser b, String path, String login, String password) throws Exception {
        Server.licensed();
        b.get("");
        return b.login(path, login, password);
    }

    public static Browser admin() throws Exception {
        return signIn("admin/admin.do?method=getAdmin", "admin", "admin");
    }

    /** A login no other test run has used. */
    public static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime(), 36);
    }

    /** Creates a user at home in the top organisation through the user form; returns the user view page. */
    public static String createUser(Browser admin, String login, String password, String... roles) throws Exception {
        admin.get("admin/admin.do?method=getOrganisationEdit&organisationid=" + TOP_ORG);
        List<String> form = new ArrayList<String>();
        String[] fields = {"sid", "-1", "login", login, "password", password, "firstName", "First", "lastName", login,
            "newMembershipOrganisationId", TOP_ORG, "newMembershipRight", "1", "newMembershipHomeAccount", "true"};
        for (String f : fields) {
            form.add(f);
        }
        for (String role : roles) {
            form.add("rolenames");
            form.add(role);
        }
        return admin.post("admin/user.do", form.toArray(new String[0]));
    }

    /** The id a user view page shows. */
    public static String uid(String userView) {
        return ToolRun.find(userView, "id=\"sid\">(\\d+)<");
    }

    /** Runs SQL on the program's database (scripts/server.sh: ld, or ld_<port>). */
    public static String sql(String statement) throws Exception {
        String db = "8080".equals(Server.PORT) ? "ld" : "ld_" + Server.PORT;
        Process p = new ProcessBuilder("mariadb", "-uroot", "-N", db, "-e", statement).redirectErrorStream(true).start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1;) {
            out.write(c);
        }
        if (p.waitFor() != 0) {
            throw new IllegalStateException(out.toString());
        }
        return out.toString().trim();
    }

    /** The columns (of u_user_organisation m) of the user's membership of the organisation. */
    public static String membership(String columns, String login, Object organisationId) throws Exception {
        return sql("SELECT " + columns + " FROM u_user_organisation m JOIN tbl_user u ON u.uid = m.user_id"
            + " WHERE u.login='" + login + "' AND m.organisation_id=" + organisationId);
    }
}
