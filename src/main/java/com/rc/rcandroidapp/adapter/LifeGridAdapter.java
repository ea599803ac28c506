/*
 * Builds the grid of function tiles and opens the matching screen when a tile is tapped. The
 * constructor fills funcList once with fixed title, icon and target-activity entries chosen by the
 * value ViewUtil.loginType returns. getCount, getItem and getView then read that list by position.
 * Each tile view carries its position as a tag, and onClick uses that tag to look the entry back
 * up, so tags and funcList order must stay in step. Login is checked on every tap, not when the
 * list is built.
 */
package com.rc.rcandroidapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.balance.MyBalanceChangeRecordAcitvity;
import com.rc.rcandroidapp.activity.balance.MyBalanceChargeActivity;
import com.rc.rcandroidapp.activity.balance.MyBankCardActivity;
import com.rc.rcandroidapp.activity.balance.MyBankCardAddActivity;
import com.rc.rcandroidapp.activity.creditcard.CreditcardApplyAcitvity;
import com.rc.rcandroidapp.activity.login.LoginActivity;
import com.rc.rcandroidapp.activity.lottery.LotteryActivity;
import com.rc.rcandroidapp.activity.preparemoney.PrepareMoneyActivity;
import com.rc.rcandroidapp.activity.recharge.AlipayRechargeAcitvity;
import com.rc.rcandroidapp.activity.recharge.PhoneRechargeActivity;
import com.rc.rcandroidapp.activity.recharge.QQRechargeAcitvity;
import com.rc.rcandroidapp.activity.samecard.SamecardNewAcitvity;
import com.rc.rcandroidapp.activityb.BAlipayRechargeAcitvity;
import com.rc.rcandroidapp.activityb.BEarntoguaranteeAcitvity;
import com.rc.rcandroidapp.activityb.BFlowRechargeActivity;
import com.rc.rcandroidapp.activityb.BPhoneRechargeActivity;
import com.rc.rcandroidapp.activityb.BQQRechargeAcitvity;
import com.rc.rcandroidapp.activityb.BReverseAcitvity;
import com.rc.rcandroidapp.activityb.BSubTransferAcitvity;
import com.rc.rcandroidapp.activityb.BSubtransferReverseAcitvity;
import com.rc.rcandroidapp.activityb.BTransactionTodayAcitvity;
import com.rc.rcandroidapp.model.LifeFunction;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.SquareGrid;

import java.util.ArrayList;

