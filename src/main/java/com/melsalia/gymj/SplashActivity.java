/*
 * Launch screen that works out the landscape screen size, stores it in the MelsaliaApplication
 * singleton, shows a background layout and starts a SplashLoader thread. The larger display
 * dimension is always treated as the width. On API levels 11 and 12 the status bar height is found
 * by reflection and subtracted from the height.
 */
package com.melsalia.gymj;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.widget.LinearLayout;

import com.melsalia.utils.TLog;

import java.lang.reflect.Field;

public class SplashActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		int screenWidth, screenHeight;
		// Normalises to landscape. For example, a portrait display of 480x800 gives screenWidth
		// 800 and screenHeight 480.
		if (width < height) {
			screenHeight = width;
			screenWidth = height;
		} else {
			screenHeight = height;
			screenWidth = width;
		}
		
		
		if(Build.VERSION.SDK_INT >=11 && Build.VERSION.SDK_INT < 13){
			// Subtract the status bar height
			Field field = null;
			Object obj = null;
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				obj = c.newInstance();
				field = c.getField("status_bar_height");
			} catch (ClassNotFoundException e) {
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (NoSuchFieldException e) {
			}
			int statusBarHeight = 0;
			try {
				// The reflected field holds a resource id, which getDimensionPixelSize turns into
				// pixels. If parsing or access fails, statusBarHeight stays 0 and the height is
				// unchanged.
				int x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = getResources().getDimensionPixelSize(x);
				TLog.e("screeninfo", String.valueOf(x));
			} catch(NumberFormatException e){
			} catch(IllegalArgumentException e){
			} catch(IllegalAccessException e){
			}
			screenHeight = screenHeight - statusBarHeight;
		}
		
		// Stored before the loader thread starts, so code that runs later can read the size from
		// the application.
		MelsaliaApplication application = MelsaliaApplication.getInstance();
		application.screenWidth = screenWidth;
		application.screenHeight = screenHeight;
		
		LinearLayout frameLayout = new LinearLayout(this);
		screenWidth = MelsaliaApplication.getInstance().screenWidth;
		frameLayout.setBackgroundResource(2130837602);
	    setContentView(frameLayout);
		Thread thread = new Thread(new SplashLoader(this));
		thread.start();
	}

	protected void onDestroy() {
		TLog.v("123", "ondestroy");
		super.onDestroy();
	}
}
