// Stand-in for the Domob SDK's cn.domob.android.ads.ui.AdWebView, which is not published in any registry:
// a plain WebView that loads a URL, or inline data under a base URL.
package cn.domob.android.ads.ui;

import android.content.Context;

import cn.domob.android.ads.BaseWebView;

public class AdWebView extends BaseWebView {
	public AdWebView(Context context, String type, int flags) {
		super(context);
	}

	void setTimeout(int seconds) {
	}

	void setListener(BannerViewListener listener) {
	}

	void setCallback(BannerViewCallback callback) {
	}

	void loadContent(String url, String data) {
		if (data == null) {
			loadUrl(url);
		} else {
			loadDataWithBaseURL(url, data, "text/html", "UTF-8", null);
		}
	}
}
