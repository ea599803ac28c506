/*
 * Lottery hall menu: seven tappable rows, one per game, each opening that game's pick activity
 * from the hosting activity. onCreateView binds every row to this fragment as click listener and
 * sets a red header titled 彩票大厅 with a back control; onClick maps the tapped view's id to an
 * activity class. No state is kept between taps.
 */
package com.rc.rcandroidapp.fragment.lottery;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.lottery.LotteryDLTActivity;
import com.rc.rcandroidapp.activity.lottery.LotteryFC3DActivity;
import com.rc.rcandroidapp.activity.lottery.LotteryPL3Activity;
import com.rc.rcandroidapp.activity.lottery.LotteryPL5Activity;
import com.rc.rcandroidapp.activity.lottery.LotteryQLCActivity;
import com.rc.rcandroidapp.activity.lottery.LotteryQXCActivity;
import com.rc.rcandroidapp.activity.lottery.LotterySSQActivity;
import com.rc.rcandroidapp.util.HeaderUtil;

public class LotteryHallFragment extends Fragment implements View.OnClickListener {
	/**
	 * Held only to attach the click listener; onClick tells the rows apart by view id, not by
	 * these fields.
	 */
	private LinearLayout ssq, dlt, qlc, qxc, fc3d,pl3,pl5;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragView = inflater.inflate(R.layout.fragment_lottery_hall,
				container, false);
		ssq = (LinearLayout) fragView.findViewById(R.id.ssqBtn);
		dlt = (LinearLayout) fragView.findViewById(R.id.dltBtn);
		qlc = (LinearLayout) fragView.findViewById(R.id.qlcBtn);
		qxc = (LinearLayout) fragView.findViewById(R.id.qxcBtn);
		fc3d = (LinearLayout) fragView.findViewById(R.id.fc3dBtn);
		pl3 = (LinearLayout) fragView.findViewById(R.id.pl3Btn);
		pl5 = (LinearLayout) fragView.findViewById(R.id.pl5Btn);
		
		ssq.setOnClickListener(this);
		dlt.setOnClickListener(this);
		qlc.setOnClickListener(this);
		qxc.setOnClickListener(this);
		fc3d.setOnClickListener(this);
		pl3.setOnClickListener(this);
		pl5.setOnClickListener(this);
		
		// The header is drawn on this fragment's view with a back control and no right-hand
		// control; its color is set by the separate call that follows.
		HeaderUtil.setHeader(getActivity(), fragView, "back", "彩票大厅", null);
		HeaderUtil.setHeaderColor(getResources().getColor(R.color.red));
		
		return fragView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Activity content = getActivity();
		// Ids other than the seven rows fall to default and are ignored. Each case starts its
		// activity with no extras, so the game screens receive no period or sale data from here.
		switch (id) {
		case R.id.ssqBtn:
			Intent i = new Intent(content, LotterySSQActivity.class);
			content.startActivity(i);
			break;
		case R.id.dltBtn:
			Intent j = new Intent(content, LotteryDLTActivity.class);
			content.startActivity(j);
			break;
		case R.id.qxcBtn:
			Intent k = new Intent(content, LotteryQXCActivity.class);
			content.startActivity(k);
			break;
		case R.id.qlcBtn:
			Intent q = new Intent(content, LotteryQLCActivity.class);
			content.startActivity(q);
			break;
		case R.id.fc3dBtn:
			Intent f = new Intent(content, LotteryFC3DActivity.class);
			content.startActivity(f);
			break;
		case R.id.pl3Btn:
			Intent o = new Intent(content, LotteryPL3Activity.class);
			content.startActivity(o);
			break;
		case R.id.pl5Btn:
			Intent p = new Intent(content, LotteryPL5Activity.class);
			content.startActivity(p);
			break;
		default:
			break;
		}
	}
}
