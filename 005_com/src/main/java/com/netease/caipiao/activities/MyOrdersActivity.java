/*
 * Shows the user's lottery orders as a paged list, ten per page, and loads the next page when the
 * loading row at the bottom scrolls into view. The intent's order type picks the title; only
 * normal orders get the filter panel, whose three filters each keep their own loaded list, page
 * count and server total in a map keyed by filter. Pull-down, the menu item and an account-refresh
 * broadcast all reload the whole loaded range from page one through a separate observer that
 * replaces the cache entry. One request field is shared, so starting any fetch cancels the one
 * still running.
 */
package com.netease.caipiao.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.adapter.OrderListAdapter;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.event.EventWatcher;
import com.netease.caipiao.json.JsonSerializer;
import com.netease.caipiao.requests.LotteryOrdersRequest;
import com.netease.caipiao.requests.LotteryRequestObserver;
import com.netease.caipiao.responses.LotteryOrdersResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.order.LotteryOrder;
import com.netease.caipiao.widget.RefreshableView;
import com.netease.caipiao.widget.RefreshableView.RefreshListener;

import java.util.HashMap;
import java.util.List;

public class MyOrdersActivity extends BaseActivity implements LotteryRequestObserver,
        OnItemClickListener, OnScrollListener, OnTouchListener, RefreshListener {

    public static final String DATA_ORDER_TYPE = "order_type";

    private static final int ITEMS_PER_PAGE = 10;

    /**
     * Order type values come from the DATA_ORDER_TYPE extra and are passed as-is to the request;
     * any value other than 0, 2 or 3 gets the normal-order title and the filter panel.
     */
    public static final int ORDER_NORMAL = 1;

    public static final int ORDER_FOLLOW = 2;

    public static final int ORDER_GROUP_CREATE = 0;

    public static final int ORDER_GROUP_PART = 3;

    /**
     * Filter values double as keys of the cache map.
     */
    private static final int FILTER_ALL = 0;

    private static final int FILTER_AWARD = 1;

    private static final int FILTER_NO_DRAW = 2;

    public static final int MENU_ITEM_REFRESH = 2;

    /**
     * Indexes into eventTags, which is loaded from a resource array, so that array needs at least
     * five entries.
     */
    private static final int EVENT_TAG_INDEX_ALL = 0;

    private static final int EVENT_TAG_INDEX_AWARD = 1;

    private static final int EVENT_TAG_INDEX_UNDRAWN = 2;

    private static final int EVENT_TAG_INDEX_REFRESH = 3;

    private static final int EVENT_TAG_INDEX_PULL_DOWN_REFRESH = 4;

    private CharSequence[] eventTags;

    private ListView orderListView = null;

    private OrderListAdapter adapter = null;

    /**
     * Per-filter state: the orders loaded so far, how many pages they fill (rounded up), and the
     * server's total, which decides whether the loading row is shown.
     */
    private class CacheItem {
        List<LotteryOrder> items;

        int pageNo;

        int totalNum;
    }

    private int orderType;

    private LotteryOrdersRequest request;

    private RefreshableView refreshView;

    /**
     * Set before a scroll-triggered fetch and cleared by both observers, so repeated scroll-state
     * changes during a load start no second request.
     */
    private boolean isGettingMore = false;

    /**
     * Pages loaded for the current filter; the next fetch asks for curPage + 1.
     */
    private int curPage = 0;

    private int filterType = FILTER_NO_DRAW;

    private HashMap<Integer, CacheItem> cache = new HashMap<Integer, CacheItem>();

    private EventWatcher eventWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_layout);
        eventWatcher = AppContext.getInstance().getEventWatcher();
        eventTags = getResources().getTextArray(R.array.event_tag_orders);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        eventReceiver = new EventBroadcastReceiver();
        eventReceiver.register();

        // The starting intent must carry extras; a missing order_type falls back to ORDER_NORMAL.
        orderType = getIntent().getExtras().getInt(DATA_ORDER_TYPE, ORDER_NORMAL);

        if (orderType == ORDER_FOLLOW) {
            setTitle(R.string.my_following_order);
        } else if (orderType == ORDER_GROUP_PART) {
            setTitle(R.string.my_group_order);
        } else if (orderType == ORDER_GROUP_CREATE) {
            setTitle(R.string.my_group_order_created);
        } else {
            // Only normal orders can be filtered; each filter button acts on touch-down in
            // onTouch.
            findViewById(R.id.filter_panel).setVisibility(View.VISIBLE);
            findViewById(R.id.all_orders).setOnTouchListener(this);
            findViewById(R.id.award_orders).setOnTouchListener(this);
            findViewById(R.id.no_drawn_orders).setOnTouchListener(this);
            setTitle(R.string.my_normal_order);
        }

        // filterType still starts as FILTER_NO_DRAW here, so the first request for every order
        // type asks only for undrawn orders.
        onActivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventReceiver.unregister();
    }

    private void getOrders(LotteryRequestObserver observer, int pageNo, int itemsPerPage) {
        if (request != null) {
            request.cancel();
        }
        request = new LotteryOrdersRequest();
        request.setObserver(observer);
        // Left null unless the filter sets one; FILTER_ALL leaves both null.
        Boolean ifWin = null;
        Boolean ifNotOpen = null;

        if (filterType == FILTER_AWARD) {
            ifWin = true;
        } else if (filterType == FILTER_NO_DRAW) {
            ifNotOpen = true;
        }

        // An incomplete last page is fetched again
        int curCount = adapter.getGroup().size();
        // A partly filled last page is asked for again rather than the next one: with 25 orders
        // loaded, curPage is 3 and 25 % 10 is 5, so page 3 is requested, and
        // onLotteryRequestCompleted drops those five before appending. refresh passes the loaded
        // count as the page size, so there the remainder is 0 and page 1 stays.
        if (curCount % itemsPerPage != 0) {
            pageNo = curPage;
        }

        request.getOrders(orderType, null, pageNo, itemsPerPage, ifWin, ifNotOpen);
        // Both observers hide the spinner again when the response arrives.
        setProgressBarIndeterminateVisibility(true);
    }

    private void filterOrders(int filterType) {
        this.filterType = filterType;
        // A filter seen before is restored from the cache without a network call; otherwise the
        // list is emptied and page 1 is fetched.
        if (cache.containsKey(filterType)) {
            CacheItem cacheItem = cache.get(filterType);
            adapter.setGroup(cache.get(filterType).items);
            curPage = cache.get(filterType).pageNo;
            // The loading row is shown only while fewer orders are held than the server reported,
            // so scrolling can fetch the rest.
            if (cacheItem.items.size() < cacheItem.totalNum) {
                adapter.setLastItem(LayoutInflater.from(this).inflate(R.layout.loading_item, null));
            } else {
                adapter.setLastItem(null);
            }
        } else {
            curPage = 0;
            adapter.setGroup(null);
            getOrders(this, curPage + 1, ITEMS_PER_PAGE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_ITEM_REFRESH, 0, R.string.refresh).setIcon(R.drawable.icon_refresh);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case MENU_ITEM_REFRESH:
                eventWatcher.addEvent("orders", eventTags[EVENT_TAG_INDEX_REFRESH]);
                refresh();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void refresh() {
        // Unlike the activity's own observer, this one replaces the cache entry rather than
        // appending to it.
        LotteryRequestObserver observer = new LotteryRequestObserver() {
            @Override
            public void onLotteryRequestCompleted(LotteryResponse response) {
                // Runs before the success check so the pull-down indicator stops even when the
                // request fails.
                refreshView.finishRefresh();
                isGettingMore = false;
                setProgressBarIndeterminateVisibility(false);
                if (response != null && response.isSuccessful()) {
                    Long time = System.currentTimeMillis();
                    refreshView.setRefreshTime(time);
                    LotteryOrdersResponse myResponse = (LotteryOrdersResponse) response;
                    CacheItem cacheItem = new CacheItem();
                    cacheItem.items = myResponse.getOrders();
                    // Stored under the filter active when the response arrives.
                    cache.put(filterType, cacheItem);

                    int count = cacheItem.items.size();
                    // Pages rounded up: 30 orders give 3, 25 give 2 + 1 = 3.
                    curPage = (count / ITEMS_PER_PAGE) + (count % ITEMS_PER_PAGE == 0 ? 0 : 1);
                    cacheItem.pageNo = curPage;
                    cacheItem.totalNum = myResponse.getTotalItems();
                    if (cacheItem.items.size() < cacheItem.totalNum) {
                        adapter.setLastItem(LayoutInflater.from(MyOrdersActivity.this).inflate(
                                R.layout.loading_item, null));
                    }
                    adapter.setGroup(cacheItem.items);
                    adapter.refresh();
                }
            }
        };

        // Reloads everything shown in one request by using the loaded count as the page size, e.g.
        // 30 orders give getOrders(observer, 1, 30); an empty list asks for one normal page of 10.
        int count = adapter.getGroup().size();
        if (0 == count) {
            count = ITEMS_PER_PAGE;
        }
        getOrders(observer, 1, count);
    }

    private void onActivate() {
        refreshView = (RefreshableView) findViewById(R.id.refresh_root);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this);

        adapter = new OrderListAdapter(this);
        orderListView = (ListView) findViewById(R.id.order_list);
        orderListView.setAdapter(adapter);
        orderListView.setOnItemClickListener(this);
        orderListView.setOnScrollListener(this);
        getOrders(this, curPage + 1, ITEMS_PER_PAGE);
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        isGettingMore = false;
        // The loading row is removed first and put back below only if more orders remain.
        adapter.setLastItem(null);
        setProgressBarIndeterminateVisibility(false);

        if (response != null && response.isSuccessful()) {
            LotteryOrdersResponse myResponse = (LotteryOrdersResponse) response;
            // An empty page leaves the cache and list untouched.
            if (myResponse.getOrders().size() > 0) {
                CacheItem cacheItem;
                if (cache.containsKey(filterType)) {
                    cacheItem = cache.get(filterType);
                    int curCount = cacheItem.items.size();
                    // Undoes the partial last page that getOrders re-requested: 25 orders clear
                    // subList(20, 25), leaving 20 before page 3 is appended.
                    if (curCount % ITEMS_PER_PAGE != 0) {
                        if (curCount > ITEMS_PER_PAGE) {
                            cacheItem.items.subList(((curCount / ITEMS_PER_PAGE) * ITEMS_PER_PAGE), curCount).clear();
                        } else {
                            cacheItem.items.clear();
                        }
                    }
                    cacheItem.items.addAll(cacheItem.items.size(), myResponse.getOrders());
                } else {
                    cacheItem = new CacheItem();
                    cacheItem.items = myResponse.getOrders();
                    cache.put(filterType, cacheItem);
                    adapter.setGroup(cacheItem.items);
                }

                int count = cacheItem.items.size();
                curPage = (count / ITEMS_PER_PAGE) + (count % ITEMS_PER_PAGE == 0 ? 0 : 1);
                cacheItem.pageNo = curPage;
                cacheItem.totalNum = myResponse.getTotalItems();
                if (cacheItem.items.size() < cacheItem.totalNum) {
                    adapter.setLastItem(LayoutInflater.from(this).inflate(R.layout.loading_item, null));
                }
                adapter.refresh();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LotteryOrder order = adapter.getItem(position);
        if (order != null) {
            // Type 2 orders open FollowActivity, all others OrderDetailActivity; both receive the
            // order as JSON under "order".
            if (order.getType() == 2) {
                Intent intent = new Intent(this, FollowActivity.class);
                intent.putExtra("order", JsonSerializer.getInstance().serialize(order));
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("order", JsonSerializer.getInstance().serialize(order));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
            case OnScrollListener.SCROLL_STATE_FLING:
                // Load the next page once the loading item becomes visible
                int count = view.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (view.getChildAt(i).getId() == R.id.loading_item && !isGettingMore) {
                        isGettingMore = true;
                        getOrders(this, curPage + 1, ITEMS_PER_PAGE);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts on touch-down only and returns false so the view still gets its normal touch
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.all_orders:
                    eventWatcher.addEvent("orders", eventTags[EVENT_TAG_INDEX_ALL]);
                    filterOrders(FILTER_ALL);
                    break;
                case R.id.award_orders:
                    eventWatcher.addEvent("orders", eventTags[EVENT_TAG_INDEX_AWARD]);
                    filterOrders(FILTER_AWARD);
                    break;
                case R.id.no_drawn_orders:
                    eventWatcher.addEvent("orders", eventTags[EVENT_TAG_INDEX_UNDRAWN]);
                    filterOrders(FILTER_NO_DRAW);
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onRefresh(RefreshableView view) {
        eventWatcher.addEvent("orders", eventTags[EVENT_TAG_INDEX_PULL_DOWN_REFRESH]);
        refresh();
    }

    private EventBroadcastReceiver eventReceiver;

    private class EventBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, which triggers a full reload of the current
            // filter.
            if (intent.getAction().equals("com.netease.caipiao.intent.action.REFRESH_ACCOUNT")) {
                refresh();
            }
        }

        public void register() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.netease.caipiao.intent.action.REFRESH_ACCOUNT");
            registerReceiver(eventReceiver, intentFilter);
        }

        public void unregister() {
            unregisterReceiver(eventReceiver);
        }
    }
}
