/*
 * A Struts DispatchAction serving the file manager tool: the request names which public handler
 * runs, and the static path builders produce the relative URLs that lead back into these handlers.
 * dispatch sends an author to a preview redirect, an import page, an export page or an upload
 * page. The upload handlers and importDesign read multipart fields, hand the file to
 * FileManagerDelegate and pass results to the result page through request attributes.
 * getDownloadPage prepares the download page, and getFile streams a file or an exported design
 * straight into the response. No state is kept between requests apart from static constants; each
 * handler talks to its page only through request attributes and forwards.
 */
package com.renletia.ld.tool.filemanager.web;

import com.renletia.ld.tool.filemanager.FileManagerDelegate;
import com.renletia.ld.usermanagement.UserRole;
import com.renletia.ld.util.UploadFileUtil;
import com.renletia.ld.util.WebUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * Each public method with the (mapping, form, req, res) signature is a handler chosen by
 * DispatchAction from the "method" request parameter, as used in the URLs built below.
 */
public class FileManagerAction extends DispatchAction {
    private static Logger log = Logger.getLogger(FileManagerAction.class);
    
    /**
     * ACTION_NAME and TOOL_PATH join into "tool/filemanager/filemanager.do", the start of every
     * URL built by the static path methods.
     */
    public static final String ACTION_NAME = "filemanager";
    public static final String TOOL_PATH = "tool/filemanager/";
        
    /**
     * Request parameter names read by dispatch; dispatch also reuses resource and webpage as
     * request attribute names for the upload page.
     */
    public static final String JSP_PREVIEW_TAG="preview";
    public static final String JSP_ISWEB_TAG="webpage";
    public static final String JSP_ISRESOURCE_TAG="resource";
    private static final String JSP_IMPORT_TYPE_TAG="import";
    private static final String JSP_EXPORT_TYPE_TAG="export";
    
    /**
     * Multipart field names that upload and importDesign match against FileItem.getFieldName().
     */
    public static String JSP_SUBMIT_BUTTON_FILE_UPLOAD="Upload";
    public static String JSP_SUBMIT_BUTTON_VIEW="View";
    public static String JSP_SUBMIT_NEWTITLE="newTitle";
    public static String JSP_SUBMIT_NEWURLINSTRUCTION="newUrlInstruction";
    public static String JSP_SUBMIT_FILE="file";
    public static String JSP_MAX_FILESIZE_TAG="maxfilesize";
    public static final String JSP_FILENAME_DOWNLOAD_TAG = "filename";
    public static final String JSP_FILETITLE_DOWNLOAD_TAG = "filetitle";
    public static final String JSP_FILEINSTRUCTION_DOWNLOAD_TAG = "fileinstruction";
    public static final String JSP_DIRECTORY_NAME_TAG = "directoryName";
    public static final String JSP_PREFER_DOWNLOAD_TAG = "preferDownload";
    
    public static final String JSP_ERROR_TAG = "error";
    public static final String JSP_MESSAGE_TAG = "message";
    
    private static final String JSP_ACCEPT_MIME_TAG = "accept";
    private static final String JSP_ACCEPT_EXTS_TAG = "extensions";
	
    /**
     * Holds the same text "filename" as JSP_FILENAME_DOWNLOAD_TAG, so an export URL carries the
     * design id in the filename parameter, and getFile reads it from there.
     */
    private static final String JSP_LDID_TAG = "filename";
	
    /**
     * Charset passed to URLEncoder.encode in the path builders.
     */
    private static String URL_ENCODING = "UTF-8";

    /**
     * Named flags passed as the last two arguments of upload so that the three upload entry points
     * read by meaning.
     */
    private static final boolean IS_RESOURCE = true;
    private static final boolean IS_NOT_RESOURCE = false;
	
    private static final boolean EXTRACT_WEB_CONTENT = true;
    private static final boolean DONT_EXTRACT_WEB_CONTENT = false;
	
    /**
     * Forward names looked up in the Struts mapping.
     */
    private static final String FORWARD_UPLOAD = "upload";
    private static final String FORWARD_DOWNLOAD = "download";
    private static final String FORWARD_DONE = "done";
	
    /**
     * Accept lists for import and export; the admin list adds "lal" to "las".
     */
    private static final String IMPORT_FILE_MIME_TYPES = "application/x-lams";
    private static final String IMPORT_FILE_EXTENSIONS = "las";
    private static final String IMPORT_FILE_EXTENSIONS_ADMIN = "las,lal";
	
