/*
 * Handles a finished expert-news request for one tab of ExpertRecommendActivity, identified by
 * tabKey and by page, which indexes the activity's per-list arrays. It first clears that list's
 * loading flags, footers and refresh spinner. On success it merges the items into the tab's
 * ExpertNewsCache and passes the list to the adapter if that tab is still selected.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.NewsListResponse;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.publicservice.News;

import java.util.ArrayList;
import java.util.List;

public class ExpertNewsLoadListener implements RequestCallback {

    final ExpertRecommendActivity activity;
    /**
     * Key into activity.cachedPages; a cache entry is created for it on its first successful
     * response.
     */
    public String tabKey;
    /**
     * When true, the cached list is emptied before the new items are added and the pull-to-refresh
     * view is completed.
     */
    public boolean refresh;
    public int page;

    public ExpertNewsLoadListener(ExpertRecommendActivity activity, String tabKey, boolean refresh, int page) {
        this.activity = activity;
        this.tabKey = tabKey;
        this.refresh = refresh;
        this.page = page;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        activity.hideFooter(activity.listViews[page], page);
        activity.loadingFlags[page] = false;
        activity.requestingFlags[page] = false;
        activity.listViews[page].removeFooterView(activity.emptyViews[page]);
        int[] location = new int[2];
        activity.listViews[page].getLocationOnScreen(location);
        if (refresh)
            activity.refreshViews[page].onRefreshComplete();
        if (response != null && response.isSuccessful()) {
            NewsListResponse newsListResponse = (NewsListResponse) response;
            ExpertNewsCache cache;
            List<News> newsList;
            if (activity.cachedPages.containsKey(tabKey)) {
                cache = activity.cachedPages.get(tabKey);
                newsList = cache.newsList;
            } else {
                cache = new ExpertNewsCache(activity);
                newsList = new ArrayList<News>();
                activity.cachedPages.put(tabKey, cache);
            }
            if (refresh)
                newsList.clear();
            int oldSize = newsList.size();
            // drop an incomplete trailing page before appending
            if (oldSize % 20 != 0) {
                // Example: 45 cached items are cut to 40, two full pages, before appending; 15
                // items are cleared, so a partial first page is reloaded whole.
                if (oldSize > 20)
                    newsList = newsList.subList(0, (oldSize / 20) * 20);
                else
                    newsList.clear();
            }
            newsList.addAll(newsListResponse.getNewsList());
            int newSize = newsList.size();
            // The page count rounds up, so 40 items give 2 pages and 45 give 3.
            cache.pageCount = newSize / 20 + (newSize % 20 == 0 ? 0 : 1);
            activity.currentPage = cache.pageCount;
            // totalCount takes the response's getPage value. The footer, hidden at the start, is
            // shown again only while fewer items than that are loaded.
            cache.totalCount = newsListResponse.getPage();
            cache.newsList = newsList;
            if (newsList.size() < cache.totalCount)
                activity.showFooter(activity.listViews[page], page);
            // An adapter left empty after this gets the empty view in its non-error state as a
            // footer.
            if (activity.selectedIndex < activity.visibleTabs.length) {
                if (activity.visibleTabs[activity.selectedIndex].equals(tabKey))
                    activity.adapters[page].setItems(newsList);
                if (activity.adapters[page].getCount() == 0) {
                    activity.emptyViews[page].showError(false);
                    activity.listViews[page].addFooterView(activity.emptyViews[page]);
                    activity.listViews[page].setAdapter(activity.adapters[page]);
                }
            }
        } else if (response != null && response.isNetworkError()) {
            // With more than one child view in the list, only a toast is shown; otherwise the
            // empty view is added in its error state.
            if (activity.listViews[page].getChildCount() > 1)
                ToastUtils.showToastWithIcon(activity, activity.getString(R.string.network_error_alert), false,
                        R.drawable.icon_net_error);
            else {
                activity.emptyViews[page].showError(true);
                activity.listViews[page].addFooterView(activity.emptyViews[page]);
                activity.listViews[page].setAdapter(activity.adapters[page]);
            }
        }
    }
}
