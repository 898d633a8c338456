// Stand-in for the Domob SDK's cn.domob.android.ads.AdManager, which is not published in any registry:
// only the error codes the app's listeners and the ad pages pass around.
package cn.domob.android.ads;

public class AdManager {
	public enum ErrorCode {
		INTERNAL_ERROR
	}
}
