/*
 * Serves the web pages of a URL-content task as a Struts dispatch action. Learners and staff see a
 * list of entries (typed links, uploaded files or resources), add entries, mark them done, finish
 * the task, and open one entry in a two-frame page. Each handler reads request parameters and
 * looks up the user id. It then calls a URLContentService bean created from
 * URLContentServiceUtil's home and removed afterwards, places the results on the request or
 * session, and returns a named forward ("list", "content" or "error"). prepareList is the shared
 * step that fills the list page; most handlers follow it by saving a fresh token under
 * "transactionKeyUrlContent", which a later Finish must echo back. Typed but unsaved form values
 * survive between requests as session attributes written by setUrlSessionEntries and cleared by
 * resetUrlSessionEntries.
 */
package com.renletia.ld.tool.urlcontent.web;

import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.controller.web.ToolAction;
import com.renletia.ld.service.UserServiceDelegate;
import com.renletia.ld.tool.filemanager.FileManagerDelegate;
import com.renletia.ld.tool.filemanager.FileManagerException;
import com.renletia.ld.tool.filemanager.IllegalFileException;
import com.renletia.ld.tool.urlcontent.URLContentException;
import com.renletia.ld.tool.urlcontent.dto.URLContentDTOFactory;
import com.renletia.ld.tool.urlcontent.dto.URLData;
import com.renletia.ld.tool.urlcontent.interfaces.URLContentData;
import com.renletia.ld.tool.urlcontent.interfaces.URLContentService;
import com.renletia.ld.tool.urlcontent.interfaces.URLContentServiceUtil;
import com.renletia.ld.tool.urlcontent.interfaces.URLLearnerData;
import com.renletia.ld.usermanagement.UserRole;
import com.renletia.ld.util.UploadFileUtil;
import com.renletia.ld.util.WebUtil;
import com.renletia.ld.util.exception.SystemException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Displays the urls launched for this task with the ability to create new url
 * entries and upload a file. An action class action prepareList() will be used
 * to prepare the data to pass back to the UI. There are also
 * variables declared below to identify unique Request values passed back to the
 * struts action class.
 */
public class URLContentAction extends ToolAction {
    private static Logger log = Logger.getLogger(URLContentAction.class);

    // no spaces
    public static String ACTION_NAME = "urlcontent";

    /**
     * Relative path of the tool, ending in a slash so getStaffPath and buildUrlA can append the
     * action name straight after it.
     */
    public static String TOOL_PATH = "tool/urlcontent/";

    /**
     * Field names of the four submit buttons. doListSubmission sets one flag for each name present
     * in the multipart request, and processUploadFinish acts only on the first flag set, in the
     * order Finish, Upload, UploadResource, SubmitUrl.
     */
    public static String JSP_SUBMIT_BUTTON_FINISH = "Finish";

    public static String JSP_SUBMIT_BUTTON_URL = "SubmitUrl";

    public static String JSP_SUBMIT_BUTTON_FILE_UPLOAD = "Upload";

    public static String JSP_SUBMIT_BUTTON_RESOURCE_UPLOAD  = "UploadResource";

    /**
     * Field name of the file input; such an item only counts as an upload when it has a file name
     * and a non-zero size.
     */
    public static String JSP_SUBMIT_FILE = "file";

    /**
     * The URL, title and instruction field names serve twice: as multipart field names read in
     * doListSubmission, and as session attribute keys that carry unsaved input back to the page.
     */
    public static String JSP_SUBMIT_NEWURL = "newUrl";
    
    public static String JSP_SUBMIT_NEWTITLE_URL = "newTitleUrl";
    
    public static String JSP_SUBMIT_NEWTITLE_FILE = "newTitleFile";
    
    public static String JSP_SUBMIT_NEWINSTRUCTION_URL = "newInstructionUrl";

    public static String JSP_SUBMIT_NEWINSTRUCTION_FILE = "newInstructionFile";

    /**
     * Target directory for a resource upload; processUploadFinish copies it back onto the request
     * before uploading.
     */
    public static String JSP_SUBMIT_DIRECTORY_NAME = "directoryName";

    /**
     * Request attribute holding UploadFileUtil's maximum file size as text, set by prepareList.
     */
    public static String JSP_MAX_FILESIZE_TAG = "maxfilesize";

    /**
     * Holds the same string as JSPINPUT_ERROR_TAG. Handlers put an exception message here before
     * forwarding to "error", while prepareList and prepareContent use the other constant for page
     * messages.
     */
    public static String JSP_ERROR_TAG = "error";

    /**
     * The parameter is named "sessionId" but carries the task instance id, which is read as an
     * int. prepareList also copies the raw string into the session.
     */
    public static String JSP_TASK_INSTANCE_ID_TAG = "sessionId";

    /**
     * Id of one entry in the task, read by setContentDone, getFrameset and prepareContent.
     */
    public static String JSP_URL_ID_TAG = "urlId";

    /**
     * Mode values that change behaviour here are "run" and "resume" (progress bar in getList) and
     * "checkup" (staff reading another learner's data).
     */
    public static String JSP_MODE_TAG = "mode";

    /**
     * Learner id parameter, used only in checkup mode and only for callers in the STAFF role;
     * buildParams adds it to the navigation URL in that mode.
     */
    public static String JSP_LEARNER_USER_ID_TAG = "userId";

    public static String JSPINPUT_INFO_TAG = "info";

    public static String JSPINPUT_ERROR_TAG = "error";

    /**
     * Set to "true" only by getList after a successful access check in run or resume mode; every
     * other handler that sets it uses "false".
     */
    public static String JSPINPUT_UPDATE_PROGRESS_BAR_TAG = "updateProgressBar";

    /**
     * Actor parameter and its two values. isStaff treats only "staff" as staff; prepareList stores
     * the chosen value in the session.
     */
    public static String JSPINPUT_ACTOR_TAG = "actor";

    public static String JSPINPUT_ACTOR_LEARNER_TAG = "learner";

    public static String JSPINPUT_ACTOR_STAFF_TAG = "staff";

    /**
     * Request attribute for the SortedSet of entries returned by getURLSet, or an empty TreeSet
     * when that lookup fails.
     */
    public static String JSPINPUT_URLSET_TAG = "urlSet";

    public static String JSP_POPUP_TAG = "popup";

    public static String JSPINPUT_URLDATA_TAG = "urlData";

    /**
     * Optional parameter with the previously shown instruction number; prepareContent asks the
     * service for the one after it.
     */
    public static String JSPINPUT_INSTRUCTION_NO_TAG = "instructionNo";

