/*
 * Shows news in two tabs, each a pull-to-refresh list on its own ViewPager page, backed by per-tab
 * arrays indexed 0 and 1 in the order of CATEGORY_KEYS. onCreate builds both pages in updateTitle,
 * wires the toggle buttons and the pager, then checks the first tab. onChecked fills a tab from
 * cache or requests its first page through loadNews. Scrolling onto the loading footer requests
 * the next page, while pull-to-refresh or a tap on the empty view reloads page 1 of the current
 * tab. Item taps open NewsContentActivity with the whole item list of that tab.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.NewsAdapter;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.NewsListRequest;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.CheckGroupListener;
import com.netease.caipiao.common.widget.CheckableGroup;
import com.netease.caipiao.common.widget.NetErrorEmptyView;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.publicservice.News;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class NewsActivity extends BaseActivity implements OnClickListener, OnScrollListener,
		OnItemClickListener, OnRefreshListener, CheckGroupListener {

	/**
	 * Category keys sent with list requests and used as cache keys; index i here is tab i in every
	 * per-tab array.
	 */
	private static final String[] CATEGORY_KEYS = { "focusNews_HomePage", "news" };

	String[] categories;

	private CharSequence[] tabTitles;

	NewsAdapter adapters[] = new NewsAdapter[2];
	ListView listViews[] = new ListView[2];
	NetErrorEmptyView emptyViews[] = new NetErrorEmptyView[2];

	/**
	 * A single page counter shared by both tabs: onChecked sets it from the cache or to 1, and
	 * scroll loading asks for page + 1.
	 */
	int page = 1;
	int pageSize = 20;

	@SuppressWarnings("unchecked")
	Hashtable<String, NewsPageHolder> cache = new Hashtable();
	/**
	 * Selected tab, written by onChecked and by NewsPageChangeListener, read by onRefresh,
	 * onScroll and onItemClick.
	 */
	int currentIndex;
	
	private NewsListRequest[] loaders = new NewsListRequest[2];
	RefreshableView[] refreshViews = new RefreshableView[2];

	/**
	 * Set when loadNews starts a request for a tab; while it is true the scroll handlers start no
	 * further request for that tab.
	 */
	boolean loadingFlags[] =  new boolean[] { false, false};
	
	private LinearLayout[] pageLayouts = new LinearLayout[2];
	private List<View> pageViews;
	/**
	 * A null slot means the tab's list has no loading footer; addLoadingFooter and
	 * removeLoadingFooter keep this in step.
	 */
	private View[] loadingFooters = new View[2];

	private CheckableGroup toggleGroup = new CheckableGroup();
	ToggleButton tabButtons[] = new ToggleButton[2];

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_activity);

		tabTitles = getResources().getTextArray(R.array.news_tabs);

		ensureTitleView();
		updateTitle();
	}

	private void ensureTitleView() {
		categories = new String[CATEGORY_KEYS.length];
		for (int i = 0; i < CATEGORY_KEYS.length; ++i) {
			categories[i] = CATEGORY_KEYS[i];
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void updateTitle() {

		// Both pages are inflated from the same layout, so each holds its own refresh view and
		// list.
		pageLayouts[0] = (LinearLayout) LayoutInflater.from(NewsActivity.this).inflate(R.layout.refreshableviewpager,
				null);
		pageLayouts[1] = (LinearLayout) LayoutInflater.from(NewsActivity.this).inflate(R.layout.refreshableviewpager,
				null);

		for (int i = 0; i < 2; ++i) {
			refreshViews[i] = (RefreshableView) pageLayouts[i].findViewById(R.id.refresh_root);
			refreshViews[i].setRefreshEnabled(true);
			refreshViews[i].setRefreshListener(this);

			listViews[i] = (ListView) pageLayouts[i].findViewById(R.id.list);
			listViews[i].setDivider(new ColorDrawable(0xfff4f2ee));
			listViews[i].setDividerHeight(2);
			listViews[i].setOnScrollListener(this);
			listViews[i].setOnItemClickListener(this);

			adapters[i] = new NewsAdapter(this);

			// Footers are attached before setAdapter so the ListView wraps the adapter and still
			// accepts footer changes later.
			addLoadingFooter(listViews[i], i);

			// The empty view follows the same order: attached before setAdapter and detached right
			// after, so the list starts without it; a tap on it reloads through onClick.
			emptyViews[i] = new NetErrorEmptyView(this);
			emptyViews[i].setEmptyHint(R.drawable.icon_empty1, "暂无数据");
			emptyViews[i].setOnClickListener(this);
			listViews[i].addFooterView(emptyViews[i]);

			listViews[i].setAdapter(adapters[i]);
			// The tag holds the tab index that the scroll handlers read back to pick the loader,
			// flag and category.
			listViews[i].setTag(i);

			listViews[i].removeFooterView(emptyViews[i]);
		}

		tabButtons[0] = (ToggleButton) findViewById(R.id.focus);
		tabButtons[1] = (ToggleButton) findViewById(R.id.news);
		toggleGroup.addButton(tabButtons[0]);
		toggleGroup.addButton(tabButtons[1]);
		toggleGroup.setOnCheckedListener(this);

		showBackButton();

		// The pager must exist before a tab is checked, because onChecked moves it to the selected
		// page.
		initPager();
		tabButtons[0].setChecked(true);
	}

	/**
	 * Does nothing when the tab already has a footer, so repeated calls never stack footers.
	 */
	final void addLoadingFooter(ListView listView, int index) {
		if (loadingFooters[index] == null) {
			loadingFooters[index] = View.inflate(this, R.layout.loading_item, null);
			loadingFooters[index].setDrawingCacheEnabled(false);
			listView.addFooterView(loadingFooters[index]);
		}
	}

	/**
	 * Clearing the slot lets the next addLoadingFooter inflate and attach a fresh footer.
	 */
	final void removeLoadingFooter(ListView listView, int index) {
		if (loadingFooters[index] != null) {
			listView.removeFooterView(loadingFooters[index]);
			loadingFooters[index] = null;
		}
	}

	/**
	 * Out-of-range indexes are ignored; otherwise page 1 is loaded with forceReload set.
	 */
	private void loadCategory(int index) {
		if (index >= 0 && index < categories.length) {
			String category = categories[index];

			loadNews(1, pageSize, category, true, index);
		}
	}

	private void loadNews(int page, int pageSize, String category, boolean forceReload, final int index) {
		
		// Any earlier request for this tab is reset before its slot is replaced, so each tab holds
		// only its newest loader.
		if (loaders[index] != null) {
			loaders[index].reset();
		}
		
		// NewsRequestCallback receives this request's tab index, category and forceReload value.
		loadingFlags[index] = true;
		
		loaders[index] = new NewsListRequest();
		loaders[index].setListener(new NewsRequestCallback(NewsActivity.this, category, forceReload, index));
		loaders[index].loadNewsList(page, pageSize, category);
	}

	/**
	 * The argument is not used and the current tab is reloaded, which lets onClick pass null.
	 */
	@Override
	public void onRefresh(RefreshableView refreshableView) {
		loadCategory(currentIndex);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (ViewUtils.hasLoadingItem(view)) {
			// Only the visible tab loads more while scrolling; onScrollStateChanged does not make
			// this check.
			if (currentIndex == (Integer) view.getTag()) {
				if (loadingFlags[(Integer) view.getTag()] == false) {
					String category = categories[(Integer) view.getTag()];
					loadNews(page + 1, pageSize, category, false, (Integer) view.getTag());
				}
			}
		}
	}

	/**
	 * Idle and fling both check for the loading item; touch scrolling starts no load here.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
		case OnScrollListener.SCROLL_STATE_FLING:
			if (ViewUtils.hasLoadingItem(view)) {
				if (loadingFlags[(Integer) view.getTag()] == false) {
					String category = categories[(Integer) view.getTag()];
					loadNews(page + 1, pageSize, category, false, (Integer) view.getTag());
				}
			}
			break;
		}
	}

	/**
	 * Matches the clicked list against both tabs to pick the adapter whose items are forwarded.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (int i = 0; i < listViews.length; ++i) {
			if (listViews[i] == (ListView) parent) {
				News news = adapters[i].getItem(position);
				if (news != null && !StringUtils.isEmpty(news.getUrl())) {
					Intent intent = new Intent(NewsActivity.this, NewsContentActivity.class);
					// The whole item list goes as JSON with the clicked position, so the detail
					// screen can step through neighbours; the category extra is the current tab's
					// title.
					intent.putExtra("news", JsonMapper.getInstance().toJson(adapters[i].getItems()));
					intent.putExtra("index", position);
					intent.putExtra("category", tabTitles[currentIndex].toString());
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Runs when a tab button is checked; the footer comes back only when more items remain.
	 */
	@Override
	public void onChecked(CheckableGroup group, Checkable tabButton, int index) {
		currentIndex = index;

		// The footer is dropped first, so a cached tab that is already complete shows none.
		removeLoadingFooter(listViews[index], index);
		refreshViews[index].setVisibility(View.GONE);

		final CharSequence category = categories[currentIndex];

		refreshViews[index].setVisibility(View.VISIBLE);
		refreshViews[index].setRefreshEnabled(true);

		if (cache.containsKey(category)) {
			NewsPageHolder pageHolder = cache.get(category);
			adapters[index].setItems(pageHolder.items);
			page = pageHolder.pageCount;
			// Example: a cached tab with 20 of 35 items gets the footer back, so scrolling then
			// requests page pageCount + 1.
			if (pageHolder.items.size() < pageHolder.total) {
				addLoadingFooter(listViews[index], index);
			}
		} else {
			addLoadingFooter(listViews[index], index);

			adapters[index].clearItems();
			// An uncached tab loads page 1.
			page = 1;
			loadNews(page, pageSize, category.toString(), false, index);
		}
		// Keeps the pager on the tab chosen by the buttons.
		viewPager.setCurrentItem(index);		
	}

	/**
	 * Lists register only the empty view with this listener; a tap reloads the current tab.
	 */
	@Override
	public void onClick(View v) {
		if (v instanceof NetErrorEmptyView) {
			onRefresh(null);
		}
	}
	
	/**
	 * 初始化Pager
	 */
	private void initPager() {
		// Pages are added in tab order, so pager position and tab index match.
		viewPager = (ViewPager) findViewById(R.id.vPager_expert);
		pageViews = new ArrayList<View>();

		pageViews.add(pageLayouts[0]);
		pageViews.add(pageLayouts[1]);
		viewPager.setAdapter(new NewsPagerAdapter(this, pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new NewsPageChangeListener(this));
	}
	
}
