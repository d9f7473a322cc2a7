/*
 * Holds the same ArenaJCZQRecommendInfo type as ArenaJCZQRecommendInfoResponse but passes a
 * different fixed code to LotteryResponse; the field is null until set.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.ArenaJCZQRecommendInfo;

public class ArenaRecommendInfoResponse extends LotteryResponse {
    ArenaJCZQRecommendInfo recommendInfo;

    public ArenaRecommendInfoResponse() {
        super(102);
    }

    public ArenaJCZQRecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(ArenaJCZQRecommendInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }
}
