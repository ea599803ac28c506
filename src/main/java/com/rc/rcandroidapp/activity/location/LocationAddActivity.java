/*
 * A form for a new address with receiver, phone, area, detailed address and a password, sent to
 * the server as one SEND200001 request. The receiver and phone can be filled from a contact picked
 * in the contacts app, and the area from LocationAddAreaActivity. Both pickers are started with
 * request code 0, so onActivityResult tells them apart by result code alone. On success it returns
 * result code 0 to its caller and closes.
 */
package com.rc.rcandroidapp.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.SEND200001;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

public class LocationAddActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText location_reciver;
	private EditText location_phone;
	private EditText location_area;
	private EditText location_address;
	private EditText location_psd;
	private ImageView location_area_choose;
	private LinearLayout location_choose;
	private TextView location_confirm;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_add);
        HeaderUtil.setHeader(this, "back", "新建地址", null);
		location_reciver =  (EditText) findViewById(R.id.location_reciver);
		location_phone =  (EditText) findViewById(R.id.location_phone);
		location_area =  (EditText) findViewById(R.id.location_area);
		location_address =  (EditText) findViewById(R.id.location_address);
		location_psd =  (EditText) findViewById(R.id.location_psd);
		location_area_choose =  (ImageView) findViewById(R.id.location_area_choose);
		location_choose =  (LinearLayout) findViewById(R.id.location_choose);
		location_confirm =  (TextView) findViewById(R.id.location_confirm);
		location_choose.setOnClickListener(this);
		location_confirm.setOnClickListener(this);
		location_area_choose.setOnClickListener(this);
		
		ArrayList<EditText> list1 = new ArrayList<EditText>();
		list1.add(location_reciver);
		list1.add(location_phone);
		list1.add(location_area);
		list1.add(location_address);
		list1.add(location_psd);
		// All five fields, including the password, are passed to EmptyValidator together with the
		// confirm button.
		new EmptyValidator(list1,null,location_confirm);
		
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_choose:
			// Picks a contact; the reply arrives in onActivityResult and is routed to
			// ViewUtil.getContactWithName.
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI), 0);
			break;
		case R.id.location_area_choose:
			Intent i = new Intent(this,LocationAddAreaActivity.class);
			startActivityForResult(i, 0);
			break;
		case R.id.location_confirm:
			SEND200001 param = new SEND200001();
			param.init(this);
			param.setUserid(StorageUtil.getUserId(this));
			param.setContact(location_reciver.getText().toString());
			param.setPhone(location_phone.getText().toString());
			// Area and detail are joined with no separator and line breaks are removed from the
			// detail; e.g. area "X" and detail "12\nRoad" give "X12Road".
			param.setAddress(location_area.getText().toString() + location_address.getText().toString().replace("\n", ""));
			// Only the MD5 hash from MD5Util is sent, not the typed password.
			param.setPwd(MD5Util.getMD5(location_psd.getText().toString()));
			commit(param,location_confirm,"正在提交，请勿退出");
			break;
		default :
			break;
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is what LocationAddAreaActivity sets along with an "area" extra; any other
        // code, including a cancelled pick, is passed with its data to
        // ViewUtil.getContactWithName.
        if (resultCode == 1) {
        	String area = data.getExtras().getString("area");
        	location_area.setText(area);
        } else {
        	ViewUtil.getContactWithName(this,location_reciver,location_phone,resultCode,data);
        }
        
    }

	protected void requestSuccess(BASERETURN baseReturn) {
		ToastUtil.showToast(this,"添加成功！");
		// LocationManageActivity reloads its list on any result, so the code value itself is not
		// checked there.
		setResult(0);
		finish();
		super.requestSuccess(baseReturn);
	}
	
	
}
