/*
 * Hosts a four-tab lottery screen where tapping a tab swaps the fragment in lottery_tab_content
 * and restyles the tab strip. onCreate binds each tab's layout, icon and label, and registers this
 * activity as their click listener. It then marks the first tab current and shows the hall
 * fragment through setDefaultFragment. onClick replaces the content with the chosen tab's
 * fragment, highlights the new tab and calls changeTagColorNegative to gray the old one. Fragments
 * are created lazily and kept in fields, so revisiting a tab reuses the same instance.
 */
package com.rc.rcandroidapp.activity.lottery;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.fragment.lottery.LotteryHallFragment;
import com.rc.rcandroidapp.fragment.lottery.LotteryHistoryFragment;
import com.rc.rcandroidapp.fragment.lottery.LotteryMineFragment;
import com.rc.rcandroidapp.fragment.lottery.LotteryScoreFragment;
import com.rc.rcandroidapp.util.ToastUtil;

public class LotteryActivity extends BaseActivity implements View.OnClickListener {
	// 主题四个标签
	private LinearLayout lotterytab1;// 购彩大厅
	private LinearLayout lotterytab2;// 开奖记录
	private LinearLayout lotterytab3;// 比分直播
	private LinearLayout lotterytab4;// 我的彩票

	private ImageView tabImg1;
	private ImageView tabImg2;
	private ImageView tabImg3;
	private ImageView tabImg4;

	private TextView tabTxt1;
	private TextView tabTxt2;
	private TextView tabTxt3;
	private TextView tabTxt4;

	/**
	 * Holds the view id of the selected tab layout, not an index; onClick compares it with the
	 * clicked view's id to ignore repeat taps and passes it to changeTagColorNegative to restyle
	 * the previous tab.
	 */
	private int currentTabId;// 当前所在标签

	/**
	 * Each fragment field stays null until its tab is first selected; hallFrag is set in
	 * setDefaultFragment.
	 */
	private LotteryHallFragment hallFrag;
	private LotteryHistoryFragment historyFrag;
	private LotteryScoreFragment scoreFrag;
	private LotteryMineFragment mineFrag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery);
		lotterytab1 = (LinearLayout) findViewById(R.id.lotterytab1);
		lotterytab2 = (LinearLayout) findViewById(R.id.lotterytab2);
		lotterytab3 = (LinearLayout) findViewById(R.id.lotterytab3);
		lotterytab4 = (LinearLayout) findViewById(R.id.lotterytab4);

		tabImg1 = (ImageView) findViewById(R.id.lotterytab1_img);
		tabImg2 = (ImageView) findViewById(R.id.lotterytab2_img);
		tabImg3 = (ImageView) findViewById(R.id.lotterytab3_img);
		tabImg4 = (ImageView) findViewById(R.id.lotterytab4_img);

		tabTxt1 = (TextView) findViewById(R.id.lotterytab1_txt);
		tabTxt2 = (TextView) findViewById(R.id.lotterytab2_txt);
		tabTxt3 = (TextView) findViewById(R.id.lotterytab3_txt);
		tabTxt4 = (TextView) findViewById(R.id.lotterytab4_txt);

		lotterytab1.setOnClickListener(this);
		lotterytab2.setOnClickListener(this);
		lotterytab3.setOnClickListener(this);
		lotterytab4.setOnClickListener(this);
		// Set before setDefaultFragment shows the hall fragment, so a first tap on tab 1 counts as
		// a repeat and is ignored.
		currentTabId = R.id.lotterytab1;
		setDefaultFragment();
	}

	/**
	 * 设置默认显示fragment
	 */
	private void setDefaultFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		hallFrag = new LotteryHallFragment();
		transaction.replace(R.id.lottery_tab_content, hallFrag);
		// Only the first tab gets its on icon and red text here; the other three tabs are not
		// touched until selected.
		tabImg1.setImageDrawable(getResources().getDrawable(R.drawable.lotterytab1_on));
		tabTxt1.setTextColor(getResources().getColor(R.color.red));
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		int tabId = v.getId();
		// A tap on the current tab returns before anything is replaced or committed.
		if (tabId == currentTabId) {
			return;
		} else {
			switch (tabId) {// 修改点击标签
			case R.id.lotterytab1:
				if (hallFrag == null) {
					hallFrag = new LotteryHallFragment();
				}
				tabImg1.setImageDrawable(getResources().getDrawable(R.drawable.lotterytab1_on));
				tabTxt1.setTextColor(getResources().getColor(R.color.red));
				transaction.replace(R.id.lottery_tab_content, hallFrag);
				break;
			case R.id.lotterytab2:
				if (historyFrag == null) {
					historyFrag = new LotteryHistoryFragment();
				}
				tabImg2.setImageDrawable(getResources().getDrawable(R.drawable.lotterytab2_on));
				tabTxt2.setTextColor(getResources().getColor(R.color.red));
				transaction.replace(R.id.lottery_tab_content, historyFrag);
				break;
			case R.id.lotterytab3:
				if (scoreFrag == null) {
					scoreFrag = new LotteryScoreFragment();
				}
				tabImg3.setImageDrawable(getResources().getDrawable(R.drawable.lotterytab3_on));
				tabTxt3.setTextColor(getResources().getColor(R.color.red));
				transaction.replace(R.id.lottery_tab_content, scoreFrag);
				// Tab 3 still shows its fragment but also raises a toast every time it is
				// selected.
				ToastUtil.showToast(this, "比分直播正在开发中，敬请期待...");
				break;
			case R.id.lotterytab4:
				if (mineFrag == null) {
					mineFrag = new LotteryMineFragment();
				}
				tabImg4.setImageDrawable(getResources().getDrawable(R.drawable.lotterytab4_on));
				tabTxt4.setTextColor(getResources().getColor(R.color.red));
				transaction.replace(R.id.lottery_tab_content, mineFrag);
				break;
			}
			transaction.commit();
			// 修改先前选中标签的样式
			changeTagColorNegative(currentTabId);
			currentTabId = tabId;
		}
	}

	/**
	 * Resets one tab to its plain icon and gray text, chosen by the id passed in, which shadows
	 * the field of the same name; an id matching none of the four tabs changes nothing.
	 */
	private void changeTagColorNegative(int currentTabId) {
		switch (currentTabId) {
		case R.id.lotterytab1:
			tabImg1.setImageDrawable(getResources().getDrawable(R.drawable.lotterytab1));
			tabTxt1.setTextColor(getResources().getColor(R.color.tab_img_gray));
			break;
		case R.id.lotterytab2:
			tabImg2.setImageDrawable(getResources().getDrawable(R.drawable.lotterytab2));
			tabTxt2.setTextColor(getResources().getColor(R.color.tab_img_gray));
			break;
		case R.id.lotterytab3:
			tabImg3.setImageDrawable(getResources().getDrawable(R.drawable.lotterytab3));
			tabTxt3.setTextColor(getResources().getColor(R.color.tab_img_gray));
			break;
		case R.id.lotterytab4:
			tabImg4.setImageDrawable(getResources().getDrawable(R.drawable.lotterytab4));
			tabTxt4.setTextColor(getResources().getColor(R.color.tab_img_gray));
			break;
		default:
			break;
		}
	}
}
