/*
 * Holds up to 49 image buttons in creation order and forwards drawing and touch events to them.
 * Each touch method returns the index of the first button that accepts the point, or -1 if none
 * does. Where buttons overlap, the earlier one wins.
 */
package com.melsalia.gymj;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.melsalia.utils.Utils;

public class BitButtonArray {
	
	public final static int MAX_BUTTON_NUM = 50;
	
	private int count = 0;
	
	BitButton[] buttons = new BitButton[MAX_BUTTON_NUM];
	
	public void Draw(Canvas c){
		for(int i = 0;i<count;i++){
			this.buttons[i].Draw(c);
		}
	}
	
	public BitButton GetButton(int index) {
		// An out-of-range index returns the first slot instead of throwing; that slot is null
		// until a button has been created.
		if(index<0 || index>=count) return buttons[0];
		return buttons[index];
	}
	
	public void NewButton(Resources r, int id, String hint) {
		// Creation stops once count reaches 49, so slot 49 is never filled; further calls are
		// ignored without notice.
		if(count<(MAX_BUTTON_NUM-1)){			
			buttons[count]=new BitButton();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			
			// Setting inDensity equal to inTargetDensity stops the decoder from scaling the bitmap
			// for screen density.
			opts.inTargetDensity= r.getDisplayMetrics().densityDpi;
			opts.inDensity = opts.inTargetDensity;
		
			buttons[count].bitButton = BitmapFactory.decodeResource(r,id, opts);
			count++;
		}
	}
	public void NewButton800(Resources r, int id, String hint) {
		if(count<(MAX_BUTTON_NUM-1)){			
			buttons[count]=new BitButton();
			buttons[count].bitButton = Utils.decode800(r,id);	
			count++;
		}
	}
	
	public int OnClick(int x,int y) {
		for(int i=0;i<count;i++){
			if(this.buttons[i].OnClick(x, y)){
				return i;
			}
		}			
		return -1;
	}
	public int OnMouseUp(int x,int y) {
		for(int i=0;i<count;i++){
			if(this.buttons[i].OnMouseUp(x, y)){
				return i;
			}
		}			
		return -1;
	}
	public int OnMove(int x, int y) {
		for(int i=0;i<count;i++){
			if(this.buttons[i].OnMove(x, y)){
				return i;
			}
		}			
		return -1;
	}
	public void SetButtonPos(int index,int x,int y) {
		// No range check is made: the index must refer to a button that has already been created.
		this.buttons[index].SetPos(x, y);
	}
	@SuppressWarnings("unchecked")
	public void destroy(){
		for(int i=0;i<count;i++){
			if(this.buttons[i]!=null){
				this.buttons[i].destroy();
			}
		}
	}
}
