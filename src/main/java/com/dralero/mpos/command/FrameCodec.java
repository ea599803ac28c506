package com.dralero.mpos.command;

/**
 * Frame codec for the reader link.
 * <p>
 * Request (app to reader):
 * STX(02) | LEN(2) | SEQ(1) | CMD(2) | DATA | LRC(1) | ETX(03)
 * <p>
 * Response or report (reader to app):
 * STX(02) | LEN(2) | SEQ(1) | CMD(2) | STATUS(1) | PAYLOAD | LRC(1) | ETX(03)
 * <p>
 * LEN is big-endian and counts the bytes from SEQ to the end of DATA/PAYLOAD.
 * LRC is the XOR of the bytes from LEN to the end of DATA/PAYLOAD.
 */
public class FrameCodec {

	public static final byte STX = 0x02;
	private static final byte ETX = 0x03;

	/**
	 * CMD | STATUS | PAYLOAD of the last parsed frame, null when none
	 */
	private byte[] result;

	public FrameCodec() {
	}

	/**
	 * Builds a request frame.
	 * 
	 * @param seq
	 *            sequence number
	 * @param cmd
	 *            2-byte command code
	 * @param data
	 *            command data, may be null
	 */
	public byte[] build(byte seq, byte[] cmd, byte[] data) {
		int dataLen = data == null ? 0 : data.length;
		int len = 1 + 2 + dataLen;
		byte[] frame = new byte[len + 5];
		frame[0] = STX;
		frame[1] = (byte) (len >> 8);
		frame[2] = (byte) len;
		frame[3] = seq;
		frame[4] = cmd[0];
		frame[5] = cmd[1];
		if (dataLen > 0) {
			System.arraycopy(data, 0, frame, 6, dataLen);
		}
		frame[len + 3] = lrc(frame, 1, len + 2);
		frame[len + 4] = ETX;
		return frame;
	}

	/**
	 * Parses the response to a command.
	 * 
	 * @return the status byte (0 = OK), or -1 when the frame is not a valid
	 *         response to cmd
	 */
	public int parseResponse(byte[] frame, byte[] cmd) {
		return parse(frame, cmd, false, (byte) 0);
	}

	/**
	 * Parses a report the reader sends on its own; its sequence must be seq.
	 * 
	 * @return the status byte (0 = OK), or -1 when the frame is not a valid
	 *         report for cmd and seq
	 */
	public int parseReport(byte[] frame, byte[] cmd, byte seq) {
		return parse(frame, cmd, true, seq);
	}

	/**
	 * Returns CMD | STATUS | PAYLOAD of the last parsed frame and clears it.
	 * 
	 * @return null when no frame was parsed since the last call
	 */
	public byte[] takeResult() {
		byte[] r = result;
		result = null;
		return r;
	}

	private int parse(byte[] frame, byte[] cmd, boolean checkSeq, byte seq) {
		result = null;
		// STX + LEN + SEQ + CMD + STATUS + LRC + ETX
		if (frame == null || frame.length < 9) {
			return -1;
		}
		int len = ((frame[1] & 0xFF) << 8) | (frame[2] & 0xFF);
		if (frame[0] != STX || frame[frame.length - 1] != ETX
				|| len != frame.length - 5) {
			return -1;
		}
		if (frame[len + 3] != lrc(frame, 1, len + 2)) {
			return -1;
		}
		if (frame[4] != cmd[0] || frame[5] != cmd[1]) {
			return -1;
		}
		if (checkSeq && frame[3] != seq) {
			return -1;
		}
		result = new byte[len - 1];
		System.arraycopy(frame, 4, result, 0, result.length);
		return frame[6] & 0xFF;
	}

	private static byte lrc(byte[] src, int offset, int count) {
		byte lrc = 0;
		for (int i = offset; i < offset + count; i++) {
			lrc ^= src[i];
		}
		return lrc;
	}
}
