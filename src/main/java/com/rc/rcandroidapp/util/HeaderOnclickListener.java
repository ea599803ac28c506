/*
 * Click listener that starts an activity of the class given at construction, launched from the
 * stored activity, whenever the attached view is clicked.
 */
package com.rc.rcandroidapp.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class HeaderOnclickListener implements View.OnClickListener {
	private Class<?> c;
	private Activity act;

	public HeaderOnclickListener(Activity act, Class<?> c) {
		this.act = act;
		this.c = c;
	}

	@Override
	public void onClick(View v) {
		act.startActivity(new Intent(act, c));
	}

}
