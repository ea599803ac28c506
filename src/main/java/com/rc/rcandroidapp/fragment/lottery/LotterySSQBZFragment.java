/*
 * Builds a double-colour ticket from a 33-ball red grid and a 16-ball blue grid, prices it as the
 * user taps balls, and adds it to a stored ticket list before opening the confirm screen. Ball
 * taps go through subclassed adapters that update the selection and then recompute the count and
 * money fields. A random-pick button clears the grids and taps one blue and six distinct red balls
 * through the same adapters. On confirm, the ticket is marked single or compound from the number
 * of balls chosen, and the stored list is capped at five entries and never mixes the two kinds.
 */
package com.rc.rcandroidapp.fragment.lottery;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.lottery.LotteryConfirmSSQAcitvity;
import com.rc.rcandroidapp.adapter.LotteryBallAdapter;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.BadgeView;
import com.rc.rcandroidapp.view.LotteryBall;

import java.util.ArrayList;

public class LotterySSQBZFragment extends Fragment implements View.OnClickListener {

	private BadgeView badgeView;
	private Activity act;

	private GridView lottery_redball_area, lottery_blueball_area;
	private TextView lottery_count_multiple, lottery_auto, lottery_clear,
			lottery_confirm_btn;
	private LotteryBallAdapter redballAdapter, blueballAdapter;
	private int count = 0, money;
	/**
	 * Holds the sale code of the ticket last built on confirm: "1" for compound, "0" for single.
	 * It is rewritten on every successful confirm.
	 */
	private String saleCode = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_ssq_bz, container, false);
		act = getActivity();
		lottery_redball_area = (GridView) fragView.findViewById(R.id.lottery_redball_area);
		lottery_blueball_area = (GridView) fragView.findViewById(R.id.lottery_blueball_area);
		lottery_count_multiple = (TextView) fragView.findViewById(R.id.lottery_count_multiple);
		lottery_auto = (TextView) fragView.findViewById(R.id.lottery_auto);
		lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
		lottery_confirm_btn = (TextView) fragView.findViewById(R.id.lottery_confirm_btn);
		lottery_confirm_btn.setOnClickListener(this);
		lottery_auto.setOnClickListener(this);
		lottery_clear.setOnClickListener(this);
		// As in the blue grid below, super.onClick updates the selection before the totals are
		// recomputed.
		redballAdapter = new LotteryBallAdapter(act, lottery_redball_area, 33, "red", 33) {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		lottery_redball_area.setAdapter(redballAdapter);
		blueballAdapter = new LotteryBallAdapter(act, lottery_blueball_area, 16, "blue", 16) {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		lottery_blueball_area.setAdapter(blueballAdapter);
		badgeView = new BadgeView(act);
		badgeView.setTargetView(lottery_confirm_btn);
		badgeView.setBadgeCount(StorageUtil.getSSQConfirm(act).size());
		badgeView.setHideOnNull(true);
		badgeView.setBadgeMargin(1);
		return fragView;
	}

	/**
	 * Needs at least 6 red and 1 blue ball, or the count is 0. Otherwise it multiplies the
	 * combinational results for 6 reds and for 1 blue, and stores the product in the count field
	 * as well as returning it.
	 */
	private int getCount() {
		ArrayList<Integer> reds = redballAdapter.getChosenBalls();
		ArrayList<Integer> blues = blueballAdapter.getChosenBalls();
		if ((reds.size() >= 6) && (blues.size() >= 1)) {
			count = StringUtil.combinational(6, reds.size()) * StringUtil.combinational(1, blues.size());
		} else
			count = 0;
		return count;
	}

	private void calculateMoneyByCount() {
		money = getCount() * 2;
		lottery_count_multiple.setText(new StringBuilder(String.valueOf(count)).append("注").append(money).append("元").toString());
	}

	private void clearBalls() {
		redballAdapter.clearBalls();
		blueballAdapter.clearBalls();
		count = 0;
		money = 0;
		lottery_count_multiple.setText(new StringBuilder(String.valueOf(count)).append("注").append(money).append("元").toString());
	}

	/**
	 * Starts from a clear grid so earlier picks are not mixed into the random ticket. Balls are
	 * picked by passing grid children to the adapters' own onClick, so the selection logic and
	 * recalculation match a manual tap.
	 */
	private void autoBalls() {
		clearBalls();
		LotteryBall tmp = (LotteryBall) lottery_blueball_area
				.getChildAt((int) (Math.random() * 16));
		blueballAdapter.onClick(tmp);
		// pick six distinct red balls
		for (int i = 1; i < 7; i++) {
			int tmpNum = (int) (Math.random() * 33);
			// Child index tmpNum is taken as ball number tmpNum + 1, so the loop redraws until it
			// finds a red ball not yet chosen, which gives six distinct reds.
			while (redballAdapter.getChosenBalls().contains(tmpNum + 1))
				tmpNum = (int) (Math.random() * 33);
			tmp = (LotteryBall) lottery_redball_area.getChildAt(tmpNum);

			redballAdapter.onClick(tmp);
		}
		count = 1;
		calculateMoneyByCount();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lottery_auto:
			autoBalls();
			break;
		case R.id.lottery_clear:
			clearBalls();
			break;
		case R.id.lottery_confirm_btn:
			ArrayList<LotteryConfirm> list = StorageUtil.getSSQConfirm(act);
			// The outer if has no braces; its body is the whole if/else chain below. With no ball
			// chosen, the chain is skipped and the confirm screen opens on the stored list
			// unchanged.
			if ((redballAdapter.getChosenBalls().size() != 0)
					|| (blueballAdapter.getChosenBalls().size() != 0))
				if ((redballAdapter.getChosenBalls().size() < 6)
						|| (blueballAdapter.getChosenBalls().isEmpty())) {
					ToastUtil.showToast(act, "请至少选择6个红球和1个篮球");
					break;
				} else if (list.size() >= 5) {
					ToastUtil.showToast(act, "投注单最多只能选择5注");
					break;
				} else {
					LotteryConfirm ssq = new LotteryConfirm();
					ssq.setBalls(new StringBuilder(String.valueOf(redballAdapter.getChosenBallStr())).append(" | ")
										.append(blueballAdapter.getChosenBallStr()).toString());
					ssq.setCount(new StringBuilder(String.valueOf(count)).toString());
					ssq.setMoney(new StringBuilder(String.valueOf(money)).toString());
					// More than 6 reds or more than 1 blue makes the ticket compound. For example,
					// 7 reds and 1 blue is compound, while exactly 6 and 1 is single.
					if ((redballAdapter.getChosenBalls().size() > 6)
							|| (blueballAdapter.getChosenBalls().size() > 1)) {
						ssq.setType("复式");
						saleCode = "1";
					} else {
						saleCode = "0";
						ssq.setType("单式");
					}
					ssq.setSaleCode(saleCode);
					// a compound ticket replaces the list; single tickets are not mixed with compound ones
					if ("1".equals(this.saleCode)) {
						list.clear();
					} else {
						// A single ticket is added to a list of singles, but if the stored list
						// begins with a non-single ticket, that list is emptied and saved first.
						if ((list.size() > 0)
								&& (!"0".equals(list.get(0).getSaleCode()))) {
							list.clear();
							StorageUtil.setSSQConfirm(act, list);
						}
					}
					list.add(ssq);
					StorageUtil.setSSQConfirm(act, list);
				}
			// Needs the same "playnum", "saleTime" and "closeTime" arguments as the other play
			// screens; "playnum" is sent both as the period and under its own key.
			Intent i = new Intent(act,
					LotteryConfirmSSQAcitvity.class);
			i.putExtra("period", getArguments().getString("playnum"));
			i.putExtra("saleTime", getArguments().getString("saleTime"));
			i.putExtra("closeTime", getArguments().getString("closeTime"));
			i.putExtra("playnum", getArguments().getString("playnum"));
			act.startActivity(i);
			break;
		}
	}

	@Override
	public void onResume() {
		// Updates the badge from storage each time the fragment resumes, for example after tickets
		// are changed on the confirm screen.
		badgeView.setBadgeCount(StorageUtil.getSSQConfirm(act).size());
		super.onResume();
	}

}
