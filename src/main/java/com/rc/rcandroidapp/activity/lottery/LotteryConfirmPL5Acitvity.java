/*
 * Manages the 排列5 bet slip kept by StorageUtil: it shows the saved entries, adds random five-digit
 * entries, and sets a multiple and a number of chase issues while keeping a running total.
 * calculateMoneyByMultiple must follow any change to the list, multiple or chase count, because
 * count and money are cached in fields for pay(). List changes go back to storage through
 * StorageUtil.setPL5Confirm, and the adapter shares the list and reports removals through a
 * Handler. pay() takes its sale code from the first entry and sends a SEND700001 request as JSON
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
 * 
 * <p>标题: 排序5类</p>
 */
public class LotteryConfirmPL5Acitvity extends BaseActivity implements View.OnClickListener {

	private ListView lottery_confirm_list;
	
	private TextView lottery_confirm_auto;
	private TextView lottery_confirm_auto5;
	private TextView lottery_confirm_hand;
	private TextView lottery_confirm_total;
	private TextView lottery_confirm_pay;
	private TextView lottery_protocol;
	private RadioButton lottery_agree;
	private SubPlusBtn lottery_sub_plus;
	private SubChaseBtn lottery_sub_chase;

	/**
	 * Shared with the adapter by reference, so both act on one list of entries.
	 */
	private ArrayList<LotteryConfirm> list;
	private LotteryConfirmAdapter lotteryConfirmAdapter;
	
	private int multiple = 1;
	/**
	 * Recomputed from the entries by calculateMoneyByMultiple and overwritten each time it runs.
	 */
	private int count;
	/**
	 * Total in yuan over all issues; pay() divides it back to one issue.
	 */
	private long money;
	private int chasenum = 1;
	private String phone;
	
	private String saleTime;
	private String closeTime;
	private String playnum;
	
	/**
	 * 
	 * @see com.rc.rcandroidapp.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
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
		lottery_protocol =(TextView) findViewById(R.id.lottery_protocol);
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
		
		list = StorageUtil.getPL5Confirm(this);
		lotteryConfirmAdapter = new LotteryConfirmAdapter(this, list, new Handler() {
			@Override
            public void handleMessage(Message msg) {
		        // 1: an entry was removed from the list
		        if (msg.what == 1) {
		        	// The total is recomputed first, so the saved slip and the total line match
		        	// after the adapter removes an entry.
		        	calculateMoneyByMultiple();
		        	StorageUtil.setPL5Confirm(LotteryConfirmPL5Acitvity.this, list);
				}
            }
		});
		lottery_confirm_list.setAdapter(lotteryConfirmAdapter);
		calculateMoneyByMultiple();
		
		saleTime = getIntent().getStringExtra("saleTime");
		closeTime = getIntent().getStringExtra("closeTime");
		playnum = getIntent().getStringExtra("playnum");

		ArrayList<RadioButton> list2 = new ArrayList<RadioButton>();
		list2.add(lottery_agree);
		new EmptyValidator(null, list2, lottery_confirm_pay);
		
		phone = StorageUtil.getUserPhone(this);
	}
	
	/**
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lottery_confirm_auto:
			// Only selects the one-entry path in autoBalls; the real count comes from
			// calculateMoneyByMultiple after the save and refresh.
			count = 1;
			autoBalls(count);
			StorageUtil.setPL5Confirm(this, list);
			lotteryConfirmAdapter.notifyDataSetChanged();
        	calculateMoneyByMultiple();
			break;
		case R.id.lottery_confirm_auto5:
			count = 5;
			autoBalls(count);
			StorageUtil.setPL5Confirm(this, list);
			lotteryConfirmAdapter.notifyDataSetChanged();
        	calculateMoneyByMultiple();
			break;
		case R.id.lottery_confirm_hand:
			finish();
			break;
		case R.id.lottery_protocol:
			Intent i = new Intent(this,LotteryProtocolActivity.class);
			startActivity(i);
			break;
		case R.id.lottery_confirm_pay:
			// The pay view only shows a notice here; pay() is not called from this branch.
			ToastUtil.showToast(this, "应国家要求，该功能暂未开放");
			break;
		case R.id.sub_chase_left:
			// Chase count is kept between 1 and 10, multiple between 1 and 999; clicks past a
			// limit are ignored.
			if (chasenum == 1) {
				
			}else {
				chasenum -- ;
				lottery_sub_chase.setMiddleText(String.valueOf(chasenum));
				calculateMoneyByMultiple();
			}
			break;
		case R.id.sub_chase_right:
			if (chasenum == 10) {
				
			}else {
				chasenum ++;
				lottery_sub_chase.setMiddleText(String.valueOf(chasenum));
				calculateMoneyByMultiple();
			}
			break;
		case R.id.sub_plus_left:
			if (multiple > 1) {
				multiple -- ;
				lottery_sub_plus.setMiddleText(String.valueOf(multiple));
				calculateMoneyByMultiple();
			}
			break;
		case R.id.sub_plus_right:
			if (multiple >= 999) {
				
			}else {
				multiple ++;
				lottery_sub_plus.setMiddleText(String.valueOf(multiple));
				calculateMoneyByMultiple();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Example: five entries with count "1", multiple 3 and 2 issues give money 2*5*3*2 = 60, shown
	 * as 排列5：共60元 5注3倍2期. The 2L literal keeps the product in long arithmetic.
	 */
	private void calculateMoneyByMultiple(){
		StringBuffer buf = new StringBuffer();
		buf.append("排列5：");
		int tmpCount=0;
		for (LotteryConfirm con : list) {
			tmpCount+=Integer.valueOf(con.getCount());
		}
		count = tmpCount;
		money = 2L*count*multiple*chasenum;
		buf.append("共"+money+"元 ");
		buf.append(count+"注");
		buf.append(multiple+"倍");
		buf.append(chasenum+"期");
		lottery_confirm_total.setText(buf.toString());
	}
	
