package com.renletia.ld.controller;

import com.renletia.ld.util.exception.UncheckedBusinessException;

/**
 * Thrown when an operation performed on a LearningSession is not valid.
 */
public class LearningSessionException extends UncheckedBusinessException {
    
    /**
     * Constructor
     */
    public LearningSessionException() {        
    }
    
    /**
     * Constructor
     * @param msg
     */
    public LearningSessionException(String msg) {
        super(msg);       
    }
    
    /**
     * Constructor 
     * 
     * @param msg 
     * @param t
     */
    public LearningSessionException(String msg, Throwable t) {
        // Passes both the message and t to the superclass. Use this form when wrapping a
        // lower-level failure.
        super(msg, t);        
    }

    /**
     * Constructor
     * @param t
     */
    public LearningSessionException(Throwable t) {
        super(t);        
    }    
}
