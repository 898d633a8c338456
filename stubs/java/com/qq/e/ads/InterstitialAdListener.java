// Stand-in for the GDT (Tencent) ad SDK's com.qq.e.ads.InterstitialAdListener, which is not published in
// any registry: the events com.melsalia.gymj.AdListener receives.
package com.qq.e.ads;

public interface InterstitialAdListener {
	void onAdReceive();

	void onExposure();

	void onBack();

	void onFail();

	void onClicked();
}
