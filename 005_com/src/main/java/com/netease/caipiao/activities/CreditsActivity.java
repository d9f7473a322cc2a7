/*
 * Paged list of the user's credit records. onCreate registers a receiver for credit changes, sets
 * up the list with a loading footer and an empty view, then asks for page 1 through loadCredits.
 * The scroll callbacks ask for the next page when the list is at its end, no load is running and
 * more records remain. onLotteryRequestCompleted merges each page into the adapter's items,
 * recomputes currentPage and hasMore, and clears loading.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.adapters.CreditsAdapter;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.requests.CreditsRequest;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.responses.CreditsResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.ListViewUtil;
import com.netease.caipiao.util.ToastUtil;

import java.util.List;

public class CreditsActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, LotteryRequestListener {

    /**
     * Number of full pages held; the next load asks for currentPage + 1.
     */
    int currentPage = 0;

    int pageSize = 10;

    private ListView creditsList;

    private CreditsAdapter adapter;

    private View loadingView;

    private boolean loading = false;

    private boolean hasMore = true;

    private int credits;

    private CreditsReceiver receiver;

    private final int pageLimit = 5;

    /**
     * Builds a request for the given page and size, shows the progress bar and sets loading, which
     * blocks the scroll callbacks from starting another load until a reply clears it.
     */
    final void loadCredits(int page, int size) {
        CreditsRequest creditsRequest = new CreditsRequest();
        creditsRequest.setPage(page, size);
        creditsRequest.prepare();
        creditsRequest.setListener(this);
        showProgressBar();
        loading = true;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.pageName = "credit";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credits_activity);
        receiver = new CreditsReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.CREDITS_CHANGED);
        receiver.context.registerReceiver(receiver, filter);
        loadingView = View.inflate(this, R.layout.loading_item, null);
        loadingView.setDrawingCacheEnabled(false);
        creditsList = (ListView) findViewById(R.id.credits_list);
        adapter = new CreditsAdapter(this);
        creditsList.addFooterView(loadingView);
        creditsList.setAdapter(adapter);
        TextView creditsTextView = (TextView) findViewById(R.id.credits);
        credits = AppContext.getLottery().getSession().getCredits();
        creditsTextView.setText(credits + "");
        // The credit total is filled in, but its surrounding view is hidden.
        View creditsDesView = (View) creditsTextView.getParent();
        creditsDesView.setVisibility(View.GONE);
        View emptyView = findViewById(R.id.empty_view);
        TextView hintText = (TextView) emptyView.findViewById(R.id.hint_text);
        hintText.setText("您暂时没有积分");
        creditsList.setEmptyView(emptyView);
        loadCredits(currentPage + 1, pageSize);
        creditsList.setOnScrollListener(this);
        showLeftButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        receiver.context.unregisterReceiver(receiver);
    }

    /**
     * The footer is removed and loading cleared for every reply before the type check; the footer
     * comes back only when more records remain. Only replies of type 39 are merged, and any other
     * type just refreshes the adapter. On an expired session the first notice marks the session
     * state 0 and broadcasts SESSION_EXPIRED.
     */
    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        hideProgressBar();
        creditsList.removeFooterView(loadingView);
        loading = false;
        switch (response.getResponseType()) {
            case 39:
                if ((response == null) || (!response.isSuccessful())) {
                    if (response.isSessionExpired()) {
                        if (!AppContext.sessionExpiredNotified) {
                            AppContext.sessionExpiredNotified = true;
                            UserSession session = AppContext.getLottery()
                                    .getSession();
                            if (session != null) {
                                session.setState(0);
                            }
                            Intent i = new Intent(
                                    BroadcastActions.SESSION_EXPIRED);
                            AppContext
                                    .getLottery()
                                    .getAppContext()
                                    .sendBroadcast(i);
                        }
                    } else if (response.isNetworkError()) {
                        ToastUtil.showWarning(this,
                                this.getString(R.string.network_error_alert));
                    }
                    break;
                }

                CreditsResponse creditsResponse = (CreditsResponse) response;

                List list = adapter.getItems();
                int size = list.size();
                // A trailing partial page is dropped before appending, because that page is
                // requested again: 25 items keep the first 20, and 7 items are cleared.
                if (size % pageSize != 0) {
                    if (size > pageSize) {
                        list = list.subList(0, (size / pageSize) * pageSize);
                    } else {
                        list.clear();
                    }
                }
                list.addAll(list.size(), creditsResponse.getCreditsList());
                int s = list.size();
                // The current page is the number of whole pages held; 25 items give page 2, so the
                // partial page 3 is requested again.
                currentPage = s / pageSize;
                // More records remain while the merged count is below the total the server
                // reports.
                hasMore = s < creditsResponse.total;
                if (hasMore) {
                    creditsList.addFooterView(loadingView);
                }
                adapter.setItems(list);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Same end-of-list check as onScrollStateChanged, so a load can start from either callback but
     * the loading flag lets only one run.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (ListViewUtil.isAtEnd(absListView) && !loading && hasMore) {
            loadCredits(currentPage + 1, pageSize);
        }

    }

    /**
     * Only the idle and fling states can trigger a load; touch scrolling relies on onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (ListViewUtil.isAtEnd(view) && !loading && hasMore) {
                    loadCredits(currentPage + 1, pageSize);
                }
                break;
        }
    }
}
