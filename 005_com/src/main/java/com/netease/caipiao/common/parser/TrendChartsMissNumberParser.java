/*
 * Maps the JSON body onto TrendChartsMissNumberType and copies its result, trend data and hot-cold
 * data into the TrendChartsResponse from createResponse. A null mapping gets STATUS_JSON_ERROR.
 */
package com.netease.caipiao.common.parser;

import android.text.TextUtils;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.TrendChartsResponse;
import com.netease.caipiao.common.responses.json.TrendChartsMissNumberType;

public class TrendChartsMissNumberParser extends JsonResponseParser {

	@Override
    public BaseResponse createResponse() {
		return new TrendChartsResponse();
    }

	@Override
    public BaseResponse parseBody(String json) {
		TrendChartsResponse response = (TrendChartsResponse) this.response;
		TrendChartsMissNumberType info = JsonMapper.getInstance().fromJson(json,TrendChartsMissNumberType.class);
		if(info != null) {
		    response.setResult(info.getResult());
		    response.setTrendGraphs(info.getData());
		    response.setHotCold(info.getHotCold());
		    // TextUtils.isEmpty is true for both null and "", so in either case the response keeps
		    // its existing description.
		    if(!TextUtils.isEmpty(info.getResultDesc())) {
		    	response.setResultDesc(info.getResultDesc());
		    }
		} else {
			response.setResult(BaseResponse.STATUS_JSON_ERROR);
		}
		return response;
    }
}