    /**
     * Set to the string "true" or "false" depending on whether the entry set or the single entry
     * was found.
     */
    public static String JSP_RESOURCE_PRESENT_TAG = "resourcePresent";

    /**
     * Request attribute read by getFrameset as a String and parsed with Boolean.valueOf. When it
     * is absent the default is true, so lookup failures are reported.
     */
    public static String JSP_MANAGE_URL_DATA_TAG = "manageUrlData";

    /**
     * Fallback mode, used when neither the argument, the request parameter nor the request
     * attribute supplies one.
     */
    protected static String defaultAccessMode = "run";

    /**
     * Charset given to URLEncoder when buildFramesetPath embeds the two frame URLs.
     */
    protected static String URL_ENCODING = "UTF-8";

    public static final String URI_DIRECTORY = "urldirectory";

    /**
     * Session key for the staff flag, stored as "true" or "false" by prepareList; it holds the
     * same text as JSPINPUT_ACTOR_STAFF_TAG.
     */
    public static final String JSP_STAFF_TAG = "staff";

    /**
     * Builds the context-relative link to the staff list; for example, task 42 gives
     * "tool/urlcontent/urlcontent.do?method=getStaffList&sessionId=42".
     */
    public static String getStaffPath(long taskInstanceId)
    {
        return TOOL_PATH + "urlcontent.do?method=getStaffList&sessionId=" + taskInstanceId;
    }

    /**
     * Resolves the mode with this precedence: the argument, then the request parameter, then the
     * request attribute, then "run". For example, a null argument with no parameter and an
     * attribute of "checkup" gives "checkup". The result is never null.
     */
    protected String getMode(String inputMode, HttpServletRequest req) {
        String objMode  = req.getParameter(JSP_MODE_TAG);
        if (objMode == null)
            objMode = (String) req.getAttribute(JSP_MODE_TAG);
        String mode = (inputMode != null) ? inputMode : objMode;
        if (mode == null)
            mode = defaultAccessMode;
        log.debug("--> getMode : inputMode(" + inputMode + ") mode("
                + mode + ")");
        return mode;
    }

    /**
     * In checkup mode a staff member views another learner, so the id comes from the userId
     * parameter and callers without the STAFF role are refused. In other modes the id is looked up
     * from the logged-in username. Any failure, including that refusal, is rethrown wrapped in a
     * new SystemException.
     */
    protected long getUserId(HttpServletRequest req, String mode)
            throws ServletException {
        try {
            // for checkup mode, the userId is explicitly passed
            if ("checkup".equals(mode)) {
                if (!req.isUserInRole(UserRole.STAFF.getName()))
                    throw new SystemException("User not permitted to view another learner's data");
                return WebUtil.readLongParam(req, JSP_LEARNER_USER_ID_TAG);
            } else {
                return UserServiceDelegate.findUserId(WebUtil.getUsername(req));
            }
        } catch (Exception e) {
            // need to wrap this since we're not allowed to throw an Exception
            throw new SystemException(e);
        }

    }

    /**
     * getToolPath and getActionName are passed by the getFrameset action into the frameset
     * builder, so an override changes where the navigation frame points.
     */
    public String getToolPath() {
        return TOOL_PATH;
    }

    public String getActionName() {
        return ACTION_NAME;
    }

    // by default, the display page is used after the file/url is uploaded
    protected ActionForward findFowardAfterUpload(ActionMapping mapping,
            HttpServletRequest req) {
        return mapping.findForward(getListFowardAction());
    }

    public String getListFowardAction() {
        return "list";
    }

    public String getContentFowardAction() {
        return "content";
    }

    /**
     * Passed as the last argument of submitURL for uploaded files and resources, whereas
     * processURL passes false for typed links.
     */
    public boolean getDefaultIsFileUrl() {
        return true;
    }

    /**
     * Staff view depends only on the actor request parameter being "staff", not on the container
     * role. getUserId and getList test the STAFF role separately.
     */
    protected boolean isStaff(HttpServletRequest req) throws ServletException {
        return JSPINPUT_ACTOR_STAFF_TAG.equals(req.getParameter(JSPINPUT_ACTOR_TAG));
    }

    /**
     * Simply gets the learner, no concept of staff view
     */
    public ActionForward getList(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res)
            throws IOException, ServletException {

        // The list is filled before the access check, so its request attributes are already set
        // even when the error forward is chosen below.
        this.prepareList(req, false, null, null);
        // store the transactionKey
        WebUtil.saveToken(req, "transactionKeyUrlContent", generateToken(req));

        // No explicit mode is given here, so the request parameter or attribute decides, and "run"
        // applies when both are absent.
        String mode = getMode(null, req);
        // only update the progress bar in run or resume mode, after checking the
        // user may access the task
        if (!mode.equals("run") && !mode.equals("resume")) {
            req.setAttribute(JSPINPUT_UPDATE_PROGRESS_BAR_TAG, "false");
        } else {
            URLLearnerData learner = null;
            try {
                // A lookup that throws is treated as a denial, the same as a missing learner
                // record.
                learner = getURLLearner( req);
            } catch (Exception e) {
                log
                        .error("Request to access content occured but user "
                                + WebUtil.getUsername(req)
                                + " not entitled to share the resource");
                req.setAttribute(JSP_ERROR_TAG, "You do not have access to this information");
                return mapping.findForward("error");
            }
            // Holders of the STAFF role may view the list without a learner record; everyone else
            // needs one.
            if (!req.isUserInRole(UserRole.STAFF.getName()) && learner == null)
            {
                log
                        .error("Request to access content occured but user "
                                + WebUtil.getUsername(req)
                                + " not entitled to share the resource");
                req.setAttribute(JSP_ERROR_TAG, "You do not have access to this information");
                return mapping.findForward("error");
            }
            req.setAttribute(JSPINPUT_UPDATE_PROGRESS_BAR_TAG, "true");
        }

        return mapping.findForward(getListFowardAction());
    }

    /**
     * Staff view of the list; getList (above) handles the learner view
     */
    public ActionForward getStaffList(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res)
            throws IOException, ServletException {

        // Same preparation with staff set to true, so the session actor becomes "staff". No
        // learner access check or progress-bar update happens on this path.
        this.prepareList(req, true, null, null);
        // store the transactionKey
        WebUtil.saveToken(req, "transactionKeyUrlContent", generateToken(req));
        return mapping.findForward(getListFowardAction());
    }

