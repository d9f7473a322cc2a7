/*
 * Response holding one ArenaHallInfo with a fixed code passed to LotteryResponse.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.ArenaHallInfo;

public class ArenaHallJCZQResponse extends LotteryResponse {

    private ArenaHallInfo mArenaHallInfo;

    public ArenaHallJCZQResponse() {
        super(148);
    }

    public ArenaHallInfo getArenaHallInfo() {
        // Creates an empty ArenaHallInfo on first access, so the getter never returns null.
        if (mArenaHallInfo == null)
            mArenaHallInfo = new ArenaHallInfo();
        return mArenaHallInfo;
    }

    public void setData(ArenaHallInfo mArenaHallInfo) {
        this.mArenaHallInfo = mArenaHallInfo;
    }
}
