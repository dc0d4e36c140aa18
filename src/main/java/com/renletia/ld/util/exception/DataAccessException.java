/*
 * Checked exception for data-access failures, optionally carrying a message and an underlying
 * cause.
 */
package com.renletia.ld.util.exception;

public class DataAccessException extends Exception {

    public DataAccessException() {}
    public DataAccessException(String message) {
        super(message);
    }
    public DataAccessException (String s, Throwable ex) {
        super(s,ex);
    }
}
