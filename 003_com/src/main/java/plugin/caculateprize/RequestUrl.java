/*
 * Holds a base address, a relative path and request parameters. toUrl joins the base and the path,
 * and encodeParams renders the parameters as an encoded key=value body.
 */
package plugin.caculateprize;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 一个请求地址
 */

public class RequestUrl {

  public static final String TAG = RequestUrl.class.getName();

  /**
   * 请求地址的基地址
   */
  String baseUrl;
  /**
   * 请求地址的相对路径 会追加到{@link #baseUrl}后面
   */
  String path;

  private String HEX_DIGITS = "0123456789ABCDEF";

  public RequestUrl(String baseUrl, String path) {
    this.baseUrl = baseUrl;
    this.path = path;
    params = new Hashtable<String, String>();
  }

  public String toUrl() {
    String url = null;
    if (CommonUtils.isEmpty(path)) {
      url = baseUrl;
    } else {
      // Example: base "a" or "a/" with path "b" both give "a/b"; a leading slash on the path is
      // kept.
      if (baseUrl.endsWith("/")) {
        url = baseUrl + path;
      } else {
        url = baseUrl + "/" + path;
      }
    }
    return url;
  }

  private Hashtable<String, String> params;


  public void addParam(String key, String value) {
    // Null keys or values are skipped, because Hashtable rejects nulls.
    if (key != null && value != null) {
      params.put(key, value);
    }
  }

  public byte[] encodeParams(String charSet) {
    StringBuffer sb = new StringBuffer();
    // Hashtable key order is unspecified, so the order of parameters in the body can vary.
    Enumeration<String> enu = params.keys();
    while (enu.hasMoreElements()) {
      String key = enu.nextElement();
      if (key != null) {
        String value = params.get(key);
        sb.append(key);
        sb.append('=');
        try {
          sb.append(URLEncoder.encode(value, charSet));
        } catch (UnsupportedEncodingException e) {
          // On an unsupported charset the key and '=' stay, with an empty value.
          sb.append("");
        }

        sb.append('&');
      }
    }
    // Removes the trailing '&'; an empty table gives an empty body.
    if (sb.length() > 1) {
      sb.deleteCharAt(sb.length() - 1);
    }
    byte[] bytes = null;
    try {
      bytes = sb.toString().getBytes(charSet);
    } catch (UnsupportedEncodingException e) {
      Logger.debugException(TAG, "encoding is unsupported. ", e);
    }

    return bytes;
  }


}
