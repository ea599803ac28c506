/*
 * Shows the account change records for the date range in the intent extras, ten rows per page.
 * onCreate sends the first 811006 query. requestSuccess builds the list adapter on the first page
 * and appends rows on later pages. A tap on the list footer calls refresh, which uses getStart to
 * advance start and nowPage and resend the same param object. A tap on a row opens a dialog with
 * that row's details.
 */
package com.rc.rcandroidapp.activity.balance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rc.rcandroidapp.activity.BasePageActivity;
import com.rc.rcandroidapp.adapter.DataListAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.base.RETURN811006;
import com.rc.rcandroidapp.biz.base.SEND811006;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 账户变更查询结果页
 * 
 */
public class MyBalanceChangeRecordResultActivity extends BasePageActivity implements AdapterView.OnItemClickListener {
	private float[] weights = { 2f, 2f, 3f, 2f };
	private SEND811006 param;
	protected int length = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置顶部
		HeaderUtil.setHeader(this, "back", "账户明细", null);
		
		// The same weights array is passed to the header and to the row adapter so their four
		// columns line up.
		setHeader(RETURN811006.getHeaderChinese(), weights);
		
		Bundle bundle = this.getIntent().getExtras();
		// Both values may be the yyyyMMdd defaults from the query screen or the picker's output.
		String start_date = bundle.getString("start_date");
		String end_date = bundle.getString("end_date");

		param = new SEND811006();
		param.init(this);
		param.setAgentCode(StorageUtil.getUserId(this));
		param.setStartDate(start_date);
		param.setEndDate(end_date);
		param.setCorpid("1");
		param.setStart(String.valueOf(start));
		param.setLength(String.valueOf(length));
		this.commit(param, null, "");
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		ArrayList<RETURN811006> list = (ArrayList<RETURN811006>) baseReturn.getReturnList();
		// start == 1 marks the first page. An empty first page returns before the base
		// requestSuccess, leaving no adapter or footer.
		if (start == 1) {
			if (list == null || list.isEmpty()) {
				return;
			}
			// 总条数
			if (StringUtil.isNotEmpty(baseReturn.getCount()))
				count = Integer.parseInt(baseReturn.getCount());
			adapter = new DataListAdapter(this, RETURN811006.getHeader(), weights, RETURN811006.getMapList(list));
			data_list_view.setAdapter(adapter);
			// The load-more footer is added only when the reported total reaches 10.
			if (count >= 10) {
				data_list_view.addFooterView(click_refreshBar);
			}
			// nowPage counts loaded pages; getStart compares it with pageLength.
			nowPage++;
			data_list_view.setOnItemClickListener(this);
		} else {
			adapter.getMapList().addAll(RETURN811006.getMapList(list));
			adapter.notifyDataSetChanged();
		}
		super.requestSuccess(baseReturn);
	}

	@Override
	public void refresh() {
		// getStart both decides whether a page is left and advances start and nowPage. When none
		// is left, the footer is removed.
		if (getStart(count)) {
			if (nowPage == pageLength) {
				// The last page asks only for the remainder; for count 25 this is 25 - 2*10 = 5.
				// The shared param keeps this length afterwards.
				param.setLength(String.valueOf(count - (pageLength - 1) * length));
			}
			param.setStart(String.valueOf(start));
			this.commit(param, null, "");
		}else {
			data_list_view.removeFooterView(click_refreshBar);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer sits inside the list, so its taps arrive here as item clicks.
		if (view.equals(click_refreshBar)) {
			refresh();
		}else {
			// The keys are those produced by RETURN811006.getMapList for each row.
			HashMap<String, String> hm = adapter.getMapList().get(position);
			String[] strs = {
					"交易前保证金：" + hm.get("0") + "元",
					"交易前佣金：" + hm.get("1") + "元",
					"交易后佣金：" + hm.get("2") + "元",
					"交易前冻结金：" + hm.get("3") + "元",
					"交易后冻结金：" + hm.get("4") + "元",
					"客户号码：" + hm.get("5")
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("账户余额：" + hm.get("afterGuaranteeMonery") + "元");
			builder.setIcon(null);
			builder.setItems(strs, null);
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	@Override
	protected boolean getStart(int count) {
		boolean z = false;
		if (count != 0) {
			// pageLength is count divided by length, rounded up. For count 25: 25 % 10 is 5, so
			// pageLength is 3. With nowPage at 1, start becomes 11 and nowPage 2; the next call
			// gives start 21 and nowPage 3.
			if (count % length == 0) {
				pageLength = count / length;
			} else {
				pageLength = count / length + 1;
			}
			if (nowPage < pageLength) {
				start = (nowPage)*length+1;
				nowPage++;
				z = true;
			}
		}
		return z;
	}
}
