/*
 * Shows the user's POS purchases for a date range as a paged four-column list. onCreate requests
 * the first page (230004) with the dates from the extras. requestSuccess builds the adapter for
 * the first page and appends rows for later pages, and refresh asks for the next page. Tapping a
 * row opens MposBuyDetailAcitvity with that row's streamid.
 */
package com.rc.rcandroidapp.activity.mpos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rc.rcandroidapp.activity.BasePageActivity;
import com.rc.rcandroidapp.adapter.DataListAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN230004;
import com.rc.rcandroidapp.biz.kzfh.SEND230004;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * pos机购买明细详情   operationType 230004
 * @ClassName: MposBuyRecordResultActivity
 *
 */
public class MposBuyRecordResultActivity extends BasePageActivity implements AdapterView.OnItemClickListener {

	private SEND230004 param;
	/**
	 * Relative column widths, one per column, shared by the header and the adapter.
	 */
	private float[] weights = {2.0F, 3.0F, 1.0F, 4.0F};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HeaderUtil.setHeader(this, "back", "POS机购买明细", null);
		setHeader(RETURN230004.getHeaderChinese(), weights);
		
		final Bundle bundle = getIntent().getExtras();
		final String start_date = bundle.getString("start_date");
		final String end_date = bundle.getString("end_date");

		this.param = new SEND230004();
		this.param.init(this);
		this.param.setUserid(StorageUtil.getUserId(this));
		this.param.setStartdate(start_date);
		this.param.setEnddate(end_date);
		this.param.setStart(String.valueOf(start));
		this.param.setLength(String.valueOf(length));
		this.commit(this.param, null, "");
	}

	@Override
	protected void requestSuccess(final BASERETURN baseReturn) {
		final ArrayList<RETURN230004> list = (ArrayList<RETURN230004>) baseReturn.getReturnList();
		// When start is 1 this is the first page. An empty first page returns before
		// super.requestSuccess and leaves no adapter.
		if (start == 1) {
			if (list == null || list.isEmpty()) {
				return;
			}
			if (StringUtil.isNotEmpty(baseReturn.getCount())) {
				// count holds the total reported by the server, and refresh uses it to decide
				// whether more pages exist.
				count = Integer.parseInt(baseReturn.getCount());
			}
			adapter = new DataListAdapter(this, RETURN230004.getHeader(),	weights, RETURN230004.getMapList(list));
			data_list_view.addFooterView(refreshBar);
			data_list_view.setAdapter(adapter);
			// With fewer than 20 records in all there is no next page, so the loading footer is
			// removed right after being added.
			if (count < 20) {
				data_list_view.removeFooterView(refreshBar);
			}
			nowPage++;
			data_list_view.setOnItemClickListener(this);
		} else {
			adapter.getMapList().addAll(RETURN230004.getMapList(list));
			adapter.notifyDataSetChanged();
		}
		super.requestSuccess(baseReturn);
	}

	@Override
	public void refresh() {
		if (this.getStart(this.count)) {
			if (nowPage == pageLength) {
				// On the last page only the remainder is requested. With length 20, pageLength 3
				// and count 45, the length becomes 45 - 2 * 20 = 5.
				param.setLength(String.valueOf(count - (pageLength - 1) * length));
			}
			this.param.setStart(String.valueOf(start));
			this.commit(this.param, null, "");
		} else {
			this.data_list_view.removeFooterView(this.refreshBar);
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Positions past the data, such as the footer row, are ignored.
		if (position >= adapter.getMapList().size()) {
			return;
		}
		final Intent intent = new Intent(MposBuyRecordResultActivity.this,MposBuyDetailAcitvity.class);
		final HashMap<String, String> hm = adapter.getMapList().get(position);
		final Set<String> keySet = hm.keySet();
		// The loop finds the streamid entry and starts the detail screen once; a row without one
		// does nothing.
		for (final String key : keySet) {
			if ("streamid".equals(key)) {
				intent.putExtra("streamid", hm.get(key));
				startActivity(intent);
				break;
			}
		}
		
	}

}
