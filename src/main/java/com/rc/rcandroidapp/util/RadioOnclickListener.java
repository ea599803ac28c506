/*
 * Makes a list of RadioButtons behave as one exclusive group. Clicking a button unchecks the
 * previously clicked one, which is tracked in currentTag, unless it is the same button.
 */
package com.rc.rcandroidapp.util;

import android.view.View;
import android.widget.RadioButton;

import java.util.ArrayList;

public class RadioOnclickListener implements View.OnClickListener {

	private RadioButton currentTag = null;

	public RadioOnclickListener(ArrayList<RadioButton> radios) {

		for (RadioButton radio : radios) {
			radio.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (this.currentTag != null) {
			if (v.getId() != this.currentTag.getId()) {
				this.currentTag.setChecked(false);
			}
		}
		this.currentTag = (RadioButton) v;
	}
}
