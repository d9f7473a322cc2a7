/*
 * Holds a server address and an optional port, set from a "host:port" string, from separate
 * address and port strings, or from an int port. A port that fails to parse stays null. getPort
 * then reports 80, while getUrl leaves the port out.
 */
package com.netease.caipiao.common.types;

import com.netease.caipiao.common.util.StringUtils;

public class Server {
	private String address;
	private Integer port = null;

	public Server() {

	}

	public Server(String server) {
		// "host:8080" gives address "host" and port 8080; "host" alone or "host:abc" leaves port
		// null, and any parts after a second colon are ignored.
		String[] splitedServer = server.split(":");
		this.address = splitedServer[0];
		if (splitedServer.length > 1) {
			try {
				this.port = Integer.parseInt(splitedServer[1]);
			} catch (Exception e) {
			}
		}
	}

	public Server(String address, String port) {
		this.address = address;
		// An empty port string leaves the port null, the same as an unparsable one.
		if(!StringUtils.isEmpty(port)) {
			try {
				this.port = Integer.parseInt(port);
			}catch (Exception e) {
				
			}
		}
	}
	
	public Server(String address, int port) {
		this.address = address;
		this.port = port;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the port
	 */
	public Integer getPort() {
		// A null port is reported as 80 without being stored.
		return port != null ? port : 80;
	}

	/**
	 * @param port
	 *            the port to set
	 */
	public void setPort(Integer port) {
		this.port = port;
	}
	
	public String getUrl() {
		// Returns the address alone when the port is null, so callers get no ":80" even though
		// getPort reports 80.
		if (address == null) return null;
		if (port != null)
			return address + ":" + port;
		return address;
	}
}
