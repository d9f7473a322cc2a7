/*
 * Handles a completed page request for MoreExpertActivity's news list. It clears the loading
 * footers and the refresh spinner, then merges the returned page into the activity's newsList and
 * recomputes paging state in page and lastCount. It adds the error footer when the adapter ends up
 * empty.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.NewsListResponse;

import java.util.List;

public class ExpertListRequestCallback implements RequestCallback {

    final MoreExpertActivity activity;

    public String query;
    public boolean refresh;

    public ExpertListRequestCallback(MoreExpertActivity activity, String query, boolean refresh) {
        this.activity = activity;
        this.query = query;
        this.refresh = refresh;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // The footers and the loading flag are reset before the response is checked, so they are
        // cleared even when the request fails or the response is null.
        activity.removeLoadingFooter(activity.listView);
        activity.listView.removeFooterView(activity.moreFooter);
        activity.loading = false;
        if (refresh) {
            activity.refreshView.onRefreshComplete();
        }
        if (response != null && response.isSuccessful()) {
            NewsListResponse tipsResponse = (NewsListResponse) response;
            List list = activity.newsList;
            int size = list.size();
            // drop the incomplete last page before appending the new one
            if (size % activity.pageSize != 0) {
                if (size > activity.pageSize) {
                    // Example: with pageSize 20 and size 45, this keeps the first 40 items.
                    // subList returns a view backed by the same list.
                    list = list.subList(0, size / activity.pageSize * activity.pageSize);
                } else {
                    // A size below pageSize, for example 5 of 20, is only a partial first page, so
                    // every item is dropped.
                    list.clear();
                }
            }
            if (refresh) {
                list.clear();
            }
            list.addAll(tipsResponse.getNewsList());
            activity.newsList = list;
            size = list.size();
            // Page count rounds up: with 45 items and pageSize 20 this gives 2 + 1 = 3.
            activity.page = size / activity.pageSize + (size % activity.pageSize == 0 ? 0 : 1);
            // lastCount holds the response's getPage value. The loading footer is added while
            // fewer items than that are loaded.
            activity.lastCount = tipsResponse.getPage();
            if (list.size() < activity.lastCount) {
                activity.addLoadingFooter(activity.listView);
            }
            activity.newsAdapter.setItems(list);
        }
        // The check uses the adapter rather than the response, so a failure on a list that already
        // has items leaves them shown. showError gets true only for a network error.
        if (activity.newsAdapter.getCount() == 0) {
            activity.moreFooter.showError(response != null && response.isNetworkError());
            activity.listView.addFooterView(activity.moreFooter);
            activity.listView.setAdapter(activity.newsAdapter);
        }
    }

}
