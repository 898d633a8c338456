// Stand-in for the GDT (Tencent) ad SDK's com.qq.e.ads.InterstitialAd, which is not published in any
// registry: shows no ad and sends nothing. Loading is received at once; showing reports the exposure
// and then the user's return.
package com.qq.e.ads;

import android.app.Activity;

public class InterstitialAd {
	private InterstitialAdListener listener;

	/**
	 * Ignores all arguments, whereas GDT uses the app and position IDs to request ads.
	 */
	public InterstitialAd(Activity activity, String appId, String posId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null) {
			listener.onAdReceive();
		}
	}

	public void show() {
		if (listener != null) {
			listener.onExposure();
			listener.onBack();
		}
	}
}
