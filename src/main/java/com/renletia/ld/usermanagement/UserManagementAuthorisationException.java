/*
 * Checked exception for user management authorisation failures, created with or without a message.
 */
package com.renletia.ld.usermanagement;

public class UserManagementAuthorisationException extends Exception {
	public UserManagementAuthorisationException(){
	}
	
	public UserManagementAuthorisationException(String error){
		super(error);
	}
}
