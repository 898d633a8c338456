/*
 * Runnable that loads a fixed url into an ad web view, for posting to the thread that owns the
 * view.
 */
package cn.domob.android.video;

/**
 * A task to run in the UI thread to load a url in a web view.
 */
final class UrlLoader implements Runnable {

    final AdWebView webView;
    final String url;

    UrlLoader(AdWebView o, String u) {
        webView = o;
        url = u;
    }

    @Override
    public final void run() {
        webView.loadUrl(url);
    }
}
