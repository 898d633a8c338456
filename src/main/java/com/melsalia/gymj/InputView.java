/*
 * Full-screen setup view where the player picks one of twelve face images and a play option before
 * starting. It decodes its bitmaps once, centres the background, and draws the four seats' faces
 * from the engine's seats array. An indicator's position follows engine.playOnTouch. Touches
 * change those engine fields and redraw at once. An InputDrawThread runs while the surface exists
 * and is stopped and joined when the surface is destroyed. Bitmaps are recycled when the view
 * leaves the window.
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

public class InputView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * This view reads the screen size and handler from the engine, and writes seats[0] and
	 * playOnTouch.
	 */
	GameEngine engine = null;
	
    private InputDrawThread drawThread;
	Bitmap background;

	Bitmap[] faceBitmaps;
	Bitmap indicatorBitmap;
	Bitmap centerBitmap;

	/**
	 * Top-left corner of the centred background; every element below is placed relative to it.
	 */
	public int nLeft = 0;
	public int nTop = 0;

	BitButtonArray buttons;
	
	public InputView(Context context,GameEngine engine) {
		super(context);

		Log.v("123", "initinputview1");
		
		this.engine = engine;

		Log.v("123", "initinputview1-B");
		
		// register our interest in hearing about changes to our surface
		getHolder().addCallback(this);
		Log.v("123", "initinputview1-C");
		
		//加载资源文件
		this.initBitmap();

		// This replaces the engine's seat values with four new distinct values in 0..11. Values
		// must stay in that range because onDraw uses them to index faceBitmaps.
		Random r = new Random();
		// As in the engine constructor, each seat is redrawn until it is unique, stopping after
		// 1000 tries.
		for(int i=0;i<4;i++){
			int m=0;
			boolean dup=false;
			do{
				dup=false;
				m++;				
				engine.seats[i] = r.nextInt(12);
				
				for(int j=0;j<i;j++){
					if(engine.seats[i]==engine.seats[j]){
						dup=true;
						break;
					}
				}
			}while(dup && m<1000);
		}
	}

	/**
	 * Recycles the button bitmaps and passes the other bitmaps to Utils.recycle; the view must not
	 * draw after this.
	 */
	public void destroyBitmap(){
		this.buttons.destroy();
		
		Utils.recycle(this.centerBitmap);
		Utils.recycle(this.background);		
		
		Utils.recycle(this.indicatorBitmap);
		Utils.recycle(this.faceBitmaps);
	}
	
	
	public void initBitmap() {
	
		// Twelve slots, matching the 0..11 range of the seat values.
		this.faceBitmaps = new Bitmap[12];
		
		Log.v("123", "gameEngine.screenWidth>=800");
		this.background = Utils.decode800(this.getResources(), R.drawable.inputwin800);	
		this.centerBitmap = Utils.decode800(this.getResources(), R.drawable.itable800);
		
		this.indicatorBitmap = Utils.decode800(this.getResources(), R.drawable.checked800);
		

		this.faceBitmaps[0] = Utils.decode800(this.getResources(), R.drawable.face1);
		this.faceBitmaps[1] = Utils.decode800(this.getResources(), R.drawable.face2);
		this.faceBitmaps[2] = Utils.decode800(this.getResources(), R.drawable.face3);
		this.faceBitmaps[3] = Utils.decode800(this.getResources(), R.drawable.face4);
		this.faceBitmaps[4] = Utils.decode800(this.getResources(), R.drawable.face5);
		this.faceBitmaps[5] = Utils.decode800(this.getResources(), R.drawable.face6);
		this.faceBitmaps[6] = Utils.decode800(this.getResources(), R.drawable.face7);
		this.faceBitmaps[7] = Utils.decode800(this.getResources(), R.drawable.face8);
		this.faceBitmaps[8] = Utils.decode800(this.getResources(), R.drawable.face9);
		this.faceBitmaps[9] = Utils.decode800(this.getResources(), R.drawable.face10);
		this.faceBitmaps[10] = Utils.decode800(this.getResources(), R.drawable.face11);
		this.faceBitmaps[11] = Utils.decode800(this.getResources(), R.drawable.face12);
				
		//居中布置
		this.nLeft = (this.engine.screenWidth-this.background.getWidth())/2;
		this.nTop = (this.engine.screenHeight-this.background.getHeight())/2;		
				
		Log.v("123","init1");			
		
		this.buttons = new BitButtonArray();

		//按钮0确认，1、2切换自己的图案，3、4切换指示位置
		this.buttons.NewButton800(this.getResources(), 
				R.drawable.istart800, "");
		this.buttons.NewButton800(this.getResources(),
				R.drawable.ileft800, "");
		this.buttons.NewButton800(this.getResources(),
				R.drawable.iright800, "");
		this.buttons.NewButton800(this.getResources(),
				R.drawable.checkbox800, "");
		this.buttons.NewButton800(this.getResources(),
				R.drawable.checkbox800, "");		

		// Positions are assigned by creation order, so indices 0..4 must match the NewButton800
		// calls above; SetButtonPos does not check the index.
		this.buttons.SetButtonPos(0, nLeft+Utils.changePix_X(614), nTop+Utils.changePix_Y(382));
		this.buttons.SetButtonPos(1, nLeft+Utils.changePix_X(403), nTop+Utils.changePix_Y(280));
		this.buttons.SetButtonPos(2, nLeft+Utils.changePix_X(614), nTop+Utils.changePix_Y(280));
		this.buttons.SetButtonPos(3, nLeft+Utils.changePix_X(8), nTop+Utils.changePix_Y(420));
		this.buttons.SetButtonPos(4, nLeft+Utils.changePix_X(250), nTop+Utils.changePix_Y(420));
	}

	
	
	/**
	 * Draws one frame outside the draw thread, holding the holder's lock during onDraw. The canvas
	 * is posted in finally, and only if it was locked, so an exception in onDraw still releases
	 * it.
	 */
	public void myDraw() {
		Canvas canvas = null;
		try {
			// 锁定整个画布
			canvas = this.getHolder().lockCanvas(null);
			synchronized (this.getHolder()) {
				this.onDraw(canvas);
			}
		} 
		finally {
			if (canvas != null) {
				// 更新屏幕显示内容
				this.getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow(){
		// Bitmaps are recycled before the superclass detach; onDraw must not run after this.
		TLog.e("GameView", "onDetachedFromWindow");
		//资源回收操作。
		this.destroyBitmap();
		
		super.onDetachedFromWindow();
	}		
	
    @Override
    public void onDraw(Canvas canvas) {    	        
    	
        // 清除画面
        canvas.drawColor(Color.BLACK);//在屏幕上执行清屏操作
        
        canvas.drawBitmap(this.background, this.nLeft, this.nTop, null);        
    		
    		// Two fixed layouts: at 800 px or wider, positions pass through Utils.changePix_X/Y;
    		// below that, raw pixel offsets are used.
    		if(this.engine.screenWidth>=800){
				// seats[1] to seats[3] are drawn first. seats[0] is drawn after the centre image,
				// so it appears on top of it.
				canvas.drawBitmap(this.faceBitmaps[
			        engine.seats[1]
			                              ],nLeft+Utils.changePix_X(580), nTop+Utils.changePix_Y(76), null);
				canvas.drawBitmap(this.faceBitmaps[
			        engine.seats[2]
				],nLeft+Utils.changePix_X(275), nTop+Utils.changePix_Y(0), null);
				canvas.drawBitmap(this.faceBitmaps[
			        engine.seats[3]
			                               ],nLeft+Utils.changePix_X(85), nTop+Utils.changePix_Y(76), null);				
				canvas.drawBitmap(this.centerBitmap,nLeft+Utils.changePix_X(148), nTop+Utils.changePix_Y(233), null);							
				canvas.drawBitmap(this.faceBitmaps[
			        engine.seats[0]
				],nLeft+Utils.changePix_X(480), nTop+Utils.changePix_Y(180), null);			
				
				// The indicator position shows the playOnTouch flag, which buttons 3 and 4 set and
				// clear.
				if(this.engine.playOnTouch){
					canvas.drawBitmap(this.indicatorBitmap, this.nLeft+Utils.changePix_X(200), 
							this.nTop+Utils.changePix_Y(415), null);			
				}else{
					canvas.drawBitmap(this.indicatorBitmap, this.nLeft+Utils.changePix_X(410), 
							this.nTop+Utils.changePix_Y(415), null);	
				}
    		}else{        		
				canvas.drawBitmap(this.faceBitmaps[
			        engine.seats[1]
			                              ],nLeft+390, nTop+48, null);
				canvas.drawBitmap(this.faceBitmaps[
			        engine.seats[2]
				],nLeft+182, nTop+0, null);
				canvas.drawBitmap(this.faceBitmaps[
			        engine.seats[3]
			                               ],nLeft+56, nTop+48, null);				
				canvas.drawBitmap(this.centerBitmap,nLeft+114, nTop+158, null);
				
				canvas.drawBitmap(this.faceBitmaps[
			        engine.seats[0]
				],nLeft+285, nTop+119, null);
				
				if(this.engine.playOnTouch){
					canvas.drawBitmap(this.indicatorBitmap, this.nLeft+124, 
							this.nTop+281, null);			
				}else{
					canvas.drawBitmap(this.indicatorBitmap, this.nLeft+264, 
							this.nTop+281, null);	
				}
    		}


		//绘制按钮，上层渲染
		this.buttons.Draw(canvas);
    }
    
    
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is handled here; every other action passes straight to the superclass.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			// The index of the first button containing the point, or -1 if none does.
			int result = this.buttons.OnClick((int)event.getX(), (int)event.getY());
		
			boolean b = false;
			
			if(result>=0){
				b = true;
			}
			// Button 0 posts empty message 2 to the engine's handler.
			if(result==0){
				//自动设置		
				this.engine.handler.sendEmptyMessage(2);				
			}else if(result==1){
				// Buttons 1 and 2 step seats[0] through 0..11 with wrap-around: 0 minus one
				// becomes 11, and 11 plus one becomes 0.
				this.engine.seats[0] --;
				if(this.engine.seats[0]<0){
					this.engine.seats[0] = 11;
				}
			}else if(result==2){
				this.engine.seats[0] ++;
				if(this.engine.seats[0]>11){
					this.engine.seats[0] = 0;
				}
			}else if(result ==3){				
				// Buttons 3 and 4 only set or clear playOnTouch; pressing the one already in
				// effect changes nothing.
				if(!this.engine.playOnTouch){
					this.engine.playOnTouch = true;
				}
			}else if(result ==4){	
				if(this.engine.playOnTouch){
					this.engine.playOnTouch = false;
				}
			}
	
			// Redraws only when a button was hit, including button 0.
			if(b){
				myDraw();
			}
			
		}
		// The superclass result is returned whatever happened above.
		return super.onTouchEvent(event);	
	}	
	


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}


	/**
	 * Each new surface gets a fresh InputDrawThread, which surfaceDestroyed stops.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// create the thread
		this.drawThread = new InputDrawThread(this,this.getHolder(),this);
		this.drawThread.setFlag(true);
		this.drawThread.start();		
	}


	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// 通常在这里结束绘画相关的操作
		boolean retry = true;
        // Clears the flag, then joins. An interrupt only retries the join, so this returns only
        // after the thread has ended.
        this.drawThread.setFlag(false);
        while (retry) {
            try {
            	this.drawThread.join();
                retry = false;
            } catch (InterruptedException e) {
                // we will try it again and again...
            }
        }
	}
}
