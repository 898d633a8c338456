// Stand-in for the Domob SDK's cn.domob.android.ads.ui.BannerViewCallback, which is not published in any
// registry: plain; the banner view it is given to calls nothing.
package cn.domob.android.ads.ui;

final class BannerViewCallback {
	final BannerLoadRunnable owner;

	BannerViewCallback(BannerLoadRunnable owner) {
		this.owner = owner;
	}
}
