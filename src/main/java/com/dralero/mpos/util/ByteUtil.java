package com.dralero.mpos.util;

/**
 * Byte array helpers.
 */
public class ByteUtil {

	/**
	 * Copies len bytes from offset
	 */
	public static byte[] cut(byte[] src, int offset, int len) {
		byte[] ret = new byte[len];
		System.arraycopy(src, offset, ret, 0, len);
		return ret;
	}

	/**
	 * A usable random must not be the same byte repeated (e.g. all 00)
	 */
	public static boolean isRandom(byte[] b) {
		for (int i = 1; i < b.length; i++) {
			if (b[i] != b[0])
				return true;
		}
		return false;
	}

	/**
	 * The 8 bits of a byte, most significant first
	 */
	public static int[] byteToIntBit(byte b) {
		int[] bits = new int[8];
		for (int i = 0; i < 8; i++) {
			bits[i] = (b >> (7 - i)) & 0x01;
		}
		return bits;
	}

	/**
	 * int to 4 bytes, big-endian
	 */
	public static byte[] intToBytes(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16),
				(byte) (value >> 8), (byte) value };
	}

	/**
	 * int to 2 bytes, big-endian
	 */
	public static byte[] intTo2Bytes(int value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}
}
