package com.renletia.ld.tool.filemanager;

import java.io.IOException;

import javax.ejb.CreateException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;

/**
 * Local view of the same bean. It has the same business methods without RemoteException, for
 * callers inside the same container. Local calls pass arguments by reference.
 */
public interface FileManagerServiceLocal extends javax.ejb.EJBLocalObject {

	/**
	 * The parameter replaceOld sits in the same position as replaceOldIfExists on the remote
	 * interface; keep the order of the two interfaces in step.
	 */
	public String uploadFile(FileItem fileToUpload, String originalFilename, Integer uniqueTaskInstanceID, boolean replaceOld, boolean extractWebContent, boolean verifyExecutable) throws FileManagerException, com.renletia.ld.tool.filemanager.IllegalFileException;

	public String uploadResource(FileItem fileToUpload, String originalFilename, String directoryName, boolean verifyExecutable) throws FileManagerException, com.renletia.ld.tool.filemanager.IllegalFileException;

	public boolean deleteResource(String fileToDelete, String directoryName);
	
	public boolean copyDirectory(String fromDirectory, String toDirectory);

	public boolean createTextFile(String fileName, String fileDirectory, String content) throws FileManagerException;

	public String readTextFile(String fileName, String fileDirectory) throws FileManagerException;

	public Long importDesign(String username, FileItem fileToUpload, String originalFilename, String submittedTitle, String insertOrReplaceLDid);

	public void sendFile(String pathAndFilename, HttpServletResponse res, ServletContext context, boolean binaryFile) throws FileManagerException, IOException;

	public String getAccessUrl(String pathAndFilename, HttpServletResponse res, HttpServletRequest req, boolean binaryFile) throws FileManagerException;

	public int isSupportedType(String pathAndFilename);

	public String getDirectoryName();
        
        public String getUploadDir();

	public void sendDesign(String username, String ldid, HttpServletResponse res, javax.servlet.ServletContext context, String exportType) throws FileManagerException, IOException, javax.naming.NamingException, com.allaire.wddx.WddxDeserializationException, javax.ejb.CreateException, javax.servlet.ServletException;

	public void ejbCreate() throws CreateException;

	/**
	 * Same session lifecycle as the remote interface. groupWiseId and taskId are Long objects
	 * here, so they may be null.
	 */
	public void createSession(
                com.renletia.ld.activities.AbstractTaskVO tData,
		com.renletia.ld.controller.dto.TaskInstanceData taskInstanceData,
		com.renletia.ld.controller.dto.GroupData groupData, String sessionId,
		Long groupWiseId,Long taskId);

	public void deleteSession(
		com.renletia.ld.controller.TaskInstance taskInstance,
		Long taskInstanceId, Long sessionId)
		throws com.renletia.ld.tool.ToolException,
		com.renletia.ld.util.exception.SystemException;
}
