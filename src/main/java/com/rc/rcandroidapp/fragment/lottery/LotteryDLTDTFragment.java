/*
 * Lets the user build one 大乐透 胆拖 bet from four ball grids: front-area dan and tuo, and back-area
 * dan and tuo. After each ball tap, the bet count and price label are updated. Two adapter
 * subclasses, each serving a dan grid and a tuo grid, call calculateMoneyByCount after every
 * click, and that method stores count and money in fields. The confirm button reads those fields,
 * checks the picks, writes one LotteryConfirm through StorageUtil and opens the confirmation
 * activity. onResume refreshes the badge with the stored list's size.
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
import com.rc.rcandroidapp.adapter.LotteryBallDTAdapter;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.BadgeView;

import java.util.ArrayList;

/**
 * 大乐透胆拖
 */
public class LotteryDLTDTFragment extends Fragment implements View.OnClickListener {
	private GridView lottery_redball_area_dan;
	private GridView lottery_redball_area_tuo;
	private GridView lottery_blueball_area_dan;
	private GridView lottery_blueball_area_tuo;

	private LotteryBallDTAdapter redballDTAdapter;
	private LotteryBallDTAdapter blueballDTAdapter;
	private TextView lottery_count_multiple;
	private TextView lottery_clear;
	private TextView lottery_confirm_btn;
	private BadgeView badgeView;

