/*
 * Checked exception the question-and-answer service throws for a missing session; it offers the
 * four standard constructor forms.
 */
package com.renletia.ld.tool.qna;

public class QNAException extends Exception {
    public QNAException() {
        super();
    }

    public QNAException(String message) {
        super(message);
    }

    public QNAException(String message, Throwable cause) {
        super(message,cause);
    }

	public QNAException(Throwable cause) {
		super(cause);
	}
}
