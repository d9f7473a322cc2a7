/*
 * Collects red envelopes in a list that starts empty; getRedEnvList hands back that same list for
 * filling and reading.
 */
package com.netease.caipiao.responses;

import com.netease.caipiao.common.types.RedEnv;

import java.util.ArrayList;

public class RedEnvResponse extends LotteryResponse {

	public RedEnvResponse() {
		super(LotteryResponse.RESPONSE_RED_ENV);
	}

	private ArrayList<RedEnv> redEnvList = new ArrayList<RedEnv>();

	public ArrayList<RedEnv> getRedEnvList() {
		return redEnvList;
	}

}
