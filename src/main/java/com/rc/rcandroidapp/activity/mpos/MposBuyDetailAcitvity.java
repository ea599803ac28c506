/*
 * Shows one POS order. onCreate reads the "streamid" extra and requests record 230005.
 * requestSuccess copies the reply's time, quantity, money, name, phone and address into the
 * labels. The product label gets fixed text, and the finish button closes the screen.
 */
package com.rc.rcandroidapp.activity.mpos;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN230005;
import com.rc.rcandroidapp.biz.kzfh.SEND230005;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;

/**
 * 
 * <p>Title: MposBuyDetailAcitvity.java</p>  
 * <p>Description: pos机购买明细详情   operationType 230005</p>  
 *
 */
public class MposBuyDetailAcitvity extends BaseActivity implements View.OnClickListener{

	private TextView time;
	private TextView product;
	private TextView amount;
	private TextView money;
	private TextView name;
	private TextView phone;
	private TextView address;
	private TextView finish;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mpos_buy_detail);
		HeaderUtil.setHeader(this, "back", "订单详情", null);
		// The header's right action opens MposRecordAcitvity.
		HeaderUtil.setRightOnClick(new HeaderOnclickListener(this, MposRecordAcitvity.class));
		this.time = (TextView) this.findViewById(R.id.time);
		this.product = (TextView) this.findViewById(R.id.product);
		this.amount = (TextView) this.findViewById(R.id.amount);
		this.money = (TextView) this.findViewById(R.id.money);
		this.name = (TextView) this.findViewById(R.id.name);
		this.phone = (TextView) this.findViewById(R.id.phone);
		this.address = (TextView) this.findViewById(R.id.address);
		this.finish = (TextView) this.findViewById(R.id.finish);
		this.finish.setOnClickListener(this);
		
		// The stream id is the one the list screen took from the tapped row; it is sent unchanged.
		final String streamid = this.getIntent().getStringExtra("streamid");
		final SEND230005 param = new SEND230005();
		param.init(this);
		param.setStreamid(streamid);
		this.commit(param, null, null);
	}

	@Override
	public void onClick(final View v) {
		this.finish();
	}
	
	@Override
	protected void requestSuccess(final BASERETURN baseReturn) {
		// The reply is cast to RETURN230005 without checking its code, since this screen issues
		// only this one request.
		final RETURN230005 ret = (RETURN230005) baseReturn.getReturnObject();
		this.time.setText(ret.getTime());
		this.product.setText("手刷pos机");
		this.amount.setText(ret.getAmount());
		this.money.setText(ret.getMoney());
		this.name.setText(ret.getName());
		this.phone.setText(ret.getPhone());
		this.address.setText(ret.getAddress());
		super.requestSuccess(baseReturn);
	}
}
