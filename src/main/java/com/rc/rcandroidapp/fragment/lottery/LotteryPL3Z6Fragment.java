/*
 * Handles 组六 number picking on the same ball grid layout used by the 组三 screen, with a minimum of
 * three balls. Each tap recalculates the bet count and price, clearBalls resets them, and
 * autoBalls picks three random distinct balls by simulating taps. On confirm it stores one
 * LotteryConfirm entry, chooses sale code 3 or 4 by how many balls are picked, and passes that
 * code to LotteryConfirmPL3Acitvity. The badge on the confirm button tracks the stored list's
 * size.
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
import com.rc.rcandroidapp.activity.lottery.LotteryConfirmPL3Acitvity;
import com.rc.rcandroidapp.adapter.LotteryBallAdapterZero;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.BadgeView;
import com.rc.rcandroidapp.view.LotteryBall;

import java.util.ArrayList;

/**
 * 排列三组六选号
 */
public class LotteryPL3Z6Fragment extends Fragment implements View.OnClickListener {
	private BadgeView badgeView;
	private TextView lottery_clear;
	private TextView lottery_auto;
	private TextView lottery_count_multiple;
	private TextView lottery_txt1;
	private TextView lottery_confirm_btn;
	private GridView lottery_redball_area;
	private int count = 0, money;
	private LotteryBallAdapterZero redballAdapter;
	private Activity act;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_fc3d_zuhe,
				container, false);
		act = this.getActivity();
		lottery_redball_area = (GridView) fragView
				.findViewById(R.id.lottery_redball_area);
		lottery_count_multiple = (TextView) fragView
				.findViewById(R.id.lottery_count_multiple);
		lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
		lottery_auto = (TextView) fragView.findViewById(R.id.lottery_auto);
		lottery_txt1 = (TextView) fragView.findViewById(R.id.lottery_txt1);
		// The shared layout's hint text is replaced with the three-ball minimum for this play.
		lottery_txt1.setText("至少选择3个球");
		lottery_confirm_btn = (TextView) fragView
				.findViewById(R.id.lottery_confirm_btn);
		lottery_confirm_btn.setOnClickListener(this);
		lottery_clear.setOnClickListener(this);
		lottery_auto.setOnClickListener(this);
		redballAdapter = new LotteryBallAdapterZero(act,
				lottery_redball_area, 9, "red",10) {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				// Runs after the adapter handles the tap, so the totals reflect the new selection.
				calculateMoneyByCount();
			}
		};
		lottery_redball_area.setAdapter(redballAdapter);
		badgeView = new BadgeView(act);
		badgeView.setTargetView(lottery_confirm_btn);
		badgeView.setBadgeCount(StorageUtil.getPL3Confirm(act).size());
		badgeView.setHideOnNull(true);
		badgeView.setBadgeMargin(1);
		return fragView;
	}

	private int getCount() {
		ArrayList<Integer> reds = redballAdapter.getChosenBalls();
		if (reds.size() >= 3) {
			// Unlike 组三, the combination count is used undoubled; if combinational(3, 4) returns
			// 4, four balls give 4 bets and 8元.
			count = StringUtil.combinational(3, reds.size());
		} else {
			count = 0;
		}
		return count;
	}

	private void calculateMoneyByCount() {
		// money is 2 per bet, taken from the count field that getCount just updated.
		money = getCount() * 2;
		lottery_count_multiple
				.setText(new StringBuilder().append(count).append("注")
						.append(money).append("元").toString());
	}

	private void clearBalls() {
		redballAdapter.clearBalls();
		count = 0;
		money = 0;
		lottery_count_multiple
				.setText(new StringBuilder().append(count).append("注")
						.append(money).append("元").toString());
	}

	private void autoBalls() {
		// Clearing first guarantees the loop ends with exactly three distinct balls.
		clearBalls();
		for (int i = 1; i <= 3; i++) {
			int tmpNum;
			do {
				// Repeats until the number is unchosen; the number doubles as the grid child
				// index.
				tmpNum = (int) (Math.random() * 10); // (0,9)中随机
			} while (redballAdapter.getChosenBalls().contains(tmpNum));

			LotteryBall tmp = (LotteryBall) lottery_redball_area
					.getChildAt(tmpNum);
			redballAdapter.onClick(tmp);
		}
		// calculateMoneyByCount recomputes count from the three chosen balls, replacing this
		// value.
		count = 1;
		calculateMoneyByCount();
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		Intent k;
		ArrayList<LotteryConfirm> list;
		LotteryConfirm balls;
		// Stays 3 when nothing is chosen, so the confirm screen still receives a sale code.
		int saleCode = 3;
		switch (i) {
		case R.id.lottery_auto:
			autoBalls();
			break;
		case R.id.lottery_clear:
			clearBalls();
			break;
		case R.id.lottery_confirm_btn:
			list = StorageUtil.getPL3Confirm(act);
			// The stored list is emptied first, so it holds at most this one 组六 entry.
			list.clear();
			if (redballAdapter.getChosenBalls().size() != 0) {
				// One or two balls show a toast and return before anything is stored or any screen
				// opens.
				if (redballAdapter.getChosenBalls().size() < 3) {
					ToastUtil.showToast(act, "至少选择3个球");
					return;
				}
				balls = new LotteryConfirm();
				balls.setBalls(redballAdapter.getChosenBallStr1());
				balls.setCount(String.valueOf(count));
				balls.setMoney(String.valueOf(money));
				balls.setSaleCode("3");
				saleCode = 3;
				balls.setType("组六");
				// Exactly three balls keep code 3; four or more switch both the stored entry and
				// the intent extra to 4.
				if (redballAdapter.getChosenBalls().size() > 3) {
					balls.setSaleCode("4");
					saleCode = 4;
				}
				list.add(balls);
				StorageUtil.setPL3Confirm(act, list);
			}
			k = new Intent(act, LotteryConfirmPL3Acitvity.class);
			// getArguments() must carry playnum, saleTime and closeTime; playnum fills both period
			// and playnum.
			k.putExtra("period", getArguments().getString("playnum"));
			k.putExtra("saleTime", getArguments().getString("saleTime"));
			k.putExtra("closeTime", getArguments().getString("closeTime"));
			k.putExtra("playnum", getArguments().getString("playnum"));
			// The sale code is passed as an int here, while the stored entry holds it as a string.
			k.putExtra("saleCode", saleCode);
			act.startActivity(k);
			break;
		}
	}

	@Override
	public void onResume() {
		// Refreshes the badge on return, since the confirm screen may have changed the stored
		// list.
		badgeView.setBadgeCount(StorageUtil.getPL3Confirm(act).size());
		super.onResume();
	}

}
