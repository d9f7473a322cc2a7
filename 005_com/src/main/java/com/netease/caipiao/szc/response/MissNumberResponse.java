/*
 * Response created with code 64 whose missData holder is built up front, so parsers can fill its
 * fields directly.
 */
package com.netease.caipiao.szc.response;

import com.netease.caipiao.common.info.HotColdKeys;
import com.netease.caipiao.common.responses.BaseResponse;

public class MissNumberResponse extends BaseResponse {

	public HotColdKeys missData;

	public MissNumberResponse(){
		super(64);
		missData = new HotColdKeys();
	}

}
