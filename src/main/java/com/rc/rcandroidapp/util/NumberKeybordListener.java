/*
 * Callbacks from a number keypad: the input text changed, or input was confirmed.
 */
package com.rc.rcandroidapp.util;

public interface NumberKeybordListener {
	public void onInpuChange(String input_content);
	
	public void onConfirm();
}
