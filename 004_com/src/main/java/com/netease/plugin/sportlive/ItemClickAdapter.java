/*
 * LiveScoreAdapter variant whose item click listener is the activity's single tabClickListener, so
 * every row's clicks reach the same handler.
 */
package com.netease.plugin.sportlive;

import android.content.Context;
import android.view.View;

import com.netease.plugin.sportlive.adapter.LiveScoreAdapter;

class ItemClickAdapter extends LiveScoreAdapter {
    final LiveScoreActivity activity;

    ItemClickAdapter(LiveScoreActivity activity, Context context, boolean grouped) {
        super(context, grouped);
        this.activity = activity;
    }

    @Override
    public View.OnClickListener getItemClickListener() {
        return this.activity.tabClickListener;
    }
} // end class ItemClickAdapter
