/*
 * Order matters here: startActivity and finish run only after initGameSound has returned, so
 * MajiangActivity starts with the sounds already set up.
 */
package com.melsalia.gymj;

import android.app.Activity;
import android.content.Intent;

/**
 * Loads the sounds off the UI thread, then opens the main activity and closes the splash.
 */
final class SplashLoader implements Runnable {

	final Activity activity;

	SplashLoader(Activity activity) {
		this.activity = activity;
	}

	public final void run() {
		MelsaliaApplication.getInstance().initGameSound();
		activity.startActivity(new Intent(activity, MajiangActivity.class));
		activity.finish();
	}
}
