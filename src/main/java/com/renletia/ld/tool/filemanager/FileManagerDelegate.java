/*
 * Static wrappers that let web code call the file-manager session bean without handling EJB
 * plumbing. Each public method gets a fresh bean from getService, makes one business call on it,
 * and then releases it with remove, so no bean is kept between calls and the logger is the only
 * shared state. Failures are converted on the way out. Some methods rethrow the bean's own
 * exception carried inside a RemoteException, others wrap the RemoteException in
 * FileManagerException, and lookup or removal problems leave as EJBException.
 */
package com.renletia.ld.tool.filemanager;

import com.allaire.wddx.WddxDeserializationException;
import com.renletia.ld.util.EJBHomeFactory;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.log4j.Logger;

@SuppressWarnings("unchecked")
public class FileManagerDelegate {

	/**
	 * Used only by getUploadDir.
	 */
	private static Logger log = Logger.getLogger(FileManagerDelegate.class);

	/**
	 * Uploads a file to the file manager service
	 */
	public static String uploadFile(FileItem fileToUpload, String originalFilename, Integer taskInstanceId, boolean preferDownload, boolean extractWebContent, boolean allowExecutables) throws FileManagerException, IllegalFileException, java.lang.Throwable {
		String returnVal = null;
		try {
			FileManagerService service = getService();
			returnVal = service.uploadFile(fileToUpload, originalFilename, taskInstanceId, preferDownload, extractWebContent, allowExecutables);
			remove(service);
		} catch (RemoteException e) {
			// A RemoteException that carries a cause is unwrapped, so the caller gets the
			// exception the bean raised rather than the transport wrapper; this is why the method
			// declares Throwable. Without a cause, the RemoteException itself is wrapped in
			// FileManagerException.
			if (e.getCause() != null) {
				throw e.getCause();
			} else {
				throw new FileManagerException(e);
			}
		}

		return returnVal;
	}

	public static String uploadResource(FileItem fileToUpload, String originalFilename, String directoryName, Integer uniqueTaskID, boolean allowExecutables) throws FileManagerException, IllegalFileException, java.lang.Throwable {
		String returnVal = null;
		try {
			FileManagerService service = getService();
			// uploadResource, createTextFile, readTextFile, importDesign and getDirectoryName all
			// use the same create, call, remove sequence and the same cause unwrapping as
			// uploadFile.
			returnVal = service.uploadResource(fileToUpload, originalFilename, directoryName, allowExecutables);
			remove(service);
		} catch (RemoteException e) {
			if (e.getCause() != null) {
				throw e.getCause();
			} else {
				throw new FileManagerException(e);
			}
		}
		return returnVal;
	}

	/**
	 * Deletes a file from a resource directory.
	 * 
	 * @param fileName -
	 *        the name of the file to delete
	 * @param directoryName -
	 *        the directory holding the file
	 * @return whether the deletion succeeded
	 */
	public static boolean deleteResource(String fileName, String directoryName) throws FileManagerException, IllegalFileException {
		try {
			FileManagerService service = getService();
			boolean task = service.deleteResource(fileName, directoryName);
			remove(service);
			return task;
		} catch (RemoteException e) {
			// Unlike uploadFile, the cause is never unwrapped here; the caller always receives a
			// FileManagerException wrapping the RemoteException.
			throw new FileManagerException(e);
		}
	}

	public static boolean copyDirectory(String source, String destination) throws FileManagerException, IllegalFileException {
		boolean copied = false;
		try {
			FileManagerService service = getService();
			copied = service.copyDirectory(source, destination);
			remove(service);
		} catch (RemoteException e) {
			throw new FileManagerException(e);
		}
		return copied;
	}

	public static boolean createTextFile(String fileName, String fileDirectory, String content) throws FileManagerException, java.lang.Throwable {
		boolean fileCreated = false;
		try {
			FileManagerService service = getService();
			fileCreated = service.createTextFile(fileName, fileDirectory, content);
			remove(service);
		} catch (RemoteException e) {
			if (e.getCause() != null) {
				throw e.getCause();
			} else {
				throw new FileManagerException(e);
			}
		}
		return fileCreated;
	}

	public static String readTextFile(String fileName, String fileDirectory) throws FileManagerException, java.lang.Throwable {
		// The empty string is never returned: either the service result replaces it or an
		// exception leaves the method.
		String fileText = new String("");
		try {
			FileManagerService service = getService();
			fileText = service.readTextFile(fileName, fileDirectory);
			remove(service);
		} catch (RemoteException e) {
			if (e.getCause() != null) {
				throw e.getCause();
			} else {
				throw new FileManagerException(e);
			}
		}
		return fileText;
	}

