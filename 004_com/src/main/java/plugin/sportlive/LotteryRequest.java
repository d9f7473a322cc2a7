/*
 * Serves as the base for every request here. A subclass stores path, an optional baseUrl and
 * params, then calls sendRequest, which builds the URL and form data, asks the subclass for a
 * parser and posts through one static AsyncHttpClient. LotteryResponseHandler parses the reply
 * into the response field and posts message 1 to this object's Handler, so onResponse runs on the
 * thread that built the request. onResponse shows an error toast or starts auto login, then hands
 * the response to the listener. In test mode, a file from external storage can replace the network
 * call.
 */
package plugin.sportlive;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.plugin.sportlive.context.PluginState;
import com.netease.plugin.sportlive.framework.ServiceHub;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.widget.CustomAlertDialog;
import com.netease.tech.baseservice.AppInfoService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public abstract class LotteryRequest implements Handler.Callback {

	public final static String CLASS_NAME = LotteryRequest.class.getName();

	/**
	 * Static and shared by all requests; each constructor resets its user agent, timeout and
	 * proxy, so those settings apply to every request in flight.
	 */
	static AsyncHttpClient httpClient = new AsyncHttpClient();

	protected Handler handler;
	/**
	 * Entries put by a load stay in the map, and nothing here removes them, so a second load on
	 * the same object sends them again.
	 */
	protected HashMap<String, String> params;
	protected String charset = "utf-8";

	protected RequestListener listener;

	/**
	 * The parser creates this in sendRequest, and LotteryResponseHandler replaces it with the
	 * parsed reply; onResponse reads it once the handler's message arrives.
	 */
	protected LotteryResponse response;

	/**
	 * When true, buildRequest sends the encoded params encrypted, as the data and stamp fields
	 * only.
	 */
	protected boolean encrypted;
	protected String stamp;

	protected String path;

	protected String httpBaseUrl;
	protected String httpsBaseUrl;
	protected String epayHttpUrl;
	protected String epayHttpsUrl;
	protected String baseUrl;

	protected boolean showErrorToast = true;

	protected boolean autoLogin = true;
	
	protected int timeout = -1;
	protected boolean useEncode = true;

	private static HashMap<String, Integer> requestCache = new HashMap<String, Integer>();

	private String cipherAlgorithm = "DESede";

	protected BaseResponseParser parser;
	
	private CustomAlertDialog loadingDialog;
	
	protected int pageType = -1;
	/**
	 * Counts followed redirects; LotteryResponseHandler follows at most one and resets the count
	 * when it gives up.
	 */
	int redirectCount = 0;
	AsyncHttpResponseHandler responseHandler;
	
	public LotteryRequest() {
		String loginHost = new VersionedMatchId("api.service.example")
				.toKey();
		httpBaseUrl = "http://" + loginHost;
		httpsBaseUrl = "https://" + loginHost;
		String payHost = new VersionedMatchId("pay.service.example")
				.toKey();
		epayHttpUrl = "http://" + payHost;
		epayHttpsUrl = "https://" + payHost;
		// Subclasses replace baseUrl in their load methods before sendRequest, which reads it in
		// buildRequest.
		baseUrl = httpBaseUrl;

		params = new HashMap<String, String>();
		responseHandler = new LotteryResponseHandler(this);
		// Handler(Callback) binds to the looper of the constructing thread, so requests must be
		// built on a thread that has a looper, and onResponse runs there.
		handler = new Handler(this);

		// An empty user agent is set when the service is missing or returns a blank one.
		String ua = "";
		AppInfoService appInfoService = (AppInfoService)BundleServices
				.getService(AppInfoService.class.getName());
		if (appInfoService != null
				&& !TextUtils.isEmpty(appInfoService.getUserAgent()))
			ua = appInfoService.getUserAgent();

		httpClient.setUserAgent(ua);

		if (timeout > 20000) {
			httpClient.setTimeout(timeout);
		} else {
			httpClient.setTimeout(20000);
		}
		// the device's HTTP proxy (http.proxyHost/http.proxyPort), when one is set
		String proxyHost = System.getProperty("http.proxyHost");
		if (!TextUtils.isEmpty(proxyHost)) {
			// SportUtils.parseIntOr is given 80 as the fallback port for http.proxyPort.
			httpClient.setProxy(proxyHost, SportUtils.parseIntOr(System.getProperty("http.proxyPort"), 80));
		}
	}
	/**
	 * 默认返回原始url。
	 */
	protected String resolveUrl(String url) {
		return url;
	}

	@Override
	public boolean handleMessage(Message message) {
		// Only message 1 is handled here, sent by LotteryResponseHandler after parsing or a
		// failure; returning false passes any other message on to default handling.
		if (message.what == 1) {
			onResponse(response);
			return true;
		}
		return false;
	}

	protected abstract BaseResponseParser createParser();

	protected void sendRequest() {
		// The URL is built before the parser exists, and the parser's empty response is made
		// before anything is sent, so the failure path always has a response object to fill.
		RequestData data = new RequestData();
		buildRequest(data);
		parser = createParser();
		response = parser.createResponse();

		boolean whetherTestLocal = ServiceHub.getInstance().getAppInfoService().isTest();
		if (whetherTestLocal) {
			// in test mode a local file named after the path is served instead, if present
			String root = Environment.getExternalStorageDirectory()
					.toString();
			String file = root + File.separator + "local_lottery" + File.separator + path;
			try {
				FileInputStream fis = new FileInputStream(file);
				byte[] bytes;
				try {
					bytes = readStream(fis);
				} finally {
					fis.close();
				}
				// A readable file is delivered as a success with status 100 and no headers and
				// goes through the same parsing as a network reply; any failure, such as a missing
				// file, falls back to a real post.
				responseHandler.sendSuccessMessage(100, null, bytes);
			} catch (Exception e) {
				httpClient.post(data.getUrl(),
						data.getParams(),
						responseHandler);
			}
		} else {
			httpClient.post(data.getUrl(),
					data.getParams(),
					responseHandler);
		}
	}
	
	/**
	 * 默认显示错误信息，可通过此方法关闭。
	 * 
	 * @param showErrorToast
	 */
	public void setShowErrorToast(boolean showErrorToast) {
		this.showErrorToast = showErrorToast;
	}

	/**
	 * true for a load the user asked for (pull to refresh, a tab click), false for an automatic
	 * reload; an automatic reload shows no error toast.
	 */
	public void setRefresh(boolean refresh) {
		this.showErrorToast = refresh;
	}

	/**
	 * After release, listener is null, so onResponse still runs but calls nobody and shows no
	 * toast.
	 */
	public final void release() {
		listener = null;
		requestCache.remove(path);
	}

	public final void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public String generateStamp() {
		Random random = new SecureRandom();
		// Picks a length from 9 to 18 and appends that many random decimal digits; a first draw of
		// 3 gives a 12-digit string.
		int length = 9 + random.nextInt(10);
		StringBuilder builder = new StringBuilder();
		for (int j = 0;; j++) {
			if (j >= length)
				return builder.toString();
			builder.append(random.nextInt(10));
		}
	}

	protected void buildRequest(RequestData data) {

		UrlBuilder builder = new UrlBuilder(baseUrl, path);

		// Every stored param goes into the URL builder, which supplies both the URL and the
		// encoded body.
		Iterator<Map.Entry<String, String>> iterator = params.entrySet()
				.iterator();
		while (true) {
			if (!iterator.hasNext())
				break;
			Map.Entry<String, String> entry = iterator.next();
			builder.addParam(entry.getKey(), entry.getValue());
		}

		String url = builder.getUrl();
		// With useEncode false, no app parameters are added and resolveUrl is skipped.
		if (useEncode) {			
			url = UrlHelper.addAppParams(url);
			url = resolveUrl(url);
		}
		data.setUrl(url);
		byte[] bodyRaw = builder.encodeParams(charset);
		
		RequestParams params = new RequestParams();
		byte[] body;
		if (encrypted && bodyRaw != null) {
			// The stamp is made once per object and reused by later sends, so every encrypted body
			// from this object uses the same key input.
			if (stamp == null) {
				stamp = generateStamp();
			}

			// The key input comes from the stamp through CryptoUtils.mixWithKey; the body is
			// encrypted in ECB mode with DESede, Base64 encoded, and only data and stamp are
			// posted.
			byte[] input = CryptoUtils.mixWithKey(LogConfig.EMPTY_BYTES,
					stamp);
			byte[] output = CryptoUtils.encryptEcb(bodyRaw, input, cipherAlgorithm);
			String data0 = Base64Encoder.encode(output);

			builder = new UrlBuilder(url, path);
			builder.addParam("data", data0);
			builder.addParam("stamp", stamp);

			body = builder.encodeParamsUtf8();
			params.put("data", data0);
			params.put("stamp", stamp);
		} else {
			body = bodyRaw;
			// Without encryption, each stored param with a non-empty key is copied into the form
			// params.
			if (this.params.size() > 0) {
				Iterator<Map.Entry<String, String>> iter = this.params.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> enty = iter.next();
					if (!TextUtils.isEmpty(enty.getKey()))
						params.put(enty.getKey(), enty.getValue());
				}
			}
		}
		data.setParams(params);
		data.setBody(body);
		data.setEncoding(charset);
	}

	protected final void onResponse(LotteryResponse response) {
		// A repeat-error response keeps its cache entry, and any other result removes it.
		if (response.getResult() != LotteryResponse.STATUS_REPEATE_ERROR) {
			requestCache.remove(path);
		}
		RequestTracker.getInstance().reset();

		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// 直接在此处理RequestListener中的默认错误码
		if (listener != null) {
			// With an empty description, nothing is shown and no auto login starts, even for
			// STATUS_INVALID_SESSION.
			if (!TextUtils.isEmpty(response.getResultDesc())) {
				// The login-expired text or the invalid-session status starts auto login when
				// autoLogin is on. Otherwise the description is toasted, unless showErrorToast is
				// off or the result is a repeat or network error.
				if (response.getResultDesc().contains("登录已失效")
						|| response.getResult() == LotteryResponse.STATUS_INVALID_SESSION) {
					if (autoLogin) {
						LotteryService lotteryService = (LotteryService) BundleServices
								.getService(LotteryService.class.getName());
						lotteryService.autoLogin();
					}
				} else {
					if (showErrorToast
							&& response.getResult() != LotteryResponse.STATUS_REPEATE_ERROR
							&& response.getResult() != LotteryResponse.STATUS_NETWORK_ERROR) {
						ToastUtils.showToast(PluginState.getInstance().getContext(),
								response.getResultDesc());
					}
				}
			}
			// The listener is called for every result, successful or not, after any toast or login
			// start.
			listener.onLotteryRequestCompleted(response);
		}
	}

	public static void releaseRequest(LotteryRequest request) {
		if (request != null)
			request.release();
	}

	public static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = null;
		Collection<byte[]> list = new ArrayList<byte[]>();
		int total = 0;
		// Reads in chunks of up to 1,024,000 bytes, copies each into its own array, then joins
		// them; a 1,500-byte stream read in one call yields one copied chunk. An empty stream
		// returns null rather than an empty array. The caller keeps ownership of the stream, and
		// sendRequest closes it itself.
		byte[] tmp = new byte[1024000];
		while (true) {
			int n = in.read(tmp);
			if (n == -1) {
				break;
			}
			if (n > 0) {
				byte[] b = new byte[n];
				System.arraycopy(tmp, 0, b, 0, n);
				list.add(b);
				total += b.length;
			}
		}

		if (total > 0) {
			try {
				out = new ByteArrayOutputStream(total);
				for (byte[] b : list) {
					out.write(b);
				}
				byte[] buffer = out.toByteArray();
				return buffer;
			} finally {
				if (out != null) {
					out.close();
				}
			}
		} else
			return null;
	}
}
