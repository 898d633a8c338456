/*
 * Dialog button handler that reports the analytics event "canel_update" through MobclickAgent for
 * the activity when pressed.
 */
package com.melsalia.gymj;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

/* 取消更新时上报统计事件 */
final class UpdateCancelListener implements DialogInterface.OnClickListener {
	
	final MajiangActivity activity;
	
	UpdateCancelListener(MajiangActivity activity){
		this.activity=activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(activity, "canel_update");
	}
	
}
