/*
 * Holds the settings for one request, filled by chained setters that each return this and read by
 * HttpConnector. Defaults are GET, 20000 ms connect and read timeouts, and sync false.
 */
package cn.domob.android.request;

import android.content.Context;

import java.util.Map;

public class RequestInfo {

	public static final String METHOD_POST = "POST";
	public static final String METHOD_GET = "GET";
	/**
	 * Must not be null, since HttpConnector calls equals on it.
	 */
	private String method = METHOD_GET;
	private String tag;
	private String url;
	private Params params;
	private Context context;
	private Callback callback;
	/**
	 * Maps a header name to a String[] of values, each sent as its own request property.
	 */
	private Map multiValueParams;
	private Map headers;
	/**
	 * Read by RequestManager.dispatch: true runs the request on the caller's thread.
	 */
	private boolean sync = false;
	private int connectTimeout = 20000;
	private int readTimeout = 20000;

	public RequestInfo setContext(Context context) {
		this.context = context;
		return this;
	}

	public RequestInfo setCallback(Callback callback) {
		this.callback = callback;
		return this;
	}

	public RequestInfo setReadTimeout(int readTimeout) {
		// A value of 0 or less is ignored and the previous value kept, so RequestManager's unset
		// timeout of 0 leaves the 20000 ms default.
		if (readTimeout > 0)
			this.readTimeout = readTimeout;
		return this;
	}

	public Context getContext() {
		return context;
	}

	public RequestInfo setMultiValueParams(Map multiValueParams) {
		// Stores the caller's map itself, so later changes to it are seen by this request.
		this.multiValueParams = multiValueParams;
		return this;
	}

	public Map getHeaders() {
		return headers;
	}

	public RequestInfo setHeaders(Map headers) {
		this.headers = headers;
		return this;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public Map getMultiValueParams() {
		return multiValueParams;
	}

	public RequestInfo setMethod(String method) {
		this.method = method;
		return this;
	}

	public String getMethod() {
		return method;
	}

	public RequestInfo setConnectTimeout(int timeout) {
		// Same rule as setReadTimeout: 0 or -5 leaves 20000.
		if (timeout > 0)
			this.connectTimeout = timeout;
		return this;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public boolean isSync() {
		return sync;
	}

	public RequestInfo setSync(boolean sync) {
		this.sync = sync;
		return this;
	}

	public RequestInfo setParams(Params params) {
		this.params = params;
		return this;
	}

	public RequestInfo setUrl(String url) {
		this.url = url;
		return this;
	}

	public Callback getCallback() {
		return callback;
	}

	public String getUrl() {
		return url;
	}

	public Params getParams() {
		return params;
	}

	public RequestInfo setTag(String tag) {
		this.tag = tag;
		return this;
	}

	public String getTag() {
		return tag;
	}

}
