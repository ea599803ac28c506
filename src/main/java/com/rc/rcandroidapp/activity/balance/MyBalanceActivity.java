/*
 * Shows the user's account balances and routes to the charge, withdraw, transfer and detail
 * screens. onCreate binds the views, shows or hides rows by login type and sends two requests;
 * requestSuccess handles both replies by code. The 314008 reply fills the three amount labels. The
 * 212223 reply sets the handheld flag, which onClick later reads to pick the withdraw screen. The
 * header's right button opens MyBalanceChangeRecordAcitvity.
 */
package com.rc.rcandroidapp.activity.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.PermissionAcitvity;
import com.rc.rcandroidapp.activityb.BEarntoguaranteeAcitvity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.RETURN212223;
import com.rc.rcandroidapp.biz.appb.SEND212223;
import com.rc.rcandroidapp.biz.old.RETURN314008;
import com.rc.rcandroidapp.biz.old.SEND314008;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.List;

public class MyBalanceActivity extends BaseActivity implements View.OnClickListener {
	/** 账户余额 **/
	private TextView account_balance;
	/** 手续费账户余额 **/
	private TextView fee_balance;
	/** 冻结金额 **/
	private TextView frozen_balance;
	/** 保证金转入余额按钮 **/
	private TextView fee_to_balance;
	/** 手续费余额行 **/
	private TableRow fee_balance_row;
	/** 积分行 **/
	private TableRow points_row;
	/** 充值 **/
	private TableRow tocharge;
	/** 提现 **/
	private TableRow towithdraw;
	
	/**
	 * 是否手持设备
	 */
	private boolean handheld;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mybalance);

		account_balance = (TextView) findViewById(R.id.account_balance);
		fee_balance = (TextView) findViewById(R.id.fee_balance);
		frozen_balance = (TextView) findViewById(R.id.frozen_balance);
		fee_to_balance = (TextView) findViewById(R.id.fee_to_balance);
		fee_balance_row = (TableRow) findViewById(R.id.fee_balance_row);
		points_row = (TableRow) findViewById(R.id.points_row);

		fee_to_balance.setOnClickListener(this);

		tocharge = (TableRow) findViewById(R.id.mybalance_tocharge);
		towithdraw = (TableRow) findViewById(R.id.mybalance_towithdraw);
		// A login type of 1 shows the fee row and hides the points row, the withdraw row and its
		// divider; any other value hides only the fee row, so withdraw stays reachable.
		if (ViewUtil.loginType(this) != 1) {
			// 非机构用户
			fee_balance_row.setVisibility(View.GONE);
			points_row.setVisibility(View.VISIBLE);
		} else {
			// 机构用户隐藏提现,积分
			fee_balance_row.setVisibility(View.VISIBLE);
			points_row.setVisibility(View.GONE);
			towithdraw.setVisibility(View.GONE);
			findViewById(R.id.mybalance_towithdraw_line).setVisibility(View.GONE);
		}
		tocharge.setOnClickListener(this);
		towithdraw.setOnClickListener(this);

		SEND314008 param = new SEND314008();
		param.setOrg(StorageUtil.getUserOrg(this));
		param.setImei(ViewUtil.getImei(this));
		param.setAccno(StorageUtil.getUserId(this));
		param.setUsertype(StorageUtil.getUserType(this));
		// Balance query (code 314008); its reply fills the three amount fields in requestSuccess.
		this.commit(param, null, "");

		// Second request (code 212223) for up to 10 records from position 1; only the state of the
		// first returned record is read, to set handheld.
		SEND212223 param1 = new SEND212223();
		param1.init(this);
		param1.setUserid(StorageUtil.getUserId(this));
		param1.setLength("10");
		param1.setStart("1");
		this.commit(param1, null, null);

		HeaderUtil.setHeader(this, "back", "我的余额", "明细");
		HeaderUtil.setRightOnClick(new HeaderOnclickListener(this, MyBalanceChangeRecordAcitvity.class));
	}

	@Override
	public void onClick(View v) {
		Intent i;
		int id = v.getId();
		switch (id) {
			case R.id.fee_to_balance:
			// 跳转到转入转出
			i = new Intent(this, BEarntoguaranteeAcitvity.class);
			startActivity(i);
			break;
	
		case R.id.mybalance_tocharge:
			// 跳转到账户充值
			i = new Intent(this, MyBalanceChargeActivity.class);
			startActivity(i);
			break;
	
		case R.id.mybalance_towithdraw:
			// 跳转到账户提现
			if (handheld) {
				i = new Intent(this, MyBalanceWithdrawActivity.class);
				startActivity(i);
			}else {
				i = new Intent(this, PermissionAcitvity.class);
				startActivity(i);
			}
			break;
		}
	}
	
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		switch (baseReturn.getCode()) {
		case 212223:
			List<RETURN212223> retList = (List<RETURN212223>) baseReturn.getReturnList();
			if (retList != null && !retList.isEmpty()) {
				String state = retList.get(0).getState();
				// The flag is only ever set to true here and never cleared, so one matching reply
				// keeps withdraw open for the life of the activity.
				if ("0".equals(state) || "8".equals(state) || "3".equals(state))
					handheld = true;
			}
			break;
		case 314008:
			RETURN314008 returnParam = (RETURN314008) baseReturn.getReturnObject();
			if (returnParam != null) {

				account_balance.setText(returnParam.getMony1() + "元");
				// The first amount is also saved through StorageUtil.setUserMoney;
				// MyBalanceChargeActivity reads it back for its password dialog.
				StorageUtil.setUserMoney(this, returnParam.getMony1());
				fee_balance.setText(returnParam.getMony2() + "元");
				frozen_balance.setText(returnParam.getMony3() + "元");
			}
			break;
		}
		// Base handling runs after the per-code handling, for every code.
		super.requestSuccess(baseReturn);
	}

}
