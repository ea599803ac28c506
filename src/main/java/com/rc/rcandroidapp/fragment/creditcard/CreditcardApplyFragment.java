/*
 * Shows three image buttons, pufa1, minsheng1 and xingye1, and opens MyWebViewActivity on a fixed
 * application address chosen by which button was tapped. It inherits the request plumbing from
 * BaseFragment but sends no requests.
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
import com.rc.rcandroidapp.fragment.BaseFragment;

public class CreditcardApplyFragment extends BaseFragment implements View.OnClickListener{

	private ImageView pufa1;
	private ImageView minsheng1;
	private ImageView xingye1;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Called first so that BaseFragment builds its Handler, even though this fragment never
		// commits a request.
		super.onCreateView(inflater, container, savedInstanceState);
		View fragView = inflater.inflate( R.layout.fragment_creditcard_apply, container, false);
		
		pufa1 = (ImageView)fragView.findViewById(R.id.pufa1);
		minsheng1 = (ImageView)fragView.findViewById(R.id.minsheng1);
		xingye1 = (ImageView)fragView.findViewById(R.id.xingye1);
		
		
		pufa1.setOnClickListener(this);
		minsheng1.setOnClickListener(this);
		xingye1.setOnClickListener(this);
		
		return fragView;
	}

	@Override
	public void onClick(View v) {
		// One intent serves all three buttons and only the address differs. The address stays ""
		// for any view id not listed.
		Intent i = new Intent(getActivity(), MyWebViewActivity.class);
		String url = "";
		
		switch(v.getId()){
			case R.id.pufa1:
				url = "https://ecentre.spdbccc.com.cn/creditcard/indexActivity.htm?data=P2228331";
				
				break;
			case R.id.minsheng1:
				// The long query string is passed through exactly as written, already
				// percent-encoded.
				url = "https://creditcard.cmbc.com.cn/wsv2/?mgmEncryptStr=osinUI5LvMbfuK%2Ft0QlbnN5Ga1v8vRk9IKu4MsDO3iySb0ms5DKnsmflLtqdSai8Jv6oWpyGt4LRMgeLoaFV7elTvd%2F34EaVMh64VTzpH%2Fu6t7WxCLPr6R%2F%2BWNYlFdKyEY25mfNb1aTT7WBdwiSBfcfXvKWbhfthmlNcU1ksDg1MvVzL%2FZMzPyg0TaqSNiUxRDleNH16Cd0zVwQvHZKRp8EWAfk%2Fccf%2BdlsjQIOxglyGmt%2BVJglzs6QOMxNZrCQfUQ41%2B2XqWhfgbHlTmYyjwVzuJ1m76g3%2FX51ztOx9sBTHIjZZfzQlM6WOE4YYvTdrkfA5A2eX8HTDRNelp33aFA%3D%3D";
				break;
			case R.id.xingye1:
				url = "https://ccshop.cib.com.cn:8010/application/cardapp/newfast/ApplyCard/toSelectCard?id=a038b81eec4d4bf49b1271656b6c2ee5";
				break;
		}
		
		// The address travels under the extra key "url", so this key must match the one
		// MyWebViewActivity reads.
		i.putExtra("url", url);
		startActivity(i);
	}
	
	
	
	
	
	
	
}
