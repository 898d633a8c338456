/*
 * Sends one HTTP or HTTPS request described by a RequestInfo and returns a Response, reporting
 * failures through the request's Callback. execute checks connectivity first, which on a mobile
 * network may store the preferred APN proxy in the connector. doRequest then builds the URL,
 * headers and body, follows 301 and 302 itself and reads the body. Errors reach onError as they
 * happen, and execute then always calls onComplete with a non-null Response, which is empty when
 * the request failed.
 */
package cn.domob.android.request;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import cn.domob.android.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

/**
 * 完成http，https请求
 * 
 */
class HttpConnector {

	private static Logger log = new Logger(HttpConnector.class.getSimpleName());
	/**
	 * Content provider row for the preferred APN; readApnProxy reads its proxy and port columns.
	 */
	private static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    // call back
	private Callback callback;
	// 请求参数
	private RequestInfo requestInfo;
	// Android 代理服务器
	private Proxy proxy;

	/**
	 * 
	 * @param requestInfo
	 *            请求参数信息
	 */
	public HttpConnector(RequestInfo requestInfo) {
		this.requestInfo = requestInfo;
		callback = requestInfo.getCallback();
	}

	/**
	 * Reports an error only; the Response is still delivered later by execute through onComplete.
	 */
	private void doCallback(int type, String details) {
		if (callback != null)
			callback.onError(type, details);
	}

