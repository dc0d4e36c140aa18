package com.renletia.ld.tool.filemanager;

import com.allaire.wddx.WddxDeserializationException;
import com.renletia.ld.NewVersion;
import com.renletia.ld.UnsupportedVersionException;
import com.renletia.ld.activities.AbstractTaskVO;
import com.renletia.ld.activities.authoring.interfaces.LDAuthoringServiceLocal;
import com.renletia.ld.activities.authoring.interfaces.LDAuthoringServiceLocalHome;
import com.renletia.ld.activities.authoring.interfaces.LDAuthoringServiceUtil;
import com.renletia.ld.controller.TaskInstance;
import com.renletia.ld.controller.dto.GroupData;
import com.renletia.ld.controller.dto.TaskInstanceData;
import com.renletia.ld.service.ConfigurationKeys;
import com.renletia.ld.service.ConfigurationServiceDelegate;
import com.renletia.ld.tool.ToolException;
import com.renletia.ld.tool.filemanager.web.FileManagerAction;
import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.DownloadFile;
import com.renletia.ld.util.EJBHomeFactory;
import com.renletia.ld.util.WDDXProcessor;
import com.renletia.ld.util.WDDXProcessorConversionException;
import com.renletia.ld.util.exception.SystemException;
import com.renletia.ld.util.sequence.interfaces.SequenceGenHome;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.rmi.RemoteException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Map;
import java.util.zip.ZipException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.ejb.CreateException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Session bean that stores uploaded files in the content directory, streams them back and imports/exports learning
 * designs. The task methods (createSession, deleteSession) are only stubs.
 */
public abstract class FileManagerServiceBean extends BaseSessionBean {
    private static Logger log = Logger.getLogger(FileManagerServiceBean.class);
    /** The URI scheme identifier for files saved in the content directory */
    public static final String URI_SCHEME = "urlcont";
    private static String uploadDir = null;

    /** The sequence generator name for numbering uploaded files */
    public static final String SEQUENCE_NAME = "upload_file_number";
    private static final char URL_SEPARATOR = '/';

    private static final String DEFAULT_DIRECTORY_NAME = "ContentStorage";
    private static final String HTMLNB_DIRECTORY_NAME = "";
    private static String[] exeExtensions = null;

    private static final String UTF_8_ENCODING = "UTF-8";
    private static final String ENCODED_KEY_BASE64 = "y3/TfHVClYM=";
    private static final String KEY_IV_BASE64 = "+k0RBnv5sso=";

    private static final String ENC_CIPHER_ALGORITHM = "DES/CBC/PKCS5Padding";

    private static Key secretKey = null;
    private static AlgorithmParameterSpec algorithmParameterSpec = null;

    /**
     * Default constructor.
     */
    public FileManagerServiceBean() {
    }

    public void ejbCreate() throws CreateException {
        try {
            // Key precalculation
            byte[] encodedKey = Base64.decodeBase64(ENCODED_KEY_BASE64.getBytes());
            byte[] keyIv = Base64.decodeBase64(KEY_IV_BASE64.getBytes());
            DESKeySpec desKeySpec = new DESKeySpec(encodedKey);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            secretKey = factory.generateSecret(desKeySpec);
            algorithmParameterSpec = new IvParameterSpec(keyIv);
        } catch (Exception e) {
            log.error(e);
            throw new CreateException(e.getMessage());
        }
    }

    /**
     * Not used: this bean does not behave as a task, so the call is only logged as an error.
     */
    public void createSession(AbstractTaskVO task, TaskInstanceData taskInstance, GroupData group,
            String outputContentDestination, Long inputContentId, Long outputContentId) {
        log.error("Unexpected call to createSession - doesn't know how to behave as a task!");
    }

