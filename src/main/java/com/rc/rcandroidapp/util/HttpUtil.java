package com.rc.rcandroidapp.util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HTTP transport for BizUtil. Runs on the calling thread; the param string
 * "head=...&body=..." is sent as built by the BASESEND classes.
 */
public class HttpUtil {

	private static final int TIMEOUT = 30 * 1000;

	// Open connections by send code, so a request can be cancelled
	private static ConcurrentHashMap<Integer, HttpURLConnection> connections = new ConcurrentHashMap<Integer, HttpURLConnection>();

	/**
	 * GET: the param string goes after "?". Characters that a URL may not hold (quotes, braces,
	 * blanks, non-ASCII) are percent-encoded as UTF-8; what is already encoded stays as it is.
	 * @return the reply as JSONObject, null on failure
	 */
	public static JSONObject get(String url, String param, int sendCode) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url + "?" + encodeIllegal(param)).openConnection();
			connections.put(sendCode, conn);
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			return readReply(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(sendCode, conn);
		}
	}

	/**
	 * POST: the param string is the form body
	 * @return the reply as JSONObject, null on failure
	 */
	public static JSONObject post(String url, String param, int sendCode) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			connections.put(sendCode, conn);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			byte[] data = param.getBytes("UTF-8");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.flush();
			out.close();
			return readReply(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(sendCode, conn);
		}
	}

	/**
	 * Aborts the request registered under this send code
	 */
	public static void cancelRequest(int sendCode) {
		HttpURLConnection conn = connections.remove(sendCode);
		if (conn != null)
			conn.disconnect();
	}

	private static String encodeIllegal(String param) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < param.length(); ) {
			int c = param.codePointAt(i);
			if (c < 128 && (Character.isLetterOrDigit(c) || "-_.!~*'();/?:@&=+$,%[]".indexOf(c) >= 0)) {
				sb.append((char) c);
			} else {
				for (byte b : new String(Character.toChars(c)).getBytes("UTF-8"))
					sb.append(String.format("%%%02X", b & 0xff));
			}
			i += Character.charCount(c);
		}
		return sb.toString();
	}

	private static JSONObject readReply(HttpURLConnection conn) throws Exception {
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			return null;
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		in.close();
		return new JSONObject(bos.toString("UTF-8"));
	}

	private static void close(int sendCode, HttpURLConnection conn) {
		if (conn != null) {
			connections.remove(sendCode, conn);
			conn.disconnect();
		}
	}
}
