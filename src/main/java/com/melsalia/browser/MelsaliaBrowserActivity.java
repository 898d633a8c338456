/*
 * A WebView built in code fills the whole screen. onCreate must assign the field before
 * onBackPressed can use it, because the back handler asks that same WebView whether it has
 * history.
 */
package com.melsalia.browser;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of the intent extra "URL"; links open inside. Back goes back in the page
 * history, else closes.
 */
public class MelsaliaBrowserActivity extends Activity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		// Without a client set, a tapped link is passed to another app rather than loaded in this
		// WebView.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
