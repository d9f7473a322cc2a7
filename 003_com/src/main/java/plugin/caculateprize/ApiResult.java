package plugin.caculateprize;

/**
 * Base of the results the requests hand to their ResultListener. result holds the status code
 * from the server's result element: 100 is success, NETWORK_ERROR means no answer came.
 */
public class ApiResult {
  public static final int SUCCESS = 100;
  public static final int NETWORK_ERROR = -1000;
  public static final int SERVER_ERROR = -1002;

  /**
   * Starts as success; the parser sets the code the server sends.
   */
  private int result = SUCCESS;
  private String message;

  public boolean isSuccess() {
    return result == SUCCESS;
  }

  public boolean isNetworkError() {
    return result == NETWORK_ERROR;
  }

  public int getResult() {
    return result;
  }

  public void setResult(int result) {
    this.result = result;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
