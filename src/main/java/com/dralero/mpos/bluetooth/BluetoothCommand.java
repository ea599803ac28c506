package com.dralero.mpos.bluetooth;

import com.dralero.mpos.command.CommandCodes;
import com.dralero.mpos.command.CorresponseUtil;
import com.dralero.mpos.command.ReportController;
import com.dralero.mpos.exception.MPOSException;
import com.dralero.mpos.util.ByteUtil;
import com.dralero.mpos.util.StringUtil;

/**
 * The reader commands. Each start or update command is a request answered by
 * a response with status 0 on success. A long operation (swipe, PIN, PBOC)
 * then ends with a report from the reader that carries the same command code:
 * the waitXxx method returns its status and getXxxResult its payload.
 * <p>
 * Command codes:
 * 1_1 read device info, 1_4 reset, 1_5 set date, 2_1 session key,
 * 3_1 swipe, 4_1 PIN input, 5_1 update AID, 5_3 PBOC, 5_4 end PBOC,
 * 5_6 QPBOC, 5_7 second issuance.
 */
public class BluetoothCommand {

	CorresponseUtil util = new CorresponseUtil();

	/**
	 * CMD | STATUS | PAYLOAD of the last report
	 */
	private byte[] report;

	/**
	 * Reads the device info; the device type is at bytes 48..55 of
	 * CorresponseUtil.lastResult
	 */
	public boolean readDeviceType() {
		return util.sendAndReceive(CommandCodes.commandCode1_1, null, 0,
				CorresponseUtil.ResponseTimeout.SHORT) == 0;
	}

	/**
	 * @param time
	 *            yyyyMMddHHmmss, sent as 7 BCD bytes
	 */
	public boolean setDeviceDate(String time) {
		return util.sendAndReceive(CommandCodes.commandCode1_5,
				StringUtil.hexStr2Bytes(time), 0,
				CorresponseUtil.ResponseTimeout.SHORT) == 0;
	}

	/**
	 * Ends the current operation and returns the reader to idle
	 */
	public boolean resetReader() {
		return util.sendAndReceive(CommandCodes.commandCode1_4, null, 0,
				CorresponseUtil.ResponseTimeout.SHORT) == 0;
	}

	/**
	 * Writes the session (work) key.
	 * 
	 * @param key
	 *            key data as hex string
	 * @throws MPOSException
	 *             when the key is not given
	 */
	public boolean updateSessionKey(String key) throws MPOSException {
		byte[] keyData = StringUtil.hexStr2Bytes(key);
		if (keyData == null) {
			throw new MPOSException((byte) 4, "Illegal parameters：key");
		}
		return util.sendAndReceive(CommandCodes.commandCode2_1, keyData, 0,
				CorresponseUtil.ResponseTimeout.MIDDLE) == 0;
	}

	/**
	 * Data: random(3) | timeout(1) | amount(6, BCD) | key index (when given)
	 */
	public boolean startSwipe(byte[] random, int timeout, byte[] keyIndex,
			String money) {
		byte[] amount = StringUtil.hexStr2Bytes(money);
		int keyLen = keyIndex == null ? 0 : keyIndex.length;
		byte[] data = new byte[random.length + 1 + amount.length + keyLen];
		System.arraycopy(random, 0, data, 0, random.length);
		data[random.length] = (byte) timeout;
		System.arraycopy(amount, 0, data, random.length + 1, amount.length);
		if (keyLen > 0) {
			System.arraycopy(keyIndex, 0, data, random.length + 1
					+ amount.length, keyLen);
		}
		return util.sendAndReceive(CommandCodes.commandCode3_1, data, 0,
				CorresponseUtil.ResponseTimeout.SHORT) == 0;
	}

	/**
	 * @return 0 magnetic card read, 1 swipe again, 2 encryption failed, 3
	 *         timeout, 4 cancelled, 5 IC card inserted, 7 contactless card,
	 *         51 reset or link lost
	 */
	public int waitSwipeResult(int timeout) {
		return waitReport(CommandCodes.commandCode3_1, timeout);
	}

	public byte[] getSwipeResult() throws MPOSException {
		return reportPayload();
	}

	/**
	 * @param tlv
	 *            transaction data (amount, type ...) as TLV
	 */
	public boolean startPboc(byte[] tlv) {
		return util.sendAndReceive(CommandCodes.commandCode5_3, tlv, 0,
				CorresponseUtil.ResponseTimeout.SHORT) == 0;
	}

