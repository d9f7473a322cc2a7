/*
 * Applies one page of search results to GroupBuySearchActivity. It always clears the searching
 * flag, the loading footer and the empty view first. On success it replaces the shared result list
 * (on reset) or extends it, advances pageIndex and restores the loading footer while more pages
 * remain, and updates the count line. On result -1000 it shows the error view when nothing is
 * listed, or a network toast otherwise.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.GroupBuyListResponse;
import com.netease.caipiao.common.types.GroupBuyInfo;
import com.netease.caipiao.common.util.ToastUtils;

import java.util.List;

class GroupBuySearchResultCallback implements RequestCallback {

    final GroupBuySearchActivity activity;

    /**
     * reset marks a fresh search: the old results are cleared, the pull-to-refresh is finished and
     * the title is updated.
     */
    final boolean reset;
    final String keyword;

    GroupBuySearchResultCallback(GroupBuySearchActivity groupBuySearchActivity, boolean reset, String keyword) {
        this.activity = groupBuySearchActivity;
        this.reset = reset;
        this.keyword = keyword;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {

        // Cleared first so that GroupBuySearchScrollListener can start the next page request.
        activity.searching = false;
        activity.hideLoadingFooter(activity.resultList);
        activity.resultList.removeFooterView(activity.emptyView);
        
        if (reset) {
            activity.refreshView.finishRefresh();
            activity.updateTitle();
        }

        int[] loc = new int[2];
        activity.resultList.getLocationOnScreen(loc);

        // The callback needs a non-null response, because isSuccessful is called on it directly.
        if (response.isSuccessful()) {

            GroupBuyListResponse r = (GroupBuyListResponse) response;

            List<GroupBuyInfo> newList = activity.groupBuyList;

            // More pages are assumed while getPageSize() is below getTotalCount(). With 2 and 5,
            // pageIndex advances and the loading footer returns; when the two are equal, neither
            // happens.
            int pageCount = r.getTotalCount();
            int itemCount = r.getPageSize();
            if (itemCount < pageCount) {
                activity.pageIndex++;
            }

            // newList is the activity's own list, so clearing and appending change it in place,
            // and the assignment below stores the same reference.
            if (reset) {
                newList.clear();
            }
            newList.addAll(r.getGroupBuyList());
            activity.groupBuyList = newList;

            if (itemCount < pageCount) {
                activity.showLoadingFooter(activity.resultList);
            }
            
            activity.resultAdapter.setItems(activity.groupBuyList);
            activity.resultAdapter.setKeyword(keyword);
            activity.searchNumView.setText("共找到" +  r.getPageNum() + "个正在进行的合买方案");
            activity.searchNumView.setVisibility(View.VISIBLE);
            
            // With no results, the empty view replaces the count line, in error mode only when the
            // response reports a network error.
            if (activity.resultAdapter.getCount() == 0) {
                activity.emptyView.showError(response.isNetworkError());
                activity.resultList.addFooterView(activity.emptyView);
                activity.resultList.setAdapter(activity.resultAdapter);
                
                activity.searchNumView.setVisibility(View.GONE);
            }
        }

        else if (response.getResult() == -1000) {

            // error occured
            if (activity.resultAdapter.getCount() == 0) {
                // Other failing result codes change nothing beyond the cleanup done above.
                activity.emptyView.showError(true);
                activity.resultList.addFooterView(activity.emptyView);
                activity.resultList.setAdapter(activity.resultAdapter);
                
                activity.searchNumView.setVisibility(View.GONE);
            } else if (response.isNetworkError()) {
                ToastUtils.showToastWithIcon(activity, activity.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
            }
        }
    }
}
