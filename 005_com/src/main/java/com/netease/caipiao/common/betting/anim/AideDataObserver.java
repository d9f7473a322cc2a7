/*
 * Refreshes the football aide's rule text by calling bindRule whenever the observed data set
 * changes.
 */
package com.netease.caipiao.common.betting.anim;

import android.database.DataSetObserver;

class AideDataObserver extends DataSetObserver {
    final NewUserJczqAide aide;

    AideDataObserver(NewUserJczqAide aide) {
        this.aide = aide;
    }

    @Override
    public void onChanged() {
        aide.bindRule();
    }
}
