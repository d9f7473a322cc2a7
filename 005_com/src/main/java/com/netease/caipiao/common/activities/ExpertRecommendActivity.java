/*
 * Shows expert-recommended news in a four-page ViewPager: three refreshable news lists, one per
 * visible category, plus a "more" page listing every category. The category order comes from the
 * "expert_tabs" preference. ensureTitleView picks the first three keys that are not "more" as
 * visibleTabs. Index i of visibleTabs, listViews, adapters, loaders, refreshViews and the first
 * three tabButtons and pageLayouts all belong to the same tab. Checking a tab either restores its
 * cached list or starts a NewsListRequest through requestPage, and reaching the loading footer
 * asks for currentPage + 1. The edit button saves the order and opens EditListOrderActivity; an OK
 * result rebuilds the tabs from preferences.
 */
package com.netease.caipiao.common.activities;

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
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.NewsAdapter;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.BaseLotteryRequest;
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

public class ExpertRecommendActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener, CheckGroupListener {
    private ViewPager viewPager; // 页卡内容
    private List<View> pageViews; // Tab页面列表
    /**
     * ExpertRecommendPageChangeListener reads stride and offset once, in its constructor, to
     * derive its own stride values.
     */
    int stride;
    int offset;
    /**
     * Full ordered list of category keys, "more" included; the first three non-"more" entries
     * become visibleTabs.
     */
    String[] currentTabs;

    private Button editOrderButton;
    private ListView moreListView;
    ExpertTypeAdapter moreAdapter;

    /**
     * The arrays sized 3 hold one slot per news page, indexed like visibleTabs.
     */
    final NewsAdapter[] adapters = new NewsAdapter[3];
    final ListView[] listViews = new ListView[3];
    NetErrorEmptyView[] emptyViews = new NetErrorEmptyView[3];
    /**
     * This is one page counter shared by all tabs. onChecked overwrites it from the cache when
     * switching to a cached tab.
     */
    int currentPage = 1;
    private final int pageSize = 20;
    /**
     * Keyed by category key; onChecked reads an entry's newsList, pageCount and totalCount to show
     * a tab again without a new request.
     */
    final Hashtable<String, ExpertNewsCache> cachedPages = new Hashtable<String, ExpertNewsCache>();
    private final NewsListRequest[] loaders = new NewsListRequest[3];
    final RefreshableView[] refreshViews = new RefreshableView[3];
    /**
     * Raised by requestPage; while true, scroll events do not ask for another page of that tab.
     */
    final boolean[] loadingFlags = new boolean[] {false, false, false};
    /**
     * Index 3 is the "more" page; 0 to 2 are the refreshable news pages.
     */
    private final LinearLayout[] pageLayouts = new LinearLayout[4];
    /**
     * A non-null slot means that list currently has its loading footer attached.
     */
    private final View[] footerViews = new View[3];
    final Hashtable<String, String> tabTitles = new Hashtable<String, String>();
    /**
     * Must stay in step with R.array.expert_tabs, since onCreate pairs key i with title i; that
     * array needs at least this many entries.
     */
    private static final String[] tabKeys = new String[] {"ssq", "dlt", "sfcForecast_HomePage", "more",
            "welfare", "expert", "football", "sports", "competitive", "basketball", "jqcForecast_HomePage", "league"};

