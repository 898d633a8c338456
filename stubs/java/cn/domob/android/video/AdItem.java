// Stand-in for the Domob SDK's cn.domob.android.video.AdItem, which is not published in any registry:
// one item of a video ad, with its action ("goto" gets a learn-more button).
package cn.domob.android.video;

public class AdItem {
	private final String action;

	public AdItem(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
}