    /**
     * Shared by every handler that shows the list page. It requires an existing HTTP session and
     * records in it the task id, staff flag, mode, actor and, in checkup mode, the learner id. It
     * places the general info, the sorted entry set, the resource-present flag, the error text and
     * the maximum file size on the request. Every exception is logged and rethrown as a
     * SystemException carrying only its message.
     */
    protected void prepareList(HttpServletRequest req, boolean staff, String inputMode,
            String inputError) throws ServletException {

        try {
            // The raw string is kept for the session and stays null when the parameter is absent;
            // the numeric task id is read separately below.
            String taskSessionId = null;
            if (req.getParameter(JSP_TASK_INSTANCE_ID_TAG) != null)
                taskSessionId = req.getParameter(JSP_TASK_INSTANCE_ID_TAG);

            // getSession(false) does not create a session, so a request without one fails here
            // instead of starting an empty session.
            HttpSession session = req.getSession(false);
            if (session == null) {
                log.debug("HttpSession does not exist");
                throw new SystemException("HttpSession does not exist");
            }

            session.setAttribute(JSP_TASK_INSTANCE_ID_TAG, taskSessionId);
            if (staff)
                session.setAttribute(JSP_STAFF_TAG, "true");
            else
                session.setAttribute(JSP_STAFF_TAG, "false");

            int taskInstanceId = WebUtil.readIntParam(req,
                    JSP_TASK_INSTANCE_ID_TAG);
            log.debug("prepareList taskInstanceId: " + taskInstanceId);

            String mode = getMode(inputMode, req);
            // The user id depends on the mode: in checkup mode it is the learner named in the
            // request; otherwise it is the logged-in user.
            long userId = getUserId(req, mode);

            String exceptionError = null;
            URLContentData contentData = null;
            URLContentService service = URLContentServiceUtil.getHome()
                    .create();
            SortedSet urlSet = null;
            // A URLContentException becomes a message so the page still renders. If getGeneralInfo
            // throws, getURLSet is never called and urlSet stays null.
            try {
                contentData = service.getGeneralInfo(taskInstanceId, userId);
                urlSet = service.getURLSet(taskInstanceId, userId);
            } catch (URLContentException e) {
                exceptionError = "Unable to create URL list due to error: "
                        + e.getMessage();
            }
            
            log.debug("Info is " + contentData);
            log.debug("urlset is " + urlSet);
            log.debug("Mode is " + mode);
            log.debug("Error is " + inputError);

            // When either lookup came back empty, the caller's error is joined to the lookup
            // message with no separator. For example, inputError "Upload failed." with no
            // exception gives "Upload failed.No information for this learner/task found".
            String error = inputError;
            if (contentData == null || urlSet == null) {
                error = (error != null ? error : "")
                        + (exceptionError != null ? exceptionError
                                : "No information for this learner/task found");

                // Placeholders replace missing data so the page always receives non-null info and
                // set objects.
                if (contentData == null)
                    contentData = URLContentDTOFactory.createDummyURLContentData(taskInstanceId);
                if (urlSet == null)
                    urlSet = new TreeSet();
            }
            
            // The flag is computed after any placeholder has been substituted, so a failed lookup
            // shows as "false".
            if (urlSet.size() > 0)
                req.setAttribute(JSP_RESOURCE_PRESENT_TAG, "true");
            else
                req.setAttribute(JSP_RESOURCE_PRESENT_TAG, "false");
            
            req.setAttribute(JSPINPUT_ERROR_TAG, error);
            req.setAttribute(JSPINPUT_INFO_TAG, contentData);
            req.setAttribute(JSPINPUT_URLSET_TAG, urlSet);
            // Mode and, in checkup mode, the learner id go into the session rather than the
            // request, so later requests in the same session can see them.
            session.setAttribute(JSP_MODE_TAG, mode);
            if ("checkup".equals(mode))
                session.setAttribute(JSP_LEARNER_USER_ID_TAG, new Long(userId));

            String actor = staff ? JSPINPUT_ACTOR_STAFF_TAG
                    : JSPINPUT_ACTOR_LEARNER_TAG;
            session.setAttribute(JSPINPUT_ACTOR_TAG, actor);

            // The limit comes from UploadFileUtil and is passed to the page as text, for example
            // "2.0" for a float value of 2.
            float maxFileSize = UploadFileUtil.getMaxFileSize();
            log.debug("Setting " + JSP_MAX_FILESIZE_TAG + " to "
                    + Float.toString(maxFileSize));
            req.setAttribute(JSP_MAX_FILESIZE_TAG, Float.toString(maxFileSize));

            // Releases the bean once all its data has been copied onto the request and session.
            service.remove();

        } catch (CreateException e) {
            log.error("CreateException thrown", e);
            throw new SystemException(e.getMessage());
        } catch (NamingException e) {
            log.error("NamingException thrown", e);
            throw new SystemException(e.getMessage());
        } catch (RemoveException e) {
            log.error("RemoveException thrown", e);
            throw new SystemException(e.getMessage());
        } catch (Exception e) {
            log.error("Exception thrown", e);
            throw new SystemException(e.getMessage());
        }
    }

    /**
     * Marks one entry done for the current learner and then redisplays the list. When the actor
     * parameter says staff, the service call is skipped and nothing is recorded. The user id
     * always comes from the logged-in username, even in checkup mode. A service error becomes the
     * list-page message; any other exception goes to the error forward with its message.
     */
    public ActionForward setContentDone(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) throws IOException,
            ServletException {
        try {
            int taskInstanceId = WebUtil.readIntParam(req, JSP_TASK_INSTANCE_ID_TAG);
            int entryId = WebUtil.readIntParam(req, JSP_URL_ID_TAG);
            boolean staff = isStaff(req);
            log.debug("setContentDone:" + entryId);

            String username = null;
            username = WebUtil.getUsername(req);

            long userId = UserServiceDelegate.findUserId(username);


            URLContentService service = null;
            String error = null;
            if (!staff) {
                service = URLContentServiceUtil.getHome().create();
                try {
                    service.setEntryDone(taskInstanceId, userId, entryId);
                } catch (URLContentException e) {
                    error = "Unable to set URL to completed: " + e.getMessage();
                }
                service.remove();
            }
            // The completion error, if any, is passed through so prepareList shows it above the
            // refreshed list.
            this.prepareList(req, staff, null, error);
            // store the transactionKey
            WebUtil.saveToken(req, "transactionKeyUrlContent", generateToken(req));

            // This overwrites nothing set by prepareList, which does not set the progress-bar
            // attribute.
            req.setAttribute(JSPINPUT_UPDATE_PROGRESS_BAR_TAG, "false");

            return mapping.findForward(getListFowardAction());
        } catch (Exception e) {
            req.setAttribute(JSP_ERROR_TAG, e.getMessage());
            return mapping.findForward("error");
        }
    }

