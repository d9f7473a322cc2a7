/*
 * Switches the owner between the odds table (tag 0) and the kelly table (tag 1). It stores the
 * clicked tag as type, refreshes the headers, syncs the toggle checks, and redraws the rows.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.View;

class OddsTypeClickListener implements View.OnClickListener {
    final OddsAdapter owner;

    OddsTypeClickListener(OddsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.type = (Integer) v.getTag();
        owner.updateHeaderVisibility();

        for (int i = 0; i < owner.typeToggles.length; i++) {
            owner.typeToggles[i].setChecked(owner.type == i);
        }
        owner.notifyDataSetChanged();
    }
}
