package com.renletia.ld.tool.reportsubmission.web;

import com.renletia.ld.controller.ControllerException;
import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.web.ToolAction;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.tool.StaffMonitorNotifier;
import com.renletia.ld.tool.reportsubmission.interfaces.ReportSubmissionService;
import com.renletia.ld.tool.reportsubmission.interfaces.ReportSubmissionServiceUtil;
import com.renletia.ld.tool.reportsubmission.interfaces.SubmissionInfoData;
import com.renletia.ld.usermanagement.UserRole;
import com.renletia.ld.util.UploadFileUtil;
import com.renletia.ld.util.WebUtil;
import com.renletia.ld.util.exception.SystemException;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * ReportSubmission action
 * Handles the GET, PUT and POST in asymmetric fashion with each having different parameters:
 *
 *     GET renders the JSP screen for upload.
 *      It can get called:
 *          with mode of  'run' or 'resume' means the tool is needed as a Sting 'learning' tool.
 *          with mode of 'view' means the tool is needed as a Sting 'monitoring' (staff member) tool.
 *          with mode of 'checkup' means the tool is needed as a Sting 'checkup' (staff member ) tool. 
 *     PUT means that tool is getting called to handle the form submission (via POST) of the upload screen.
 *     When a file is uploaded the upload screen is redisplayed with messages, both on success and failure;
 *      when the form is submitted without a file the session is completed.
 *
 */
public class ReportSubmissionAction extends ToolAction {

	// Defined in the JSP, these mark the JSP elements in the request object which shoud be used for particular purposes
	public static String JSP_TASK_INSTANCE_ID_TAG = "sessionId";
	public static String JSPINPUT_ERROR_TAG = "error";
    public static String JSPINPUT_WARNING_TAG = "warning";
    public static String JSPINPUT_INFO_TAG = "info";
	public static String JSPINPUT_SUBMITTED_FILELIST_TAG = "submittedfiles";	// list of previously submitted files
	public static String JSPOUTPUT_UPLOADED_FILE_TAG = "file";
	public static String JSPOUTPUT_FILE_DESCRIPTION_TAG = "description";
    public static String JSPINPUT_MAX_FILESIZE_TAG = "maxfilesize";
	public static String JSPOUTPUT_FINISHED = "finished";	// whether to display the 'finished' button
	public static String JSPOUTPUT_UPLOAD = "upload";

	// screen identifiers for struts.
	private static String SCREEN_UPLOAD = "upload";
			
	private static Logger log = Logger.getLogger(ReportSubmissionAction.class);

