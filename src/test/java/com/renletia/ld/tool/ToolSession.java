package com.renletia.ld.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.Server;
import com.renletia.ld.service.interfaces.StaffService;
import com.renletia.ld.service.interfaces.StaffServiceHome;
import com.renletia.ld.usermanagement.OrganisationCompleteData;
import com.renletia.ld.usermanagement.Rights;
import com.renletia.ld.usermanagement.UserData;
import com.renletia.ld.usermanagement.UserRole;
import com.renletia.ld.usermanagement.interfaces.UserManagementService;
import com.renletia.ld.usermanagement.interfaces.UserManagementServiceHome;
import com.renletia.ld.util.WDDXProcessor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * A started learning session of a design of one task of a tool, for a class of its own: a teacher
 * (staff, author), two learners and a learner outside the class; the authoring servlet saves the design and StaffService creates
 * and starts the session, as the staff clients do.
 */
public class ToolSession {

    public static final String PW = "tools2pw";

    public final String teacher, learner, other, outsider;

    private final long sessionId;

    /** toolType as in the tool registry, content as the authoring client sends it (WDDX items). */
    public ToolSession(String toolType, Hashtable<String, Object> content) throws Exception {
        Server.licensed();
        String run = toolType + Long.toString(System.nanoTime(), 36);
        teacher = "t2-teacher-" + run;
        learner = "t2-learner-" + run;
        other = "t2-other-" + run;
        outsider = "t2-outsider-" + run;
        Properties env = new Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
        env.put(Context.PROVIDER_URL, "http://localhost:" + Server.PORT + "/tomee/ejb");
        Context ejb = new InitialContext(env);
        StaffService staff = ((StaffServiceHome) ejb.lookup(StaffServiceHome.JNDI_NAME)).create();
        UserManagementService users = ((UserManagementServiceHome) ejb.lookup(UserManagementServiceHome.JNDI_NAME)).create();
        Long admin = users.getUserId("admin");
        long classId = users.updateOrganisation(new OrganisationCompleteData(null, "Class " + run, "", false,
                null, false, true), false, admin).longValue();
        for (String login : new String[] {teacher, learner, other, outsider}) {
            UserData data = new UserData();
            data.setLogin(login);
            data.setFirstName(login);
            data.setLastName("Tools");
            data.setRoles(new HashSet<UserRole>(login == teacher ? Arrays.asList(UserRole.STAFF, UserRole.AUTHOR)
                    : Arrays.asList(UserRole.LEARNER)));
            Long uid = users.updateUser(data, PW, false, admin, null);
            if (login != outsider) {
                users.updateUserMembership(uid, new Long(classId), Rights.SELECTION, false, admin);
            }
        }
        content.put("id", 11);
        content.put("title", "Content " + run);
        Hashtable<String, Object> task = item("id", 10, "taskType", 1, "toolType", toolType, "title", "Task " + run,
                "description", "", "completion", "", "inputContent", content);
        Hashtable<String, Object> design = item("objectType", "LearningDesign", "title", "Design " + run,
                "description", "tools2", "readAccess", 0, "firstActivityId", 1, "activities", new Vector<Object>(
                        Arrays.asList(item("id", 1, "title", "Task " + run, "description", "", "tasks",
                                new Vector<Object>(Arrays.asList(task))))),
                "optionalActivities", new Vector<Object>(), "transitions", new Vector<Object>());
        Browser author = browser(teacher);
        String reply = author.post("authoring/StoreLDServlet", "text/xml",
                WDDXProcessor.serialize(design).getBytes("UTF-8"));
        Hashtable<?, ?> status = (Hashtable<?, ?>) WDDXProcessor.deserialize(reply.trim());
        assertEquals(reply, "Saved", status.get("status"));
        sessionId = staff.createLearningSession(teacher, Integer.parseInt((String) status.get("responseData")),
                classId, "Session " + run, "tools2", "normal");
        staff.start((int) sessionId);
    }

    public static Hashtable<String, Object> item(Object... pairs) {
        Hashtable<String, Object> h = new Hashtable<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            h.put((String) pairs[i], pairs[i + 1]);
        }
        return h;
    }

    public static Vector<Object> list(Object... items) {
        return new Vector<Object>(Arrays.asList(items));
    }

    /** A logged-in browser of the user (the welcome page starts the session the login page expects). */
    public static Browser browser(String login) throws Exception {
        Browser b = new Browser();
        b.get("");
        b.login("controller/done.jsp", login, PW);
        return b;
    }

    /** The learner joins the session and is sent to its task: the tool's first page is b's last answer. */
    public Browser join(String login) throws Exception {
        Browser b = browser(login);
        b.get("controller/learner.do?method=startSequence&LearningSessionID=" + sessionId);
        b.get("controller/learner.do?method=resumeSequence&LearningSessionID=" + sessionId);
        return b;
    }

    /** The first group of the pattern in the text. */
    public static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(regex + " in " + text, m.find());
        return m.group(1);
    }
}
