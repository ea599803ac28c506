/*
 * Direct-pick screen with three ball grids, one per digit position (hundreds, tens and units,
 * going by the warnings), each with its own adapter. A tap in any grid recomputes the shared count
 * and money and shows them; clear resets all three grids; the random pick chooses one ball per
 * grid. Confirm checks that every position has a ball, then stores the pick through StorageUtil:
 * single picks accumulate up to five entries under sale code 0, while a multi-ball pick replaces
 * the list under sale code 1. It then opens the confirm activity with the draw details from the
 * fragment arguments.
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

public class LotteryFC3DZXFragment extends Fragment implements View.OnClickListener {
	private GridView lottery_redball_area1;
	private GridView lottery_redball_area2;
	private GridView lottery_redball_area3;
	private LotteryBallAdapterZero redballAdapter1;
	private LotteryBallAdapterZero redballAdapter2;
	private LotteryBallAdapterZero redballAdapter3;
	private TextView lottery_clear, lottery_auto;
	private TextView lottery_count_multiple;
	private Activity act;
	private int count = 0;
	private int money;
	private TextView lottery_confirm_btn;
	private BadgeView badgeView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_fc3d_zx, container,
				false);
		act = getActivity();

		lottery_redball_area1 = (GridView) fragView
				.findViewById(R.id.lottery_redball_area1);
		lottery_redball_area2 = (GridView) fragView
				.findViewById(R.id.lottery_redball_area2);
		lottery_redball_area3 = (GridView) fragView
				.findViewById(R.id.lottery_redball_area3);
		lottery_count_multiple = (TextView) fragView
				.findViewById(R.id.lottery_count_multiple);
		lottery_auto = (TextView) fragView.findViewById(R.id.lottery_auto);
		lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
		lottery_confirm_btn = (TextView) fragView
				.findViewById(R.id.lottery_confirm_btn);
		lottery_confirm_btn.setOnClickListener(this);

		lottery_auto.setOnClickListener(this);
		lottery_clear.setOnClickListener(this);

		// Each adapter's tap override recomputes the total over all three grids, not just its own,
		// because the count is a product across positions.
		redballAdapter1 = new LotteryBallAdapterZero(act,
				lottery_redball_area1, 9, "red", 10) {
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		redballAdapter2 = new LotteryBallAdapterZero(act,
				lottery_redball_area2, 9, "red", 10) {
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		redballAdapter3 = new LotteryBallAdapterZero(act,
				lottery_redball_area3, 9, "red", 10) {
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		lottery_redball_area1.setAdapter(redballAdapter1);
		lottery_redball_area2.setAdapter(redballAdapter2);
		lottery_redball_area3.setAdapter(redballAdapter3);

		badgeView = new BadgeView(act);
		badgeView.setTargetView(lottery_confirm_btn);
		badgeView.setBadgeCount(StorageUtil.getFC3DConfirm(act).size());
		badgeView.setHideOnNull(true);
		badgeView.setBadgeMargin(1);
		return fragView;
	}

	private int getCount() {
		ArrayList<Integer> reds1 = redballAdapter1.getChosenBalls();
		ArrayList<Integer> reds2 = redballAdapter2.getChosenBalls();
		ArrayList<Integer> reds3 = redballAdapter3.getChosenBalls();
		// Zero unless every position has at least one ball.
		if (reds1.size() >= 1 && reds2.size() >= 1 && reds3.size() >= 1) {
			// The product of StringUtil.combinational(1, size) over the three positions; if each
			// factor equals its size, picking 2, 3 and 1 balls gives 6 bets and money 12.
			count = StringUtil.combinational(1, reds1.size())
					* StringUtil.combinational(1, reds2.size())
					* StringUtil.combinational(1, reds3.size());
		} else {
			count = 0;
		}
		return count;
	}

	private void calculateMoneyByCount() {
		money = getCount() * 2;
		lottery_count_multiple.setText(count + "注" + money
				+ "元");
	}

	private void clearBalls() {
		redballAdapter1.clearBalls();
		redballAdapter2.clearBalls();
		redballAdapter3.clearBalls();
		count = 0;
		money = 0;
		lottery_count_multiple.setText(count + "注" + money
				+ "元");
	}

	private void autoBalls() {
		clearBalls();

		// One random ball per grid from Math.random() * 10, so 0 to 9; after clearBalls the grids
		// are empty, so each contains check passes and every position gets a ball, a one-bet
		// single pick.
		int tmpNum = (int) (Math.random() * 10);
		if (!(redballAdapter1.getChosenBalls().contains(tmpNum))) {
			LotteryBall tmp = (LotteryBall) lottery_redball_area1
					.getChildAt(tmpNum);
			// Calling the overridden onClick also refreshes the count label.
			redballAdapter1.onClick(tmp);
		}
		tmpNum = (int) (Math.random() * 10);
		if (!(redballAdapter2.getChosenBalls().contains(tmpNum))) {
			LotteryBall tmp = (LotteryBall) lottery_redball_area2
					.getChildAt(tmpNum);
			redballAdapter2.onClick(tmp);
		}
		tmpNum = (int) (Math.random() * 10);
		if (!(redballAdapter3.getChosenBalls().contains(tmpNum))) {
			LotteryBall tmp = (LotteryBall) lottery_redball_area3
					.getChildAt(tmpNum);
			redballAdapter3.onClick(tmp);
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
			// The list is edited in memory here and written back only further down.
			ArrayList<LotteryConfirm> list = StorageUtil.getFC3DConfirm(act);
			// stored entries of another sale code are discarded; the list is saved only when an
			// entry is added, so a rejected or empty pick keeps them
			if (list.size() > 0 && !"0".equals(list.get(0).getSaleCode())) {
				list.clear();
			}
			// Stays 0 for single picks and when nothing is chosen; only a multi-ball pick sets 1.
			int saleCode = 0;
			// With nothing chosen in any position, nothing is saved and the confirm screen opens
			// on the saved list with sale code 0.
			if (redballAdapter1.getChosenBalls().size() != 0
					|| redballAdapter2.getChosenBalls().size() != 0
					|| redballAdapter3.getChosenBalls().size() != 0) {
				// Positions are checked in order, so only the first empty one is reported, and the
				// confirm screen is not opened.
				if (redballAdapter1.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "百位至少选择一个球");
					break;
				}
				if (redballAdapter2.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "十位至少选择一个球");
					break;
				}
				if (redballAdapter3.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "个位至少选择一个球");
					break;
				}
				// Caps stored entries at five; the check runs before the pick is classified, so a
				// multi-ball pick is refused as well when five entries are stored.
				if (list.size() == 5) {
					ToastUtil.showToast(act, "投注单最多只能选择5注");
					break;
				}
				LotteryConfirm balls = new LotteryConfirm();

				// Positions are joined with commas in hundreds, tens, units order, each taken from
				// getChosenBallStr.
				balls.setBalls(redballAdapter1.getChosenBallStr() + ","
						+ redballAdapter2.getChosenBallStr() + ","
						+ redballAdapter3.getChosenBallStr());
				balls.setCount(String.valueOf(count));
				balls.setMoney(String.valueOf(money));
				// One ball in every position is a single bet appended to the list; anything more
				// is a multi-ball entry that clears the list first, so it is stored alone.
				if (redballAdapter1.getChosenBalls().size() == 1
						&& redballAdapter2.getChosenBalls().size() == 1
						&& redballAdapter3.getChosenBalls().size() == 1) {
					balls.setType("单式");
					balls.setSaleCode("0");
				} else {
					balls.setType("复式");
					balls.setSaleCode("1");
					saleCode = 1;
					list.clear();
				}
				list.add(balls);

				StorageUtil.setFC3DConfirm(act, list);
			}

			Intent i = new Intent(act, LotteryConfirmFC3DAcitvity.class);
			i.putExtra("period", getArguments().getString("playnum"));
			i.putExtra("saleTime", getArguments().getString("saleTime"));
			i.putExtra("closeTime", getArguments().getString("closeTime"));
			i.putExtra("playnum", getArguments().getString("playnum"));
			// Tells the confirm screen which sale code was saved, or 0 when only single picks or
			// nothing were saved.
			i.putExtra("saleCode", saleCode);
			act.startActivity(i);
			break;

		}
	}

	@Override
	public void onResume() {
		// Refreshes the badge, as entries may have changed on the confirm screen.
		badgeView.setBadgeCount(StorageUtil.getFC3DConfirm(act).size());
		super.onResume();
	}

}
