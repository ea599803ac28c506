/*
 * Lets the user pick a seven-position ticket from seven ball grids, shows how many bets the picks
 * make and their price, and saves the ticket to local storage before opening the confirm screen.
 * Each grid's adapter is subclassed so that every ball tap updates the selection first and then
 * recomputes the shared count and money fields. The confirm handler reads those fields as they
 * were last computed, builds one compound LotteryConfirm and stores it as the whole saved list. A
 * badge on the confirm button shows the stored list size; it is set when the view is created and
 * refreshed on each resume.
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
import com.rc.rcandroidapp.activity.lottery.LotteryConfirmQXCAcitvity;
import com.rc.rcandroidapp.adapter.LotteryBallAdapterZero;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.BadgeView;

import java.util.ArrayList;

public class LotteryQXCFSFragment extends Fragment implements View.OnClickListener {

	private BadgeView badgeView;

	private Activity act;

	private GridView lottery_redball_area1, lottery_redball_area2,
			lottery_redball_area3, lottery_redball_area4,
			lottery_redball_area5, lottery_redball_area6,
			lottery_redball_area7;
	private TextView lottery_count_multiple, lottery_clear,
			lottery_confirm_btn;
	private LotteryBallAdapterZero redballAdapter1, redballAdapter2,
			redballAdapter3, redballAdapter4, redballAdapter5, redballAdapter6,
			redballAdapter7;
	/**
	 * Shared state: getCount writes count, calculateMoneyByCount writes money, clearBalls resets
	 * both to 0, and the confirm handler copies both into the saved ticket. Both stay 0 until the
	 * first ball tap.
	 */
	private int count = 0, money;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_qxc_fs, container,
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
		lottery_clear = (TextView) fragView.findViewById(R.id.lottery_clear);
		lottery_confirm_btn = (TextView) fragView
				.findViewById(R.id.lottery_confirm_btn);
		lottery_confirm_btn.setOnClickListener(this);
		lottery_clear.setOnClickListener(this);
		// super.onClick runs first so the adapter's chosen set already holds the tapped ball when
		// the totals are recomputed; reversed, the label would lag one tap behind. The same
		// override is repeated for all seven positions.
		this.redballAdapter1 = new LotteryBallAdapterZero(act,
				this.lottery_redball_area1, 9, "red", 10) {
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		this.redballAdapter2 = new LotteryBallAdapterZero(act,
				this.lottery_redball_area2, 9, "red", 10) {
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		this.redballAdapter3 = new LotteryBallAdapterZero(act,
				this.lottery_redball_area3, 9, "red", 10) {
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		this.redballAdapter4 = new LotteryBallAdapterZero(act,
				this.lottery_redball_area4, 9, "red", 10) {
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		this.redballAdapter5 = new LotteryBallAdapterZero(act,
				this.lottery_redball_area5, 9, "red", 10) {
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		this.redballAdapter6 = new LotteryBallAdapterZero(act,
				this.lottery_redball_area6, 9, "red", 10) {
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		this.redballAdapter7 = new LotteryBallAdapterZero(act,
				this.lottery_redball_area7, 9, "red", 10) {
			public void onClick(View v) {
				super.onClick(v);
				calculateMoneyByCount();
			}
		};
		this.lottery_redball_area1.setAdapter(redballAdapter1);
		this.lottery_redball_area2.setAdapter(redballAdapter2);
		this.lottery_redball_area3.setAdapter(redballAdapter3);
		this.lottery_redball_area4.setAdapter(redballAdapter4);
		this.lottery_redball_area5.setAdapter(redballAdapter5);
		this.lottery_redball_area6.setAdapter(redballAdapter6);
		this.lottery_redball_area7.setAdapter(redballAdapter7);
		// The badge starts at the number of tickets already stored for this play type, so a ticket
		// saved in an earlier session shows at once.
		badgeView = new BadgeView(act);
		badgeView.setTargetView(lottery_confirm_btn);
		badgeView.setBadgeCount(StorageUtil.getQXCConfirm(act).size());
		badgeView.setHideOnNull(true);
		badgeView.setBadgeMargin(1);
		return fragView;
	}

	/**
	 * Returns the bet count and also stores it in the count field as a side effect, which
	 * calculateMoneyByCount relies on. Any position with no ball makes the count 0.
	 */
	private int getCount() {
		ArrayList<Integer> reds1 = this.redballAdapter1.getChosenBalls();
		ArrayList<Integer> reds2 = this.redballAdapter2.getChosenBalls();
		ArrayList<Integer> reds3 = this.redballAdapter3.getChosenBalls();
		ArrayList<Integer> reds4 = this.redballAdapter4.getChosenBalls();
		ArrayList<Integer> reds5 = this.redballAdapter5.getChosenBalls();
		ArrayList<Integer> reds6 = this.redballAdapter6.getChosenBalls();
		ArrayList<Integer> reds7 = this.redballAdapter7.getChosenBalls();
		// Every position needs at least one ball. The count is the product of the seven
		// per-position combinational results, so adding a ball to one position multiplies the
		// total rather than adding to it.
		if ((reds1.size() >= 1) && (reds2.size() >= 1) && (reds3.size() >= 1)
				&& (reds4.size() >= 1) && (reds5.size() >= 1)
				&& (reds6.size() >= 1) && (reds7.size() >= 1))
			count = StringUtil.combinational(1, reds1.size())
					* StringUtil.combinational(1, reds2.size())
					* StringUtil.combinational(1, reds3.size())
					* StringUtil.combinational(1, reds4.size())
					* StringUtil.combinational(1, reds5.size())
					* StringUtil.combinational(1, reds6.size())
					* StringUtil.combinational(1, reds7.size());
		else {
			count = 0;
		}
		return count;
	}

	private void calculateMoneyByCount() {
		// getCount must run before the label is built, because the label reads the count field it
		// updates. For example, a count of 3 gives money 6, and the label shows 3, then money 6,
		// each followed by its unit text.
		this.money = (getCount() * 2);
		this.lottery_count_multiple
				.setText(new StringBuilder(String.valueOf(count)).append("注")
						.append(this.money).append("元").toString());
	}

	/**
	 * Clears all seven adapters and writes the zero totals straight to the label, without calling
	 * getCount.
	 */
	private void clearBalls() {
		this.redballAdapter1.clearBalls();
		this.redballAdapter2.clearBalls();
		this.redballAdapter3.clearBalls();
		this.redballAdapter4.clearBalls();
		this.redballAdapter5.clearBalls();
		this.redballAdapter6.clearBalls();
		this.redballAdapter7.clearBalls();
		// Resetting here means a confirm tap right after clearing sees no chosen balls and skips
		// building a ticket.
		count = 0;
		this.money = 0;
		this.lottery_count_multiple
				.setText(new StringBuilder(String.valueOf(count)).append("注")
						.append(this.money).append("元").toString());
	}

	@Override
	public void onClick(View v) {
		// Only the clear and confirm views are registered with this listener in onCreateView.
		switch (v.getId()) {
		case R.id.lottery_clear:
			clearBalls();
			break;
		case R.id.lottery_confirm_btn:
			// only one compound ticket is kept for this play type
			ArrayList<LotteryConfirm> list = StorageUtil.getQXCConfirm(act);
			// The list is emptied, and saved only when the ticket is added, so a rejected or
			// empty selection keeps the stored ticket.
			list.clear();
			// With no ball chosen in any position, validation is skipped and the confirm screen
			// opens on the stored list.
			if ((this.redballAdapter1.getChosenBalls().size() != 0)
					|| (this.redballAdapter2.getChosenBalls().size() != 0)
					|| (this.redballAdapter3.getChosenBalls().size() != 0)
					|| (this.redballAdapter4.getChosenBalls().size() != 0)
					|| (this.redballAdapter5.getChosenBalls().size() != 0)
					|| (this.redballAdapter6.getChosenBalls().size() != 0)
					|| (this.redballAdapter7.getChosenBalls().size() != 0)) {
				if (this.redballAdapter1.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第一位至少选择一个球");
					// This break leaves the switch, not just the if, so a validation failure shows
					// the toast and does not open the confirm screen. The checks run from the
					// first position to the seventh, so only the first empty position is reported.
					break;
				} else if (this.redballAdapter2.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第二位至少选择一个球");
					break;
				} else if (this.redballAdapter3.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第三位至少选择一个球");
					break;
				} else if (this.redballAdapter4.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第四位至少选择一个球");
					break;
				} else if (this.redballAdapter5.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第五位至少选择一个球");
					break;
				} else if (this.redballAdapter6.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第六位至少选择一个球");
					break;
				} else if (this.redballAdapter7.getChosenBalls().isEmpty()) {
					ToastUtil.showToast(act, "第七位至少选择一个球");
					break;
				} else {
					LotteryConfirm balls = new LotteryConfirm();
					// The ticket text is the seven per-position ball strings joined by commas, in
					// position order.
					balls.setBalls(new StringBuilder(String
							.valueOf(this.redballAdapter1.getChosenBallStr()))
							.append(",")
							.append(this.redballAdapter2.getChosenBallStr())
							.append(",")
							.append(this.redballAdapter3.getChosenBallStr())
							.append(",")
							.append(this.redballAdapter4.getChosenBallStr())
							.append(",")
							.append(this.redballAdapter5.getChosenBallStr())
							.append(",")
							.append(this.redballAdapter6.getChosenBallStr())
							.append(",")
							.append(this.redballAdapter7.getChosenBallStr())
							.toString());
					// count and money come from the fields as last set by a ball tap, not from a
					// fresh getCount call.
					balls.setCount(new StringBuilder(String.valueOf(count))
							.toString());
					balls.setType("复式");
					balls.setMoney(new StringBuilder(String.valueOf(money))
							.toString());
					// Sale code "1" is the same code the other fragment gives its compound
					// tickets; this screen only builds that kind.
					balls.setSaleCode("1");
					list.add(balls);
					// Saving the cleared list plus this one ticket replaces whatever was stored
					// before.
					StorageUtil.setQXCConfirm(act, list);
				}
			}
			// This is reached when nothing is selected or after a successful save; the validation
			// branches break before it.
			Intent i = new Intent(act, LotteryConfirmQXCAcitvity.class);
			// getArguments must hold "playnum", "saleTime" and "closeTime"; with no arguments
			// bundle these calls throw. The play number is sent under both "period" and "playnum".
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
		// Refreshed on each resume so the badge reflects tickets added or removed on the confirm
		// screen.
		badgeView.setBadgeCount(StorageUtil.getQXCConfirm(act).size());
		super.onResume();
	}

}
