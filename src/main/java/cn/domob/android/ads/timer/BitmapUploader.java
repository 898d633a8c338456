/*
 * Sends a Bitmap to a server as a one-part multipart/form-data POST and reports whether the
 * response code was between 200 and 300. The image is JPEG-encoded in memory, with a quality
 * scaled from the available argument. The bitmap is recycled afterwards whether or not the upload
 * worked, so callers must not use it again.
 */
package cn.domob.android.ads.timer;

import android.graphics.Bitmap;

import cn.domob.android.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class BitmapUploader {
	private static Logger log = new Logger(BitmapUploader.class.getSimpleName());

	public static boolean uploadBitmap(Bitmap bitmap, long available,
			String url) {
		boolean succ = false;
		HttpURLConnection conn = null;
		DataOutputStream os = null;
		InputStream is = null;

		String lineEnd = "\r\n";
		String twoHyphens = "--";
		// A random UUID is the multipart boundary: it opens the single part and, with trailing
		// hyphens, closes the body.
		String boundary = UUID.randomUUID().toString();

		try {
			if (bitmap == null || url == null) {
				return false;
			}

			URL server = new URL(url);
			conn = (HttpURLConnection) server.openConnection();
			conn.setReadTimeout(5 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + boundary);

			/* 设置DataOutputStream */
			os = new DataOutputStream(conn.getOutputStream());
			String contentDisposition = "Content-Disposition: form-data; name=\"file\"; filename=\""
					+ bitmap + "\"" + lineEnd;
			os.write((twoHyphens + boundary + lineEnd).getBytes());
			os.write(contentDisposition.getBytes());
			os.write(("Content-Type: application/octet-stream; charset="
					+ "UTF-8" + lineEnd).getBytes());
			os.write(lineEnd.getBytes());

			/* 取得文件的InputStream */
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			/* 根据大小计算JPEG压缩质量，最大为100 */
			int compressRate = (int) (300000.0F / available * 100.0F);
			compressRate = (compressRate > 100) ? 100 : compressRate;
			log.info("upload compressRate is " + compressRate);
			bitmap.compress(Bitmap.CompressFormat.JPEG, compressRate, baos);

			is = new ByteArrayInputStream(baos.toByteArray());

			/* 从文件读取数据至缓冲区 */
			byte[] buffer = new byte[1024];
			int length = 0;
			while ((length = is.read(buffer)) != -1) {
				/* 将资料写入Output报文 */
				os.write(buffer, 0, length);
			}
			is.close();
			/*
			 * ends with 0xd0xa ,int ASCII is 13 and 10, send it to Server as a
			 * separator.
			 */
			os.write(lineEnd.getBytes());
			/* 写上结尾标识 */
			os.write((twoHyphens + boundary + twoHyphens + lineEnd).getBytes());
			os.flush();

			// Asking for the response code is what completes the request and waits for the
			// server's reply.
			int response = conn.getResponseCode();

			if (response >= 200 && response <= 300) {
				succ = true;
			}
		} catch (Exception e) {
			log.printStackTrace(e);
			succ = false;
		} catch (Error e) {
			log.printStackTrace(e);
			succ = false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (bitmap != null && !bitmap.isRecycled()) {
					log.debug("recycle uploaded pic");
					/* 回收掉发送的图片 */
					bitmap.recycle();
				}
			} catch (IOException e) {
				log.printStackTrace(e);
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		return succ;
	}
}
