// Stand-in for the Domob SDK's cn.domob.android.ads.AdLoader, which is not published in any registry:
// plain; it loads nothing.
package cn.domob.android.ads;

public class AdLoader {
	public AdResponse getResponse() {
		return new AdResponse();
	}

	public interface LoadListener {
		void onLoaded();
	}
}
