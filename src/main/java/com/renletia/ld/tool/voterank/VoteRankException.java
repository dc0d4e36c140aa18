/*
 * A checked exception, so callers must catch or declare it; its four constructors pass any message
 * and cause straight to Exception.
 */
package com.renletia.ld.tool.voterank;

public class VoteRankException extends Exception {

    public VoteRankException() {
        super();
    }

    /**
     * @param message
     * @param cause
     */
    public VoteRankException(String message, Throwable cause) {
        // Keeping the cause preserves the underlying failure's stack trace.
        super(message, cause);
    }

    /**
     * @param message
     */
    public VoteRankException(String message) {
        super(message);
    }

    /**
     * @param cause
     */
    public VoteRankException(Throwable cause) {
        super(cause);
    }

}
