package com.rc.rcandroidapp.model;

/**
 * A spinner item: a code value and the text shown for it.
 */
public class SpinnerOption {

	private String value;

	private String text;

	public SpinnerOption(String value, String text) {
		this.value = value;
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return text;
	}

}
