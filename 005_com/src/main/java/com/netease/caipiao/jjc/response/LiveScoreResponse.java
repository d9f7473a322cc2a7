/*
 * Live-score response holding a public, mutable match list. It passes 49 to BaseResponse and
 * counts as successful only when result is 100.
 */
package com.netease.caipiao.jjc.response;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.types.LiveScoreMatchInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveScoreResponse extends BaseResponse {
    public List<LiveScoreMatchInfo> matchList = new ArrayList<LiveScoreMatchInfo>();

    public LiveScoreResponse(int requestType) {
        super(49);
        // Overwrites the inherited requestId with the request type given by the caller.
        this.requestId = requestType;
    }

    @Override
    public boolean isSuccessful() {
        return result == 100;
    }
}
