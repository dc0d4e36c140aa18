/*
 * Signals that no learning session exists for a requested id; LearningSessionDAO.find throws it,
 * and the long constructor builds a message naming that id, so id 42 gives the text learning
 * session '42' not found.
 */
package com.renletia.ld.controller.dao;

import com.renletia.ld.util.exception.BusinessException;

public class LearningSessionNotFoundException extends BusinessException {
    public LearningSessionNotFoundException() {
    }

    public LearningSessionNotFoundException(String message) {
        super(message);
    }

    public LearningSessionNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public LearningSessionNotFoundException(Throwable cause) {
        super(cause);
    }


    public LearningSessionNotFoundException(long learningSessionId) {
        this("learning session '" + learningSessionId + "' not found");
    }

}
