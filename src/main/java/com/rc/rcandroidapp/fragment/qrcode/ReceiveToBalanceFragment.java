/*
 * Shows a QR code for taking payments into the wallet balance, but only once the user passes the
 * server checks. Creating the view sends request 800007. Its reply, and for most users a follow-up
 * 212223 reply, are handled in requestSuccess, which either shows the prompt table2 or draws the
 * code into table1. toHandheld records that the prompt came from the 212223 status check, which
 * changes what the prompt button does.
 */
package com.rc.rcandroidapp.fragment.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.merchant.MerchantActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.RETURN212223;
import com.rc.rcandroidapp.biz.appb.SEND212223;
import com.rc.rcandroidapp.biz.kzfh.RETURN800007;
import com.rc.rcandroidapp.biz.kzfh.SEND800007;
import com.rc.rcandroidapp.fragment.BaseFragment;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.List;

public class ReceiveToBalanceFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
	
	private View fragView;
	private Activity act;
	private TextView tip_merchant,tip_balance;
	private TextView goto_merchant;
	private TableLayout table1,table2;
	private String tips;
	/**
	 * Set only by the 212223 branches that show the prompt; when true, goto_merchant just closes
	 * the host activity instead of opening MerchantActivity.
	 */
	private boolean toHandheld = false;
	private ImageView qrcode_img;
	/**
	 * Last drawn QR image; passed back into ViewUtil.createQrcode on each redraw and saved on long
	 * press; null until a code is drawn.
	 */
	private Bitmap bitmap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		fragView = inflater.inflate(R.layout.fragment_receive_to_balance, container, false);
		act = this.getActivity();
		
		table1 = (TableLayout)fragView.findViewById(R.id.table1);
		table2 = (TableLayout)fragView.findViewById(R.id.table2);
		tip_merchant = (TextView)fragView.findViewById(R.id.tip_merchant);
		goto_merchant = (TextView)fragView.findViewById(R.id.goto_merchant);
		tip_balance = (TextView)fragView.findViewById(R.id.tip_balance);
		// The type B tip replaces the layout text before tips is captured below, so toggling
		// restores this text, not the layout's.
		if("B".equals(StorageUtil.getUserType(act))){
			tip_balance.setText("温馨提示：\n1、交易额不能小于10元\n2、此处二维码扫码收款金额将转入钱包余额，支持支付宝及微信用户，系统扣除交易金额的0.26%做为手续费后到钱包余额！\n3、允许交易时间为0:15-23:45");
		}
		tips = tip_balance.getText().toString();
		qrcode_img = (ImageView)fragView.findViewById(R.id.qrcode_img);
		qrcode_img.setOnLongClickListener(this);
		
		goto_merchant.setOnClickListener(this);
		tip_balance.setOnClickListener(this);
		
		// Starts the chain of checks; the reply arrives in requestSuccess under code 800007.
		SEND800007 param = new SEND800007();
		param.init(act);
		param.setUserid(StorageUtil.getUserId(act));
		commit(param,null,null);
		
		return fragView;
	}
			
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tip_balance:
			// Tapping the tip toggles it between empty and the saved full text.
			if(tip_balance.getText().length() == 0){
				tip_balance.setText(tips);
			}else{
				tip_balance.setText("");
			}
			break;
		case R.id.goto_merchant:
			if(toHandheld){
				act.finish();
			}else{
				intent = new Intent(act, MerchantActivity.class);
				startActivity(intent);
				act.finish();
			}			
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		switch(baseReturn.getCode()){
		case 800007:
			RETURN800007 returnObj = (RETURN800007)baseReturn.getReturnObject();
			// No reply object, or one with both name and id number empty, shows only the prompt
			// table and sends no further request.
			if((null == returnObj) || (StringUtil.isEmpty(returnObj.getName()) && StringUtil.isEmpty(returnObj.getIdno()))){
				table2.setVisibility(View.VISIBLE);
				break;
			}
			// Type B users skip the 212223 status check and get the code at once.
			if("B".equals(StorageUtil.getUserType(act))){
				String userid = StorageUtil.getUserId(act);
				String username = StorageUtil.getUserName(act);
				if(StringUtil.isEmpty(username)){
					username = userid;
				}
				// An empty stored user name falls back to the user id, so an empty name with id
				// "u1" builds receipt_url("u1", "02", "u1").
				String url = DictionaryUtil.receipt_url(userid, "02", username);
		    	bitmap = ViewUtil.createQrcode(act, bitmap, qrcode_img, url);
		    	table1.setVisibility(View.VISIBLE);
		    	break;
		    }
			// Asks for up to "10" records from start "1", but only the first record is read below.
			SEND212223 param = new SEND212223();
			param.init(act);
			param.setUserid(StorageUtil.getUserId(act));
			param.setLength("10");
			param.setStart("1");
			commit(param, null, null);
			break;
		case 212223:
			List<RETURN212223> retList = (List<RETURN212223>)baseReturn.getReturnList();
			if((null == retList) || retList.isEmpty()){
				tip_merchant.setText("您还未提交手持身份证照片审核");
				goto_merchant.setText("确定");
				table2.setVisibility(View.VISIBLE);
				toHandheld = true;
				break;
			}
			
			// The first record's state picks the outcome: "9" and "2" show different prompt
			// messages, and "0", "8" or "3" draw the code. Any other state falls through and
			// closes the activity.
			String state = retList.get(0).getState();
			if("9".equals(state)){
				tip_merchant.setText("您提交的申请资料正在审核中!");
				goto_merchant.setText("确定");
				table2.setVisibility(View.VISIBLE);
				toHandheld = true;
				break;
			}
			if("2".equals(state)){
				tip_merchant.setText("您提交的申请资料审核未通过，请重新上传身份证!");
				goto_merchant.setText("确定");
				table2.setVisibility(View.VISIBLE);
				toHandheld = true;
				break;
			}
			if("0".equals(state) || "8".equals(state) || "3".equals(state)){
				String userid = StorageUtil.getUserId(act);
				String username = StorageUtil.getUserName(act);
				if(StringUtil.isEmpty(username)){
					username = userid;
				}
				String url = DictionaryUtil.receipt_url(userid, "02", username);
		    	bitmap = ViewUtil.createQrcode(act, bitmap, qrcode_img, url);
		    	table1.setVisibility(View.VISIBLE);
		    	break;
			}
			
			act.finish();
			ToastUtil.showToast(act, "手持状态有误");
			break;
		default:
			break;
		}
		// The base handler runs after the switch for every code, including ones this class
		// ignores.
		super.requestSuccess(baseReturn);
	}

	@Override
	public boolean onLongClick(View v) {
		// Returns false, so the long press is not reported as consumed.
		ViewUtil.saveImg(act, bitmap, "balance_qrcode");
		return false;
	}
}
