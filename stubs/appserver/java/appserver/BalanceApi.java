/*
 * Part of the AppServer stand-in (see AppServer): the balance, its changes, bank cards and prepare money,
 * computed from the seeded users and what the calls change. The balance old/accountbalance (314008), its
 * changes base 811006, top-up base 212223, withdrawal kzfh 280007 and its records 280010, adding and
 * deleting a card base 212220, the prepare-money plans kzfh/getDelivery (10000001), deposit 250003,
 * take-out 250004 and records 250005. Amounts are in fen, times yyyyMMddHHmmss.
 * WeChat and Alipay top-ups hand over to a payment service; its stand-in here ("pay", the Alipay order's
 * payUrl) answers unpaid, and the order stays unpaid.
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import appserver.AppServer.Call;
import appserver.AppServer.Refused;

class BalanceApi {

	static void register(final AppServer s) {
		s.on("old/accountbalance", c -> {
			JSONObject u = s.knownUser(c.body.getString("accno"));
			JSONObject r = new JSONObject();
			r.put("mony1", u.getString("balance"));
			r.put("mony2", String.valueOf(u.getLongValue("commission")));
			r.put("mony3", String.valueOf(u.getLongValue("frozen")));
			return r;
		});
		s.on("base/811006", c -> AppServer.page(c, rows(list(s.knownUser(c.body.getString("agentCode")), "ledger"),
				"transactionDate", c.body.getString("startDate"), c.body.getString("endDate"), null, null)));
		s.on("base/212223", c -> topUp(s, c));
		s.on("pay", c -> {
			throw new Refused("21222303", "未支付");
		});
		s.on("kzfh/280007", c -> withdraw(s, c));
		s.on("kzfh/280010", c -> AppServer.page(c, rows(list(s.knownUser(c.body.getString("userid")), "withdrawals"),
				"date", c.body.getString("startdate"), c.body.getString("enddate"), "bankcard", c.body.getString("bankno"))));
		s.on("base/212220", c -> "1".equals(c.body.getString("type")) ? deleteCard(s, c) : addCard(s, c));
		s.on("kzfh/getDelivery", c -> s.data.getJSONArray("deliveries"));
		s.on("kzfh/250003", c -> deposit(s, c));
		s.on("kzfh/250004", c -> takeOut(s, c));
		s.on("kzfh/250005", c -> AppServer.page(c, rows(list(s.knownUser(c.body.getString("userid")), "prepares"),
				"indate", c.body.getString("startdate"), c.body.getString("enddate"), "cycleid", c.body.getString("cycleid"))));
	}

	// card channels credit the balance at once; WeChat (020888) and Alipay (020889) wait for a payment
	private static Object topUp(AppServer s, Call c) {
		JSONObject u = payer(s, c);
		String bankno = c.body.getString("bankno");
		long money = c.body.getLongValue("money");
		boolean service = "020888".equals(bankno) || "020889".equals(bankno);
		if (!service && !"020999".equals(bankno)) {
			JSONObject card = find(u.getJSONArray("cards"), "bankcard", c.body.getString("account"));
			if (card == null || !card.getJSONArray("channels").contains(bankno))
				throw new Refused("21222301", "该卡不支持此充值渠道");
		}
		if (!service)
			move(u, "账户充值", money);
		JSONObject order = new JSONObject();
		order.put("streamid", now() + s.digits(4));
		order.put("money", money);
		order.put("bankno", bankno);
		order.put("paid", !service);
		list(u, "topups").add(order);
		JSONObject r = new JSONObject();
		r.put("streamid", order.getString("streamid"));
		r.put("balance", u.getString("balance"));
		if ("020889".equals(bankno))
			r.put("payUrl", s.url() + "pay?streamid=" + order.getString("streamid"));
		return r;
	}

	// type "01" from the balance; "02" a completed prepare-money record, once, for its whole amount
	private static Object withdraw(AppServer s, Call c) {
		JSONObject u = payer(s, c);
		String card = c.body.getString("bankno");
		if (find(u.getJSONArray("cards"), "bankcard", card) == null)
			throw new Refused("28000701", "银行卡不存在");
		long money = c.body.getLongValue("money");
		JSONObject prepare = null;
		if ("02".equals(c.body.getString("type"))) {
			prepare = find(list(u, "prepares"), "streamid", c.body.getString("streamid"));
			if (prepare == null || "0".equals(prepare.getString("moneystate")) || prepare.getBooleanValue("withdrawn")
					|| prepare.getLongValue("money") != money)
				throw new Refused("28000702", "该备货金不可提现");
		}
		move(u, "账户提现", -money);
		if (prepare != null)
			prepare.put("withdrawn", true);
		JSONObject w = new JSONObject();
		w.put("streamid", now() + s.digits(4));
		w.put("bankcard", card);
		w.put("money", String.valueOf(money));
		w.put("date", now());
		list(u, "withdrawals").add(0, w);
		return w;
	}

	// the holder must be the user; the first card puts the ID number on file
	private static Object addCard(AppServer s, Call c) {
		JSONObject u = s.knownUser(c.body.getString("userid"));
		String idcard = c.body.getString("idcard");
		if (!u.getString("name").equals(c.body.getString("name"))
				|| !"0".equals(u.getString("idno")) && !u.getString("idno").equalsIgnoreCase(idcard))
			throw new Refused("21222001", "持卡人与账户信息不符");
		if (find(u.getJSONArray("cards"), "bankcard", c.body.getString("bankcard")) != null)
			throw new Refused("21222002", "该卡已绑定");
		u.put("idno", idcard);
		JSONObject card = new JSONObject();
		card.put("bankcard", c.body.getString("bankcard"));
		card.put("bankno", c.body.getString("bankno"));
		card.put("agtphone", c.body.getString("phone"));
		card.put("state", "1");
		card.put("receivecard", "1");
		card.put("channels", s.data.getJSONArray("cardChannels").clone());
		u.getJSONArray("cards").add(card);
		return null;
	}

	// mybankno: the channel codes to drop, six digits each; the card goes with its last channel
	private static Object deleteCard(AppServer s, Call c) {
		JSONObject u = s.knownUser(c.body.getString("userid"));
		JSONObject card = find(u.getJSONArray("cards"), "bankcard", c.body.getString("bankcard"));
		if (card == null)
			throw new Refused("21222003", "银行卡不存在");
		String codes = c.body.getString("mybankno");
		for (int i = 0; codes != null && i + 6 <= codes.length(); i += 6)
			card.getJSONArray("channels").remove(codes.substring(i, i + 6));
		if (card.getJSONArray("channels").isEmpty())
			u.getJSONArray("cards").remove(card);
		return null;
	}

	private static Object deposit(AppServer s, Call c) {
		JSONObject u = payer(s, c);
		JSONObject plan = find(s.data.getJSONArray("deliveries"), "deliveryid", c.body.getString("cycleid"));
		if (plan == null || !"0".equals(plan.getString("state")))
			throw new Refused("25000301", "备货金方案不存在");
		long money = c.body.getLongValue("money");
		move(u, "备货金存入", -money);
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DATE, plan.getIntValue("days"));
		JSONObject p = new JSONObject();
		p.put("streamid", now() + s.digits(4));
		p.put("cycleid", plan.getString("deliveryid"));
		p.put("money", String.valueOf(money));
		p.put("periods", "1");
		p.put("indate", now());
		p.put("enddate", new SimpleDateFormat("yyyyMMddHHmmss").format(end.getTime()));
		p.put("moneystate", "0");
		list(u, "prepares").add(0, p);
		return reply(p, u);
	}

	// the principal, with the plan's interest once its end date has come
	private static Object takeOut(AppServer s, Call c) {
		JSONObject u = payer(s, c);
		JSONObject p = find(list(u, "prepares"), "streamid", c.body.getString("streamid"));
		if (p == null || !"0".equals(p.getString("moneystate")))
			throw new Refused("25000401", "该备货金不可转出");
		long money = p.getLongValue("money");
		if (now().compareTo(p.getString("enddate")) >= 0)
			money += Math.round(money * find(s.data.getJSONArray("deliveries"), "deliveryid", p.getString("cycleid"))
					.getDoubleValue("deliveryprofit") / 1000);
		move(u, "备货金转出", money);
		p.put("moneystate", "1");
		p.put("optime", now());
		return reply(p, u);
	}

	private static JSONObject reply(JSONObject prepare, JSONObject u) {
		JSONObject r = new JSONObject();
		r.put("streamid", prepare.getString("streamid"));
		r.put("money", u.getString("balance"));
		return r;
	}

	private static JSONObject payer(AppServer s, Call c) {
		JSONObject u = s.knownUser(c.body.getString("userid"));
		if (!u.getString("tradepwd").equals(c.body.getString("pwd")))
			throw new Refused("99999202", "交易密码错误");
		return u;
	}

	/** Changes the balance by fen (refused below zero) and books it in the user's ledger. */
	static void move(JSONObject u, String name, long fen) {
		long before = u.getLongValue("balance");
		if (before + fen < 0)
			throw new Refused("99999301", "余额不足");
		u.put("balance", before + fen);
		JSONObject row = new JSONObject();
		row.put("transactionDate", now());
		row.put("transactionName", name);
		row.put("transactionMonery", String.valueOf(Math.abs(fen)));
		row.put("beforeGuaranteeMonery", String.valueOf(before));
		row.put("afterGuaranteeMonery", String.valueOf(before + fen));
		for (String k : new String[] { "Commission", "Frozen" }) {
			row.put("before" + k + "Monery", String.valueOf(u.getLongValue(k.toLowerCase())));
			row.put("after" + k + "Monery", String.valueOf(u.getLongValue(k.toLowerCase())));
		}
		row.put("customerNum", u.getString("userid"));
		list(u, "ledger").add(0, row);
	}

	// the rows whose date (first 8 digits of dateKey) is in [from, to], and whose key is value unless value is empty
	private static List<Object> rows(JSONArray all, String dateKey, String from, String to, String key, String value) {
		List<Object> in = new ArrayList<Object>();
		for (Object o : all) {
			JSONObject r = (JSONObject) o;
			String day = r.getString(dateKey).substring(0, 8);
			if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0
					&& (value == null || value.isEmpty() || value.equals(r.getString(key))))
				in.add(r);
		}
		return in;
	}

	private static JSONArray list(JSONObject u, String key) {
		if (!u.containsKey(key))
			u.put(key, new JSONArray());
		return u.getJSONArray(key);
	}

	private static JSONObject find(JSONArray rows, String key, String value) {
		for (Object o : rows)
			if (((JSONObject) o).getString(key).equals(value))
				return (JSONObject) o;
		return null;
	}

	private static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
