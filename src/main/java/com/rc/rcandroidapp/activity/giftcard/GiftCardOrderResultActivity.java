/*
 * Lists the user's gift card orders for a date range taken from the launching intent, fetching
 * them page by page with request 710006. One SEND710006 object is kept and reused for every page,
 * and only its start and length change between requests. The first response builds the adapter and
 * the paging footer, and later responses append rows to the same adapter. Tapping a row copies
 * that row's fields into extras and opens GiftCardOrderDetailActivity.
 */
package com.rc.rcandroidapp.activity.giftcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rc.rcandroidapp.activity.BasePageActivity;
import com.rc.rcandroidapp.adapter.DataListAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN710006;
import com.rc.rcandroidapp.biz.kzfh.SEND710006;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class GiftCardOrderResultActivity extends BasePageActivity implements
		AdapterView.OnItemClickListener {

	private SEND710006 param;
	/**
	 * Column widths for the four columns, passed both to the header and to the adapter so headers
	 * and rows line up.
	 */
	private float[] weights = { 2F, 1.5F, 1.0F, 3.0F };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HeaderUtil.setHeader(this, "back", "礼品卡明细", null);

		setHeader(RETURN710006.getHeaderChinese(), weights);

		// The launching intent must carry extras; a missing Bundle makes the getString calls
		// throw.
		Bundle b = getIntent().getExtras();
		String start_date = b.getString("start_date");
		String end_date = b.getString("end_date");

		param = new SEND710006();
		param.init(this);
		param.setUserid(StorageUtil.getUserId(this));
		param.setStartdate(start_date);
		param.setEnddate(end_date);
		param.setStart(String.valueOf(start));
		param.setLength(String.valueOf(length));

		commit(param, null, "");
	}

	@Override
	@SuppressWarnings({ "unchecked" })
	protected void requestSuccess(BASERETURN baseReturn) {

		ArrayList<RETURN710006> list = (ArrayList<RETURN710006>) baseReturn
				.getReturnList();

		// An empty first page returns here, leaving no adapter and skipping the base class
		// handling.
		if (start == 1) {
			if (list == null || list.isEmpty())
				return;
			// A blank count from the server leaves count at its previous value.
			if (StringUtil.isNotEmpty(baseReturn.getCount())) {
				count = Integer.parseInt(baseReturn.getCount());
			}

			adapter = new DataListAdapter(this, RETURN710006.getHeader(),
					weights, RETURN710006.getMapList(list));
            // The footer is added before setAdapter, which older ListView versions require.
            data_list_view.addFooterView(refreshBar);
			data_list_view.setAdapter(adapter);
			// For example, a count of 15 removes the footer straight away, so no further page is
			// requested.
			if (count < 20)
				data_list_view.removeFooterView(refreshBar);
			nowPage++;

            data_list_view.setOnItemClickListener(this);
			
		} else {
			// Later pages are appended to the same map list, so row positions still match click
			// positions.
			adapter.getMapList().addAll(RETURN710006.getMapList(list));
			adapter.notifyDataSetChanged();
		}

		super.requestSuccess(baseReturn);
	}

	@Override
	public void refresh() {
		boolean getStart = getStart(count);
		if (getStart) {
			// On the last page the length is trimmed to what remains: with count 45 and length 20,
			// three pages give 45 - 2*20 = 5.
			if (nowPage == pageLength) {
				param.setLength(String.valueOf(count - (pageLength - 1)
						* length));
			}
			param.setStart(String.valueOf(start));
			commit(param, null, "");
		} else {
            // No pages are left, so the loading footer goes away.
            data_list_view.removeFooterView(refreshBar);
		}
	}

	@Override
	@SuppressWarnings({ "unchecked" })
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A position at or past the data size is the footer row, which has no data.
		if (position >= adapter.getMapList().size()) {
			return;
		}
		HashMap<String,String> hm = adapter.getMapList().get(position);
		Bundle b = new Bundle();
		Set<String> keySet = hm.keySet();
		// Every key of the row map is copied unchanged, so the detail screen reads the same keys
		// as the list.
		for(String key : keySet){
			b.putString(key, hm.get(key));
		}
		Intent intent = new Intent(this,GiftCardOrderDetailActivity.class);
		intent.putExtras(b);
		startActivity(intent);
	}

}
