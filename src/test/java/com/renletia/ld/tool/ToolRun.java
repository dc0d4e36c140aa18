package com.renletia.ld.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.Server;
import com.renletia.ld.activities.SimpleTaskVO;
import com.renletia.ld.content.Content;
import com.renletia.ld.content.interfaces.ContentRepositoryHome;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.service.interfaces.StaffService;
import com.renletia.ld.service.interfaces.StaffServiceHome;
import com.renletia.ld.usermanagement.Accounts;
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
 * task, only the class and its users (a design of the test's own goes through save and start).
 * Also a tool's session with no learning session (taskInstance), and the WDDX items, forms and
 * pages of the tests.
 */
public class ToolRun {

    public static final String PW = "toolpw";
    public static final String BOUNDARY = "----toolboundary";
    public static final String MULTIPART = "multipart/form-data; boundary=" + BOUNDARY;

    static {
        System.setProperty("tomee.serialization.class.blacklist", "-");
        System.setProperty("tomee.serialization.class.whitelist", "");
    }

    private static int next = (int) (System.currentTimeMillis() / 1000 % 1000000) * 100;

    private final String run;
    private final UserManagementService users;
    private final Long admin;
    public final String teacher;
    public final long teacherId;
    public final String[] learners;
    public final long[] learnerIds;
    public final long classId;
    public long sessionId;
    public StaffService staff;

    public ToolRun(int learnerCount, Hashtable<String, Object>... tasks) throws Exception {
        Server.licensed();
        run = Long.toString(System.currentTimeMillis(), 36) + new Random().nextInt(1000);
        users = ((UserManagementServiceHome) lookup(UserManagementServiceHome.JNDI_NAME)).create();
        admin = users.getUserId("admin");
        classId = users.updateOrganisation(new OrganisationCompleteData(null, "Class " + run, "", false, null, false, true),
            false, admin).longValue();
        teacher = "tool-teacher-" + run;
        teacherId = user(teacher, true, UserRole.STAFF, UserRole.AUTHOR);
        learners = new String[learnerCount];
        learnerIds = new long[learnerCount];
        for (int i = 0; i < learnerCount; i++) {
            learners[i] = "tool-learner" + i + "-" + run;
            learnerIds[i] = user(learners[i], true, UserRole.LEARNER);
        }
        staff = ((StaffServiceHome) lookup(StaffServiceHome.JNDI_NAME)).create();
        if (tasks.length == 0) {
            return;
        }
        Vector<Object> activities = new Vector<Object>(), transitions = new Vector<Object>();
        for (int i = 0; i < tasks.length; i++) {
            activities.add(activity(100 * (i + 1), tasks[i]));
            if (i > 0) {
                transitions.add(item("id", 100 * (i + 1) + 99, "title", "on", "description", "",
                    "fromTaskActivityId", 100 * i, "toTaskActivityId", 100 * (i + 1)));
            }
        }
        sessionId = start(save(item("objectType", "LearningDesign", "title", "Design " + run, "description", "tool run",
            "readAccess", 0, "firstActivityId", 100, "activities", activities, "optionalActivities", new Vector<Object>(),
            "transitions", transitions)), "Session " + run);
    }

    /** The design saved through the authoring servlet by the teacher: its id. */
    public int save(Hashtable<String, Object> design) throws Exception {
        Hashtable<?, ?> status = store(browser(teacher), design);
        assertEquals(status.toString(), "Saved", status.get("status"));
        return Integer.parseInt((String) status.get("responseData"));
    }

    /** What the authoring servlet answers when the author's browser posts the packet to it. */
    public static Hashtable<?, ?> store(Browser author, Hashtable<?, ?> packet) throws Exception {
        String reply = author.post("authoring/StoreLDServlet", "text/xml", WDDXProcessor.serialize(packet).getBytes("UTF-8"));
        return (Hashtable<?, ?>) WDDXProcessor.deserialize(reply.trim());
    }

    /** What the authoring servlet answers the author's browser for the query. */
    public static Object request(Browser author, String query) throws Exception {
        return WDDXProcessor.deserialize(author.get("authoring/RequestLDServlet?" + query).trim());
    }

    /** A learning session of the design for the class, created and started through the staff service: its id. */
    public long start(int designId, String title) throws Exception {
        long id = staff.createLearningSession(teacher, designId, classId, title, "tool run", "normal");
        staff.start((int) id);
        return id;
    }

    /** A new learner outside the class: the login. */
    public String outsider() throws Exception {
        String login = Accounts.unique("tool-outsider-");
        user(login, false, UserRole.LEARNER);
        return login;
    }

    private long user(String login, boolean inClass, UserRole... roles) throws Exception {
        UserData data = new UserData();
        data.setLogin(login);
        data.setFirstName(login);
        data.setLastName("Tools");
        data.setRoles(new HashSet<UserRole>(Arrays.asList(roles)));
        Long uid = users.updateUser(data, PW, false, admin, null);
        if (inClass) {
            users.updateUserMembership(uid, new Long(classId), Rights.SELECTION, false, admin);
        }
        return uid.longValue();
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

    /** A simple task (taskType 1) of a tool, its input content with the given title and body. */
    public static Hashtable<String, Object> task(int id, String toolType, String title, String body) {
        return task(id, toolType, title, item("contentType", toolType, "body", body));
    }

    /** A simple task (taskType 1) of a tool on the content (as the authoring client sends it), which takes id + 1 and the title. */
    public static Hashtable<String, Object> task(int id, String toolType, String title, Hashtable<String, Object> content) {
        content.put("id", id + 1);
        content.put("title", title);
        return item("id", id, "taskType", 1, "toolType", toolType, "title", title, "description", "", "completion", "",
            "inputContent", content);
    }

    /** An activity of the one task, titled as the task. */
    public static Hashtable<String, Object> activity(int id, Hashtable<String, Object> task) {
        return item("id", id, "title", task.get("title"), "description", "", "tasks", list(task));
    }

    /**
     * A tool's session for a task instance of the test's own, with no learning session, as ToolProxy
     * sets it up when a session binds its tasks: the content goes into the content repository and
     * the tool's service (its remote home's JNDI name) creates its session. The task instance's id.
     */
    public static int taskInstance(String serviceJndiName, String title, Content content) throws Exception {
        Long contentId = new Long(((ContentRepositoryHome) lookup(ContentRepositoryHome.JNDI_NAME)).create().setContent(content));
        int ti = ++next;
        SimpleTaskVO task = new SimpleTaskVO();
        task.setTitle(title);
        task.setInputContentSid(contentId);
        Object home = lookup(serviceJndiName);
        ToolEJBRemote service = (ToolEJBRemote) home.getClass().getMethod("create").invoke(home);
        service.createSession(task, new TaskInstanceData(ti, title, ti, ti, 0, null), null, null, contentId, null);
        return ti;
    }

    /** A logged-in browser of one of the run's users. */
    public Browser browser(String login) throws Exception {
        return Accounts.signIn("controller/done.jsp", login, PW);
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
        return find(text, name + "=\"?(\\d+)");
    }

    /** The value of the named field of a form in the page. */
    public static String field(String page, String name) {
        return find(page, "name=\"" + name + "\" value=\"([^\"]*)\"");
    }

    /** The first group of the pattern's first match in the text. */
    public static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(regex + " in " + text, m.find());
        return m.group(1);
    }
}
