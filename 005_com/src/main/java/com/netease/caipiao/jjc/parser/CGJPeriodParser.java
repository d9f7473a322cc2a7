/*
 * Parses a JSON period list into a LotteryGameResponse, accepting it only when period "201401"
 * appears for both jcgj and jcgyj.
 */
package com.netease.caipiao.jjc.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.parser.JsonResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.CGJPeriodJsonType;
import com.netease.caipiao.jjc.response.LotteryGameResponse;
import com.netease.caipiao.jjc.types.CGJPeriod;

public class CGJPeriodParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new LotteryGameResponse();
	}

	@Override
	public BaseResponse parseBody(String responseText) {
		CGJPeriodJsonType cgjPeriod = JsonMapper.getInstance().fromJson(responseText,
				CGJPeriodJsonType.class);
		if (cgjPeriod != null) {
			//201401期须同时存在jcgj和jcgyj，否则按失败处理
			boolean hasJCGJ = false;
			boolean hasJCGYJ = false;
			// Scans all periods. Other periods and other game names are ignored, and a repeated
			// match only sets the same flag again.
			for (CGJPeriod periodt : cgjPeriod.getData().getPeriods()) {
				if ("201401".equals(periodt.getPeriod())) {
					if ("jcgj".equals(periodt.getGameEn())) {
						hasJCGJ = true;
					}
					else if("jcgyj".equals(periodt.getGameEn())){
						hasJCGYJ = true;
					}
				}
			}
			// Failing the check returns early with -1004, so the server result and lottery game
			// data are never set. For example, a list holding only 201401 with jcgj fails.
			if(!(hasJCGJ&&hasJCGYJ)){
				response.setResult(-1004);
				return response;
			}
			
			response.setResult(cgjPeriod.getResult());
			((LotteryGameResponse)response).setLotteryGame(cgjPeriod.getData());
		} else {
			// maybe empty
			response.setResult(-1004);
		}
		return response;
	}
}
