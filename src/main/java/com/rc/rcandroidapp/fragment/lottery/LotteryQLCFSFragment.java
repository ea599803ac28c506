/*
 * Builds a pick screen with one grid of balls, where the user marks at least seven and saves the
 * pick as a single multiple bet. Each tap goes through the adapter and then recomputes the bet
 * count and price, which are kept in the count and money fields and shown in the summary line. The
 * confirm button writes one entry built from those fields to the stored slip and opens the confirm
 * screen. The badge on that button shows the stored slip's size and is refreshed on resume.
 */
package com.rc.rcandroidapp.fragment.lottery;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.util.ArrayList;

public class LotteryQLCFSFragment extends Fragment implements OnClickListener {
	private Activity act;
	private GridView lottery_redball_area;
	private TextView lottery_count_multiple;
	private BadgeView badgeView;
	private LotteryBallAdapter redballAdapter;
	private TextView lottery_clear, lottery_confirm_btn;
	/**
	 * Holds the last count from getCount; confirm copies it into the saved entry, so it must be
	 * recomputed after every change.
	 */
	private int count = 0;
	private int money;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_qlc_fs, container,
				false);
		act = getActivity();
		lottery_redball_area = (GridView) fragView
				.findViewById(R.id.lottery_redball_area);
		lottery_count_multiple = (TextView) fragView
				.findViewById(R.id.lottery_count_multiple);
		lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
		lottery_confirm_btn = (TextView) fragView
				.findViewById(R.id.lottery_confirm_btn);

		lottery_confirm_btn.setOnClickListener(this);
		lottery_clear.setOnClickListener(this);

		// The adapter handles the tap first, so the recount sees the updated choice and the
		// summary follows every change.
		redballAdapter = new LotteryBallAdapter(act, lottery_redball_area, 30,
				"red", 30) {
			@Override
			public void onClick(View v) {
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

	private int getCount() {
		ArrayList<Integer> reds = redballAdapter.getChosenBalls();
		// Fewer than seven chosen balls give no bet at all; with seven or more, the count is
		// whatever StringUtil.combinational returns for 7 and the number of chosen balls.
		if (reds.size() >= 7) {
			count = StringUtil.combinational(7, reds.size());
		} else {
			count = 0;
		}
		return count;
	}

	private void calculateMoneyByCount() {
		// Each bet costs 2, so a count of 8 shows as 8注16元.
		money = getCount() * 2;
		lottery_count_multiple.setText(count + "注" + money + "元");
	}

	private void clearBalls() {
		redballAdapter.clearBalls();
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
			// The slip is emptied before anything is added, so it holds at most this one entry.
			// Confirming with no balls chosen saves nothing and opens the confirm screen on the
			// stored slip.
			ArrayList<LotteryConfirm> list = StorageUtil.getQLCConfirm(act);
			list.clear();
			if (redballAdapter.getChosenBalls().size() != 0
					) {
				if (redballAdapter.getChosenBalls().size() < 7) {
					ToastUtil.showToast(act, "请至少选择7个球");
					break;
				}
				LotteryConfirm ssq = new LotteryConfirm();
				ssq.setBalls(redballAdapter.getChosenBallStr());
				ssq.setCount(String.valueOf(count));
				ssq.setType("复式");
				ssq.setMoney(String.valueOf(money));
				ssq.setSaleCode("1");
				list.add(ssq);
				StorageUtil.setQLCConfirm(act, list);
			}
			Intent i = new Intent(act,
					LotteryConfirmQLCAcitvity.class);
			// Both "period" and "playnum" carry the playnum argument; getArguments() returns null
			// if the fragment was created without arguments.
			i.putExtra("period", getArguments().getString("playnum"));
			i.putExtra("saleTime", getArguments().getString("saleTime"));
			i.putExtra("closeTime", getArguments().getString("closeTime"));
			i.putExtra("playnum", getArguments().getString("playnum"));
			act.startActivity(i);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// Rereads the stored slip so the badge matches it whenever the fragment comes back to the
		// front.
		badgeView.setBadgeCount(StorageUtil.getQLCConfirm(act).size());
		super.onResume();
	}
}
