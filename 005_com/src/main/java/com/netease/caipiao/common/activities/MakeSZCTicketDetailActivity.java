/*
 * Shows the tickets of one order as a paged list with pull-to-refresh. A refresh resets to page 0
 * and asks TicketMessageService for it. Scrolling to the loading footer requests the next page.
 * Each result arrives in onResult, which reloads the adapter from the service's tickets and
 * advances pageIndex. The loading flag keeps at most one request running, and firstPage keeps the
 * footer hidden until the first result has arrived.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.TicketDetailAdapter;
import com.netease.caipiao.common.services.TicketMessageListener;
import com.netease.caipiao.common.services.TicketMessageService;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.OnSimpleCallback;
import com.netease.caipiao.common.widget.RefreshableView;

public class MakeSZCTicketDetailActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, TicketMessageListener, OnSimpleCallback, OnRefreshListener {

    private ListView ticketListView;
    private TicketDetailAdapter ticketAdapter;
    private TicketMessageService ticketService;
    private View loadingFooter;
    /**
     * Count of pages loaded so far, which is also the index of the next page to request; it is
     * compared with the service's page total.
     */
    private int pageIndex;
    private boolean firstPage = true;
    private View emptyHint;
    private Button retryButton;
    private String orderId;
    private String gameCode;
    private RefreshableView refreshableView;
    private String awardNumber;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.make_szc_ticket_detail_activity);
        setTitle(getString(R.string.make_ticket_detail));
        showBackButton();
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString("orderid");
        awardNumber = bundle.getString("awardNumber");
        gameCode = bundle.getString("gameEn");

        ticketService = new TicketMessageService();
        ticketService.setListener(this);

        emptyHint = findViewById(R.id.empty_hint);
        // A clickable hint consumes taps, so they do not reach views under it.
        emptyHint.setClickable(true);
        retryButton = (Button) findViewById(R.id.try_again_btn);
        retryButton.setOnClickListener(this);
        ticketListView = (ListView) findViewById(R.id.ticket_detail_list);
        ticketAdapter = new TicketDetailAdapter(this, gameCode, orderId);
        ticketAdapter.setAwardNumber(awardNumber);
        // Adding a footer before setAdapter and removing it afterwards makes the list wrap its
        // adapter, so footers can be added and removed later; on releases before KitKat,
        // addFooterView after setAdapter otherwise fails.
        showLoadingFooter(ticketListView);
        ticketListView.setAdapter(ticketAdapter);
        ticketListView.setOnScrollListener(this);
        hideLoadingFooter(ticketListView);
        refreshableView = (RefreshableView)findViewById(R.id.refresh_root);
        refreshableView.setRefreshListener(this);
        refreshableView.setScrollListener(this);
        refreshableView.setRefreshEnabled(true);
        updateTitle();

    }

    public void ensureTitleView() {

    }

    @Override
    public void onCallback() {
    }

    /**
     * Starts the refresh view's refresh and marks the next result as the first page; the retry
     * button also comes here.
     */
    private void updateTitle() {
        refreshableView.startRefresh();
        firstPage = true;
    }

    @Override
    public void onRefresh(RefreshableView refreshableView) {
        // Ignored while a request is running; otherwise the list starts again from page 0.
        if (!loading) {
            emptyHint.setVisibility(View.GONE);
            ticketListView.setVisibility(View.VISIBLE);
            loading = true;
            pageIndex = 0;
            ticketService.loadTickets(orderId, pageIndex);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // After the first result, the footer is kept while pages remain. For example, with total 3
        // and two pages loaded, pageIndex 2 < 3, so the footer stays.
        if (!firstPage && pageIndex < ticketService.getTotal()) {
            showLoadingFooter(ticketListView);
        }
        // Requests the next page only when the loading footer is on screen and no request is
        // already running.
        if (ViewUtils.hasLoadingItem(view) && !loading) {
            loading = true;
            ticketService.loadTickets(orderId, pageIndex);
        }
    }

    @Override
    public void onResult(int statusCode, String message) {
        // Every result, good or bad, ends the refresh, clears the loading flag and removes the
        // footer, so the footer is re-added below only if more pages remain.
        refreshableView.finishRefresh();
        loading = false;
        hideLoadingFooter(ticketListView);
        if (firstPage) {
            firstPage = !firstPage;
        }
        if (statusCode == 100) {
            if (ticketListView.getVisibility() != View.VISIBLE) {
                ticketListView.setVisibility(View.VISIBLE);
            }

            ticketAdapter.setItems(ticketService.getTickets());
            ticketAdapter.notifyDataSetChanged();
            pageIndex++;

            if (pageIndex < ticketService.getTotal()) { // 若还有下一页，则添加加载提示
                showLoadingFooter(ticketListView);
            }
        } else if (statusCode >= -116 && statusCode <= -111){
            findViewById(R.id.refresh_root).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(message)) {
                TextView noDataTextView = (TextView) findViewById(R.id.nodata_tv);
                noDataTextView.setVisibility(View.VISIBLE);
                noDataTextView.setText(message);
            }
        } else if (pageIndex == 0) {
            emptyHint.setVisibility(View.VISIBLE);
            ticketListView.setVisibility(View.GONE);
        } else {
            ToastUtils.showToast(this, "加载失败，请重试");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.try_again_btn:
                updateTitle();
                break;
        }
    }

    private void showLoadingFooter(ListView lv) {
        // The null check stops the footer from being added twice.
        if (loadingFooter == null) {
            loadingFooter = getLayoutInflater().inflate(R.layout.loading_item, lv, false);
            loadingFooter.setDrawingCacheEnabled(false);
            lv.addFooterView(loadingFooter);
        }
    }

    private void hideLoadingFooter(ListView lv) {
        if (loadingFooter != null && lv.getFooterViewsCount() > 0) {
            lv.removeFooterView(loadingFooter);
            // Clearing the reference lets showLoadingFooter inflate and add a fresh footer next
            // time.
            loadingFooter = null;
        }
    }
}
