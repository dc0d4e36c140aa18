package com.renletia.ld.tool.survey;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.content.Content;
import com.renletia.ld.content.SurveyContent;
import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.service.ContentServiceDelegate;
import com.renletia.ld.tool.StaffMonitorNotifier;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.exception.DataAccessException;
import com.renletia.ld.util.exception.SystemException;

import org.apache.log4j.Logger;

/**
 * Survey tool session bean. This bean is the entry point to the tool.
 * Web actions that need the survey service obtain an instance of the interface
 * <code>ISurveyService</code> through <code>SurveyManager</code>.
 */
public class SurveyServiceBean extends BaseSessionBean 
{
	/**
	 * This field is never assigned here. createSession builds its own SurveyDAO.
	 */
	private SurveyDAO surveyDAO;
	
	private static Logger log = Logger.getLogger(SurveyServiceBean.class);
	
	/**
	 * Loads the input content when an id is given, builds the survey for the task instance, then
	 * registers the monitoring report URL.
	 */
	public void createSession(
		AbstractTaskVO task, 
		TaskInstanceData taskInstance,
		GroupData group,
		String outputContentDestination,
		Long inputContentId,
		Long outputContentId)
		throws ToolException,SystemException
	{
		try
		{
			log.debug("createSession: task_instance : " + taskInstance);
			log.debug("task_definition: " + task);
			log.debug("contentId: " + inputContentId);
			log.debug("group: " + group);
			Content content = null;
			if (inputContentId != null)
			{
				content = ContentServiceDelegate.getContent(inputContentId);
				log.debug("content: " + content);
			}
			SurveyDAO surveyDao = new SurveyDAO();
			// The cast requires the input content to be a SurveyContent. Any other type throws
			// ClassCastException.
			surveyDao.buildSurveyFromContent(taskInstance,(SurveyContent) content);

			// for reporting purposes.
			notifyReportingActivated(taskInstance.getSid(), taskInstance.getTitle() 
				+ " Reporting");

		}
		catch (ControllerException e)
		{
			// The container transaction is marked for rollback before the wrapped exception is
			// rethrown.
			this.getSessionContext().setRollbackOnly();
			throw new ToolException(e);
		}
		catch(DataAccessException e)
		{
			this.getSessionContext().setRollbackOnly();
			throw new SystemException(e);
		}
		
	}
	
	/**
	 * This is a hook to perform a cleanup when a session needs to be removed.
	 * In the survey tool case no cleanup is done here.
	 */
	public void deleteSession(
		TaskInstance taskInstance,
		Long inputContentId,
		Long outputContentId) 
		throws ToolException, SystemException 
	{
		
	}
	
	/**
	 * Makes the back-end controller aware of a location for reporting purposes.
	 * @throws SystemException
	 */
	private void notifyReportingActivated(long taskInstanceId, String title) 
		throws SystemException
	{
		try
		{
			// For example, task instance 42 gives
			// "/tool/survey/report.do?method=loadMonitorReport&sessionId=42&mode=checkup".
			String toolpath = "/tool/survey/report.do?method=loadMonitorReport"+
			"&sessionId=" +
			taskInstanceId+
			"&mode=checkup";
			StaffMonitorNotifier.notifyControllerOfURL(taskInstanceId, 
				"Survey", 
				title,
				toolpath
				);
		}
		catch (ControllerException e)
		{
			// The controller failure reaches createSession's caller as a SystemException.
			throw new SystemException(e);
		}
	}
}
