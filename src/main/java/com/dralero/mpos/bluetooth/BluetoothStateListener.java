package com.dralero.mpos.bluetooth;

/**
 * Connection state of the reader.
 */
public interface BluetoothStateListener {

	void onStateChange(int state);
}