    /**
     * Fills the content page through prepareContent; a SystemException or any other failure is
     * shown on the error page with its message.
     */
    public ActionForward getContent(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) throws IOException,
            ServletException {

        try {
            this.prepareContent(req);
            return mapping.findForward(getContentFowardAction());
        } catch (Exception e) {
            req.setAttribute(JSP_ERROR_TAG, e.getMessage());
            return mapping.findForward("error");
        }
    }

    /**
     * User has launched a new url or uploaded a file.
     */
    public ActionForward doListSubmission(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) throws IOException,
            ServletException {

        try {
            log.debug("doListSubmission");
            int taskInstanceId = WebUtil.readIntParam(req, JSP_TASK_INSTANCE_ID_TAG);
            String mode = getMode(null, req);
            boolean staff = isStaff(req);
            // One flag per submit button; normally only the button that was pressed appears in the
            // form data.
            boolean doComplete = false, doUpload = false, doUrl = false, doUploadResource = false;

            String submittedUrl = null, submittedInstructionURL = null, submittedInstructionFile = null,
            submittedTitleURL = null, submittedTitleFile = null;
            FileItem fileToUpload = null;
            String originalFilename = null;
            String tokenTransaction = null;
            String directoryName = null;

            String error = null;
            List items = null;
            try {
                // Parses the multipart form and scans every item. When a field name repeats, the
                // last value wins because each match overwrites the variable.
                items = UploadFileUtil.getUploadItems(req, false);
                Iterator iter = items.iterator();
                while (iter.hasNext()) {
                    FileItem item = (FileItem) iter.next();
                    log.debug("Request item: " + item.getFieldName());
                    if (JSP_SUBMIT_NEWURL.equals(item.getFieldName())) {
                        submittedUrl = item.getString();
                    } else if (JSP_SUBMIT_NEWINSTRUCTION_URL.equals(item
                            .getFieldName())) {
                        submittedInstructionURL = item.getString();
                    } else if (JSP_SUBMIT_DIRECTORY_NAME.equals(item
                            .getFieldName())) {
                        directoryName = item.getString();
                    } else if (JSP_SUBMIT_NEWINSTRUCTION_FILE.equals(item
                            .getFieldName())) {
                        submittedInstructionFile = item.getString();
                    } else if (JSP_SUBMIT_NEWTITLE_URL.equals(item
                            .getFieldName())) {
                        submittedTitleURL = item.getString();
                    } else if (JSP_SUBMIT_NEWTITLE_FILE.equals(item
                            .getFieldName())) {
                        submittedTitleFile = item.getString();
                    } else if (JSP_SUBMIT_BUTTON_FINISH.equals(item
                            .getFieldName())) {
                        doComplete = true;
                    } else if (JSP_SUBMIT_BUTTON_FILE_UPLOAD.equals(item
                            .getFieldName())) {
                        doUpload = true;
                    } else if (JSP_SUBMIT_BUTTON_URL.equals(item.getFieldName())) {
                        doUrl = true;
                    } else if (JSP_SUBMIT_BUTTON_RESOURCE_UPLOAD.equals(item
                            .getFieldName())) {
                        doUploadResource = true;
                    } else if (JSP_SUBMIT_FILE.equals(item.getFieldName())
                            && item.getName() != null && item.getSize() != 0) {
                        // A file field without a name or with size 0 is ignored, so fileToUpload
                        // stays null and processFile or processResource later reports that no file
                        // was supplied.
                        originalFilename = item.getName();
                        fileToUpload = item;
                    } else if ("transactionKeyUrlContent".equals(item
                            .getFieldName())) {
                        // The hidden token echoed by the form; processUploadFinish compares it
                        // with the session token only for Finish.
                        tokenTransaction = item.getString();
                    }
                }
            } catch (FileUploadException fue) {
                log
                                .error(
                                        "Unable to upload file taskInstanceId="
                                                + taskInstanceId
                                                + ". Exception occured",
                                        fue);
                // A parse failure means none of the values above can be relied on; the message is
                // handed to the list page below.
                error = "Unable to upload file. Error returned by uploader was:"
                        + fue.getMessage();
            }
            // Set before either branch, so both the error path and processUploadFinish return with
            // the progress bar not updated.
            req.setAttribute(JSPINPUT_UPDATE_PROGRESS_BAR_TAG, "false");
            // On a parse failure no action is attempted; the list is shown again with the error
            // and a fresh token.
            if (error != null) {
                this.prepareList(req, staff, mode, error);
                // store the transactionKey
                WebUtil.saveToken(req, "transactionKeyUrlContent", generateToken(req));
                return mapping.findForward(getListFowardAction());
            }
            // Hands every parsed value and flag to processUploadFinish, which also serves as the
            // entry point for the remaining work.
            return processUploadFinish(mapping, req, taskInstanceId, staff,
                    mode, doComplete, doUpload, doUrl, doUploadResource,
                    submittedUrl, submittedInstructionURL, submittedTitleURL,
                    submittedInstructionFile, submittedTitleFile, fileToUpload, originalFilename, 
                    directoryName, tokenTransaction);
        } catch (Exception e) {
            log.debug("Error occured", e);
            req.setAttribute(JSP_ERROR_TAG, e.getMessage());
            return mapping.findForward("error");
        }
    }

