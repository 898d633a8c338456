/*
 * Registration screen drawn on a SurfaceView inside a RegistViewGroup, which places the text
 * fields over it. The constructor loads the bitmaps and buttons, then fills engine.seats[0..3]
 * with random values. A touch on a button can start a quick game (message 1), choose between
 * buttons 2 and 3, or submit the group's fields to engine.NormalRegInfo. A RegistDrawThread
 * redraws the surface from surfaceCreated until surfaceDestroyed. myDraw repaints at once after a
 * touch.
 */
package com.melsalia.gymj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

import java.util.Random;

public class RegistView extends SurfaceView implements SurfaceHolder.Callback {
	Context context;
	Bitmap background;
	BitButtonArray buttons;
	Bitmap tipBitmap;
	boolean leftSelected;
	GameEngine engine;
	RegistViewGroup group;
	/**
	 * nLeft/nTop are the drawing origin inside this view and stay 0 here. mLeft/mTop are the
	 * offsets that centre the background on screen, and the parent group reads them to position
	 * this whole view.
	 */
	public int nLeft, nTop;
	public int mLeft, mTop;
	private RegistDrawThread drawThread;

	public RegistView(Context context, GameEngine gameEngine, RegistViewGroup registViewGroup) {
		super(context);
		leftSelected = true;
		nLeft = nTop = 0;
		mLeft = mTop = 0;
		this.context = context;
		Log.v("123", "initinputview1");
		engine = gameEngine;
		group = registViewGroup;
		Log.v("123", "initinputview1-B");
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		Log.v("123", "initinputview1-C");
		initBitmap();
		
	     // 取4个互不相同的0-11之间的随机数，最多尝试1000次
		Random r = new Random();
        for(int i=0;i<4;i++){
            int count=0;
            while(true)
            {
                count++;
                engine.seats[i] = r.nextInt(12);
                // dup is true when the new draw collides with an earlier seat, which means draw
                // again.
                boolean dup=false;
                for(int j=0;j<i;j++)
                {
                    if(engine.seats[i]==engine.seats[j])
                    {
                        dup=true;
                        break;
                    }
                }
                // The seat is accepted once it is unique. After 1000 draws a duplicate is kept, so
                // the loop cannot run forever.
                if(!dup || count >=1000){
                    break;
                }
            }
        }
	}

	public void destroyBitmap() {
		buttons.destroy();
		Utils.recycle(background);
		Utils.recycle(tipBitmap);
	}

	public void initBitmap() {
		Log.v("123", "gameEngine.screenWidth>=800");
		background = Utils.decode800(getResources(), R.drawable.regist800);
		tipBitmap = Utils.decode800(getResources(), R.drawable.checked800);
		// Centres the background. For example, a screen 854 pixels wide with an 800-pixel
		// background gives mLeft = (854-800)/2 = 27. Negative values are possible when the screen
		// is smaller than the bitmap.
		mLeft = (engine.screenWidth - background.getWidth()) / 2;
		mTop = (engine.screenHeight - background.getHeight()) / 2;
		Log.v("123", "init1");
		buttons = new BitButtonArray();
		// The button index order (0 quick game, 1 submit, 2 and 3 the choice pair) must match the
		// IDs handled in onTouchEvent.
		if (engine.screenWidth >= 800) {
			buttons.NewButton(getResources(), R.drawable.quickgame, "");
			buttons.NewButton(getResources(), R.drawable.commit800, "");
			buttons.NewButton(getResources(), R.drawable.male800, "");
			buttons.NewButton(getResources(), R.drawable.female800, "");
			buttons.SetButtonPos(0, nLeft + 584, nTop + 347);
			buttons.SetButtonPos(1, nLeft + 584, nTop + 172);
			buttons.SetButtonPos(2, nLeft + 210, nTop + 150 + 15);
			buttons.SetButtonPos(3, nLeft + 210 + 60 + 20, nTop + 150 + 15);
		} else {
			buttons.NewButton(getResources(), R.drawable.quickgamem, "");
			buttons.NewButton(getResources(), R.drawable.commit480, "");
			buttons.NewButton(getResources(), R.drawable.male480, "");
			buttons.NewButton(getResources(), R.drawable.female480, "");

			buttons.SetButtonPos(0, nLeft + 331, nTop + 235);
			buttons.SetButtonPos(1, nLeft + 331, nTop + 111);
			buttons.SetButtonPos(2, nLeft + 115, nTop + 122);
			buttons.SetButtonPos(3, nLeft + 115 + 42, nTop + 122);
		}
	}

	public void myDraw(){
		Canvas canvas = null;
		try {
			// Draw and unlock only when a canvas was obtained, since lockCanvas returns null
			// without a usable surface.
			canvas = getHolder().lockCanvas(null);
			if(canvas!=null) synchronized(getHolder()) {
				onDraw(canvas);
			}
		} finally {
			if(canvas!=null)getHolder().unlockCanvasAndPost(canvas);
		}
	}
	protected void onDetachedFromWindow() {
		TLog.e("GameView", "onDetachedFromWindow");
		// Clearing group makes a later submit touch skip validation and registration instead of
		// using the detached parent.
		group = null;
		destroyBitmap();
		super.onDetachedFromWindow();
	}

	public void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(background, nLeft, nTop, null);
		buttons.Draw(canvas);
		if (engine.screenWidth >= 800) {
			// The check mark is drawn over whichever of buttons 2 and 3 was chosen last, at
			// coordinates that depend on the screen size.
			if (leftSelected) {
				canvas.drawBitmap(tipBitmap, nLeft + 220 - 3, nTop + 156 + 15, null);
			} else {
				canvas.drawBitmap(tipBitmap, nLeft + 304 - 10, nTop + 156 + 15, null);
			}
		} else {
			if (leftSelected) {
				canvas.drawBitmap(tipBitmap, nLeft + 120, nTop + 105 + 20, null);
			} else {
				canvas.drawBitmap(tipBitmap, nLeft + 160, nTop + 105 + 20, null);
			}
		}
	}
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			boolean repaint = false;
			int ID;
			// OnClick returns the index of the button hit, or a negative value for a miss. Any hit
			// causes an immediate repaint.
			ID = buttons.OnClick(x, y);
			if (ID >= 0) repaint = true;
			if (ID == 0) {
				engine.handler.sendEmptyMessage(1);
			} else if (ID == 1) {
				// Registration goes ahead only when the group still exists and checkInfoValid
				// passes. A failed check has already posted its own error message.
				if (group != null && group.checkInfoValid()) {
					engine.NormalRegInfo(group.getName(), group.getPwd(), leftSelected);
				}
			} else if (ID == 2) {
				leftSelected = true;
			} else if (ID == 3) {
				leftSelected = false;
			}
			if(repaint)myDraw();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		drawThread = new RegistDrawThread(this,getHolder(),this);
		drawThread.setFlag(true);
		drawThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears the flag and then joins, retrying if interrupted, so the draw thread has stopped
		// before the surface goes away.
		boolean retry=true;
		drawThread.setFlag(false);
		while(retry){
			try{
				drawThread.join();
				retry=false;
			}catch(InterruptedException e){}
		}
	}
}
