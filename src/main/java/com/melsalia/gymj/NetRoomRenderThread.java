/*
 * A render loop for a SurfaceHolder: lock the canvas, draw the view while holding the holder's
 * monitor, post the frame, then sleep. running starts false, so setFlag(true) has to come before
 * start() or run returns at once.
 */
package com.melsalia.gymj;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Repaints the room list every frameDelay ms until setFlag(false). The flag is read once per frame, so
 * stopping can take one delay.
 */
final class NetRoomRenderThread extends Thread {
	
	final NetRoomView roomView;
	private SurfaceHolder holder;
	private NetRoomView view;
	/**
	 * Half a second between frames.
	 */
	private int frameDelay=500;
	private volatile boolean running=false;
	
	public NetRoomRenderThread(NetRoomView roomView,SurfaceHolder holder,NetRoomView view) {
		super();
		this.roomView=roomView;
		this.holder = holder;
		this.view = view;
	}
	
	public final void setFlag(boolean b){
		running=b;
	}
	
	public final void run() {
		Canvas canvas;
		while (running) {
			canvas = null;
			try {
				canvas = holder.lockCanvas(null);
				// Drawing while holding the holder's monitor keeps it from overlapping other code
				// that locks the same holder.
				synchronized (holder) {
					view.onDraw(canvas);
				}
			} finally { 
				if (canvas != null) {
					// In finally, so a locked canvas is posted even if onDraw throws, and the
					// surface is never left locked.
					holder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				Thread.sleep(frameDelay);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
