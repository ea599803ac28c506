/*
 * Handles the push library's broadcasts: it logs a new registration id, turns a received
 * notification into a spoken amount, a stored Message and a higher unread count, and opens the
 * message centre when the user taps a notification. The three cases are told apart only by
 * intent.getAction(), and any other action is ignored.
 */
package com.rc.rcandroidapp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rc.rcandroidapp.activity.MsgCenterActivity;
import com.rc.rcandroidapp.bean.Message;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.TextToSpeechUtil;

public class JPushReciver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("regId", "got regId"+regId);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
        	
        	
        	String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        	try {
        		// The extra payload is JSON carrying money and type for TextToSpeechUtil. Any
        		// parse or speech error is swallowed, so the Message below is still saved and
        		// counted.
        		JSONObject res = JSON.parseObject(extra);
            	String money = res.getString("money");
            	String type = res.getString("type");
            	TextToSpeechUtil.getInstance().moneyToVoice(money, type);
			} catch (Exception e) {
			}
        	
		    Message mm = new Message();
		    // The title is "JPush" followed by the notification id, so id 7 gives "JPush7".
		    mm.setTitle("JPush" + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
		    mm.setContent(bundle.getString(JPushInterface.EXTRA_ALERT));
		    mm.setTime(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"));
		    mm.setUserid(StorageUtil.getUserId(context));
		    mm.save();
		    
		    // The unread count is stored as a string. Empty means none yet and becomes "1";
		    // otherwise it is parsed and incremented, so "4" becomes "5".
		    String unreadMsgStr = StorageUtil.getUnreadMsgNum(context);
		    if(StringUtil.isEmpty(unreadMsgStr)){
		    	StorageUtil.setUnreadMsgNum(context, "1" );
		    }else{
		    	int unreadMsg = Integer.parseInt(unreadMsgStr);
		    	StorageUtil.setUnreadMsgNum(context, String.valueOf(unreadMsg+1) );
		    }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			//打开消息，消息中心查看消息
			Intent i = new Intent(context, MsgCenterActivity.class);  //自定义打开的界面
            // A receiver's context is not an activity, so Android requires FLAG_ACTIVITY_NEW_TASK
            // to start an activity from here.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
	}

}
