/*
 * Turns a JSON reply into the inherited ContinueBuyResponse: parseBody decodes a
 * ContinueBuyStakeNumbers and copies its result code. On success it attaches the whole decoded
 * object; on failure it attaches only the description. A null decode becomes a JSON error status.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.ContinueBuyResponse;
import com.netease.caipiao.common.types.ContinueBuyStakeNumbers;

public class ContinueBuyParser extends JsonResponseParser {
    @Override
    public BaseResponse createResponse() {
        return new ContinueBuyResponse();
    }

    @Override
    public BaseResponse parseBody(String jsonStr) {
        ContinueBuyStakeNumbers availStakeNumbers = JsonMapper.getInstance().fromJson(jsonStr, ContinueBuyStakeNumbers.class);
        // Casts the inherited response field, so that field must hold a ContinueBuyResponse or
        // this throws ClassCastException.
        ContinueBuyResponse resp = (ContinueBuyResponse) this.response;
        if (availStakeNumbers != null) {
            resp.setResult(availStakeNumbers.getResult());
            if (resp.isSuccessful()) {
                resp.setStakeNumbers(availStakeNumbers);
            } else {
                resp.setResultDesc(availStakeNumbers.getResultDesc());
            }
        } else {
            resp.setResult(BaseResponse.STATUS_JSON_ERROR);
        }
        return resp;
    }
}
