/*
 * Parses routing config JSON into a version number and a list of RouterConfig. The root needs an
 * integer "ver" and a "routers" array. Each entry needs "scheme" and "pluginId", and may have
 * "hostRegExp" and a "hosts" object that maps host names to fallback URLs.
 */
package com.netease.tech.uibusimpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIBusConfig {

	int version;
	List<RouterConfig> routers;

	public void setVersion(int version) {
		this.version = version;
	}

	public void setRouters(List<RouterConfig> routers) {
		this.routers = routers;
	}

	public static UIBusConfig parse(String content) {
		UIBusConfig conf = new UIBusConfig();
		List<RouterConfig> routers = new ArrayList<RouterConfig>();
		try {
			JSONObject root = new JSONObject(content);
			conf.setVersion(root.getInt("ver"));
			conf.setRouters(routers);
			JSONArray array = root.getJSONArray("routers");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				RouterConfig c = new RouterConfig();
				c.setScheme(obj.getString("scheme"));
				c.setPluginId(obj.getString("pluginId"));
				if (obj.has("hostRegExp")) {
					c.setHostRegExp(obj.getString("hostRegExp"));
				}
				if (obj.has("hosts")) {
					HashMap<String, String> hosts = new HashMap<String, String>();
					JSONObject hostsO = obj.getJSONObject("hosts");
					@SuppressWarnings("unchecked")
					Iterator<String> it = hostsO.keys();
					while (it.hasNext()) {
						String hostKey = it.next();
						hosts.put(hostKey, hostsO.getString(hostKey));
					}
					c.setHosts(hosts);
				}
				routers.add(c);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Bad JSON or any missing required key makes the whole result null, never a partial
			// config. The load tasks then keep whatever config they had.
			conf = null;
		}

		return conf;
	}
}
