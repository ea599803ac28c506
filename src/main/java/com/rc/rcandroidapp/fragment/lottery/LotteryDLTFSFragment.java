/*
 * Lets the user build one 大乐透 复式 bet by picking red (front) and blue (back) balls in two grids,
 * updating a count and price label after each tap. Each grid's adapter subclass recomputes the
 * count and money fields through calculateMoneyByCount. The confirm button requires at least 5 red
 * and 2 blue, replaces the stored DLT list with one LotteryConfirm built from those fields, and
 * opens the confirmation activity. onResume mirrors the stored entry count on the badge.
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
import com.rc.rcandroidapp.activity.lottery.LotteryConfirmDLTAcitvity;
import com.rc.rcandroidapp.adapter.LotteryBallAdapter;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.BadgeView;

import java.util.ArrayList;

/**
 * 大乐透复式
 */
public class LotteryDLTFSFragment extends Fragment implements View.OnClickListener {
	private GridView lottery_redball_area;
	private GridView lottery_blueball_area;

	private LotteryBallAdapter redballAdapter;
	private LotteryBallAdapter blueballAdapter;
	private TextView lottery_count_multiple;
	private TextView lottery_clear;
	private TextView lottery_confirm_btn;
	private BadgeView badgeView;

	/**
	 * Last count from getCount. Confirm stores it unchanged, relying on each ball click having
	 * recomputed it.
	 */
	private int count = 0;
	private int money;
	private Activity act;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_dlt_fs, container, false);
		act = getActivity();
		lottery_redball_area = (GridView) fragView.findViewById(R.id.lottery_redball_area);
		lottery_blueball_area = (GridView) fragView.findViewById(R.id.lottery_blueball_area);
		lottery_count_multiple = (TextView) fragView.findViewById(R.id.lottery_count_multiple);
		lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
		lottery_confirm_btn = (TextView) fragView.findViewById(R.id.lottery_confirm_btn);
		lottery_confirm_btn.setOnClickListener(this);
		lottery_clear.setOnClickListener(this);

		// The onClick override chains to super, so the selection is updated before
		// calculateMoneyByCount reads it.
		redballAdapter = new LotteryBallAdapter(act, lottery_redball_area, 35, "red", 35) {

			@Override
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}

		};
		lottery_redball_area.setAdapter(redballAdapter);

		blueballAdapter = new LotteryBallAdapter(act, lottery_blueball_area, 12, "blue", 12) {

			@Override
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}

		};
		lottery_blueball_area.setAdapter(blueballAdapter);
		// The badge shows the number of stored DLT entries and is refreshed again in onResume.
		badgeView = new BadgeView(act);
		badgeView.setTargetView(lottery_confirm_btn);
		badgeView.setBadgeCount(StorageUtil.getDLTConfirm(act).size());
		badgeView.setHideOnNull(true);
		badgeView.setBadgeMargin(1);
		return fragView;
	}

	/**
	 * 计算当前的注数
	 */
	private int getCount() {
		ArrayList<Integer> reds = redballAdapter.getChosenBalls();
		ArrayList<Integer> blues = blueballAdapter.getChosenBalls();
		// Below 5 red or 2 blue no bet is complete, so count is 0. Otherwise the red and blue
		// combinational results are multiplied, each taking the required pick size and the number
		// chosen. For example, 6 reds and 3 blues pass (5,6) and (2,3).
		if (reds.size() >= 5 && blues.size() >= 2) {
			count = StringUtil.combinational(5, reds.size()) * StringUtil.combinational(2, blues.size());
		} else {
			count = 0;
		}
		return count;
	}

	/**
	 * 根据当前注数 计算金额
	 */
	private void calculateMoneyByCount() {
		// Two per bet, so a count of 6 shows as 6注12元.
		money = getCount() * 2;
		lottery_count_multiple.setText(count + "注" + money + "元");
	}

	/**
	 * 清空
	 */
	private void clearBalls() {
		// Empties both grids and resets the label without calling getCount.
		redballAdapter.clearBalls();
		blueballAdapter.clearBalls();
		count = 0;
		money = 0;
		lottery_count_multiple.setText(count + "注" + money + "元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lottery_clear:
			clearBalls();
			break;
		case R.id.lottery_confirm_btn:
			// The list is emptied so that it holds at most this entry. It is saved only when the
			// entry is added, so the early return below and an empty pick leave the stored list.
			ArrayList<LotteryConfirm> list = StorageUtil.getDLTConfirm(act);
			list.clear();
			// Only a non-empty pick is validated and saved. An all-empty pick goes straight to the
			// confirmation screen.
			if (redballAdapter.getChosenBalls().size() != 0 || blueballAdapter.getChosenBalls().size() != 0) {
				if (redballAdapter.getChosenBalls().size() < 5 || blueballAdapter.getChosenBalls().size() < 2) {
					ToastUtil.showToast(act, "请至少选择5个红球和2个篮球");
					return;
				}
				LotteryConfirm ssq = new LotteryConfirm();
				// Balls are saved as "reds | blues", with sale code "1" marking 复式.
				ssq.setBalls(redballAdapter.getChosenBallStr() + " | " + blueballAdapter.getChosenBallStr());
				ssq.setCount(String.valueOf(count));
				ssq.setType("复式");
				ssq.setMoney(String.valueOf(money));
				ssq.setSaleCode("1");
				list.add(ssq);
				StorageUtil.setDLTConfirm(act, list);
			}
			// Needs fragment arguments with playnum, saleTime and closeTime. playnum is sent under
			// both period and playnum.
			Intent i = new Intent(act, LotteryConfirmDLTAcitvity.class);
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
		// Refreshes the badge when returning from the confirmation screen.
		badgeView.setBadgeCount(StorageUtil.getDLTConfirm(act).size());
		super.onResume();
	}
}
