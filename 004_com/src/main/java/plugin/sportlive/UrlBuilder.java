/*
 * Holds a base URL, a path and request parameters. getUrl joins base and path, adding a '/' only
 * when the base lacks a trailing one, so "h/" with path "/p" gives "h//p". encodeParams serializes
 * the parameters as key=value pairs joined by '&'. Only the values are URL-encoded, and the pairs
 * follow Hashtable iteration order, not insertion order.
 */
package plugin.sportlive;

import android.text.TextUtils;

import com.netease.plugin.sportlive.context.PluginLog;
import com.netease.plugin.sportlive.framework.ServiceHub;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

public class UrlBuilder {
    public static final String TAG = UrlBuilder.class.getName();
    String baseUrl;
    String path;
    private Hashtable<String, String> params;
    private String hexDigits = "0123456789ABCDEF";

    public UrlBuilder(String baseUrl, String path) {
        this.baseUrl = baseUrl;
        this.path = path;
        this.params = new Hashtable<String, String>();
    }

    public String getUrl() {
        if (TextUtils.isEmpty(this.path)) {
            return baseUrl;
        }

        if (this.baseUrl.endsWith("/"))
            return this.baseUrl + path;
        return this.baseUrl + "/" + path;
    }

    public void addParam(String key, String value) {
        // Null keys or values are dropped here, because Hashtable rejects nulls with
        // NullPointerException.
        if ((key != null) && (value != null)) {
            params.put(key, value);
        }
    }

    public byte[] encodeParams(String charset) {
        StringBuffer sb = new StringBuffer();

        for (Enumeration<String> e = this.params.keys(); e.hasMoreElements(); ) {
            String key = e.nextElement();
            if (key != null) {
                String value = this.params.get(key);
                sb.append(key).append('=');
                try {
                    sb.append(URLEncoder.encode(value, charset));
                } catch (java.io.UnsupportedEncodingException ue) {
                    sb.append("");
                }
                sb.append('&');
            }
        }

        // Removes the trailing '&'; with no parameters the buffer stays empty.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }

        byte[] postData = null;
        try {
            String url = sb.toString();
            if (ServiceHub.getInstance().getAppInfoService().isTest()) {
                System.out.println(url);
            }
            // Null is returned when the charset is unsupported; in that case every value has also
            // been encoded as empty.
            postData = url.getBytes(charset);
        } catch (UnsupportedEncodingException e1) {
            PluginLog.logDebug(TAG, "encoding is unsupported. ", e1);
        }

        return postData;
    }

    /**
     * UTF-8 is supported on every Java platform, so the unsupported-charset null does not arise
     * here.
     */
    public byte[] encodeParamsUtf8() {
        return encodeParams("utf-8");
    }
}
