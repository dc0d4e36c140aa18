/*
 * Checked exception holding only a message, thrown when authentication checks fail.
 */
package org.dordatia.ld.security;

public class AuthenticateException extends Exception {
	public AuthenticateException(String msg){
		super(msg);
	}
}
