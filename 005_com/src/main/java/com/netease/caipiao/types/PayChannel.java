/*
 * Holds a payment channel's name and URL, with no other logic.
 */
package com.netease.caipiao.types;

public class PayChannel {
	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public void setName(String channelName) {
		this.name = channelName;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
