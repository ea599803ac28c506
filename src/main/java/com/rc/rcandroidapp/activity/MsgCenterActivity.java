/*
 * Message center screen that lists the current user's stored messages, newest first, from a local
 * query on the Message table. Opening the screen, or sending a new intent to the running instance,
 * reloads the list and resets the stored unread count to "0".
 */
package com.rc.rcandroidapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.adapter.MsgCenterAdapter;
import com.rc.rcandroidapp.bean.Message;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;

import java.util.List;

public class MsgCenterActivity extends BaseActivity{
	private ListView msg_list;
	private List<Message> msgList;
	private MsgCenterAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msgcenter);
		msg_list=(ListView) findViewById(R.id.msg_list);
		HeaderUtil.setHeader(this, "back", "消息中心", null);
		msgList=Message.findWithQuery(Message.class,"select * from Message where userid = ? order by time desc",StorageUtil.getUserId(this));
		adapter=new MsgCenterAdapter(this, msgList);
		msg_list.setAdapter(adapter);
		StorageUtil.setUnreadMsgNum(this, "0");
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Clearing and refilling keeps the same list object that was passed to the adapter, so
		// notifyDataSetChanged sees the new rows.
		msgList.clear();
		msgList.addAll(Message.findWithQuery(Message.class,"select * from Message where userid = ? order by time desc",StorageUtil.getUserId(this)));
		adapter.notifyDataSetChanged();
		StorageUtil.setUnreadMsgNum(this, "0");
		super.onNewIntent(intent);
	}
}
