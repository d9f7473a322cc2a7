/*
 * Observer that AgendaLotteryCallback registers once on the agenda adapter; it keeps a reference
 * to that callback.
 */
package com.netease.plugin.sportlive.fragment;

import android.database.DataSetObserver;

/*package*/ class AgendaDataSetObserver extends DataSetObserver {
    private AgendaLotteryCallback owner;

    AgendaDataSetObserver(AgendaLotteryCallback owner) {
        this.owner = owner;
    }
}
