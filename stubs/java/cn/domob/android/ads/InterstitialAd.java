// Stand-in for the Domob SDK's cn.domob.android.ads.InterstitialAd, which is not published in any
// registry: shows no ad and sends nothing. Loading is ready at once; showing a ready ad reports it
// presented and then dismissed.
package cn.domob.android.ads;

import android.content.Context;

public class InterstitialAd {
	private InterstitialAdListener listener;
	private boolean ready;

	public InterstitialAd(Context context, String publisherId, String placementId) {
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadInterstitialAd() {
		ready = true;
		if (listener != null) {
			listener.onInterstitialAdReady();
		}
	}

	public boolean isInterstitialAdReady() {
		return ready;
	}

	public void showInterstitialAd(Context context) {
		if (!ready) {
			return;
		}
		ready = false;
		if (listener != null) {
			listener.onInterstitialAdPresent();
			listener.onInterstitialAdDismiss();
		}
	}
}
