/*
 * Static helpers for an Android app: bitmap decoding scaled from an 800 by 480 design size to the
 * screen size, pixel conversion on the same base, MD5 of files and strings as uppercase hex,
 * opening a URL in a browser, the files-directory path, file deletion, bitmap recycling and a
 * coarse network type. The static scaling methods read the screen size from
 * MelsaliaApplication.getInstance() on each call, so that size must be set before they run.
 */
package com.melsalia.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.melsalia.gymj.MelsaliaApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

	public static final String SYSTEM_BROWSER_ACTIVITY = "com.android.browser.BrowserActivity";
	public static final String SYSTEM_BROWSER_PACKAGENAME = "com.android.browser";

	private static char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Writes each byte as two uppercase hex digits, high nibble first. Masking with 0xF0 before
	 * the unsigned shift keeps sign extension out, so byte -1 becomes "FF" and a 16-byte digest
	 * becomes 32 characters.
	 */
	private static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			sb.append(hexChars[(bytes[i] & 0xF0) >>> 4]);
			sb.append(hexChars[bytes[i] & 0x0F]);
		}
		return sb.toString();
	}

	/**
	 * Shows the system chooser for ACTION_VIEW on the URL; a null url or context does nothing.
	 */
	private static void openUrlChooser(final String url, final Context mContext) {
		if (null == url || null == mContext) {
			return;
		}
		Uri uri = Uri.parse(url);
		String title = "请选择浏览器：";
		Intent target = new Intent(Intent.ACTION_VIEW, uri);
		Intent intent = Intent.createChooser(target, title);
		if (intent != null) {
			mContext.startActivity(intent);
		}
	}

	/**
	 * 按基准宽度800，把像素值换算到给定的屏幕宽度
	 */
	public int changePix_X(int pix,int screenWidth) {
		// Multiplies before dividing, so integer division drops only the final fraction: pix 3 at
		// width 1280 gives 3840 / 800 = 4.
		return screenWidth * pix / 800;
	}

	/**
	 * 按基准高度480，把像素值换算到给定的屏幕高度
	 */
	public int changePix_Y(int pix,int screenHeight) {
		// Same rule against a height of 480: pix 10 at height 720 gives 7200 / 480 = 15.
		return screenHeight * pix / 480;
	}

	/**
	 * 计算和基准分辨率的比率，然后进行图片缩放.宽为800 高为480
	 *
	 * @param context
	 * @param id
	 * @return 适配不同分辨率屏幕
	 */
	public static Bitmap decode800(final Context context, int id) {
		int needWidth = 800;
		int needHeight = 480;
		return decodeBgResource(context, id, needWidth, needHeight);
	}

	/**
	 * 计算和基准分辨率的比率，然后进行图片缩放,宽为800 高为480
	 *
	 * @param resources
	 * @param id
	 */
	public static Bitmap decode800(final Resources resources, int id) {
		int needWidth = 800;
		int needHeight = 480;
		return decodeBgResource(resources, id, needWidth, needHeight);
	}

	/**
	 * 计算和基准分辨率的比率，然后进行图片缩放
	 * 
	 * @param context
	 * @param id
	 * @param needWidth
	 * @param needHeight
	 */
	public static Bitmap decodeBgResource(final Context context, int id, int needWidth, int needHeight) {
		float wScle = 0;
		float hScle = 0;
		// The scale factors are the screen-to-design ratios. On a 1280 by 720 screen they are 1.6
		// and 1.5, so a 200 by 100 image comes out 320 by 150.
		int widthPixels = MelsaliaApplication.getInstance().screenWidth;
		wScle = (float) widthPixels / needWidth;
		hScle = (float) MelsaliaApplication.getInstance().screenHeight / needHeight;
		BitmapFactory.Options opts = new BitmapFactory.Options();// 图片的缩放
		opts.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
		// Setting inDensity equal to inTargetDensity stops the decoder rescaling for the
		// resource's density folder, so only the screen ratio changes the size.
		opts.inDensity = opts.inTargetDensity;
		TLog.v("iory", "opts.inTargetDensity:" + opts.inTargetDensity);
		Bitmap source = BitmapFactory.decodeResource(context.getResources(), id, opts);
		// The (int) casts truncate toward zero, and the filter flag set to true smooths the scaled
		// pixels.
		Bitmap iBitmap = Bitmap.createScaledBitmap(source, (int) (wScle * source.getWidth()),
				(int) (hScle * source.getHeight()), true);
		// At the design size the scaled bitmap is the source itself, which must stay.
		if (iBitmap != source) source.recycle();
		return iBitmap;
	}

	/**
	 * 计算和基准分辨率的比率，然后进行图片缩放
	 * 
	 * @param resources
	 * @param id
	 * @param needWidth
	 * @param needHeight
	 */
	public static Bitmap decodeBgResource(final Resources resources, int id, int needWidth, int needHeight) {

		float wScle = 0;
		float hScle = 0;
		// Scales exactly as the Context overload does, but takes Resources directly.
		int widthPixels = MelsaliaApplication.getInstance().screenWidth;
		wScle = (float) widthPixels / needWidth;
		hScle = (float) MelsaliaApplication.getInstance().screenHeight / needHeight;

		BitmapFactory.Options opts = new BitmapFactory.Options();// 图片的缩放
		opts.inTargetDensity = resources.getDisplayMetrics().densityDpi;
		opts.inDensity = opts.inTargetDensity;
		TLog.v("iory", "opts.inTargetDensity:" + opts.inTargetDensity);
		Bitmap source = BitmapFactory.decodeResource(resources, id, opts);
		Bitmap iBitmap = Bitmap.createScaledBitmap(source, (int) (wScle * source.getWidth()),
				(int) (hScle * source.getHeight()), true);
		// At the design size the scaled bitmap is the source itself, which must stay.
		if (iBitmap != source) source.recycle();
		return iBitmap;
	}

	/**
	 * 解析
	 * 
	 * @param context
	 * @param resId
	 */
	public static Bitmap decodeResource(final Context context, int resId) {
		// Decodes at the resource's own pixel size, with no density scaling, using the same
		// inDensity setting as decodeBgResource.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
		options.inDensity = options.inTargetDensity;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	/**
	 * 删除文件
	 * 
	 * @param path
	 */
	public static void deleteFile(String path) {
		// A missing path is a no-op, and the result of delete is not checked.
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 打开下载链接,若系统浏览包存在，直接打开，否则弹出来可用浏览器
	 *
	 * @param url
	 * @param mContext
	 */
	public static void donwloadAction(final String url, final Context mContext) {
		if (null == url || null == mContext) {
			return;
		}
		PackageInfo info;
		// getPackageInfo throws when the browser package is not installed, and that case falls
		// back to the chooser.
		try {
			// check brower exist
			info = mContext.getPackageManager().getPackageInfo(SYSTEM_BROWSER_PACKAGENAME, 0);
		} catch (Exception e) {
			openUrlChooser(url, mContext);
			return;
		}
		if (null != info) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			// Names that browser's activity explicitly instead of letting the system pick a
			// handler.
			intent.setClassName(SYSTEM_BROWSER_PACKAGENAME, SYSTEM_BROWSER_ACTIVITY);
			mContext.startActivity(intent);
		} else {
			openUrlChooser(url, mContext);
		}

	}

	/**
	 * 获取data目录
	 * 
	 * @param context
	 */
	public static String getDataPath(Context context) {
		String dataPath = "";
		if (context == null) {
			// A null context yields the empty string.
			TLog.v("Utils", "");
		} else {
			dataPath = context.getFilesDir().getAbsolutePath();
			TLog.v("Utils", "data file path:" + dataPath);
			// Strips one trailing slash, so callers can append "/name" without doubling it.
			if (dataPath.endsWith("/"))
				dataPath = dataPath.substring(0, dataPath.length() - 1);
		}
		return dataPath;
	}

	/**
	 * 获取文件的MD5
	 * 
	 * @param file
	 */
	public static String getLocalFileMd5(File file) {
		// Returns null for a null or absent file and for any read or digest error; otherwise it
		// returns 32 hex characters.
		if (file == null || !file.exists())
			return null;
		InputStream is = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.reset();
			is = new FileInputStream(file);
			int i;
			byte[] buf = new byte[1024];
			// read returns -1 at end of stream, which ends the loop. Each chunk of up to 1024
			// bytes is fed to the digest as it arrives.
			while ((i = is.read(buf)) > 0) {
				digest.update(buf, 0, i);
			}
			return bytesToHex(digest.digest());
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			// Closing in finally releases the stream on both the return and the error paths.
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取网络链接类型：0 未知，1 WIFI，2 2G，3 3G
	 * 
	 * @param context
	 */
	public static int getNetType(Context context) {
		// Returns 0 when there is no active network and 1 for Wi-Fi. Other networks get 2 or 3
		// from the telephony network type. A null extra info, a missing TelephonyManager or any
		// type not listed leaves the result at 0.
		int retType = 0;
		ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mgr.getActiveNetworkInfo();
		if (info == null) {
			return retType;
		}
		int nType = info.getType();
		if (nType == ConnectivityManager.TYPE_WIFI) {
			retType = 1;
		} else {
			String extra = info.getExtraInfo();
			if (extra != null) {
				extra = extra.toLowerCase();
				TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (manager != null) {
					int networkType = manager.getNetworkType();
					switch (networkType) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA: // 2G表示
						retType = 2;
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA: // 3G 表示
						retType = 3;
						break;
					default:
						retType = 0;
						break;
					}
				}
			}
		}
		return retType;
	}

	/**
	 * Hashes the string's bytes in the platform default charset, so non-ASCII text can hash
	 * differently under another charset. A null s throws NullPointerException, and "" is returned
	 * only if MD5 is unavailable.
	 */
	public static String md5(final String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			return bytesToHex(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void recycle(final Bitmap bitmap) {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * Null or empty arrays are ignored and null slots are skipped. The array keeps its references
	 * to the recycled bitmaps.
	 */
	public static void recycle(final Bitmap[] bitmaps) {
		if (bitmaps == null || bitmaps.length <= 0) {
			return;
		}
		for (int i = 0; i < bitmaps.length; i++) {
			Bitmap bit = bitmaps[i];
			if (bit != null) {
				bit.recycle();
			}

		}
	}

	/**
	 * 按基准宽度800，把像素值换算到当前屏幕宽度
	 */
	public static int changePix_X(int pix) {
		// Reads the screen size from MelsaliaApplication; e.g. pix 40 at width 1280 gives 64.
		return pix* MelsaliaApplication.getInstance().screenWidth/800;
	}

	/**
	 * 按基准高度480，把像素值换算到当前屏幕高度
	 */
	public static int changePix_Y(int pix) {
		// pix 48 at height 720 gives 72. The product is computed in int, so very large inputs
		// overflow before the division.
		return pix* MelsaliaApplication.getInstance().screenHeight/480;
	}

}
