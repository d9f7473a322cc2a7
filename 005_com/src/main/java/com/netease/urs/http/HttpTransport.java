/*
 * Sends one HttpRequest through Apache HttpClient and hands back the body stream of a 200
 * response, turning non-200 statuses, timeouts and other failures into three checked exceptions.
 * Each instance builds its own client in a field initializer via createHttpClient, which calls
 * createParams for timeouts and, when the device reports a proxy, a default proxy route. execute
 * reads the request's url, flags, cookie and body, records the status code and content length on
 * the instance, and writes a session cookie from the response back into the request. Redirects are
 * turned off, so a 3xx status also ends in ServerException.
 */
package com.netease.urs.http;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import com.netease.urs.util.DeviceInfo;
import com.netease.urs.util.HashUtil;
import com.netease.urs.util.LogUtil;

public class HttpTransport {
    private static final String TAG = HttpTransport.class.getName();
    /**
     * Added after the request's own headers with addHeader, which appends, so a name already set
     * above would go out twice.
     */
    private final HashMap<String, String> headers = new HashMap<String, String>();
    /**
     * Length of the last 200 response as reported by its entity; stays -1 until then, and
     * HttpClient reports a negative value when the length is unknown, e.g. for chunked bodies.
     */
    long contentLength = -1;
    private final int timeoutMillis = 30000;
    /**
     * Status of the last response; -1 until a call gets one.
     */
    int statusCode = -1;
    /**
     * Built once per instance, so each newInstance call creates a new client and connection pool.
     */
    private final HttpClient httpClient = createHttpClient();

    public long getContentLength2() {
        return this.contentLength;
    }

    /**
     * Private so instances come only from newInstance.
     */
    private HttpTransport() {
    }

    public static HttpTransport newInstance() {
        return new HttpTransport();
    }

    /**
     * Returns null without any network call when the url is null or blank; otherwise returns the
     * open entity stream, which the caller must read and close to release the connection.
     */
    public InputStream execute(HttpRequest request)
            throws RequestTimeoutException, NetworkException, ServerException {
        InputStream result = null;
        System.currentTimeMillis();

        if (request.getUrl() == null || request.getUrl().trim().length() == 0) {
            return null;
        }
        try {

            HttpRequestBase base = null;
            // isGet picks the method; only POST carries a body.
            if (request.isGet()) {
                base = new HttpGet(request.getUrl());
            } else {
                base = new HttpPost(request.getUrl());
            }
            // With sendHeaders false none of User-Agent, Accept-Encoding or Cookie is set, but the
            // body and the extra headers still are.
            if (request.shouldSendHeaders()) {
                if (HttpRequest.userAgent != null) {
                    base.setHeader("User-Agent", HttpRequest.userAgent);
                }
                // The stream is not decompressed here; BaseTask wraps it in GZIPInputStream when
                // isGzip is true.
                if (request.isGzip()) {
                    base.setHeader("Accept-Encoding", "gzip");
                }
                if (request.getCookie() != null) {
                    base.setHeader("Cookie", request.getCookie());
                }
            }
            // Body bytes go out as a form-encoded entity; a GET never sends them.
            if (!request.isGet() && request.getBody() != null) {
                ByteArrayEntity be = new ByteArrayEntity(request.getBody());
                be.setContentType("application/x-www-form-urlencoded");
                ((HttpPost) base).setEntity(be);
            }
            Iterator<Entry<String, String>> itr = this.headers.entrySet()
                    .iterator();
            Entry<String, String> entry = null;
            while (itr.hasNext()) {

                entry = itr.next();
                base.addHeader(entry.getKey(), entry.getValue());
            }
            // Blocks until the response headers arrive or a timeout from createParams fires.
            HttpResponse resp = this.httpClient.execute(base);
            this.statusCode = resp.getStatusLine().getStatusCode();

            switch (this.statusCode) {

                case HttpURLConnection.HTTP_OK:
                    if (resp != null) {
                        // The stream stays open for the caller; nothing in this branch reads the
                        // body.
                        result = resp.getEntity().getContent();
                        this.contentLength = resp.getEntity().getContentLength();

                        // 记录Cookie
                        Header[] hs = resp.getHeaders("Set-Cookie");
                        // Only the first Set-Cookie value starting with LDHUI_SESS is kept, stored
                        // whole with its attributes, so sending the same HttpRequest again carries
                        // it as its Cookie header.
                        for (int i = 0; i < hs.length; i++) {
                            String sC = hs[i].getValue();
                            if (sC.startsWith("LDHUI_SESS")) {
                                request.setCookie(sC);
                                break;
                            }
                        }
                    }
                    System.currentTimeMillis();
                    break;
                // Any non-200 status lands here, 3xx included because redirects are off; e.g. a
                // 302 throws ServerException with a message ending in 302.
                default:
                    LogUtil.info(TAG, "Got response: HTTP Code: " + statusCode);

                    if (resp != null) {
                        LogUtil.info(TAG, "StatusLine: "
                                + resp.getStatusLine().toString());
                        // Draining the entity frees the pooled connection before the exception
                        // leaves.
                        resp.getEntity().consumeContent();
                    }
                    throw new ServerException("network error with error code " + this.statusCode);

            }

        } catch (ConnectTimeoutException e) {
            // Connect timeout (30 s) and read timeout (120 s) both become RequestTimeoutException,
            // with the stack trace appended to the message.
            throw new RequestTimeoutException(e.getMessage()+"\n"+HashUtil.stackTraceToString(e));
        } catch (SocketTimeoutException e) {
            throw new RequestTimeoutException(e.getMessage()+"\n"+HashUtil.stackTraceToString(e));
        } catch(ServerException e) {
            // Rethrown as is so the generic catch below does not rewrap it as NetworkException.
            throw e;
        } catch (Exception e) {
            e.toString();
            // Any other Exception, such as an unknown host or an IOException while sending,
            // becomes NetworkException.
            throw new NetworkException(e.getMessage()+"\n"+HashUtil.stackTraceToString(e));
        }
        return result;
    }


