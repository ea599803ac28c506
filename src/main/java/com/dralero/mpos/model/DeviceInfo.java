package com.dralero.mpos.model;

/**
 * A Bluetooth device found by a scan.
 */
public class DeviceInfo {
	private String name;
	private String address;

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
