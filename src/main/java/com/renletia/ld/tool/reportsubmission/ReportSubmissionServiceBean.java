/*
 * Creates, reads and removes the submission information and uploaded reports of a report
 * submission task instance, and moves a learner on once they finish. createSession,
 * getInfoByTaskInstance, getNextFileNumber and completeSession locate the instance's
 * SubmissionInfo through findInfo. createSession skips when one is found, the two getters return
 * null without one, and completeSession refuses to go on. createSession and deleteSession mark the
 * transaction for rollback before rethrowing. The other methods wrap naming and create failures in
 * EJBException, and the lookups answer a finder failure with null.
 */
package com.renletia.ld.tool.reportsubmission;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.TOOLDATA_TAGS;
import com.renletia.ld.content.Content;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dao.TaskInstanceNotFoundException;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.service.ConfigurationKeys;
import com.renletia.ld.service.ConfigurationServiceDelegate;
import com.renletia.ld.service.ContentServiceDelegate;
import com.renletia.ld.service.LearnerServiceDelegate;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.reportsubmission.interfaces.LearnerReportLocal;
import com.renletia.ld.tool.reportsubmission.interfaces.LearnerReportUtil;
import com.renletia.ld.tool.reportsubmission.interfaces.ReportReviewLocal;
import com.renletia.ld.tool.reportsubmission.interfaces.SubmissionInfoData;
import com.renletia.ld.tool.reportsubmission.interfaces.SubmissionInfoLocal;
import com.renletia.ld.tool.reportsubmission.interfaces.SubmissionInfoUtil;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.EJBUtil;
import com.renletia.ld.util.exception.SystemException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Session bean of the report submission tool. Each task instance gets one SubmissionInfo holding
 * the task text and the directories uploads go to; each uploaded file becomes a LearnerReport.
 */
public class ReportSubmissionServiceBean extends BaseSessionBean
{
    private static Logger log = Logger.getLogger(ReportSubmissionServiceBean.class);

    /**
     * Creates the submission information of the task instance from the input content, or from
     * the task's own title and description when there is none, and creates its directories.
     */
    public void createSession(AbstractTaskVO task, TaskInstanceData taskInstance, GroupData group,
                              String outputContentDestination, Long inputContentId, Long outputContentId)
            throws ToolException, SystemException
    {
        try
        {
            Content content = null;
            if (inputContentId != null)
            {
                content = ContentServiceDelegate.getContent(inputContentId.longValue());
            }
            createSession(task, taskInstance, outputContentId, content);
        }
        catch (ControllerException e)
        {
            // A ControllerException becomes a ToolException. Marking rollback first means a
            // SubmissionInfo created before the failure is not committed.
            getSessionContext().setRollbackOnly();
            throw new ToolException(e);
        }
        catch (Exception e)
        {
            // Any other failure, including naming, finder and create errors from the private
            // createSession, becomes a SystemException after the same rollback mark.
            getSessionContext().setRollbackOnly();
            throw new SystemException(e);
        }
    }

    private void createSession(AbstractTaskVO task, TaskInstanceData instance, Long outputContentId,
                               Content content) throws NamingException, FinderException, CreateException
    {
        // Returning early makes a repeated createSession for the same task instance harmless: the
        // first call's title, content id and directories stay as they were.
        SubmissionInfoLocal info = findInfo((int) instance.getSid());
        if (info != null)
        {
            log.warn("Submission information for task instance " + instance.toString()
                     + " already exists. Not creating it again.");
            return;
        }
        // The bean is created before its fields are set, all within the caller's transaction, so
        // an exception further down is undone by the rollback in the public createSession.
        info = SubmissionInfoUtil.getLocalHome().create();
        info.setTaskInstanceId(instance.getSid());
        if (content != null)
        {
            // Input content also supplies the body. The task branch below sets no body at all.
            info.setTitle(content.getTitle());
            info.setDescription(content.getDescription());
            info.setBody(content.getBody());
        }
        else
        {
            info.setTitle(task.getTitle());
            info.setDescription(task.getDescription());
        }
        info.setOutputContentId(outputContentId);

        // <home>/reportsubmission/<task instance id>/temp and .../final
        String home = ConfigurationServiceDelegate.get(ConfigurationKeys.LAMS_HOME);
        // Without a configured home, the paths resolve against the server process's working
        // directory. getAbsolutePath below fixes them to that directory at creation time.
        if (home == null)
        {
            log.error("home directory not configured, using the working directory");
            home = ".";
        }
        File taskDir = new File(home, TOOLDATA_TAGS.TYPE_RPT_SUBMIT + File.separator + instance.getSid());
        File tempDir = new File(taskDir, "temp");
        File finalDir = new File(taskDir, "final");
        // mkdirs also creates any missing parents, the task instance directory included, and
        // leaves directories that already exist as they are.
        tempDir.mkdirs();
        finalDir.mkdirs();
        // Absolute paths are stored so that later readers of the info do not depend on the working
        // directory or the configuration at that later time.
        info.setTempDirName(tempDir.getAbsolutePath());
        info.setFinalDirName(finalDir.getAbsolutePath());
    }

    /**
     * Returns null when the task instance has no submission information.
     */
    public SubmissionInfoData getInfoByTaskInstance(int taskInstanceId)
    {
        try
        {
            SubmissionInfoLocal info = findInfo(taskInstanceId);
            return info != null ? info.getData() : null;
        }
        catch (FinderException e)
        {
            // A finder failure gives the same null as a missing info, so a caller cannot tell the
            // two apart.
            return null;
        }
        catch (NamingException e)
        {
            // Naming failures are wrapped in the unchecked EJBException, which the container
            // treats as a system exception.
            throw new EJBException(e);
        }
    }

