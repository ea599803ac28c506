/*
 * Confirms a list of seven-digit picks. The user can add random picks, change the multiplier and
 * the number of chase periods, and see a running total of bets and cost. StorageUtil supplies the
 * list, and LotteryConfirmAdapter displays the same instance. Changes made here or signalled by
 * the adapter's Handler are saved back and re-totalled by calculateMoneyByMultiple, which also
 * resets count and money. pay() checks the sale window and packs the list, count, multiple,
 * chasenum and money into a SEND700001 request, then opens OrderPayActivity with it as JSON.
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

public class LotteryConfirmQXCAcitvity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extras in yyyyMMddHHmmss form. The first two bound the sale window in pay(), and
	 * playnum is sent as the period.
	 */
	private String saleTime;
	private String closeTime;
	private String playnum;

	private ListView lottery_confirm_list;
	private TextView lottery_confirm_auto;
	private TextView lottery_confirm_auto5;
	private TextView lottery_confirm_hand;
	private TextView lottery_confirm_total;
	private TextView lottery_confirm_pay;

	private TextView lottery_protocol;
	private SubPlusBtn lottery_sub_plus;
	private SubChaseBtn lottery_sub_chase;
	private RadioButton lottery_agree;

	/**
	 * The adapter shares this object, so every mutation here is followed by a save and
	 * notifyDataSetChanged.
	 */
	private ArrayList<LotteryConfirm> list;

	private LotteryConfirmAdapter lotteryConfirmAdapter;

	/**
	 * Stays within 1..999 through the plus and minus buttons.
	 */
	private int multiple = 1;// 倍数

	/**
	 * Stays within 1..10; pay() sends a chase order when it exceeds 1.
	 */
	private int chasenum = 1;// 追期

	/**
	 * Replaced by the entries' summed counts on each calculateMoneyByMultiple call.
	 */
	private int count;// 注数
	/**
	 * Yuan for all periods together: count × 2 × multiple × chasenum.
	 */
	private long money;

	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_lottery_confirm);

		HeaderUtil.setHeader(this, "back", "确认投注单", null);
		HeaderUtil.setHeaderColor(getResources().getColor(R.color.red));

		// 初始化控件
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

		// 初始化数据
		list = StorageUtil.getQXCConfirm(this);
		lotteryConfirmAdapter = new LotteryConfirmAdapter(this, list,
				new Handler() {

					@Override
					public void handleMessage(Message msg) {
						// what == 1 is the adapter's signal that the list changed, so the total
						// and the saved copy are refreshed.
						if (msg.what == 1) {
							calculateMoneyByMultiple();
							StorageUtil.setQXCConfirm(
									LotteryConfirmQXCAcitvity.this, list);
						}
					}
				});
		lottery_confirm_list.setAdapter(lotteryConfirmAdapter);
		// Shows the total for the restored list right away.
		calculateMoneyByMultiple();

		saleTime = getIntent().getStringExtra("saleTime");
		closeTime = getIntent().getStringExtra("closeTime");
		playnum = getIntent().getStringExtra("playnum");

		ArrayList<RadioButton> list2 = new ArrayList<RadioButton>();
		list2.add(lottery_agree);
		new EmptyValidator(null, list2, lottery_confirm_pay);

		phone = StorageUtil.getUserPhone(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This button only shows a notice and places no order.
		case R.id.lottery_confirm_pay:
			ToastUtil.showToast(this, "应国家要求，该功能暂未开放");
			break;
		case R.id.lottery_protocol:
			Intent i = new Intent(this, LotteryProtocolActivity.class);
			startActivity(i);
			break;
		case R.id.lottery_confirm_hand:
			finish();
			break;
		// autoBalls changes the list first; saving, redrawing and totalling all depend on that new
		// content.
		case R.id.lottery_confirm_auto:
			count = 1;
			autoBalls(count);
			StorageUtil.setQXCConfirm(this, list);
			lotteryConfirmAdapter.notifyDataSetChanged();
			calculateMoneyByMultiple();
			break;
		case R.id.lottery_confirm_auto5:
			// autoBalls may add fewer than five, so the final count comes from
			// calculateMoneyByMultiple.
			count = 5;
			autoBalls(count);
			StorageUtil.setQXCConfirm(this, list);
			lotteryConfirmAdapter.notifyDataSetChanged();
			calculateMoneyByMultiple();
			break;
		case R.id.sub_plus_left:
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
			// Each change rewrites the counter text and the total.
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
	 * Adds up each entry's count through Integer.valueOf, which throws on non-numeric text. With
	 * four entries, multiple 3 and chasenum 2, money = 4 × 2 × 3 × 2 = 48 yuan. The long cast
	 * keeps the multiplication in long.
	 */
	private void calculateMoneyByMultiple() {
		StringBuffer buf = new StringBuffer();
		buf.append("七星彩：");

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
	 * A single request drops the list when its first entry's sale code is not "0", and stops with
	 * a toast at five entries. A five request clears a list of five or more and adds five;
	 * otherwise it adds 5 minus the size, so one existing entry gets four more.
	 */
	private void autoBalls(int count) {
		if (count == 1) {
			if (list.size() >= 1
					&& !"0".equals(list.get(0).getSaleCode())) {
				list.clear();
			}
			if (list.size() >= 5) {
				ToastUtil.showToast(this, "最多只能选5注");
				return;
			}
		} else {
			if (list.size() >= 5) {
				list.clear();
			} else {
				if (!list.isEmpty()
						&& !"0".equals(list.get(0).getSaleCode())) {
					list.clear();
				}
				count = 5 - list.size();
			}
		}

		// Each generated entry is a single 2-yuan bet with sale code "0".
		for (int c = 1; c <= count; c++) {
			StringBuffer redStr = new StringBuffer();
			for (int i = 0; i < 7; i++) {
				// Each position is an independent digit 0..9, and repeats are allowed, e.g. "3, 0,
				// 7, 7, 1, 9, 4".
				redStr.append((int) (Math.random() * 10));
				if (i != 6)
					redStr.append(", ");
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

	private void pay() {
		long aa = DateUtil.diffTimes(DateUtil.convert2Date(saleTime,
				"yyyyMMddHHmmss"), new Date());
		long bb = DateUtil.diffTimes(new Date(),
				DateUtil.convert2Date(closeTime, "yyyyMMddHHmmss"));

		// The signs come from DateUtil.diffTimes. A non-positive aa gives the not-yet-on-sale
		// toast, and a non-positive bb gives the closed-period toast.
		if (aa <= 0) {
			ToastUtil.showToast(this, "还未到开售时间");
		} else if (bb <= 0) {
			ToastUtil.showToast(this, "当前已封期");
		} else {
			if (!list.isEmpty()) {
				SEND700001 param = new SEND700001();
				param.init(this);
				param.setUserid(StorageUtil.getUserId(this));
				param.setPhone(phone);
				param.setPlaycode(DictionaryUtil.LOTTERY_TYPE_QXC);
				// One sale code, taken from the first entry, describes the whole list.
				param.setSalecode(list.get(0).getSaleCode());
				param.setBettingnum(String.valueOf(count));
				param.setMultiple(String.valueOf(multiple));
				// Per-period amount: the 48 yuan over 2 periods becomes 24 yuan, converted by
				// yuan2fen.
				param.setMoney(StringUtil.yuan2fen(String.valueOf(money
						/ chasenum)));// 实际下单的注金额
				param.setPeriods(playnum);
				param.setEnddate(closeTime);
				// "1" with a chase count for several periods, "0" for one.
				if (chasenum > 1) {
					param.setBettingtype("1");
					param.setChasenum(String.valueOf(chasenum));
					param.setChasetime("0");
				} else {
					param.setBettingtype("0");
				}
				param.setOrdertype("01");

				// Each entry is stripped of spaces, with "|" changed to "&" and "#" to "$", and
				// ends with ";". For example, "3, 0, 7" gives "3,0,7;". The result is URL-encoded
				// as UTF-8.
				StringBuffer buf = new StringBuffer();
				for (LotteryConfirm con : list) {
					buf.append(con.getBalls().replace(" ", "")
							.replace("|", "&")
							.replace("#", "$")
							+ ";");
				}

				try {
					param.setBettingcode(URLEncoder.encode(buf.toString(),
							"utf8"));
				} catch (UnsupportedEncodingException e) {
					ToastUtil.showToast(this, "注码有误");
				}

				Intent i = new Intent(this, OrderPayActivity.class);
				i.putExtra("className", param.getClass().getName());
				// The request travels as its class name and fastjson text, with the total as face
				// and real amount.
				i.putExtra("classJson", JSON.toJSONString(param));
				i.putExtra("facemoney", money + "元");
				i.putExtra("realmoney", String.valueOf(money));
				i.putExtra("payTitle", "七星彩下单");
				startActivity(i);
			} else {
				ToastUtil.showToast(this, "请先投注");
			}

		}
	}
}
