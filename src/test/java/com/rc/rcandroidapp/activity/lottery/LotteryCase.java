package com.rc.rcandroidapp.activity.lottery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rc.rcandroidapp.AppTest;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.samecard.SamecardTest;
import com.rc.rcandroidapp.view.LotteryBall;

import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The lottery's screens as the logged-in C user sees them. */
public abstract class LotteryCase extends AppTest {

	/** Logs the C user in at the launcher (auto-login) and opens the lottery from the Life tab's tile. */
	static LotteryActivity lottery() throws Exception {
		return (LotteryActivity) SamecardTest.tile("13800000001", "身边彩票");
	}

	/** Opens a game from the hall and waits for its issue. */
	static Activity game(LotteryActivity hall, int button) throws Exception {
		click(hall, button);
		final Activity g = next(hall);
		await(() -> text(g, R.id.lottery_bet_time).startsWith("第"));
		return g;
	}

	/** Opens a tab of the screen. */
	static void tab(Activity a, int tab) {
		click(a, tab);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the game screen's play type. */
	static void playType(Activity g, int position) {
		((Spinner) g.findViewById(R.id.lottery_bet_type)).setSelection(position);
		layout(g);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the balls of these numbers in a grid (a layout pass fills the grid's cells first). */
	static void tap(Activity a, int grid, int... numbers) {
		layout(a);
		GridView g = (GridView) a.findViewById(grid);
		int first = ((LotteryBall) g.getChildAt(0)).getBallNum();
		for (int n : numbers)
			g.getChildAt(n - first).performClick();
	}

	static int[] range(int from, int to) {
		int[] r = new int[to - from + 1];
		for (int i = 0; i < r.length; i++)
			r[i] = from + i;
		return r;
	}

	static void layout(Activity a) {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 6000);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens 我的彩票, with the user's seeded bets and chases dated today, the range its lists ask first. */
	LotteryActivity mine() throws Exception {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		for (String key : new String[] { "lotteryBets", "lotteryChases" })
			for (Object o : server.user("13800000001").getJSONArray(key))
				((JSONObject) o).put("date", today + ((JSONObject) o).getString("date").substring(8));
		LotteryActivity l = lottery();
		tab(l, R.id.lotterytab4);
		return l;
	}

	/** Picks the range from 2016-01-01 to today in the date dialog of the screen. */
	static void since2016(Activity a) {
		click(a, R.id.query_date);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) d.findViewById(R.id.datePickerStart)).updateDate(2016, 0, 1);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The streamids of the rows that the screen's list shows. */
	static List<String> rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.data_list_view);
		List<String> ids = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof Map)
				ids.add((String) ((Map<?, ?>) list.getAdapter().getItem(i)).get("streamid"));
		return ids;
	}
}
