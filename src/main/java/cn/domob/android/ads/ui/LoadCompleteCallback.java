/*
 * Load listener that, once loading finishes, points the page's web view at the completion URL if
 * that view exists, then hides the page.
 */
package cn.domob.android.ads.ui;

import cn.domob.android.ads.AdConstants;
import cn.domob.android.ads.AdLoader;

final class LoadCompleteCallback implements AdLoader.LoadListener {
    final AdBrowser page;

    LoadCompleteCallback(AdBrowser adBrowser) {
        page = adBrowser;
    }

    @Override
    public final void onLoaded() {
        if (page.webView != null) {
            page.webView.loadUrl(AdConstants.COMPLETE_URL);
        }
        page.hide();
    }
}
