/*
 * Response carrying one ArenaJCZQRecommendInfo with a fixed code passed to LotteryResponse; the
 * package-private field is null until set, through the setter or directly within the package.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.ArenaJCZQRecommendInfo;

public class ArenaJCZQRecommendInfoResponse extends LotteryResponse {
    ArenaJCZQRecommendInfo recommendInfo;

    public ArenaJCZQRecommendInfoResponse() {
        super(137);
    }

    public ArenaJCZQRecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(ArenaJCZQRecommendInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }
}
