/*
 * Lists past draws of one lottery game. The game code comes from the "lottery_type" intent extra
 * and serves three uses: it looks up the header title, it is the play code of a 700003 history
 * request, and it is handed to the list adapter when the reply arrives.
 */
package com.rc.rcandroidapp.activity.lottery;

import android.os.Bundle;
import android.widget.ListView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.adapter.LotteryHistorySingleAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN700003;
import com.rc.rcandroidapp.biz.kzfh.SEND700003;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.HeaderUtil;

import java.util.ArrayList;

public class LotteryHistorySingleActivity extends BaseActivity {

	private String type;
	private ListView lottery_his_listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_history_single);

		// A game code absent from LOTTERY_TYPE gives a title built from whatever the map returns
		// for it.
		type = getIntent().getStringExtra("lottery_type");

		HeaderUtil.setHeader(this, "back",
				DictionaryUtil.LOTTERY_TYPE.get(type) + "历史开奖", null);
		HeaderUtil.setHeaderColor(getResources().getColor(R.color.red));

		lottery_his_listview = (ListView) findViewById(R.id.lottery_his_listview);

		SEND700003 sendObj = new SEND700003();
		sendObj.setPlayCode(type);
		commit(sendObj, null, null);
	}

	/**
	 * The reply code is not checked, so any reply with a non-empty list is read as a 700003
	 * result; only its first element's data fills the list.
	 */
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		ArrayList<?> list = (ArrayList<?>) baseReturn.getReturnList();
		if (list != null && list.size() > 0) {
			RETURN700003 data = (RETURN700003) list.get(0);
			lottery_his_listview.setAdapter(new LotteryHistorySingleAdapter(
					LotteryHistorySingleActivity.this, data.getData(), type));
		}

		// The base class gets the reply whether or not the list was filled.
		super.requestSuccess(baseReturn);
	}

}