	/**
	 * Last bet count set by getCount. Confirm saves this field as it stands, so it matches the
	 * selection only because every ball click recomputes it.
	 */
	private int count = 0;
	/**
	 * Price for the current count, always count times 2.
	 */
	private int money;
	/**
	 * Activity cached in onCreateView and reused for the adapters, StorageUtil calls, toasts and
	 * the Intent.
	 */
	private Activity act;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_dlt_dt, container, false);
		act = getActivity();
		lottery_redball_area_dan = (GridView) fragView.findViewById(R.id.lottery_redball_area_dan);
		lottery_redball_area_tuo = (GridView) fragView.findViewById(R.id.lottery_redball_area_tuo);
		lottery_blueball_area_dan = (GridView) fragView.findViewById(R.id.lottery_blueball_area_dan);
		lottery_blueball_area_tuo = (GridView) fragView.findViewById(R.id.lottery_blueball_area_tuo);
		lottery_count_multiple = (TextView) fragView.findViewById(R.id.lottery_count_multiple);
		lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
		lottery_confirm_btn = (TextView) fragView.findViewById(R.id.lottery_confirm_btn);
		lottery_confirm_btn.setOnClickListener(this);
		lottery_clear.setOnClickListener(this);

		// One adapter serves both red grids, so dan and tuo picks live in the same object and are
		// read back through separate getters.
		redballDTAdapter = new LotteryBallDTAdapter(act, lottery_redball_area_dan, lottery_redball_area_tuo, 35, "red", 4,
				35) {

			@Override
			public void onClick(View v) {
				// super runs first, so the adapter's selection already includes this tap when the
				// count is recomputed.
				super.onClick(v);
				calculateMoneyByCount();
			}

		};
		lottery_redball_area_dan.setAdapter(redballDTAdapter);
		lottery_redball_area_tuo.setAdapter(redballDTAdapter);

		// Same pattern for the back area: one adapter shared by the blue dan and blue tuo grids.
		blueballDTAdapter = new LotteryBallDTAdapter(act, lottery_blueball_area_dan, lottery_blueball_area_tuo, 12, "blue",
				1, 12) {

			@Override
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}

		};
		lottery_blueball_area_dan.setAdapter(blueballDTAdapter);
		lottery_blueball_area_tuo.setAdapter(blueballDTAdapter);

		// The badge on the confirm button shows how many DLT entries are stored.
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
		ArrayList<Integer> redDan = redballDTAdapter.getChosenBallsDan();
		ArrayList<Integer> redTuo = redballDTAdapter.getChosenBallsTuo();
		ArrayList<Integer> blueDan = blueballDTAdapter.getChosenBallsDan();
		ArrayList<Integer> blueTuo = blueballDTAdapter.getChosenBallsTuo();
		// A count is produced only for 1 to 4 red dan, at least one red tuo, at most one blue dan
		// and at least one blue tuo, with dan plus tuo reaching 5 red and 2 blue. Any other mix
		// yields 0.
		if (redDan.size() >= 1 && redDan.size() <= 4 && redTuo.size() >= 1 && blueDan.size() <= 1 && blueTuo.size() >= 1
				&& redDan.size() + redTuo.size() >= 5 && blueDan.size() + blueTuo.size() >= 2) {
			// m and m1 are how many balls each bet still takes from the tuo pools once the dan are
			// fixed. For example, 2 red dan with 4 red tuo give m=3, n=4, and 1 blue dan with 3
			// blue tuo give m1=1, n1=3; the two combinational results are multiplied into count.
			int n = redTuo.size(), m = 5 - redDan.size(), n1 = blueTuo.size(), m1 = 2 - blueDan.size();
			count = StringUtil.combinational(m, n) * StringUtil.combinational(m1, n1);
		} else {
			count = 0;
		}
		return count;
	}

	/**
	 * 根据当前注数 计算金额
	 */
	private void calculateMoneyByCount() {
		// getCount also refreshes the count field used in the label. Each bet costs 2, so 6 bets
		// show as 6注12元.
		money = getCount() * 2;
		lottery_count_multiple.setText(count + "注" + money + "元");
	}

	/**
	 * 清空
	 */
	private void clearBalls() {
		// Resets the label directly to 0注0元 instead of going through getCount.
		redballDTAdapter.clearBalls();
		blueballDTAdapter.clearBalls();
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
			ArrayList<LotteryConfirm> list = StorageUtil.getDLTConfirm(act);
			// Validation and saving happen only when at least one ball is picked in some grid.
			// With nothing picked, the stored list is left as is and the confirmation screen still
			// opens.
			if (redballDTAdapter.getChosenBallsDan().size() != 0 || redballDTAdapter.getChosenBallsTuo().size() != 0
					|| blueballDTAdapter.getChosenBallsDan().size() != 0 || blueballDTAdapter.getChosenBallsTuo().size() != 0) {
				// Checks run in this order. The first failure shows a toast and returns before
				// anything is stored or any screen opens.
				if (redballDTAdapter.getChosenBallsDan().isEmpty()) {
					ToastUtil.showToast(act, "前区胆码至少选择1个球");
					return;
				}
				if (redballDTAdapter.getChosenBallsTuo().isEmpty()) {
					ToastUtil.showToast(act, "前区拖码至少选择2个球");
					return;
				}
				if ((redballDTAdapter.getChosenBallsDan().size() + redballDTAdapter.getChosenBallsTuo().size()) < 6) {
					ToastUtil.showToast(act, "前区胆码和拖码合计至少选择6个球");
					return;
				}
				if (blueballDTAdapter.getChosenBallsDan().size() < 1) {
					ToastUtil.showToast(act, "后区胆码至少选择1个球");
					return;
				}
				if (blueballDTAdapter.getChosenBallsTuo().size() < 1) {
					ToastUtil.showToast(act, "后区拖码至少选择1个篮球");
					return;
				}
				if ((blueballDTAdapter.getChosenBallsDan().size() + blueballDTAdapter.getChosenBallsTuo().size()) < 2) {
					ToastUtil.showToast(act, "后区胆码和拖码合计至少选择2个球");
					return;
				}
				LotteryConfirm ssq = new LotteryConfirm();
				// Balls are saved as "redDan # redTuo | blueDan # blueTuo".
				ssq.setBalls(redballDTAdapter.getChosenBallsDanStr() + " # " + redballDTAdapter.getChosenBallsTuoStr() + " | "
						+ blueballDTAdapter.getChosenBallsDanStr() + " # " + blueballDTAdapter.getChosenBallsTuoStr());
				ssq.setCount(String.valueOf(count));
				ssq.setType("胆拖");
				ssq.setMoney(String.valueOf(money));
				// Sale code "2" marks this 胆拖 entry; the 复式 fragment saves "1".
				ssq.setSaleCode("2");
				// a 胆拖 entry replaces the stored list
				list.clear();
				list.add(ssq);
				StorageUtil.setDLTConfirm(act, list);
			}
			// The fragment must have been given arguments holding playnum, saleTime and closeTime.
			// playnum is sent both as period and as playnum.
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
		// Runs again when the user comes back from the confirmation screen, so the badge follows
		// entries added or removed there.
		badgeView.setBadgeCount(StorageUtil.getDLTConfirm(act).size());
		super.onResume();
	}
}
