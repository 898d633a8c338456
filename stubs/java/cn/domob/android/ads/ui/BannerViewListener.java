// Stand-in for the Domob SDK's cn.domob.android.ads.ui.BannerViewListener, which is not published in any
// registry: plain; the banner view it is given to reports nothing.
package cn.domob.android.ads.ui;

final class BannerViewListener {
	final BannerLoadRunnable owner;

	BannerViewListener(BannerLoadRunnable owner) {
		this.owner = owner;
	}
}
