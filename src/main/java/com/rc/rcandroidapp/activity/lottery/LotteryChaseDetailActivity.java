/*
 * Shows a paged grid of entries for one chase record, whose id arrives as the "streamid" intent
 * extra and goes into a reusable SEND700014 request along with today's date range. The first
 * commit in onCreate asks for 20 rows. requestSuccess rebuilds the adapter when start is 1 and
 * appends rows otherwise. Reaching the list's end calls refresh, which uses getStart to request
 * the next slice. Picking a different range in the date dialog resets paging and reloads, and
 * tapping a row opens LotteryBetdetailInfoActivity with that row's streamid.
 */
package com.rc.rcandroidapp.activity.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.adapter.LotteryChaseAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN700014;
import com.rc.rcandroidapp.biz.kzfh.SEND700014;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.DoubleDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class LotteryChaseDetailActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener {
	protected ListView data_list_view;
	protected LotteryChaseAdapter adapter;// 适配器adapter
	/**
	 * Server's total row count, set from the first page; 0 blocks further paging.
	 */
	protected int count;
	private EditText query_date;
	/**
	 * 1-based offset of the last request; 1 means the response replaces the grid.
	 */
	protected int start = 1;
	protected int length = 20;
	private String start_date;
	private String end_date;
	// 首先设置GRID列的权重
	private float[] weights = { 3f, 1.5f, 3f, 3f };
	/**
	 * Page total, count / length rounded up, set inside getStart.
	 */
	protected int pageLength;
	/**
	 * Pages requested so far; starts at 0 and reaches 1 after the first page arrives.
	 */
	protected int nowPage = 0;
	protected LinearLayout refreshBar;
	/**
	 * Built once on first open and shown again afterwards.
	 */
	private DoubleDatePickerDialog dpd;
	/**
	 * One request object reused; only the changed fields are set per request.
	 */
	private SEND700014 param;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_chase_list);
		HeaderUtil.setHeader(this, "back", "追号详情", null);
		HeaderUtil.setHeaderColor(getResources().getColor(R.color.red));

		data_list_view = (ListView) findViewById(R.id.data_list_view);

		// 时间控件
		query_date = (EditText) findViewById(R.id.query_date);
		query_date.setOnFocusChangeListener(this);
		query_date.setOnClickListener(this);
		query_date.setText(DateUtil.getCurrentDate("yyyy-M-dd"));
		// No keyboard input; clicks and focus open the date dialog instead.
		query_date.setInputType(InputType.TYPE_NULL);

		param = new SEND700014();
		param.init(this);
		// 追号ID
		param.setChasestreamid(getIntent().getStringExtra("streamid"));
		// 开始结束日期
		if (StringUtil.isEmpty(start_date) || StringUtil.isEmpty(end_date)) {
			start_date = DateUtil.getCurrentDate("yyyyMMdd");
			end_date = DateUtil.getCurrentDate("yyyyMMdd");
		}
		param.setStartdate(start_date);
		param.setEnddate(end_date);

		param.setStart(String.valueOf(start));
		param.setLength(String.valueOf(length));
		commit(param, null, null);

		LayoutInflater inflater = LayoutInflater.from(this);
		// Parent supplies layout params only; attaching happens as a footer in requestSuccess.
		refreshBar = (LinearLayout) inflater.inflate(R.layout.grid_data_refreshbar, data_list_view, false);
		refreshBar.setGravity(Gravity.CENTER);
		refreshBar.setBackground(getResources().getDrawable(R.drawable.btn_graywhite_square_noborder));

		data_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			// firstVisibleItem:当前能看见的第一个列表项ID（从0开始）
			// visibleItemCount:当前能看见的列表项个数（小半截也算）
			// totalItemCount:列表项共数
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem == 0) {
					View firstVisibleItemView = data_list_view.getChildAt(0);
					if (firstVisibleItemView != null) {
						firstVisibleItemView.getTop();
					}
				} else if (firstVisibleItem + visibleItemCount == totalItemCount) {
					View lastVisibleItemView = data_list_view
							.getChildAt(data_list_view.getChildCount() - 1);
					if (lastVisibleItemView != null
							&& lastVisibleItemView.getBottom() == data_list_view
									.getHeight()) {
						refresh();
					}
				}
			}
		});
	}

	/**
	 * 刷新
	 * */
	public void refresh() {
		// Example: count 30 and length 20 give pageLength 2; the first call sets start 21 and, as
		// the last page, length 30 - 20 = 10; the next call returns false and drops the footer.
		if (getStart(count)) {
			if (nowPage == pageLength) {
				param.setLength(String.valueOf(count - (pageLength - 1) * length));
			}
			param.setStart(String.valueOf(start));
			commit(param, null, "");
		} else {
			data_list_view.removeFooterView(refreshBar);
		}
	}

	/**
	 * 设置下次请求的起始位置
	 * 
	 * @param count
	 */
	protected boolean getStart(int count) {
		// False when no count is known or nowPage has reached pageLength; true after moving start
		// to nowPage * length + 1.
		boolean b = false;
		if (count != 0) {
			if (count % length == 0) {
				pageLength = count / length;
			} else {
				pageLength = count / length + 1;
			}
			if (nowPage < pageLength) {
				start = nowPage * length + 1;
				nowPage++;
				b = true;
			} else {
				return b;
			}
		}
		return b;
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		super.requestSuccess(baseReturn);
		@SuppressWarnings("unchecked")
		ArrayList<RETURN700014> list = (ArrayList<RETURN700014>) baseReturn
				.getReturnList();
		if (start == 1) {
			if (list == null || list.isEmpty()) {
				if (adapter != null) {
					adapter.getMapList().clear();
					adapter.notifyDataSetChanged();
				}
			} else {
				if (StringUtil.isNotEmpty(baseReturn.getCount())) {
					// Keeps the earlier count if the response has none.
					count = Integer.parseInt(baseReturn.getCount());
				}
				adapter = new LotteryChaseAdapter(this, RETURN700014.getHeader(),
						weights, RETURN700014.getMapList(list));
				// Remove-then-add leaves exactly one footer across reloads and places it before
				// setAdapter.
				data_list_view.removeFooterView(refreshBar);
				data_list_view.addFooterView(refreshBar);
				data_list_view.setAdapter(adapter);
				// Under one page of rows there is no next page, so the footer goes.
				if (count < 20) {// 不足1页，隐藏刷新TAB
					data_list_view.removeFooterView(refreshBar);
				}
				nowPage++;
				// 列表数据的点击监听
				data_list_view.setOnItemClickListener(this);
			}
		} else {
			// Reached only after getStart, so an adapter from a first page exists.
			adapter.getMapList().addAll(RETURN700014.getMapList(list));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		getDatePicker();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			getDatePicker();
		}
	}

	private void getDatePicker() {
		// 隐藏键盘
		ViewUtil.closeKeyboard(this, query_date);
		if (dpd == null) {
			Calendar c = Calendar.getInstance();
			dpd = new DoubleDatePickerDialog(this,
					0,
					new DoubleDatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker startDatePicker,
								int startYear, int startMonthOfYear,
								int startDayOfMonth,
								DatePicker endDatePicker, int endYear,
								int endMonthOfYear, int endDayOfMonth) {
							// Months come 0-based from DatePicker and get +1 for both the label
							// and the yyyyMMdd strings.
							String textString = String.format(
									"%d-%d-%d至%d-%d-%d", startYear,
									startMonthOfYear + 1, startDayOfMonth,
									endYear, endMonthOfYear + 1,
									endDayOfMonth);
							String start_date_tmp = StringUtil.getYYYYMMDD(
									startYear, startMonthOfYear + 1,
									startDayOfMonth);
							String end_date_tmp = StringUtil.getYYYYMMDD(endYear,
									endMonthOfYear + 1, endDayOfMonth);
							// 如果重新选择了日期，重新向后台请求数据
							if (!start_date.equals(start_date_tmp)
									|| !end_date.equals(end_date_tmp)) {
								query_date.setText(textString);
								start_date = start_date_tmp;
								end_date = end_date_tmp;
								// 向后台请求数据
								start = 1;
								nowPage = 0;
								param.setStart("1");
								// Undoes any shortened last-page length left by refresh.
								param.setLength(String.valueOf(length));
								param.setStartdate(start_date);
								param.setEnddate(end_date);
								commit(param, null, null);
							}
						}
					}, c.get(Calendar.YEAR),
					c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH), false);
			dpd.show();
		} else {
			dpd.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击的是底部刷新栏
		if (position >= adapter.getMapList().size()) {
			return;
		}
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = adapter
				.getMapList().get(position);
		Intent i = new Intent(this, LotteryBetdetailInfoActivity.class);
		i.putExtra("streamid", map.get("streamid"));
		startActivity(i);
	}
}
