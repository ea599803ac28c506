/*
 * Part of the AppServer stand-in (see AppServer): the agent's (B user's) jobs, computed from the seeded users,
 * "carriers", "regions", "lines" (operator accounts) and "flowProducts", and the orders and transfers kept
 * on each user. Region 214106, bill recharges 314001/31400101/31400102/414001 (old), telecom balance 214104,
 * recharge history 811310, data packages appb 2110001, data top-up kzcz 914001 and its history kzcz 914006,
 * QQ coins 514001 (old; listed by RechargeApi's kzcz 514008), Alipay (kzcz 714001, served by RechargeApi),
 * transfers 213001 (old) and base 213006 with their history 213004, commission 215102, reversals 314002
 * and 213002, reconciliation 811010, stock money 250003, UnionPay transfer 212101, verification codes
 * 211015/211018.
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import appserver.AppServer.Call;
import appserver.AppServer.Refused;

class AgentApi {

	static void register(final AppServer s) {
		s.on("old/regionquery", c -> {
			JSONObject info = new JSONObject();
			info.put("info", region(s, c.body.getString("phonenum")));
			return info;
		});
		s.on("old/phonerecharge", c -> bill(s, c, "02".equals(c.body.getString("telecompany")) ? "lt" : null));
		s.on("old/ysrecharge", c -> bill(s, c, null));
		s.on("old/telecomrecharge", c -> bill(s, c, "dx"));
		s.on("old/nationalrecharge", c -> bill(s, c, null));
		s.on("old/telecombalance", c -> {
			JSONObject line = s.data.getJSONObject("lines").getJSONObject(c.body.getString("phonenum"));
			if (line == null || !"dx".equals(carrier(s, c.body.getString("phonenum"))))
				throw new Refused("21410401", "未找到该电信用户");
			JSONObject r = new JSONObject();
			r.put("username", line.getString("name"));
			r.put("money", line.getString("balance"));
			return r;
		});
		s.on("old/customerrechargequery", c -> {
			String phone = c.body.getString("cusphone");
			return history(c, orders(s, c.body.getString("accno")), c.body.getString("day"), c.body.getString("endday"),
					o -> "bill".equals(o.getString("kind")) && (phone == null || phone.equals(o.getString("phone"))),
					o -> row(o, "time", "time", "money", "money", "state", "state", "rechargenum", "phone"));
		});
		s.on("appb/2110001", c -> {
			String phone = c.body.getString("phonenum");
			JSONObject r = new JSONObject();
			r.put("info", region(s, phone));
			JSONObject products = s.data.getJSONObject("flowProducts").getJSONObject(carrier(s, phone));
			r.put("type", products == null ? new JSONObject() : products.getJSONObject("type"));
			r.put("types", products == null ? new JSONObject() : products.getJSONObject("types"));
			return r;
		});
		s.on("kzcz/914001", c -> {
			String phone = c.body.getString("phone");
			JSONObject product = null;
			JSONObject products = s.data.getJSONObject("flowProducts").getJSONObject(carrier(s, phone));
			for (Object list : products == null ? new ArrayList<Object>() : products.getJSONObject("types").values())
				for (Object p : (JSONArray) list)
					if (((JSONObject) p).getString("productid").equals(c.body.getString("productid")))
						product = (JSONObject) p;
			if (product == null)
				throw new Refused("91400101", "该号码不支持此流量包");
			long money = Math.round(product.getDoubleValue("procontent") * 100);
			if (money != c.body.getLongValue("money"))
				throw new Refused("91400102", "商品价格不符");
			JSONObject u = s.knownUser(c.body.getString("userid"));
			JSONObject o = order(s, u, c.body.getString("pwd"), money, "flow", phone, carrier(s, phone));
			o.put("flow", product.getString("opflow"));
			JSONObject r = row(o, "streamid", "streamid", "time", "time");
			r.put("userbalance", u.getLongValue("balance"));
			return r;
		});
		s.on("kzcz/914006", c -> {
			String phone = c.body.getString("custcode");
			return history(c, orders(s, c.body.getString("userid")), c.body.getString("startdate"), c.body.getString("enddate"),
					o -> "flow".equals(o.getString("kind")) && (phone == null || phone.isEmpty() || phone.equals(o.getString("phone"))),
					o -> row(o, "streamid", "streamid", "custCode", "phone", "flow", "flow", "chargeAmount", "money",
							"chargeDate", "time", "chargeStatus", "state"));
		});
		s.on("old/qqrecharge", c -> {
			JSONObject u = s.knownUser(c.body.getString("accno"));
			JSONObject o = order(s, u, c.body.getString("upass"), c.body.getLongValue("cnt"), "qq", c.body.getString("phone"), "qb");
			o.put("servicecode", "1"); // listed with the C user's QQ top-ups by kzcz 514008
			JSONObject r = row(o, "streamid", "streamid", "time", "time");
			r.put("money", u.getLongValue("balance"));
			return r;
		});
		// Alipay top-up of a B or a C user: num yuan at the unit price money (fen); amount is the new balance
		s.on("old/subaccounttransfer", c -> {
			JSONObject u = payer(s, c.body.getString("accno"), c.body.getString("upass"), c.body.getLongValue("cnt"));
			JSONObject sub = s.user(c.body.getString("subno"));
			if (sub == null || !u.getString("userid").equals(sub.getString("parent")))
				throw new Refused("21300101", "该账户不是您的子账户");
			JSONObject t = transfer(s, u, sub, c.body.getLongValue("cnt"), "01");
			JSONObject r = row(t, "streamid", "streamid");
			r.put("outmoney", u.getLongValue("balance"));
			r.put("inmoney", sub.getLongValue("balance"));
			return r;
		});
		s.on("base/213006", c -> {
			JSONObject u = payer(s, c.body.getString("agentCodeOut"), c.body.getString("pwd"), c.body.getLongValue("money"));
			JSONObject in = s.user(c.body.getString("agentCodeIn"));
			if (in == null || in == u || !"B".equals(in.getString("type")))
				throw new Refused("21300601", "转入代理商不存在");
			JSONObject t = transfer(s, u, in, c.body.getLongValue("money"), null);
			JSONObject r = row(t, "streamid", "streamid");
			r.put("agentMoneyOut", u.getLongValue("balance"));
			r.put("agentMoneyIn", in.getLongValue("balance"));
			return r;
		});
		s.on("old/subaccounttransferquery", c -> history(c, list(s.knownUser(c.body.getString("userid")), "transfers"),
				c.body.getString("startdate"), c.body.getString("enddate"), t -> true,
				t -> row(t, "time", "time", "streamid", "streamid", "outuserid", "outuserid", "inuserid", "inuserid",
						"money", "money", "transfeType", "transfeType", "transfeStatus", "state")));
		s.on("old/earntoguarantee", c -> {
			JSONObject u = payer(s, c.body.getString("accno"), c.body.getString("upass"), 0);
			long commission = u.getLongValue("commission");
			if (commission <= 0)
				throw new Refused("21510201", "暂无可转佣金");
			u.put("commission", 0);
			u.put("balance", u.getLongValue("balance") + commission);
			JSONObject r = new JSONObject();
			r.put("inmoney", commission);
			r.put("accmoney", u.getLongValue("balance"));
			return r;
		});
		// the agent's latest successful bill recharge of that amount to that phone is undone
		s.on("old/rechargeundo", c -> {
			JSONObject u = payer(s, c.body.getString("accno"), c.body.getString("upass"), 0);
			JSONObject o = null;
			for (Object x : list(u, "orders"))
				if ("bill".equals(((JSONObject) x).getString("kind")) && "0".equals(((JSONObject) x).getString("state"))
						&& ((JSONObject) x).getString("phone").equals(c.body.getString("phone"))
						&& ((JSONObject) x).getLongValue("money") == c.body.getLongValue("cnt"))
					o = (JSONObject) x;
			if (o == null)
				throw new Refused("31400201", "未找到可冲正的充值");
			o.put("state", "1");
			u.put("balance", u.getLongValue("balance") + o.getLongValue("money"));
			u.put("commission", u.getLongValue("commission") - o.getLongValue("fee"));
			JSONObject line = s.data.getJSONObject("lines").getJSONObject(o.getString("phone"));
			line.put("balance", line.getLongValue("balance") - o.getLongValue("money"));
			JSONObject r = row(o, "streamid", "streamid");
			r.put("time", now("yyyyMMddHHmmss"));
			return r;
		});
		// the agent's latest transfer of that amount to the sub-account comes back, as a transfer of type 02
		s.on("old/subaccounttransferundo", c -> {
			JSONObject u = payer(s, c.body.getString("uname"), c.body.getString("upass"), 0);
			JSONObject t = null;
			for (Object x : list(u, "transfers"))
				if ("0".equals(((JSONObject) x).getString("state")) && "01".equals(((JSONObject) x).getString("transfeType"))
						&& ((JSONObject) x).getString("inuserid").equals(c.body.getString("subname"))
						&& ((JSONObject) x).getLongValue("money") == c.body.getLongValue("cnt"))
					t = (JSONObject) x;
			JSONObject sub = s.user(c.body.getString("subname"));
			if (t == null || sub.getLongValue("balance") < t.getLongValue("money"))
				throw new Refused("21300201", "未找到可冲正的转账");
			t.put("state", "1");
			transfer(s, sub, u, t.getLongValue("money"), "02");
			return null;
		});
		s.on("old/transactionlist", c -> {
			JSONObject sums = new JSONObject();
			for (String k : new String[] { "yd", "lt", "dx", "qb" }) {
				long num = 0, charge = 0, fee = 0;
				for (Object x : orders(s, c.body.getString("accno"))) {
					JSONObject o = (JSONObject) x;
					if (k.equals(o.getString("carrier")) && "0".equals(o.getString("state"))
							&& o.getString("time").startsWith(c.body.getString("day"))) {
						num++;
						charge += o.getLongValue("money");
						fee += o.getLongValue("fee");
					}
				}
				sums.put(k + "num", String.valueOf(num));
				sums.put(k + "charge", String.valueOf(charge));
				sums.put(k + "money", String.valueOf(fee));
			}
			JSONArray r = new JSONArray();
			r.add(sums);
			return r;
		});
		// money (yuan, as typed) goes from the balance into stock money for the period time
		s.on("old/deliveryMoneySearch", c -> {
			long money = Math.round(c.body.getDoubleValue("money") * 100);
			JSONObject u = payer(s, c.body.getString("accno"), null, money);
			u.put("balance", u.getLongValue("balance") - money);
			JSONObject deposit = row(c.body, "time", "time");
			deposit.put("money", money);
			list(u, "stock").add(deposit);
			JSONObject r = new JSONObject();
			r.put("inmoney", u.getLongValue("balance"));
			r.put("outmoney", money);
			return r;
		});
		// cnt comes in from the receiving bank card
		s.on("old/bankuniontransfer", c -> {
			JSONObject u = payer(s, c.body.getString("accno"), c.body.getString("upass"), 0);
			JSONObject card = null;
			for (Object x : u.getJSONArray("cards"))
				if ("0".equals(((JSONObject) x).getString("receivecard")))
					card = (JSONObject) x;
			if (card == null)
				throw new Refused("21210101", "请先绑定银行卡");
			u.put("balance", u.getLongValue("balance") + c.body.getLongValue("cnt"));
			return row(card, "bankno", "bankcard");
		});
		s.on("old/verificationcodequeryLogin", c -> code(s.codes.get(s.knownUser(c.body.getString("accno")).getString("phone"))));
		s.on("old/verificationcodequeryTrade", c -> code(s.codes.get("trade:" + s.knownUser(c.body.getString("accno")).getString("phone"))));
	}

	// a bill recharge of cnt fen to phone through the carrier given, else the phone's own
	private static Object bill(AppServer s, Call c, String carrier) {
		String phone = c.body.getString("phone");
		carrier = carrier != null ? carrier : carrier(s, phone);
		if (carrier == null)
			throw new Refused("31400101", "号码有误");
		JSONObject u = s.knownUser(c.body.getString("accno"));
		JSONObject o = order(s, u, c.body.getString("upass"), c.body.getLongValue("cnt"), "bill", phone, carrier);
		JSONObject lines = s.data.getJSONObject("lines");
		if (!lines.containsKey(phone))
			lines.put(phone, new JSONObject());
		JSONObject line = lines.getJSONObject(phone);
		line.put("balance", line.getLongValue("balance") + o.getLongValue("money"));
		JSONObject r = row(o, "streamid", "streamid", "time", "time");
		r.put("money", u.getLongValue("balance"));
		r.put("custBalance", line.getLongValue("balance"));
		return r;
	}

	// checks the password and the balance, debits it, credits the agent's commission, keeps the order
	private static JSONObject order(AppServer s, JSONObject u, String pwd, long money, String kind, String phone,
			String carrier) {
		payer(s, u.getString("userid"), pwd, money);
		if (money <= 0)
			throw new Refused("99999003", "金额有误");
		JSONObject o = new JSONObject();
		o.put("streamid", now("yyyyMMddHHmmss") + s.digits(4));
		o.put("time", now("yyyyMMddHHmmss"));
		o.put("kind", kind);
		o.put("phone", phone);
		o.put("carrier", carrier);
		o.put("money", money);
		o.put("fee", money * u.getLongValue("feerate") / 1000);
		o.put("state", "0");
		u.put("balance", u.getLongValue("balance") - money);
		u.put("commission", u.getLongValue("commission") + o.getLongValue("fee"));
		list(u, "orders").add(o);
		return o;
	}

	// the user, once its trade password (when one is sent) and its balance for money hold
	private static JSONObject payer(AppServer s, String userid, String pwd, long money) {
		JSONObject u = s.knownUser(userid);
		if (pwd != null && !u.getString("tradepwd").equals(pwd))
			throw new Refused("99999002", "交易密码错误");
		if (u.getLongValue("balance") < money)
			throw new Refused("99999004", "余额不足");
		return u;
	}

	private static JSONObject transfer(AppServer s, JSONObject from, JSONObject to, long money, String type) {
		if (money <= 0)
			throw new Refused("99999003", "金额有误");
		from.put("balance", from.getLongValue("balance") - money);
		to.put("balance", to.getLongValue("balance") + money);
		JSONObject t = new JSONObject();
		t.put("streamid", now("yyyyMMddHHmmss") + s.digits(4));
		t.put("time", now("yyyyMMddHHmmss"));
		t.put("outuserid", from.getString("userid"));
		t.put("inuserid", to.getString("userid"));
		t.put("money", money);
		t.put("transfeType", type);
		t.put("state", "0");
		list(from, "transfers").add(t);
		list(to, "transfers").add(t);
		return t;
	}

	// rows in [start, end] (yyyyMMdd) that keep holds, newest first, one page of them as shown
	private static JSONArray history(Call c, JSONArray all, String start, String end, Predicate<JSONObject> keep,
			Function<JSONObject, JSONObject> shown) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Object x : all) {
			JSONObject o = (JSONObject) x;
			String day = o.getString("time").substring(0, 8);
			if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0 && keep.test(o))
				rows.add(0, shown.apply(o));
		}
		return AppServer.page(c, rows);
	}

	private static JSONArray orders(AppServer s, String userid) {
		return list(s.knownUser(userid), "orders");
	}

	private static JSONArray list(JSONObject u, String key) {
		if (!u.containsKey(key))
			u.put(key, new JSONArray());
		return u.getJSONArray(key);
	}

	// a copy of o's fields: pairs of (name shown, name in o)
	private static JSONObject row(JSONObject o, String... names) {
		JSONObject r = new JSONObject();
		for (int i = 0; i < names.length; i += 2)
			r.put(names[i], o.get(names[i + 1]));
		return r;
	}

	private static JSONObject code(String code) {
		if (code == null)
			throw new Refused("21101501", "暂无验证码");
		JSONObject r = new JSONObject();
		r.put("code", code);
		return r;
	}

	// yd, lt or dx from the number's first three digits; null for another number
	static String carrier(AppServer s, String phone) {
		JSONObject carriers = s.data.getJSONObject("carriers");
		for (String k : carriers.keySet())
			if (phone != null && phone.length() == 11 && carriers.getJSONObject(k).getString("prefixes").contains(phone.substring(0, 3)))
				return k;
		return null;
	}

	// e.g. "北京移动": the region of the number's first seven digits and the carrier's name
	static String region(AppServer s, String phone) {
		String carrier = carrier(s, phone);
		if (carrier == null)
			throw new Refused("21410601", "号码有误");
		return RechargeApi.region(s.data, phone) + s.data.getJSONObject("carriers").getJSONObject(carrier).getString("name");
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
