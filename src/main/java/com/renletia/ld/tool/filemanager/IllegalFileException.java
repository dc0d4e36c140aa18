package com.renletia.ld.tool.filemanager;

/**
 * A file that may not be stored, such as an executable when executables are not allowed.
 */
public class IllegalFileException extends FileManagerException {

    public IllegalFileException(String message) {
        super(message);
    }

}