    public static String getUploadDir() {
        if (uploadDir == null) {
            uploadDir = ConfigurationServiceDelegate.get(ConfigurationKeys.FILEMANAGER_DIRECTORY_NAME);
            if (uploadDir == null) {
                log
                    .error("Configuration parameter for upload directory name (fileManagerDirectory) is missing, using default");
                uploadDir = DEFAULT_DIRECTORY_NAME;
            }
            File dir = new File(uploadDir);
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
        return uploadDir;

    }

    public String getDirectoryName() {
        // "<separator><htmlnb directory><separator><next file number>"
        return File.separator + HTMLNB_DIRECTORY_NAME + File.separator + nextInt();
    }

    private String[] getExeExtensions() {
        if (exeExtensions == null) {
            String extensions = ConfigurationServiceDelegate.get(ConfigurationKeys.FILEMANAGER_EXE_EXTENSIONS);
            if (extensions == null) {
                log
                    .error("Configuration parameter for executable extensions (fileManagerExecutableExtensions) is missing, using none");
                exeExtensions = new String[0];
            }
            else {
                exeExtensions = StringUtils.split(extensions, ",");
            }
        }
        return exeExtensions;
    }

    /**
     * Writes the given text content to a file below the upload directory.
     */
    public boolean createTextFile(String fileName, String fileDirectory, String content) throws FileManagerException {
        try {
            if (content != null) {
                File directoryName = new File(getUploadDir() + fileDirectory);
                directoryName.mkdirs();

                File newFile = new File(getUploadDir() + fileDirectory, fileName);
                newFile.createNewFile();
                FileOutputStream out = new FileOutputStream(newFile);
                out.write(content.getBytes());
                out.close();
            }
            return true;
        } catch (Exception e) {
            log.error("createTextFile: File write failed ", e);
            throw new FileManagerException(e);
        }
    }

    /**
     * Reads a text file from below the upload directory.
     */
    public String readTextFile(String fileName, String fileDirectory) throws FileManagerException {
        StringBuffer contents = new StringBuffer();
        BufferedReader input = null;
        try {
            File newFile = new File(getUploadDir() + fileDirectory, fileName);
            input = new BufferedReader(new FileReader(newFile));
            String line = null; // not declared within while loop
            while ((line = input.readLine()) != null) {
                contents.append(line);
                contents.append(System.getProperty("line.separator"));
            }
        } catch (Exception e) {
            log.error("readTextFile: File write failed ", e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ioe) {
                }
            }
        }
        return contents.toString();
    }

    /**
     * Uploads file into the RenleTia file system.
     * 
     * @param fileToUpload
     *            file to upload
     * @param originalFilename
     *            original filename
     * @param taskInstanceId
     *            task instance id used in the generated file name
     * @return String url
     * @throws FileManagerException
     *             if file cannot be written
     */
    public String uploadFile(FileItem fileToUpload, String originalFilename, Integer taskInstanceId,
            boolean preferDownload, boolean extractWebContent, boolean allowExecutables) throws FileManagerException,
            IllegalFileException {
        // check executable extension
        if (!allowExecutables && isExecutable(originalFilename)) {
            throw new IllegalFileException("May not upload executable file " + originalFilename);
        }

        String filename = attemptSaveFile(fileToUpload, originalFilename, taskInstanceId);

        // unzip
        String directoryName = null;
        if (extractWebContent) {
            directoryName = attemptUnzipWebContent(filename, taskInstanceId);
        }

        return URI_SCHEME + ':' + ((directoryName != null) ? directoryName : filename);
    }

    /**
     * Uploads file into the RenleTia file system
     * 
     * @param fileToUpload
     *            file to upload
     * @param originalFilename
     *            original filename
     * @param directoryName
     *            directory name where the file will be stored
     * @param allowExecutables
     *            allow upload of executable files or not
     * @return URI
     * @throws FileManagerException
     * @throws IllegalFileException
     */
    public String uploadResource(FileItem fileToUpload, String originalFilename, String directoryName,
            boolean allowExecutables) throws FileManagerException, IllegalFileException {
        // check executable extension
        if (!allowExecutables && isExecutable(originalFilename)) {
            throw new IllegalFileException("May not upload executable file " + originalFilename);
        }

        String filename = attemptSaveFile(fileToUpload, originalFilename, directoryName);

        // Quoted, so that a name with a space or '#' still gives a URI whose path is the file's.
        try {
            return new URI(URI_SCHEME, directoryName != null ? directoryName + File.separator + filename : filename, null).toString();
        } catch (URISyntaxException e) {
            throw new FileManagerException(e);
        }
    }

