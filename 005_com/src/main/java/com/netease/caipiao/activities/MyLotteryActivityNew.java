/*
 * Runs the "my lottery" screen: a flipper switches between a logged-out panel and a logged-in
 * panel. The logged-in panel shows the user's name, coupon, balance and credits, plus five
 * swipeable order lists. onCreate registers a broadcast receiver and calls initViews, which builds
 * each tab's refreshable list, loading footer and empty view and wires the pager. loadFirstPage
 * starts an order request for the current tab together with user-info and assets requests.
 * onLotteryRequestCompleted handles the user-info and assets replies by updating the session and
 * the views. The per-tab arrays are all indexed by currentTab or by the tab index stored in each
 * list's tag. onResume reloads orders at most once every five minutes.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.netease.caipiao.R;
import com.netease.caipiao.adapters.OrderListAdapter;
import com.netease.caipiao.analytics.EventStats;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.requests.OrderListRequest;
import com.netease.caipiao.requests.UserAssetsRequest;
import com.netease.caipiao.requests.UserInfoRequest;
import com.netease.caipiao.responses.AssetsResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.UserInfoResponse;
import com.netease.caipiao.types.UserInfo;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.types.order.OrderSummary;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.CommonUtils;
import com.netease.caipiao.util.ListViewUtils;
import com.netease.caipiao.widget.EmptyView;
import com.netease.caipiao.widget.MyLotteryView;
import com.netease.caipiao.widget.RefreshListener;
import com.netease.caipiao.widget.RefreshStateListener;
import com.netease.caipiao.widget.RefreshableView;
import com.netease.tech.analysis.MobileAnalysis;

import java.util.ArrayList;
import java.util.List;

public class MyLotteryActivityNew extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		RefreshStateListener, AdapterView.OnItemClickListener, LotteryRequestListener,
		RefreshListener {

	ViewFlipper flipper;

	private TextView couponText;
	private TextView balanceText;
	private TextView creditsText;

	private View qiangView;

	/**
	 * Five tabs; every per-tab array below has length 5 and is indexed by tab position 0 to 4.
	 */
	private LinearLayout[] pageLayouts = new LinearLayout[5];
	EmptyView[] emptyViews = new EmptyView[5];
	private TextView userNameText;
	TextView messageBadge;

	private UserSession userSession;

	private int pageSize;
	int requestPage;

	private View editUserView;
	private TextView buyCouponText;
	private long lastRefreshTime;
	TextView orderTypeText;
	TextView orderTypeTextOut;
	private View orderTypePanel;

	MyLotteryView slider;

	private final String csStateKey = "activity_cs_state_2";

	private View loadingView;

	private OrderStateReceiver orderStateReceiver;

	String[] orderTypes;

	/**
	 * Returns the part before the first "@", so "name@host" becomes "name"; when
	 * CommonUtils.isEmpty reports the account empty, it returns "".
	 */
	private static String formatAccount(String account) {
		if (!CommonUtils.isEmpty(account)) {
			if (account.contains("@")) {
				account = account.split("@")[0];
			}
		} else {
			account = "";
		}
		return account;
	}

	/**
	 * Remaining retries for the assets request after a network error; set to 3 in initViews and to
	 * 0 after a successful assets reply.
	 */
	int retryCount;

	ViewPager expertPager;
	private List pageViews;
	private ViewGroup pagerPoint;

	/**
	 * Read by the page-change listener when it computes its step widths.
	 */
	int pageOffset;
	int tabOffset;

	/**
	 * Selected pager page; picks which request slot, list, refresh view, footer and empty view the
	 * loading code works on.
	 */
	int currentTab;
	private int tabIndex;

	public MyLotteryActivityNew() {
		pageSize = 10;
	}

	EventStats eventStats;
	private CharSequence[] eventTags;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.titleStyle = 0;
		super.onCreate(savedInstanceState);
		pageName = "order_list";
		setContentView(R.layout.my_lottery_activity_new);
		// Must be loaded before initViews, which sets the label to orderTypes[0]; the page
		// listener also indexes it by tab, so it needs at least five entries.
		orderTypes = getResources().getStringArray(R.array.order_types);
		eventStats = AppContext.getInstance().getEventStats();
		// Indexes 3, 4, 5, 7 and 9 are read by the click and refresh handlers, so the array must
		// hold at least ten tags.
		eventTags = getResources().getTextArray(R.array.event_tag_my_lottery);
		orderStateReceiver = new OrderStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.ACTION_LOGIN);
		filter.addAction(BroadcastActions.ACTION_LOGOUT);
		filter.addAction(BroadcastActions.ACTION_BET_SUCCESS);
		filter.addAction(BroadcastActions.ACTION_RECHARGE_SUCCESS);
		filter.addAction(BroadcastActions.ACTION_COUPON_CHANGED);
		filter.addAction(BroadcastActions.ACTION_ORDER_CHANGED);
		filter.addAction(BroadcastActions.ACTION_USER_INFO_CHANGED);
		// Covers login, logout, bets, recharges, coupon, order and user-info changes; the receiver
		// is unregistered in onDestroy through the same activity reference.
		orderStateReceiver.activity.registerReceiver(orderStateReceiver, filter);

		initViews();

		selectPointDot(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		orderStateReceiver.activity.unregisterReceiver(orderStateReceiver);
	}

	private void requestUserInfo() {
		getParent();
		UserInfoRequest request = new UserInfoRequest();
		request.prepare();
		request.setShowProgressDialog(false);
		request.setListener(this);
		request.start();
	}

	/**
	 * Order matters: the five page layouts are inflated before the second loop looks up their
	 * refresh views and lists. The pager and slider are wired only after listViews is filled,
	 * because the slider is given listViews[0].
	 */
	private void initViews() {
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		mainRefresh = (RefreshableView) flipper.findViewById(R.id.refresh1);
		mainRefresh.setRefreshEnabled(true);
		mainRefresh.setRefreshListener(this);

		qiangView = findViewById(R.id.qiang);

		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.tv_reg).setOnClickListener(this);

		findViewById(R.id.forget_password).setOnClickListener(this);
		userNameText = (TextView) findViewById(R.id.tv_user_name);

		buyCouponText = (TextView) findViewById(R.id.tv_buy_coupon);
		View couponPanel = (View) buyCouponText.getParent();
		couponPanel.setOnClickListener(new CouponClickListener(this));

		// 切换按钮
		pagerPoint = (ViewGroup) findViewById(R.id.pager_point);

		int count = pageLayouts.length;
		for (int i = 0; i < count; i++) {
			LinearLayout pagelayout = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.refreshableviewpager, null);
			pageLayouts[i] = pagelayout;
		}

		orderTypeText = (TextView) findViewById(R.id.tv_order_type);
		orderTypeTextOut = (TextView) findViewById(R.id.tv_order_type1);
		orderTypeText.setText(orderTypes[0]);

		count = pageLayouts.length;
		for (int i = 0; i < count; i++) {
			// Page refresh views have pull-to-refresh turned off; state changes are still reported
			// to this activity through setStateListener.
			pageRefreshViews[i] = (RefreshableView) pageLayouts[i]
					.findViewById(R.id.refresh_root);
			pageRefreshViews[i].setRefreshEnabled(false);
			loadingFooters[i] = View.inflate(this, R.layout.loading_item, null);
			loadingFooters[i].setDrawingCacheEnabled(false);
			pageRefreshViews[i].setStateListener(this);
			ListView listView = (ListView) pageLayouts[i]
					.findViewById(R.id.list);
			orderTypePanel = View.inflate(this, R.layout.order_type_pannel,
					null);

			// The loading footer is added before setAdapter, since ListView on older Android
			// versions only accepts footers added before an adapter is set.
			listView.addFooterView(loadingFooters[i]);
			listView.setOnItemClickListener(this);
			listView.setAdapter(adapters[i] = new OrderListAdapter(this));
			listView.setOnScrollListener(this);
			// The tag carries the tab index; onScroll reads it to tell which tab's list reached
			// the bottom.
			listView.setTag(Integer.valueOf(i));
			listViews[i] = listView;

			EmptyView emptyView = new EmptyView(this);
			emptyView.setEmptyContent(R.drawable.icon_empty1,
					getString(R.string.no_order));
			emptyView.setTag(Integer.valueOf(i));
			// Tapping an empty view reaches onClick, which reloads the first page because the view
			// is an EmptyView.
			emptyView.setOnClickListener(this);
			emptyViews[i] = emptyView;
		}
		couponText = (TextView) findViewById(R.id.coupon);
		findViewById(R.id.coupon_panel).setOnClickListener(this);
		balanceText = (TextView) findViewById(R.id.balance);
		findViewById(R.id.balance_panel).setOnClickListener(this);
		creditsText = (TextView) findViewById(R.id.credits);
		findViewById(R.id.credits_panel).setOnClickListener(this);

		retryCount = 3;

		editUserView = findViewById(R.id.tv_edit_user);
		editUserView.setOnClickListener(new EditUserClickListener(this));

		expertPager = (ViewPager) findViewById(R.id.vPager_expert);
		pageViews = new ArrayList();
		for (int i = 0; i < pageLayouts.length; i++) {
			pageViews.add(pageLayouts[i]);
		}
		// The pager shows pageLayouts in order, so pager position i matches every per-tab array
		// index i.
		expertPager.setAdapter(new MyLotteryActivityNew$MyPagerAdapter(this, pageViews));
		expertPager.setCurrentItem(0);
		expertPager.setOnPageChangeListener(new MyLotteryActivityNew$MyOnPageChangeListener(this));

		slider = (MyLotteryView) findViewById(R.id.slider);
		// The slider's header is its own first child, and its scrolling content starts as the
		// first tab's list; the page listener swaps the content on each tab change.
		slider.setHeaderView(slider.getChildAt(0));
		slider.setContentView(listViews[0]);
		userSession = AppContext.getInstance().getUserSession();
		// Orders are only loaded up front when the session state is 1; the session-expiry handling
		// sets it to 0.
		if (userSession != null && userSession.getState() == 1) {
			loadFirstPage();
		}
	}

	View[] loadingFooters = new View[5];

	private int lastPage;

	final void requestAssets() {
		UserAssetsRequest userAssetsRequest = new UserAssetsRequest();
		userAssetsRequest.prepare();
		userAssetsRequest.setShowProgressDialog(false);
		userAssetsRequest.setListener(this);
		userAssetsRequest.start();
	}

	/**
	 * Only the current tab's refresh view gets the new timestamp.
	 */
	private void markRefreshTime() {
		Long currentTime = System.currentTimeMillis();
		pageRefreshViews[currentTab].setLastUpdateTime(currentTime);
	}

	@Override
	public final void onRefresh() {
		eventStats.logEvent("my_lottery", eventTags[7]);
		loadFirstPage();
	}

	public void onClick(View v) {
		// Empty views share this listener and are matched by type first, because their ids are not
		// among the cases below.
		if (v instanceof EmptyView) {
			loadFirstPage();
		} else {
			switch (v.getId()) {
			case R.id.new_activty_image_login:
			case R.id.tv_reg: {
				eventStats.logEvent("account", getString(R.string.register));
				Intent regIntent = new Intent(this,
						WebRegisterActivity.class);
				startActivity(regIntent);
			}
				break;
			case R.id.forget_password: {
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("url",
						"http://account.example/reg/reg_mob2_retake_pw.jsp");
				intent.putExtra("title",
						getString(R.string.forget_password_title));
				intent.putExtra("single_top", false);
				startActivity(intent);
			}
				break;
			case R.id.login: {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("pop_keyboard", true);
				startActivity(intent);
			}
				break;
			case R.id.btn_right: {
				startActivity(new Intent(this,
					MoreActivity.class));
			}
				break;
			case R.id.tv_buy_coupon: {
				eventStats.logEvent("my_lottery", "购买红包");
				startActivity(new Intent(this,
					CouponBuyActivity.class));
			}
				break;
			case R.id.ll_title_msg:
				AppContext.getInstance().hasNewMessage = false;
				messageBadge.setVisibility(View.GONE);
				startActivity(new Intent(this,
						FeedBackActivity.class));
				break;
			case R.id.credits_panel: {
				eventStats.logEvent("my_lottery", eventTags[5]);
				startActivity(new Intent(this, CreditsHomeActivity.class));
			}
				break;
			// Two events are logged here, tag 9 before the recharge screen is started and tag 3
			// after.
			case R.id.balance_panel: {
				eventStats.logEvent("my_lottery", eventTags[9]);
				startActivity(new Intent(this, RechargeActivity.class));
				eventStats.logEvent("my_lottery", eventTags[3]);
			}
				break;
			case R.id.coupon_panel: {
				eventStats.logEvent("my_lottery", eventTags[4]);
				Lottery app = (Lottery) getApplication();
				// Opening the coupon screen stores 1 under "coupon_new" in the cache manager.
				app.getCacheManager().putInt("coupon_new", 1);
				startActivity(new Intent(this, CouponActivity.class));
			}
				break;
			}
		}
	}

	ListView[] listViews = new ListView[5];
	RefreshableView[] pageRefreshViews = new RefreshableView[5];

	RefreshableView mainRefresh;

	private final int pageCount = 5;

	boolean[] pageLoaded = new boolean[] { false, false, false, false, false };

	OrderListAdapter[] adapters = new OrderListAdapter[5];

	OrderListRequest[] orderRequests = new OrderListRequest[5];

	/**
	 * This activity is the listener for the user-info and assets requests; order requests report
	 * to an OrderCallback instead. Every reply first broadcasts that this screen was updated and
	 * stops the main refresh. If the current tab has never had an order request, the reply also
	 * stops that tab's refresh and hides the parent's progress bar.
	 */
	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {

		Intent intent = new Intent();
		intent.setAction(BroadcastActions.ACTION_MY_LOTTERY_UPDATED);
		sendBroadcast(intent);
		mainRefresh.finishRefresh();
		if (orderRequests[currentTab] == null) {
			pageRefreshViews[currentTab].finishRefresh();
			((MainActivity) getParent()).hideProgressBar();
		}

		boolean hasUserInfo = false;
		// assets response
		if (response.getResponseType() == 9) {
			if (response.isSuccessful()) {
				// A successful reply zeroes retryCount, so later network errors on the assets
				// request start no further retries.
				retryCount = 0;
				markRefreshTime();
				AssetsResponse assets = (AssetsResponse) response;
				userSession = AppContext.getInstance().getUserSession();
				userSession.setAvailableMoney(assets.getAvailableMoney());
				userSession.setRedEnv(assets.getRedEnv());
				userSession.setCredits(assets.getCredits());

				// Coupon and epay state are only overwritten when the reply carries them; a null
				// coupon or an inactive flag leaves the cached session value as it was.
				if (assets.getCoupon() != null) {
					userSession.setCoupon(assets.getCoupon());
				}

				if (assets.isEpayActive()) {
					userSession.setEpayActive(true);
				}

				updateAssetViews();
				Lottery app = (Lottery) getApplication();
				app.saveSession();
			} else if (response.isNetworkError()) {
				// With retryCount starting at 3, a run of network errors triggers at most three
				// further assets requests.
				if (retryCount > 0) {
					requestAssets();
					retryCount--;
				}
			} else if (response.isSessionExpired()) {
				// The shared flag makes sure that only the first expired-session reply, from
				// either request type, marks the session 0 and sends the broadcast.
				if (!AppContext.sessionExpiredNotified) {
					AppContext.sessionExpiredNotified = true;
					UserSession session = AppContext.getInstance().getUserSession();
					if (session != null) {
						session.setState(0);
					}
					Intent i = new Intent(BroadcastActions.ACTION_SESSION_EXPIRED);
					AppContext.getInstance().getContext()
							.sendBroadcast(i);
				}
			}
		// user info response
		} else if (response.getResponseType() == 8) {
			if (response.isSuccessful()) {
				markRefreshTime();
				hasUserInfo = true;
				UserInfoResponse userInfos = (UserInfoResponse) response;
				UserSession session = userSession;
				session.setUserInfo(userInfos.getUserInfo());
				Lottery app = (Lottery) getApplication();
				app.saveSession();
				// The user-info reply also re-evaluates whether the qiang view is visible.
				qiangView.setVisibility(AppContext.getInstance().isQiangEnabled() ? View.VISIBLE
						: View.GONE);
			} else if (response.isSessionExpired()) {
				if (!AppContext.sessionExpiredNotified) {
					AppContext.sessionExpiredNotified = true;
					UserSession session = AppContext.getInstance().getUserSession();
					if (session != null) {
						session.setState(0);
					}
					Intent i = new Intent(BroadcastActions.ACTION_SESSION_EXPIRED);
					AppContext.getInstance().getContext()
							.sendBroadcast(i);
				}
			}
		}

		// After either reply the header is refreshed. The edit-user view is shown only when user
		// info has just arrived without a mobile number, and hidden whenever a mobile number
		// exists. The name falls back from nickname to alias to the account before "@".
		UserSession session = userSession;
		UserInfo info = session.getUserInfo();
		if (info == null || CommonUtils.isEmpty(info.getMobile())) {
			if (hasUserInfo) {
				editUserView.setVisibility(View.VISIBLE);
			}
		} else {
			editUserView.setVisibility(View.GONE);
		}
		if (info != null && !CommonUtils.isEmpty(info.getNickName())) {
			userNameText.setText(info.getNickName());
		} else {
			if (!TextUtils.isEmpty(session.getAlias())) {
				userNameText.setText(session.getAlias());
			} else {
				userNameText.setText(formatAccount(session.getAccount()));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		MobileAnalysis.a().a(buildAnalysisInfo(true));
		View titleVeiw = getParent().findViewById(R.id.title_view);
		View contentView = getParent().findViewById(android.R.id.tabcontent);
		View activityEntry = getParent().findViewById(
				R.id.img_activity);
		activityEntry.setVisibility(View.GONE);
		titleVeiw.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView
				.getLayoutParams();
		// The tab content is pushed below the 46dp title bar that this screen turns on.
		params.topMargin = CommonUtils.dipToPx(this, 46);
		contentView.setLayoutParams(params);

		getParent().findViewById(R.id.img_activity).setVisibility(View.GONE);
		TextView titleLabel = (TextView) getParent().findViewById(
				R.id.title_text);
		titleLabel.setVisibility(View.VISIBLE);
		titleLabel.setText(R.string.my_lottery);
		titleLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		UserSession session = AppContext.getInstance().getUserSession();
		if (session != null && session.getState() == 1) {
			// Child 0 of the flipper is the logged-out panel and child 1 the logged-in one; the
			// flipper is moved only when the wrong panel is showing.
			if (flipper.getCurrentView() == flipper.getChildAt(0)) {
				flipper.showNext();
			}
			UserInfo info = session.getUserInfo();
			if (info != null && !CommonUtils.isEmpty(info.getNickName())) {
				userNameText.setText(info.getNickName());
			} else {
				if (!TextUtils.isEmpty(session.getAlias())) {
					userNameText.setText(session.getAlias());
				} else {
					userNameText.setText(formatAccount(session
							.getAccount()));
				}
			}
			// The edit-user view is only hidden here, never shown; showing it is left to the
			// user-info reply.
			if (info != null && !CommonUtils.isEmpty(info.getMobile())) {
				if (editUserView != null) {
					editUserView.setVisibility(View.GONE);
				}
			}
		} else if (flipper.getCurrentView() == flipper.getChildAt(1)) {
			flipper.showPrevious();
		}

		Button btn_right = (Button) getParent().findViewById(R.id.btn_right);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText("");
		Drawable dw = getResources().getDrawable(R.drawable.icon_more);
		dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
		btn_right.setCompoundDrawables(dw, null, null, null);
		getParent().findViewById(R.id.title_divider1).setVisibility(View.VISIBLE);
		btn_right.setOnClickListener(this);

		ViewGroup msgRoot = (ViewGroup) getParent().findViewById(
				R.id.ll_title_msg);
		messageBadge = (TextView) msgRoot.getChildAt(1);
		if (AppContext.getInstance().hasNewMessage) {
			// The badge shows the count of new messages held in AppContext; opening feedback from
			// onClick clears the flag and hides the badge.
			messageBadge.setText(""
					+ AppContext.getInstance().newMessageCount);
			messageBadge.setVisibility(View.VISIBLE);
		} else {
			messageBadge.setVisibility(View.GONE);
		}
		msgRoot.setVisibility(View.VISIBLE);
		msgRoot.setOnClickListener(this);

		userSession = AppContext.getInstance().getUserSession();
		if (userSession.getState() == 1) {
			long currentTime = System.currentTimeMillis();
			// reload orders at most every five minutes
			if (currentTime - lastRefreshTime >= 300000L) {
				lastRefreshTime = currentTime;
				requestPage = 1;
				OrderCallback callback = new OrderCallback(this, currentTab);
				loadOrders(callback, requestPage, currentTab);
			}
		}

		// Without active epay the balance shows the send_fail drawable on its right.
		if (session.isEpayActive()) {
			balanceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			balanceText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.send_fail, 0);
		}
		qiangView.setVisibility(AppContext.getInstance().isQiangEnabled() ? View.VISIBLE
				: View.GONE);

		if (flipper.getCurrentView() == flipper.getChildAt(1)) {
			Lottery app = (Lottery) getApplication();
			// The orders guide runs only once: the cached counter is set to 1 before the guide
			// runnable is posted 800 ms later.
			if (app.getCacheManager().getInt("orders_guide") <= 0) {
				app.getCacheManager().putInt("orders_guide", 1);
				flipper.postDelayed(new OrderGuideRunnable(this), 800);
			}
		}

	}

	/**
	 * Loads the next page when a list reaches the bottom, but only for the current tab and only
	 * while its pageLoaded flag is false. loadOrders sets that flag true, so repeated scroll
	 * events at the bottom start no duplicate request until the flag is cleared. The page asked
	 * for is requestPage + 1; requestPage itself is not changed here.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (ListViewUtils.isScrolledToBottom(view) && !pageLoaded[((Integer) view.getTag()).intValue()]) {
			if (currentTab == ((Integer) view.getTag()).intValue()) {
				OrderCallback callback = new OrderCallback(this, ((Integer) view
						.getTag()).intValue());
				loadOrders(callback, requestPage + 1, ((Integer) view.getTag())
						.intValue());
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Keeps at most one order request per tab by cancelling the earlier one in that slot before
	 * starting a new one. The request is run with currentTab as its first argument; every call in
	 * this class passes a pagePos equal to currentTab. The footer steps remove the empty view and
	 * the loading footer, then add the loading footer back, so the current list ends with exactly
	 * one loading footer.
	 */
	final void loadOrders(LotteryRequestListener callback, int page, int pagePos) {
		if (orderRequests[pagePos] != null) {
			orderRequests[pagePos].cancel();
		}
		orderRequests[pagePos] = new OrderListRequest();

		orderRequests[pagePos].prepare();
		orderRequests[pagePos].setListener(callback);

		pageLoaded[pagePos] = true;

		orderRequests[pagePos].execute(currentTab, Integer.valueOf(page), Integer.valueOf(pageSize));

		this.listViews[currentTab].removeFooterView(emptyViews[currentTab]);
		this.listViews[currentTab].removeFooterView(loadingFooters[currentTab]);
		this.listViews[currentTab].addFooterView(loadingFooters[currentTab]);

		getParent();
	}

	/**
	 * Renders coupon, credits and balance with small HTML unit suffixes. With epay active, a
	 * positive balance shows the amount alone, while a zero or null balance shows 0 plus a
	 * recharge hint. With epay inactive, the amount is shown with the send_fail drawable.
	 */
	private void updateAssetViews() {
		couponText.setText(Html.fromHtml(userSession.getCoupon()
				+ "<small>个</small>"));
		creditsText.setText(userSession.getCredits() + "");
		if (userSession.isEpayActive()) {
			if (userSession.getAvailableMoney() != null
					&& userSession.getAvailableMoney().floatValue() > 0) {
				balanceText.setText(Html.fromHtml(CommonUtils
						.formatMoney(userSession.getAvailableMoney().floatValue())
						+ "<small>元</small>"));
			} else {
				balanceText
						.setText(Html.fromHtml(CommonUtils
								.formatMoney(userSession.getAvailableMoney() == null ? 0f
										: userSession.getAvailableMoney().floatValue())
								+ "<small>元 "
								+ getResources().getString(R.string.recharge_tx)
								+ "</small>"));
			}
			balanceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			balanceText.setText(Html
					.fromHtml(CommonUtils.formatMoney(userSession.getAvailableMoney()
							.floatValue())
							+ "<small>元</small>"));
			balanceText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.send_fail, 0);
		}
	}

	/**
	 * Stamping lastRefreshTime here stops onResume from reloading again within the next five
	 * minutes. User info is requested only when the session reports havingInfo, while assets are
	 * requested on every call.
	 */
	final void loadFirstPage() {
		requestPage = 1;
		lastRefreshTime = System.currentTimeMillis();

		getParent();
		OrderCallback callback = new OrderCallback(this, currentTab);

		loadOrders(callback, requestPage, currentTab);

		userSession = AppContext.getInstance().getUserSession();
		if (userSession != null && userSession.havingInfo()) {
			requestUserInfo();
		}
		requestAssets();

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Footers were added without data, so clicking the loading footer or empty view yields
		// null here and is ignored.
		OrderSummary order = (OrderSummary) parent.getAdapter().getItem(
				position);
		if (order != null) {
			OrderSummary.gotoDetail(order, this);
		}

	}

	/**
	 * Gives the dot at index the focus drawable and every other dot the normal one; an index past
	 * the last dot leaves all dots normal.
	 */
	private void selectPointDot(int index) {
		for (int i = 0, count = pagerPoint.getChildCount(); i < count; i++) {
			View view = pagerPoint.getChildAt(i);
			if (i == index) {
				view.setBackgroundResource(R.drawable.point_focus);
			} else {
				view.setBackgroundResource(R.drawable.point_normal);
			}
		}
	}

	/**
	 * Lets the page-change listener, a separate class, move the focused dot.
	 */
	static void selectPointDot(MyLotteryActivityNew activity, int index) {
		activity.selectPointDot(index);
	}

  @Override
  protected void onStart() {
    super.onStart();
    // Portrait orientation is requested again on every start.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // When logged in, the asset views are redrawn from the cached session. If the session has info
    // but no cached UserInfo, a user-info request is started and the reply sets the name. If the
    // session has no info, the name is the account before "@".
    userSession = AppContext.getInstance().getUserSession();
    if (userSession != null) {
      if (userSession.getState() == 1) {
        updateAssetViews();
        if (userSession != null) {
          if (userSession.getState() == 1) {
            if (userSession.havingInfo()) {
              UserInfo info = userSession.getUserInfo();
              if (info != null) {
                if (CommonUtils.isEmpty(info.getNickName())) {
                  if (!TextUtils.isEmpty(userSession.getAlias())) {
                    userNameText.setText(userSession.getAlias());
                  } else {
                    userNameText.setText(formatAccount(userSession.getAccount()));
                  }
                } else {
                  userNameText.setText(info.getNickName());
                }
              } else {
                requestUserInfo();
              }
            } else {
              userNameText.setText(formatAccount(userSession.getAccount()));
            }
          }
        }
      }
    }
  }

}
