/*
 * Tests BitmapUploader.uploadBitmap against an in-process HTTP server that records the last
 * request's Content-Type and body, and answers 500 on /fail and 200 elsewhere. It checks that the
 * body is one multipart part named file whose data equals a quality-50 JPEG of the same pixels. It
 * also checks that a 500 makes the call return false, and that the bitmap is recycled either way.
 */
package cn.domob.android.ads.timer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUploaderTest {
	/**
	 * Written on the server thread and read on the test thread, hence volatile.
	 */
	private volatile byte[] body;
	private volatile String contentType;

	/**
	 * Returns the first index at or after from where part matches byte for byte, or -1. Example:
	 * finding {2,3} in {1,2,3} from 0 gives 1.
	 */
	private static int indexOf(byte[] data, byte[] part, int from) {
		for (int i = from; i <= data.length - part.length; i++) {
			if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void jpegArrivesWholeAsMultipartAndAServerErrorFails() throws Exception {
		// Port 0 lets the system choose a free port, which getAddress reports for the base URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			contentType = ex.getRequestHeaders().getFirst("Content-Type");
			body = ex.getRequestBody().readAllBytes();
			// A response length of -1 means no response body is sent.
			ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, -1);
			ex.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			Bitmap bitmap = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.RED);
			bitmap.setPixel(3, 3, Color.BLUE);
			ByteArrayOutputStream expected = new ByteArrayOutputStream();
			// 600000 bytes available gives quality 50.
			bitmap.copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.JPEG, 50, expected);

			assertTrue(BitmapUploader.uploadBitmap(bitmap, 600000, base + "/upload"));
			assertTrue(bitmap.isRecycled());
			assertTrue(contentType.startsWith("multipart/form-data;boundary="));
			String boundary = contentType.substring(contentType.indexOf('=') + 1);
			String head = new String(body, StandardCharsets.ISO_8859_1);
			assertTrue(head.startsWith("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\";"));
			// The part's data starts just past the blank line that ends its headers.
			int start = indexOf(body, "\r\n\r\n".getBytes(), 0) + 4;
			byte[] end = ("\r\n--" + boundary + "--\r\n").getBytes();
			// The closing boundary is searched for from the data start and must be found exactly
			// at the end. That proves it does not occur earlier and that nothing follows it.
			assertEquals(body.length - end.length, indexOf(body, end, start));
			assertArrayEquals(expected.toByteArray(), Arrays.copyOfRange(body, start, body.length - end.length));

			Bitmap other = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
			// The 500 answer gives false, yet the bitmap is still recycled.
			assertFalse(BitmapUploader.uploadBitmap(other, 600000, base + "/fail"));
			assertTrue(other.isRecycled());
		} finally {
			server.stop(0);
		}
	}
}
