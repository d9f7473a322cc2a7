/*
 * Maps a JSON body onto an AwardInfoJsonModel and copies it into the response object already held
 * in the inherited response field, rather than building a new one. The result code is taken from
 * the model, or set to STATUS_JSON_ERROR when the mapper returns null.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.AwardInfoJsonResponse;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.AwardInfoJsonModel;

public class AwardInfoJsonParser extends JsonResponseParser {

	@Override
    public BaseResponse createResponse() {
       return new AwardInfoJsonResponse();
    }
    
    @Override
    public BaseResponse parseBody(String body) {
    	AwardInfoJsonModel awardInfoJsonModel = JsonMapper.getInstance().fromJson(body, AwardInfoJsonModel.class);
    	// this.response must already hold an AwardInfoJsonResponse, as createResponse builds,
    	// before parseBody runs.
    	AwardInfoJsonResponse awardInfoJsonResponse = (AwardInfoJsonResponse)this.response;
    	if (awardInfoJsonModel != null) {
			awardInfoJsonResponse.setResult(awardInfoJsonModel.getResult());
			awardInfoJsonResponse.setAwardInfoJson(awardInfoJsonModel);
		} else {
			awardInfoJsonResponse.setResult(BaseResponse.STATUS_JSON_ERROR);
		}
    	return awardInfoJsonResponse;
    }

}
