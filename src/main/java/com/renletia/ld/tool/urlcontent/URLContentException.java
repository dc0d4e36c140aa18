/*
 * Signals URL content failures as a BusinessException; each of the four constructors forwards its
 * message and cause unchanged to the superclass.
 */
package com.renletia.ld.tool.urlcontent;

import com.renletia.ld.util.exception.BusinessException;

public class URLContentException extends BusinessException {
	

	public URLContentException() {
		super();
	}

	public URLContentException(String message) {
		super(message);
	}
	public URLContentException(String message, Throwable cause) {
		super(message, cause);
	}

	public URLContentException(Throwable cause) {
		super(cause);
	}

}
