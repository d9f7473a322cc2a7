/*
 * Wraps one HTTP response from a microblog site. The constructor reads the body stream into a
 * string once, and the other methods return that string as raw text, as a JSON object, or as a
 * site-specific numeric error code. getErrorFromJSON falls back to the stored status code when the
 * body is empty or the expected field cannot be parsed, so callers always get an integer. The
 * is...Error predicates compare such an integer against per-site constants and return false for
 * sites they do not cover.
 */
package com.netease.caipiao.weibo;

import com.netease.caipiao.util.Tools;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.w3c.dom.Document;

public class WeiboResponse {

	/**
	 * Holds the HTTP status, or STATUS_NETWORK_ERROR when reading the body threw.
	 */
	private int statusCode;
	private Document responseAsDocument = null;
	private String responseAsString = null;
	public static final int STATUS_SUCCESS = 200;
	public static final int STATUS_UNAUTHORIZED = 401;
	/**
	 * The negative values lie outside the HTTP status range, so they cannot be confused with a
	 * real status from the server.
	 */
	public static final int STATUS_SERVER_ERROR = -1;
	public static final int STATUS_NETWORK_ERROR = -2;
	public static final int SINA_ERROR_REPEAT_TEXT = 40025;
	public static final int SINA_ERROR_FRIENDSHIP_EXISTED = 40303;
	public static final int SINA_ERROR_TEXT_SIZE_LIMIT = 40013;
	public static final int NETEASE_ERROR_TEXT_SIZE_LIMIT = 40320;

	/**
	 * A default instance reports success and has no body; callers can fill both in later through
	 * the setters.
	 */
	public WeiboResponse() {
		super();
		this.statusCode = 200;
	}

	public WeiboResponse(InputStream is, int statusCode) {
		// The status is assigned before the body is read, so a read failure inside asString(is)
		// can overwrite it with STATUS_NETWORK_ERROR.
		this.statusCode = statusCode;
		this.responseAsString = asString(is);
	}

	/**
	 * 判断是否成功
	 * @return
	 */
	public boolean isSucessful()
	{
		return this.statusCode == STATUS_SUCCESS;
	}
	
	public boolean isRepeatTextError(int site, int error)
	{
		if(site == WeiboType.WEIBO_TYPE_SINA)
		{
			return error == SINA_ERROR_REPEAT_TEXT;
		}
		return false;
	}
	public boolean isRepeatFollowingError(int site, int error) {
		if(site == WeiboType.WEIBO_TYPE_SINA)
		{
			return error == SINA_ERROR_FRIENDSHIP_EXISTED;
		}
		return false;
	}
	
	/**
	 * Only the WEIBO_TYPE_SINA and WEIBO_TYPE_NETEASE sites have a size-limit code here; any other
	 * site yields false.
	 */
	public boolean isRepeatTextSizeLimitError(int site, int error) {
		if(site == WeiboType.WEIBO_TYPE_SINA)
		{
			return error == SINA_ERROR_TEXT_SIZE_LIMIT;
		}
		else if(site == WeiboType.WEIBO_TYPE_NETEASE)
		{
			return error == NETEASE_ERROR_TEXT_SIZE_LIMIT;
		}
		return false;
	}

	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * 返回json格式的json对象，如果为空返回null
	 * @return
	 */
	public JSONObject asJSONObject() {
		JSONObject json = null;
		// Any parse failure, including a null body, is swallowed and gives null rather than an
		// exception.
		try {
			json = new JSONObject(asString());
		} catch (Exception e) {
		}
		return json;
	}

	/**
	 * 返回字符串格式的responseString
	 * @return
	 */
	public String asString() {
		return responseAsString;
	}


	
	/**
	 * 返回错误码
	 * @param site
	 */
	public int getErrorFromJSON(int site)
	{
		if(!Tools.isEmpty(responseAsString))
		{
			// If asJSONObject returned null or the field is missing, the call below throws, the
			// catch swallows it, and the method returns statusCode.
			try {
				JSONObject json = asJSONObject();
				if(site == WeiboType.WEIBO_TYPE_SINA)
				{
					String error = json.getString("error");
					// The Sina error text is expected to start with the code before a colon, e.g.
					// "40025:..." splits into "40025" and parses to 40025.
					return Integer.parseInt(error.split(":")[0]);
				}
				else if(site == WeiboType.WEIBO_TYPE_NETEASE)
				{
					String error = json.getString("message_code");
					return Integer.parseInt(error);
				}
			} catch (Exception e) {
			}
		}
		// Reached for an empty body, a parse failure, or a site other than the two handled above.
		return statusCode;
	}

	/**
	 * 返回字符串格式的responseString
	 * @return
	 */
	private String asString(InputStream stream) {

		if (null == stream) {
			try {
				stream.close();
			} catch (Exception ignore) {
			}
			return null;
		}
		try {
			// The body is decoded as UTF-8 line by line; readLine drops line terminators, so each
			// line gets "\n" back, e.g. "a\r\nb" is stored as "a\nb\n".
			BufferedReader br = new BufferedReader(new InputStreamReader(stream ,"UTF-8"));
			StringBuffer buf = new StringBuffer();
			String line;
			while (null != (line = br.readLine())) {
				buf.append(line).append("\n");
			}
			this.responseAsString = buf.toString();
			// On Dalvik, numeric character entities in the body are turned into the characters
			// they name before the string is stored.
			if(Configuration.isDalvik()){
	        	this.responseAsString = unescape(responseAsString);
	        }
			return responseAsString;
		} catch (Exception e) {
			// A read failure leaves the body null and marks the response as a network error.
			this.statusCode = STATUS_NETWORK_ERROR;
		} finally {
			// This runs on both the success and the failure path, so the stream is closed in
			// either case.
			try {
				stream.close();
			} catch (Exception ignore) {
			}
		}
		return null;
	}
	
	/**
	 * Only decimal entities of 3 to 5 digits match, e.g. "&#20320;" becomes U+4F60 while "&#65;"
	 * is left as it is.
	 */
	private static Pattern escaped = Pattern.compile("&#([0-9]{3,5});");
    /**
     * Each match is replaced by the character with that decimal value, and text between matches is
     * copied unchanged. The (char) cast keeps only the low 16 bits of the value.
     */
    public static String unescape(String original){
    	Matcher mm = escaped.matcher(original);
    	StringBuffer unescaped = new StringBuffer();
    	while(mm.find()){
    		mm.appendReplacement(unescaped, Character.toString((char) Integer.parseInt(mm.group(1), 10)));
    	}
    	mm.appendTail(unescaped);
    	return unescaped.toString();
    }

	@Override
	public String toString() {
		// When a body is present, only the raw body is returned, not the summary form.
		if (null != responseAsString) {
			return responseAsString;
		}
		return "Response{" +
				"statusCode=" + statusCode +
				", response=" + responseAsDocument +
				", responseString='" + responseAsString + '\'' +
				'}';
	}

	public String getResponseAsString() {
		if (null == responseAsString) {
			return null;
		}
		// Returns only the first line, e.g. "ok\nmore\n" gives "ok"; an empty body gives "".
		return responseAsString.split("\n")[0];
	}

	public void setResponseAsString(String responseAsString) {
		this.responseAsString = responseAsString;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}



}
