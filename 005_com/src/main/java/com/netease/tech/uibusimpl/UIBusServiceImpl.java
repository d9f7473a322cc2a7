/*
 * Routes URIs to plugins named in the loaded config and to registered UIRouter objects. Creating
 * the service starts a thread that loads the local config, and refreshOnlineConfig may replace it
 * later. openUri first checks the config rules, which may prepare or start a plugin or park the
 * URI as pending for resumePendingUri. It then tries the routers in priority order, and finally
 * reopens an http(s) fallback URL taken from a matched rule's host map.
 */
package com.netease.tech.uibusimpl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.tech.uibus.UIBusService;
import com.netease.tech.uibus.UIRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

class UIBusServiceImpl implements UIBusService {

	/**
	 * Kept in order from highest to lowest priority; among equal priorities the newest is first.
	 */
	List<UIRouter> routers = new ArrayList<UIRouter>(10);
	HashMap<UIRouter, Integer> routerPriorities = new HashMap<UIRouter, Integer>();
	UIBusConfig config;
	Context context;

	/**
	 * Set when a matched plugin is in state 3 and read by resumePendingUri; only one URI can be
	 * pending at a time.
	 */
	private Uri pendingUri;
	private String pendingScheme;
	private String pendingFallbackUrl;
	private Bundle pendingExtras;

	public UIBusServiceImpl(Context c) {
		this.context = c;
		this.loadConfig();
	}

	@Override
	public void refreshOnlineConfig(String baseUrl) {
		Thread configDownloadThread = new Thread(new ConfigDownloadTask(this,
				baseUrl));
		configDownloadThread.setPriority(Thread.MIN_PRIORITY);
		configDownloadThread.start();
	}

	private void loadConfig() {
		Thread localConfigLoadThread = new Thread(new ConfigLoadTask(this));
		localConfigLoadThread.start();
	}

	@Override
	public boolean openUri(String uri, Bundle extras) {
		// An empty string counts as handled and returns true, unlike a null Uri, which returns
		// false.
		if (TextUtils.isEmpty(uri)) {
			return true;
		}

		if (uri.indexOf("://") < 0) {
			uri = "http://" + uri;
		}

		Uri u = Uri.parse(uri);
		return this.openUri(u, extras);
	}

	private boolean matchesPattern(String host, String pattern) {
		if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(host)) {
			return false;
		}
		// Pattern.matches requires the whole host to match, not just a substring.
		return Pattern.matches(pattern, host);
	}

	@Override
	public boolean openUri(Uri uri, Bundle extras) {
		if (uri == null) {
			return false;
		}
		String scheme = uri.getScheme();
		if (scheme == null) {
			return false;
		}

		String fallbackUrl = null;

		String host = uri.getHost();

		if (config != null && config.routers != null) {
			for (RouterConfig c : config.routers) {
				// A rule matches when its scheme is equal and it either lists no hosts or lists
				// this host. Separately, a matching host expression makes the rule match whatever
				// the scheme.
				if ((scheme.equals(c.scheme) && (c.hosts == null || c.hosts
						.containsKey(host)))
						|| matchesPattern(host, c.hostRegExp)) {
					// found compatible router
					if (c.hosts != null) {
						fallbackUrl = c.hosts.get(host);
					}

					// clear old pending job
					this.pendingUri = null;
					// Any match clears an older pending URI, even when the new URI is not parked.
					int r = ServiceLocator.getPluginState(c.pluginId);

					// For state 2 or 5 the plugin is only prepared, and the call returns false
					// without trying the routers.
					if (r == 2 || r == 5) {
						ServiceLocator.preparePlugin(c.pluginId, false);
						return false;
					} else {
						// remember the uri so it can be opened later by resumePendingUri()
						if (r == 3) {
							this.pendingUri = uri;
							this.pendingScheme = c.pluginId;
							this.pendingExtras = extras;
							this.pendingFallbackUrl = fallbackUrl;
							ServiceLocator.preparePlugin(c.pluginId, false);
							return false;
						}
						// If preparing succeeds, the plugin is started and the rule loop stops,
						// and then the routers are tried. If preparing fails, the loop goes on to
						// later rules.
						if (ServiceLocator.preparePlugin(c.pluginId, false)) {
							ServiceLocator.startPlugin(c.pluginId, false);
							break;
						}

					}
				}
			}
		}

		for (UIRouter router : routers) {
			if (router.verifyUri(uri)) {
				if (router.openUri(uri, extras)) {
					return true;
				}
			}
		}

		// The fallback is reopened through the string overload only when it starts with "http",
		// ignoring case, which covers both http and https.
		if (!TextUtils.isEmpty(fallbackUrl)) {
			if (fallbackUrl.toLowerCase(Locale.US).startsWith("http")) { // http or https
				return openUri(fallbackUrl, extras);
			}
		}

		return false;
	}

	public void resumePendingUri() {
		// check pending job
		if (this.pendingUri != null) {
			Uri u = this.pendingUri;
			this.pendingUri = null;
			ServiceLocator.startPlugin(this.pendingScheme, false);
			for (UIRouter router : routers) {
				if (router.verifyUri(u)) {
					if (router.openUri(u, this.pendingExtras)) {
						return;
					}
				}
			}
			if (!TextUtils.isEmpty(pendingFallbackUrl)) {
				if (pendingFallbackUrl.toLowerCase(Locale.US).startsWith("http")) { // http or https
					openUri(pendingFallbackUrl, pendingExtras);
				}
			}
		}
	}

	@Override
	public boolean verifyUri(Uri uri) {
		// Unlike openUri, this ignores hostRegExp. A matching config rule returns true without
		// checking the routers.
		String scheme = uri.getScheme();
		String host = uri.getHost();
		String fallbackUrl = null;
		if (config != null && config.routers != null) {
			for (RouterConfig c : config.routers) {
				if (scheme.equals(c.scheme)
						&& (c.hosts == null || c.hosts.containsKey(host))) {
					// found compatible router
					if (c.hosts != null) {
						fallbackUrl = c.hosts.get(host);
					}
					return true;
				}
			}
		}
		boolean res = false;
		for (UIRouter router : routers) {
			if (router.verifyUri(uri)) {
				res = true;
				break;
			}
		}
		if (!res && !TextUtils.isEmpty(fallbackUrl)) {
			fallbackUrl = fallbackUrl.toLowerCase(Locale.US);
			if (fallbackUrl.startsWith("http")) { // http or https
				res = true;
			}
		}
		return res;
	}

	@Override
	public void register(UIRouter router) {
		this.register(router, 0);
	}

	@Override
	public void unregister(UIRouter router) {
		// Removes by identity, first occurrence only. The recorded priority is dropped once the
		// router is no longer listed.
		for (int i = 0; i < routers.size(); i++) {
			if (router == routers.get(i)) {
				routers.remove(i);
				break;
			}
		}
		if (!routers.contains(router)) {
			routerPriorities.remove(router);
		}
	}

	@Override
	public void register(UIRouter router, int priority) {
		// Example: with priorities [5, 3, 0] and a new priority of 3, index becomes 1, placing the
		// new router ahead of the existing 3. A router with no recorded priority stops the scan.
		int index = 0;
		for (UIRouter r : routers) {
			Integer p = routerPriorities.get(r);
			if (p == null) {
				break;
			}
			if (p > priority) {
				index++;
			} else {
				break;
			}
		}
		routers.add(index, router);
		// Registering the same router twice lists it twice but keeps a single priority entry, the
		// latest one.
		routerPriorities.put(router, priority);
	}

}
