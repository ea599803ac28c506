/*
 * Drives the lottery hall, each game's pick screen, the confirm slip, the draw results and the
 * 我的彩票 records through LotteryCase's helpers, with the test server's user data seeded and read
 * directly. The slip a game screen builds is read back through StorageUtil and survives reopening
 * the game. It holds at most five entries, and several tests check that a rejected pick leaves it
 * as it was. The record tests go through mine(), which dates the seeded bets and chases today.
 * Some of them first clone seeded rows to push a list past one 20-row page.
 */
package com.rc.rcandroidapp.activity.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.util.StorageUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class LotteryTest extends LotteryCase {

	@Test
	public void hallOpensEachGameWithItsIssueDrawsAndSlip() throws Exception {
		LotteryActivity l = lottery();
		int[] buttons = { R.id.ssqBtn, R.id.dltBtn, R.id.qlcBtn, R.id.qxcBtn, R.id.fc3dBtn, R.id.pl3Btn, R.id.pl5Btn };
		String[] titles = { "双色球", "大乐透", "七乐彩", "七星彩", "福彩3D", "排列3", "排列5" };
		// Expected issue and number of draws per game, in the order of the buttons; draws is the
		// count the history spinner has to reach.
		String[] issues = { "2016031", "2016030", "2016032", "2016031", "2016073", "2016073", "2016073" };
		int[] draws = { 2, 2, 1, 1, 2, 1, 1 };
		for (int i = 0; i < buttons.length; i++) {
			final Activity g = game(l, buttons[i]);
			final int n = draws[i];
			assertEquals(titles[i], text(g, R.id.head_middel));
			assertTrue(text(g, R.id.lottery_bet_time).startsWith("第" + issues[i] + "期   截止：20"));
			await(() -> ((Spinner) g.findViewById(R.id.lottery_bet_history)).getCount() == n);
			click(g, R.id.lottery_confirm_btn);
			// Confirming with nothing picked still opens the confirm screen, whose total reads 0元
			// 0注 at the default 1倍1期.
			assertEquals(titles[i] + "：共0元 0注1倍1期", text(next(g), R.id.lottery_confirm_total));
		}
	}

	@Test
	public void scoreTabSaysItIsBeingBuilt() throws Exception {
		LotteryActivity l = lottery();
		click(l, R.id.lotterytab3);
		awaitToast("比分直播正在开发中，敬请期待...");
		assertEquals("比分直播", text(l, R.id.head_middel));
	}

	@Test
	public void pickedBallsGoOnTheSlipOfAtMostFive() throws Exception {
		LotteryActivity l = lottery();
		Activity ssq = game(l, R.id.ssqBtn);
		// Six reds and one blue form one single bet, 1注 at 2元.
		tap(ssq, R.id.lottery_redball_area, 1, 5, 9, 14, 22, 33);
		tap(ssq, R.id.lottery_blueball_area, 7);
		assertEquals("1注2元", text(ssq, R.id.lottery_count_multiple));
		click(ssq, R.id.lottery_confirm_btn);
		// Reads the intent the confirm click started, without moving to that screen.
		Intent confirm = shadowOf(ssq).getNextStartedActivity();
		assertEquals(LotteryConfirmSSQAcitvity.class.getName(), confirm.getComponent().getClassName());
		assertEquals("2016031", confirm.getStringExtra("playnum"));
		LotteryConfirm entry = StorageUtil.getSSQConfirm(ssq).get(0);
		// Stored balls are zero-padded, with a bar between reds and the blue, and the type is 单式.
		assertEquals("01, 05, 09, 14, 22, 33 | 07 单式", entry.getBalls() + " " + entry.getType());
		// Four auto picks bring the slip to five entries, so the sixth below is refused.
		for (int i = 0; i < 4; i++) {
			click(ssq, R.id.lottery_auto);
			click(ssq, R.id.lottery_confirm_btn);
		}
		click(ssq, R.id.lottery_auto);
		click(ssq, R.id.lottery_confirm_btn);
		awaitToast("投注单最多只能选择5注");
		assertEquals(5, StorageUtil.getSSQConfirm(ssq).size());
		// Reopening the game from the hall shows the slip size in the second child of the confirm
		// button's parent.
		TextView badge = (TextView) ((ViewGroup) game(l, R.id.ssqBtn).findViewById(R.id.lottery_confirm_btn).getParent()).getChildAt(1);
		assertEquals("5", badge.getText().toString());
	}

	@Test
	public void confirmScreenPicksRemovesMultipliesChasesAndNeedsTheAgreement() throws Exception {
		Activity ssq = game(lottery(), R.id.ssqBtn);
		click(ssq, R.id.lottery_confirm_btn);
		Activity c = next(ssq, LotteryConfirmSSQAcitvity.class);
		// Auto-five fills the slip, so the single auto pick right after it is refused.
		click(c, R.id.lottery_confirm_auto5);
		click(c, R.id.lottery_confirm_auto);
		awaitToast("最多只能选5注");
		// The list has rows only after a layout pass, so the first row's delete button can be
		// clicked; deleting it leaves four entries.
		layout(c);
		((ListView) c.findViewById(R.id.lottery_confirm_list)).getChildAt(0).findViewById(R.id.confirm_delete).performClick();
		// One step on each stepper takes multiple and chase from 1 to 2.
		click(c, R.id.sub_plus_right);
		click(c, R.id.sub_chase_right);
		await(() -> StorageUtil.getSSQConfirm(c).size() == 4);
		// 4 bets × 2元 × 2倍 × 2期 = 32元.
		assertEquals("双色球：共32元 4注2倍2期", text(c, R.id.lottery_confirm_total));
		// Pay stays disabled until the agreement is ticked.
		assertFalse(c.findViewById(R.id.lottery_confirm_pay).isEnabled());
		click(c, R.id.lottery_agree);
		assertTrue(c.findViewById(R.id.lottery_confirm_pay).isEnabled());
		click(c, R.id.lottery_confirm_pay);
		awaitToast("应国家要求，该功能暂未开放");
		click(c, R.id.lottery_protocol);
		next(c, LotteryProtocolActivity.class);
	}

	@Test
	public void drawResultsListEveryGameAndOpenOne() throws Exception {
		LotteryActivity l = lottery();
		tab(l, R.id.lotterytab2);
		final ListView games = (ListView) l.findViewById(R.id.lottery_his_listview);
		// The list is waited on until all seven games are in.
		await(() -> games.getAdapter() != null && games.getAdapter().getCount() == 7);
		layout(l);
		assertTrue(screen(l).contains("双色球 | 第2016030期2016-03-13 | 03 | 09 | 15 | 21 | 27 | 33 | 08"));
		// Position 1 is the DLT row, which opens that game's draw history.
		games.performItemClick(games.getChildAt(1), 1, 1);
		final Activity dlt = next(l, LotteryHistorySingleActivity.class);
		final ListView draws = (ListView) dlt.findViewById(R.id.lottery_his_listview);
		await(() -> draws.getAdapter() != null && draws.getAdapter().getCount() == 2);
		layout(dlt);
		assertTrue(screen(dlt).contains("大乐透历史开奖 | 大乐透 | 第2016029期2016-03-12 | 05 | 12 | 19 | 26 | 33 | 04 | 11 | 大乐透 | 第2016028期"));
	}

	@Test
	public void myLotteryShowsTheBalanceAndTheBetsByStateWithTheirDetails() throws Exception {
		LotteryActivity l = mine();
		// The balance shows comma grouping and two decimals.
		assertEquals("1,000.00元", text(l, R.id.lottery_mine_balance));
		click(l, R.id.lottery_mine_detail);
		final Activity bets = next(l, LotteryBetdetailActivity.class);
		// All five seeded bets are listed before any tab is picked.
		await(() -> rows(bets).size() == 5);
		// tab 3, 中奖, lists the bets that won and were paid out (state 4), tab 5 those not yet paid (state 5)
		tab(bets, R.id.lottery_detail_tab3);
		await(() -> rows(bets).equals(Arrays.asList("LT16031001")));
		tab(bets, R.id.lottery_detail_tab5);
		await(() -> rows(bets).equals(Arrays.asList("LT16031002")));
		ListView list = (ListView) bets.findViewById(R.id.data_list_view);
		// Opens the only row of the unpaid tab, LT16031002.
		list.performItemClick(null, 0, 0);
		final Activity info = next(bets, LotteryBetdetailInfoActivity.class);
		await(() -> text(info, R.id.detail_state).equals("中奖未兑"));
		// Game, play type, balls with the front and back split by &, multiple, stake, prize and
		// the user's phone, in that order.
		assertEquals("大乐透 复式 05,12,19,26,30,33&04,11; 2倍 24.00 600.00元 13800000001",
				text(info, R.id.detail_playcode) + " " + text(info, R.id.detail_salecode) + " " + text(info, R.id.detail_palyballs)
						+ " " + text(info, R.id.detail_multiple) + " " + text(info, R.id.detail_money) + " "
						+ text(info, R.id.detail_win_money) + " " + text(info, R.id.withdraw_phone));
	}

	@Test
	public void chasesListTheBetsEachPlaced() throws Exception {
		LotteryActivity l = mine();
		click(l, R.id.lottery_mine_chaseball);
		final Activity chases = next(l, LotteryChaseActivity.class);
		await(() -> rows(chases).equals(Arrays.asList("ZH16031001")));
		ListView list = (ListView) chases.findViewById(R.id.data_list_view);
		// chasenum reads issues done out of issues planned.
		assertEquals("2期/共5期", ((Map<?, ?>) list.getAdapter().getItem(0)).get("chasenum"));
		list.performItemClick(null, 0, 0);
		final Activity bets = next(chases, LotteryChaseDetailActivity.class);
		// The chase detail lists the two bets the chase placed; the second is still waiting for
		// its draw.
		await(() -> rows(bets).equals(Arrays.asList("LT16031003", "LT16031004")));
		((ListView) bets.findViewById(R.id.data_list_view)).performItemClick(null, 1, 1);
		final Activity info = next(bets, LotteryBetdetailInfoActivity.class);
		await(() -> text(info, R.id.detail_state).equals("待开奖"));
	}

	@Test
	public void theConfirmTotalOfAHugeSlipDoesNotOverflow() throws Exception {
		Activity ssq = game(lottery(), R.id.ssqBtn);
		// All 33 reds and 16 blues: C(33,6) = 1107568 × 16 = 17721088 bets.
		tap(ssq, R.id.lottery_redball_area, range(1, 33));
		tap(ssq, R.id.lottery_blueball_area, range(1, 16));
		click(ssq, R.id.lottery_confirm_btn);
		Activity c = next(ssq, LotteryConfirmSSQAcitvity.class);
		// Nine steps each take multiple and chase from 1 to 10.
		for (int i = 0; i < 9; i++) {
			click(c, R.id.sub_plus_right);
			click(c, R.id.sub_chase_right);
		}
		// 17721088 × 2元 × 10 × 10 = 3544217600, more than an int can hold (2147483647).
		assertEquals("双色球：共3544217600元 17721088注10倍10期", text(c, R.id.lottery_confirm_total));
	}

	@Test
	public void aRejectedDanTuoPickKeepsTheSlip() throws Exception {
		LotteryActivity l = lottery();
		// Each row pairs a game with the grid ball 4 goes into; dan 1, tuo 2 and 3 plus that ball
		// stay below the minimum each toast names.
		int[][] games = { { R.id.ssqBtn, R.id.lottery_blueball_area }, { R.id.dltBtn, R.id.lottery_blueball_area_dan },
				{ R.id.qlcBtn, R.id.lottery_redball_area_tuo } };
		String[] toasts = { "胆区和拖区合计至少选择7个球", "前区胆码和拖码合计至少选择6个球", "胆区+拖区至少选择8个球" };
		for (int i = 0; i < games.length; i++) {
			Activity g = game(l, games[i][0]);
			// An auto pick confirmed first puts one entry on that game's slip.
			click(g, R.id.lottery_auto);
			click(g, R.id.lottery_confirm_btn);
			playType(g, 1);
			tap(g, R.id.lottery_redball_area_dan, 1);
			tap(g, R.id.lottery_redball_area_tuo, 2, 3);
			tap(g, games[i][1], 4);
			click(g, R.id.lottery_confirm_btn);
			awaitToast(toasts[i]);
			// The slip still holds only the auto entry.
			assertEquals(1, (i == 0 ? StorageUtil.getSSQConfirm(g) : i == 1 ? StorageUtil.getDLTConfirm(g) : StorageUtil.getQLCConfirm(g)).size());
		}
	}

	@Test
	public void anEmptyOrRejectedDirectPickKeepsTheCompoundSlip() throws Exception {
		LotteryActivity l = lottery();
		for (int button : new int[] { R.id.fc3dBtn, R.id.pl3Btn }) {
			Activity g = game(l, button);
			// A 2 × 1 × 1 pick, confirmed, stores one 复式 entry.
			tap(g, R.id.lottery_redball_area1, 0, 1);
			tap(g, R.id.lottery_redball_area2, 0);
			tap(g, R.id.lottery_redball_area3, 0);
			click(g, R.id.lottery_confirm_btn);
			// Confirming after a clear tries an empty pick, then a ball in the first place alone
			// is refused with the tens-place toast.
			click(g, R.id.lottery_clear);
			click(g, R.id.lottery_confirm_btn);
			tap(g, R.id.lottery_redball_area1, 5);
			click(g, R.id.lottery_confirm_btn);
			awaitToast("十位至少选择一个球");
			List<LotteryConfirm> slip = button == R.id.fc3dBtn ? StorageUtil.getFC3DConfirm(g) : StorageUtil.getPL3Confirm(g);
			assertEquals(1, slip.size());
			assertEquals("复式", slip.get(0).getType());
		}
	}

	@Test
	public void tappingTheLoadingFooterOfTheBetsOpensNothing() throws Exception {
		JSONArray seeded = server.user("13800000001").getJSONArray("lotteryBets");
		// Twenty copies of the fifth seeded bet make 25 bets, more than one 20-row page.
		for (int i = 0; i < 20; i++)
			seeded.add(seeded.getJSONObject(4).clone());
		LotteryActivity l = mine();
		click(l, R.id.lottery_mine_detail);
		final Activity bets = next(l, LotteryBetdetailActivity.class);
		await(() -> rows(bets).size() == 20);
		ListView list = (ListView) bets.findViewById(R.id.data_list_view);
		// Position 20 lies past the 20 data rows, on the footer that rows() skips because its item
		// is not a Map; clicking it must start no screen.
		list.performItemClick(null, 20, 20);
		assertEquals(null, shadowOf(bets).getNextStartedActivity());
	}

	@Test
	public void aNewRangeAfterTheLastPageOfChasesAsksAFullPageAgain() throws Exception {
		JSONArray chases = server.user("13800000001").getJSONArray("lotteryChases");
		JSONArray bets = server.user("13800000001").getJSONArray("lotteryBets");
		// Twenty-four copies of the first chase make 25 chases.
		for (int i = 0; i < 24; i++)
			chases.add(chases.getJSONObject(0).clone());
		for (int i = 0; i < 23; i++) // the chase's bets: 25 with the seeded two
			bets.add(bets.getJSONObject(3).clone());
		LotteryActivity l = mine();
		click(l, R.id.lottery_mine_chaseball);
		LotteryChaseActivity list = next(l, LotteryChaseActivity.class);
		// The chase list and then the first chase's detail get the same paging check, with their
		// refresh method run as the bottom scroll.
		lastPageThenNewRange(list, list::refresh);
		((ListView) list.findViewById(R.id.data_list_view)).performItemClick(null, 0, 0);
		LotteryChaseDetailActivity detail = next(list, LotteryChaseDetailActivity.class);
		lastPageThenNewRange(detail, detail::refresh);
	}

	// 25 rows of today: the first page, the last one of 5 rows as scrolling to the bottom asks it, then the first page of a range since 2016
	static void lastPageThenNewRange(final Activity a, Runnable scrolledToTheBottom) throws Exception {
		// First page only.
		await(() -> rows(a).size() == 20);
		scrolledToTheBottom.run();
		// Asking the next page adds the last 5 rows.
		await(() -> rows(a).size() == 25);
		since2016(a);
		// The new range restarts at a full first page of 20, not the 25 rows or the 5-row tail of
		// the old paging.
		await(() -> rows(a).size() == 20);
	}
}
