/*
 * Parses a JSON bonus-optimize reply and stores the mapped object whole on a
 * BonusOptimizeResponse, along with its result code.
 */
package com.netease.caipiao.jjc.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.parser.JsonResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.response.BonusOptimizeResponse;
import com.netease.caipiao.jjc.types.BonusOptimizeParserJson;

public class BonusOptimizeParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new BonusOptimizeResponse();
	}

	@Override
	public BaseResponse parseBody(String responseText) {
		BonusOptimizeParserJson bonusOptimize = JsonMapper.getInstance().fromJson(responseText,
				BonusOptimizeParserJson.class);
		BonusOptimizeResponse mResponse = (BonusOptimizeResponse) response;
		// When fromJson yields null, only result -1004 is set and setBonusOptimize is never
		// called.
		if (bonusOptimize == null) {
			mResponse.setResult(-1004);
		} else {
			mResponse.setResult(bonusOptimize.getResult());
			mResponse.setBonusOptimize(bonusOptimize);
		}
		return mResponse;
	}
}
