/*
 * Sends an HttpRequest through one Apache HttpClient, which createClient builds once per instance,
 * and returns the response body as a stream. execute picks POST when a body is set and GET
 * otherwise, then adds the instance-wide headers. It branches on the status: 200 yields the entity
 * stream, gunzipped if needed. A 301 or 302 is followed once by hand, since client redirects are
 * switched off. Any other code becomes a ServerErrorException that carries the server's error
 * text. statusCode, contentLength and redirectCount are instance fields that each call updates, so
 * overlapping calls on one instance share them.
 */
package com.netease.caipiao.common.http;

import android.util.Xml;

import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.NetworkConfig;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.types.Server;
import com.netease.caipiao.common.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlSerializer;

public class HttpRequester {
	private static final String TAG = HttpRequester.class.getName();

	/**
	 * Headers added through addHeader; execute adds them to every request made by this instance,
	 * after any User-Agent header.
	 */
	private HashMap<String, String> headers = new HashMap<String, String>();
	private int statusCode;
	private long contentLength;
	/**
	 * Read timeout in milliseconds; it reaches the client only through setTimeout, because
	 * construction uses the 20000 ms that buildParams sets itself.
	 */
	private int timeoutMillis = 20000;
	/**
	 * Counts the manual redirects followed in the current execute chain; every final outcome
	 * resets it to 0, and the check below allows at most one redirect per chain.
	 */
	int redirectCount = 0;
	long lastResponseTime = 0;

	private HttpClient client;

	/**
	 * Package-private; outside callers obtain instances through create().
	 */
	HttpRequester() {
		this.client = createClient();
	}

	public static HttpRequester create() {
		return new HttpRequester();
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/**
	 * Changes only the read timeout on the client's params; the connect timeout stays at the 20000
	 * ms set in buildParams.
	 */
	public void setTimeout(int timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
		HttpConnectionParams.setSoTimeout(client.getParams(), this.timeoutMillis);
	}

	/**
	 * Returns an open stream that the caller must read and close. Connect and read timeouts become
	 * RequestTimeoutException, statuses other than 200/301/302 become ServerErrorException, and
	 * any other Exception or Error is wrapped in NetworkException. When a redirect is followed,
	 * the request's URL is overwritten.
	 */
	public InputStream execute(HttpRequest request) throws RequestTimeoutException, ServerErrorException, NetworkException {
		HttpResponse httpResponse = null;
		InputStream inputStream = null;
		HttpRequestBase base;
		try {
			// The body is decoded with the request charset only to build the log line; the bytes
			// that are sent stay untouched.
			if(request.getBody()!=null){
				AppLogger.logDebug(TAG, "send request:  " + request.getUrl() + "&" + new String(request.getBody(), request.getCharset()));
			}
			AppLogger.logInfo(TAG, "Connect to " + request.getUrl());

            String user_agent = AppInfo.getUserAgent();
            AppLogger.logInfo("user agent : " , user_agent);

			// Any non-null body, even an empty array, makes this a form-encoded POST; the
			// User-Agent header is set here only for POSTs.
			if (request.getBody() != null) {
				HttpPost post = new HttpPost(request.getUrl());
				ByteArrayEntity httpEntity = new ByteArrayEntity(request.getBody());
				httpEntity.setContentType("application/x-www-form-urlencoded");
				post.setEntity(httpEntity);
				post.setHeader("User-Agent", user_agent);
				base = post;
			} else {
				HttpGet get = new HttpGet(request.getUrl());
				base = get;
            }

			// Instance headers are added, not set, so a User-Agent among them would be sent
			// alongside the one set above.
			for (Map.Entry<String, String> entry : headers.entrySet())
				base.addHeader(entry.getKey(), entry.getValue());

			httpResponse = client.execute(base);

			int responseCode = httpResponse.getStatusLine().getStatusCode();
            String errorDesc = null;
			// Recorded before the branch, so it holds the last status even when an exception
			// follows.
			statusCode = responseCode;
			switch (responseCode) {
			case HttpStatus.SC_OK:
				inputStream = httpResponse.getEntity().getContent();
				contentLength = httpResponse.getEntity().getContentLength();
				Header encoding = httpResponse.getEntity().getContentEncoding();
				// Any Content-Encoding value containing gzip, such as "gzip" or "x-gzip", wraps
				// the stream so callers read decompressed bytes.
				if (encoding != null && encoding.getValue() != null && encoding.getValue().contains("gzip")) {
					inputStream = new GZIPInputStream(inputStream);
				}
				redirectCount = 0;
				break;
			case HttpStatus.SC_MOVED_PERMANENTLY:
			case HttpStatus.SC_MOVED_TEMPORARILY:
				// The redirect body is drained so its pooled connection is freed before the
				// follow-up request.
				if (httpResponse.getEntity() != null)
					httpResponse.getEntity().consumeContent();
				// Only the first redirect is followed; a second 30x in the same chain finds
				// redirectCount at 1 and falls through to the built reply below.
				if (redirectCount < 1) {
					Header[] locationHeaders = httpResponse.getHeaders("Location");
					String location = null;
					if (locationHeaders != null) {
						for (int i = 0; i < locationHeaders.length; i++) {
							// The first non-empty Location value wins, and it is used as given for
							// the new request.
							if (locationHeaders[i].getValue() != null && locationHeaders[i].getValue().length() > 0) {
								location = locationHeaders[i].getValue();
								break;
							}
						}
					}
					if (location != null) {
						redirectCount++;
						request.setUrl(location);
						// The recursive call reuses the same body, so a redirected POST is sent
						// again as a POST to the new URL; its stream or exception becomes this
						// call's result.
						inputStream = execute(request);
						break;
					}
				}
				// With no usable Location, or past the redirect limit, a small XML document
				// <lottery><result>302</result></lottery> is returned in place of a response body.
				XmlSerializer serializer = Xml.newSerializer();
				StringWriter writer = new StringWriter();
				serializer.setOutput(writer);
				serializer.startDocument("UTF-8", true);
				serializer.startTag("", "lottery");
				serializer.startTag("", "result");
				serializer.text("302");
				serializer.endTag("", "result");
				serializer.endTag("", "lottery");
				serializer.endDocument();
				String responString = writer.toString();

				redirectCount = 0;
				// The length argument is a character count; it equals the UTF-8 byte count here
				// because the generated XML is all ASCII.
				InputStream is = new ByteArrayInputStream(responString.getBytes("UTF-8"), 0, responString.length());
				inputStream = is;
				break;
			default:
				AppLogger.logInfo(TAG, "request url = " + request.getUrl());

				redirectCount = 0;
				if (httpResponse != null) {
					AppLogger.logInfo(TAG, "StatusLine: "+String.valueOf(httpResponse.getStatusLine()));
					// The error body is read only to log it and attach it to the exception,
					// gunzipping as for 200; a failure while reading closes the stream and leaves
					// errorDesc null.
					InputStream err = null;
					try {
						err = httpResponse.getEntity().getContent();
						Header encode = httpResponse.getEntity().getContentEncoding();
						if (encode != null && encode.getValue() != null && encode.getValue().contains("gzip")) {
							err = new GZIPInputStream(err);
						}
						byte[] bt = StringUtils.readBytes(err);
						errorDesc = new String(bt, "utf-8");
						AppLogger.logInfo(TAG, "Error Description: " + errorDesc);
					}
					catch (Exception e) {
						try {
							err.close();
						}
						catch (Exception e1) {}
					}
					httpResponse.getEntity().consumeContent();
				}
				ServerErrorException serverErrorException = new ServerErrorException("network error with error code " + responseCode);
                // Empty or missing error text leaves the description null on the exception.
                if (!StringUtils.isEmpty(errorDesc))
                    serverErrorException.setErrorDescription(errorDesc);
				throw serverErrorException;
			}

		} catch (ConnectTimeoutException cz) {
			throw new RequestTimeoutException(cz.getMessage() + "\n" + StringUtils.getStackTrace(cz));
		} catch (SocketTimeoutException se) {
			throw new RequestTimeoutException(se.getMessage() + "\n" + StringUtils.getStackTrace(se));
		} catch(ServerErrorException serverError){
			// Rethrown unchanged so that the generic Exception handler below does not wrap it in
			// NetworkException.
			throw serverError;
		}catch (Exception oth) {
			throw new NetworkException(oth);
		} catch (Error error) {
			// Errors such as OutOfMemoryError are also turned into NetworkException, so callers
			// handle one checked type.
			throw new NetworkException(error);
        }

        return inputStream;
	}

	/**
	 * Sets 20000 ms connect and read timeouts and, when the cached settings enable it, a default
	 * proxy. These are read only when the client is created, so later proxy changes need a new
	 * HttpRequester.
	 */
	private final static HttpParams buildParams() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);