	public static Long importDesign(String username, FileItem fileToUpload, String originalFilename, String submittedTitle, String fileExtension) throws FileManagerException, IllegalFileException, java.lang.Throwable {
		Long id = null;
		try {
			FileManagerService service = getService();
			id = service.importDesign(username, fileToUpload, originalFilename, submittedTitle, fileExtension);
			remove(service);
		} catch (RemoteException e) {
			if (e.getCause() != null) {
				throw e.getCause();
			} else {
				throw new FileManagerException(e);
			}
		}
		return id;
	}

	/**
	 * Sends a file to the client's web browser using the servlet's response.
	 */
	public static void sendFile(String uriString, HttpServletResponse res, ServletContext context, boolean preferDownload) throws IOException {
		try {
			FileManagerService service = getService();
			service.sendFile(uriString, res, context, preferDownload);
			remove(service);
		} catch (RemoteException e) {
			// Only the exception's class name becomes the IOException message; the original
			// message and cause are not carried over.
			throw new IOException(e.getClass().getName());
		}
	}
	/**
	 * Declaring Exception forces callers to handle any checked exception; a RemoteException from
	 * the bean still becomes FileManagerException.
	 */
	public static void sendDesign(String username, String ldIdStr, HttpServletResponse res, ServletContext context, String exportType) throws FileManagerException, javax.naming.NamingException, javax.servlet.ServletException, com.allaire.wddx.WddxDeserializationException, java.lang.Exception {
		try {
			FileManagerService service = getService();
			service.sendDesign(username, ldIdStr, res, context, exportType);
			remove(service);
		} catch (RemoteException e) {
			throw new FileManagerException(e);
		}
	}

	public static String getAccessUrl(String uriString, HttpServletResponse res, HttpServletRequest req, boolean preferDownload) {
		String returnVal = null;
		try {
			FileManagerService service = getService();
			returnVal = service.getAccessUrl(uriString, res, req, preferDownload);
			remove(service);
		} catch (RemoteException e) {
			// FileManagerException is thrown here with no throws clause, so it must be unchecked,
			// and callers of getAccessUrl, isSupportedType and getUploadDir are not forced to
			// catch it.
			throw new FileManagerException(e);
		}
		return returnVal;
	}
	public static int isSupportedType(String uriString) {
		// The 0 is never returned on its own: the bean's value replaces it, or an exception leaves
		// the method.
		int returnVal = 0;
		try {
			FileManagerService service = getService();
			returnVal = service.isSupportedType(uriString);
			remove(service);
		} catch (RemoteException e) {
			throw new FileManagerException(e);
		}
		return returnVal;
	}

	public static String getDirectoryName() throws FileManagerException, java.lang.Throwable {
		String directoryName = new String("");
		try {
			FileManagerService service = getService();
			directoryName = service.getDirectoryName();
			remove(service);
		} catch (RemoteException e) {
			if (e.getCause() != null) {
				throw e.getCause();
			} else {
				throw new FileManagerException(e);
			}
		}
		return directoryName;
	}

	/**
	 * Get FileManagerService
	 */
	private static FileManagerService getService() {
		try {
			// The home is looked up by its global JNDI name through EJBHomeFactory, and a new bean
			// instance is created on every call, so each delegate method works with its own bean.
			FileManagerServiceHome home = (FileManagerServiceHome) EJBHomeFactory.getInstance().lookup(FileManagerServiceHome.JNDI_NAME, FileManagerServiceHome.class);
			return home.create();
		} catch (NamingException e) {
			throw new EJBException(e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		} catch (CreateException e) {
			throw new EJBException(e);
		}
	}

	private static void remove(FileManagerService service) {
		try {
			// Because RemoteException is wrapped here, a failure during removal also escapes the
			// caller's RemoteException handler as EJBException.
			service.remove();
		} catch (RemoteException e) {
			throw new EJBException(e);
		} catch (RemoveException e) {
			throw new EJBException(e);
		}
	}
        
        public static String getUploadDir() {
            // getService runs before the try here, unlike in the other methods; its failures
            // already arrive as EJBException, so the catch below sees only the bean call and
            // removal.
            FileManagerService service = getService();
            String returnString;
            try {
                returnString =  service.getUploadDir();
                remove(service);
            } catch (RemoteException e) {
                // The only method that logs a failure before wrapping it.
                log.error(e);
                throw new FileManagerException(e);
            }
            return returnString;
        }
}
