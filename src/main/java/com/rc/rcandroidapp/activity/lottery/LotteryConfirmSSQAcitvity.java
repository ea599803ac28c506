/*
 * Shows the saved list of double-color-ball bets for confirmation, lets the user add random
 * quick-pick bets, change the multiple and the number of chase periods, and keeps a running total
 * on screen. onCreate loads the list through StorageUtil and binds it to an adapter whose Handler,
 * on message 1, recounts and saves the list again. It also reads the sale time, close time and
 * period number from the launching Intent. Every change to the list, the multiple or the chase
 * count ends in calculateMoneyByMultiple, which writes the count and money fields. pay() reads
 * those fields after checking the sale window, builds a SEND700001 request and passes it as JSON
 * to OrderPayActivity.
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

/**
 * 彩票投注确认页
 * 
 */

public class LotteryConfirmSSQAcitvity extends BaseActivity implements
		View.OnClickListener {

	// 列表
	private ListView lottery_confirm_list;
	// 自动选择
	private TextView lottery_confirm_auto;
	// 自动选择5注
	private TextView lottery_confirm_auto5;
	// 返回手动
	private TextView lottery_confirm_hand;
	// 投注总计
	private TextView lottery_confirm_total;
	// 彩票代购协议
	private TextView lottery_protocol;
	// 付款按钮
	private TextView lottery_confirm_pay;

	// 单选按钮
	private RadioButton lottery_agree;

	/**
	 * The adapter and StorageUtil use this same list, so auto-pick changes it in place with clear
	 * and add rather than replacing it.
	 */
	private ArrayList<LotteryConfirm> list;
	private LotteryConfirmAdapter lotteryConfirmAdapter;

	// 倍数
	private SubPlusBtn lottery_sub_plus;
	/**
	 * The minus and plus handlers keep this between 1 and 999.
	 */
	private int multiple = 1;

	// 奖期和截至日期
	private String saleTime;
	private String closeTime;
	private String playnum;

	// 追期
	private SubChaseBtn lottery_sub_chase;
	/**
	 * The chase handlers keep this between 1 and 10.
	 */
	private int chasenum = 1;

	// 共计投注和金额
	private int count;
	/**
	 * Total in yuan, equal to count × 2 × multiple × chasenum; for example 5 bets, multiple 3 and
	 * 2 periods give 60.
	 */
	private long money;

	// 电话号码
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_confirm);
		HeaderUtil.setHeader(LotteryConfirmSSQAcitvity.this, "back",
				"确认投注单", null);
		HeaderUtil.setHeaderColor(getResources().getColor(R.color.red));

		lottery_confirm_list = (ListView) findViewById(R.id.lottery_confirm_list);
		lottery_confirm_auto = (TextView) findViewById(R.id.lottery_confirm_auto);
		lottery_confirm_auto5 = (TextView) findViewById(R.id.lottery_confirm_auto5);
		lottery_confirm_hand = (TextView) findViewById(R.id.lottery_confirm_hand);
		lottery_confirm_total = (TextView) findViewById(R.id.lottery_confirm_total);
		lottery_protocol = (TextView) findViewById(R.id.lottery_protocol);
		lottery_confirm_pay = (TextView) findViewById(R.id.lottery_confirm_pay);

		lottery_agree = (RadioButton) findViewById(R.id.lottery_agree);

		lottery_sub_plus = (SubPlusBtn) findViewById(R.id.lottery_sub_plus);
		lottery_sub_chase = (SubChaseBtn) findViewById(R.id.lottery_sub_chase);

		lottery_confirm_auto.setOnClickListener(this);
		lottery_confirm_auto5.setOnClickListener(this);
		lottery_confirm_hand.setOnClickListener(this);
		lottery_protocol.setOnClickListener(this);
		lottery_confirm_pay.setOnClickListener(this);

		lottery_sub_plus.getSub_plus_left().setOnClickListener(this);
		lottery_sub_plus.getSub_plus_right().setOnClickListener(this);

		lottery_sub_chase.getSub_chase_left().setOnClickListener(this);
		lottery_sub_chase.getSub_chase_right().setOnClickListener(this);

		list = StorageUtil.getSSQConfirm(this);
		// A message with what == 1 from the adapter recomputes the total and writes the list back
		// to storage, so edits made inside the list are kept.
		lotteryConfirmAdapter = new LotteryConfirmAdapter(this, list,
				new Handler() {

					@Override
					public void handleMessage(Message msg) {
						if (msg.what == 1) {
							calculateMoneyByMultiple();
							StorageUtil.setSSQConfirm(
									LotteryConfirmSSQAcitvity.this, list);
						}
					}
				});
		lottery_confirm_list.setAdapter(lotteryConfirmAdapter);

		// Shows the total for the stored bets before any click.
		calculateMoneyByMultiple();

		saleTime = getIntent().getStringExtra("saleTime");
		closeTime = getIntent().getStringExtra("closeTime");
		playnum = getIntent().getStringExtra("playnum");

		// This local list hides the field of the same name and only passes the agree RadioButton,
		// with the pay button, to EmptyValidator.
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
			// Uses a pool of 33 reds and 16 blues and picks 6 reds and 1 blue. The count set here
			// is replaced by calculateMoneyByMultiple, which sums the entries again.
			autoBalls(33, 16, 6, 1, count);
			StorageUtil.setSSQConfirm(this, list);
			lotteryConfirmAdapter.notifyDataSetChanged();
			calculateMoneyByMultiple();
			break;
		case R.id.lottery_confirm_auto5:
			count = 5;
			autoBalls(33, 16, 6, 1, count);
			StorageUtil.setSSQConfirm(this, list);
			lotteryConfirmAdapter.notifyDataSetChanged();
			calculateMoneyByMultiple();
			break;
		case R.id.lottery_confirm_hand:
			finish();
			break;
		case R.id.lottery_protocol: {
			Intent i = new Intent(this, LotteryProtocolActivity.class);
			startActivity(i);
			break;
		}
		case R.id.lottery_confirm_pay:
			// A tap on the pay button only shows this notice.
			ToastUtil.showToast(this, "应国家要求，该功能暂未开放");
			break;
		case R.id.sub_plus_left:
			// The lower bound is 1, so a tap at 1 changes nothing.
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
		}
	}

	/**
	 * Parses each entry's count string with Integer.valueOf, so a non-numeric count throws. For
	 * example, entries with counts 1 and 6, multiple 2 and chasenum 3 give count 7, money 7×2×2×3
	 * = 84 and the text "双色球：共84元 7注2倍3期".
	 */
	private void calculateMoneyByMultiple() {
		StringBuffer buf = new StringBuffer();
		buf.append("双色球：");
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
	 * 自动选择
	 * 
	 * @param redballNum
	 *            红球数
	 * @param blueBallNum
	 *            蓝球数
	 * @param redChooseNum
	 *            选择的红球数
	 * @param blueChooseNum
	 *            选择的蓝球数
	 * @param count
	 *            注数
	 */
	private void autoBalls(int redballNum, int blueBallNum, int redChooseNum,
			int blueChooseNum, int count) {
		// For a single pick, a list whose first entry is not a quick pick (saleCode "0") is
		// cleared first. Picking then stops with a toast if 5 entries are already there.
		if (count == 1) { // 自动选择
			if (list.size() >= 1) {
				if (!"0".equals(list.get(0).getSaleCode())) {
					list.clear();
				}
			}
			if (list.size() >= 5) { // 已满5注
				ToastUtil.showToast(this, "最多只能选5注");
				return;
			}
		} else { // 自动选5注
			// A full list is cleared and 5 new bets are drawn. Otherwise the list is cleared
			// unless it already holds quick picks, and count tops it up to 5; for example, 2
			// existing quick picks lead to 3 new ones.
			if (list.size() >= 5) {
				list.clear();
			} else {
				if (!list.isEmpty()) {
					if (!"0".equals(list.get(0).getSaleCode())) {
						list.clear();
					}
				}
				count = 5 - list.size();
			}
		}
		for (int c = 1; c <= count; c++) {

			ArrayList<Integer> reds = new ArrayList<Integer>();
			ArrayList<Integer> blues = new ArrayList<Integer>();

			StringBuffer redStr = new StringBuffer();
			StringBuffer blueStr = new StringBuffer();

			// Draws each red by rejection: a random index from 0 to redballNum-1 plus 1, retried
			// on repeats. The loop ends only if redChooseNum <= redballNum. Numbers are
			// zero-padded to two digits and kept in draw order, not sorted.
			for (int i = 1; i <= redChooseNum; i++) {
				int tmpNum;
				while (true) {
					tmpNum = (int) (Math.random() * redballNum);
					if (reds.contains(tmpNum + 1)) {
						continue;
					} else {
						reds.add(tmpNum + 1);
						redStr.append(String.format("%02d", tmpNum + 1));
						if (i != redChooseNum) {
							redStr.append(", ");
						}
						break;
					}
				}
			}

			// Draws the blues the same way, with the same need for blueChooseNum <= blueBallNum.
			for (int i = 1; i <= blueChooseNum; i++) {
				int tmpNum;
				while (true) {
					tmpNum = (int) (Math.random() * blueBallNum);
					if (blues.contains(tmpNum + 1)) {
						continue;
					} else {
						blues.add(tmpNum + 1);
						blueStr.append(String.format("%02d", tmpNum + 1));
						if (i != blueChooseNum) {
							blueStr.append(", ");
						}
						break;
					}
				}
			}

			// Each generated entry looks like "03, 17, 22, 05, 31, 11 | 09" and costs 2 for 1 bet.
			// saleCode "0" is what autoBalls later checks to tell quick picks apart.
			LotteryConfirm lc = new LotteryConfirm();
			lc.setBalls(redStr + " | " + blueStr);
			lc.setCount("1");
			lc.setMoney("2");
			lc.setSaleCode("0");
			lc.setType("单式");
			list.add(lc);
		}
	}

	/**
	 * 提交付款
	 */
	private void pay() {
		// The code takes aa <= 0 to mean sale has not started and bb <= 0 to mean the period is
		// closed. Both times are parsed as yyyyMMddHHmmss from the Intent extras.
		long aa = DateUtil.diffTimes(
				DateUtil.convert2Date(saleTime, "yyyyMMddHHmmss"), new Date());
		long bb = DateUtil.diffTimes(new Date(),
				DateUtil.convert2Date(closeTime, "yyyyMMddHHmmss"));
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
				param.setPlaycode(DictionaryUtil.LOTTERY_TYPE_SSQ);
				param.setSalecode(String.valueOf(list.get(0).getSaleCode()));
				param.setBettingnum(String.valueOf(count));
				param.setMultiple(String.valueOf(multiple));
				// Sends the per-period amount converted to fen; for example, 60 yuan over 2
				// periods is sent as 30 yuan.
				param.setMoney(StringUtil.yuan2fen(String.valueOf(money
						/ chasenum)));
				param.setPeriods(playnum);
				param.setEnddate(closeTime);
				// With more than one period the bet type is "1" and carries chasenum and chasetime
				// "0". A single period uses type "0".
				if (chasenum > 1) {
					param.setBettingtype("1");
					param.setChasenum(String.valueOf(chasenum));
					param.setChasetime("0");
				} else {
					param.setBettingtype("0");
				}
				param.setOrdertype("01");
				StringBuffer buf = new StringBuffer();
				// Removes spaces, turns "|" into "&" and "#" into "$", and ends each bet with ";",
				// so "03, 17 | 09" becomes "03,17&09;". If encoding fails a toast shows, but the
				// flow still goes on without a betting code.
				for (LotteryConfirm con : list) {
					buf.append(con.getBalls().replace(" ", "").replace("|", "&")
							.replace("#", "$") + ";");
				}
				try {
					param.setBettingcode(URLEncoder.encode(buf.toString(),
							"utf8"));
				} catch (UnsupportedEncodingException e) {
					ToastUtil.showToast(this, "注码有误");
				}
				// OrderPayActivity gets the class name and JSON so it can rebuild the request.
				// facemoney and realmoney carry the full total across all chase periods.
				Intent i = new Intent(this, OrderPayActivity.class);
				i.putExtra("className", param.getClass().getName());
				i.putExtra("classJson", JSON.toJSONString(param));
				i.putExtra("facemoney", money + "元");
				i.putExtra("realmoney", String.valueOf(money));
				i.putExtra("payTitle", "双色球下单");

				startActivity(i);

			} else {
				ToastUtil.showToast(this, "请先投注");
			}
		}
	}

}
