/*
 * Runs a transfer between the user's own bank cards. onCreate first queries certification status
 * (212223); a state of 0, 8 or 3 leads to a bound-card query (212222) that fills the receiving
 * card, and any other result sends the user to PermissionAcitvity and closes this screen.
 * Requesting a code (860001) and confirming (860003) both pass validate() first, and the confirm
 * sends the streamid returned by the code request, so a code must be requested before confirming.
 * requestSuccess dispatches on the response code. requestFail offers the 862001 request, whose
 * returned URL is then opened for viewing.
 */
package com.rc.rcandroidapp.activity.samecard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.PermissionAcitvity;
import com.rc.rcandroidapp.activity.qrcode.QRcodeAcitvity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.RETURN212223;
import com.rc.rcandroidapp.biz.appb.SEND212223;
import com.rc.rcandroidapp.biz.base.RETURN212222;
import com.rc.rcandroidapp.biz.base.SEND212222;
import com.rc.rcandroidapp.biz.kzfh.RETURN860001;
import com.rc.rcandroidapp.biz.kzfh.RETURN862001;
import com.rc.rcandroidapp.biz.kzfh.SEND860001;
import com.rc.rcandroidapp.biz.kzfh.SEND860003;
import com.rc.rcandroidapp.biz.kzfh.SEND862001;
import com.rc.rcandroidapp.model.Samecard;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.GetBank;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.SecucodeTimer;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class SamecardYzfAcitvity extends BaseActivity implements View.OnClickListener, TextWatcher {

	/**
	 * Receiving card number, taken from the card marked as the receive card in the 212222
	 * response.
	 */
	private String inCard;
	private String money;
	/**
	 * Integer part of the amount field, kept current by afterTextChanged and checked against the
	 * limits in validate.
	 */
	private int moneyInt;
	private String cvn2;
	private String outPhone;
	private String expiryDate;
	private String monthStr;
	private String yearStr;
	private String outCard;
	/**
	 * "01" when radio1 is checked, otherwise "02"; set at the end of a successful validate.
	 */
	private String sontype;
	private String secode;
	
	private EditText same_in_card;
	private EditText same_out_card;
	private EditText same_expiry_date;
	private EditText same_money;
	private EditText same_cvn2;
	private EditText same_out_phone;
	private EditText same_secode;
	private TextView same_choose_outcard;
	private TextView same_get_secucode;
	private TextView same_confirm;
	private TextView tip_balance;
	private RadioButton radio1;
	private RadioButton radio2;
	/**
	 * Set from the 860001 response and sent with the 860003 confirm; stays null until a code has
	 * been requested.
	 */
	private String streamid;
	/**
	 * Becomes true only when the 212222 response holds a card whose receivecard is "0"; validate
	 * refuses everything while it is false.
	 */
	private boolean hasCard = false;
	
	public final int CHOOSE_OUTCARD = 15;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_samecard_yzf);
		same_in_card=(EditText)findViewById(R.id.same_in_card);
		same_out_card=(EditText)findViewById(R.id.same_out_card);
		same_expiry_date=(EditText)findViewById(R.id.same_expiry_date);
		same_cvn2=(EditText)findViewById(R.id.same_cvn2);
		same_money=(EditText)findViewById(R.id.same_money);
		same_out_phone=(EditText)findViewById(R.id.same_out_phone);
		same_secode=(EditText)findViewById(R.id.same_secode);
		same_choose_outcard=(TextView)findViewById(R.id.same_choose_outcard);
		same_get_secucode=(TextView)findViewById(R.id.same_get_secucode);
		same_confirm=(TextView)findViewById(R.id.same_confirm);
		tip_balance=(TextView)findViewById(R.id.tip_balance);
		radio1=(RadioButton)findViewById(R.id.radio1);
		radio2=(RadioButton)findViewById(R.id.radio2);
		
		ArrayList<EditText> list1=new ArrayList<EditText>();
		list1.add(same_in_card);
		list1.add(same_out_card);
		list1.add(same_expiry_date);
		list1.add(same_cvn2);
		list1.add(same_money);
		list1.add(same_out_phone);
		ArrayList<RadioButton> list2=new ArrayList<RadioButton>();
		list2.add(radio1);
		list2.add(radio2);
		new EmptyValidator(list1, list2, same_confirm);
		
		
		HeaderUtil.setHeader(this, "back", "本人银行卡互转", "明细");
		// The right header button opens the records screen, SamecardRecordAcitvity.
		HeaderUtil.setRightOnClick(new HeaderOnclickListener(this,SamecardRecordAcitvity.class));
		
		same_get_secucode.setOnClickListener(this);
		same_confirm.setOnClickListener(this);
		same_choose_outcard.setOnClickListener(this);
		radio1.setOnClickListener(this);
		radio2.setOnClickListener(this);
		same_money.addTextChangedListener(this);
		
		//查询认证状态
		SEND212223 param1 = new SEND212223();
		param1.init(SamecardYzfAcitvity.this);
		param1.setUserid(StorageUtil.getUserId(SamecardYzfAcitvity.this));
		param1.setLength("10");
		param1.setStart("1");
		commit(param1, null, null);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 选择列表卡号
		case R.id.same_choose_outcard:
			intent = new Intent(SamecardYzfAcitvity.this, SamecardChooseOutcardAcitvity.class);
			startActivityForResult(intent, CHOOSE_OUTCARD);
			break;
		// 获取验证码
		case R.id.same_get_secucode:
			if (validate()) {
				SEND860001 param = new SEND860001();
				param.init(SamecardYzfAcitvity.this);
				param.setUserid(StorageUtil.getUserId(this));
				// Each code request gets a new random UUID string as its mystreamid.
				UUID uuid = UUID.randomUUID();
				param.setMystreamid(uuid.toString());
				param.setIncard(inCard);
				param.setOutcard(outCard);
				param.setMoney(StringUtil.yuan2fen(money));
				// The expiry is typed as month then year but sent as year then month: "0855" is
				// sent as "5508".
				param.setExpirydate(yearStr+monthStr);
				param.setCvn2(cvn2);
				param.setIdtype("01");
				param.setBankname(GetBank.getname(inCard));
				param.setOutphone(outPhone);
				param.setSontype(sontype);
				// The countdown timer is attached to the code button before the request is
				// committed.
				new SecucodeTimer(SamecardYzfAcitvity.this, same_get_secucode);
				commit(param, null, null);
				
				// The out card is remembered in the stored list so it can be picked again later.
				setOutCard2Storage(outCard);
			}
			break;
			// 确认转账
		case R.id.same_confirm:
			if (validate()) {
				 // The verification code is read only here, after validate has passed.
				 secode=same_secode.getText().toString().trim();
				 if(StringUtil.isEmpty(secode)){
					 ToastUtil.showToast(SamecardYzfAcitvity.this, "请输入验证码");
				 }else{
					 SEND860003 param=new SEND860003();
					 param.init(SamecardYzfAcitvity.this);
					 param.setPhonecode(secode);
					 // Uses the streamid from the most recent 860001 response.
					 param.setStreamid(streamid);
					 commit(param, same_confirm, "正在提交，请勿退出");
				 }
			}
			break;
		case R.id.radio1:
			tip_balance.setText("温馨提示：\n1、标准费率交易额最低为500元，最高20000元，有积分（但可能个别发卡行不给积分，最终以发卡行为整）\n2、每笔扣除交易金额的0.5%+2元/笔做为手续费\n3、允许交易时间为8:05-21:55");
			break;
		case R.id.radio2:
			tip_balance.setText("温馨提示：\n1、优惠费率交易额最低为500元，最高20000元\n2、每笔扣除交易金额的0.4%+1元/笔做为手续费\n3、允许交易时间为8:05-21:55");
			break;
		}
	}
	/**
	 * 格式验证
	 */
	private boolean validate() {
		// Checks run in a fixed order: bound card, amount range, phone, expiry, then non-empty out
		// card, amount and CVN2; the first failure shows a toast and returns false.
		if(!hasCard){
			ToastUtil.showToast(SamecardYzfAcitvity.this, "请先绑定一张收款卡");
			return false;
		}
		// Limits are inclusive on the integer part: 499.99 becomes 499 and is rejected, while
		// 20000.5 becomes 20000 and passes.
		if(moneyInt<500){
			ToastUtil.showToast(SamecardYzfAcitvity.this, "最低限额500元");
			return false;
		}
		if(moneyInt>20000){
			ToastUtil.showToast(SamecardYzfAcitvity.this, "最高限额20000元");
			return false;
		}
		outPhone = StringUtil.delBlank(same_out_phone.getText().toString());
		if (!StringUtil.checkMobile(outPhone)) {
			ToastUtil.showToast(SamecardYzfAcitvity.this, "手机号格式有误");
			return false;
		}
		// These fields are refreshed on every call, so the requests built after a true result send
		// the current screen values.
		outCard = same_out_card.getText().toString();
		cvn2 = same_cvn2.getText().toString();
		money = same_money.getText().toString();
		expiryDate = same_expiry_date.getText().toString();
		if (StringUtil.isEmpty(expiryDate) || expiryDate.length() != 4) {
			ToastUtil.showToast(SamecardYzfAcitvity.this, "有效期格式有误：应为月份+年份，例：2055年8月填0855");
			return false;
		} else {
			// The first two characters are the month and the last two the year, so "0855" gives
			// monthStr "08" and yearStr "55".
			monthStr = expiryDate.substring(0, 2);
			yearStr = expiryDate.substring(2, 4);
			
			
			// "20" + YY + MM is parsed as yyyyMM, so "0855" becomes "205508". Unparsable input or
			// an expiry month that has already ended is rejected.
			Date data1 = DateUtil.convert2Date("20" + yearStr + monthStr, "yyyyMM");
			if (data1 == null) {
				ToastUtil.showToast(SamecardYzfAcitvity.this, "有效期格式有误：应为月份+年份，例：2055年8月填0855");
				return false;
			}else if(!new Date().before(nextMonth(data1))){
				ToastUtil.showToast(SamecardYzfAcitvity.this, "有效期格式有误：应为月份+年份，例：2055年8月填0855");
				return false;
			}
			
			if (StringUtil.isEmpty(outCard)) {
				ToastUtil.showToast(SamecardYzfAcitvity.this, "请输入转出卡号");
				return false;
			} else if (StringUtil.isEmpty(money)) {
				ToastUtil.showToast(SamecardYzfAcitvity.this, "请输入转出金额");
				return false;
			} else if (StringUtil.isEmpty(cvn2)) {
				ToastUtil.showToast(SamecardYzfAcitvity.this, "请输入cvn2值");
				return false;
			}else{
				if(radio1.isChecked()){
					sontype="01";
				}else{
					sontype="02";
				}
				
				return true;
			}
		}
	}

	/**
	 * Adds one calendar month, so a December start rolls over to January of the next year.
	 */
	private static Date nextMonth(Date monthStart) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(monthStart);
		cal.add(Calendar.MONTH, 1);
		return cal.getTime();
	}

	@Override
	public void requestSuccess(BASERETURN res) {
		String state;
		switch (res.getCode()) {
		// All cards are scanned, and if more than one has receivecard "0", the last one becomes
		// inCard.
		case 212222:
			ArrayList<RETURN212222> bankcardList=(ArrayList<RETURN212222>) res.getReturnList();
			if(bankcardList!=null&&!bankcardList.isEmpty()){
				for(int i=0;i<bankcardList.size();i++){
					if("0".equals(bankcardList.get(i).getReceivecard())){
						inCard=bankcardList.get(i).getBankcard();
						same_in_card.setText(inCard);
						hasCard=true;
					}
				}
			}
			// With no receiving card, the field shows a prompt and a click on it opens
			// QRcodeAcitvity.
			if(!hasCard){
				same_in_card.setText("点击绑定一张收款卡");
				same_in_card.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i=new Intent(SamecardYzfAcitvity.this,QRcodeAcitvity.class);
						startActivity(i);
					}
				});
			}
			// The receiving card field is made non-focusable in both cases, so it is never typed
			// into.
			same_in_card.setFocusable(false);
			break;
		case 212223:
			List<RETURN212223> retList = (List<RETURN212223>) res
					.getReturnList();
			if (retList != null && !retList.isEmpty()) {
				// Only the first returned record's state is checked.
				state = retList.get(0).getState();

				// 确认之后
				if ("0".equals(state) || "8".equals(state)
						|| "3".equals(state)) {
					handheld = true;
				}
			}
			// 跳转只能POS机认证，如果已经认证就查询是否已经绑卡，未认证就去认证
			if (handheld) {
				SEND212222 param = new SEND212222();
				param.init(SamecardYzfAcitvity.this);
				param.setUserid(StorageUtil.getUserId(SamecardYzfAcitvity.this));
				param.setBankcode("01");
				param.setState("1");
				commit(param, null, "");
			} else {
				Intent intent = new Intent(SamecardYzfAcitvity.this,
						PermissionAcitvity.class);
				startActivity(intent);
				// 去掉窗口切换动画
				overridePendingTransition(0, 0);
				// finish() removes this screen, so going back from the permission screen does not
				// return to it.
				finish();
			}
			break;
		case 860001:
			ToastUtil.showToast(SamecardYzfAcitvity.this, "验证码已发送");
			RETURN860001 ret=(RETURN860001)res.getReturnObject();
			// Whitespace is stripped from the streamid before it is stored for the confirm
			// request.
			streamid=StringUtil.delBlank(ret.getStreamid());
			break;
		case 860003:
			ToastUtil.showToast(SamecardYzfAcitvity.this, "订单己受理");
			finish();
			break;
		case 862001:
			RETURN862001 ret862001=(RETURN862001)res.getReturnObject();
			// Hands the URL from the 862001 response to any app that handles ACTION_VIEW.
			Intent intent = new Intent();        
	        intent.setAction("android.intent.action.VIEW");    
	        Uri content_url = Uri.parse(ret862001.getUrl());   
	        intent.setData(content_url);  
	        startActivity(intent);
			break;
		}
		// super.requestSuccess runs after every case, including codes not listed here.
		super.requestSuccess(res);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CHOOSE_OUTCARD:
			// data is null when the chooser closes without setting a result, and then the out card
			// field is left as it was.
			if (data != null) {
				String cardno = data.getStringExtra("cardno");
				same_out_card.setText(cardno);
			}
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Non-empty text is parsed as a double and truncated, so "600.8" sets moneyInt to 600.
		String tmpStr = s.toString();
		if (!StringUtil.isEmpty(tmpStr)) {
			int tmp = (int) Double.parseDouble(tmpStr);
			moneyInt = tmp;
		}
	}
	/**
	 * Reads the stored out-card list, adds the card unless contains() finds an equal Samecard, and
	 * writes the whole list back.
	 */
	private void setOutCard2Storage(String cardno) {
		ArrayList<Samecard> list = StorageUtil
				.getSamecardOutcardList(this);
		Samecard card = new Samecard(cardno, GetBank.getname(cardno));
		if (!list.contains(card)) {
			list.add(card);
		}
		StorageUtil.setSamecardOutcardList(this, list);
	}
	/**
	 * Set to true by the 212223 response when the certification state is 0, 8 or 3.
	 */
	private boolean handheld;
	@Override
	protected void requestFail(BASERETURN baseReturn) {
		String recode = baseReturn.getRecode();
		// For this return code the user is asked whether to open online payment; "yes" sends
		// 862001 with the out card from the last validate, and its success opens the returned URL.
		// super.requestFail runs in every case.
		if ("21406201".equals(recode)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您尚未开通银联在线支付，是否开通?").setCancelable(false)
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							SEND862001 param = new SEND862001();
							param.init(SamecardYzfAcitvity.this);
							param.setUserid(StorageUtil
									.getUserId(SamecardYzfAcitvity.this));
							param.setCardno(outCard);
							commit(param, same_confirm, "请稍等");
						}
					}).setNegativeButton("否", 
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					}).show();
			builder.create();
		}
		super.requestFail(baseReturn);
	}
}
