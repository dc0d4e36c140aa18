/*
 * Makes one StaffMonitorNotifier call with the values given at construction on its own thread, so
 * whoever starts it goes on without waiting.
 */
package com.renletia.ld.tool;

import com.renletia.ld.controller.ControllerException;

import org.apache.log4j.Logger;

/**
 * Runs StaffMonitorNotifier.notifyControllerOfURL apart from the caller; a failure is only
 * logged.
 */
public class NotifyStaffUrlThread extends Thread {

    private static Logger log = Logger.getLogger(NotifyStaffUrlThread.class);

    private long taskInstanceId;
    private String title;
    private String toolType;
    private String toolPath;

    public NotifyStaffUrlThread(long taskInstanceId, String title, String toolType, String toolPath) {
        this.taskInstanceId = taskInstanceId;
        this.title = title;
        this.toolType = toolType;
        this.toolPath = toolPath;
    }

    public void run() {
        try {
            // Argument order differs from the constructor: toolType comes before title.
            StaffMonitorNotifier.notifyControllerOfURL(taskInstanceId, toolType, title, toolPath);
        } catch (ControllerException e) {
            // Only ControllerException is caught. It is logged and the thread ends with no retry.
            log.error("staff monitor not notified of task instance " + taskInstanceId, e);
        }
    }
}
