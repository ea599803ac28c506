/*
 * Shows the stored ticket list for confirmation, lets the user add random tickets and keeps a
 * running total from ticket count, multiple and number of periods. onCreate loads the list through
 * StorageUtil and gives the same list object to LotteryConfirmAdapter. When autoBalls or the
 * adapter's handler changes the list, it is saved back and calculateMoneyByMultiple recomputes
 * count and money. The stepper buttons in onClick are the only code that changes multiple and
 * chasenum. pay builds a SEND700001 request from these shared fields and opens OrderPayActivity,
 * so it depends on calculateMoneyByMultiple having run after the last change.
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

public class LotteryConfirmDLTAcitvity extends BaseActivity implements View.OnClickListener {
	private String saleTime, closeTime, playnum, phone;
	private ListView lottery_confirm_list;
	private TextView lottery_confirm_auto, lottery_confirm_auto5;
	private TextView lottery_confirm_hand, lottery_confirm_total;
	private TextView lottery_confirm_pay, lottery_protocol;
	private RadioButton lottery_agree;
	private SubPlusBtn lottery_sub_plus;
	private SubChaseBtn lottery_sub_chase;
	/**
	 * The checks in onClick keep multiple in 1..999 and chasenum in 1..10; count is overwritten
	 * with the summed ticket count on every calculateMoneyByMultiple call.
	 */
	private int multiple = 1, count;// 倍数
	private int chasenum = 1;
	private LotteryConfirmAdapter lotteryConfirmAdapter;
	private ArrayList<LotteryConfirm> list;
	/**
	 * Total cost in yuan across all periods, set by calculateMoneyByMultiple; pay divides it by
	 * chasenum to get the amount for one period.
	 */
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
		// 拿到本地筹码，基于本地
		list = StorageUtil.getDLTConfirm(this);

		// The adapter holds this same list object, so its edits are seen here; when it sends
		// message 1, the total is recomputed and the list is written back to storage.
		lotteryConfirmAdapter = new LotteryConfirmAdapter(this, list, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					calculateMoneyByMultiple();
					StorageUtil.setDLTConfirm(LotteryConfirmDLTAcitvity.this, list);
				}
			}
		});
		lottery_confirm_list.setAdapter(lotteryConfirmAdapter);
		// Runs only after the list is loaded and lottery_confirm_total is found, since it needs
		// both, so the total is filled in on first display.
		calculateMoneyByMultiple();
		saleTime = getIntent().getStringExtra("saleTime");
		closeTime = getIntent().getStringExtra("closeTime");
		playnum = getIntent().getStringExtra("playnum");

		ArrayList<RadioButton> list2 = new ArrayList<RadioButton>();
		list2.add(lottery_agree);
		// Passes the agreement radio button and the pay view to EmptyValidator; the validator
		// object is not kept in a field.
		new EmptyValidator(null, list2, lottery_confirm_pay);
		phone = StorageUtil.getUserPhone(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lottery_confirm_auto:
			count = 1;
			// Adds one random ticket of five numbers from 1..35 and two from 1..12. The list is
			// saved, then the adapter refreshes and the total is recomputed, which replaces count
			// with the list's real total.
			autoBalls(35, 12, 5, 2, count);
			StorageUtil.setDLTConfirm(LotteryConfirmDLTAcitvity.this, list);
			lotteryConfirmAdapter.notifyDataSetChanged();
			calculateMoneyByMultiple();
			break;
		case R.id.lottery_confirm_auto5:
			count = 5;
			autoBalls(35, 12, 5, 2, count);
			StorageUtil.setDLTConfirm(LotteryConfirmDLTAcitvity.this, list);
			lotteryConfirmAdapter.notifyDataSetChanged();
			calculateMoneyByMultiple();
			break;
		case R.id.lottery_confirm_hand:
			finish();
			break;
		case R.id.lottery_protocol:
			Intent i = new Intent(LotteryConfirmDLTAcitvity.this,
					LotteryProtocolActivity.class);
			startActivity(i);
			break;
		case R.id.lottery_confirm_pay:
			ToastUtil.showToast(LotteryConfirmDLTAcitvity.this,
					"应国家要求，该功能暂未开放");
			break;
		case R.id.sub_plus_left:
			// Decrement stops at 1 and increment at 999; each accepted step updates the label and
			// the total.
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
			// chasenum is held in 1..10 the same way.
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
	 * Sums each entry's count string into count and prices each bet at 2 yuan per multiple per
	 * period. For example, 3 bets at multiple 4 over 2 periods give 3*2*4*2 = 48, shown as 共48元
	 * 3注4倍2期. The long cast comes first, so the product is computed in long.
	 */
	private void calculateMoneyByMultiple() {
		StringBuffer buf = new StringBuffer();
		buf.append("大乐透：");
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
	 * @param redballNum
	 *            红球个数
	 * @param blueBallNum
	 *            后区球个数
	 * @param redChooseNum
	 *            红球选择数
	 * @param blueChooseNum
	 *            后区球选择个数
	 * @param count
	 *            选择注数
	 */
	private void autoBalls(int redballNum, int blueBallNum, int redChooseNum,
			int blueChooseNum, int count) {
		// Single pick: if the first entry's sale code is not "0", the list is cleared first. A
		// list that already holds five or more entries is left unchanged and a toast is shown, so
		// single picks never grow it past five.
		if (count == 1) {
			// 注选判断，当前未出票
			if (list.size() >= 1 && !"0".equals(list.get(0).getSaleCode())) {
				list.clear();
			}
			if (list.size() >= 5) {
				ToastUtil.showToast(LotteryConfirmDLTAcitvity.this, "最多只能选5注");
				return;
			}
		} else {
			// 自动选5注，判断是否需要清空
			if (list.size() >= 5) {
				list.clear();
			} else if (!list.isEmpty()
					&& !"0".equals(list.get(0).getSaleCode())) {
				list.clear();
			} else {
				count = 5 - list.size();
			}
		}
		// 初始化注数
		for (int c = 1; c <= count; c++) {
			ArrayList<Integer> reds = new ArrayList<Integer>();
			ArrayList<Integer> blues = new ArrayList<Integer>();
			StringBuffer redStr = new StringBuffer();
			StringBuffer blueStr = new StringBuffer();
			int i;
			for (i = 1; i <= redChooseNum; i++) {
				int tmpNum;
				do {
					// Math.random()*35 truncates to 0..34, so tmpNum + 1 is 1..35. The draw
					// repeats until the number is new to this ticket, which keeps the numbers
					// distinct; they stay in draw order, not sorted.
					tmpNum = (int) (Math.random() * redballNum);
				} while (reds.contains(tmpNum + 1));
				reds.add(tmpNum + 1);
				redStr.append(String.format("%02d", tmpNum + 1));
				if (i != redChooseNum) {
					redStr.append(", ");
				}
			}
			for (i = 1; i <= blueChooseNum; i++) {
				int tmpNum;
				do {
					tmpNum = (int) (Math.random() * blueBallNum);
				} while (blues.contains(tmpNum + 1));
				blues.add(tmpNum + 1);
				blueStr.append(String.format("%02d", tmpNum + 1));
				if (i != blueChooseNum) {
					blueStr.append(", ");
				}
			}
			LotteryConfirm lc = new LotteryConfirm();
			// The parts are zero-padded to two digits and comma-separated, so an entry reads like
			// "03, 17, 22, 29, 35 | 04, 11".
			lc.setBalls(redStr + " | " + blueStr);
			lc.setCount("1");
			lc.setMoney("2");
			// Each random ticket is one single bet costing 2 with sale code "0", the code the
			// clearing checks above test against.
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
			ToastUtil.showToast(LotteryConfirmDLTAcitvity.this, "还未到开售时间");
		} else if (bb <= 0) {
			ToastUtil.showToast(LotteryConfirmDLTAcitvity.this, "当前已封期");
		} else {
			if (!list.isEmpty()) {
				SEND700001 param = new SEND700001();
				param.init(this);
				param.setUserid(StorageUtil.getUserId(LotteryConfirmDLTAcitvity.this));
				param.setPhone(phone);
				param.setPlaycode(DictionaryUtil.LOTTERY_TYPE_DLT);
				// Only the first entry's sale code is sent.
				param.setSalecode(list.get(0).getSaleCode());
				param.setBettingnum(String.valueOf(count));
				param.setMultiple(String.valueOf(multiple));
				// Sends the amount for one period: money 48 with chasenum 2 gives 24 yuan, passed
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
				// Removes spaces, turns "|" into "&" and "#" into "$", and ends each ticket with
				// ";". So "03, 17, 22, 29, 35 | 04, 11" becomes "03,17,22,29,35&04,11;" before URL
				// encoding.
				for (LotteryConfirm con : list) {
					buf.append(con.getBalls().replace(" ", "").replace("|", "&")
							.replace("#", "$") + ";");
				}
				try {
					param.setBettingcode(URLEncoder.encode(buf.toString(),
							"utf8"));
				} catch (UnsupportedEncodingException e) {
					ToastUtil.showToast(LotteryConfirmDLTAcitvity.this, "注码有误");
				}
				// Passes the request as its class name plus its fastjson string; facemoney carries
				// the 元 suffix, while realmoney is the bare total.
				Intent i = new Intent(this, OrderPayActivity.class);
				i.putExtra("className", param.getClass().getName());
				i.putExtra("classJson", JSON.toJSONString(param));
				i.putExtra("facemoney", money + "元");
				i.putExtra("realmoney", String.valueOf(money));
				i.putExtra("payTitle", "大乐透下单");
				startActivity(i);
			} else {
				ToastUtil.showToast(LotteryConfirmDLTAcitvity.this, "请先投注");
			}
		}
	}
}
