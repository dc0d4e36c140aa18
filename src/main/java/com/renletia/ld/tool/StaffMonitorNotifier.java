package com.renletia.ld.tool;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.ToolUrl;
import com.renletia.ld.service.StaffServiceDelegate;

/**
 * Tells the staff monitor which page of a tool to show for a task instance.
 */
public class StaffMonitorNotifier {

    /**
     * Records the url (may be null) and title under the task instance; the staff service finds
     * the learning session from the task instance.
     */
    public static void notifyControllerOfURL(long taskInstanceId, String toolType, String title, String url)
            throws ControllerException {
        ToolUrl toolUrl = new ToolUrl();
        toolUrl.setTaskInstanceId(new Long(taskInstanceId));
        toolUrl.setToolType(toolType);
        toolUrl.setUrlTitle(title);
        toolUrl.setUrl(url);
        StaffServiceDelegate.updateStaffUrl(toolUrl);
    }
}
