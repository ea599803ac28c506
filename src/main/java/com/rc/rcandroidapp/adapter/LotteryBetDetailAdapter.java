/*
 * Turns a list of string maps into table rows. Each row is a horizontal LinearLayout whose cells
 * read values from the map under the header names, and rows are shaded alternately gray and white.
 * The caller passes header and weights together, and weights are indexed one place behind header.
 */
package com.rc.rcandroidapp.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.util.DensityUtil;

import java.util.HashMap;
import java.util.List;

public class LotteryBetDetailAdapter extends BaseAdapter {

	private Activity context;
	private String[] header;
	private float[] weights;
	private List<HashMap<String, String>> mapList;

	public LotteryBetDetailAdapter(Activity context,String[] header,float[] weights,List<HashMap<String, String>> mapList) {
		this.context = context;
		this.header = header;
		this.weights = weights;
		this.mapList = mapList;
	}

	public List<HashMap<String, String>> getMapList() {
		return mapList;
	}
	@Override
	public int getCount() {
		return mapList.size();
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return mapList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final HashMap<String, String> data = mapList.get(position);
		LinearLayout row = new LinearLayout(context);
		// Odd positions get tab_gray and even positions get white, so row 0 is white and row 1 is
		// gray.
		if (position % 2 != 0) {
			row.setBackgroundColor(context.getResources().getColor(R.color.tab_gray));
		}else{
			row.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		// The loop starts at 1, so header[0] never becomes a cell. A header of 4 names yields 3
		// cells, which use weights[0] to weights[2].
		for (int i = 1; i < header.length; i++) {
			TextView dataTxt = new TextView(context);
			dataTxt.setText(data.get(header[i]));
			dataTxt.setLayoutParams(new LayoutParams(0, DensityUtil.dip2px(context, 50), weights[i-1]));
			dataTxt.setGravity(Gravity.CENTER);
			row.addView(dataTxt);
		}
		return row;
	}

}
