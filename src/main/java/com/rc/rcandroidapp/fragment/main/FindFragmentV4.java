/*
 * Shows the discover tab with an unread-message badge fed from a count kept in storage, and opens
 * the message center when its row is tapped. On creation with no stored count it sends a
 * SEND100000 request through the inherited commit. A non-null AnnounceInfo in the reply is saved
 * as a local Message, and the badge and the stored count are both set to "1". Because the stored
 * count is then non-empty, later creations skip the request. onStart reads the same stored count
 * again each time the tab starts.
 */
package com.rc.rcandroidapp.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.MsgCenterActivity;
import com.rc.rcandroidapp.bean.Message;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.custom.SEND100000;
import com.rc.rcandroidapp.fragment.BaseFragmentV4;
import com.rc.rcandroidapp.model.AnnounceInfo;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;

public class FindFragmentV4 extends BaseFragmentV4 implements View.OnClickListener{
	private Activity act;
	private LinearLayout find_goto_msg;
	private TextView msg_count;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View fragView = inflater.inflate(R.layout.fragment_find, container, false);
		act=this.getActivity();
		msg_count=(TextView) fragView.findViewById(R.id.msg_count);
		find_goto_msg=(LinearLayout) fragView.findViewById(R.id.find_goto_msg);
		find_goto_msg.setOnClickListener(this);
		// An empty count means nothing has been stored yet, which is the only case that sends the
		// request; a stored "0" leaves the badge text as inflated.
		String unreadMsgStr=StorageUtil.getUnreadMsgNum(act);
		if(StringUtil.isEmpty(unreadMsgStr)){
			SEND100000 param=new SEND100000();
			this.commit(param,null,null);
		}else{
			if(!"0".equals(unreadMsgStr)){
				msg_count.setText(unreadMsgStr);
			}
		}

		HeaderUtil.setHeader(getActivity(), fragView, null,"发现", null);
		return fragView;
	}
	/**
	 * Overrides the base-class hook that receives a BASERETURN; a null return object saves nothing
	 * and leaves the badge unchanged.
	 */
	protected void requestSuccess(BASERETURN baseReturn){
	 	AnnounceInfo ret=(AnnounceInfo) baseReturn.getReturnObject();
        if(ret!=null){
            Message m=new Message();
            m.setTitle(ret.getV_title());
            m.setContent(ret.getC_content());
            m.setUserid(StorageUtil.getUserId(act));
            // Local time at minute precision in the 24-hour pattern given.
            m.setTime(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"));
            m.save();
            msg_count.setText("1");
            StorageUtil.setUnreadMsgNum(act, "1");
        }
		super.requestSuccess(baseReturn);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.find_goto_msg:
					Intent intent=new Intent(act,MsgCenterActivity.class);
					startActivity(intent);
					break;
		}
	}
	
	@Override
	public void onStart() {
		// Runs after onCreateView and overrides its badge text: a stored "5" shows 5, while an
		// empty count or "0" blanks the badge.
		String unreadMsgStr=StorageUtil.getUnreadMsgNum(act);
		if(StringUtil.isEmpty(unreadMsgStr)){
			msg_count.setText("");
		}else{
			if(!"0".equals(unreadMsgStr)){
				msg_count.setText(unreadMsgStr);
			}else{
				msg_count.setText("");
			}
		}
		super.onStart();
	}
	
}
