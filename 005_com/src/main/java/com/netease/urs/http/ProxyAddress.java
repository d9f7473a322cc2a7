/*
 * Holds a proxy host and an optional port, reporting 80 when no port was given.
 */
package com.netease.urs.http;

import com.netease.urs.util.HashUtil;

public class ProxyAddress {
	private String host;
	private Integer port = null;
	public ProxyAddress() {}
	
	public ProxyAddress(String host, int port) {
		this.host = host;
		this.port = port;
	}
	
	public ProxyAddress(String host, String port) {
		this.host = host;
		if (!HashUtil.isEmpty(port)) {
			try {
				// A non-numeric port such as "abc" is swallowed, leaving port null so getPort
				// returns 80.
				this.port = Integer.parseInt(port);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns the host.
	 * @return {@link #host} 
	 **/
	public String getHost() {
		return host;
	}
	
	public Integer getPort() {
		return port != null ? port : 80;
	}
}
