/*
 * Carries the URL, form params, raw body and charset from BaseRequest.buildRequest to the code
 * that posts or redirects the request.
 */
package plugin.playground;

import com.loopj.android.http.RequestParams;

public class RequestData {
    private String url;
    private byte[] body;
    private RequestParams params;

    public RequestParams getParams() {
        return params;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * UTF-8 unless buildRequest sets the request's own charset.
     */
    private String charset = "utf-8";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
