/*
 * Handles an ad web view's page events. A finished page either completes the load or starts script
 * injection and timers. An error marks the load failed and then completes it. Every link
 * navigation goes to the view's own url handler instead. All effects go through static helpers on
 * AdWebView, applied to the view given at construction.
 */
package cn.domob.android.video;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 继承{@link WebViewClient}, 处理WebView的状态变化
 */
final class AdWebViewClient extends WebViewClient {

    final AdWebView webView;

    AdWebViewClient(AdWebView w) {
        super();
        webView = w;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AdWebView.logger.debug("onPageFinished");
        // The loaded flag picks the branch: while it is false, a finished page gets scripts
        // injected and timers started instead of reporting completion.
        if (webView.loaded) {
            AdWebView.onLoadComplete(webView);
        }
        else {
            AdWebView.injectScripts(webView);
            AdWebView.startTimers(webView);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AdWebView.logger.debug("onPageStarted");
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        AdWebView.logger.debug("onReceivedError");
        // Failure is marked before completion is reported, so the completion handling sees the
        // failed state.
        AdWebView.markLoadFailed(webView);
        AdWebView.onLoadComplete(webView);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 使用自定义的处理模块处理url,
        // WebView组件原来的shouldOverrideUrlLoading()方法
        // 一律不调用
        AdWebView.logger.info("webview intercepted url: " + url);

        // With no url handler set the url is dropped, since true is still returned below.
        if (webView.urlHandler != null) {
            webView.urlHandler.handleUrl(url);
        }

        return true; // 为true时不加载new url
    }
}