		NetworkConfig settings = AppState.getInstance().getSettingsCache();
		if (settings.isProxyEnabled()) {
			Server server = settings.getConnectionSettings().getProxyServer();
			// The proxy is always addressed with the http scheme, whatever the target URL's
			// scheme.
			HttpHost proxy = new HttpHost(server.getAddress(), server.getPort().intValue(), "http");
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		return params;

	}

	/**
	 * Registers https on port 443 with TrustAllSocketFactory, or with the stock factory if its
	 * setup throws, and http on port 80. It uses a thread-safe pooled connection manager and turns
	 * off automatic redirects so that execute handles 301/302 itself.
	 */
	public final static DefaultHttpClient createClient() {
		SchemeRegistry supportedSchemes = new SchemeRegistry();

		SSLSocketFactory sf = null;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream and password yields an empty keystore, which is passed to
			// the superclass constructor of TrustAllSocketFactory.
			trustStore.load(null, null);
			sf = new TrustAllSocketFactory(trustStore);
		}
		catch (Exception e) {
			AppLogger.logDebugWithThrowable(TAG, e.getMessage(), e);
		}
		if (sf == null)
			sf = SSLSocketFactory.getSocketFactory();

		// The same browser-compatible verifier is set on the socket factory and installed as the
		// process-wide default for HttpsURLConnection, which also affects other code in the app
		// that uses that API.
		X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
		sf.setHostnameVerifier(hostnameVerifier);
		Scheme scheme = new Scheme("https", sf, 443);
		supportedSchemes.register(scheme);

		HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);

		PlainSocketFactory sockFactory = PlainSocketFactory.getSocketFactory();
		Scheme plainscheme = new Scheme("http", sockFactory, 80);
		supportedSchemes.register(plainscheme);

		HttpParams params = buildParams();
		HttpClientParams.setRedirecting(params, false);
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, supportedSchemes);
		DefaultHttpClient client = new DefaultHttpClient(manager, params);
		return client;
	}

}
