/*
 * Part of the AppServer stand-in (see AppServer): the card reader's endpoints, computed from the seeded
 * "readers" (number, owner, master key), "cardPins" (the issuer's PIN of each card) and "posProduct", and
 * from the payments and orders that they record on the users. Work key 100002 (custom), card payment
 * 850001 and its records 850005, reader price 230001, reader order 230003, its records 230004 and
 * detail 230005 (kzfh). The signature goes through ReceiptApi's image upload.
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import appserver.AppServer.Call;
import appserver.AppServer.Refused;

class MposApi {

	static void register(final AppServer s) {
		// a new work key for the reader, sent encrypted under its master key, with its check value
		s.on("custom/100002", c -> {
			JSONObject r = reader(s, c.body.getString("posid"));
			byte[] key = new byte[16];
			new SecureRandom().nextBytes(key);
			r.put("workkey", hex(key));
			JSONObject ret = new JSONObject();
			ret.put("streamid", c.body.getString("streamid"));
			ret.put("workkey", hex(des(unhex(r.getString("masterkey")), key, Cipher.ENCRYPT_MODE))
					+ hex(des(key, new byte[8], Cipher.ENCRYPT_MODE)).substring(0, 8));
			return ret;
		});
		s.on("kzfh/850001", c -> pay(s, c));
		s.on("kzfh/850005", c -> AppServer.page(c, dated(rows(s.knownUser(c.body.getString("userid")), "mposPays"), c)));
		s.on("kzfh/230001", c -> {
			s.knownUser(c.body.getString("userid"));
			return s.data.getJSONObject("posProduct");
		});
		s.on("kzfh/230003", c -> order(s, c));
		s.on("kzfh/230004", c -> AppServer.page(c, dated(rows(s.knownUser(c.body.getString("userid")), "posOrders"), c)));
		s.on("kzfh/230005", c -> {
			for (Object u : s.data.getJSONArray("users"))
				for (Object o : rows((JSONObject) u, "posOrders"))
					if (((JSONObject) o).getString("streamid").equals(c.body.getString("streamid")))
						return o;
			throw new Refused("23000501", "订单不存在");
		});
	}

	// the payment: the reader must be the user's and signed in; the PAN is the track's, the PIN block
	// must hold the card's PIN under the reader's work key
	private static Object pay(AppServer s, Call c) {
		JSONObject u = s.knownUser(c.body.getString("userid"));
		JSONObject r = reader(s, c.body.getString("deviceno"));
		if (!u.getString("userid").equals(r.getString("userid")) || r.getString("workkey") == null)
			throw new Refused("85000101", "设备未签到");
		String track2 = c.body.getString("Track2");
		String pan = track2 == null ? "" : track2.split("=")[0];
		String pin = s.data.getJSONObject("cardPins").getString(pan);
		if (pin == null)
			throw new Refused("85000102", "卡号无效");
		if (!pin.equals(pin(c.body.getString("pin"), pan, r.getString("workkey"))))
			throw new Refused("10000055", "密码错误");
		JSONObject pay = new JSONObject();
		pay.put("streamid", s.digits(12));
		pay.put("money", String.valueOf(Long.parseLong(c.body.getString("money"))));
		pay.put("cardno", pan);
		pay.put("cardtype", c.body.getString("cardtype"));
		pay.put("deviceno", r.getString("posid"));
		pay.put("state", "0");
		pay.put("time", now());
		rows(u, "mposPays").add(0, pay);
		JSONObject ret = new JSONObject();
		ret.put("streamid", pay.getString("streamid"));
		return ret;
	}

	// a reader order: trade password, the product's price and rate, money = price x amount, balance
	private static Object order(AppServer s, Call c) {
		JSONObject u = s.knownUser(c.body.getString("userid"));
		if (!u.getString("tradepwd").equals(c.body.getString("pwd")))
			throw new Refused("23000301", "交易密码错误");
		JSONObject p = s.data.getJSONObject("posProduct");
		int amount = Integer.parseInt(c.body.getString("amount"));
		long money = p.getLongValue("newprice") * amount;
		if (!p.getString("rateid").equals(c.body.getString("rateid")) || !p.getString("newprice").equals(c.body.getString("price"))
				|| Double.parseDouble(c.body.getString("money")) != money)
			throw new Refused("23000302", "价格有误，请重新下单");
		if (u.getLongValue("balance") < money)
			throw new Refused("23000303", "余额不足");
		u.put("balance", u.getLongValue("balance") - money);
		JSONObject o = new JSONObject();
		o.put("streamid", s.digits(12));
		o.put("userid", u.getString("userid"));
		for (String k : new String[] { "rateid", "price", "name", "address", "phone", "idcard" })
			o.put(k, c.body.getString(k));
		o.put("amount", String.valueOf(amount));
		o.put("money", String.valueOf(money));
		o.put("state", "8");
		o.put("time", now());
		rows(u, "posOrders").add(0, o);
		JSONObject ret = new JSONObject();
		ret.put("streamid", o.getString("streamid"));
		ret.put("balance", u.getString("balance"));
		return ret;
	}

	private static JSONObject reader(AppServer s, String posid) {
		for (Object o : s.data.getJSONArray("readers"))
			if (((JSONObject) o).getString("posid").equals(posid))
				return (JSONObject) o;
		throw new Refused("10000201", "设备未登记");
	}

	// the PIN in an ISO 9564 format 0 block, or null
	private static String pin(String block, String pan, String key) {
		if (block == null || block.length() != 16 || pan.length() < 13)
			return null;
		byte[] b = des(unhex(key), unhex(block), Cipher.DECRYPT_MODE);
		byte[] p = unhex("0000" + pan.substring(pan.length() - 13, pan.length() - 1));
		for (int i = 0; i < 8; i++)
			b[i] ^= p[i];
		String f = hex(b);
		int n = Character.digit(f.charAt(1), 16);
		return f.charAt(0) == '0' && n >= 4 && n <= 12 ? f.substring(2, 2 + n) : null;
	}

	// the user's list under key, made on first use
	private static JSONArray rows(JSONObject u, String key) {
		if (!u.containsKey(key))
			u.put(key, new JSONArray());
		return u.getJSONArray(key);
	}

	// the rows whose time falls from startdate to enddate (yyyyMMdd)
	private static JSONArray dated(JSONArray rows, Call c) {
		JSONArray in = new JSONArray();
		for (Object o : rows) {
			String day = ((JSONObject) o).getString("time").substring(0, 8);
			if (day.compareTo(c.body.getString("startdate")) >= 0 && day.compareTo(c.body.getString("enddate")) <= 0)
				in.add(o);
		}
		return in;
	}



	private static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	// two-key triple DES, ECB
	private static byte[] des(byte[] key16, byte[] data, int mode) {
		try {
			byte[] k = new byte[24];
			System.arraycopy(key16, 0, k, 0, 16);
			System.arraycopy(key16, 0, k, 16, 8);
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(mode, new SecretKeySpec(k, "DESede"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02X", x & 0xFF));
		return sb.toString();
	}

	private static byte[] unhex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}
}
