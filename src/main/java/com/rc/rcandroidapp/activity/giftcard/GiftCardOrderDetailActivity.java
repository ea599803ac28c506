/*
 * Shows one gift card order from Intent extras and can resend its card message by SMS. The send
 * row is shown only while msgnum is below 2 and url is non-empty. A tap builds the message text,
 * sends it with SEND100001 through the inherited commit, then greys out and disables the button.
 * requestSuccess shows a toast once the request succeeds.
 */
package com.rc.rcandroidapp.activity.giftcard;

import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.custom.SEND100001;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;

public class GiftCardOrderDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView gift_streamid;
	private TextView gift_phone;
	private TextView gift_time;
	private TextView gift_price;
	private TextView gift_total_money;
	private TextView gift_msg;
	private TableRow gift_msg_row;

	private String productid;
	private String phone;
	/**
	 * Kept as a string and parsed only in onCreate; a non-numeric value makes Integer.parseInt
	 * throw there.
	 */
	private String msgnum;// 短信发送次数
	private String url;

	private String amount;// 数量
	private String typename;
	private String totalmoney;
	private String price;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_card_detail);
		gift_streamid = (TextView) findViewById(R.id.gift_streamid);
		gift_phone = (TextView) findViewById(R.id.gift_phone);
		gift_price = (TextView) findViewById(R.id.gift_price);
		gift_total_money = (TextView) findViewById(R.id.gift_total_money);
		gift_time = (TextView) findViewById(R.id.gift_time);

		gift_msg_row = (TableRow) findViewById(R.id.gift_msg_row);
		gift_msg = (TextView) findViewById(R.id.gift_msg);

		// Every value here is read from the extras as a string, so the caller must put each key as
		// a string.
		Bundle extra = this.getIntent().getExtras();
		gift_streamid.setText(extra.getString("streamid"));
		productid = extra.getString("productid");
		phone = extra.getString("phone");
		msgnum = extra.getString("msgnum");// 短信发送次数
		url = extra.getString("url");
		// typename holds the value of the "typeid" extra, and that value is the card name the SMS
		// text uses.
		typename = extra.getString("typeid");

		amount = extra.getString("amount");// 数量
		totalmoney = extra.getString("totalmoney");
		price = extra.getString("price");

		gift_phone.setText(phone);
		gift_price.setText(price);
		gift_total_money.setText(totalmoney);
		gift_time.setText(extra.getString("time"));

		// For example, msgnum "0" or "1" with a url keeps the row clickable, while "2", null or an
		// empty url hides the row.
		if (msgnum != null && Integer.parseInt(msgnum) < 2
				&& StringUtil.isNotEmpty(url)) {
			gift_msg.setOnClickListener(this);

		} else {
			gift_msg_row.setVisibility(View.GONE);
		}
		// The header title is the product id rather than a fixed string.
		HeaderUtil.setHeader(this, "back", productid, null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rc.rcandroidapp.activity.BaseActivity#requestSuccess(com.rc.rcandroidapp
	 * .biz.BASERETURN)
	 */
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		// The toast comes before the base class handles the response.
		ToastUtil.showToast(this, "短信已发送");
		super.requestSuccess(baseReturn);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		SEND100001 param = new SEND100001();
		param.setPhone(phone);
		// Builds the SMS body from amount, total money, typename, the formatted price and url, in
		// that order.
		StringBuffer buf = new StringBuffer();
		buf.append("您收到");
		buf.append(amount);
		buf.append("张总额");
		buf.append(totalmoney);
		buf.append("元的");
		buf.append(typename);
		// The price is converted with yuan2fen and back with fen2yuanNoCommaDigit, so the text
		// uses that formatter's output instead of the raw extra.
		buf.append(StringUtil.fen2yuanNoCommaDigit(StringUtil.yuan2fen(price)));
		buf.append("元礼品卡，请注意保密，查询如何使用请登录");
		buf.append(url);
		param.setContent(buf.toString());
		commit(param, gift_msg, "");
		// The button is disabled right after the request is sent, whatever its outcome. msgnum is
		// checked only in onCreate, so this limits sending to once per visit.
		gift_msg.setClickable(false);
		gift_msg.setTextColor(getResources().getColor((R.color.tab_gray)));
	}
}
