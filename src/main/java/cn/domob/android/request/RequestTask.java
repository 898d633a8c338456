/*
 * Wraps one request so it runs on the caller's thread through getResponse, or on an executor
 * through run, which discards the Response.
 */
package cn.domob.android.request;

/** 处理Http异步请求的任务类，用来异步发起http请求 */
final class RequestTask implements Runnable {

	private final HttpConnector connector;

	public RequestTask(RequestInfo requestInfo) {
		connector = new HttpConnector(requestInfo);
	}

	public final Response getResponse() {
		if (connector != null) {
			return connector.execute();
		}
		return null;
	}

	/** 异步方法，此时同步方法请直接调用{@link #getResponse()} */
	@Override
	public final void run() {
		getResponse();
	}

}
