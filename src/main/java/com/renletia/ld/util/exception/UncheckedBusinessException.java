package com.renletia.ld.util.exception;

/**
 * Unchecked root of the business-rule exceptions that must escape methods without a throws clause.
 */
public class UncheckedBusinessException extends RuntimeException {

    public UncheckedBusinessException() {
    }

    public UncheckedBusinessException(String message) {
        super(message);
    }

    public UncheckedBusinessException(String message, Throwable cause) {
        super(message, cause);
    }

    public UncheckedBusinessException(Throwable cause) {
        super(cause);
    }
}
