// Stand-in for the Domob SDK's cn.domob.android.request.Response, which is not published in any registry:
// the result HttpConnector fills (empty on failure); the getters are for whoever receives it.
package cn.domob.android.request;

public class Response {
	private byte[] data;
	private int responseCode;
	private String content;
	private String tag;
	private String url;

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
