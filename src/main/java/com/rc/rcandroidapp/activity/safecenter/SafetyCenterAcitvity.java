/*
 * Shows the safety-center screen with two rows. One opens the password-change screen. The other
 * compares the version built into the app with the server version kept in local storage, then
 * either shows a toast or a dialog that offers a download.
 */
package com.rc.rcandroidapp.activity.safecenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.UpdateUtil;

public class SafetyCenterAcitvity extends BaseActivity implements View.OnClickListener{
	private LinearLayout goto_modifypas,check_version;
	private TextView version_info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safetycenter);
		goto_modifypas = (LinearLayout)findViewById(R.id.goto_modifypas);
		check_version = (LinearLayout)findViewById(R.id.check_version);
		version_info = (TextView) findViewById(R.id.version_info);
		// The label shows DictionaryUtil.VERSION, the same value that checkVersion compares, so
		// the text always matches what the check uses.
		version_info.setText("当前版本："+ DictionaryUtil.VERSION+"（点击检查更新）");
		goto_modifypas.setOnClickListener(this);
		check_version.setOnClickListener(this);
		HeaderUtil.setHeader(this,"back","安全中心", null);
	}
	@Override
	public void onClick(View v){
		int id = v.getId();
		switch(id){
		case R.id.goto_modifypas:
			Intent i = new Intent(this,SafetyCenterModifyPsdAcitvity.class);
			startActivity(i);
			break;
		case R.id.check_version:
			checkVersion();
			break;
		}
	}
	private void checkVersion(){
		// Any difference counts as an update, even a server value older than the local one. If the
		// stored server version is null, String.equals returns false and the dialog is shown.
		if(DictionaryUtil.VERSION.equals(StorageUtil.getServerVersion(this))){
			ToastUtil.showToast(this, "当前是最新版本!");
		}else{			
			AlertDialog.Builder builer = new AlertDialog.Builder(this);
			builer.setTitle("版本升级");
			builer.setMessage("检测到新版本，请及时更新");
			builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Starts the download through UpdateUtil with this activity as context. The
					// dialog closes on its own when either button is pressed.
					new UpdateUtil().downLoadApk(SafetyCenterAcitvity.this);
				}
			});
			builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog dialog = builer.create();
			dialog.show();
		}
	}
	
	
}
