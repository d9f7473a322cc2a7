package plugin.caculateprize;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Hands the answer of one BaseRequest back to it on the main thread.
 */
class ApiResponseHandler extends AsyncHttpResponseHandler {
  final BaseRequest request;

  ApiResponseHandler(BaseRequest request) {
    this.request = request;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] body) {
    request.onResponse(body);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
    Logger.debugException(BaseRequest.TAG, "request failed: " + statusCode, error);
    request.onNetworkError();
  }
}
