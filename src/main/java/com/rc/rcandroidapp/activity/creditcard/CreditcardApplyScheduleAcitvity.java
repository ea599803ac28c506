/*
 * Shows three bank image buttons. Tapping one opens MyWebViewActivity with that bank's
 * progress-lookup page passed as the "url" extra. The header has a back button, a title and no
 * right button.
 */
package com.rc.rcandroidapp.activity.creditcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.MyWebViewActivity;
import com.rc.rcandroidapp.util.HeaderUtil;

/**
 * 申请进度
 */
public class CreditcardApplyScheduleAcitvity extends BaseActivity implements
		View.OnClickListener {

	private ImageView pufa1;
	private ImageView minsheng1;
	private ImageView xingye1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_creditcard_apply_schedule);
		pufa1 = (ImageView) findViewById(R.id.pufa1);
		minsheng1 = (ImageView) findViewById(R.id.minsheng1);
		xingye1 = (ImageView) findViewById(R.id.xingye1);

		pufa1.setOnClickListener(this);
		minsheng1.setOnClickListener(this);
		xingye1.setOnClickListener(this);

		HeaderUtil.setHeader(this, "back", "信用卡申请进度", null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent i = new Intent(this, MyWebViewActivity.class);
		// An id not matched below leaves this empty string, and the web activity is still started
		// with it.
		String url = "";
		switch (v.getId()) {
		case R.id.pufa1:
			url = "https://wap.spdbccc.com.cn/ccws-wap/search/index";
			break;
		case R.id.minsheng1:
			url = "https://creditcard.cmbc.com.cn/home/cn/wap/business/account/progress/index.shtml";
			break;
		case R.id.xingye1:
			url = "https://3g.cib.com.cn/app/00282.html";
			break;
		default:
			break;
		}
		// Each tap starts a new web activity; nothing from earlier taps is kept.
		i.putExtra("url", url);
		startActivity(i);
	}
}
