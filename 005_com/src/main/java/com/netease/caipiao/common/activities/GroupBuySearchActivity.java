/*
 * Lets the user search group-buy plans by initiator nickname, switching between a list of recent
 * keywords and a pull-to-refresh result list. Recent keywords are kept in default
 * SharedPreferences as one JSON string under the key groupbuy_creaters, with the newest first and
 * at most ten kept. Each call to search moves its keyword to the front of that list, saves it, and
 * starts a GroupBuyHomeRequest for one page of twenty results. A loading footer stays on the
 * result list until the GroupBuySearchResultCallback given to that request takes over. onCreate
 * builds the views and registers the receiver that onDestroy unregisters, so the two must stay
 * paired.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.GroupBuyAdapter;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.GroupBuyHomeRequest;
import com.netease.caipiao.common.types.GroupBuyInfo;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.ListViewEx;
import com.netease.caipiao.common.widget.NetErrorEmptyView;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;

import java.util.ArrayList;
import java.util.List;

public class GroupBuySearchActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

    EditText searchInput;
    ListView historyListView;
    GroupBuySearchHistoryAdapter historyAdapter;
    TextView searchButton;
    TextView searchNumView;
    List<String> searchHistory;
    /**
     * Backing list for the result adapter; resetSearch clears it in place and hands the same
     * instance back to the adapter.
     */
    List<GroupBuyInfo> groupBuyList = new ArrayList<GroupBuyInfo>();

    /**
     * Page number sent with the request; a search with startSearch false sets it back to 1.
     */
    int pageIndex = 1;
    private GroupBuyHomeRequest groupBuyRequest;
    /**
     * Set to true when a request starts; onRefresh checks it so a pull cannot start a second
     * request while one is running.
     */
    boolean searching;
    NetErrorEmptyView emptyView;
    private View loadingFooter;
    RefreshableView refreshView;
    ListViewEx resultList;
    GroupBuyAdapter resultAdapter;
    private GroupBuySearchReceiver searchController;
    
    EventTracker sessionStore;

    /**
     * A missing or empty stored value gives a new empty list. Otherwise JsonMapper parses the JSON
     * into a raw ArrayList.
     */
    public ArrayList<String> loadSearchHistory() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String jsonData = preferences.getString("groupbuy_creaters", "");

        ArrayList<String> creaters = new ArrayList<String>();

        if (!TextUtils.isEmpty(jsonData)) {
            return JsonMapper.getInstance().fromJson(jsonData, ArrayList.class);
        } else {
            return creaters;
        }
    }

    /**
     * Synchronized so two saves cannot interleave their edits. A null or empty list is stored as
     * an empty string, which loadSearchHistory reads back as an empty list.
     */
    public synchronized void saveSearchHistory(List<String> creaters) {
        String jsonData = "";

        if (creaters != null && creaters.size() > 0) {
            jsonData = JsonMapper.getInstance().toJson(creaters);
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("groupbuy_creaters", jsonData);
        // commit writes to storage synchronously before returning.
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleBarMode = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_buy_search);
        View cancelButton = findViewById(R.id.img_close);
        cancelButton.setOnClickListener(this);

        searchButton = (TextView) findViewById(R.id.do_search_tv);
        searchButton.setOnClickListener(this);

        searchHistory = loadSearchHistory();

        // init history list
        if (searchHistory == null) {
            searchHistory = new ArrayList<String>();
        }
        // Keeps only the ten newest keywords. For example, twelve stored entries become entries 0
        // to 9.
        if (searchHistory != null && searchHistory.size() > 10) {
            searchHistory = searchHistory.subList(0, 10);
        }
        historyAdapter = new GroupBuySearchHistoryAdapter(this, this, searchHistory);

        searchInput = (EditText) findViewById(R.id.search_input_tv);
        historyListView = (ListView) findViewById(R.id.history_list);
        historyListView.setAdapter(historyAdapter);

        searchInput.addTextChangedListener(new GroupBuySearchTextWatcher(this));
        searchInput.postDelayed(new GroupBuySearchClearRunnable(this), 300);
        searchNumView = (TextView) findViewById(R.id.search_num_tv);

        // init result list
        refreshView = (RefreshableView) findViewById(R.id.refresh_root);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this);

        emptyView = new NetErrorEmptyView(this);
        emptyView.setEmptyHint(R.drawable.icon_empty1, "暂无相关合买方案");
        emptyView.setOnClickListener(new GroupBuySearchRetryClickListener(this));

        resultAdapter = new GroupBuyAdapter(this);
        resultList = (ListViewEx) findViewById(R.id.search_list);
        // The footer is added before setAdapter and removed right after. On older platform
        // versions a ListView only wraps its adapter for footer support if a footer exists when
        // setAdapter runs, and later calls add the loading footer and empty view.
        resultList.addFooterView(emptyView);
        resultList.setAdapter(resultAdapter);
        resultList.removeFooterView(emptyView);
        resultAdapter.clearItems();
        resultList.setOnScrollListener(new GroupBuySearchScrollListener(this));
        resultList.setOnItemClickListener(new GroupBuySearchItemClickListener(this));

        searchController = new GroupBuySearchReceiver(this);
        searchController.register();
        
        sessionStore = AppState.getInstance().getDataHelper();

    }

	@Override
    protected void onDestroy() {
	    super.onDestroy();

	    searchController.unregister();

    }

    @Override
    public void onRefresh(RefreshableView view) {
        // A pull while a request is running does nothing. An empty or blank keyword posts a
        // runnable on the refresh view after 50 ms and shows a prompt. Otherwise the first page is
        // reloaded with reset set to true.
        if (!searching) {
            String text = searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                refreshView.postDelayed(new GroupBuySearchRefreshRunnable(this), 50);
                ToastUtils.showToast(this, "请输入发起人昵称");
            } else {
                search(false, true, text);
            }
        }
    }

    /**
     * Stamps the refresh header with the current time in milliseconds.
     */
    public void updateTitle() {
        Long now = System.currentTimeMillis();
        refreshView.setLastUpdateTime(now);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // The close icon resets the results, clears the input, and brings the history list and
        // keyboard back.
        case R.id.img_close:
            searchButton.setText(getResources().getString(R.string.canceled));
            resetSearch();
            searchInput.setText("");
            searchInput.requestFocus();
            showHistory();
            break;
        // The same button acts as cancel and search. Untouched empty input finishes the activity,
        // and whitespace-only input shows a prompt. Other input is trimmed and searched from page
        // 1; for example, "  abc " searches "abc".
        case R.id.do_search_tv:
            String keyword = searchInput.getText().toString();

            if (TextUtils.isEmpty(keyword)) {
                finish();
            } else {
                if (TextUtils.isEmpty(keyword.trim())) {
                    ToastUtils.showToast(this, "请输入发起人昵称");
                } else {
                    resetSearch();
                    search(false, false, keyword.trim());
                }
            }

        default:
        }
    }

    /**
     * Drops the loading footer and empty view, empties the results, clears the adapter keyword and
     * hides the result count.
     */
    final void resetSearch() {
        hideLoadingFooter(resultList);

        resultList.removeFooterView(emptyView);

        groupBuyList.clear();
        resultAdapter.setItems(groupBuyList);
        resultAdapter.setKeyword("");
        searchNumView.setVisibility(View.GONE);
    }

    /**
     * Shows history in place of results, then opens the keyboard from a runnable posted 200 ms
     * later.
     */
    final void showHistory() {
        historyAdapter.setItems(searchHistory);
        historyListView.setVisibility(View.VISIBLE);
        historyAdapter.notifyDataSetChanged();

        refreshView.setVisibility(View.GONE);

        searchInput.postDelayed(new GroupBuySearchShowKeyboardRunnable(this), 200);
    }

    private void showResultView() {
        historyListView.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);

        hideKeyboard();
    }

    /**
     * Hides the keyboard only when the input method manager reports that it is active.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * With startSearch false, the search restarts at page 1; with true, it keeps the current
     * pageIndex. The reset value and the keyword are passed on to the result callback.
     */
    final void search(boolean startSearch, boolean reset, String keyword) {
        if (!startSearch) {
            pageIndex = 1;
        }

        showResultView();

        // Moves a repeated keyword to the front. For example, history [a, b, c] becomes [b, a, c]
        // after searching b.
        if (searchHistory.contains(keyword)) {
            searchHistory.remove(keyword);
        }
        searchHistory.add(0, keyword);
        // Drops the oldest entry once eleven are present, so the saved list never exceeds ten.
        if (searchHistory.size() > 10) {
            searchHistory = searchHistory.subList(0, 10);
        }
        saveSearchHistory(searchHistory);

        searching = true;
        showLoadingFooter(resultList);
        groupBuyRequest = new GroupBuyHomeRequest();
        groupBuyRequest.setListener(new GroupBuySearchResultCallback(this, reset, keyword));
        // Requests page pageIndex with a page size of 20; the nulls leave those filters unset and
        // the keyword is passed last.
        groupBuyRequest.loadGroupBuyHome(null, null, Integer.valueOf(pageIndex), Integer.valueOf(20),
                null, null, true, keyword);
    }

    /**
     * Inflates the footer at most once. The null check keeps a second footer from being added
     * while one is already shown.
     */
    void showLoadingFooter(ListViewEx listView) {
        if (loadingFooter == null) {
            loadingFooter = getLayoutInflater().inflate(R.layout.loading_item, listView, false);
            loadingFooter.setDrawingCacheEnabled(false);
            listView.addFooterView(loadingFooter);
        }
    }

    /**
     * Clears the reference so the next showLoadingFooter inflates and adds a fresh footer.
     */
    void hideLoadingFooter(ListViewEx listView) {
        if (loadingFooter != null) {
            listView.removeFooterView(loadingFooter);
            loadingFooter = null;
        }
    }

}
