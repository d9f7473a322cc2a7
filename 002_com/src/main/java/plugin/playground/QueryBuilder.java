/*
 * Builds a URL from a base and path, and encodes collected key/value pairs as a form-style byte
 * body in a chosen charset. Parameters live in a Hashtable, so a repeated key overwrites the
 * earlier value and output order is not fixed.
 */
package plugin.playground;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

public class QueryBuilder {

  static final public String TAG = QueryBuilder.class.getName();
  String baseUrl;
  String path;
  private Hashtable<String, String> params;
  private String hexDigits = "0123456789ABCDEF";

  public QueryBuilder(String baseUrl, String path) {
    this.baseUrl = baseUrl;
    this.path = path;
    params = new Hashtable<String, String>();
  }

  public String buildUrl() {
    if (AppUtils.isEmpty(path)) {
      return baseUrl;
    }
    // Adds a slash only when the base lacks one: "a" and "b" give "a/b", as do "a/" and "b".
    return baseUrl.endsWith("/") ? baseUrl + path : baseUrl + "/" + path;
  }

  public void addParam(String key, String value) {
    // Null keys or values are skipped, since Hashtable rejects both.
    if (key == null || value == null) {
      return;
    }
    params.put(key, value);
  }

  public byte[] encodeParams(String charset) {
    StringBuffer buf = new StringBuffer();
    Enumeration<String> keys = params.keys();
    while (keys.hasMoreElements()) {
      String key = keys.nextElement();
      if (key != null) {
        String val = params.get(key);
        buf.append(key);
        buf.append('=');
        try {
          // Only values are URL-encoded; keys go in as given, and an unsupported charset appends
          // an empty value.
          buf.append(URLEncoder.encode(val, charset));
        } catch (UnsupportedEncodingException e) {
          buf.append("");
        }
        buf.append('&');
      }
    }

    // Drops the trailing '&'; with no parameters the buffer stays empty and an empty array
    // results, while an unsupported charset returns null.
    if (buf.length() > 1) {
      buf.deleteCharAt(buf.length() - 1);
    }

    byte[] res = null;
    try {
      res = buf.toString().getBytes(charset);
    } catch (UnsupportedEncodingException e) {
    }
    return res;
  }

}
