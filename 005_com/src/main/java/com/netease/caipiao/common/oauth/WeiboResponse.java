/*
 * Wraps one HTTP reply from a platform API: a status code plus the body text, read in full as
 * UTF-8 when the object is built. A status of -2 marks a failed read. The body can be read as
 * JSON, cut to its first line, or turned into a numeric error code. The error predicates sort that
 * code, and applyErrorResult uses them to put a result code and message on a BaseResponse. The
 * no-argument constructor starts at status 200 with no body, for use with the setters.
 */
package com.netease.caipiao.common.oauth;

import com.netease.caipiao.common.http.ServerErrorException;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.w3c.dom.Document;

public class WeiboResponse {
	private Document document = null;
	private String responseString = null;
	private int statusCode;
	/**
	 * Only 3 to 5 decimal digits match, so a reference such as "&#65;" is left as it is.
	 */
	private static Pattern ENTITY_PATTERN = Pattern.compile("&#([0-9]{3,5});");

	public WeiboResponse() {
		super();
		this.statusCode = 200;
	}

	public WeiboResponse(InputStream is, int statusCode) {
		this.statusCode = statusCode;
		// The read runs after the status is assigned, so a failed read can still override it with
		// -2.
		this.responseString = this.readStream(is);
	}

	public boolean isSuccess() {
		return this.statusCode == 200;
	}
	
	/**
	 * This predicate and the others below are true only for the listed codes on platform 1, plus
	 * one length code for platform 0. Every other platform gives false.
	 */
	public boolean isRepeatTweetError(int platformId, int errorCode) {
		if (platformId == 1) {
			return errorCode == 40025 || errorCode == 20019;
		}
		return false;
	}

	public boolean isRepeatContentError(int platformId, int errorCode) {
		if (platformId == 1) {
			return errorCode == 20017;
		}
		return false;
	}
	
	public boolean isAlreadyFollowedError(int platformId, int errorCode) {
		if (platformId == 1) {
			return errorCode == 40303 || errorCode == 20506;
		}
		return false;
	}
	
	public boolean isUnfollowedError(int platformId, int errorCode) {
		if (platformId == 1) {
			return errorCode == 20522;
		}
		return false;
	}

	public boolean isLengthExceededError(int platformId, int errorCode) {
		if (platformId == 1) {
			return errorCode == 40013 || errorCode == 20012 || errorCode == 20013;
		} else if (platformId == 0) {
			return errorCode == 40320;
		}
		return false;
	}
	
	public int getStatusCode() {
		return this.statusCode;
	}

	/**
	 * Returns null when the body is missing or is not a JSON object; the parse error is swallowed.
	 */
	public JSONObject getJson() {
		JSONObject json = null;
		try {
			json = new JSONObject(this.getResponseString());
		} catch (Exception jsone) {
		}
		return json;
	}
		
	public String getResponseString() {
		return this.responseString;
	}
	
	/**
	 * Falls back to the HTTP status when the body is empty, when the platform or auth type has no
	 * rule, or when parsing fails; a null JSON object ends up here through the catch.
	 */
	public int getErrorCode(int platformId) {
		if (StringUtils.isEmpty(responseString)) {
			return this.statusCode;
		}
		try {
			JSONObject json = this.getJson();
			// For platform 1 the field depends on the stored auth type: type 2 reads "error_code"
			// and type 1 reads "error". The text before the first ":" is parsed, so "20019:..."
			// gives 20019.
			if (platformId == 1 && OAuthTokenStore.getInstance().getAuthType(platformId) == 2) {
				return Integer.parseInt(json.getString("error_code").split(":")[0]);
			} else if (platformId == 1 && OAuthTokenStore.getInstance().getAuthType(platformId) == 1) {
				return Integer.parseInt(json.getString("error").split(":")[0]);
			} else if (platformId == 0) {
				return Integer.parseInt(json.getString("message_code"));
			}
		} catch (Exception je) {
			je.printStackTrace();
		}
		return this.statusCode;
	}

	private String readStream(InputStream is) {
		if (is == null) {
			try {
				is.close();
			} catch (Exception ex) {
			}
			return null;
		}

		BufferedReader br = null;

		try {
			// Each line is stored with "\n" after it, so the body always ends in a newline and any
			// "\r\n" endings become "\n".
			br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			StringBuffer response = new StringBuffer();
			String line;
			while ((line = br.readLine()) != null) {
				response.append(line).append("\n");
			}
			this.responseString = response.toString();
			// Character references are decoded only when WeiboConfig is in debug mode.
			if (WeiboConfig.isDebug()) {
				responseString = decodeHtmlEntities(responseString);
			}
			return (this.responseString);
		} catch (Exception ex) {
			// -2 is the read-failure marker that WeiboAuthorizer.requestAccessToken treats as a
			// network error.
			this.statusCode = -2;
			return null;
		} finally {
			// Close stream.
			try {
				is.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Replaces decimal character references of 3 to 5 digits with the char of that value, e.g.
	 * "&#20013;" becomes char 20013; other text is copied unchanged.
	 */
	public static String decodeHtmlEntities(String str) {
		Matcher matcher = ENTITY_PATTERN.matcher(str);
		StringBuffer buff = new StringBuffer();
		while (matcher.find()) {
			// The cast keeps only the low 16 bits, so "&#99999;" becomes char 34463.
			int unicodeValue = Integer.parseInt(matcher.group(1), 10);
			// Quoting stops a decoded "$" or "\" from being read as a group reference by
			// appendReplacement.
			matcher.appendReplacement(buff, Matcher.quoteReplacement(Character.toString((char) unicodeValue)));
		}
		matcher.appendTail(buff);
		return buff.toString();
	}

	@Override
	public String toString() {
		// Gives the body when there is one; otherwise a summary that shows the status code.
		if (this.responseString != null) {
			return this.responseString;
		} else
			return "Response{" + "statusCode=" + this.statusCode + ", response="
					+ this.document + ", responseString='" + this.responseString
					+ '\'' + '}';
	}

	public String getFirstLine() {
		// Gives "" when there is no body; a body read from a stream "a=1\n" gives "a=1".
		return (this.responseString == null) ? "" : this.responseString.split("\n")[0];
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}
	
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * The response must hold a ServerErrorException, or the cast throws. Nothing changes when its
	 * description is empty.
	 */
	public void applyErrorResult(int platformId, BaseResponse response) {
		ServerErrorException e = (ServerErrorException) response.getException();
		String errDesc = e.getErrorDescription();
		if (!StringUtils.isEmpty(errDesc)) {
			// The error description replaces this object's body, so getErrorCode parses it instead
			// of the original reply.
			this.setResponseString(errDesc);
			int ec = this.getErrorCode(platformId);
			//置返回值为微博返回的错误代码
			response.setResult(ec);
			// Checks run in order and the first match sets the message; codes that match none get
			// the generic server-error text.
			if (this.isRepeatTweetError(platformId, ec)) {
				response.setResultDesc("请不要重复发文"); // 重复发表的微博
			} else if (this.isRepeatContentError(platformId, ec)) {
				response.setResultDesc("请不要重复发文"); // 重复的微博内容
			} else if (this.isAlreadyFollowedError(platformId, ec)) {
				response.setResultDesc("您已经关注过"); // 已经关注过
			} else if (this.isLengthExceededError(platformId, ec)) {
				response.setResultDesc("微博长度超过限制"); // 微博字数超限
			} else if (this.isUnfollowedError(platformId, ec)) { // 已经取消关注
				response.setResultDesc("您已经取消关注");
			} else {
				response.setResultDesc("微博服务器错误，请稍后再试");
			}
		}
	}
}