    /**
     * Carries out the one action chosen by the button flags, tested in the order Finish, Upload,
     * UploadResource, URL. With no flag set it only saves the typed values in the session. A
     * successful Finish returns the task's display forward directly. Every other path rebuilds the
     * list with any error and saves a new token. The error variable holds either a String message
     * or, after Finish, a DisplayTaskData.
     */
    public ActionForward processUploadFinish(ActionMapping mapping,
            HttpServletRequest req, int taskInstanceId, boolean staff,
            String mode, boolean doComplete, boolean doUpload, boolean doUrl,
            boolean doUploadResource, String submittedUrl, String submittedInstructionUrl, String submittedTitleUrl, String submittedInstructionFile, String submittedTitleFile,
            FileItem fileToUpload, String originalFilename, String directoryName, String tokenTransaction) {

        try {
            // Token saved in the session by the last page this action rendered.
            String tokenSessionTransaction = WebUtil.retrieveToken(req, "transactionKeyUrlContent");
            
            
            Object error = null;
            
            String username = WebUtil.getUsername(req);
            long userId = UserServiceDelegate.findUserId(username);
            String cleanUrl = StringUtils.trimToEmpty(submittedUrl);
            
            if (doComplete) {
                log.debug("tokenSessionTransaction : " + tokenSessionTransaction);
                log.debug("tokenTransaction        : " + tokenTransaction);
                
                // Finish needs both tokens and needs them to match. A missing or different token
                // sends the request to duplicateSubmission with the key under which a successful
                // Finish stores its forward.
                if(tokenSessionTransaction == null || tokenTransaction ==null)
                    return duplicateSubmission(mapping, req, "transactionDoneUrlContent");
                
                if(!tokenSessionTransaction.equals(tokenTransaction))
                    return duplicateSubmission(mapping, req, "transactionDoneUrlContent");

                // The token is reset and the previously stored forward cleared before
                // processFinish runs, so this request is handled as a new Finish.
                WebUtil.resetToken(req, "transactionKeyUrlContent");
                req.getSession().removeAttribute("transactionDoneUrlContent");
                
                // Returns a String on a rejected or failed finish, otherwise whatever
                // completeSession returned.
                error = processFinish(taskInstanceId, cleanUrl, fileToUpload, userId, staff);
                
                // Both a DisplayTaskData and null (completeSession returning null) count as
                // success here; a String falls through to the error handling below.
                if (error == null || error instanceof DisplayTaskData) {
                    resetUrlSessionEntries(req.getSession());
                    // display the "Done" page for the task
                    ActionForward action = displayTask((DisplayTaskData) error, mapping, req);
                    // The forward is stored under the key that the token checks above pass to
                    // duplicateSubmission.
                    req.getSession().setAttribute("transactionDoneUrlContent", action);
                    return action;
                }
                // failure occurred, must display error message
            }
            else if (doUpload) {
                // The file's title and instruction fields are used here, not the URL ones.
                error = processFile(taskInstanceId, submittedInstructionFile, submittedTitleFile, 
                        fileToUpload, originalFilename, username, userId);
                if (error == null) {
                    // we were successful with adding the file, so remove the session entry fields
                    resetUrlSessionEntries(req.getSession());
                }
            }
            else if (doUploadResource) {
                // Copied onto the request before the upload so the list page receives the
                // directory name whether or not the upload succeeds.
                req.setAttribute(JSP_SUBMIT_DIRECTORY_NAME, directoryName);
                error = processResource(taskInstanceId, submittedInstructionFile, submittedTitleFile, 
                        fileToUpload, originalFilename, directoryName, username, userId);
                if (error == null) {
                    // we were successful with adding the file, so remove the session entry fields
                    resetUrlSessionEntries(req.getSession());
                }
            }

            else if (doUrl) {
                // cleanUrl is passed rather than the raw value, so surrounding whitespace is not
                // stored.
                error = processURL(taskInstanceId, cleanUrl, submittedInstructionUrl, 
                        submittedTitleUrl, username, userId);
                if (error == null) {
                    // we were successful with adding the url, so remove the session entry fields
                    resetUrlSessionEntries(req.getSession());
                }
            }
            else {
                // user has exited this page via another route (eg clicking on instructions) so copy the details which
                // have been entered so far to hidden fields on the page so the page will automatically retrieve them
                // and display any details user has already entered for work not completed yet
                this.setUrlSessionEntries(req.getSession(), cleanUrl, submittedInstructionUrl, submittedTitleUrl, 
                        submittedInstructionFile, submittedTitleFile);
            }

            // if there is a valid error ...
            if (error!= null && !(error instanceof DisplayTaskData)) {
                // if there was an error - we want to set the fields back to their previous values, not any details we may have now already removed
                // from the session(on an add)- so re-add them
                this.setUrlSessionEntries(req.getSession(), cleanUrl, submittedInstructionUrl, submittedTitleUrl, 
                        submittedInstructionFile, submittedTitleFile);
            }
            // Finish returns early on success, so only a String or null reaches this point, and
            // the cast holds on every path.
            prepareList(req, staff, mode, (String) error);
            // store the transactionKey
            WebUtil.saveToken(req, "transactionKeyUrlContent", generateToken(req));

            // Defaults to the list forward; an override of findFowardAfterUpload can choose
            // another page.
            return findFowardAfterUpload(mapping, req);
        } catch (Exception e) {
            log.debug("Error occured", e);
            req.setAttribute(JSP_ERROR_TAG, e.getMessage());
            return mapping.findForward("error");
        }
    }

    public String processURL(int taskInstanceId, String submittedUrl, String submittedUrlInstruction,
            String submittedTitle, String username, long userId) {
        String error = null;
        
        if (submittedUrl == null || submittedUrl.length() == 0 ||
                submittedUrl.equals("http://")) {
            error = "Please enter a value in the url field before submitting";
        }
        else if (submittedTitle == null || submittedTitle.length() == 0) {
            error = "Please enter a value in the title field before submitting";
        }
        else {
            try {
                URLContentService service = URLContentServiceUtil.getHome()
                        .create();
                service.submitURL(taskInstanceId, userId, username, submittedUrl, submittedTitle, submittedUrlInstruction, false);
                service.remove();
            } catch (Exception e) {
                log.error("processURL:", e);
                error = "Error occured: " + e.getMessage();
            }
        }
        return error;
    }

    /**
     * Finishing is only allowed when no file or url has been entered. If it
     * fails, a String error is returned, otherwise a DisplayTaskData object.
     */
    private Object processFinish(int taskInstanceId, String submittedUrl, FileItem fileToUpload,
            long userId, boolean staff) {
        // Returned only when finishing is refused or the service call throws; on success the
        // method returns the DisplayTaskData directly.
        String error = null;
        
        // The file-or-URL test runs before the staff test, so a staff member with a URL entered
        // gets the URL message, not the staff one.
        if (fileToUpload != null || (submittedUrl != null && submittedUrl.length() != 0)) {
            error = "Cannot finish with a url entered or file uploaded. To finish, " +
                    "please clear all the fields on the page first"; 
        } else if (staff) {
            error = "Cannot do finish while in staff view.";
        }
        else {
            log.debug("Attempting finish");
            try {
                URLContentService service = URLContentServiceUtil.getHome()
                        .create();
                // Completing the session happens only here, after the staff check, so the staff
                // view never completes a learner's task.
                DisplayTaskData displayTaskData = service.completeSession(taskInstanceId, userId);
                service.remove();
                return displayTaskData;
            } catch (Exception e) {
                log.error("processFinish:", e);
                error = "Error occured: " + e.getMessage();
            }
        }
        return error;
    }

