/*
 * Draws one image button at a set position and tracks whether it is pressed. OnClick hit-tests a
 * point and marks the button pressed. Draw then shows the down image if one exists, and OnMouseUp
 * clears the press. The hit box comes from the normal bitmap, so bitButton must be set before any
 * drawing or hit test.
 */
package com.melsalia.gymj;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitButton {
	public Bitmap bitButton;
	public String Hint;
	public boolean ShowHint;
	public boolean Transparent;
	public int m_nHaveSound;
	
	boolean grayable = false;
	int posX = 0;
	int posY = 0;
	public boolean Enabled = true;	
	public boolean Visibled = true;	
	public Bitmap bitButtonDown = null;
	/**
	 * Set only by OnClick on a hit, and cleared only by OnMouseUp.
	 */
	boolean pressed = false;
	public Bitmap bitButtonGray = null;
	String caption;

	public BitButton(){
		
	}
	public BitButton(Resources r, int id) {
	}
	/**
	 * Recycles each bitmap and nulls its field. After this, Draw and the size getters need a new
	 * bitButton.
	 */
	@SuppressWarnings("unchecked")
	public void destroy(){
		if(this.bitButton!=null){
			this.bitButton.recycle();
			this.bitButton=null;
		}
		if(this.bitButtonDown!=null){
			this.bitButtonDown.recycle();
			this.bitButtonDown=null;
		}
		if(this.bitButtonGray!=null){
			this.bitButtonGray.recycle();
			this.bitButtonGray=null;
		}		
	}
	/**
	 * A disabled button is drawn gray only when grayable is set and a gray bitmap exists;
	 * otherwise it is not drawn at all.
	 */
	public void Draw(Canvas c) {		
	
		if(Visibled && Enabled ){			
			if ( pressed && this.bitButtonDown != null ) {
				c.drawBitmap(this.bitButtonDown, posX, posY,null);
			}
			else {
				c.drawBitmap(this.bitButton, posX, posY,null);
			}
		}
		else if(Visibled && !Enabled && this.bitButtonGray!= null && this.grayable) {
			c.drawBitmap(this.bitButtonGray, posX,posY,null);
		}
	}
	
	public int GetHeight(){
	        return bitButton.getHeight();
	}
	
	public int GetWidth(){
	        return bitButton.getWidth();
	}
	
	public boolean OnClick(int x,int y) {
		boolean ret = false;
		if(Visibled && Enabled ){
			// Edges count as inside: with posX 10 and width 40, any x from 10 to 50 is a hit.
			if(x>=posX && y>=posY && x<=posX+this.GetWidth() && y<=posY+this.GetHeight()){
				pressed = true;
				ret = true;
			}
		}
		return ret;
	}
	public boolean OnMove(int x, int y){
		boolean ret = false;
		// Unlike OnClick, this ignores Visibled and Enabled and leaves pressed unchanged.
		if(x>=posX && y>=posY && x<=posX+this.GetWidth() && y<=posY+this.GetHeight()){
			ret=true;
		}
		return ret;
	}
	public boolean OnMouseUp(int x,int y) {
		boolean ret = false;
		if (pressed) {
			pressed = false;
			ret = true;
		}
		return ret;
	}
	
	public void SetCaption(String cap) {
		caption = cap;
	}
	
	public void SetEnabled(boolean enabled) {
	}
	
	public void SetPos(int x,int y) {
		posX = x;
		posY = y;
	}
}
