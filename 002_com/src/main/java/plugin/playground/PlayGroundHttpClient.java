package plugin.playground;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * GET requests of the plug-in outside the BaseRequest family (the sign-in status).
 */
public class PlayGroundHttpClient {
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(20000);
        useSystemProxy(client);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(url, params, handler);
    }

    /**
     * Sends the client's requests through the device's HTTP proxy (the http.proxyHost and
     * http.proxyPort properties, port 80 by default) when one is set.
     */
    static void useSystemProxy(AsyncHttpClient httpClient) {
        String host = System.getProperty("http.proxyHost");
        if (!AppUtils.isEmpty(host)) {
            httpClient.setProxy(host, AppUtils.parseIntOr(System.getProperty("http.proxyPort"), 80));
        }
    }
}
