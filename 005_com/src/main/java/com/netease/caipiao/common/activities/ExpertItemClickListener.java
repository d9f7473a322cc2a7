/*
 * Item-click handler for the expert "more" list that opens MoreExpertActivity. It passes the tab
 * key and its display title, both read from the activity's moreAdapter at the clicked position, as
 * the title and title_text extras.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ExpertItemClickListener implements AdapterView.OnItemClickListener {
    final ExpertRecommendActivity activity;

    ExpertItemClickListener(ExpertRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent moreIntent = new Intent(activity, MoreExpertActivity.class);
        moreIntent.putExtra("title", activity.moreAdapter.getTabName(position));
        moreIntent.putExtra("title_text", activity.moreAdapter.getDisplayTitle(position));
        activity.startActivity(moreIntent);
    }
}
