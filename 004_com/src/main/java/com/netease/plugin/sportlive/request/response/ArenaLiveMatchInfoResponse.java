/*
 * Response carrying an array of ArenaLiveData with a fixed code passed to LotteryResponse; the
 * array is null until setData runs.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.ArenaLiveData;

public class ArenaLiveMatchInfoResponse extends LotteryResponse {
    private ArenaLiveData[] mData;

    public ArenaLiveMatchInfoResponse() {
        super(108);
    }

    public ArenaLiveData[] getData() {
        return mData;
    }

    public void setData(ArenaLiveData[] data) {
        this.mData = data;
    }
}
