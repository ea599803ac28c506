/*
 * Lets the user pick a date range for the stock money history and opens the result list with it. A
 * type list request on creation produces an id-to-name JSON map, which is passed on together with
 * the range. Focusing or clicking the date field opens one shared range picker. Its callback
 * writes the range as display text and into start_date and end_date. Confirming with no range
 * chosen uses today for both ends.
 */
package com.rc.rcandroidapp.activity.preparemoney;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.other.RETURN10000001;
import com.rc.rcandroidapp.biz.other.SEND10000001;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.DoubleDatePickerDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class PrepareMoneyDetailActivity extends BaseActivity implements OnClickListener,	OnFocusChangeListener {
	
	private TextView query_confirm;
	private EditText query_date;
	
	/**
	 * Both stay null until the picker's callback sets them; onClick treats an empty value as
	 * today.
	 */
	private String end_date;
	private String start_date;
	
	/*备货金方案*/
	private String prepareTypes;
	/**
	 * Created on first use and shown again on later openings.
	 */
	private DoubleDatePickerDialog dpd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preparemoney_detail);
		
		HeaderUtil.setHeader(this, "back", "备货金明细", null);
		
		query_date = (EditText) findViewById(R.id.query_date);
		query_date.setOnFocusChangeListener(this);
		query_date.setOnClickListener(this);
		// Shows today only as text; the query range itself stays unset until a date is picked.
		query_date.setText(DateUtil.getCurrentDate("yyyy-M-dd"));
		
		// TYPE_NULL keeps the soft keyboard from typing into the field, which only shows the
		// picker result.
		query_date.setInputType(InputType.TYPE_NULL);
		query_confirm = (TextView) findViewById(R.id.query_confirm);
		query_confirm.setOnClickListener(this);
		
		SEND10000001 getTypes = new SEND10000001();
		commit(getTypes, null, null);
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.query_date:
				getDatePicker();
				break;
			case R.id.query_confirm:
				// If either end is unset, both fall back to today in yyyyMMdd form.
				if(StringUtil.isEmpty(start_date) || StringUtil.isEmpty(end_date)){
					start_date = DateUtil.getCurrentDate("yyyyMMdd");
					end_date = DateUtil.getCurrentDate("yyyyMMdd");
				}
				Intent intent = new Intent(PrepareMoneyDetailActivity.this, PrepareMoneyDetailResultActivity.class);
				// An empty period means no type filter.
				String period="";
				Bundle bundle = new Bundle(); 
				bundle.putString("start_date", start_date);
				bundle.putString("end_date", end_date);
				bundle.putString("period", period);
				bundle.putString("prepareTypes", prepareTypes);
				intent.putExtras(bundle);
				startActivity(intent);	
				break;
		}	
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Both focus and click open the picker, because a click on a field that already has focus
		// fires no focus change.
		if(hasFocus){
			getDatePicker();
		}
	}
	
	private void getDatePicker() {
		
		ViewUtil.closeKeyboard(this, query_date);
		
		if(this.dpd == null){
			Calendar c = Calendar.getInstance();
			dpd = new DoubleDatePickerDialog(this, 0,
					new DoubleDatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker startDatePicker,
								int startYear, int startMonthOfYear,
								int startDayOfMonth, DatePicker endDatePicker,
								int endYear, int endMonthOfYear,
								int endDayOfMonth) {
							// DatePicker months start at 0, so 1 is added: picking March 5 gives
							// month 2, and the text shows 3.
							String textString = String.format("%d-%d-%d至%d-%d-%d",
									startYear, startMonthOfYear + 1, startDayOfMonth, 
									endYear, endMonthOfYear + 1, endDayOfMonth);
							query_date.setText(textString);
							
							start_date = StringUtil.getYYYYMMDD(startYear, startMonthOfYear +1, startDayOfMonth);
							end_date = StringUtil.getYYYYMMDD(endYear, endMonthOfYear + 1, endDayOfMonth);
							
							
						}
					}, c.get(Calendar.YEAR), // 传入年份
					c.get(Calendar.MONTH), // 传入月份
					c.get(Calendar.DAY_OF_MONTH), // 传入天数
					false
					);
			dpd.show();
		}else{
			dpd.show();
		}
	}

	@Override
	protected void requestSuccess( BASERETURN baseReturn) {
		// Maps the id of every returned type to its name, keeping the first name for a repeated
		// id; unlike the deposit screen, no type is filtered out.
		List<RETURN10000001> list = (List<RETURN10000001>) baseReturn.getReturnList();
		HashMap<String,String> types=new HashMap<String, String>();
		for(RETURN10000001 ret:list){
			if(!types.containsKey(ret.getDeliveryid())){
				types.put(ret.getDeliveryid(), ret.getDeliveryname());
			}
		}
		prepareTypes=JSON.toJSONString(types);
		
		super.requestSuccess(baseReturn);
	}
	
}
