/*
 * Shows the details of one prepare-money record taken from the launching Intent's extras and
 * offers two actions: move it to the balance or withdraw it to a bank card. Which action row stays
 * visible depends on the moneystate extra and, for completed records, on whether completion was
 * more than three days ago. The balance action opens a PasswordDialog whose Handler hashes the
 * entered password into the shared SEND250004 request and commits it, and requestSuccess or
 * requestFail then dismisses that dialog. The bank-card action launches MyBalanceWithdrawActivity
 * with withdraw type 02.
 */
package com.rc.rcandroidapp.activity.preparemoney;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.balance.MyBalanceActivity;
import com.rc.rcandroidapp.activity.balance.MyBalanceWithdrawActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN250004;
import com.rc.rcandroidapp.biz.kzfh.SEND250004;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.PasswordDialog;

import java.util.Date;

/**
 * 备货金转到余额
 * 
 * 
 */
public class PrepareMoneyToBalanceActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Record id from the extras; it goes into the transfer request and is also passed on to the
	 * withdrawal screen.
	 */
	private String streamid;
	private String money;
	private String moneyreal;
	private String enddate;
	private String periods;
	
	private TextView prepare_streamid;
	private TextView prepare_money;
	private TextView prepare_cycleid;
	private TextView prepare_periods;
	private TextView prepare_optime;
	private TextView prepare_moneystate;
	private TextView prepare_indate;
	private TableRow prepare_tobalance;
	private TableRow prepare_tobankcard;
	
	/**
	 * One request object per screen. onClick fills the user and stream id, and psdhandler adds the
	 * password later, so both paths share this instance.
	 */
	private SEND250004 param = new SEND250004();
	private Handler psdhandler;
	private PasswordDialog psdDiglog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preparemoney_tobalance);

		prepare_streamid = (TextView) findViewById(R.id.prepare_streamid);
		prepare_money = (TextView) findViewById(R.id.prepare_money);
		prepare_cycleid = (TextView) findViewById(R.id.prepare_cycleid);
		prepare_periods = (TextView) findViewById(R.id.prepare_periods);
		prepare_optime = (TextView) findViewById(R.id.prepare_optime);
		prepare_moneystate = (TextView) findViewById(R.id.prepare_moneystate);
		prepare_indate = (TextView) findViewById(R.id.prepare_indate);
		prepare_tobalance = (TableRow) findViewById(R.id.prepare_tobalance);
		prepare_tobankcard = (TableRow) findViewById(R.id.prepare_tobankcard);

		
		// The launching Intent must carry extras, because every record field below is read from
		// this bundle without a null check.
		Bundle bundle = getIntent().getExtras();
		streamid = bundle.getString("streamid");
		money = bundle.getString("money");
		moneyreal = bundle.getString("moneyreal");
		enddate = bundle.getString("enddate");
		String cycleid = bundle.getString("cycleid");
		
		prepare_streamid.setText(streamid);
		prepare_money.setText(money);
		prepare_cycleid.setText(cycleid);
		prepare_indate.setText(bundle.getString("indate"));
		periods = bundle.getString("periods");
		prepare_periods.setText(periods+"期");
		
		String moneystate = bundle.getString("moneystate");// 0:备货金,1:已完成
		// Only the exact string "0" counts as prepare money. Any other value, null included, takes
		// the completed branch.
		if ("0".equals(moneystate)) {
			prepare_moneystate.setText("备货金");
			findViewById(R.id.prepare_optime_row).setVisibility(View.GONE);
			hideTobankcard();
		} else {
			prepare_moneystate.setText("已完成");
			hideTobalance();
			
			// optime must be in yyyyMMddHHmmss form; the parsed Date is used directly for display
			// and for the age check below.
			Date optime = DateUtil.convert2Date(bundle.getString("optime"), "yyyyMMddHHmmss");
			prepare_optime.setText(DateUtil.convert2String(optime, "yyyy-MM-dd HH:mm"));
			
			// 完成超过3天后不再显示转到银行卡
			if((new Date().getTime() - optime.getTime()) > 3*24*60*60*1000){
				// The limit is 3*24*60*60*1000 = 259,200,000 ms, which fits in int. A record
				// completed 4 days ago is 345,600,000 ms old, so the bank-card row is hidden too
				// and neither action row remains.
				hideTobankcard();	
			} 
		}

		prepare_tobalance.setOnClickListener(this);
		prepare_tobankcard.setOnClickListener(this);
		
		HeaderUtil.setHeader(this, "back", "备货金明细", null);
	}

	/**
	 * Hides the separator line together with the row, so no stray divider is left behind.
	 */
	private void hideTobankcard(){
		findViewById(R.id.prepare_tobankcard_line).setVisibility(View.GONE);
		prepare_tobankcard.setVisibility(View.GONE);
	}
	
	private void hideTobalance(){
		findViewById(R.id.prepare_tobalance_line).setVisibility(View.GONE);
		prepare_tobalance.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prepare_tobalance:
			param.init(this);
			param.setUserid(StorageUtil.getUserId(this));
			param.setStreamid(streamid);
			
			// The Handler is built once and reused by later dialogs. It acts only on what == 1,
			// whose data bundle carries the entered text under "password".
			if (psdhandler == null) {
				psdhandler = new Handler() {
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 1:
							String psd = msg.getData().get("password").toString();
							// The password is sent as an MD5 hash, never as plain text.
							param.setPwd(MD5Util.getMD5(psd));
							commit(param, prepare_tobalance, "正在操作，请勿退出");
							break;
						default:
							break;
						}
					}
				};
			}
			
			// The dialog shows the record amount and the stored user balance. It is kept in a
			// field so the request callbacks can dismiss it.
			psdDiglog = new PasswordDialog(this, psdhandler, "备货金转出",
					money, StorageUtil.getUserMoney(this));
			psdDiglog.showPopupWindow(prepare_tobalance);
			break;

		case R.id.prepare_tobankcard:
			
			// Only for user type "B" with periods "1": the first 8 characters of enddate are
			// parsed as yyyyMMdd, and if that date is still later than now the withdrawal is
			// refused. enddate must therefore hold at least 8 characters.
			if("B".equals(StorageUtil.getUserType(this)) && "1".equals(periods)){
				Date endDate = DateUtil.convert2Date(enddate.substring(0, 8), "yyyyMMdd");
				if(endDate.getTime() > (new Date()).getTime()){
					ToastUtil.showToast(this, "未满1期的备货金无法提现");
					break;
				}
			}
			
			Intent i = new Intent(this, MyBalanceWithdrawActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("withdrawType", "02");// 02:备货金转银行卡
			bundle.putString("streamid", streamid);
			// moneyreal, not the displayed money, goes through StringUtil.fen2yuanNoCommaDigit
			// before it is handed to the withdrawal screen.
			bundle.putString("prepareMoney", StringUtil.fen2yuanNoCommaDigit(moneyreal));
			i.putExtras(bundle);
			startActivity(i);
			break;
		}
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		if (psdDiglog != null) {
			psdDiglog.dismiss();
		}
		
		// Stores the balance returned by the server, so later password dialogs show the updated
		// amount from StorageUtil.
		RETURN250004 returnParam = (RETURN250004) baseReturn.getReturnObject();
		if(returnParam!=null){
			StorageUtil.setUserMoney(this, returnParam.getMoney());
		}
		// Reports result code 1 to the caller, closes this screen and opens the balance page in
		// its place.
		setResult(1);
		finish();
		Intent intent = new Intent(this, MyBalanceActivity.class);
		startActivity(intent);
		
		super.requestSuccess(baseReturn);
	}

	@Override
	protected void requestFail(BASERETURN baseReturn) {
		if (psdDiglog != null) {
			psdDiglog.dismiss();
		}
		super.requestFail(baseReturn);
	}

}
