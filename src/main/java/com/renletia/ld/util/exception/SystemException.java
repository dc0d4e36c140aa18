package com.renletia.ld.util.exception;

/**
 * Unchecked: wraps a failure of the platform (persistence, naming, remote calls) that callers cannot mend.
 */
public class SystemException extends RuntimeException {

    public SystemException() {
    }

    public SystemException(String message) {
        super(message);
    }

    public SystemException(String message, Throwable cause) {
        super(message, cause);
    }

    public SystemException(Throwable cause) {
        super(cause);
    }
}
