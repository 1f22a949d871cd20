/*
 * Click handler that closes the in-app web view activity by calling finish on it.
 */
package com.cm.app.sys;

import android.view.View;
import android.view.View.OnClickListener;

final class InnerWebCloseListener implements OnClickListener {
	final HBInnerWebView  webView;
	InnerWebCloseListener(HBInnerWebView  webView) {
		this.webView = webView;
	}
	
	@Override
	public final void onClick(View v) {
		webView.finish();
	}
}
