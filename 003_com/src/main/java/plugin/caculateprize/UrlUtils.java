/*
 * Rebuilds URLs with extra query parameters. appendCommonParams looks up the app info service.
 * When the service exists and the URL is non-empty, it passes platform, version, channel, API
 * version and API level to appendParams. appendParams then reassembles the scheme, authority,
 * path, merged query and fragment.
 */
package plugin.caculateprize;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.plugin.calculate.prize.bundle.ServiceLocator;
import com.netease.tech.baseservice.AppInfoService;

import java.util.HashMap;
import java.util.Iterator;

/**
 * URL处理工具类
 */
public class UrlUtils {

  /**
   * 给<code>url</code>地址追加通用参数
   *
   * @param url
   * @return
   */
  public static String appendCommonParams(String url) {
    AppInfoService service = (AppInfoService) ServiceLocator.getService(AppInfoService.class.getName());
    // With no service or an empty URL, the input comes back unchanged.
    if (service != null && !TextUtils.isEmpty(url)) {
      HashMap<String, String> map = new HashMap<String, String>();
      map.put("mobileType", "android");
      map.put("ver", service.getVersion());
      map.put("channel", service.getChannel());
      map.put("apiVer", "1.1");
      map.put("apiLevel", String.valueOf(service.getAPILevel()));
      url = appendParams(url, map);
    }

    return url;
  }

  /**
   * 给<code>url</code>地址追加参数.
   *
   * @param url 目标地址
   * @param params 参数键值对
   * @return 追加参数后的地址
   */
  public static String appendParams(String url, HashMap<String, String> params) {
    if (params != null && params.size() != 0) {
      // The fragment is split off first so the query lands before it; a '#' at index 0 is left in
      // place.
      int positionSign = url.indexOf("#");
      String leftUrlStr;
      String hashStr = null;//#后面
      leftUrlStr = url;
      if (positionSign > 0) {
        leftUrlStr = url.substring(0, positionSign);
        hashStr = url.substring(positionSign);
      }
      Uri uri = Uri.parse(leftUrlStr);
      String path = uri.getEncodedPath();
      String protocal = uri.getScheme();
      String server = uri.getEncodedAuthority();
      String query = uri.getEncodedQuery();
      StringBuffer newUrl = new StringBuffer();
      // Only the scheme, host with its port, and encoded path are kept from the original address.
      newUrl.append(protocal);
      newUrl.append("://");
      newUrl.append(server);
      newUrl.append(path);
      if (params != null && params.size() > 0) {
        if (!TextUtils.isEmpty(query)) {
          // Example: query "a=1&b=2" with params {a=9} ends as a=9 and b=2, written in map order.
          String[] keysAndValues = query.split("&");
          for (String kv : keysAndValues) {
            if (kv != null) {
              String[] keyAndValue = kv.split("=", 2);
              // A pair is kept only with an '=', so "flag" is dropped. A key
              // already in params keeps the params value.
              if (keyAndValue != null && keyAndValue.length == 2) {
                if (params.get(keyAndValue[0]) == null) {//保留原参数
                  // This writes into the caller's map, so the original query pairs remain in it
                  // after the call.
                  params.put(keyAndValue[0], keyAndValue[1]);
                }
              }
            }
          }
        }
        // Keys come out in HashMap order rather than the original order, and values are appended
        // without further encoding.
        if (params.size() > 0) {
          newUrl.append("?");
          Iterator<String> it = params.keySet().iterator();
          String key;
          while (it.hasNext()) {
            key = it.next();
            newUrl.append(key).append("=").append(params.get(key)).append("&");
          }
          newUrl.deleteCharAt(newUrl.length() - 1);
        }
      }
      if (hashStr != null) {
        newUrl.append(hashStr);
      }
      return newUrl.toString();
    }
    // A null or empty params map returns the URL untouched.
    return url;
  }
}
