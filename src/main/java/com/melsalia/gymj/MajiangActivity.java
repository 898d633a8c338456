/*
 * Owns the single GameEngine and swaps whole content views in response to numbered messages on
 * uiHandler, which is how LoginTask and other worker threads drive the screens. The login dialog
 * stores the credentials in the engine and starts a connect thread; the outcome comes back as
 * message 4 or 103. At startup a separate thread reads an XML update feed and, through
 * updateHandler, offers a download that is saved to the cache directory and handed to the package
 * installer. Two interstitial ad objects are loaded in onCreate and shown on messages 21 and 22.
 */
package com.melsalia.gymj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melsalia.utils.TLog;
import com.umeng.analytics.MobclickAgent;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The main activity: shows the menu, the avatar screen, the table and the room list as the
 * engine's handler asks, and runs the login dialog, the update check and the interstitials.
 */
public class MajiangActivity extends Activity {

	GameEngine engine;
	UpdateInfo updateInfo;
	cn.domob.android.ads.InterstitialAd mInterstitialAd;
	com.qq.e.ads.InterstitialAd gdtAd;
	/**
	 * Not set anywhere in the code shown here.
	 */
	boolean interstitialShowing = false;
	boolean adLoaded = false;
	/**
	 * Kept so message 6 can change the room list into the waiting view of the room just entered.
	 */
	NetRoomView netRoomView;
	/**
	 * Set when the login button is pressed; messages 4 and 103 dismiss it, and both check for null
	 * first.
	 */
	ProgressDialog loginProgress;

