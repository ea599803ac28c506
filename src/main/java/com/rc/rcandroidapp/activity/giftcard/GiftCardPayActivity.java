/*
 * Shows an order summary built from the extras that GiftCardSubmitAcitvity sends and computes the
 * total as quantity times unit price. On submit it checks the total against the balance stored
 * locally. If the balance is enough, it opens a password dialog, whose handler sends payment
 * request 710001. Success stores the new balance, opens the success screen and closes this one.
 * Failure dismisses the dialog.
 */
package com.rc.rcandroidapp.activity.giftcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN710001;
import com.rc.rcandroidapp.biz.kzfh.SEND710001;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.PasswordDialog;

import java.text.DecimalFormat;

public class GiftCardPayActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView gift_img;
	private TextView gift_name, gift_amount, gift_price, gift_total_money,
			gift_time, gift_pay_total, gift_pay_amount, gift_pay_submit;

	private String name, phone, amount, typeid, productname, productid, price,
			imgname;

	private PasswordDialog psdDiglog;
	private Handler psdHandler;
	/**
	 * Two-decimal total in yuan, kept as text and reused for display, the balance check, the
	 * dialog and the request.
	 */
	private String totalmoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_card_pay);

		gift_img = (ImageView) findViewById(R.id.gift_img);
		gift_name = (TextView) findViewById(R.id.gift_name);
		gift_amount = (TextView) findViewById(R.id.gift_amount);
		gift_price = (TextView) findViewById(R.id.gift_price);
		gift_total_money = (TextView) findViewById(R.id.gift_total_money);
		gift_time = (TextView) findViewById(R.id.gift_time);
		gift_pay_total = (TextView) findViewById(R.id.gift_pay_total);
		gift_pay_amount = (TextView) findViewById(R.id.gift_pay_amount);
		gift_pay_submit = (TextView) findViewById(R.id.gift_pay_submit);

		gift_pay_submit.setOnClickListener(this);
		
		Intent intent = getIntent();
		Bundle b = intent.getExtras();

		name = b.getString("name");
		phone = b.getString("phone");
		amount = b.getString("amount");
		typeid = b.getString("typeid");
		imgname = b.getString("imgname");
		productid = b.getString("productid");
		productname = b.getString("productname");
		price = b.getString("price");
		
		gift_img.setImageResource(ViewUtil.getResource(imgname, this));
		gift_name.setText(productname);
		gift_amount.setText(amount);
		gift_price.setText("￥" + StringUtil.to2digit(price));
		// The pattern always gives two decimals and at least one integer digit: amount "3" and
		// price "50" format as "150.00".
		DecimalFormat df = new DecimalFormat("##########0.00");
		// A non-numeric amount or price makes parseDouble throw here.
		totalmoney = df.format(Double.parseDouble(amount)*Double.parseDouble(price));
		gift_total_money.setText("￥" + totalmoney);
		gift_time.setText(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		gift_pay_total.setText("￥" + totalmoney);
		gift_pay_amount.setText(amount);

		HeaderUtil.setHeader(this, "back", "订单结算", null);
	}

	@Override
	public void onClick(View v) {
		// 判断余额
		double totalmoneyDouble = Double.parseDouble(totalmoney);
		// The stored balance may contain thousands separators: "1,200.00" becomes 1200.0 before
		// the comparison.
		double leftmoneyDouble = Double.parseDouble(StorageUtil.getUserMoney(this).replace(",", ""));
		if(totalmoneyDouble>leftmoneyDouble) {
			ToastUtil.showToast(this, "余额不足，请先充值");
		}else{
		// The handler is built once and reused on later clicks, while a new dialog is made on each
		// click.
		if(psdHandler==null){
		psdHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Only message 1 is handled, and it carries the entered password under the key
				// "password".
				case 1:
					String psd = msg.getData().get("password").toString();

					SEND710001 param = new SEND710001();
					param.setUserid(StorageUtil.getUserId(GiftCardPayActivity.this));
					// The password is sent only as an MD5 hash; the money values go in fen through
					// yuan2fen, while the quantity is sent as entered.
					param.setPwd(MD5Util.getMD5(psd));
					param.setTotalmoney(StringUtil.yuan2fen(totalmoney));
					param.setAmount(amount);
					param.setPrice(StringUtil.yuan2fen(price));
					param.setProductid(productid);
					param.setTypeid(typeid);
					param.setPhone(phone);
					param.setReceivename(name);

					commit(param, gift_pay_submit, "支付中，请勿退出");
					break;
				}
			}
		};
		}
		psdDiglog = new PasswordDialog(this, psdHandler, "礼品卡支付",
				totalmoney, StorageUtil.getUserMoney(this));
		psdDiglog.showPopupWindow(gift_pay_submit);
		}
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		RETURN710001 returnParam = (RETURN710001) baseReturn.getReturnObject();
		// The balance returned by the server replaces the local value, so the next balance check
		// uses it.
		StorageUtil.setUserMoney(this, returnParam.getLeftmoney());

		Intent intent = new Intent(this, GiftCardPaySuccessActivity.class);
		startActivity(intent);
		// Finishing removes the pay screen, so going back from the success screen cannot pay
		// again.
		finish();
		super.requestSuccess(baseReturn);
	}
	
	@Override
	protected void requestFail(BASERETURN baseReturn) {
		// Closing the dialog lets the user tap submit and enter the password again.
		if(psdDiglog!=null){
			psdDiglog.dismiss();
		}
		super.requestFail(baseReturn);
	}
}
