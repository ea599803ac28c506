/*
 * Drives a card reader over a Bluetooth serial socket through one shared controller from
 * getInstance, which also installs the static listener that receives every result. Scanning and
 * connecting first make sure the adapter is on; if it was off, a broadcast receiver resumes the
 * pending scan or connection once the adapter reports STATE_ON. ConnectThread opens the socket and
 * hands it to BluetoothIO, after which reader commands go through BluetoothCommand and
 * CorresponseUtil. A swipe branches by the reader's result code into magnetic, contact (PBOC) or
 * contactless (QPBOC) handling, and the paths that carry an amount end in PIN entry. Reader work
 * mostly runs on background threads, and failures are reported through listener callbacks after
 * endPBOC and reset.
 */
package com.dralero.mpos.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dralero.mpos.command.CommandCodes;
import com.dralero.mpos.command.CorresponseUtil;
import com.dralero.mpos.exception.MPOSException;
import com.dralero.mpos.model.CommandReturn;
import com.dralero.mpos.model.DeviceInfo;
import com.dralero.mpos.util.ByteUtil;
import com.dralero.mpos.util.ClsUtils;
import com.dralero.mpos.util.HexUtil;
import com.dralero.mpos.util.Logger;
import com.dralero.mpos.util.StringUtil;
import com.dralero.mpos.util.TlvUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Controls the Bluetooth connection to the reader: scanning for devices,
 * pairing and connecting, and running the card, PIN and PBOC commands.
 */

public final class BLECommandController {
	/**
	 * Same string as SPPUUID below; the socket creators in ConnectThread use SPPUUID, not this
	 * constant.
	 */
	public static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
	/**
	 * Address of the last connectBlueDevice request, kept so the receiver can retry the connection
	 * after the adapter turns on.
	 */
	private String addressMac;
	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static BLECommandController mController = null;
	/**
	 * Context used to register and unregister the broadcast receiver; getInstance and
	 * scanBlueDevice overwrite it, so connectBlueDevice relies on one of them having run first.
	 */
	private static Context appContext;
	/**
	 * Static callback target for all events; every getInstance call replaces it, so only the most
	 * recent caller's listener receives results.
	 */
	public static CommunicationListener listenerr;
	/**
	 * Eight bytes read from the reader by get_Type after each successful connection.
	 */
	private byte[] deviceType;
	private BluetoothReflector improvedBluetoothDevice;
	/**
	 * Whether there is a discovery to the device
	 */
	private boolean isExist = false;
	/**
	 * Connection password
	 */
	private String pwd = "0000";

	// DATA communication UUID
	static final java.util.UUID SPPUUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");
	// Constants that indicate the current connection state
	public static final int STATE_NONE = 0; // We're doing nothing
	public static final int STATE_CONNECTING = 2; // Now initiating an outgoing
													// connection
	public static final int STATE_CONNECTED = 3; // Now connected to a remote
													// device
	public static final int STATE_DISCONNECT = 4; // Disconnect
	public static final int STATE_CONNECT_LOST = 5; // Connect lost

	/**
	 * Addresses already reported in the current scan; cleared when a scan starts and used by the
	 * receiver to report each device only once.
	 */
	List<String> existList = new ArrayList<String>();
	// Current connection state Field Definition
	private int mState = STATE_NONE;
	// Connection Thread object
	private ConnectThread mConnectThread;

	/**
	 * Null whenever no receiver is registered; registDiscoveryBluetooth and
	 * unRegistDiscoveryBluetooth use this to avoid registering twice.
	 */
	private BluetoothReceiver receiver;
	/**
	 * Receives found devices from BluetoothReceiver; scanBlueDevice replaces it with a listener
	 * whose methods do nothing.
	 */
	BluetoothSearchListener searchListener;
	private BluetoothStateListener stateListener;
	/**
	 * Records which operation (open_discovery or open_connect) should resume when the adapter
	 * finishes turning on; 0 means none has been requested.
	 */
	private int open_state = 0;
	private final int open_discovery = 1;
	private final int open_connect = 2;
	/**
	 * Sends reader commands; created once in the constructor and shared by all card, PIN and PBOC
	 * threads.
	 */
	BluetoothCommand command;
	private BluetoothAdapter madapter;
	/**
	 * Scan duration in seconds; the scan timer sleeps this many seconds before stopping discovery.
	 */
	int searchTimeout = 0;
	/**
	 * True while a scan started by scanBlueDevice has not been stopped; lets the scan timer skip a
	 * stop that already happened.
	 */
	boolean isDiscovering = false;

	private String TAG = (getClass().getCanonicalName());

	/**
	 * Used directly by get_Ksn and get_MAC; results are read back from the static
	 * CorresponseUtil.lastResult, which every command overwrites.
	 */
	CorresponseUtil util = new CorresponseUtil();

	/**
	 * Only reached through getInstance, so the adapter and command object are set up once for the
	 * shared instance.
	 */
	public BLECommandController() {
		madapter = BluetoothAdapter.getDefaultAdapter();
		this.mState = STATE_NONE;
		if (command == null) {
			command = new BluetoothCommand();
		}
	}

	/**
	 * Only CONNECTING, CONNECTED and DISCONNECT are forwarded to the listener; STATE_NONE from
	 * stop() is recorded silently.
	 */
	private synchronized void setState(int state) {
		Logger.d("setState() " + this.mState + " -> " + state);
		this.mState = state;

		if (state == STATE_CONNECTED || state == STATE_DISCONNECT
				|| state == STATE_CONNECTING)

			if (listenerr != null)
				listenerr.onStateChange(state);
	}

	private boolean isConnected() {
		if (mState == STATE_CONNECTED)
			return true;
		return false;
	}

