/*
 * Rebuilds the owner's flat item list each time the observed data set reports a change, after the
 * base class has handled it.
 */
package com.netease.plugin.sportlive.widget;

import android.database.DataSetObserver;

class ClassifiedDataObserver extends DataSetObserver {
    final ClassifiedListView owner;

    ClassifiedDataObserver(ClassifiedListView owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        super.onChanged();

        owner.rebuildItems();
    }
}
