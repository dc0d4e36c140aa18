/*
 * Signals that a task instance could not be found by id or type. The long constructor builds its
 * message from the id, so 42 gives task instance '42' not found, and the other constructors pass
 * their arguments to BusinessException.
 */
package com.renletia.ld.controller.dao;

import com.renletia.ld.util.exception.BusinessException;

public class TaskInstanceNotFoundException extends BusinessException {

    public TaskInstanceNotFoundException() {
        super();
    }

    public TaskInstanceNotFoundException(String Message) {
        super(Message);
    }

    public TaskInstanceNotFoundException(String Message, Throwable cause) {
        super(Message, cause);
    }

    public TaskInstanceNotFoundException(Throwable cause) {
        super(cause);
    }

    public TaskInstanceNotFoundException( long taskInstanceId ) {
        super( "task instance '"+taskInstanceId+"' not found" );
    }
}
