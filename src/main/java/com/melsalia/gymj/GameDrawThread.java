/*
 * Render loop for GameView that redraws the surface about every 100 ms while the run flag is set.
 * After an online game ends, it fetches game info and score once.
 */
package com.melsalia.gymj;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

final class GameDrawThread extends Thread {
	private int sleepSpan = 100;
	/**
	 * This starts false, so setFlag(true) must come before start() or the loop exits at once. It
	 * is volatile so a setFlag(false) from another thread is seen.
	 */
	private volatile boolean run = false;
	
	private SurfaceHolder surfaceHolder;
	private GameView gameview;

	public GameDrawThread(SurfaceHolder surfaceHolder, GameView gameview) {
		this.surfaceHolder = surfaceHolder;
		this.gameview = gameview;
	}

	public final void run() {
		Canvas c;
		while (run) {
			if(gameview.engine.loggedIn&&gameview.engine.gameOver) { 
				// gameOver is cleared before fetching, so each game-over leads to only one
				// GetGameInfo and GetGameScore pair.
				gameview.engine.gameOver =false;
				gameview.GetGameInfo();
				gameview.GetGameScore();
			}
			
			c = null;
			try {
				c = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					gameview.onDraw(c);
				}
			} finally {
				// lockCanvas can return null when the surface is unavailable, and only a canvas
				// that was locked is posted back.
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
