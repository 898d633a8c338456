/*
 * Checks that the ad web view's chrome client refuses an ad page's geolocation prompt and does not
 * keep that answer for later prompts.
 */
package cn.domob.android.video;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An ad page in the ad web view asks for the device's location. */
@RunWith(RobolectricTestRunner.class)
public class GeolocationChromeClientTest {

	@Test
	public void anAdsLocationRequestIsRefused() {
		List<String> answers = new ArrayList<>();
		// The callback writes origin, allow and retain into one string, so a single expected entry
		// proves it was called exactly once, with both flags false.
		new GeolocationChromeClient(null).onGeolocationPermissionsShowPrompt("http://ad.example",
				(origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain));
		assertEquals(List.of("http://ad.example false false"), answers);
	}
}
