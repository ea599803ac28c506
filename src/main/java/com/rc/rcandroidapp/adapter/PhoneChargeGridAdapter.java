/*
 * Shows charge products as a grid of cells with a face value and a sale price, and keeps one
 * selected cell in currentTag. getView gives the blue border to the cell whose position equals
 * currentTag. A click stores the clicked position, borders that cell blue, resets the other
 * visible cells to the hollow border through the grid with id phonecharge_grid, and closes the
 * keyboard.
 */
package com.rc.rcandroidapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.model.PhoneChargeGrid;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

public class PhoneChargeGridAdapter extends BaseAdapter implements View.OnClickListener {

	private Activity context;
	private ArrayList<PhoneChargeGrid> funcList;
	/**
	 * A value of 1 shows the content converted from fen to yuan followed by 元. A value of 2
	 * formats the content with toFlow. Any other value leaves the face text as the layout sets it.
	 */
	private int chargeType;
	/**
	 * Starts at 99, which matches no position in a grid of fewer than 100 items, so no cell is
	 * highlighted before the first click or a call to setCurrentTag.
	 */
	private int currentTag = 99;

	public PhoneChargeGridAdapter(Activity context,
			ArrayList<PhoneChargeGrid> funcList, int chargeType) {
		this.context = context;
		this.funcList = funcList;
		this.chargeType = chargeType;
	}

	public int getCurrentTag() {
		return currentTag;
	}

	public void setCurrentTag(int currentTag) {
		this.currentTag = currentTag;
	}

	@Override
	public int getCount() {
		return funcList.size();
	}

	@Override
	public PhoneChargeGrid getItem(int position) {
		return funcList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.grid_phonecharge, parent, false);
		TextView faceValue = (TextView) view.findViewById(R.id.face_value);
		if (chargeType == 1) {
			faceValue.setText(StringUtil.fen2yuanNodigit(funcList.get(position)
					.getProcontent()) + "元");
		} else if (chargeType == 2) {
			faceValue.setText(StringUtil.toFlow(funcList.get(position)
					.getProcontent()));
		}
		TextView realValue = (TextView) view.findViewById(R.id.real_value);
		realValue.setText("售价" + funcList.get(position).getSaleprice() + "元");
		view.setTag(Integer.valueOf(position));
		view.setOnClickListener(this);
		if (position == currentTag) {
			view.setBackground(context.getResources().getDrawable(
					R.drawable.btn_blue_square_border));
		}
		return view;
	}

	/**
	 * Looked up from the activity on the first click and reused afterwards.
	 */
	private GridView gridView;

	@Override
	public void onClick(View v) {
		currentTag = (Integer) v.getTag();
		v.setBackground(context.getResources().getDrawable(
				R.drawable.btn_blue_square_border));
		if (gridView == null) {
			gridView = (GridView) context.findViewById(R.id.phonecharge_grid);
		}
		for (int i = 0; i < funcList.size(); i++) {
			int first = gridView.getFirstVisiblePosition();
			int last = gridView.getLastVisiblePosition();
			// Only cells on screen have child views. Cells outside first..last are skipped here
			// and get their background when getView builds them again.
			if (i != currentTag) {
				if (i >= first && i <= last) {
					// child views are indexed relative to the first visible item
					gridView.getChildAt(i - first).setBackground(
							context.getResources().getDrawable(
									R.drawable.btn_hollow_square_border));
				}
			}
		}
		ViewUtil.closeKeyboard(context, gridView);
	}

}
