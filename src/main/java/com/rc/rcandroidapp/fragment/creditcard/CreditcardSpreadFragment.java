/*
 * Shows three image buttons and opens a different screen for each. pufa2 loads, inside
 * MyWebViewActivity, the same fixed address that pufa1 uses in CreditcardApplyFragment, while
 * minsheng2 and xingye2 open their own activities with no extras. Only the web-view case carries a
 * "url" extra.
 */
package com.rc.rcandroidapp.fragment.creditcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.MyWebViewActivity;
import com.rc.rcandroidapp.activity.creditcard.CreditcardSpreadMinshengActivity;
import com.rc.rcandroidapp.activity.creditcard.CreditcardSpreadXingyeActivity;
import com.rc.rcandroidapp.fragment.BaseFragment;

public class CreditcardSpreadFragment extends BaseFragment implements View.OnClickListener{

	private ImageView pufa2;
	private ImageView minsheng2;
	private ImageView xingye2;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Runs before inflating so that BaseFragment's Handler exists, as in the other fragments.
		super.onCreateView(inflater, container, savedInstanceState);
		View fragView = inflater.inflate( R.layout.fragment_creditcard_spread, container, false);
		
		pufa2 = (ImageView)fragView.findViewById(R.id.pufa2);
		minsheng2 = (ImageView)fragView.findViewById(R.id.minsheng2);
		xingye2 = (ImageView)fragView.findViewById(R.id.xingye2);
		
		
		pufa2.setOnClickListener(this);
		minsheng2.setOnClickListener(this);
		xingye2.setOnClickListener(this);
		
		return fragView;
	}

	@Override
	public void onClick(View v) {
		// The intent is built inside each case because the three targets are different activity
		// classes.
		Intent i = null;
		
		switch(v.getId()){
			case R.id.pufa2:
				String url = "https://ecentre.spdbccc.com.cn/creditcard/indexActivity.htm?data=P2228331";
				
				i = new Intent(getActivity(), MyWebViewActivity.class);
				i.putExtra("url", url);
				
				break;
			case R.id.minsheng2:
				i = new Intent(getActivity(), CreditcardSpreadMinshengActivity.class);
				break;
			case R.id.xingye2:
				i = new Intent(getActivity(), CreditcardSpreadXingyeActivity.class);
				break;
		}
		// Only the three buttons above are given this listener, and each one is matched by a case
		// that sets i.
		startActivity(i);
	}
	
	
}