	/**
	 * 
	 * <p>
	 * info：自动购票，五码
	 * </p>
	 */
	private void autoBalls(int count){
		if (count == 1) {
			// A slip whose first entry does not have sale code "0" is cleared before one random
			// entry is added; with 5 or more entries kept, a toast says at most 5 may be chosen
			// and nothing is added.
			if (list.size() >=1 && "0".equals(list.get(0).getSaleCode())) {
				
			}else {
				list.clear();
			}
			if (list.size() >= 5) {
				ToastUtil.showToast(this, "最多只能选5注");
				return;
			}
		}else {
			// Unlike the one-entry path, a short slip is also cleared when its first entry's sale
			// code is not "0", and is then filled to five: 3 matching entries get 2 more, 3 other
			// entries are replaced by 5.
			if (list.size() >= 5) {
				list.clear();
			}else {
				if (!list.isEmpty() && !"0".equals(list.get(0).getSaleCode())) {
					list.clear();
				}
				count = 5-list.size();
			}
		}
		for (int i = 1; i <= count; i++) {
			StringBuffer redStr = new StringBuffer();
			// Five digits from 0 to 9 joined by ", ", e.g. "3, 8, 0, 1, 6".
			for (int j = 0; j < 5; j++) {
				redStr.append((int)(Math.random()*10));
				if (j != 4) {
					redStr.append(", ");
				}
			}
			LotteryConfirm lc = new LotteryConfirm();
			lc.setBalls(redStr.toString());
			lc.setCount("1");
			lc.setMoney("2");
			// Generated entries use sale code "0", which the checks above use to keep or clear the
			// slip.
			lc.setSaleCode("0");
			lc.setType("单式");
			list.add(lc);
		}
	}
	
	
	/**
	 * 
	 * <p>
	 * info：直接支付
	 * </p>
	 */
	private void pay(){
		long aa = DateUtil.diffTimes(DateUtil.convert2Date(saleTime, "yyyyMMddHHmmss"), new Date());
		long bb =  DateUtil.diffTimes(new Date(), DateUtil.convert2Date(closeTime, "yyyyMMddHHmmss"));
		// Checks run in order: sale start, closing time, then an empty slip; the first that fails
		// shows its toast and nothing is sent.
		if (aa <= 0) {
			ToastUtil.showToast(this, "还未到开售时间");
		}else if(bb <= 0) {
			ToastUtil.showToast(this, "当前已封期");
		}else if(!list.isEmpty()){
			SEND700001 param = new SEND700001();
			param.init(this);
			param.setUserid(StorageUtil.getUserId(this));
			param.setPhone(phone);
			param.setPlaycode(DictionaryUtil.LOTTERY_TYPE_PL5);
			// The sale code comes from the first entry, so the request assumes every entry shares
			// it.
			param.setSalecode(list.get(0).getSaleCode());
			param.setBettingnum(String.valueOf(count));
			param.setMultiple(String.valueOf(multiple));
			// Per-issue amount: 60 over 2 issues sends 30 through yuan2fen.
			param.setMoney(StringUtil.yuan2fen(String.valueOf(money/chasenum)));
			param.setPeriods(playnum);
			param.setEnddate(closeTime);
			if (chasenum > 1) {
				param.setBettingtype("1");
				param.setChasenum(String.valueOf(chasenum));
				param.setChasetime("0");
			}else {
				param.setBettingtype("0");
			}
			param.setOrdertype("01");
			StringBuffer buf = new StringBuffer();
			// Spaces are dropped and "|" and "#" map to "&" and "$", with ";" after each entry,
			// before the whole string is UTF-8 URL-encoded.
			for (LotteryConfirm con : list) {
				buf.append(con.getBalls().replace(" ", "").replace("|", "&").replace("#", "$") + ";");
			}
			try {
				param.setBettingcode(URLEncoder.encode(buf.toString(), "utf8").toString());
			} catch (UnsupportedEncodingException e) {
				ToastUtil.showToast(this, "注码有误");
			}
			// The request travels as its class name plus fastjson text, and money is passed twice,
			// once with 元 for display and once as a plain number.
			Intent i = new Intent(this, OrderPayActivity.class);
			i.putExtra("className", param.getClass().getName());
			i.putExtra("classJson", JSON.toJSONString(param));
			i.putExtra("facemoney", money+"元");
			i.putExtra("realmoney", String.valueOf(money));
			i.putExtra("payTitle", "排列5下单");
			startActivity(i);
		}else{
			ToastUtil.showToast(this, "请先投注");
		}
	}
	
}
