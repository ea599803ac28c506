/*
 * Part of the AppServer stand-in (see AppServer): the lottery, computed from the seeded "lottery" games
 * (each with its draws, newest first, and its sale hours around now) and the users' "lotteryBets" and
 * "lotteryChases": the issue on sale (kzfh 700006), the draws of one game (kzfh 700003), the latest
 * draw of every game (kzfh/getLotteryTotalPost), one bet (kzfh 700011), the user's bets (kzfh 700012)
 * and chases (kzfh 700013) in a date range, and the bets of one chase (kzfh 700014).
 */
package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import appserver.AppServer.Call;
import appserver.AppServer.Refused;

class LotteryApi {

	static void register(final AppServer s) {
		// the issue after the latest draw, on sale from and until the game's hours relative to now
		s.on("kzfh/700006", c -> {
			JSONObject g = game(s, "playcode", c.body.getString("playCode"));
			JSONObject issue = new JSONObject();
			issue.put("playcode", g.getString("playcode"));
			issue.put("playnum", String.valueOf(Long.parseLong(draws(g).getJSONObject(0).getString("expect")) + 1));
			issue.put("saledate", hoursFromNow(g.getJSONArray("sale").getIntValue(0)));
			issue.put("closedate", hoursFromNow(g.getJSONArray("sale").getIntValue(1)));
			return issue;
		});
		s.on("kzfh/700003", c -> {
			JSONObject g = game(s, "code", c.body.getString("playCode"));
			JSONArray one = new JSONArray();
			one.add(draws(g.getString("code"), draws(g)));
			return one;
		});
		s.on("kzfh/getLotteryTotalPost", c -> {
			JSONArray all = new JSONArray();
			for (Object o : s.data.getJSONArray("lottery")) {
				JSONObject g = (JSONObject) o;
				JSONArray latest = new JSONArray();
				latest.add(draws(g).get(0));
				all.add(draws(g.getString("code"), latest));
			}
			return all;
		});
		s.on("kzfh/700011", c -> {
			for (Object u : s.data.getJSONArray("users"))
				for (Object b : of((JSONObject) u, "lotteryBets"))
					if (((JSONObject) b).getString("streamid").equals(c.body.getString("streamid"))) {
						JSONObject bet = ((JSONObject) b).clone();
						bet.put("phone", ((JSONObject) u).getString("phone"));
						return bet;
					}
			throw new Refused("70001101", "注单不存在");
		});
		// the user's bets in the range, of the state asked ("" for all)
		s.on("kzfh/700012", c -> {
			String state = c.body.getString("state");
			List<Object> rows = new ArrayList<Object>();
			for (Object b : of(s.knownUser(c.body.getString("userid")), "lotteryBets"))
				if (inRange(c, (JSONObject) b) && (state == null || state.isEmpty() || state.equals(((JSONObject) b).getString("state"))))
					rows.add(b);
			return AppServer.page(c, rows);
		});
		// the user's chases in the range, each with the number of issues bet so far
		s.on("kzfh/700013", c -> {
			JSONObject u = s.knownUser(c.body.getString("userid"));
			List<Object> rows = new ArrayList<Object>();
			for (Object o : of(u, "lotteryChases"))
				if (inRange(c, (JSONObject) o)) {
					JSONObject chase = ((JSONObject) o).clone();
					int finished = 0;
					for (Object b : of(u, "lotteryBets"))
						if (chase.getString("streamid").equals(((JSONObject) b).getString("chasestreamid")))
							finished++;
					chase.put("finishnum", String.valueOf(finished));
					rows.add(chase);
				}
			return AppServer.page(c, rows);
		});
		// the bets that one chase placed, in the range
		s.on("kzfh/700014", c -> {
			List<Object> rows = new ArrayList<Object>();
			for (Object u : s.data.getJSONArray("users"))
				for (Object b : of((JSONObject) u, "lotteryBets"))
					if (c.body.getString("chasestreamid").equals(((JSONObject) b).getString("chasestreamid"))
							&& inRange(c, (JSONObject) b)) {
						JSONObject bet = ((JSONObject) b).clone();
						bet.put("period", bet.getString("periods"));
						rows.add(bet);
					}
			return AppServer.page(c, rows);
		});
	}

	private static JSONObject game(AppServer s, String key, String value) {
		for (Object o : s.data.getJSONArray("lottery"))
			if (((JSONObject) o).getString(key).equals(value))
				return (JSONObject) o;
		throw new Refused("70000301", "彩种不存在");
	}

	private static JSONArray draws(JSONObject game) {
		return game.getJSONArray("draws");
	}

	private static JSONObject draws(String code, JSONArray data) {
		JSONObject d = new JSONObject();
		d.put("code", code);
		d.put("data", data);
		return d;
	}

	// the user's records of that key, none when the user has none
	private static JSONArray of(JSONObject user, String key) {
		JSONArray records = user.getJSONArray(key);
		return records == null ? new JSONArray() : records;
	}

	// the record's date (yyyyMMdd...) within startdate..enddate
	private static boolean inRange(Call c, JSONObject record) {
		String day = record.getString("date").substring(0, 8);
		return day.compareTo(c.body.getString("startdate")) >= 0 && day.compareTo(c.body.getString("enddate")) <= 0;
	}

	private static String hoursFromNow(int hours) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() + hours * 3600000L));
	}
}
