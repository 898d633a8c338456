/*
 * Plain holder for an update's version number, URL and description. Values are set and read
 * through its getters and setters, and none of them are checked.
 */
package com.melsalia.gymj;

public class UpdateInfo {

	private int version;
	private String url;
	private String description;

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	public int getVersion() {
		return version;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
