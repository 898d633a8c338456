/*
 * Shows the main menu on a SurfaceView: a centered background, three stacked buttons, one corner
 * button and the version text, drawn by a MenuDrawThread that runs from surfaceCreated until
 * surfaceDestroyed joins it. A press is mapped to a button index by BitButtonArray.OnClick and
 * turned into an engine handler message, a resume dialog or a launch of the in-app browser
 * activity. The load and save helpers copy text between private app files and the caller's
 * EditText fields.
 */
package com.melsalia.gymj;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.melsalia.browser.MelsaliaBrowserActivity;
import com.melsalia.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MenuView extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * When set, the next press is used up without reaching the buttons, and the flag is cleared.
	 */
	boolean ignoreTouch = false;
	private MenuDrawThread renderThread; // 绘图线程，控制刷新
	public int nLeft = 0;
	public int nTop = 0;
	public int ndensity;
	Bitmap background;
	int touchState = 0;
	
	GameEngine engine;
	Context context;
	BitButtonArray buttons;	
	
	/**
	 * Scales an x from the 800-wide design space to the real width, e.g. 150 on a 1280-wide screen
	 * gives 150*1280/800 = 240.
	 */
	public int changePix_X(int x)
	 {
		int w= MelsaliaApplication.getInstance().screenWidth;
	    return x*w/800;
	 }
	 
	public int changePix_X(int x,int w)
	{
			
	    return x*w/800;
	 }
	 
	/**
	 * Scales a y from the 480-high design space, e.g. 70 on a 720-high screen gives 70*720/480 =
	 * 105.
	 */
	public int changePix_Y(int y)
	 { 
		int h =MelsaliaApplication.getInstance().screenHeight;
		return y*h/480;    
	 }
	 
	public int changePix_Y(int y,int h)
	{ 
		return y*h/480;    
	 }

	public  MenuView(Context ctx,GameEngine e) {
		super(ctx);		
		engine = e;
		getHolder().addCallback(this);		
		context = ctx;
		initBitmap();
	}
	
	public void initBitmap()
	{
		// Button indexes follow the order of these calls, and onTouchEvent relies on it: 0, 1 and
		// 2 form the column, 3 sits in the top-right corner.
		buttons = new BitButtonArray();
		buttons.NewButton800(getResources(), R.drawable.singlegame_800, "");		
		buttons.NewButton800(getResources(), R.drawable.netgame_800, "");
		buttons.NewButton800(getResources(), R.drawable.moregame800, "");
		buttons.NewButton800(getResources(), R.drawable.icon, "");
		
		background = Utils.decodeBgResource(getContext(), R.drawable.menuwin800, 800, 480);
		
		// Centering uses engine.screenWidth/Height, while changePix_X/Y read the application's
		// screen size.
		nLeft = (engine.screenWidth - background.getWidth()) / 2;
		nTop = (engine.screenHeight - background.getHeight()) / 2;
		
		int menu_left = nLeft + (background.getWidth() - buttons.GetButton(0).GetWidth()) / 2;
		// The column starts 70 px plus three button heights above the background's bottom edge,
		// then rises by a scaled 70 and shifts right by a scaled 150; e.g. nTop 0, background
		// height 480, button height 80 and a 480-high screen give 480-240-70-70 = 100.
		int menu_top = nTop + background.getHeight() - buttons.GetButton(0).GetHeight() * 3 - 70;
		
		
		menu_top = menu_top - changePix_Y(70);		
		menu_left = menu_left + changePix_X(150);
		
		buttons.SetButtonPos(0, menu_left , menu_top);		
		// Every row step uses button 0's height plus 20 px, so with the example above the rows sit
		// at y 100, 200 and 300 minus a scaled 30.
		menu_top = menu_top + buttons.GetButton(0).GetHeight() + 20;
		// Button 1 takes the second row of the column.
		buttons.SetButtonPos(1, menu_left , menu_top);		
		menu_top = menu_top + buttons.GetButton(0).GetHeight() + 20;
		buttons.SetButtonPos(2, menu_left , menu_top-changePix_Y(30));	
		//右上角
		buttons.SetButtonPos(3, 
				engine.screenWidth - buttons.GetButton(3).GetWidth()-10, 10);	
	
	}


	
	public void load(EditText qqnumber)
	{
		try {
			// Reads the whole file in 1024-byte chunks, then decodes it with the platform default
			// charset; if the file is missing or a read fails, the field keeps its old text.
			FileInputStream fis = this.getContext().openFileInput("ddzuser.txt");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] bs = new byte[1024];
			int read = -1;
			 
			while ((read=fis.read(bs))!=-1) {
				baos.write(bs, 0, read);
				}
			 
			baos.close();
			fis.close();
			qqnumber.setText(baos.toString());
			} catch (FileNotFoundException e) {
			e.printStackTrace();
			} catch (IOException e) {
			 
			}
	}
	public void loadpwd(EditText qqpassword)
	{
		try {
		FileInputStream fis = this.getContext().openFileInput("ddzpwd.txt");
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bs = new byte[1024];
		int read = -1;
		 
		while ((read=fis.read(bs))!=-1) {
			baos.write(bs, 0, read);
			}
		 
		baos.close();
		fis.close();
		qqpassword.setText(baos.toString());
		} catch (FileNotFoundException e) {
		e.printStackTrace();
		} catch (IOException e) {
		 
		}
	}
	@Override
	public void onDraw(Canvas canvas) {

		if (canvas != null) {			
			canvas.drawColor(Color.BLACK);
			canvas.drawBitmap(background, nLeft, nTop, null);
			Paint myPaint=new Paint();
			myPaint.setColor(Color.WHITE);
			myPaint.setTextSize(Utils.changePix_Y(22));
			myPaint.setAntiAlias(true);
			canvas.drawText("version:"+engine.versionName, Utils.changePix_X(660),Utils.changePix_Y(460),myPaint);
			
			buttons.Draw(canvas);
		}

	}

	/**
	 * Only a press (ACTION_DOWN) triggers an action; an index matching none of the four branches
	 * does nothing.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if( ignoreTouch )
			{
				ignoreTouch = false;
				return super.onTouchEvent(event);
			}			
			int id = buttons.OnClick((int)event.getX(), (int)event.getY());
			if( id == 0)
			{
				//快速开始
				engine.loggedIn = false;
				// Both flags are cleared before the choice is made, so the dialog listeners or
				// message 3 start from a fresh state.
				engine.resumeSaved = false;
				
				// With a saved record the dialog asks whether to continue the earlier game: the
				// negative button restarts through MenuDialogListener, the positive one continues
				// through MenuConfirmListener.
				if(engine.haverec()==1)
				{
					 new AlertDialog.Builder(context)
						.setIcon(R.drawable.icon)
						.setTitle(2131099651)						
						.setMessage("是否继续之前的游戏进度？")
						.setNegativeButton("重新开始", new MenuDialogListener(this))
						.setPositiveButton("继续游戏", new MenuConfirmListener(this))
						.show();
				}
				else 
					 engine.handler.sendEmptyMessage(3);
				
				
			}
			else if (id == 1) 
			{
				engine.handler.sendEmptyMessage(5);
			}
			else if(id==2)
			{
	            // Buttons 2 and 3 both open MelsaliaBrowserActivity and pass the page to load in
	            // the "URL" extra.
	            Intent intent = new Intent(getContext(),
	    				MelsaliaBrowserActivity.class);
	    			intent.putExtra("URL", "http://m.gameportal.example/android/?chinamj");
				context.startActivity(intent); 
				
			}
			else if(id==3)
			{
				 Intent intent = new Intent(getContext(),
		    				MelsaliaBrowserActivity.class);
		    			intent.putExtra("URL", "http://m.gameportal.example/android/ddz.apk");
		    			context.startActivity(intent);		          
			}
		}
		return super.onTouchEvent(event);
	}


	public void save(String user)
	{
		try {
			 
			// MODE_PRIVATE replaces any earlier content, and the string is written in the platform
			// default charset; failures leave the file as it was before the failing step.
			FileOutputStream fos = this.getContext().openFileOutput("ddzuser.txt", Context.MODE_PRIVATE);
			 
			fos.write(user.getBytes());
			 
			fos.close();
			 
			} catch (FileNotFoundException e) {
				 
			} catch (IOException e) {
				 
			}
	}
	public void savepwd(String pwd)
	{
		try {
		 
			FileOutputStream fos = this.getContext().openFileOutput("ddzpwd.txt", Context.MODE_PRIVATE);
			 
			fos.write(pwd.getBytes());
			fos.close();
			 
			} catch (FileNotFoundException e) {
				 
			} catch (IOException e) {
				 
			}
	}
	public void surfaceCreated(SurfaceHolder holder) {		
		// A fresh thread is made on every surface creation because a Java Thread can be started
		// only once.
		renderThread = new MenuDrawThread(this, getHolder(), this);		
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
				// Waiting here keeps the render thread from drawing after the surface is released,
				// since the holder's surface must not be used once this callback returns.
				renderThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}

	}

}
