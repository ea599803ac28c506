/*
 * Transfers money either to a sub-account or to a platform agent, chosen by two tab views that
 * flip isSub and swap their backgrounds. Both account fields get a PhoneEditTextListener, and the
 * four inputs go to EmptyValidator with the confirm button. On a confirm tap, validate snapshots
 * the inputs with blanks stripped from the account numbers; onClick then sends SEND213001 when
 * isSub is true, or SEND213006 otherwise. requestSuccess picks the reply type by its code, stores
 * the resulting balance and shows it in a dialog whose button closes the screen.
 */
package com.rc.rcandroidapp.activityb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.base.RETURN213006;
import com.rc.rcandroidapp.biz.base.SEND213006;
import com.rc.rcandroidapp.biz.old.RETURN213001;
import com.rc.rcandroidapp.biz.old.SEND213001;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.PhoneEditTextListener;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

/**
 * 子账户转账
 * 
 */
public class BSubTransferAcitvity extends BaseActivity implements
		View.OnClickListener {
	/** 转账账号 **/
	private EditText subtransfer_num, subtransfer_num_twice;
	/** 转账金额 **/
	private EditText subtransfer_money;
	/** 交易密码 **/
	private EditText subtransfer_trade_psd;
	/** 转账按钮 **/
	private TextView subtransfer_confirm;

	/** 转账账号 **/
	private String subtransfer_num_str, subtransfer_num_twice_str;
	/** 交易密码 **/
	private String subtransfer_trade_psd_str;
	/** 金额 **/
	private String subtransfer_money_str;
	/** 子账户 **/
	private TextView transfer_tba1;
	/** 平台代理 **/
	private TextView transfer_tba2;
	/**
	 * 是否子账户，true是，false否
	 **/
	private boolean isSub = true;
	/**
	 * Kept for the first account field only; the confirm field gets its own unnamed listener
	 * instance.
	 */
	private PhoneEditTextListener pel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_subtransfer);
		subtransfer_num = (EditText) findViewById(R.id.subtransfer_num);
		subtransfer_num_twice = (EditText) findViewById(R.id.subtransfer_num_twice);
		subtransfer_money = (EditText) findViewById(R.id.subtransfer_money);
		subtransfer_trade_psd = (EditText) findViewById(R.id.subtransfer_trade_psd);
		subtransfer_confirm = (TextView) findViewById(R.id.subtransfer_confirm);
		transfer_tba1 = (TextView) findViewById(R.id.transfer_tba1);
		transfer_tba2 = (TextView) findViewById(R.id.transfer_tba2);

		// One listener serves both tabs: it switches on the view id, marks the chosen tab blue and
		// the other hollow, and sets isSub to match.
		View.OnClickListener tabclick = new View.OnClickListener() { 
			@Override
			public void onClick(View v) { 
				switch (v.getId()) {
				case R.id.transfer_tba1: {
					isSub = true;
					transfer_tba1.setBackground(getResources().getDrawable(
							R.drawable.btn_blue_rounded_noborder));
					transfer_tba2.setBackground(getResources().getDrawable(
							R.drawable.btn_hollow_rounded_border));
					break;
				} 
				case R.id.transfer_tba2: {
					transfer_tba2.setBackground(getResources().getDrawable(
							R.drawable.btn_blue_rounded_noborder));
					transfer_tba1.setBackground(getResources().getDrawable(
							R.drawable.btn_hollow_rounded_border));
					isSub = false;
					break;
				}

				}

			}
		};

		transfer_tba1.setOnClickListener(tabclick);
		transfer_tba2.setOnClickListener(tabclick);

		subtransfer_confirm.setOnClickListener(this);

		pel = new PhoneEditTextListener(subtransfer_num);
		subtransfer_num.addTextChangedListener(pel);
		subtransfer_num_twice.addTextChangedListener(new PhoneEditTextListener(
				subtransfer_num_twice));

		ArrayList<EditText> nes = new ArrayList<>();
		nes.add(subtransfer_num);
		nes.add(subtransfer_num_twice);
		nes.add(subtransfer_money);
		nes.add(subtransfer_trade_psd);
		new EmptyValidator(nes, null, subtransfer_confirm);

		HeaderUtil.setHeader(this, "back", "账户转账", "明细");
		HeaderUtil.setRightOnClick(new HeaderOnclickListener(this,
				BTransferRecordAcitvity.class));
	}

	@Override
	public void onClick(View v) {

		if (validate()) {
			// isSub decides the request. 213001 takes the amount as typed in cnt, with org, IMEI
			// and account set by hand. 213006 fills its common fields through init and sends the
			// amount through StringUtil.yuan2fen.
			if (isSub) {
				SEND213001 param = new SEND213001();
				param.setOrg(StorageUtil.getUserOrg(this));
				param.setImei(ViewUtil.getImei(this));
				param.setAccno(StorageUtil.getUserId(this));
				param.setUpass(MD5Util.getMD5(subtransfer_trade_psd_str));
				param.setCnt(subtransfer_money_str);
				param.setSubno(subtransfer_num_str);

				commit(param, subtransfer_confirm, "正在转账，请勿退出");
			}else{
				SEND213006 param = new SEND213006();
				param.init(this);
				param.setAgentCodeOut(StorageUtil.getUserId(this));
				param.setAgentCodeIn(subtransfer_num_str);
				param.setMoney(StringUtil.yuan2fen(subtransfer_money_str));
				param.setPwd(MD5Util.getMD5(subtransfer_trade_psd_str));
				commit(param, subtransfer_confirm, "正在转账，请勿退出");
			}
		}
	}

	private boolean validate() {
		boolean f = true; 
		// Blanks are removed from both account numbers, so "138 0000" and "1380000" compare equal
		// and the number sent has no spaces.
		subtransfer_num_str = StringUtil.delBlank(subtransfer_num.getText().toString());
		subtransfer_num_twice_str = StringUtil.delBlank(subtransfer_num_twice.getText().toString());
		subtransfer_trade_psd_str = subtransfer_trade_psd.getText().toString();
		subtransfer_money_str = subtransfer_money.getText().toString();

		if (!subtransfer_num_str.equals(subtransfer_num_twice_str)) {
			ToastUtil.showToast(this, "两次账号输入不一致");
			f = false;
		}

		return f;
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {

		// The reply code tells which request succeeded: 213001 reads getOutmoney and 213006 reads
		// getAgentMoneyOut. Any other code leaves the stored balance unchanged.
		switch (baseReturn.getCode()) {
		case 213001: {
			RETURN213001 returnParam = (RETURN213001) baseReturn
					.getReturnObject();
			if (returnParam != null)
				StorageUtil.setUserMoney(this, returnParam.getOutmoney());

			break;
		}
		case 213006: {
			RETURN213006 returnParam = (RETURN213006) baseReturn
					.getReturnObject();
			if (returnParam != null)
				StorageUtil.setUserMoney(this, returnParam.getAgentMoneyOut());

			break;
		}

		}

		super.requestSuccess(baseReturn);
		// The dialog reads the balance back from StorageUtil, so this must come after the switch
		// above; if the reply object was null, it shows the previously stored amount.
		String[] msgs = { "账户余额：" + StorageUtil.getUserMoney(this) };
		Dialog alertDialog = new AlertDialog.Builder(this).setTitle("转账成功！")
				.setItems(msgs, null)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Pressing the button finishes the screen; super.requestSuccess has
						// already run before the dialog was built.
						finish();
					}
				}).create();
		alertDialog.show();

	}
}
