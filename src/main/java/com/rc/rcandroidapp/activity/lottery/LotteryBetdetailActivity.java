/*
 * Shows a bet-detail screen with six tabs, each loading a LotteryBetdetailFragment filtered by a
 * state code passed as the bet_detail_state argument. onCreate binds every tab's layout, underline
 * and label, and registers this activity as click listener. It then sets the red header and shows
 * the first tab through setDefaultFragment. onClick builds a fresh fragment with the clicked tab's
 * code and replaces the content container with it. It then colors the new tab's text and underline
 * red and calls changeTagColorNegative to gray the previous tab. currentTabId carries the selected
 * tab from one click to the next.
 */
package com.rc.rcandroidapp.activity.lottery;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.fragment.lottery.LotteryBetdetailFragment;
import com.rc.rcandroidapp.util.HeaderUtil;

public class LotteryBetdetailActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout lottery_detail_tab1;
	private RelativeLayout lottery_detail_tab2;
	private RelativeLayout lottery_detail_tab3;
	private RelativeLayout lottery_detail_tab4;
	private RelativeLayout lottery_detail_tab5;
	private RelativeLayout lottery_detail_tab6;

	/**
	 * Each line is an underline view under its tab; its background, red or tab_gray, marks whether
	 * that tab is selected.
	 */
	private View tabLine1;
	private View tabLine2;
	private View tabLine3;
	private View tabLine4;
	private View tabLine5;
	private View tabLine6;

	private TextView tabTxt1;
	private TextView tabTxt2;
	private TextView tabTxt3;
	private TextView tabTxt4;
	private TextView tabTxt5;
	private TextView tabTxt6;

	/**
	 * Stores the selected tab's view id; it is set to tab 1 in onCreate before the default
	 * fragment is shown, so a first tap on tab 1 does nothing.
	 */
	private int currentTabId;// 当前所在标签

	/**
	 * Holds the most recently shown fragment; it is replaced by a new instance on every tab
	 * change, so no fragment is reused across tabs.
	 */
	private LotteryBetdetailFragment allFrag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_betdetail);

		lottery_detail_tab1 = (RelativeLayout) findViewById(R.id.lottery_detail_tab1);
		lottery_detail_tab2 = (RelativeLayout) findViewById(R.id.lottery_detail_tab2);
		lottery_detail_tab3 = (RelativeLayout) findViewById(R.id.lottery_detail_tab3);
		lottery_detail_tab4 = (RelativeLayout) findViewById(R.id.lottery_detail_tab4);
		lottery_detail_tab5 = (RelativeLayout) findViewById(R.id.lottery_detail_tab5);
		lottery_detail_tab6 = (RelativeLayout) findViewById(R.id.lottery_detail_tab6);

		tabLine1 = findViewById(R.id.lottery_detail_tab1_line);
		tabLine2 = findViewById(R.id.lottery_detail_tab2_line);
		tabLine3 = findViewById(R.id.lottery_detail_tab3_line);
		tabLine4 = findViewById(R.id.lottery_detail_tab4_line);
		tabLine5 = findViewById(R.id.lottery_detail_tab5_line);
		tabLine6 = findViewById(R.id.lottery_detail_tab6_line);

		tabTxt1 = (TextView) findViewById(R.id.lottery_detail_tab1_txt);
		tabTxt2 = (TextView) findViewById(R.id.lottery_detail_tab2_txt);
		tabTxt3 = (TextView) findViewById(R.id.lottery_detail_tab3_txt);
		tabTxt4 = (TextView) findViewById(R.id.lottery_detail_tab4_txt);
		tabTxt5 = (TextView) findViewById(R.id.lottery_detail_tab5_txt);
		tabTxt6 = (TextView) findViewById(R.id.lottery_detail_tab6_txt);

		lottery_detail_tab1.setOnClickListener(this);
		lottery_detail_tab2.setOnClickListener(this);
		lottery_detail_tab3.setOnClickListener(this);
		lottery_detail_tab4.setOnClickListener(this);
		lottery_detail_tab5.setOnClickListener(this);
		lottery_detail_tab6.setOnClickListener(this);

		currentTabId = R.id.lottery_detail_tab1;

		HeaderUtil.setHeader(this, "back", "投注明细", null);
		HeaderUtil.setHeaderColor(getResources().getColor(R.color.red));
		
		setDefaultFragment();
	}

	/**
	 * Shows the first tab's fragment with the same argument key onClick uses, and highlights tab
	 * 1's underline and text in red; only onCreate calls it.
	 */
	private void setDefaultFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		allFrag = new LotteryBetdetailFragment();
		Bundle args = new Bundle();
		args.putString("bet_detail_state", "");
		allFrag.setArguments(args);
		transaction.replace(R.id.lottery_detail_tab_content, allFrag);
		tabLine1.setBackgroundColor(getResources().getColor(R.color.red));
		tabTxt1.setTextColor(getResources().getColor(R.color.red));
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		int tabId = v.getId();
		if (tabId == currentTabId) {
			return;
		} else {
			// A fresh fragment is created on every switch, so each one starts with just the
			// clicked tab's state code in its arguments.
			allFrag = new LotteryBetdetailFragment();
			Bundle args = new Bundle();
			// Tab 1 passes an empty string, as the default does.
			switch (tabId) {// 修改点击标签
			case R.id.lottery_detail_tab1:
				args.putString("bet_detail_state", "");
				tabTxt1.setTextColor(getResources().getColor(R.color.red));
				tabLine1.setBackgroundColor(getResources().getColor(R.color.red));
				break;
			// Tabs 2 to 6 each pass their own fixed code string under the same key, which the
			// fragment receives as its only argument.
			case R.id.lottery_detail_tab2:
				args.putString("bet_detail_state", "7");
				tabTxt2.setTextColor(getResources().getColor(R.color.red));
				tabLine2.setBackgroundColor(getResources().getColor(R.color.red));
				break;
			case R.id.lottery_detail_tab3:
				args.putString("bet_detail_state", "4");
				tabTxt3.setTextColor(getResources().getColor(R.color.red));
				tabLine3.setBackgroundColor(getResources().getColor(R.color.red));
				break;
			case R.id.lottery_detail_tab4:
				args.putString("bet_detail_state", "6");
				tabTxt4.setTextColor(getResources().getColor(R.color.red));
				tabLine4.setBackgroundColor(getResources().getColor(R.color.red));
				break;
			case R.id.lottery_detail_tab5:
				args.putString("bet_detail_state", "5");
				tabTxt5.setTextColor(getResources().getColor(R.color.red));
				tabLine5.setBackgroundColor(getResources().getColor(R.color.red));
				break;
			// Tab 6 sets its colors before its argument; order inside a case does not matter
			// because setArguments is called after the switch.
			case R.id.lottery_detail_tab6:
				tabTxt6.setTextColor(getResources().getColor(R.color.red));
				tabLine6.setBackgroundColor(getResources().getColor(R.color.red));
				args.putString("bet_detail_state", "2");
				break;
			}
			// The arguments are attached before replace and commit so the fragment already carries
			// its state code when it is added.
			allFrag.setArguments(args);
			transaction.replace(R.id.lottery_detail_tab_content, allFrag);
			transaction.commit();
			// 修改先前选中标签的样式
			changeTagColorNegative(currentTabId);
			// Updated only after the old id has been handed to changeTagColorNegative, otherwise
			// the previous tab would keep its red styling.
			currentTabId = tabId;
		}
	}

	/**
	 * Returns one tab to the unselected look, gray underline and gray text, picked by the id
	 * passed in, which shadows the field of the same name; an id matching no tab falls through
	 * every case and changes nothing.
	 */
	private void changeTagColorNegative(int currentTabId) {
		switch (currentTabId) {
		case R.id.lottery_detail_tab1:
			tabLine1.setBackgroundColor(getResources().getColor(R.color.tab_gray));
			tabTxt1.setTextColor(getResources().getColor(R.color.tab_img_gray));
			break;
		case R.id.lottery_detail_tab2:
			tabLine2.setBackgroundColor(getResources().getColor(R.color.tab_gray));
			tabTxt2.setTextColor(getResources().getColor(R.color.tab_img_gray));
			break;
		case R.id.lottery_detail_tab3:
			tabLine3.setBackgroundColor(getResources().getColor(R.color.tab_gray));
			tabTxt3.setTextColor(getResources().getColor(R.color.tab_img_gray));
			break;
		case R.id.lottery_detail_tab4:
			tabLine4.setBackgroundColor(getResources().getColor(R.color.tab_gray));
			tabTxt4.setTextColor(getResources().getColor(R.color.tab_img_gray));
			break;
		case R.id.lottery_detail_tab5:
			tabLine5.setBackgroundColor(getResources().getColor(R.color.tab_gray));
			tabTxt5.setTextColor(getResources().getColor(R.color.tab_img_gray));
			break;
		case R.id.lottery_detail_tab6:
			tabLine6.setBackgroundColor(getResources().getColor(R.color.tab_gray));
			tabTxt6.setTextColor(getResources().getColor(R.color.tab_img_gray));
			break;
		}
	}
}
