/*
 * Reformats a phone-number field as the user types, grouping up to 11 digits as 3-4-4 with spaces,
 * e.g. 13812345678 becomes "138 1234 5678".
 */
package com.rc.rcandroidapp.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneEditTextListener implements TextWatcher {

	private EditText edit_text;
	private String old="";

	public PhoneEditTextListener(EditText edit_text) {
		this.edit_text = edit_text;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The listener is detached so that the setText calls below don't call this method again.
		edit_text.removeTextChangedListener(this);
		int start = edit_text.getSelectionStart();
		
		String str = s.toString();
		str = str.replace(" ", "");
		// More than 11 digits restores the last accepted text; 13 is the full formatted length.
		if (str.length() > 11) {
			edit_text.setText(old);
			if(start>13){
				edit_text.setSelection(Math.min(13, old.length()));
			}else{
				edit_text.setSelection(Math.max(0, Math.min(start-1, old.length())));
			}
			edit_text.addTextChangedListener(this);
			return;
		}
		if (str.length() == 3) {
			edit_text.setText(str);
		}
		if (str.length() >= 4 && str.length() <= 7) {
			str = str.substring(0, 3) + " " + str.substring(3);
			edit_text.setText(str);
		} else if (str.length() > 7) {
			str = str.substring(0, 3) + " " + str.substring(3, 7) + " "
					+ str.substring(7);
			edit_text.setText(str);
		}
		if (s.toString().length() > old.length()) {
			// Positions 4 and 9 border the inserted spaces, so the cursor steps over them: typing
			// "1381" with the cursor at 4 gives "138 1" with the cursor at 5.
			if(start==4||start==9){
				edit_text.setSelection(start+1);
			}else{
				edit_text.setSelection(start);
			}
			
		} else {
			if(start==4||start==9){
				edit_text.setSelection(start-1);
			}else{
				edit_text.setSelection(start);
			}
		}
		old = str;
		edit_text.addTextChangedListener(this);
	}
}
