/*
 * Base list screen that lays out a data grid with a column header, a list view and paging state.
 * When the list is scrolled until the last row's bottom meets the list's bottom, it calls refresh,
 * which moves the page cursor forward through getStart. Each step leaves start pointing at the
 * first row of the next page.
 */
package com.rc.rcandroidapp.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.adapter.DataListAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;

public class BasePageActivity extends BaseActivity {
	protected LinearLayout data_header;
	protected ListView data_list_view;
	protected LinearLayout refreshBar;
	protected LinearLayout click_refreshBar;
	protected DataListAdapter adapter;
	
	/**
	 * start is 1-based and length is the page size; count is the total row number that getStart
	 * pages over, and nowPage counts the pages already handed out.
	 */
	protected int start=1;
	protected int length=20;
	protected int count;
	protected int nowPage=0;
	protected int pageLength;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_list);
		data_header=(LinearLayout) findViewById(R.id.data_header);
		data_list_view=(ListView) findViewById(R.id.data_list_view);
		LayoutInflater inflater=LayoutInflater.from(this);
		// Both refresh bars are inflated with attachToRoot false, so they are not yet part of the
		// list here.
		refreshBar=(LinearLayout) inflater.inflate(R.layout.grid_data_refreshbar, data_list_view,false);
		refreshBar.setGravity(Gravity.CENTER);
		refreshBar.setBackground(getResources().getDrawable(R.drawable.btn_graywhite_square_noborder));
		click_refreshBar=(LinearLayout) inflater.inflate(R.layout.grid_data_refreshbar_click, data_list_view,false);
		click_refreshBar.setGravity(Gravity.CENTER);
		click_refreshBar.setBackground(getResources().getDrawable(R.drawable.btn_graywhite_square_noborder));
		data_list_view.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
		        if (firstVisibleItem == 0) { // 滚动到顶之后firstVisibleItem=0 
		               View firstVisibleItemView = data_list_view.getChildAt(0);  
		               if (firstVisibleItemView != null) {  
		                   firstVisibleItemView.getTop();  
		               }  
		           } else if (firstVisibleItem + visibleItemCount == totalItemCount) { // 判断滚动的位置底部  
		               View lastVisibleItemView =data_list_view.getChildAt(data_list_view.getChildCount() - 1);  
		               // This fires only when the last visible child ends exactly at the list's
		               // height, so a partly shown last row does not trigger refresh.
		               if (lastVisibleItemView != null && lastVisibleItemView.getBottom() ==data_list_view.getHeight()) {  
		        			refresh();
		               }  
		           }
			}
		});
	}
	
	protected void setHeader(String[] chineseHeader, float[] weights){
		LayoutInflater inflater = LayoutInflater.from(this);
		for(int i=0;i<chineseHeader.length;i++){
			View dataColumn = inflater.inflate(R.layout.grid_data_column, data_header,false);
			TextView dataTxt = (TextView) dataColumn.findViewById(R.id.data_txt);
			dataTxt.setText(chineseHeader[i]);
			// A width of 0 with a weight lets the columns split the header width by their weights;
			// weights needs at least as many entries as chineseHeader.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weights[i]);
			dataColumn.setLayoutParams(params);
			data_header.addView(dataColumn);
		}
	}
	
	// 请求成功
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		super.requestSuccess(baseReturn);
	}

	protected void refresh(){
		// The boolean from getStart is dropped here, so past the last page the cursor just stays
		// where it is.
		getStart(count);
	};
	// 分页
	protected boolean getStart(int count) {
		boolean isHave = false;
		// A count of 0 returns false and leaves start and nowPage untouched.
		if (count == 0) {
		} else {
			if (count % length == 0) {
				pageLength = count / length;
			} else {
				pageLength = count / length + 1;
			}
			if (nowPage < pageLength) {
				// Example: count 45 and length 20 give pageLength 3; successive calls set start to
				// 1, 21 and 41, and the next call returns false.
				start = nowPage * length + 1;
				nowPage++;
				isHave = true;
			}
		}
		return isHave;
	}
	
	@Override
	protected void requestFail(BASERETURN baseReturn) {
		super.requestFail(baseReturn);
	}

	
	
	
	
}
