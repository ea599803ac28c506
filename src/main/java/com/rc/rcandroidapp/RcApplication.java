package com.rc.rcandroidapp;

import com.orm.SugarApp;
import com.rc.rcandroidapp.util.TextToSpeechUtil;

/**
 * Starts Sugar ORM (through SugarApp) and loads the sound pool that the payment announcements play.
 */
public class RcApplication extends SugarApp {

	@Override
	public void onCreate() {
		super.onCreate();
		TextToSpeechUtil.initSoundPool(this);
	}
}
