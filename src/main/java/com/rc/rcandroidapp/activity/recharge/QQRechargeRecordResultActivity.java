/*
 * Loads QQ recharge records for the range in the start_date and end_date extras into a
 * three-column paged list from BasePageActivity. onCreate builds one SEND514008 with service code
 * 1 and commits it. requestSuccess builds the adapter on the first page and appends rows on later
 * pages. refresh updates start on the same param, and on the last page also length, before
 * committing again.
 */
package com.rc.rcandroidapp.activity.recharge;

import android.os.Bundle;

import com.rc.rcandroidapp.activity.BasePageActivity;
import com.rc.rcandroidapp.adapter.DataListAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzcz.RETURN514008;
import com.rc.rcandroidapp.biz.kzcz.SEND514008;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

/**
 * QQ充值明细结果
 */
public class QQRechargeRecordResultActivity extends BasePageActivity {
	// 指定每列的weight值
	private float[] weights = new float[] { 2f, 2f, 2f};

	private SEND514008 param;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		HeaderUtil.setHeader(this, "back", "QQ充值明细",
				null);

		setHeader(RETURN514008.getHeaderChinese(), weights);

		Bundle bundle = this.getIntent().getExtras();
		String start_date = bundle.getString("start_date");
		String end_date = bundle.getString("end_date");

		param = new SEND514008();
		param.setOrg(StorageUtil.getUserOrg(this));
		param.setImei(ViewUtil.getImei(this));
		param.setUserid(StorageUtil.getUserId(this));
		param.setStartdate(start_date);
		param.setServicecode("1");
		param.setEnddate(end_date);
		param.setStart(String.valueOf(start));
		param.setLength(String.valueOf(length));
		
		commit(param, null,"");

	}

	@Override
	@SuppressWarnings("unchecked")
	protected void requestSuccess(BASERETURN baseReturn) {
		ArrayList<RETURN514008> tempList = (ArrayList<RETURN514008>) baseReturn.getReturnList();

		// Only start equal to 1 counts as the first page; an empty first page returns without
		// calling the base handler.
		if (start == 1) { // 首页
			if (tempList == null || tempList.isEmpty()) { // 数据为空
				return;
			}
			if (StringUtil.isNotEmpty(baseReturn.getCount())) {
				count = Integer.parseInt(baseReturn.getCount());
			}

			// A new adapter replaces any earlier one, and the refresh footer is added before
			// setAdapter, as older ListView versions require.
			adapter = new DataListAdapter(this, RETURN514008.getHeader(),
					weights, RETURN514008.getMapList(tempList));

			data_list_view.addFooterView(refreshBar);
			this.data_list_view.setAdapter(adapter);

			// 如果返回小于数字小于一页的数字，自动去掉刷新条
			if (count < 20) {
				data_list_view.removeFooterView(refreshBar);
			}

			nowPage = nowPage + 1;
		} else {
			adapter.getMapList().addAll(RETURN514008.getMapList(tempList));
			adapter.notifyDataSetChanged();
		}
		super.requestSuccess(baseReturn);
	}

	@Override
	public void refresh() {
		if (getStart(count)) {
			if (nowPage == pageLength) {
				// The last request asks only for the rows left: count 45, length 20 and pageLength
				// 3 give 45 - 40 = 5.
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
