package com.netease.urs.http;

public class ServerConfig {
	private String name;
	private ProxyAddress proxy;
	private String token;

	/** @param name the name to set */
	public void setName(String name) {
		this.name = name;
	}

	/** @return the proxy */	
	public ProxyAddress getProxy() {
		return this.proxy;
	}

	/** @param proxy the proxy to set */	
	public void setProxy(ProxyAddress proxy) {
		this.proxy = proxy;
	}

	/** @return the token */	
	public String getToken() {
		return this.token;
	}

	/** @param token the token to set */
	public void setToken(String token) {
		this.token = token;
	}
}
