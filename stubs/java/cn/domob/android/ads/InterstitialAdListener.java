// Stand-in for the Domob SDK's cn.domob.android.ads.InterstitialAdListener, which is not published in any
// registry: the events com.melsalia.gymj.InterstitialListener receives.
package cn.domob.android.ads;

public interface InterstitialAdListener {
	void onInterstitialAdReady();

	void onInterstitialAdPresent();

	void onInterstitialAdFailed(AdManager.ErrorCode error);

	void onInterstitialAdDismiss();

	void onInterstitialAdClicked(InterstitialAd ad);

	void onInterstitialAdLeaveApplication();

	void onLandingPageOpen();

	void onLandingPageClose();
}
