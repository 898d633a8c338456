/*
 * Each test gets a new RequestManager and a server on a free local port. The server records
 * request headers by path, redirects /redir to /echo, answers 404 on /missing and echoes
 * everything else. The tests cover blocking get and post, a followed redirect with custom and
 * multi-value headers, and the async callback's error reports. They also cover annotation-driven
 * requests routed through a JVM proxy selector, and the carrier proxy read from a telephony
 * content provider.
 */
package cn.domob.android.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.domob.android.request.annotation.ExcludeField;
import cn.domob.android.request.annotation.InheritFields;
import cn.domob.android.request.annotation.ParamName;
import cn.domob.android.request.annotation.RequestApi;
import cn.domob.android.request.annotation.RequiredField;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** RequestManager and HttpConnector against a local server that echoes "METHOD|query|body". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RequestManagerTest {
	private HttpServer server;
	private String base;
	/**
	 * Keyed by path, so a later request to the same path replaces the earlier headers. Concurrent
	 * because the server thread writes it.
	 */
	private final Map<String, Headers> received = new ConcurrentHashMap<>();
	private RequestManager manager;

	@Before
	public void startServer() throws IOException {
		manager = new RequestManager(RuntimeEnvironment.getApplication());
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			received.put(path, ex.getRequestHeaders());
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.equals("/redir")) {
				// base is read when the request arrives, after startServer has set it.
				ex.getResponseHeaders().add("Location", base + "/echo?from=redir");
				ex.sendResponseHeaders(302, -1);
			} else if (path.equals("/missing")) {
				ex.sendResponseHeaders(404, -1);
			} else {
				// A request without a query echoes null there, which the post test expects.
				byte[] out = (ex.getRequestMethod() + "|" + ex.getRequestURI().getRawQuery() + "|"
						+ new String(body, "UTF-8")).getBytes("UTF-8");
				// The length is given, so the client reads exactly these bytes.
				ex.sendResponseHeaders(200, out.length);
				ex.getResponseBody().write(out);
			}
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void getAndPostReturnTheBody() throws Exception {
		Response r = manager.get(base + "/echo?a=1");
		assertEquals(200, r.getResponseCode());
		assertEquals("GET|a=1|", r.getContent());
		assertArrayEquals("GET|a=1|".getBytes("UTF-8"), r.getData());
		Params p = new Params();
		p.put("x", "1 2");
		p.put("y", "中&");
		r = manager.post(base + "/echo", p);
		// Form encoding: the space becomes +, and the UTF-8 bytes of the non-ASCII character and
		// of & are percent-escaped.
		assertEquals("POST|null|x=1+2&y=%E4%B8%AD%26", r.getContent());
		// Holds the headers of the last /echo request, here the POST.
		assertEquals("application/x-www-form-urlencoded", received.get("/echo").getFirst("Content-Type"));
	}

	@Test
	public void redirectIsFollowedAndHeadersAndMultiValueParamsAreSent() {
		manager.addHeader("X-Token", "t1");
		manager.addMultiValueParam("X-Multi", "a");
		manager.addMultiValueParam("X-Multi", "b", "c");
		Response r = manager.get(base + "/redir");
		assertEquals(200, r.getResponseCode());
		assertEquals("GET|from=redir|", r.getContent());
		// getUrl keeps the URL that was asked for, not the one the redirect led to.
		assertEquals(base + "/redir", r.getUrl());
		// These are the headers of the first hop. /redir received the custom header, and X-Multi
		// as the three values in the order they were added.
		Headers sent = received.get("/redir");
		assertEquals("t1", sent.getFirst("X-Token"));
		assertEquals(List.of("a", "b", "c"), sent.get("X-Multi"));
	}

	/** Records onError calls and waits for the onComplete that always follows. */
	static class Recorder implements Callback {
		/**
		 * Counted down once by onComplete; await fails the test if that has not happened within 10
		 * seconds.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		/**
		 * Synchronized because callbacks can arrive on a thread other than the test's.
		 */
		final List<String> errors = Collections.synchronizedList(new ArrayList<String>());
		volatile Response response;

		public void onComplete(Response r) {
			response = r;
			done.countDown();
		}

		public void onError(int type, String details) {
			errors.add(type + ":" + details);
		}

		Recorder await() throws InterruptedException {
			assertEquals(true, done.await(10, TimeUnit.SECONDS));
			return this;
		}
	}

	@Test
	public void asyncRequestsReportThroughTheCallback() throws Exception {
		Recorder ok = new Recorder();
		manager.getAsyncWithTag(base + "/echo?q=2", ok, "tag1");
		ok.await();
		assertEquals("GET|q=2|", ok.response.getContent());
		assertEquals("tag1", ok.response.getTag());
		assertEquals(List.of(), ok.errors);

		Recorder missing = new Recorder();
		manager.getAsync(base + "/missing", missing);
		missing.await();
		// A 404 is reported with the code appended to the message text, and completion still
		// follows with null content.
		assertEquals(List.of(RequestError.ERROR_RESPONSE_CODE + ":" + RequestError.MSG_RESPONSE_CODE
				+ "responsecode = 404"), missing.errors);
		assertNull(missing.response.getContent());

		Recorder bad = new Recorder();
		// A URL with no scheme fails before any connection is made.
		manager.getAsync("no-scheme/x", bad);
		bad.await();
		assertEquals(List.of(RequestError.ERROR_URL + ":" + RequestError.MSG_INVALID_URL), bad.errors);

		Recorder none = new Recorder();
		// With no request objects given, the call reports ERROR_URL with the request-failed
		// message.
		manager.sendAnnotated(none);
		none.await();
		assertEquals(List.of(RequestError.ERROR_URL + ":" + RequestError.MSG_REQUEST_FAILED), none.errors);

		// With the server stopped, the connection is refused, which is reported as an I/O error.
		server.stop(0);
		Recorder refused = new Recorder();
		manager.getAsync(base + "/echo", refused);
		refused.await();
		assertEquals(List.of(RequestError.ERROR_IO + ":" + RequestError.MSG_IO), refused.errors);
	}

	static class Base {
		int level = 3;
	}

	/** The annotation needs a constant URL: a host that is never resolved, sent through a proxy. */
	@InheritFields
	@RequestApi(url = "http://domob.invalid/annotated", post = true)
	static class Annotated extends Base {
		/**
		 * Sent under the name user.
		 */
		@ParamName("user") String name = "bob";
		/**
		 * Left out of the body.
		 */
		@ExcludeField String secret = "s";
		/**
		 * Required but null, so it is sent empty as must=.
		 */
		@RequiredField String must;
		/**
		 * Null and not required, so it is left out.
		 */
		String optional;
		/**
		 * Sent as true.
		 */
		Boolean flag = true;
		/**
		 * A list type is not sent at all.
		 */
		List<String> unsupported = new ArrayList<>();
	}

	@Test
	public void annotatedRequestSendsTheFieldsToItsUrl() throws Exception {
		ProxySelector old = ProxySelector.getDefault();
		// Routes every URI to the local server as an HTTP proxy. The old selector is restored in
		// finally, so later tests connect directly again.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				return List.of(new Proxy(Proxy.Type.HTTP, server.getAddress()));
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		try {
			Recorder c = new Recorder();
			manager.sendAnnotated(c, new Annotated());
			c.await();
			// The expected body has the inherited level first, then the subclass fields in the
			// order they are declared.
			assertEquals("POST|null|level=3&user=bob&must=&flag=true", c.response.getContent());
			assertEquals(List.of(), c.errors);
		} finally {
			ProxySelector.setDefault(old);
		}
	}

	/** The telephony provider's preferred APN: a carrier proxy on the local server. */
	public static class PreferredApn extends ContentProvider {
		/**
		 * Static so the test can set the port before Robolectric creates the provider.
		 */
		static int port;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Returns one row with proxy and port columns whatever the query asks, so the lookup
			// always sees the local server.
			MatrixCursor c = new MatrixCursor(new String[] { "proxy", "port" });
			c.addRow(new Object[] { "127.0.0.1", port });
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void onAMobileNetworkTheRequestGoesThroughTheApnProxy() {
		PreferredApn.port = server.getAddress().getPort();
		// Registered under the telephony authority so the manager's lookup of the preferred APN
		// reaches this provider.
		Robolectric.setupContentProvider(PreferredApn.class, "telephony");
		// The .invalid host can only be answered through the APN proxy, which is the echo server.
		Response r = manager.get("http://domob.invalid/echo?a=1");
		assertEquals("GET|a=1|", r.getContent());
	}
}
