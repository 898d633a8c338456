package cn.domob.android.ads.ui;

import android.net.Uri;

import cn.domob.android.ads.BaseWebView;

/**
 * Routes URL requests from one web view: close commands shut the page, and the rest go to the
 * page.
 */
final class UrlCloseInterceptor implements BaseWebView.UrlListener {
    final AdBrowser page;
    final AdWebView webView;

    UrlCloseInterceptor(AdBrowser adBrowser, AdWebView adWebView) {
        page = adBrowser;
        webView = adWebView;
    }

    @Override
    public final void onUrlRequested(BaseWebView sender, String url) {
        // A URL of the ad scheme with host "close" closes the page; any other is handled as usual
        if (url.startsWith(AdBrowser.URL_SCHEME) && Uri.parse(url).getHost().equals("close")) {
            AdBrowser.close(page);
        } else {
            page.handleUrl(webView, url, false);
        }
    }
}
