/*
 * Request callback for one page of ticket combinations in MatchTicketDetailActivity. It first
 * resets the loading footer and the loading flag. It then merges the returned combinations into
 * the activity's ticket list, replacing the list's contents when clearFirst is set. The activity's
 * page counter moves forward, and the loading footer reappears, only while later pages remain.
 * Whether the response succeeded or failed, an empty adapter brings back the footer view to show
 * the empty or network-error state.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.response.TicketDetailResponse;

import java.util.Arrays;
import java.util.List;

class CombinationPageCallback implements RequestCallback {

    final MatchTicketDetailActivity activity;
    final boolean clearFirst;

    CombinationPageCallback(MatchTicketDetailActivity activity, boolean clearFirst) {
        this.activity = activity;
        this.clearFirst = clearFirst;
    }

    public void onLotteryRequestCompleted(BaseResponse response) {
        this.activity.hideLoadingFooter(this.activity.listView);
        this.activity.listView.removeFooterView(this.activity.footerView);
        this.activity.isLoading = false;
        // Only a clearing load ends the refresh view's refresh state.
        if (this.clearFirst) {
            this.activity.refreshView.onRefreshComplete();
        }

        if (response.isSuccessful()) {
            this.activity.listView.removeFooterView(this.activity.footerView);
            TicketDetailResponse detailResponse = (TicketDetailResponse) response;
            // The activity's own list is changed in place and then assigned back to the same
            // field.
            List tickets = this.activity.tickets;
            int pageCount = detailResponse.getTicketDetail().getData().getPageCount();
            int pageNumber = detailResponse.getTicketDetail().getData().getPageNumber();
            // pageNumber counts from zero: with 3 pages, page 1 still advances page, page 2
            // does not.
            if (pageNumber + 1 < pageCount) {
                ++this.activity.page;
            }

            if (this.clearFirst) {
                tickets.clear();
            }

            tickets.addAll(Arrays.asList(detailResponse.getTicketDetail().getData().getCombination()));
            this.activity.tickets = tickets;
            // Uses the same zero-based test as above, so the loading footer comes back only while
            // a later page exists.
            if (pageNumber + 1 < pageCount) {
                this.activity.showLoadingFooter(this.activity.listView);
            }

            this.activity.adapter.setPlayType(this.activity.gameEn);
            this.activity.adapter.setItems(tickets);
        }

        // This also runs after a failed response. With nothing loaded, the footer is re-added,
        // flagged with whether the failure was a network error, and the adapter is set on the list
        // again.
        if (this.activity.adapter.getCount() == 0) {
            this.activity.footerView.setNetworkError(response.isNetworkError());
            this.activity.listView.addFooterView(this.activity.footerView);
            this.activity.listView.setAdapter(this.activity.adapter);
        }

    }
}
