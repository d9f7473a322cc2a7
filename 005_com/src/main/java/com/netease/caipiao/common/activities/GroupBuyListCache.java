/*
 * Holder for GroupBuyActivity's loaded group-buy list together with its page count and total
 * count; it has no behaviour of its own.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.types.GroupBuyInfo;

import java.util.List;

class GroupBuyListCache {
    final GroupBuyActivity activity;
    List<GroupBuyInfo> groupBuys;
    int pageCount;
    int totalCount;

    GroupBuyListCache(GroupBuyActivity activity) {
        this.activity = activity;
    }
}
