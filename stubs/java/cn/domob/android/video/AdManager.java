// Stand-in for the Domob SDK's cn.domob.android.video.AdManager, which is not published in any registry:
// plain video ad settings with every control off and no items, so VideoControls builds no buttons.
package cn.domob.android.video;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
	private final Settings settings = new Settings();
	private final Config config = new Config();

	public Settings getSettings() {
		return settings;
	}

	public Config getConfig() {
		return config;
	}

	public static class Settings {
		private final List<AdItem> adItems = new ArrayList<AdItem>();

		public List<AdItem> getAdItems() {
			return adItems;
		}

		public boolean hasMuteButton() {
			return false;
		}

		public boolean hasFullButton() {
			return false;
		}

		public boolean isFullScreen() {
			return false;
		}

		// 0: leave the volume as it is (VideoControls: 1 mutes, 2 restores a muted volume).
		public int getInitialVolumeMode() {
			return 0;
		}
	}

	public static class Config {
		public boolean hasCloseButton() {
			return false;
		}

		public int[] getCloseOffset() {
			return new int[] { 0, 0 };
		}

		public boolean hasLogo() {
			return false;
		}

		public int[] getLogoOffset() {
			return new int[] { 0, 0 };
		}

		public boolean hasTitle() {
			return false;
		}

		public String getTitle() {
			return "";
		}

		public int[] getTitleOffset() {
			return new int[] { 0, 0 };
		}

		public boolean hasRemainingTime() {
			return false;
		}

		public int[] getRemainingTimeOffset() {
			return new int[] { 0, 0 };
		}
	}
}
