package plugin.caculateprize;

import android.content.Context;
import android.preference.PreferenceManager;

import com.loopj.android.http.AsyncHttpClient;
import com.netease.caipiao.publicservice.ThirdLibSupportService;
import com.netease.plugin.calculate.prize.bundle.ServiceLocator;
import com.netease.plugin.calculate.prize.context.AppContextHolder;
import com.netease.plugin.calculate.prize.widget.ToastHelper;

import org.apache.http.entity.ByteArrayEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the plug-in's requests: a form POST of params to path on the API base URL, answered in
 * XML that the request's parser reads. The listener gets the result on the main thread; with no
 * answer the result is a network error. The base URL is the setting KEY_BASE_URL of the app's
 * default preferences, DEFAULT_BASE_URL when unset. The HTTP client is the one the host hands out
 * through ThirdLibSupportService, or the plug-in's own when it runs alone.
 */
public abstract class BaseRequest {

  public static final String TAG = BaseRequest.class.getName();

  public static final String KEY_BASE_URL = "setting_api_base_url";
  public static final String DEFAULT_BASE_URL = "http://api.service.example";

  private static AsyncHttpClient ownClient;

  protected String path;
  protected HashMap<String, String> params = new HashMap<String, String>();
  protected String charset = "utf-8";
  protected ResultListener listener;
  protected boolean showErrorToast = true;
  ResponseParser parser;

  protected abstract ResponseParser createParser();

  public void setListener(ResultListener listener) {
    this.listener = listener;
  }

  /**
   * Error toasts are shown by default; this turns them off.
   */
  public void setShowErrorToast(boolean showErrorToast) {
    this.showErrorToast = showErrorToast;
  }

  protected String getBaseUrl() {
    Context context = AppContextHolder.getInstance().getContext();
    if (context == null) {
      return DEFAULT_BASE_URL;
    }
    return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_BASE_URL, DEFAULT_BASE_URL);
  }

  static AsyncHttpClient getHttpClient() {
    ThirdLibSupportService service = ServiceLocator.getService(ThirdLibSupportService.class);
    if (service != null && service.getAsyncHttpClient() != null) {
      return service.getAsyncHttpClient();
    }
    if (ownClient == null) {
      ownClient = new AsyncHttpClient();
    }
    return ownClient;
  }

  protected void execute() {
    parser = createParser();
    RequestUrl requestUrl = new RequestUrl(getBaseUrl(), path);
    for (Map.Entry<String, String> entry : params.entrySet()) {
      requestUrl.addParam(entry.getKey(), entry.getValue());
    }
    String url = UrlUtils.appendCommonParams(requestUrl.toUrl());
    ByteArrayEntity body = new ByteArrayEntity(requestUrl.encodeParams(charset));
    getHttpClient().post(AppContextHolder.getInstance().getContext(), url, body,
        "application/x-www-form-urlencoded; charset=" + charset, new ApiResponseHandler(this));
  }

  void onResponse(byte[] body) {
    deliver(parser.parse(body));
  }

  void onNetworkError() {
    ApiResult result = parser.createResult();
    result.setResult(ApiResult.NETWORK_ERROR);
    deliver(result);
  }

  /**
   * A failure the server describes is shown as a toast when enabled; a network error is left to
   * the listener.
   */
  private void deliver(ApiResult result) {
    Context context = AppContextHolder.getInstance().getContext();
    if (showErrorToast && !result.isSuccess() && !result.isNetworkError()
        && !CommonUtils.isEmpty(result.getMessage()) && context != null) {
      ToastHelper.show(context, result.getMessage());
    }
    if (listener != null) {
      listener.onResult(result);
    }
  }
}
