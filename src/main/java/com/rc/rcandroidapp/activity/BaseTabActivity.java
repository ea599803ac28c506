/*
 * Switches the visible tab fragment inside R.id.tab_activity_content by hiding the current one and
 * then adding or showing the chosen entry of frags.
 */
package com.rc.rcandroidapp.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.rc.rcandroidapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来管理TabActivity下的子Fragment
 */
public class BaseTabActivity extends BaseActivity {
	protected List<Fragment> frags=new ArrayList<Fragment>();
	protected Fragment currentFrag;
	
	protected void loadFragment(int position) {
		Fragment newFrag =frags.get(position);
		FragmentManager fm =getFragmentManager();
		FragmentTransaction fragmentTransaction =fm.beginTransaction();
		// Fragments are hidden rather than removed, so each keeps its state; frags must already
		// hold an entry at position.
		if(currentFrag!=null){
			fragmentTransaction.hide(currentFrag);
		}
		if(!newFrag.isAdded()){
			fragmentTransaction.add(R.id.tab_activity_content, newFrag);
		}else {
			fragmentTransaction.show(newFrag);
		}
		currentFrag=newFrag;
		fragmentTransaction.commit();
	}
}
