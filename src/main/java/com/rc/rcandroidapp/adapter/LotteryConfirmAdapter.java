/*
 * Shows the pending bets held in the list passed in, one row per bet from lottery_confirm_list,
 * each with its balls text, a summary line and a delete control. The list reference is stored, not
 * copied, so a delete shrinks the caller's list too. After a delete the rows are refreshed and
 * message 1 is sent to the caller's handler.
 */
package com.rc.rcandroidapp.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.model.LotteryConfirm;

import java.util.ArrayList;

public class LotteryConfirmAdapter extends BaseAdapter {

	private Activity context;
	private Handler handler;
	private ArrayList<LotteryConfirm> confirmList;

	public LotteryConfirmAdapter(Activity context,
			ArrayList<LotteryConfirm> confirmList, Handler handler) {
		this.context = context;
		this.confirmList = confirmList;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return confirmList.size();
	}

	@Override
	public LotteryConfirm getItem(int position) {
		return confirmList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call, and convertView is ignored.
		View confirmView = LayoutInflater.from(context).inflate(
				R.layout.lottery_confirm_list, parent, false);
		LinearLayout confirm_info = (LinearLayout) confirmView
				.findViewById(R.id.confirm_info);
		TextView confirm_delete = (TextView) confirmView
				.findViewById(R.id.confirm_delete);
		TextView confirm_balls = (TextView) confirm_info
				.findViewById(R.id.confirm_balls);
		TextView confirm_money = (TextView) confirm_info
				.findViewById(R.id.confirm_money);
		LotteryConfirm per = confirmList.get(position);
		confirm_balls.setText(per.getBalls());
		// The summary is the type, then the count followed by 注, then the money followed by 元,
		// separated by spaces.
		confirm_money.setText(per.getType() + " " + per.getCount() + "注 "
				+ per.getMoney() + "元");
		final int currentPosition = position;
		confirm_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entry is removed before the refresh, so getCount already reports the smaller
				// list when the rows are rebuilt and the handler is told.
				confirmList.remove(currentPosition);
				LotteryConfirmAdapter.this.notifyDataSetChanged();
				handler.sendEmptyMessage(1);
			}
		});

		return confirmView;
	}
}
