package com.netease.urs.http;

/**
 * <br/>网络请求参数：url、body、cookie 以及请求选项
 * 
 * call <br/>HttpTransport.execute(request) to send it</br>
 */
public class HttpRequest {
  	public static String userAgent = null;
	protected String url;
	protected byte[] body;
	private String cookie;
	protected String charset = "utf-8";
	
	protected boolean get = false;
	
	
	protected boolean gzip = false;
	protected boolean sendHeaders = true;
	private boolean cacheEnabled = false;
	
	public boolean isGzip() {
		return gzip;
	}
	
	public boolean shouldSendHeaders() {
		return sendHeaders;
	}
	/**
	 * Returns the url.
	 * @return {@link #url} 
	 **/
	public String getUrl() {
		return url;
	}

	/**
	 * @param url 要设置的 url.
	 **/
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns the body.
	 * @return {@link #body} 
	 **/
	public byte[] getBody() {
		return body;
	}

	

	public boolean isGet() {
		return get;
	}
	
	public String getCookie() {
	    return cookie;
	}
	
	public void setCookie(String cookie) {
	    this.cookie = cookie;
	}
}
