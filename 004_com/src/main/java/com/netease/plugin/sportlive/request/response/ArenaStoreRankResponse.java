/*
 * Response holding three arrays (team ranking items, shooters and cup info) with a fixed code
 * passed to LotteryResponse.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.ArenaStoreRankCupinfo;
import com.netease.plugin.sportlive.type.ArenaStoreRankShooter;
import com.netease.plugin.sportlive.type.ArenaStoreRankTeamItem;

public class ArenaStoreRankResponse extends LotteryResponse {
    /**
     * The three arrays are independent and each is null until its setter runs; getters return the
     * stored arrays themselves, so a caller's changes to an element show up here.
     */
    private ArenaStoreRankTeamItem[] mTeamItemList;
    private ArenaStoreRankShooter[] mShooterList;
    private ArenaStoreRankCupinfo[] mCupInfoList;

    public ArenaStoreRankResponse() {
        super(106);
    }

    public ArenaStoreRankTeamItem[] getTeamItemList() {
        return mTeamItemList;
    }

    public void setTeamItemList(ArenaStoreRankTeamItem[] teamItemList) {
        this.mTeamItemList = teamItemList;
    }

    public ArenaStoreRankShooter[] getShooterList() {
        return mShooterList;
    }

    public void setShooterList(ArenaStoreRankShooter[] shooterList) {
        this.mShooterList = shooterList;
    }

    public ArenaStoreRankCupinfo[] getCupInfoList() {
        return mCupInfoList;
    }

    public void setCupInfoList(ArenaStoreRankCupinfo[] cupInfoList) {
        this.mCupInfoList = cupInfoList;
    }
}
