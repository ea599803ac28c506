/*
 * Shows the day's reconciliation totals for four service categories plus an overall total row. A
 * single SEND811010 request holds the org, IMEI, account and day. onCreate fills it and queries
 * today at once. Choosing a date in the picker changes only the day and queries again.
 * requestSuccess reads the first RETURN811010 record, fills the yd, lt, dx and qq rows, and
 * computes the zj totals on the device by adding up the four categories.
 */
package com.rc.rcandroidapp.activityb;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.old.RETURN811010;
import com.rc.rcandroidapp.biz.old.SEND811010;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.SingleDatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @desc 当日对账查询
 */
public class BTransactionTodayAcitvity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {
	private SingleDatePickerDialog dpd;
	private String start_date;
	private EditText query_date;
	
	private TextView zj_count;
	private TextView zj_money;
	private TextView zj_fee;
	private TextView yd_count;
	private TextView yd_money;
	private TextView yd_fee;
	private TextView lt_count;
	private TextView lt_money;
	private TextView lt_fee;
	private TextView dx_count;
	private TextView dx_money;
	private TextView dx_fee;
	private TextView qq_count;
	private TextView qq_money;
	private TextView qq_fee;
	
	/**
	 * One request object is shared by onCreate and the date-picker callback, so org, IMEI and
	 * account are set once and only the day changes between queries.
	 */
	SEND811010 param = new SEND811010();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_activity_transaction_today);
		HeaderUtil.setHeader(this, "back", "当日对账", null);
		zj_count = (TextView) findViewById(R.id.zj_count);
		zj_money = (TextView) findViewById(R.id.zj_money);
		zj_fee = (TextView) findViewById(R.id.zj_fee);
		yd_count = (TextView) findViewById(R.id.yd_count);
		yd_money = (TextView) findViewById(R.id.yd_money);
		yd_fee = (TextView) findViewById(R.id.yd_fee);
		lt_count = (TextView) findViewById(R.id.lt_count);
		lt_money = (TextView) findViewById(R.id.lt_money);
		lt_fee = (TextView) findViewById(R.id.lt_fee);
		dx_count = (TextView) findViewById(R.id.dx_count);
		dx_money = (TextView) findViewById(R.id.dx_money);
		dx_fee = (TextView) findViewById(R.id.dx_fee);
		qq_count = (TextView) findViewById(R.id.qq_count);
		qq_money = (TextView) findViewById(R.id.qq_money);
		qq_fee = (TextView) findViewById(R.id.qq_fee);
		query_date = (EditText) findViewById(R.id.query_date);
		query_date.setOnClickListener(this);
		query_date.setOnFocusChangeListener(this);
		
		param.setOrg(StorageUtil.getUserOrg(this));
		param.setImei(ViewUtil.getImei(this));
		param.setAccno(StorageUtil.getUserId(this));
		// The request day uses yyyyMMdd, while the text box below shows the same day as
		// yyyy-MM-dd.
		param.setDay(DateUtil.convert2String(new Date(), "yyyyMMdd"));
		
		query_date.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
		// The first query passes a null view and an empty message. Later queries from the picker
		// pass query_date and a progress message.
		commit(param, null, "");
	}
	
	@Override
	protected void requestFail(BASERETURN baseReturn) {
		ToastUtil.showToast(this, baseReturn.getReinfo());
		super.requestFail(baseReturn);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		// Only the first record is used. A null or empty list leaves every view unchanged but
		// still reaches super.requestSuccess.
		List<RETURN811010> returnList = (List<RETURN811010>) baseReturn.getReturnList();
		if (returnList != null && returnList.size() > 0) {
			RETURN811010 returnParam = returnList.get(0);
			
			// Each row shows the count as "共N笔", the charge value in the *_money view and the
			// money value in the *_fee view, both formatted through to2digit.
			yd_count.setText("共"+returnParam.getYdnum()+"笔");
			yd_money.setText("￥"+StringUtil.to2digit(returnParam.getYdcharge()));
			yd_fee.setText("￥"+StringUtil.to2digit(returnParam.getYdmoney()));
			
			lt_count.setText("共"+returnParam.getLtnum()+"笔");
			lt_money.setText("￥"+StringUtil.to2digit(returnParam.getLtcharge()));
			lt_fee.setText("￥"+StringUtil.to2digit(returnParam.getLtmoney()));
			
			dx_count.setText("共"+returnParam.getDxnum()+"笔");
			dx_money.setText("￥"+StringUtil.to2digit(returnParam.getDxcharge()));
			dx_fee.setText("￥"+StringUtil.to2digit(returnParam.getDxmoney()));
			
			// The qq views show the response's qb fields.
			qq_count.setText("共"+returnParam.getQbnum()+"笔");
			qq_money.setText("￥"+StringUtil.to2digit(returnParam.getQbcharge()));
			qq_fee.setText("￥"+StringUtil.to2digit(returnParam.getQbmoney()));
			
			// The count fields must be integer strings, or Integer.valueOf throws
			// NumberFormatException. For example, 3 + 2 + 0 + 5 = 10 is shown as "共10笔".
			int zj_count_str = Integer.valueOf(returnParam.getYdnum())+Integer.valueOf(returnParam.getLtnum())+Integer.valueOf(returnParam.getDxnum())+Integer.valueOf(returnParam.getQbnum());
			zj_count.setText("共"+String.valueOf(zj_count_str)+"笔");
			
			// Charges are parsed and added as doubles and then turned back into a string for
			// to2digit. For example, 10.5 + 20 + 0 + 4.25 = 34.75.
			double zj_money_str = Double.valueOf(returnParam.getYdcharge())+Double.valueOf(returnParam.getLtcharge())+Double.valueOf(returnParam.getDxcharge())+Double.valueOf(returnParam.getQbcharge());
			zj_money.setText("￥"+StringUtil.to2digit(String.valueOf(zj_money_str)));
			
			// The money fields are added the same way, and the total goes into zj_fee.
			double zj_fee_str = Double.valueOf(returnParam.getYdmoney())+Double.valueOf(returnParam.getLtmoney())+Double.valueOf(returnParam.getDxmoney())+Double.valueOf(returnParam.getQbmoney());
			zj_fee.setText("￥"+StringUtil.to2digit(String.valueOf(zj_fee_str)));
		}
		super.requestSuccess(baseReturn);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.query_date:
			getDatePicker();
			break;
		default:
			break;
		}
	}

	/**
	 * Closes the keyboard for the date box first. The dialog is created on first use, starting at
	 * the date when it was created, and is reused after that, so later calls only show it again.
	 */
	private void getDatePicker() {
		ViewUtil.closeKeyboard(this, query_date);
		if (dpd == null) {
			Calendar c = Calendar.getInstance();
			dpd = new SingleDatePickerDialog(this, 0,
					new SingleDatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
							// The picker's month is zero-based, hence the + 1. The text is not
							// zero-padded: month index 0, day 5 displays as "<year>-1-5", unlike
							// the yyyy-MM-dd text set in onCreate.
							String textString = String.format("%d-%d-%d", startYear, (startMonthOfYear + 1), startDayOfMonth);
							query_date.setText(textString);
							// Choosing a date runs the query straight away from the callback,
							// using the same shared request object.
							start_date = StringUtil.getYYYYMMDD(startYear, startMonthOfYear + 1, startDayOfMonth);
							param.setDay(start_date);
							commit(param, query_date, "正在查询，请勿退出");
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), false);
			dpd.show();
		} else {
			dpd.show();
		}
	}

	/**
	 * Focus and click both open the picker. The first tap gives the box focus, and later taps on
	 * the already focused box arrive as clicks.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			getDatePicker();
		}
	}
}
