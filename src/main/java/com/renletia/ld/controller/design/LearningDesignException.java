/*
 * Unchecked exception for learning design failures, offering the usual four constructor forms over
 * UncheckedBusinessException.
 */
package com.renletia.ld.controller.design;

import com.renletia.ld.util.exception.UncheckedBusinessException;

public class LearningDesignException extends UncheckedBusinessException {

	public LearningDesignException() {
		super();
	}

	public LearningDesignException(String message) {
		super(message);
	}

	public LearningDesignException(String message, Throwable cause) {
		super(message, cause);
	}

	public LearningDesignException(Throwable cause) {
		super(cause);
	}

}
