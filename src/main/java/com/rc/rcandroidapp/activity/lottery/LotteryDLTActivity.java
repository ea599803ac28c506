/*
 * Betting page for 大乐透 that shows one of two bet-entry fragments, chosen by a spinner, above a
 * header of period details and a history spinner. onCreate shows the first fragment, then sends
 * SEND700006 for the current period and SEND700003 for history. requestSuccess sorts the replies
 * by code: it fills the header text and the args Bundle with saleTime, closeTime and playnum, and
 * fills the history spinner. Both fragments are given this same args Bundle object.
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
import com.rc.rcandroidapp.fragment.lottery.LotteryDLTBZFragment;
import com.rc.rcandroidapp.fragment.lottery.LotteryDLTDTFragment;
import com.rc.rcandroidapp.model.LotteryHistory;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 大乐透页面
 * 
 */

public class LotteryDLTActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener {

	// 期数及截止时间
	private TextView lottery_bet_time;
	// 历史投注
	private Spinner lottery_bet_history;
	// 投注方式
	private Spinner lottery_bet_type;

	// 投注Fragment容器
	private LotteryDLTBZFragment bzFrag;
	/**
	 * A new instance is made each time position 1 is chosen.
	 */
	private LotteryDLTDTFragment dtFrag;

	// 是否首次加载tab页
	private boolean firstLoad = true;

	// 共用一个参数
	private Bundle args = new Bundle();

	/**
	 * These three are set from the 700006 reply and copied into args.
	 */
	private String saleTime;
	private String closeTime;
	private String playnum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_main_header);

		lottery_bet_time = (TextView) findViewById(R.id.lottery_bet_time);
		lottery_bet_history = (Spinner) findViewById(R.id.lottery_bet_history);
		lottery_bet_type = (Spinner) findViewById(R.id.lottery_bet_type);
		// The listener is set before the adapter, so the first selection of position 0 reaches
		// onItemSelected.
		lottery_bet_type.setOnItemSelectedListener(this);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.drawable.spinner_item_medium,
				DictionaryUtil.LOTTERY_BET_TYPE_SSQ);
		lottery_bet_type.setAdapter(adapter);

		setDefaultFragment();

		HeaderUtil.setHeader(this, "back", "大乐透", null);
		HeaderUtil.setHeaderColor(getResources().getColor(R.color.red));

		// The two requests are sent back to back, and their replies are told apart by code in
		// requestSuccess.
		SEND700006 param = new SEND700006();
		param.setStreamid(StringUtil.getSerialNum());
		param.setPlayCode(DictionaryUtil.LOTTERY_TYPE_DLT);
		commit(param, null, null);

		SEND700003 param1 = new SEND700003();
		param1.setStreamid(StringUtil.getSerialNum());
		param1.setPlayCode("dlt");
		commit(param1, null, null);
	}

	/**
	 * 初始设定默认tab fragment
	 */
	private void setDefaultFragment() {
		// The first fragment is shown at once, so the content area is filled before any spinner
		// event.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		bzFrag = new LotteryDLTBZFragment();
		bzFrag.setArguments(args);

		transaction.replace(R.id.lottery_ball_content, bzFrag);
		transaction.commit();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		switch (position) {
		case 0:
			// The first position-0 event only clears firstLoad, so the fragment from
			// setDefaultFragment is not replaced by a duplicate.
			if (firstLoad) {
				firstLoad = false;
			} else {
				bzFrag = new LotteryDLTBZFragment();
				bzFrag.setArguments(args);
				transaction.replace(R.id.lottery_ball_content, bzFrag);
				transaction.commit();
			}
			break;
		case 1:
			// Replacing with a new fragment drops any entries made in the previous one.
			dtFrag = new LotteryDLTDTFragment();
			dtFrag.setArguments(args);
			transaction.replace(R.id.lottery_ball_content, dtFrag);
			transaction.commit();
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		// A null 700006 object returns early, which skips super.requestSuccess for that reply.
		switch (baseReturn.getCode()) {
		case 700006: {
			RETURN700006 returnObj = (RETURN700006) baseReturn
					.getReturnObject();
			if (returnObj != null) {
				StringBuffer buf = new StringBuffer();
				buf.append("第" + returnObj.getPlaynum() + "期");
				buf.append("   ");
				// Reformats closedate from yyyyMMddHHmmss to yyyy-MM-dd HH:mm:ss for display.
				buf.append("截止："
						+ DateUtil.convert2String(
								DateUtil.convert2Date(returnObj.getClosedate(),
										"yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm:ss"));
				lottery_bet_time.setText(buf.toString());
				saleTime = returnObj.getSaledate();
				closeTime = returnObj.getClosedate();
				playnum = returnObj.getPlaynum();
				
				// Fragments created after this point find these values in their arguments.
				args.putString("saleTime", saleTime);
				args.putString("closeTime", closeTime);
				args.putString("playnum", playnum);
			} else {
				return;
			}
			break;
		}
		case 700003: {
			@SuppressWarnings("unchecked")
			ArrayList<RETURN700003> list = (ArrayList<RETURN700003>) baseReturn
					.getReturnList();
			if (list != null && list.size() > 0) {
				// Only the first returned element's data fills the history spinner.
				List<LotteryHistory> his = list.get(0).getData();
				ArrayAdapter<LotteryHistory> adapter = new ArrayAdapter<LotteryHistory>(
						this, R.drawable.spinner_item_tiny, his);
				lottery_bet_history.setAdapter(adapter);
			}
			break;
		}

		}
		// Runs for every code, including unhandled ones, except the early return above.
		super.requestSuccess(baseReturn);
	}

}
