/*
 * Shows stored messages as rows from grid_msg_center, each with a time and its content. A long
 * press deletes a message after a yes/no dialog. Each row carries its position as a tag, which the
 * shared long-click listener reads back to find the message. Confirming deletes the message
 * through Message.delete, removes it from the list and refreshes the rows.
 */
package com.rc.rcandroidapp.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.bean.Message;
import com.rc.rcandroidapp.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MsgCenterAdapter extends BaseAdapter implements View.OnLongClickListener {

	private Activity context;
	private List<Message> msgList;

	public MsgCenterAdapter(Activity context, List<Message> msgList) {
		this.context = context;
		this.msgList = msgList;
	}

	@Override
	public int getCount() {
		return msgList.size();
	}

	@Override
	public Message getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.grid_msg_center, parent, false);
		TextView msg_time = (TextView) view.findViewById(R.id.msg_time);
		TextView msg_content = (TextView) view.findViewById(R.id.msg_content);
		Date date = DateUtil.convert2Date(msgList.get(position).getTime(),
				"yyyy-MM-dd HH:mm");
		Date dateNow = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		// Both dates are formatted to day precision and compared as strings. A message from today
		// shows only HH:mm, and one from any other day shows its stored time text unchanged.
		if (fmt.format(date).equals(fmt.format(dateNow))) {
			msg_time.setText(DateUtil.convert2String(date, "HH:mm"));
		} else {
			msg_time.setText(msgList.get(position).getTime());
		}
		msg_content.setText(msgList.get(position).getContent());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		// onLongClick uses this position tag to locate the message. The tag is set again every
		// time a row is built, so it follows the current list order.
		view.setTag(position);
		view.setOnLongClickListener(this);
		return view;
	}

	@Override
	public boolean onLongClick(View v) {
		final int tag = (Integer) v.getTag();
		Vibrator vib = (Vibrator)context.getSystemService(Service.VIBRATOR_SERVICE);
		// Waits 10 ms and then vibrates for 100 ms, once, because a repeat index of -1 means the
		// pattern is not repeated.
		long[] pattern = { 10, 100 };
		vib.vibrate(pattern, -1);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确定删除?").setCancelable(false)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The message is deleted through its own delete before it is dropped from
						// the list. The rows are then rebuilt, which assigns fresh position tags.
						Message mm = msgList.get(tag);
						mm.delete();
						msgList.remove(tag);
						MsgCenterAdapter.this.notifyDataSetChanged();
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).show();
		builder.create();
		return false;
	}
}
