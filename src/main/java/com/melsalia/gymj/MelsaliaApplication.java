/*
 * Application object that keeps itself as a process-wide singleton, holds the screen size other
 * classes read, and owns the game's sound pool.
 */
package com.melsalia.gymj;

import android.app.Application;

import com.melsalia.sounds.GuiYangMjSound;
import com.melsalia.sounds.GuiYangMjSoundPool;

public class MelsaliaApplication extends Application {
	/**
	 * Stays -1 until assigned elsewhere; GameEngine copies these values when it is built.
	 */
	public int screenWidth=-1;
	public int screenHeight=-1;
	
	 private static MelsaliaApplication instance = null;
	 
	 public GuiYangMjSoundPool soundPool;
	 
	 public MelsaliaApplication() {
		 instance = this;
	 }	
	 
	 /**
	  * initGameSound must have run first; otherwise soundPool is null.
	  */
	 public void destroySound(){
		 this.soundPool.destroy();
	 }
	 
	 public void initGameSound(){
		 this.soundPool = new GuiYangMjSoundPool();
		 this.soundPool.initSounds(this);
		 this.soundPool.loadSfxs(GuiYangMjSound.womanSoundMap);
		 this.soundPool.loadSfxs(GuiYangMjSound.manSoundMap);
	 }
	 
	 /**
	  * Returns the instance the constructor stored, and creates one only if none exists yet.
	  */
	 public static synchronized MelsaliaApplication getInstance(){
		 if (instance == null) {
			 instance = new MelsaliaApplication();
		 }
		 return instance;
	 }

	 @Override
	 public void onCreate() {
		 super.onCreate();
	 }

	 @Override
	 public void onLowMemory() {
		 super.onLowMemory();
	 }

	 @Override
	 public void onTerminate() {
		 super.onTerminate();
	 }
}
