/*
 * Defines the two-byte command codes as public static byte arrays, a group byte then an index
 * byte, and a table from some of those arrays to integer ids. Arrays compare and hash by identity,
 * so any lookup or equals test against these codes matches only the very array instance held in a
 * field, never a different array with the same bytes. Most fields are non-final and can be
 * reassigned; commandIdMap keeps the instances it was built with, so a reassigned field would no
 * longer be found in it.
 */
package com.dralero.mpos.command;

import java.util.HashMap;
import java.util.Map;

public class CommandCodes {
	
	/**
	 * These five share their bytes with commandCode1_13Alt, commandCode1_13Other and
	 * commandCode5_14Alt to 5_16Alt further down, but each is a separate instance, so they are not
	 * interchangeable in identity comparisons.
	 */
	public static byte[] commandCode1_13 = new byte[] { 0x01, 0x0d };
	public static byte[] commandCode1_14 = new byte[] { 0x01, 0x0e };
	public static byte[] commandCode5_14 = new byte[] { 0x05, 0x0e };
	public static byte[] commandCode5_15 = new byte[] { 0x05, 0x0f };
	public static byte[] commandCode5_16 = new byte[] { 0x05, 0x10 };

	public static byte[] commandCode0_1 = new byte[] { 0x00, 0x01 };
	public static byte[] commandCode0_2 = new byte[] { 0x00, 0x02 };
	public static byte[] commandCode1_1 = new byte[] { 0x01, 0x01 };
	public static byte[] commandCode1_2 = new byte[] { 0x01, 0x02 };
	public static byte[] commandCode1_3 = new byte[] { 0x01, 0x03 };
	public static byte[] commandCode1_4 = new byte[] { 0x01, 0x04 };
	public static byte[] commandCode1_5 = new byte[] { 0x01, 0x05 };
	public static byte[] commandCode1_7 = new byte[] { 0x01, 0x07 };
	public static byte[] commandCode1_8 = new byte[] { 0x01, 0x08 };
	public static byte[] commandCode1_9 = new byte[] { 0x01, 0x09 };
	public static byte[] commandCode1_10 = new byte[] { 0x01, 0x0a };
	public static byte[] commandCode1_11 = new byte[] { 0x01, 0x0b };
	public static byte[] commandCode1_12 = new byte[] { 0x01, 0x0c };
	public static byte[] commandCode2_1 = new byte[] { 0x02, 0x01 };
	public static byte[] commandCode2_2 = new byte[] { 0x02, 0x02 };
	public static byte[] commandCode2_3 = new byte[] { 0x02, 0x03 };
	public static byte[] commandCode2_4 = new byte[] { 0x02, 0x04 };
	public static byte[] commandCode2_5 = new byte[] { 0x02, 0x05 };
	/**
	 * Only these three are final; the reference cannot change, though the array contents still
	 * can.
	 */
	public static final byte[] commandCode2_6 = new byte[] { 0x02, 0x06 };
	public static final byte[] commandCode2_7 = new byte[] { 0x02, 0x07 };
	public static final byte[] commandCode2_8 = new byte[] { 0x02, 0x08 };
	public static byte[] commandCode3_1 = new byte[] { 0x03, 0x01 };
	public static byte[] commandCode3_2 = new byte[] { 0x03, 0x02 };
	public static byte[] commandCode3_3 = new byte[] { 0x03, 0x03 };
	public static byte[] commandCode3_4 = new byte[] { 0x03, 0x04 };
	public static byte[] commandCode3_5 = new byte[] { 0x03, 0x05 };
	public static byte[] commandCode4_1 = new byte[] { 0x04, 0x01 };
	public static byte[] commandCode4_2 = new byte[] { 0x04, 0x02 };
	public static byte[] commandCode4_3 = new byte[] { 0x04, 0x03 };
	public static byte[] commandCode4_4 = new byte[] { 0x04, 0x04 };
	public static byte[] commandCode4_5 = new byte[] { 0x04, 0x05 };
	public static byte[] commandCode4_6 = new byte[] { 0x04, 0x06 };
	public static byte[] commandCode4_7 = new byte[] { 0x04, 0x07 };
	public static byte[] commandCode7_1 = new byte[] { 0x07, 0x01 };
	public static byte[] commandCode5_1 = new byte[] { 0x05, 0x01 };
	public static byte[] commandCode5_2 = new byte[] { 0x05, 0x02 };
	public static byte[] commandCode5_3 = new byte[] { 0x05, 0x03 };
	public static byte[] commandCode5_4 = new byte[] { 0x05, 0x04 };
	public static byte[] commandCode5_5 = new byte[] { 0x05, 0x05 };
	public static byte[] commandCode5_6 = new byte[] { 0x05, 0x06 };
	public static byte[] commandCode5_7 = new byte[] { 0x05, 0x07 };
	public static byte[] commandCode5_8 = new byte[] { 0x05, 0x08 };
	public static byte[] commandCode5_9 = new byte[] { 0x05, 0x09 };
	public static byte[] commandCode5_10 = new byte[] { 0x05, 0x0a };
	public static byte[] commandCode5_11 = new byte[] { 0x05, 0x0b };
	public static byte[] commandCode5_12 = new byte[] { 0x05, 0x0c };
	public static byte[] commandCode1_13Alt = new byte[] { 0x01, 0x0d };
	/**
	 * Field names give the group in decimal while the bytes are hex, e.g. commandCode16_1 is 0x10
	 * 0x01 and commandCode17_4 is 0x11 0x04.
	 */
	public static byte[] commandCode16_1 = new byte[] { 0x10, 0x01 };
	public static byte[] commandCode16_2 = new byte[] { 0x10, 0x02 };
	public static byte[] commandCode16_3 = new byte[] { 0x10, 0x03 };
	public static byte[] commandCode16_4 = new byte[] { 0x10, 0x04 };
	public static byte[] commandCode17_1 = new byte[] { 0x11, 0x01 };
	public static byte[] commandCode17_2 = new byte[] { 0x11, 0x02 };
	public static byte[] commandCode17_3 = new byte[] { 0x11, 0x03 };
	public static byte[] commandCode17_4 = new byte[] { 0x11, 0x04 };
	public static byte[] commandCode1_13Other = new byte[] { 0x01, 0x0d };
	public static byte[] commandCode3_7 = new byte[] { 0x03, 0x07 };
	public static byte[] commandCode3_8 = new byte[] { 0x03, 0x08 };
	public static byte[] commandCode5_14Alt = new byte[] { 0x05, 0x0e };
	public static byte[] commandCode5_15Alt = new byte[] { 0x05, 0x0f };
	public static byte[] commandCode5_16Alt = new byte[] { 0x05, 0x10 };
	public static byte[] commandCode5_17 = new byte[] { 0x05, 0x11 };
	public static byte[] commandCode5_18 = new byte[] { 0x05, 0x12 };

	/**
	 * Built with an anonymous HashMap subclass whose instance initialiser runs the puts; static
	 * fields initialise in textual order, so the arrays above are already assigned and no key is
	 * null.
	 */
	public static Map<byte[], Integer> commandIdMap = new HashMap<byte[], Integer>() {

		{
			// For the group 1, 3 and 4 entries the id equals (group − 1) × 10 + index, e.g. 3_2
			// gives 22 and 4_3 gives 33, while 0_1 maps to 7; get() needs the same array instance,
			// so get(new byte[]{0x03, 0x02}) returns null.
			put(commandCode1_1, 1);
			put(commandCode1_4, 4);
			put(commandCode1_5, 5);
			put(commandCode0_1, 7);
			put(commandCode3_1, 21);
			put(commandCode3_2, 22);
			put(commandCode3_3, 23);
			put(commandCode4_1, 31);
			put(commandCode4_2, 32);
			put(commandCode4_3, 33);
		}
	};
}
