package com.rc.rcandroidapp.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.util.HeaderUtil;

/**
 * Shows the web page whose address comes in the "url" extra (bank card applications and
 * application progress). Links open in the same view.
 */
public class MyWebViewActivity extends BaseActivity {

	private WebView web_page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mywebview);
		HeaderUtil.setHeader(this, "back", null, null);

		web_page = (WebView) findViewById(R.id.web_page);
		// the bank pages need script
		web_page.getSettings().setJavaScriptEnabled(true);
		web_page.setWebViewClient(new WebViewClient());
		web_page.loadUrl(getIntent().getStringExtra("url"));
	}

}