	/**Dispatch methods without using reflection, based on the 'mode' request parameter.
	 */
	public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)
        						throws IOException, ServletException {
		String mode = WebUtil.readStrParam(req, "mode");

        log.debug("dispatch: mode: " + mode);

        if ("run".equals(mode)) { 	// tool execution - just the same as resume for this one
            return getUploadPage(mapping, form, req, res);
        } else if ("resume".equals(mode)) {
            return getUploadPage(mapping, form, req, res);
        } else if ("view".equals(mode)) {
            return getUploadPage(mapping, form, req, res);
        } else if ("checkup".equals(mode)) {
            return getUploadPage(mapping, form, req, res);
        } else {
            throw new SystemException("unrecognized access mode: '" + mode + "'");
        }
	}

	/**
	 * The session id should always be part of the Request parameter.
	 */
	public ActionForward getUploadPage(ActionMapping mapping, ActionForm form, HttpServletRequest req,
			HttpServletResponse res) throws IOException, ServletException {
		
		try {
			String mode = WebUtil.readStrParam(req, "mode");
			log.debug("getUploadPage: mode: " + mode);
			if ("view".equals(mode)) {
				req.setAttribute("viewOnly", mode);
			} else if ("checkup".equals(mode)) {
				req.setAttribute("viewOnly", mode);
			} 
			
			// retrieve taskInstance
			int taskInstanceId = getTaskInstanceId(req);
			ReportSubmissionService reportSubmissionService = ReportSubmissionServiceUtil.getHome().create();
			reportSubmissionService.getInfoByTaskInstance(taskInstanceId);		// check for uninitialised taskInstance

			long userId = getUserId(req, mode);
			setLearnerPageParameters(req, taskInstanceId, userId, reportSubmissionService);
            // create a transaction token so that we can detect if the form had been submitted twice.
            WebUtil.saveToken(req, "transactionKeyReportSubmission", generateToken(req));

			return mapping.findForward(SCREEN_UPLOAD);
		} catch (CreateException e) {
			throw new SystemException(e.getMessage());
		} catch (NamingException e) {
			throw new SystemException(e.getMessage());
        } catch (Exception e) {
            log.error("General exception thrown", e);
            throw new SystemException(e.getMessage());
        }
	}

    private long getUserId(HttpServletRequest req, String mode) throws ServletException {
        try {
            if ("checkup".equals(mode)) { // get demo userId
                if (!req.isUserInRole(UserRole.STAFF.getName()))
                    throw new SystemException("User not permitted to view another learner's data");
                return WebUtil.readLongParam(req, "userId");
            } else {  // get real user id
				String username = WebUtil.getUsername(req);
				return UserServiceDelegate.findUserId(username);
			}
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }
	
	/* Handles the upload form: stores the uploaded file with its description, or completes the session if no file was sent */
	public ActionForward putFile(ActionMapping mapping, ActionForm form,   HttpServletRequest req,
								  HttpServletResponse res) throws IOException, ServletException {
		// get active login
        try {
            int taskInstanceId = getTaskInstanceId(req);
			String username = null;
			username = WebUtil.getUsername(req);
			long userId = UserServiceDelegate.findUserId(username);
			// retrieve taskInstance
	        ReportSubmissionService reportSubmissionService = ReportSubmissionServiceUtil.getHome().create();
	        SubmissionInfoData submissionInfo = reportSubmissionService.getInfoByTaskInstance(taskInstanceId);

            // read the uploaded items from the request
            FileItem fileToUpload = null;
            String description = null;
			String originalFilename = null;
			String errorMessage = null;
            String tokenTransaction = null;
            String tokenSessionTransaction = (String)req.getSession().getAttribute("transactionKeyReportSubmission");
			List items = null;
			try {
				items = UploadFileUtil.getUploadItems(req, false, submissionInfo.getTempDirName());
		        Iterator iter = items.iterator();
		        while (iter.hasNext()) {
		            FileItem item = (FileItem) iter.next();
                    log.debug("Request item: " + item.toString());
                    if (JSPOUTPUT_FILE_DESCRIPTION_TAG.equals(item.getFieldName())) {
                        description = item.getString();
		            } else if ( (JSPOUTPUT_UPLOADED_FILE_TAG.equals(item.getFieldName())) &&
		            			(item.getName() != null) && (item.getSize() != 0) )  {
		            	originalFilename = item.getName();
		            	fileToUpload = item;
		            } else if ("transactionKeyReportSubmission".equals(item.getFieldName())) {
		                tokenTransaction = item.getString();
		            }
		        }  
			} catch (FileUploadException fue) {
				log.error("Unable to upload file from learner " + username + ", taskInstanceId=" + taskInstanceId + ". Exception occured", fue);
				// cannot process anything - return original page with error message to the user
				errorMessage = "Unable to upload file. Error returned by uploader was:" + fue.getMessage();
				req.setAttribute(JSPINPUT_ERROR_TAG, errorMessage);
				// redisplay learner details, with error message
				reportSubmissionService.getInfoByTaskInstance(taskInstanceId);
				setLearnerPageParameters(req, taskInstanceId, userId, reportSubmissionService);
		        WebUtil.saveToken(req, "transactionKeyReportSubmission", generateToken(req));
				return mapping.findForward(SCREEN_UPLOAD);
				
			}
			if (fileToUpload == null)  {
                if (tokenSessionTransaction != null && tokenTransaction != null) {
                    if ( tokenSessionTransaction.equals(tokenTransaction)) {
                        WebUtil.resetToken(req, "transactionKeyReportSubmission");
                        req.getSession().removeAttribute("transactionDoneReportSubmission");
                        // if no file selected, then move to next page and complete session.
                        DisplayTaskData displayTaskData = reportSubmissionService.completeSession(userId, taskInstanceId);
                        ActionForward action = displayTask(displayTaskData, mapping, form, req, res);
                        req.getSession().setAttribute("transactionDoneReportSubmission", action);
                        return action;
                    } else { // else tokenTransaction != tokenSessionTransaction, so go to default page.
                        return duplicateSubmission(mapping, req, "transactionDoneReportSubmission");
                    }
                } else {
                    return duplicateSubmission(mapping, req, "transactionDoneReportSubmission");
                }

            } else {

				File origFilename = new File(originalFilename);

				Long fileNum = reportSubmissionService.getNextFileNumber(taskInstanceId);
                File newFilename = FilenameUtils.buildNewFilename(submissionInfo.getFinalDirName(), fileNum, username, origFilename.getName());

				// write to the new file name and update the file in the database
                fileToUpload.write(newFilename);
                reportSubmissionService.createReportItem(taskInstanceId, userId, username,
						description, originalFilename, newFilename.getPath(), newFilename.getName());

                // update model of other info for the web page form
                setLearnerPageParameters(req, taskInstanceId, userId, reportSubmissionService);

                notifyReportsToMark(taskInstanceId,  submissionInfo.getTitle(), req.getServerPort());
                WebUtil.saveToken(req, "transactionKeyReportSubmission", generateToken(req));
                return mapping.findForward(SCREEN_UPLOAD);
			}
        } catch (CreateException e) {
            log.error("Error occured: ", e);
            throw new SystemException(e.getMessage());
        } catch (NamingException e) {
            log.error("Error occured: ", e);
			throw new SystemException(e.getMessage());
		} catch (SystemException e) {
			return mapping.findForward("error");
        } catch (Exception e) {
            log.error("Error occured: ", e);
            throw new SystemException(e.getMessage());
        }


	}
	

    /**
     * Setup various parameters for the Upload screen.
     * @param req
     * @param taskInstanceId
     * @param userId
     * @param reportSubmissionService
     */
    public void setLearnerPageParameters(HttpServletRequest req, int taskInstanceId, long userId,
	        ReportSubmissionService reportSubmissionService) throws RemoteException {
		// Fetch the related submission info, then extract its properties.
	    SubmissionInfoData submissionInfo = reportSubmissionService.getInfoByTaskInstance(taskInstanceId);

		if (submissionInfo != null) req.setAttribute(JSPINPUT_INFO_TAG, submissionInfo);
        if (userId >= 0) {
            Map submittedFileList = reportSubmissionService.getUploadedFileInfoByTaskInstanceLearner(taskInstanceId, userId);
            log.debug(JSPINPUT_SUBMITTED_FILELIST_TAG + " being set to " + (submittedFileList != null ? submittedFileList.toString() : "null") );
            if (submittedFileList != null) req.setAttribute(JSPINPUT_SUBMITTED_FILELIST_TAG,submittedFileList);
        }
        req.setAttribute(JSPINPUT_MAX_FILESIZE_TAG, Float.toString(UploadFileUtil.getMaxFileSize()));
    }



    private int getTaskInstanceId(HttpServletRequest req) {
		String taskInstanceIdParam = req.getParameter(JSP_TASK_INSTANCE_ID_TAG);
		int taskInstanceId = -1;
		if ( (taskInstanceIdParam == null)||
			 ("".equals(taskInstanceIdParam))) {
	        log.error("No taskInstanceId in request");
	        dumpReqDetails(req);
	        throw new NullPointerException("no taskInstanceId");
		} else {
			taskInstanceId = Integer.parseInt(taskInstanceIdParam);
		}

		return taskInstanceId;
	}

	private void dumpReqDetails(HttpServletRequest req) {

        Enumeration enumberation = req.getAttributeNames();
        while (enumberation.hasMoreElements()) {
			Object name = enumberation.nextElement();
			log.info("Attribute " + name + "=" + req.getAttribute((String)name));
		}
        enumberation = req.getParameterNames();
        while (enumberation.hasMoreElements()) {
            Object name = enumberation.nextElement();
			log.info("Parameter" + name + "=" + req.getParameter((String)name));
		}
	}

	private void notifyReportsToMark(long taskInstanceId, String title, int portNo) {
		try {
            String toolpath = "tool/reportmarking/reportmarking.do?method=getStudentList&sessionId=" + taskInstanceId;
			StaffMonitorNotifier.notifyControllerOfURL(taskInstanceId, "reportmarking", title, toolpath);
		} catch (ControllerException e) {
            throw new EJBException(e);
		}
	}

}
