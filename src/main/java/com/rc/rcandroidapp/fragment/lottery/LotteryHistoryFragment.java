/*
 * Shows past draw results in a list and opens a detail screen for the tapped game. onCreateView
 * sets up the header and list, then sends a SEND700003 request through BaseFragment.commit; the
 * response arrives in requestSuccess, which builds the adapter from the returned RETURN700003
 * list. onItemClick then reads the tapped row back from that adapter.
 */
package com.rc.rcandroidapp.fragment.lottery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.lottery.LotteryHistorySingleActivity;
import com.rc.rcandroidapp.adapter.LotteryHistoryAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN700003;
import com.rc.rcandroidapp.biz.other.SEND700003;
import com.rc.rcandroidapp.fragment.BaseFragment;
import com.rc.rcandroidapp.util.HeaderUtil;

import java.util.ArrayList;

public class LotteryHistoryFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	private LotteryHistoryAdapter adapter;
	private ListView lottery_his_listview;
	private Activity act;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View fragView = inflater.inflate(R.layout.fragment_lottery_history,
				container, false);
		act = getActivity();
		HeaderUtil
				.setHeader(getActivity(), fragView, null, "历史中奖", null);
		HeaderUtil.setHeaderColor(getResources().getColor(R.color.red));
		lottery_his_listview = (ListView) fragView
				.findViewById(R.id.lottery_his_listview);
		lottery_his_listview.setOnItemClickListener(this);
		// The request is sent before the view is returned, so the list stays empty until
		// requestSuccess runs.
		SEND700003 param = new SEND700003();
		this.commit(param, null, null);
		return fragView;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {
		ArrayList<RETURN700003> list = (ArrayList<RETURN700003>) baseReturn
				.getReturnList();
		// A null or empty result leaves the list without an adapter; the base handler is called in
		// either case.
		if (list != null && list.size() > 0) {
			adapter = new LotteryHistoryAdapter(act,list);
			lottery_his_listview.setAdapter(adapter);
		}

		super.requestSuccess(baseReturn);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		 Intent i = new Intent(act,LotteryHistorySingleActivity.class);
		 // The row's code is passed as lottery_type; position indexes the adapter's list, which
		 // holds the rows shown.
		 i.putExtra("lottery_type", adapter.getHisInfoList().get(position).getCode());
		 startActivity(i);

	}

}
