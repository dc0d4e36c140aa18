/*
 * Checked exception for group reporting failures; its four constructors pass a message, a cause or
 * both straight to Exception.
 */
package com.renletia.ld.tool.groupreport;

/**
 * Exceptions for Group Reporting.
 *
 */
public class GroupReportException extends Exception {

    public GroupReportException() {
        super();
    }

    public GroupReportException(String message) {
        super(message);
    }

    public GroupReportException(String message, Throwable cause) {
        super(message, cause);
    }

    public GroupReportException(Throwable cause) {
        super(cause);
    }

}
