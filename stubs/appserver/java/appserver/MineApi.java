/*
 * Part of the AppServer stand-in (see AppServer): the main screen's announcement (custom 100000) and the
 * user's delivery addresses of "my info": list (kzfh 200002), add (kzfh 200001), set default or delete
 * (kzfh 200000), computed from the seeded "announcements" and each user's "addresses".
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import appserver.AppServer.Refused;

class MineApi {

	static void register(final AppServer s) {
		// the newest announcement, or none
		s.on("custom/100000", c -> {
			JSONArray all = s.data.getJSONArray("announcements");
			return all.isEmpty() ? null : all.get(all.size() - 1);
		});
		s.on("kzfh/200002", c -> AppServer.page(c, addresses(s.knownUser(c.body.getString("userid")))));
		// a new address, checked by the trade password; the user's first one is the default ("0")
		s.on("kzfh/200001", c -> {
			JSONObject u = s.knownUser(c.body.getString("userid"));
			if (!u.getString("tradepwd").equals(c.body.getString("pwd")))
				throw new Refused("99999202", "交易密码错误");
			int id = 0;
			for (Object o : s.data.getJSONArray("users"))
				for (Object a : addresses((JSONObject) o))
					id = Math.max(id, ((JSONObject) a).getIntValue("locationid"));
			JSONObject a = new JSONObject();
			a.put("locationid", String.valueOf(id + 1));
			a.put("status", addresses(u).isEmpty() ? "0" : "1");
			a.put("contact", c.body.getString("contact"));
			a.put("phone", c.body.getString("phone"));
			a.put("address", c.body.getString("address"));
			addresses(u).add(a);
			return null;
		});
		// optype "0" makes the address the default of its user, "1" deletes it
		s.on("kzfh/200000", c -> {
			for (Object o : s.data.getJSONArray("users")) {
				JSONArray list = addresses((JSONObject) o);
				for (Object a : list) {
					if (!((JSONObject) a).getString("locationid").equals(c.body.getString("locationid")))
						continue;
					if ("1".equals(c.body.getString("optype"))) {
						list.remove(a);
					} else {
						for (Object other : list)
							((JSONObject) other).put("status", other == a ? "0" : "1");
					}
					return null;
				}
			}
			throw new Refused("20000001", "地址不存在");
		});
	}

	private static JSONArray addresses(JSONObject user) {
		if (!user.containsKey("addresses"))
			user.put("addresses", new JSONArray());
		return user.getJSONArray("addresses");
	}
}
