/*
 * Signals a user lookup that found nothing, building its message from the login or numeric id
 * searched for, or carrying a given message and cause, as in "user with login 'bob' not found".
 */
package com.renletia.ld.service;

import com.renletia.ld.util.exception.BusinessException;

public class UserNotFoundException extends BusinessException {
    
    /** Creates new UserNotFoundException */
    public UserNotFoundException() {
    }
    
    public UserNotFoundException(String login) {
        super("user with login '" + login + "' not found");
    }
    
    public UserNotFoundException(String string,Throwable throwable) {
        super(string,throwable);
    }
    
    public UserNotFoundException(Throwable throwable) {
        super(throwable);
    }
    
    public UserNotFoundException(long userId) {
        super("user '" + userId + "' not found");
    }
    
}
