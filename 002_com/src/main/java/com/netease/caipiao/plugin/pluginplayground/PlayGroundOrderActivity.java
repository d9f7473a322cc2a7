/*
 * Lists the orders for one game in pages of ten, with pull-to-refresh, scroll paging and a
 * multi-select delete mode. Page requests go through requestOrders, and each reply goes to a new
 * OrderListCallback that fills the adapter and footers through this class's package-private
 * fields; the loading flag keeps onScroll from sending a second request while one is pending.
 * Deleting runs in order: a long press enters delete mode, taps flag orders, the delete button
 * collects them and asks for confirmation, ConfirmDeleteListener calls deleteOrders, and
 * onLotteryRequestCompleted removes the rows locally. Behaviour splits on PlaygroundFactory's
 * currency mode, 0 or 1.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.plugin.pluginplayground.types.LotteryType;
import com.netease.caipiao.plugin.pluginplayground.types.OrderSummary;
import com.netease.caipiao.plugin.pluginplayground.widgt.AlertDialogBuilder;
import com.netease.caipiao.plugin.pluginplayground.widgt.NetErrorView;
import com.netease.caipiao.plugin.pluginplayground.widgt.RefreshListener;
import com.netease.caipiao.plugin.pluginplayground.widgt.RefreshableView;
import com.netease.tech.uibus.UIBusService;

import java.util.ArrayList;
import java.util.List;

import plugin.playground.AppUtils;
import plugin.playground.BaseResponse;
import plugin.playground.DefaultRequest;
import plugin.playground.DeleteOrderRequest;
import plugin.playground.LotteryRequestListener;
import plugin.playground.OrderListAdapter;
import plugin.playground.PlaygroundFactory;
import plugin.playground.ToastUtil;
import plugin.playground.ViewUtils;

public class PlayGroundOrderActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        RefreshListener, LotteryRequestListener {

    /**
     * Buttons of the delete toolbar: cancel leaves delete mode, hide opens the delete
     * confirmation, and hideTabButton's label also shows the flagged count.
     */
    Button cancelTabButton, hideTabButton;
    private TextView titleText;
    private TextView helpText;

    /**
     * Footer rows swapped in and out by requestOrders, removeFooters and OrderListCallback; the
     * click handlers compare the clicked view against them by identity.
     */
    View loadingFooter;
    NetErrorView emptyView;
    NetErrorView errorView;

    private View headerView;

    RefreshableView refreshableView;

    ListView listView;
    /**
     * True from requestOrders until OrderListCallback resets it; onScroll sends no new page
     * request while it is set.
     */
    boolean loading = false;

    OrderListAdapter adapter;
    private PlaygroundFactory gameManager;
    private String gameEn;
    private OrderSummary selectedOrder;

    /**
     * Always 0 and passed unchanged to every page request.
     */
    final private int startPage = 0;
    /**
     * Time in milliseconds of the last list request from applyTitle or refreshList; the initial 0
     * lets the first qualifying resume fetch at once.
     */
    private long lastRefreshTime = 0;

    /**
     * 1-based number of the last page held; OrderListCallback recomputes it from the item count
     * and onScroll asks for page + 1.
     */
    int page;
    final int pageSize = 10;

    /**
     * deleteMode shows the delete toolbar and puts the adapter in edit mode; deleting is true
     * while a delete request is outstanding and blocks selection and both toolbar buttons.
     */
    private boolean deleteMode = false;
    private boolean deleting = false;

    /**
     * Snapshot of the flagged orders taken by collectSelectedOrders when the delete button is
     * pressed; deleteOrders sends this list.
     */
    List<OrderSummary> selectedOrders = new ArrayList<OrderSummary>();
    DefaultRequest currentRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is in place when BaseActivity's onCreate runs.
        titleFeature = 0;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_playground_order);
        // The launching intent must carry extras with gameEn; otherwise getExtras() returns null
        // and this line throws.
        gameEn = getIntent().getExtras().getString("gameEn");
        ensureTitleView();
    }

    /**
     * Binds the title bar and toolbar, then builds the list: loading footer and help header
     * attached, adapter created outside edit mode, and the empty view prepared but not attached;
     * footers change later through requestOrders and OrderListCallback.
     */
    private void ensureTitleView() {
        cancelTabButton = (Button) this.findViewById(R.id.tabcanle);
        hideTabButton = (Button) this.findViewById(R.id.tabhide);
        cancelTabButton.setOnClickListener(this);
        hideTabButton.setOnClickListener(this);

        this.findViewById(R.id.btn_left).setOnClickListener(this);
        titleText = (TextView) this.findViewById(R.id.title_text);
        if (PlaygroundFactory.getCurrencyMode() == 1) {
            titleText.setText(LotteryType.getGameStrByGameEn(this, gameEn)
                    + getResources().getString(R.string.guessing_order));
        } else {
            titleText.setText(LotteryType.getGameStrByGameEn(this, gameEn)
                    + getResources().getString(R.string.order));
        }
        gameManager = PlaygroundFactory.create();
        errorView = new NetErrorView(this);
        errorView.setErrorState(true);
        loadingFooter = View.inflate(this, R.layout.loading_item, null);
        loadingFooter.setDrawingCacheEnabled(false);
        headerView = View.inflate(this, R.layout.playground_order_header, null);
        headerView.setDrawingCacheEnabled(false);

        helpText = (TextView) headerView.findViewById(R.id.tv_help);
        helpText.setText(Html.fromHtml("<font color='#1a7241'>" + getResources().getString(R.string.play_ground_order_note)
                + "</font><font color='#1563e4'><u>" + getResources().getString(R.string.play_ground_order_exmple)
                + "</u></font>"));

        refreshableView = (RefreshableView) this.findViewById(R.id.refresh_root);
        refreshableView.setRefreshEnabled(true);
        refreshableView.setRefreshListener(this);

        listView = (ListView) this.findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        // Header and footer are added before setAdapter, which ListView required for headers on
        // older platform versions.
        listView.addFooterView(loadingFooter);
        listView.addHeaderView(headerView);

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new OrderListAdapter(this);
        adapter.setEditMode(false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemLongClickListener(this);

        emptyView = new NetErrorView(this);
        emptyView.setErrorImageAndHint(R.drawable.icon_empty1, getResources().getString(R.string.no_such_order));
        emptyView.setErrorState(false);
    }

    /**
     * Restores the toolbar's visibility from deleteMode, then lets applyTitle decide whether the
     * list needs a refetch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (deleteMode) {
            findViewById(R.id.taborderhide).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.taborderhide).setVisibility(View.GONE);
        }
        applyTitle();
    }

    /**
     * Refetches page 1 only when the account state is 1 and at least 300000 ms (five minutes) have
     * passed since the last request; e.g. resuming two minutes after a pull-to-refresh sends
     * nothing. The time is stamped before the request, so a failed fetch also waits five minutes.
     */
    private void applyTitle() {
        if (ServiceHub.getInstance().getAccountInfo().getState() == 1) {
            long now = System.currentTimeMillis();
            if ((now - lastRefreshTime) >= 300000) {
                lastRefreshTime = now;
                page = 1;
                requestOrders(new OrderListCallback(PlayGroundOrderActivity.this), page, pageSize, startPage);
            }
        }
    }

    /**
     * Sets loading before sending so onScroll cannot fire a duplicate, then replaces whatever
     * footer is showing with the loading footer until the callback picks the final one.
     */
    private void requestOrders(LotteryRequestListener listener, int page, int pageSize, int startPage) {
        loading = true;
        gameManager.getHandler().placeMultiBet(gameEn, null, startPage, page, pageSize, listener);
        removeFooters();
        listView.addFooterView(loadingFooter);
    }

    /**
     * Removes all three footers; ListView ignores a footer that is not attached, so this can run
     * in any state.
     */
    final void removeFooters() {
        listView.removeFooterView(emptyView);
        listView.removeFooterView(loadingFooter);
        listView.removeFooterView(errorView);
    }

    /**
     * Footers and header are matched by view identity: the error view retries, the header shows
     * help. In currency mode 0 a long press on an order enters delete mode once, clearing deleting
     * and resetting the button label; in mode 1 it leaves delete mode. Returning true consumes the
     * press, so no item click follows.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        if (view == loadingFooter || view == emptyView) {
            return false;
        }

        if (view == errorView) {
            refreshList();
            return false;
        }

        if (view == headerView) {
            showHelpDialog();
            return false;
        }

        if (PlaygroundFactory.getCurrencyMode() == 0) {
            if (!deleteMode) {
                deleting = false;
                setDeleteMode(true);
                updateDeleteButton();
            }
        } else if (PlaygroundFactory.getCurrencyMode() == 1) {
            setDeleteMode(false);
        }

        return true;
    }

    /**
     * Handles only responses whose request code is 84; deleteOrders registers this activity as the
     * listener of its DeleteOrderRequest. Success drops the flagged rows locally instead of
     * refetching the list.
     */
    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        if (response.getRequestCode() == 84) {
            deleting = false;
            findViewById(R.id.taborderhide).setVisibility(View.GONE);
            if (response.isSuccess()) {
                deleteSelectedOrders();
            } else {
                if (response.isLoginExpired()
                        && ServiceHub.getInstance().getAccountInfo().getState()
                        != 1) {
                    ServiceHub.getInstance().getLotteryService().autoLogin();
                }
                setDeleteMode(false);
                // A server message is shown when present; otherwise a generic failure toast
                // appears unless the login had expired.
                if (!AppUtils.isEmpty(response.getMessage())) {
                    ToastUtil.show(this, response.getMessage());
                } else if (AppUtils.isEmpty(response.getMessage()) && !response.isLoginExpired()) {
                    ToastUtil.show(getApplicationContext(), "删除失败，请重试");
                }
            }
        }
    }

    /**
     * Special rows are matched by identity as in onItemLongClick. pos counts the header row, and
     * parent's adapter is the header-aware wrapper ListView installs, so getItem(pos) maps it to
     * the right order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (view == loadingFooter || view == emptyView) {
            return;
        }

        if (view == errorView) {
            refreshList();
            return;
        }

        if (view == headerView) {
            showHelpDialog();
            return;
        }

        OrderSummary order = (OrderSummary) parent.getAdapter().getItem(pos);
        if (PlaygroundFactory.getCurrencyMode() == 0) {
            if (order == null) {
                return;
            }
            // In delete mode a tap toggles the flag of a deletable order; taps are ignored while a
            // delete request is pending.
            if (deleteMode) {
                if (!deleting && order.isDeletable()) {
                    if (order.getHideSelected()) {
                        order.setHideSelected(false);
                        adapter.refresh();
                        updateDeleteButton();
                    } else {
                        List<OrderSummary> items = adapter.getItems();
                        if (items != null) {
                            // Counts orders already flagged: with 29 flagged the tap flags a 30th
                            // and the label reads 30; with 30 flagged the tap is refused with a
                            // toast.
                            int n = 0;
                            for (OrderSummary item : items) {
                                n = item.getHideSelected() ? n + 1 : n;
                            }
                            if (n < 30) {
                                order.setHideSelected(true);
                                hideTabButton.setText("删除(" + (n + 1) + ")");
                                hideTabButton.invalidate();
                                adapter.refresh();
                            } else {
                                ToastUtil.show(PlayGroundOrderActivity.this, "一次最多只能删除30个订单");
                            }
                        }
                    }
                }
            } else {
                // Outside delete mode the tapped order is remembered and its detail screen opened.
                selectedOrder = order;
                OrderSummary.gotoDetail(order, PlayGroundOrderActivity.this, true);
            }
        } else if (PlaygroundFactory.getCurrencyMode() == 1) {
            if (order != null
                    && order.getOrderId() != null) {
                // Mode 1 opens the order page by URI through the UI bus service with a fixed
                // title; if the order id or the service is null the tap does nothing.
                UIBusService uiBusService = ServiceHub.getInstance().getUiBusService();
                if (uiBusService != null) {
                    String uri = "http://virtualbet.example/t/virtualBet/myorder.html?orderId=" + order.getOrderId();
                    Bundle param = new Bundle();
                    param.putString("title", "虚拟竞猜订单详情");
                    uiBusService.openUri(uri, param);
                }
            }
        }
    }

    /**
     * Builds a new cancellable dialog on each call from the help layout; its OK button dismisses
     * it through DismissDialogClickListener.
     */
    private void showHelpDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = View.inflate(this, R.layout.dialog_playground_help, null);
        TextView content = (TextView) view.findViewById(R.id.tv_help_content);
        content.setText(Html.fromHtml(getResources().getString(R.string.play_ground_order_content)));
        Button btnOk = (Button) view.findViewById(R.id.button_ok);
        btnOk.setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            // Cancel and delete are both ignored while a delete request is outstanding.
            case R.id.tabcanle:
                if (!deleting) {
                    setDeleteMode(false);
                }
                break;
            case R.id.tabhide:
                if (!deleting) {
                    // selectedOrders is rebuilt here, and deleteOrders later sends exactly this
                    // list once the dialog is confirmed.
                    collectSelectedOrders();
                    if (selectedOrders.size() == 0) {
                        ToastUtil.show(getApplicationContext(), "请至少选择1个订单");
                        break;
                    }

                    // showDialog builds the dialog through onCreateDialog on first use and reuses
                    // it afterwards.
                    showDialog(DELETE_DIALOG_ID);
                }
                break;
        }
    }

    /**
     * Rebuilds selectedOrders from the adapter's per-order flags, keeping list order.
     */
    private void collectSelectedOrders() {
        selectedOrders.clear();
        if (adapter != null) {

            List<OrderSummary> items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                OrderSummary order = items.get(i);
                if (order.getHideSelected()) {
                    selectedOrders.add(order);
                }
            }
        }
    }

    /**
     * Dialog id shared by showDialog in onClick and by onCreateDialog.
     */
    private final int DELETE_DIALOG_ID = 6;

    @Override
    public void onRefresh(RefreshableView view) {
        refreshList();
    }

    /**
     * Stamps lastRefreshTime, so a resume within five minutes does not fetch again.
     */
    private void refreshList() {
        page = 1;
        lastRefreshTime = System.currentTimeMillis();
        requestOrders(new OrderListCallback(this), page, pageSize, startPage);
    }

    /**
     * Runs on every scroll callback; once the loading footer is in view and no request is pending
     * it asks for the page after page.
     */
    @Override
    public void onScroll(AbsListView lView, int firstItem, int visibleItemCount, int count) {
        if (ViewUtils.hasLoadingItem(lView) && !loading) {
            requestOrders(new OrderListCallback(this), page + 1, pageSize, startPage);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Switches the adapter's edit mode and the toolbar. Leaving delete mode clears every order's
     * flag; if the adapter has no item list the method returns before hiding the toolbar or
     * refreshing.
     */
    private void setDeleteMode(boolean mode) {
        adapter.setEditMode(mode);
        deleteMode = mode;
        if (deleteMode) {
            findViewById(R.id.taborderhide).setVisibility(View.VISIBLE);
        } else {
            List<OrderSummary> items = adapter.getItems();
            if (items == null) {
                return;
            }
            for (OrderSummary order : items) {
                if (order.getHideSelected()) {
                    order.setHideSelected(false);
                }
            }
            findViewById(R.id.taborderhide).setVisibility(View.GONE);
        }
        adapter.refresh();
    }

    /**
     * Removes the flagged orders from the adapter's list in place after a successful delete, then
     * restores the scroll position, moving it up by one for each removed item at or before it.
     */
    private void deleteSelectedOrders() {
        if (adapter == null || listView == null) {
            return;
        }
        List<OrderSummary> items = adapter.getItems();
        if (items == null || listView == null) {
            return;
        }

        // Example: first visible row 4 gives 5; removing items at indices 1 and 2 lowers it to 3;
        // a negative result is clamped to 0 below.
        int firstVisiblePosition = listView.getFirstVisiblePosition() + 1;

        // Remove items from adapter.
        for (int i = 0; i < items.size(); i++) {
            OrderSummary order = items.get(i);
            if (order.getHideSelected()) {
                items.remove(order);
                if (i <= firstVisiblePosition) {
                    firstVisiblePosition = firstVisiblePosition - 1;
                }

                // Steps back so the element shifted into index i is checked next.
                --i;
            }
        }

        setDeleteMode(false);
        ToastUtil.show(PlayGroundOrderActivity.this, "已成功删除订单");

        if (firstVisiblePosition < 0) {
            firstVisiblePosition = 0;
        }

        updateDeleteButton();
        // Recomputes page as the number of whole pages left, using 10 directly: 25 remaining
        // orders give 2.
        page = items.size() / 10;
        adapter.refresh();
        listView.clearFocus();
        // Posted so the selection runs on a later turn of the UI message queue, after the refresh
        // above.
        listView.post(new ScrollToPositionRunnable(this, firstVisiblePosition));
    }

    @SuppressWarnings("deprecation")
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DELETE_DIALOG_ID:
                dialog = new AlertDialogBuilder(this)
                        .setTitle("删除所选订单")
                        .setMessage("删除后订单信息将无法还原")
                        .setPositiveButton("确定", new ConfirmDeleteListener(this))
                        .setNegativeButton("取消", null)
                        .create();
                break;
        }
        return dialog;
    }

    @SuppressWarnings("unchecked")
    private void updateDeleteButton() {
        if (deleteMode && adapter != null) {
            List<OrderSummary> items = adapter.getItems();
            if (items == null) {
                return;
            }
            int n = 0;
            for (OrderSummary item : items) {
                n = item.getHideSelected() ? n + 1 : n;
            }
            hideTabButton.setText("删除(" + n + ")");
            hideTabButton.invalidate();
        }
    }

    /**
     * Sets deleting, which blocks selection and the toolbar buttons until
     * onLotteryRequestCompleted clears it. Auto-login is switched off on this request; the
     * response handler calls autoLogin itself when the login has expired and the account state is
     * not 1.
     */
    final void deleteOrders() {
        if (selectedOrders != null) {
            deleting = true;
            DeleteOrderRequest request = new DeleteOrderRequest();
            request.setAutoLoginEnabled(false);
            request.setListener(this);
            request.deleteOrders(selectedOrders);
        }
    }
}
