/*
 * Opens match detail for a tapped match area, using the Integer row position that
 * ArenaOddsAdapter.getView stores as its tag; views with other tags are ignored.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final ArenaOddsAdapter adapter;

    DetailClickListener(ArenaOddsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            int position = (Integer) v.getTag();
            adapter.openMatchDetail(position);
        }
    }
}
