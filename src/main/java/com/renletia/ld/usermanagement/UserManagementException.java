package com.renletia.ld.usermanagement;

/**
 * Exception thrown in the User Management Enterprise Java Bean.
 *
 */
public class UserManagementException 
extends
    Exception
{

    /**
     * Creates the exception with no message, so getMessage() returns null.
     */
    public UserManagementException() {
        super();
    }

    /**
     * Create a new UserManagementException
     * 
     *@param  error  the error message
     */
    public UserManagementException(
        String error) 
    {

        super(error);
    }
}
