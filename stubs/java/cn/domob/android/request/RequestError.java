// Stand-in for the Domob SDK's cn.domob.android.request.RequestError, which is not published in any
// registry: the error codes and texts HttpConnector passes to Callback.onError.
package cn.domob.android.request;

public class RequestError {
	public static final int ERROR_NETWORK = 1;
	public static final int ERROR_URL = 2;
	public static final int ERROR_IO = 3;
	public static final int ERROR_TIMEOUT = 4;
	public static final int ERROR_RESPONSE_CODE = 5;

	public static final String MSG_REQUEST_FAILED = "Request failed";
	public static final String MSG_INVALID_URL = "Invalid URL";
	public static final String MSG_IO = "I/O error";
	public static final String MSG_TIMEOUT = "Request timed out";
	// HttpConnector appends "responsecode = N".
	public static final String MSG_RESPONSE_CODE = "Bad response code, ";
}