	/**
	 * Never returns null: on any failure the fresh, empty Response comes back and the reason has
	 * already gone to onError.
	 */
	private Response doRequest() {
		Response response = new Response();
		BufferedInputStream in = null;
		ByteArrayOutputStream bos = null;
		HttpURLConnection connection;
		URL url;
		String urlString = "";
		try {
			urlString = requestInfo.getUrl();
			if (TextUtils.isEmpty(urlString)) {
				log.e("Request URL is null or empty");
				doCallback(RequestError.ERROR_URL, RequestError.MSG_REQUEST_FAILED);
				return response;
			}

			String method = requestInfo.getMethod();

			String postData = null;
			if (requestInfo.getParams() != null) {
				postData = requestInfo.getParams().encode();
			}

			// For GET the encoded params are appended to the query: with postData x=1, a URL with
			// no ? gets ?x=1, and one already holding ?y=2 gets &x=1.
			if (method.equals(RequestInfo.METHOD_GET) && !TextUtils.isEmpty(postData)) {
				if (urlString.indexOf("?") == -1) {
					url = new URL(urlString + "?" + postData);
				} else {
					url = new URL(urlString + "&" + postData);
				}
			} else {
				// POST, and GET with no params, use the URL unchanged; an invalid URL built here
				// is caught by the outer MalformedURLException handler.
				url = new URL(urlString);
			}
			try {
				log.debug("Connection URL = " + url.toString());
				// 设置自动重定向
				HttpURLConnection.setFollowRedirects(true);
				// The proxy is set by checkNetwork and is null on Wi-Fi, when the APN has no
				// proxy, or when execute had no Context.
				if (proxy != null) {
					connection = (HttpURLConnection) url.openConnection(proxy);
				} else {
					connection = (HttpURLConnection) url.openConnection();
				}
				if (connection != null) {
					// request param
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					// Content-Type is set first so that a header map entry with the same key can
					// replace it. Each multi-value entry adds one request property per value, so
					// key k with [a, b] is sent twice; entries with an empty key or no values are
					// skipped.
					Map multiValueParams = requestInfo.getMultiValueParams();
					if (multiValueParams != null && multiValueParams.size() > 0) {
						Set entrySet = multiValueParams.entrySet();
						for (Object aEntrySet : entrySet) {
							Map.Entry entry = (Map.Entry) aEntrySet;
							String[] value = (String[]) entry.getValue();
							String key = (String) entry.getKey();
							if (!TextUtils.isEmpty(key) && value != null && value.length > 0) {
								for (int i = 0; i < value.length; i++) {
									connection.addRequestProperty(key, value[i]);
								}
							}
						}
					}
					// setRequestProperty replaces any value added above for the same key; entries
					// with an empty key or value are skipped.
					Map headers = requestInfo.getHeaders();
					if (headers != null && headers.size() > 0) {
						Set entrySet = headers.entrySet();
						for (Object aEntrySet : entrySet) {
							Map.Entry entry = (Map.Entry) aEntrySet;
							if (!TextUtils.isEmpty((String) entry.getKey()) && !TextUtils.isEmpty((String) entry.getValue())) {
								connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
							}
						}
					}

					// 禁止自动跳转
					connection.setInstanceFollowRedirects(false);
					// Both timeouts are in milliseconds and always positive here, because
					// RequestInfo ignores values of 0 or less.
					connection.setConnectTimeout(requestInfo.getConnectTimeout());
					connection.setReadTimeout(requestInfo.getReadTimeout());
					// post data
					if (method.equals(RequestInfo.METHOD_POST) && postData != null) {
						// A body is written only when there are encoded params; a POST with null
						// params takes the else branch, where setRequestMethod is never called and
						// the connection keeps its default method.
						log.debug("Connector do HTTP POST.");
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Length", String.valueOf(postData.length()));
						OutputStream out = connection.getOutputStream();
						// OutputStreamWriter without a charset uses the platform default; closing
						// the writer finishes the body before the response code is read.
						BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out), 10240);
						writer.write(postData);
						writer.flush();
						writer.close();
						out.close();
					} else {
						log.debug("Connector do HTTP GET.");
						connection.connect();
					}
					// check response code
					while (true) {
						// getResponseCode sends the request if needed and waits for the status.
						// Automatic following is off on this connection, so 301 and 302 come back
						// here, and the loop opens the Location URL and checks its code on the
						// next pass.
						int responsecode = connection.getResponseCode();
						// check 301/302 redirect
						if ((responsecode == HttpURLConnection.HTTP_MOVED_PERM)
								|| responsecode == HttpURLConnection.HTTP_MOVED_TEMP) {
							// 新地址
							String newUrl = connection.getHeaderField("Location");
							URL redirectUrl = new URL(newUrl);
							connection = (HttpURLConnection) redirectUrl.openConnection();
							connection.setInstanceFollowRedirects(false);
						} else if ((responsecode < 200) || (responsecode > 304)) {
							// Any code below 200 or above 304 fails, e.g. 404 sends
							// ERROR_RESPONSE_CODE with responsecode = 404 appended; 200 to 304
							// other than 301 and 302, such as 204 or 304, are read as success.
							log.e("response code Error , response code = " + responsecode);
							doCallback(RequestError.ERROR_RESPONSE_CODE,
									RequestError.MSG_RESPONSE_CODE + "responsecode = " + responsecode);
							bos = null;
							break;
						} else {
							in = new BufferedInputStream(connection.getInputStream(), 10240);
							// read response data
							byte[] buff = new byte[10240];
							int rc;
							// Reads in 10240-byte chunks until end of stream, so the whole body is
							// held in memory.
							bos = new ByteArrayOutputStream(10240);
							while ((rc = in.read(buff)) != -1) {
								bos.write(buff, 0, rc);
							}
							byte[] result = bos.toByteArray();
							// The raw bytes and a UTF-8 decoded copy are both stored, with the
							// final status code.
							String resultString = new String(result, "UTF-8");
							response.setData(result);
							response.setResponseCode(responsecode);
							response.setContent(resultString);
							break;
						}
					}
					// Disconnects whichever connection the loop ended on, the last redirect target
					// if there was one.
					connection.disconnect();
				}
			} catch (SocketTimeoutException e) {
				// SocketTimeoutException is an IOException, so it is caught first to be reported
				// as ERROR_TIMEOUT rather than ERROR_IO.
				log.e(e.getMessage());
				doCallback(RequestError.ERROR_TIMEOUT,
						RequestError.MSG_TIMEOUT);
			} catch (IOException e) {
				// Also catches a MalformedURLException from a bad or missing Location header,
				// since it is an IOException inside this inner try, so that case is reported as
				// ERROR_IO.
				log.e(e.getMessage());
				doCallback(RequestError.ERROR_IO, RequestError.MSG_IO);
			} finally {
				// Streams are closed on every path; a failure while closing them is reported as a
				// further ERROR_IO.
				try {
					if (in != null) {
						in.close();
					}
					if (bos != null) {
						bos.close();
					}
				} catch (IOException e) {
					log.printStackTrace(e);
					doCallback(RequestError.ERROR_IO, RequestError.MSG_IO);
				}
			}
		} catch (MalformedURLException e) {
			// Only URLs built before the inner try reach here, since the inner IOException handler
			// takes any later one.
			log.e("Invalid URL Failed to init connector.");
			doCallback(RequestError.ERROR_URL, RequestError.MSG_INVALID_URL);
		}
		return response;
	}

	/**
	 * 检查网络可用性
	 */
	private boolean checkNetwork(Context context) {
		// Wi-Fi counts as available without touching the proxy; only a mobile connection reads the
		// APN proxy, and with neither network the request is refused.
		boolean networkEnabled = true;
		// Wap连接方式
		if (!isWifiConnected(context)) {
			if (isMobileConnected(context)) {
				// A failure here is ignored and proxy keeps its previous value, null on a fresh
				// connector.
				try {
					// 获得APN
					proxy = readApnProxy(context);
				} catch (Exception e) {
				}
			}
			else {
				networkEnabled = false;
			}
		}
		return networkEnabled;
	}

	/**
	 * 获得APN接入点代理
	 */
	private static Proxy readApnProxy(Context context) {
		Cursor c = null;
		Proxy proxy = null;
		try {
			// Only the first row is read; a proxy is built only when the host is non-empty and the
			// port above 0, so a row with port 0 yields null.
			c = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
			if (c != null && c.moveToFirst()) {
				String proxyHost = c.getString(c.getColumnIndex("proxy"));
				int port = c.getInt(c.getColumnIndex("port"));
				if (!TextUtils.isEmpty(proxyHost) && port > 0) {
					log.debug("setProxy -- proxy:" + proxyHost + "| port:" + port);
					proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, port));
				}
			}
		} catch (Exception e) {
			// Any query error yields null, which means a direct connection.
			log.debug("readAPN() error");
		} finally {
			// The cursor is closed on every path, including after an exception.
			if (c != null) {
				c.close();
			}
		}
		return proxy;
	}

	/**
	 * 执行请求
	 * 
	 * @return 一个请求执行后返回的Response类对象
	 */
	public Response execute() {

		Response res = null;
		if (requestInfo != null) {
			if (requestInfo.getContext() != null) {
				// When checkNetwork returns false no request is sent; onError gets ERROR_NETWORK
				// and res stays null until replaced below.
				if (checkNetwork(requestInfo.getContext())) {
					res = doRequest();
				} else {
					log.e("The network is not available");
					doCallback(
							RequestError.ERROR_NETWORK, RequestError.MSG_REQUEST_FAILED);
				}
			} else {
				log.e("context is null");
				// Without a Context the network check and APN proxy are skipped and the request
				// goes out directly.
				res = doRequest();
			}
		} else {
			log.e("Request RequestInfo is null");
		}
		// Callers always get a Response, and onComplete runs whenever a callback is set, even
		// right after onError.
		if (res == null) {
			res = new Response();
		}
		if (requestInfo != null) {
			res.setTag(requestInfo.getTag());
			// This is the URL as given, before any query was appended or redirect followed.
			res.setUrl(requestInfo.getUrl());
		}
		if (callback != null) {
			callback.onComplete(res);
		}
		return res;
	}

	/******************************************************************************************
	 * Check Network Kits
	 ******************************************************/
	/**
	 * Get Network Status
	 */
	public boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A device with no Wi-Fi NetworkInfo counts as not connected.
		return ni != null ? ni.isConnected() : false;
	}

	/**
	 * Get Network Status
	 */
	public boolean isMobileConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return ni != null ? ni.isConnected() : false;
	}
}
