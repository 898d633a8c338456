/*
 * Shows the network room list: six room buttons, a back button and a hidden button 7, over one of
 * two backgrounds, with a loading box on top while the engine is busy. Each frame onDraw reads
 * engine state (roomsReceived, roomCount, roomNames, onlineCounts and the roomInfoReceived,
 * matchingTable and enteringRoom flags) to pick visible rooms, labels and overlay. Touches go to
 * the button array, and presses send a room request, a request from button 7 or a disconnect
 * through the engine. A NetRoomRenderThread redraws between surfaceCreated and surfaceDestroyed,
 * and destroyBitmap releases the buttons and all three bitmaps.
 */
package com.melsalia.gymj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melsalia.utils.TLog;
import com.melsalia.utils.Utils;

public class NetRoomView extends SurfaceView implements SurfaceHolder.Callback {

	private NetRoomRenderThread renderThread; // 绘图线程，控制刷新
	public int nLeft = 0;
	public int nTop = 0;
	public int ndensity;
	Bitmap background;
	Bitmap altBackground;
	Bitmap loadingBitmap;
	GameEngine engine;
	Context context;
	BitButtonArray buttons;

	/**
	 * Selects altBackground instead of the room list backdrop; while set, room visibility is not
	 * refreshed from the engine.
	 */
	boolean showAltBackground = false;

	public NetRoomView(Context c, GameEngine e) {

		super(c);		
		engine = e;
		getHolder().addCallback(this);
		context = c;
		initBitmap();
		
	}
	
	public void destroyBitmap()
	{
		buttons.destroy();
		Utils.recycle(background);
		Utils.recycle(altBackground);
		Utils.recycle(loadingBitmap);
	}
	
	public void initBitmap()
	{
		buttons = new BitButtonArray();
		buttons.NewButton800(getResources(), R.drawable.roomback, "");
		buttons.NewButton800(getResources(), R.drawable.roomback, "");
		buttons.NewButton800(getResources(), R.drawable.roomback, "");
		buttons.NewButton800(getResources(), R.drawable.roomback, "");
		buttons.NewButton800(getResources(), R.drawable.roomback, "");
		buttons.NewButton800(getResources(), R.drawable.roomback, "");	
		buttons.NewButton800(getResources(), R.drawable.exit800, "");
		buttons.NewButton800(getResources(), R.drawable.roomicon, "");
		
		// Button 7 starts hidden; the back button checks its visibility to decide between leaving
		// the alternate view and leaving the screen.
		buttons.GetButton(7).Visibled = false;
		
		background = Utils.decode800(getResources(), R.drawable.roomlistwin);
		altBackground = Utils.decode800(getResources(), R.drawable.roomwaitwin);
		loadingBitmap = Utils.decode800(getResources(), R.drawable.infowin);
	
		nLeft = (engine.screenWidth - background.getWidth()) / 2;
		nTop = (engine.screenHeight - background.getHeight()) / 2;
		
		// Screens at least 800 wide place buttons at 800x480 design positions scaled by Utils,
		// anchored to the screen; narrower screens use fixed pixel offsets from the centered
		// background, e.g. nLeft 40 puts button 1 at x 230.
		if (engine.screenWidth >= 800)
		{	
			
			buttons.SetButtonPos(0, Utils.changePix_X(86),
					Utils.changePix_Y(108));
			buttons.SetButtonPos(1, Utils.changePix_X(317),
					Utils.changePix_Y(108));
			buttons.SetButtonPos(2, Utils.changePix_X(544),
					Utils.changePix_Y(108));
			buttons.SetButtonPos(3, Utils.changePix_X(86),
					Utils.changePix_Y(237));
			buttons.SetButtonPos(4, Utils.changePix_X(317),
					Utils.changePix_Y(237));
			buttons.SetButtonPos(5, Utils.changePix_X(544),
					Utils.changePix_Y(237));
			buttons.SetButtonPos(6, Utils.changePix_X(13),
					Utils.changePix_Y(400));//返回
			buttons.SetButtonPos(7, Utils.changePix_X(614),
					Utils.changePix_Y(397));//查看
		}
		else
		{			
			buttons.SetButtonPos(0, nLeft + 54 , nTop + 73);
			buttons.SetButtonPos(1, nLeft + 190 , nTop + 73);
			buttons.SetButtonPos(2, nLeft + 325 , nTop + 73);
			buttons.SetButtonPos(3, nLeft + 54 , nTop + 149);
			buttons.SetButtonPos(4, nLeft + 190 , nTop + 149);
			buttons.SetButtonPos(5, nLeft + 325 , nTop + 149);	
			buttons.SetButtonPos(6, nLeft + 10 , nTop + 256);	
			buttons.SetButtonPos(7, nLeft + 369 , nTop + 266);	
	
		}
		
		
		
	}
	
