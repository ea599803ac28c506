/*
 * Stand-in for the app's server (the AppServer that DictionaryUtil.SENDIP names), which can't be had.
 * Plain Java on the JDK's com.sun.net.httpserver, built for the tests and the start, not into the app.
 * It listens on 127.0.0.1, reads "head=<json>&body=<json>" from the query (get) or the form body (post)
 * of "<prefix>/<code>.app", and answers {"recode","reinfo","body","count","head":{"versiona"}}; it also
 * serves the APK (DictionaryUtil.APK_PREFIX) of the newer version it announces.
 * A multipart POST (uploadimg.app: userid, name, file) gives its text fields as the body and its file;
 * the pictures kept in images are served under /appimg/handheld/<userid>/<name>.jpg.
 * Its state lives in memory, seeded from stubs/appserver/users.json and the seeded users' photos
 * beside it in appimg/handheld/<userid>/; each area's endpoints are registered by a class of its own
 * (AccountApi, CardApi, ...).
 */
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppServer {

	public static final String OK = "10000000";

	/** One endpoint: computes the reply body (object, list or null) from the call, or throws Refused. */
	public interface Api {
		Object answer(Call call);
	}

	/** One request as the app sent it. An endpoint that pages sets count. */
	public static class Call {
		public final JSONObject head;
		public final JSONObject body;
		public String count;
		/** The file of a multipart upload, else null. */
		public byte[] file;

		Call(JSONObject head, JSONObject body) {
			this.head = head;
			this.body = body;
		}
	}

	/** A refused request: a recode other than OK and the reinfo that the app toasts. */
	public static class Refused extends RuntimeException {
		final String recode;

		public Refused(String recode, String reinfo) {
			super(reinfo);
			this.recode = recode;
		}
	}

	private final HttpServer http;
	private final Map<String, Api> apis = new HashMap<String, Api>();
	private final Random random = new Random();

	/** Seeded data: "users" (each with its "cards") and "defaultOrg". */
	public final JSONObject data;
	/** Verification codes sent by SMS, by phone. */
	public final Map<String, String> codes = new HashMap<String, String>();
	/** The last SMS sent to each phone. */
	public final Map<String, String> sms = new HashMap<String, String>();
	/** Pictures uploaded or seeded, by "<userid>/<name>.jpg". */
	public final Map<String, byte[]> images = new HashMap<String, byte[]>();
	/** Setting: a version to announce as newer than the app's (its APK is served); null answers the version the app sent. */
	public String announceVersion;

	public AppServer(File seed) throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), "UTF-8"));
		File[] seededPhotos = new File(seed.getParentFile(), "appimg/handheld").listFiles();
		for (File dir : seededPhotos == null ? new File[0] : seededPhotos)
			for (File photo : dir.listFiles())
				images.put(dir.getName() + "/" + photo.getName(), Files.readAllBytes(photo.toPath()));
		AccountApi.register(this);
		CardApi.register(this);
		LifeApi.register(this);
		AgentApi.register(this);
		MineApi.register(this);
		BalanceApi.register(this);
		ReceiptApi.register(this);
		RechargeApi.register(this);
		MposApi.register(this);
		LotteryApi.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/AppServer/", this::handle);
		http.createContext("/appimg/handheld/", this::image);
		http.start();
	}

	/** The address to put in DictionaryUtil.SENDIP. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/AppServer/";
	}

	/** The address to put in DictionaryUtil.IMG_HANDHELD. */
	public String imageUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/appimg/handheld/";
	}

	public void stop() {
		http.stop(0);
	}

	/** Serves path, e.g. "appb/211040" or "old/bind". */
	public void on(String path, Api api) {
		apis.put(path, api);
	}

	/** The user whose userid or phone this is, or null. */
	public JSONObject user(String idOrPhone) {
		for (Object o : data.getJSONArray("users")) {
			JSONObject u = (JSONObject) o;
			if (u.getString("userid").equals(idOrPhone) || u.getString("phone").equals(idOrPhone))
				return u;
		}
		return null;
	}

	/** The user, or a refusal when there is none. */
	public JSONObject knownUser(String idOrPhone) {
		JSONObject u = user(idOrPhone);
		if (u == null)
			throw new Refused("99999001", "用户不存在");
		return u;
	}

	/** One page of rows: from the 1-based "start", "length" rows; the call's count is the total. */
	public static JSONArray page(Call c, List<?> rows) {
		c.count = String.valueOf(rows.size());
		int start = Math.max(c.body.getIntValue("start"), 1) - 1;
		int length = c.body.containsKey("length") ? c.body.getIntValue("length") : rows.size();
		JSONArray page = new JSONArray();
		for (int i = start; i < rows.size() && i < start + length; i++)
			page.add(rows.get(i));
		return page;
	}

	/** Sends an SMS: printed, and kept as the last one of that phone. */
	public void sendSms(String phone, String text) {
		sms.put(phone, text);
		System.out.println("AppServer SMS to " + phone + ": " + text);
	}

	public String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++)
			sb.append(random.nextInt(10));
		return sb.toString();
	}

	/** Lower-case hex MD5 of the UTF-8 bytes, as the app's MD5Util sends passwords. */
	public static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/AppServer/".length()).replaceFirst("\\.app$", "");
		if (path.endsWith(".apk")) {
			// the installer of the announced newer version: a small file made here; none while none is announced
			byte[] apk = ("RCAndroidApp " + announceVersion).getBytes("UTF-8");
			ex.sendResponseHeaders(announceVersion == null ? 404 : 200, announceVersion == null ? -1 : apk.length);
			if (announceVersion != null)
				ex.getResponseBody().write(apk);
			ex.close();
			return;
		}
		byte[] sent = read(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Call call;
		if (type != null && type.startsWith("multipart/form-data")) {
			call = ReceiptApi.multipart(type.substring(type.indexOf("boundary=") + 9), sent);
		} else {
			String param = "GET".equals(ex.getRequestMethod()) ? ex.getRequestURI().getRawQuery() : new String(sent, "UTF-8");
			call = new Call(part(param, "head=", "&body="), part(param, "&body=", null));
		}
		JSONObject reply = new JSONObject();
		try {
			Api api = apis.get(path);
			if (api == null)
				throw new Refused("99999999", "暂不支持该业务");
			reply.put("body", api.answer(call));
			reply.put("recode", OK);
			reply.put("reinfo", "成功");
		} catch (Refused r) {
			reply.put("body", null);
			reply.put("recode", r.recode);
			reply.put("reinfo", r.getMessage());
		}
		reply.put("count", call.count);
		String version = announceVersion != null ? announceVersion : call.head.getString("version");
		JSONObject replyHead = null;
		if (version != null) {
			replyHead = new JSONObject();
			replyHead.put("versiona", version);
		}
		reply.put("head", replyHead);
		byte[] out = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	// GET of a kept picture
	private void image(HttpExchange ex) throws IOException {
		byte[] img = images.get(ex.getRequestURI().getPath().substring("/appimg/handheld/".length()));
		if (img == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", "image/jpeg");
		ex.sendResponseHeaders(200, img.length);
		OutputStream os = ex.getResponseBody();
		os.write(img);
		os.close();
	}

	// The JSON between start and end (or the end of param), URL-decoded as a form field is.
	private static JSONObject part(String param, String start, String end) {
		int from = param == null ? -1 : param.indexOf(start);
		if (from < 0)
			return new JSONObject();
		from += start.length();
		int to = end == null ? param.length() : param.indexOf(end, from);
		String text = param.substring(from, to < 0 ? param.length() : to);
		try {
			text = URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			// not encoded: taken as it is
		}
		JSONObject json = JSON.parseObject(text);
		return json == null ? new JSONObject() : json;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1)
			bos.write(buf, 0, n);
		return bos.toByteArray();
	}
}
