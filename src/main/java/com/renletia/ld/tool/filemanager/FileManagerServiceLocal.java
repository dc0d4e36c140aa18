/*
 * Local business interface of the file-manager session bean, for callers in the same container. It
 * offers the same operations as the remote FileManagerService, but none of its methods declare
 * RemoteException. It extends EJBLocalObject instead of the tool's remote base, and instances come
 * from FileManagerServiceLocalHome.create.
 */
package com.renletia.ld.tool.filemanager;

import java.io.IOException;

import javax.ejb.CreateException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;

public interface FileManagerServiceLocal extends javax.ejb.EJBLocalObject {

	/**
	 * The parameter preferDownload sits in the same position as on the remote interface; keep the
	 * order of the two interfaces in step.
	 */
	public String uploadFile(FileItem fileToUpload, String originalFilename, Integer taskInstanceId, boolean preferDownload, boolean extractWebContent, boolean allowExecutables) throws FileManagerException, com.renletia.ld.tool.filemanager.IllegalFileException;

	public String uploadResource(FileItem fileToUpload, String originalFilename, String directoryName, boolean allowExecutables) throws FileManagerException, com.renletia.ld.tool.filemanager.IllegalFileException;

	/**
	 * No checked exception is declared, so failures can show only as the boolean result or an
	 * unchecked exception.
	 */
	public boolean deleteResource(String fileName, String directoryName);
	
	public boolean copyDirectory(String source, String destination);

	public boolean createTextFile(String fileName, String fileDirectory, String content) throws FileManagerException;

	public String readTextFile(String fileName, String fileDirectory) throws FileManagerException;

	public Long importDesign(String username, FileItem fileToUpload, String originalFilename, String submittedTitle, String fileExtension);

	public void sendFile(String uriString, HttpServletResponse res, ServletContext context, boolean preferDownload) throws FileManagerException, IOException;

	public String getAccessUrl(String uriString, HttpServletResponse res, HttpServletRequest req, boolean preferDownload) throws FileManagerException;

	public int isSupportedType(String uriString);

	public String getDirectoryName();
        
        public String getUploadDir();

	/**
	 * Declares the same checked exceptions as the remote sendDesign, minus RemoteException.
	 */
	public void sendDesign(String username, String ldIdStr, HttpServletResponse res, javax.servlet.ServletContext context, String exportType) throws FileManagerException, IOException, javax.naming.NamingException, com.allaire.wddx.WddxDeserializationException, javax.ejb.CreateException, javax.servlet.ServletException;

	public void ejbCreate() throws CreateException;

	/**
	 * Same session lifecycle as the remote interface. inputContentId and outputContentId are
	 * Long objects here, so they may be null.
	 */
	public void createSession(
                com.renletia.ld.activities.AbstractTaskVO task,
		com.renletia.ld.controller.dto.TaskInstanceData taskInstance,
		com.renletia.ld.controller.dto.GroupData group, String outputContentDestination,
		Long inputContentId,Long outputContentId);

	/**
	 * deleteSession and sendDesign are the only calls here that declare checked exceptions from
	 * outside the file-manager package, matching the remote interface minus RemoteException.
	 */
	public void deleteSession(
		com.renletia.ld.controller.TaskInstance taskInstance,
		Long inputContentId, Long outputContentId)
		throws com.renletia.ld.tool.ToolException,
		com.renletia.ld.util.exception.SystemException;
}
