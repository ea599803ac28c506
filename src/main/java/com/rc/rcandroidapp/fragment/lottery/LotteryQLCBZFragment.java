/*
 * Lets the user pick 七乐彩 标准 numbers from one grid of balls and shows the live bet count and price,
 * with buttons to clear, to pick seven at random and to confirm. Ball taps go through an adapter
 * subclass that recomputes count and money into fields after each tap, and confirming copies those
 * fields into a stored entry. The fragment keeps the stored QLC list as either up to five 单式
 * entries or a single entry of another sale code. The confirm activity is opened with the draw
 * details from the fragment's arguments.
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
import com.rc.rcandroidapp.activity.lottery.LotteryConfirmQLCAcitvity;
import com.rc.rcandroidapp.adapter.LotteryBallAdapter;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.BadgeView;
import com.rc.rcandroidapp.view.LotteryBall;

import java.util.ArrayList;

/**
 * 七乐彩标准投注Fragment
 */
public class LotteryQLCBZFragment extends Fragment implements View.OnClickListener {
	private Activity act;

	private GridView lottery_redball_area;

	private TextView lottery_count_multiple;
	private TextView lottery_auto;
	private TextView lottery_clear;
	private TextView lottery_confirm_btn;
	private BadgeView badgeView;

	private LotteryBallAdapter redballAdapter;

	/**
	 * Bet count from the last getCount call, copied into the saved entry on confirm.
	 */
	private int count = 0;
	private int money;

	/**
	 * Set on confirm: "1" for more than 7 balls, "0" for exactly 7.
	 */
	private String saleCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_qlc_bz, container, false);
		act = getActivity();

		lottery_redball_area = (GridView) fragView.findViewById(R.id.lottery_redball_area);

		lottery_count_multiple = (TextView) fragView.findViewById(R.id.lottery_count_multiple);
		lottery_auto = (TextView) fragView.findViewById(R.id.lottery_auto);
		lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
		lottery_confirm_btn = (TextView) fragView.findViewById(R.id.lottery_confirm_btn);
		lottery_confirm_btn.setOnClickListener(this);
		lottery_auto.setOnClickListener(this);
		lottery_clear.setOnClickListener(this);

		redballAdapter = new LotteryBallAdapter(act, lottery_redball_area, 30, "red", 30) {
			@Override
			public void onClick(View v) {// 重写单击事件。显示当前注数
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		lottery_redball_area.setAdapter(redballAdapter);

		badgeView = new BadgeView(act);
		badgeView.setTargetView(lottery_confirm_btn);
		badgeView.setBadgeCount(StorageUtil.getQLCConfirm(act).size());
		badgeView.setHideOnNull(true);
		badgeView.setBadgeMargin(1);

		return fragView;
	}

	/**
	 * Fewer than 7 picks gives no bet; otherwise count is StringUtil.combinational(7, n) for n
	 * picks. Also writes the count field.
	 */
	private int getCount() {// 计算注数
		ArrayList<Integer> reds = redballAdapter.getChosenBalls();

		if (reds.size() < 7) {
			count = 0;
		} else {
			count = StringUtil.combinational(7, reds.size());
		}
		return count;
	}

	/**
	 * Runs getCount first so the count field is fresh before money is derived and shown; 1 bet
	 * gives 2元.
	 */
	private void calculateMoneyByCount() {// 通过注数计算收费 每注2元
		money = getCount() * 2;
		lottery_count_multiple.setText(count + "注" + money + "元");
	}

	private void clearBalls() {
		redballAdapter.clearBalls();
		count = 0;
		money = 0;
		lottery_count_multiple.setText(count + "注" + money + "元");
	}

	/**
	 * Clears first, then taps seven distinct random balls through the adapter, so each tap also
	 * recalculates. The recalculation after the loop sets count from the final seven picks.
	 */
	private void autoBalls() {
		clearBalls();
		for (int i = 1; i < 8; i++) {
			int tmpNum;
			// Math.random() * 30 truncated gives an index from 0 to 29, while the chosen list
			// holds ball numbers one higher (index 4 is ball 5). The loop redraws until it lands
			// on an unpicked ball.
			do {
				tmpNum = (int) (Math.random() * 30);
			} while (redballAdapter.getChosenBalls().contains(tmpNum + 1));
			// Relies on the grid's child at index tmpNum being the cell for ball tmpNum + 1.
			LotteryBall tmp = (LotteryBall) lottery_redball_area.getChildAt(tmpNum);
			redballAdapter.onClick(tmp);
		}
		count = 1;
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
			ArrayList<LotteryConfirm> list = StorageUtil.getQLCConfirm(act);
			// Nothing picked skips the checks and just opens the confirm screen on the stored
			// list.
			if (redballAdapter.getChosenBalls().size() != 0) {
				if (redballAdapter.getChosenBalls().size() < 7) {
					ToastUtil.showToast(act, "请至少选择7个球");
					break;
				}
				// Checked before any clearing, so with five entries stored even a 复式 pick is
				// turned away.
				if (list.size() == 5) {
					ToastUtil.showToast(act, "投注单最多只能选择5注");
					break;
				}
				LotteryConfirm ssq = new LotteryConfirm();
				ssq.setBalls(redballAdapter.getChosenBallStr());
				ssq.setCount(String.valueOf(count));
				ssq.setMoney(String.valueOf(money));
				if (redballAdapter.getChosenBalls().size() > 7) {
					ssq.setType("复式");
					saleCode = "1";
				} else {
					saleCode = "0";
					ssq.setType("单式");
				}
				ssq.setSaleCode(saleCode);
				// A 复式 entry replaces the whole list. A 单式 entry is appended, but if the list
				// starts with a non-单式 entry it is first cleared and saved; for example, a stored
				// 复式 entry followed by a 7-ball pick leaves a single 单式 entry.
				if ("1".equals(saleCode)) {
					list.clear();
				} else {
					if (list.size() > 0 && !"0".equals(list.get(0).getSaleCode())) {
						list.clear();
						StorageUtil.setQLCConfirm(act, list);
					}
				}
				list.add(ssq);
				StorageUtil.setQLCConfirm(act, list);
			}
			Intent i = new Intent(act, LotteryConfirmQLCAcitvity.class);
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
		badgeView.setBadgeCount(StorageUtil.getQLCConfirm(act).size());
		super.onResume();
	}
}
