package plugin.caculateprize;

/**
 * Receives the result of a request on the main thread.
 */
public interface ResultListener {
  void onResult(ApiResult result);
}
