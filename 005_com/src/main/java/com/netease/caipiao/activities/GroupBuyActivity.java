/*
 * Shows the group-buy listing as two swipeable tabs, one sorted by progress (sort type 2) and one
 * by piece count (sort type 6). Each tab has its own list, adapter, footer views, request task,
 * page counter and loading flag, held in parallel two-element arrays indexed by tab. Sort-button
 * taps, pull-to-refresh, the menu refresh item and scrolling to the bottom all lead into
 * refreshFirstPage or loadNextPage. Both of these cancel the tab's pending task and start a new
 * paged request built from the lottery filter, sort type and sort direction. Choosing a lottery in
 * the filter popup, or a pending game set in the app context, clears everything through
 * resetAllLists and reloads the first tab.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.netease.caipiao.R;
import com.netease.caipiao.adapter.GroupBuyAdapter;
import com.netease.caipiao.adapter.RuleChoiceAdapter;
import com.netease.caipiao.request.GroupBuyPageTask;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.popup.ChoicePopup2;
import com.netease.caipiao.statistics.EventStatistics;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.types.GroupBuyInfo;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.ListViewUtil;
import com.netease.caipiao.util.LotteryUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.widget.EmptyView;
import com.netease.caipiao.widget.ListViewEx;
import com.netease.caipiao.widget.RefreshListener;
import com.netease.caipiao.widget.RefreshableView;
import com.netease.tech.analysis.MobileAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupBuyActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, RefreshListener {

    /**
     * Sort-type codes sent with page requests; they also index sortDirections, which is why that
     * array has seven slots.
     */
    private final int progressPageType = 2;
    private final int piecePageType = 6;
    private final int defaultPageType = 1;

    private Button progressSortButton;
    private Button pieceSortButton;
    Button filterButton;
    private LinearLayout[] pageLayouts = new LinearLayout[2];
    ListViewEx[] listViews = new ListViewEx[2];
    View[] loadingViews = new View[2];
    /**
     * Keyed by direction * 10 + sortType, so direction 1 with type 6 gives key 16. switchSortTab
     * reads it to restore a tab without a request, and resetAllLists clears it when the filter
     * changes.
     */
    HashMap pageCache = new HashMap();
    private GroupBuyReceiver receiver = null;
    private CharSequence[] eventTags;
    private EventStatistics statistics;
    private final String allGameEn = "all";
    private final String allTitle = "全部彩种";
    private final String allLabel = "全部彩种";

    /**
     * gameEns[0] is "all" and the rest follow LotteryUtil's order. filterNames is parallel to it
     * and filterIndex points into both, with 0 meaning no lottery filter.
     */
    private String[] gameEns;
    private String[] filterNames;

    private GroupBuyPageTask[] pageTasks = new GroupBuyPageTask[2];
    GroupBuyAdapter[] listAdapters = new GroupBuyAdapter[2];
    RefreshableView[] refreshViews = new RefreshableView[2];
    /**
     * Only ever holds progressPageType or piecePageType; currentTabIndex maps it to tab 0 or 1.
     */
    int sortType = progressPageType;
    int currentPage = 0;
    int pageOffset;
    boolean refreshing = false;
    private int initialPage = 0;
    private ViewPager pager;
    private List pageViews;
    int pageCount = 0;

    /**
     * Per sort type, 0 or 1, shown as the down or up arrow, flipped by toggleSortDirection and
     * sent with each request.
     */
    int[] sortDirections = new int[7];
    /**
     * Last page number loaded per tab; loadNextPage derives the next request from it.
     */
    int[] pageNumbers = new int[2];

    int pageSize = 20;
    /**
     * True while a tab has a request in flight, so the scroll handlers don't stack a second load
     * on top of it.
     */
    boolean[] loadingFlags = { false, false };
    EmptyView[] emptyViews = new EmptyView[2];

    int filterIndex;

    /**
     * The short form adds the group-buy suffix for the title button, and the long form is the
     * plain lottery name used in the filter list. For "all", both forms give the same label.
     */
    private String gameTitle(String gameEn, boolean short_) {
        if (gameEn.equals(allGameEn))
            return short_ ? allTitle : allLabel;
        else
            return short_ ? LotteryType.getGameStrByGameEn(this, gameEn) + "合买" : LotteryType.getGameStrByGameEn(this,
                    gameEn);
    }

    /**
     * Re-requests page 1 for a tab, sized to cover everything already shown so the list keeps its
     * length. With 45 items loaded it asks for 45 rows, and with 8 loaded it still asks for the
     * 20-row minimum. Any pending task for the tab is cancelled first, and the new task gets a
     * listener bound to this tab index.
     */
    private void refreshFirstPage(int index) {
        if (pageTasks[index] != null) {
            pageTasks[index].cancel();
        }
        getParent();
        pageTasks[index] = new GroupBuyPageTask();
        pageTasks[index].setListener(new PageRequestListener(this, index));
        int pageSize = listAdapters[index].getItems().size();
        if (pageSize < this.pageSize) {
            pageSize = this.pageSize;
        }
        // Both footers are dropped before loading; the index check avoids removing a footer the
        // list doesn't hold.
        if (listViews[index].indexOfChild(loadingViews[index]) >= 0) {
            listViews[index].removeFooterView(loadingViews[index]);
        }
        loadingFlags[index] = true;
        if (listViews[index].indexOfChild(emptyViews[index]) >= 0) {
            listViews[index].removeFooterView(emptyViews[index]);
        }

        int pageType;
        if (index == 0) {
            pageType = progressPageType;
        } else {
            pageType = piecePageType;
        }
        // Same request shape as loadNextPage. With no filter, the game is sent as null with the
        // last flag true; with a filter, the chosen gameEn is sent with false.
        if (filterIndex == 0) {
            pageTasks[index].start(null, Integer.valueOf(1), Integer.valueOf(pageSize), Integer.valueOf(pageType),
                    Integer.valueOf(sortDirections[pageType]), true);
        } else {
            pageTasks[index].start(gameEns[filterIndex], Integer.valueOf(1), Integer.valueOf(pageSize),
                    Integer.valueOf(pageType), Integer.valueOf(sortDirections[pageType]), false);
        }
    }

    /**
     * Requests the next page for a tab. The page number is pageNumbers + 1 while the item count is
     * a whole multiple of pageSize. Otherwise the last page was short and the same page is asked
     * for again. With pageNumbers 2 and 40 items it asks for page 3, but with 35 items it asks for
     * page 2 again. An empty list with pageNumbers 0 asks for page 1.
     */
    private void loadNextPage(int index) {
        if (pageTasks[index] != null) {
            pageTasks[index].cancel();
        }
        // Marked as loading before the request starts, so onScroll, which may fire again at once,
        // won't start another load.
        loadingFlags[index] = true;
        refreshing = true;
        getParent();
        pageTasks[index] = new GroupBuyPageTask();
        pageTasks[index].setListener(new PageRequestListener(this, index));

        int loadedPage = listAdapters[index].getItems().size();
        int pageNo;
        pageNo = pageNumbers[index] + 1;
        if (loadedPage % pageSize != 0)
            pageNo = pageNumbers[index];
        int pageType;
        if (index == 0) {
            pageType = progressPageType;
        } else {
            pageType = piecePageType;
        }
        if (filterIndex == 0) {
            pageTasks[index].start(null, Integer.valueOf(pageNo), Integer.valueOf(pageSize), Integer.valueOf(pageType),
                    Integer.valueOf(sortDirections[pageType]), true);
        } else {
            pageTasks[index].start(gameEns[filterIndex], Integer.valueOf(pageNo), Integer.valueOf(pageSize),
                    Integer.valueOf(pageType), Integer.valueOf(sortDirections[pageType]), false);
        }
    }

    private void toggleSortDirection() {
        statistics.logEvent("group_buy", eventTags[4]);
        // Flips between 0 and 1 for the active sort type only; the other type keeps its own
        // direction.
        sortDirections[sortType] = 1 - sortDirections[sortType];
    }

    /**
     * Shows a tab for the current sortType and direction. On a cache hit, the tab gets its cached
     * items and page number back and no request is made; any running task is cancelled and its
     * refresh indicator closed. On a miss, the tab is emptied and its page counter reset to 0, so
     * loadNextPage fetches page 1. Either way the pager then moves to that tab.
     */
    private void switchSortTab(int index) {
        int sortKey = sortDirections[sortType] * 10 + sortType;
        if (pageCache.containsKey(Integer.valueOf(sortKey))) {
            if (pageTasks[index] != null) {
                refreshViews[index].finishRefresh();
                pageTasks[index].cancel();
            }
            loadingFlags[index] = false;
            listAdapters[index].setItems(((CachedPage) pageCache.get(Integer.valueOf(sortKey))).items);
            pageNumbers[index] = ((CachedPage) pageCache.get(Integer.valueOf(sortKey))).pageNumber;
            // The empty-state footer is removed first so it is never added twice. It is re-added,
            // and the adapter set again, only when the cached page has no rows.
            listViews[index].removeFooterView(emptyViews[index]);
            if (listAdapters[index].getCount() == 0) {
                emptyViews[index].showNetworkError(false);
                listViews[index].addFooterView(emptyViews[index]);
                listViews[index].setAdapter(listAdapters[index]);
            }
        } else {
            pageNumbers[index] = 0;
            listAdapters[index].clear();
            loadNextPage(index);
        }
        pager.setCurrentItem(index);
    }

    /**
     * Highlights the button of the active sort type and gives it an up arrow when its direction is
     * 1, a down arrow otherwise. The other button gets a blank icon. Does nothing when sortType is
     * neither page type.
     */
    final void updateSortButtons() {
        Button btn = null;
        Button dummy = null;
        if (sortType == piecePageType) {
            btn = pieceSortButton;
            dummy = progressSortButton;
        } else if (sortType == progressPageType) {
            btn = progressSortButton;
            dummy = pieceSortButton;
        }

        if (btn != null) {
            btn.requestFocus();
            btn.setBackgroundResource(R.drawable.sort_bg_selected);
            dummy.setBackgroundResource(R.drawable.sort_bg_normal);
            Drawable arrow = getResources().getDrawable(R.drawable.sort_down);
            if (sortDirections[sortType] == 1) {
                arrow = getResources().getDrawable(R.drawable.sort_up);
            }
            btn.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
            btn.setCompoundDrawablePadding(StringUtil.dip2px(this, 8));

            dummy.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sort_null),
                    null);
        }
    }

    /**
     * Starts over after the lottery filter changes. Cached pages, both adapters and both page
     * counters are cleared, the view returns to the progress tab, and only tab 0 is requested, so
     * tab 1 stays empty until something loads it. Row counts are shown only for the unfiltered
     * list.
     */
    final void resetAllLists() {
        pageCache.clear();
        listAdapters[0].clear();
        listAdapters[1].clear();

        if (filterIndex == 0) {
            listAdapters[0].setCountVisible(true);
            listAdapters[1].setCountVisible(true);
        } else {
            listAdapters[0].setCountVisible(false);
            listAdapters[1].setCountVisible(false);
        }
        pageNumbers[0] = 0;
        pageNumbers[1] = 0;
        sortType = progressPageType;
        currentPage = 0;
        updateSortButtons();
        loadNextPage(0);

        pager.setCurrentItem(0);

        filterButton.setText(gameTitle(gameEns[filterIndex], true));

    }

    /**
     * Maps sortType to a tab: 1 for the piece sort, 0 for anything else.
     */
    public final int currentTabIndex() {
        return sortType == piecePageType ? 1 : sortType == progressPageType ? 0 : 0;
    }

    public final void updateRefreshTime(int index) {
        Long refreshTime = Long.valueOf(System.currentTimeMillis());
        refreshViews[index].setLastUpdateTime(refreshTime.longValue());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleStyle = 0;
        super.onCreate(savedInstanceState);
        this.pageName = "group_list";

        getIntent().getExtras();
        setContentView(R.layout.group_buy_activity);

        statistics = AppContext.getInstance().getStatistics();
        eventTags = getResources().getTextArray(R.array.event_tag_group_buy);

        // 游戏类型
        String[] componentGams = LotteryUtil.getGameEns();

        // gameEns gets one extra slot so index 0 can hold the "all" entry. Five lottery codes, for
        // example, give six entries, with code i placed at index i + 1.
        int length = componentGams.length;

        gameEns = new String[length + 1];
        gameEns[0] = allGameEn;
        for (int i = 1; i < gameEns.length; ++i)
            gameEns[i] = componentGams[i - 1];
        filterIndex = 0;
        filterNames = new String[gameEns.length];
        for (int i = 0; i < filterNames.length; ++i) {
            filterNames[i] = gameTitle(gameEns[i], false);
        }

        // 为ListView添加底部loading条
        loadingViews[0] = View.inflate(this, R.layout.loading_item, null);
        // Each tab gets its own loading footer, since one view can only sit in one parent list.
        loadingViews[0].setDrawingCacheEnabled(false);
        loadingViews[1] = View.inflate(this, R.layout.loading_item, null);
        loadingViews[1].setDrawingCacheEnabled(false);

        pageLayouts[0] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.group_buy_listview, null);
        pageLayouts[1] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.group_buy_listview, null);
        // 下拉刷新
        // 设置是否需要刷新
        for (int i = 0; i < 2; i++) {
            refreshViews[i] = (RefreshableView) pageLayouts[i].findViewById(R.id.refresh_root);
            refreshViews[i].setRefreshEnabled(true);
            refreshViews[i].setRefreshListener(this);
        }
        // 为ListView设置适配器
        for (int i = 0; i < 2; i++) {
            listViews[i] = (ListViewEx) pageLayouts[i].findViewById(R.id.group_buy_list);
            listViews[i].setOnItemClickListener(this);
            listAdapters[i] = new GroupBuyAdapter(this);

            // The footer is added before setAdapter. The tab index stored as the list's tag lets
            // onScroll and onScrollStateChanged tell which tab a callback belongs to.
            listViews[i].addFooterView(loadingViews[i]);
            listViews[i].setAdapter(listAdapters[i]);
            listViews[i].setTag(Integer.valueOf(i));
            listViews[i].setOnScrollListener(this);
            emptyViews[i] = new EmptyView(this);
            emptyViews[i].setEmptyContent(R.drawable.icon_empty1, "暂无相关数据");
            // The empty view carries its tab index too, so onClick can retry the right tab.
            emptyViews[i].setTag(Integer.valueOf(i));
            emptyViews[i].setOnClickListener(this);
        }

        progressSortButton = (Button) findViewById(R.id.sort_progress);
        pieceSortButton = (Button) findViewById(R.id.sort_piece);

        progressSortButton.setOnTouchListener(this);
        pieceSortButton.setOnTouchListener(this);
        updateSortButtons();
        // currentTabIndex is 0 here because sortType starts at the progress type, so only the
        // first tab is fetched at startup.
        loadNextPage(currentTabIndex());

        pager = (ViewPager) findViewById(R.id.vPager_expert);
        pageViews = new ArrayList();
        pageViews.add(pageLayouts[0]);
        pageViews.add(pageLayouts[1]);
        // The pager pages are the two inflated layouts in tab order, so a pager position equals a
        // tab index.
        pager.setAdapter(new GroupBuyActivity$MyPagerAdapter(this, pageViews));
        pager.setCurrentItem(0);
        pager.setOnPageChangeListener(new GroupBuyActivity$MyOnPageChangeListener(this));

        receiver = new GroupBuyReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.REFRESH_ACTION);
        filter.addAction(BroadcastActions.UPDATE_ACTION);
        // Listens for refresh and update broadcasts; the receiver is unregistered in onDestroy.
        receiver.activity.registerReceiver(receiver, filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, R.string.refresh).setIcon(R.drawable.icon_refresh);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            receiver.activity.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ListView listView = (ListView) parent;
        // Both lists share this listener, so the clicked list is matched to its tab to pick the
        // right adapter, and a null item is ignored. The detail screen gets the current filter's
        // gameEn and the item as JSON.
        for (int i = 0; i < listViews.length; i++) {
            if (listViews[i] == listView) {
                GroupBuyInfo groupBuyInfo = (GroupBuyInfo) listAdapters[i].getItem(position);
                if (groupBuyInfo != null) {
                    Intent intent = new Intent(this, GroupBuyDetailActivity.class);
                    intent.putExtra("gameEn", gameEns[filterIndex]);
                    intent.putExtra("groupBuyInfo", JsonParser.getInstance().toJson(groupBuyInfo));
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
        case Menu.FIRST + 1:
            statistics.logEvent("group_buy", eventTags[0]);
            // The refresh listener is detached while the pull-to-refresh header is shown, so the
            // request comes from the refreshFirstPage call below. It is then reattached for later
            // user pulls.
            refreshViews[currentTabIndex()].setRefreshListener(null);
            refreshViews[currentTabIndex()].startRefresh();
            refreshViews[currentTabIndex()].setRefreshListener(this);
            refreshFirstPage(currentTabIndex());
            break;
        default:
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((MainActivity) getParent()).hideProgressBar();
        // Clears the filter button's selected look 200 ms later, in case the popup left it
        // selected.
        filterButton.postDelayed(new Runnable() {

            public void run() {
                if (filterButton.isSelected()) {
                    filterButton.setSelected(false);
                    ((View) filterButton.getParent()).setSelected(false);
                }
            }
        }, 200L);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobileAnalysis.a().a(buildAnalysisInfo(true));
        ((View) getParent().findViewById(R.id.img_activity)).setVisibility(View.GONE);
        View titleView = getParent().findViewById(R.id.title_view);
        View tabcontent = getParent().findViewById(android.R.id.tabcontent);
        titleView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabcontent.getLayoutParams();
        // Leaves 46 dp above the tab content for the parent's title bar, which is made visible
        // here.
        lp.topMargin = StringUtil.dip2px(this, 46);
        tabcontent.setLayoutParams(lp);

        ((View) getParent().findViewById(R.id.img_activity)).setVisibility(View.GONE);
        ((View) getParent().findViewById(R.id.ll_title_msg)).setVisibility(View.GONE);
        ((View) getParent().findViewById(R.id.title_text)).setVisibility(View.GONE);

        // The filter button lives in the parent's title bar and is looked up only once; onPause
        // relies on it having been set here.
        if (filterButton == null) {
            filterButton = (Button) getParent().findViewById(R.id.title_filter);
        }
        ((View) filterButton.getParent()).setVisibility(View.VISIBLE);
        filterButton.setText(gameTitle(gameEns[filterIndex], true));
        ((View) filterButton.getParent()).setOnClickListener(this);

        Button b = (Button) getParent().findViewById(R.id.btn_right);
        b.setVisibility(View.VISIBLE);
        b.setText("");
        Drawable d = getResources().getDrawable(R.drawable.icon_question);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        b.setCompoundDrawables(d, null, null, null);

        b.setVisibility(View.VISIBLE);
        b.setOnClickListener(this);
        getParent().findViewById(R.id.title_divider1).setVisibility(View.VISIBLE);

        if (refreshing) {
            getParent();
        }

        // A game requested elsewhere through AppContext selects the matching filter entry, falling
        // back to "all" when no entry matches. The pending value is then cleared so it applies
        // only once, and all lists reload.
        String pendingGameEn = AppContext.getInstance().getPendingGameEn();
        if (!TextUtils.isEmpty(pendingGameEn) && gameEns != null) {
            filterIndex = 0;
            for (int i = 0; i < gameEns.length; ++i) {
                if (pendingGameEn.equals(gameEns[i])) {
                    filterIndex = i;
                    break;
                }
            }
            AppContext.getInstance().setPendingGameEn("");
            resetAllLists();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == emptyViews[0] || v == emptyViews[1]) {
            // Tapping an empty view retries the next-page load for the tab stored in its tag.
            loadNextPage(((Integer) v.getTag()).intValue());
        } else {
            switch (v.getId()) {
            case R.id.title_filter:
            case R.id.ll_filter:
                filterButton.setSelected(true);
                ((View) filterButton.getParent()).setSelected(true);
                ChoicePopup2 popupWindow = new ChoicePopup2(this);
                RuleChoiceAdapter gameListAdapter = new RuleChoiceAdapter(this);
                gameListAdapter.setItems(filterNames);
                popupWindow.setTextSize(16.0F);
                popupWindow.setSelected(filterIndex);
                popupWindow.setAdapter(gameListAdapter);
                popupWindow.setBackground(R.drawable.popup_bg);
                popupWindow.showAsDropDown((View) filterButton.getParent());
                // Picking the entry that is already selected does nothing; any other choice
                // reloads everything with the new filter.
                popupWindow.setSelectListener(new KLCallback<Integer>() {

                    public void execute(Integer result) {
                        if (filterIndex != result.intValue()) {
                            filterIndex = result.intValue();
                            resetAllLists();
                        }
                    }
                });
                popupWindow.setDismissListener(new Runnable() {

                    public void run() {
                        filterButton.setSelected(false);
                        ((View) filterButton.getParent()).setSelected(false);
                    }
                });
                break;
            case R.id.btn_right:
                // 帮助
                HelpActivity.showGroupBuyHelp(GroupBuyActivity.this);
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        statistics.logEvent("group_buy", eventTags[7]);
        refreshFirstPage(currentTabIndex());
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleCount, int totalCount) {
        int loadIndex = ((Integer) absListView.getTag()).intValue();
        // Both lists report scrolls, so only the list on the current page may load. It loads only
        // when at the bottom and not already loading.
        if (ListViewUtil.isAtBottom(absListView) && !loadingFlags[loadIndex] && currentPage == loadIndex) {
            loadNextPage(loadIndex);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        switch (state) {
        // Cases 0 and 2 are SCROLL_STATE_IDLE and SCROLL_STATE_FLING. Unlike onScroll, this
        // handler doesn't check the current page.
        case 0:
        case 2:
            int loadIndex = ((Integer) absListView.getTag()).intValue();
            if (ListViewUtil.isAtBottom(absListView) && !loadingFlags[loadIndex]) {
                loadNextPage(loadIndex);
            }
            break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean consumed = false;
        // Only the press is handled, so one tap acts once.
        if (event.getAction() != MotionEvent.ACTION_DOWN)
            return consumed;

        switch (view.getId()) {
        case R.id.sort_progress:
            // Tapping the active button flips its direction. Tapping the other button switches the
            // sort type, keeping the direction that type last had.
            if (sortType == progressPageType) {
                toggleSortDirection();
            } else {
                statistics.logEvent("group_buy", eventTags[3]);
                sortType = progressPageType;
            }
            updateSortButtons();
            switchSortTab(0);
            break;
        case R.id.sort_piece:
            if (sortType == piecePageType) {
                toggleSortDirection();
                currentPage = 1;
            } else {
                statistics.logEvent("group_buy", eventTags[2]);
                sortType = piecePageType;
                currentPage = 1;
            }
            updateSortButtons();
            switchSortTab(1);
            break;
        }
        // Returning true consumes the press on these buttons.
        consumed = true;
        return consumed;
    }

}
