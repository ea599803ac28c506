package com.dralero.mpos.util;

/**
 * Hex dump for logs.
 */
public class HexUtil {

	/**
	 * Upper-case hex, bytes separated by a space
	 */
	public static String toString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			if (i > 0)
				sb.append(' ');
			sb.append(String.format("%02X", b[i] & 0xFF));
		}
		return sb.toString();
	}
}
