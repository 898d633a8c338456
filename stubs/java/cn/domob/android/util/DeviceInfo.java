// Stand-in for the Domob SDK's cn.domob.android.util.DeviceInfo, which is not published in any registry:
// the screen density of the context's display.
package cn.domob.android.util;

import android.content.Context;

public class DeviceInfo {
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