    /**
     * Request attribute naming the handler that produced the result page.
     */
    private static final String JSP_CALLING_METHOD_TAG = "callingMethod";	

    private static final String ACTION_UPLOAD_WEBPAGE_ZIP = "uploadWebPageZip";
    private static final String ACTION_IMPORT_DESIGN = "importDesign";
    private static final String ACTION_UPLOAD_FILE = "uploadFile";
    private static final String ACTION_UPLOAD_RESOURCE = "uploadResource";

    /**
     * Example: filepath "a b/c.txt" with preferDownload false gives
     * "tool/filemanager/filemanager.do?method=getDownloadPage&preferDownload=false&filename=a+b%2Fc.txt",
     * because URLEncoder turns a space into + and / into %2F.
     */
    public static String getDownloadPath(String filepath,boolean preferDownload) throws UnsupportedEncodingException {
	return new StringBuffer()
	    .append(TOOL_PATH).append(ACTION_NAME).append(".do?method=getDownloadPage&")
	    .append(JSP_PREFER_DOWNLOAD_TAG).append("=").append(Boolean.toString(preferDownload))
	    .append("&").append(JSP_FILENAME_DOWNLOAD_TAG)
	    .append("=")
	    .append(URLEncoder.encode(filepath, URL_ENCODING)).toString();
    }
	
    public static String getUploadPath() throws UnsupportedEncodingException {
	return new StringBuffer()
	    .append(TOOL_PATH).append(ACTION_NAME).append(".do?method=uploadPage")
	    .toString();
    }
	
    /**
     * Gives "...filemanager.do?method=dispatch&import=las", which dispatch routes to returnImport
     * with extension "las".
     */
    public static String getImportPath() throws UnsupportedEncodingException {
	return new StringBuffer()
	    .append(TOOL_PATH).append(ACTION_NAME).append(".do?method=dispatch&").append(JSP_IMPORT_TYPE_TAG).append("=").append(IMPORT_FILE_EXTENSIONS)
	    .toString();
    }
	
    /**
     * Example: ldId "42" gives
     * "...method=getDownloadPage&export=las&preferDownload=true&filename=42"; getDownloadPage
     * copies these values onto the download page.
     */
    public static String getExportPath(String ldId) throws UnsupportedEncodingException {
	return new StringBuffer()
	    .append(TOOL_PATH).append(ACTION_NAME).append(".do?method=getDownloadPage&")
	    .append(JSP_EXPORT_TYPE_TAG).append("=").append(IMPORT_FILE_EXTENSIONS)
	    .append("&").append(JSP_PREFER_DOWNLOAD_TAG).append("=").append("true")
	    .append("&").append(JSP_LDID_TAG)
	    .append("=")
	    .append(URLEncoder.encode(ldId, URL_ENCODING)).toString();		
    }

