/*
 * Decodes a JSON reply into a FollowPeriod and wraps it in a new FollowPeriodResponse, printing
 * the raw text first when the app config is in debug mode.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.FollowPeriodResponse;
import com.netease.caipiao.types.FollowPeriod;

public class FollowPeriodParser extends JsonResponseParser{

	@Override
	public BaseResponse createResponse() {
		return new FollowPeriodResponse();
	}

	@Override
	public BaseResponse parseBody(String jsonStr) {
		if (AppState.getInstance().getAppConfig().isDebug()) {
			System.out.println(jsonStr);
		}
		FollowPeriodResponse lres = new FollowPeriodResponse();
		
		FollowPeriod  fp = JsonMapper.getInstance().fromJson(jsonStr, FollowPeriod.class);
		if(fp != null) {
			// Success is set whenever decoding yields an object; no result field from the reply is
			// consulted.
			lres.setResult(BaseResponse.STATUS_SUCCESS);
			lres.setFollowPeriod(fp);
		} else {
			lres.setResult(BaseResponse.STATUS_JSON_ERROR);//json解析出错
		}
		return lres;
	}

}
