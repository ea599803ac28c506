/*
 * Drives a card-swipe payment screen through a chain of server requests before taking payment. The
 * 800007 reply checks for a receiving merchant and, if there is one, sends the 212222 bank card
 * query. A card that is already marked, or one the user picks and binds through 212226, fills the
 * user fields and starts the device search. A device connection sends 212223, whose state decides
 * whether the amount keypad stays in use or a message panel with one action button replaces it. On
 * confirm, the amount is checked, a work key is fetched through 100002 if missing, and the swiped
 * card data goes to the signature screen.
 */
package com.rc.rcandroidapp.activity.mpos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dralero.mpos.util.Logger;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.balance.MyBankCardAddActivity;
import com.rc.rcandroidapp.activity.handheld.UserInfoAcitvity;
import com.rc.rcandroidapp.activity.merchant.MerchantActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.RETURN212223;
import com.rc.rcandroidapp.biz.appb.SEND212223;
import com.rc.rcandroidapp.biz.base.RETURN212222;
import com.rc.rcandroidapp.biz.base.SEND212222;
import com.rc.rcandroidapp.biz.base.SEND212226;
import com.rc.rcandroidapp.biz.custom.RETURN100002;
import com.rc.rcandroidapp.biz.custom.SEND100002;
import com.rc.rcandroidapp.biz.kzfh.RETURN800007;
import com.rc.rcandroidapp.biz.kzfh.SEND800007;
import com.rc.rcandroidapp.biz.kzfh.SEND850001;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MposListener;
import com.rc.rcandroidapp.util.MposUtil;
import com.rc.rcandroidapp.util.NumberKeybordListener;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.NumberKeybord;

import java.util.ArrayList;
import java.util.List;

