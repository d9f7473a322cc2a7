/*
 * One routing rule from the config: a scheme and a plugin id, plus an optional map from host to
 * fallback URL and an optional host regular expression. UIBusServiceImpl reads the fields
 * directly.
 */
package com.netease.tech.uibusimpl;

import java.util.HashMap;

public class RouterConfig {
	
	String scheme;
	String pluginId;
	HashMap<String, String> hosts;
	
	String hostRegExp;

	public void setHostRegExp(String hostRegExp) {
		this.hostRegExp = hostRegExp;
	}

	public void setPluginId(String pluginId) {
		this.pluginId = pluginId;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public void setHosts(HashMap<String, String> hosts) {
		this.hosts = hosts;

	}
	

}
