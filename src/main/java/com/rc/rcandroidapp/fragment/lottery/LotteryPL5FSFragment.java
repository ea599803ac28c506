/*
 * Lets the user build a five-position 复式 bet, with one grid of balls per position, and shows the
 * live bet count and price. Each grid's adapter is subclassed so that a ball tap first runs the
 * adapter's own handling and then recomputes count and money. These two values are kept in fields
 * and read later by the confirm button. Confirming checks that every position has at least one
 * pick, replaces the stored PL5 list with this single entry and opens the confirm activity.
 * onResume refreshes the badge on the confirm button from that stored list.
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
import com.rc.rcandroidapp.activity.lottery.LotteryConfirmPL5Acitvity;
import com.rc.rcandroidapp.adapter.LotteryBallAdapterZero;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.BadgeView;

import java.util.ArrayList;

/**
 * 排列5复式投注Fragment
 */
public class LotteryPL5FSFragment extends Fragment implements View.OnClickListener {
	/**
	 * Host activity, captured in onCreateView and used as the context for the adapters, storage,
	 * toasts and the confirm intent.
	 */
	private Activity act;

	private GridView lottery_redball_area1;
	private GridView lottery_redball_area2;
	private GridView lottery_redball_area3;
	private GridView lottery_redball_area4;
	private GridView lottery_redball_area5;

	private TextView lottery_count_multiple;
	private TextView lottery_clear;
	private TextView lottery_confirm_btn;
	private BadgeView badgeView;

	private LotteryBallAdapterZero redballAdapter1;
	private LotteryBallAdapterZero redballAdapter2;
	private LotteryBallAdapterZero redballAdapter3;
	private LotteryBallAdapterZero redballAdapter4;
	private LotteryBallAdapterZero redballAdapter5;

