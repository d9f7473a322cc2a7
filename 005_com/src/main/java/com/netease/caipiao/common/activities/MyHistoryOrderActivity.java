/*
 * Shows the signed-in user's order history as a paged list, filtered by a time range (two choices)
 * and an order type (five choices) picked from grid popups under the header. Every load goes
 * through requestOrders, which drops any previous OrderListRequest, starts a new one for the given
 * page and filters, and leaves the loading row as the list's only footer. Results are handed to an
 * OrderHistoryCallback. Loads start on resume (at most once per five minutes), on pull-to-refresh
 * or the retry footer, on a filter change, and when the list scrolls onto the loading row for the
 * next page. All of these paths read the shared timeIndex, ruleIndex and page.
 */
package com.netease.caipiao.common.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.OrderListAdapter;
import com.netease.caipiao.common.adapter.TitleGridAdapter;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.popup.GridPopup;
import com.netease.caipiao.common.request.OrderListRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.order.OrderSummary;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.common.widget.NetErrorEmptyView;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;

public class MyHistoryOrderActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, RequestCallback,
		OnRefreshListener {

	ListView listView;
	RefreshableView refreshRoot;
	View loadingFooter;
	NetErrorEmptyView emptyView;
	NetErrorEmptyView retryFooter;
	OrderListAdapter orderAdapter;
	OrderListRequest orderRequest;
	TextView timeText;
	TextView ruleText;

	/**
	 * Page number used by refreshes and filter reloads. The refresh paths reset it to 1, and
	 * onScroll asks for page + 1 without changing it here.
	 */
	int page;
	/**
	 * Set to true whenever requestOrders starts a request. While it is true, onScroll starts no
	 * further page load.
	 */
	boolean loading = false;

	private final String[] timeOptions = new String[] { "三个月前", "一年以前" };
	// in the order of the types that OrderListRequest sends: 1 follow plans, 2 group buys, 3 won, 4 waiting
	private final String[] ruleOptions = new String[] { "全部类型", "追号订单", "合买订单",
			"中奖订单", "待开奖订单" };
	/**
	 * Indexes into timeOptions and ruleOptions, both starting at the first entry and passed to
	 * every request. ruleIndex is sent as is, while timeIndex only chooses between two range
	 * codes.
	 */
	int timeIndex = 0;
	int ruleIndex = 0;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it is live for the whole life of
	 * the screen.
	 */
	private HistoryOrderReceiver stateMonitor;

	private LinearLayout timePanel;
	private LinearLayout rulePanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_order_activity);
		initViews();
		ensureTitleView();
		stateMonitor = new HistoryOrderReceiver(this);
		stateMonitor.register();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stateMonitor.unregister();
	}

	private void ensureTitleView() {
		setTitle(getString(R.string.history_order_title));
		getLeftButton().setVisibility(View.VISIBLE);
		getLeftDivider().setVisibility(View.VISIBLE);
		getLeftButton().setOnClickListener(new FinishClickListener(this));
		getRightButton().setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.icon_question), null);
		getRightButton().setVisibility(View.VISIBLE);
		getRightButton().setOnClickListener(new RefreshClickListener(this));
	}

	/**
	 * Shows the one-time explanation dialog rather than changing the title. Its single positive
	 * button uses EmptyDialogClickListener.
	 */
	final void updateTitle() {
		CustomAlertDialog alertDialog = new AlertBuilder(this)
				.setTitle(R.string.history_order_dialog_title)
				.setIcon((Drawable) null)
				.setMessage(R.string.history_order_dialog_content)
				.setPositiveButton(R.string.i_konw,
						new EmptyDialogClickListener(this)).create();
		alertDialog
				.setMessageColor(getResources().getColor(R.color.user_info_change_msg));
		alertDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshOnResume();
		Lottery app = (Lottery) getApplication();
		// The settings flag defaults to true, so the dialog appears on the first resume. The flag
		// is cleared right after showing, so later resumes skip it.
		if ((app.getSettings().getBoolean("history_order_explain", true))) {
			updateTitle();
			app.getSettings().putBoolean("history_order_explain", false);
		}
	}

	private void initViews() {
		// Three footers are kept ready: a retry view in error mode, a loading row and an
		// empty-result view. removeFooters takes all three off before requestOrders puts the
		// loading row back.
		retryFooter = new NetErrorEmptyView(this);
		retryFooter.showError(true);
		loadingFooter = View.inflate(this, R.layout.loading_item, null);
		loadingFooter.setDrawingCacheEnabled(false);
		refreshRoot = (RefreshableView) findViewById(R.id.refresh_root);
		refreshRoot.setRefreshEnabled(true);
		refreshRoot.setOnRefreshListener(this);
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		// The loading footer is added before setAdapter, which older Android versions require for
		// list footers to work.
		listView.addFooterView(loadingFooter);

		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		orderAdapter = new OrderListAdapter(this);
		orderAdapter.setEditMode(false);
		listView.setAdapter(orderAdapter);
		listView.setOnScrollListener(this);
		listView.setOnItemLongClickListener(this);
		emptyView = new NetErrorEmptyView(this);
		emptyView.setEmptyHint(R.drawable.icon_empty1, getResources().getString(
				R.string.no_such_order));
		emptyView.showError(false);

		timePanel = (LinearLayout) findViewById(R.id.header_time_panel);
		rulePanel = (LinearLayout) findViewById(R.id.header_rule_panel);
		timeText = (TextView) findViewById(R.id.tv_choose_time);
		ruleText = (TextView) findViewById(R.id.tv_choose_rule);
		timeText.setText(timeOptions[timeIndex]);
		ruleText.setText(ruleOptions[ruleIndex]);

		timePanel.setOnClickListener(this);
		rulePanel.setOnClickListener(this);
		timeText.setOnClickListener(this);
		ruleText.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Both the header panel and its label open the same popup, so a tap anywhere on the header
		// cell works.
		switch (v.getId()) {
		case R.id.header_rule_panel:
		case R.id.tv_choose_rule:
			showRulePopup();
			break;
		case R.id.header_time_panel:
		case R.id.tv_choose_time:
			showTimePopup();
			break;
		default:
			break;
		}

	}

	/**
	 * Marks the type label selected, turns its arrow 180 degrees and opens a grid of ruleOptions
	 * with the current ruleIndex checked, anchored to the label's grandparent header cell. The
	 * choice and the dismissal are handled by SortFilterListener and RuleCollapseListener.
	 */
	private void showRulePopup() {
		ruleText.setSelected(true);
		rotateArrow(findViewById(R.id.img_rule_title_triangle), false);
		GridPopup popup = new GridPopup(this);
		TitleGridAdapter adapter = new TitleGridAdapter(this);
		adapter.setTitles(ruleOptions);
		popup.setTextSize(16.0F);
		popup.setCheckedIndex(ruleIndex);
		popup.setDataSource(adapter);
		popup.setBackgroundRes(R.drawable.popup_bg);
		popup.show((View) ruleText.getParent().getParent());
		popup.setItemClickListener(new SortFilterListener(this));
		popup.setDismissCallback(new RuleCollapseListener(this));

	}

	/**
	 * Clears the shown orders, relabels the header from ruleIndex and reloads using the current
	 * page, time and type.
	 */
	final void reloadByRule() {
		orderAdapter.clearItems();
		ruleText.setText(ruleOptions[ruleIndex]);
		requestOrders(new OrderHistoryCallback(this), page, 10, timeIndex,
				ruleIndex);

	}

	/**
	 * Same flow as showRulePopup, but for the time range, with StateFilterListener and
	 * TimeCollapseListener.
	 */
	private void showTimePopup() {
		timeText.setSelected(true);
		rotateArrow(findViewById(R.id.img_time_title_triangle), false);
		GridPopup popup = new GridPopup(this);
		TitleGridAdapter adapter = new TitleGridAdapter(this);
		adapter.setTitles(timeOptions);
		popup.setTextSize(16.0F);
		popup.setCheckedIndex(timeIndex);
		popup.setDataSource(adapter);
		popup.setBackgroundRes(R.drawable.popup_bg);
		popup.show((View) timeText.getParent().getParent());
		popup.setItemClickListener(new StateFilterListener(this));
		popup.setDismissCallback(new TimeCollapseListener(this));

	}

	/**
	 * Like reloadByRule, but relabels the time header instead.
	 */
	final void reloadByTime() { // 按时间查询
		orderAdapter.clearItems();
		timeText.setText(timeOptions[timeIndex]);
		requestOrders(new OrderHistoryCallback(this), page, 10, timeIndex,
				ruleIndex);
	}

	/**
	 * Turns the arrow from 0 to 180 degrees, or from 180 to 0 when isReverse is true, over 250 ms.
	 * Nothing happens if the view is missing or not visible.
	 */
	final void rotateArrow(View view, Boolean isReverse) {
		if (view != null && view.getVisibility() == View.VISIBLE) {
			// The pivot is the centre of the triangle_gray1 drawable in pixels, using integer
			// halves: a 15 by 9 drawable pivots at (7, 4).
			int height = getResources()
					.getDrawable(R.drawable.triangle_gray1).getMinimumHeight();
			int width = getResources().getDrawable(R.drawable.triangle_gray1)
					.getMinimumWidth();

			view.clearAnimation();
			RotateAnimation rotateAnimation;
			if (isReverse)
				rotateAnimation = new RotateAnimation(180, 0, width / 2,
						height / 2);
			else
				rotateAnimation = new RotateAnimation(0, 180, width / 2,
						height / 2);
			// Fill-after keeps the arrow at its end angle once the animation stops, instead of
			// snapping back.
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setFillEnabled(true);
			rotateAnimation.setDuration(250);
			view.startAnimation(rotateAnimation);
		}
	}

	private UserSession session;
	private long lastRefreshTime = 0;

	/**
	 * Reloads page 1 on resume only for a logged-in session (state 1), and at most once per five
	 * minutes. lastRefreshTime starts at 0, so the first resume always loads. A resume 120000 ms
	 * after a load is skipped; one 300000 ms or more after it reloads.
	 */
	private void refreshOnResume() {
		session = AppState.getInstance().getUserSession();
		if (session.getState() != 1) {
			return;
		}
		long now = System.currentTimeMillis();
		if (now - lastRefreshTime < 300000) { // 同步时间间隔为5分钟
			return;
		}
		lastRefreshTime = now;
		page = 1;
		requestOrders(new OrderHistoryCallback(this), page, 10, timeIndex,
				ruleIndex);

	}

	/**
	 * Resetting the old request before creating a new one leaves only the latest load active.
	 * timeIndex 0 sends range code "1" and any other index sends "2". pageSize is 10 at every call
	 * here.
	 */
	final void requestOrders(RequestCallback callback, int pageIndex,
			int pageSize, int timeIndex, int ruleIndex) {
		if (orderRequest != null) {
			orderRequest.reset();
		}
		orderRequest = new OrderListRequest();
		orderRequest.setLoginExpiredEnabled(false);
		orderRequest.setListener(callback);
		loading = true;
		if (timeIndex == 0) {
			orderRequest.loadOrderList(ruleIndex, pageIndex, pageSize, "1",
					null);
		} else {
			orderRequest.loadOrderList(ruleIndex, pageIndex, pageSize, "2",
					null);
		}

		// Footers are cleared before the loading row is added, so the list never shows two footers
		// at once. removeFooterView just returns false for a footer that is not attached.
		removeFooters();
		listView.addFooterView(loadingFooter);

	}

	final void removeFooters() {
		listView.removeFooterView(emptyView);
		listView.removeFooterView(loadingFooter);
		listView.removeFooterView(retryFooter);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int id,
			long itemId) {
		return false;
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Footer rows also produce item clicks. The loading and empty footers are ignored, the
		// retry footer reloads page 1, and only the remaining rows are treated as orders.
		if (view != loadingFooter && view != emptyView) {
			if (view == retryFooter) {
				refresh();
			} else {
				// The adapter taken from parent includes the footers, so the click position maps
				// through it to the right order.
				OrderSummary item = (OrderSummary) parent.getAdapter()
						.getItem(position);
				OrderSummary.gotoDetail(item, this, false);
			}
		}
	}

	@Override
	public void onRefresh(RefreshableView parent) {
		refresh();

	}

	/**
	 * Unlike refreshOnResume, this ignores the five-minute limit and the session state. It still
	 * resets lastRefreshTime, so a resume within five minutes of a manual refresh does not load
	 * again.
	 */
	private void refresh() {
		page = 1;
		lastRefreshTime = System.currentTimeMillis();
		requestOrders(new OrderHistoryCallback(this), page, 10, timeIndex,
				ruleIndex);
	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		// A next-page load starts only when ViewUtils.hasLoadingItem reports the loading row and
		// no request is running. onScroll fires often, and the loading flag keeps it from starting
		// duplicate requests.
		if (!ViewUtils.hasLoadingItem(paramAbsListView) || loading)
			return;
		requestOrders(new OrderHistoryCallback(this), page + 1, 10, timeIndex,
				ruleIndex);
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {

	}

}
