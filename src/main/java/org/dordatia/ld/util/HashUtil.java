package org.dordatia.ld.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;

/**
 * Digests of a text, as lower-case hex strings.
 */
public class HashUtil
{
	/**
	 * SHA1 of the text, e.g. the hash an external server sends with its requests.
	 */
	public static String sha1(String plain) throws NoSuchAlgorithmException
	{
		return hash("SHA1", plain);
	}

	/**
	 * MD5 of the text, as stored for user passwords.
	 */
	public static String md5(String plain) throws NoSuchAlgorithmException
	{
		return hash("MD5", plain);
	}

	private static String hash(String algorithm, String plain) throws NoSuchAlgorithmException
	{
		MessageDigest md = MessageDigest.getInstance(algorithm);
		return new String(Hex.encodeHex(md.digest(plain.getBytes())));
	}
}
