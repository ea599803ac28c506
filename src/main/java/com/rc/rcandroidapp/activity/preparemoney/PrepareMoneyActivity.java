/*
 * Lets the user deposit stock money. On creation it requests the list of deposit types, turns each
 * type with state "0" and an id other than RCBHJ00003 into a radio button, and keeps an id-to-name
 * map of all types as JSON. Confirming checks that the principal is a multiple of 1000 and shows
 * the per-period interest. On approval it fills the shared SEND250003 request and opens a password
 * dialog, whose Handler hashes the password and commits the request. A 250003 response stores the
 * returned balance, closes this screen and opens the result list for today; a failed request only
 * closes the password dialog.
 */
package com.rc.rcandroidapp.activity.preparemoney;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN250003;
import com.rc.rcandroidapp.biz.kzfh.SEND250003;
import com.rc.rcandroidapp.biz.other.RETURN10000001;
import com.rc.rcandroidapp.biz.other.SEND10000001;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.PasswordDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 备货金存入
 * 
 */
public class PrepareMoneyActivity extends BaseActivity implements OnClickListener {
	private RadioGroup preparemoney_radiogroup;
	/**
	 * Filled by setTypes from the 10000001 response; onClick searches it for the selected id, so
	 * confirming relies on it having arrived.
	 */
	private List<RETURN10000001> typelist;// 备货金方案
	/**
	 * Set only by a radio button's click listener, from the id stored in the button's tag.
	 */
	private String currentTypeId;// 当前选择的备货金种类
	private EditText preparemoney_money;// 本金
	private TextView preparemoney_confirm;// 确定按钮
	private TextView preparemoney_intro;// 说明按钮

	private PasswordDialog psdDiglog;
	/**
	 * Created on the first approval of the interest dialog and reused after that; it receives the
	 * password typed into PasswordDialog.
	 */
	private Handler psdHandler;
	
	/**
	 * One request object reused for every deposit attempt; its cycle id is read again in
	 * requestSuccess to choose the filter for the result page.
	 */
	private SEND250003 param = new SEND250003();
	
