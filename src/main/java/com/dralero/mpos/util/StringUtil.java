package com.dralero.mpos.util;

/**
 * Hex string conversions for reader data.
 */
public class StringUtil {

	/**
	 * Bytes to upper-case hex without separators; "" for null
	 */
	public static String byte2HexStr(byte[] b) {
		if (b == null)
			return "";
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1)
				sb.append('0');
			sb.append(hex);
		}
		return sb.toString().toUpperCase();
	}

	/**
	 * Hex string to bytes; null for null
	 */
	public static byte[] hexStr2Bytes(String src) {
		if (src == null)
			return null;
		int len = src.length() / 2;
		byte[] ret = new byte[len];
		for (int i = 0; i < len; i++) {
			ret[i] = (byte) Integer.parseInt(src.substring(i * 2, i * 2 + 2), 16);
		}
		return ret;
	}

	/**
	 * Unsigned big-endian value of the bytes
	 */
	public static int byteToInt(byte[] b) {
		int value = 0;
		for (int i = 0; i < b.length; i++) {
			value = (value << 8) | (b[i] & 0xFF);
		}
		return value;
	}

	/**
	 * Hex of the string's bytes
	 */
	public static String str2HexStr(String str) {
		return byte2HexStr(str.getBytes());
	}
}
