/*
 * Shows the stored three-digit ticket list for confirmation, adds random tickets and keeps a
 * running total from ticket count, multiple and number of periods. The list loaded in onCreate is
 * shared with LotteryConfirmAdapter. After autoBalls or the adapter's handler changes it, the list
 * is saved through StorageUtil and calculateMoneyByMultiple recomputes count and money. The
 * order's sale code comes from the saleCode field rather than from the entries; it is read from
 * the launching intent and reset to 0 whenever autoBalls adds tickets. pay sends it, together with
 * the other shared fields, to OrderPayActivity.
 */
package com.rc.rcandroidapp.activity.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.OrderPayActivity;
import com.rc.rcandroidapp.adapter.LotteryConfirmAdapter;
import com.rc.rcandroidapp.biz.kzfh.SEND700001;
import com.rc.rcandroidapp.model.LotteryConfirm;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.view.SubChaseBtn;
import com.rc.rcandroidapp.view.SubPlusBtn;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

public class LotteryConfirmFC3DAcitvity extends BaseActivity implements
		View.OnClickListener {
	private String saleTime, closeTime, playnum, phone;
	private ListView lottery_confirm_list;
	private TextView lottery_confirm_total, lottery_confirm_auto,
			lottery_confirm_auto5;
	private TextView lottery_confirm_hand, lottery_confirm_pay,
			lottery_protocol;
	private RadioButton lottery_agree;
	private SubPlusBtn lottery_sub_plus;
	private SubChaseBtn lottery_sub_chase;
	/**
	 * The stepper checks in onClick keep multiple in 1..999 and chasenum in 1..10; each
	 * calculateMoneyByMultiple call replaces count with the summed ticket count.
	 */
	private int multiple = 1, count;// 倍数
	/**
	 * Sale code for the order: 0 by default, read from the intent's saleCode extra in onCreate,
	 * and set back to 0 by autoBalls.
	 */
	private int saleCode = 0;// 默认为直选
	private int chasenum = 1;
	private LotteryConfirmAdapter lotteryConfirmAdapter;
	private ArrayList<LotteryConfirm> list;
	private long money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_confirm);
		HeaderUtil.setHeader(this, "back", "确认投注单", null);
		HeaderUtil.setHeaderColor(getResources().getColor(R.color.red));

		lottery_confirm_list = (ListView) findViewById(R.id.lottery_confirm_list);
		lottery_confirm_auto = (TextView) findViewById(R.id.lottery_confirm_auto);
		lottery_confirm_auto5 = (TextView) findViewById(R.id.lottery_confirm_auto5);
		lottery_confirm_hand = (TextView) findViewById(R.id.lottery_confirm_hand);
		lottery_confirm_total = (TextView) findViewById(R.id.lottery_confirm_total);
		lottery_confirm_pay = (TextView) findViewById(R.id.lottery_confirm_pay);
		lottery_protocol = (TextView) findViewById(R.id.lottery_protocol);
		lottery_sub_plus = (SubPlusBtn) findViewById(R.id.lottery_sub_plus);
		lottery_sub_chase = (SubChaseBtn) findViewById(R.id.lottery_sub_chase);
		lottery_agree = (RadioButton) findViewById(R.id.lottery_agree);
		lottery_confirm_auto.setOnClickListener(this);
		lottery_confirm_auto5.setOnClickListener(this);
		lottery_confirm_hand.setOnClickListener(this);
		lottery_confirm_pay.setOnClickListener(this);
		lottery_protocol.setOnClickListener(this);
		lottery_sub_plus.getSub_plus_left().setOnClickListener(this);
		lottery_sub_plus.getSub_plus_right().setOnClickListener(this);
		lottery_sub_chase.getSub_chase_left().setOnClickListener(this);
		lottery_sub_chase.getSub_chase_right().setOnClickListener(this);
		list = StorageUtil.getFC3DConfirm(this);

		// The adapter edits this same list object; its message 1 triggers a recomputed total and a
		// save of the list.
		lotteryConfirmAdapter = new LotteryConfirmAdapter(this, list,
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (msg.what == 1) {
							calculateMoneyByMultiple();
							StorageUtil.setFC3DConfirm(
									LotteryConfirmFC3DAcitvity.this, list);
						}
					}
				});
		lottery_confirm_list.setAdapter(lotteryConfirmAdapter);

		// Needs the loaded list and lottery_confirm_total, so it runs after both are set up.
		calculateMoneyByMultiple();
		saleCode = getIntent().getIntExtra("saleCode", 0);
		saleTime = getIntent().getStringExtra("saleTime");
		closeTime = getIntent().getStringExtra("closeTime");
		playnum = getIntent().getStringExtra("playnum");

		// This local list of radio buttons hides the ticket-list field for the rest of onCreate.
		ArrayList<RadioButton> list = new ArrayList<RadioButton>();
		list.add(lottery_agree);
		new EmptyValidator(null, list, lottery_confirm_pay);
		phone = StorageUtil.getUserPhone(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lottery_confirm_auto:
			count = 1;
			// Adds one random ticket, saves the list, refreshes the adapter, then recomputes the
			// total, which replaces count with the list's real total.
			autoBalls(count);
			StorageUtil.setFC3DConfirm(LotteryConfirmFC3DAcitvity.this, list);
			lotteryConfirmAdapter.notifyDataSetChanged();
			calculateMoneyByMultiple();
			break;
		case R.id.lottery_confirm_auto5:
			count = 5;
			autoBalls(count);
			StorageUtil.setFC3DConfirm(LotteryConfirmFC3DAcitvity.this, list);
			lotteryConfirmAdapter.notifyDataSetChanged();
			calculateMoneyByMultiple();
			break;
		case R.id.lottery_confirm_hand:
			finish();
			break;
		case R.id.lottery_protocol:
			Intent i = new Intent(LotteryConfirmFC3DAcitvity.this,
					LotteryProtocolActivity.class);
			startActivity(i);
			break;
		case R.id.lottery_confirm_pay:
			ToastUtil.showToast(LotteryConfirmFC3DAcitvity.this,
					"应国家要求，该功能暂未开放");
			break;
		case R.id.sub_plus_left:
			// Each step is accepted only inside the range, then the label and the total are
			// updated.
			if (multiple > 1) {
				multiple--;
				lottery_sub_plus.setMiddleText(String.valueOf(multiple));
				calculateMoneyByMultiple();
			}
			break;
		case R.id.sub_plus_right:
			if (multiple < 999) {
				multiple++;
				lottery_sub_plus.setMiddleText(String.valueOf(multiple));
				calculateMoneyByMultiple();
			}
			break;
		case R.id.sub_chase_left:
			if (chasenum > 1) {
				chasenum--;
				lottery_sub_chase.setMiddleText(String.valueOf(chasenum));
				calculateMoneyByMultiple();
			}
			break;
		case R.id.sub_chase_right:
			if (chasenum < 10) {
				chasenum++;
				lottery_sub_chase.setMiddleText(String.valueOf(chasenum));
				calculateMoneyByMultiple();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Sums each entry's count string and prices each bet at 2 yuan per multiple per period. For
	 * example, 5 bets at multiple 1 over 3 periods give 5*2*1*3 = 30, shown as 共30元 5注1倍3期.
	 */
	private void calculateMoneyByMultiple() {
		StringBuffer buf = new StringBuffer();
		buf.append("福彩3D：");
		int tmpCount = 0;
		for (LotteryConfirm con : list) {
			tmpCount += Integer.valueOf(con.getCount());
		}
		count = tmpCount;
		money = (long) count * 2 * multiple * chasenum;
		buf.append("共" + money + "元 ");
		buf.append(count + "注");
		buf.append(multiple + "倍");
		buf.append(chasenum + "期");
		lottery_confirm_total.setText(buf.toString());
	}

	/**
	 * @param count
	 *            选择注数
	 */
	private void autoBalls(int count) {
		// Single pick: if the first entry's sale code is not "0", the list is cleared first. A
		// list that already holds five or more entries is left unchanged and a toast is shown.
		if (count == 1) {
			// 注选判断，当前未出票
			if (list.size() >= 1 && !"0".equals(list.get(0).getSaleCode())) {
				list.clear();
			}
			if (list.size() >= 5) {
				ToastUtil.showToast(LotteryConfirmFC3DAcitvity.this, "最多只能选5注");
				return;
			}
		} else {
			// 自动选5注，判断是否需要清空
			if (list.size() >= 5) {
				list.clear();
			} else {
				count = 5 - list.size();
			}
		}
		// 初始化注数
		saleCode = 0;
		for (int c = 1; c <= count; c++) {
			StringBuffer redStr = new StringBuffer();
			for (int i = 0; i < 3; i++) {
				// Each digit is Math.random()*10 truncated to 0..9, and repeats are allowed, so an
				// entry reads like "3, 0, 7".
				redStr.append((int) (Math.random() * 10));
				if (i != 2) {
					redStr.append(", ");
				}
			}
			LotteryConfirm lc = new LotteryConfirm();
			lc.setBalls(redStr.toString());
			lc.setCount("1");
			lc.setMoney("2");
			lc.setSaleCode("0");
			lc.setType("单式");
			list.add(lc);
		}
	}

	/**
	 * Parses the saleTime and closeTime extras as yyyyMMddHHmmss. If the difference from sale
	 * start to now, or from now to close, is zero or less, a toast is shown and no order is built.
	 */
	private void pay() {
		long aa = DateUtil.diffTimes(
				DateUtil.convert2Date(saleTime, "yyyyMMddHHmmss"), new Date());
		long bb = DateUtil.diffTimes(new Date(),
				DateUtil.convert2Date(closeTime, "yyyyMMddHHmmss"));
		if (aa <= 0) {
			ToastUtil.showToast(LotteryConfirmFC3DAcitvity.this, "还未到开售时间");
		} else if (bb <= 0) {
			ToastUtil.showToast(LotteryConfirmFC3DAcitvity.this, "当前已封期");
		} else {
			if (!list.isEmpty()) {
				SEND700001 param = new SEND700001();
				param.init(this);
				param.setUserid(StorageUtil.getUserId(LotteryConfirmFC3DAcitvity.this));
				param.setPhone(phone);
				param.setPlaycode(DictionaryUtil.LOTTERY_TYPE_FC3D);
				// The sale code sent is the saleCode field, not any entry's own code.
				param.setSalecode(String.valueOf(saleCode));
				param.setBettingnum(String.valueOf(count));
				param.setMultiple(String.valueOf(multiple));
				// Sends the amount for one period: money 30 with chasenum 3 gives 10 yuan, passed
				// through StringUtil.yuan2fen.
				param.setMoney(StringUtil
						.yuan2fen(String.valueOf(money / chasenum)));
				param.setPeriods(playnum);
				param.setEnddate(closeTime);
				// 是否追期
				if (chasenum > 1) {
					param.setBettingtype("1");
					param.setChasenum(String.valueOf(chasenum));
					param.setChasetime("0");
				} else {
					param.setBettingtype("0");
				}
				param.setOrdertype("01");
				StringBuffer buf = new StringBuffer();
				// Removes spaces, applies the same "|" and "#" replacements and ends each ticket
				// with ";", so "3, 0, 7" becomes "3,0,7;" before URL encoding.
				for (LotteryConfirm con : list) {
					buf.append(con.getBalls().replace(" ", "").replace("|", "&")
							.replace("#", "$") + ";");
				}
				try {
					param.setBettingcode(URLEncoder.encode(buf.toString(),
							"utf8"));
				} catch (UnsupportedEncodingException e) {
					ToastUtil.showToast(LotteryConfirmFC3DAcitvity.this, "注码有误");
				}
				// The request travels as its class name plus its fastjson string, with the total
				// as facemoney (with 元) and as realmoney (bare number).
				Intent i = new Intent(this, OrderPayActivity.class);
				i.putExtra("className", param.getClass().getName());
				i.putExtra("classJson", JSON.toJSONString(param));
				i.putExtra("facemoney", money + "元");
				i.putExtra("realmoney", String.valueOf(money));
				i.putExtra("payTitle", "福彩3D下单");
				startActivity(i);
			} else {
				ToastUtil.showToast(LotteryConfirmFC3DAcitvity.this, "请先投注");
			}
		}
	}
}