    /**
     * Uploads a file through FileManagerDelegate, then records the returned URL as a new entry.
     * The checks run in order, file present and then title, and nothing is uploaded until both
     * pass. Returns null on success or a message. IllegalFileException gives a fixed
     * executable-file message, FileManagerException gives its own message, and any other
     * Throwable, including Errors, gives a generic one.
     */
    private String processFile(int taskInstanceId, String submittedUrlInstruction, String submittedTitle, FileItem fileToUpload,
            String originalFilename, String username, long userId) {
        if (fileToUpload == null)
        {
            // eg of error happening: tab button used to move away from this 
            // submit file button
            return "No file supplied. Cannot upload.";
        }
        else {
            if (submittedTitle == null || submittedTitle.length() == 0) {
                return "Please enter a value in the title field before submitting";
            }
            else {
                String error = null;
                try {
                    String lamsUrl = FileManagerDelegate.uploadFile(
                                fileToUpload, originalFilename, new Integer(
                                        taskInstanceId), true, false, false);
                    // A null URL from the upload is reported as an error, and no entry is created.
                    if (lamsUrl != null) {
                        URLContentService service = URLContentServiceUtil
                                .getHome().create();
                        service.submitURL(taskInstanceId, userId, username,
                                lamsUrl, submittedTitle, submittedUrlInstruction, getDefaultIsFileUrl());
                        service.remove();
                    } else
                        error = "No url returned by FileManager";
                } catch (IllegalFileException e) {
                    log
                            .error("processFile: User "
                                    + username
                                    + " tried to upload an executable file "
                                    + originalFilename);
                    error = "File appears to be an executable file. Upload not permitted.";
                } catch (FileManagerException e) {
                    log.error("processFile: FileManagerException", e);
                    error = e.getMessage();
                } catch (Throwable e) {
                    log.error("processFile:", e);
                    error = "Error occured: " + e.getMessage();
                }
                return error;
            }
        }
    }

    /**
     * Follows the same steps and messages as processFile but uploads with uploadResource into
     * directoryName, which is passed as given and may be null. The entry is submitted with the
     * getDefaultIsFileUrl value.
     */
    private String processResource(int taskInstanceId,
            String submittedUrlInstruction, String submittedTitle,
            FileItem fileToUpload, String originalFilename,
            String directoryName, String username, long userId) {
        if (fileToUpload == null)
        {
            // eg of error happening: tab button used to move away from this 
            // submit file button
            return "No resource supplied. Cannot upload.";
        }
        else {
            if (submittedTitle == null || submittedTitle.length() == 0) {
                return "Please enter a value in the title field before submitting";
            }
            else {
                String error = null;
                try {
                    String lamsUrl = FileManagerDelegate.uploadResource(
                            fileToUpload, originalFilename, directoryName, 
                            new Integer(taskInstanceId), false);

                    // An entry is recorded only when the file manager returned a URL for the
                    // stored resource.
                    if (lamsUrl != null) {
                        URLContentService service = URLContentServiceUtil
                                .getHome().create();
                        service.submitURL(taskInstanceId, userId, username,
                                lamsUrl, submittedTitle, submittedUrlInstruction, 
                                getDefaultIsFileUrl());
                        service.remove();
                    } else
                        error = "No url returned by FileManager";
                } catch (IllegalFileException e) {
                    log
                            .error("processResource: User "
                                    + username
                                    + " tried to upload an executable file "
                                    + originalFilename);
                    error = "File appears to be an executable file. Upload not permitted.";
                } catch (FileManagerException e) {
                    log.error("processResource: FileManagerException", e);
                    error = e.getMessage();
                } catch (Throwable e) {
                    log.error("processResource:", e);
                    error = "Error occured: " + e.getMessage();
                }
                return error;
            }
        }
    }

    /**
     * Copies the five typed values into the session under their field names. Under the servlet
     * API, a null value removes that attribute instead of storing null.
     */
    private void setUrlSessionEntries(HttpSession session, String submittedUrl, String 
            submittedInstructionURL, String submittedTitleURL, String submittedInstructionFile, 
            String submittedTitleFile)
    {
        session.setAttribute(JSP_SUBMIT_NEWURL, submittedUrl);
        session.setAttribute(JSP_SUBMIT_NEWINSTRUCTION_URL, submittedInstructionURL);
        session.setAttribute(JSP_SUBMIT_NEWTITLE_URL, submittedTitleURL);
        session.setAttribute(JSP_SUBMIT_NEWINSTRUCTION_FILE, submittedInstructionFile);
        session.setAttribute(JSP_SUBMIT_NEWTITLE_FILE, submittedTitleFile);
    }
    
    /**
     * Removes exactly the five keys that setUrlSessionEntries writes; the two lists must stay in
     * step.
     */
    public void resetUrlSessionEntries(HttpSession session)
    {
        session.removeAttribute(JSP_SUBMIT_NEWURL);
        session.removeAttribute(JSP_SUBMIT_NEWINSTRUCTION_URL);
        session.removeAttribute(JSP_SUBMIT_NEWTITLE_URL);
        session.removeAttribute(JSP_SUBMIT_NEWINSTRUCTION_FILE);
        session.removeAttribute(JSP_SUBMIT_NEWTITLE_FILE);
    }
    
    /**
     * Looks up the logged-in user's learner record for the task in the sessionId parameter;
     * callers treat a null result as not entitled. The finally block removes the bean whether
     * getLearner returns or throws.
     */
    private URLLearnerData getURLLearner(HttpServletRequest req)
            throws Exception {
        // get the learner to validate against the task being requested to
        // access
        int taskInstanceId = WebUtil.readIntParam(req,
                JSP_TASK_INSTANCE_ID_TAG);
        String username = WebUtil.getUsername(req);
        long userId = UserServiceDelegate.findUserId(username);
        URLContentService service = URLContentServiceUtil.getHome().create();
        try {
            return service.getLearner(taskInstanceId, userId);
        } finally {
            service.remove();
        }
    }

