/*
 * Shows a paged list of Hero entries for the game type passed in the "gameType" extra. Pages are
 * fetched through a reused GetHeroesDetailRequest that reports back through
 * onLotteryRequestCompleted. A loading footer doubles as the "more pages" marker: it is removed
 * when a response arrives and added back while pages remain, and the scroll callbacks request the
 * next page when ViewUtils.hasLoadingItem reports it. Tapping a hero opens its order through the
 * UIBusService.
 */
package com.netease.plugin.sportlive;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.netease.plugin.sportlive.adapter.HeroAdapter;
import com.netease.plugin.sportlive.request.response.GetHeroesDetailResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.Hero;
import com.netease.plugin.sportlive.widget.ListViewEx;
import com.netease.tech.uibus.UIBusService;

import java.util.ArrayList;

import plugin.sportlive.BundleServices;
import plugin.sportlive.GetHeroesDetailRequest;
import plugin.sportlive.RequestListener;
import plugin.sportlive.SportUtils;
import plugin.sportlive.ViewUtils;

public class ArenaHeroesDetailActivity extends BaseActivity implements
		OnScrollListener, OnItemClickListener, RequestListener {
	private View loadingFooter;
	private ListViewEx listView;
	private HeroAdapter adapter;
	private GetHeroesDetailRequest heroesPresenter;
	private int currentPage = 0;
	private int totalPages = 0;
	private TextView emptyHint;
	private View emptyView;
	/**
	 * Starts as true and is set to true again by every loadPage call. The scroll callbacks check
	 * it so that no second request starts while one is in flight.
	 */
	private boolean loading = true;
	/**
	 * This is the same list object handed to the adapter, so appending to it and then calling
	 * notifyDataSetChanged is enough to show new rows.
	 */
	private ArrayList<Hero> heroes = new ArrayList<Hero>();
	private String gameType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		gameType = intent.getStringExtra("gameType");
		setContentView(R.layout.arena_heroes_detail_activity);
		showBackButton();
		setTitle(R.string.hero_order);
		ensureTitleView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void ensureTitleView() {
		loadingFooter = View.inflate(this, R.layout.loading_item, null);
		listView = (ListViewEx) findViewById(R.id.heroes_list);

		emptyView = View.inflate(this, R.layout.list_empty_view, null);
		emptyHint = (TextView) emptyView.findViewById(R.id.hint_text);
		emptyView.setVisibility(View.GONE);
		adapter = new HeroAdapter(this);
		adapter.setHeroes(heroes);
		// The footer is added before setAdapter, because addFooterView is called first here.
		listView.addFooterView(loadingFooter);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		loadPage(0);
	}

	/**
	 * Reuses one request object for every page, releasing the previous load before starting the
	 * next, and re-registers this activity as the listener each time.
	 */
	private void loadPage(int page) {
		loading = true;
		if (heroesPresenter == null) {
			heroesPresenter = new GetHeroesDetailRequest();
		} else {
			heroesPresenter.release();
		}
		heroesPresenter.setListener(this);
		heroesPresenter.loadHeroes(page, gameType);
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse result) {
		// The footer comes off first, whatever the outcome, so a failed page does not keep
		// triggering loads. It is added back below only when more pages remain.
		listView.removeFooterView(loadingFooter);
		loading = false;
		// The empty view is attached on the first response, not at startup, so it is not shown
		// while the first page is still loading.
		if (listView.getMyEmptyView() == null)
			listView.setEmptyView(emptyView);
		if (result != null && result.isSuccessful()) {
			GetHeroesDetailResponse res = (GetHeroesDetailResponse) result;

			if (res.getHeroesList() != null) {
				currentPage = SportUtils.parseInt(res.getHeroesList()
						.getCurPage());
				totalPages = SportUtils.parseInt(res.getHeroesList()
						.getTotalPage());

				if (res.getHeroesList().getHeroes().size() > 0) {
					heroes.addAll(res.getHeroesList().getHeroes());
				} else if (heroes.size() == 0) {
					emptyHint.setText(getString(R.string.no_heroes));
				}

				// For example, curPage 0 with totalPage 3 puts the footer back and allows page 1
				// to load, while curPage 2 with totalPage 3 leaves the footer off, which stops
				// paging.
				if (currentPage + 1 < totalPages) {
					listView.addFooterView(loadingFooter);
				}
				adapter.notifyDataSetChanged();
			}
		} else {
			emptyHint.setText(getString(R.string.heroes_error));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only positions below the adapter count are handled, so taps at or past the end of the
		// hero list are ignored.
		if (adapter.getCount() > position) {
			Hero hero = adapter.getHeroAt(position);
			UIBusService svc = (UIBusService)BundleServices.getService(UIBusService.class.getName());
			if (svc != null) {
				// Builds a route URI from the hero's order id and hands it to the UI bus, with
				// null as the second argument.
				String routePath = "ntescaipiao://shareOrderDetail?sharer_order_id=" + hero.getOrderId();
		        svc.openUri(routePath, null);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView l, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
		case OnScrollListener.SCROLL_STATE_FLING:
			// Idle and fling states ask for the next page just as onScroll does, and the loading
			// flag keeps the two paths from both starting a request.
			if (ViewUtils.hasLoadingItem(l) && !loading)
				loadPage(currentPage + 1);
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView l, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (ViewUtils.hasLoadingItem(l) && !loading)
			loadPage(currentPage + 1);
	}
}
