// Stand-in for the Domob SDK's cn.domob.android.ads.ui.AdBrowser, which is not published in any registry:
// the plain ad page the ui runnables and listeners of the first commit point at. It shows nothing.
package cn.domob.android.ads.ui;

import android.content.Context;
import android.util.Size;

import cn.domob.android.ads.AdLoader;
import cn.domob.android.ads.AdManager;
import cn.domob.android.util.Logger;

public class AdBrowser {
	static final Logger logger = new Logger(AdBrowser.class.getSimpleName());
	static final String URL_SCHEME = "domob://";

	Context context;
	Size adSize;
	Settings settings;
	AdLoader adRequest;
	AdWebView webView;
	AdWebView bannerView;

	static void close(AdBrowser page) {
		page.hide();
	}

	void show() {
	}

	void hide() {
	}

	void onError(AdManager.ErrorCode code, String message) {
		logger.error(code + ": " + message);
	}

	void handleUrl(AdWebView view, String url, boolean userClick) {
		logger.debug("Not handled: " + url);
	}

	static class Settings {
		boolean isTimeoutEnabled() {
			return false;
		}
	}
}
