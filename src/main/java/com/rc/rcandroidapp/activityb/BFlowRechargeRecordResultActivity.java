/*
 * Shows the data top-up history as a paged table. onCreate builds a SEND914006 query from the
 * intent extras, stored user data and the start and length paging fields it inherits, then commits
 * it. requestSuccess builds the adapter and load-more footer on the first page (start == 1) and
 * appends rows on later pages. refresh requests the next page and trims the request length on the
 * final page.
 */
package com.rc.rcandroidapp.activityb;

import android.os.Bundle;

import com.rc.rcandroidapp.activity.BasePageActivity;
import com.rc.rcandroidapp.adapter.DataListAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzcz.RETURN914006;
import com.rc.rcandroidapp.biz.kzcz.SEND914006;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

public class BFlowRechargeRecordResultActivity extends BasePageActivity{
	/**
	 * These relative column widths are passed to both the header and the list adapter so the
	 * header cells line up with the data cells.
	 */
	private final float[] weights = {3, 2, 2, 3, 2};
	private SEND914006 param;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		HeaderUtil.setHeader(this, "back", "流量明细", null);
		setHeader(RETURN914006.getHeaderChinese(), weights);
		
		Bundle b=this.getIntent().getExtras();
		String start_date=b.getString("start_date"),end_date=b.getString("end_date"),chargequery_phone_str=b.getString("chargequery_phone_str");
		param=new SEND914006();
		param.setOrg(StorageUtil.getUserOrg(this));
		param.setCustcode(chargequery_phone_str);
		param.setImei(ViewUtil.getImei(this));
		param.setUserid(StorageUtil.getUserId(this));
		param.setStartdate(start_date);
		param.setEnddate(end_date);
		param.setStart(String.valueOf(start));
		param.setLength(String.valueOf(length));
		commit(param, null, "");
	}
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		ArrayList<RETURN914006> list=(ArrayList<RETURN914006>) baseReturn.getReturnList();
		// On the first page an empty or null result returns early, before the adapter or footer
		// exist and without calling the superclass handler.
		if (start == 1) {
			if (list == null || list.isEmpty()) {
				// 查询结果为0条
				return;
			}

			if (StringUtil.isNotEmpty(baseReturn.getCount())) {
				count = Integer.parseInt(baseReturn.getCount());
			}
	
			adapter = new DataListAdapter(this,
					RETURN914006.getHeader(), weights , RETURN914006.getMapList(list));
			data_list_view.addFooterView(refreshBar);
			data_list_view.setAdapter(adapter);
			
			// When the reported total is under 20 the footer is removed at once, so no further
			// page can be requested.
			if(count < 20){
				data_list_view.removeFooterView(refreshBar);	
			}
			nowPage++;
		} else {
			adapter.getMapList().addAll(RETURN914006.getMapList(list));
			adapter.notifyDataSetChanged();
		}
		super.requestSuccess(baseReturn);
		super.requestSuccess(baseReturn);
	}
	@Override
	public void refresh() {
		if (getStart(count)) {
			if (nowPage == pageLength) {
				// The last page asks only for the remainder: with count 45, length 20 and
				// pageLength 3, the length becomes 45 - 2*20 = 5.
				param.setLength(String.valueOf(count-(pageLength-1)*length));
			}
			param.setStart(String.valueOf(start));
			commit(param, null, "");
		} else {
			// Once getStart reports nothing more to load, the load-more footer is dropped from the
			// list.
			data_list_view.removeFooterView(refreshBar);
		}
	}
}
