/*
 * Checked exception for this package's service; completeSession throws it when no forum exists for
 * the given session id.
 */
package com.renletia.ld.tool.mb;

public class MBException extends Exception {

	public MBException() {

	}

	public MBException(String message) {
		super(message);
	}

	public MBException(String message, Throwable cause) {
		super(message, cause);
	}

	public MBException(Throwable cause) {
		super(cause);
	}

}
