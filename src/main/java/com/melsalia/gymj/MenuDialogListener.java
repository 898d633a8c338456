/*
 * Dialog button handler that posts empty message 3 to the menu view's engine handler, whichever
 * button was pressed.
 */
package com.melsalia.gymj;

import android.content.DialogInterface;

final class MenuDialogListener implements DialogInterface.OnClickListener {
	
	final MenuView menuView;
	
	MenuDialogListener(MenuView mv){
		this.menuView=mv;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		menuView.engine.handler.sendEmptyMessage(3);
	}
	
}