public class MposAcitvity extends BaseActivity implements View.OnClickListener, MposListener,
		NumberKeybordListener {
	/**
	 * Main amount-entry panel; every blocking state hides it and shows the TableLayout2 message
	 * panel instead.
	 */
	private LinearLayout TableLayout1;
	private TableLayout TableLayout2;
	private TextView merchant_name, btn_idcard, info_idcard;
	private NumberKeybord number_keybord;
	private EditText start_money;
	private MposUtil mposUtil;
	/**
	 * Holds either a 212223 state code ("0", "2", "3", "8", "9") or the local markers "merch" and
	 * "card", and selects what the btn_idcard click does.
	 */
	private String state;
	/**
	 * First 212223 entry, kept for states "3" and "8" so its image fields can be passed on for
	 * re-upload.
	 */
	private RETURN212223 onlyDevicenoDate;
	/**
	 * The first three come from the chosen bank card and the device number from onConnectSuccess;
	 * onClick needs all four before it opens UserInfoAcitvity.
	 */
	private String userIdcard, // 用户身份证
			userBankcard, // 用户绑定银行卡
			userName, // 用户姓名
			userDeviceno;
	private ArrayList<RETURN212222> bankcardList;
	/**
	 * Index into bankcardList of the receiving card, either found by the loop or picked in the
	 * dialog; it starts at 0 to match the dialog's preselected item.
	 */
	private int chooseCardIndex = 0;
	/**
	 * Card number of an entry whose receivecard is "0"; while it stays empty, the choose-card
	 * dialog is shown.
	 */
	private String bankcard777777;
	/**
	 * Tip dialog shown after confirm and dismissed when a card is read, the swipe is cancelled or
	 * a new swipe is requested.
	 */
	private AlertDialog mpos_tip;
	/**
	 * Trimmed amount in yuan, set by validate and converted to fen when the 100002 reply arrives
	 * or a swipe starts.
	 */
	private String money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mpos);
		TableLayout1 = (LinearLayout) findViewById(R.id.TableLayout1);
		TableLayout2 = (TableLayout) findViewById(R.id.TableLayout2);
		merchant_name = (TextView) findViewById(R.id.merchant_name);
		btn_idcard = (TextView) findViewById(R.id.btn_idcard);
		info_idcard = (TextView) findViewById(R.id.info_idcard);
		number_keybord = (NumberKeybord) findViewById(R.id.number_keybord);
		start_money = (EditText) findViewById(R.id.start_money);
		btn_idcard.setOnClickListener(this);
		number_keybord.addNumberKeybordListener(this);
		// Amount text comes only through onInpuChange from the on-screen NumberKeybord, not from
		// direct typing.
		start_money.setFocusable(false);

		HeaderUtil.setHeader(this, "back", "手刷", "明细");
		HeaderUtil.setRightOnClick(new HeaderOnclickListener(this, MposRecordAcitvity.class));
		// 判断是否绑定有收款商户
		SEND800007 param1 = new SEND800007();
		param1.init(this);
		param1.setUserid(StorageUtil.getUserId(this));
		// Starts the request chain; everything after this runs from requestSuccess.
		commit(param1, null, null);
		mposUtil = new MposUtil(this, this);
		Logger.setLogDebug(true);
	}

	/** 验证金额 **/
	private boolean validate() {
		boolean righ = false;
		if (!mposUtil.isConnected()) {
			ToastUtil.showToast(this, "请先连接pos机");
		} else {
			money = start_money.getText().toString().trim();
			if (StringUtil.isEmpty(money)) {
				ToastUtil.showToast(this, "请先输入金额");
			} else {
				// Limits are inclusive in yuan: "9.99" fails the minimum, "10" and "50000" pass,
				// "50000.01" fails the maximum.
				double d = Double.parseDouble(money);
				if (d < 10)
					ToastUtil.showToast(this, "单笔最低限额10元");
				else if (d > 50000)
					ToastUtil.showToast(this, "单笔最高限额50000元");
				else
					righ = true;
			}
		}
		return righ;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_idcard:
				// Action depends on the state last set by requestSuccess; each branch that leaves
				// this screen also finishes it.
				if ("9".equals(state)) {
					// 已提交资料待审核
					finish();
				} else if ("merch".equals(state)) {
					Intent intent = new Intent(this, MerchantActivity.class);
					startActivity(intent);
					finish();
				} else if ("card".equals(state)) {
					Intent intent = new Intent(this, MyBankCardAddActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(this, UserInfoAcitvity.class);
					// The checks run in order and only the first missing value is reported.
					if (StringUtil.isEmpty(userIdcard)) {
						ToastUtil.showToast(this, "您绑定的卡号身份证号有误");
					} else if (StringUtil.isEmpty(userBankcard)) {
						ToastUtil.showToast(this, "您未绑定银行卡号");
					} else if (StringUtil.isEmpty(userName)) {
						ToastUtil.showToast(this, "您绑定的卡号姓名有误");
					} else if (StringUtil.isEmpty(userDeviceno)) {
						ToastUtil.showToast(this, "设备号为空");
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("userName", userName);
						bundle.putString("userIdcard", userIdcard);
						bundle.putString("userBankcard", userBankcard);
						bundle.putString("userDeviceno", userDeviceno);
						// For a device-only resubmission the stored image references go along so
						// only the POS information has to be re-entered.
						if ("8".equals(state) || "3".equals(state)) {
							bundle.putBoolean("onlyDeviceno", true);
							bundle.putString("idcardFrontimg", onlyDevicenoDate.getFront());
							bundle.putString("idcardReverseimg", onlyDevicenoDate.getReverse());
							bundle.putString("idcardHandheldimg", onlyDevicenoDate.getHandheld());
							bundle.putString("bankcardimg", onlyDevicenoDate.getBankcardimg());
						}
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void requestSuccess(BASERETURN mess) {
		switch (mess.getCode()) {
			case 212223:// 获取设备信息
				// An empty list shows the message panel with its text left as it was.
				List<RETURN212223> retList = (List<RETURN212223>) mess.getReturnList();
				if (retList == null || retList.isEmpty()) {
					TableLayout1.setVisibility(View.GONE);
					TableLayout2.setVisibility(View.VISIBLE);
				} else {
					// Only the first returned entry's state and remark are used.
					state = retList.get(0).getState();
					if ("9".equals(state)) {
						// 已提交资料待审核
						info_idcard.setText("您提交的资料正在审核中!");
						btn_idcard.setText("确定");
						TableLayout1.setVisibility(View.GONE);
						TableLayout2.setVisibility(View.VISIBLE);
						closeDevice();
					} else if ("2".equals(state)) {
						// 资料审核失败
						String remark = retList.get(0).getRemark();
						info_idcard.setText(StringUtil.isEmpty(remark) ?
								"您提交的资料审核未通过，请重新上传身份证!" : "您提交的资料审核未通过，原因：" + remark
										+ "。请重新上传身份证!");
						TableLayout1.setVisibility(View.GONE);
						TableLayout2.setVisibility(View.VISIBLE);
						closeDevice();
					} else if ("3".equals(state)) {
						// POS机审核失败
						String remark = retList.get(0).getRemark();
						info_idcard.setText(StringUtil.isEmpty(remark) ?
								"您提交的POS机资料审核未通过，请重新上传!" : "您提交的POS机资料审核未通过，原因：" + remark
										+ "。请重新上传!");
						btn_idcard.setText("点击上传POS机信息");
						TableLayout1.setVisibility(View.GONE);
						TableLayout2.setVisibility(View.VISIBLE);
						onlyDevicenoDate = retList.get(0);
						closeDevice();
					} else if ("8".equals(state)) {
						// 绑定了收款卡，设备号为空的需重新提交
						onlyDevicenoDate = retList.get(0);
						if (StringUtil.isEmpty(onlyDevicenoDate.getDeviceno())) {
							info_idcard.setText("请上传POS机信息");
							btn_idcard.setText("点击上传POS机信息");
						} else {
							info_idcard.setText("POS机信息审核中");
							btn_idcard.setText("确定");
							// Rewriting the state to "9" makes the button simply finish the
							// screen, the same as an ordinary pending review.
							state = "9";
						}
						TableLayout1.setVisibility(View.GONE);
						TableLayout2.setVisibility(View.VISIBLE);
						closeDevice();
					} else if ("0".equals(state)) {
						// 状态正常，无需处理
					} else {
						finish();
						ToastUtil.showToast(this, "手持状态有误");
						closeDevice();
					}
				}
				break;
			case 100002:
				RETURN100002 wo = (RETURN100002) mess.getReturnObject();
				String workkey = wo.getWorkkey();
				// The amount saved by validate is passed with the key, e.g. "12.5" yuan becomes
				// 1250 fen if yuan2fen scales by 100.
				mposUtil.setWorkKey(workkey, StringUtil.yuan2fen(money));
				break;
			case 800007:
				RETURN800007 ret800007 = (RETURN800007) mess.getReturnObject();
				// A reply with neither name nor id number counts as no merchant.
				if (ret800007 == null || (StringUtil.isEmpty(ret800007.getName())
						&& StringUtil.isEmpty(ret800007.getIdno()))) {
					info_idcard.setText("您还未开通收款商户");
					btn_idcard.setText("去开通收款商户");
					TableLayout1.setVisibility(View.GONE);
					TableLayout2.setVisibility(View.VISIBLE);
					state = "merch";
				} else {
					merchant_name.setText("收款商户：" + ret800007.getName());
					// 用800007来判断是否绑定有收款商户
					// 查用户绑定的收款卡号
					SEND212222 param = new SEND212222();
					param.init(this);
					param.setUserid(StorageUtil.getUserId(this));
					// Asks only for cards with bank code "01" and state "1".
					param.setBankcode("01");
					param.setState("1");
					commit(param, null, "");
				}
				break;
			case 212222:// 查看银行卡信息
				bankcardList = (ArrayList<RETURN212222>) mess.getReturnList();
				if (bankcardList == null || bankcardList.isEmpty()) {
					info_idcard.setText("您还未绑定收款卡");
					btn_idcard.setText("去绑定收款卡");
					TableLayout1.setVisibility(View.GONE);
					TableLayout2.setVisibility(View.VISIBLE);
					state = "card";
				} else {
					// Dialog labels come from each entry's toString, in list order.
					String list[] = new String[bankcardList.size()];
					for (int i = 0; i < bankcardList.size(); i++) {
						list[i] = bankcardList.get(i).toString();
						// If several cards are marked, the last marked one in the list is used.
						if ("0".equals(bankcardList.get(i).getReceivecard())) {
							bankcard777777 = bankcardList.get(i).getBankcard();
							chooseCardIndex = i;
						}
					}
					if (StringUtil.isEmpty(bankcard777777)) {
						AlertDialog.Builder alert = new AlertDialog.Builder(MposAcitvity.this);
						alert.setTitle("请先选择一张做为收款卡").setSingleChoiceItems(list, 0,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										chooseCardIndex = which;
									}
								}).setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								SEND212226 param = new SEND212226();
								param.init(MposAcitvity.this);
								param.setUserid(StorageUtil.getUserId(MposAcitvity.this));
								// The card sent is whichever one the user last tapped, or index 0
								// if they confirm without tapping.
								param.setBankcard(bankcardList.get(chooseCardIndex).getBankcard());
								param.setBankcode(bankcardList.get(chooseCardIndex).getBankcode());
								commit(param, btn_idcard, "正在提交，请勿退出");
							}
						}).setCancelable(false)
								.show();
						alert.create();
					} else {
						// A marked receiving card already exists, so the search for the POS device
						// starts at once and onConnectSuccess follows on a connection.
						userIdcard = bankcardList.get(chooseCardIndex).getIdcard();
						userBankcard = bankcardList.get(chooseCardIndex).getBankcard();
						userName = bankcardList.get(chooseCardIndex).getCardname();
						mposUtil.searchPos();
					}
				}
				break;
			case 212226:// 默认绑定成功，并获取设备信息
				ToastUtil.showToast(this, "绑定成功");
				// Same fields as the marked-card path, now using the card just bound from the
				// dialog.
				userIdcard = bankcardList.get(chooseCardIndex).getIdcard();
				userBankcard = bankcardList.get(chooseCardIndex).getBankcard();
				userName = bankcardList.get(chooseCardIndex).getCardname();
				mposUtil.searchPos();
				break;
			default:
				break;
		}
		// The base handler runs after the screen-specific handling for every code.
		super.requestSuccess(mess);
	}

	@Override
	public void OnReadCard(SEND850001 send850001) {
		if (mpos_tip != null)
			mpos_tip.dismiss();
		Intent i = new Intent(this, MposSignatureAcitvity.class);
		// Card data travels to the signature screen as a JSON string under the key "SEND850001".
		i.putExtra("SEND850001", JSON.toJSONString(send850001));
		startActivity(i);
	}

	@Override
	protected void onDestroy() {
		closeDevice();
		super.onDestroy();
		// The device is closed before the receiver registered by MposUtil is removed.
		mposUtil.unregisterReceiver();
	}

	private void closeDevice() {
		if (mposUtil != null && mposUtil.isConnected())
			mposUtil.disConnect();
		// init runs even when nothing was connected, so the helper is reset each time.
		mposUtil.init();
	}

	@Override
	public void onInpuChange(String reslut) {
		start_money.setText(reslut);
	}

	@Override
	public void onConfirm() {
		if (validate()) {
			// 获取是否有workKey
			if (StringUtil.isEmpty(mposUtil.getWorkKey())) {
				// 没有。获取并注入
				SEND100002 send100002 = new SEND100002();
				send100002.setPosid(mposUtil.getKsn().trim());
				// Random eight-digit stream id: Math.random() in [0,1) gives (r*9+1)*10^7 in
				// [10000000, 100000000), truncated by the int cast, e.g. r=0.5 gives 55000000.
				send100002.setStreamid(String.valueOf((int) ((Math.random() * 9
						+ 1) * 10000000)));
				commit(send100002, null, null);
			} else {
				// 有。直接刷卡
				mposUtil.startConsume(StringUtil.yuan2fen(money));
			}
			ImageView img = new ImageView(this);
			img.setImageResource(R.drawable.mpos_tip);
			// The tip is shown whichever path was taken; the swipe callbacks dismiss it later.
			mpos_tip = new AlertDialog.Builder(this).setView(img).setPositiveButton("关闭", null).show();
		}
	}

	@Override
	public void onConnectSuccess(String deviceno) {
		userDeviceno = deviceno;
		// Posts the 212223 request to the UI thread whichever thread the device callback runs on.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 获取设备信息
				SEND212223 param = new SEND212223();
				param.init(MposAcitvity.this);
				param.setUserid(StorageUtil.getUserId(MposAcitvity.this));
				// Asks for the first page, at most ten records.
				param.setLength("10");
				param.setStart("1");
				commit(param, null, null);
			}
		});
	}

	@Override
	public void onCancleStatEmvSwiper() {
		if (mpos_tip != null)
			mpos_tip.dismiss();
	}

	@Override
	public void onAgainSwiper() {
		if (mpos_tip != null)
			mpos_tip.dismiss();
	}

	@Override
	protected void requestFail(BASERETURN mess) {
		switch (mess.getCode()) {
			case 212226:// 默认绑卡失败
				ToastUtil.showToast(this, "绑卡失败！请联系管理员");
				// Without a bound receiving card the flow cannot continue, so the screen closes.
				finish();
				break;
			default:
				break;
		}
		super.requestFail(mess);
	}

}
