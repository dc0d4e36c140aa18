/*
 * Stand-in for the WDDX SDK's exception (com.allaire.wddx), which no package registry serves.
 * Only this class of the SDK is named by the code; WDDX itself is read and written by
 * com.renletia.ld.util.WDDXProcessor.
 */
package com.allaire.wddx;

public class WddxDeserializationException extends Exception {

	public WddxDeserializationException(String message) {
		super(message);
	}

	public WddxDeserializationException(Exception cause) {
		super(cause);
	}
}
