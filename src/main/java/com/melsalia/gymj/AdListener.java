/*
 * Forwards interstitial ad callbacks from the ad SDK to MajiangActivity. Closing the ad calls
 * newgdt(), and a received ad sets adLoaded to true. Exposure, failure and click events are
 * ignored.
 */
package com.melsalia.gymj;

import android.util.Log;

import com.qq.e.ads.InterstitialAdListener;

final class AdListener implements InterstitialAdListener {
	final MajiangActivity activity;

	AdListener(MajiangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBack() {
		Log.v("123", "onback gdt");
		activity.newgdt();
	}

	@Override
	public void onExposure() {
		
	}

	@Override
	public void onAdReceive() {
		activity.adLoaded = true;
	}

	@Override
	public void onFail() {
		
	}

	@Override
	public void onClicked() {
		
	}
}
