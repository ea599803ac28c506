/*
 * Part of the AppServer stand-in (see AppServer): the same-card transfer and the gift card endpoints,
 * computed from the seeded users, their own cards as their banks know them ("ownCards") and the gift
 * card products ("giftcards"). Same-card: order with SMS code kzfh 860001, its confirmation 860003,
 * order without code or with a payment page 863001, order for the UnionPay plugin 861001, the page
 * that opens online payment for a card 862001, the records 860005. Gift cards: products 710011,
 * purchase 710001, orders 710006, and the SMS resend custom 100001.
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import appserver.AppServer.Call;
import appserver.AppServer.Refused;

class LifeApi {

	static void register(final AppServer s) {
		s.on("kzfh/860001", c -> {
			JSONObject order = transfer(s, c, true);
			String code = s.digits(6);
			s.codes.put(order.getString("outphone"), code);
			s.sendSms(order.getString("outphone"), "您的本人银行卡互转验证码是" + code);
			return order;
		});
		s.on("kzfh/860003", c -> {
			JSONObject order = null;
			for (Object u : s.data.getJSONArray("users"))
				for (Object o : list((JSONObject) u, "samecardOrders"))
					if (((JSONObject) o).getString("streamid").equals(c.body.getString("streamid")))
						order = (JSONObject) o;
			if (order == null)
				throw new Refused("86000301", "订单不存在");
			String code = s.codes.get(order.getString("outphone"));
			if (code == null || !code.equals(c.body.getString("phonecode")))
				throw new Refused("86000302", "短信验证码错误");
			s.codes.remove(order.getString("outphone"));
			order.put("payState", "0");
			return order;
		});
		// sontype "02" is paid on the bank's page, whose address is returned URL-encoded; "01" is paid at once
		s.on("kzfh/863001", c -> {
			JSONObject order = transfer(s, c, true);
			if ("02".equals(order.getString("sontype")))
				order.put("url", encode("http://pay.paysite.example/samecard/pay?streamid=" + order.getString("streamid")));
			else
				order.put("payState", "0");
			return order;
		});
		// the streamid is the transaction number that the UnionPay plugin pays
		s.on("kzfh/861001", c -> transfer(s, c, false));
		s.on("kzfh/862001", c -> {
			ownCard(s.knownUser(c.body.getString("userid")), c.body.getString("cardno"));
			JSONObject page = new JSONObject();
			page.put("url", "http://pay.paysite.example/upop/open?cardno=" + c.body.getString("cardno"));
			return page;
		});
		s.on("kzfh/860005", c -> AppServer.page(c, inRange(c, list(s.knownUser(c.body.getString("userid")), "samecardOrders"))));

		s.on("kzfh/710011", c -> {
			JSONArray products = new JSONArray();
			for (Object o : s.data.getJSONArray("giftcards"))
				if (((JSONObject) o).getString("typeid").equals(c.body.getString("typeid")))
					products.add(o);
			return AppServer.page(c, products);
		});
		s.on("kzfh/710001", c -> buyGiftcards(s, c));
		s.on("kzfh/710006", c -> AppServer.page(c, inRange(c, list(s.knownUser(c.body.getString("userid")), "giftcardOrders"))));
		s.on("custom/100001", c -> {
			if (!c.body.getString("phone").matches("1\\d{10}"))
				throw new Refused("10000101", "手机号有误");
			s.sendSms(c.body.getString("phone"), c.body.getString("content"));
			return null;
		});
	}

	// A transfer order, in process ("9"), from one of the user's own cards to the user's receiving card.
	// The card's details and its reserved phone must be those the bank knows; checkCvn2 for the orders
	// that carry the expiry and the CVN2.
	private static JSONObject transfer(AppServer s, Call c, boolean checkCvn2) {
		JSONObject u = s.knownUser(c.body.getString("userid"));
		boolean receiving = false;
		for (Object o : u.getJSONArray("cards"))
			receiving |= ((JSONObject) o).getString("bankcard").equals(c.body.getString("incard"))
					&& "0".equals(((JSONObject) o).getString("receivecard"));
		if (!receiving)
			throw new Refused("86000101", "收款卡不是您的收款卡");
		JSONObject card = ownCard(u, c.body.getString("outcard"));
		if (checkCvn2 && !(card.getString("expirydate").equals(c.body.getString("expirydate"))
				&& card.getString("cvn2").equals(c.body.getString("cvn2"))))
			throw new Refused("86000103", "转出卡有效期或cvn2有误");
		if (!card.getString("phone").equals(c.body.getString("outphone")))
			throw new Refused("86000104", "手机号与转出卡预留手机号不符");
		if (!card.getBooleanValue("onlinePay"))
			throw new Refused("21406201", "转出卡未开通银联在线支付");
		JSONObject order = new JSONObject();
		order.put("streamid", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.digits(4));
		order.put("time", order.getString("streamid").substring(0, 14));
		for (String key : new String[] { "mystreamid", "incard", "outcard", "money", "outphone", "sontype" })
			order.put(key, c.body.getString(key));
		order.put("payState", "9");
		list(u, "samecardOrders").add(0, order);
		return order;
	}

	private static JSONObject ownCard(JSONObject u, String cardno) {
		for (Object o : list(u, "ownCards"))
			if (((JSONObject) o).getString("cardno").equals(cardno))
				return (JSONObject) o;
		throw new Refused("86000102", "转出卡不是本人的卡");
	}

	// checks the trade password, the product and its price, the total and the balance; debits the
	// total and sends the cards' numbers and passwords to the phone
	private static Object buyGiftcards(AppServer s, Call c) {
		JSONObject u = s.knownUser(c.body.getString("userid"));
		if (!u.getString("tradepwd").equals(c.body.getString("pwd")))
			throw new Refused("71000101", "交易密码错误");
		JSONObject product = null;
		for (Object o : s.data.getJSONArray("giftcards"))
			if (((JSONObject) o).getString("productid").equals(c.body.getString("productid")))
				product = (JSONObject) o;
		if (product == null || !product.getString("typeid").equals(c.body.getString("typeid"))
				|| !product.getString("price").equals(c.body.getString("price")))
			throw new Refused("71000102", "礼品卡面值有误");
		int amount = c.body.getIntValue("amount");
		long total = amount * product.getLongValue("price");
		if (amount < 1 || total != c.body.getLongValue("totalmoney"))
			throw new Refused("71000103", "金额有误");
		if (u.getLongValue("balance") < total)
			throw new Refused("71000104", "余额不足");
		u.put("balance", u.getLongValue("balance") - total);
		StringBuilder cards = new StringBuilder();
		for (int i = 0; i < amount; i++)
			cards.append("，卡号").append(s.digits(16)).append("密码").append(s.digits(8));
		s.sendSms(c.body.getString("phone"), "您收到" + amount + "张" + product.getString("info") + "礼品卡" + cards);
		JSONObject order = new JSONObject();
		order.put("streamid", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.digits(4));
		order.put("time", order.getString("streamid").substring(0, 14));
		for (String key : new String[] { "productid", "typeid", "phone", "amount", "price", "totalmoney", "receivename" })
			order.put(key, c.body.getString(key));
		order.put("url", product.getString("url"));
		order.put("msgnum", "1");
		list(u, "giftcardOrders").add(0, order);
		JSONObject left = new JSONObject();
		left.put("leftmoney", u.getString("balance"));
		return left;
	}

	// the orders whose day (yyyyMMdd) lies from startdate to enddate
	private static JSONArray inRange(Call c, JSONArray orders) {
		JSONArray rows = new JSONArray();
		for (Object o : orders) {
			String day = ((JSONObject) o).getString("time").substring(0, 8);
			if (day.compareTo(c.body.getString("startdate")) >= 0 && day.compareTo(c.body.getString("enddate")) <= 0)
				rows.add(o);
		}
		return rows;
	}

	private static JSONArray list(JSONObject u, String key) {
		if (u.getJSONArray(key) == null)
			u.put(key, new JSONArray());
		return u.getJSONArray(key);
	}

	private static String encode(String url) {
		try {
			return URLEncoder.encode(url, "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
