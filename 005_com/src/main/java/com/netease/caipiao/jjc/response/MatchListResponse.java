/*
 * Match-list response that passes 44 to BaseResponse. Success here means result equals 1, and the
 * list is filled in place through its getter.
 */
package com.netease.caipiao.jjc.response;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;

public class MatchListResponse extends BaseResponse {

    private ArrayList<MatchInfo> matchInfos = new ArrayList<MatchInfo>();

    public MatchListResponse() {
        super(44);
    }

    public ArrayList<MatchInfo> getMatchInfos() {
        return matchInfos;
    }

    @Override
    public boolean isSuccessful() {
        return result == 1;
    }

}
