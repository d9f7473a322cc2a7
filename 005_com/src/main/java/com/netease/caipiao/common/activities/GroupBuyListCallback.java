/*
 * Applies the result of a group-buy list request to one tab of GroupBuyActivity. It first clears
 * the tab's loading state, progress and footers. On success it merges the page into a per-sort
 * cache in activity.pageCache, recomputes the page count and rebinds the adapter, adding a
 * load-more footer or an empty view as needed. A result of -1000 shows an error view when the list
 * is empty, or a toast plus a delayed footer re-add when items are already shown.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.GroupBuyListResponse;
import com.netease.caipiao.common.types.GroupBuyInfo;
import com.netease.caipiao.common.util.ToastUtils;

import java.util.List;

public class GroupBuyListCallback implements RequestCallback {

    final GroupBuyActivity activity;

    /**
     * Index into the activity's per-tab arrays: listViews, footerViews, emptyViews, refreshViews,
     * listAdapters, pageNumbers and pageLoading.
     */
    public int tabIndex;

    public GroupBuyListCallback(GroupBuyActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Both footers are removed first, so each outcome below adds back at most the one it
        // needs.
        activity.listViews[tabIndex].removeFooterView(activity.footerViews[tabIndex]);
        activity.listViews[tabIndex].removeFooterView(activity.emptyViews[tabIndex]);
        activity.pageLoading[tabIndex] = false;
        activity.loading = false;
        activity.hideProgress();
        activity.refreshViews[tabIndex].finishRefresh();
        int[] loc = new int[2];
        activity.listViews[tabIndex].getLocationOnScreen(loc);
        // Tab 0 reads sort slot 2 and every other tab reads slot 6.
        int sortIndex = tabIndex == 0 ? 2 : 6;
        if (response != null && response.isSuccessful()) {
            activity.refreshTab(tabIndex);
            GroupBuyListResponse groupBuyListResponse = (GroupBuyListResponse) response;
            // The cache key combines slot and sort state. For example, slot 6 with state 1 gives
            // key 16, and slot 2 with state 0 gives key 2.
            int key = sortIndex + activity.sortStates[sortIndex] * 10;
            GroupBuyListCache gblc;
            if (activity.pageCache.containsKey(key)) {
                gblc = activity.pageCache.get(key);
                int len = gblc.groupBuys.size();
                // When getPageSize() returns 1 the cached list is emptied before the new items are
                // appended; otherwise a partial last page is trimmed. With pageSize 20 and 45
                // cached items, 45 % 20 is 5, so the list is cut to its first 40 items and the new
                // page follows them; with 15 cached items it is cleared.
                if (groupBuyListResponse.getPageSize() == 1) {
                    gblc.groupBuys.clear();
                } else if (len % activity.pageSize != 0) {
                    if (len > activity.pageSize) {
                        // subList returns a view backed by the original list, and that view
                        // becomes the cache's list.
                        List<GroupBuyInfo> gbs = gblc.groupBuys.subList(0, len / activity.pageSize * activity.pageSize);
                        gblc.groupBuys = gbs;
                    } else {
                        gblc.groupBuys.clear();
                    }
                }
                List<GroupBuyInfo> gbs = activity.pageCache.get(key).groupBuys;
                List<GroupBuyInfo> groupBuyInfos = groupBuyListResponse.getGroupBuyList();
                // The insert position is the list's current size, so this appends the new page at
                // the end.
                gblc.groupBuys.addAll(gbs.size(), groupBuyInfos);
            } else {
                gblc = new GroupBuyListCache(activity);
                gblc.groupBuys = groupBuyListResponse.getGroupBuyList();
                activity.pageCache.put(key, gblc);
                activity.listAdapters[tabIndex].setItems(gblc.groupBuys);
            }
            int len = gblc.groupBuys.size();
            // The page count rounds up: 45 items with pageSize 20 give 2 + 1 = 3 pages.
            activity.pageNumbers[tabIndex] = len / activity.pageSize + (len % activity.pageSize == 0 ? 0 : 1);
            gblc.pageCount = activity.pageNumbers[tabIndex];
            gblc.totalCount = groupBuyListResponse.getPageNum();
            // The load-more footer is added only while the cache holds fewer items than totalCount
            // (taken from getPageNum()) and the page count is below getTotalCount().
            if (gblc.groupBuys.size() < gblc.totalCount && activity.pageNumbers[tabIndex] < groupBuyListResponse.getTotalCount()) {
                activity.listViews[tabIndex].addFooterView(activity.footerViews[tabIndex]);
            }
            activity.listAdapters[tabIndex].setItems(gblc.groupBuys);
            // An empty result shows the empty view in non-error mode with no click handler, then
            // sets the adapter again after adding the footer.
            if (activity.listAdapters[tabIndex].getCount() == 0){
                activity.emptyViews[tabIndex].showError(false);
                activity.emptyViews[tabIndex].setOnClickListener(null);
                activity.listViews[tabIndex].addFooterView(activity.emptyViews[tabIndex]);
                activity.listViews[tabIndex].setAdapter(activity.listAdapters[tabIndex]);
            }

        } else if (response != null && response.getResult() == -1000) {
            // For result -1000 with nothing listed, the error view is shown and its clicks go to
            // the activity as OnClickListener.
            if (activity.listAdapters[tabIndex].getCount() == 0) {
                activity.emptyViews[tabIndex].showError(true);
                activity.emptyViews[tabIndex].setOnClickListener(activity);
                activity.listViews[tabIndex].addFooterView(activity.emptyViews[tabIndex]);
                activity.listViews[tabIndex].setAdapter(activity.listAdapters[tabIndex]);
            } else {
                // When items are already shown, only a network error causes a reaction: the footer
                // returns after 1500 ms through GroupBuyFooterRunnable and a toast appears. Other
                // -1000 errors change nothing further.
                if (response.isNetworkError()) {
                    // postpone a while
                    int idx = tabIndex;
                    activity.listViews[tabIndex].postDelayed(new GroupBuyFooterRunnable(this, idx), 1500);

                    // show a tip
                    ToastUtils.showToastWithIcon(activity, activity.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
                }
            }
        }
    }
}
