/*
 * Builds a password of the requested length by drawing each character independently from 62 ASCII
 * letters and digits with one shared SecureRandom.
 */
package org.dordatia.ld.util;

import java.security.SecureRandom;

/**
 * Makes random passwords of letters and digits.
 */
public class RandomPasswordGenerator
{
	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	private static final SecureRandom random = new SecureRandom();

	public static String nextPassword(int length)
	{
		StringBuffer password = new StringBuffer(length);
		for (int i = 0; i < length; i++) {
			// nextInt's bound is exclusive, so indexes run 0 to 61.
			password.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return password.toString();
	}
}
