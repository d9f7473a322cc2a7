/*
 * Response holder for a CGJModel. It passes 46 to BaseResponse, the same constant
 * MatchDataResponse uses.
 */
package com.netease.caipiao.jjc.response;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.types.CGJModel;

public class CgjModelResponse extends BaseResponse {
    private CGJModel cgjModel;

    public CgjModelResponse() {
        super(46);
    }

    public CGJModel getCgjModel() {
        return cgjModel;
    }

    public void setCgjModel(CGJModel cgjModel) {
        this.cgjModel = cgjModel;
    }
}
