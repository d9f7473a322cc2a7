/*
 * Opens the group-buy detail screen for a tapped search result, passing the chosen GroupBuyInfo as
 * JSON under the extra key groupBuyInfo.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.GroupBuyInfo;

class GroupBuySearchItemClickListener implements AdapterView.OnItemClickListener {

    final GroupBuySearchActivity activity;

    GroupBuySearchItemClickListener(GroupBuySearchActivity groupBuySearchActivity) {
        this.activity = groupBuySearchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupBuyInfo info = (GroupBuyInfo) activity.resultAdapter.getItem(position);
        // When the adapter returns null for the position, the tap is ignored and no statistics
        // event is logged.
        if (info != null) {
            // 合买查询数据统计
            activity.sessionStore.addEvent("group_buy", activity.getResources().getString(R.string.groupbuy_event_result));
            Intent intent = new Intent(activity, GroupBuyDetailActivity.class);
            intent.putExtra("groupBuyInfo", JsonMapper.getInstance().toJson(info));
            activity.startActivity(intent);
        }
    }
}
