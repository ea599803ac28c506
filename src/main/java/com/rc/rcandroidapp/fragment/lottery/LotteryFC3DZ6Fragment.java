/*
 * Group-six pick screen: the user taps balls in a single grid, and every tap, clear or random pick
 * recomputes the bet count and cost shown in the label. The count and money fields are shared
 * state, kept current by calculateMoneyByCount and read by the confirm handler. Confirm replaces
 * the stored entries through StorageUtil with one LotteryConfirm entry and opens the confirm
 * activity with draw details from the fragment arguments. The badge on the confirm button shows
 * the stored entry count and is refreshed on resume.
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
import com.rc.rcandroidapp.activity.lottery.LotteryConfirmFC3DAcitvity;
import com.rc.rcandroidapp.adapter.LotteryBallAdapterZero;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.BadgeView;
import com.rc.rcandroidapp.view.LotteryBall;

import java.util.ArrayList;

public class LotteryFC3DZ6Fragment extends Fragment implements
		View.OnClickListener {
	private GridView lottery_redball_area;
	private LotteryBallAdapterZero redballAdapter;
	private TextView lottery_clear, lottery_auto;
	private TextView lottery_count_multiple;
	private Activity act;
	private int count = 0;
	private int money;
	private TextView lottery_confirm_btn;
	private TextView lottery_txt1;
	private BadgeView badgeView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_fc3d_zuhe, container, false);
		act = getActivity();

		lottery_redball_area = (GridView) fragView
				.findViewById(R.id.lottery_redball_area);
		lottery_count_multiple = (TextView) fragView
				.findViewById(R.id.lottery_count_multiple);
		lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
		lottery_auto = (TextView) fragView.findViewById(R.id.lottery_auto);
		lottery_txt1 = (TextView) fragView.findViewById(R.id.lottery_txt1);
		
		lottery_txt1.setText("至少选择3个球");
		lottery_confirm_btn = (TextView) fragView
				.findViewById(R.id.lottery_confirm_btn);
		lottery_confirm_btn.setOnClickListener(this);
		
		lottery_clear.setOnClickListener(this);
		lottery_auto.setOnClickListener(this);

		// The anonymous subclass recomputes the total after the adapter's own tap handling, so the
		// label follows every toggle, including the simulated taps made by autoBalls.
		redballAdapter = new LotteryBallAdapterZero(act, lottery_redball_area,
				9, "red", 10) {
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		lottery_redball_area.setAdapter(redballAdapter);
		
		badgeView = new BadgeView(act);
		badgeView.setTargetView(lottery_confirm_btn);
		badgeView.setBadgeCount(StorageUtil.getFC3DConfirm(act).size());
		badgeView.setHideOnNull(true);
		badgeView.setBadgeMargin(1);
		return fragView;
	}

	/**
	 * Fewer than three chosen balls give zero bets; otherwise the count comes from
	 * StringUtil.combinational with 3 and the number chosen. The result is also written to the
	 * count field, which the label and the confirm handler read.
	 */
	private int getCount() {
		ArrayList<Integer> reds = redballAdapter.getChosenBalls();
		if (reds.size() >= 3) {
			count = StringUtil.combinational(3, reds.size());
		} else {
			count = 0;
		}
		return count;
	}

	private void calculateMoneyByCount() {
		// Two per bet: a count of 4 gives money 8, and the label reads count, 注, money, 元.
		money = getCount() * 2;
		lottery_count_multiple.setText(count + "注" + money
				+ "元");
	}

	private void clearBalls() {
		redballAdapter.clearBalls();
		count = 0;
		money = 0;
		lottery_count_multiple.setText(count + "注" + money
				+ "元");
	}

	private void autoBalls() {
		clearBalls();

		// Starts from an empty grid, so three distinct balls end up chosen; Math.random() * 10
		// gives 0 to 9, and with at most two balls taken the loop soon finds a free one.
		for (int i = 1; i <= 3; i++) {
			int tmpNum = 0;
			// pick a number that has not been chosen yet
			while (true) {
				tmpNum = (int) (Math.random() * 10);
				if (!(redballAdapter.getChosenBalls().contains(tmpNum))) {
					break;
				}
			}
			// The child at position tmpNum is taken as that ball, and calling the overridden
			// onClick both toggles it and refreshes the count label.
			LotteryBall tmp = (LotteryBall) lottery_redball_area
					.getChildAt(tmpNum);
			redballAdapter.onClick(tmp);
		}
		count = 1;
		calculateMoneyByCount();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lottery_clear:
			clearBalls();
			break;
		case R.id.lottery_auto:
			autoBalls();
			break;
		case R.id.lottery_confirm_btn:
			ArrayList<LotteryConfirm> list = StorageUtil.getFC3DConfirm(act);
			int saleCode =3;
			// Cleared whatever is chosen, so a group-six entry always replaces earlier entries;
			// the list is written back only when a valid pick is saved below.
			list.clear();
			if(redballAdapter.getChosenBalls().size()!=0){
				if(redballAdapter.getChosenBalls().size()<3){
					ToastUtil.showToast(act, "至少选择3个球");
					break;
				}
				LotteryConfirm balls  = new LotteryConfirm();
				balls.setBalls(redballAdapter.getChosenBallStr1());
				balls.setCount(String.valueOf(count));
				balls.setMoney(String.valueOf(money));
				balls.setSaleCode("3");
				balls.setType("组六");
				// Three balls keep sale code 3; more than three switch both the entry and the
				// intent extra to 4, so five balls give code 4.
				if(redballAdapter.getChosenBalls().size()>3){
					balls.setSaleCode("4");
					saleCode=4;
				}
				list.add(balls);
				
				StorageUtil.setFC3DConfirm(act, list);
			}
			
			
			 // Also reached when nothing is chosen, opening the confirm screen with sale code 3.
			 // Both the period and playnum extras carry the playnum argument.
			 Intent i = new Intent(act, LotteryConfirmFC3DAcitvity.class);
			 i.putExtra("period", getArguments().getString("playnum"));
			 i.putExtra("saleTime", getArguments().getString("saleTime"));
			 i.putExtra("closeTime", getArguments().getString("closeTime"));
			 i.putExtra("playnum", getArguments().getString("playnum"));
			 i.putExtra("saleCode", saleCode);
			 act.startActivity(i);
			break;
		}
	}

	@Override
	public void onResume() {
		badgeView.setBadgeCount(StorageUtil.getFC3DConfirm(act).size());
		super.onResume();
	}

}
