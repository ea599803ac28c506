/*
 * Lets the user pick red balls from 35 and blue balls from 12 on two grids, each driven by a
 * LotteryBallAdapter. Every ball click recomputes the bet count and cost shown under the grids. A
 * random pick chooses 5 red and 2 blue. Confirming stores the pick as a LotteryConfirm in the list
 * kept by StorageUtil and opens the confirm screen. A badge on the confirm button shows how many
 * entries are stored; it is set in onCreateView and refreshed in onResume.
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
import com.rc.rcandroidapp.view.LotteryBall;

import java.util.ArrayList;

public class LotteryDLTBZFragment extends Fragment implements View.OnClickListener {

	private Activity act;

	private LotteryBallAdapter redballAdapter, blueballAdapter;// 红球蓝球适配器

	private GridView lottery_redball_area, lottery_blueball_area;// 红球区、蓝球区
	private TextView lottery_auto, lottery_clear, lottery_confirm_btn,
			lottery_count_multiple;// 机选、清空、确认、注数

	private BadgeView badgeView;// 标记数

	/* 注数、金额 */
	private int count = 0;

	/**
	 * Cost of the current pick at 2 per bet; calculateMoneyByCount keeps it in step with count.
	 */
	private int money;

	/**
	 * "0" marks a single pick of exactly 5 red and 2 blue, and "1" marks a larger compound pick.
	 */
	private String saleCode = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_dlt_bz, container,
				false);
		act = getActivity();
		lottery_redball_area = (GridView) fragView
				.findViewById(R.id.lottery_redball_area);
		lottery_blueball_area = (GridView) fragView
				.findViewById(R.id.lottery_blueball_area);
		lottery_count_multiple = (TextView) fragView
				.findViewById(R.id.lottery_count_multiple);
		lottery_auto = (TextView) fragView.findViewById(R.id.lottery_auto);
		lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
		lottery_confirm_btn = (TextView) fragView
				.findViewById(R.id.lottery_confirm_btn);

		/* 设置监听 */
		lottery_confirm_btn.setOnClickListener(this);
		lottery_auto.setOnClickListener(this);
		lottery_clear.setOnClickListener(this);

		// The anonymous subclass recomputes the total after each ball click handled by the base
		// adapter.
		redballAdapter = new LotteryBallAdapter(act, lottery_redball_area, 35,
				"red", 35) {
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		lottery_redball_area.setAdapter(redballAdapter);

		blueballAdapter = new LotteryBallAdapter(act, lottery_blueball_area,
				12, "blue", 12) {
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		lottery_blueball_area.setAdapter(blueballAdapter);

		badgeView = new BadgeView(act);
		badgeView.setTargetView(lottery_confirm_btn);

		ArrayList<LotteryConfirm> list = StorageUtil.getDLTConfirm(act);
		badgeView.setBadgeCount(list.size());
		badgeView.setHideOnNull(true);
		badgeView.setBadgeMargin(1);

		return fragView;
	}

	/**
	 * count is the product of StringUtil.combinational for the red pick against 5 and the blue
	 * pick against 2. It is 0 while fewer than 5 red or 2 blue are chosen.
	 */
	private int getCount() {
		ArrayList<Integer> reds = redballAdapter.getChosenBalls();
		ArrayList<Integer> blues = blueballAdapter.getChosenBalls();
		if (reds.size() >= 5 && blues.size() >= 2) {
			count = StringUtil.combinational(5, reds.size())
					* StringUtil.combinational(2, blues.size());
		} else {
			count = 0;
		}
		return count;
	}

	private void calculateMoneyByCount() {
		// Each bet costs 2, so one bet shows as 1注2元.
		money = getCount() * 2;
		lottery_count_multiple.setText(count + "注" + money + "元");

	}

	private void clearBalls() {
		redballAdapter.clearBalls();
		blueballAdapter.clearBalls();
		count = 0;
		money = 0;
		lottery_count_multiple.setText(count + "注" + money
				+ "元");
	}

	/**
	 * Clears first so that each random pick yields exactly 5 red and 2 blue.
	 */
	private void autoBalls() {
		// 点击前先清空
		clearBalls();

		int tmpNum;
		LotteryBall tmp;
		for (int i = 1; i <= 5; i++) {
			do {
				// Draws an index from 0 to 34 and retries while ball tmpNum+1 is already chosen.
				// It relies on grid child tmpNum being the ball numbered tmpNum+1.
				tmpNum = (int) (Math.random() * 35);
			} while (redballAdapter.getChosenBalls().contains(tmpNum + 1));

			tmp = (LotteryBall) lottery_redball_area.getChildAt(tmpNum);
			redballAdapter.onClick(tmp);
		}

		for (int i = 1; i <= 2; i++) {
			do {
				tmpNum = (int) (Math.random() * 12);
			} while (blueballAdapter.getChosenBalls().contains(tmpNum + 1));

			tmp = (LotteryBall) lottery_blueball_area.getChildAt(tmpNum);
			blueballAdapter.onClick(tmp);
		}

		count = 1;
		calculateMoneyByCount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 机选
		case R.id.lottery_auto:
			autoBalls();
			break;
		// 清空
		case R.id.lottery_clear:
			clearBalls();
			break;
		// 投注
		case R.id.lottery_confirm_btn:// 去确定界面
			ArrayList<LotteryConfirm> list = StorageUtil.getDLTConfirm(act);
			// With nothing chosen, the code skips storing and falls through to the confirm screen,
			// so stored entries can be reviewed.
			if (redballAdapter.getChosenBalls().size() == 0
					&& blueballAdapter.getChosenBalls().size() == 0) {
				// 直接跳转到确认界面
			} else if (redballAdapter.getChosenBalls().size() < 5
					|| blueballAdapter.getChosenBalls().size() < 2) {
				ToastUtil.showToast(act, "请至少选择5个红球和2个篮球");
				break;
			} else if (list.size() >= 5) {
				ToastUtil.showToast(act, "投注单最多只能选择5注");
				break;
			} else {
				LotteryConfirm dlt = new LotteryConfirm();
				dlt.setBalls(redballAdapter.getChosenBallStr() + " | "
						+ blueballAdapter.getChosenBallStr());
				dlt.setCount(String.valueOf(count));
				dlt.setMoney(String.valueOf(money));
				if (redballAdapter.getChosenBalls().size() <= 5
						&& blueballAdapter.getChosenBalls().size() <= 2) {
					saleCode = "0";
					dlt.setType("单式");
				} else {
					dlt.setType("复式");
					saleCode = "1";
				}
				dlt.setSaleCode(saleCode);
				// 投注单只能放同一类型的号码
				if ("1".equals(saleCode)) {// 要清空
					list.clear();
				} else {// 只有0要与数组中第一个元素的类型比较
					if (list.size() > 0) {
						if (!"0".equals(list.get(0).getSaleCode())) {
							list.clear();
							StorageUtil.setDLTConfirm(act, list);
						}
					}
				}
				list.add(dlt);
				StorageUtil.setDLTConfirm(act, list);
			}
			// 跳转至确认界面
			Intent i = new Intent(act, LotteryConfirmDLTAcitvity.class);
			// period and playnum both carry the playnum argument.
			i.putExtra("period", this.getArguments().getString("playnum")); // 在线期号
			i.putExtra("saleTime", this.getArguments().getString("saleTime"));
			i.putExtra("closeTime", this.getArguments().getString("closeTime"));
			i.putExtra("playnum", this.getArguments().getString("playnum"));
			act.startActivity(i);
			break;
		default:
			break;
		}
	}

	/**
	 * Re-reads the stored list so the badge matches it whenever the fragment becomes visible
	 * again.
	 */
	@Override
	public void onResume() {
		// 标记数
		ArrayList<LotteryConfirm> list = StorageUtil.getDLTConfirm(act);
		badgeView.setBadgeCount(list.size());
		super.onResume();
	}

}
