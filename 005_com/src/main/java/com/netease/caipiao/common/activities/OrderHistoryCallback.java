/*
 * Request callback that merges an order-history reply into the MyHistoryOrderActivity list in
 * pages of 10. It first clears the in-flight request and loading flag and ends the
 * pull-to-refresh. On success it appends the page and adds a loading footer while pages remain. On
 * failure it may broadcast the expired-session jump, then picks an empty, retry or loading footer.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.OrderSummaryResponse;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.ToastUtils;

import java.util.List;

class OrderHistoryCallback implements 
		RequestCallback {
	final MyHistoryOrderActivity activity;

	public OrderHistoryCallback(MyHistoryOrderActivity myHistoryOrderActivity) {
		super();
		activity = myHistoryOrderActivity;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		activity.orderRequest = null;
		activity.loading = false;
		// Footers are cleared up front so each branch below adds at most one.
		activity.removeFooters();
		activity.refreshRoot.onRefreshComplete();

		if (response != null && response.isSuccessful()) {
			OrderSummaryResponse orderResponse = (OrderSummaryResponse) response;
			List list = orderResponse.getOrderSummaries();
			if (list.size() <= 0) {
				if (activity.orderAdapter.getCount() == 0) {
					activity.listView.addFooterView(activity.emptyView);
					activity.listView.setAdapter(activity.orderAdapter);
				}
			} else {
				List items = activity.orderAdapter.getItems();
				if (orderResponse.getPageIndex() == 1) {
					items.clear();
				}
				int count = items.size();
				// drop a trailing partial page before appending the new one
				if (count % 10 != 0) {
					if (count > 10) {
						items.subList(
								count
										/ 10
										* 10,
								count).clear();
					} else {
						items.clear();
					}
				}
				items.addAll(items.size(), list);
				count = items.size();
				// The page count is rounded up, so 25 items give 2 + 1 = 3. The loading footer
				// appears only while that is below getPageCount().
				activity.page = count / 10
						+ (count
								% 10 == 0 ? 0
								: 1);
				if(activity.page < orderResponse.getPageCount()) {
					activity.listView.addFooterView(activity.loadingFooter);
				}
				activity.orderAdapter.setItems(items);
			}
		
		} else if (response != null) {
			// loginShowing acts as a once-only guard. The first expired-session reply sets the
			// session state to 0 and broadcasts jumpToPageAction to this package. Later replies
			// skip this while the flag stays true.
			if(response.isSessionExpired() && !AppState.loginShowing) {
				AppState.loginShowing = true;
				UserSession session = AppState.getInstance().getUserSession();
				if(session != null) {
					session.setState(0);
				}
				Intent intent = new Intent(NotificationHelper.jumpToPageAction);
				intent.setPackage(activity.getPackageName());
				AppState.getInstance().getAppContext().sendBroadcast(intent);
			}
			// With nothing shown, a network error offers the retry footer and any other failure
			// shows the empty view.
			if (activity.orderAdapter.getCount() == 0) {
				if (!response.isNetworkError()) {
					activity.listView.addFooterView(activity.emptyView);					
				} else {
					activity.listView.addFooterView(activity.retryFooter);
				}
				activity.listView.setAdapter(activity.orderAdapter);
			} else {
				// With items already shown, only a network error reacts, with a toast and a
				// loading footer.
				if(response.isNetworkError()) {
					ToastUtils.showToastWithIcon(activity, activity.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
					activity.listView.addFooterView(activity.loadingFooter);
					activity.listView.setAdapter(activity.orderAdapter);
				}
			}
		}
	}
}
