/*
 * Response carrying a list of ArenaBasketballLiveData; the constructor hands LotteryResponse a
 * fixed integer code, and the list is null until setData is called.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.ArenaBasketballLiveData;

import java.util.List;

public class ArenaBasketballLiveMatchInfoResponse extends LotteryResponse {
    private List<ArenaBasketballLiveData> data;

    public ArenaBasketballLiveMatchInfoResponse() {
        super(109);
    }

    public List<ArenaBasketballLiveData> getData() {
        return data;
    }

    public void setData(List<ArenaBasketballLiveData> data) {
        this.data = data;
    }
}
