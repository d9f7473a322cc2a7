/*
 * Parses a JSON body into ABTestData with the shared JsonMapper and stores it on the
 * ABTestResponse from createResponse. When mapping yields null, an empty ABTestData is stored
 * instead, so the response never holds null data from this path.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.ABTestResponse;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.ABTestData;

public class ABTestParser extends JsonResponseParser {

    @Override
    public BaseResponse createResponse() {
        return new ABTestResponse();
    }

    @Override
    public BaseResponse parseBody(String result) {
        ABTestData abTestData = JsonMapper.getInstance().fromJson(result, ABTestData.class);
        ABTestResponse response = (ABTestResponse)this.response;
        if (null != abTestData)
        	response.setAbTestData(abTestData);
        else{
        	response.setAbTestData(new ABTestData());
        }
        return response;
    }

}