public class LifeGridAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Filled only by init during construction and not changed afterwards; its order is both the
	 * order tiles appear in the grid and the index stored in each tile's tag.
	 */
	private ArrayList<LifeFunction> funcList = new ArrayList<LifeFunction>();
	/**
	 * Used both to inflate tiles and to start the next screen.
	 */
	private Activity act;

	public LifeGridAdapter(Activity act) {
		this.act = act;
		init();
	}

	/**
	 * Selects the tile set from the login type: 0 gives 4 tiles, 1 gives 14 and 2 gives 10. Any
	 * other value matches no case, so funcList stays empty and the grid shows no tiles.
	 */
	private void init() {
		int loginType = ViewUtil.loginType(act);
		switch (loginType) {
		case 0:
			funcList.add(new LifeFunction("话费充值", R.drawable.phonerecharge,
					PhoneRechargeActivity.class));
			funcList.add(new LifeFunction("Q币充值", R.drawable.qqcharge, QQRechargeAcitvity.class));
			funcList.add(new LifeFunction("支付宝充值", R.drawable.alipaycharge, AlipayRechargeAcitvity.class));
			funcList.add(new LifeFunction("身边彩票", R.drawable.lottery, LotteryActivity.class));

			break;
		case 1:
			funcList.add(new LifeFunction("话费充值", R.drawable.phonerecharge,
					BPhoneRechargeActivity.class));
			funcList.add(new LifeFunction("流量充值", R.drawable.flowcharge,
					BFlowRechargeActivity.class));
			funcList.add(new LifeFunction("Q币充值", R.drawable.qqcharge, BQQRechargeAcitvity.class));
			funcList.add(new LifeFunction("支付宝充值", R.drawable.alipaycharge, BAlipayRechargeAcitvity.class));
			funcList.add(new LifeFunction("备货金存入", R.drawable.bpreparemoneydeposit,
					PrepareMoneyActivity.class));
			funcList.add(new LifeFunction("账户间转账", R.drawable.bsubtransfer, BSubTransferAcitvity.class));
			funcList.add(new LifeFunction("佣金管理", R.drawable.bearntoguarantee, BEarntoguaranteeAcitvity.class));
			funcList.add(new LifeFunction("充值冲正", R.drawable.breverse, BReverseAcitvity.class));
			funcList.add(new LifeFunction("转账冲正", R.drawable.bsubtransferreverse, BSubtransferReverseAcitvity.class));
			funcList.add(new LifeFunction("当日对账", R.drawable.btransactiontoday, BTransactionTodayAcitvity.class));
			funcList.add(new LifeFunction("账户充值", R.drawable.bunionpaytransfer,
					MyBalanceChargeActivity.class));
			funcList.add(new LifeFunction("账户明细", R.drawable.balance_change,
					MyBalanceChangeRecordAcitvity.class));
			funcList.add(new LifeFunction("同名卡", R.drawable.samecard, SamecardNewAcitvity.class));
			funcList.add(new LifeFunction("信用卡", R.drawable.creditcard, CreditcardApplyAcitvity.class));
			break;

		case 2:
			funcList.add(new LifeFunction("话费充值", R.drawable.phonerecharge,
					PhoneRechargeActivity.class));
			funcList.add(new LifeFunction("Q币充值", R.drawable.qqcharge, QQRechargeAcitvity.class));
			funcList.add(new LifeFunction("支付宝充值", R.drawable.alipaycharge, AlipayRechargeAcitvity.class));
			funcList.add(new LifeFunction("备货金", R.drawable.deliverymoneysearch,
					PrepareMoneyActivity.class));
			funcList.add(new LifeFunction("添加银行卡", R.drawable.addbankcard,
					MyBankCardAddActivity.class));
			funcList.add(new LifeFunction("账户充值", R.drawable.bunionpaytransfer,
					MyBalanceChargeActivity.class));
			funcList.add(new LifeFunction("我的银行卡", R.drawable.mybankcard, MyBankCardActivity.class));
			funcList.add(new LifeFunction("账户明细", R.drawable.balance_change,
					MyBalanceChangeRecordAcitvity.class));
			funcList.add(new LifeFunction("同名卡", R.drawable.samecard, SamecardNewAcitvity.class));
			funcList.add(new LifeFunction("信用卡", R.drawable.creditcard, CreditcardApplyAcitvity.class));

			break;
		}
	}

	@Override
	public int getCount() {
		return funcList.size();
	}

	@Override
	public LifeFunction getItem(int position) {
		return funcList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new tile is inflated on every call and convertView is ignored, so tile views are never
		// reused. The root of grid_func_btn must be a SquareGrid or this cast fails.
		SquareGrid view = (SquareGrid) LayoutInflater.from(act).inflate(
				R.layout.grid_func_btn, parent, false);
		ImageView btnImg = (ImageView) view.findViewById(R.id.life_func_btn_img);
		btnImg.setImageResource(funcList.get(position).getIcon());
		TextView btnTxt = (TextView) view.findViewById(R.id.life_func_btn_txt);
		btnTxt.setText(funcList.get(position).getTitle());
		// This position tag is what onClick reads back; it is stored as a boxed Integer, matching
		// the cast there.
		view.setTag(position);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// A user who is not logged in is sent to LoginActivity whichever tile was tapped, and the
		// tile's own screen is not started.
		if (!ViewUtil.isLogin(act)) {
			Intent i = new Intent(act, LoginActivity.class);
			act.startActivity(i);
		} else {
			// For example, under login type 0, tapping the third tile reads tag 2 and starts
			// AlipayRechargeAcitvity.
			int tag = (Integer) v.getTag();
			Class<?> activity = funcList.get(tag).getActitity();
			Intent i = new Intent(act, activity);
			act.startActivity(i);
		}
	}

}
