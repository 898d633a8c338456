package com.melsalia.gymj;

import android.content.DialogInterface;

final class MenuConfirmListener implements DialogInterface.OnClickListener {
	
	final MenuView menuView;
	
	MenuConfirmListener(MenuView mv){
		this.menuView=mv;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// resumeSaved is set before message 2 is posted, so the handler sees it when it runs.
		menuView.engine.resumeSaved = true;
		menuView.engine.handler.sendEmptyMessage(2);
	}
	
}