    /**
     * Writes "directoryName=<name>" as plain text into the response body and returns null, so
     * Struts performs no forward.
     */
    public ActionForward getDirectoryName(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException, Throwable {
	// does the user have the author role?
	if (!req.isUserInRole(UserRole.AUTHOR.getName())) {
	    log.error("retrieveDirectoryName: Request to retrieveDirectoryName but user not authorised (must have Authoring role)");
	    req.setAttribute(JSP_ERROR_TAG,"You need to be set up as an author to retrieve a directory name");
	}
		
	String dirName = FileManagerDelegate.getDirectoryName();
	log.debug(new StringBuffer().append("directoryName : ").append(dirName).toString());

	res.getWriter().print(new StringBuffer().append(JSP_DIRECTORY_NAME_TAG).append("=").append(dirName).toString());
		
	return null;
    }
	
    /**
     * Non-authors go straight to the done page with an error. After that, the first non-null
     * parameter among preview, import and export picks the branch in that order, so a request
     * carrying both preview and import is redirected.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {
	// does the user have the author role?
	if (!req.isUserInRole(UserRole.AUTHOR.getName())) {

	    log.error("dispatch: Request to upload/preview a file but user not authorised (must have Authoring role)");
	    req.setAttribute(JSP_ERROR_TAG,"You need to be set up as an author to upload/preview a file");
	    return mapping.findForward(FORWARD_DONE);
	}
		
	String uri = req.getParameter(JSP_PREVIEW_TAG);
	String webpage = req.getParameter(JSP_ISWEB_TAG);
	String importParam = req.getParameter(JSP_IMPORT_TYPE_TAG);
	String exportParam = req.getParameter(JSP_EXPORT_TYPE_TAG);
	String resource = req.getParameter(JSP_ISRESOURCE_TAG);
	String directoryName = req.getParameter(JSP_DIRECTORY_NAME_TAG);
		
	if (uri != null) {
	    // The response is redirected and therefore committed, so the handler returns null instead
	    // of a forward.
	    String url = FileManagerDelegate.getAccessUrl(uri, res, req, true);
	    log.debug(new StringBuffer().append("dispatch: url is ").append(url).toString());

	    res.sendRedirect(url);
	    return null;
			
	} else if (importParam != null) {
	    String message=null;
	    String errorMessage=null;

	    // Trimming lets " las " pass the accept-list check in returnImport.
	    String fileExtension = importParam.trim();

	    return returnImport(mapping, req, fileExtension, message, errorMessage);
	} else if (exportParam != null) {
	    String message=null;
	    String errorMessage=null;

	    String fileExtension = exportParam.trim();
	    String ldidParam = req.getParameter(JSP_LDID_TAG);

	    return returnExport(mapping, req, ldidParam, fileExtension, message, errorMessage);
	} else {

	    // Without preview, import or export, resource and directoryName go to the upload page
	    // unchanged. Any webpage parameter, even an empty one, turns on the web-content flag.
	    req.setAttribute(JSP_ISRESOURCE_TAG,resource);
	    req.setAttribute(JSP_DIRECTORY_NAME_TAG,directoryName);
				
	    return returnUpload(mapping,req,null,webpage != null);
	}		
    }
	
    /**
     * The accepted list depends on the administrator role, and membership is an indexOf test on
     * the comma list. Example: "lal" gives -1 in "las" for a non-admin, so the done page shows an
     * error, while an admin finds it at index 4 and reaches the upload page. A null extension
     * skips the check.
     */
    private ActionForward returnImport (ActionMapping mapping, HttpServletRequest req, String fileExtension, String message, String errorMessage) {
	String fileExtensions = IMPORT_FILE_EXTENSIONS;
			
	if (req.isUserInRole(UserRole.ADMINISTRATOR.getName())) {
	    fileExtensions = IMPORT_FILE_EXTENSIONS_ADMIN;
	}
		
	if (fileExtension != null && fileExtensions.indexOf(fileExtension) == -1) {
	    errorMessage="Does not import this file (MIME) type";
	    log.error(errorMessage);
	    req.setAttribute(JSP_ERROR_TAG,errorMessage);
	    return mapping.findForward(FORWARD_DONE);
	}
	req.setAttribute(JSP_IMPORT_TYPE_TAG,fileExtension);
	req.setAttribute(JSP_ACCEPT_MIME_TAG,IMPORT_FILE_MIME_TYPES);
	req.setAttribute(JSP_ACCEPT_EXTS_TAG,fileExtensions);
	// Both values are set even when null, and setting a null attribute removes it, so the page
	// sees only this call's messages.
	req.setAttribute(JSP_ERROR_TAG,errorMessage);
	req.setAttribute(JSP_MESSAGE_TAG,message);

	return mapping.findForward(FORWARD_UPLOAD);
    }
	
    /**
     * Uses the same role-based list as returnImport, but without a null guard, so fileExtension
     * must be non-null; dispatch always passes a trimmed parameter. On success the download page
     * gets the id and the export type.
     */
    private ActionForward returnExport (ActionMapping mapping, HttpServletRequest req, String ldId, String fileExtension, String message, String errorMessage) {
	String fileExtensions = IMPORT_FILE_EXTENSIONS;
			
	if (req.isUserInRole(UserRole.ADMINISTRATOR.getName())) {
	    fileExtensions = IMPORT_FILE_EXTENSIONS_ADMIN;
	}
		
	if (fileExtensions.indexOf(fileExtension) == -1) {
	    errorMessage="Does not export this file (MIME) type";
	    log.error(errorMessage);
	    req.setAttribute(JSP_ERROR_TAG,errorMessage);
	    return mapping.findForward(FORWARD_DONE);
	}
	req.setAttribute(JSP_LDID_TAG, ldId);
	req.setAttribute(JSP_EXPORT_TYPE_TAG,fileExtension);
	req.setAttribute(JSP_ERROR_TAG,errorMessage);
	req.setAttribute(JSP_MESSAGE_TAG,message);

	return mapping.findForward(FORWARD_DOWNLOAD);
    }
	
    /**
     * The size limit is always published as a float string; the error and webpage attributes are
     * added only when there is something to show.
     */
    private ActionForward returnUpload(ActionMapping mapping,HttpServletRequest req, String error,boolean extractWebContent) {
	// set the max file size that the user can upload
        req.setAttribute(JSP_MAX_FILESIZE_TAG,Float.toString(UploadFileUtil.getMaxLargeFileSize()));

        if (error != null) {
            req.setAttribute(JSP_ERROR_TAG,error);
        }
		
        if (extractWebContent) {
            req.setAttribute(JSP_ISWEB_TAG,"true");
        }
		
        return mapping.findForward(FORWARD_UPLOAD);
    }

    /**
     * The three upload entry points differ only in the calling-method attribute and in the two
     * flags passed to upload.
     */
    public ActionForward uploadResource(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)
	throws IOException, ServletException {
	req.setAttribute(JSP_CALLING_METHOD_TAG, ACTION_UPLOAD_RESOURCE);	
	return upload(mapping, form, req, res, DONT_EXTRACT_WEB_CONTENT, IS_RESOURCE);
    }
    public ActionForward uploadFile(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)
	throws IOException, ServletException {
	req.setAttribute(JSP_CALLING_METHOD_TAG, ACTION_UPLOAD_FILE);
	return upload(mapping, form, req, res, DONT_EXTRACT_WEB_CONTENT, IS_NOT_RESOURCE);
    }
	
    public ActionForward uploadWebPageZip(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)
	throws IOException, ServletException {
	req.setAttribute(JSP_CALLING_METHOD_TAG, ACTION_UPLOAD_WEBPAGE_ZIP);
	return upload(mapping, form, req, res, EXTRACT_WEB_CONTENT, IS_NOT_RESOURCE);
    }
	
    /**
     * Role failures, parse failures and any Throwable all end in an error string, which sends the
     * user back to the upload page. Passing extractWebContent through keeps the webpage flag on
     * that page. Only a run without errors reaches the done page.
     */
    private ActionForward upload(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res, boolean extractWebContent, boolean isResource)
	throws IOException, ServletException
    {
        String error = null ;
        try
	    {
	    
		log.debug("upload");
		String username = WebUtil.getUsername(req);
	    
		String submittedUrlInstruction = null;
	    
		String submittedTitle = null;
		FileItem fileToUpload = null;
	    
		String originalFilename = null;
		String directoryName = null;

		// does the user have the author role?
		if (!req.isUserInRole(UserRole.AUTHOR.getName())) {
	    
		    log.error(new StringBuffer()
			      .append("upload: Request to upload a file but user ")
			      .append(username)
			      .append(" not entitled to upload a file (must have Authoring role)")
			      .toString());
		    error = "You need to be set up as an author to upload a file";	    
	    
		} else {
	    
		    List items = null;
		    try {
			items = UploadFileUtil.getUploadItems(req, true);
	    
			// now iterate through files and process as appropriate.
			Iterator iter = items.iterator();
			// Fields are read in arrival order, so a repeated field keeps its last value.
			while (iter.hasNext()) {
			    FileItem item = (FileItem) iter.next();
			    log.debug(new StringBuffer().append("Processing item ").append(item.getFieldName()).toString());
	    
			    if (JSP_SUBMIT_NEWURLINSTRUCTION.equals(item.getFieldName())) {
				submittedUrlInstruction = item.getString();
	    
			    } else if (JSP_SUBMIT_NEWTITLE.equals(item.getFieldName())) {
				submittedTitle = item.getString();
	    
			    } else if (JSP_DIRECTORY_NAME_TAG.equals(item.getFieldName())) {
				directoryName = item.getString();
	    
			    } else if (JSP_SUBMIT_FILE.equals(item.getFieldName())) {
				// A file part counts only with a name and a non-zero size, so an empty file input
				// leaves fileToUpload and originalFilename null.
				if (item.getName() != null && item.getSize() != 0) {
				    originalFilename = item.getName();
				    fileToUpload = item;
				}
			    }
			}
		    } catch (FileUploadException fue) {
			// A parse failure is turned into a user-facing error, so the delegate is not called.
			log.error("Unable to upload file. Exception occured",fue);
			error = new StringBuffer()
			    .append("Unable to upload file. Error returned by uploader was:")
			    .append(fue.getMessage()).toString();
		    }
		}
	    
		if (error == null) {
		    log.debug(new StringBuffer().append("Expected webpage ").append(extractWebContent).toString());
		    Integer taskInstanceId = null; // always null
		    boolean preferDownload = true; // set it to download
		    boolean allowExecutables = false;
		    String lamsUri;
	    
		    // Resources are stored under the submitted directoryName; plain files and web zips
		    // instead pass the download preference and the extraction flag.
		    if (isResource) {
			lamsUri = FileManagerDelegate.uploadResource(fileToUpload, originalFilename, directoryName, taskInstanceId, allowExecutables);
		    } else {
			lamsUri = FileManagerDelegate.uploadFile(fileToUpload, originalFilename, taskInstanceId, preferDownload, extractWebContent, allowExecutables);
		    }
		    // The URI returned by the delegate goes out under "filename", together with the title
		    // and instruction, for the done page to show.
		    req.setAttribute(JSP_FILENAME_DOWNLOAD_TAG,lamsUri);
		    req.setAttribute(JSP_FILETITLE_DOWNLOAD_TAG,submittedTitle);
		    req.setAttribute(JSP_FILEINSTRUCTION_DOWNLOAD_TAG,submittedUrlInstruction);
	    
		    return mapping.findForward(FORWARD_DONE);
		}
	    } catch(Throwable e) {
		// The exception message may be null, and then returnUpload sets no error attribute.
		log.debug("Error occured",e);
		error = e.getMessage();
	    }
	
	return returnUpload(mapping,req,error,extractWebContent);
    }
		
    /**
     * A missing author role is thrown as IllegalAccessException so that it takes the same catch
     * path as other failures. On success the done page gets the new design id. On failure the
     * import page is shown again through returnImport.
     */
    public ActionForward importDesign (ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException {

	String message=null;
	String errorMessage=null;
	String fileExtension = null;

	try
	    {
		log.debug("importDesign");
		String username = WebUtil.getUsername(req);
		log.debug("  username");

		if (!req.isUserInRole(UserRole.AUTHOR.getName())) {
		    log.error(new StringBuffer().append("user ").append(username)
			      .append(" must in an Authoring role").toString());
	    
		    throw new IllegalAccessException ("You need to be set up as an author to upload a file");
		}
	    
		log.debug("  iterating through multipart");
		String submittedTitle = null;
		FileItem fileToUpload = null;
	    
		String originalFilename = null;
	    
		// Unlike upload, a FileUploadException is not caught separately here; it falls to the
		// outer catch like any other failure.
		List items = UploadFileUtil.getUploadItems(req, true);
	    
		// now iterate through files and process as appropriate.
		Iterator iter = items.iterator();
		while (iter.hasNext()) {
		    log.debug("  Next item");
		    FileItem item = (FileItem) iter.next();
		    log.debug(new StringBuffer().append("    item = ").append(item).toString());

		    String fieldName = item.getFieldName();
		    log.debug(new StringBuffer().append("    fieldName = ").append(fieldName).toString());

		    if (JSP_SUBMIT_NEWTITLE.equals(fieldName)) {
			submittedTitle = item.getString();
			log.debug(new StringBuffer().append("      submittedTitle = ").append(submittedTitle).toString());

		    } else if (JSP_SUBMIT_FILE.equals(fieldName)) {
			if (item.getName() != null && item.getSize() != 0) {
			    originalFilename = item.getName();
			    log.debug(new StringBuffer().append("      originalFilename = ").append(originalFilename).toString());

			    fileToUpload = item;
			    log.debug(new StringBuffer().append("      fileToUpload = ").append(fileToUpload).toString());

			}
		    } else if (JSP_IMPORT_TYPE_TAG.equals(fieldName)) {
	        
			// The import field may arrive in any position, so a failure thrown earlier leaves
			// fileExtension null for the catch block.
			fileExtension = item.getString();
			log.debug(new StringBuffer().append("      fileExtension = ").append(fileExtension).toString());
		    }
		}
	    
		log.debug("   calling FileManagerDelegate");

		Long ldId = FileManagerDelegate.importDesign(username, fileToUpload,originalFilename,submittedTitle, fileExtension);
	    
		log.debug(new StringBuffer().append(" got ldId: ").append(ldId).toString());

		req.setAttribute(JSP_LDID_TAG, ldId);
		ActionForward destination = mapping.findForward(FORWARD_DONE);

		log.debug(new StringBuffer().append("forwarding to").append(destination).toString());

		// The calling-method attribute is set on both the success and the failure paths.
		req.setAttribute(JSP_CALLING_METHOD_TAG, ACTION_IMPORT_DESIGN);	
		return destination;
	    } catch(Throwable e) {
		log.debug("Error occured",e);
		errorMessage = e.getMessage();
		message=null;
		req.setAttribute(JSP_CALLING_METHOD_TAG, ACTION_IMPORT_DESIGN);	
		// returnImport replaces the thrown message with its own when the posted extension is not
		// in the accept list, and then forwards to done instead of upload.
		return returnImport(mapping, req, fileExtension, message, errorMessage);
	    }
	
    }

    /**
     * Copies the filename, preferDownload and export parameters into attributes for the download
     * page; null parameters simply leave those attributes unset.
     */
    public ActionForward getDownloadPage(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)
	throws IOException, ServletException
    {
	try {
			
	    req.setAttribute(JSP_FILENAME_DOWNLOAD_TAG,req.getParameter(JSP_FILENAME_DOWNLOAD_TAG));
	    req.setAttribute(JSP_PREFER_DOWNLOAD_TAG, req.getParameter(JSP_PREFER_DOWNLOAD_TAG));
	    req.setAttribute(JSP_EXPORT_TYPE_TAG,req.getParameter(JSP_EXPORT_TYPE_TAG));
	    return mapping.findForward(FORWARD_DOWNLOAD);
	} catch (Exception e) {

	    log.error("General exception thrown",e);
	    req.setAttribute(JSP_ERROR_TAG,e.getMessage());
	    return mapping.findForward(FORWARD_DONE);
	}
    }
	
    /**
     * Requires the filename parameter. Without it, the method forwards to the mapping named
     * "error" with a message.
     */
    public ActionForward getFile(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)
	throws IOException, ServletException
    {
	log.debug("getFile without filename");
	String filename = req.getParameter(JSP_FILENAME_DOWNLOAD_TAG);
	log.debug(new StringBuffer().append("filename:").append(filename).toString());

	if (filename == null) {
	    req.setAttribute(JSP_ERROR_TAG,"No filename given. Unable to download file.");
	    return mapping.findForward(JSP_ERROR_TAG);
	}

	// dispatch to getFile method that contains filename
	return getFile(mapping,form,req,res,filename);
    }
	
    /**
     * preferDownload defaults to true when the parameter is absent; otherwise Boolean.valueOf
     * gives true only for "true" in any letter case, so "yes" gives false. When an export type is
     * present, filename holds a design id, as built by getExportPath.
     */
    private ActionForward getFile(ActionMapping mapping,ActionForm form,HttpServletRequest req,HttpServletResponse res,String filename) throws IOException, ServletException
    {
	try {
            String username = WebUtil.getUsername(req);
            String preferDownloadString = req.getParameter(JSP_PREFER_DOWNLOAD_TAG);
            String exportType = req.getParameter(JSP_EXPORT_TYPE_TAG);
	    boolean preferDownload=true;
	    if (preferDownloadString != null) {
		preferDownload = (Boolean.valueOf(preferDownloadString)).booleanValue();
	    }

	    try {

		if (exportType == null ) {

		    FileManagerDelegate.sendFile(filename, res, this.getServlet().getServletContext(),preferDownload);
		} else  {

                    String ldId = filename;

		    FileManagerDelegate.sendDesign(username, ldId, res, this.getServlet().getServletContext(),exportType);
		    
		}
	    } catch (IOException e) {
		// An IOException from either delegate is reported as a file-not-found message on the done
		// page.
		log.debug(new StringBuffer().append("Exception in getFile(): ").append(e.getMessage()).toString());
		req.setAttribute(JSP_ERROR_TAG," Requested file was not found..Please contact your Administrator ");
		return mapping.findForward(FORWARD_DONE);    
	    }

	} catch (Exception e) {
	    // Any other exception shows its own message on the done page.
	    log.debug(new StringBuffer().append("General exception thrown: ").append(e.getMessage()).toString());

	    req.setAttribute(JSP_ERROR_TAG,e.getMessage());
	    return mapping.findForward(FORWARD_DONE);
	}
		
	// the response has been written, so no forward
	return null;
    }
	
}
