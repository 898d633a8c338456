/*
 * Redraws an InputView's surface every 500 ms while its run flag is set, drawing while holding the
 * SurfaceHolder's monitor.
 */
package com.melsalia.gymj;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

final class InputDrawThread extends Thread {
	final InputView parentView;
	private int sleepSpan = 500;
	/**
	 * This stays false until setFlag(true), which must be called before start(). It is volatile so
	 * a stop from another thread ends the loop after the current sleep.
	 */
	private volatile boolean run = false;
	
	private SurfaceHolder surfaceHolder;
	private InputView inputview;

	/**
	 * The third argument is the view drawn each frame; the first is only stored as parentView.
	 */
	public InputDrawThread(InputView inputview,SurfaceHolder surfaceHolder, InputView inputview2) {
		this.parentView = inputview;
		this.surfaceHolder = surfaceHolder;
		this.inputview = inputview2;
	}

	public final void run() {
		Canvas c;
		while (run) {
			c = null;
			try {
				c = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					inputview.onDraw(c);
				}
			} finally {
				// A null canvas means nothing was locked, so there is nothing to post.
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
