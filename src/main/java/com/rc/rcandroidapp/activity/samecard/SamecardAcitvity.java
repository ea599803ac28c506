/*
 * Runs a transfer between the user's own bank cards: on create it asks for the bound card list and
 * fills in the receiving card, and the amount typed then picks one of two paths. At 9999 or less
 * (towhere 0) the user requests an SMS code with card expiry and CVN2 (860001), whose reply yields
 * a stream id, then confirms with the code and that id (860003), and the page closes on success.
 * Above 9999 and up to 20000 (towhere 1), one 861001 request returns a stream id that launches the
 * UnionPay payment control, and its outcome is shown in a dialog. Each paying card sent is saved
 * to local storage for the chooser screen.
 */
package com.rc.rcandroidapp.activity.samecard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.qrcode.QRcodeAcitvity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.base.RETURN212222;
import com.rc.rcandroidapp.biz.base.SEND212222;
import com.rc.rcandroidapp.biz.kzfh.RETURN860001;
import com.rc.rcandroidapp.biz.kzfh.RETURN861001;
import com.rc.rcandroidapp.biz.kzfh.SEND860001;
import com.rc.rcandroidapp.biz.kzfh.SEND860003;
import com.rc.rcandroidapp.biz.kzfh.SEND861001;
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
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SamecardAcitvity extends BaseActivity implements View.OnClickListener, TextWatcher {
	//===================components===================//
	private EditText samecard_in_card;
	private EditText samecard_out_card;
	private EditText samecard_expiry_date;
	private EditText samecard_cvn2;
	private EditText samecard_money;
	private EditText samecard_out_phone;
	private EditText samecard_secode;
	private TextView samecard_choose_outcard;
	private TextView samecard_get_secucode;
	private TextView samecard_confirm;
	//===================values===================//
	private String inCard;
	private String outCard;
	private String expiryDate;
	private String monthStr;
	private String yearStr;
	private String cvn2;
	private String money;
	private String outPhone;
	private String secode;
	/**
	 * Filled from the 860001 reply and sent back with 860003; the 861001 reply overwrites it with
	 * the id passed to the payment control.
	 */
	private String streamid;
	private TableRow samecard_expiry_date_row;
	private TableRow samecard_cvn2_row;
	private TableRow samecard_secode_row;
	/**
	 * Request codes: CHOOSE_OUTCARD is passed to startActivityForResult for the card chooser, and
	 * onActivityResult switches on the request code against both.
	 */
	public final int UPPAY = 10;
	public final int CHOOSE_OUTCARD = 15;
	/**
	 * Set only when the card-list reply holds a receiving card; both validators refuse to go on
	 * while it is false.
	 */
	private boolean hasCard = false;
	/**
	 * Chosen in afterTextChanged: 0 makes confirm send the SMS-code step, 1 makes it send the app
	 * payment request.
	 */
	private int towhere = 0;
	/**
	 * Integer part of the typed amount in yuan; it stays 0 until something is typed, so an empty
	 * amount is rejected as below 500.
	 */
	private int moneyInt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_samecard);
		samecard_in_card = (EditText) findViewById(R.id.same_in_card);
		samecard_out_card = (EditText) findViewById(R.id.same_out_card);
		samecard_expiry_date = (EditText) findViewById(R.id.same_expiry_date);
		samecard_cvn2 = (EditText) findViewById(R.id.same_cvn2);
		samecard_money = (EditText) findViewById(R.id.same_money);
		samecard_out_phone = (EditText) findViewById(R.id.same_out_phone);
		samecard_secode = (EditText) findViewById(R.id.same_secode);
		samecard_choose_outcard = (TextView) findViewById(R.id.same_choose_outcard);
		samecard_get_secucode = (TextView) findViewById(R.id.same_get_secucode);
		samecard_confirm = (TextView) findViewById(R.id.same_confirm);
		samecard_expiry_date_row = (TableRow) findViewById(R.id.same_expiry_date_row);
		samecard_cvn2_row = (TableRow) findViewById(R.id.same_cvn2_row);
		samecard_secode_row = (TableRow) findViewById(R.id.same_secode_row);
		// check empty(data , compoment , disable_id)
		ArrayList<EditText> list1 = new ArrayList<EditText>();
		list1.add(samecard_in_card);
		list1.add(samecard_out_card);
		list1.add(samecard_money);
		list1.add(samecard_out_phone);
		// Both buttons watch the same four fields.
		new EmptyValidator(list1, null, samecard_get_secucode);
		new EmptyValidator(list1, null, samecard_confirm);
		HeaderUtil.setHeader(this, "back", "本人银行卡互转", "明细");
		HeaderUtil.setRightOnClick(new HeaderOnclickListener(this, SamecardRecordAcitvity.class));
		samecard_get_secucode.setOnClickListener(this);
		samecard_confirm.setOnClickListener(this);
		samecard_choose_outcard.setOnClickListener(this);
		samecard_money.addTextChangedListener(this);
		// 额外请求
		SEND212222 param = new SEND212222();
		param.init(this);
		param.setUserid(StorageUtil.getUserId(this));
		param.setBankcode("01");
		param.setState("1");
		// The reply is handled under case 212222 in requestSuccess, which sets inCard and hasCard.
		this.commit(param, null, "");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.same_choose_outcard:
			intent = new Intent(this, SamecardChooseOutcardAcitvity.class);
			startActivityForResult(intent, CHOOSE_OUTCARD);
			break;
		case R.id.same_get_secucode:
			// validate also copies the form into the fields read below and splits the expiry into
			// monthStr and yearStr.
			if (this.validate()) {
				// #setp 1 请求验证码
				SEND860001 param = new SEND860001();
				param.init(this);
				param.setUserid(StorageUtil.getUserId(this));
				UUID uuid = UUID.randomUUID();
				param.setMystreamid(uuid.toString());
				param.setIncard(inCard);
				param.setOutcard(outCard);
				param.setMoney(StringUtil.yuan2fen(money));
				// Sent year first: input 0855 becomes 5508.
				param.setExpirydate(yearStr + monthStr);
				param.setCvn2(cvn2);
				param.setIdtype("01");
				param.setBankname(GetBank.getname(inCard));
				param.setOutphone(outPhone);
				new SecucodeTimer(this, samecard_get_secucode);
				this.commit(param, null, null);
				// Saved as soon as the request is sent, without waiting for its reply.
				setOutCard2Storage(outCard);
			}
			break;
		case R.id.same_confirm:
			// towhere only changes when the amount text changes, so the path follows the last
			// amount typed.
			if (towhere == 0) {
				// #step 2 验证码确认
				if (this.validate()) {
					secode = samecard_secode.getText().toString().trim();
					if (StringUtil.isEmpty(secode)) {
						ToastUtil.showToast(this, "请输入验证码");
						break;
					}
					SEND860003 param_confirm = new SEND860003();
					param_confirm.init(this);
					param_confirm.setPhonecode(secode);
					// streamid comes from the 860001 reply; if no code has been requested yet it
					// is still null here.
					param_confirm.setStreamid(streamid);
					this.commit(param_confirm, samecard_confirm, "正在提交，请勿退出");
				}
			} else if (towhere == 1) {
				// #step 3 app交易
				if (this.validateApp()) {
					SEND861001 param_app = new SEND861001();
					param_app.init(this);
					param_app.setUserid(StorageUtil.getUserId(this));
					UUID uuid = UUID.randomUUID();
					param_app.setMystreamid(uuid.toString());
					param_app.setIncard(inCard);
					param_app.setOutcard(outCard);
					param_app.setMoney(StringUtil.yuan2fen(money));
					param_app.setIdtype("01");
					param_app.setBankname(GetBank.getname(outCard));
					param_app.setOutphone(outPhone);
					this.commit(param_app, samecard_confirm, "正在提交，请勿退出");
					setOutCard2Storage(outCard);
				}
			}
			break;
		}
	}

	/**
	 * 验证短信验证前检查数据
	 */
	private boolean validate() {
		// Returns true only when every check passes; each failure shows one toast and leaves
		// result false. Bounds use moneyInt, so 500.9 counts as 500 and passes, while 499.99
		// counts as 499 and fails.
		boolean result = false;
		if (!hasCard) {
			ToastUtil.showToast(this, "请先绑定一张收款卡");
		} else if (moneyInt < 500) {
			ToastUtil.showToast(this, "最低限额500元");
		} else if (moneyInt > 20000) {
			ToastUtil.showToast(this, "最高限额20000元");
		} else {
			outPhone = StringUtil.delBlank(samecard_out_phone.getText().toString());
			if (!StringUtil.checkMobile(outPhone)) {
				ToastUtil.showToast(this, "手机号格式有误");
			} else {
				outCard = samecard_out_card.getText().toString();
				cvn2 = samecard_cvn2.getText().toString();
				money = samecard_money.getText().toString();
				expiryDate = samecard_expiry_date.getText().toString();
				// Expiry must be exactly four characters, month first, then year.
				if (!StringUtil.isEmpty(expiryDate) && expiryDate.length() == 4) {
					monthStr = expiryDate.substring(0, 2);
					yearStr = expiryDate.substring(2, 4);
					// Example: 0855 gives monthStr 08, yearStr 55 and the text 205508 in yyyyMM; a
					// null result means it did not parse.
					Date expiryDateValue = DateUtil.convert2Date("20" + yearStr + monthStr, "yyyyMM");
					if (expiryDateValue == null) {
						ToastUtil.showToast(this, "有效期格式有误：应为月份+年份，例：2055年8月填0855");
					} else if (isExpired(expiryDateValue)) {
						ToastUtil.showToast(this, "有效期格式有误：应为月份+年份，例：2055年8月填0855");
					} else if (StringUtil.isEmpty(cvn2)) {
						ToastUtil.showToast(this, "请输入cvn2值");
					} else {
						result = true;
					}
				} else {
					ToastUtil.showToast(this, "有效期格式有误：应为月份+年份，例：2055年8月填0855");
				}
			}
		}
		return result;
	}

	/**
	 * 有效期按整月计算，到期月份结束后才视为过期
	 */
	private boolean isExpired(Date expiryMonth) {
		// Adds one month to the parsed expiry, so for August 2055 the card counts as valid until
		// the next month begins, covering the whole expiry month.
		Calendar end = Calendar.getInstance();
		end.setTime(expiryMonth);
		end.add(Calendar.MONTH, 1);
		return !new Date().before(end.getTime());
	}

	/**
	 * APP交易前检查数据
	 */
	private boolean validateApp() {
		// Same checks as validate up to the phone number, but expiry and CVN2 are not checked
		// because the app request does not send them.
		boolean result = false;
		if (!hasCard) {
			ToastUtil.showToast(this, "请先绑定一张收款卡");
		} else if (moneyInt < 500) {
			ToastUtil.showToast(this, "最低限额500元");
		} else if (moneyInt > 20000) {
			ToastUtil.showToast(this, "最高限额20000元");
		} else {
			outPhone = StringUtil.delBlank(samecard_out_phone.getText().toString());
			if (!StringUtil.checkMobile(outPhone)) {
				ToastUtil.showToast(this, "手机号格式有误");
			} else {
				outCard = samecard_out_card.getText().toString();
				cvn2 = samecard_cvn2.getText().toString();
				money = samecard_money.getText().toString();
				expiryDate = samecard_expiry_date.getText().toString();
				result = true;
			}
		}
		return result;
	}

	/**
	 * 根据请求代码处理响应
	 */
	@Override
	public void requestSuccess(BASERETURN res) {
		ArrayList<RETURN212222> bankcardList;
		switch (res.getCode()) {
		case 212222:
			// #获取银行卡列表,显示收款卡号
			bankcardList = (ArrayList<RETURN212222>) res.getReturnList();
			if (bankcardList != null && !bankcardList.isEmpty()) {
				// If several cards are marked 0, the last one in the list is used.
				for (int i = 0; i < bankcardList.size(); i++) {
					if ("0".equals(bankcardList.get(i).getReceivecard())) {
						inCard = bankcardList.get(i).getBankcard();
						samecard_in_card.setText(inCard);
						hasCard = true;
					}
				}
			}
			// With no receiving card, the field turns into a link to the binding screen.
			if (!hasCard) {
				samecard_in_card.setText("点击绑定一张收款卡");
				samecard_in_card.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent i = new Intent(SamecardAcitvity.this, QRcodeAcitvity.class);
						startActivity(i);
					}
				});
			}
			// The field is made non-focusable whether or not a card was found.
			samecard_in_card.setFocusable(false);
			break;
		case 860001:
			// 请求验证码，同时获取流水号
			ToastUtil.showToast(this, "验证码已发送");
			RETURN860001 ret = (RETURN860001) res.getReturnObject();
			streamid = StringUtil.delBlank(ret.getStreamid());
			break;
		case 860003:
			// 短信确认，关闭页面防重复提交
			ToastUtil.showToast(this, "交易成功");
			// Closing the page here keeps the confirm from being sent twice.
			finish();
			break;
		case 861001:
			// APP交易
			RETURN861001 ret_861001 = (RETURN861001) res.getReturnObject();
			streamid = StringUtil.delBlank(ret_861001.getStreamid());
			// The stream id from the reply launches the UnionPay payment control.
			UPPayAssistEx.startPay(SamecardAcitvity.this, null, null, streamid, "00");
			break;
		default:

			break;
		}
		// Base handling runs after the page-specific case.
		super.requestSuccess(res);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case UPPAY:
			if (data != null) {
				// Stays empty if pay_result is none of success, fail or cancel, so the dialog then
				// shows no message.
				String msg = "";
				/*
				 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
				 */
				String payResult = data.getExtras().getString("pay_result");
				if (payResult.equalsIgnoreCase("success")) {
					// Success is reported whether or not result_data parses; the sign and data are
					// only printed.
					if (data.hasExtra("result_data")) {
						String result = data.getExtras().getString("result_data");
						try {
							JSONObject resultJson = new JSONObject(result);
							String sign = resultJson.getString("sign");
							String dataOrg = resultJson.getString("data");
							System.out.println(sign);
							System.out.println(dataOrg);
							msg = "支付成功！";
						} catch (JSONException e) {
							msg = "支付成功！";
						}
					} else {
						// 如果没有返回验签数据，交易标识的状态为交易成功
						msg = "支付成功！";
					}

				} else if (payResult.equalsIgnoreCase("fail")) {
					msg = "支付失败！";
				} else if (payResult.equalsIgnoreCase("cancel")) {
					msg = "用户取消了支付";
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("支付结果通知");
				builder.setMessage(msg);
				builder.setInverseBackgroundForced(true);
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
			break;
		// The chosen number only fills the field; the case then falls through to default, which
		// does nothing.
		case CHOOSE_OUTCARD:
			if (data != null) {
				String cardno = data.getStringExtra("cardno");
				samecard_out_card.setText(cardno);
			}
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * 金额9999以下显示验证码、有效期和cvn2行，否则隐藏并走APP交易
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String tmpStr = s.toString();
		// Clearing the field leaves the last amount, rows and path as they were.
		if (!StringUtil.isEmpty(tmpStr)) {
			// Truncates toward zero: 12000.7 gives 12000, which hides the expiry, CVN2 and code
			// rows and selects the app path.
			int tmp = (int) Double.parseDouble(tmpStr);
			if (tmp <= 9999) {
				samecard_secode_row.setVisibility(View.VISIBLE);
				samecard_expiry_date_row.setVisibility(View.VISIBLE);
				samecard_cvn2_row.setVisibility(View.VISIBLE);
				towhere = 0;
			} else if (tmp > 9999 && tmp <= 20000) {
				samecard_secode_row.setVisibility(View.GONE);
				samecard_expiry_date_row.setVisibility(View.GONE);
				samecard_cvn2_row.setVisibility(View.GONE);
				towhere = 1;
			}
			moneyInt = tmp;
		}
	}

	/**
	 * Reads the stored list, appends the card with its bank name unless an equal Samecard is
	 * already there, and writes the whole list back.
	 */
	private void setOutCard2Storage(String cardno) {
		ArrayList<Samecard> list = StorageUtil.getSamecardOutcardList(this);
		Samecard card = new Samecard(cardno, GetBank.getname(cardno));
		if (!list.contains(card)) {
			list.add(card);
		}
		StorageUtil.setSamecardOutcardList(this, list);
	}

}
