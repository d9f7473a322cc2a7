/*
 * Handles taps on the tab buttons, whose Integer tags are their indices. The tag becomes the
 * owner's initialIndex. The list is given the owner's getAdapter result only when it differs from
 * the adapter currently shown, after unwrapping any header/footer wrapper. Then headers are
 * reloaded and only the tapped tab stays checked.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;

class OddsModeClickListener implements View.OnClickListener {
    final OddsAdapter owner;

    OddsModeClickListener(OddsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Object value = v.getTag();
        if (value instanceof Integer) {
            owner.initialIndex = (Integer) value;
            Adapter current = owner.getListView().getAdapter();
            if (current instanceof HeaderViewListAdapter) {
                current = ((HeaderViewListAdapter) current).getWrappedAdapter();
            }
            if (current != owner.getAdapter()) {
                owner.getListView().setAdapter(owner.getAdapter());
            }
            // Index 3 is served by the yingkui adapter, so the owner's own rows need no refresh.
            if (owner.initialIndex != 3) {
                owner.notifyDataSetChanged();
            }
            owner.loadData();

            for (int i = 0; i < owner.toggleButtons.length; i++) {
                owner.toggleButtons[i].setChecked(owner.initialIndex == i);
            }
        }
    }
}