    /**
     * Checks access as getList does, then builds the two-frame page and redirects the browser to
     * it. When the builder returns null, it has already prepared the list page with an error, so
     * the list forward is used. After a redirect, null is returned so Struts performs no forward.
     */
    public ActionForward getFrameset(ActionMapping mapping, ActionForm form,
            HttpServletRequest req, HttpServletResponse res) throws IOException,
            ServletException {

        URLLearnerData learner = null;
        try {
            learner = getURLLearner(req);
            // Unlike getList, this check runs in every mode, not just in run or resume.
            if (!req.isUserInRole(UserRole.STAFF.getName()) && learner == null) {
                log
                        .error("Request to access content occured but user "
                                + WebUtil.getUsername(req)
                                + " not entitled to download files");
                req.setAttribute(JSP_ERROR_TAG, "You do not have access to this information");
                return mapping.findForward("error");
            }
        } catch (Exception e) {
            log.error("Exception thrown", e);
            req.setAttribute(JSP_ERROR_TAG, e.getMessage());
            return mapping.findForward("error");
        }
        
        // Supplies this action's path, name and the getContent method, so the navigation frame
        // calls back into getContent.
        String frameset = this.getFrameset(req, res, getToolPath(), getActionName(), "getContent");
        if (frameset == null)
        {
            // store the transactionKey
            WebUtil.saveToken(req, "transactionKeyUrlContent", generateToken(req));
            return mapping.findForward(this.getListFowardAction());
        }
        
        log.debug("Redirecting to " + frameset);
        // frameset is already a String; the path is context-absolute, starting with the context
        // path.
        res.sendRedirect(frameset.toString());

        return null;
    }

    /**
     * Takes the entry id, task id and manage flag from request attributes first and parameters
     * second, so another action can drive it by setting String attributes. Loads the task info and
     * the entry (instruction number 0), builds navigation URL A and content URL B, and returns the
     * frameset path. When the entry or task is missing, it calls prepareList with the error and
     * returns null.
     */
    public String getFrameset(HttpServletRequest req, HttpServletResponse res, String toolPath, String actionName, 
            String actionMethodName) throws IOException,
    		ServletException {
        
        try {            
            boolean manageUrlData = true;
            int entryId;
            Object urlId = req.getAttribute(JSP_URL_ID_TAG);
            // The attribute must be a String such as "7"; any other type fails the cast and ends
            // as a SystemException.
            if (urlId != null)
                entryId = Integer.valueOf((String) urlId).intValue();
            else
                entryId = WebUtil.readIntParam(req, JSP_URL_ID_TAG);

            int taskInstanceId;
            Object taskId = req.getAttribute(JSP_TASK_INSTANCE_ID_TAG);
            if (taskId != null)
                taskInstanceId = Integer.valueOf((String) taskId).intValue();
            else
                taskInstanceId = WebUtil.readIntParam(req, JSP_TASK_INSTANCE_ID_TAG);
            
            // With manageUrlData false, lookup exceptions and a missing entry add no error. Trace:
            // getURLDetails throws, error stays null, urlData becomes a placeholder, and the
            // frameset is still built. A missing task info still yields "Task data missing"
            // whatever the flag.
            Object manageData = req.getAttribute(JSP_MANAGE_URL_DATA_TAG);
            if (manageData != null)
                manageUrlData = Boolean.valueOf((String) manageData).booleanValue();
            
            String mode = getMode(null, req);
            boolean staff = isStaff(req);
            long userId = getUserId(req, mode);

           
            URLContentData urlContentData = null;
            URLData urlData = null;
            String error = null;
            URLContentService service = URLContentServiceUtil.getHome()
                    .create();
            try {
                urlContentData = service.getGeneralInfo(taskInstanceId, userId);
                // Instruction number 0 is requested for the frameset, whereas prepareContent asks
                // for the previous number plus one.
                urlData = service.getURLDetails(taskInstanceId, userId, entryId, 0);
            } catch (URLContentException e) {
                // only set as error if we are editing the screen
                if (manageUrlData) {
                    error = "Unable to create URL data due to error: "
                            + e.getMessage();
                }
            }
            // The bean is released before the fallbacks below, which need no service calls.
            service.remove();
            if (urlContentData == null) {
                urlContentData = URLContentDTOFactory.createDummyURLContentData(taskInstanceId);
                if (error == null)
                    error = "Task data missing";
            }

            if (urlData == null) {
                req.setAttribute(JSP_RESOURCE_PRESENT_TAG, "false");
                urlData = URLContentDTOFactory.createDummyURLData( entryId);
                if (manageUrlData && error == null)
                    error = "Task data missing";
            }
            else
                req.setAttribute(JSP_RESOURCE_PRESENT_TAG, "true");


            // Any error switches to the list page, which prepareList fills with the message, and
            // the caller sees null.
            if (error != null) {
                this.prepareList(req, staff, mode, error);
                return null;
            }
            String actor = staff ? JSPINPUT_ACTOR_STAFF_TAG
                    : JSPINPUT_ACTOR_LEARNER_TAG;
            log.debug("staff is " + staff + " actor is " + actor + " userid is " + userId);

            // URL A is the navigation frame calling back into this tool with the task, entry,
            // mode, actor and, in checkup mode, learner id.
            String urlA = this.buildUrlA(req.getContextPath(), toolPath, actionName, actionMethodName, taskInstanceId, entryId, mode, userId,
                        actor);
            // URL B is the entry's content, resolved by the file manager from the stored URL and
            // the entry's download preference.
            String urlB = this.buildUrlB(urlData.getUrl(), res, req, urlData.isPreferDownload());
            
            log.debug("getFrameset: Access url is " + urlB);
    
            
            // Both frame URLs are encoded into one frameset path, which the caller uses as a
            // redirect target.
            String framesetPath = this.buildFramesetPath(res, req.getContextPath(), urlA, urlB);
            log.debug("Redirecting to " + framesetPath);
            
            return framesetPath;
        }
        catch (CreateException e) {
            throw new SystemException(e.getMessage());
        } catch (NamingException e) {
            throw new SystemException(e.getMessage());
        } catch (Exception e) {
            log.error("General exception thrown", e);
            throw new SystemException(e.getMessage());
        }
        
    }

    /**
     * Builds the url of the navigation frame that calls back into this action.
     */
    protected String buildUrlA(String contextPath, String toolPath, String actionName,
            String actionMethodName, int taskInstanceId, int entryId, String mode, 
            long  learnerUserId, String actor) { 
        // For example, "/ctx", "tool/urlcontent/", "urlcontent", "getContent", task 5, entry 7,
        // mode "run" and actor "learner" give
        // "/ctx/tool/urlcontent/urlcontent.do?method=getContent&sessionId=5&urlId=7&actor=learner&mode=run".
        return new StringBuffer().append(contextPath).append("/").append(toolPath).append(actionName).append(".do?method=").append(actionMethodName).append("&")
                .append(this.buildParams(taskInstanceId, entryId, mode, learnerUserId, actor)).toString();
    }

