/*
 * Walks the user through prerequisites one request at a time and, at the first one that is
 * missing, shows a tip and sets toWhere so the single button opens the screen that fixes it. The
 * chain starts with SEND800007; if a name or id number comes back, SEND212222 lists bank cards,
 * and a card marked as receiving card leads to SEND212223, which reads the handheld application
 * state. Without such a card, the spinner gets a placeholder row and choosing a card, confirmed in
 * a dialog, sends SEND212226, whose reply resends SEND212223. handHeldData collects id card, bank
 * card and name from the receiving card and goes to UserInfoAcitvity.
 */
package com.rc.rcandroidapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.balance.MyBankCardAddActivity;
import com.rc.rcandroidapp.activity.handheld.UserInfoAcitvity;
import com.rc.rcandroidapp.activity.merchant.MerchantActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.RETURN212223;
import com.rc.rcandroidapp.biz.appb.SEND212223;
import com.rc.rcandroidapp.biz.base.RETURN212222;
import com.rc.rcandroidapp.biz.base.SEND212222;
import com.rc.rcandroidapp.biz.base.SEND212226;
import com.rc.rcandroidapp.biz.kzfh.RETURN800007;
import com.rc.rcandroidapp.biz.kzfh.SEND800007;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个用于验证手持业务前置条件的页面
 */
