/*
 * Builds the "my lottery" screen. It picks one of two layouts by the stored user type and shows
 * the stored balance. It sends taps on the detail, chase, charge and (for type C only) withdraw
 * views to their activities. onCreateView attaches this fragment as the listener, and onClick
 * dispatches on the tapped view's id.
 */
package com.rc.rcandroidapp.fragment.lottery;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.balance.MyBalanceChargeActivity;
import com.rc.rcandroidapp.activity.balance.MyBalanceWithdrawActivity;
import com.rc.rcandroidapp.activity.lottery.LotteryBetdetailActivity;
import com.rc.rcandroidapp.activity.lottery.LotteryChaseActivity;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;

public class LotteryMineFragment extends Fragment implements View.OnClickListener {
	private TextView lottery_mine_balance;
	private TextView lottery_mine_charge;
	private TextView lottery_mine_withdraw;
	private LinearLayout detail;
	private LinearLayout chaseball;
	private String usertype;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The stored user type decides both which layout is inflated and whether the withdraw view
		// is wired below, so the two "C" checks must stay in step.
		usertype=StorageUtil.getUserType(getActivity());
		// 用户类型为C时使用带提现按钮的布局
		View fragView = null;
		if("C".equals(usertype)){
			fragView = inflater.inflate(R.layout.fragment_lottery_mine,
					container, false);
		}else{
			fragView = inflater.inflate(R.layout.fragment_lottery_mine_b,
					container, false);
		}
		HeaderUtil.setHeader(getActivity(), fragView, null, "我的彩票", null);
		HeaderUtil.setHeaderColor(this.getResources().getColor(R.color.red));
		detail = (LinearLayout) fragView
				.findViewById(R.id.lottery_mine_detail);
		chaseball = (LinearLayout) fragView
				.findViewById(R.id.lottery_mine_chaseball);
		lottery_mine_balance = (TextView) fragView
				.findViewById(R.id.lottery_mine_balance);
		lottery_mine_charge = (TextView) fragView
				.findViewById(R.id.lottery_mine_charge);
		
		// The balance is read from storage once, when the view is created, and suffixed with 元;
		// nothing in this fragment refreshes it later.
		lottery_mine_balance.setText(StorageUtil.getUserMoney(getActivity())
				+ "元");
		detail.setOnClickListener(this);
		chaseball.setOnClickListener(this);
		lottery_mine_charge.setOnClickListener(this);
		// Only type C looks up the withdraw view; for other types the field stays null and gets no
		// listener, so the withdraw case in onClick is reached only for type C.
		if("C".equals(usertype)){
			lottery_mine_withdraw = (TextView) fragView
					.findViewById(R.id.lottery_mine_withdraw);
			lottery_mine_withdraw.setOnClickListener(this);
		}
		
		return fragView;
	}

	@Override
	public void onClick(View v) {
		// Each branch starts a new activity from the host activity with no extras; ids without a
		// case are ignored.
		int i = v.getId();
		Activity act = this.getActivity();
		Intent k;
		switch (i) {
		case R.id.lottery_mine_detail:
			k = new Intent(act, LotteryBetdetailActivity.class);
			act.startActivity(k);
			break;
		case R.id.lottery_mine_chaseball:
			k = new Intent(act, LotteryChaseActivity.class);
			act.startActivity(k);
			break;
		case R.id.lottery_mine_charge:
			k = new Intent(act, MyBalanceChargeActivity.class);
			act.startActivity(k);
			break;
		case R.id.lottery_mine_withdraw:
			k = new Intent(act, MyBalanceWithdrawActivity.class);
			act.startActivity(k);
			break;
		}
	}

}
