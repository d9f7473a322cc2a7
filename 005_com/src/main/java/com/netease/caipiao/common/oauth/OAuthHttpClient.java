/*
 * Sends signed HTTP requests to microblog sites along two paths. postOAuth2 and uploadFile post
 * through one shared SyncHttpClient, whose Authorization, API-RemoteIP and proxy settings carry
 * over between calls, and a result handler fills their WeiboResponse. request opens a fresh
 * HttpURLConnection, signs it with an OAuth 1.0 HMAC-SHA1 header built by buildOAuthHeader,
 * buildSignedHeader and sign, and reads the gzip-aware body. The signature base string is
 * assembled by normalizeUrl, parseQueryInto, normalizeParams and percentEncode. postOAuth2,
 * request and uploadFile report failures as status -2.
 */
package com.netease.caipiao.common.oauth;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.NetworkConfig;
import com.netease.caipiao.common.exception.SimpleException;
import com.netease.caipiao.common.types.Server;
import com.netease.caipiao.common.util.codec.ByteEncoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OAuthHttpClient {

	public final static String TAG = OAuthHttpClient.class.getName();
	/**
	 * Names the method in both the signature base string and the header; sign itself uses the JCA
	 * algorithm name HmacSHA1.
	 */
	private static final PostParameter SIGNATURE_METHOD = new PostParameter(
	        "oauth_signature_method", "HMAC-SHA1");
	// Http Client
	private SyncHttpClient client;
	/**
	 * Filled by the site constructor and putHeader, and read only by applyHeaders, so these
	 * headers reach request's HttpURLConnection calls but not the SyncHttpClient posts; HashMap
	 * order means they are added in no fixed order.
	 */
	private Map<String, String> headers = new HashMap<String, String>();

	/**
	 * Bearer value for postOAuth2's "OAuth2 <token>" header; a postOAuth2 call with oauth2 true
	 * while this is null ends with status -2.
	 */
	private String accessToken;
	
	/**
	 * Site chosen at construction, or -1 for an unknown site; the request and signing methods take
	 * their own siteType argument instead of reading this field.
	 */
	int siteType  = -1;

	/**
	 * Milliseconds, applied by openConnection2 only when positive; zero or less leaves the
	 * HttpURLConnection default.
	 */
	int connectTimeout = 5000;
	int readTimeout = 5000;

	/**
	 * Builds the shared SyncHttpClient for ports 80 and 443, with three retries, connectionTimeout
	 * as the timeout passed alongside them, and maxConnections as its connection cap.
	 */
	public OAuthHttpClient(int maxConnections, int connectionTimeout, int socketTimeout,
	        int maxTotalConnections) {
		// 建立client
		client = new SyncHttpClient(80, 443);
		client.setMaxRetriesAndTimeout(3, connectionTimeout);
		client.setMaxConnections(maxConnections);
	}

	/**
	 * 
	 * @param site the use which site
	 */
	public OAuthHttpClient(int site) {
		// Runs the no-arg constructor first so the SyncHttpClient exists; the site headers below
		// go only into the headers map.
		this();
		siteType = site;
		switch (site) {
		case 0:
			putHeader("User-Agent", "tblog4j http://open.microblog.example");
			putHeader("Accept-Encoding", "gzip");
			putHeader("TBlog-Client-URL", "http://open.microblog.example");
			putHeader("TBlog-Client-Version", "1.0");
			break;
		case 1:
			
			putHeader("X-Weibo-Client-URL", "http://open.t.sina.com.cn/-1.2.0.xml");
			putHeader("User-Agent", "weibo4j http://open.t.sina.com.cn/ /1.2.0");
			putHeader("Accept-Encoding", "gzip");
			putHeader("X-Weibo-Client-Version", "1.2.0");
			break;
		// Any other site value adds no extra headers and marks the client as site -1.
		default:
			siteType = -1;
		}
	}

	public OAuthHttpClient() {
		// Defaults to 150 connections and a 2000 ms timeout.
		this(150, 2000, 2000, 1024 * 1024);
	}

	/**
	 * A later call with the same name replaces the earlier value.
	 */
	public void putHeader(String headerName, String value) {
		headers.put(headerName, value);
	}

	/**
	 * 提交参数 oauth2 到cgi
	 * 
	 * @param url
	 * @param pairList
	 * @return
	 */
	public WeiboResponse post(String url, List<PostParameter> pairList) {
		// Always uses the bearer token, so accessToken must be set or the result carries status
		// -2.
		return postOAuth2(url, pairList, true);
	}

	/**
	 * 传递 已经过去PostParameter[] 参数，最终还是使用过PostParameter[],只是需要判断是否需要oauth2
	 * 
	 * @param url
	 * @param params
	 * @param oauth2
	 * @return
	 */
	public WeiboResponse post(String url, PostParameter[] params, Boolean oauth2) {
		// A null array becomes an empty parameter list rather than an error.
		List<PostParameter> pairList = new ArrayList<PostParameter>();
		if (params != null) {
			pairList.addAll(Arrays.asList(params));
		}
		// Both branches end in postOAuth2; the true branch only passes through post(url, list).
		return oauth2 ? post(url, pairList) : postOAuth2(url, pairList, oauth2);
	}

	public WeiboResponse postOAuth2(String url, List<PostParameter> pairList, Boolean oauth2) {

		// SyncResultHandler fills this during client.post, and SyncHttpClient finishes the request
		// before post returns, so res is complete when returned.
		WeiboResponse res = new WeiboResponse();
		try {
			if (oauth2) {
				// 判断是否有 token
				if (this.accessToken != null) {
					// addHeader sets this on the shared client, so it stays for later posts until
					// the no-auth branch below removes it.
					client.addHeader("Authorization", "OAuth2 " + this.accessToken);
					// 获取本地真实IP
					String ip;
					try {
						// Sends the device's own address as API-RemoteIP; a lookup failure is only
						// logged, and the request still goes out without that header.
						InetAddress ia = InetAddress.getLocalHost();
						ip = ia.getHostAddress();
						client.addHeader("API-RemoteIP", ip);
					} catch (Exception e) {
						AppLogger.logError(TAG, "exception : " + e.toString());
					}

				} else {
					// 如果是需要使用oauth2 必须token不为null
					throw new IllegalStateException("Oauth2 token is not set!");
				}
			} else {
				// The shared client keeps its headers: a post without auth drops an earlier one's.
				client.removeHeader("Authorization");
			}

			// 转化pairlist
			RequestParams pa = new RequestParams();
			// 加入其他参数
			if (pairList != null) {
				// RequestParams form-encodes these names and values when the client posts.
				for (PostParameter pp : pairList) {
					pa.put(pp.getName(), pp.getValue());
				}
			}
			// 开始请求
			client.post(url, pa, new SyncResultHandler(this, res));

		} catch (Exception e) {
			AppLogger.logErrorWithThrowable(TAG, e.getMessage(), e);
			// Covers the missing-token IllegalStateException and any client error, so callers get
			// -2 instead of an exception.
			res.setStatusCode(-2);
		}
		return res;
	}

	/**
	 * use httpurlconnection
	 * 
	 * @param siteType
	 *            SiteType type
	 * @param url
	 *            访问的地址,如果使用gat的话，需要增加source
	 * @param params
	 *            参数
	 * @param auth
	 *            是否需要授权
	 * @param method
	 *            get post
	 * @return
	 */
	public WeiboResponse request(int siteType, String url, PostParameter[] params, boolean auth,
	        String method) {
		HttpURLConnection con = null;
		WeiboResponse res = null;
		OutputStream os = null;

		try {
			// Goes through the configured HTTP proxy when it is enabled, and applies
			// connectTimeout and readTimeout.
			con = openConnection2(url);
			con.setDoInput(true);
			// Headers must be in place before getOutputStream or getResponseCode opens the
			// connection.
			applyHeaders(siteType, url, params, con, auth, method);

			con.setRequestMethod(method);

			// 如果不是post就可以直接返回结果了
			if (method.equals("POST") || params != null) {
				// make sure following two lines are called BEFORE
				// con.getOutputStream().
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				con.setDoOutput(true);

				// With no params the body is empty and Content-Length is 0.
				String postParam = "";
				if (params != null) {
					postParam = encodeParams(params);
				}
				// encodeParams output is ASCII, so the UTF-8 byte count equals its character
				// count.
				byte[] bytes = postParam.getBytes("UTF-8");
				con.setRequestProperty("Content-Length", Integer.toString(bytes.length));
				os = con.getOutputStream();
				os.write(bytes);
				os.flush();
			}

			// 获取返回值
			int responseCode = con.getResponseCode();
			AppLogger.logInfo(TAG, "Response Code : " + responseCode);
			// Only 200 counts as success; any other code, including other 2xx codes, is read from
			// the error stream.
			if (responseCode == 200) {
				InputStream is = con.getInputStream();
				// The stream is wrapped for gzip only when the server declares Content-Encoding
				// gzip, which matches the Accept-Encoding gzip header the site constructor can
				// add.
				if (is != null && "gzip".equals(con.getContentEncoding())) {
					// the response is gzipped
					is = new GZIPInputStream(is);
				}
				res = new WeiboResponse(is, responseCode);
			} else {
				// got error
				InputStream es = con.getErrorStream();
				// getErrorStream can return null when there is no body, and the null is then
				// handed to WeiboResponse as is.
				if (es != null && "gzip".equals(con.getContentEncoding())) {
					// the response is gzipped
					es = new GZIPInputStream(es);
				}

				res = new WeiboResponse(es, responseCode);
				if (res.getFirstLine() != null) {
					AppLogger.logError(TAG, "error result : " + res.getFirstLine());
				}
			}
		} catch (Exception e) {
			AppLogger.logErrorWithThrowable(TAG, e.getMessage(), e);
			// Network, proxy and stream failures all surface as status -2 with no body.
			res = new WeiboResponse(null, -2);
		} finally {
			// disconnect runs even after a failure part way through; the output stream is closed
			// after it, and any IOException from that is ignored.
			if (con != null) {
				con.disconnect();
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					// should not be thrown
				}
			}
		}

		return res;
	}

	/**
	 * 指定type的请求
	 * 
	 * @param siteType
	 * @param url
	 * @param fileName
	 * @param params
	 * @param file
	 * @param auth
	 * @return
	 */
	public WeiboResponse uploadFile(int siteType, String url, String fileName,
	        PostParameter[] params, File file, boolean auth) {

		// 转换参数 // 转化pairlist
		RequestParams pa = new RequestParams();
		// Starts at -2 so that a failure before or during the post leaves -2; only
		// AsyncResultHandler.onSuccess overwrites it.
		WeiboResponse res = new WeiboResponse(null, -2);
		try {
			// 加入其他参数
			if (params != null) {
				for (PostParameter pp : params) {
					pa.put(pp.getName(), pp.getValue());
				}
			}
			// The file is added under fileName and is not in params, so the OAuth signature below
			// covers only params.
			pa.put(fileName, file);

			if (auth) {
				// Signs with the stored OAuth 1.0 key and secret for siteType; the header then
				// stays on the shared client for later posts until removed.
				String oauthHead = buildOAuthHeader(siteType, "POST", url, params,
				        OAuthTokenStore.getInstance().loadCredentials(siteType));
				// add heard
				client.addHeader("Authorization", oauthHead);
			} else {
				client.removeHeader("Authorization");
			}

			// set proxy info
			NetworkConfig config = AppState.getInstance().getSettingsCache();
			// The proxy and preemptive authentication are set on the shared client, and nothing in
			// this class unsets them, so later postOAuth2 calls use them too.
			if (config.isProxyEnabled()) {
				// 现在支持http
				Server server = config.getProxySettings().getProxyServer();

				client.setProxy(server.getAddress(), server.getPort());
				client.setAuthenticationPreemptive(true);
			}

			// request
			client.post(url, pa, new AsyncResultHandler(this, res));

		} catch (Exception e) {
			AppLogger.logErrorWithThrowable(TAG, e.getMessage(), e);
		}

		return res;

	}

	/**
	 * Builds a form body such as a=1&b=x+y with URLEncoder, so a space becomes '+' here, unlike
	 * percentEncode's %20; an empty array gives "", and params must be non-null.
	 */
	public static String encodeParams(PostParameter[] params) {
		StringBuffer buf = new StringBuffer();
		for (int j = 0; j < params.length; j++) {
			if (j != 0) {
				buf.append("&");
			}
			try {
				buf.append(URLEncoder.encode(params[j].name, "UTF-8")).append("=")
				        .append(URLEncoder.encode(params[j].value, "UTF-8"));
			} catch (java.io.UnsupportedEncodingException neverHappen) {
			}
		}
		return buf.toString();

	}

	/**
	 * 使用httpurlconnection 请求模式
	 * 
	 * @param url
	 * @return
	 * @throws IOException
	 */
	private HttpURLConnection openConnection2(String url) throws IOException {

		HttpURLConnection con = null;
		// set proxy info
		NetworkConfig config = AppState.getInstance().getSettingsCache();
		// Proxy settings are read again on every call, so a change in the settings cache applies
		// from the next request.
		if (config.isProxyEnabled()) {
			// 现在支持http
			Server server = config.getProxySettings().getProxyServer();
			Proxy proxyObj = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(server.getAddress(),
			        server.getPort()));
			con = (HttpURLConnection) new URL(url).openConnection(proxyObj);
		} else {
			con = (HttpURLConnection) new URL(url).openConnection();
		}

		// 设置时间
		if (connectTimeout > 0) {
			con.setConnectTimeout(connectTimeout);
		}
		if (readTimeout > 0) {
			con.setReadTimeout(readTimeout);
		}

		return con;
	}

	private void applyHeaders(int siteType, String url, PostParameter[] params, HttpURLConnection connection,
	        boolean auth, String method) {
		// 这里需要根据不同的siteType来增加不同的头部
		// 只需要在头部增加 Authorization 对于 post get来说
		// upload 的话还需要增加个 TBlog，这个在外部自行增加就OK
		connection.addRequestProperty("Authorization",
		        buildOAuthHeader(siteType, method, url, params, OAuthTokenStore.getInstance()
		                .loadCredentials(siteType)));
		// 增加额外的头部信息
		for (String headName : headers.keySet()) {
			connection.addRequestProperty(headName, headers.get(headName));
		}
	}

	/**
	 * 构建请求头下面的参数
	 * 
	 * @param method
	 * @param params
	 * @param credentials
	 *            access token and token secret
	 * @return signatured oauth header
	 */
	String buildOAuthHeader(int siteType, String method, String url, PostParameter[] params, OAuthToken credentials) {
		// Seconds since the epoch, as OAuth timestamps use; the nonce is a random int plus this
		// value as a decimal string, e.g. -7 + 1000 gives "993".
		long timestamp = System.currentTimeMillis() / 1000;
		return buildSignedHeader(siteType, method, url, params, String.valueOf(new Random().nextInt()
		        + timestamp), String.valueOf(timestamp), credentials);
	}

	/**
	 * gen signatured oauth heard
	 * 
	 * @param method
	 * @param params
	 * @param oauth_nonce
	 * @param oauth_timestamp
	 * @param token
	 * 
	 * @return signatured oauth header
	 */
	String buildSignedHeader(int siteType, String method, String url, PostParameter[] params,
	        String oauth_nonce, String oauth_timestamp, OAuthToken token) {
		// A null params is treated as no parameters, so toList and params.length below still work.
		if (params == null) {
			params = new PostParameter[0];
		}
		// Insertion order here is the order of the final header; the sorting below happens on a
		// separate list.
		List<PostParameter> oauthHeaderParams = new ArrayList<PostParameter>(5);
		// oauth 的 请求头必须要以下列字段顺序
		// oauth签名
		oauthHeaderParams.add(new PostParameter("oauth_consumer_key",
		        WeiboConfig.getConsumerKey(siteType)));
		oauthHeaderParams.add(SIGNATURE_METHOD);
		oauthHeaderParams.add(new PostParameter("oauth_timestamp", oauth_timestamp));
		oauthHeaderParams.add(new PostParameter("oauth_nonce", oauth_nonce));
		oauthHeaderParams.add(new PostParameter("oauth_version", "1.0"));
		// loadCredentials never returns null, so through applyHeaders and uploadFile the
		// oauth_token entry is always present; only a null token argument leaves it out.
		if (null != token) {
			oauthHeaderParams.add(new PostParameter("oauth_token", token.getToken()));
		}
		// Copies the header entries, then adds the request params and the decoded query params;
		// normalizeParams sorts this copy in place and leaves oauthHeaderParams in insertion
		// order.
		List<PostParameter> signatureBaseParams = new ArrayList<PostParameter>(
		        oauthHeaderParams.size() + params.length);
		signatureBaseParams.addAll(oauthHeaderParams);
		/**
		 * add all params, including query string parameters and POST
		 * parameters; do not decode any parameter
		 */
		signatureBaseParams.addAll(toList(params));
		// 加入查询字符串
		parseQueryInto(url, signatureBaseParams);

		// The base string is METHOD&enc(normalized url)&enc(sorted pairs); each pair is already
		// percent-encoded by join, so the parameters end up encoded twice.
		StringBuffer base = new StringBuffer(method).append("&")
		        .append(OAuthHttpClient.percentEncode(OAuthHttpClient.normalizeUrl(url)))
		        .append("&");

		base.append(OAuthHttpClient.percentEncode(OAuthHttpClient
		        .normalizeParams(signatureBaseParams)));
		String baseString = base.toString();
		AppLogger.logInfo(TAG, "base string :  " + base.toString());

		String signature = sign(siteType, baseString, token);
		// 如果是网易需要增加其他参数
		if (siteType == 0) {
			// For site 0 the request params are also sent inside the header; they were already
			// counted in the signature base above.
			oauthHeaderParams.addAll(toList(params));
		}

		oauthHeaderParams.add(new PostParameter("oauth_signature", signature));

		// join with quotes yields, e.g., OAuth
		// oauth_consumer_key="k",oauth_signature_method="HMAC-SHA1",...,oauth_signature="s".
		return "OAuth " + OAuthHttpClient.join(oauthHeaderParams, ",", true);
	}

	String sign(int siteType, String signatureBaseString, OAuthToken token) {
		SecretKeySpec oauthSignKey = null;
		String oauthSignatureMethod = "HmacSHA1";
		byte[] bytes = null;
		try {
			Mac mac = Mac.getInstance(oauthSignatureMethod);
			// The key is enc(consumer secret)& with no token, or enc(consumer secret)&enc(token
			// secret) with one.
			if (null == token) {
				String oauthSignature = OAuthHttpClient.percentEncode(WeiboConfig
				        .getConsumerSecret(siteType)) + "&";
				oauthSignKey = new SecretKeySpec(oauthSignature.getBytes("UTF-8"),
				        oauthSignatureMethod);
			} else {
				// The key built for a token is stored on it through setSecretKeySpec, so later
				// signings with the same OAuthToken object reuse it without recomputing.
				if (null == token.getSecretKeySpec()) {
					String oauthSignature = OAuthHttpClient.percentEncode(WeiboConfig
					        .getConsumerSecret(siteType)) + "&";
					oauthSignature += OAuthHttpClient.percentEncode(token.getTokenSecret());
					token.setSecretKeySpec(new SecretKeySpec(oauthSignature.getBytes("UTF-8"), oauthSignatureMethod));
					oauthSignKey = token.getSecretKeySpec();
				} else {
					oauthSignKey = token.getSecretKeySpec();
				}
			}

			mac.init(oauthSignKey);
			bytes = mac.doFinal(signatureBaseString.getBytes("UTF-8"));
		} catch (InvalidKeyException ignore) {
		} catch (NoSuchAlgorithmException ignore) {
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return new ByteEncoder().encode(bytes);
	}

	public static String normalizeUrl(String url) {
		int index = url.indexOf("?");
		if (-1 != index) {
			url = url.substring(0, index);
		}
		int pathIndex = url.indexOf("/", 8);
		String normalized = url.substring(0, pathIndex).toLowerCase(Locale.US);
		// Starting at 8 again skips the scheme's colon, so only a port colon is found; a port such
		// as :8080 is kept because the check is on the whole suffix :80.
		int portIndex = normalized.indexOf(":", 8);
		if (-1 != portIndex) {
			// 去掉默认端口
			if (normalized.startsWith("http://") && normalized.endsWith(":80")) {
				normalized = normalized.substring(0, portIndex);
			} else if (normalized.startsWith("https://") && normalized.endsWith(":443")) {
				normalized = normalized.substring(0, portIndex);
			}
		}
		return normalized + url.substring(pathIndex);
	}

	/**
	 * Appends each query term URL-decoded; a term that does not split into exactly a name and a
	 * value keeps only its first part as the name with an empty value, e.g. ?a=1&b adds (a,1) and
	 * (b,"").
	 */
	private void parseQueryInto(String url, List<PostParameter> queryStringParams) {
		int queryStart = url.indexOf("?");
		if (-1 != queryStart) {
			String queryString;
			queryString = url.substring(queryStart + 1);
			String[] terms = queryString.split("&");
			try {
				for (String term : terms) {
					String[] pair = term.split("=");
					if (pair.length == 2) {
						queryStringParams.add(new PostParameter(URLDecoder.decode(pair[0], "UTF-8"),
						        URLDecoder.decode(pair[1], "UTF-8")));
					} else {
						queryStringParams.add(new PostParameter(URLDecoder.decode(pair[0], "UTF-8"),
						        ""));
					}
				}
			} catch (UnsupportedEncodingException neverHappen) {
			}
		}
	}

	/**
	 * Sort parameters and encode them into a string. All parameters are
	 * expected to be decoded.
	 * 
	 * @param params
	 *            list of decoded POST parameters
	 * @return sorted and encoded string
	 */
	public static String normalizeParams(List<PostParameter> params) {
		// Sorts the caller's list in place using PostParameter's own ordering, then joins the
		// pairs.
		Collections.sort(params);
		return joinParams(params);
	}

	/**
	 * Convert array of PostParameter into list.
	 * 
	 * @param params
	 *            array of PostParameter
	 * @return List of PostParameter
	 */
	public static List<PostParameter> toList(PostParameter[] params) {
		// Returns a new ArrayList, so callers can add to or sort it without touching the array.
		List<PostParameter> paramList = new ArrayList<PostParameter>(params.length);
		paramList.addAll(Arrays.asList(params));
		return paramList;
	}

	/**
	 * Join list of PostParameters and encode them into a string. All parameters
	 * are expected to be decoded. This is used for encoding request parameters.
	 * 
	 * @param params
	 *            list of decoded POST parameters
	 * @return joined and encoded string
	 */
	public static String joinParams(List<PostParameter> params) {
		// No quotes and & between pairs: (a,1),(b,x y) gives a=1&b=x%20y.
		return join(params, "&", false);
	}

	/**
	 * Join list of endoced
	 * 
	 * 
	 * PostParameter. This is used for OAuth header string
	 * generation.
	 * 
	 * @param params
	 *            list of encoded POST parameters
	 * @return joined string
	 */
	public static String join(List<PostParameter> params, String delimiter, boolean quote) {
		// With quote, the opening quote follows '=', the closing quote of the previous pair is
		// written just before the next delimiter, and the last one after the loop: (a,1),(b,2)
		// with "," gives a="1",b="2"; an empty list gives "".
		StringBuffer buf = new StringBuffer();
		for (PostParameter param : params) {
			if (0 != buf.length()) {
				if (quote) {
					buf.append("\"");
				}
				buf.append(delimiter);
			}
			buf.append(OAuthHttpClient.percentEncode(param.name)).append("=");
			if (quote) {
				buf.append("\"");
			}
			buf.append(OAuthHttpClient.percentEncode(param.value));
		}
		if (0 != buf.length() && quote) {
			buf.append("\"");
		}
		return buf.toString();
	}

	/**
	 * Percent-encodes a value as OAuth expects.
	 * 
	 * @param value
	 *            string to be encoded
	 * @return encoded string
	 */
	public static String percentEncode(String value) {
		// Starts from URLEncoder's form encoding and rewrites where OAuth differs: '*' to %2A, '+'
		// to %20 and %7E to '~'; e.g. "a b*~" encodes to a+b*%7E and ends as a%20b%2A~.
		String encoded = "";
		try {
			encoded = URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return encoded;
		}
		StringBuffer buf = new StringBuffer(encoded.length());
		char focus;
		for (int i = 0; i < encoded.length(); i++) {
			focus = encoded.charAt(i);
			if (focus == '*') {
				buf.append("%2A");
			} else if (focus == '+') {
				buf.append("%20");
			} else if (focus == '%' && (i + 1) < encoded.length() && encoded.charAt(i + 1) == '7'
			        && encoded.charAt(i + 2) == 'E') {
				buf.append('~');
				// Skips the two hex digits just matched.
				i += 2;
			} else {
				buf.append(focus);
			}
		}
		return buf.toString();
	}
	
	/**
	 * 为使用 pair 请求的结构增加gat参数,给 get post
	 * 
	 * @param siteType
	 * @param url
	 * @param params
	 * @return
	 */
	public WeiboResponse postWithSource(int siteType,String url ,PostParameter[] params,boolean auth) throws SimpleException {
		// 如果是新浪需要增加source=appkey
		if (siteType == 1){
			// Copies into a longer array instead of changing the caller's; params must be non-null
			// for site 1.
			PostParameter[] pc = new PostParameter[params.length + 1];
			for (int i =0 ; i < params.length ; i++){
				pc[i] = params[i];
			}
			pc[params.length] = new PostParameter("source", WeiboConfig.getConsumerKey(siteType));
			params = pc;
		}
		
		// Always POST, so request writes a form body even when there are no params.
		return request(siteType, url, params, auth, "POST");
	}
	
	/**
	 * 适合使用get请求的方式增加gat参数
	 * 如果是sina则url中需要增加source=appkey
	 * @param siteType
	 * @param url
	 * @param auth
	 * @return
	 */
	public WeiboResponse getWithSource(int siteType,String url ,boolean auth) throws SimpleException {
		// For site 1, appends source=<consumer key> with ? when the URL has no query and with &
		// otherwise, unless the text "source" occurs anywhere in the URL; e.g. .../list?page=2
		// becomes .../list?page=2&source=<key>.
		if (siteType == 1){
			// 判断url 是否有 ？的存在
			if (url.indexOf("?") == -1){
				url = url + "?source="+WeiboConfig.getConsumerKey(siteType);
			}else {
				if (url.indexOf("source") == -1){
					url = url + "&source="+WeiboConfig.getConsumerKey(siteType);
				}
			}
		}
		// With null params no body is sent, but the query, source included, still enters the OAuth
		// signature through parseQueryInto.
		return request(siteType, url, null, auth, "GET");
	}
}
