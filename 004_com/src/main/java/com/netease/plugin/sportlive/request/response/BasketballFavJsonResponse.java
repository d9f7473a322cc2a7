/*
 * Response carrying a list of BasketballMatchInfo with a fixed code passed to LotteryResponse; the
 * list is null until setData runs.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.BasketballMatchInfo;

import java.util.List;

public class BasketballFavJsonResponse extends LotteryResponse {
    private List<BasketballMatchInfo> data;

    public BasketballFavJsonResponse() {
        super(110);
    }

    public List<BasketballMatchInfo> getData() {
        return data;
    }

    public void setData(List<BasketballMatchInfo> data) {
        this.data = data;
    }
}
