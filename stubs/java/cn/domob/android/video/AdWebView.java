// Stand-in for the Domob SDK's cn.domob.android.video.AdWebView, which is not published in any registry:
// a plain WebView with the state and hooks AdWebViewClient and UrlLoader use.
package cn.domob.android.video;

import android.content.Context;
import android.webkit.WebView;

import cn.domob.android.util.Logger;

public class AdWebView extends WebView {
	static final Logger logger = new Logger(AdWebView.class.getSimpleName());

	boolean loaded;
	UrlHandler urlHandler;

	public AdWebView(Context context) {
		super(context);
	}

	static void onLoadComplete(AdWebView view) {
	}

	static void injectScripts(AdWebView view) {
	}

	static void startTimers(AdWebView view) {
	}

	static void markLoadFailed(AdWebView view) {
	}

	interface UrlHandler {
		void handleUrl(String url);
	}
}
