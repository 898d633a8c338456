/*
 * Builds the banner web view for an ad page and starts loading the ad content into it, as a
 * Runnable that can be posted to another thread. The new view is stored on the page before the
 * content type is checked. Its listener and callback both receive this runnable, which gives them
 * the page and the content.
 */
package cn.domob.android.ads.ui;

import android.widget.FrameLayout;

import cn.domob.android.ads.AdManager;
import cn.domob.android.ads.AdResponse;

final class BannerLoadRunnable implements Runnable {
    final AdBrowser page;
    final AdResponse.AdContent content;

    BannerLoadRunnable(AdBrowser adBrowser, AdResponse.AdContent adContent) {
        page = adBrowser;
        content = adContent;
    }

    @Override
    public final void run() {
        AdWebView bannerView = new AdWebView(page.context, "banner", 0);
        // The view is sized to the page's ad size in pixels, inside a FrameLayout parent.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(page.adSize.getWidth(), page.adSize.getHeight()));
        // The view is set on the page before validation, so page.bannerView holds it even when the
        // content type is bad.
        page.bannerView = bannerView;
        // Integer division truncates the timeout, so 5000 ms gives 5 seconds and 1500 ms gives 1.
        if (page.settings.isTimeoutEnabled()) {
            // Milliseconds to seconds
            bannerView.setTimeout(page.adRequest.getResponse().getTimeoutMillis() / 1000);
        }
        bannerView.setListener(new BannerViewListener(this));
        bannerView.setCallback(new BannerViewCallback(this));
        String type = content.getContentType();
        // A null or empty type reports INTERNAL_ERROR and stops, leaving the view created but
        // unloaded.
        if (type == null || type.length() == 0) {
            AdBrowser.logger.error("Content type is not available.");
            page.onError(AdManager.ErrorCode.INTERNAL_ERROR, "Content type is illegal.");
            return;
        }
        // "url" loads the URL with null data and "content" loads the data with its base URL; any
        // other type loads nothing and reports no error.
        if (type.equals("url")) {
            AdBrowser.logger.debug("Get an DMWebView instance and load with URL:" + content.getUrl());
            bannerView.loadContent(content.getUrl(), null);
        } else if (type.equals("content")) {
            AdBrowser.logger.debug(String.format("Get an DMWebView instance and load data = [%s] with base URL=[%s]", new Object[]{content.getData(), content.getBaseUrl()}));
            bannerView.loadContent(content.getBaseUrl(), content.getData());
        }
    }
}
