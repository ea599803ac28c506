/*
 * Drives a Bluetooth card reader through one swipe payment and reports results to an MposListener.
 * This object receives discovery and pairing broadcasts itself, lists the devices it finds in a
 * chooser dialog, connects to the chosen address and, once connected, asks the reader for its KSN.
 * After the caller sets a work key and amount, a key update with result 0 starts an EMV swipe. The
 * card that is read is packed into a SEND850001 with the amount and KSN and passed to the
 * listener. Reader events arrive through CommandStateChangedListener callbacks and are shown as
 * toasts on the UI thread.
 */
package com.rc.rcandroidapp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dralero.mpos.bluetooth.BLECommandController;
import com.dralero.mpos.bluetooth.BluetoothStateListener;
import com.dralero.mpos.command.CommandController;
import com.dralero.mpos.command.CommandStateChangedListener;
import com.dralero.mpos.exception.MPOSException;
import com.dralero.mpos.model.CommandReturn;
import com.dralero.mpos.util.ByteUtil;
import com.dralero.mpos.util.ClsUtils;
import com.dralero.mpos.util.Logger;
import com.rc.rcandroidapp.biz.kzfh.SEND850001;

import java.security.SecureRandom;

public class MposUtil extends BroadcastReceiver implements
		CommandStateChangedListener {

	/**
	 * Sends commands to the reader; its callbacks come back to this object.
	 */
	public CommandController controller;
	private IntentFilter filter;
	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mDevicesArrayAdapter;
	private BLECommandController mBtCtler;
	/**
	 * PIN that ClsUtils applies to found devices and to the chosen device when it asks to pair.
	 */
	private String pwd = "0000";
	/**
	 * True until the first searchPos call, which creates the device list adapter.
	 */
	private boolean isFirst = true;
	private ListView listView_bond;
	/**
	 * Parsed from the chosen list entry; pairing broadcasts are handled only when they match
	 * cur_address.
	 */
	private String cur_name, cur_address;
	private String ksn;
	private String workKey;
	/**
	 * Amount shared by setWorkKey, startConsume, re-swipes and the SEND850001 built in OnReadCard.
	 */
	private String money;
	private Activity act;
	/**
	 * connected becomes true only in onGetKsn and false on disconnect or init; swinged becomes
	 * true when a card is read.
	 */
	private boolean connected;
	private boolean swinged;
	private byte[] appRandom;
	private MposListener mposListener;

	/**
	 * Registers this receiver on act right away, so unregisterReceiver must be called before act
	 * is destroyed.
	 */
	public MposUtil(Activity act, MposListener mposListener) {
		this.act = act;
		this.mposListener = mposListener;
		// 注册广播来搜索对应蓝牙设备
		String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
		filter = new IntentFilter();
		filter.addAction(ACTION_PAIRING_REQUEST);
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

		act.registerReceiver(this, filter);
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();

		controller = new CommandController(act, this);
		mBtCtler = BLECommandController.getInstance(act, controller);
	}

	/**
	 * Calling this again after the receiver is already unregistered throws
	 * IllegalArgumentException.
	 */
	public void unregisterReceiver() {
		act.unregisterReceiver(this);
	}

	public void searchPos() {
		if (isFirst) {
			mBtCtler.scanBlueDevice(act.getApplicationContext());
			mBtCtler.stopScanBlueDevice();
			mDevicesArrayAdapter = new ArrayAdapter<String>(act,
					android.R.layout.simple_list_item_1);
			isFirst = false;
		} else {
			// Later searches empty the same adapter, so the dialog lists only the devices found in
			// this round.
			mDevicesArrayAdapter.clear();
		}
		doDiscovery();
		resetLog("正在搜索设备，请稍等...");
		showBluetoothDialog();
	}

	private void doDiscovery() {
		// A running discovery is cancelled first so that startDiscovery begins a fresh scan.
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}
		mBtAdapter.startDiscovery();
	}

	// 显示蓝牙设备的名称和地址
	public void showBluetoothDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle("请选择设备");
		builder.setIcon(null);
		builder.setAdapter(mDevicesArrayAdapter,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mBtAdapter.cancelDiscovery();
						String info = mDevicesArrayAdapter.getItem(which);
						// Entries are name, newline, address; the last 17 characters are the
						// address, and length-18 also drops the newline, e.g.
						// "POS\n00:11:22:33:44:55" (21 characters) gives "POS".
						String name = info.substring(0, info.length() - 18);
						cur_name = name;
						String address = info.substring(info.length() - 17);
						cur_address = address;
						sureConnetDialog(name);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
		listView_bond = dialog.getListView();
	}

	// 是否连接蓝牙设备
	private void sureConnetDialog(String deviceName) {
		mBtCtler.stopScanBlueDevice();
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setMessage("确定连接?")
				.setCancelable(false)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// 连接蓝牙设备
						resetLog("正在连接设备，请稍等...");
						// The state listener passed here ignores every state change.
						mBtCtler.connectBlueDevice(cur_address,
								new BluetoothStateListener() {
									public void onStateChange(int state) {

									}
								});
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).show();
		builder.create();
	}

	/**
	 * The amount is kept for startConsume, which onDidUpdateKey calls once the reader reports
	 * result 0 for this key.
	 */
	public void setWorkKey(String key, String money) {
		this.money = money;
		this.workKey = key;
		controller.setKey(key);
	}

	public String getWorkKey() {
		return this.workKey;
	}

	public String getKsn() {
		return ksn;
	}

	public void startConsume(String money) {
		this.money = money;
		byte[] random = new byte[3];
		SecureRandom r = new SecureRandom();
		// Bytes are drawn from SecureRandom until ByteUtil.isRandom accepts them; the accepted
		// bytes are kept in appRandom and sent with the swipe.
		while (!ByteUtil.isRandom(random)) {
			r.nextBytes(random);
		}
		appRandom = random;

		Logger.i(com.dralero.mpos.util.StringUtil.byte2HexStr(random));

		// The amount is padded to 12 characters with "0" before it goes to the reader.
		String money_end = StringUtil.pad(money, 12, true, "0");

		// A failed start is only logged; no listener callback follows.
		try {
			controller.statEmvSwiper(random, 60000, null, money_end);
		} catch (MPOSException e) {
			e.printStackTrace();
		}

	}
	public boolean isConnected() {
		return connected;
	}

	public boolean isSwinged() {
		return swinged;
	}

	public void init() {
		this.connected = false;
		this.swinged = false;
	}

	public void disConnect() {
		mBtCtler.disConnect();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		// 搜寻到Remote Device时，添加到设备列表中
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Only devices with a name are listed, and only after searchPos has created the
			// adapter; the PIN calls below still run for every found device.
			if (device.getName() != null && mDevicesArrayAdapter != null) {
				mDevicesArrayAdapter.add(device.getName() + "\n"
						+ device.getAddress());
				// 滑动到第一条
				listView_bond.setSelection(0);
			}
			try {
				ClsUtils.setPin(device.getClass(), device, pwd); // 手机和蓝牙采集器配对
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				ClsUtils.cancelPairingUserInput(device.getClass(), device);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
				.equals(action)) {
			Toast.makeText(act.getApplicationContext(),
					"Search Device completed", Toast.LENGTH_SHORT).show();
		}

		if (intent.getAction().equals(
				"android.bluetooth.device.action.PAIRING_REQUEST")) {
			BluetoothDevice btDevice = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Requests from any device other than cur_address are ignored; for the chosen one the
			// three ClsUtils calls share one try, so a failure skips the rest.
			if (btDevice == null || !btDevice.getAddress().equals(cur_address)) {
				return;
			}
			try {
				ClsUtils.setPin(btDevice.getClass(), btDevice, pwd); // 手机和蓝牙采集器配对
				ClsUtils.createBond(btDevice.getClass(), btDevice);
				ClsUtils.cancelPairingUserInput(btDevice.getClass(), btDevice);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void resetLog(final String msg) {
		// Posting to the UI thread lets the reader callbacks show toasts whatever thread they run
		// on.
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtil.showToast(act, msg);
			}
		});
	}

	@Override
	public void onConnectErr() {
		resetLog("连接错误...");
	}

	@Override
	public void onConnectSuccess() {
		try {
			// Connection counts as complete only once the KSN arrives in onGetKsn; a failed KSN
			// request is reported as a connection error.
			controller.getDeviceKsn();
		} catch (MPOSException e) {
			e.printStackTrace();
			onConnectErr();
		}
	}

	@Override
	public void onDidUpdateKey(int result) {
		if (result == 0) {
			resetLog("工作密钥设置成功...");
			startConsume(money);
		} else {
			resetLog("工作密钥设置失败...");
			// After a failed key update getWorkKey returns null.
			this.workKey = null;
		}

	}

	@Override
	public void onGetKsn(String _ksn) {
		// Keeps the first 20 characters, trimmed; a shorter KSN throws
		// StringIndexOutOfBoundsException.
		this.ksn = _ksn.substring(0, 20).trim();
		resetLog("设备连接成功...");
		mposListener.onConnectSuccess(this.ksn);
		// Set after the listener runs, so isConnected() is still false inside its
		// onConnectSuccess.
		this.connected = true;
	}

	@Override
	public void onIcinsert() {
		resetLog("银行卡卡已插入...");
	}

	@Override
	public void onNFCinsert() {

	}

	@Override
	public void onWaitingcard() {
		resetLog("等待刷卡...");

	}

	@Override
	public void OnReadCard(CommandReturn info) {
		resetLog("刷卡成功...");
		this.swinged = true;
		SEND850001 ji = new SEND850001();
		String cardType = null;
		// Type 0 gets "00" and no IC55; types 1 and 2 get "01" or "02" plus EMV data as IC55; any
		// other type leaves cardtype null.
		if (info.getCardType() == 0) {
			cardType = "00";
		} else if (info.getCardType() == 1) {
			ji.setIc55(info.getEmvDataInfo());
			cardType = "01";
		} else if (info.getCardType() == 2) {
			ji.setIc55(info.getEmvDataInfo());
			cardType = "02";
		}
		ji.init(act);
		ji.setUserid(StorageUtil.getUserId(act));
		ji.setCardno(info.getReturn_CardNo());
		ji.setTrack2(info.getReturn_Track2());
		ji.setMoney(money);
		ji.setCardtype(cardType);
		ji.setCardserial(com.dralero.mpos.util.StringUtil.byte2HexStr(info.getCardSerial()));
		ji.setCardexpirydate(com.dralero.mpos.util.StringUtil.byte2HexStr(info.getCardexpiryDate()));
		ji.setPin(com.dralero.mpos.util.StringUtil.byte2HexStr(info.getReturn_PSAMPIN()));
		ji.setDeviceno(ksn);
		mposListener.OnReadCard(ji);
	}

	@Override
	public void onAgainSwiper() {
		resetLog("刷卡错误,正在重刷...");
		// Restarts the swipe with the same amount and new random bytes.
		startConsume(money);
	}

	@Override
	public void onError(int arg0, String arg1) {

	}

	@Override
	public void onICAfterInputPin() {

	}

	@Override
	public void onPinEnterDetected(int arg0) {
		resetLog("输密结束...");
		// The end of PIN entry is passed to the listener as onCancleStatEmvSwiper.
		mposListener.onCancleStatEmvSwiper();
	}

	@Override
	public void onTimeout() {
		resetLog("超时...");
	}

	@Override
	public void onDisConnectWithDevice() {
		resetLog("设备断开...");
		this.connected = false;

	}

	@Override
	public void onCancleStatEmvSwiper() {
		resetLog("刷卡取消...");
		mposListener.onCancleStatEmvSwiper();

	}

}