    /**
     * Builds the url of the content frame using the file manager's access url.
     */
    protected String buildUrlB(String uriString, HttpServletResponse res,
			HttpServletRequest req, boolean preferDownload) 
	{  
    	// Delegates to FileManagerDelegate.getAccessUrl, which receives the request, the response
    	// and the download preference.
    	return FileManagerDelegate.getAccessUrl(uriString, res, req, preferDownload);
	}

    /**
     * Joins the query parameters in a fixed order and adds the learner id only in checkup mode.
     * For example, (5, 7, "checkup", 99, "staff") gives
     * "sessionId=5&urlId=7&actor=staff&mode=checkup&userId=99". Values are appended as they are,
     * without URL encoding.
     */
    protected String buildParams(int taskInstanceId, int urlId, String mode,  long learnerUserId, String actor) 
    {
        String ret = new StringBuffer().append(JSP_TASK_INSTANCE_ID_TAG)
        .append("=").append(taskInstanceId).append("&").append(
                JSP_URL_ID_TAG).append("=").append(urlId).append("&").append(
                        JSPINPUT_ACTOR_TAG).append("=").append(actor).append("&")
                        .append(JSP_MODE_TAG).append("=").append(mode).toString();       

    	if ("checkup".equals(mode))
                ret = new StringBuffer(ret).append("&").append(
                        JSP_LEARNER_USER_ID_TAG).append("=").append(learnerUserId)
                        .toString();
    	return ret;
    }
    
    protected String buildUrlB(String contextPath, String toolPath, String actionName, String uri, 
            boolean preferDownload) {
        String pageURL = null;
        
    
        log.debug("buildUrlB returns " + pageURL);
        return pageURL;
    }

    /**
     * Encodes each frame URL with URLEncoder in UTF-8 so that its own "?" and "&" do not split the
     * outer query string. For example, "/c/a.do?x=1" becomes "%2Fc%2Fa.do%3Fx%3D1". A null URL
     * leaves its parameter empty. The fixed suffix always passes type=h and aPercent=20 to
     * dynamicFrameSet.jsp.
     */
    protected String buildFramesetPath(HttpServletResponse res,
            String contextPath, String urlA, String urlB)
            throws UnsupportedEncodingException {
        StringBuffer path = new StringBuffer(100);
		path.append(contextPath);
        path.append("/dynamicFrameSet.jsp?urlA=");
        if (urlA != null)
            path.append(URLEncoder.encode(urlA, URL_ENCODING));
        path.append("&urlB=");
        if (urlB != null)
            path.append(URLEncoder.encode(urlB, URL_ENCODING));
        path.append("&type=h&aPercent=20");
        return path.toString();
    }
    
    /**
     * Basically prepares a DoGetContent to the UI. This could be a display page,
     * or edit page. 
     */
    public void prepareContent(HttpServletRequest req) throws IOException,
            ServletException {

        try {
            // Task and entry ids are required; when reading either fails, the outer handler turns
            // the failure into a SystemException.
            int taskInstanceId = WebUtil.readIntParam(req, JSP_TASK_INSTANCE_ID_TAG);
            log.debug("prepareContent taskInstanceId: " + taskInstanceId);
            
            int entryId = WebUtil.readIntParam(req, JSP_URL_ID_TAG);
            String mode = getMode(null, req);

            long userId = getUserId(req, mode);
            boolean staff = isStaff(req);
            
            // The instruction number is optional: an IllegalArgumentException while reading it is
            // swallowed, leaving -1. The increment below then gives the next instruction, so no
            // parameter yields 0 and a parameter of 2 yields 3.
            int previousInstructionNo = -1;
            try {
                previousInstructionNo = WebUtil.readIntParam(req, JSPINPUT_INSTRUCTION_NO_TAG);
            }
            catch (IllegalArgumentException e){}

            previousInstructionNo = previousInstructionNo + 1;

            if (mode == null)
                mode = defaultAccessMode;
            URLData urlData = null;
            URLContentData contentData = null;
            String error = null;
            URLContentService service = URLContentServiceUtil.getHome()
                    .create();
            try {
            	contentData = service.getGeneralInfo(taskInstanceId, userId);
                // The incremented number selects which instruction comes back with the entry
                // details.
                urlData = service.getURLDetails(taskInstanceId, userId, entryId, previousInstructionNo);
            } catch (URLContentException e) {
                error = "Unable to create URL data due to error: "
                        + e.getMessage();
            }
            
            log.debug("urlData is " + urlData);
            log.debug("Mode is " + mode);
            log.debug("Error is " + error);

            // Unlike getFrameset, a missing entry is always reported here because there is no
            // manage flag to suppress it.
            if (contentData == null) {
            	contentData = URLContentDTOFactory.createDummyURLContentData(taskInstanceId);
                if (error == null)
                    error = "Task data missing";
            }
            if (urlData == null) {
                req.setAttribute(JSP_RESOURCE_PRESENT_TAG, "false");
                urlData = URLContentDTOFactory.createDummyURLData( entryId);
                if (error == null)
                    error = "Task data missing";
            }
            else
                req.setAttribute(JSP_RESOURCE_PRESENT_TAG, "true");


            // The page values go on the request only, unlike prepareList, which stores mode and
            // actor in the session.
            req.setAttribute(JSPINPUT_INFO_TAG, contentData);
            req.setAttribute(JSPINPUT_URLDATA_TAG, urlData);
            req.setAttribute(JSP_MODE_TAG, mode);
            // The task id is stored as an Integer here, while getFrameset reads the same attribute
            // name as a String.
            req.setAttribute(JSP_TASK_INSTANCE_ID_TAG, new Integer(
            		taskInstanceId));
            

            // The error attribute is set only when there is a message, so the page receives none
            // on success.
            if (error != null) {
                req.setAttribute(JSPINPUT_ERROR_TAG, error);
            }
            String actor = staff ? JSPINPUT_ACTOR_STAFF_TAG
                    : JSPINPUT_ACTOR_LEARNER_TAG;
            log.debug("staff is " + staff + " actor is " + actor);
            req.setAttribute(JSPINPUT_ACTOR_TAG, actor);
            // Releases the bean once the results are on the request.
            service.remove();
        }
        catch (CreateException e) {
            throw new SystemException(e.getMessage());
        } catch (NamingException e) {
            throw new SystemException(e.getMessage());
        } catch (Exception e) {
            log.error("General exception thrown", e);
            throw new SystemException(e.getMessage());
        }
    }
}
