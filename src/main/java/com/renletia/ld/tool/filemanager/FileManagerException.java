package com.renletia.ld.tool.filemanager;

/**
 * Failure of the file manager. Unchecked, so FileManagerDelegate can throw it from methods that
 * declare no checked exceptions.
 */
public class FileManagerException extends RuntimeException {

    public FileManagerException(String message) {
        super(message);
    }

    public FileManagerException(String message, Throwable cause) {
        super(message, cause);
    }

    public FileManagerException(Throwable cause) {
        super(cause);
    }

}
