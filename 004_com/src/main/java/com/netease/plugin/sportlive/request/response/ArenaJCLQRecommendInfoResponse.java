/*
 * Response carrying one ArenaJCLQRecommendInfo with a fixed code passed to LotteryResponse; the
 * package-private field is null until set, through the setter or directly within the package.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.ArenaJCLQRecommendInfo;

public class ArenaJCLQRecommendInfoResponse extends LotteryResponse {
    ArenaJCLQRecommendInfo recommendInfo;

    public ArenaJCLQRecommendInfoResponse() {
        super(138);
    }

    public ArenaJCLQRecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(ArenaJCLQRecommendInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }
}