	public boolean waitPbocResult(int timeout) {
		return waitReport(CommandCodes.commandCode5_3, timeout) == 0;
	}

	public byte[] getPbocResult() throws MPOSException {
		return reportPayload();
	}

	public boolean startQPboc(byte[] tlv) {
		return util.sendAndReceive(CommandCodes.commandCode5_6, tlv, 0,
				CorresponseUtil.ResponseTimeout.SHORT) == 0;
	}

	public boolean waitQPbocResult(int timeout) {
		return waitReport(CommandCodes.commandCode5_6, timeout) == 0;
	}

	public byte[] getQPbocResult() throws MPOSException {
		return reportPayload();
	}

	/**
	 * @param flag
	 *            0 completed, 1 failed
	 */
	public boolean endPboc(int flag) {
		return util.sendAndReceive(CommandCodes.commandCode5_4,
				new byte[] { (byte) flag }, 0,
				CorresponseUtil.ResponseTimeout.SHORT) == 0;
	}

	/**
	 * Data: key index(8) | timeout(1) | min length(1) | max length(1) |
	 * display text(10) | amount(6, BCD) | flag(1) | extra data (when given)
	 */
	public boolean startPinInput(byte[] keyIndex, int timeout, int minLen,
			int maxLen, byte[] display, byte[] amount, byte flag, byte[] extra) {
		int extraLen = extra == null ? 0 : extra.length;
		byte[] data = new byte[keyIndex.length + 3 + display.length
				+ amount.length + 1 + extraLen];
		int pos = 0;
		System.arraycopy(keyIndex, 0, data, pos, keyIndex.length);
		pos += keyIndex.length;
		data[pos++] = (byte) timeout;
		data[pos++] = (byte) minLen;
		data[pos++] = (byte) maxLen;
		System.arraycopy(display, 0, data, pos, display.length);
		pos += display.length;
		System.arraycopy(amount, 0, data, pos, amount.length);
		pos += amount.length;
		data[pos++] = flag;
		if (extraLen > 0) {
			System.arraycopy(extra, 0, data, pos, extraLen);
		}
		return util.sendAndReceive(CommandCodes.commandCode4_1, data, 0,
				CorresponseUtil.ResponseTimeout.SHORT) == 0;
	}

	/**
	 * @return 0 PIN entered, 1 finished without PIN, 2 cancelled, 3 timeout,
	 *         51 reset or link lost
	 */
	public int waitPinResult(int timeout) {
		return waitReport(CommandCodes.commandCode4_1, timeout);
	}

	public byte[] getPinResult() throws MPOSException {
		return reportPayload();
	}

	/**
	 * Data: option(1) | AID (when given)
	 */
	public boolean updateAid(int option, byte[] aid) {
		int aidLen = aid == null ? 0 : aid.length;
		byte[] data = new byte[1 + aidLen];
		data[0] = (byte) option;
		if (aidLen > 0) {
			System.arraycopy(aid, 0, data, 1, aidLen);
		}
		return util.sendAndReceive(CommandCodes.commandCode5_1, data, 0,
				CorresponseUtil.ResponseTimeout.MIDDLE) == 0;
	}

	/**
	 * @param data
	 *            issuer data (tag 8A and following) as TLV
	 */
	public boolean startSecondIssuance(byte[] data) {
		return util.sendAndReceive(CommandCodes.commandCode5_7, data, 0,
				CorresponseUtil.ResponseTimeout.SHORT) == 0;
	}

	public boolean waitSecondIssuanceResult(int timeout) {
		return waitReport(CommandCodes.commandCode5_7, timeout) == 0;
	}

	public byte[] getSecondIssuanceResult() throws MPOSException {
		return reportPayload();
	}

	/**
	 * Waits for the report of cmd and keeps it.
	 * 
	 * @return its status
	 */
	private int waitReport(byte[] cmd, int timeout) {
		CorresponseUtil.lastResult = null;
		new ReportController(util).uploadReport(cmd, timeout);
		report = CorresponseUtil.lastResult;
		if (report == null) {
			// not connected, nothing was waited for: same as a lost link
			report = new byte[] { cmd[0], cmd[1], 51 };
		}
		return report[2] & 0xFF;
	}

	/**
	 * Payload of the last report
	 * 
	 * @throws MPOSException
	 *             when the report carried no data (timeout or reset)
	 */
	private byte[] reportPayload() throws MPOSException {
		if (report.length <= 3) {
			throw new MPOSException((byte) 21, "Communication error");
		}
		return ByteUtil.cut(report, 3, report.length - 3);
	}
}
