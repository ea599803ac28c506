/*
 * Shows the transfer records for a date range one page at a time. The start and end dates come
 * from the intent extras and go into a SEND213004 request, along with the user id and the start
 * and length fields from BasePageActivity. A response on the first page sets the total count and
 * creates the list adapter. Responses for later pages add their rows to that adapter. refresh()
 * requests the next page, or removes the loading footer when getStart reports that none remain.
 */
package com.rc.rcandroidapp.activityb;

import android.os.Bundle;

import com.rc.rcandroidapp.activity.BasePageActivity;
import com.rc.rcandroidapp.adapter.DataListAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.old.RETURN213004;
import com.rc.rcandroidapp.biz.old.SEND213004;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;

/**
 * @desc 转账明细查询结果查询
 */
public class BTransferRecordResultActivity extends BasePageActivity {

	/**
	 * The same weights go to the header row and to the adapter so the columns line up.
	 */
	private float[] weights = { 2.5f, 3.0f, 1.5f, 2.0f };
	private SEND213004 param;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HeaderUtil.setHeader(this, "back", "账户转账明细", null);
		setHeader(RETURN213004.getHeaderChinese(), weights);

		// Expects to be started with an extras bundle holding "start_date" and "end_date", as
		// BTransferRecordAcitvity sends.
		Bundle bundle = getIntent().getExtras();
		String start_date = bundle.getString("start_date");
		String end_date = bundle.getString("end_date");
		param = new SEND213004();
		param.init(this);
		param.setUserid(StorageUtil.getUserId(this));
		param.setStartdate(start_date);
		param.setEnddate(end_date);
		param.setStart(String.valueOf(start));
		param.setLength(String.valueOf(length));
		commit(param, null, "");
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		ArrayList<RETURN213004> list = (ArrayList<RETURN213004>) baseReturn.getReturnList();
		// start == 1 marks the first page. If that page is empty, the method returns before
		// super.requestSuccess runs.
		if (start == 1) {
			if (list != null && !list.isEmpty()) {
				// If the server's count is empty, count keeps its earlier value.
				if (StringUtil.isNotEmpty(baseReturn.getCount())) {
					count = Integer.parseInt(baseReturn.getCount());
				}
				adapter = new DataListAdapter(this, RETURN213004.getHeader(), weights, RETURN213004.getMapList(list));
				// The footer is added before the adapter is set. It is removed again when the
				// count is under 20: for example, with a count of 12 no footer stays.
				data_list_view.addFooterView(refreshBar);
				data_list_view.setAdapter(adapter);
				if (count < 20) {
					data_list_view.removeFooterView(refreshBar);
				}
				nowPage++;
			} else {
				return;
			}
		} else {
			// Later pages add their rows to the adapter's existing list and refresh the view in
			// place.
			adapter.getMapList().addAll(RETURN213004.getMapList(list));
			adapter.notifyDataSetChanged();
		}
		super.requestSuccess(baseReturn);
	}

	@Override
	public void refresh() {
		if (getStart(count)) {
			if (nowPage == pageLength) {
				// On the last page the length is cut to what remains. For example, count 47,
				// length 20 and pageLength 3 give 47 - 2 * 20 = 7.
				param.setLength(String.valueOf(count - (pageLength - 1) * length));
			}
			param.setStart(String.valueOf(start));
			commit(param, null, "");
		} else {
			data_list_view.removeFooterView(refreshBar);
		}
	}
}