	/**
	 * Returns the shared controller but first overwrites the static context and listener, so every
	 * call redirects callbacks to the new listener even when the instance already exists.
	 */
	public static BLECommandController getInstance(Context context, CommunicationListener lis) {
		appContext = context;
		listenerr = lis;

		if (mController == null)
			mController = new BLECommandController();

		return mController;

	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	
	/**
	 * Returns true only if the adapter was already on; when it was off it asks the adapter to
	 * enable and returns false, and BluetoothReceiver then resumes the operation recorded in
	 * open_state once STATE_ON arrives.
	 */
	public boolean openBluetooth(){
		boolean open=false;
		if (!madapter.isEnabled()) {
			madapter.enable();
		} else {
			open=true;
		}
		return open;
	}
	

	/**
	 * Scan Bluetooth Method
	 */
	public synchronized void scanBlueDevice(Context context) {
		/**
		 * The default detection Bluetooth device callback is empty
		 */
		searchListener = new BluetoothSearchListener() {
			@Override
			public void onStopSearch() {
			}

			@Override
			public void onSearchDevice(DeviceInfo info) {
			}
		};
		// Recorded before enabling so that, if the adapter is off, the STATE_ON broadcast restarts
		// this scan.
		this.open_state = open_discovery;
		appContext = context;
		searchTimeout = 1;
		isDiscovering = true;
		// Registered before openBluetooth so the receiver is in place to catch the adapter's
		// STATE_ON broadcast if enabling is needed.
		registDiscoveryBluetooth(context);
		boolean isOpenSuccess=openBluetooth();
		if (isOpenSuccess) {
			existList.clear();
			this.madapter.startDiscovery();

			// Start Detection Timer
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// With searchTimeout set to 1 this sleeps 1 × 1000 = 1000 ms; if
						// stopScanBlueDevice has already cleared isDiscovering, nothing more
						// happens.
						Thread.sleep(searchTimeout * 1000);

						if (isDiscovering) {

							if (searchListener != null)
								searchListener.onStopSearch();

							stopScanBlueDevice();

						}

					} catch (InterruptedException e) {
						// timeout interrupted
					}

				}
			}).start();
		}
	}

	/**
	 * Returns true when the adapter was already on and a device object was obtained, even if only
	 * pairing was started; false means the adapter is turning on and BluetoothReceiver will call
	 * this method again with the stored address and listener.
	 */
	public boolean connectBlueDevice(String address, BluetoothStateListener stateListener) {
		boolean isOpenSuccess=false;
		this.stateListener = stateListener;
		this.open_state = this.open_connect;
		this.addressMac = address;
		registDiscoveryBluetooth(appContext);
		isOpenSuccess=openBluetooth();
		if (isOpenSuccess) {
			// The adapter is already on, so the receiver is not needed to resume this connection.
			unRegistDiscoveryBluetooth();

			BluetoothDevice device = BluetoothAdapter.getDefaultAdapter()
					.getRemoteDevice(address);

			if (device == null) {

				setState(STATE_DISCONNECT);
				isOpenSuccess = false;

			} else {
				// A connection attempt still in progress is closed before a new one starts, and
				// BluetoothIO is stopped so the old socket is dropped.
				if (this.mState == STATE_CONNECTING) {
					if (mConnectThread != null) {
						mConnectThread.cancel();
						mConnectThread = null;
					}
				}
				BluetoothIO.getInstance().stop();
				try {

					Boolean returnValue = false;

					// An unbonded device is only paired with the stored pwd; the connection thread
					// starts only for a device already bonded, and a device still bonding gets
					// neither.
					if (device.getBondState() == BluetoothDevice.BOND_NONE) {

						ClsUtils.pair(address, pwd); // Match
					} else if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
						mConnectThread = new ConnectThread(device);
						mConnectThread.start();
						setState(STATE_CONNECTING);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return isOpenSuccess;
	}

	/**
	 * The detection Bluetooth shutdown
	 */
	public void stopScanBlueDevice() {
		// Determine whether a discovery
		if (madapter.isDiscovering()) {
			madapter.cancelDiscovery();
		}
		unRegistDiscoveryBluetooth();
		isDiscovering = false;
	}

	private void closeBluetooth() {
		this.stop();
		if (madapter.isEnabled()) {
			this.madapter.disable();
		}
	}


	/**
	 * @throws MPOSException
	 */
	public void get_Ksn() throws MPOSException {
		// Result codes 0 and 3 are both taken as success; the response bytes are turned into the
		// KSN string with the platform default charset.
		int result = this.util.sendAndReceive(CommandCodes.commandCode1_13,
				null, 0, CorresponseUtil.ResponseTimeout.MIDDLE);
		if (result == 0
				|| result == 3) {
			byte[] cmdResult = CorresponseUtil.lastResult;
			String ksn = new String(cmdResult);

			listenerr.onGetKsn(ksn);
		} else {
			throw this.throwException(CorresponseUtil.lastResult);
		}

	}

	private void set_DeviceDate(Date date) throws Exception {
		try {
			// Formats the date as a 14-digit string of year, month, day, hour, minute and second
			// for the reader.
			String time = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
			command.setDeviceDate(time);
		} catch (Exception e) {
			reset();
			e.printStackTrace();
		}
	}

	/**
	 * Reports BluetoothIO's own state, not the mState field kept by setState.
	 */
	private synchronized int getState() {
		return BluetoothIO.getInstance().getState();
	}

	public void release() {
		this.stop();
	}

	/**
	 * Closes any pending connection attempt and the IO socket, then records STATE_NONE, which
	 * setState does not pass to the listener.
	 */
	private synchronized void stop() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		BluetoothIO.getInstance().stop();

		setState(STATE_NONE);
	}

	/**
	 * Called from ConnectThread.run after it has cleared mConnectThread, so the check below does
	 * not close the socket that just connected.
	 */
	private synchronized void connected(BluetoothSocket socket,
			BluetoothDevice device) {
		Logger.d("connected");
		// Cancel the thread that completed the connection
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}

		// Hand the socket over to the IO handler
		BluetoothIO.getInstance().setListener(listenerr);
		// The listener is set before the socket, so BluetoothIO has its callback target by the
		// time it receives the socket.
		BluetoothIO.getInstance().setSocket(socket);

	}

	/**
	 * This thread runs while attempting to make an outgoing connection with a
	 * device. It runs straight through; the connection either succeeds or
	 * fails.
	 */
	private class ConnectThread extends Thread {
		private final BluetoothSocket mmSocket;
		private final BluetoothDevice mmDevice;

		/**
		 * Calls createRfcommSocket(int) by reflection on the given RFCOMM channel; any lookup or
		 * invocation failure is printed and yields null, which makes the constructor try the next
		 * method.
		 */
		BluetoothSocket createSecureSocketWithChannel(BluetoothDevice device,
				int channel) {
			Method m = null;

			try {
				m = android.bluetooth.BluetoothDevice.class.getMethod(
						"createRfcommSocket", new Class[] { int.class });
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			if (m != null)
				try {
					return (BluetoothSocket) m.invoke(device, channel);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}

			return null;
		}

		/**
		 * Insecurely connect by invoking the hidden method through
		 * reflection
		 * 
		 * @return the socket
		 */
		BluetoothSocket createInsecureSocketWithChannel(BluetoothDevice device,
				int channel) {
			// Same as createSecureSocketWithChannel but through createInsecureRfcommSocket(int);
			// returns null on any reflection failure.
			Method m = null;
			try {
				m = android.bluetooth.BluetoothDevice.class.getMethod(
						"createInsecureRfcommSocket",
						new Class[] { int.class });
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (m != null)
				try {
					return (android.bluetooth.BluetoothSocket) m.invoke(device,
							channel);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}

			return null;
		}

		/**
		 * Secure socket on the SPP UUID
		 */
		BluetoothSocket createSecureSocket(BluetoothDevice device) {

			BluetoothSocket tmp = null;

			try {
				tmp = device.createRfcommSocketToServiceRecord(SPPUUID);
			} catch (IOException e) {
				e.printStackTrace();
			}

			return tmp;
		}

		/**
		 * Connect using the insecure RFComm
		 */
		BluetoothSocket createInsecureSocket(BluetoothDevice device) {

			// Calls createInsecureRfcommSocketToServiceRecord by reflection with SPPUUID; returns
			// null if the method is not found or the call fails.
			BluetoothSocket tmp = null;
			Method m = null;
			try {
				m = android.bluetooth.BluetoothDevice.class.getMethod(
						"createInsecureRfcommSocketToServiceRecord",
						new Class[] { UUID.class });
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			if (m != null)
				try {
					tmp = (android.bluetooth.BluetoothSocket) m.invoke(device,
							SPPUUID);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}

			else
				return null;

			return tmp;
		}

		@SuppressLint("NewApi")
		public ConnectThread(BluetoothDevice device) {
			BluetoothSocket tmp = null;
			mmDevice = device;

			// Assigned to the controller field here but not used by the shown code.
			improvedBluetoothDevice = new BluetoothReflector(device);

			try {

				int SdkVersion = getSdkVersion();

				Logger.d("SdkVersion: " + SdkVersion);

				// The int is compared with the double 3.1, so this holds for SDK 4 and above and
				// the else branch runs only for values of 3 or lower.
				if (SdkVersion >= 3.1) {

					// Order of attempts: createRfcommSocket on channel 6, insecure service record,
					// insecure channel 6, then the public createRfcommSocketToServiceRecord; the
					// first non-null socket is kept even if its later connect() fails, since run
					// does not fall back to the others.
					int[] methodNo = { 0, 1, 2, 3 };

					// Try the socket creation methods in turn until one succeeds
					for (int index = 0; index < methodNo.length; index++) {

						int methodIndex = methodNo[index];

						switch (methodIndex) {
						case 0:
							tmp = createSecureSocketWithChannel(mmDevice, 6);
							break;

						case 1:
							tmp = createInsecureSocket(mmDevice);
							break;

						case 2:
							tmp = createInsecureSocketWithChannel(mmDevice, 6);
							break;
						case 3:
							tmp = createSecureSocket(mmDevice);
							break;
						}

						if (tmp != null)
							break;

					}

					// Final fallback through the public API when every attempt above returned
					// null.
					if (tmp == null)
						tmp = device
								.createInsecureRfcommSocketToServiceRecord(UUID
										.fromString("00001101-0000-1000-8000-00805F9B34FB"));
				}
				else
					tmp = device.createRfcommSocketToServiceRecord(UUID
							.fromString("00001101-0000-1000-8000-00805F9B34FB"));
				
			} catch (Exception e) {
				// On any creation error mmSocket stays null, so run() returns at once without a
				// second error callback.
				Logger.e("Socket Type: " + "create() failed");
				setState(STATE_DISCONNECT);
				listenerr.onConnectErr();
			}
			mmSocket = tmp;
		}

		@Override
		public void run() {
			Logger.i("BEGIN mConnectThread ");
			setName("ConnectThread");

			// Cancel discovery because it will slow down a connection
			stopScanBlueDevice();
			// Make a connection to the BluetoothSocket
			if (mmSocket == null)
				return;
			try {
				// Blocks until the link is up or fails; on failure the socket is closed and the
				// listener gets STATE_DISCONNECT and onConnectErr.
				mmSocket.connect();
			} catch (IOException e) {
				// Close the socket
				try {
					mmSocket.close();
				} catch (IOException e2) {
					Logger.e("unable to close() socket during connection failure e2");
				}
				setState(STATE_DISCONNECT);
				listenerr.onConnectErr();
				return;
			}

			// Reset the ConnectThread because we're done
			synchronized (BLECommandController.this) {
				// Cleared under the controller lock before connected() runs, because connected()
				// cancels a non-null mConnectThread and would otherwise close this just-connected
				// socket.
				mConnectThread = null;
			}

			connected(mmSocket, mmDevice);

			try {
				// Reads the device type right after connecting; a failure here is only printed,
				// and onConnectSuccess below is still sent.
				get_Type();
			} catch (Exception e) {
				e.printStackTrace();
			}

			listenerr.onConnectSuccess();

		}

		/**
		 * Closing the socket makes a blocking connect() in run() throw, which ends the attempt
		 * through the failure branch.
		 */
		public void cancel() {
			if (mmSocket == null)
				return;
			try {
				mmSocket.close();
			} catch (IOException e) {
				Logger.e("close() of connect  socket failed");
			}
		}
	}

	private void get_Type() throws Exception {
		boolean result = false;
		try {
			result = command.readDeviceType();
			if (result == true) {
				// Takes the 8 bytes at offset 48 of the response, bytes 48 to 55.
				this.deviceType = ByteUtil.cut(CorresponseUtil.lastResult, 48,
						8);
			}
		} catch (Exception e) {
			reset();
			e.printStackTrace();
		}
	}

	private boolean updateTerminalParameters(int updateType, int isXor,
			String operldx) throws Exception {
		boolean result = true;
		// Updates AIDs only when the first entry of the bit array derived from the first byte of
		// updateType's byte form is non-zero; otherwise returns true without sending anything.
		if (ByteUtil.byteToIntBit(ByteUtil.intToBytes(updateType)[0])[0] != 0)
			if (isXor == 0) {
				// isXor 0 sends option 1 with no tag; any other value sends option 2 with operldx
				// decoded from hex.
				result = this.updateAID(1, null);
			} else {
				result = this.updateAID(2,
						StringUtil.hexStr2Bytes(operldx));
			}
		return result;
	}

	private boolean updateAID(int option, byte[] aidTag) throws Exception {
		byte[] aidStr = null;
		if (option == 1) {
			aidStr = null;
		} else {
			aidStr = aidTag;
		}
		return command.updateAid(option, aidStr);
	}

	private int getSdkVersion() {
		// Parses the string form of the SDK level as an int.
		return Integer.parseInt(Build.VERSION.SDK);
	}

	public void setSKey(String data) {

		try {
			// The listener receives 0 for success and 1 both for a false result and for an
			// MPOSException.
			boolean result = this.command.updateSessionKey(data);
			if (result) {
				listenerr.onDidUpdateKey(0);
			} else {
				listenerr.onDidUpdateKey(1);
			}

		} catch (MPOSException e) {
			listenerr.onDidUpdateKey(1);
		}

	}

	public void disConnect() {
		try {
			// A failed reset is only printed, so the connection is still released.
			this.command.resetReader();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.release();

	}

	public void statEmvSwiper(final byte[] random, int checkTimeout,
			final byte[] tradeType_old, final String money) throws MPOSException {
		// Converts milliseconds to whole seconds by integer division, e.g. 60000 gives 60;
		// anything below 1000 gives 0.
		final int finalTime = checkTimeout / 1000;

		// Checked before the thread starts so the caller gets this exception directly instead of
		// through the listener.
		if (money == null) {
			throw new MPOSException((byte) 4,
					"Illegal parameters：Amount of money");
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					boolean result = command.startSwipe(random, finalTime,
							tradeType_old, money);
					if (result) {
						listenerr.onWaitingcard();

						// Wait for the card and get the swipe result
						int temp = command.waitSwipeResult(finalTime);

						// Swipe result codes: 1 retry, 2 encryption failure, 3 timeout, 4
						// cancelled, 5 chip card inserted, 6 ignored, 7 contactless card, 51 reset
						// only; any other value is read as magnetic stripe data.
						if (temp == 1) {

							Logger.i("brush:failed"); // Failed to continue
														// brushing
							reset();
							listenerr.onAgainSwiper();

						} else if (temp == 2) {

							listenerr
									.OnError(2,
									"Encryption failed after brush card");
							reset();

						} else if (temp == 3) {

							Logger.i("brush:timeout");
							reset();
							listenerr.onTimeout();

						} else if (temp == 4) {

							Logger.i("brush:cancle");
							reset();
							listenerr.onCancleStatEmvSwiper();

						} else if (temp == 5) {

							listenerr.onIcinsert();
							// insert ic cards into processing
							startPBOC(money);

						} else if (temp == 6) {
							// nothing to do for this result

						} else if (temp == 7) {
							// NFC swipe card processing
							listenerr.onNFCinsert();
							// startPBOC and startQPBOC start their own threads, so this thread
							// ends as soon as the next stage has been started.
							startQPBOC(money);
						} else if (temp == 51) {
							reset();
						} else {

							// Magnetic card processing
							byte[] tagResult = command.getSwipeResult();
							Logger.i("swipe data length:" + tagResult.length);

							try {
								// Stripe response layout used here: bytes 1 to 4 random, bytes 8
								// to 17 card number, 18 to 19 expiry, byte 20 track 2 length,
								// track 2 from byte 21.
								byte[] randomDataResult = ByteUtil.cut(
										tagResult, 1, 4);
								byte[] cardNoData = ByteUtil.cut(tagResult, 8,
										10);
								String cardNo = StringUtil
										.byte2HexStr(cardNoData);
								// The 10 card-number bytes give 20 hex digits padded with F, e.g.
								// a 16-digit number followed by FFFF is cut at index 16; if no F
								// is present, substring(0, -1) throws and the catch below reports
								// "Reader failed".
								cardNo = cardNo.substring(0,
										cardNo.indexOf("F"));

								byte[] expiryDateData = ByteUtil.cut(tagResult,
										18, 2);
								// The length byte sets how much track 2 to take, e.g. 0x13 takes
								// 19 bytes starting at offset 21.
								byte[] track2Data = ByteUtil.cut(tagResult, 21,
										StringUtil.byteToInt(ByteUtil.cut(
												tagResult, 20, 1)));

								Logger.i("tracks 2 length:"
										+ track2Data.length);
								Logger.i("allData length:"
										+ tagResult.length);

								CommandReturn commandReturn = new CommandReturn();
								commandReturn.setReturn_Random(randomDataResult);
								commandReturn.setReturn_CardNo(cardNo);
								// Hex digits with the F padding removed and the D separator shown
								// as "=", e.g. "...D2512...F" becomes "...=2512...".
								commandReturn.setReturn_Track2(
										StringUtil.byte2HexStr(track2Data)
												.replace("F", "")
												.replace("D", "="));
								commandReturn
										.setCardexpiryDate(expiryDateData);
								commandReturn.setCardType(0);

								// Guide PIN
								byte[] cardPINKeyIndex = new byte[8];
								// All eight key-index bytes are 0xFF for every PIN request made
								// from this class.
								for (int i = 0; i < cardPINKeyIndex.length; i++) {
									cardPINKeyIndex[i] = (byte) 0xFF;
								}

								// Runs PIN entry on this same thread: 60 s timeout, 4 to 6 digits,
								// no transaction-type text (10 spaces are sent), card type flag 0
								// so no onICAfterInputPin.
								startInputPIN(commandReturn, 0,
										cardPINKeyIndex, 60, 4, 6, null,
										money, null);
								reset();
							} catch (Exception e) {
								Logger.i("3,\"Reader failed\"");
								reset();
								listenerr.OnError(3, "Reader failed");
								e.printStackTrace();
							}

						}
					}

				} catch (MPOSException e) {
					// Any reader command failure in this thread resets the reader and asks the
					// user to swipe again.
					reset();
					listenerr.onAgainSwiper();
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void getCardNoAndDate() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] randomData = new byte[3];
				SecureRandom random = new SecureRandom();
				// Regenerates the 3 bytes until ByteUtil.isRandom accepts them.
				while (!ByteUtil.isRandom(randomData)) {
					random.nextBytes(randomData);
				}

				byte[] cardKeyIndex = null;

				try {
					// Uses a 60 s timeout, no key index and a 12-digit zero amount, because this
					// path only reads the card number and expiry date.
					boolean result = command.startSwipe(randomData, 60, cardKeyIndex,
							"000000000000");
					if (result) {

						listenerr.onWaitingcard();

						// Wait for the card and get the swipe result
						int temp = command.waitSwipeResult(60);

						if (temp == 1) {

							Logger.i("Brush failed"); // Failed to continue
														// brushing
							reset();
							listenerr.onAgainSwiper();

						} else if (temp == 2) {
							reset();
							listenerr
									.OnError(2,
									"Encryption failed after brush card");

						} else if (temp == 3) {

							reset();
							listenerr.onTimeout();

						} else if (temp == 4) {

							reset();
							listenerr.onCancleStatEmvSwiper();

						} else if (temp == 5) {
							listenerr.onIcinsert();
							// Chip and contactless cards go to the no-amount variants, which
							// report the card number and expiry instead of asking for a PIN.
							startPBOCNoMoney("000000000000");
						} else if (temp == 6) {
						} else if (temp == 7) {
							listenerr.onNFCinsert();
							startQPBOCNoMoney("000000000000");
						} else if (temp == 51) {
							reset();
						} else {

							byte[] tagResult = command.getSwipeResult();
							Logger.i("swipe data length:" + tagResult.length);

							try {

								byte[] cardNoData = ByteUtil.cut(tagResult, 8,
										10);
								String cardNo = StringUtil
										.byte2HexStr(cardNoData);

								// Unlike statEmvSwiper, a number without F padding is kept whole
								// rather than failing.
								int index = cardNo.indexOf("F");
								if (index != -1) {
									cardNo = cardNo.substring(0, index);
								}

								byte[] expiryDateData = ByteUtil.cut(tagResult,
										18, 2);

								// The expiry date is passed as the hex text of bytes 18 and 19.
								listenerr.onGetCardNoExpiryDate(cardNo,
										StringUtil.byte2HexStr(expiryDateData));

								reset();
							} catch (Exception e) {
								reset();
								listenerr.OnError(3, "Reader failed");
								e.printStackTrace();
							}

						}
					}
				} catch (MPOSException e) {
					reset();
					listenerr.onAgainSwiper();
					e.printStackTrace();

				}

			}
		}).start();

	}

	final void startPBOC(final String money) {
		// Tags sent to start a contact transaction; the no-amount variant differs only in 9C ("30"
		// instead of "00"), and the contactless variants use DF71 "07" instead of "06".
		Map<String, String> map = new HashMap<String, String>();
		map.put("9F02", money);
		map.put("9F03", "000000000000");
		map.put("9C", "00");
		map.put("DF7C", "01");
		map.put("DF71", "06");
		map.put("DF72", "01");
		map.put("DF73", "00");

		// Built outside the thread so the same bytes are passed on to startInputPIN.
		final byte[] tlvData = TlvUtil.mapToTlv(map);

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					if (tlvData != null) {
						boolean result = command.startPboc(tlvData);
						if (result) {

							int responseTimeout = 60;
							// Waits up to 60 seconds; a false result ends the transaction with
							// flag 1, resets and reports "Execute failed".
							boolean flag = command.waitPbocResult(responseTimeout);

							if (flag) {
								byte[] pbocResultData = command.getPbocResult();

								/**
								 * Responding to a card situation
								 */
								byte[] pbocStateType = ByteUtil.cut(
										pbocResultData, 0, 1);

								/**
								 * Random number returned by the reader
								 */
								byte[] randomData = new byte[4];
								// This path reads the random number from bytes 2 to 5, while
								// startPBOCNoMoney reads bytes 1 to 4.
								System.arraycopy(pbocResultData, 2,
										randomData, 0, randomData.length);

								/**
								 * Length byte followed by the second track data
								 */
								int layLen = StringUtil.byteToInt(ByteUtil.cut(
										pbocResultData, 9, 1));
								// Byte 9 gives the track 2 length and the data starts at byte 10,
								// e.g. a length byte of 0x13 takes bytes 10 to 28.
								byte[] layN = ByteUtil.cut(pbocResultData,
										10, layLen);

								String execRes = StringUtil
										.byte2HexStr(pbocStateType);
								Logger.e("errexecuteResult" + execRes);

								// "FE" means the card must be presented again; only "03" is
								// processed further, and any other state ends the thread without
								// endPBOC or reset.
								if (execRes.equalsIgnoreCase("FE")) {
									// 结束交易
									endPBOC(1);
									reset();
									// regain data
									listenerr.onAgainSwiper();
								} else {
									/**
									 * Remaining bytes: TLV data plus TAC bytes
									 */
									byte[] saveBytes = ByteUtil.cut(pbocResultData,
											34, pbocResultData.length - 10 - 24);

									// Takes the bytes from offset 34 to the end, since length
									// minus 10 minus 24 equals length minus 34; e.g. 100 bytes
									// give 66 bytes of TLV data.
									if (execRes.equalsIgnoreCase("03")) {
										Map<String, String> tlvMap = TlvUtil
												.tlvToMap(saveBytes);

										/**
										 * Card No.
										 */
										String cardNo = tlvMap.get("5F34");
										String cardNo_all = tlvMap.get("57");
										// Tag 57 holds the card number up to the first D; if a
										// value has no D, substring throws and the outer catch
										// ends the transaction and asks for another swipe.
										String cardNo_return = cardNo_all == null ? null
												: cardNo_all.substring(0, cardNo_all.indexOf("D"));

										/**
										 * Expiry date
										 */
										if (cardNo_all != null) {
											cardNo_all = cardNo_all.replace("D",
													"=");
											int perIdx = cardNo_all.indexOf("=");
											if (perIdx != -1) {
												// Takes the 4 digits after the separator, e.g.
												// "6222...=2512101..." gives "2512".
												cardNo_all = cardNo_all.substring(
														perIdx + 1, perIdx + 5);
											} else {
												cardNo_all = null;
											}
										} else {
											cardNo_all = null;
										}

										// indexOf on the hex text divided by 2 converts a digit
										// index into a byte count, e.g. "5F34" at digit 40 keeps
										// the first 20 bytes; when the tag is absent, -1 / 2 is 0
										// in integer division.
										byte[] return_IcData = ByteUtil.cut(saveBytes, 0,
												StringUtil.byte2HexStr(saveBytes)
														.indexOf("5F34") / 2);

										CommandReturn commandReturn = new CommandReturn();
										commandReturn.setReturn_Random(randomData);
										commandReturn.setCardSerial(StringUtil
												.hexStr2Bytes(cardNo));
										commandReturn
												.setReturn_CardNo(cardNo_return);
										commandReturn
												.setEmvDataInfo(StringUtil
														.byte2HexStr(return_IcData));
										commandReturn.setReturn_Track2(StringUtil
												.byte2HexStr(layN)
												.replace("F", "")
												.replace("D", "="));
										commandReturn
												.setCardexpiryDate(StringUtil
														.hexStr2Bytes(cardNo_all));
										commandReturn.setCardType(1);

										// Guide PIN
										byte[] cardPINKeyIndex = new byte[8];
										for (int i = 0; i < cardPINKeyIndex.length; i++) {
											cardPINKeyIndex[i] = (byte) 0xFF;
										}

										// Card type flag 1 makes startInputPIN call
										// onICAfterInputPin after the card data has been reported;
										// the transaction is not ended here.
										startInputPIN(commandReturn, 1,
												cardPINKeyIndex, 60, 4, 6, null,
												money, tlvData);
									}
								}
							} else {
								// 结束交易
								endPBOC(1);
								reset();
								listenerr.OnError(3, "Execute failed");
							}

						}
					} else {
						throw new MPOSException((byte) 4,
								"Illegal parameters：tlv data");
					}
				} catch (Exception e) {
					// 结束交易
					endPBOC(1);
					reset();
					listenerr.onAgainSwiper();
					e.printStackTrace();
				}
			}
		}).start();

	}

	final void startPBOCNoMoney(String money) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("9F02", money);
		map.put("9F03", "000000000000");
		map.put("9C", "30");
		map.put("DF7C", "01");
		map.put("DF71", "06");
		map.put("DF72", "01");
		map.put("DF73", "00");

		final byte[] tlvData = TlvUtil.mapToTlv(map);

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					if (tlvData != null) {
						boolean result = command.startPboc(tlvData);
						if (result) {

							int responseTimeout = 60;
							boolean flag = command.waitPbocResult(responseTimeout);

							if (flag) {
								byte[] pbocResultData = command.getPbocResult();

								/**
								 * Responding to a card situation
								 */
								byte[] pbocStateType = ByteUtil.cut(
										pbocResultData, 0, 1);

								byte[] randomData = new byte[4];
								// This variant reads the random number from bytes 1 to 4 and does
								// not use it further.
								System.arraycopy(pbocResultData, 1,
										randomData, 0, randomData.length);

								/**
								 * Length of the second track data
								 */
								int layLen = StringUtil.byteToInt(ByteUtil.cut(
										pbocResultData, 9, 1));

								String execRes = StringUtil
										.byte2HexStr(pbocStateType);
								Logger.e("errexecuteResult" + execRes);

								if (execRes.equalsIgnoreCase("FE")) {
									// 结束交易
									endPBOC(1);
									reset();
									// regain data
									listenerr.onAgainSwiper();
								} else {
									/**
									 * Remaining bytes after the second track data
									 */
									byte[] saveBytes = ByteUtil.cut(pbocResultData,
											layLen + 10, pbocResultData.length
													- 10 - layLen);

									if (execRes.equalsIgnoreCase("03")) {
										Map<String, String> tlvMap = TlvUtil
												.tlvToMap(saveBytes);

										/**
										 * Card No.
										 */
										String cardNo = tlvMap.get("5F34");
										String cardNo_all = tlvMap.get("57");
										String cardNo_return = cardNo_all == null ? null
												: cardNo_all.substring(0, cardNo_all.indexOf("D"));

										/**
										 * Expiry date
										 */
										String expiryDate = null;
										if (cardNo_all != null) {
											cardNo_all = cardNo_all.replace("D",
													"=");
											int perIdx = cardNo_all.indexOf("=");
											if (perIdx != -1) {
												expiryDate = cardNo_all.substring(
														perIdx + 1, perIdx + 5);
											}
										}
										// Sends card number, card sequence from 5F34 and expiry,
										// then ends the transaction with flag 0 because no PIN is
										// taken on this path.
										listenerr.onGetCardNoExpiryDate(cardNo_return,
												cardNo, expiryDate);

										// 结束交易
										endPBOC(0);
										reset();
									}
								}
							} else {
								// 结束交易
								endPBOC(1);
								reset();
								listenerr.OnError(3, "Execute  failed");
							}

						}
					} else {
						throw new MPOSException((byte) 4,
								"Illegal parameters：tlv data");
					}
				} catch (Exception e) {
					// 结束交易
					endPBOC(1);
					reset();
					listenerr.onAgainSwiper();
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Sends a 10-byte transaction-type field (10 spaces when cardNo is null, otherwise its GBK
	 * bytes zero-padded to 10) and the amount decoded from hex, then waits for the result. Outcome
	 * 2 and 3 reset the reader and notify; 0 and 1 report the card with or without a PIN block;
	 * any other code does nothing. tlvData is not used.
	 */
	final void startInputPIN(CommandReturn commandReturn, int unDefine,
			byte[] cardPINKeyIndex, int pinTimeout, int minPinLen,
			int maxPinLen, String cardNo, String money, byte[] tlvData)
			throws Exception {
		byte[] type = null;
		byte[] inputCardNoData = null;

		if (cardNo == null) {
			type = new byte[10];
			for (int i = 0; i < type.length; i++) {
				type[i] = (byte) 0x20;
			}
		} else {
			type = cardNo.getBytes("GBK");
		}

		int typeLen = type.length;

		// More than 10 GBK bytes cannot fit the fixed field; e.g. five two-byte characters is the
		// limit.
		if (typeLen > 10) {
			throw new MPOSException((byte) 4,
					"Illegal data：Transaction Type");
		} else {
			byte[] startPinData = new byte[10];

			System.arraycopy(type, 0, startPinData, 0, typeLen);
			// The amount string is read as hex, e.g. "000000010000" becomes 6 bytes.
			inputCardNoData = StringUtil.hexStr2Bytes(money);

			boolean result = command.startPinInput(cardPINKeyIndex, pinTimeout,
					minPinLen, maxPinLen, startPinData, inputCardNoData,
					(byte) 0x00, null);
			if (result) {
				// Receiving and unpacking the corresponding data
				int cmdResult = command.waitPinResult(pinTimeout);
				if (cmdResult == 2) {
					reset();
					listenerr.onPinEnterDetected(2);
				} else if (cmdResult == 3) {
					reset();
					listenerr.onTimeout();
				} else if (cmdResult == 0 || cmdResult == 1) {
					byte[] tagResult = command.getPinResult();
					byte[] pinResultData = new byte[8];
					// Bytes 1 to 4 of the PIN response are cut but not used further.
					byte[] RandomDataResult = ByteUtil.cut(tagResult, 1, 4);
					/*
					 * PIN state byte, non-zero when encrypted PIN data follows
					 */
					byte[] NoInputPIN = ByteUtil.cut(tagResult, 8, 1);
					int replyNoInputPin = StringUtil.byteToInt(NoInputPIN);

					// When the state byte is zero the PIN block stays as 8 zero bytes.
					if (replyNoInputPin != 0) {
						/*
						 * The next 8 bytes are the encrypted PIN data
						 */
						System.arraycopy(ByteUtil.cut(tagResult, 9, 8), 0,
								pinResultData, 0, 8);
					}

					// Result 0 reports the 8-byte PIN block; result 1 reports the card with a null
					// PIN.
					if (cmdResult == 0) {
						listenerr.onPinEnterDetected(0);
						commandReturn.setReturn_PSAMPIN(pinResultData);

						listenerr.onReadCard(commandReturn);
					} else {
						listenerr.onPinEnterDetected(1);
						commandReturn.setReturn_PSAMPIN(null);
						listenerr.onReadCard(commandReturn);
					}
					// Only the contact path passes 1; the magnetic path passes 0 and the
					// contactless path 2.
					if (unDefine == 1) {
						listenerr.onICAfterInputPin();
					}

				}

			}
		}
	}

	final void startQPBOC(String money) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				// Built inside the thread, so money must be effectively final for the anonymous
				// class to read it.
				map.put("9F02", money);
				map.put("9F03", "000000000000");
				map.put("9C", "00");
				map.put("DF7C", "01");
				map.put("DF71", "07");
				map.put("DF72", "01");
				map.put("DF73", "00");

				final byte[] tlvData = TlvUtil.mapToTlv(map);

				try {

					boolean resultb = command.startQPboc(tlvData);
					if (resultb) {

						int responseTimeout = 60;
						boolean flag = command.waitQPbocResult(responseTimeout);

						if (flag) {

							// Parsing errors in this inner block report "Execute failed", while
							// failures to start or wait fall through to the outer catch, which
							// asks for a new swipe.
							try {

								byte[] pbocResultData = command.getQPbocResult();

								/**
								 * Responding to a card situation
								 */
								byte[] pbocStateType = ByteUtil.cut(
										pbocResultData, 0, 1);

								/**
								 * Random number returned by the reader
								 */
								byte[] randomData = new byte[4];
								System.arraycopy(pbocResultData, 2,
										randomData, 0, randomData.length);

								/**
								 * Length byte followed by the second track data
								 */
								int layLen = StringUtil.byteToInt(ByteUtil.cut(
										pbocResultData, 9, 1));
								byte[] layN = ByteUtil.cut(pbocResultData,
										10, layLen);

								String execRes = StringUtil
										.byte2HexStr(pbocStateType);

								if (execRes.equalsIgnoreCase("FE")) {
									// 失败
									// 结束交易
									endPBOC(1);
									reset();
									// regain data
									listenerr.onAgainSwiper();
								} else {
									/**
									 * Remaining bytes: TLV data plus TAC bytes
									 */
									byte[] saveBytes = ByteUtil.cut(pbocResultData,
											34, pbocResultData.length - 10 - 24);

									if (execRes.equalsIgnoreCase("03")) {
										Map<String, String> tlvMap = TlvUtil
												.tlvToMap(saveBytes);

										/**
										 * Card No.
										 */
										String cardNo = tlvMap.get("5F34");
										String cardNo_all = tlvMap.get("57");
										String cardNo_return = cardNo_all == null ? null
												: cardNo_all.substring(0, cardNo_all.indexOf("D"));

										/**
										 * Expiry date
										 */
										String expiryDate = null;
										if (cardNo_all != null) {
											cardNo_all = cardNo_all.replace("D",
													"=");
											int perIdx = cardNo_all.indexOf("=");
											if (perIdx != -1) {
												expiryDate = cardNo_all
														.substring(perIdx + 1,
																perIdx + 5);
											}
										}

										byte[] return_IcData = ByteUtil.cut(saveBytes, 0,
												StringUtil.byte2HexStr(saveBytes)
														.indexOf("5F34") / 2);

										CommandReturn commandReturn = new CommandReturn();
										commandReturn.setReturn_Random(randomData);
										commandReturn.setCardSerial(StringUtil
												.hexStr2Bytes(cardNo));
										commandReturn
												.setReturn_CardNo(cardNo_return);
										commandReturn
												.setEmvDataInfo(StringUtil
														.byte2HexStr(return_IcData));
										commandReturn
												.setCardexpiryDate(StringUtil
														.hexStr2Bytes(expiryDate));
										commandReturn.setReturn_Track2(StringUtil
												.byte2HexStr(layN)
												.replace("F", "")
												.replace("D", "="));

										commandReturn.setCardType(2);

										// Guide PIN
										byte[] cardPINKeyIndex = new byte[8];
										for (int i = 0; i < cardPINKeyIndex.length; i++) {
											cardPINKeyIndex[i] = (byte) 0xFF;
										}

										// After PIN entry returns, the contactless transaction is
										// ended with flag 0 and the reader reset.
										startInputPIN(commandReturn, 2,
												cardPINKeyIndex, 60, 4, 6, null,
												money, tlvData);

										// 结束交易
										endPBOC(0);
										reset();
									}
								}
							} catch (Exception e) {
								// 结束交易
								endPBOC(1);
								reset();
								e.printStackTrace();
								listenerr.OnError(3, "Execute  failed");
							}

						}
					}

				} catch (Exception e) {
					// 结束交易
					endPBOC(1);
					reset();
					listenerr.onAgainSwiper();
					e.printStackTrace();
				}
			}
		}).start();

	}

	final void startQPBOCNoMoney(String money) {

		new Thread(new Runnable() {

			@Override
			public void run() {

				Map<String, String> map = new HashMap<String, String>();
				map.put("9F02", money);
				map.put("9F03", "000000000000");
				map.put("9C", "30");
				map.put("DF7C", "01");
				map.put("DF71", "07");
				map.put("DF72", "01");
				map.put("DF73", "00");

				final byte[] tlvData = TlvUtil.mapToTlv(map);
				try {

					boolean resultb = command.startQPboc(tlvData);
					if (resultb) {
						int responseTimeout = 60;
						boolean flag = command.waitQPbocResult(responseTimeout);

						if (flag) {

							try {
								byte[] pbocResultData = command.getQPbocResult();

								byte[] pbocStateType = ByteUtil.cut(
										pbocResultData, 0, 1);
								int layLen = StringUtil.byteToInt(ByteUtil.cut(
										pbocResultData, 9, 1));
								String execRes = StringUtil
										.byte2HexStr(pbocStateType);

								if (execRes.equalsIgnoreCase("FE")) {
									// 失败
									// 结束交易
									endPBOC(1);
									reset();
									// regain data
									listenerr.onAgainSwiper();
								} else {
									// The random number is read only for non-FE states and is not
									// used further in this variant.
									byte[] randomData = new byte[4];
									System.arraycopy(pbocResultData, 1,
											randomData, 0, randomData.length);
									byte[] saveBytes = ByteUtil.cut(pbocResultData,
											34, pbocResultData.length - 10 - 24);

									if (execRes.equalsIgnoreCase("03")) {
										Map<String, String> tlvMap = TlvUtil
												.tlvToMap(saveBytes);

										/**
										 * Card No.
										 */
										String cardNo = tlvMap.get("5F34");
										String cardNo_all = tlvMap.get("57");
										// Unlike startPBOCNoMoney, F padding is removed from the
										// card number here.
										String cardNo_return = cardNo_all == null ? null
												: cardNo_all.substring(0, cardNo_all.indexOf("D")).replace("F", "");

										/**
										 * Expiry date
										 */
										String expiryDate = null;
										if (cardNo_all != null) {
											cardNo_all = cardNo_all.replace("D",
													"=");
											int perIdx = cardNo_all.indexOf("=");
											if (perIdx != -1) {
												expiryDate = cardNo_all.substring(
														perIdx + 1, perIdx + 5);
											}
										}
										listenerr.onGetCardNoExpiryDate(cardNo_return,
												cardNo, expiryDate);

										// 结束交易
										endPBOC(0);
										reset();
									}
								}
							} catch (Exception e) {
								// 结束交易
								endPBOC(1);
								reset();
								e.printStackTrace();
								listenerr.OnError(3, "Execute  failed");
							}
						}
					}

				} catch (Exception e) {
					// 结束交易
					endPBOC(1);
					reset();
					listenerr.onAgainSwiper();
					e.printStackTrace();

				}
			}
		}).start();

	}

	private int secondIssuance(String secondData, String type) throws Exception {
		int result = 0;
		// Each character of secondData is turned into hex by str2HexStr, spaces are removed, and
		// the result is decoded back to bytes.
		byte[] data = StringUtil.hexStr2Bytes(StringUtil.str2HexStr(secondData)
				.replace(" ", ""));
		byte[] pbocPara = StringUtil.hexStr2Bytes(type);// Corresponding TLV
														// format
		result = this.secondPBOC(data, pbocPara);
		return result;
	}

	/**
	 * Sends the MAC calculation command for the given data.
	 * 
	 * @param macInfo
	 *            the first 3 bytes are sent in front of the key index
	 * @param macData
	 *            the data used to calculate the mac
	 * @throws MPOSException
	 */
	private CommandReturn get_MAC(int macType, int macKeyIndex,
			byte[] macInfo, byte[] macData) throws MPOSException {
		byte[] sendData = null;
		CommandReturn cmdReturn = null;
		if (macData == null)
			throw new MPOSException((byte) 4,
					"Illegal data：The data used to calculate mac can not be empty");

		// Packet layout: 3 bytes of macInfo, 1 key-index byte, 2 length bytes, then the data; e.g.
		// 16 bytes of data give a 22-byte packet. macInfo must hold at least 3 bytes.
		sendData = new byte[6 + macData.length];
		System.arraycopy(macInfo, 0, sendData, 0, 3);
		sendData[3] = (byte) macKeyIndex;
		System.arraycopy(ByteUtil.intTo2Bytes(macData.length), 0, sendData, 4,
				2);
		System.arraycopy(macData, 0, sendData, 6, macData.length);

		// Any non-zero result is thrown; on success an empty CommandReturn is returned and the MAC
		// bytes in lastResult are not copied into it.
		int result = this.util.sendAndReceive(CommandCodes.commandCode2_3,
				sendData, 0, CorresponseUtil.ResponseTimeout.SHORT);
		if (result != 0) {
			throw this.throwException(CorresponseUtil.lastResult);
		}
		cmdReturn = new CommandReturn();
		return cmdReturn;
	}

	private void getCardNoExpiryDate() {
		this.getCardNoAndDate();
	}

	/**
	 * Flag 0 is passed after a completed read and 1 after a failure or a new-swipe request; the
	 * command runs on its own thread, so callers return at once and learn of a false result only
	 * through OnError code 4.
	 */
	final void endPBOC(final int flag) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					boolean result = command.endPboc(flag);
					if (!result) {
						listenerr.OnError(
								4,
								"endPBOC failed");
					}
				} catch (Exception e) {
					reset();
					e.printStackTrace();
				}
			}
		}).start();

	}

	private void cancelCard() {
		this.reset();
	}

	/**
	 * Resets the reader on a new thread; callers continue immediately and a false result is
	 * reported through OnError code 1.
	 */
	final void reset() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					boolean result = command.resetReader();
					if (!result) {
						listenerr.OnError(1,
								"reset failed");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	class BluetoothReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(
					BluetoothAdapter.ACTION_STATE_CHANGED)) {

				// Waits 200 ms after STATE_ON, then resumes whichever operation open_state
				// recorded: a scan or a connection to the stored address.
				if (madapter.getState() == BluetoothAdapter.STATE_ON) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
					}
					// Resume the pending scan or connection once Bluetooth is on
					if (open_state == open_discovery) {
						scanBlueDevice(appContext);
					}
					if (open_state == open_connect) {
						connectBlueDevice(addressMac, stateListener);
					}
				}
			}
			// The adapter state broadcast has no device extra, so it stops at the null check
			// below.
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			if (device == null)
				return;

			if (intent.getAction().equals(BluetoothDevice.ACTION_FOUND)) {
				// receive Bluetooth device
				// The Bluetooth device did not already have

				isExist = false;
				// Compares addresses case-insensitively against those already seen in this scan.
				for (String list_address : existList) {
					if (list_address.equalsIgnoreCase(device.getAddress())) {
						Logger.d("list_address:"
								+ list_address + ":" + device.getAddress());
						isExist = true;
					}
				}

				if (!isExist) {
					existList.add(device.getAddress());

					DeviceInfo deviceInfo=new DeviceInfo();
					deviceInfo.setAddress(device.getAddress());
					deviceInfo.setName(device.getName());
					searchListener.onSearchDevice(deviceInfo);
				}
			}
			// Finish scanning
			else if (intent.getAction().equals(
					BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
				// Discovery ending on its own also removes the receiver, so a later scan or
				// connect must register it again.
				unRegistDiscoveryBluetooth();
			}
		}
	}

	/**
	 * Register Bluetooth Broadcasts
	 */
	private void registDiscoveryBluetooth(Context context) {

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		// ACL and bond broadcasts are delivered, but onReceive has no branch for them.
		filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

		// Registers only once; a second call while registered keeps the existing receiver and
		// ignores the new filter.
		if (receiver == null) {
			receiver = new BluetoothReceiver();
			appContext.registerReceiver(receiver, filter);
		}
	}

	private void unRegistDiscoveryBluetooth() {
		try {
			if (receiver != null) {
				// Exceptions, such as unregistering a receiver the system no longer holds, are
				// ignored; the field is cleared only when unregistering succeeds.
				appContext.unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {

		}
	}

	private MPOSException throwException(byte[] data) {
		MPOSException e = null;
		if (CorresponseUtil.lastResult != null
				&& CorresponseUtil.lastResult.length > 0) {
			Logger.d("MPOSException:"
					+ HexUtil
					.toString(CorresponseUtil.lastResult));
			// Uses the byte at index 2 of the response as the error code; with no response at all,
			// code 21 "Communication error" is returned instead.
			e = new MPOSException(2, data[2]);
		} else {
			e = new MPOSException((byte) 21,
					"Communication error");
		}
		return e;
	}

	private int secondPBOC(byte[] arpcData, byte[] eleseinfo)
			throws Exception {
		int flag = 0;
		Map<String, String> map = new HashMap<String, String>();
		// Puts the issuer data under tag 8A and appends the extra bytes unchanged after that TLV,
		// so the command length is the TLV length plus eleseinfo's length.
		map.put("8A", StringUtil.byte2HexStr(arpcData));
		byte[] tlv = TlvUtil.mapToTlv(map);
		byte[] arpcBytes = new byte[tlv.length + eleseinfo.length];
		System.arraycopy(tlv, 0, arpcBytes, 0, tlv.length);
		System.arraycopy(eleseinfo, 0, arpcBytes, tlv.length,
				eleseinfo.length);

		// The wait runs only if the start command succeeded; either failure resets the reader and
		// returns 0.
		if (command.startSecondIssuance(arpcBytes)
				&& command.waitSecondIssuanceResult(60)) {
			byte[] pbocResultData = command.getSecondIssuanceResult();

			// The second-issuance result is parsed but not kept; success ends the transaction with
			// flag 0, resets the reader and returns 1.
			TlvUtil.tlvToMap(pbocResultData);

			endPBOC(0);
			reset();
			flag = 1;
		} else {
			reset();
		}
		return flag;
	}
}
