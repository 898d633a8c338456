// Stand-in for the Domob SDK's cn.domob.android.util.Logger, which is not published in any registry:
// writes each message to android.util.Log under the logger's tag.
package cn.domob.android.util;

import android.util.Log;

public class Logger {
	private final String tag;

	public Logger(String tag) {
		this.tag = tag;
	}

	public void debug(String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public void info(String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public void e(String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public void error(String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public void error(Throwable t) {
		Log.e(tag, String.valueOf(t), t);
	}

	public void printStackTrace(Throwable t) {
		Log.e(tag, "", t);
	}
}
