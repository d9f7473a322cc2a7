/*
 * Holds a title and a list of AwardInfo entries. The list is created empty here, and callers fill
 * it through the reference the getter returns.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.AwardInfo;

import java.util.ArrayList;

public class AwardInfoListResponse extends BaseResponse {
    private String title;
    private ArrayList<AwardInfo> awardInfos = new ArrayList<AwardInfo>();

    public AwardInfoListResponse() {
        super(18);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<AwardInfo> getAwardInfos() {
        return awardInfos;
    }
}