    /**
     * Client parameters: a 30 s connect timeout, a 120 s read timeout, and a default HTTP proxy
     * when DeviceInfo says the current network needs one.
     */
    private static final HttpParams createParams() {
        HttpParams result = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(result, 30000);
        HttpConnectionParams.setSoTimeout(result, 120000);
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        // Refreshed first so needsProxy reflects the network at client creation; a later network
        // change is not seen by this client.
        deviceInfo.refreshNetworkState();
        if (deviceInfo.needsProxy()) {
            ServerConfig sc = deviceInfo.getApnConfig();
            ProxyAddress p = sc.getProxy();
            // A proxy with an empty host is skipped; a missing port falls back to 80 through
            // ProxyAddress.getPort.
            if (!HashUtil.isEmpty(p.getHost())) {
                int port = p.getPort();
                HttpHost h = new HttpHost(p.getHost(), port, "http");
                result.setParameter(ConnRoutePNames.DEFAULT_PROXY, h);
            }
        }
        return result;
    }

    public static final DefaultHttpClient createHttpClient() {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        SSLSocketFactory faSf = null;
        try {
            KeyStore fak = KeyStore
                    .getInstance(KeyStore.getDefaultType());
            fak.load(null, null);
            faSf = SSLSocketFactory.getSocketFactory();
        } catch (Exception e) {
            LogUtil.errorThrowable(TAG, e.getMessage(), e);
        }
        // Both paths end with the library's default SSL socket factory.
        if (faSf == null) {
            faSf = SSLSocketFactory.getSocketFactory();
        }
        // Browser-compatible verification lets a wildcard certificate match a host at any
        // subdomain depth.
        faSf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        schemeRegistry.register(new Scheme("https", faSf, 443));
        PlainSocketFactory sf = PlainSocketFactory.getSocketFactory();
        schemeRegistry.register(new Scheme("http", sf, 80));
        HttpParams hp = createParams();
        // A 3xx therefore reaches execute as a plain status and is thrown as ServerException.
        HttpClientParams.setRedirecting(hp, false);
        // The thread-safe pool lets this one client serve concurrent calls on the same transport.
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(hp,
                schemeRegistry);
        return new DefaultHttpClient(cm, hp);
    }

}
