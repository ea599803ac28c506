/*
 * Lets the user build a 七乐彩 胆拖 bet from two grids, 胆 and 拖, both served by one adapter, and shows
 * the live bet count and price. Each tap runs the adapter's own handling and then recomputes count
 * and money into fields. Confirming checks both areas, replaces the stored QLC list with this
 * single entry and opens the confirm activity with the draw details from the fragment's arguments.
 * onResume refreshes the badge from the stored list.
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
import com.rc.rcandroidapp.adapter.LotteryBallDTAdapter;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.BadgeView;

import java.util.ArrayList;

/**
 * 七乐彩胆拖投注Fragment
 */
public class LotteryQLCDTFragment extends Fragment implements View.OnClickListener {
	private Activity act;

	private GridView lottery_redball_area_dan;
	private GridView lottery_redball_area_tuo;

	private TextView lottery_count_multiple;
	private TextView lottery_clear;
	private TextView lottery_confirm_btn;
	private BadgeView badgeView;

	private LotteryBallDTAdapter redballDTAdapter;

	/**
	 * Bet count from the last getCount call, copied into the saved entry on confirm.
	 */
	private int count = 0;
	private int money;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_qlc_dt, container, false);
		act = getActivity();

		lottery_redball_area_dan = (GridView) fragView.findViewById(R.id.lottery_redball_area_dan);
		lottery_redball_area_tuo = (GridView) fragView.findViewById(R.id.lottery_redball_area_tuo);

		lottery_count_multiple = (TextView) fragView.findViewById(R.id.lottery_count_multiple);
		lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
		lottery_confirm_btn = (TextView) fragView.findViewById(R.id.lottery_confirm_btn);
		lottery_confirm_btn.setOnClickListener(this);
		lottery_clear.setOnClickListener(this);

		// One adapter feeds both grids, so it keeps the 胆 and 拖 picks apart itself. Its override
		// recalculates after taps in either grid.
		redballDTAdapter = new LotteryBallDTAdapter(act, lottery_redball_area_dan, lottery_redball_area_tuo, 30, "red", 6, 30) {
			@Override
			public void onClick(View v) {// 重写单击事件。显示当前注数
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		lottery_redball_area_dan.setAdapter(redballDTAdapter);
		lottery_redball_area_tuo.setAdapter(redballDTAdapter);

		badgeView = new BadgeView(act);
		badgeView.setTargetView(lottery_confirm_btn);
		badgeView.setBadgeCount(StorageUtil.getQLCConfirm(act).size());
		badgeView.setHideOnNull(true);
		badgeView.setBadgeMargin(1);

		return fragView;
	}

	/**
	 * Returns zero unless there are 1 to 6 胆, at least 2 拖 and at least 7 balls in total.
	 * Otherwise the d 胆 fill d places and the other 7 - d come from the t 拖, so count is
	 * StringUtil.combinational(7 - d, t); for example, 2 胆 and 6 拖 give combinational(5, 6). Also
	 * writes the count field.
	 */
	private int getCount() {// 计算注数
		ArrayList<Integer> redDan = redballDTAdapter.getChosenBallsDan();
		ArrayList<Integer> redTuo = redballDTAdapter.getChosenBallsTuo();

		if (redDan.size() < 1 || redDan.size() > 6 || redTuo.size() < 2 || (redDan.size() + redTuo.size()) < 7) {
			count = 0;
		} else {
			int n = redTuo.size();
			int m = 7 - redDan.size();
			count = StringUtil.combinational(m, n);
		}
		return count;
	}

	/**
	 * Runs getCount first so count is fresh, then prices each bet at 2元.
	 */
	private void calculateMoneyByCount() {// 通过注数计算收费 每注2元
		money = getCount() * 2;
		lottery_count_multiple.setText(count + "注" + money + "元");
	}

	private void clearBalls() {
		redballDTAdapter.clearBalls();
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
			ArrayList<LotteryConfirm> list = StorageUtil.getQLCConfirm(act);
			// Nothing picked in either area skips the checks and opens the confirm screen on the
			// stored list.
			if (redballDTAdapter.getChosenBallsDan().size() != 0 || redballDTAdapter.getChosenBallsTuo().size() != 0) {
				if (redballDTAdapter.getChosenBallsDan().isEmpty()) {
					ToastUtil.showToast(act, "胆区至少选择1个球");
					break;
				}
				if (redballDTAdapter.getChosenBallsTuo().size() < 2) {
					ToastUtil.showToast(act, "拖区至少选择2个球");
					break;
				}
				// This check asks for 8 balls in total, one more than getCount's 7, so a 7-ball
				// pick shows a count but is not saved.
				if (redballDTAdapter.getChosenBallsDan().size() + redballDTAdapter.getChosenBallsTuo().size() < 8) {
					ToastUtil.showToast(act, "胆区+拖区至少选择8个球");
					break;
				}
				LotteryConfirm ssq = new LotteryConfirm();
				// The 胆 and 拖 parts are joined with " # " so the two areas stay apart in the
				// stored string.
				ssq.setBalls(redballDTAdapter.getChosenBallsDanStr() + " # " + redballDTAdapter.getChosenBallsTuoStr());
				ssq.setCount(String.valueOf(count));
				ssq.setType("胆拖");
				ssq.setMoney(String.valueOf(money));
				ssq.setSaleCode("2");
				// a 胆拖 entry replaces the stored list, 标准 entries included
				list.clear();
				list.add(ssq);
				StorageUtil.setQLCConfirm(act, list);
			}
			// getArguments() must hold playnum, saleTime and closeTime; playnum is sent as both
			// period and playnum.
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
		// Refreshes the badge after the confirm activity may have changed the stored QLC list.
		badgeView.setBadgeCount(StorageUtil.getQLCConfirm(act).size());
		super.onResume();
	}
}