    /**
     * Delete file from the RenleTia file system
     * 
     * @param fileName
     *            name of the file
     * @param directoryName
     *            name of the directory file is within
     * @return Boolean status of delete
     */
    public boolean deleteResource(String fileName, String directoryName) {
        try {
            // check filename
            if (fileName == null) {
                return false;
            }

            // generate full directory name
            String fullDirectoryName = getUploadDir() + File.separator + directoryName;
            File newFile = new File(fullDirectoryName, fileName);

            return newFile.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copy all files from source directory to the destination directory (only directory inside file manager root)
     * 
     * @param source
     *            source directory name
     * @param destination
     *            destination directory name
     * @return Boolean status of copying
     */
    public boolean copyDirectory(String source, String destination) {
        try {
            // check source and destination names
            if (source == null || destination == null) {
                return false;
            }

            // generate full source directory name and corresponding directory file
            String fullSourceDirectoryName = getUploadDir() + File.separator + source;
            File sourceDirectory = new File(fullSourceDirectoryName);

            // get all files inside directory
            File[] sourceFiles = sourceDirectory.listFiles();

            // generate full destination directory name and try to create directory if necessarry
            String fullDestinationDirectoryName = getUploadDir() + File.separator + destination;
            File directoryName = new File(fullDestinationDirectoryName);
            if (!directoryName.exists()) {
                directoryName.mkdirs();
            }

            // for all files in source directory - copy them to the destination
            FileInputStream fin = null;
            FileOutputStream fout = null;
            File currentFile = null;
            File newFile = null;
            for (int indexFile = 0; indexFile < sourceFiles.length; indexFile++) {
                currentFile = sourceFiles[indexFile];
                newFile = new File(fullDestinationDirectoryName + File.separator + currentFile.getName());

                // copy data and close streams
                try {
                    fin = new FileInputStream(currentFile);
                    fout = new FileOutputStream(newFile);
                    copyStream(fin, fout);
                } finally {
                    try {
                        if (fin != null) {
                            fin.close();
                        }
                    } catch (IOException ioe) {
                    }
                    try {
                        if (fout != null) {
                            fout.close();
                        }
                    } catch (IOException ioe) {
                    }
                }
                fin.close();
                fout.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copies given input stream to the given output stream.
     * 
     * @param in
     * @param out
     * @throws IOException
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        // block both input and output streams
        synchronized (in) {
            synchronized (out) {
                byte[] buffer = new byte[256];
                while (true) {
                    int bytesRead = in.read(buffer);
                    if (bytesRead == -1) {
                        break;
                    }
                    out.write(buffer, 0, bytesRead);
                }
            }
        }
    }

    /**
     * Attempts to save the file
     */
    private String attemptSaveFile(FileItem fileToUpload, String originalFilename, String directoryName) {
        // strip out path, keep simple (not all browsers pass a path)
        File origName = new File(originalFilename);
        String pathRemoved = origName.getName();

        try {// this generates the actual file
            // generate full directory name and try to create directory if necessarry
            String fullDirectoryName = getUploadDir() + File.separator + directoryName;
            File dir = new File(fullDirectoryName);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // create and write file
            File newFile = new File(fullDirectoryName, pathRemoved);
            fileToUpload.write(newFile);
            return pathRemoved;
        } catch (Exception e) {
            log.error("uploadFile: File write failed ", e);
            throw new FileManagerException(e);
        }
    }

    private String attemptSaveFile(FileItem fileToUpload, String originalFilename, Integer taskId) {
        // strip out path, keep simple (not all browsers pass a path)
        File origName = new File(originalFilename);
        String pathRemoved = origName.getName();

        try {// this generates the actual file
            int fileNum = nextInt();
            String newFilename = buildNewFilename(fileNum, pathRemoved, taskId);

            File newFile = new File(getUploadDir(), newFilename);
            fileToUpload.write(newFile);
            return newFilename;
        } catch (Exception e) {
            log.error("uploadFile: File write failed ", e);
            throw new FileManagerException(e);
        }
    }

    /**
     * Formats the (file) name so that it can act as part of a URL.
     * 
     * @param stringToFormat
     *            the string to format
     * @return the formatted string
     */
    private StringBuffer formatURLString(String stringToFormat) {
        StringBuffer shortenedName = new StringBuffer(100);
        for (int i = 0; i < stringToFormat.length(); i++) {
            char c = stringToFormat.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '.') {
                shortenedName.append(c);
            }
        }
        return shortenedName;
    }

    /**
     * Builds a new file name from the file number, the optional task id and the optional original file name.
     * 
     * @param fileNum
     *            the generated file number
     * @param originalFileName
     *            the original file name, formatted for use in a URL; may be null
     * @param taskId
     *            the task instance id; may be null
     * @return the filename for use in a URL
     */
    private String buildNewFilename(long fileNum, String originalFileName, Integer taskId) {
        // format filename for URL inclusion
        StringBuffer shortenedName = null;
        if (originalFileName != null) {
            shortenedName = formatURLString(originalFileName);
        }

        String newName = Long.toString(fileNum);
        if (taskId != null) {
            newName += "_TASK" + taskId.toString();
        }
        if (shortenedName != null) {
            newName += "_" + shortenedName.toString();
        }

        return newName;
    }

    private String attemptUnzipWebContent(String filename, Integer taskId) {
        String newDirName = null;

        try {// check for zip format
            File inputFile = new File(getUploadDir(), filename);
            ZipUtil zipfile = null;
            try {
                zipfile = new ZipUtil(inputFile);
            } catch (ZipException ze) {
                // do nothing - must not be zip file
            }
            if (zipfile != null) {
                // we have a zip file - create a new directory for its content
                newDirName = buildNewFilename(nextInt(), null, taskId);

                File dir = new File(getUploadDir(), newDirName);
                dir.mkdir();
                String installDir = dir.getAbsolutePath();

                // finally unzip and delete
                zipfile.unzip(installDir);
                zipfile.close();
                inputFile.delete();
            }
        }
        catch (Exception e) {
            throw new FileManagerException(e);
        }

        return (newDirName != null) ? newDirName + '/' : null;
    }

    /**
     * Stream the file specified in URL to browser.
     * 
     * @param uriString
     *            URL pointing to the file
     * @param res
     *            response object to send contents of the file to.
     * @param context
     *            servlet context
     * @param preferDownload
     *            hint that client would prefer file should be streamed as a download
     */
    public void sendFile(String uriString, HttpServletResponse res, ServletContext context, boolean preferDownload)
            throws FileManagerException, IOException {
        URI uriObj = null;
        try {
            uriObj = new URI(uriString);
        } catch (URISyntaxException e) {
            log.info("URISyntaxException being handled");
            throw new IOException(e.getClass().getName());
        }
        if (!URI_SCHEME.equals(uriObj.getScheme())) {
            String errorMessage = "Unexpected Protocol encountered: Expected:  " + URI_SCHEME + "  Received: "
                + uriObj.getScheme();
            log.debug(errorMessage);
            throw new IOException(errorMessage);
        }

        String path = uriObj.getSchemeSpecificPart();
        if (path == null || path.length() == 0) {
            throw new IOException("Filename missing - no path");
        }

        File fullPath = new File(getUploadDir(), path);
        if (!isInsideDirectory(new File(getUploadDir()), fullPath)) {
            log.debug("Requested file is not within the upload directory: " + path);
            throw new IOException("Filename not within upload directory");
        }
        try {
            DownloadFile.download(res, context, fullPath.getName(), fullPath.getAbsolutePath(), null, preferDownload);
        } catch (IOException e) {
            log.debug("IOException occured in sendFile(): " + e.getMessage());
            throw new IOException(e.getClass().getName());
        }
    }

    /**
     * Used to get a URL to access a URI. This method understands the installation structure of RenleTia and will return a
     * url that points to the directory that htmlnb files are unziped to. If the URI is some other type of url, then the
     * uriString is simply returned.
     * 
     * @param uriString
     *            URI pointing to the file
     * @param res
     *            response object to send contents of the file to.
     * @param req
     *            request object to retrieve server and context information from
     * @param preferDownload
     *            hint that client would prefer file should be streamed as a download
     * @return String the URL to access the uri. Return null if the uri is null.
     */
    public String getAccessUrl(String uriString, HttpServletResponse res, HttpServletRequest req,
            boolean preferDownload) throws FileManagerException {
        URI uriObj = null;
        log.debug("getAccessUrl: uri is " + uriString);
        if (uriString == null) {
            return null;
        }

        try {
            uriObj = new URI(uriString);
        } catch (URISyntaxException e) {
            throw new FileManagerException("Unable to process file due to error in file uri", e);
        }

        String returnUrl = null;
        // if protocol is file manage then return a url for the path otherwise return the uri unmodified,
        //  and leave it up to the tool to work out how to access it.
        if (!URI_SCHEME.equals(uriObj.getScheme())) {
            returnUrl = uriString;
        } else {

            String path = uriObj.getSchemeSpecificPart();
            if (path == null || path.length() == 0) {
                throw new FileManagerException("Filename missing - no path");
            }

            if (path != null && path.indexOf(URL_SEPARATOR) != -1) {
                // path points into unzipped web content, so build the url from the configured server url
                String servername = ConfigurationServiceDelegate.get(ConfigurationKeys.SERVER_URL);

                log.debug("getAccessUrl: servername is " + servername);
                returnUrl = servername + "/upload/" + uriObj.getRawSchemeSpecificPart();// get content from the file manager directory, the name kept quoted
            } else if (path != null) {// path not null and there is no slash
                try {
                    returnUrl = req.getContextPath() + '/'
                        + FileManagerAction.getDownloadPath(uriString, preferDownload);
                } catch (UnsupportedEncodingException e) {
                    log.error("Encoding of path threw exception", e);
                    throw new FileManagerException(e);
                }
            }
        }

        log.debug("Returning url " + returnUrl);
        return returnUrl;
    }

    /**
     * If the URI type is correct and the path contains no slash, 1 is returned. If the URI type is correct and the path
     * contains a slash, 2 is returned. If the URI type is not understood by the file manager, 0 is returned.
     * 
     * @param uriString
     * @return 0, 1 or 2 as described above
     */
    public int isSupportedType(String uriString) {
        if (uriString == null || !uriString.startsWith(URI_SCHEME)) {
            return FileManagerSupportedTypes.TYPE_UNSUPPORTED;
        } else {
            try {
                URI uriObj = new URI(uriString);
                String path = uriObj.getSchemeSpecificPart();
                if (path == null) {
                    return FileManagerSupportedTypes.TYPE_UNSUPPORTED;
                } else if (path.indexOf(URL_SEPARATOR) == -1) {
                    return FileManagerSupportedTypes.TYPE_SINGLE_FILE;
                } else {
                    return FileManagerSupportedTypes.TYPE_WEB_DIRECTORY;
                }

            } catch (URISyntaxException e) {
                return FileManagerSupportedTypes.TYPE_UNSUPPORTED;
            }
        }
    }

    /*----------------------------------------- Private Methods ------------------------------------------*/

    private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    private int nextInt() throws FileManagerException {
        try {
            SequenceGenHome sgHome;
            try {
                sgHome = (SequenceGenHome) EJBHomeFactory.getInstance().lookup("ejb/util/SequenceGen",
                        SequenceGenHome.class);
            } catch (NameNotFoundException e) {
                throw new CreateException("sequence generator not found: " + e.getMessage());
            }
            return sgHome.create().getNextNumber(SEQUENCE_NAME);
        } catch (NamingException ne) {
            throw new FileManagerException("Cannot generate id: " + ne.toString());
        } catch (CreateException ce) {
            throw new FileManagerException("Cannot generate id: " + ce.toString());
        } catch (RemoteException rem) {
            throw new FileManagerException("Cannot generate id: " + rem.toString());
        }
    }

    private boolean isExecutable(String filename) {
        String extToCheck = getExtension(filename);
        if (extToCheck == null) {
            return false;
        }
        log.debug("Checking extension " + extToCheck);

        String[] extensions = getExeExtensions();
        for (int i = 0; i < extensions.length; i++) {
            log.debug("Comparing to extension " + extensions[i]);
            if (extToCheck.equalsIgnoreCase(extensions[i])) {
                return true;
            }
        }
        return false;
    }

    private String getExtension(String filename) {
        String ext = null;
        if (filename != null) {
            int index = filename.lastIndexOf('.');
            if (index > -1) {
                ext = filename.substring(index);
            }
        }
        return ext;
    }

    /**
     * Import a learning design from an uploaded WDDX file, which may be encrypted.
     * 
     * Designs containing "<null/>" or missing the version are rejected; id and access fields are reset before the
     * design is stored.
     * 
     * @return the id of the stored learning design
     */
    public Long importDesign(String username, FileItem fileToUpload, String originalFilename, String submittedTitle,
            String fileExtension) {
        log.debug("importDesign");
        Long ldId = null;
        try {
            // get binary file data and create a WDDX packet
            String fileContent;
            fileContent = fileToUpload.getString(UTF_8_ENCODING);
            log.debug("got fileContent");
            String wddxPacket = decryptImport(fileContent);
            log.debug("got wddxPacket: " + wddxPacket);
            // check version and reset id and access fields
            wddxPacket = verifyForImport(wddxPacket);
            log.debug("  modifed wddxPacket=" + wddxPacket);

            // store design in database
            LDAuthoringServiceLocalHome ldAuthoringServiceHome = LDAuthoringServiceUtil.getLocalHome();
            log.debug("  got LDAuthoringServiceLocalHome: " + ldAuthoringServiceHome);
            LDAuthoringServiceLocal ldAuthoringService = ldAuthoringServiceHome.create();
            log.debug("  got LDAuthoringServiceLocal: " + ldAuthoringService);

            String responseWddxPacket = ldAuthoringService.storeLDDataWDDX(wddxPacket, username);
            log.debug("  responseWddxPacket: " + responseWddxPacket);
            ldAuthoringService.remove();

            // deserialize response to get the error message
            //      or the ldId to return
            if (isErrorResponse(responseWddxPacket)) {
                String errorMessage = extractWddxErrorMsg(responseWddxPacket);
                log.error("  errorMessage: " + errorMessage);
                throw new Exception(errorMessage);
            }
            ldId = extractLdId(responseWddxPacket);
            log.debug("" + ldId);

        } catch (CreateException e) {
            log.error("EJB CreateException: " + e);
            throw new FileManagerException(e);
        } catch (Exception e) {
            log.error("FileManager: import failed", e);
            throw new FileManagerException(e);
        }

        return ldId;
    }

    private String decryptImport(String fileContent) throws WddxDeserializationException {
        // check whether "<CipherValue>" is present -> Base64 decode cipher value and decrypt
        if (fileContent.indexOf("<CipherValue>") == -1) {
            return fileContent;//nothing happened
        }
        // decrypt
        int start = fileContent.indexOf("<CipherValue>") + 13;
        int end = fileContent.indexOf("</CipherValue>");
        String cipherValue = fileContent.substring(start, end);
        log.debug("  cipherValue= " + cipherValue);

        byte[] encryptedBytes = Base64.decodeBase64(cipherValue.getBytes());
        String decrypted = getDecrypted(encryptedBytes);
        log.debug("  cipherValue= " + decrypted);
        return decrypted;
    }

    private String getDecrypted(byte[] encryptedBytes) throws SecurityException {
        try {
            Cipher cipher = Cipher.getInstance(ENC_CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, algorithmParameterSpec);

            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes);
        } catch (Exception e) {
            log.error(e);
            throw new SecurityException(e.getMessage());
        }
    }

    private String verifyForImport(String wddxPacket) throws WddxDeserializationException, UnsupportedVersionException,
            IOException {
        log.debug("verifyForImport");
        Map wddxData = null;
        if (wddxPacket.indexOf("<null") != -1) {
            log.error("Cannot process data containing '<null/>'.");
            throw new IllegalArgumentException("Version string missing");
        }

        wddxData = (Map) WDDXProcessor.deserialize(wddxPacket);
        String versionString = (String) wddxData.get("lamsVersion");
        log.debug("The version in this packet is: " + versionString);
        if (versionString == null) {
            log.error("lamsVersion string missing");
            throw new UnsupportedVersionException("LAMS version string missing");
        } else {
            log.debug("The current version is: " + NewVersion.getVersion());
            if (!NewVersion.getVersion().equals(versionString)) {
                log.debug("Trying to import a different version: " + versionString);
            }
        }
        // reset id and access fields
        wddxData.put("sid", new Long(-1));
        wddxData.put("readOnly", new Boolean(false));
        wddxData.put("readAccessStatus", new Boolean(true));
        wddxData.put("readAccessDesc", "Private");
        wddxData.put("readAccess", new Integer(-1));
        wddxData.put("writeAccessStatus", new Boolean(true));
        wddxData.put("writeAccessDesc", "Private");
        wddxData.put("writeAccess", new Integer(-1));
        wddxPacket = WDDXProcessor.serialize(wddxData);

        log.debug("modified wddxPacket: " + wddxPacket);
        return wddxPacket;
    }

    /**
     * @param responseWddxPacket
     * @return true if the response packet contains "Error"
     */
    private boolean isErrorResponse(String responseWddxPacket) {
        log.debug("responseWddxPacket = " + responseWddxPacket);
        return responseWddxPacket.indexOf("Error") != -1;
    }

    /**
     * @param responseWddxPacket
     * @return the "message" value of the response packet
     */
    private String extractWddxErrorMsg(String responseWddxPacket) throws WddxDeserializationException {
        Map response = (Map) WDDXProcessor.deserialize(responseWddxPacket);
        return (String) response.get("message");
    }

    /**
     * @param responseWddxPacket
     * @return the "responseData" value of the response packet as a Long
     */
    private Long extractLdId(String responseWddxPacket) throws WddxDeserializationException,
            WDDXProcessorConversionException {
        Map response = (Map) WDDXProcessor.deserialize(responseWddxPacket);
        Object responseData = response.get("responseData");
        return WDDXProcessor.convertToLong("responseData", responseData);
    }

    /**
     * Get the learning design defined by the given ldId from the database and 
     * stream it as a WDDX packet to the client for save to a file.
     */
    public void sendDesign(String username, String ldIdStr, HttpServletResponse res, ServletContext context,
            String exportType) throws FileManagerException, IOException, NamingException,
            WddxDeserializationException, CreateException, ServletException {
        log.debug("sendDesign ldId");
        try {
            Long ldId = new Long(ldIdStr);
            log.debug("" + ldId);

            // retrieve the sequence from the database 
            LDAuthoringServiceLocalHome ldAuthoringServiceHome = LDAuthoringServiceUtil.getLocalHome();
            log.debug("  got LDAuthoringServiceLocalHome: " + ldAuthoringServiceHome);
            LDAuthoringServiceLocal ldAuthoringService = ldAuthoringServiceHome.create();
            log.debug("  got LDAuthoringServiceLocal: " + ldAuthoringService);

            // load the requested learning design as a wddx packet
            String wddxPacket = ldAuthoringService.learningDesignRequestWDDX(ldId, username);
            log.debug("  got wddxPacket: " + wddxPacket);

            // deserialize wddxPacket to allow modification of values
            Map exportDesign = (Map) WDDXProcessor.deserialize(wddxPacket);
            log.debug("  got deserialized wddxPacket: " + exportDesign);

            // update version and reset DB values
            exportDesign = resetFieldsForExport(exportDesign);
            log.debug("  got field values reset for export");

            // get design name
            String designName = (String) exportDesign.get("title");
            log.debug("  got design title: " + designName);
            String version = (String) exportDesign.get("lamsVersion");
            log.debug(" got design version: " + version);

            // re-serialize to create export wddx packet            
            String exportPacket = null;
            exportPacket = WDDXProcessor.serialize(exportDesign);
            log.debug("  got exportPacket");
            DownloadFile.export(res, context, designName.trim(), exportType, exportPacket);
        } catch (SystemException e) {
            log.error(e.getMessage());
            throw new FileManagerException(e);
        }
    }

    /**
     * Sets the current version and resets id and access fields.
     * 
     * @param wddxData
     * @return the modified data
     */
    private Map resetFieldsForExport(Map wddxData) {
        wddxData.put("lamsVersion", NewVersion.getVersion());
        wddxData.put("sid", new Long(-1));
        wddxData.put("readOnly", new Boolean(false));
        wddxData.put("readAccessStatus", new Boolean(true));
        wddxData.put("readAccessDesc", "Private");
        wddxData.put("readAccess", new Integer(-1));
        wddxData.put("writeAccessStatus", new Boolean(true));
        wddxData.put("writeAccessDesc", "Private");
        wddxData.put("writeAccess", new Integer(-1));
        return wddxData;
    }

    public void deleteSession(TaskInstance taskInstance, Long inputContentId, Long outputContentId) throws ToolException,
            SystemException {
        // No session was created so there is nothing to delete.
    }

}
