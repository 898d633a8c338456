/*
 * Web chrome client for an ad web view whose only override answers the geolocation prompt.
 */
package cn.domob.android.video;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Answers an ad's geolocation request: the location is refused to every origin.
 */
final class GeolocationChromeClient extends WebChromeClient {

    final AdWebView webView;

    GeolocationChromeClient(AdWebView w) {
        super();
        webView = w;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // The two false arguments deny the request and do not remember the answer, so the same
        // origin is asked about again next time.
        callback.invoke(origin, false, false);
    }
}
