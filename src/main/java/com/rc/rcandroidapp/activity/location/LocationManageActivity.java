/*
 * Lists the user's saved addresses and lets the user add one or act on an existing one. Each load
 * is a SEND200002 request with start 1 and length 10, sent on create, after an operation reply
 * (code 200000) and whenever LocationAddActivity returns. A 200002 reply replaces the contents of
 * locationList, which LocationAdapter shares, and then notifies the adapter. Row actions arrive
 * from the adapter as Handler messages carrying optype and newPostion and are sent as SEND200000
 * for the address at that position.
 */
package com.rc.rcandroidapp.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.adapter.LocationAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN200002;
import com.rc.rcandroidapp.biz.kzfh.SEND200000;
import com.rc.rcandroidapp.biz.kzfh.SEND200002;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationManageActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout goto_add_location;
	private ListView location_list;
	private LocationAdapter adapter;
	
	/**
	 * Shared with the adapter, so it is changed in place with clear and addAll and never
	 * reassigned.
	 */
	private List<RETURN200002> locationList = new ArrayList<RETURN200002>();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_manage);
		goto_add_location =  (RelativeLayout) findViewById(R.id.goto_add_location);
		location_list =  (ListView) findViewById(R.id.location_list);
		
		SEND200002 param = new SEND200002();
		param.init(this);
		param.setUserid(StorageUtil.getUserId(this));
		// Start 1 with length 10; no later page is requested anywhere on this screen.
		param.setStart("1");
		param.setLength("10");
		commit(param,null,null);
		
		goto_add_location.setOnClickListener(this);
		HeaderUtil.setHeader(this, "back", "地址管理", null);
		adapter = new LocationAdapter(this,locationList,new Handler(){
			public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				String optype = b.getString("optype");
				int newPostion = b.getInt("newPostion");
				SEND200000 op = new SEND200000();
				op.init(LocationManageActivity.this);
				// The position indexes locationList directly, which matches the adapter's rows
				// because both use the same list.
				op.setLocationid(locationList.get(newPostion).getLocationid());
				op.setOptype(optype);
				LocationManageActivity.this.commit(op, goto_add_location,"正在提交，请勿退出");
				super.handleMessage(msg);
			}
		});
		location_list.setAdapter(adapter);
		
	}
	
	public void onClick(View v) {
		Intent i = new Intent(this,LocationAddActivity.class);
		// The request code is ignored; onActivityResult reloads for every return.
		startActivityForResult(i, 0);
	}
	
	protected void requestSuccess(BASERETURN baseReturn){
		switch (baseReturn.getCode()) {
		// After an address operation succeeds, the list is reloaded from the server.
		case 200000: {
			SEND200002 param = new SEND200002();
			param.init(this);
			param.setUserid(StorageUtil.getUserId(this));
			param.setStart("1");
			param.setLength("10");
			commit(param,null,null);
			} break;
		case 200002: {
			// Cleared first, so a null return list leaves the screen empty instead of showing
			// stale rows.
			locationList.clear();
			@SuppressWarnings("unchecked")
			List<RETURN200002> ret = (List<RETURN200002>)baseReturn.getReturnList();
			if (ret != null) {
				locationList.addAll(ret);
			}
			adapter.notifyDataSetChanged();
		} break;
	} 
		super.requestSuccess(baseReturn);
	}
	
	/**
	 * Reloads regardless of request or result code, so a cancelled add also triggers a refresh.
	 */
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		SEND200002 param = new SEND200002();
		param.init(this);
		param.setUserid(StorageUtil.getUserId(this));
		param.setStart("1");
		param.setLength("10");
		commit(param,null,null);
		super.onActivityResult(requestCode, resultCode, data);
	}

}
