package com.dralero.mpos.bluetooth;

import android.bluetooth.BluetoothSocket;

import com.dralero.mpos.command.CorresponseUtil;
import com.dralero.mpos.command.FrameCodec;
import com.dralero.mpos.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Owns the connected RFCOMM socket: writes request frames and reads the
 * frames the reader sends into CorresponseUtil.receivedQueue.
 */
public class BluetoothIO {
	/**
	 * Set when the link is lost; ReportController clears it
	 */
	public static boolean isBlueLost = false;

	private static BluetoothIO mBluetoothIO = null;

	private BluetoothSocket mSocket;
	private OutputStream mOutStream;
	private CommunicationListener listener;
	private int mState = BLECommandController.STATE_NONE;

	public static synchronized BluetoothIO getInstance() {
		if (mBluetoothIO == null)
			mBluetoothIO = new BluetoothIO();
		return mBluetoothIO;
	}

	public void setListener(CommunicationListener listener) {
		this.listener = listener;
	}

	/**
	 * Takes over a connected socket and starts reading from it
	 */
	public synchronized void setSocket(BluetoothSocket socket) {
		DataInputStream in;
		mSocket = socket;
		try {
			in = new DataInputStream(socket.getInputStream());
			mOutStream = socket.getOutputStream();
		} catch (IOException e) {
			connectionLost(socket);
			return;
		}
		isBlueLost = false;
		setState(BLECommandController.STATE_CONNECTED);
		new ReadThread(socket, in).start();
	}

	public synchronized int getState() {
		return mState;
	}

	/**
	 * Writes a request frame; nothing is written while not connected
	 */
	public void write(byte[] data) {
		OutputStream out;
		synchronized (this) {
			if (mState != BLECommandController.STATE_CONNECTED)
				return;
			out = mOutStream;
		}
		try {
			out.write(data);
			out.flush();
		} catch (IOException e) {
			Logger.e("write failed");
		}
	}

	/**
	 * Closes the socket
	 */
	public synchronized void stop() {
		BluetoothSocket socket = mSocket;
		mSocket = null;
		mOutStream = null;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Logger.e("close() of socket failed");
			}
		}
		setState(BLECommandController.STATE_NONE);
	}

	private void setState(int state) {
		Logger.d("BluetoothIO setState() " + mState + " -> " + state);
		mState = state;
		if (listener != null)
			listener.onStateChange(state);
	}

	/**
	 * The socket failed while in use (not closed by stop())
	 */
	private synchronized void connectionLost(BluetoothSocket socket) {
		if (mSocket != socket)
			return;
		Logger.e("connection lost");
		mSocket = null;
		mOutStream = null;
		try {
			socket.close();
		} catch (IOException e) {
			Logger.e("close() of socket failed");
		}
		isBlueLost = true;
		setState(BLECommandController.STATE_CONNECT_LOST);
	}

	/**
	 * Splits the byte stream into frames: STX, LEN(2), then LEN bytes, LRC
	 * and ETX (see FrameCodec).
	 */
	private class ReadThread extends Thread {
		private final BluetoothSocket socket;
		private final DataInputStream in;

		ReadThread(BluetoothSocket socket, DataInputStream in) {
			this.socket = socket;
			this.in = in;
			setName("BluetoothIO");
		}

		@Override
		public void run() {
			try {
				while (true) {
					// skip to the start of a frame
					if (in.readByte() != FrameCodec.STX)
						continue;
					int len = in.readUnsignedShort();
					byte[] frame = new byte[len + 5];
					frame[0] = FrameCodec.STX;
					frame[1] = (byte) (len >> 8);
					frame[2] = (byte) len;
					in.readFully(frame, 3, len + 2);
					CorresponseUtil.receivedQueue.add(frame);
				}
			} catch (IOException e) {
				connectionLost(socket);
			}
		}
	}
}