    /**
     * Each call uses up a number of the task instance's file sequence.
     */
    public Long getNextFileNumber(int taskInstanceId)
    {
        try
        {
            SubmissionInfoLocal info = findInfo(taskInstanceId);
            // Null rather than a number when the task instance has no submission information, so
            // callers must check before using it.
            return info != null ? new Long(info.getFileSequenceNumber()) : null;
        }
        catch (FinderException e)
        {
            return null;
        }
        catch (NamingException e)
        {
            throw new EJBException(e);
        }
    }

    /**
     * Records a file the learner has uploaded to filePath.
     */
    public void createReportItem(int taskInstanceId, long userId, String username, String description,
                                 String originalFilename, String filePath, String fileNameNoPath)
    {
        try
        {
            LearnerReportLocal report = LearnerReportUtil.getLocalHome().create();
            report.setTaskInstanceId(taskInstanceId);
            report.setSubmitterUserId(new Long(userId));
            // filename keeps the full stored path, filenameNoPath only the stored name, and
            // originalFilename the name the learner uploaded under.
            report.setFilename(filePath);
            report.setFilenameNoPath(fileNameNoPath);
            report.setOriginalFilename(originalFilename);
            report.setFileDescription(description);
            // The submission time is the server's clock at the moment the record is made, not the
            // time of the upload itself.
            report.setDateSubmitted(new Date());
            // username is only logged; the report itself identifies the submitter by user id.
            log.debug("Report " + originalFilename + " of " + username + " stored as " + filePath);
        }
        catch (CreateException e)
        {
            throw new EJBException(e);
        }
        catch (NamingException e)
        {
            throw new EJBException(e);
        }
    }

    /**
     * The learner's reports for the task instance, as LearnerReportData keyed by report sid, so
     * in the order they were submitted. Null if the finder fails.
     */
    public Map getUploadedFileInfoByTaskInstanceLearner(int taskInstanceId, long userId)
    {
        try
        {
            Collection reports = LearnerReportUtil.getLocalHome().findByTaskInstanceIdLearner(taskInstanceId, userId);
            // A TreeMap orders the entries by ascending sid whatever order the finder returns. A
            // learner with no reports gets an empty map, not null.
            Map results = new TreeMap();
            Iterator iter = reports.iterator();
            while (iter.hasNext())
            {
                LearnerReportLocal report = (LearnerReportLocal) iter.next();
                results.put(new Integer(report.getSid()), report.getData());
            }
            return results;
        }
        catch (FinderException e)
        {
            return null;
        }
        catch (NamingException e)
        {
            throw new EJBException(e);
        }
    }

    /**
     * Moves the learner on, once the task instance is known to have submission information.
     */
    public DisplayTaskData completeSession(long userId, int taskInstanceId)
    {
        try
        {
            // EJBException is not among the types caught below, so this one passes out unchanged,
            // and every failure here reaches the caller as an EJBException.
            if (findInfo(taskInstanceId) == null)
            {
                throw new EJBException("no report submission found for task instance " + taskInstanceId);
            }
            // The next task to display comes from the learner service; this bean stores nothing
            // about the completion itself.
            return LearnerServiceDelegate.moveToNextTask(taskInstanceId, userId);
        }
        catch (NamingException e)
        {
            throw new EJBException(e);
        }
        catch (FinderException e)
        {
            throw new EJBException(e);
        }
        catch (TaskInstanceNotFoundException e)
        {
            throw new EJBException(e);
        }
        catch (ControllerException e)
        {
            throw new EJBException(e);
        }
    }

    /**
     * Removes the submission information and the learners' reports with their reviews. The
     * uploaded files stay on disk.
     */
    public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId)
            throws ToolException, SystemException
    {
        try
        {
            // Unlike findInfo, this removes every info the finder returns, so several infos for
            // one task instance are all removed.
            int taskInstanceId = (int) taskInstance.getSid();
            Iterator iter = SubmissionInfoUtil.getLocalHome().findByTaskInstanceId(taskInstanceId).iterator();
            while (iter.hasNext())
            {
                ((SubmissionInfoLocal) iter.next()).remove();
            }
            // Each report's reviews are removed before the report itself.
            iter = LearnerReportUtil.getLocalHome().findByTaskInstanceId(taskInstanceId).iterator();
            while (iter.hasNext())
            {
                LearnerReportLocal report = (LearnerReportLocal) iter.next();
                // copied, since removing a review also takes it out of the relationship
                Iterator reviews = new ArrayList(report.getReviews()).iterator();
                while (reviews.hasNext())
                {
                    ((ReportReviewLocal) reviews.next()).remove();
                }
                report.remove();
            }
        }
        catch (Exception e)
        {
            // The rollback mark undoes every entity removal made so far, so in the database the
            // task instance is cleaned up either fully or not at all.
            getSessionContext().setRollbackOnly();
            throw new SystemException(e);
        }
    }

    /**
     * Narrows the finder's collection to one info with EJBUtil.findSingle. Callers treat a null
     * result as no submission information.
     */
    private SubmissionInfoLocal findInfo(int taskInstanceId) throws NamingException, FinderException
    {
        Collection infos = SubmissionInfoUtil.getLocalHome().findByTaskInstanceId(taskInstanceId);
        return (SubmissionInfoLocal) EJBUtil.findSingle(infos);
    }
}
