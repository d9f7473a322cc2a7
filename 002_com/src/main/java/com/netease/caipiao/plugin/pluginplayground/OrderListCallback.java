/*
 * Handles the reply to one order-list page request for PlayGroundOrderActivity, reading and
 * writing the activity's package-private fields directly. Each reply first clears the pending
 * request and loading flag, removes all footers and ends the pull-to-refresh, then adds at most
 * one footer: the empty view, the error view, or the loading footer that lets onScroll fetch the
 * next page. On success the returned orders are merged page by page into the adapter's item list
 * and the activity's page counter is recomputed from the resulting count.
 */
package com.netease.caipiao.plugin.pluginplayground;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.plugin.pluginplayground.types.OrderSummary;

import java.util.List;

import plugin.playground.BaseResponse;
import plugin.playground.LotteryRequestListener;
import plugin.playground.OrderListResponse;
import plugin.playground.ToastUtil;

class OrderListCallback implements LotteryRequestListener {
    final PlayGroundOrderActivity activity;

    public OrderListCallback(PlayGroundOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Cleared on every reply, success or not, so onScroll may request again and the
        // pull-to-refresh ends.
        activity.currentRequest = null;
        activity.loading = false;
        activity.removeFooters();
        activity.refreshableView.completeRefresh();

        if (response != null && response.isSuccess()) {
            OrderListResponse orderListResponse = (OrderListResponse) response;
            // A successful empty page shows the empty view only when nothing is listed yet; with
            // orders already listed no footer is added, so paging stops.
            if (orderListResponse != null
                    && orderListResponse.getOrders() != null
                    && orderListResponse.getOrders().size() <= 0) {
                if (activity.adapter.getCount() == 0) {
                    activity.listView.addFooterView(activity.emptyView);
                    activity.listView.setAdapter(activity.adapter);
                }
            } else {
                List<OrderSummary> list = activity.adapter.getItems();
                // Page 1 replaces the existing list, as after a refresh.
                if (orderListResponse != null && orderListResponse.getPageNum() == 1) {
                    list.clear();
                }
                int size = list.size();
                // Keeps only whole pages before appending: with pageSize 10, 23 items become the
                // first 20, and 7 items are cleared.
                if (size % activity.pageSize != 0) {
                    if (size > activity.pageSize) {
                        list = list.subList(0,
                                (size / activity.pageSize) * activity.pageSize);
                    } else {
                        list.clear();
                    }
                }

                if (orderListResponse != null && orderListResponse.getOrders() != null) {
                    list.addAll(list.size(), orderListResponse.getOrders());
                }
                int count = list.size();

                // Rounds up to whole pages: 25 items give page 3, 20 items give page 2.
                activity.page = count / activity.pageSize + (count % activity.pageSize != 0 ? 1 : 0);
                // The loading footer is added back while page is below the response's
                // getPageSize() value; once it scrolls into view, onScroll fetches page + 1.
                if (activity.page < orderListResponse.getPageSize()) {
                    activity.listView.addFooterView(activity.loadingFooter);
                }
                activity.adapter.setItems(list);
            }
        } else if (response != null) {
            // Session expired while not logged in: try to log in again.
            if (response.isLoginExpired()
                    && ServiceHub.getInstance()
                    .getAccountInfo().getState() != 1) {
                ServiceHub.getInstance()
                        .getLotteryService()
                        .autoLogin();
            }
            // With nothing listed, a timeout shows the tappable error view and any other failure
            // shows the empty view.
            if (activity.adapter.getCount() == 0) {
                if (!response.isTimeout()) {
                    activity.listView.addFooterView(activity.emptyView);
                } else {
                    activity.listView.addFooterView(activity.errorView);
                }
                activity.listView.setAdapter(activity.adapter);
            } else if (response.isTimeout()) {
                ToastUtil.showIconToast(
                        activity,
                        activity.getString(R.string.network_error_alert),
                        false, R.drawable.icon_net_error);
                activity.listView.addFooterView(activity.loadingFooter);
                activity.listView.setAdapter(activity.adapter);
            }
        }
    }
}
