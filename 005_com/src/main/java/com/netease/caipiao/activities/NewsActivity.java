/*
 * Shows news in two tabs, each a pull-to-refresh list paged by a ViewPager, with per-tab arrays of
 * lists, adapters, loaders and footers indexed by tab number. Tab buttons, pager swipes and
 * scrolling to a list's bottom all lead to loadPage, which replaces that tab's NewsRequest and
 * hands results to a callback tagged with category and tab. onTabSelected shows a cached page from
 * pageCache when the category has one; otherwise it empties the list and requests page 1. onCreate
 * must run first, since every handler relies on the arrays and views it builds.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class NewsActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, RefreshListener, OnRefreshListener {

    /**
     * Request categories, in the same order as the tab buttons and pager pages; onCreate copies
     * them into categories.
     */
    private static final String[] categoryKeys = new String[] { "focusNews_HomePage", "news" };
    String[] categories;
    private CharSequence[] tabTitles;
    private ViewPager viewPager;
    private List pageViews;
    int tabOffset;

    NewsListAdapter adapters[] = new NewsListAdapter[2];
    ListView listViews[] = new ListView[2];
    EmptyView[] emptyViews = new EmptyView[2];

    /**
     * Last page number for the current tab. Both tabs share it, and onTabSelected resets it or
     * restores it from the cache.
     */
    int currentPage = 1;
    int pageSize = 20;
    /**
     * Maps a category string to a CachedPage holding its items, page number and total.
     */
    Hashtable pageCache = new Hashtable();

    private NewsRequest[] loaders = new NewsRequest[2];

    RefreshableView[] refreshViews = new RefreshableView[2];
    /**
     * True while a tab has a request started by loadPage; the scroll handlers skip loading while
     * it is set.
     */
    boolean[] loadingFlags = new boolean[] { false, false };
    private LinearLayout[] pageLayouts = new LinearLayout[2];
    /**
     * A null slot means that tab's list currently has no loading footer.
     */
    private View[] footerViews = new View[2];
    int currentIndex = 0;
    private TabGroup tabSelector = new TabGroup();
    ToggleButton[] tabButtons = new ToggleButton[2];
    int pageOffset = 0;
    private int anchorIndex = 0;

    /**
     * Any earlier request for the same tab is cancelled before a new one replaces it, so each tab
     * keeps a single loader.
     */
    private void loadPage(int page, int pageSize, String category, boolean refresh, int tabIndex) {
        if (loaders[tabIndex] != null) {
            loaders[tabIndex].cancel();
        }
        // Set before the request starts, so a scroll event during the load does not start a second
        // page.
        loadingFlags[tabIndex] = true;
        loaders[tabIndex] = new NewsRequest();
        loaders[tabIndex].setCallback(new NewsLoadCallback2(this, category, refresh, tabIndex));
        loaders[tabIndex].load(page, pageSize, category);
    }

    /**
     * Does nothing if the tab already has a footer, so repeated calls add only one.
     */
    private void addLoadingFooter(ListView listView, int tabIndex) {
        if (footerViews[tabIndex] == null) {
            footerViews[tabIndex] = View.inflate(this, R.layout.loading_item, null);
            footerViews[tabIndex].setDrawingCacheEnabled(false);
            listView.addFooterView(footerViews[tabIndex]);
        }
    }

    /**
     * Clearing the slot lets a later addLoadingFooter inflate and attach a fresh footer.
     */
    final void removeLoadingFooter(ListView listView, int tabIndex) {
        if (footerViews[tabIndex] != null) {
            listView.removeFooterView(footerViews[tabIndex]);
            footerViews[tabIndex] = null;
        }
    }

    @Override
    public final void onTabSelected(TabGroup tabGroup, int index) {
        currentIndex = index;
        removeLoadingFooter(listViews[currentIndex], currentIndex);
        refreshViews[currentIndex].setVisibility(View.GONE);
        String category = categories[currentIndex];
        refreshViews[currentIndex].setVisibility(View.VISIBLE);
        refreshViews[currentIndex].setRefreshEnabled(true);
        // With a cache of 20 items and a total of 45, the list shows the 20, currentPage takes the
        // cached page, and the footer is added because more items remain; with 45 of 45, no footer
        // is shown.
        if (pageCache.containsKey(category)) {
            CachedPage cachedPage = (CachedPage) pageCache.get(category);
            adapters[currentIndex].setItems(cachedPage.items);
            currentPage = cachedPage.page;
            if (cachedPage.items.size() < cachedPage.total) {
                addLoadingFooter(listViews[currentIndex], currentIndex);
            }
        } else {
            // No cache for this category: show the loading footer, empty the list and request
            // page 1.
            addLoadingFooter(listViews[currentIndex], currentIndex);
            adapters[currentIndex].clearItems();
            currentPage = 1;
            loadPage(currentPage, pageSize, category.toString(), false, currentIndex);
        }
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public final void refreshCurrentPage() {
        // Always asks for page 1 with refresh set, unlike scroll loads, which ask for currentPage
        // + 1.
        if (currentIndex >= 0 && currentIndex < categories.length) {
            loadPage(1, pageSize, categories[currentIndex], true, currentIndex);
        }
    }

    public void onClick(View view) {
        // The empty view is the only clickable view handled here; tapping it retries the current
        // tab.
        if (view instanceof EmptyView) {
            refreshCurrentPage();
        } else {
            switch (view.getId()) {

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_activity);

        tabTitles = getResources().getTextArray(R.array.news_tabs);
        categories = new String[categoryKeys.length];
        for (int i = 0; i < categoryKeys.length; i++) {
            categories[i] = categoryKeys[i];
        }

        pageLayouts[0] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.refreshableviewpager, null);
        pageLayouts[1] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.refreshableviewpager, null);

        // Builds both tabs identically; index i is the tab number used by every per-tab array.
        for (int i = 0; i < 2; i++) {
            refreshViews[i] = (RefreshableView) pageLayouts[i].findViewById(R.id.refresh_root);
            refreshViews[i].setRefreshEnabled(true);
            refreshViews[i].setRefreshListener(this);

            listViews[i] = (ListView) pageLayouts[i].findViewById(R.id.list);
            listViews[i].setDivider(new ColorDrawable(0xfff4f2ee));
            listViews[i].setDividerHeight(2);

            listViews[i].setOnScrollListener(this);
            listViews[i].setOnItemClickListener(this);
            adapters[i] = new NewsListAdapter(this);

            addLoadingFooter(listViews[i], i);

            emptyViews[i] = new EmptyView(this);
            emptyViews[i].setEmptyContent(R.drawable.icon_empty1, "暂无数据");
            emptyViews[i].setOnClickListener(this);
            // Footers are attached when setAdapter runs, which older ListView releases require
            // before footers can be added or removed later. The empty view is then taken off, so
            // each list starts with only the loading footer.
            listViews[i].addFooterView(emptyViews[i]);
            listViews[i].setAdapter(adapters[i]);
            // The tag carries the tab index that onScroll and onScrollStateChanged read back to
            // pick the loader, flag and category.
            listViews[i].setTag(i);

            listViews[i].removeFooterView(emptyViews[i]);
        }

        // Button order must match categoryKeys and pageLayouts, since tab index i selects all
        // three.
        tabButtons[0] = (ToggleButton) findViewById(R.id.focus);
        tabButtons[1] = (ToggleButton) findViewById(R.id.news);

        tabSelector.addButton(tabButtons[0]);
        tabSelector.addButton(tabButtons[1]);
        tabSelector.setOnTabSelectedListener(this);

        showLeftButton();

        viewPager = (ViewPager) findViewById(R.id.vPager_expert);
        pageViews = new ArrayList();

        pageViews.add(pageLayouts[0]);
        pageViews.add(pageLayouts[1]);

        viewPager.setAdapter(new NewsActivity$MyPagerAdapter(this, pageViews));
        // onCreate never calls loadPage itself; loading starts from tab selection, scrolling or
        // refresh.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new NewsActivity$MyOnPageChangeListener(this));
    }

    /**
     * Finds the clicked list's tab by identity. It then sends the whole item list as JSON with the
     * clicked position, so the content screen can page through neighbouring items; items without a
     * URL are ignored. The category extra is the title of currentIndex's tab.
     */
    @Override
    public void onItemClick(AdapterView adapter, View view, int index, long id) {
        int tabIndex = 0;
        for (int i = 0; i < listViews.length; i++) {
            if (listViews[i] == (ListView) adapter) {
                tabIndex = i;
                News news = (News) adapters[tabIndex].getItem(index);
                if (news != null && !StringUtil.isEmpty(news.getUrl())) {
                    Intent intent = new Intent(this, NewsContentActivity.class);
                    intent.putExtra("news", JsonParser.getInstance().toJson(adapters[tabIndex].getItems()));
                    intent.putExtra("index", index);
                    intent.putExtra("category", tabTitles[currentIndex].toString());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Reaching the bottom of a list that is not already loading asks for the next page of that
     * list's own category; for example, currentPage 2 requests page 3 of 20 items.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (ListViewUtil.isScrolledToBottom(view)) {
            if (!loadingFlags[(Integer) view.getTag()]) {
                String category = categories[(Integer) view.getTag()];
                loadPage(currentPage + 1, pageSize, category, false, (Integer) view.getTag());
            }
        }
    }

    /**
     * IDLE and FLING share the bottom check by falling through; touch scrolling alone does not
     * load.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            if (ListViewUtil.isScrolledToBottom(view)) {
                if (!loadingFlags[(Integer) view.getTag()]) {
                    String category = categories[(Integer) view.getTag()];
                    loadPage(currentPage + 1, pageSize, category, false, (Integer) view.getTag());
                }
            }
        }
    }

    /**
     * Locks this screen to portrait each time it starts.
     */
    protected void onStart() {
        super.onStart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
