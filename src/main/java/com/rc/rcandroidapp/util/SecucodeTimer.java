/*
 * Countdown that disables a text button for 60 seconds and shows the remaining seconds every
 * second, then re-enables and restores it. The activity constructor starts the timer at once, so
 * creating one is enough.
 */
package com.rc.rcandroidapp.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.rc.rcandroidapp.R;

public class SecucodeTimer extends CountDownTimer {

	private Activity timerAct;

	private TextView timerBtn;

	public SecucodeTimer(Activity act, TextView btn) {
		this(60 * 1000, 1 * 1000);
		this.timerAct = act;
		this.timerBtn = btn;
		
		this.timerBtn.setClickable(false);
		this.timerBtn.getBackground().setAlpha(100);
		this.timerBtn.setTextColor(timerAct.getResources().getColor(R.color.background_gray));
		start();
	}

	public SecucodeTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onTick(long millisUntilFinished) {

		// Integer division truncates, so 59800 ms left shows 59.
		timerBtn.setText(String.valueOf(millisUntilFinished / 1000) + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		timerBtn.setText("重新获取短信码");
		timerBtn.getBackground().setAlpha(255);
		timerBtn.setTextColor(timerAct.getResources().getColor(R.color.black));
		timerBtn.setClickable(true);
	}
}
