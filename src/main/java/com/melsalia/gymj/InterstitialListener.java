/*
 * Tracks whether an interstitial ad is on screen by setting the activity's interstitialShowing
 * flag when one is presented and clearing it when one is dismissed. Each dismissal also starts
 * loading the next ad, so another can be ready for the next show. The other callbacks do nothing.
 */
package com.melsalia.gymj;

import cn.domob.android.ads.AdManager;
import cn.domob.android.ads.InterstitialAd;
import cn.domob.android.ads.InterstitialAdListener;

/* 插屏广告回调 */
final class InterstitialListener implements InterstitialAdListener{
	
	final MajiangActivity activity;
	
	InterstitialListener(MajiangActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onInterstitialAdReady() {
	}

	@Override
	public final void onInterstitialAdPresent() {
		activity.interstitialShowing=true;
	}

	@Override
	public final void onInterstitialAdFailed(AdManager.ErrorCode error) {
	}

	@Override
	public final void onInterstitialAdDismiss() {
		activity.interstitialShowing=false;
		activity.mInterstitialAd.loadInterstitialAd();
	}

	@Override
	public final void onInterstitialAdClicked(InterstitialAd ad) {
	}

	@Override
	public final void onInterstitialAdLeaveApplication() {
	}

	@Override
	public final void onLandingPageOpen() {
	}

	@Override
	public final void onLandingPageClose() {
	}
	
}
