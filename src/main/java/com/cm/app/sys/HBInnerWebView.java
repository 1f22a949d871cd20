package com.cm.app.sys;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;

/**
 * 内页浏览: shows the page of extra "url" under the title of extra "title"; links open in the same
 * view.
 */
public class HBInnerWebView extends Activity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.inner_web_view);
		SkinManager.applyTitleBarSkin(this);

		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.btn_left).setOnClickListener(new InnerWebCloseListener(this));

		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new InnerWebViewClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
