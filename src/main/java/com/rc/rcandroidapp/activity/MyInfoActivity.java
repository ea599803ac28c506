/*
 * Account screen that fills in the user name, id and phone from StorageUtil and sets a back
 * header. Its single click handler opens LocationManageActivity when the location-management row
 * is tapped, and other clicks are ignored.
 */
package com.rc.rcandroidapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.location.LocationManageActivity;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener{
	//我的账户
	private TableRow gotoLocationManage;
	
	private TextView info_username,info_userid,info_userphone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		//我的账户
		gotoLocationManage=(TableRow) findViewById(R.id.goto_location_manage);
		// The activity itself is the listener, so onClick must check the view id.
		gotoLocationManage.setOnClickListener(this);
		//个人信息
		info_username=(TextView) findViewById(R.id.info_username);
		info_userid=(TextView) findViewById(R.id.info_userid);
		info_userphone=(TextView) findViewById(R.id.info_userphone);
		// The values are read once in onCreate, so later changes to storage do not show until the
		// screen is recreated.
		info_username.setText(StorageUtil.getUserName(this));
		info_userid.setText(StorageUtil.getUserId(this));
		info_userphone.setText(StorageUtil.getUserPhone(this));
		
		HeaderUtil.setHeader(this, "back", "我的账户", null);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.goto_location_manage://车辆地点管理
			Intent i=new Intent(this,LocationManageActivity.class);
			startActivity(i);
			break;

		default:
			break;
		}
	}
	
}
