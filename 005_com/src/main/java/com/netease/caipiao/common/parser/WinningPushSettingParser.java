/*
 * Maps the JSON body to WinningPushSettingData, copies its result code and description onto the
 * WinningPushSettingResponse, and keeps the whole object as the setting data.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.WinningPushSettingResponse;
import com.netease.caipiao.common.types.WinningPushSettingData;

public class WinningPushSettingParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new WinningPushSettingResponse();
	}

	@Override
	public BaseResponse parseBody(String result) {
		WinningPushSettingData posbData = JsonMapper.getInstance().fromJson(result, WinningPushSettingData.class);
		WinningPushSettingResponse response = (WinningPushSettingResponse)this.response;
		
		// When mapping yields null, only the result is set, to STATUS_JSON_ERROR; the description
		// and the setting data stay unset.
		if(null != posbData){
			response.setResult(posbData.getResult());
			response.setResultDesc(posbData.getResultDesc());
			response.setSettingData(posbData);
		}
		else{
			// the result could not be parsed
			response.setResult(BaseResponse.STATUS_JSON_ERROR); 
		}
		
		return response;
	}
}
