/*
 * Part of the AppServer stand-in (see AppServer): what several jobs check before they pay or receive,
 * computed from the seeded users: the bank cards and their channels (base 212222), the receiving card
 * (base 212226), the merchant (kzfh 800007) and the review of the handheld-ID photos (appb 212223).
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import appserver.AppServer.Refused;

class CardApi {

	static void register(final AppServer s) {
		// the user's cards of that state, with the holder's name and ID number: asked for receiving ("01") or
		// withdrawing ("02"), each card once under that code; else one row for each channel of each card
		s.on("base/212222", c -> {
			JSONObject u = s.knownUser(c.body.getString("userid"));
			String asked = c.body.getString("bankcode");
			JSONArray cards = new JSONArray();
			for (Object o : u.getJSONArray("cards")) {
				if (!matches(c.body.getString("state"), ((JSONObject) o).getString("state")))
					continue;
				for (Object code : asked != null ? new JSONArray().fluentAdd(asked) : ((JSONObject) o).getJSONArray("channels")) {
					JSONObject card = ((JSONObject) o).clone();
					card.remove("channels");
					card.put("bankcode", code);
					card.put("cardname", u.getString("name"));
					card.put("idcard", u.getString("idno"));
					cards.add(card);
				}
			}
			return cards;
		});
		// the given card becomes the receiving card ("0"), the others not ("1")
		s.on("base/212226", c -> {
			JSONObject u = s.knownUser(c.body.getString("userid"));
			JSONObject chosen = null;
			for (Object o : u.getJSONArray("cards"))
				if (((JSONObject) o).getString("bankcard").equals(c.body.getString("bankcard")))
					chosen = (JSONObject) o;
			if (chosen == null)
				throw new Refused("21222601", "银行卡不存在");
			for (Object o : u.getJSONArray("cards"))
				((JSONObject) o).put("receivecard", o == chosen ? "0" : "1");
			return null;
		});
		s.on("kzfh/800007", c -> s.knownUser(c.body.getString("userid")).getJSONObject("merchant"));
		s.on("appb/212223", c -> AppServer.page(c, s.knownUser(c.body.getString("userid")).getJSONArray("handheld")));
	}

	private static boolean matches(String asked, String value) {
		return asked == null || asked.equals(value);
	}
}
