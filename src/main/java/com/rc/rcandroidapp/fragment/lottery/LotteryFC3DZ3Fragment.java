/*
 * Lets the user pick digits for a 福彩3D 组三 bet in one grid, using a random-pick button, a clear
 * button and a confirm button. The adapter's onClick override and autoBalls both end in
 * calculateMoneyByCount, which sets the count and money fields shown in the label. Confirm empties
 * the FC3D list read from StorageUtil and saves one LotteryConfirm when at least 2 digits are
 * chosen. It then opens the FC3D confirmation activity with sale code 5. onResume shows the stored
 * list's size on the badge.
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

/**
 * 福彩3D组三
 */
public class LotteryFC3DZ3Fragment extends Fragment implements View.OnClickListener {
	private GridView lottery_redball_area;

	private LotteryBallAdapterZero redballAdapter;
	private TextView lottery_count_multiple;
	private TextView lottery_auto;
	private TextView lottery_clear;
	private TextView lottery_confirm_btn;
	private BadgeView badgeView;

	/**
	 * Count from the last getCount call, stored by confirm as it stands.
	 */
	private int count = 0;
	private int money;
	private Activity act;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_fc3d_zuhe, container, false);
		act = getActivity();
		lottery_redball_area = (GridView) fragView.findViewById(R.id.lottery_redball_area);
		lottery_count_multiple = (TextView) fragView.findViewById(R.id.lottery_count_multiple);
		lottery_auto = (TextView) fragView.findViewById(R.id.lottery_auto);
		lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
		lottery_confirm_btn = (TextView) fragView.findViewById(R.id.lottery_confirm_btn);
		lottery_confirm_btn.setOnClickListener(this);
		lottery_auto.setOnClickListener(this);
		lottery_clear.setOnClickListener(this);

		// super runs before the recount, so the tapped ball is already in or out of the selection.
		redballAdapter = new LotteryBallAdapterZero(act, lottery_redball_area, 9, "red", 10) {

			@Override
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}

		};
		lottery_redball_area.setAdapter(redballAdapter);
		// The badge shows the number of stored FC3D entries.
		badgeView = new BadgeView(act);
		badgeView.setTargetView(lottery_confirm_btn);
		badgeView.setBadgeCount(StorageUtil.getFC3DConfirm(act).size());
		badgeView.setHideOnNull(true);
		badgeView.setBadgeMargin(1);
		return fragView;
	}

	/**
	 * 计算当前的注数
	 */
	private int getCount() {
		ArrayList<Integer> reds = redballAdapter.getChosenBalls();
		// Fewer than 2 digits give 0. Otherwise combinational(2, size) is doubled; for example, 3
		// chosen digits pass (2,3) and the result is multiplied by 2.
		if (reds.size() >= 2) {
			count = StringUtil.combinational(2, reds.size()) * 2;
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
		redballAdapter.clearBalls();
		count = 0;
		money = 0;
		lottery_count_multiple.setText(count + "注" + money + "元");
	}

	/**
	 * 随机选择
	 */
	private void autoBalls() {
		// Clears first, so the two random taps start from an empty selection.
		clearBalls();
		int tmpNum = 0;// 随机数
		for (int i = 1; i <= 2; i++) {
			do {
				// Draws 0 to 9 and draws again while the chosen list already contains the value,
				// so the second draw differs from the first.
				tmpNum = (int) (Math.random() * 10);
			} while (redballAdapter.getChosenBalls().contains(tmpNum));
			// The grid child at that index is passed to the adapter's onClick, the same path as a
			// user tap, which selects it and recounts through the override.
			LotteryBall tmp = (LotteryBall) lottery_redball_area.getChildAt(tmpNum);
			redballAdapter.onClick(tmp);
		}
		count = 2;
		// Recomputes count and money from the new selection and updates the label.
		calculateMoneyByCount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lottery_auto:
			autoBalls();
			break;
		case R.id.lottery_clear:
			clearBalls();
			break;
		case R.id.lottery_confirm_btn:
			ArrayList<LotteryConfirm> list = StorageUtil.getFC3DConfirm(act);
			// The list is emptied before the checks but written only when an entry is added. An
			// empty pick or an early return leaves the stored data untouched.
			list.clear();
			if (redballAdapter.getChosenBalls().size() != 0) {
				if (redballAdapter.getChosenBalls().size() < 2) {
					ToastUtil.showToast(act, "至少选择2个球");
					return;
				}
				LotteryConfirm balls = new LotteryConfirm();
				balls.setBalls(redballAdapter.getChosenBallStr1());
				balls.setCount(String.valueOf(count));
				balls.setMoney(String.valueOf(money));
				balls.setType("组三");
				// The stored entry holds sale code "5" as a string, while the Intent below carries
				// the int 5.
				balls.setSaleCode("5");
				list.add(balls);
				StorageUtil.setFC3DConfirm(act, list);
			}
			// Needs fragment arguments with playnum, saleTime and closeTime. playnum goes under
			// both period and playnum.
			Intent i = new Intent(act, LotteryConfirmFC3DAcitvity.class);
			i.putExtra("period", getArguments().getString("playnum"));
			i.putExtra("saleTime", getArguments().getString("saleTime"));
			i.putExtra("closeTime", getArguments().getString("closeTime"));
			i.putExtra("playnum", getArguments().getString("playnum"));
			i.putExtra("saleCode", 5);
			act.startActivity(i);
			break;
		}
	}

	@Override
	public void onResume() {
		// Refreshes the badge after returning from the confirmation screen.
		badgeView.setBadgeCount(StorageUtil.getFC3DConfirm(act).size());
		super.onResume();
	}
}
