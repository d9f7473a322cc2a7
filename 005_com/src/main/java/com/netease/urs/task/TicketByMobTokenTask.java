/*
 * Builds a POST that sends the id in clear and "token=<token>", encrypted with the hex key and
 * hex-encoded, as params.
 */
package com.netease.urs.task;

import java.io.UnsupportedEncodingException;

import com.netease.urs.http.HttpRequest;
import com.netease.urs.util.CipherUtil;

public class TicketByMobTokenTask extends BaseTask {
	String userId;
	String token;
	String key;
	
	@Override
	protected HttpRequest createRequest() {
		ApiRequest request = new ApiRequest();
		request.setUrl(ApiRequest.httpBaseUrl + "/interfaces/mobileapp/exchangeTicketByMobToken.do");
		request.putParam("id", userId);
		byte[] K = CipherUtil.hexToBytes(key);
		// If encryption throws, the request is still sent, only without params.
		try {
			request.putParam("params", 
					CipherUtil.bytesToHex(
							CipherUtil.encrypt(K, ("token="+token).getBytes("utf-8"))
					)
			);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	
	public TicketByMobTokenTask(String userId, String token, String key) {
		super();
		this.userId = userId;
		this.token = token;
		this.key = key;
	}


}
