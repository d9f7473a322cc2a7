/*
 * Minimal response that carries only the base fields under type ESIMPLE_RESPONSE.
 */
package com.netease.caipiao.common.responses;

public class SimpleResponse extends BaseResponse {

	public SimpleResponse() {
		super(ESIMPLE_RESPONSE);
	}

}