	/**
	 * Runs on the main looper, so threads send message codes here instead of touching views. 1
	 * shows the menu, 2 the table, 3 the input view, 4 the room list after login, 5 the login
	 * dialog, 6 the room entered, 21 and 22 the interstitials, and 103 an error alert.
	 */
	final Handler uiHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showView(new MenuView(MajiangActivity.this, engine), false);
				break;
			case 2:
				GameView gameView = new GameView(MajiangActivity.this, engine);
				showView(gameView, true);
				if (engine.loggedIn) {
					// Only when logged in is the table state read here. After that, LoginTask
					// posts later updates to this GameView itself.
					gameView.GetGameInfo();
				}
				break;
			case 3:
				showView(new InputView(MajiangActivity.this, engine), false);
				break;
			case 4:
				// logged in: the login progress dialog is done
				if (loginProgress != null) {
					loginProgress.dismiss();
				}
				netRoomView = new NetRoomView(MajiangActivity.this, engine);
				showView(netRoomView, false);
				break;
			case 5:
				showLoginDialog();
				break;
			case 6:
				// Inside a room: the room list turns into that room's waiting view.
				if (netRoomView != null) {
					// after the touch that asked for the room, which sets enteringRoom once it has sent
					engine.enteringRoom = false;
					netRoomView.showAltBackground = true;
					// Buttons 0 to 5 are hidden and button 7 is shown; button 6 is left as it was.
					for (int i = 0; i < 6; i++) {
						netRoomView.buttons.GetButton(i).Visibled = false;
					}
					netRoomView.buttons.GetButton(7).Visibled = true;
				}
				break;
			case 21:
				// Shown only if the ad has finished loading; otherwise the request is dropped, not
				// queued.
				if (mInterstitialAd.isInterstitialAdReady()) {
					mInterstitialAd.showInterstitialAd(MajiangActivity.this);
				}
				break;
			case 22:
				// newgdt clears adLoaded for every new ad, so a show request that comes before
				// that ad has loaded does nothing.
				if (adLoaded) {
					gdtAd.show();
				}
				break;
			case 103:
				if (loginProgress != null) {
					loginProgress.dismiss();
				}
				new AlertDialog.Builder(MajiangActivity.this).setTitle(R.string.tishi)
						.setMessage((String) msg.obj)
						.setPositiveButton(R.string.ok, new DismissListener(MajiangActivity.this))
						.show();
				break;
			}
		}
	};

	/**
	 * Brings the update check's results back to the main thread. 1 offers the download with the
	 * fetched description; 2 shows a failure toast.
	 */
	final Handler updateHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				new AlertDialog.Builder(MajiangActivity.this).setTitle(R.string.tishi)
						.setMessage(updateInfo.getDescription())
						.setPositiveButton(R.string.xiazai, new UpdateApkListener(MajiangActivity.this))
						.setNegativeButton(R.string.no, new UpdateCancelListener(MajiangActivity.this))
						.show();
			} else if (msg.what == 2) {
				Toast.makeText(MajiangActivity.this, "下载更新失败", Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The engine gets uiHandler so its threads can change screens. initgu runs before any
		// other engine use, and closegu in onDestroy is its pair.
		engine = new GameEngine(this, uiHandler);
		engine.initgu();
		// If the package info cannot be read, versionName is left unset and startup goes on.
		try {
			engine.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		// Sent rather than shown directly, so the menu appears when the looper handles the message
		// after onCreate returns.
		uiHandler.sendEmptyMessage(1);

		mInterstitialAd = new cn.domob.android.ads.InterstitialAd(this, "domob-publisher", "domob-placement");
		mInterstitialAd.setInterstitialAdListener(new InterstitialListener(this));
		mInterstitialAd.loadInterstitialAd();
		newgdt();

		// The check does network I/O, which has to stay off the main thread. Its result comes back
		// through updateHandler.
		new Thread(new Runnable() {
			public void run() {
				checkUpdate();
			}
		}).start();
	}

	private void showView(View view, boolean table) {
		// atTable is written on every switch and is true only for the GameView from message 2.
		engine.atTable = table;
		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// closegu, the pair of initgu, runs before the sounds and the engine are released.
		engine.closegu();
		MelsaliaApplication.getInstance().destroySound();
		engine.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never leaves straight away: it asks for confirmation, and returning true stops the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle(R.string.tishi).setMessage(R.string.sure_to_exit)
					.setPositiveButton(R.string.ok, new ExitDialogListener(this))
					.setNegativeButton(R.string.no, new CancelListener(this))
					.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void newgdt() {
		// Each call makes a new ad object and clears adLoaded, so message 22 waits for this ad's
		// own load.
		gdtAd = new com.qq.e.ads.InterstitialAd(this, "gdt-app", "gdt-position");
		gdtAd.setAdListener(new AdListener(this));
		adLoaded = false;
		gdtAd.loadAd();
	}

	private void showLoginDialog() {
		View view = getLayoutInflater().inflate(R.layout.login_dialog, null);
		final EditText user = (EditText) view.findViewById(R.id.username);
		final EditText pwd = (EditText) view.findViewById(R.id.password);
		MenuView menuView = new MenuView(this, engine);
		// This MenuView is built only to fill the two fields through load and loadpwd; it is never
		// shown.
		menuView.load(user);
		menuView.loadpwd(pwd);
		new AlertDialog.Builder(this).setTitle(R.string.login_title).setView(view)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The typed values go into the engine first, because ConnectGameSvr reads
						// them from defaultUser and defaultPwd there.
						engine.defaultUser = user.getText().toString();
						engine.defaultPwd = pwd.getText().toString();
						// Stays up until message 4 or message 103 dismisses it.
						loginProgress = ProgressDialog.show(MajiangActivity.this,
								getString(R.string.logining), getString(R.string.pls_waiting));
						new Thread(new ConnectRunnable(MajiangActivity.this)).start();
					}
				})
				.setNeutralButton("快速注册", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new Thread(new Runnable() {
							public void run() {
								// QuickReg runs on its own thread, off the UI thread.
								engine.QuickReg();
							}
						}).start();
					}
				})
				.setNegativeButton("注册", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Opens the registration screen in place of the menu; atTable becomes
						// false.
						showView(new RegistViewGroup(MajiangActivity.this, engine), false);
					}
				})
				.show();
	}

	/**
	 * Blocks in LoginGame, so it belongs on a background thread. A result of 0 becomes message 103
	 * with a fixed error text, and that message also closes the login progress dialog.
	 */
	void ConnectGameSvr() {
		if (engine.LoginGame(engine.defaultUser, engine.defaultPwd) == 0) {
			Message msg = Message.obtain();
			msg.what = 103;
			msg.obj = "连接到服务器失败，可能是网络故障或者服务器维护";
			uiHandler.sendMessage(msg);
		}
	}

	/**
	 * Reads the update description at update_url; a missing server is ignored.
	 */
	void checkUpdate() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(getString(R.string.update_url)).openConnection();
			// The 5-second limit covers connecting only; reading the feed has no timeout set.
			conn.setConnectTimeout(5000);
			InputStream in = conn.getInputStream();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			UpdateInfo info = new UpdateInfo();
			// Visits every start tag. version, url and description fill the UpdateInfo, other tags
			// are skipped, and a repeated tag overwrites the earlier value.
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				if ("version".equals(parser.getName())) {
					// A version that is not a number throws NumberFormatException. The catch below
					// logs it, and no dialog is shown.
					info.setVersion(Integer.parseInt(parser.nextText().trim()));
				} else if ("url".equals(parser.getName())) {
					info.setUrl(parser.nextText().trim());
				} else if ("description".equals(parser.getName())) {
					// The description keeps its surrounding whitespace, while version and url are
					// trimmed.
					info.setDescription(parser.nextText());
				}
			}
			in.close();
			// Assigned before message 1 is sent, because the dialog reads its description.
			updateInfo = info;
			// Example: feed version 12 against versionCode 11 offers the update; 11 or lower shows
			// nothing.
			if (info.getVersion() > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
				updateHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			// Every failure, from connecting through parsing to the version lookup, ends here with
			// only a log line.
			TLog.v("updater", "no update: " + e);
		}
	}

	void startDownload() {
		ProgressDialog dialog = new ProgressDialog(this);
		// Horizontal style, because downloadApk sets a byte maximum and advances the bar as data
		// arrives.
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage(getString(R.string.pls_waiting));
		dialog.show();
		new ApkDownloadThread(this, dialog).start();
	}

	File downloadApk(String url, ProgressDialog dialog) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		// The bar's maximum is the Content-Length in bytes, so setProgress below counts in the
		// same unit.
		dialog.setMax(conn.getContentLength());
		// A fixed name in the app cache directory, so each download overwrites the previous file.
		File file = new File(getCacheDir(), "update.apk");
		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(file);
		byte[] buf = new byte[4096];
		int total = 0;
		// Copies in chunks of up to 4096 bytes, with total as the running count. Example: 10000
		// bytes read in full chunks report 4096, 8192, then 10000.
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
			total += n;
			dialog.setProgress(total);
		}
		out.close();
		in.close();
		return file;
	}

	void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type routes the file URI to the system installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