	@Override
	protected void onDetachedFromWindow() {

		TLog.e("GameView","onDetachedFromWindow");
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {

		canvas.drawColor(Color.BLACK);

		if (showAltBackground)
			canvas.drawBitmap(altBackground, nLeft, nTop, null);
		else
			canvas.drawBitmap(background, nLeft, nTop, null);
			
			//设置可见房间
		if(engine.roomsReceived && !showAltBackground)
		{
			// Room slot i is shown only when i < roomCount, e.g. roomCount 4 shows buttons 0 to 3
			// and hides 4 and 5.
			for(int i=0;i<6;i++)
			{
				if(i>=0 && i<engine.roomCount)
				{
					buttons.GetButton(i).Visibled =true;
				}
				else
				{
					buttons.GetButton(i).Visibled =false;
				}
				
				
			}
			
		}
		buttons.Draw(canvas);
		
		
		Paint myPaint = new Paint();
		String onlineuser;
		// Screens up to 480 wide get a fixed 14 px font and fixed label offsets; wider ones scale
		// both through Utils.
		if (engine.screenWidth <= 480) {
			myPaint.setTextSize(14);
			myPaint.setAntiAlias(true);
			myPaint.setColor(Color.BLACK);	
						

			onlineuser = "在线人数："+Integer.toString(engine.onlineTotal);
			
			

			if (buttons.GetButton(0).Visibled)
			{// 显示

				// Labels are drawn for all six slots whenever button 0 is visible, hidden slots
				// included, so roomNames and onlineCounts need at least six entries and names must
				// not be null.
				for (int i = 0; i < 6; i++) 
				{
					myPaint.setColor(Color.RED);		
					
											
					// The room name is drawn in red low in the button, the online count in white
					// near its top.
					canvas.drawText(engine.roomNames[i],
							buttons.GetButton(i).posX + 12,
							buttons.GetButton(i).posY + 50, myPaint);
					
					
					myPaint.setColor(Color.WHITE);
					
					onlineuser ="在线"+ Integer.toString(engine.onlineCounts[i])+"人";

					canvas.drawText(
							onlineuser,
							buttons.GetButton(i).posX + 45,
							buttons.GetButton(i).posY + 20, myPaint);
					
				}
			}
		} else {
			myPaint.setTextSize(Utils.changePix_Y(24));
			myPaint.setAntiAlias(true);
			myPaint.setColor(Color.BLACK);	
						

            onlineuser = "在线人数："+Integer.toString(engine.onlineTotal);
			
			

			if (buttons.GetButton(0).Visibled)
			{// 显示

				for (int i = 0; i < 6; i++) 
				{
					myPaint.setColor(Color.RED);		
					
											
					canvas.drawText(engine.roomNames[i],
							buttons.GetButton(i).posX + Utils.changePix_X(10),
							buttons.GetButton(i).posY + Utils.changePix_Y(100), myPaint);
					
					
					myPaint.setColor(Color.WHITE);
					
					onlineuser ="在线"+ Integer.toString(engine.onlineCounts[i])+"人";

					canvas.drawText(
							onlineuser,
							buttons.GetButton(i).posX + Utils.changePix_X(75),
							buttons.GetButton(i).posY + Utils.changePix_Y(25), myPaint);
					
				}
			}
		}

		// Only one overlay shows. Fetching wins until roomInfoReceived, then matchingTable, then enteringRoom.
		if (engine.roomInfoReceived == false) {
			// The loading box is centered on the screen, not on the background, and its text sits
			// 20,40 px into it on small screens or a scaled 50,66 on larger ones.
			int bitmapLeft = (engine.screenWidth - loadingBitmap.getWidth()) / 2;
			int bitmapTop = (engine.screenHeight - loadingBitmap.getHeight()) / 2;
			myPaint.setColor(Color.WHITE);
			canvas.drawBitmap(loadingBitmap, bitmapLeft, bitmapTop, null);
			if (engine.screenWidth <= 480) {
				bitmapLeft = bitmapLeft + 20;
				bitmapTop = bitmapTop + 40;

				canvas.drawText("正在获取房间信息...", bitmapLeft, bitmapTop, myPaint);
			} else {
				canvas.drawText("正在获取房间信息...",
						bitmapLeft + Utils.changePix_X(50), bitmapTop
								+ Utils.changePix_Y(66), myPaint);
			}
		} else {
			if (engine.matchingTable) {
				int bitmapLeft = (engine.screenWidth - loadingBitmap.getWidth()) / 2;
				int bitmapTop = (engine.screenHeight - loadingBitmap.getHeight()) / 2;
				myPaint.setColor(Color.WHITE);
				canvas.drawBitmap(loadingBitmap, bitmapLeft, bitmapTop, null);
				if (engine.screenWidth <= 480) {
					bitmapLeft = bitmapLeft + 20;
					bitmapTop = bitmapTop + 40;

					canvas.drawText("正在为您配桌，请稍候...", bitmapLeft, bitmapTop, myPaint);
				} else {
					canvas.drawText("正在为您配桌，请稍候...",
							bitmapLeft + Utils.changePix_X(50), bitmapTop
									+ Utils.changePix_Y(66), myPaint);
				}
			} else if (engine.enteringRoom) {
				int bitmapLeft = (engine.screenWidth - loadingBitmap.getWidth()) / 2;
				int bitmapTop = (engine.screenHeight - loadingBitmap.getHeight()) / 2;
				myPaint.setColor(Color.WHITE);
				canvas.drawBitmap(loadingBitmap, bitmapLeft, bitmapTop, null);
				if (engine.screenWidth <= 480) {
					bitmapLeft = bitmapLeft + 20;
					bitmapTop = bitmapTop + 40;

					canvas.drawText("正在进入房间，请稍候...", bitmapLeft, bitmapTop, myPaint);
				} else {
					canvas.drawText("正在进入房间，请稍候...",
							bitmapLeft + Utils.changePix_X(50), bitmapTop
									+ Utils.changePix_Y(66), myPaint);
				}
			}
		}

	}
	
	/**
	 * Release and move are passed to the button array for its press tracking; only a press can
	 * trigger an action.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			buttons.OnMouseUp(x, y);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			buttons.OnMove((int) event.getX(), (int) event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int index = buttons.OnClick((int) event.getX(), (int) event.getY());

			// Indexes 0 to 5 are the room buttons; the chosen index goes in the second char of the
			// message, e.g. the third room sends 'k' followed by char 2.
			if (index >= 0 && index <= 5) {
				// The 129-char buffer is the fixed message size used by both requests here; unused
				// chars stay zero.
				char[] cBuf = new char[129];
				for (int i = 0; i < 129; i++)
					cBuf[i] = 0;
				
				
				  {						
						cBuf[0] = 'k';
						cBuf[1] = (char)index;	
					
						
																			
					}

				engine.sendmsg(cBuf);
				
				// Set after sending, so the entering overlay shows once roomInfoReceived is on and matchingTable is
				// off.
				engine.enteringRoom = true;
				
			} else if(index==6)
			{
				// A visible button 7 means the alternate view is up, so back only restores the
				// room list: plain background, all six room buttons shown, button 7 hidden again.
				if(buttons.GetButton(7).Visibled)
				{
					showAltBackground = false;
					for(int i=0;i<6;i++)
					{
						buttons.GetButton(i).Visibled =true;
					}
					buttons.GetButton(7).Visibled =false;
				}
				else
				{
					engine.receiving = false;
					// receiving is cleared before the disconnect.
					engine.disconnectsvr();
									
					// Message 1 goes to the engine handler after disconnecting, so the screen
					// change happens with the connection already closed.
					engine.handler.sendEmptyMessage(1);
				}
				
				
			
			}
			else if(index==7)
			{
			
				char[] cBuf = new char[129];
				for (int i = 0; i < 129; i++)
					cBuf[i] = 0;
				
				  {						
						// Button 7 sends 'p' with 19 and 1 in the next two chars.
						cBuf[0] = 'p';
						cBuf[1] = 19;
						cBuf[2] = 1;											
																			
					}

				// Setting matchingTable switches the overlay to the matching message.
				engine.sendmsg(cBuf);
				engine.matchingTable = true;
				
			}
		}

		super.onTouchEvent(event);
		// The view is not clickable, so super would leave the press unhandled and the move and
		// release would not come here.
		return true;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		renderThread = new NetRoomRenderThread(this, getHolder(), this);
		renderThread.setFlag(true); // 设置运行标志
		renderThread.start(); // 启动绘图线程
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true; // 控制循环
		renderThread.setFlag(false); // 属性标志置false，让绘图线程退出run方法中的循环
		// 重复下面的操作，直到把目标线程停掉为止
		while (retry) {
			try {
				renderThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}

		}

	}
}
