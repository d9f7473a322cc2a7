/*
 * Paged list of ticket details for one order, for the logged-in user, with the order and game read
 * from the "orderid" and "gameEn" extras. loadTickets marks the screen busy, shows a loading
 * footer and sends an uncached request for the current page. CombinationPageCallback receives the
 * result and is told whether the load was a refresh. Pull-to-refresh resets the page to 0 before
 * loading. Scrolling to rest or flinging loads again when a loading item is visible and no load is
 * in progress.
 */
package com.netease.caipiao.jjc.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.ListFooterView;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.jjc.adapter.TicketDetailAdapter;
import com.netease.caipiao.jjc.loader.TicketDetailRequest;
import com.netease.caipiao.jjc.types.TicketDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class MatchTicketDetailActivity extends BaseActivity implements AbsListView.OnScrollListener,
		OnRefreshListener {
	ListView listView;
	private View loadingFooter;
	ListFooterView footerView;
	private String userName;
	private String orderId;
	/**
	 * Page number sent with each request; refresh sets it back to 0.
	 */
	int page;
	String gameEn;
	/**
	 * Set true when a load starts; scroll-triggered loads are skipped while it stays true, so one
	 * scroll cannot stack requests.
	 */
	boolean isLoading;
	RefreshableView refreshView;
	TicketDetailAdapter adapter;
	List<TicketDetailInfo> tickets = new ArrayList<TicketDetailInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_ticket_order);
		userName = AppState.getInstance().getUserSession().getUser();
		Bundle extras = getIntent().getExtras();
		orderId = extras.getString("orderid");
		gameEn = extras.getString("gameEn");
		initViews();
		showBackButton();
	}

	private void initViews() {
		refreshView = (RefreshableView) findViewById(R.id.refresh_root);
		refreshView.setRefreshEnabled(true);
		refreshView.setOnRefreshListener(this);
		listView = (ListView) findViewById(R.id.numbers_list);
		listView.setOnScrollListener(this);
		adapter = new TicketDetailAdapter(this);
		footerView = new ListFooterView(this);
		footerView.setOnClickListener(new RetryClickListener(this));
		// A footer must be present when the adapter is set so that footers can be added later
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.removeFooterView(footerView);
		refreshView.setVisibility(View.VISIBLE);
		refreshView.setRefreshEnabled(true);
		adapter.clearItems();
		loadTickets(false);
	}

	void loadTickets(boolean refresh) {
		isLoading = true;
		showLoadingFooter(listView);
		TicketDetailRequest request = new TicketDetailRequest();
		request.setCacheEnabled(false);
		request.setListener(new CombinationPageCallback(this, refresh));
		// The page goes out as a decimal string, so page 0 is sent as "0".
		request.requestTicketDetail(userName, orderId, String.valueOf(page));
	}

	@Override
	public void showBackButton() {
		getLeftButton().setVisibility(View.VISIBLE);
		getLeftDivider().setVisibility(View.VISIBLE);
		getLeftButton().setOnClickListener(new TicketDetailFinishListener(this));
	}

	@Override
	public void onRefresh(RefreshableView view) {
		refresh();
	}

	private void refresh() {
		page = 0;
		loadTickets(true);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// Only the idle and fling states are checked, so a slow touch scroll alone never
			// starts a load.
			if (ViewUtils.hasLoadingItem(view) && !isLoading) {
				loadTickets(false);
			}
			break;
		default:
			break;
		}
	}

	void showLoadingFooter(ListView view) {
		// The null check keeps at most one loading footer attached, however often loads start;
		// hideLoadingFooter clears the field so the next load inflates a fresh one.
		if (loadingFooter == null) {
			loadingFooter = getLayoutInflater().inflate(R.layout.loading_item, view, false);
			loadingFooter.setDrawingCacheEnabled(false);
			view.addFooterView(loadingFooter);
		}
	}

	void hideLoadingFooter(ListView view) {
		if (loadingFooter != null) {
			view.removeFooterView(loadingFooter);
			loadingFooter = null;
		}
	}
}
