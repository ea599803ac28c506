/*
 * Hosts two tabs that swap a login-password fragment and a trade-password fragment inside the
 * container modifypsd_tab_content. currentTabId records which tab is selected. onCreate sets it to
 * the login tab before setDefaultFragment shows that fragment, so the first tap on the login tab
 * does nothing. A tap on the other tab restyles both tabs, replaces the fragment and updates
 * currentTabId. Each fragment is created once on first need and then kept in its field, so the
 * same instance is reused on later switches.
 */
package com.rc.rcandroidapp.activity.safecenter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.fragment.safecenter.SafetyCenterModifypsdLoginFragment;
import com.rc.rcandroidapp.fragment.safecenter.SafetyCenterModifypsdTradeFragment;
import com.rc.rcandroidapp.util.HeaderUtil;

public class SafetyCenterModifyPsdAcitvity extends BaseActivity implements View.OnClickListener{
	private TextView modify_loginpsd_tab,modify_tradepsd_tab;
	private SafetyCenterModifypsdLoginFragment loginFrag;
	private SafetyCenterModifypsdTradeFragment tradeFrag;
	/**
	 * Holds the view id of the selected tab. It must stay in step with the fragment that is
	 * showing, or the guard in onClick will skip or repeat a switch.
	 */
	private int currentTabId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safetycenter_modifypsd);
		modify_loginpsd_tab = (TextView)this.findViewById(R.id.modify_loginpsd_tab);
		modify_tradepsd_tab = (TextView)this.findViewById(R.id.modify_tradepsd_tab);
		modify_loginpsd_tab.setOnClickListener(this);
		modify_tradepsd_tab.setOnClickListener(this);
		// Set before setDefaultFragment because that method always shows the login fragment.
		currentTabId = R.id.modify_loginpsd_tab;
		HeaderUtil.setHeader(this,"back","修改密码", null);
		setDefaultFragment();
	}
	private void setDefaultFragment(){
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		loginFrag = new SafetyCenterModifypsdLoginFragment();
		transaction.replace(R.id.modifypsd_tab_content,loginFrag);
		// Only the background of the login tab is set here. Text colors and the trade tab's look
		// come from the layout until the first switch.
		modify_loginpsd_tab.setBackground(this.getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));
		transaction.commit();
	}
	@Override
	public void onClick(View v){
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		int tabId = v.getId();
		// A tap on the tab that is already selected leaves the fragment and styles alone. The
		// transaction begun above is then never committed.
		if(tabId !=currentTabId){
			switch(tabId){
			case R.id.modify_loginpsd_tab:
				if(loginFrag == null){
					loginFrag = new SafetyCenterModifypsdLoginFragment();
				}
				modify_loginpsd_tab.setBackground(this.getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));
				modify_loginpsd_tab.setTextColor(this.getResources().getColor(R.color.white));
				modify_tradepsd_tab.setBackground(this.getResources().getDrawable(R.drawable.btn_hollow_skyblue_rounded_border));
				modify_tradepsd_tab.setTextColor(this.getResources().getColor(R.color.skyblue));
				// replace removes the trade fragment from the container. The instance stays in
				// tradeFrag for the next switch back.
				transaction.replace(R.id.modifypsd_tab_content, loginFrag);
				break;
			case R.id.modify_tradepsd_tab:
				if(tradeFrag==null){
					tradeFrag = new SafetyCenterModifypsdTradeFragment();
				}
				modify_tradepsd_tab.setBackground(this.getResources().getDrawable(R.drawable.btn_blue_rounded_noborder));
				modify_tradepsd_tab.setTextColor(this.getResources().getColor(R.color.white));
				modify_loginpsd_tab.setBackground(this.getResources().getDrawable(R.drawable.btn_hollow_skyblue_rounded_border));
				modify_loginpsd_tab.setTextColor(this.getResources().getColor(R.color.skyblue));
				transaction.replace(R.id.modifypsd_tab_content, tradeFrag);
				break;
			}
			transaction.commit();
			// Updated only after a real switch, so the next tap is compared against the tab now
			// showing.
			currentTabId = tabId;
		}
	}
}
