package com.renletia.ld.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.Server;
import com.renletia.ld.controller.dto.LearnerData;
import com.renletia.ld.controller.dto.LearningSessionData;
import com.renletia.ld.service.interfaces.ControllerService;
import com.renletia.ld.service.interfaces.ControllerServiceHome;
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

import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The learning-design runtime, from a design saved through the authoring servlet: staff create and
 * start a learning session for a class through the StaffService remote interface (the staff
 * monitor client's way in), learners run it through the learner, optional, sync and tool actions.
 * Design: notice board, then an optional block of two notice boards, a sync point, a notice board.
 */
public class RuntimeIT {

    private static final String PW = "runtime1";
    private static final String RUN = Long.toString(System.currentTimeMillis(), 36);
    private static final String TEACHER = "rt-teacher-" + RUN, LEARNER = "rt-learner-" + RUN,
            OTHER = "rt-other-" + RUN, OUTSIDER = "rt-outsider-" + RUN;

    private static StaffService staff;
    private static ControllerService controller;
    private static long teacherId;
    private static long classId;
    private static int designId;
    private static long sessionId;

    @BeforeClass
    public static void setUp() throws Exception {
        Server.licensed();
        Properties env = new Properties();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
        env.put(Context.PROVIDER_URL, "http://localhost:" + Server.PORT + "/tomee/ejb");
        Context ejb = new InitialContext(env);
        staff = ((StaffServiceHome) ejb.lookup(StaffServiceHome.JNDI_NAME)).create();
        controller = ((ControllerServiceHome) ejb.lookup(ControllerServiceHome.JNDI_NAME)).create();
        UserManagementService users = ((UserManagementServiceHome) ejb.lookup(UserManagementServiceHome.JNDI_NAME)).create();
        Long admin = users.getUserId("admin");
        classId = users.updateOrganisation(new OrganisationCompleteData(null, "Class " + RUN, "", false,
                null, false, true), false, admin).longValue();
        teacherId = user(users, admin, TEACHER, true, UserRole.STAFF, UserRole.AUTHOR);
        user(users, admin, LEARNER, true, UserRole.LEARNER);
        user(users, admin, OTHER, true, UserRole.LEARNER);
        user(users, admin, OUTSIDER, false, UserRole.LEARNER);
        designId = saveDesign();
        sessionId = session("Session " + RUN);
    }

    private static long user(UserManagementService users, Long admin, String login, boolean inClass, UserRole... roles)
            throws Exception {
        UserData data = new UserData();
        data.setLogin(login);
        data.setFirstName(login);
        data.setLastName("Runtime");
        data.setRoles(new HashSet<UserRole>(Arrays.asList(roles)));
        Long uid = users.updateUser(data, PW, false, admin, null);
        if (inClass) {
            users.updateUserMembership(uid, new Long(classId), Rights.SELECTION, false, admin);
        }
        return uid.longValue();
    }

    private static Hashtable<String, Object> item(Object... pairs) {
        Hashtable<String, Object> h = new Hashtable<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            h.put((String) pairs[i], pairs[i + 1]);
        }
        return h;
    }

    /** An activity of one notice board task; the task and its content take ids from the activity's. */
    private static Hashtable<String, Object> board(int id, String title) {
        Hashtable<String, Object> content = item("id", id * 10 + 1, "contentType", "noticeboard", "title", title,
                "body", "Welcome to " + title);
        Hashtable<String, Object> task = item("id", id * 10, "taskType", 1, "toolType", "noticeboard", "title", title,
                "description", "", "completion", "", "inputContent", content);
        return item("id", id, "title", title, "description", "", "tasks", new Vector<Object>(Arrays.asList(task)));
    }

    /** The design, saved as the authoring client does (A8): its sid comes back in the status message. */
    private static int saveDesign() throws Exception {
        Hashtable<String, Object> design = item("objectType", "LearningDesign", "title", "Design " + RUN,
                "description", "runtime", "readAccess", 0, "firstActivityId", 1,
                "activities", new Vector<Object>(Arrays.asList(board(1, "Start"), board(5, "Last"))),
                "optionalActivities", new Vector<Object>(Arrays.asList(item("id", 2, "title", "Pick one",
                        "description", "", "minNumberComplete", 1, "activities",
                        new Vector<Object>(Arrays.asList(board(3, "Option A"), board(4, "Option B")))))),
                "transitions", new Vector<Object>(Arrays.asList(
                        item("id", 6, "title", "on", "description", "", "fromTaskActivityId", 1, "toTaskActivityId", 2),
                        item("id", 7, "title", "Wait for the class", "description", "", "completion", "synchronize",
                                "fromTaskActivityId", 2, "toTaskActivityId", 5))));
        Browser author = learner(TEACHER);
        String reply = author.post("authoring/StoreLDServlet", "text/xml",
                WDDXProcessor.serialize(design).getBytes("UTF-8"));
        Hashtable<?, ?> status = (Hashtable<?, ?>) WDDXProcessor.deserialize(reply.trim());
        assertEquals(reply, "Saved", status.get("status"));
        return Integer.parseInt((String) status.get("responseData"));
    }

    /** R21, R22: a learning session of the design for the class, started. */
    private static long session(String title) throws Exception {
        long id = staff.createLearningSession(TEACHER, designId, classId, title, "runtime", "normal");
        staff.start((int) id);
        return id;
    }

    private static Browser learner(String login) throws Exception {
        return Accounts.signIn("controller/done.jsp", login, PW);
    }

    /** The value of the hidden field name in the page's form. */
    private static String field(String page, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(page);
        assertTrue(name + " in " + page, m.find());
        return m.group(1);
    }

    /** The learner finishes the notice board they are on (NB2), which moves them on. */
    private static String finishBoard(Browser learner, String board) throws Exception {
        return learner.post("tool/nb/nb.do", "method", "completeSession", "sessionId", param(learner.url, "sessionId"),
                "transactionKeyNoticeBoard", field(board, "transactionKeyNoticeBoard"));
    }

    private static boolean has(LearningSessionData[] sessions, long id) {
        for (LearningSessionData data : sessions) {
            if (data.getSid() == id) {
                return true;
            }
        }
        return false;
    }

    /** The first number after name= in the page's links. */
    private static String param(String page, String name) {
        Matcher m = Pattern.compile(name + "=(\\d+)").matcher(page);
        assertTrue(name + " in " + page, m.find());
        return m.group(1);
    }

    @Test
    public void learnerRunsTheDesignAndStaffReleaseTheSyncPoint() throws Exception {
        Browser learner = learner(LEARNER);
        // R1: the started session is listed for the class
        String list = learner.get("controller/learner.do?method=getLearningSessions&classId=" + classId);
        assertTrue(list, list.contains("Session " + RUN));
        // R2: join; R3: resume sends the learner to the first task, the notice board
        assertTrue(learner.get("controller/learner.do?method=startSequence&LearningSessionID=" + sessionId).contains("startsequence"));
        learner(OTHER).get("controller/learner.do?method=startSequence&LearningSessionID=" + sessionId);
        String board = learner.get("controller/learner.do?method=resumeSequence&LearningSessionID=" + sessionId);
        assertTrue(learner.url, learner.url.contains("tool/nb/nb.do?method=getSection&sessionId="));
        assertTrue(board, board.contains("Welcome to Start"));
        String startTask = param(learner.url, "sessionId");
        // the notice board's finish moves the learner on to the optional block (R9)
        String options = finishBoard(learner, board);
        assertTrue(options, options.contains("Option A") && options.contains("Option B"));
        // R10: pick Option A, a notice board; finish it; back at the options
        board = learner.get("controller/optional/" + options.substring(options.indexOf("optional.do?method=chooseActivity")).split("\"")[0].replace("&amp;", "&"));
        assertTrue(board, board.contains("Welcome to Option A"));
        options = finishBoard(learner, board);
        assertTrue(options, options.contains("Option A</a> (done)"));
        // R11: finish the block; R12: the sync point waits for the class
        String wait = learner.post("controller/optional/optional.do", "method", "finish", "sessionId",
                field(options, "sessionId"), "transactionKeyOptional", field(options, "transactionKeyOptional"));
        assertTrue(wait, wait.contains("Waiting for the others"));
        String syncId = param(wait, "sessionId");
        assertTrue(learner.get("controller/sync/sync.do?method=waitForGroup&sessionId=" + syncId).contains("Waiting for the others"));
        // R13, R14: staff see the sync point and release the class
        Browser teacher = learner(TEACHER);
        assertTrue(teacher.get("controller/sync/sync.do?method=monitor&sessionId=" + syncId).contains("ready: 1 of 2"));
        assertTrue(teacher.post("controller/sync/sync.do", "method", "turnClassSyncOff", "sessionId", syncId).contains("released: true"));
        // the learner goes on to the last notice board
        board = learner.get("controller/sync/sync.do?method=waitForGroup&sessionId=" + syncId);
        assertTrue(board, board.contains("Welcome to Last"));
        assertTrue(finishBoard(learner, board).contains("completed this learning session"));
        // R5: look back at the first board
        String view = learner.get("controller/learner.do?method=view&taskInstanceId=" + startTask);
        assertTrue(view, view.contains("<number>40</number>") && view.contains("sessionId=" + startTask + "&amp;mode=view"));
        // R6: progress; R7: exit
        String progress = learner.get("controller/learner.do?method=getProgress&LearningSessionID=" + sessionId);
        assertTrue(progress, progress.contains("Start") && progress.contains("Last"));
        assertTrue(learner.get("controller/learner.do?method=exit&sessionId=" + sessionId).contains("exit"));
        // R27: staff see both learners and the URLs the tools published
        LearnerData[] learners = staff.getAllLearners(sessionId);
        assertEquals(2, learners.length);
        String all = Arrays.toString(staff.getMonitorTasks(sessionId));
        assertTrue(all, all.contains("tool/nb/nb.do?method=getMonitorNoticeBoard") && all.contains("controller/sync/sync.do?method=monitor"));
        assertEquals(Long.parseLong(syncId), staff.getAllSyncPoints(sessionId)[0].getSid());
        // R33: the first board and the sync point are run by the same group, the session's
        assertEquals(controller.getTaskGroup(Long.parseLong(startTask)).getSid(), controller.getTaskGroup(Long.parseLong(syncId)).getSid());
    }

    @Test
    public void learnerOutsideTheClassIsRefused() throws Exception {
        String reply = learner(OUTSIDER).get("controller/learner.do?method=startSequence&LearningSessionID=" + sessionId);
        assertTrue(reply, reply.contains("<number>15</number>") && reply.contains("not a member"));
    }

    @Test
    public void unavailableSessionIsNotListed() throws Exception {
        long closed = session("Closed " + RUN);
        // R25 stores the opposite of its argument: true closes the session
        staff.setLearningSessionAvailability(closed, true);
        String list = learner(LEARNER).get("controller/learner.do?method=getLearningSessions&classId=" + classId);
        assertFalse(list, list.contains("Closed " + RUN));
    }

    @Test
    public void staffManageTheirSessions() throws Exception {
        long other = session("Other " + RUN);
        // R20, R23: active until archived
        assertTrue(has(staff.getAllSessions(teacherId)[0], other));
        staff.archive(other);
        LearningSessionData[][] mine = staff.getAllSessions(teacherId);
        assertFalse(has(mine[0], other));
        assertTrue(has(mine[1], other));
        // R29: a monitor URL registered for a task instance is listed with the session's (R27)
        ToolUrl url = new ToolUrl();
        url.setTaskInstanceId(new Long(staff.getMonitorTasks(other)[0].getTaskInstanceId().longValue()));
        url.setToolType("noticeboard");
        url.setUrlTitle("Renamed " + RUN);
        url.setUrl("tool/nb/nb.do?method=getMonitorNoticeBoard");
        staff.updateStaffUrl(url);
        assertTrue(Arrays.toString(staff.getMonitorTasks(other)).contains("Renamed " + RUN));
        // R28: the journal review link names the session
        assertTrue(staff.getJournalReviewTask(other).contains("method=getLearners&sequenceId=" + other));
        // R24: a session not yet started is removed (a started one is held by its task instances'
        // and learners' rows, and the bean only logs that)
        long draft = staff.createLearningSession(TEACHER, designId, classId, "Draft " + RUN, "", "normal");
        assertTrue(has(staff.getAllSessions(teacherId)[0], draft));
        staff.removeLearningSession(draft);
        assertFalse(has(staff.getAllSessions(teacherId)[0], draft));
    }

    @Test
    public void previewStepsThroughTheDesign() throws Exception {
        Browser author = learner(TEACHER);
        String select = author.get("author/preview.do?method=select&ldid=" + designId);
        assertTrue(select, select.contains("preview-select") && select.contains("Design " + RUN));
        String task = author.get("author/preview.do?method=getTask&sessionId=0&nextTaskId=0");
        assertTrue(task, task.contains("getTask") && task.contains("Start"));
        assertTrue(author.get("author/preview.do?method=goToTool&tool=noticeboard").contains("Preview of the tool noticeboard"));
        assertTrue(author.get("author/preview.do?method=remove").contains("remove"));
    }
}
