// Stand-in for the Domob SDK's cn.domob.android.ads.AdConstants, which is not published in any registry.
package cn.domob.android.ads;

public class AdConstants {
	// Loaded into the ad page once loading completes; a blank page here.
	public static final String COMPLETE_URL = "about:blank";
}
