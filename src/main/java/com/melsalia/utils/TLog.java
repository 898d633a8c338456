/*
 * Forwards error and verbose messages to android.util.Log only while debug is true, and ignores
 * any exception thrown.
 */
package com.melsalia.utils;

import android.util.Log;

public class TLog {
	public static boolean debug = false;
	public static void e (String tag, String msg){
		try {
			if (debug) {
				Log.e(tag,msg);
			}
		} catch (Exception e) {
		}
	}
	public static void  v(String tag, String msg){
		try {
			if (debug) {
				Log.v(tag,msg);
			}
		} catch (Exception e) {
		}
	}
}
