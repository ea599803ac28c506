/*
 * Shows a paged list of the current user's transaction records between the two dates passed in the
 * launching Intent, and opens the result screen for a tapped row. onCreate builds one SEND850005
 * request that is reused for every page. requestSuccess builds the adapter from the first page and
 * appends rows from later pages. refresh moves the same request on to the next page and sends it
 * again, or drops the loading footer when no page remains.
 */
package com.rc.rcandroidapp.activity.mpos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.rc.rcandroidapp.activity.BasePageActivity;
import com.rc.rcandroidapp.adapter.DataListAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN850005;
import com.rc.rcandroidapp.biz.kzfh.SEND850001;
import com.rc.rcandroidapp.biz.kzfh.SEND850005;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class MposRecordResultActivity extends BasePageActivity implements AdapterView.OnItemClickListener{

	/**
	 * Column weights shared by the header row and the DataListAdapter rows, so that the header and
	 * data columns line up.
	 */
	private float[] weights = new float[] { 2.5f, 2f, 2f, 4f };
	/**
	 * Kept as a field so that refresh can change its start and length and send it again.
	 */
	private SEND850005 param ; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HeaderUtil.setHeader(this, "back", "手刷明细", null);
		super.setHeader(RETURN850005.getHeaderChinese(), weights);
		// Expects "start_date" and "end_date" extras from the screen that opened this one.
		Bundle bundle = getIntent().getExtras();
		String start_date = bundle.getString("start_date");
		String end_date = bundle.getString("end_date");
		param = new SEND850005();
		param.init(this);
		param.setUserid(StorageUtil.getUserId(this));
		param.setStartdate(start_date);
		param.setEnddate(end_date);
		// start and length come from the base page state; the first request uses their initial
		// values.
		param.setStart(String.valueOf(start));
		param.setLength(String.valueOf(length));
		super.commit(param, null, "");
	}
	@Override
	@SuppressWarnings("unchecked")
	protected void requestSuccess(BASERETURN baseReturn) {
		ArrayList<RETURN850005> list = (ArrayList<RETURN850005>) baseReturn.getReturnList();
		// start == 1 marks the first page. An empty first page returns before
		// super.requestSuccess, so no adapter is ever set.
		if(start == 1){
			if(list == null || list.isEmpty()){
				return;
			}
			if (StringUtil.isNotEmpty(baseReturn.getCount())) {
				// Total record count from the server; if it is absent, the earlier value is kept.
				count = Integer.parseInt(baseReturn.getCount());
			}
			adapter = new DataListAdapter(this, RETURN850005.getHeader(), weights, RETURN850005.getMapList(list));
			// The footer is added before setAdapter because older ListView versions reject
			// addFooterView after an adapter is set.
			data_list_view.addFooterView(refreshBar);
			data_list_view.setAdapter(adapter);
			// Fewer than 20 records in total means no further page will be loaded, so the footer
			// is removed at once; for example, count 15 shows no footer.
			if(count < 20){
				data_list_view.removeFooterView(refreshBar);
			}
			nowPage++;
			data_list_view.setOnItemClickListener(this);
		}else{
			// Later pages extend the adapter's existing row list, so this relies on the adapter
			// created for the first page.
			adapter.getMapList().addAll(RETURN850005.getMapList(list));
			adapter.notifyDataSetChanged();
		}
		super.requestSuccess(baseReturn);
	}
	
	@Override
	public void refresh() {
		// getStart(count) decides whether another page remains. On the last page, length shrinks
		// to the remainder: count 45, length 20 and pageLength 3 give 45 - 2*20 = 5.
		if(getStart(count)){
			if (nowPage == pageLength) {
				param.setLength(String.valueOf(count - (pageLength - 1) * length));
			}
			param.setStart(String.valueOf(start));
			super.commit(param, null, "");
		}else{
			data_list_view.removeFooterView(refreshBar);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the footer row gives a position equal to the list size, which is ignored.
		if (position >= adapter.getMapList().size()) {
			return;
		}
		HashMap<String, String> hm = adapter.getMapList().get(position);
		SEND850001  send = new SEND850001();
		Intent intent = new Intent(this, MposSuccessAcitvity.class);
		// Splits the row's fields. streamid, time and state become Intent extras. Amount, card
		// number and device number go into a SEND850001 that is sent as JSON, in the form
		// MposSuccessAcitvity reads.
		Set<String> keySet = hm.keySet();
		for (String key : keySet) {
			if ("streamid".equals(key))
				intent.putExtra("streamid", hm.get(key));
			else if ("moneyfen".equals(key))
				send.setMoney(hm.get(key));
			else if ("cardno".equals(key))
				send.setCardno(hm.get(key));
			else if ("deviceno".equals(key))
				send.setDeviceno(hm.get(key));
			else if ("time".equals(key))
				intent.putExtra("time", hm.get(key));
			else if ("state".equals(key))
				intent.putExtra("state", hm.get(key));
		}
		intent.putExtra("SEND850001", JSON.toJSONString(send));
		startActivity(intent);
	}
}
