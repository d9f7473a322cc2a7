package com.netease.caipiao.common.util;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.urs.account.AccountManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

public class UrlUtils {
	/**
	 * A null or empty url yields an empty string rather than null.
	 */
	public static String appendSession(String url) {
		if (!TextUtils.isEmpty(url)) {
			// The session goes only to the maker's own web hosts and their subdomains.
			String host = Uri.parse(url).getHost();
			// The match is case-insensitive and covers the whole host: portal.example and
			// a.b.lottery.example pass, but portal.example.org does not. Token and user name are
			// URI-encoded; id and sessionId are added as they are.
			if (AppState.getInstance().getUserSession().getState() == 1
					&& host != null && host.toLowerCase().matches("(.+\\.)?(portal|lottery|caipiao)\\.example")) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", AccountManager.getInstance().getProductId());
				map.put("token", Uri.encode(AccountManager.getInstance().getToken()));
				map.put("sessionId", AppState.getInstance().getUserSession().getId());
				map.put("userName", Uri.encode(AppState.getInstance().getUserSession().getUser()));
				url = appendQueryParams(url, map);
			}
		} else {
			url = "";
		}
		return url;
	}

	/**
	 * time is epoch milliseconds divided by 10000, so it changes every ten seconds; for example,
	 * 1700000012345 gives 170000001. No host check is made here, unlike appendSession. A null or
	 * empty url is returned unchanged.
	 */
	public static String appendParams(String url, boolean singleLogin, boolean hasSession) {
		if (!TextUtils.isEmpty(url)) {
			HashMap<String, String> map = new HashMap<String, String>();
			if (singleLogin) {
				map.put("time", System.currentTimeMillis() / 10000 + "");
			}
			if (hasSession) {
				if (AppState.getInstance().getUserSession().getState() == 1) {
					map.put("id", AccountManager.getInstance().getProductId());
					map.put("token", Uri.encode(AccountManager.getInstance().getToken()));
					map.put("sessionId", AppState.getInstance().getUserSession().getId());
					map.put("userName", Uri.encode(AppState.getInstance().getUserSession().getUser()));
				}
			}
			url = appendQueryParams(url, map);
		}
		return url;
	}

	/**
	 * The given map is modified, because the URL's own parameters are added to it. Keys come out
	 * in HashMap iteration order, so parameter order is not fixed. Only a # found after position 0
	 * is split off as the fragment.
	 */
	public static String appendQueryParams(String url, HashMap<String, String> map) {
		if (map != null && map.size() != 0) {
			String anchorPart = null;
			int anchorPos = url.indexOf("#");
			String urlPart = (anchorPos > 0) ? url.substring(0, anchorPos) : url;
			if (anchorPos > 0)
				anchorPart = url.substring(anchorPos);

			Uri uri = Uri.parse(urlPart);
			String path = uri.getEncodedPath();
			String scheme = uri.getScheme();
			String auth = uri.getEncodedAuthority();
			String query = uri.getEncodedQuery();

			StringBuffer buffer = new StringBuffer();
			buffer.append(scheme).append("://").append(auth).append(path);

			if (map != null && map.size() > 0) {
				// parameters already given in the map win over those in the url
				if (!TextUtils.isEmpty(query)) {
					String[] elems = query.split("&");
					for (String param : elems) {
						if (param != null) {
							// A pair without '=' is dropped. Limit 2 keeps any later '=' in the
							// value, so a=b=c gives key a and value b=c.
							String[] keyValue = param.split("=", 2);
							if (keyValue != null && keyValue.length == 2) {
								if (map.get(keyValue[0]) == null) {
									map.put(keyValue[0], keyValue[1]);
								}
							}
						}
					}
				}
				if (map.size() > 0) {
					buffer.append("?");
					for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();) {
						String key = iterator.next();
						buffer.append(key).append("=").append(map.get(key)).append("&");
					}
					// Removes the trailing '&' left by the loop.
					buffer.deleteCharAt(buffer.length() - 1);
				}
			}
			if (anchorPart != null)
				buffer.append(anchorPart);
			url = buffer.toString();
		}
		return url;
	}

	/**
	 * Only portal URLs that are not already wrapped are changed: the URL is UTF-8 encoded into the
	 * redirectUrl parameter, then session parameters are added. If encoding fails, null is
	 * returned.
	 */
	public static String wrapRedirectUrl(String url) {
		if (isCaipiaoUrl(url) && !url.contains("m/redirectWapUrl.html")) {
			try {
				String redirectParam = URLEncoder.encode(url, "utf-8");
				url = "http://m.portal.example/m/redirectWapUrl.html?redirectUrl=" + redirectParam;
				url = appendParams(url, false, true);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				url = null;
			}
		}
		return url;
	}

	/**
	 * True for a portal host in any letter case, or for a path that contains autologin=yes.
	 */
	public static boolean isCaipiaoUrl(String url) {
		if (url != null) {
			Uri uri = Uri.parse(url);
			if (uri != null) {
				String host = uri.getHost();
				String path = uri.getPath();
				return (host != null && isPortalHost(host.toLowerCase()))
						|| (path != null && path.toLowerCase().contains("autologin=yes"));
			}
		}
		return false;
	}

	private static boolean isPortalHost(String host) {
		// Matches the exact host or a subdomain; the leading dot in the suffix keeps hosts such as
		// xportal.example out.
		return host.equals("portal.example") || host.endsWith(".portal.example");
	}
}
