/*
 * Shows the same-name card records for the date range passed in the extras, loading them page by
 * page. onCreate builds a SEND860005 request from the stored user org and id, the device IMEI, the
 * two dates and the inherited start/length paging fields, then commits it. requestSuccess builds
 * the table on the first page and appends rows on later pages. refresh reuses the same request
 * object, changing only start, and on the last page also length.
 */
package com.rc.rcandroidapp.activity.samecard;

import android.os.Bundle;

import com.rc.rcandroidapp.activity.BasePageActivity;
import com.rc.rcandroidapp.adapter.DataListAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN860005;
import com.rc.rcandroidapp.biz.kzfh.SEND860005;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

public class SamecardRecordResultActivity extends BasePageActivity {

	private SEND860005 param;
	/**
	 * Column weights passed to both setHeader and DataListAdapter, so the header and the rows
	 * share the same proportions.
	 */
	private float[] weights = new float[] { 2.5f, 2f, 2f, 4f };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		HeaderUtil.setHeader(this, "back", "同名卡明细", null);
		setHeader(RETURN860005.getHeaderChinese(), weights);

		Bundle bundle = getIntent().getExtras();
		String start_date = bundle.getString("start_date");
		String end_date = bundle.getString("end_date");

		param = new SEND860005();
		param.setOrg(StorageUtil.getUserOrg(this));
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
		ArrayList<RETURN860005> list = (ArrayList<RETURN860005>) baseReturn
				.getReturnList();
		// start == 1 marks the first page; an empty first page returns here, so no adapter is
		// built and super.requestSuccess is not called.
		if (start == 1) {
			if (list == null || list.isEmpty()) {
				return;
			}
			// count is the total row count reported by the server; refresh uses it to size the
			// last page.
			if (StringUtil.isNotEmpty(baseReturn.getCount()))
				count = Integer.parseInt(baseReturn.getCount());
			// 表头，列表
			adapter = new DataListAdapter(SamecardRecordResultActivity.this,
					RETURN860005.getHeader(), weights,
					RETURN860005.getMapList(list));
			// The footer is added before setAdapter, and removed when there are fewer than 20 rows
			// in total, so no further loading is offered.
			data_list_view.addFooterView(refreshBar);
			data_list_view.setAdapter(adapter);
			if (count < 20)
				data_list_view.removeFooterView(refreshBar);
			nowPage++;
		} else {
			// Later pages add their rows to the adapter's existing map list and then redraw.
			adapter.getMapList().addAll(RETURN860005.getMapList(list));
			adapter.notifyDataSetChanged();
		}

		super.requestSuccess(baseReturn);
	}

	@Override
	public void refresh() {
		// When getStart(count) allows another page, the last page's length is cut to the remaining
		// rows: count 45, length 20, pageLength 3 gives 45 - 2 * 20 = 5.
		if (getStart(count)) {
			if (nowPage == pageLength) {
				param.setLength(String.valueOf(count - (pageLength - 1)
						* length));
			}
			param.setStart(String.valueOf(start));
			commit(param, null, "");
		} else {
			// With no page left, the footer is taken off the list.
			data_list_view.removeFooterView(refreshBar);
		}

	}
}