public class PermissionAcitvity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	// 当前收款卡在列表中的位置，未找到收款卡时为99
	private int currentTag = 99;

	/**
	 * goto_tips holds the explanation and goto_somewhere is the button whose target depends on
	 * toWhere.
	 */
	private TextView goto_tips, goto_somewhere;
	private TableRow bankcard_show;
	/**
	 * Target of the button: 1 merchant setup, 2 add bank card, 3 and 4 identity upload with
	 * handHeldData, 5 close; 0, the initial value, only closes the page.
	 */
	private int toWhere;
	private Spinner bankcard_spinner;

	/**
	 * 查询用户绑定的银行卡结果集
	 */
	private ArrayList<RETURN212222> bankcardList;
	/**
	 * 从服务端获取的身份信息封装到本对象中
	 */
	private Bundle handHeldData = new Bundle(); 


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permission);

		goto_tips = (TextView) findViewById(R.id.goto_tips);
		goto_somewhere = (TextView) findViewById(R.id.goto_somewhere);
		goto_somewhere.setOnClickListener(this);
		bankcard_show = (TableRow) findViewById(R.id.bankcard_show);
		bankcard_spinner = (Spinner) findViewById(R.id.bankcard_spinner);
		bankcard_spinner.setOnItemSelectedListener(this);

		HeaderUtil.setHeader(this, "back", "验证", null);

		// First request of the chain; its reply decides whether the card list is fetched.
		SEND800007 param = new SEND800007();
		param.init(this);
		param.setUserid(StorageUtil.getUserId(this));
		commit(param,null, null);
	}

	public void onClick(View v) {
		switch (toWhere) {
		case 0:
			break;
		case 1:
			Intent i1 = new Intent(this, MerchantActivity.class);
			startActivity(i1);
			break;
		case 2:
			Intent i2 = new Intent(this, MyBankCardAddActivity.class);
			startActivity(i2);
			break;
		case 3:
			// 跳转到身份信息设置页面
			Intent i3 = new Intent(this, UserInfoAcitvity.class);
			i3.putExtras(handHeldData);
			startActivity(i3);
			break;
		case 4:
			// 重新上传身份信息
			Intent i4 = new Intent(this, UserInfoAcitvity.class);
			i4.putExtras(handHeldData);
			startActivity(i4);
			break;
		case 5:
			// 返回手机原页面
			finish();
		}
		// Whatever toWhere is, the page closes after the click, so the target screen replaces it.
		finish();
	}

	@SuppressWarnings("unchecked")
	protected void requestSuccess(BASERETURN baseReturn) {
		switch (baseReturn.getCode()) {
		case 800007:
			RETURN800007 return800007 = (RETURN800007) baseReturn
					.getReturnObject();
			// Either a name or an id number is enough to count as having opened the receiving
			// business.
			if (null != return800007
					&& (!StringUtil.isEmpty(return800007.getName()) || !StringUtil
							.isEmpty(return800007.getIdno()))) {
				SEND212222 param = new SEND212222();
				param.init(this);
				param.setUserid(StorageUtil.getUserId(this));
				param.setBankcode("01");
				param.setState("1");
				commit(param,null, "");
			} else {
				toWhere = 1;
				goto_tips.setText("请先开通收款业务");
				goto_somewhere.setText("点击开通收款业务");
			}
			break;
		case 212222:
			bankcardList = (ArrayList<RETURN212222>) baseReturn.getReturnList();
			if (null != bankcardList && !bankcardList.isEmpty()) {

				// 在返回的银行列表中找出当前收款默认绑定的银行卡
				for (int i = 0; i < bankcardList.size(); i++) {
					if ("0".equals(bankcardList.get(i).getReceivecard())) {
						currentTag = i;
						
						// 封装身份信息对象
						handHeldData.putString("userIdcard", bankcardList.get(i).getIdcard());
						handHeldData.putString("userBankcard", bankcardList.get(i).getBankcard());
						handHeldData.putString("userName", bankcardList.get(i).getCardname());
						handHeldData.putString("userDeviceno", "");
					}
				}

				// 判断是否已有收款卡
				if (currentTag != 99) {
					ArrayAdapter<RETURN212222> adapter = new ArrayAdapter<RETURN212222>(
							this, android.R.layout.simple_list_item_1,
							bankcardList);
					bankcard_spinner.setAdapter(adapter);
					bankcard_spinner.setSelection(currentTag);

					SEND212223 param = new SEND212223();
					param.init(this);
					param.setUserid(StorageUtil.getUserId(this));
					// Only the first record of this reply is inspected, its state deciding the
					// next step.
					param.setLength("10");
					param.setStart("1");
					commit(param,null,null);
				} else {
					// The placeholder is inserted at index 0, shifting the real cards down by one;
					// currentTag 0 points at it, so the spinner's initial selection event opens no
					// dialog.
					RETURN212222 option = new RETURN212222();
					option.setBankcard("点击选卡");
					option.setBankcode("option");
					bankcardList.add(0, option);
					ArrayAdapter<RETURN212222> adapter = new ArrayAdapter<RETURN212222>(
							this, android.R.layout.simple_list_item_1,
							bankcardList);
					bankcard_spinner.setAdapter(adapter);
					currentTag = 0;
					bankcard_spinner.setSelection(currentTag);
					bankcard_show.setVisibility(View.VISIBLE);
					goto_tips.setText("请先选择一张卡作为收款卡");
					// The button stays hidden until a SEND212223 reply shows it again.
					goto_somewhere.setVisibility(View.GONE);
				}

			} else {
				toWhere = 2;
				goto_tips.setText("请先绑定一张可用于收款的银行卡");
				goto_somewhere.setText("点击绑定银行卡");
			}
			break;
		case 212223:
			goto_somewhere.setVisibility(View.VISIBLE);
			List<RETURN212223> retList = (List<RETURN212223>) baseReturn
					.getReturnList();
			if (null != retList && !retList.isEmpty()) {
				String state = retList.get(0).getState();
				// "9" means pending review and "2" rejection with the optional remark appended;
				// "0", "8" and "3" close silently, any other state closes with an error toast, and
				// an empty list asks for a first upload.
				if ("9".equals(state)) {
					goto_tips.setText("您提交的申请资料正在审核中!");
					goto_somewhere.setText("确定");
					toWhere = 5;
				} else if ("2".equals(state)) {
					String remark = retList.get(0).getRemark();
					goto_tips
							.setText(StringUtil.isEmpty(remark) ? "您提交的申请资料审核未通过，请重新上传身份证!"
									: "您提交的申请资料审核未通过，原因：" + remark + "。请重新上传身份证!");
					goto_somewhere.setText("点击重新上传身份证信息");
					toWhere = 4;
				} else if ("0".equals(state) || "8".equals(state)
						|| "3".equals(state)) {
					finish();
				} else {
					finish();
					ToastUtil.showToast(this, "手持状态有误");
				}
			} else {
				goto_tips.setText("您还未提交手持身份证照片审核");
				goto_somewhere.setText("点击上传身份证信息");
				toWhere = 3;
			}
			break;

		case 212226:
			ToastUtil.showToast(this, "设置成功");
			// After the card is set, the selection row is hidden and the flow continues with the
			// handheld state query.
			bankcard_show.setVisibility(View.GONE);

			SEND212223 param = new SEND212223();
			param.init(this);
			param.setUserid(StorageUtil.getUserId(this));
			param.setLength("10");
			param.setStart("1");
			commit(param,null,null);
			break;
		default:
			break;
		}
		super.requestSuccess(baseReturn);
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view,
			final int position, long id) {
		// A dialog opens only when the user picks a card other than currentTag and not the
		// placeholder; restoring currentTag on cancel therefore triggers no second dialog.
		if (position != currentTag
				&& !"option".equals(bankcardList.get(position).getBankcode())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定该卡为收款卡?")
					.setCancelable(false)
					.setPositiveButton("是",
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										final int id) {
									// handHeldData is filled from the chosen card as soon as the
									// request is sent, before its reply; currentTag keeps its old
									// value.
									RETURN212222 card = bankcardList
											.get(position);
									SEND212226 param = new SEND212226();
									param.init(PermissionAcitvity.this);
									param.setUserid(StorageUtil.getUserId(PermissionAcitvity.this));
									param.setBankcard(card.getBankcard());
									param.setBankcode(card.getBankcode());
									commit(param, bankcard_show, "正在提交，请勿退出");

									// 封装身份信息对象
									handHeldData.putString("userIdcard", bankcardList.get(position).getIdcard());
									handHeldData.putString("userBankcard", bankcardList.get(position).getBankcard());
									handHeldData.putString("userName", bankcardList.get(position).getCardname());
									handHeldData.putString("userDeviceno", "");
								}
							})
					.setNegativeButton("否",
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog,
										final int id) {
									dialog.cancel();
									// Puts the spinner back on the previously chosen row, either
									// the receiving card or the placeholder.
									bankcard_spinner.setSelection(currentTag);
								}
							}).show();
			builder.create();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
