/*
 * Detail screen shown after a bet is placed. It reads the order's stream id from the "streamid"
 * intent extra and sends a 700011 request for it. When the reply arrives, the order fields are
 * written into the bound TextViews, with codes turned into labels through DictionaryUtil maps. The
 * confirm view closes the screen.
 */
package com.rc.rcandroidapp.activity.lottery;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN700011;
import com.rc.rcandroidapp.biz.kzfh.SEND700011;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.HeaderUtil;

import java.util.HashMap;

public class LotteryOrderFinishAcitvity extends BaseActivity implements View.OnClickListener{
	
	private TextView detail_playcode,detail_salecode,detail_palyballs,detail_multiple,
					detail_money,detail_state,withdraw_phone;
	private TextView lottery_confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_order_finish);
		
		HeaderUtil.setHeader(this, "back","详情", null);
		HeaderUtil.setHeaderColor(getResources().getColor(R.color.red));
		
		detail_playcode=(TextView)findViewById(R.id.detail_playcode);
		detail_salecode=(TextView)findViewById(R.id.detail_salecode);
		detail_palyballs=(TextView)findViewById(R.id.detail_palyballs);
		detail_multiple=(TextView)findViewById(R.id.detail_multiple);
		detail_money=(TextView)findViewById(R.id.detail_money);
		detail_state=(TextView)findViewById(R.id.detail_state);
		withdraw_phone=(TextView)findViewById(R.id.withdraw_phone);
		lottery_confirm=(TextView)findViewById(R.id.lottery_confirm);
		lottery_confirm.setOnClickListener(this);
		
		// setHeader is called a second time here, with the title 投注成功.
		HeaderUtil.setHeader(this, "back","投注成功", null);
		
		SEND700011 send700011 = new SEND700011();
		String streamid=getIntent().getStringExtra("streamid");
		send700011.setStreamid(streamid);
		commit(send700011, null, null);
	}
	
	/**
	 * The base class sees the reply first, before any field is filled; nothing is shown when the
	 * reply has no object.
	 */
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		super.requestSuccess(baseReturn);
		RETURN700011 return700011 = (RETURN700011) baseReturn.getReturnObject();
		if (return700011 != null) {
			detail_playcode.setText(DictionaryUtil.LOTTERY_TYPE_RC.get(return700011.getPlaycode()));
			// The sale-code labels are kept per game: the play code selects an inner map, and the
			// sale code is then looked up in it.
			HashMap<String, String> salecode_map = DictionaryUtil.LOTTERY_SALECODE
					.get(return700011.getPlaycode());
			String salecode = salecode_map.get(return700011.getSalecode());
			detail_salecode.setText(salecode);
			detail_palyballs.setText(return700011.getBettingcode());
			// The multiple is shown with the 倍 suffix added.
			detail_multiple.setText(return700011.getMultiple() + "倍");
			detail_money.setText(return700011.getMoney());
			// The order state and the play code are both shown through dictionary lookups rather
			// than raw.
			detail_state.setText(DictionaryUtil.LOTTERY_STATE.get(return700011.getState()));
			withdraw_phone.setText(return700011.getPhone());
		}
		
	}

	/**
	 * Every click registered here, currently only lottery_confirm, just finishes the activity.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
	
}
