/*
 * Shows expert news on a four-page ViewPager under four tab toggles: three news lists and a last
 * page with the "more" list. Tab order comes from the "expert_tabs" preference, falling back to
 * tabKeys. initTitleView picks the first three keys that are not "more" as the news categories,
 * and applyTabs labels the toggles with them. Each news page has its own list, adapter, footer,
 * empty view, request and flags at index 0–2. Tab selection, pull-to-refresh, empty-view clicks
 * and scrolling to the bottom go through requestNews, and the result is handled by a
 * NewsRequestCallback. The edit button saves the order, opens EditListOrderActivity with request
 * code 10, and on RESULT_OK the tabs are rebuilt from the preference.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.adapters.NewsListAdapter;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.requests.NewsRequest;
import com.netease.caipiao.types.News;
import com.netease.caipiao.util.ListViewUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.widget.EmptyView;
import com.netease.caipiao.widget.OnRefreshListener;
import com.netease.caipiao.widget.RefreshListener;
import com.netease.caipiao.widget.RefreshableView;
import com.netease.caipiao.widget.TabGroup;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ExpertRecommendActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, RefreshListener, OnRefreshListener{

	/**
	 * Index-aligned with the expert_tabs string array; onCreate pairs them into tabTitles.
	 */
	private static final String[] tabKeys = { "ssq", "dlt", "sfcForecast_HomePage",
		"more", "welfare", "expert", "football", "sports", "competitive",
		"basketball", "jqcForecast_HomePage", "league"};
	String[] tabs;
	NewsListAdapter[] newsAdapters = new NewsListAdapter[3];
	MoreTabAdapter moreAdapter;
	ListView[] listViews = new ListView[3];
	EmptyView[] emptyViews = new EmptyView[3];
	int pageOffset;
	/**
	 * A single page counter shared by all three news tabs; onTabSelected resets it from the cache
	 * or to 1.
	 */
	int currentPage = 1;
	int pageSize = 20;
	private Button editButton;
	/**
	 * Keyed by category; each TabCache supplies items, page and total when a tab is shown again.
	 */
	Hashtable dataCache = new Hashtable();
	private NewsRequest[] newsLoaders = new NewsRequest[3];
	RefreshableView[] refreshViews = new RefreshableView[3];
	/**
	 * Per tab; set when requestNews starts a load, and a true value blocks scroll-triggered loads.
	 */
	boolean[] loading = new boolean[]{false, false,false};
	private LinearLayout[] pageContainers = new LinearLayout[4];
	private ViewPager viewPager;
	View[] loadingFooters = new View[3];
	private List pagerViews;
	Hashtable tabTitles = new Hashtable();
	int currentIndex =0;
	private TabGroup tabGroup = new TabGroup();
	ToggleButton[] tabToggles = new ToggleButton[4];
	private ListView moreListView;
	String[] tabNames = new String[3];
	/**
	 * Per tab; while true, requestNews starts nothing. In this class, only loadPage clears it.
	 */
	boolean[] requested = new boolean[]{false,false,false};
	/**
	 * Stays 0 here; the page-change listener reads it for its boundaries.
	 */
	int tabOffset = 0;
	private int pendingTab = 0;

	/**
	 * Copies the defaults, then overwrites from the start with saved keys, dropping
	 * "buySkills_HomePage"; slots past the saved keys keep their defaults. Example: saved
	 * "dlt,buySkills_HomePage,ssq" gives dlt, ssq, then tabKeys from index 2 on.
	 */
	private void initTitleView() {
		tabs = new String[tabKeys.length];
		for (int i = 0; i < tabKeys.length; ++i) {
			tabs[i] = tabKeys[i];
		}
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		String order = prefs.getString("expert_tabs", null);
		if (order != null) {
			String[] ids = order.split(",");
			int idx = 0;
			for (int i = 0; i < ids.length; i++) {
				if (!"buySkills_HomePage".equals(ids[i])) {
					tabs[idx] = ids[i];
					idx++;
				}
			}
		}
		// j moves past every key and i only past non-"more" keys; by default this gives ssq, dlt,
		// sfcForecast_HomePage.
		for (int i = 0, j = 0; i < tabNames.length; j++) {
			if (!tabs[j].equals("more")) {
				tabNames[i] = tabs[j];
				i++;
			}
		}
	}



	private void loadPage(int tabIndex) {
		if (tabIndex < 0 || tabIndex >= tabs.length) {
			return;
		}

		// Clearing requested lets requestNews start a fresh page-1 load even after an earlier
		// request for this tab.
		int page = 1;
		requested[tabIndex] = false;
		requestNews(page, pageSize, tabNames[tabIndex], true, tabIndex);
	}

	/**
	 * Any earlier loader for the tab is cancelled first, even when requested is still true and no
	 * new load starts.
	 */
	private void requestNews(int page, int pageSize, String category, boolean force, int tabIdx) {
		if (newsLoaders[tabIdx] != null) {
			newsLoaders[tabIdx].cancel();
		}

		if (!requested[tabIdx]) {
			requested[tabIdx] = true;
			loading[tabIdx] = true;
			newsLoaders[tabIdx] = new NewsRequest();
			listViews[tabIdx].removeFooterView(emptyViews[tabIdx]);
			newsLoaders[tabIdx].setListener(new NewsRequestCallback(this, category,force, tabIdx));
			newsLoaders[tabIdx].load(page, pageSize, category);
		}
	}


	/**
	 * Adds at most one loading footer per tab, so repeated calls add no duplicates.
	 */
	void showFooter(ListView listView, int tabIdx) {
		if (loadingFooters[tabIdx] == null) {
			loadingFooters[tabIdx] = View.inflate(this, R.layout.loading_item, null);
			loadingFooters[tabIdx].setDrawingCacheEnabled(false);
			listView.addFooterView(loadingFooters[tabIdx]);
		}
	}

	/**
	 * Nulling the slot lets the next showFooter inflate and add a new footer.
	 */
	void hideFooter(ListView listView, int tabIdx) {
		if (loadingFooters[tabIdx] != null) {
			listView.removeFooterView(loadingFooters[tabIdx]);
			loadingFooters[tabIdx] = null;
		}
	}

	/**
	 * Labels the first three toggles with the titles of the first three non-"more" keys, the same
	 * keys initTitleView puts in tabNames; the fourth toggle's label is not changed here.
	 */
	private void applyTabs(String[] keys) {
		tabs = keys;

		for (int i = 0, j = 0; i < tabToggles.length-1; j++) {
			String title = (String) tabTitles.get(tabs[j]);
			if(!tabs[j].equals("more")){
				ToggleButton button = tabToggles[i];
				button.setTextOff(title);
				button.setTextOn(title);
				i++;
			}
		}
	}

	/**
	 * Index 3 is the "more" toggle, which only shows the edit button. For a news tab with cached
	 * data, the footer returns while items remain, e.g. 20 cached of 45 total. Without a cache,
	 * the list is cleared and page 1 is requested. Every index moves the pager.
	 */
	@Override
	public final void onTabSelected(TabGroup group, int index) {
		if(index>=tabNames.length){
			editButton.setVisibility(View.VISIBLE);
		}else {
			currentIndex = index;
			editButton.setVisibility(View.GONE);
			String category = tabNames[currentIndex];
			refreshViews[index].setVisibility(View.VISIBLE);
			refreshViews[index].setRefreshEnabled(true);
			if (dataCache.containsKey(category)) {
				TabCache cache = (TabCache) dataCache.get(category);
				newsAdapters[index].setItems(cache.items);
				currentPage = cache.page;
				if (cache.items.size() < cache.total) {
					showFooter(listViews[index], index);
				}
			} else {
				showFooter(listViews[index], index);
				newsAdapters[index].clearItems();
				currentPage = 1;
				requestNews(currentPage, pageSize, category.toString(),false, index);
			}
		}
		viewPager.setCurrentItem(index);
	}

	/**
	 * Pull-to-refresh reloads page 1 of whichever tab currentIndex names.
	 */
	@Override
	public final void onRefresh() {
		loadPage(currentIndex);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 10 is the request code used when onClick starts the editor; initTitleView also
		// recomputes tabNames from the saved order.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			initTitleView();
			applyTabs(tabs);
			for (int i = 0; i < tabToggles.length; i++) {
				tabToggles[i].setChecked(false);
			}
			moreAdapter.reload();
		}
	}

	public void onClick(View v) {
		// Writes the current order first so the editor starts from it.
		if (v.equals(editButton)) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor edit = prefs.edit();
			String order = "";
			for (int i = 0; i < tabs.length; i++) {
				order += tabs[i];
				if (i != tabs.length - 1) {
					order += ",";
				}
			}
			edit.putString("expert_tabs", order);
			edit.commit();
			startActivityForResult(new Intent(this, EditListOrderActivity.class), 10);
		} else if (v == emptyViews[0] || v == emptyViews[1] || v == emptyViews[2]) {
			// The tag is the tab index set in onCreate; tapping the empty view retries page 1.
			int tabIdx = (Integer) v.getTag();
			loadPage(tabIdx);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expert_activity);
		CharSequence[] tabTexts = getResources().getTextArray(R.array.expert_tabs);
		tabTitles.clear();
		for (int i = 0; i < tabKeys.length; i++) {
			tabTitles.put(tabKeys[i], tabTexts[i].toString());
		}
		initTitleView();
		// Containers 0–2 are the refreshable news pages and 3 holds the "more" list, matching the
		// toggle order.
		pageContainers[0] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.refreshableviewpager, null);
		pageContainers[1] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.refreshableviewpager, null);
		pageContainers[2] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.refreshableviewpager, null);
		pageContainers[3] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.listviewpager, null);
		editButton = getRightButton();
		editButton.setText(getResources().getString(R.string.edit_list_order));
		editButton.setOnClickListener(this);
		getTitleDivider().setVisibility(View.VISIBLE);
		this.showLeftButton();
		moreListView = (ListView) pageContainers[3].findViewById(R.id.list_more); 
		moreAdapter = new MoreTabAdapter(this);
		moreAdapter.reload();
		moreListView.setAdapter(moreAdapter);
		moreListView.setOnItemClickListener(new MoreItemClickListener(this));

		for (int i = 0; i < 3; i++) {
			refreshViews[i] = (RefreshableView) pageContainers[i].findViewById(R.id.refresh_root);
			refreshViews[i].setRefreshEnabled(true);
			refreshViews[i].setRefreshListener(this);
			listViews[i] = (ListView) pageContainers[i].findViewById(R.id.list);
			listViews[i].setOnScrollListener(this);
			listViews[i].setOnItemClickListener(this);
			newsAdapters[i] = new NewsListAdapter(this);
			// The footer is added before setAdapter because older Android versions accept footers
			// only before an adapter is set.
			showFooter(listViews[i], i);
			listViews[i].setAdapter(newsAdapters[i]);
			// This tag is how the scroll and empty-view handlers find the tab index.
			listViews[i].setTag(i);
			listViews[i].setDivider(new ColorDrawable(0xfff4f2ee));
			listViews[i].setDividerHeight(2);
			emptyViews[i] = new EmptyView(this);
			emptyViews[i].setEmptyContent(R.drawable.icon_neterror_empty, "暂无相关数据");
			emptyViews[i].setTag(i);
			emptyViews[i].setOnClickListener(this);
		}
		
		tabGroup = new TabGroup();
		tabGroup.addButton(tabToggles[0] = (ToggleButton) findViewById(R.id.tab1));
		tabGroup.addButton(tabToggles[1] = (ToggleButton) findViewById(R.id.tab2));
		tabGroup.addButton(tabToggles[2] = (ToggleButton) findViewById(R.id.tab3));
		tabGroup.addButton(tabToggles[3] = (ToggleButton) findViewById(R.id.more));
		// Needs tabTitles, tabs and all four toggles, so it runs after they are set.
		applyTabs(tabs);
		
		for (int i = 0; i < tabToggles.length; i++) {
			tabToggles[i].setChecked(false);
		}
		tabToggles[0].setChecked(true);
		tabGroup.setOnTabSelectedListener(this);
		View[] items = new View[tabs.length + 1];
		boolean[] ids = new boolean[tabs.length + 1];
		for (int i = 0; i < items.length; i++) {
			if (i == 0) {
				items[i] = View.inflate(this, R.layout.nav_bar, null);
				((TextView) items[i].findViewById(R.id.nav_name)).setText(R.string.nav);
				ids[i] = false;
			} else {
				if (tabs[i - 1].equals("more")) {
					items[i] = View.inflate(this, R.layout.nav_bar, null);
					TextView nav_name = (TextView) items[i].findViewById(R.id.nav_name); 
					nav_name.setText((CharSequence) tabTitles.get(tabs[i - 1]));
				} else {
					items[i] = View.inflate(this, R.layout.editable_nav_item, null);
					TextView category_name = (TextView) items[i].findViewById(R.id.category_name);
					category_name.setText((CharSequence) tabTitles.get(tabs[i - 1]));
				}
				ids[i] = true;
			}
		}
		
		viewPager = (ViewPager) this.findViewById(R.id.vPager_expert);  
		pagerViews = new ArrayList();
		pagerViews.add(pageContainers[0]);
		pagerViews.add(pageContainers[1]);
		pagerViews.add(pageContainers[2]);
		pagerViews.add(pageContainers[3]);
		// Pages are added in toggle order, so a page position equals a toggle index.
		viewPager.setAdapter(new ExpertRecommendActivity$MyPagerAdapter(this,pagerViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ExpertRecommendActivity$MyOnPageChangeListener(this));
	}


	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Finds which of the three lists was tapped by identity. The whole item list is passed as
		// JSON with the tapped position, and items without a URL open nothing.
		for (int i = 0; i < listViews.length; i++) {
			ListView parentView = (ListView) parent;
			if (listViews[i] == parentView) {
				News news = (News) newsAdapters[i].getItem(position);
				if (news != null && !StringUtil.isEmpty((CharSequence) news.getUrl())) {
					Intent intent = new Intent(this, NewsContentActivity.class);
					intent.putExtra("news", JsonParser.getInstance().toJson(newsAdapters[i].getItems()));
					intent.putExtra("index", position);
					intent.putExtra("category", (String) tabTitles.get(tabNames[i]));
					intent.putExtra("title", getTitle());
					startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only the current tab loads more; with currentPage 2, page 3 is requested, and it starts
		// only if requested is false for that tab.
		if (ListViewUtil.isScrolledToBottom(view) && !loading[(Integer) view.getTag()]) {
			if ((Integer) view.getTag() == currentIndex) {
				String category = tabNames[(Integer) view.getTag()];
				requestNews(currentPage + 1, pageSize, category, false, (Integer) view.getTag());
			}
		}

	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fling and idle both check for the bottom; other scroll states are ignored. Unlike
		// onScroll, this path does not require the list to be the current tab.
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				if (ListViewUtil.isScrolledToBottom(view) && !loading[(Integer) view.getTag()]) {
					if ((Integer) (view.getTag()) < tabNames.length) {
						String category = tabNames[(Integer) view.getTag()];
						requestNews(currentPage + 1, pageSize, category,false, (Integer) view.getTag());
					}
				}
				return;
		}
	}

	protected void onStart() {
		super.onStart();
		// Locks the screen to portrait each time the activity starts.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
