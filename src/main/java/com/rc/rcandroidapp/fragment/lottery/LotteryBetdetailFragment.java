/*
 * Shows the user's bet records for a date range as a paged list and opens a record's details when
 * a row is tapped. onCreateView builds a SEND700012 request for today's date and sends it with the
 * inherited commit. requestSuccess either builds a new adapter (when start is 1) or appends to the
 * existing one. Scrolling to the bottom calls refresh, which asks getStart for the next page
 * offset and resends the same request object. Picking a new range in the date dialog resets start
 * and nowPage, so the next response is treated as a fresh first load.
 */
package com.rc.rcandroidapp.fragment.lottery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.lottery.LotteryBetdetailInfoActivity;
import com.rc.rcandroidapp.adapter.LotteryBetDetailAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN700012;
import com.rc.rcandroidapp.biz.kzfh.SEND700012;
import com.rc.rcandroidapp.fragment.BaseFragment;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.DoubleDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class LotteryBetdetailFragment extends BaseFragment implements
		View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener {

	private EditText query_date;
	private String start_date, end_date;
	protected ListView data_list_view;

	protected LotteryBetDetailAdapter adapter;
	/**
	 * One weight for each of the five columns, passed to LotteryBetDetailAdapter along with the
	 * RETURN700012 header.
	 */
	private float[] weights = { 2.0f, 3.5f, 2.0f, 2.0f, 4.0f };
	/**
	 * 1-based offset of the first record to request; requestSuccess rebuilds the list only when
	 * this is 1 and appends otherwise.
	 */
	protected int start = 1;
	protected int length = 20;
	/**
	 * Number of pages needed for count records; getStart recomputes it on every call.
	 */
	protected int pageLength;
	protected int nowPage = 0;
	protected int count;

	private SEND700012 param;
	private Activity act;

	protected LinearLayout refreshBar;
	
	private DoubleDatePickerDialog dpd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View fragView = inflater.inflate(R.layout.lottery_betdetail_list,
				container, false);
		act = getActivity();
		data_list_view = (ListView) fragView.findViewById(R.id.data_list_view);
		query_date = (EditText) fragView.findViewById(R.id.query_date);
		query_date.setOnFocusChangeListener(this);
		query_date.setOnClickListener(this);
		query_date.setText(DateUtil.getCurrentDate("yyyy-M-dd"));
		// TYPE_NULL keeps the soft keyboard away, so the field only acts as a trigger for the date
		// dialog through the focus and click listeners.
		query_date.setInputType(InputType.TYPE_NULL);
		// 初始化参数
		param = new SEND700012();
		param.init(act);
		param.setUserid(StorageUtil.getUserId(act));
		// Keeps a range already held in the fields; otherwise both ends default to today in
		// yyyyMMdd, the format the request uses.
		if (StringUtil.isEmpty(start_date) || StringUtil.isEmpty(end_date)) {
			start_date = DateUtil.getCurrentDate("yyyyMMdd");
			end_date = DateUtil.getCurrentDate("yyyyMMdd");
		}
		param.setStartdate(start_date);
		param.setEnddate(end_date);
		param.setStart(String.valueOf(start));
		param.setLength(String.valueOf(length));
		// The fragment must be created with arguments that hold bet_detail_state, because
		// getArguments() is dereferenced directly here.
		param.setState(this.getArguments().getString("bet_detail_state"));
		// 访问
		commit(param, null, null);
		// 初始化底部加载栏
		refreshBar = (LinearLayout) inflater.inflate(
				R.layout.grid_data_refreshbar, data_list_view, false);
		refreshBar.setGravity(Gravity.CENTER);
		refreshBar.setBackground(getResources().getDrawable(
				R.drawable.btn_graywhite_square_noborder));
		data_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem == 0) {
					View firstVisibleItemView = data_list_view.getChildAt(0);
					if (firstVisibleItemView != null) {
						// header顶部
						firstVisibleItemView.getTop();
					}
				} else if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
					// Loads the next page only when the last visible child sits exactly on the
					// list's bottom edge.
					View lastVisibleItemView = data_list_view
							.getChildAt(data_list_view.getChildCount() - 1);
					if (lastVisibleItemView != null) {
						// footer底部
						if (lastVisibleItemView.getBottom() == data_list_view
								.getHeight()) {
							refresh();
						}
					}
				}
			}
		});
		return fragView;
	}

	/**
	 * When getStart reports the final page, the request length is cut to the remainder. For
	 * example, with count 45 the third call sends start 41 with length 45 - 2*20 = 5. When no page
	 * is left, the footer is dropped instead.
	 */
	public void refresh() {
		if (this.getStart(count)) {
			if (nowPage == pageLength) {
				param.setLength(String.valueOf(count - (pageLength - 1)
						* this.length));
			}
			param.setStart(String.valueOf(start));
			this.commit(param, null, "");
		} else {
			data_list_view.removeFooterView(refreshBar);
		}
	}

	/**
	 * Derives pageLength by rounding count/length up, then advances nowPage. For example, with
	 * count 45 and length 20, pageLength is 3. With nowPage 1 it returns start 21 and moves
	 * nowPage to 2. A count of 0, or nowPage already at pageLength, returns false.
	 */
	protected boolean getStart(int count) {
		if (count != 0) {
			if (count % this.length == 0) {
				pageLength = count / this.length;
			} else {
				pageLength = count / this.length + 1;
			}
			if (nowPage < pageLength) {
				start = nowPage * this.length + 1;
				nowPage++;
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		super.requestSuccess(baseReturn);
		ArrayList<RETURN700012> list = (ArrayList<RETURN700012>) baseReturn
				.getReturnList();
		if (start == 1) { // 第一次加载列表
			if (null != list && !list.isEmpty()) {
				// 获取count
				if (StringUtil.isNotEmpty(baseReturn.getCount())) {
					// count is read only on a first load, and only when the server sends it;
					// otherwise the previous value stays.
					count = Integer.parseInt(baseReturn.getCount());
				}
				this.adapter = new LotteryBetDetailAdapter(act,
						RETURN700012.getHeader(), weights,
						RETURN700012.getMapList(list));
				// Removing the footer before adding it stops a second copy from appearing when a
				// new date range reloads the list.
				data_list_view.removeFooterView(refreshBar);
				data_list_view.addFooterView(refreshBar);
				data_list_view.setAdapter(this.adapter);
				// Fewer than 20 records fit on the first page, so no footer is shown to load more.
				if (count < 20) {
					data_list_view.removeFooterView(refreshBar);
				}
				// Moves nowPage from 0 to 1, so the next getStart call requests page two at start
				// 21.
				nowPage++;
				data_list_view.setOnItemClickListener(this);
			} else {
				// An empty first page for a new range clears the rows left from the previous
				// range.
				if (null != adapter) {
					adapter.getMapList().clear();
					adapter.notifyDataSetChanged();
				}
			}
		} else {
			adapter.getMapList().addAll(RETURN700012.getMapList(list));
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

	/**
	 * The dialog is built once and reused; the keyboard is closed first because the field can take
	 * focus.
	 */
	private void getDatePicker() {
		ViewUtil.closeKeyboard(act, query_date);
		if (null == dpd) {
			Calendar c = Calendar.getInstance();
			dpd = new DoubleDatePickerDialog(act,
					0,
					new DoubleDatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker startDatePicker,
								int startYear, int startMonthOfYear,
								int startDayOfMonth, DatePicker endDatePicker,
								int endYear, int endMonthOfYear,
								int endDayOfMonth) {
							String textString = String.format(
									"%d-%d-%d至%d-%d-%d", startYear,
									startMonthOfYear + 1, startDayOfMonth,
									endYear, endMonthOfYear + 1, endDayOfMonth);
							// DatePicker months start at 0, hence the +1 for the yyyyMMdd request
							// dates.
							String start_date_tmp = StringUtil.getYYYYMMDD(
									startYear, startMonthOfYear + 1,
									startDayOfMonth);
							String end_date_tmp = StringUtil.getYYYYMMDD(
									endYear, endMonthOfYear + 1, endDayOfMonth);
							// start_date and end_date are already set by onCreateView, so equals
							// is called on non-null values here.
							if (!start_date.equals(start_date_tmp)
									|| !end_date.equals(end_date_tmp)) { // 起止日期改变才重新查询
								query_date.setText(textString);
								// 把新日期存起来
								start_date = start_date_tmp;
								end_date = end_date_tmp;
								// 请求数据
								start = 1;
								nowPage = 0;
								param.setStart("1");
								param.setLength(String.valueOf(length));
								param.setStartdate(start_date);
								param.setEnddate(end_date);
								commit(param, null,
										null);
							}
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH), false);
			dpd.show();
		} else {
			dpd.show();
		}
	}

	/**
	 * Rows map one-to-one onto the adapter's map list; each row's streamid is handed to the detail
	 * activity.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the footer refresh bar is no bet
		if (position >= adapter.getMapList().size()) {
			return;
		}
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = adapter
				.getMapList().get(position);
		// 进入注单详情页面
		Intent i = new Intent(act, LotteryBetdetailInfoActivity.class);
		i.putExtra("streamid", map.get("streamid"));
		act.startActivity(i);
	}

}
