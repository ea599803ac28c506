/*
 * Loads phone recharge records for the range in the start_date and end_date extras and shows them
 * in a paged list from BasePageActivity. onCreate builds one SEND414006 and commits it.
 * requestSuccess puts the rows in a new DataListAdapter on the first page and appends them on
 * later pages. refresh reuses the same param, updates start and length, then commits again.
 */
package com.rc.rcandroidapp.activity.recharge;

import android.os.Bundle;

import com.rc.rcandroidapp.activity.BasePageActivity;
import com.rc.rcandroidapp.adapter.DataListAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appt.RETURN414006;
import com.rc.rcandroidapp.biz.appt.SEND414006;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

/**
 * 话费充值明细结果
 */
public class PhoneRechargeRecordResultActivity extends BasePageActivity {
	// 指定每列的weight值
	private float[] weights = new float[] { 2f, 2f, 2f, 3f, 2f };

	private SEND414006 param;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		HeaderUtil.setHeader(this, "back", "话费充值明细",
				null);

		setHeader(RETURN414006.getHeaderChinese(), weights);

		// getExtras is null when the intent carries no extras, so this screen depends on its
		// caller supplying both dates.
		Bundle bundle = this.getIntent().getExtras();
		String start_date = bundle.getString("start_date");
		String end_date = bundle.getString("end_date");
		
		param = new SEND414006();
		param.setOrg(StorageUtil.getUserOrg(this));
		param.setImei(ViewUtil.getImei(this));
		param.setUserid(StorageUtil.getUserId(this));
		param.setStartdate(start_date);
		param.setEnddate(end_date);
		param.setStart(String.valueOf(start));
		param.setLength(String.valueOf(length));
		
		commit(param, null,"");

	}

	@Override
	@SuppressWarnings("unchecked")
	protected void requestSuccess(BASERETURN baseReturn) {
		ArrayList<RETURN414006> tempList = (ArrayList<RETURN414006>) baseReturn
			.getReturnList();

		// An empty first page returns early, leaving no adapter and never reaching the base-class
		// handler.
		if (start == 1) { // 首页
			if (tempList == null || tempList.isEmpty()) { // 数据为空
				return;
			}
			if (StringUtil.isNotEmpty(baseReturn.getCount())) {
				// getCount must hold a decimal integer or parseInt throws; if it is empty, count
				// keeps its earlier value.
				count = Integer.parseInt(baseReturn.getCount());
			}

			adapter = new DataListAdapter(this, RETURN414006.getHeader(),
					weights, RETURN414006.getMapList(tempList));

			// The footer is added before setAdapter, the order ListView needs on older Android
			// versions.
			data_list_view.addFooterView(refreshBar);
			this.data_list_view.setAdapter(adapter);

			// 如果返回小于数字小于一页的数字，自动去掉刷新条
			if (count < 20) {
				data_list_view.removeFooterView(refreshBar);
			}

			nowPage = nowPage + 1;
		} else {
			adapter.getMapList().addAll(RETURN414006.getMapList(tempList));
			adapter.notifyDataSetChanged();
		}

		super.requestSuccess(baseReturn);

		super.requestSuccess(baseReturn);
	}

	@Override
	public void refresh() {
		if (getStart(count)) {
			if (nowPage == pageLength) {
				// On the last page only the remainder is requested: with count 45, length 20 and
				// pageLength 3 this is 45 - 2 * 20 = 5.
				param.setLength(String.valueOf(count - (pageLength - 1)
						* length));
			}

			param.setStart(String.valueOf(start));
			commit(param, null,"");

		} else {
			data_list_view.removeFooterView(refreshBar); // 移除刷新条
		}
	}
}
