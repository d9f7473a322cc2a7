/*
 * Reads a delete-order JSON reply into the inherited OkResponse, keeping just the result code and,
 * for a failed result, the server's description; a null decode becomes a JSON error status.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.OkResponse;
import com.netease.caipiao.common.responses.json.DeleteOrderJsonType;

public class DeleteOrderParser extends JsonResponseParser {
    @Override
    public BaseResponse createResponse() {
        return new OkResponse();
    }

    @Override
    public BaseResponse parseBody(String jsonStr) {
        DeleteOrderJsonType deleteOrderJson = JsonMapper.getInstance().fromJson(jsonStr, DeleteOrderJsonType.class);
        // Cast of the inherited response field, which must be an OkResponse for this to succeed.
        OkResponse resp = (OkResponse) this.response;
        if (deleteOrderJson != null) {
            resp.setResult(deleteOrderJson.getResult());
            if (!resp.isSuccessful()) {
                resp.setResultDesc(deleteOrderJson.getResultDesc());
            }
        } else {
            resp.setResult(BaseResponse.STATUS_JSON_ERROR);
        }
        return resp;
    }
}
