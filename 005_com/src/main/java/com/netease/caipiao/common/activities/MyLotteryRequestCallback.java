/*
 * Handles the result of an order-list request for one tab of MyLotteryActivityNew. It first clears
 * that tab's pending request and loading UI. On success, it merges the returned summaries into the
 * tab's adapter in blocks of ten and adds a loading footer while more pages remain. On an empty
 * result or a failure, it shows an empty view, a network footer or a toast. A session-expired
 * response also sets the shared login-showing flag and broadcasts a jump-to-page intent within
 * this app. updateDeleteCount runs at the end on every path except the empty-success one, which
 * returns early.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;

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

class MyLotteryRequestCallback implements RequestCallback {
   
   final MyLotteryActivityNew activity;
   
   /**
    * Tab index that selects the entry in each of the activity's per-tab arrays.
    */
   int page = 0;

   public MyLotteryRequestCallback(MyLotteryActivityNew activity, int page) {
      this.activity = activity;
      this.page = page;
   }

   @Override
   public void onLotteryRequestCompleted(BaseResponse response) {
      // This cleanup runs for every response, including null, before any branching.
      activity.pageRequests[page] = null;
      activity.pageLoaded[page] = false;
      activity.hideLoadingView(page);
      activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
      activity.refreshViews[page].onRefreshComplete();
      if (response != null && response.isSuccessful()) {
         OrderSummaryResponse orderSummaryResponse = (OrderSummaryResponse) response;
         if (orderSummaryResponse.getOrderSummaries().size() > 0) {
            List<OrderSummary> summaries = this.activity.listAdapters[page].getItems();
            // Page index 1 replaces the list instead of appending to it.
            if(orderSummaryResponse.getPageIndex() == 1)
               summaries.clear();
            int count = summaries.size();
            // A partial trailing block of fewer than ten items is dropped before appending. For
            // example, 23 items keep the first 20, and 7 items become none.
            if (count % 10 != 0) {
               if (count > 10) {
                  summaries.subList((count / 10) * 10, count).clear();
               } else {
                  summaries.clear();
               }
            }
            summaries.addAll(summaries.size(), orderSummaryResponse.getOrderSummaries());
            count = summaries.size();
            // Item count rounded up to whole pages of ten: 30 items give 3 and 35 give 4.
            this.activity.pageNo = (count / 10) + ((count % 10 != 0) ? 1 : 0);
            // The loading footer is added only while fewer pages are held than the response's page
            // count.
            if (this.activity.pageNo < orderSummaryResponse.getPageCount()) {
               this.activity.listViews[page].addFooterView(this.activity.loadingViews[page]);
            }
            this.activity.listAdapters[page].setItems(summaries);
         } else {
            // An empty page shows the animated empty view only when the tab holds nothing; items
            // already listed are left as they are.
            if (this.activity.listAdapters[page].getCount() == 0) {
               this.activity.hideEmptyView(page);
               this.activity.listViews[page].addFooterView(this.activity.emptyViews[page]);
               this.activity.emptyViews[page].playAnimation();
            }
            return;
         }
      } else if (response != null) {
         // While AppState.loginShowing stays true, later expired responses skip this block, so the
         // jump broadcast goes out once. The session state is set to 0 if a session exists.
         if(response.isSessionExpired() && !AppState.loginShowing) {
            AppState.loginShowing = true;
            UserSession userSession = AppState.getInstance().getUserSession();
            if(userSession != null)
               userSession.setState(0);
            
            Intent i = new Intent(NotificationHelper.jumpToPageAction);
            // setPackage limits the broadcast to receivers in this app.
            i.setPackage(activity.getPackageName());
            AppState.getInstance().getAppContext().sendBroadcast(i);
            
         }
         if (this.activity.listAdapters[page].getCount() == 0) {
            // With an empty list, a non-network failure shows the animated empty view and a
            // network failure shows the shared footerView.
            if (!response.isNetworkError()) {
               this.activity.hideEmptyView(page);
               this.activity.listViews[page].addFooterView(this.activity.emptyViews[page]);
               this.activity.emptyViews[page].playAnimation();
            } else {
               this.activity.listViews[page].addFooterView(this.activity.footerView);
            }
            this.activity.listViews[page].setAdapter(this.activity.listAdapters[page]);
         } else {
            // When items are already shown, only a network error is reported, as a toast; other
            // failures leave the list unchanged.
            if (response.isNetworkError()) {
               ToastUtils.showToastWithIcon(activity, activity.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
            }
         }
      }
      activity.updateDeleteCount();
   }
}
