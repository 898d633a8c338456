/*
 * Lays out the registration screen: the RegistView as background, with three RegistEditLayout
 * fields over it for name, password and repeated password. The constructor creates the RegistView
 * first so that its centring offsets are known, then adds the children in an order that onLayout
 * relies on. checkInfoValid validates the fields in order and posts an error message to the engine
 * handler on the first failure. getName and getPwd supply the values to RegistView.
 */
package com.melsalia.gymj;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

/**
 * Child 0 is RegistView and children 1..3 are the edit fields; onLayout places them by that order.
 */
public class RegistViewGroup extends ViewGroup {

	/**
	 * Static, so each new group replaces the fields that earlier instances used.
	 */
	public static RegistEditLayout editText1 = null, editText2 = null, editText3 = null;
	public int nLeft = 0, nTop = 0;
	int screenWidth = 800;
	GameEngine engine = null;
	RegistView registView = null;

	public RegistViewGroup(Context context, GameEngine gameEngine) {
		super(context);
		engine = gameEngine;
		registView = new RegistView(context, gameEngine, this);
		nLeft = registView.mLeft;
		nTop = registView.mTop;
		if (gameEngine != null) {
			screenWidth = gameEngine.screenWidth;
		}
		editText1 = new RegistEditLayout(context, screenWidth, 1);
		editText2 = new RegistEditLayout(context, screenWidth, 2);
		editText3 = new RegistEditLayout(context, screenWidth, 3);
		this.addView(registView);
		this.addView(editText1);
		this.addView(editText2);
		this.addView(editText3);
	}

	/**
	 * Returns true only when the name has 4 to 20 characters, both passwords are non-null and
	 * equal, and the password has 4 to 12 characters. For example, name "abc" fails on length, and
	 * name "player1" with "1234" entered twice passes. Each failure sends message 103 with an
	 * error text as obj.
	 */
	public boolean checkInfoValid() {
		boolean checkResult = false;
		String name = editText1.getText();
		if (name == null || "".equals(name)) {
			Message msg = Message.obtain();
			msg.what = 103;
			msg.obj = "用户名不合法";
			engine.handler.sendMessage(msg);
		} else if (name.length() > 20 || name.length() < 4) {
			Message msg = Message.obtain();
			msg.what = 103;
			msg.obj = "用户名不合法，必须为4-18位";
			engine.handler.sendMessage(msg);
		} else {
			String password = editText2.getText();
			String secpassword = editText3.getText();
			if (password == null || secpassword == null || !password.equals(secpassword)) {
				Message msg = Message.obtain();
				msg.what = 103;
				msg.obj = "密码为空或者两次输入密码不一致";
				engine.handler.sendMessage(msg);
			} else {
				if (password.length() >= 4 && password.length() <= 12) {
					checkResult = true;
				} else {
					Message msg = Message.obtain();
					msg.what = 103;
					msg.obj = "密码长度不符合要求";
					engine.handler.sendMessage(msg);
				}
			}
		}
		return checkResult;
	}

	public String getName() {
		return editText1.getText();
	}

	public String getPwd() {
		return editText2.getText();
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View v = getChildAt(0);
		v.setVisibility(View.VISIBLE);
		View input1 = getChildAt(1);
		input1.setVisibility(View.VISIBLE);
		View input2 = getChildAt(2);
		input2.setVisibility(View.VISIBLE);
		View input3 = getChildAt(3);
		input3.setVisibility(View.VISIBLE);
		// Places the 800x480 or 480x320 screen at the centring offset, with each field set at a
		// fixed position relative to it.
		if (screenWidth >= 800) {
			v.layout(nLeft, nTop, nLeft + 800, nTop + 480);
			input1.layout(nLeft + 62, nTop + 103, nLeft + 502, nTop + 159);
			input2.layout(nLeft + 62, nTop + 236, nLeft + 502, nTop + 291);
			input3.layout(nLeft + 62, nTop + 342, nLeft + 502, nTop + 399);
		} else {
			v.layout(nLeft, nTop, nLeft + 480, nTop + 320);
			input1.layout(nLeft + 34, nTop + 75, nLeft + 300, nTop + 110);
			input2.layout(nLeft + 34, nTop + 170, nLeft + 300, nTop + 204);
			input3.layout(nLeft + 34, nTop + 243, nLeft + 300, nTop + 276);
		}
	}
}
