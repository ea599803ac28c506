/*
 * Runs the main screen: four fragments in a ViewPager, switched by swiping or by a bottom bar of
 * four tabs, each an icon and a label. Tab clicks only move the pager, and all highlighting
 * happens in onPageSelected, which lights the new tab, greys the one in currentTabId and then
 * stores the new index. The fragments and pager must be set up in onCreate, after the tab views
 * are found, because the first highlight call uses those views. Selecting the fourth tab also
 * opens LoginActivity when ViewUtil.isLogin reports no login, and Back either leaves normally or
 * goes to the home screen, depending on the stored user id.
 */
package com.rc.rcandroidapp.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.adapter.MainFragmentPagerAdapter;
import com.rc.rcandroidapp.fragment.main.FindFragmentV4;
import com.rc.rcandroidapp.fragment.main.LifeFragmentV4;
import com.rc.rcandroidapp.fragment.main.MallFragmentV4;
import com.rc.rcandroidapp.fragment.main.MineFragmentV4;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

/**
 * 主界面
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private LinearLayout bottomtab1, bottomtab2, bottomtab3, bottomtab4;

	private ImageView tabImg1, tabImg2, tabImg3, tabImg4;

	private TextView tabTxt1, tabTxt2, tabTxt3, tabTxt4;

	private ArrayList<Fragment> fragmentArrayList;

	private FragmentManager fragmentManager;

	private ViewPager viewPager;

	/**
	 * Pager index, 0 to 3, of the tab now shown highlighted; onPageSelected reads it to know which
	 * tab to grey.
	 */
	private int currentTabId;

	/**
	 * Read once in onCreate; onBackPressed uses it to choose between normal Back and going to the
	 * home screen.
	 */
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		userid = StorageUtil.getUserId(this);

		bottomtab1 = (LinearLayout) this.findViewById(R.id.bottomtab1);
		bottomtab2 = (LinearLayout) this.findViewById(R.id.bottomtab2);
		bottomtab3 = (LinearLayout) this.findViewById(R.id.bottomtab3);
		bottomtab4 = (LinearLayout) this.findViewById(R.id.bottomtab4);

		tabImg1 = (ImageView) this.findViewById(R.id.bottomtab1_img);
		tabImg2 = (ImageView) this.findViewById(R.id.bottomtab2_img);
		tabImg3 = (ImageView) this.findViewById(R.id.bottomtab3_img);
		tabImg4 = (ImageView) this.findViewById(R.id.bottomtab4_img);

		tabTxt1 = (TextView) this.findViewById(R.id.bottomtab1_txt);
		tabTxt2 = (TextView) this.findViewById(R.id.bottomtab2_txt);
		tabTxt3 = (TextView) this.findViewById(R.id.bottomtab3_txt);
		tabTxt4 = (TextView) this.findViewById(R.id.bottomtab4_txt);

		bottomtab1.setOnClickListener(this);
		bottomtab2.setOnClickListener(this);
		bottomtab3.setOnClickListener(this);
		bottomtab4.setOnClickListener(this);

		InitFragment();
		InitViewPager();
	}

	/**
	 * 初始化子fragment
	 */
	private void InitFragment() {
		// The list order sets the pager index, so index 0 to 3 must stay in step with bottomtab1
		// to bottomtab4 and the cases in the colour methods.
		fragmentArrayList = new ArrayList<Fragment>();
		fragmentArrayList.add(new LifeFragmentV4());
		fragmentArrayList.add(new MallFragmentV4());
		fragmentArrayList.add(new FindFragmentV4());
		fragmentArrayList.add(new MineFragmentV4());

		fragmentManager = this.getSupportFragmentManager();
	}

	private void InitViewPager() {
		viewPager = (ViewPager) this.findViewById(R.id.tab_content);
		viewPager.setAdapter(new MainFragmentPagerAdapter(fragmentManager, fragmentArrayList));
		// 因为有4个fragment，所以这里要设置成3
		viewPager.setOffscreenPageLimit(3);

		// onPageSelected is not relied on for the first page, so tab 0 is highlighted here by hand
		// and currentTabId is set to match.
		viewPager.setCurrentItem(0);
		changeTagColorPositive(0);
		currentTabId = 0;

		// Added after the first page is set, so the setup above does not call onPageSelected.
		viewPager.addOnPageChangeListener(this);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

		// The new tab is lit before the old one is greyed; a page that equals currentTabId would
		// end up greyed.
		changeTagColorPositive(arg0);
		changeTagColorNegative(currentTabId);
		currentTabId = arg0;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onClick(View paramView) {

		int id = paramView.getId();
		// A view id that matches no case leaves tabId at 0.
		int tabId = 0;
		switch (id) {
		case R.id.bottomtab1:
			tabId = 0;
			break;
		case R.id.bottomtab2:
			tabId = 1;
			break;
		case R.id.bottomtab3:
			tabId = 2;
			break;
		case R.id.bottomtab4:
			tabId = 3;
			break;
		}

		// The tab switch is done by the pager; onPageSelected then recolours the tabs and stores
		// the new index. The false argument switches pages without the scroll animation.
		if (tabId != currentTabId) {
			viewPager.setCurrentItem(tabId, false);
		}

	}

	/**
	 * 当切换到tab时，改变底部图标的颜色
	 * 
	 * @param desId
	 */
	private void changeTagColorPositive(int desId) {

		switch (desId) {
		case 0:
			tabImg1.setImageDrawable(getResources().getDrawable(R.drawable.tab1_positive));
			tabTxt1.setTextColor(getResources().getColor(R.color.lightblue));
			break;
		case 1:
			tabImg2.setImageDrawable(getResources().getDrawable(R.drawable.tab2_positive));
			tabTxt2.setTextColor(getResources().getColor(R.color.lightblue));
			break;
		case 2:
			tabImg3.setImageDrawable(getResources().getDrawable(R.drawable.tab3_positive));
			tabTxt3.setTextColor(getResources().getColor(R.color.lightblue));
			break;
		// This runs on each selection of the fourth page, by swipe or click, so LoginActivity is
		// opened again each time if the user is still not logged in.
		case 3:
			tabImg4.setImageDrawable(getResources().getDrawable(R.drawable.tab4_positive));
			tabTxt4.setTextColor(getResources().getColor(R.color.lightblue));

			// 用户未登录时
			if (!ViewUtil.isLogin(this)) { 
				startActivity(new Intent(this, LoginActivity.class));
			}

			break;

		}
	}

	/**
	 * 当切换离开tab时，改变底部图标的颜色
	 * 
	 * @param desId
	 */
	private void changeTagColorNegative(int desId) {

		switch (desId) {
		case 0:
			tabImg1.setImageDrawable(getResources().getDrawable(R.drawable.tab1));
			tabTxt1.setTextColor(getResources().getColor(R.color.tab_img_gray));
			break;
		case 1:
			tabImg2.setImageDrawable(getResources().getDrawable(R.drawable.tab2));
			tabTxt2.setTextColor(getResources().getColor(R.color.tab_img_gray));
			break;
		case 2:
			tabImg3.setImageDrawable(getResources().getDrawable(R.drawable.tab3));
			tabTxt3.setTextColor(getResources().getColor(R.color.tab_img_gray));
			break;
		case 3:
			tabImg4.setImageDrawable(getResources().getDrawable(R.drawable.tab4));
			tabTxt4.setTextColor(getResources().getColor(R.color.tab_img_gray));

			break;

		}
	}

	// 处理按下back键回到桌面的事件
	@Override
	public void onBackPressed() {
		// An empty user id gives normal Back, which ends this activity. Otherwise an ACTION_MAIN
		// intent with CATEGORY_HOME opens the home screen and leaves this activity in the
		// background.
		if (StringUtil.isEmpty(userid)) {
			super.onBackPressed();
		}
		else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
		}
	}

}
