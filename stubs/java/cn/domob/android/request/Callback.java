// Stand-in for the Domob SDK's cn.domob.android.request.Callback, which is not published in any registry:
// what HttpConnector reports to (onError with a RequestError code, then always onComplete).
package cn.domob.android.request;

public interface Callback {
	void onComplete(Response response);

	void onError(int type, String details);
}
