/*
 * Runs an update in three steps on one Activity. downLoadApk shows a non-cancellable progress
 * dialog on the calling thread and hands download to the ExecutorUtil executor. The result comes
 * back on the UI thread, where the dialog is dismissed and either a failure toast or the installer
 * follows. The pd field is shared between the two threads, since download sets its max and
 * progress while reading, so it must be created before the task is queued.
 */
package com.rc.rcandroidapp.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * App upgrade: downloads SENDIP + APK_PREFIX to external storage with a progress
 * dialog, then opens the installer.
 */
public class UpdateUtil {

	private ProgressDialog pd;

	public void downLoadApk(final Activity act) {
		pd = new ProgressDialog(act);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.setCancelable(false);
		pd.show();
		ExecutorUtil.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final File file = download();
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
						if (file == null) {
							ToastUtil.showToast(act, "下载新版本失败");
						} else {
							installApk(act, file);
						}
					}
				});
			}
		});
	}

	// Returns the downloaded file, or null on failure
	private File download() {
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream fos = null;
		File file = null;
		try {
			conn = (HttpURLConnection) new URL(DictionaryUtil.SENDIP + DictionaryUtil.APK_PREFIX).openConnection();
			conn.setConnectTimeout(30 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			// Progress is counted in bytes: max is the reported length and each read adds its
			// size, e.g. 4096 per full buffer.
			pd.setMax(conn.getContentLength());
			file = new File(Environment.getExternalStorageDirectory(), DictionaryUtil.APK_PREFIX);
			in = conn.getInputStream();
			fos = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int len;
			int total = 0;
			while ((len = in.read(buf)) != -1) {
				fos.write(buf, 0, len);
				total += len;
				pd.setProgress(total);
			}
			// Closing here lets a write or close error reach the catch; the finally closes again,
			// which closeQuietly allows.
			fos.close();
			in.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			// A non-null fos means the file was opened, so the partial APK is deleted.
			if (fos != null) {
				closeQuietly(fos);
				file.delete();
			}
			return null;
		} finally {
			closeQuietly(fos);
			closeQuietly(in);
			if (conn != null)
				conn.disconnect();
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	private void installApk(Activity act, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		act.startActivity(intent);
	}
}
