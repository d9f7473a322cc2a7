/*
 * Click handler bound to one group header: it flips that group's expansion in GroupedListAdapter,
 * then notifies the adapter so the list recounts and redraws its rows.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.View;

class GroupToggleListener implements View.OnClickListener {
    final GroupedListAdapter adapter;
    final int groupIndex;
    GroupToggleListener(GroupedListAdapter adapter, int groupIndex) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
    }
    
    @Override
    public void onClick(View v) {
        adapter.toggleGroup(groupIndex);
        adapter.notifyDataSetChanged();
    }
}
