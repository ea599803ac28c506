/*
 * Keeps a button disabled until every watched EditText has non-blank text and, when radio buttons
 * are given, one of them is checked. The constructor disables the button and registers itself as
 * the listener on each field and radio button. Every text or check change then reruns validate.
 */
package com.rc.rcandroidapp.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

public class EmptyValidator implements TextWatcher, CompoundButton.OnCheckedChangeListener
{
	private List<EditText> list1;
	private List<RadioButton> list2;
	/**
	 * Keeps its value between validate calls; it stays true when no radio list is given.
	 */
	private boolean flag = true;
	private TextView btn;
	public EmptyValidator(List<EditText> list1,
			List<RadioButton> list2,
			TextView btn)
	{
		this.list1 = list1;
		this.list2 = list2;
		this.btn = btn;
		ViewUtil.setBtnEnable(btn, false);
		if(list1!=null){
			for(EditText et:list1)
				et.addTextChangedListener(this);
		}
		if(list2!=null){
			// setOnCheckedChangeListener replaces any listener already set on the button.
			for(RadioButton rb:list2)
				rb.setOnCheckedChangeListener(this);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		validate();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		validate();
	}

	public void validate()
	{
		String str = null;
		if(list1!=null){
			for(EditText et:list1){
				str = et.getText().toString().trim();
				if(StringUtil.isEmpty(str)){
					ViewUtil.setBtnEnable(btn, false);
					return;
				}
			}
		}
		if(list2!=null){
			flag = false;
			for(RadioButton rb:list2){
				if(rb.isChecked()){
					flag = true;
					break;
				}
			}
		}
		// With no radio button checked, flag is false and the button keeps its current state
		// rather than being disabled.
		if(flag){
			ViewUtil.setBtnEnable(btn, flag);
		}
	}
}
