/*
 * Redraws a RegistView's surface every 500 ms while its run flag is set, drawing while holding the
 * SurfaceHolder's monitor.
 */
package com.melsalia.gymj;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

final  class RegistDrawThread extends Thread {
	final RegistView parentView;
	private int sleepSpan = 500;
	/**
	 * This is false until setFlag(true), which must come before start(). It is volatile so
	 * setFlag(false) from another thread stops the loop after the current sleep.
	 */
	private volatile boolean run = false;
	
	private SurfaceHolder surfaceHolder;
	private RegistView regview;

	/**
	 * regview is the view drawn each frame; parent is only stored as parentView.
	 */
	public RegistDrawThread(RegistView parent,SurfaceHolder surfaceHolder, RegistView regview) {
		this.parentView = parent;
		this.surfaceHolder = surfaceHolder;
		this.regview = regview;
	}

	public final void run() {
		Canvas c;
		while (run) {
			c = null;
			try {
				c = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					regview.onDraw(c);
				}
			} finally {
				// Only a canvas that lockCanvas actually returned is unlocked and posted.
				if (c != null) {
					surfaceHolder.unlockCanvasAndPost(c);
				}
			}
			
			try {
				Thread.sleep(sleepSpan);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public final void setFlag(boolean flag) {
		run = flag;
	}
}
