package com.renletia.ld.tool.reportsubmission.interfaces;

import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.tool.ToolEJBRemote;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * Remote interface of the report submission tool. createSession and deleteSession come from the
 * tool contract.
 */
public interface ReportSubmissionService extends ToolEJBRemote
{
    /**
     * Returns null when the task instance has no submission information.
     */
    public SubmissionInfoData getInfoByTaskInstance(int taskInstanceId) throws RemoteException;

    /**
     * Uses up the number it returns. Null when the task instance has no submission information.
     */
    public Long getNextFileNumber(int taskInstanceId) throws RemoteException;

    public void createReportItem(int taskInstanceId, long userId, String username, String description,
            String originalFilename, String filePath, String fileNameNoPath) throws RemoteException;

    /**
     * The learner's reports for the task instance, as LearnerReportData keyed by report sid.
     */
    public Map getUploadedFileInfoByTaskInstanceLearner(int taskInstanceId, long userId)
            throws RemoteException;

    public DisplayTaskData completeSession(long userId, int taskInstanceId) throws RemoteException;
}
