// Stand-in for the Domob SDK's cn.domob.android.ads.AdResponse, which is not published in any registry:
// plain holder of the members the ad pages read; no ad server fills it.
package cn.domob.android.ads;

public class AdResponse {
	public int getTimeoutMillis() {
		return 0;
	}

	public static class AdContent {
		public String getContentType() {
			return null;
		}

		public String getUrl() {
			return null;
		}

		public String getData() {
			return null;
		}

		public String getBaseUrl() {
			return null;
		}
	}
}
