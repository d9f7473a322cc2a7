package plugin.playground;

/**
 * Base of every answer. resultCode 100 is success; local codes are -1000 (network error or
 * timeout), -1002 (server error), -1003 (repeated request), -1004 (unreadable body) and -1005
 * (empty body). requestCode names the request kind, e.g. 84 delete order, 127 virtual bet.
 */
public class BaseResponse {
    public static final int STATUS_SUCCESS = 100;
    public static final int STATUS_NETWORK_ERROR = -1000;

    private int requestCode;
    private int resultCode = STATUS_SUCCESS;
    private String message;
    private Exception exception;

    public BaseResponse() {
    }

    public BaseResponse(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccess() {
        return resultCode == STATUS_SUCCESS;
    }

    public boolean isTimeout() {
        return resultCode == STATUS_NETWORK_ERROR;
    }

    /**
     * The server says so in its result text.
     */
    public boolean isLoginExpired() {
        return message != null && message.contains("登录已失效");
    }
}
