/*
 * Lists charge records for the phone and date range passed in the intent, paging through
 * BasePageActivity. onCreate builds one SEND811310 with org, IMEI, account and range plus the
 * inherited start and length, and commits it. refresh reuses the same object, updating start and,
 * on the last page, the length. requestSuccess builds the adapter on the first page and appends
 * rows on later pages.
 */
package com.rc.rcandroidapp.activityb;

import android.os.Bundle;

import com.rc.rcandroidapp.activity.BasePageActivity;
import com.rc.rcandroidapp.adapter.DataListAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.old.RETURN811310;
import com.rc.rcandroidapp.biz.old.SEND811310;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

/**
 * 充值明细查询结果界面
 */
public class BChargequeryResultActivity extends BasePageActivity{

	/**
	 * Column width weights, one per header column, shared by the header row and the adapter.
	 */
	private float[] weights = {3,2,2,3};
	private SEND811310 param;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HeaderUtil.setHeader(this, "back", "充值明细", null);
		setHeader(RETURN811310.getHeaderChinese(),weights);
		Bundle bundle = getIntent().getExtras();
		String chargequery_phone_str = bundle.getString("chargequery_phone_str");
		String start_date = bundle.getString("start_date");
		String end_date = bundle.getString("end_date");
		param = new SEND811310();
		param.setOrg(StorageUtil.getUserOrg(this));
		param.setImei(ViewUtil.getImei(this));
		param.setAccno(StorageUtil.getUserId(this));
		// The phone filter is set only when a phone was entered.
		if(StringUtil.isNotEmpty(chargequery_phone_str)){
			param.setCusphone(chargequery_phone_str);
		}
		param.setDay(start_date);
		param.setEndday(end_date);
		param.setStart(String.valueOf(start));
		param.setLength(String.valueOf(length));
		commit(param, null, "");
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		ArrayList<RETURN811310> list = (ArrayList<RETURN811310>) baseReturn.getReturnList();
		// On the first page a null or empty list returns early, so no adapter is created and base
		// success handling is skipped.
		if (start == 1) {
			if(list == null || list.isEmpty()){
				return;
			}
			if(StringUtil.isNotEmpty(baseReturn.getCount())){
				count = Integer.parseInt(baseReturn.getCount());
			}
			adapter = new DataListAdapter(this, RETURN811310.getHeader(),weights, RETURN811310.getMapList(list));
			data_list_view.addFooterView(refreshBar);
			data_list_view.setAdapter(adapter);
			// With fewer than 20 records in total, the footer that triggers further loading is
			// removed at once.
			if (count < 20)
				data_list_view.removeFooterView(refreshBar);
			nowPage ++;
		} else {
			// Later pages rely on the adapter created by the first page.
			adapter.getMapList().addAll(RETURN811310.getMapList(list));
			adapter.notifyDataSetChanged();
		}
		super.requestSuccess(baseReturn);
	}
	
	
	@Override
	public void refresh() {
		if (getStart(count)) {
			if (nowPage == pageLength) {
				// On the last page the length shrinks to the remainder; with count 45, length 20
				// and pageLength 3 it becomes 45 - 2*20 = 5.
				param.setLength(String.valueOf(count - (pageLength - 1) * length));
			}
			param.setStart(String.valueOf(start));
			commit(param, null, "");
		} else
			data_list_view.removeFooterView(refreshBar);
	}
	
	
}
