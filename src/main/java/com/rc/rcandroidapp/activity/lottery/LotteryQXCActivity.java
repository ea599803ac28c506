/*
 * Drives a betting screen that shows the current issue and close time, fills a history spinner and
 * hosts a single number-picking fragment. onCreate binds views, shows the BZ fragment and issues
 * the 700006 issue request and the 700003 history request. requestSuccess decodes both replies by
 * code. Issue values land in the shared Bundle args, which is passed to each BZ fragment built
 * afterwards.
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
import com.rc.rcandroidapp.fragment.lottery.LotteryQXCBZFragment;
import com.rc.rcandroidapp.model.LotteryHistory;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 七星彩投注界面
 * 
 */
public class LotteryQXCActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener {
	/**
	 * Marks that the spinner's first position-0 callback has not yet been consumed.
	 */
	private boolean firstLoad = true;
	// header
	private TextView lottery_bet_time;
	// 投注历史
	private Spinner lottery_bet_history;
	// 选号方式
	private LotteryQXCBZFragment bzFrag;
	private Spinner lottery_bet_type;
	private String closeTime;
	private String saleTime;
	private String playnum;
	/**
	 * One Bundle reused as the arguments of every BZ fragment; it is empty of issue keys until a
	 * 700006 reply with a return object is handled.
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
				DictionaryUtil.LOTTERY_BET_TYPE_QXC);
		// The bet-type list here comes from the QXC dictionary array.
		lottery_bet_type.setAdapter(adapter);
		// 设置默认选号方式的Fragment
		setDefaultFragment();
		HeaderUtil.setHeader(this, "back", "七星彩", null);
		HeaderUtil.setHeaderColor(getResources().getColor(R.color.red));
		// 发送数据
		SEND700006 param = new SEND700006();
		param.setStreamid(StringUtil.getSerialNum());// 流水
		param.setPlayCode(DictionaryUtil.LOTTERY_TYPE_QXC);// 期次游戏代码
		// Answered in requestSuccess under code 700006.
		commit(param, null, null);// 提交请求
		SEND700003 param1 = new SEND700003();
		param1.setStreamid(StringUtil.getSerialNum());// 流水
		param1.setPlayCode("qxc");// 代码
		// Answered in requestSuccess under code 700003.
		commit(param1, null, null);// 提交请求

	}

	/** 默认的Fragment */
	private void setDefaultFragment() {
		// Runs during onCreate, so the fragment receives args before any issue data has been
		// written into it.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		bzFrag = new LotteryQXCBZFragment();
		bzFrag.setArguments(args);
		transaction.replace(R.id.lottery_ball_content, bzFrag);
		transaction.commit();

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Only position 0 has a branch; any other position leaves lottery_ball_content unchanged
		// and the transaction uncommitted.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		switch (position) {
		case 0:
			// The spinner's automatic initial selection arrives here first and is skipped so the
			// startup fragment survives. Later picks of position 0 build a new BZ fragment that
			// sees whatever args now holds.
			if (firstLoad) {
				firstLoad = false;
			} else {
				bzFrag = new LotteryQXCBZFragment();
				bzFrag.setArguments(args);
				transaction.replace(R.id.lottery_ball_content, bzFrag);
				transaction.commit();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Suppression is for the generic cast of getReturnList below; codes other than 700006 and
	 * 700003 go straight to super.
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
				// Produces 第N期, three spaces and 截止： plus the close time, reformatted from
				// yyyyMMddHHmmss to yyyy-MM-dd HH:mm:ss; playnum 8 gives 第8期.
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
				// Later BZ fragments read these keys from args.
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
			// Only the first element's history list is bound; a null or empty list changes nothing
			// here but super is still called.
			if (null != list && list.size() > 0) {
				List<LotteryHistory> his = list.get(0).getData();
				ArrayAdapter<LotteryHistory> adapter = new ArrayAdapter<LotteryHistory>(
						this, R.drawable.spinner_item_tiny, his);
				lottery_bet_history.setAdapter(adapter);
			}
			break;
		}
		}
		// Skipped only when a 700006 reply carries no return object.
		super.requestSuccess(baseReturn);
	}

}
