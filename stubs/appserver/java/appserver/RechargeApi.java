/*
 * Part of the AppServer stand-in (see AppServer): the top-ups of a C user, computed from the seeded
 * "recharge" data (carriers by number prefix, bill and data products), the "regions" by 7-digit segment
 * that AgentApi reads too, and the user's balance and orders. Number lookups appb 211000 (bill) and
 * 2110000 (data); top-ups appt 414001 (bill), appt 914001 (data), kzcz 514001 (QQ coins), kzcz 714001 (Alipay, the agents' too); their histories
 * appt 414006, appt 914006, kzcz 514008 (which lists the agents' QQ top-ups too).
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import appserver.AppServer.Call;
import appserver.AppServer.Refused;

class RechargeApi {

	static void register(final AppServer s) {
		final JSONObject r = s.data.getJSONObject("recharge");
		// region and carrier of the number, and the bill products of that carrier
		s.on("appb/211000", c -> {
			String carrier = carrier(r, c.body.getString("phonenum"));
			JSONObject reply = new JSONObject();
			reply.put("info", region(s.data, c.body.getString("phonenum")) + carrier);
			reply.put("li", products(r.getJSONArray("bill"), carrier));
			return reply;
		});
		// region and carrier, and the carrier's data products by size (MB), with the labels of their types
		s.on("appb/2110000", c -> {
			String carrier = carrier(r, c.body.getString("phonenum"));
			JSONObject type = new JSONObject(true);
			JSONObject types = new JSONObject(true);
			for (Object o : products(r.getJSONArray("flow"), carrier)) {
				JSONObject p = (JSONObject) o;
				type.put(p.getString("flowtype"), r.getJSONObject("flowtypes").getString(p.getString("flowtype")));
				if (!types.containsKey(p.getString("procontent")))
					types.put(p.getString("procontent"), new JSONArray());
				types.getJSONArray(p.getString("procontent")).add(p);
			}
			JSONObject reply = new JSONObject();
			reply.put("info", region(s.data, c.body.getString("phonenum")) + carrier);
			reply.put("type", type);
			reply.put("types", types);
			return reply;
		});
		s.on("appt/414001", c -> {
			JSONObject p = product(r, "bill", c);
			JSONObject order = pay(s, c, "414001", c.body.getLongValue("money"), c.body.getString("phone"));
			order.put("procontent", new BigDecimal(p.getString("procontent")).movePointLeft(2).stripTrailingZeros().toPlainString());
			return receipt(s, c, order, "money", "time");
		});
		s.on("appt/914001", c -> {
			JSONObject p = product(r, "flow", c);
			JSONObject order = pay(s, c, "914001", c.body.getLongValue("money"), c.body.getString("phone"));
			order.put("flow", p.getString("procontent") + "M");
			return receipt(s, c, order, "money", "time");
		});
		// money: the price of the num coins, in fen
		s.on("kzcz/514001", c -> receipt(s, c,
				pay(s, c, "514001", c.body.getLongValue("money"), c.body.getString("phone")), "money", "time"));
		// num yuan at a unit price of money fen; the reply's amount is the balance left, which the app shows
		s.on("kzcz/714001", c -> {
			long total = new BigDecimal(c.body.getString("num")).multiply(new BigDecimal(c.body.getString("money"))).longValue();
			return receipt(s, c, pay(s, c, "714001", total, c.body.getString("gameaccount")), "amount", "date");
		});
		s.on("appt/414006", c -> AppServer.page(c, history(s, c, "code", "414001")));
		s.on("appt/914006", c -> AppServer.page(c, history(s, c, "code", "914001")));
		s.on("kzcz/514008", c -> AppServer.page(c, history(s, c, "servicecode", c.body.getString("servicecode"))));
	}

	private static String carrier(JSONObject r, String phone) {
		for (Map.Entry<String, Object> e : r.getJSONObject("carriers").entrySet())
			if (phone != null && phone.length() == 11 && ((JSONArray) e.getValue()).contains(phone.substring(0, 3)))
				return e.getKey();
		throw new Refused("21100001", "暂不支持该号段");
	}

	// the region of the number's first seven digits, "" when the table has none
	static String region(JSONObject data, String phone) {
		String region = data.getJSONObject("regions").getString(phone.substring(0, 7));
		return region == null ? "" : region;
	}

	private static JSONArray products(JSONArray all, String carrier) {
		JSONArray li = new JSONArray();
		for (Object o : all)
			if (carrier.equals(((JSONObject) o).getString("carrier")))
				li.add(o);
		return li;
	}

	// the product asked for, among those of the number's carrier, at the price it sells for
	private static JSONObject product(JSONObject r, String list, Call c) {
		for (Object o : products(r.getJSONArray(list), carrier(r, c.body.getString("phone")))) {
			JSONObject p = (JSONObject) o;
			if (p.getString("productid").equals(c.body.getString("productid"))) {
				if (!p.getString("saleprice").equals(c.body.getString("money")))
					throw new Refused("41400102", "金额与产品售价不符");
				return p;
			}
		}
		throw new Refused("41400101", "该号码无此产品");
	}

	// checks the trade password and the balance, debits fen and records the order
	private static JSONObject pay(AppServer s, Call c, String code, long fen, String account) {
		JSONObject u = s.knownUser(c.body.getString("userid"));
		if (!u.getString("tradepwd").equals(c.body.getString("pwd")))
			throw new Refused("99999202", "交易密码错误");
		if (u.getLongValue("balance") < fen)
			throw new Refused("99999301", "余额不足");
		u.put("balance", u.getLongValue("balance") - fen);
		JSONObject order = new JSONObject();
		order.put("code", code);
		order.put("servicecode", c.body.getString("servicecode"));
		order.put("streamid", c.body.getString("streamid"));
		order.put("phone", account);
		order.put("money", String.valueOf(fen));
		order.put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		order.put("state", "0");
		if (u.getJSONArray("orders") == null)
			u.put("orders", new JSONArray());
		u.getJSONArray("orders").add(order);
		return order;
	}

	// the order's id and time, and the balance left in fen, under the keys the reply type reads
	private static JSONObject receipt(AppServer s, Call c, JSONObject order, String balanceKey, String timeKey) {
		JSONObject reply = new JSONObject();
		reply.put("streamid", order.getString("streamid"));
		reply.put(timeKey, order.getString("time"));
		reply.put(balanceKey, s.knownUser(c.body.getString("userid")).getString("balance"));
		return reply;
	}

	// the user's orders whose key has that value, made within [startdate, enddate] (yyyyMMdd), newest first
	private static List<Object> history(AppServer s, Call c, String key, String value) {
		List<Object> rows = new ArrayList<Object>();
		JSONArray orders = s.knownUser(c.body.getString("userid")).getJSONArray("orders");
		for (Object o : orders == null ? new JSONArray() : orders) {
			JSONObject order = (JSONObject) o;
			String day = order.getString("time").substring(0, 8);
			if (value != null && value.equals(order.getString(key)) && day.compareTo(c.body.getString("startdate")) >= 0
					&& day.compareTo(c.body.getString("enddate")) <= 0)
				rows.add(0, order);
		}
		return rows;
	}
}
