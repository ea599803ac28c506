/*
 * Runs one synchronous command exchange at a time: sendAndReceive stamps the next sequence number,
 * frames the command with FrameCodec and writes it through BluetoothIO. waitForResponse then polls
 * receivedQueue every 50 ms until a frame arrives, a Timer fires, cancelWait is called or the link
 * leaves STATE_CONNECTED. Sequence, lastResult, resetRequired and the wait flags are static, so
 * ReportController shares them when it waits for device reports. Each wait installs a fresh Timer,
 * and a TimeoutTask ends only the wait that created it.
 */
package com.dralero.mpos.command;

import com.dralero.mpos.bluetooth.BLECommandController;
import com.dralero.mpos.bluetooth.BluetoothIO;
import com.dralero.mpos.util.Logger;
import com.dralero.mpos.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CorresponseUtil {
	/**
	 * Last command sent; cancelWait compares it by reference against CommandCodes arrays.
	 */
	private static byte[] request;
	public static byte[] lastResult;
	public static int sequence = 0;
	public static boolean busy = false;
	public static FrameCodec codec = new FrameCodec();
	public static int reportCount = 0;
	public static List<byte[]> receivedQueue = new ArrayList<byte[]>();
	private static volatile boolean responseReceived = false;
	private static byte[] receivedData = null;
	private int timeoutMillis = 1000;// 命令等待报文默认的超时时间
	public static boolean resetRequired = false;
	private static volatile Timer timer;

	public enum ResponseTimeout {
		ONE, // 1s
		SHORT, // 3s
		MIDDLE, // 5s
		LONG // 10s
	}

	/**
	 * 发送请求报文并等待应答
	 */
	public synchronized int sendAndReceive(byte[] cmd, byte[] data, int count,
                                           ResponseTimeout addDelay) {
		CorresponseUtil.request = cmd;
		int result = 2;
		sequence++; // 流水号，以1为起始值，至FFH后回转至01H
		if (sequence > 255) {
			sequence = 1;
		}
		lastResult = null;
		byte[] data1 = codec.build((byte) sequence, cmd, data);
		Logger.i("请求报文" + StringUtil.byte2HexStr(data1));
		BluetoothIO.getInstance().write(data1);
		
		// SHORT gives 3 s, ONE 1 s, LONG 10 s, and anything else (that is, MIDDLE) 5 s; a null
		// addDelay throws NullPointerException here, after the frame has already been written.
		if (addDelay.equals(ResponseTimeout.SHORT)) {
			timeoutMillis = 3 * 1000;
		} else if (addDelay.equals(ResponseTimeout.ONE)) {
			timeoutMillis = 1 * 1000;
		} else if (addDelay.equals(ResponseTimeout.LONG)) {
			timeoutMillis = 10 * 1000;
		} else {
			timeoutMillis = 5 * 1000;
		}
		// The result is null on timeout, on cancelWait, or when the link state leaves
		// STATE_CONNECTED. In those cases result stays 2.
		byte[] currentData = waitForResponse(timeoutMillis);
		if (currentData != null) {
			result = codec.parseResponse(currentData, cmd);
			Logger.i("应答报文 length:" + currentData.length);
		} else {
			Logger.i("无应答报文");
		}
		lastResult = codec.takeResult();

		// 检测到上命令未处理的情况
		if (result == 3 && lastResult != null && lastResult.length > 0) {
			result = 3;
		}

		return result;
	}
	
	/**
	 * Ends the current wait only while request is one of the listed codes; any other command keeps
	 * waiting until a reply or timeout. During a report wait it also sets resetRequired, which
	 * makes uploadReport return a reset status.
	 */
	public static void cancelWait(){
		if (request != null && (request.equals(CommandCodes.commandCode3_1) || request.equals(CommandCodes.commandCode3_4) || request.equals(CommandCodes.commandCode4_1)
				|| request.equals(CommandCodes.commandCode4_4) || request.equals(CommandCodes.commandCode4_6) || request.equals(CommandCodes.commandCode4_7)
				|| request.equals(CommandCodes.commandCode5_3) || request.equals(CommandCodes.commandCode5_6) || request.equals(CommandCodes.commandCode16_1))) {
	
			timer.cancel();
			responseReceived = true;
			if (ReportController.reporting) {
				resetRequired = true;
			}
			return;
		}
	}

	public synchronized byte[] waitForResponse(long timeout) {
		synchronized (CorresponseUtil.class) {
			responseReceived = false;
			receivedData = null;
			startTimer(timeout);
		}
		while (!responseReceived && BluetoothIO.getInstance().getState() == BLECommandController.STATE_CONNECTED) {
			// Frames are taken oldest first from index 0, one per wait.
			if (receivedQueue.size() > 0) {
				receivedData = receivedQueue.get(0);
				receivedQueue.remove(0);
				break;
			} else {
				try {
					Thread.sleep(50);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				continue;
			}
		}
		
		// Cancelling here stops this wait's TimeoutTask; one already running finds a newer timer
		// during the next wait and leaves responseReceived alone.
		timer.cancel();
		return receivedData;
	}
	
	/**
	 * Static synchronized locks CorresponseUtil.class, the same lock TimeoutTask uses, so swapping
	 * timer and checking owner == timer never interleave.
	 */
	public static synchronized void startTimer(long timeout) {
		timer = new Timer();
		timer.schedule(new TimeoutTask(timer), timeout);
	}
	
	static class TimeoutTask extends TimerTask {
		private final Timer owner;

		TimeoutTask(Timer owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			owner.cancel();
			synchronized (CorresponseUtil.class) {
				if (owner == timer) {
					responseReceived = true;
				}
			}
		}
	}
}
