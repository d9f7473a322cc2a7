/*
 * Response holding one ArenaHallInfo with a fixed code passed to LotteryResponse; the getter
 * returns null until setData is called.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.ArenaHallInfo;

public class ArenaHallJCLQResponse extends LotteryResponse {

    private ArenaHallInfo mArenaHallInfo;

    public ArenaHallJCLQResponse() {
        super(149);
    }

    public ArenaHallInfo getArenaHallInfo() {
        return mArenaHallInfo;
    }

    public void setData(ArenaHallInfo mArenaHallInfo) {
        this.mArenaHallInfo = mArenaHallInfo;
    }
}
