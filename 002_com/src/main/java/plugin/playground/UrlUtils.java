/*
 * Appends query parameters to URLs, including a fixed set of app-info values from the located
 * AppInfoService. appendParams cuts off any fragment, rebuilds the URL from scheme, authority and
 * path, merges the old query pairs into the caller's map, writes the map out, then puts the
 * fragment back.
 */
package plugin.playground;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceLocator;
import com.netease.tech.baseservice.AppInfoService;

import java.util.HashMap;

public class UrlUtils {

  /**
   * Only scheme, authority and path are carried into the rebuilt URL. Empty or null params return url
   * unchanged.
   */
  public static String appendParams(String url, HashMap<String, String> params) {

    if (params == null || params.size() == 0) {
      return url;
    }

    String target = url;
    String urlFragment = null;
    int index = url.indexOf("#");
    if (index > 0) {
      target = url.substring(0, index);
      urlFragment = url.substring(index);
    }

    Uri uri = Uri.parse(target);

    String path = uri.getEncodedPath();
    String scheme = uri.getScheme();
    String host = uri.getEncodedAuthority();
    String query = uri.getEncodedQuery();
    StringBuffer buf = new StringBuffer();
    buf.append(scheme);
    buf.append("://");
    buf.append(host);
    buf.append(path);

    if (params != null && params.size() > 0) {
      if (!TextUtils.isEmpty(query)) {
        String[] queries = query.split("&");
        for (String q : queries) {
          if (q != null) {
            String[] hasValue = q.split("=", 2);
            if (hasValue != null && hasValue.length == 2) {
              // Existing query pairs fill in only keys the caller did not set, so caller values
              // win. Pairs without an '=' are dropped, and the caller's map is changed.
              if (params.get(hasValue[0]) == null) {
                params.put(hasValue[0], hasValue[1]);
              }
            }
          }
        }
      }
      if (params.size() > 0) {
        buf.append("?");
        // Keys and values go in as given, unencoded; the trailing '&' is removed after the loop.
        for (String key : params.keySet()) {
          buf.append(key);
          buf.append("=");
          buf.append(params.get(key));
          buf.append("&");
        }
        buf.deleteCharAt(buf.length() - 1);
      }
    }

    if (urlFragment != null) {
      buf.append(urlFragment);
    }

    target = buf.toString();

    return target;
  }

  public static String withCommonParams(String url) {
    AppInfoService appInfoService = (AppInfoService) ServiceLocator.lookupService(AppInfoService.class
        .getName());

    // Without the service or with an empty url, the url comes back unchanged.
    if (appInfoService != null && !TextUtils.isEmpty(url)) {
      HashMap<String, String> params = new HashMap<String, String>();
      // Sets platform, version, channel, API version and API level; a query pair in url with one
      // of these keys is replaced by these values.
      params.put("mobileType", "android");
      params.put("ver", appInfoService.getVersion());
      params.put("channel", appInfoService.getChannel());
      params.put("apiVer", "1.1");
      params.put("apiLevel", String.valueOf(appInfoService.getAPILevel()));

      return appendParams(url, params);
    }

    return url;
  }

}
