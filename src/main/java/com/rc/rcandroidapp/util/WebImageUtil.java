/*
 * Downloads an image on a shared executor thread as soon as it is constructed, then reports the
 * decoded bitmap to the given handler in one Message; obj is null when the response is not 200 or
 * the download throws an exception.
 */
package com.rc.rcandroidapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image in the background; Message.obj is the Bitmap, null on failure
 */
public class WebImageUtil implements Runnable {

	private String url;

	private Handler handler;

	public WebImageUtil(String url, Handler handler) {
		super();
		this.url = url;
		this.handler = handler;
		// The run can begin before the caller's next statement, so the handler must be ready to
		// receive before construction.
		ExecutorUtil.getExecutor().execute(this); // start the download
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		// Sent after the finally block, so the handler hears back whether the download succeeded
		// or threw an exception.
		Message msg = new Message();
		msg.obj = bitmap;
		handler.sendMessage(msg);
	}
}
