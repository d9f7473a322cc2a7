/*
 * Handles the result of one order-list page request for one tab of MyLotteryFragment. It first
 * frees the request slot, clears the tab's footers and ends the pull refresh. On success it merges
 * the returned page into the tab's adapter, or shows an empty view when no rows came back. On
 * failure it may start the login flow, show an empty or network-error view, or toast. Pages are
 * treated as 10 orders each, and the merged size decides requestPage and whether a loading footer
 * is added. Any exception thrown while handling is logged and swallowed.
 */
package com.netease.caipiao.common.fragments;

import android.content.Intent;
import android.util.Log;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.OrderSummaryResponse;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.order.OrderSummary;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.ToastUtils;

import java.util.List;

class LotteryRequestCallback implements RequestCallback {

    final MyLotteryFragment fragment;
    /**
     * tabIndex selects the list, adapter and footers to update. requestSlot separately indexes
     * requestTasks and pageExhausted.
     */
    int tabIndex;
    int requestSlot;

    public LotteryRequestCallback(MyLotteryFragment fragment, int tabIndex, int requestSlot) {
        this.fragment = fragment;
        this.tabIndex = tabIndex;
        this.requestSlot = requestSlot;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        try {
            // The slot is reset first, so this state is cleared even if a later step throws into
            // the catch.
            fragment.requestTasks[requestSlot] = null;
            fragment.pageExhausted[requestSlot] = false;
            fragment.removeAllFooters(tabIndex);

            MyLotteryFragment.listRefreshViews[tabIndex].onRefreshComplete();

            if (response != null && response.isSuccessful()) {
                // Successful responses are cast to OrderSummaryResponse; any other type throws
                // into the catch and is only logged.
                OrderSummaryResponse orderSummaryResponse = (OrderSummaryResponse) response;
                if (orderSummaryResponse.getOrderSummaries().size() > 0) {
                    List<OrderSummary> mo = fragment.adapters[tabIndex].getItems();
                    // Page 1 replaces the list; later pages append.
                    if (orderSummaryResponse.getPageIndex() == 1)
                        mo.clear();

                    // keep only whole pages of 10 before appending the new page
                    int count = mo.size();
                    // Example: with 23 items, items 20 to 22 are dropped before appending. With 7
                    // items the list is cleared. With 10 or 20 items nothing is dropped.
                    if (count % 10 != 0) {
                        if (count > 10)
                            mo.subList(count / 10 * 10, count).clear();
                        else
                            mo.clear();
                    }
                    mo.addAll(mo.size(), orderSummaryResponse.getOrderSummaries());

                    count = mo.size();
                    // Ceiling division gives the number of loaded pages, e.g. 25 items gives 3. A
                    // loading footer is added only while that is below the server's page count.
                    fragment.requestPage = count / 10 + (count % 10 == 0 ? 0 : 1);
                    if (fragment.requestPage < orderSummaryResponse.getPageCount()) {
                        fragment.listViews[tabIndex].addFooterView(fragment.loadingFooters[tabIndex]);
                    }

                    fragment.adapters[tabIndex].setItems(mo);
                } else {
                    // An empty page shows the empty view only when the tab has no rows. The return
                    // skips updateDeleteCount.
                    if (fragment.adapters[tabIndex].getCount() == 0) {
                        fragment.emptyViews[tabIndex] = fragment.createEmptyView(fragment.tabTypes.get(tabIndex));
                        fragment.listViews[tabIndex].addFooterView(fragment.emptyViews[tabIndex]);
                        fragment.emptyViews[tabIndex].playAnimation();
                    }
                    return;
                }
            } else {
                if (response != null) {
                    // The session-expiry handling runs only while AppState.loginShowing is false, and
                    // setting it here prevents repeats.
                    if (response.isSessionExpired() && !AppState.loginShowing) {
                        // The session state is set to 0, and the jump broadcast is limited to this
                        // app's package.
                        AppState.loginShowing = true;
                        UserSession userSession = AppState.getInstance().getUserSession();
                        if (userSession != null)
                            userSession.setState(0);
                        Intent intent = new Intent(NotificationHelper.jumpToPageAction);
                        intent.setPackage(fragment.getActivity().getPackageName());
                        AppState.getInstance().getAppContext().sendBroadcast(intent);
                    }
                    // With no rows loaded, a network error shows headerView as a footer and any
                    // other failure shows the empty view. The adapter is then set again so the
                    // footer appears.
                    if (fragment.adapters[tabIndex].getCount() == 0) {
                        if (!response.isNetworkError()) {
                            fragment.emptyViews[tabIndex] = fragment.createEmptyView(fragment.tabTypes.get(tabIndex));
                            fragment.listViews[tabIndex].addFooterView(fragment.emptyViews[tabIndex]);
                            fragment.emptyViews[tabIndex].playAnimation();
                        } else {
                            fragment.listViews[tabIndex].addFooterView(fragment.headerView);
                        }
                        fragment.listViews[tabIndex].setAdapter(fragment.adapters[tabIndex]);
                    } else {
                        // When rows are already shown, only a network error is reported, as a
                        // toast; other failures leave the list as it is.
                        if (response.isNetworkError())
                            ToastUtils.showToastWithIcon(fragment.getActivity(),
                                    fragment.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
                    }
                }
            }
            // Reached after a merged page or a failed or null response, but not after an empty
            // page.
            fragment.updateDeleteCount();
        } catch (Exception e) {
            Log.e("LotteryRequestCallback", "Failed to handle order summary response", e);
        }
    }
}
