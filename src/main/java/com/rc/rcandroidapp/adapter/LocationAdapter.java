/*
 * Shows address entries in a grid and turns taps on an entry's default checkbox or delete label
 * into messages for the supplied Handler. Whoever handles the messages does the actual update.
 * Each message carries the tapped position and an operation code, so the list and positions must
 * still match when the message is handled.
 */
package com.rc.rcandroidapp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.biz.kzfh.RETURN200002;

import java.util.List;

public class LocationAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<RETURN200002> locationList;
	/**
	 * Starts at 99. getView overwrites it when it draws the entry whose status is "0", and onClick
	 * overwrites it with the tapped position.
	 */
	private int defaultPostion = 99;
	private Handler handler;

	public LocationAdapter(Context context, List<RETURN200002> locationList, Handler handler) {
		this.context = context;
		this.locationList = locationList;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return locationList.size();
	}

	@Override
	public RETURN200002 getItem(int position) {
		return locationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.grid_location, parent, false);
		CheckBox location_default = (CheckBox) view
				.findViewById(R.id.location_default);
		TextView location_delete = (TextView) view
				.findViewById(R.id.location_delete);
		location_default.setTag(position);
		location_delete.setTag(position);
		// The entry with status "0" is drawn as the current default: checked, disabled and given
		// no click listener. As a result, only other entries can send the set-default operation.
		if ("0".equals(locationList.get(position).getStatus())) {
			location_default.setChecked(true);
			location_default.setEnabled(false);
			location_default.setText("当前默认");
			defaultPostion = position;
		} else {
			location_default.setOnClickListener(this);
		}
		location_delete.setOnClickListener(this);
		TextView location_contact = (TextView) view
				.findViewById(R.id.location_contact);
		TextView location_address = (TextView) view
				.findViewById(R.id.location_address);
		location_contact.setText(locationList.get(position).getContact() + " "
				+ locationList.get(position).getPhone());
		location_address.setText(locationList.get(position).getAdddress());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);
		view.setLayoutParams(layoutParams);
		return view;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// Both clickable views carry their row position as a tag, set in getView.
		defaultPostion = (int) v.getTag();
		bundle.putInt("newPostion", defaultPostion);
		// optype "0" marks a tap on the default checkbox and "1" a tap on the delete label. Only
		// these two views get this listener in getView.
		switch (v.getId()) {
		case R.id.location_default:
			bundle.putString("optype", "0");
			break;
		case R.id.location_delete:
			bundle.putString("optype", "1");
			break;

		}
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
