package com.renletia.ld.controller;

import static com.renletia.ld.tool.ToolRun.activity;
import static com.renletia.ld.tool.ToolRun.field;
import static com.renletia.ld.tool.ToolRun.find;
import static com.renletia.ld.tool.ToolRun.item;
import static com.renletia.ld.tool.ToolRun.list;
import static com.renletia.ld.tool.ToolRun.param;
import static com.renletia.ld.tool.ToolRun.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renletia.ld.Browser;
import com.renletia.ld.controller.dto.LearnerData;
import com.renletia.ld.controller.dto.LearningSessionData;
import com.renletia.ld.service.interfaces.ControllerService;
import com.renletia.ld.service.interfaces.ControllerServiceHome;
import com.renletia.ld.service.interfaces.StaffService;
import com.renletia.ld.tool.ToolRun;

import java.util.Arrays;
import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The learning-design runtime, from a design saved through the authoring servlet: staff create and
 * start a learning session for a class through the StaffService remote interface (the staff
 * monitor client's way in), learners run it through the learner, optional, sync and tool actions.
 * Design: notice board, then an optional block of two notice boards, a sync point, a notice board.
 */
public class RuntimeIT {

    private static final String RUN = Long.toString(System.currentTimeMillis(), 36);

    private static ToolRun run;
    private static String outsider;

    private static StaffService staff;
    private static ControllerService controller;
    private static int designId;
    private static long sessionId;

    @BeforeClass
    public static void setUp() throws Exception {
        run = new ToolRun(2);
        outsider = run.outsider();
        staff = run.staff;
        controller = ((ControllerServiceHome) ToolRun.lookup(ControllerServiceHome.JNDI_NAME)).create();
        // the design, saved as the authoring client does (A8): its sid comes back in the status message
        designId = run.save(item("objectType", "LearningDesign", "title", "Design " + RUN,
                "description", "runtime", "readAccess", 0, "firstActivityId", 1,
                "activities", list(board(1, "Start"), board(5, "Last")),
                "optionalActivities", list(item("id", 2, "title", "Pick one",
                        "description", "", "minNumberComplete", 1, "activities",
                        list(board(3, "Option A"), board(4, "Option B")))),
                "transitions", list(
                        item("id", 6, "title", "on", "description", "", "fromTaskActivityId", 1, "toTaskActivityId", 2),
                        item("id", 7, "title", "Wait for the class", "description", "", "completion", "synchronize",
                                "fromTaskActivityId", 2, "toTaskActivityId", 5))));
        sessionId = session("Session " + RUN);
    }

    /** An activity of one notice board task; the task and its content take ids from the activity's. */
    private static Hashtable<String, Object> board(int id, String title) {
        return activity(id, task(id * 10, "noticeboard", title, "Welcome to " + title));
    }

    /** R21, R22: a learning session of the design for the class, started. */
    private static long session(String title) throws Exception {
        return run.start(designId, title);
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

    @Test
    public void learnerRunsTheDesignAndStaffReleaseTheSyncPoint() throws Exception {
        Browser learner = run.browser(run.learners[0]);
        // R1: the started session is listed for the class
        String list = learner.get("controller/learner.do?method=getLearningSessions&classId=" + run.classId);
        assertTrue(list, list.contains("Session " + RUN));
        // R2: join; R3: resume sends the learner to the first task, the notice board
        assertTrue(learner.get("controller/learner.do?method=startSequence&LearningSessionID=" + sessionId).contains("startsequence"));
        run.browser(run.learners[1]).get("controller/learner.do?method=startSequence&LearningSessionID=" + sessionId);
        String board = learner.get("controller/learner.do?method=resumeSequence&LearningSessionID=" + sessionId);
        assertTrue(learner.url, learner.url.contains("tool/nb/nb.do?method=getSection&sessionId="));
        assertTrue(board, board.contains("Welcome to Start"));
        String startTask = param(learner.url, "sessionId");
        // the notice board's finish moves the learner on to the optional block (R9)
        String options = finishBoard(learner, board);
        assertTrue(options, options.contains("Option A") && options.contains("Option B"));
        // R10: pick Option A, a notice board; finish it; back at the options
        // (the block lists its activities in no fixed order)
        board = learner.get("controller/optional/" + find(options, "\"(optional\\.do\\?method=chooseActivity[^\"]*)\">Option A<").replace("&amp;", "&"));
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
        Browser teacher = run.browser(run.teacher);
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
        String reply = run.browser(outsider).get("controller/learner.do?method=startSequence&LearningSessionID=" + sessionId);
        assertTrue(reply, reply.contains("<number>15</number>") && reply.contains("not a member"));
    }

    @Test
    public void unavailableSessionIsNotListed() throws Exception {
        long closed = session("Closed " + RUN);
        staff.setLearningSessionAvailability(closed, false);
        String list = run.browser(run.learners[0]).get("controller/learner.do?method=getLearningSessions&classId=" + run.classId);
        assertFalse(list, list.contains("Closed " + RUN));
    }

    @Test
    public void staffManageTheirSessions() throws Exception {
        long other = session("Other " + RUN);
        // R20, R23: active until archived
        assertTrue(has(staff.getAllSessions(run.teacherId)[0], other));
        staff.archive(other);
        LearningSessionData[][] mine = staff.getAllSessions(run.teacherId);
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
        long draft = staff.createLearningSession(run.teacher, designId, run.classId, "Draft " + RUN, "", "normal");
        assertTrue(has(staff.getAllSessions(run.teacherId)[0], draft));
        staff.removeLearningSession(draft);
        assertFalse(has(staff.getAllSessions(run.teacherId)[0], draft));
    }

    @Test
    public void previewStepsThroughTheDesign() throws Exception {
        Browser author = run.browser(run.teacher);
        String select = author.get("author/preview.do?method=select&ldid=" + designId);
        assertTrue(select, select.contains("preview-select") && select.contains("Design " + RUN));
        String task = author.get("author/preview.do?method=getTask&sessionId=0&nextTaskId=0");
        assertTrue(task, task.contains("getTask") && task.contains("Start"));
        assertTrue(author.get("author/preview.do?method=goToTool&tool=noticeboard").contains("Preview of the tool noticeboard"));
        // on through the optional block's own task (a dummy to the preview) to the last board
        task = author.get("author/preview.do?method=getTask&sessionId=0&nextTaskId=0");
        assertTrue(task, task.contains("<string>getTask</string>") && task.contains("tool=dummy"));
        task = author.get("author/preview.do?method=getTask&sessionId=0&nextTaskId=0");
        assertTrue(task, task.contains("<string>Last</string>"));
        assertTrue(author.get("author/preview.do?method=remove").contains("remove"));
    }
}
