// Stand-in for the Domob SDK's cn.domob.android.ads.BaseWebView, which is not published in any registry:
// a plain WebView with the URL listener type the ad pages implement.
package cn.domob.android.ads;

import android.content.Context;
import android.webkit.WebView;

public class BaseWebView extends WebView {
	public BaseWebView(Context context) {
		super(context);
	}

	public interface UrlListener {
		void onUrlRequested(BaseWebView sender, String url);
	}
}
