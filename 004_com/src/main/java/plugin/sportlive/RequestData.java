/*
 * Holds the URL, form params, body and encoding that buildRequest fills in; sendRequest and the
 * redirect path read only the URL and params.
 */
package plugin.sportlive;

import com.loopj.android.http.RequestParams;

public class RequestData {

	private RequestParams params;
	private String url;
	private String encoding = "utf-8";
	private byte[] body;

	public RequestParams getParams() {
		return params;
	}
	public void setParams(RequestParams params) {
		this.params = params;
	}
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setBody(byte[] body){
		this.body = body;
	}
}
