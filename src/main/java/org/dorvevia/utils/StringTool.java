/*
 * Hashes a string with MD5 and writes the 16 digest bytes as 32 hex digits.
 */
package org.dorvevia.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringTool {
	/**
	 * The lower-case hex MD5 of the string's UTF-8 bytes.
	 */
	public static String md5(String s) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xff makes the signed byte 0 to 255, so byte -1 prints as ff; %02x pads
			// 10 to 0a.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