	/**
	 * Bet count from the last getCount call. The confirm handler copies it into the saved entry,
	 * so it must match the current picks, which the per-tap recalculation keeps up to date.
	 */
	private int count = 0;
	/**
	 * Price in yuan, always set together with count as count times 2.
	 */
	private int money;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_pl5_fs, container, false);
		act = getActivity();

		lottery_redball_area1 = (GridView) fragView.findViewById(R.id.lottery_redball_area1);
		lottery_redball_area2 = (GridView) fragView.findViewById(R.id.lottery_redball_area2);
		lottery_redball_area3 = (GridView) fragView.findViewById(R.id.lottery_redball_area3);
		lottery_redball_area4 = (GridView) fragView.findViewById(R.id.lottery_redball_area4);
		lottery_redball_area5 = (GridView) fragView.findViewById(R.id.lottery_redball_area5);

		lottery_count_multiple = (TextView) fragView.findViewById(R.id.lottery_count_multiple);
		lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
		lottery_confirm_btn = (TextView) fragView.findViewById(R.id.lottery_confirm_btn);
		lottery_confirm_btn.setOnClickListener(this);
		lottery_clear.setOnClickListener(this);

		// All five adapters are built the same way, each bound to its own position grid. The
		// override keeps the label and the count and money fields in step with the selection after
		// every tap.
		redballAdapter1 = new LotteryBallAdapterZero(act, lottery_redball_area1, 9, "red", 10) {
			@Override
			public void onClick(View v) {// 重写单击事件。显示当前注数
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		redballAdapter2 = new LotteryBallAdapterZero(act, lottery_redball_area2, 9, "red", 10) {
			@Override
			public void onClick(View v) {// 重写单击事件。显示当前注数
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		redballAdapter3 = new LotteryBallAdapterZero(act, lottery_redball_area3, 9, "red", 10) {
			@Override
			public void onClick(View v) {// 重写单击事件。显示当前注数
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		redballAdapter4 = new LotteryBallAdapterZero(act, lottery_redball_area4, 9, "red", 10) {
			@Override
			public void onClick(View v) {// 重写单击事件。显示当前注数
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		redballAdapter5 = new LotteryBallAdapterZero(act, lottery_redball_area5, 9, "red", 10) {
			@Override
			public void onClick(View v) {// 重写单击事件。显示当前注数
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		lottery_redball_area1.setAdapter(redballAdapter1);
		lottery_redball_area2.setAdapter(redballAdapter2);
		lottery_redball_area3.setAdapter(redballAdapter3);
		lottery_redball_area4.setAdapter(redballAdapter4);
		lottery_redball_area5.setAdapter(redballAdapter5);

		// The badge starts at the size of the stored PL5 list and is refreshed in onResume, after
		// the confirm screen may have changed that list.
		badgeView = new BadgeView(act);
		badgeView.setTargetView(lottery_confirm_btn);
		badgeView.setBadgeCount(StorageUtil.getPL5Confirm(act).size());
		badgeView.setHideOnNull(true);
		badgeView.setBadgeMargin(1);

		return fragView;
	}

	/**
	 * Writes the count field as a side effect as well as returning it. A single empty position
	 * makes the whole bet 0, since every position needs a pick; otherwise the count is the product
	 * of StringUtil.combinational(1, n) over the five pick counts n.
	 */
	private int getCount() {// 计算注数
		ArrayList<Integer> reds1 = redballAdapter1.getChosenBalls();
		ArrayList<Integer> reds2 = redballAdapter2.getChosenBalls();
		ArrayList<Integer> reds3 = redballAdapter3.getChosenBalls();
		ArrayList<Integer> reds4 = redballAdapter4.getChosenBalls();
		ArrayList<Integer> reds5 = redballAdapter5.getChosenBalls();

		if (reds1.size() < 1 || reds2.size() < 1 || reds3.size() < 1 || reds4.size() < 1 || reds5.size() < 1) {
			count = 0;
		} else {
			count = StringUtil.combinational(1, reds1.size()) * 
					StringUtil.combinational(1, reds2.size()) * 
					StringUtil.combinational(1, reds3.size()) * 
					StringUtil.combinational(1, reds4.size()) * 
					StringUtil.combinational(1, reds5.size());
		}
		return count;
	}

	/**
	 * Calls getCount first so that count is fresh, then prices it; for example, 6 bets gives money
	 * 12 and the label 6注12元.
	 */
	private void calculateMoneyByCount() {// 通过注数计算收费 每注2元
		money = getCount() * 2;
		lottery_count_multiple.setText(count + "注" + money + "元");
	}

	/**
	 * Clears all five grids and zeroes count, money and the label directly instead of recomputing
	 * them.
	 */
	private void clearBalls() {
		redballAdapter1.clearBalls();
		redballAdapter2.clearBalls();
		redballAdapter3.clearBalls();
		redballAdapter4.clearBalls();
		redballAdapter5.clearBalls();
		count = 0;
		money = 0;
		lottery_count_multiple.setText(count + "注" + money + "元");
	}

	@Override
	public void onClick(View v) {
		// Handles only the clear and confirm buttons; ball taps are handled by the adapters.
		switch (v.getId()) {
		case R.id.lottery_clear:
			clearBalls();
			break;
		case R.id.lottery_confirm_btn:
			// The PL5 list is emptied, and saved only when this one 复式 entry is added, so a
			// rejected or empty pick keeps the stored list.
			ArrayList<LotteryConfirm> list = StorageUtil.getPL5Confirm(act);
			list.clear();
			// With nothing picked in any position, the checks and the save are skipped and the
			// confirm screen opens on whatever list is stored.
			if (redballAdapter1.getChosenBalls().size() != 0 || redballAdapter2.getChosenBalls().size() != 0 || redballAdapter3.getChosenBalls().size() != 0 || redballAdapter4.getChosenBalls().size() != 0 || redballAdapter5.getChosenBalls().size() != 0) {
				// Positions are checked in order and only the first empty one is reported; break
				// leaves the switch, so the confirm screen is not opened.
				if (redballAdapter1.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第一位至少选择一个球");
					break;
				}
				if (redballAdapter2.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第二位至少选择一个球");
					break;
				}
				if (redballAdapter3.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第三位至少选择一个球");
					break;
				}
				if (redballAdapter4.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第四位至少选择一个球");
					break;
				}
				if (redballAdapter5.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第五位至少选择一个球");
					break;
				}
				LotteryConfirm balls = new LotteryConfirm();
				// Positions are joined by commas in order from one to five, each part being that
				// adapter's own string of chosen balls.
				balls.setBalls(redballAdapter1.getChosenBallStr() + "," + redballAdapter2.getChosenBallStr() + "," + redballAdapter3.getChosenBallStr() + "," + redballAdapter4.getChosenBallStr() + "," + redballAdapter5.getChosenBallStr());
				// count and money come from the recalculation after the last tap, which by now
				// covers all five filled positions.
				balls.setCount(String.valueOf(count));
				balls.setType("复式");
				balls.setMoney(String.valueOf(money));
				balls.setSaleCode("1");
				list.add(balls);
				StorageUtil.setPL5Confirm(act, list);
			}
			// getArguments() must hold playnum, saleTime and closeTime; with no arguments set it
			// returns null and these calls throw. playnum is sent both as period and as playnum.
			Intent i = new Intent(act, LotteryConfirmPL5Acitvity.class);
			i.putExtra("period", getArguments().getString("playnum"));
			i.putExtra("saleTime", getArguments().getString("saleTime"));
			i.putExtra("closeTime", getArguments().getString("closeTime"));
			i.putExtra("playnum", getArguments().getString("playnum"));
			// saleCode is sent as an int here, while the stored entry holds it as the string "1".
			i.putExtra("saleCode", 1);
			act.startActivity(i);
			break;
		}
	}

	@Override
	public void onResume() {
		// Refreshes the badge each time the fragment resumes, since the confirm activity can
		// change the stored PL5 list.
		badgeView.setBadgeCount(StorageUtil.getPL5Confirm(act).size());
		super.onResume();
	}
}