	/*全部备货金方案（JSON）*/
	private String prepareTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preparemoney);

		preparemoney_radiogroup = (RadioGroup) findViewById(R.id.preparemoney_radiogroup);
		preparemoney_money = (EditText) findViewById(R.id.preparemoney_money);
		preparemoney_intro = (TextView) findViewById(R.id.preparemoney_intro);
		preparemoney_confirm = (TextView) findViewById(R.id.preparemoney_confirm);
		
		preparemoney_intro.setOnClickListener(this);
		preparemoney_confirm.setOnClickListener(this);
		
		SEND10000001 getTypes = new SEND10000001();
		// Asks for the deposit types; the answer arrives in requestSuccess under code 10000001 and
		// goes to setTypes.
		commit(getTypes, null, null);
		
		HeaderUtil.setHeader(this, "back", "备货金", "明细");
		HeaderUtil.setRightOnClick(new HeaderOnclickListener(this, PrepareMoneyDetailActivity.class));
			
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.preparemoney_intro:// 查看说明
			Intent i = new Intent(PrepareMoneyActivity.this, PrepareMoneyInfoActivity.class);
			startActivity(i);
			break;
		case R.id.preparemoney_confirm:// 确定
			double income=0;
			// The amount is parsed as yuan: 2500 gives 2500 % 1000 = 500 and is rejected below,
			// while 3000 passes.
			double prepareMoney = Double.parseDouble(preparemoney_money.getText().toString());	
			//验证输入是否合法
			if(prepareMoney%1000 != 0 ){
				ToastUtil.showToast(this, "本金必须是1000的倍数！");
				return;
			}
		
			AlertDialog.Builder builer = new AlertDialog.Builder(this);
			builer.setTitle("利息计算");
			//计算利息
			for(RETURN10000001 ty : typelist){
				if(currentTypeId.equals(ty.getDeliveryid())){
					// deliveryprofit is per mille, so dividing by 1000 gives the rate. A profit of
					// 5 on a principal of 2000 shows 0.005 × 2000 = 10 yuan per period; if no type
					// matches, income stays 0.
					income = Double.parseDouble(ty.getDeliveryprofit())/1000;
				}
			}
			builer.setMessage("本金：" + preparemoney_money.getText().toString()+ "元\n单期利息："+ income*prepareMoney+"元");
			builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The request is filled only after the user approves the interest dialog, and
					// the amount is converted from yuan to fen here.
					param.init(PrepareMoneyActivity.this);
					param.setUserid(StorageUtil.getUserId(PrepareMoneyActivity.this));
					param.setMoney(StringUtil.yuan2fen(preparemoney_money.getText().toString()));
					param.setCycleid(currentTypeId);
					param.setPhone(StorageUtil.getUserPhone(PrepareMoneyActivity.this));
					if(psdHandler == null){
						// Message what 1 carries the entered password under "password". It is sent
						// only as an MD5 hash, and commit is given the confirm view and a
						// please-wait text.
						psdHandler =  new Handler(){
							@Override
							public void handleMessage(Message msg){
								String psd;
								switch(msg.what){
								case 1:
									psd = msg.getData().get("password").toString();
									param.setPwd(MD5Util.getMD5(psd));
									commit(param, preparemoney_confirm, "处理中，请勿退出");
									break;
								}
							}
						};
					}
					
					// Closes the keyboard before the password popup is anchored to the confirm
					// button.
					ViewUtil.closeKeyboard(PrepareMoneyActivity.this, preparemoney_confirm);
					
					// A new dialog is built on each approval, showing the amount and the stored
					// balance; psdHandler is passed so the dialog can hand back the password.
					psdDiglog = new PasswordDialog(PrepareMoneyActivity.this, psdHandler, "备货金存入", preparemoney_money.getText().toString(), StorageUtil.getUserMoney(PrepareMoneyActivity.this));
					psdDiglog.showPopupWindow(preparemoney_confirm);
				}
			});
			builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			AlertDialog dialog = builer.create();
			dialog.show();
			break;
		}
	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		
		switch (baseReturn.getCode()) {
		// 获取备货金种类
		case 10000001:
			setTypes(baseReturn);
			break;
		case 250003:
			// Dismissed first so the popup does not outlive the finished activity.
			if(psdDiglog != null){
				psdDiglog.dismiss();
			}
			RETURN250003 returnParam=(RETURN250003) baseReturn.getReturnObject();
			if(returnParam!=null){
				//用于更新金额
				StorageUtil.setUserMoney(PrepareMoneyActivity.this, returnParam.getMoney());
			}			
			//交易成功后提示
			ToastUtil.showToast(PrepareMoneyActivity.this, "交易成功！");
			// finish runs before the result page starts, so pressing back from the result list
			// skips this screen.
			finish();
			//跳转到查询结果页面
			Intent intent = new Intent(PrepareMoneyActivity.this, PrepareMoneyDetailResultActivity.class);
			Bundle bundle = new Bundle(); 
			
			// A deposit of type RCBHJ00003 filters the results by that id, while any other type
			// leaves the filter empty; both dates are set to today.
			if("RCBHJ00003".equals(param.getCycleid()))//如果是定期备货金则查看定期备货金
			{
				bundle.putString("period", "RCBHJ00003");
			}else{
				bundle.putString("period", "");
			}
			bundle.putString("start_date", DateUtil.convert2String(new Date(), "yyyyMMdd"));
			bundle.putString("end_date", DateUtil.convert2String(new Date(), "yyyyMMdd"));
			bundle.putString("prepareTypes", prepareTypes);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			
		}
		super.requestSuccess(baseReturn);
	}

	/**
	 * Builds the radio group from the type list. Every type goes into the id-to-name map, and the
	 * first name wins when an id repeats. Only types with state "0" and an id other than
	 * RCBHJ00003 get a button, and each button's tag holds its id for the click listener. The map
	 * is kept as JSON for the result page, which uses it to turn cycle ids into names.
	 */
	private void setTypes(BASERETURN baseReturn) {
		typelist = (List<RETURN10000001>) baseReturn.getReturnList();
		ArrayList<EditText> list1 = new ArrayList<EditText>();
		ArrayList<RadioButton> list2 = new ArrayList<RadioButton>();
		list1.add(preparemoney_money);
		
		HashMap<String, String> types = new HashMap<String, String>();
		for (final RETURN10000001 pe : typelist) {
			if (!types.containsKey(pe.getDeliveryid())) {
				types.put(pe.getDeliveryid(), pe.getDeliveryname());
			}
			
			//如果是定期的 就不显示到界面上
			if("RCBHJ00003".equals(pe.getDeliveryid())){
				continue;
			}
			//过滤logoff掉的类型
			if ("0".equals(pe.getState())) 
			{	
				final RadioButton radio = new RadioButton(this);
				radio.setTag(pe.getDeliveryid());
				radio.setOnClickListener(new OnClickListener() {
	
					@Override
					public void onClick(View v) {
						currentTypeId = (String) v.getTag();
					}
				});
				preparemoney_radiogroup.addView(radio);
				// Zero height with weight 1 lets the buttons share the group's space equally when
				// it is laid out vertically.
				radio.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1));
				radio.setText(pe.getDeliveryname() + "（返利系数：" + pe.getDeliveryprofit() + "‰）");
				list2.add(radio);
			}
		}
		preparemoney_radiogroup.requestLayout();
		new EmptyValidator(list1, list2, preparemoney_confirm);
		
		prepareTypes = JSON.toJSONString(types);
	}
	
	@Override
	protected void requestFail(BASERETURN baseReturn){
		// Closes the password popup on any failure; the request object keeps the fields it was
		// given.
		if(psdDiglog != null){
			psdDiglog.dismiss();
		}
		super.requestFail(baseReturn);
	}
	
}
