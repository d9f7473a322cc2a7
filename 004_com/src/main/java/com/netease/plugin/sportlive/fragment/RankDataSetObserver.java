/*
 * Observer that RankLotteryCallback registers once on the rank adapter; it keeps a reference to
 * that callback.
 */
package com.netease.plugin.sportlive.fragment;

import android.database.DataSetObserver;

/*package*/ class RankDataSetObserver extends DataSetObserver {
    private RankLotteryCallback owner;

    RankDataSetObserver(RankLotteryCallback owner) {
        this.owner = owner;
    }
}
