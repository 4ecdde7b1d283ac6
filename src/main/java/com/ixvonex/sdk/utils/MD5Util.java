/*
 * Hex-encodes the MD5 digest of a string's UTF-8 bytes as two lowercase digits per byte, giving 32
 * characters.
 */
package com.ixvonex.sdk.utils;

import java.security.MessageDigest;

public class MD5Util {

	/**
	 * 字符串的 MD5，小写十六进制
	 */
	public static String hash(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
