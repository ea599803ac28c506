/*
 * Picks balls on each game's screen through the LotteryCase helpers and compares the label showing
 * bet count and price with the rule worked out in each trailing comment. Every game is opened from
 * the lottery hall. Where a test switches the play type on the same screen, the count after the
 * switch covers only the dan and tuo picks, as the asserted 24, 8120 and 475020 show.
 */
package com.rc.rcandroidapp.activity.lottery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.rc.rcandroidapp.R;

import org.junit.Test;

/** Each game's bet count, as its ball screens compute and show it, against the game's rule. */
public class LotteryBetCountTest extends LotteryCase {

	/**
	 * The label reads count注amount元, and in every case below the amount is twice the count, as in
	 * 24注48元.
	 */
	static String count(Activity g) {
		return text(g, R.id.lottery_count_multiple);
	}

	@Test
	public void ssqCountsSixRedsTimesTheBluesAndTheTuoForTheDan() throws Exception {
		Activity g = game(lottery(), R.id.ssqBtn);
		// range(1, 28) taps 28 reds; tap finds each ball's cell by subtracting the grid's first
		// ball number.
		tap(g, R.id.lottery_redball_area, range(1, 28));
		tap(g, R.id.lottery_blueball_area, 1, 2);
		// C(28,6) = 376740 red sets times 2 blues gives 753480 bets, or 1506960元.
		assertEquals("753480注1506960元", count(g)); // C(28,6) * 2
		// Position 1 of the play-type spinner is the one with the dan and tuo grids tapped next.
		playType(g, 1);
		tap(g, R.id.lottery_redball_area_dan, range(1, 5));
		tap(g, R.id.lottery_redball_area_tuo, range(6, 29));
		tap(g, R.id.lottery_blueball_area, 1);
		// With five dan reds fixed, the sixth red comes from the 24 tuo balls 6 to 29, with the
		// single blue.
		assertEquals("24注48元", count(g)); // C(24,1) * 1
	}

	@Test
	public void dltCountsFiveFrontTimesTwoBack() throws Exception {
		Activity g = game(lottery(), R.id.dltBtn);
		tap(g, R.id.lottery_redball_area, range(1, 28));
		tap(g, R.id.lottery_blueball_area, 1, 2, 3);
		assertEquals("294840注589680元", count(g)); // C(28,5) * C(3,2)
		playType(g, 1);
		tap(g, R.id.lottery_redball_area_dan, 1, 2);
		tap(g, R.id.lottery_redball_area_tuo, range(3, 32));
		tap(g, R.id.lottery_blueball_area_dan, 1);
		tap(g, R.id.lottery_blueball_area_tuo, 2, 3);
		// Two front dan need three of the 30 tuo (4060), and one back dan needs one of the two
		// back tuo: 4060 × 2 = 8120.
		assertEquals("8120注16240元", count(g)); // C(30,3) * C(2,1)
	}

	@Test
	public void qlcCountsSevenOfThePick() throws Exception {
		Activity g = game(lottery(), R.id.qlcBtn);
		tap(g, R.id.lottery_redball_area, range(1, 30));
		assertEquals("2035800注4071600元", count(g)); // C(30,7)
		playType(g, 1);
		tap(g, R.id.lottery_redball_area_dan, 1);
		tap(g, R.id.lottery_redball_area_tuo, range(2, 30));
		// One dan leaves six to be chosen from the 29 tuo balls 2 to 30.
		assertEquals("475020注950040元", count(g)); // C(29,6)
	}

	@Test
	public void qxcAndPl5MultiplyTheDigitsOfEachPlace() throws Exception {
		LotteryActivity l = lottery();
		Activity g = game(l, R.id.qxcBtn);
		int[] areas = { R.id.lottery_redball_area1, R.id.lottery_redball_area2, R.id.lottery_redball_area3,
				R.id.lottery_redball_area4, R.id.lottery_redball_area5, R.id.lottery_redball_area6, R.id.lottery_redball_area7 };
		for (int i = 0; i < 7; i++)
			tap(g, areas[i], range(0, i % 3));
		assertEquals("36注72元", count(g)); // 1*2*3*1*2*3*1
		// pl5 is opened from the same hall and reuses the first five place grids.
		g = game(l, R.id.pl5Btn);
		for (int i = 0; i < 5; i++)
			tap(g, areas[i], range(0, i));
		assertEquals("120注240元", count(g)); // 1*2*3*4*5
	}

	@Test
	public void fc3dAndPl3CountDirectGroupThreeAndGroupSix() throws Exception {
		LotteryActivity l = lottery();
		for (int button : new int[] { R.id.fc3dBtn, R.id.pl3Btn }) {
			Activity g = game(l, button);
			tap(g, R.id.lottery_redball_area1, 0, 1);
			tap(g, R.id.lottery_redball_area2, 0, 1, 2);
			tap(g, R.id.lottery_redball_area3, 9);
			assertEquals("6注12元", count(g)); // 2*3*1
			playType(g, 1);
			// Group three: C(4,2) = 6 pairs, with either digit doubled, gives 12.
			tap(g, R.id.lottery_redball_area, 1, 2, 3, 4);
			assertEquals("12注24元", count(g)); // C(4,2) * 2
			playType(g, 2);
			// Group six takes three distinct digits out of five.
			tap(g, R.id.lottery_redball_area, 1, 2, 3, 4, 5);
			assertEquals("10注20元", count(g)); // C(5,3)
		}
	}
}
