/*
 * Shows a forgotten-password screen with two tabs that swap a login-password fragment and a
 * trade-password fragment in one container. currentTabId holds the view id of the tab now shown,
 * not an index, and onClick compares the clicked id to it so that a tab already shown is not
 * loaded again. Each fragment is made only the first time it is needed and reused after that.
 * setDefaultFragment shows the login fragment at start, and the tab colours are then swapped only
 * when the user changes tabs.
 */
package com.rc.rcandroidapp.activity.login;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.fragment.login.ResetpsdLoginFragment;
import com.rc.rcandroidapp.fragment.login.ResetpsdTradeFragment;
import com.rc.rcandroidapp.util.HeaderUtil;

/**
 * 忘记密码
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private ResetpsdLoginFragment loginFrag;

	private ResetpsdTradeFragment tradeFrag;

	private int currentTabId;

	private TextView reset_loginpsd_tab, reset_tradepsd_tab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpassword);

		reset_loginpsd_tab = (TextView) findViewById(R.id.reset_loginpsd_tab);
		reset_tradepsd_tab = (TextView) findViewById(R.id.reset_tradepsd_tab);
		
		reset_loginpsd_tab.setOnClickListener(this);
		reset_tradepsd_tab.setOnClickListener(this);

		// Set to match the fragment shown by setDefaultFragment, so clicking the login tab first
		// does nothing.
		currentTabId = R.id.reset_loginpsd_tab;// 记录当前页面

		HeaderUtil.setHeader(this, "back", "忘记密码", null);

		setDefaultFragment();
	}

	/**
	 * 默认页面
	 */
	private void setDefaultFragment() {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		loginFrag = new ResetpsdLoginFragment();

		transaction.replace(R.id.resetpsd_tab_content, loginFrag);
		
		// Only the background is set here; the text colour and the trade tab's look are left to
		// the layout until the first switch.
		reset_loginpsd_tab.setBackground(getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));

		transaction.commit();
	}

	@Override
	public void onClick(View paramView) {
		// The transaction is begun on each click but committed only when the tab changes.
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		int id = paramView.getId();

		if (id != currentTabId) { // 避免重复加载fragment

			switch (id) {

			case R.id.reset_loginpsd_tab:

				if (loginFrag == null) {
					loginFrag = new ResetpsdLoginFragment();
				}
				
				reset_loginpsd_tab.setBackground(getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));
				reset_loginpsd_tab.setTextColor(getResources().getColor(R.color.white));
				
				reset_tradepsd_tab.setBackground(getResources().getDrawable(R.drawable.btn_hollow_skyblue_rounded_border));
				reset_tradepsd_tab.setTextColor(getResources().getColor(R.color.skyblue));

				transaction.replace(R.id.resetpsd_tab_content, loginFrag);
				break;

			case R.id.reset_tradepsd_tab:

				if (tradeFrag == null) {
					tradeFrag = new ResetpsdTradeFragment();
				}
				
				reset_tradepsd_tab.setBackground(getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));
				reset_tradepsd_tab.setTextColor(getResources().getColor(R.color.white));
				
				reset_loginpsd_tab.setBackground(getResources().getDrawable(R.drawable.btn_hollow_skyblue_rounded_border));
				reset_loginpsd_tab.setTextColor(getResources().getColor(R.color.skyblue));

				transaction.replace(R.id.resetpsd_tab_content, tradeFrag);
				break;
			}

			// currentTabId is updated only after a real switch, so a repeat click on the same tab
			// stays a no-op.
			transaction.commit();
			currentTabId = id;
		}
	}
}