    int selectedIndex = 0;
    private CheckableGroup tabGroup = new CheckableGroup();
    /**
     * Buttons 0 to 2 select the news pages; button 3 is the "more" tab.
     */
    final ToggleButton[] tabButtons = new ToggleButton[4];
    final String[] visibleTabs = new String[3];
    /**
     * Guards requestPage itself, while loadingFlags guards scroll-triggered paging.
     */
    final boolean[] requestingFlags = new boolean[] {false,false,false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expert_activity);
        // Titles are matched to keys by position, so a key's title is the array entry with the
        // same index.
        CharSequence[] tabTitleArray = getResources().getTextArray(R.array.expert_tabs);
        tabTitles.clear();
        for (int i = 0; i < tabKeys.length; i++) {
            tabTitles.put(tabKeys[i], tabTitleArray[i].toString());
        }
        // Must run before setupViews, which reads currentTabs and visibleTabs to label the buttons
        // and load the first tab.
        ensureTitleView();
        setupViews();
    }

    private void ensureTitleView() {

        // Defaults are copied first, so any slot the saved list does not reach keeps its default
        // key. Example: saved "dlt,ssq" gives dlt and ssq in slots 0 and 1, and slots from 2
        // onward keep "sfcForecast_HomePage", "more" and so on.
        currentTabs = new String[tabKeys.length];
        for(int i=0;i<tabKeys.length;i++)
            currentTabs[i] = tabKeys[i];
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String tabs = sharedPreferences.getString("expert_tabs", null);
        // Restore the saved tab order, skipping buySkills_HomePage
        if (tabs != null) {
            String[] keys = tabs.split(",");
            int index = 0;
            for (int i = 0; i < keys.length; i++) {
                if(!"buySkills_HomePage".equals(keys[i])){
                    currentTabs[index] = keys[i];
                    index++;
                }
            }
        }
        
        // The first three tabs other than "more" get their own pages
        int count = 0;
        // i only advances past non-"more" keys while count walks currentTabs. Example: "ssq, more,
        // dlt, football" gives ssq, dlt, football, because the "more" step undoes its i++ with
        // i--.
        for(int i=0;i< visibleTabs.length;i++){
            if(!currentTabs[count].equals("more")){
                visibleTabs[i] = currentTabs[count];
            }else{
                i--;
            }
            count++;
        }
    }

    /**
     * Joins currentTabs with commas and no trailing comma, then commit writes it synchronously so
     * the stored order is in place before the edit screen starts.
     */
    private void updateTitle() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor ed=sharedPreferences.edit();
        String tmp="";
        for(int i=0;i< currentTabs.length;i++){
            tmp += currentTabs[i];
            if(i!=currentTabs.length-1)
                tmp += ","; 
        }
        ed.putString("expert_tabs", tmp);
        ed.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    
    private void setupViews() {
        // Pages 0 to 2 share the refreshable list layout; page 3 uses the plain list layout for
        // the "more" list.
        pageLayouts[0] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.refreshableviewpager, null);
        pageLayouts[1] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.refreshableviewpager, null);
        pageLayouts[2] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.refreshableviewpager, null);
        pageLayouts[3] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.listviewpager, null);

        editOrderButton = getRightButton();
        editOrderButton.setText(getResources().getString(R.string.edit_list_order));
        editOrderButton.setOnClickListener(ExpertRecommendActivity.this);
        
        getTitleDivider().setVisibility(View.VISIBLE);
        showBackButton();
        moreListView = (ListView) pageLayouts[3].findViewById(R.id.list_more);
        moreAdapter = new ExpertTypeAdapter(ExpertRecommendActivity.this);
        moreAdapter.buildTabs();
        moreListView.setAdapter(moreAdapter);
        moreListView.setOnItemClickListener(new ExpertItemClickListener(ExpertRecommendActivity.this));

        // The Integer tag i on each list and empty view is how the scroll, click and empty-view
        // handlers find the tab index.
        for (int i = 0; i < 3; i++) {
            refreshViews[i] = (RefreshableView) pageLayouts[i].findViewById(R.id.refresh_root);
            refreshViews[i].setRefreshEnabled(true);
            refreshViews[i].setRefreshListener(ExpertRecommendActivity.this);
            listViews[i] = (ListView) pageLayouts[i].findViewById(R.id.list);
            listViews[i].setOnScrollListener(ExpertRecommendActivity.this);
            listViews[i].setOnItemClickListener(ExpertRecommendActivity.this);
            adapters[i] = new NewsAdapter(ExpertRecommendActivity.this);
            // The footer is added before setAdapter, which older ListView versions require.
            showFooter(listViews[i], i);
            listViews[i].setAdapter(adapters[i]);
            listViews[i].setTag(Integer.valueOf(i));
            listViews[i].setDivider(new ColorDrawable(0xFFF4F2EE));
            listViews[i].setDividerHeight(2);
            emptyViews[i] = new NetErrorEmptyView(ExpertRecommendActivity.this);
            emptyViews[i].setEmptyHint(R.drawable.icon_neterror_empty, "暂无相关数据");
            emptyViews[i].setTag(Integer.valueOf(i));
            emptyViews[i].setOnClickListener(ExpertRecommendActivity.this);
            
        }
        
        tabGroup = new CheckableGroup();
        tabGroup.addButton(tabButtons[0] = (ToggleButton) findViewById(R.id.tab1));
        tabGroup.addButton(tabButtons[1] = (ToggleButton) findViewById(R.id.tab2));
        tabGroup.addButton(tabButtons[2] = (ToggleButton) findViewById(R.id.tab3));
        tabGroup.addButton(tabButtons[3] = (ToggleButton) findViewById(R.id.more));
        // The initial check state is set before the listener is attached; onChecked is then called
        // directly at the end to load tab 0.
        setTabs(currentTabs, 0);
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setChecked(false);
        }
        tabButtons[0].setChecked(true);
        tabGroup.setOnCheckedListener(this);
        
        View[] navViews = new View[currentTabs.length+1];
        boolean[] navFlags = new boolean[currentTabs.length+1];
        for (int i = 0; i < navViews.length; i++) {
            View nav;
            if (i == 0) {
                nav = View.inflate(this, R.layout.nav_bar, null);
                ((TextView) nav.findViewById(R.id.nav_name)).setText(R.string.nav);
                navFlags[i] = false;
            } else {
                if(currentTabs[i - 1].equals("more")){
                    nav = View.inflate(this, R.layout.nav_bar, null);
                    ((TextView) nav.findViewById(R.id.nav_name)).setText(tabTitles.get(currentTabs[i - 1]));
                    navFlags[i] = true;
                }else{
                    nav = View.inflate(this, R.layout.editable_nav_item, null);
                    ((TextView) nav.findViewById(R.id.category_name)).setText(tabTitles.get(currentTabs[i - 1]));
                    navFlags[i] = true;
                }
            }

            navViews[i] = nav;
        }

        // The pager must exist before onChecked runs, because onChecked moves it with
        // setCurrentItem.
        setupViewPager();
        onChecked(tabGroup, tabButtons[0], 0);
    }

    /**
     * Labels buttons 0 to 2 with the titles of the first three non-"more" keys; j walks the keys
     * and i only moves on a labelled button. Example: "more, ssq, dlt, x" labels ssq, dlt and x.
     */
    private void setTabs(String[] tabKeys, int selectedIndex) {
        this.currentTabs = tabKeys;

        for (int i = 0, j = 0; i < tabButtons.length-1; j++) {
            String title = tabTitles.get(tabKeys[j]);
            if(!tabKeys[j].equals("more")){
                tabButtons[i].setTextOff(title);
                tabButtons[i].setTextOn(title);
                i++;
            }
        }
    }

    /**
     * Does nothing if the footer is already attached, so repeated calls add only one loading item.
     */
    final void showFooter(ListView listView, int index) {
        if (footerViews[index] == null) {
            footerViews[index] = View.inflate(ExpertRecommendActivity.this, R.layout.loading_item, null);
            footerViews[index].setDrawingCacheEnabled(false);
            listView.addFooterView(footerViews[index]);
        }
    }

    /**
     * Clearing the slot lets a later showFooter inflate and attach a fresh footer.
     */
    final void hideFooter(ListView listView, int index) {
        if (footerViews[index] != null) {
            listView.removeFooterView(footerViews[index]);
            footerViews[index] = null;
        }
    }

    /**
     * A pull-to-refresh or empty-view click always reloads page 1 of the visible tab at this
     * index, with refresh set to true.
     */
    private void refreshTab(int index) {
        if (index < 0 || index >= currentTabs.length) return;
        requestPage(1, pageSize, visibleTabs[index], true, index);
        
    }

    private void requestPage(int pageCount, int pageSize, final String tabKey, final boolean refresh, final int tabIndex) {
        // Any earlier loader for this tab is cancelled first and its request flag cleared, so
        // the new request starts in its place.
        if (loaders[tabIndex] != null) {
            BaseLotteryRequest.cancel(loaders[tabIndex]);
            requestingFlags[tabIndex] = false;
        }
        // Both flags are raised before loading, and any empty view is taken off the list's footers
        // before the new request runs.
        if(!requestingFlags[tabIndex]){
            requestingFlags[tabIndex] = true;
            loadingFlags[tabIndex] = true;
            loaders[tabIndex] = new NewsListRequest();
            listViews[tabIndex].removeFooterView(emptyViews[tabIndex]);
            // The listener gets the tab key, refresh flag and index, so the response is applied to
            // the tab that asked for it.
            loaders[tabIndex].setListener(new ExpertNewsLoadListener(ExpertRecommendActivity.this, tabKey, refresh, tabIndex));
            loaders[tabIndex].loadNewsList(pageCount, pageSize, tabKey);
        }
    }

    @Override
    public void onRefresh(RefreshableView refreshableView) {
        refreshTab(selectedIndex);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the selected tab pages on scroll. currentPage is shared, so with currentPage 2 this
        // asks for page 3 of 20 items.
        if (ViewUtils.hasLoadingItem(view) && !loadingFlags[(Integer) view.getTag()]&&(Integer) view.getTag()==selectedIndex) {
            String tabKey = visibleTabs[(Integer) view.getTag()];
            requestPage(currentPage + 1, pageSize, tabKey, false, (Integer)view.getTag());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            // Unlike onScroll, this path does not require the list to be the selected tab, only a
            // tag below 3.
            if (ViewUtils.hasLoadingItem(view) && !loadingFlags[(Integer) view.getTag()]
                    && (Integer) view.getTag() < visibleTabs.length) {
                String tabKey = visibleTabs[(Integer) view.getTag()];
                requestPage(currentPage + 1, pageSize, tabKey, false,(Integer)view.getTag());
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked list is matched by identity to find its tab's adapter and category.
        for(int tabIndex = 0; tabIndex < listViews.length; tabIndex++){
            ListView listView=(ListView)parent;
            if(listViews[tabIndex] == listView){
                News news = adapters[tabIndex].getItem(position);
                if (news != null && !StringUtils.isEmpty(news.getUrl())) {
                    Intent intent = new Intent(ExpertRecommendActivity.this, NewsContentActivity.class);
                    // The whole item list goes over as JSON together with the clicked position,
                    // and the category title is taken from the tab's key.
                    intent.putExtra("news", JsonMapper.getInstance().toJson(adapters[tabIndex].getItems()));
                    intent.putExtra("index", position);
                    intent.putExtra("category", tabTitles.get(visibleTabs[tabIndex]));
                    intent.putExtra("title", getTitle());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onChecked(CheckableGroup group, Checkable checkable, int checkedId) {
        // checkedId 3 is the "more" button: only the edit button is shown, and selectedIndex and
        // the lists stay as they were.
        if(checkedId >= visibleTabs.length){
            editOrderButton.setVisibility(View.VISIBLE);
        }else{
            selectedIndex = checkedId;
            editOrderButton.setVisibility(View.GONE);
            String tabKey = visibleTabs[selectedIndex];
            refreshViews[checkedId].setVisibility(View.VISIBLE);
            refreshViews[checkedId].setRefreshEnabled(true);
            if (cachedPages.containsKey(tabKey)) {
                ExpertNewsCache newsPage = (ExpertNewsCache) cachedPages.get(tabKey);
                adapters[checkedId].setItems(newsPage.newsList);
                currentPage = newsPage.pageCount;
                // Example: 40 cached items out of totalCount 55 puts the footer back, so scrolling
                // asks for page pageCount + 1.
                if (newsPage.newsList.size() < newsPage.totalCount) {
                    showFooter(listViews[checkedId], checkedId);
                }
            } else {
                // With no cache, the tab starts empty at page 1 with the loading footer shown, and
                // the first page is requested.
                showFooter(listViews[checkedId], checkedId);
                adapters[checkedId].clearItems();
                currentPage = 1;
                requestPage(currentPage, pageSize, tabKey.toString(), false,checkedId);
            }
        }
        // Runs for every checkedId, so the pager page always matches the checked button.
        viewPager.setCurrentItem(checkedId);
    }

    @Override
    public void onClick(View v) {
        // The current order is saved before EditListOrderActivity starts; request code 10 is what
        // onActivityResult checks.
        if(v.equals(editOrderButton)){
            updateTitle();
            startActivityForResult(new Intent(ExpertRecommendActivity.this,EditListOrderActivity.class), 10);
        }else if(v == this.emptyViews[0] || v == this.emptyViews[1] || v == this.emptyViews[2]){
            refreshTab((Integer)v.getTag());
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 10 && resultCode == RESULT_OK){
            // Reloads the order from the "expert_tabs" preference, then relabels the buttons,
            // unchecks them, empties the three lists and rebuilds the "more" list.
            ensureTitleView();
            setTabs(currentTabs, selectedIndex);
            for (int i = 0; i < tabButtons.length; i++) {
                tabButtons[i].setChecked(false);
            }
            for (int i = 0; i < adapters.length; i++) {
                adapters[i].clearItems();
            }
            moreAdapter.buildTabs();
        }
    }

    /**
     * Page order matches tabButtons order, so page index and button index are the same for every
     * tab.
     */
    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager_expert);
        pageViews = new ArrayList<View>();
        pageViews.add(pageLayouts[0]);
        pageViews.add(pageLayouts[1]);
        pageViews.add(pageLayouts[2]);
        pageViews.add(pageLayouts[3]);
        viewPager.setAdapter(new ExpertRecommendPagerAdapter(ExpertRecommendActivity.this, pageViews));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ExpertRecommendPageChangeListener(ExpertRecommendActivity.this));
    }
}
