/*
 * Shows a QR code for taking payments to a bank card and lets the user choose which bound card
 * receives them. Creating the view sends the identity check 800007. If it passes, the 212222 card
 * list follows, then the 212223 status check, which decides whether the code row is shown or the
 * prompt table4 appears. Picking another card in the spinner asks for confirmation and sends
 * 212226. Its reply records the new position and runs the status check again. handHeldData keeps
 * the receiving card's details for UserInfoAcitvity, and state keeps the last status for the
 * goto_handheld button.
 */
package com.rc.rcandroidapp.fragment.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.balance.MyBankCardAddActivity;
import com.rc.rcandroidapp.activity.handheld.UserInfoAcitvity;
import com.rc.rcandroidapp.activity.merchant.MerchantActivity;
import com.rc.rcandroidapp.activity.qrcode.ScanActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.RETURN212223;
import com.rc.rcandroidapp.biz.appb.SEND212223;
import com.rc.rcandroidapp.biz.base.RETURN212222;
import com.rc.rcandroidapp.biz.base.SEND212222;
import com.rc.rcandroidapp.biz.base.SEND212226;
import com.rc.rcandroidapp.biz.kzfh.RETURN800007;
import com.rc.rcandroidapp.biz.kzfh.SEND800007;
import com.rc.rcandroidapp.fragment.BaseFragment;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ReceiveToBankcardFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemSelectedListener {
	
	private View fragView;
	private Activity act;
	private TableLayout table1,table2,table3,table4;
	private Spinner bankcard;
	private TextView qrcode_bind,bankcard_mask,goto_merchant,goto_bindcard,
	goto_handheld,handheld_tip,tip_bankcard;
	private TableRow bankcard_qrcode,bankcard_show;
	private RadioButton radio1,radio2;
	// 99 means no receiving card has been found yet
	private int currentTag = 99;
	/**
	 * Only the first onItemSelected call is skipped; every later call is treated as a pick by the
	 * user.
	 */
	private boolean firstShow = true;
	/**
	 * state holds the first 212223 record's state for goto_handheld to branch on; it is null until
	 * that reply arrives.
	 */
	private String state,tips;
	/**
	 * Filled from the 212222 reply. When no card is receiving, a placeholder is inserted at index
	 * 0, so spinner positions always match indexes in this list.
	 */
	private ArrayList<RETURN212222> bankcardList;
	private ImageView qrcode_img;
	private Bitmap bitmap;
	/**
	 * Filled from the receiving card and passed as extras to UserInfoAcitvity; userDeviceno is
	 * always put as an empty string.
	 */
	private Bundle handHeldData = new Bundle();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		fragView = inflater.inflate(R.layout.fragment_receive_to_bankcard, container, false);
		act = this.getActivity();
		
		table1 = (TableLayout)fragView.findViewById(R.id.table1);
		table2 = (TableLayout)fragView.findViewById(R.id.table2);
		table3 = (TableLayout)fragView.findViewById(R.id.table3);
		table4 = (TableLayout)fragView.findViewById(R.id.table4);
		bankcard = (Spinner)fragView.findViewById(R.id.bankcard);
		bankcard.setOnItemSelectedListener(this);
		qrcode_bind = (TextView)fragView.findViewById(R.id.qrcode_bind);
		bankcard_mask = (TextView)fragView.findViewById(R.id.bankcard_mask);
		bankcard_mask.setOnClickListener(this);
		bankcard_qrcode = (TableRow)fragView.findViewById(R.id.bankcard_qrcode);
		bankcard_show = (TableRow)fragView.findViewById(R.id.bankcard_show);
		radio1 = (RadioButton)fragView.findViewById(R.id.radio1);
		radio2 = (RadioButton)fragView.findViewById(R.id.radio2);
		radio1.setOnClickListener(this);
		radio2.setOnClickListener(this);
		qrcode_bind.setOnClickListener(this);
		
		goto_merchant = (TextView)fragView.findViewById(R.id.goto_merchant);
		goto_bindcard = (TextView)fragView.findViewById(R.id.goto_bindcard);
		
		handheld_tip = (TextView)fragView.findViewById(R.id.handheld_tip);
		goto_handheld = (TextView)fragView.findViewById(R.id.goto_handheld);
		
		qrcode_img = (ImageView)fragView.findViewById(R.id.qrcode_img);
		qrcode_img.setOnLongClickListener(this);
		
		tip_bankcard = (TextView)fragView.findViewById(R.id.tip_bankcard);
		tip_bankcard.setOnClickListener(this);
		tips = tip_bankcard.getText().toString();
		
		SEND800007 param = new SEND800007();
		param.init(act);
		param.setUserid(StorageUtil.getUserId(act));
		commit(param,null,null);
		
		return fragView;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		switch(baseReturn.getCode()){
		case 212222:
			bankcardList = (ArrayList<RETURN212222>)baseReturn.getReturnList();
			// With no cards, only the bind-card button gets its listener, and table3 is shown.
			if((null == bankcardList) || bankcardList.isEmpty()){
				goto_bindcard.setOnClickListener(this);
				table3.setVisibility(View.VISIBLE);
				break;
			}			
			
			String userid = StorageUtil.getUserId(act);
			String username = StorageUtil.getUserName(act);
			if(StringUtil.isEmpty(username)){
				username = userid;
			}
			// The code is drawn with "01" before any card is checked, but it stays hidden until
			// table1 becomes visible.
			String url = DictionaryUtil.receipt_url(userid, "01", username);
	    	bitmap = ViewUtil.createQrcode(act, bitmap, qrcode_img, url);
			
			// The loop does not break, so if several cards are flagged "0" the last one wins:
			// flags ["1","0","0"] give currentTag 2 and that card's details.
			for (int i = 0; i < bankcardList.size(); i++) {
				if("0".equals(bankcardList.get(i).getReceivecard())){
					currentTag = i;
					handHeldData.putString("userIdcard", bankcardList.get(i).getIdcard());
					handHeldData.putString("userBankcard", bankcardList.get(i).getBankcard());
					handHeldData.putString("userName", bankcardList.get(i).getCardname());
					handHeldData.putString("userDeviceno", "");
				}
			}
			// With a receiving card found, it is preselected and the card row is hidden. table1
			// stays hidden until the 212223 reply shows it.
			if(currentTag != 99){
				ArrayAdapter<RETURN212222> adapter = 
						new ArrayAdapter<RETURN212222>(act, android.R.layout.simple_list_item_1, bankcardList);
				bankcard.setAdapter(adapter);
				bankcard.setSelection(currentTag);
				bankcard_show.setVisibility(View.GONE);
				bankcard_mask.setText("更改收款卡");
				SEND212223 param = new SEND212223();
				param.init(act);
				param.setUserid(StorageUtil.getUserId(act));
				param.setLength("10");
				param.setStart("1");
				commit(param, null, null);
				break;
			}
			// With no receiving card, a placeholder with bankcode "option" shifts the real cards
			// up by one, and currentTag 0 points at it. The code row is hidden and the card row
			// shown, and table1 appears without a status check.
			RETURN212222 option = new RETURN212222();
			option.setBankcard("请先选择一张卡作为收款卡");
			option.setBankcode("option");
			bankcardList.add(0, option);
			ArrayAdapter<RETURN212222> adapter = 
					new ArrayAdapter<RETURN212222>(act, android.R.layout.simple_list_item_1, bankcardList);
			bankcard.setAdapter(adapter);
			currentTag = 0;
			bankcard.setSelection(currentTag);
			bankcard_qrcode.setVisibility(View.GONE);
			bankcard_mask.setText("隐藏收款卡");
			table1.setVisibility(View.VISIBLE);
			break;
		case 212226:
			ToastUtil.showToast(act, "设置成功");
			// Records the confirmed spinner position so a later "no" in the dialog reverts to this
			// card; the status check that follows makes the code row visible again.
			currentTag = bankcard.getSelectedItemPosition();

			SEND212223 param2 = new SEND212223();
			param2.init(act);
			param2.setUserid(StorageUtil.getUserId(act));
			param2.setLength("10");
			param2.setStart("1");
			commit(param2, null, null);
			break;
		case 800007:
			RETURN800007 returnObj = (RETURN800007)baseReturn.getReturnObject();
			// Same identity test as the balance screen; goto_merchant gets its listener only here.
			if((null == returnObj) || (StringUtil.isEmpty(returnObj.getName()) && StringUtil.isEmpty(returnObj.getIdno()))){
				goto_merchant.setOnClickListener(this);
				table2.setVisibility(View.VISIBLE);
				break;
			}
			
			SEND212222 param1 = new SEND212222();	
			param1.init(act);
			param1.setUserid(StorageUtil.getUserId(act));
			param1.setBankcode("01");
			param1.setState("1");
			commit(param1,null,"");
			break;
		case 212223:
			List<RETURN212223> retList = (List<RETURN212223>)baseReturn.getReturnList();
			// No status record: the prompt table4 replaces table1.
			if((null == retList) || retList.isEmpty()){
				goto_handheld.setOnClickListener(this);
				handheld_tip.setText("您还未提交手持身份证照片审核");
				goto_handheld.setOnClickListener(this);
				table4.setVisibility(View.VISIBLE);
				table1.setVisibility(View.GONE);
				break;
			}
			
			state = retList.get(0).getState();
			if("9".equals(state)){
				handheld_tip.setText("您提交的申请资料正在审核中!");
				goto_handheld.setText("确定");
				goto_handheld.setOnClickListener(this);
				table4.setVisibility(View.VISIBLE);
				table1.setVisibility(View.GONE);
				break;
			}
			if("2".equals(state)){
				// A non-empty remark is added to the rejection message.
				String remark = retList.get(0).getRemark();
				handheld_tip.setText(StringUtil.isEmpty(remark)?
						"您提交的申请资料审核未通过，请重新上传身份证!":"您提交的申请资料审核未通过，原因："+
						remark+"。请重新上传身份证!");
				goto_handheld.setOnClickListener(this);
				table4.setVisibility(View.VISIBLE);
				table1.setVisibility(View.GONE);
				break;
			}
			// These states show table1 and bring back the code row if the placeholder branch hid
			// it.
			if("0".equals(state) || "8".equals(state) || "3".equals(state)){
				table1.setVisibility(View.VISIBLE);
				if(bankcard_qrcode.getVisibility() == View.GONE){
					bankcard_qrcode.setVisibility(View.VISIBLE);
				}
				break;
			}
			
			act.finish();
			ToastUtil.showToast(act, "手持状态有误");
			break;
		default:
			break;
		}
		// Runs for every code after the switch.
		super.requestSuccess(baseReturn);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tip_bankcard:
			if(tip_bankcard.getText().length() == 0){
				tip_bankcard.setText(tips);
			}else{
				tip_bankcard.setText("");
			}
			break;
		case R.id.radio1:
			// Both radio buttons redraw the code, with "01" or "03", from the stored user name,
			// falling back to the user id when it is empty, as on load.
			String url = DictionaryUtil.receipt_url(StorageUtil.getUserId(act), "01", payeeName());
	    	bitmap = ViewUtil.createQrcode(act, bitmap, qrcode_img, url);
			break;
		case R.id.radio2:
			String url1 = DictionaryUtil.receipt_url(StorageUtil.getUserId(act), "03", payeeName());
			bitmap = ViewUtil.createQrcode(act, bitmap, qrcode_img, url1);
			break;
		case R.id.goto_merchant:
			Intent intent = new Intent(act, MerchantActivity.class);
			startActivity(intent);
			act.finish();
			break;
		case R.id.bankcard_mask:
			// 8 is the value of View.GONE, so this toggles the card row and its button label.
			if(8 == bankcard_show.getVisibility()){
				bankcard_show.setVisibility(View.VISIBLE);
				bankcard_mask.setText("隐藏收款卡");
			}else{
				bankcard_show.setVisibility(View.GONE);
				bankcard_mask.setText("更改收款卡");
			}
			break;
		case R.id.qrcode_bind:
			// Reuses the intent variable declared in the goto_merchant case, which is in scope for
			// the whole switch.
			intent = new Intent(act, ScanActivity.class);
			intent.putExtra("is_bind_qrcode", true);
			startActivity(intent);
			break;
		case R.id.goto_bindcard:
			Intent intent1 = new Intent(act, MyBankCardAddActivity.class);
			startActivity(intent1);
			break;
		case R.id.goto_handheld:
			// State "9" only closes the activity; "2" and every other state open UserInfoAcitvity
			// with handHeldData in the same way.
			if("9".equals(state)){
				act.finish();
				break;
			}
			if("2".equals(state)){
				intent = new Intent(act, UserInfoAcitvity.class);
				intent.putExtras(handHeldData);
				startActivity(intent);
				break;
			}
			intent = new Intent(act, UserInfoAcitvity.class);
			intent.putExtras(handHeldData);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the stored user name, or the user id when the name is empty, as on the first draw.
	 */
	private String payeeName() {
		String username = StorageUtil.getUserName(act);
		return StringUtil.isEmpty(username) ? StorageUtil.getUserId(act) : username;
	}

	@Override
	public boolean onLongClick(View v) {
		// bitmap stays null until the 212222 reply draws a code, so an early long press saves
		// nothing.
		if(bitmap != null){
    		ViewUtil.saveImg(act, bitmap, "bankcard_qrcode");
    	}
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, final int position,
			long id) {
		if(firstShow){
			firstShow = false;
		}else{
			// Re-selecting the current card does nothing, and picking the placeholder ("option")
			// opens no dialog.
			if(position != currentTag){
				RETURN212222 selected = bankcardList.get(position);
				if(!"option".equals(selected.getBankcode())){
					AlertDialog.Builder builder = new AlertDialog.Builder(act);
					builder.setMessage("确定该卡为收款卡?")
					.setCancelable(false)
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// position is final so the listener can read it; the card is looked up
							// again when Yes is pressed.
							RETURN212222 card = bankcardList.get(position);
							SEND212226 param3 = new SEND212226();
							param3.init(act);
							param3.setUserid(StorageUtil.getUserId(act));
							param3.setBankcard(card.getBankcard());
							param3.setBankcode(card.getBankcode());
							commit(param3, qrcode_img, "正在提交，请勿退出");
							
							// handHeldData changes as soon as Yes is pressed, not when the 212226
							// reply arrives.
							handHeldData.putString("userIdcard", bankcardList.get(position).getIdcard());
							handHeldData.putString("userBankcard", bankcardList.get(position).getBankcard());
							handHeldData.putString("userName", bankcardList.get(position).getCardname());
							handHeldData.putString("userDeviceno", "");
						}
					})
					
					.setNegativeButton("否", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							// Reverts the spinner to the confirmed card; any callback this
							// triggers has position equal to currentTag and is ignored.
							bankcard.setSelection(currentTag);
						}
					}).show();
					builder.create();
				}
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
