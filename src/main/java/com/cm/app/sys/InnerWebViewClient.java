/*
 * WebView client that loads every link the user follows inside the same view instead of passing it
 * to another app.
 */
package com.cm.app.sys;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InnerWebViewClient extends WebViewClient {
	final HBInnerWebView  webView;
	InnerWebViewClient(HBInnerWebView  webView) {
		this.webView = webView;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
