package com.dralero.mpos.bluetooth;

import com.dralero.mpos.model.DeviceInfo;

/**
 * Results of a Bluetooth scan.
 */
public interface BluetoothSearchListener {

	void onStopSearch();

	void onSearchDevice(DeviceInfo info);
}
