/*
 * Background loop that redraws a MenuView's surface every 500 ms for as long as its running flag
 * is set. Each pass locks the canvas, draws while holding the holder's lock, and posts the canvas
 * in a finally block. The owner must call setFlag(true) before start(), because run() ends at once
 * when the flag is false.
 */
package com.melsalia.gymj;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

final class MenuDrawThread extends Thread {
	
	final MenuView menuView;
	private SurfaceHolder holder;
	private MenuView view;
	private int frameDelay=500;
	/**
	 * Volatile, so a setFlag(false) call from another thread stops the loop at its next check.
	 */
	private volatile boolean running=false;
	
	public MenuDrawThread(MenuView menuView,SurfaceHolder holder,MenuView view) {
		super();
		this.menuView=menuView;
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
				synchronized (holder) {
					view.onDraw(canvas);
				}
			} finally { 
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				// A 500 ms delay gives about two frames per second, which is enough for a menu
				// that seldom changes.
				Thread.sleep(frameDelay);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
