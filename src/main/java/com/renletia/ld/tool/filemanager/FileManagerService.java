/*
 * Remote business interface of the file-manager session bean, obtained from
 * FileManagerServiceHome.create and called by FileManagerDelegate. It covers uploads, resource
 * files, text files, design import and export, and serving files to a servlet response, plus the
 * tool session calls createSession and deleteSession. Every method declares RemoteException, which
 * the delegate either unwraps or wraps.
 */
package com.renletia.ld.tool.filemanager;

import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.util.exception.SystemException;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;

public interface FileManagerService extends com.renletia.ld.tool.ToolEJBRemote {

	/**
	 * The delegate forwards all six arguments positionally, so the three booleans must stay in
	 * this order here, in the delegate and in FileManagerServiceLocal.
	 */
	public String uploadFile(FileItem fileToUpload, String originalFilename, Integer taskInstanceId, boolean preferDownload, boolean extractWebContent, boolean allowExecutables) throws FileManagerException, IllegalFileException, RemoteException;

	public String uploadResource(FileItem fileToUpload, String originalFilename, String directoryName, boolean allowExecutables) throws FileManagerException, IllegalFileException, RemoteException;

	/**
	 * Only RemoteException is declared, so outcomes reach callers as the boolean result or,
	 * through the delegate, as FileManagerException.
	 */
	public boolean deleteResource(String fileName, String directoryName) throws RemoteException;
	
	public boolean copyDirectory(String source, String destination) throws RemoteException;

	public boolean createTextFile(String fileName, String fileDirectory, String content) throws FileManagerException, RemoteException;

	public String readTextFile(String fileName, String fileDirectory) throws FileManagerException, RemoteException;

	public Long importDesign(String username, FileItem fileToUpload, String originalFilename, String submittedTitle, String fileExtension) throws RemoteException;

	/**
	 * The file is written to the supplied response; the delegate turns any RemoteException from
	 * this call into an IOException.
	 */
	public void sendFile(String uriString, HttpServletResponse res, ServletContext context, boolean preferDownload) throws FileManagerException, IOException, RemoteException;

	public String getAccessUrl(String uriString, HttpServletResponse res, HttpServletRequest req, boolean preferDownload) throws FileManagerException, RemoteException;

	public int isSupportedType(String uriString) throws RemoteException;

	public String getDirectoryName() throws RemoteException;

	/**
	 * Declares the widest set of checked exceptions of any method here; the delegate's sendDesign
	 * declares Exception to cover them.
	 */
	public void sendDesign(String username, String ldIdStr, HttpServletResponse res, javax.servlet.ServletContext context, String exportType) throws FileManagerException, IOException, javax.naming.NamingException, com.allaire.wddx.WddxDeserializationException, java.rmi.RemoteException, javax.ejb.CreateException, javax.servlet.ServletException;
        
        public String getUploadDir() throws RemoteException;

	public void ejbCreate() throws CreateException, RemoteException;

	/**
	 * Sets up a tool session from task, task-instance and group data. outputContentDestination is
	 * a String here, while the ids of deleteSession are Long.
	 */
	public void createSession(AbstractTaskVO task, TaskInstanceData taskInstance, GroupData group, String outputContentDestination, Long inputContentId, Long outputContentId) throws RemoteException;

	/**
	 * Unlike createSession, this also declares the checked ToolException and SystemException,
	 * which the caller must handle.
	 */
	public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId) throws ToolException, SystemException, RemoteException;
}
