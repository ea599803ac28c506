/*
 * Waits for a report the device sends on its own instead of sending a command, reusing
 * CorresponseUtil's shared wait and sequence. If the link is connected, it waits groupCode + 3
 * seconds and parses any frame with a fresh FrameCodec. It then replaces a missing result with the
 * synthetic status 3 or, after a cancel or link loss, with 51.
 */
package com.dralero.mpos.command;

import com.dralero.mpos.bluetooth.BLECommandController;
import com.dralero.mpos.bluetooth.BluetoothIO;
import com.dralero.mpos.util.Logger;

public class ReportController {
	private CorresponseUtil corresponseUtil;
	public static boolean reporting = false;

	@SuppressWarnings("unused")
	private String tag = "ReportController";

	/**
	 * 构造方法
	 * 
	 */
	public ReportController(CorresponseUtil corresponseUtil) {
		super();
		this.corresponseUtil = corresponseUtil;
	}

	/**
	 * 等待设备上报报文
	 * 
	 * @param data
	 *            期望的命令码
	 * @param groupCode
	 *            在3秒基础上附加的等待秒数
	 * @return 上报报文解析成功且结果有效时返回true，否则返回false
	 */
	public boolean uploadReport(byte[] data, int groupCode) {
		boolean result = false;
		FrameCodec codec = new FrameCodec();
		// The sequence advances even when the link is not connected and nothing is awaited.
		corresponseUtil.sequence++;
		if (corresponseUtil.sequence > 255) {
			corresponseUtil.sequence = 1;
		}

		// 3: 已连接
		if (BluetoothIO.getInstance().getState() == BLECommandController.STATE_CONNECTED) {
			corresponseUtil.lastResult = null;
			reporting = true;
			int code = 2;
			byte[] currentData = corresponseUtil
					.waitForResponse((groupCode + 3) * 1000);
			Logger.i("上报报文 length:" + (currentData == null ? 0 : currentData.length));
			if (currentData != null) {
				code = codec.parseReport(currentData, data,
						(byte) corresponseUtil.sequence);
			}
			corresponseUtil.lastResult = codec.takeResult();

			if (corresponseUtil.lastResult == null) {
				Logger.i("上报超时");
				// data needs at least two bytes here and in the reset case below.
				corresponseUtil.lastResult = new byte[] { data[0], data[1], 3 };
				code = 0;
			}

			// Checked after the timeout case, so a reset overrides status 3 with 51 and clears
			// both flags for the next call.
			if (corresponseUtil.resetRequired || BluetoothIO.isBlueLost) {
				Logger.i("复位");
				corresponseUtil.lastResult = new byte[] { data[0], data[1], 51 };
				corresponseUtil.resetRequired = false;
				BluetoothIO.isBlueLost = false;
				code = 0;
			}

			reporting = false;
			// The status byte follows the two command bytes. A synthesised timeout or reset
			// carries a non-zero status, so it returns false.
			result = code == 0 && corresponseUtil.lastResult[2] == 0;
		}

		return result;
	}
}
