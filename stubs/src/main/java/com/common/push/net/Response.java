// Stand-in for the push SDK's response (com.common.push.net.Response). Result codes: 0 success,
// -1 not sent or failed, -2 cancelled, -5 server answered with an HTTP error (see getHttpCode),
// -6 timed out.
package com.common.push.net;

public class Response {
    public static final int SUCCESS = 0;
    public static final int FAILED = -1;
    public static final int CANCELLED = -2;
    public static final int SERVER_ERROR = -5;
    public static final int TIMEOUT = -6;

    private int resultCode;
    private int httpCode = 200;

    public Response() {
    }

    public Response(int resultCode, int httpCode) {
        this.resultCode = resultCode;
        this.httpCode = httpCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public boolean isSuccess() {
        return resultCode == SUCCESS;
    }
}
