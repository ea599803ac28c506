/*
 * Runs a lottery betting screen with three parts: a header showing the current issue and its
 * closing time, a spinner of lottery history entries, and a bet-type spinner that swaps
 * number-picking fragments inside lottery_ball_content. onCreate wires the views, installs the BZ
 * fragment and sends two requests, 700006 for the issue and 700003 for history. requestSuccess
 * tells the two replies apart by their code. The single Bundle args carries saleTime, closeTime
 * and playnum to the fragments, but it only gains those keys when the 700006 reply is handled.
 */
package com.rc.rcandroidapp.activity.lottery;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN700003;
import com.rc.rcandroidapp.biz.kzfh.RETURN700006;
import com.rc.rcandroidapp.biz.kzfh.SEND700003;
import com.rc.rcandroidapp.biz.kzfh.SEND700006;
import com.rc.rcandroidapp.fragment.lottery.LotteryQLCBZFragment;
import com.rc.rcandroidapp.fragment.lottery.LotteryQLCDTFragment;
import com.rc.rcandroidapp.model.LotteryHistory;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 七乐彩投注界面
 * 
 */
public class LotteryQLCActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener {
	/**
	 * Stays true until onItemSelected has seen its first position-0 call.
	 */
	private boolean firstLoad = true;
	private Spinner lottery_bet_history;
	private LotteryQLCBZFragment bzFrag;
	private LotteryQLCDTFragment dtFrag;

	// header
	private TextView lottery_bet_time;

	// 选号方式
	private Spinner lottery_bet_type;

	private String closeTime;
	private String saleTime;
	private String playnum;
	/**
	 * Every fragment built here is handed this same Bundle, so whether it holds the issue keys
	 * depends on whether the 700006 reply has been handled yet.
	 */
	private Bundle args = new Bundle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_main_header);

		// 注册事件
		lottery_bet_time = (TextView) findViewById(R.id.lottery_bet_time);// 投注时间
		lottery_bet_history = (Spinner) findViewById(R.id.lottery_bet_history);// 投注历史
		lottery_bet_type = (Spinner) findViewById(R.id.lottery_bet_type);
		lottery_bet_type.setOnItemSelectedListener(this);

		// Lottery Type
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.drawable.spinner_item_medium,
				DictionaryUtil.LOTTERY_BET_TYPE_SSQ);
		// Position 0 of this adapter maps to the BZ fragment and position 1 to the DT fragment in
		// onItemSelected.
		lottery_bet_type.setAdapter(adapter);
		// 设置默认Fragment
		setDefaultFragment();
		HeaderUtil.setHeader(this, "back", "七乐彩", null);
		HeaderUtil.setHeaderColor(getResources().getColor(R.color.red));
		// 发送数据
		SEND700006 param = new SEND700006();
		param.setStreamid(StringUtil.getSerialNum());// 流水
		param.setPlayCode(DictionaryUtil.LOTTERY_TYPE_QLC);// 期次游戏代码
		// Issue request; its reply is handled under code 700006 in requestSuccess.
		commit(param, null, null);// 提交请求
		SEND700003 param1 = new SEND700003();
		param1.setStreamid(StringUtil.getSerialNum());// 流水
		param1.setPlayCode("qlc");// 代码
		// History request, answered under code 700003.
		commit(param1, null, null);// 提交请求

	}

	/**
	 * Shows the BZ fragment at startup, before either reply can have been processed, so its args
	 * may still lack the issue keys.
	 */
	private void setDefaultFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		bzFrag = new LotteryQLCBZFragment();
		bzFrag.setArguments(args);
		transaction.replace(R.id.lottery_ball_content, bzFrag);
		transaction.commit();

	}

	/**
	 * Each switch builds a fresh fragment instance with the current args instead of reusing bzFrag
	 * or dtFrag, so a fragment made after the 700006 reply gets the issue keys.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		switch (position) {
		case 0:
			// Spinner reports its initial selection once; skipping that first position-0 call
			// keeps the fragment from setDefaultFragment in place instead of replacing it at once.
			if (firstLoad) {
				firstLoad = false;
			} else {
				bzFrag = new LotteryQLCBZFragment();
				bzFrag.setArguments(args);
				transaction.replace(R.id.lottery_ball_content, bzFrag);
				transaction.commit();
			}
			break;
		case 1:
			dtFrag = new LotteryQLCDTFragment();
			dtFrag.setArguments(args);
			transaction.replace(R.id.lottery_ball_content, dtFrag);
			transaction.commit();
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * The suppression covers the raw cast of getReturnList in case 700003, which throws
	 * ClassCastException if the list is not an ArrayList.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {

		switch (baseReturn.getCode()) {
		case 700006: {
			RETURN700006 returnObj = (RETURN700006) baseReturn
					.getReturnObject();
			if (null != returnObj) {
				StringBuffer buf = new StringBuffer();
				// For playnum 15 this yields 第15期, three spaces, then 截止： and the close date
				// turned from yyyyMMddHHmmss into yyyy-MM-dd HH:mm:ss.
				buf.append("第" + returnObj.getPlaynum() + "期");
				buf.append("   ");
				buf.append("截止："
						+ DateUtil.convert2String(DateUtil.convert2Date(
								returnObj.getClosedate(),
								"yyyyMMddHHmmss"),
								"yyyy-MM-dd HH:mm:ss"));
				lottery_bet_time.setText(buf.toString());
				saleTime = returnObj.getSaledate();
				closeTime = returnObj.getClosedate();
				playnum = returnObj.getPlaynum();
				// These keys are what later fragments read from args.
				args.putString("saleTime", saleTime);
				args.putString("closeTime", closeTime);
				args.putString("playnum", playnum);
			} else {
				// 无期次信息时不交给父类处理
				return;
			}
			break;
		}
		case 700003: {
			ArrayList<RETURN700003> list = (ArrayList<RETURN700003>) baseReturn
					.getReturnList();
			// Only the first element's data feeds the spinner; a null or empty list leaves the old
			// adapter but still reaches the superclass call.
			if (null != list && list.size() > 0) {
				List<LotteryHistory> his = list.get(0).getData();
				ArrayAdapter<LotteryHistory> adapter = new ArrayAdapter<LotteryHistory>(
						this, R.drawable.spinner_item_tiny, his);
				lottery_bet_history.setAdapter(adapter);
			}
			break;
		}
		}
		// Reached by every reply except a 700006 whose return object is null.
		super.requestSuccess(baseReturn);
	}
}
