/*
 * Builds a pick screen with seven columns of balls, each with its own adapter, where the user must
 * pick at least one ball in every column. Every tap, whether from the user or from the random
 * pick, reaches an adapter's overridden onClick, which recomputes the bet count and price kept in
 * count and money. The confirm button checks the columns in order and then adds an entry built
 * from those fields to the stored slip. Single bets stack on the slip, while a multiple bet
 * replaces it, and then the confirm screen opens. The badge on that button shows the stored slip's
 * size and is refreshed on resume.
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
import com.rc.rcandroidapp.activity.lottery.LotteryConfirmQXCAcitvity;
import com.rc.rcandroidapp.adapter.LotteryBallAdapterZero;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.BadgeView;
import com.rc.rcandroidapp.view.LotteryBall;

import java.util.ArrayList;

public class LotteryQXCBZFragment extends Fragment implements OnClickListener {
	private Activity act;
	/**
	 * Grids for columns one to seven in screen order; the grid for column n is paired with
	 * redballAdapter n, and that pairing fixes the order of the columns in the saved bet string.
	 */
	private GridView lottery_redball_area1, lottery_redball_area2,
			lottery_redball_area3, lottery_redball_area4,
			lottery_redball_area5, lottery_redball_area6,
			lottery_redball_area7;
	private TextView lottery_count_multiple;
	private BadgeView badgeView;
	private LotteryBallAdapterZero redballAdapter1, redballAdapter2,
			redballAdapter3, redballAdapter4, redballAdapter5,
			redballAdapter6, redballAdapter7;
	private TextView lottery_auto, lottery_clear, lottery_confirm_btn;
	/**
	 * Set on each successful confirm: "0" when every column holds one ball and "1" when any column
	 * holds more; it also decides how the new entry joins the stored slip.
	 */
	private String saleCode;
	/**
	 * count and money are rewritten by calculateMoneyByCount on every tap, and confirm copies
	 * whatever they hold at that moment into the saved entry.
	 */
	private int count = 0;
	private int money;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_qxc_bz, container,
				false);
		act = getActivity();
		lottery_redball_area1 = (GridView) fragView
				.findViewById(R.id.lottery_redball_area1);
		lottery_redball_area2 = (GridView) fragView
				.findViewById(R.id.lottery_redball_area2);
		lottery_redball_area3 = (GridView) fragView
				.findViewById(R.id.lottery_redball_area3);
		lottery_redball_area4 = (GridView) fragView
				.findViewById(R.id.lottery_redball_area4);
		lottery_redball_area5 = (GridView) fragView
				.findViewById(R.id.lottery_redball_area5);
		lottery_redball_area6 = (GridView) fragView
				.findViewById(R.id.lottery_redball_area6);
		lottery_redball_area7 = (GridView) fragView
				.findViewById(R.id.lottery_redball_area7);
		lottery_count_multiple = (TextView) fragView
				.findViewById(R.id.lottery_count_multiple);
		lottery_auto = (TextView) fragView.findViewById(R.id.lottery_auto);
		lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
		lottery_confirm_btn = (TextView) fragView
				.findViewById(R.id.lottery_confirm_btn);

		lottery_confirm_btn.setOnClickListener(this);
		lottery_auto.setOnClickListener(this);
		lottery_clear.setOnClickListener(this);

		// Each override lets the adapter handle the tap first, so the recount sees the updated
		// choice; the seven overrides differ only in the grid they serve.
		redballAdapter1 = new LotteryBallAdapterZero(act,
				lottery_redball_area1, 9, "red", 10) {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		redballAdapter2 = new LotteryBallAdapterZero(act,
				lottery_redball_area2, 9, "red", 10) {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		redballAdapter3 = new LotteryBallAdapterZero(act,
				lottery_redball_area3, 9, "red", 10) {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		redballAdapter4 = new LotteryBallAdapterZero(act,
				lottery_redball_area4, 9, "red", 10) {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		redballAdapter5 = new LotteryBallAdapterZero(act,
				lottery_redball_area5, 9, "red", 10) {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		redballAdapter6 = new LotteryBallAdapterZero(act,
				lottery_redball_area6, 9, "red", 10) {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		redballAdapter7 = new LotteryBallAdapterZero(act,
				lottery_redball_area7, 9, "red", 10) {
			@Override
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};

		lottery_redball_area1.setAdapter(redballAdapter1);
		lottery_redball_area2.setAdapter(redballAdapter2);
		lottery_redball_area3.setAdapter(redballAdapter3);
		lottery_redball_area4.setAdapter(redballAdapter4);
		lottery_redball_area5.setAdapter(redballAdapter5);
		lottery_redball_area6.setAdapter(redballAdapter6);
		lottery_redball_area7.setAdapter(redballAdapter7);

		badgeView = new BadgeView(act);
		badgeView.setTargetView(lottery_confirm_btn);
		badgeView.setBadgeCount(StorageUtil.getQXCConfirm(act).size());
		badgeView.setHideOnNull(true);
		badgeView.setBadgeMargin(1);
		return fragView;
	}

	/**
	 * The count is the product over the seven columns of StringUtil.combinational(1, size); if any
	 * column is empty, the bet is incomplete and the count is 0.
	 */
	private int getCount() {
		ArrayList<Integer> reds1 = redballAdapter1.getChosenBalls(),
				reds2 = redballAdapter2.getChosenBalls(),
				reds3 = redballAdapter3.getChosenBalls(),
				reds4 = redballAdapter4.getChosenBalls(),
				reds5 = redballAdapter5.getChosenBalls(),
				reds6 = redballAdapter6.getChosenBalls(),
				reds7 = redballAdapter7.getChosenBalls();
		if (reds1.size() >= 1 && reds2.size() >= 1 && reds3.size() >= 1
				&& reds4.size() >= 1 && reds5.size() >= 1 && reds6.size() >= 1
				&& reds7.size() >= 1) {
			count = StringUtil.combinational(1, reds1.size())
					* StringUtil.combinational(1, reds2.size())
					* StringUtil.combinational(1, reds3.size())
					* StringUtil.combinational(1, reds4.size())
					* StringUtil.combinational(1, reds5.size())
					* StringUtil.combinational(1, reds6.size())
					* StringUtil.combinational(1, reds7.size());
		} else {
			count = 0;
		}
		return count;
	}

	private void calculateMoneyByCount() {
		// Each bet costs 2, so a count of 3 shows and saves as 3注6元.
		money = getCount() * 2;
		lottery_count_multiple.setText(count + "注" + money + "元");
	}

	/**
	 * Resets the shared totals directly instead of recomputing them, because a slip with no balls
	 * chosen counts as 0 anyway.
	 */
	private void clearBalls() {
		redballAdapter1.clearBalls();
		redballAdapter2.clearBalls();
		redballAdapter3.clearBalls();
		redballAdapter4.clearBalls();
		redballAdapter5.clearBalls();
		redballAdapter6.clearBalls();
		redballAdapter7.clearBalls();
		count = 0;
		money = 0;
		lottery_count_multiple.setText(count + "注" + money + "元");
	}

	private void autoBalls() {
		// Clearing first drops any earlier picks, so the random choice starts from empty columns.
		clearBalls();

		// Math.random() lies in [0, 1), so the cast gives a position from 0 to 9; a separate draw
		// is made for each column.
		int tmpNum = (int) (Math.random() * 10);
		if (!redballAdapter1.getChosenBalls().contains(tmpNum)) {
			// The view at that position is passed to the adapter's onClick as if tapped, which
			// also runs the recount through the override.
			LotteryBall tmp = (LotteryBall) lottery_redball_area1.getChildAt(
					tmpNum);
			redballAdapter1.onClick(tmp);
		}
		tmpNum = (int) (Math.random() * 10);
		if (!redballAdapter2.getChosenBalls().contains(tmpNum)) {
			LotteryBall tmp = (LotteryBall) lottery_redball_area2.getChildAt(
					tmpNum);
			redballAdapter2.onClick(tmp);
		}
		tmpNum = (int) (Math.random() * 10);
		if (!redballAdapter3.getChosenBalls().contains(tmpNum)) {
			LotteryBall tmp = (LotteryBall) lottery_redball_area3.getChildAt(
					tmpNum);
			redballAdapter3.onClick(tmp);
		}
		tmpNum = (int) (Math.random() * 10);
		if (!redballAdapter4.getChosenBalls().contains(tmpNum)) {
			LotteryBall tmp = (LotteryBall) lottery_redball_area4.getChildAt(
					tmpNum);
			redballAdapter4.onClick(tmp);
		}
		tmpNum = (int) (Math.random() * 10);
		if (!redballAdapter5.getChosenBalls().contains(tmpNum)) {
			LotteryBall tmp = (LotteryBall) lottery_redball_area5.getChildAt(
					tmpNum);
			redballAdapter5.onClick(tmp);
		}
		tmpNum = (int) (Math.random() * 10);
		if (!redballAdapter6.getChosenBalls().contains(tmpNum)) {
			LotteryBall tmp = (LotteryBall) lottery_redball_area6.getChildAt(
					tmpNum);
			redballAdapter6.onClick(tmp);
		}
		tmpNum = (int) (Math.random() * 10);
		if (!redballAdapter7.getChosenBalls().contains(tmpNum)) {
			LotteryBall tmp = (LotteryBall) lottery_redball_area7.getChildAt(
					tmpNum);
			redballAdapter7.onClick(tmp);
		}
		
		// calculateMoneyByCount replaces this with the result of getCount, so the count shown
		// comes from the balls actually chosen.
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
			ArrayList<LotteryConfirm> list = StorageUtil.getQXCConfirm(act);
			// If no column holds any ball, nothing is saved and the confirm screen opens on the
			// stored slip as it is.
			if (redballAdapter1.getChosenBalls().size() != 0
					|| redballAdapter2.getChosenBalls().size() != 0
					|| redballAdapter3.getChosenBalls().size() != 0
					|| redballAdapter4.getChosenBalls().size() != 0
					|| redballAdapter5.getChosenBalls().size() != 0
					|| redballAdapter6.getChosenBalls().size() != 0
					|| redballAdapter7.getChosenBalls().size() != 0) {
				// Columns are checked from first to seventh, and the toast names only the first
				// empty column; break leaves the switch, so the confirm screen does not open.
				if (redballAdapter1.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第一位至少选择一个球");
					break;
				} else if (redballAdapter2.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第二位至少选择一个球");
					break;
				} else if (redballAdapter3.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第三位至少选择一个球");
					break;
				} else if (redballAdapter4.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第四位至少选择一个球");
					break;
				} else if (redballAdapter5.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第五位至少选择一个球");
					break;
				} else if (redballAdapter6.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第六位至少选择一个球");
					break;
				} else if (redballAdapter7.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第七位至少选择一个球");
					break;
				}
				// The five-entry limit is checked before the slip can be replaced, so a full slip
				// also blocks a multiple bet that would have cleared it.
				if (list.size() == 5) {
					ToastUtil.showToast(act, "投注单最多只能选择5注");
					break;
				}
				LotteryConfirm balls = new LotteryConfirm();
				// The stored ball text joins the seven columns' chosen-ball strings with commas,
				// in column order.
				balls.setBalls(redballAdapter1.getChosenBallStr() + ","
						+ redballAdapter2.getChosenBallStr() + ","
						+ redballAdapter3.getChosenBallStr() + ","
						+ redballAdapter4.getChosenBallStr() + ","
						+ redballAdapter5.getChosenBallStr() + ","
						+ redballAdapter6.getChosenBallStr() + ","
						+ redballAdapter7.getChosenBallStr());
				balls.setCount(String.valueOf(count));
				balls.setMoney(String.valueOf(money));
				// Every column already holds at least one ball here, so this test means each
				// column holds exactly one, which makes the entry a single bet.
				if (redballAdapter1.getChosenBalls().size() <= 1
						&& redballAdapter2.getChosenBalls().size() <= 1
						&& redballAdapter3.getChosenBalls().size() <= 1
						&& redballAdapter4.getChosenBalls().size() <= 1
						&& redballAdapter5.getChosenBalls().size() <= 1
						&& redballAdapter6.getChosenBalls().size() <= 1
						&& redballAdapter7.getChosenBalls().size() <= 1) {
					saleCode = "0";
					balls.setType("单式");
				} else {
					saleCode = "1";
					balls.setType("复式");
				}
				balls.setSaleCode(saleCode);
				// A multiple bet replaces the slip; single bets only stack on other single bets
				if ("1".equals(saleCode)) {
					list.clear();
				} else if (list.size() > 0) {
					// A slip that starts with a multiple bet is emptied and saved empty before the
					// single bet is appended.
					if (!"0".equals(list.get(0).getSaleCode())) {
						list.clear();
						StorageUtil.setQXCConfirm(act, list);
					}
				}
				// The whole list is written back, so a single bet added to single bets grows the
				// slip by one, up to the limit of five.
				list.add(balls);
				StorageUtil.setQXCConfirm(act, list);
			}

			Intent i = new Intent(act,
					LotteryConfirmQXCAcitvity.class);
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
		// front, such as after leaving the confirm screen.
		badgeView.setBadgeCount(StorageUtil.getQXCConfirm(act).size());
		super.onResume();
	}
}
