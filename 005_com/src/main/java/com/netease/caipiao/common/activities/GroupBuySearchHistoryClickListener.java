/*
 * Re-runs a search from a tapped history entry: it records a statistics event, copies the row's
 * text into the search box and calls search with that keyword.
 */
package com.netease.caipiao.common.activities;

import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.R;

class GroupBuySearchHistoryClickListener implements View.OnClickListener {

    final GroupBuySearchHistoryAdapter adapter;

    GroupBuySearchHistoryClickListener(GroupBuySearchHistoryAdapter groupBuySearchHistoryAdapter) {
        this.adapter = groupBuySearchHistoryAdapter;
    }

    @Override
    public void onClick(View v) {
        // 合买查询历史查询数据统计
        adapter.activity.sessionStore.addEvent("group_buy", adapter.activity.getResources().getString(R.string.groupbuy_event_history));
        // The cast relies on this listener being attached to the row's TextView title, as
        // GroupBuySearchHistoryAdapter does.
        TextView tv = (TextView) v;
        String keyword = tv.getText().toString();
        adapter.activity.searchInput.setText(keyword);
        adapter.activity.search(false, false, keyword);
    }
}
