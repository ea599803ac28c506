package com.dralero.mpos.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Pairing helpers that call BluetoothDevice methods through reflection.
 */
public class ClsUtils {

	/**
	 * Pairs with the device at address using the given PIN, unless already
	 * bonded.
	 */
	public static boolean pair(String address, String pin) throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		adapter.cancelDiscovery();
		BluetoothDevice device = adapter.getRemoteDevice(address);
		if (device.getBondState() == BluetoothDevice.BOND_BONDED)
			return true;
		setPin(device.getClass(), device, pin);
		return createBond(device.getClass(), device);
	}

	/**
	 * Sets the PIN used when pairing
	 */
	public static boolean setPin(Class<?> btClass, BluetoothDevice device,
			String pin) throws Exception {
		Method setPinMethod = btClass.getMethod("setPin",
				new Class[] { byte[].class });
		return (Boolean) setPinMethod.invoke(device,
				new Object[] { pin.getBytes() });
	}

	/**
	 * Starts bonding with the device
	 */
	public static boolean createBond(Class<?> btClass, BluetoothDevice device)
			throws Exception {
		Method createBondMethod = btClass.getMethod("createBond");
		return (Boolean) createBondMethod.invoke(device);
	}

	/**
	 * Dismisses the pairing request shown to the user
	 */
	public static boolean cancelPairingUserInput(Class<?> btClass,
			BluetoothDevice device) throws Exception {
		Method cancelMethod = btClass.getMethod("cancelPairingUserInput");
		return (Boolean) cancelMethod.invoke(device);
	}
}
