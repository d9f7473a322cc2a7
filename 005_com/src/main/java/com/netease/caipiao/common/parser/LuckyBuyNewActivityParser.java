/*
 * Maps the JSON body straight into a new LuckyBuyNewActivityResponse and returns that object, not
 * the one createResponse built.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.LuckyBuyNewActivityResponse;

public class LuckyBuyNewActivityParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new LuckyBuyNewActivityResponse();
	}

	@Override
	public BaseResponse parseBody(String json) {
		LuckyBuyNewActivityResponse info = JsonMapper
				.getInstance()
				.fromJson(json, LuckyBuyNewActivityResponse.class);
		// No null check is made, so a null mapping result is returned as is, with no error code
		// set.
		return info;
	}
}
