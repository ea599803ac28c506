/*
 * Handles 组三 number picking on a ball grid, keeping the bet count and price in step with the
 * selection. On confirm it stores one LotteryConfirm entry through StorageUtil and opens
 * LotteryConfirmPL3Acitvity. The adapter's click override recalculates after every tap, clearBalls
 * resets everything, and autoBalls picks two random balls by simulating taps. A badge on the
 * confirm button shows the stored list's size and is refreshed in onResume.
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
 * 排列三组三选号
 */
public class LotteryPL3Z3Fragment extends Fragment implements View.OnClickListener {
	private BadgeView badgeView;
	private TextView lottery_clear;
	private TextView lottery_auto;
	private TextView lottery_count_multiple;
	private TextView lottery_confirm_btn;
	private GridView lottery_redball_area;
	/**
	 * count and money hold the last computed bet count and price; the confirm branch copies them
	 * into the stored entry, so they must be recomputed after every selection change.
	 */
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
		lottery_auto = (TextView) fragView.findViewById(R.id.lottery_auto);
		lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
		lottery_confirm_btn = (TextView) fragView
				.findViewById(R.id.lottery_confirm_btn);
		lottery_confirm_btn.setOnClickListener(this);
		lottery_auto.setOnClickListener(this);
		lottery_clear.setOnClickListener(this);
		// The adapter handles the tap first, then the totals are recomputed from its updated
		// selection.
		redballAdapter = new LotteryBallAdapterZero(act,
				lottery_redball_area, 9, "red",10) {
			@Override
			public void onClick(View v) {
				super.onClick(v);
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
		if (reds.size() >= 2) {
			// With fewer than 2 balls the count is 0; otherwise the value from
			// StringUtil.combinational(2, n) is doubled, so if it returns 3 for three balls the
			// count is 6. The field is updated as well as returned.
			count = StringUtil.combinational(2, reds.size()) * 2;
		} else {
			count = 0;
		}
		return count;
	}

	private void calculateMoneyByCount() {
		// getCount refreshes the count field that the label shows; each bet costs 2, so 6 bets
		// give 12元.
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
		// Starting from an empty selection lets the loop add exactly two distinct balls.
		clearBalls();
		for (int i = 1; i <= 2; i++) {
			int tmpNum;
			do {
				// The draw of 0–9 repeats until it hits an unchosen number, which is then used
				// directly as the grid child index.
				tmpNum = (int) (Math.random() * 10); // (0,9)中随机
			} while (redballAdapter.getChosenBalls().contains(tmpNum));

			LotteryBall tmp = (LotteryBall) lottery_redball_area
					.getChildAt(tmpNum);
			// Going through the adapter's onClick runs the override, so totals are recalculated
			// after each pick.
			redballAdapter.onClick(tmp);

		}
		// calculateMoneyByCount recomputes count from the selection, replacing this value.
		count = 2;
		calculateMoneyByCount();
	}

	@Override
	public void onClick(View v) {
		ArrayList<LotteryConfirm> list;
		LotteryConfirm balls;
		Intent k;
		int i = v.getId();
		switch (i) {
		case R.id.lottery_auto:
			autoBalls();
			break;
		case R.id.lottery_clear:
			clearBalls();
			break;
		case R.id.lottery_confirm_btn:
			list = StorageUtil.getPL3Confirm(act);
			// The stored list is emptied before adding, so at most one 组三 entry is put in.
			list.clear();
			// With nothing chosen, no entry is stored but the confirm screen still opens; with one
			// ball, a toast shows and the method returns before storing or navigating.
			if (redballAdapter.getChosenBalls().size() != 0) {
				if (redballAdapter.getChosenBalls().size() < 2) {
					ToastUtil.showToast(act, "至少选择2个球");
					return;
				}
				balls = new LotteryConfirm();
				balls.setBalls(redballAdapter.getChosenBallStr1());
				balls.setCount(String.valueOf(count));
				balls.setMoney(String.valueOf(money));
				balls.setType("组三");
				balls.setSaleCode("5");
				list.add(balls);
				StorageUtil.setPL3Confirm(act, list);
			}
			k = new Intent(act, LotteryConfirmPL3Acitvity.class);
			// getArguments() must be set and carry playnum, saleTime and closeTime; playnum is
			// sent both as period and as playnum.
			k.putExtra("period", getArguments().getString("playnum"));
			k.putExtra("saleTime", getArguments().getString("saleTime"));
			k.putExtra("closeTime", getArguments().getString("closeTime"));
			k.putExtra("playnum", getArguments().getString("playnum"));
			k.putExtra("saleCode", 5);
			act.startActivity(k);
			break;
		}
	}

	@Override
	public void onResume() {
		// Refreshes the badge after returning from the confirm screen, which may have changed the
		// stored list.
		badgeView.setBadgeCount(StorageUtil.getPL3Confirm(act).size());
		super.onResume();
	}

}
