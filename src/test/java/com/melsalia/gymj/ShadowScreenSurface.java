/*
 * Gives every SurfaceView one holder whose lockCanvas always draws on a single 800x480 bitmap of
 * this shadow. Render threads and repaints therefore run their drawing code off a device.
 */
package com.melsalia.gymj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The screen of the host: a SurfaceView's holder locks a canvas on an 800x480 bitmap, as a
 * device's surface does, so the views' render threads and repaints draw there.
 */
@Implements(SurfaceView.class)
public class ShadowScreenSurface extends ShadowSurfaceView {

	final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);

	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		public Canvas lockCanvas() {
			// A new Canvas is made on each lock, but all of them write into the same bitmap.
			return new Canvas(screen);
		}

		public Canvas lockCanvas(Rect dirty) {
			return new Canvas(screen);
		}
	};

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return holder;
	}
}
