/*
 * Does the whole upload inside run(). The bitmap is compressed into memory first, then two text
 * parts and the file part are written, each opened by "--" plus BOUNDARY, and the body ends with
 * BOUNDARY followed by "--". After the connection is disconnected, a Message goes to the handler
 * even when an exception was caught, with obj null for a thrown error or a status other than 200.
 */
package com.rc.rcandroidapp.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image upload, run on the executor: a multipart POST to SENDIP + "uploadimg.app" with
 * fields userid, name and file (JPEG, name.jpg). Message.obj is "success", else the
 * server's reinfo or null.
 */
public class UploadImg implements Runnable {

	private static final String BOUNDARY = "----RCAndroidAppBoundary";

	private Handler handler;

	private Bitmap bitmap;

	private Activity act;

	private String name; // file name without ".jpg"

	public UploadImg(Handler handler, Bitmap bitmap, Activity act, String name) {
		super();
		this.handler = handler;
		this.bitmap = bitmap;
		this.act = act;
		this.name = name;
	}

	@Override
	public void run() {
		String result = null;
		HttpURLConnection conn = null;
		try {
			ByteArrayOutputStream img = new ByteArrayOutputStream();
			// 80 is the JPEG quality on the 0–100 scale; the bytes wait in img until the file part
			// is written.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, img);

			conn = (HttpURLConnection) new URL(DictionaryUtil.SENDIP + "uploadimg.app").openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			OutputStream out = conn.getOutputStream();
			writeField(out, "userid", StorageUtil.getUserId(act));
			writeField(out, "name", name);
			// The blank line (\r\n\r\n) ends this part's headers, and the raw JPEG bytes follow.
			out.write(("--" + BOUNDARY + "\r\n"
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + name + ".jpg\"\r\n"
					+ "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			out.write(img.toByteArray());
			// The leading \r\n ends the file data, and the "--" after the boundary marks the last
			// part.
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.flush();
			out.close();

			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) != -1) {
					bos.write(buf, 0, len);
				}
				in.close();
				// The reply is the usual envelope; recode "10000000" means stored
				JSONObject reply = new JSONObject(bos.toString("UTF-8"));
				// getString throws JSONException when recode or reinfo is absent; the catch then
				// leaves result null.
				if ("10000000".equals(reply.getString("recode")))
					result = "success";
				else
					result = reply.getString("reinfo");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		Message msg = new Message();
		msg.obj = result;
		handler.sendMessage(msg);
	}

	private void writeField(OutputStream out, String field, String value) throws Exception {
		out.write(("--" + BOUNDARY + "\r\n"
				+ "Content-Disposition: form-data; name=\"" + field + "\"\r\n\r\n"
				+ value + "\r\n").getBytes("UTF-8"));
	}
}
