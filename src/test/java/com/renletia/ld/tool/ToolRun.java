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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * A started learning session of the test's own: a class of a teacher (staff and author) and
 * learners, created through the user-management service; a design of one task per activity, in
 * order, saved through the authoring servlet; a session of it for the class, created and started
 * through the staff service (which binds each task instance to its tool's createSession). With no
 * task, only the class and its users.
 */
public class ToolRun {

    public static final String PW = "tools3pw";
    public static final String BOUNDARY = "----tools3boundary";
    public static final String MULTIPART = "multipart/form-data; boundary=" + BOUNDARY;

    static {
        System.setProperty("tomee.serialization.class.blacklist", "-");
        System.setProperty("tomee.serialization.class.whitelist", "");
    }

    public final String teacher;
    public final String[] learners;
    public final long[] learnerIds;
    public final long classId;
    public long sessionId;
    public StaffService staff;

    public ToolRun(int learnerCount, Hashtable<String, Object>... tasks) throws Exception {
        Server.licensed();
        String run = Long.toString(System.currentTimeMillis(), 36) + new Random().nextInt(1000);
        UserManagementService users = ((UserManagementServiceHome) lookup(UserManagementServiceHome.JNDI_NAME)).create();
        Long admin = users.getUserId("admin");
        classId = users.updateOrganisation(new OrganisationCompleteData(null, "Class " + run, "", false, null, false, true),
            false, admin).longValue();
        teacher = "t3-teacher-" + run;
        user(users, admin, teacher, UserRole.STAFF, UserRole.AUTHOR);
        learners = new String[learnerCount];
        learnerIds = new long[learnerCount];
        for (int i = 0; i < learnerCount; i++) {
            learners[i] = "t3-learner" + i + "-" + run;
            learnerIds[i] = user(users, admin, learners[i], UserRole.LEARNER);
        }
        if (tasks.length == 0) {
            return;
        }
        Vector<Object> activities = new Vector<Object>(), transitions = new Vector<Object>();
        for (int i = 0; i < tasks.length; i++) {
            activities.add(item("id", 100 * (i + 1), "title", tasks[i].get("title"), "description", "",
                "tasks", new Vector<Object>(Arrays.asList(tasks[i]))));
            if (i > 0) {
                transitions.add(item("id", 100 * (i + 1) + 99, "title", "on", "description", "",
                    "fromTaskActivityId", 100 * i, "toTaskActivityId", 100 * (i + 1)));
            }
        }
        Hashtable<String, Object> design = item("objectType", "LearningDesign", "title", "Design " + run,
            "description", "tools3", "readAccess", 0, "firstActivityId", 100, "activities", activities,
            "optionalActivities", new Vector<Object>(), "transitions", transitions);
        String reply = browser(teacher).post("authoring/StoreLDServlet", "text/xml",
            WDDXProcessor.serialize(design).getBytes("UTF-8"));
        Hashtable<?, ?> status = (Hashtable<?, ?>) WDDXProcessor.deserialize(reply.trim());
        assertEquals(reply, "Saved", status.get("status"));
        staff = ((StaffServiceHome) lookup(StaffServiceHome.JNDI_NAME)).create();
        sessionId = staff.createLearningSession(teacher, Integer.parseInt((String) status.get("responseData")), classId,
            "Session " + run, "tools3", "normal");
        staff.start((int) sessionId);
    }

    /** A learner who joins the class after the session started. */
    public long lateLearner(String login) throws Exception {
        UserManagementService users = ((UserManagementServiceHome) lookup(UserManagementServiceHome.JNDI_NAME)).create();
        return user(users, users.getUserId("admin"), login, UserRole.LEARNER);
    }

    private long user(UserManagementService users, Long admin, String login, UserRole... roles) throws Exception {
        UserData data = new UserData();
        data.setLogin(login);
        data.setFirstName(login);
        data.setLastName("Tools");
        data.setRoles(new HashSet<UserRole>(Arrays.asList(roles)));
        Long uid = users.updateUser(data, PW, false, admin, null);
        users.updateUserMembership(uid, new Long(classId), Rights.SELECTION, false, admin);
        return uid.longValue();
    }

    public static Hashtable<String, Object> item(Object... pairs) {
        Hashtable<String, Object> h = new Hashtable<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            h.put((String) pairs[i], pairs[i + 1]);
        }
        return h;
    }

    /** A simple task (taskType 1) of a tool, its input content with the given title and body. */
    public static Hashtable<String, Object> task(int id, String toolType, String title, String body) {
        return item("id", id, "taskType", 1, "toolType", toolType, "title", title, "description", "", "completion", "",
            "inputContent", item("id", id + 1, "contentType", toolType, "title", title, "body", body));
    }

    /** A logged-in browser of one of the run's users (the welcome page starts the session the login page expects). */
    public Browser browser(String login) throws Exception {
        Browser b = new Browser();
        b.get("");
        b.login("controller/done.jsp", login, PW);
        return b;
    }

    /** A learner who joins the session and is sent to its first task: b.url is the task's page. */
    public Browser join(String login) throws Exception {
        Browser b = browser(login);
        b.get("controller/learner.do?method=startSequence&LearningSessionID=" + sessionId);
        b.get("controller/learner.do?method=resumeSequence&LearningSessionID=" + sessionId);
        return b;
    }

    /** The remote home bound under a global JNDI name, over TomEE's remote EJB protocol. */
    public static Object lookup(String jndiName) throws Exception {
        Properties p = new Properties();
        p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
        p.put(Context.PROVIDER_URL, "http://localhost:" + Server.PORT + "/tomee/ejb");
        return new InitialContext(p).lookup(jndiName);
    }

    /** A multipart body: name, value, ... then a file part unless fileField is null. */
    public static byte[] multipart(String fileField, String filename, byte[] data, String... fields) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < fields.length; i += 2) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n"
                + fields[i + 1] + "\r\n").getBytes("UTF-8"));
        }
        if (fileField != null) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
                + filename + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            out.write(data);
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    /** The first number after name= in the text. */
    public static String param(String text, String name) {
        Matcher m = Pattern.compile(name + "=\"?(\\d+)").matcher(text);
        assertTrue(name + " in " + text, m.find());
        return m.group(1);
    }
}
