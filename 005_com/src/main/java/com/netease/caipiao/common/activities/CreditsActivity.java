/*
 * Shows the user's credit records in a list loaded one page at a time. ensureTitleView sets up the
 * list with a loading footer and an empty view and asks for page 1. loadPage builds the request,
 * routes its result to this activity and sets the loading flag. onLotteryRequestCompleted merges
 * each page into the adapter and re-adds the footer while items remain. The scroll callbacks ask
 * for the next page when ViewUtils.hasLoadingItem reports true and no request is running.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.CreditInfoAdapter;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.CreditCouponListRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.CreditListResponse;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.ViewUtils;

import java.util.List;

public class CreditsActivity extends BaseActivity 
	implements View.OnClickListener, AbsListView.OnScrollListener, RequestCallback {

	private View footerView;
	private ListView creditsList;
	/**
	 * Count of whole pages loaded so far; the next request is for pageIndex + 1.
	 */
	int pageIndex = 0;
	int pageSize = 10;
	private CreditInfoAdapter creditsAdapter;
	/**
	 * True from loadPage until a response arrives, which keeps scrolling from starting duplicate
	 * page requests.
	 */
	private boolean loading = false;
	private int credits;
	private CreditsLoginReceiver creditsLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.credits_activity);
		// Registered here and unregistered in onDestroy.
		creditsLoader = new CreditsLoginReceiver(this);
		creditsLoader.register();
		ensureTitleView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		creditsLoader.unregister();
	}

	private void ensureTitleView() {
		footerView = View.inflate(this, R.layout.loading_item, null);
		footerView.setDrawingCacheEnabled(false);
		creditsList = (ListView) findViewById(R.id.credits_list);
		creditsAdapter = new CreditInfoAdapter(this);
		creditsList.addFooterView(footerView);
		creditsList.setAdapter(creditsAdapter);
		TextView creditsTextView = (TextView) findViewById(R.id.credits);
		this.credits = AppState.getInstance().getUserSession().getCredits();
		creditsTextView.setText("" + this.credits);
		((View) creditsTextView.getParent()).setVisibility(View.GONE);
		View emptyView = findViewById(R.id.empty_view);
		((TextView) emptyView.findViewById(R.id.hint_text)).setText("您暂时没有积分");
		creditsList.setEmptyView(emptyView);
		// Pages are 1-based; pageIndex holds the number of whole pages already loaded.
		loadPage(pageIndex + 1, pageSize);
		creditsList.setOnScrollListener(this);
		showBackButton();
	}
	
	/**
	 * Builds the credit request for the 1-based page index with setLoginExpiredEnabled(false),
	 * shows progress and marks loading until onLotteryRequestCompleted runs.
	 */
	final void loadPage(int index, int pageSize) {
		CreditCouponListRequest request = new CreditCouponListRequest();
		request.loadCreditCoupons(index, pageSize);
		request.setLoginExpiredEnabled(false);
		request.setListener(this);
		showProgress();
		this.loading = true;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		hideProgress();
		// The footer comes off on every response and goes back only when more items remain, which
		// is what stops further scroll loads.
		creditsList.removeFooterView(footerView);
		this.loading = false;
		// Only response type 39 is handled; any other response just refreshes the adapter.
		if (response.getResponseType() == 39) {
			if (response != null && response.isSuccessful()) {
				CreditListResponse listResponse = (CreditListResponse) response;
				List list = creditsAdapter.getItems();
				int total = list.size();
				// A partial last page is dropped before appending, because pageIndex counted only
				// whole pages and that page was requested again. So 23 items become 20 and page 3
				// is appended, while 7 items are cleared and page 1 replaces them.
				if (total % this.pageSize != 0) {
					if (total > this.pageSize) {
						total = (total / this.pageSize) * this.pageSize;
						list = list.subList(0, total);
					} else {
						list.clear();
					}
				}
				list.addAll(list.size(), listResponse.getCreditInfos());
				total = list.size();
				// Whole pages only, for example 23 items gives 2 and 20 gives 2, so a partial last
				// page is requested again.
				pageIndex = total / this.pageSize;
				// The server's totalCount decides whether another page exists.
				if (total < listResponse.totalCount)
					creditsList.addFooterView(footerView);
				creditsAdapter.setItems(list);
			} else if (response.isSessionExpired()) {
	        	// loginShowing acts as a once-only guard. Only the first expiry resets the session
	        	// state and sends the jump broadcast, which is limited to this app's package.
	        	if (!AppState.loginShowing) {
	        		AppState.loginShowing = true;
			        UserSession userSession = AppState.getInstance().getUserSession();
			        if (userSession != null)
			        	userSession.setState(0);
			        Intent intent = new Intent(NotificationHelper.jumpToPageAction);
	    			intent.setPackage(getPackageName());
	    			AppState.getInstance().getAppContext().sendBroadcast(intent);
	        	}
	        } else if (response.isNetworkError()) {
				ToastUtils.showToastWithIcon(this, this.getString(R.string.network_error_alert),
						false, R.drawable.icon_net_error);
			}
		}
		creditsAdapter.refresh();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (ViewUtils.hasLoadingItem(view) && !this.loading)
			loadPage(pageIndex + 1, pageSize);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the idle and fling states start a load, with the same footer and loading checks as
		// onScroll.
		switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
        	if (ViewUtils.hasLoadingItem(view) && !this.loading)
    			loadPage(pageIndex + 1, pageSize);
            break;

        default:
            break;
		}
	}
}
