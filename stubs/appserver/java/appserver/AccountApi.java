/*
 * Part of the AppServer stand-in (see AppServer): the account endpoints, computed from the seeded users.
 * Login 211040, SMS code 212217/212218, register 211001, password reset 211009 with the ID check
 * 212220/212219, password change 211008, device binding old/bind (999992).
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import appserver.AppServer.Call;
import appserver.AppServer.Refused;

class AccountApi {

	static void register(final AppServer s) {
		s.on("appb/211040", c -> login(s, c));
		s.on("appb/212217", c -> {
			String code = s.digits(6);
			s.codes.put(c.body.getString("phone"), code);
			s.sendSms(c.body.getString("phone"), "您的验证码是" + code);
			return null;
		});
		s.on("appb/212218", c -> {
			String phone = c.body.getString("phone");
			String code = s.codes.get(phone);
			if (code == null || !code.equals(c.body.getString("vcode")))
				throw new Refused("21221801", "验证码错误");
			s.codes.remove(phone);
			return null;
		});
		s.on("appb/211001", c -> signUp(s, c));
		s.on("appb/211009", c -> {
			JSONObject u = s.knownUser(c.body.getString("phone"));
			boolean login = "1".equals(c.body.getString("type"));
			String pwd = s.digits(login ? 6 : 8);
			u.put(login ? "pwd" : "tradepwd", AppServer.md5(pwd));
			s.sendSms(u.getString("phone"), (login ? "您的新登录密码是" : "您的新交易密码是") + pwd);
			return null;
		});
		s.on("appb/212220", c -> {
			JSONObject idcard = new JSONObject();
			idcard.put("idcard", s.knownUser(c.body.getString("userid")).getString("idno"));
			return idcard;
		});
		s.on("appb/212219", c -> {
			if (!s.knownUser(c.body.getString("phone")).getString("idno").equalsIgnoreCase(c.body.getString("idno")))
				throw new Refused("21221901", "身份证号不符");
			return null;
		});
		s.on("appb/211008", c -> {
			JSONObject u = s.knownUser(c.body.getString("userid"));
			String key = "1".equals(c.body.getString("type")) ? "pwd" : "tradepwd";
			if (!u.getString(key).equals(c.body.getString("oldpwd")))
				throw new Refused("21100801", "原密码错误");
			u.put(key, c.body.getString("newpwd"));
			return null;
		});
		s.on("old/bind", c -> {
			JSONObject u = s.knownUser(c.body.getString("phone"));
			if (!u.getString("tradepwd").equals(c.body.getString("upass")))
				throw new Refused("99999202", "交易密码错误");
			u.put("bound", true);
			return null;
		});
	}

	// flag "1" logs in; flag "0" is the first login on this device, after the SMS check
	private static Object login(AppServer s, Call c) {
		JSONObject u = s.user(c.body.getString("username"));
		if (u == null || !u.getString("pwd").equals(c.body.getString("pwd")))
			throw new Refused("21104001", "用户名或密码错误");
		if ("0".equals(c.body.getString("flag")))
			u.put("firstLoginDone", true);
		else if (!u.getBooleanValue("firstLoginDone"))
			throw new Refused("21104002", "首次登录，请验证手机");
		if (!u.getBooleanValue("bound"))
			throw new Refused("99999201", "设备未绑定，请验证" + u.getString("userid"));
		JSONObject info = new JSONObject();
		info.put("userid", u.getString("userid"));
		info.put("username", u.getString("name"));
		info.put("phone", u.getString("phone"));
		info.put("type", u.getString("type"));
		info.put("money", u.getString("balance"));
		info.put("num", String.valueOf(u.getJSONArray("cards").size()));
		info.put("org", u.getString("org"));
		return info;
	}

	// a new C user; the org is the recommender's, else the one the app sent, else the default
	private static Object signUp(AppServer s, Call c) {
		String phone = c.body.getString("regphone");
		if (s.user(phone) != null)
			throw new Refused("21100101", "该手机号已注册");
		JSONObject recommender = c.body.getString("phone") == null ? null : s.user(c.body.getString("phone"));
		String org = recommender != null ? recommender.getString("org") : c.head.getString("org");
		JSONObject u = new JSONObject();
		u.put("userid", phone);
		u.put("phone", phone);
		u.put("name", c.body.getString("username"));
		u.put("type", "C");
		u.put("org", org == null || org.isEmpty() ? s.data.getString("defaultOrg") : org);
		u.put("pwd", c.body.getString("pwd"));
		u.put("tradepwd", c.body.getString("tradepwd"));
		u.put("idno", c.body.getString("idno") == null ? "0" : c.body.getString("idno"));
		u.put("balance", 0);
		u.put("bound", true);
		u.put("firstLoginDone", true);
		u.put("handheld", new com.alibaba.fastjson.JSONArray());
		u.put("cards", new com.alibaba.fastjson.JSONArray());
		s.data.getJSONArray("users").add(u);
		return null;
	}
}
