/*
 * Shows the user's account header (name, avatar, VIP mark, balance, coupons and hints) above a
 * three-page ViewPager of order lists, and loads, pages, refreshes and deletes those orders. Each
 * page has its own ListView, OrderListAdapter, loading footer and empty view, kept in parallel
 * arrays indexed by tab 0–2, while tabTypes maps a tab to an order type 0–4 that indexes
 * requestTasks and pageExhausted. Order lists load through startOrderRequest with a
 * LotteryRequestCallback, user-info and delete replies come back to onLotteryRequestCompleted, and
 * account refreshes arrive as EventBus messages. A long press enters edit mode, which pins the
 * pager to the current page and shows the delete bar. That bar and several other views are looked
 * up through getActivity().getParent(), so the host activity must have a parent.
 */
package com.netease.caipiao.common.fragments;

import android.net.Uri;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BetConfirmActivity;
import com.netease.caipiao.common.activities.CouponActivity;
import com.netease.caipiao.common.activities.CouponBuyActivity;
import com.netease.caipiao.common.activities.LoginActivity;
import com.netease.caipiao.common.activities.MyAccountActivity;
import com.netease.caipiao.common.activities.MyIdentityActivity;
import com.netease.caipiao.common.activities.RechargeChooseActivity;
import com.netease.caipiao.common.adapter.OrderListAdapter;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.popup.PopupDialog;
import com.netease.caipiao.common.request.DeleteOrderRequest;
import com.netease.caipiao.common.request.OrderListRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.UserInfoRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.UserInfoResponse;
import com.netease.caipiao.common.services.WebViewLauncher;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.UserInfo;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.order.OrderSummary;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.ShakeDetector;
import com.netease.caipiao.common.util.ShakeListener;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.UrlUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.BetEmptyView;
import com.netease.caipiao.common.widget.CPRefreshableView;
import com.netease.caipiao.common.widget.CircleImageView;
import com.netease.caipiao.common.widget.MyLotteryView;
import com.netease.caipiao.common.widget.NetErrorEmptyView;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.OnSimpleCallback;
import com.netease.caipiao.common.widget.PokerBetEmptyView;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.login.LoginAccountUtil;
import com.netease.caipiao.publicservice.EventBusMessage.AccountRefreshMessage;
import com.netease.image.loader.ImageLoader;
import com.netease.plugin.circle.service.CircleAvatarService;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.urs.account.AccountManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own listener for clicks, list scrolls, item taps, request replies, shakes
 * and pull-to-refresh, so all of those callbacks share the fields below.
 */
public class MyLotteryFragment extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		RequestCallback, ShakeListener, OnSimpleCallback, OnRefreshListener {
	// pull-to-refresh views of the three list pages
	static final CPRefreshableView[] listRefreshViews = new CPRefreshableView[3];
	/**
	 * Orders asked for per page; also the divisor that turns the remaining order count back into a
	 * page number after a deletion.
	 */
	static final int PAGE_SIZE = 10;
	/**
	 * Number of order types 0–4; it sizes requestTasks and bounds the types fillEmptyView accepts.
	 */
	private static final int PAGES = 5;
	private View epayHintView;
	private View infoCompleteHint;
	NetErrorEmptyView headerView;
	/**
	 * Created once in onCreate, started in onResume and stopped in onPause and onStop; its shakes
	 * reach onShake.
	 */
	private ShakeDetector accountWatcher;
	private boolean destroyed;
	/**
	 * True from the moment a delete request is sent until its reply is handled; while set, taps in
	 * edit mode leave the selection unchanged.
	 */
	boolean deleting;
	TextView couponAddedText;
	OrderSummary selectedOrder;
	/**
	 * Avatar URL from the circle plugin; cleared on logout, by resetFooters, and whenever
	 * loadAvatar finds no state-1 session.
	 */
	String circleAvatarUrl;
	private int tabPageCount;
	/**
	 * When true, refreshUserData asks for fresh user info even if some is cached; a successful
	 * user-info reply clears it.
	 */
	boolean needsRefresh;
	View rootView;
	/**
	 * Index 0–2 of the shown page; every per-tab array is read at this index.
	 */
	int currentTab;
	private ViewPager viewPager;
	private MyLotteryPagerAdapter pagerAdapter;
	/**
	 * Kept so that showTabPopup can refuse to open a second popup while this one is showing.
	 */
	PopupWindow tabPopup;
	/**
	 * Holds only the current page layout while edit mode swaps in a one-page adapter.
	 */
	private ArrayList<View> singlePageList;
	private UserInfoRequest userInfoTask;
	private List<View> pageViews;
	MyLotteryView slider;
	String[] orderTypes;
	TextView userNameText;
	TextView buyCouponText;
	CircleImageView avatarView;
	ImageView vipIcon;
	PopupDialog vipPopup;
	Button cancelButton;
	Button deleteButton;
	/**
	 * Page number of the last load for the current tab; first-page loads set it to 1 and
	 * removeSelectedOrders recomputes it from the rows left.
	 */
	int requestPage;
	private UserSession userSession;
	TextView couponCountText;
	private TextView balanceText;
	private SessionLoader sessionLoader;
	EventTracker eventTracker;
	CharSequence[] eventTags;
	CPRefreshableView mainRefreshView;
	/**
	 * Indexed by order type, not by tab. startOrderRequest sets an entry to true when a load
	 * starts, and onScroll asks for no further page of that type until the entry is false again.
	 */
	boolean[] pageExhausted = { false, false, false, false, false };
	/**
	 * Time of the last refreshOrders or stale-session reload; starting at 0 makes the first resume
	 * with a state-1 session reload at once.
	 */
	private long lastRefreshTime = 0L;
	/**
	 * While true, item taps mark or unmark orders for deletion instead of opening them.
	 */
	private boolean editMode = false;
	ListView[] listViews = new ListView[3];
	OrderListAdapter[] adapters = new OrderListAdapter[3];
	View placeholderView = null;
	View[] loadingFooters = new View[3];
	BetEmptyView[] emptyViews = new BetEmptyView[3];
	LinearLayout[] pageLayouts = new LinearLayout[3];
	private ArrayList<BetItem> selectedBets = new ArrayList<BetItem>();
	/**
	 * Filled by collectSelectedOrders and sent as-is by deleteSelectedOrders.
	 */
	List<OrderSummary> selectedOrders = new ArrayList<OrderSummary>();
	/**
	 * At most one pending list request per order type; a new load for a type resets the earlier
	 * one first.
	 */
	final OrderListRequest[] requestTasks = new OrderListRequest[PAGES];
	ToggleButton[] tabButtons = new ToggleButton[3];
	// tab index -> order type
	SparseArray<Integer> tabTypes = new SparseArray<Integer>();
	private View.OnClickListener tabClickListener = new TabClickListener(this);

	/**
	 * Loads page 1 of the given tab; the tab's order type picks both the callback's type and the
	 * request slot.
	 */
	void loadFirstPage(int tab) {
		requestPage = 1;
		LotteryRequestCallback callback = new LotteryRequestCallback(this, tab, tabTypes.get(tab).intValue());
		startOrderRequest(callback, requestPage, PAGE_SIZE, tabTypes.get(tab).intValue(), tab);
	}

	/**
	 * Stamps the current time on the current page's pull-to-refresh view and on the header's.
	 */
	public void updateRefreshTime() {
		Long now = System.currentTimeMillis();
		listRefreshViews[currentTab].setLastUpdateTime(now);
		mainRefreshView.setLastUpdateTime(now);
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// Any exception while handling a reply, for example once the fragment has lost its
		// activity, is caught and dropped, and the remaining updates for that reply are skipped.
		try {
			// The header spinner stops on every reply; the page spinner stops only when no list
			// request is stored for the current tab's order type.
			mainRefreshView.finishRefresh();
			if (requestTasks[tabTypes.get(currentTab).intValue()] == null)
				listRefreshViews[currentTab].finishRefresh();
			if (response == null) {
				return;
			}
			boolean isRefreshAccount;
			// Type 84 closes out a delete: deleting is cleared, the parent's delete bar is hidden,
			// and on success the marked rows are dropped from the list.
			if (response.getResponseType() == 84) {
				deleting = false;
				if (getActivity() != null) {
					getActivity().getParent().findViewById(R.id.taborderhide)
							.setVisibility(View.GONE);
				}
				if (response.isSuccessful()) {
					removeSelectedOrders();
				} else {
					// AppState.loginShowing acts as a one-shot guard: only the first expired-session
					// reply marks the session state 0 and broadcasts jumpToPageAction.
					if (response.isSessionExpired() && !AppState.loginShowing) {
						AppState.loginShowing = true;
						UserSession session = AppState.getInstance()
								.getUserSession();
						if (session != null)
							session.setState(0);
						Intent broadcast = new Intent(
								NotificationHelper.jumpToPageAction);
						broadcast.setPackage(getActivity().getPackageName());
						AppState.getInstance().getAppContext()
								.sendBroadcast(broadcast);
					}
					// A failed delete leaves edit mode. With no result text and a session that has
					// not expired, the generic toast shows and the method returns early, skipping
					// the tabhost invalidate and all the hint updates below.
					setEditMode(false);
					if (!StringUtils.isEmpty(response.getResultDesc()))
						ToastUtils.showToast(getActivity(),
								response.getResultDesc());
					else if (StringUtils.isEmpty(response.getResultDesc())
							&& !response.isSessionExpired()) {
						ToastUtils.showToast(getActivity(), "删除失败，请重试");
						return;
					}
				}
				if (getActivity() != null)
					getActivity().getParent().findViewById(R.id.tabhost)
							.invalidate();
				isRefreshAccount = false;
			} else if (response.getResponseType() == 8) {
				if (response.isSuccessful()) {
					needsRefresh = false;
					updateRefreshTime();
					UserInfoResponse userInfoResponse = (UserInfoResponse) response;
					userSession.setUserInfo(userInfoResponse.getUserInfo());
					Lottery application = (Lottery) getActivity()
							.getApplication();
					application.saveSession();
					Intent intent = new Intent();
					intent.setPackage(getActivity().getPackageName());
					intent.setAction(NotificationHelper.getUserInfoAction);
					intent.putExtra("isGetUserInfo", true);
					getActivity().sendBroadcast(intent);
					isRefreshAccount = true;
				} else {
					if (response.isSessionExpired() && !AppState.loginShowing) {
						AppState.loginShowing = true;
						UserSession session = AppState.getInstance()
								.getUserSession();
						if (session != null)
							session.setState(0);
						Intent broadcast = new Intent(
								NotificationHelper.jumpToPageAction);
						broadcast.setPackage(getActivity().getPackageName());
						AppState.getInstance().getAppContext()
								.sendBroadcast(broadcast);
					}
					isRefreshAccount = false;
				}
			} else {
				isRefreshAccount = false;
			}
			// These hints run after every reply type. An incomplete profile always shows
			// infoCompleteHint, but hiding it needs a fresh user-info success.
			UserInfo userInfo = userSession.getUserInfo();
			if (userInfo != null && !userInfo.isUserInfoComplete()) {
				infoCompleteHint.setVisibility(View.VISIBLE);
			} else if (isRefreshAccount)
				infoCompleteHint.setVisibility(View.GONE);

			// Active epay hides the inactive hint and hands over to updateEpayHint; inactive epay
			// shows the inactive hint only after a fresh user-info success and only while the epay
			// server is not reported down.
			if (userSession != null && userSession.isEpayActive()) {
				epayHintView.setVisibility(View.GONE);
				updateEpayHint();
			} else if (isRefreshAccount
					&& !userSession.isEpayServerDown())
				showEpayNotActive();
			updateUserName(userInfo);
		} catch (Exception e) {
		}
	}

	/**
	 * Removes the orders that were selected for deletion and keeps the list
	 * near its previous scroll position.
	 */
	final void removeSelectedOrders() {
		// Scroll target used when the adjusted position ends below 0.
		int fallback = 0;
		if (adapters != null && listViews != null) {
			List<OrderSummary> items = adapters[currentTab].getItems();
			if (items != null && listViews[currentTab] != null) {
				// The position starts one row past the first visible one, and each removed row at
				// or before it moves it up by one. Example: first visible 4 gives 5; removing
				// marked rows at 2 and 7 leaves 4, because only the row at 2 was at or before it.
				int position = listViews[currentTab].getFirstVisiblePosition() + 1;
				for (int index = 0; index < items.size(); index++) {
					OrderSummary item = items.get(index);
					if (item.getHideSelected()) {
						items.remove(item);
						if (index <= position)
							position--;
						// Steps back so the row that slid into this index after the removal is
						// checked too.
						index--;
					}
				}
				setEditMode(false);
				if (getActivity() != null)
					ToastUtils.showToast(getActivity(), "已成功删除订单");
				int target = position >= 0 ? position : fallback;
				updateDeleteCount();
				// Whole pages covered by the rows left, rounded down: 25 rows give 2, so the next
				// onScroll load asks for page 3, while 5 rows give 0.
				requestPage = items.size() / PAGE_SIZE;
				adapters[currentTab].refresh();
				listViews[currentTab].clearFocus();
				// Posted so the scroll runs after the refreshed list has been laid out, rather
				// than against the old rows.
				listViews[currentTab].post(new ScrollToPositionRunnable(this, target));
			}
		}
	}

	/**
	 * 更新余额, 优惠券, 并刷新用户信息
	 */
	private void refreshUserData() {
		// Coupon and balance views update for any session; everything after this needs a session
		// in state 1.
		refreshUserInfoViews();
		if (userSession != null && userSession.getState() == 1) {
			// With cached info, user info is asked for again only when needsRefresh is set or no
			// UserInfo is held. Without cached info a request always goes out, the name comes from
			// LoginAccountUtil with no UserInfo, and the VIP mark is hidden.
			if (userSession.isHavingInfo()) {
				UserInfo userInfo = userSession.getUserInfo();
				updateVipIcon(userSession.getIsVip());
				if (userInfo != null) {
					if (needsRefresh)
						requestUserInfo();
					updateUserName(userInfo);
				} else
					requestUserInfo();
			} else {
				requestUserInfo();
				String userName = LoginAccountUtil.getDisplayNickName(
						(Activity) getActivity(), (UserInfo) null);
				userNameText.setText(abbreviateName(userName));
				updateVipIcon(false);
			}
		}
	}

	/**
	 * Names longer than 7 characters keep their first 7 plus "...": "abcdefghij" becomes
	 * "abcdefg...". A name of exactly 7 characters, an empty name or null is returned unchanged.
	 */
	private String abbreviateName(String userName) {
		if (!TextUtils.isEmpty(userName) && userName.length() > 7)
			userName = userName.substring(0, 7) + "...";
		return userName;
	}

	private void requestUserInfo() {
		// Login-expiry handling and the progress view are turned off. The fragment is the
		// listener, so the reply reaches onLotteryRequestCompleted, and the task is kept so
		// onPause and onDestroy can reset it.
		userInfoTask = new UserInfoRequest();
		userInfoTask.setLoginExpiredEnabled(false);
		userInfoTask.setShowProgress(false);
		userInfoTask.setListener(this);
		userInfoTask.loadUserInfo();
	}

	@Override
	public void onShake() {
		// Plays the empty view's animation only when the list has exactly one child and that child
		// is the tab's empty-list footer.
		if ((listViews[currentTab].getChildCount() == 1)
				&& (listViews[currentTab].getChildAt(0) == emptyViews[currentTab])) {
			emptyViews[currentTab].playAnimation();
		}
	}

	/**
	 * 弹出窗口，选择过滤方式
	 */
	final void showTabPopup() {
		// Returns when detached or when the popup is already up, so repeated taps never stack
		// popups.
		if (getActivity() == null
				|| (tabPopup != null && tabPopup.isShowing()))
			return;
		tabPopup = new PopupWindow(getActivity());
		View contentView = View.inflate(getActivity(),
				R.layout.mylottery_activity_tab_popup, null);
		ToggleButton all = (ToggleButton) contentView
				.findViewById(R.id.all_bt);
		all.setOnClickListener(new AllOrdersOptionListener(this));
		ToggleButton followOrder = (ToggleButton) contentView
				.findViewById(R.id.follow_order_bt);
		followOrder.setOnClickListener(new FollowOrdersOptionListener(this));
		ToggleButton groupOrder = (ToggleButton) contentView
				.findViewById(R.id.group_order_bt);
		groupOrder.setOnClickListener(new GroupOrdersOptionListener(this));
		all.setChecked(false);
		followOrder.setChecked(false);
		groupOrder.setChecked(false);
		// The option matching the current tab's order type starts checked: 0 checks all_bt, 1
		// checks follow_order_bt and any other type checks group_order_bt.
		if(tabTypes.get(currentTab)==0)
			all.setChecked(true);
		else if(tabTypes.get(currentTab)==1)
			followOrder.setChecked(true);
		else
			groupOrder.setChecked(true);
		// The first tab button shows an up arrow while the popup is open; PopupDismissListener
		// receives the dismissal.
		tabButtons[0].setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.tab_up_arrow_icon),
				null);
		tabPopup.setContentView(contentView);
		tabPopup.setOutsideTouchable(false);
		tabPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的宽度
		tabPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		tabPopup
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
		tabPopup.setTouchable(true);
		// A focusable popup takes touch and key input while it shows.
		tabPopup.setFocusable(true);
		tabPopup.setOnDismissListener(new PopupDismissListener(this));
		tabPopup.showAsDropDown(tabButtons[0], 0, 0);
	}

	/**
	 * 刷新Tab标题
	 */
	final void updateTabTitle() {
		String tabTitle;
		// Title of the first tab button from its order type: 1 and 2 have their own strings, and
		// anything else, including the default type 0, uses tab_all_order. The arrow uses the
		// selected drawable only while tab 0 is current.
		switch(tabTypes.get(currentTab)){
		case 1:
			tabTitle=getString(R.string.follow_order);
			break;
		case 2:
			tabTitle=getString(R.string.group_order);
			break;
		default:
			tabTitle=getString(R.string.tab_all_order);
			break;
		}
		tabButtons[0].setText(tabTitle);
		tabButtons[0].setTextOn(tabTitle);
		tabButtons[0].setTextOff(tabTitle);
		tabButtons[0].setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(
						currentTab != 0 ? R.drawable.tab_down_arrow_icon
								: R.drawable.tab_down_arrow_select), null);
	}

	/**
	 * 切换到指定的tab
	 */
	void selectTab(int tabIdx) {
		// Indexes outside 0–2 are ignored, because each tab array has three entries.
		if (tabIdx < 0 || tabIdx > 2)
			return;
		currentTab = tabIdx;

		tabButtons[0].setChecked(false);
		tabButtons[1].setChecked(false);
		tabButtons[2].setChecked(false);
		tabButtons[tabIdx].setChecked(true);
		tabButtons[0]
				.setCompoundDrawablesWithIntrinsicBounds(
						0,
						0,
						tabIdx != 0 ? R.drawable.tab_down_arrow_icon
								: R.drawable.tab_down_arrow_select, 0);
		// Moving the pager fires onPageSelected, which finds currentTab already equal to this
		// index and so starts no second load.
		viewPager.setCurrentItem(tabIdx);
		// The slider takes the now-current ListView as its content view.
		slider.setContentView(listViews[currentTab]);
	}

	final void startOrderRequest(RequestCallback callback, int requestPage,
			int pageSize, int orderType, int currentTab) {
		// One load per order type at a time: the earlier request is reset before it is replaced.
		if (requestTasks[orderType] != null) {
			requestTasks[orderType].reset();
		}
		requestTasks[orderType] = new OrderListRequest();
		requestTasks[orderType].setLoginExpiredEnabled(false);
		requestTasks[orderType].setListener(callback);
		// Marked exhausted before the request goes out, so onScroll cannot start a second load for
		// this type while this one is pending.
		pageExhausted[orderType] = true;
		requestTasks[orderType].loadOrderList(orderType, Integer.valueOf(requestPage), Integer.valueOf(pageSize),
				null, null);
		// All footers go first; the loading footer comes back only when the list has no rows, so a
		// next-page load on a filled list shows none.
		removeAllFooters(currentTab);
		if (listViews[currentTab].getAdapter().getCount() == 0)
			listViews[currentTab].addFooterView(loadingFooters[currentTab]);
	}

	/**
	 * Drops the three footers a page can carry; removing a footer that is not attached does
	 * nothing.
	 */
	void removeAllFooters(int viewId) {
		listViews[viewId].removeFooterView(loadingFooters[viewId]);
		listViews[viewId].removeFooterView(emptyViews[viewId]);
		listViews[viewId].removeFooterView(headerView);
	}

	@Override
	public void onRefresh(RefreshableView v) {
		// Pull-to-refresh logs an event, then reloads the current tab and the account.
		eventTracker.addEvent("my_lottery", eventTags[7]);
		refreshOrders();
	}

	/**
	 * 刷新当前定单列表
	 */
	final void refreshOrders() {
		// Paging restarts at page 1, and the new lastRefreshTime postpones the reload in
		// refreshSessionIfStale by five minutes. The session is read again and the account refresh
		// goes out as a broadcast.
		requestPage=1;
		lastRefreshTime = System.currentTimeMillis();
		LotteryRequestCallback callback = new LotteryRequestCallback(this,currentTab, tabTypes.get(currentTab).intValue());
		startOrderRequest(callback, requestPage, PAGE_SIZE,tabTypes.get(currentTab).intValue(), currentTab);
		userSession = AppState.getInstance().getUserSession();
		sendRefreshBroadcast();
	}

	/**
	 * 发送刷新账户的广播
	 */
	final void sendRefreshBroadcast() {
		// Skipped when detached; setPackage limits delivery to this app's own receivers.
		if(getActivity()!=null){
			Intent intent = new Intent();
			intent.setAction(NotificationHelper.refreshAccountAction);
			intent.setPackage(getActivity().getPackageName());
			getActivity().sendBroadcast(intent);
		}
	}

	private void setToggleButtonsClickable(boolean clickable) {
		for (ToggleButton tb : tabButtons) {
			tb.setClickable(clickable);
		}
	}

	// in edit mode only the current page is shown, so it cannot be swiped away
	private void switchPagerAdapter(boolean allPages) {
		if (allPages) {
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(currentTab);
		} else {
			// The one-page adapter shows pageLayouts[currentTab] at position 0, so the pager item
			// is reset to 0 rather than to currentTab.
			singlePageList.clear();
			singlePageList.add(pageLayouts[currentTab]);
			viewPager.setAdapter(new MyLotteryPagerAdapter(this, singlePageList));
			viewPager.setCurrentItem(0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A later onCreate on the same instance finds the helpers already built, so only the
		// registrations are redone; onDestroy undoes them.
		if (sessionLoader == null) {
			sessionLoader = new SessionLoader(this);
			sessionLoader.register();
			accountWatcher = new ShakeDetector(getActivity());
			accountWatcher.addListener(this);
			EventBus.getDefault().register(this);
			destroyed = false;
		} else {
			sessionLoader.register();
			accountWatcher.addListener(this);
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is kept across view re-creation. A reused root is detached from its
		// old parent first, because a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_my_lottery, container,
					false);
			headerView = new NetErrorEmptyView(getActivity());
			headerView.showError(true);
			orderTypes = getResources().getStringArray(R.array.order_types);
			eventTracker = AppState.getInstance().getDataHelper();
			eventTags = getResources().getTextArray(R.array.event_tag_my_lottery);
			initViews(rootView);
			needsRefresh = false;
		} else {
			if (rootView.getParent() != null) {
				ViewGroup parent = (ViewGroup) rootView.getParent();
				parent.removeView(rootView);
			}
		}
		// Every view creation, new or reused, reloads the current tab.
		refreshOrders();
		return rootView;
	}

	private void initViews(View view) {
		mainRefreshView = (CPRefreshableView) view.findViewById(R.id.refresh1);
		mainRefreshView.setRefreshEnabled(true);
		mainRefreshView.setRefreshListener((OnRefreshListener) this);
		userNameText = (TextView) view.findViewById(R.id.tv_user_name);
		buyCouponText = (TextView) view.findViewById(R.id.tv_buy_coupon);
		avatarView = (CircleImageView) view.findViewById(R.id.icon_user);
		vipIcon = (ImageView) view.findViewById(R.id.icon_vip);
		vipPopup = new PopupDialog(getActivity());
		vipPopup.setBackground(getResources().getDrawable(
				R.drawable.transparent));
		vipPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		vipIcon.setOnClickListener(this);
		View contentView = View.inflate(getActivity(), R.layout.vip_popup, null);
		vipPopup.setAnchorView(contentView);

		TextView tv1 = ((TextView) contentView.findViewById(R.id.textView1));
		tv1.setText(Html.fromHtml("<u>" + getString(R.string.vipPhoneNum)
				+ "</u>"));
		tv1.setOnClickListener(new VipRuleClickListener(this));
		((View) buyCouponText.getParent())
				.setOnClickListener(new BuyCouponClickListener(this));
		// The tab-to-type mapping is set once: tab 0 shows type 0, tab 1 type 3 and tab 2 type 4.
		if(tabTypes.size()==0){
			tabTypes.append(0, 0);
			tabTypes.append(1, 3);
			tabTypes.append(2, 4);
		}

		for (int i = 0; i < pageLayouts.length; i++) {

			pageLayouts[i] = (LinearLayout) LayoutInflater.from(getActivity())
					.inflate(R.layout.refreshableviewpager, null);

		}
		tabButtons[0] = (ToggleButton) view.findViewById(R.id.all_order_btn);
		tabButtons[1] = (ToggleButton) view.findViewById(R.id.win_order_btn);
		tabButtons[2] = (ToggleButton) view.findViewById(R.id.open_order_btn);
		for (ToggleButton tab : tabButtons) {
			tab.setOnClickListener(tabClickListener);
		}
		// 初始化ListViews
		for (int i = 0; i < pageLayouts.length; i++) {
			listRefreshViews[i] = (CPRefreshableView) pageLayouts[i]
					.findViewById(R.id.refresh_root);
			listRefreshViews[i].setRefreshEnabled(false);
			loadingFooters[i] = View.inflate(getActivity(),
					R.layout.loading_item, null);
			loadingFooters[i].setDrawingCacheEnabled(false);
			listRefreshViews[i].setScrollListener((OnSimpleCallback) this);
			listViews[i] = (ListView) pageLayouts[i].findViewById(R.id.list);
			// The loading footer is added before setAdapter and removed after it. On older
			// ListView versions, footers can be added later only if one was present when the
			// adapter was set.
			listViews[i].addFooterView(loadingFooters[i]);
			listViews[i].setOnItemClickListener(this);
			listViews[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			if (adapters[i] == null)
				adapters[i] = new OrderListAdapter(getActivity());
			adapters[i].setEditMode(false);
			listViews[i].setAdapter(adapters[i]);
			listViews[i].setOnScrollListener(this);
			// The tab index as tag lets onScroll ignore lists of tabs that are not current.
			listViews[i].setTag(Integer.valueOf(i));
			listViews[i].setOnItemLongClickListener(this);
			listViews[i].removeFooterView(loadingFooters[i]);
		}
		// These three views live in the parent activity's layout, not in this fragment's.
		getActivity().getParent().findViewById(R.id.taborderhide)
				.setOnClickListener(this);
		cancelButton = (Button) getActivity().getParent().findViewById(
				R.id.tabcanle);
		deleteButton = (Button) getActivity().getParent().findViewById(
				R.id.tabhide);
		cancelButton.setOnClickListener(new OrderListClickListener(this));
		deleteButton.setOnClickListener(new ConfirmOrderClickListener(this));
		couponCountText = (TextView) view.findViewById(R.id.coupon);
		view.findViewById(R.id.coupon_panel).setOnClickListener(this);
		balanceText = (TextView) view.findViewById(R.id.balance);
		view.findViewById(R.id.balance_panel).setOnClickListener(this);
		view.findViewById(R.id.credits_panel).setOnClickListener(this);
		view.findViewById(R.id.buy_coupon_panel).setOnClickListener(this);
		view.findViewById(R.id.recharge_panel).setOnClickListener(this);
		view.findViewById(R.id.takeout_panel).setOnClickListener(this);
		view.findViewById(R.id.user_panel).setOnClickListener(this);
		tabPageCount = 3;
		infoCompleteHint = view.findViewById(R.id.info_complete_hint);
		epayHintView = view.findViewById(R.id.tv_epay_not_active);

		// The epay-inactive hint shows until a reply, an account refresh or onResume decides
		// otherwise.
		showEpayNotActive();
		// 初始化Pager
		initViewPager();
		updateTabTitle();
		slider = (MyLotteryView) view.findViewById(R.id.slider);

		slider.setHeaderView(slider.getChildAt(0));

		// Runs last because selectTab needs the pager and the slider set up above.
		selectTab(currentTab);
	}

	// 初始化Pager
	private void initViewPager() {
		// The pager starts with the full adapter over all three page layouts; switchPagerAdapter
		// swaps it for edit mode.
		viewPager = (ViewPager) rootView.findViewById(R.id.vPager_expert);
		pageViews = new ArrayList<View>();
		singlePageList = new ArrayList<View>();
		pageViews.addAll(Arrays.asList(pageLayouts));

		pagerAdapter = new MyLotteryPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyLotteryPageChangeListener(this));
	}

	/**
	 * 点击，选中或退选 条目
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps on the loading footer are ignored.
		if (view == loadingFooters[currentTab])
			return;
		OrderSummary summary = (OrderSummary) parent.getAdapter().getItem(
				position);
		// Footers have no order behind them, so a null item also ends the tap.
		if (summary == null) {
			return;
		} else if (editMode) {
			// While a delete is pending, or for an order that is not deletable, the tap does
			// nothing.
			if(deleting)
				return;
			if (!summary.isDeletable())
				return;
			if (summary.getHideSelected()) {
				summary.setHideSelected(false);
				adapters[currentTab].refresh();
				updateDeleteCount();
			} else {
				List<OrderSummary> items = adapters[currentTab].getItems();
				if (items != null) {
					// Up to 30 orders can be marked at once: with 29 marked, a tap marks the 30th
					// and the button reads 删除(30); with 30 marked, the toast shows and nothing
					// changes.
					int selectedCount = 0;
					for (OrderSummary item : items) {
						selectedCount = item.getHideSelected() ? selectedCount + 1
								: selectedCount;
					}
					if (selectedCount < 30) {
						summary.setHideSelected(true);
						deleteButton.setText("删除(" + (selectedCount + 1) + ")");
						deleteButton.invalidate();
						adapters[currentTab].refresh();
					} else
						ToastUtils.showToast(getActivity(), "一次最多只能删除30个订单");
				}
			}
		} else {
			// Outside edit mode the order is remembered in selectedOrder and its detail page
			// opens.
			selectedOrder = summary;
			OrderSummary.gotoDetail(summary, getActivity(), true);
		}
	}

	/**
	 * 长按进入编辑模式，可以删除订单
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A long press enters edit mode only once and shows the current count; returning true
		// consumes the press so no item click follows.
		if (!editMode) {
			deleting = false;
			setEditMode(true);
			updateDeleteCount();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// headerView gets this listener in onResume, so a tap on the network-error view reloads
		// the orders.
		if (v instanceof NetErrorEmptyView) {
			refreshOrders();
		} else if (v.getId() == R.id.recharge_panel) {
			eventTracker.addEvent("my_lottery", eventTags[21]);
			Intent intent = new Intent(getActivity(),
					RechargeChooseActivity.class);
			intent.putExtra("from_flag", "from_mylottery");
			startActivity(intent);
		} else if (v.getId() == R.id.login) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtra("pop_keyboard", true);
			startActivity(intent);
		} else if (v.getId() == R.id.register) {
			AppState.getInstance().getDataHelper()
					.addEvent("account", getString(R.string.register));
			WebViewLauncher.openRegisterPage(getActivity());
		} else if (v.getId() == R.id.my_luckybuy) {
			String uri = "ntescaipiao://hyg_userPage"
					+ "?isMyPage=1";
			AppState.getInstance().getUiBus().openUri(uri, null);
		} else if (v.getId() == R.id.user_panel) {
			Intent intent = new Intent(getActivity(), MyIdentityActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.icon_vip) {
			showVipTip();
		} else if (v.getId() == R.id.balance_panel) {
			eventTracker.addEvent("my_lottery", eventTags[9]);
			Intent intent = new Intent(getActivity(), MyAccountActivity.class);
			startActivity(intent);
			eventTracker.addEvent("my_lottery", eventTags[3]);
		}
		// 红包
		else if (v.getId() == R.id.coupon_panel) {
			eventTracker.addEvent("my_lottery", eventTags[4]);
			Lottery application = (Lottery) getActivity().getApplication();
			application.getSettings().putInt("coupon_new", 1);
			Intent intent = new Intent(getActivity(), CouponActivity.class);
			startActivity(intent);
		}
		// 账户提现
		else if (v.getId() == R.id.takeout_panel) {
			eventTracker.addEvent("my_lottery", eventTags[22]);
			// The withdraw page URL carries the account token, product id, user name and session
			// id, each passed through Uri.encode.
			String productId = AccountManager.getInstance().getProductId();
			String token = AccountManager.getInstance().getToken();
			UserSession userSession = AppState.getInstance()
					.getUserSession();
			String url = "https://caipiao.example/m/order/"
					+ "jumpToWyb_withdrawWyb.html?token=" + Uri.encode(token) + "&id="
					+ Uri.encode(productId) + "&userName=" + Uri.encode(String.valueOf(userSession.getUser()))
					+ "&sessionId=" + Uri.encode(String.valueOf(userSession.getId()));
			String title = "提现";
			WebViewLauncher.openTitledPage(getActivity(), NotificationHelper.refreshAccountAction,
					title, url);
		} else if (v.getId() == R.id.credits_panel) {
			// The dot is dismissed by storing the activity's begin-end time under "hasNewActivity".
			// hasNewActivity then stays false until the server sends a different time.
			if (rootView.findViewById(R.id.yellow_dot).getVisibility() == View.VISIBLE) {
				Lottery application = (Lottery) getActivity().getApplication();
				application.getSettings().putString("hasNewActivity",
						AppState.getInstance().getActivityBeginEndTime());
				rootView.findViewById(R.id.yellow_dot).setVisibility(View.GONE);
			}
			eventTracker.addEvent("my_lottery", eventTags[5]);
			Bundle bundle = new Bundle();
			bundle.putString("title", "活动中心");
			// ANDROID_ID goes in as udid only when non-empty; the version is always added, and
			// UrlUtils appends the session.
			String udid = Settings.Secure.getString(getActivity()
					.getContentResolver(), Settings.Secure.ANDROID_ID);
			HashMap<String, String> params = new HashMap<String, String>();
			if (!TextUtils.isEmpty(udid))
				params.put("udid", udid);
			params.put("ver", AppInfo.getVersion());
			String url = "https://caipiao.example/m/activity/userActivity.html";
			url = UrlUtils.appendQueryParams(url, params);
			url = UrlUtils.appendSession(url);
			AppState.getInstance().getUiBus().openUri(url, bundle);
		} else if (v.getId() == R.id.buy_coupon_panel
				|| v.getId() == R.id.tv_buy_coupon) {
			eventTracker.addEvent("my_lottery", "购买红包");
			Intent intent = new Intent(getActivity(), CouponBuyActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * For every tab: drop the rows, swap all footers for a fresh empty view of the tab's order
	 * type, and set the adapter again. The coupon refresh count and avatar URL are zeroed too, and
	 * unlike onLogout nothing is checked for null.
	 */
	public void resetFooters() {
		for (int i = 0; i < listViews.length; i++) {
			adapters[i].clearItems();
			removeAllFooters(i);
			emptyViews[i] = createEmptyView(tabTypes.get(i).intValue());
			listViews[i].addFooterView(emptyViews[i]);
			listViews[i].setAdapter(adapters[i]);
		}
		AppState.getInstance().setRefreshCount(0);
		circleAvatarUrl = null;
	}

	public void startRefresh() {
		// Null until onCreateView has built the views.
		if (mainRefreshView != null) {
			mainRefreshView.startRefresh();
		}
	}

	/**
	 * 滚动到底部加载下一页
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The next page loads only while ViewUtils reports a loading item in this list and the
		// current type's entry in pageExhausted is false; it asks for requestPage + 1.
		if (ViewUtils.hasLoadingItem(view)
				&& !pageExhausted[tabTypes.get(currentTab).intValue()]) {
			// Scrolls from lists of other tabs are ignored by comparing their tag.
			if (currentTab == ((Integer) view.getTag()).intValue()) {
				LotteryRequestCallback callback = new LotteryRequestCallback(
						this, currentTab, tabTypes.get(currentTab).intValue());
				startOrderRequest(callback, requestPage + 1, PAGE_SIZE,
						tabTypes.get(currentTab).intValue(), currentTab);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Grows to 1.5 times its size about the centre while fading out over 500 ms; setFillAfter
	 * keeps the faded end state.
	 */
	final AnimationSet createFadeOutAnimation() {
		AnimationSet fade = new AnimationSet(true);
		ScaleAnimation scale = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		fade.addAnimation(scale);
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		fade.addAnimation(alpha);

		fade.setFillAfter(true);
		fade.setDuration(500);
		return fade;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// listRefreshViews is static, so clearing it drops the views this instance put there.
		destroyed = true;
		sessionLoader.unregister();
		EventBus.getDefault().unregister(this);
		if (accountWatcher != null)
			accountWatcher.removeListener(this);
		if (userInfoTask != null)
			userInfoTask.reset();
		Arrays.fill(listRefreshViews, null);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Locks the host activity to portrait while the fragment is started.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		userSession = AppState.getInstance().getUserSession();
	}

	@Override
	public void onStop() {
		super.onStop();
		accountWatcher.stop();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Any poker empty view is turned face up, and a pending user-info request is reset.
		accountWatcher.stop();
		releasePokerViews();
		if (userInfoTask != null)
			userInfoTask.reset();
	}

	@Override
	public void onCallback() {
	}

	/**
	 * Called by MyLotteryActivity when a login succeeds while this tab shows: account and orders
	 * are loaded anew through the pull-to-refresh view.
	 */
	public void onLoginSuccess() {
		userSession = AppState.getInstance().getUserSession();
		if (mainRefreshView != null)
			mainRefreshView.refresh();
	}

	/**
	 * Called by MyLotteryActivity on logout: every tab goes back to an empty list.
	 */
	public void onLogout() {
		if (listViews == null || adapters == null)
			return;
		for (int i = 0; i < listViews.length; i++) {
			// Tabs whose views were never built are skipped.
			if (adapters[i] == null || listViews[i] == null)
				continue;
			adapters[i].clearItems();
			removeAllFooters(i);
			emptyViews[i] = createEmptyView(tabTypes.get(i));
			listViews[i].addFooterView(emptyViews[i]);
			listViews[i].setAdapter(adapters[i]);
		}
		circleAvatarUrl = null;
	}

	private void releasePokerViews() {
		// Only tabs 1 and 2 are checked; a poker empty view there is turned face up.
		if (emptyViews[1] != null) {
			if (emptyViews[1] instanceof PokerBetEmptyView) {
				PokerBetEmptyView poker = (PokerBetEmptyView) emptyViews[1];
				poker.initView().setFaceUp(true);
			}
		}
		if (emptyViews[2] != null) {
			if (emptyViews[2] instanceof PokerBetEmptyView) {
				PokerBetEmptyView poker = (PokerBetEmptyView) emptyViews[2];
				poker.initView().setFaceUp(true);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		UserSession session = AppState.getInstance().getUserSession();

		// 更新用户信息和余额
		if (session != null && session.getState() == 1) {
			UserInfo userInfo = session.getUserInfo();
			updateVipIcon(session.getIsVip());
			updateUserName(userInfo);
			infoCompleteHint.setVisibility(View.GONE);
			if (userInfo != null && infoCompleteHint != null) {
				if (!userInfo.isUserInfoComplete())
					infoCompleteHint.setVisibility(View.VISIBLE);
				else
					infoCompleteHint.setVisibility(View.GONE);
			}
			// The epay hint goes to updateEpayHint when the epay server is down or epay is active;
			// otherwise the inactive hint shows.
			if (session.isEpayServerDown() || session.isEpayActive()) {
				epayHintView.setVisibility(View.GONE);
				updateEpayHint();
			} else
				showEpayNotActive();
		}
		// Reloads the current tab when five minutes have passed since lastRefreshTime.
		refreshSessionIfStale();

		if (session != null && session.isEpayActive())
			balanceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		updateActivityDot();
		updateCouponButton(AppState.getInstance().isCouponRushShown());
		// Any edit mode left from before is dropped on resume.
		setEditMode(false);
		accountWatcher.start();
		headerView.setOnClickListener(this);
		if (session != null && session.getState() == 1) {
			refreshUserData();
		}
		// The avatar is loaded again on every resume.
		loadAvatar();
	}

	private void updateCouponButton(boolean enable) {
		// True shows 红包疯抢 in yellow with no icon; false shows the coupon_buy string in white with
		// the hot icon on the right.
		if (enable) {
			buyCouponText.setText("红包疯抢");
			buyCouponText.setTextColor(getResources().getColor(R.color.yellow));
			buyCouponText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
		} else {
			buyCouponText.setText(getResources().getString(R.string.coupon_buy));
			buyCouponText.setTextColor(getResources().getColor(R.color.white));
			buyCouponText.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(R.drawable.hot), null);
		}
	}

	@SuppressLint("InlinedApi")
	private void updateActivityDot() {
		ImageView yellowDot = ((ImageView) rootView
				.findViewById(R.id.yellow_dot));
		if (hasNewActivity()) {
			yellowDot.setVisibility(View.VISIBLE);
			TextView tvImage = ((TextView) rootView
					.findViewById(R.id.tv_activity));
			// The activity label update runs 50 ms later through ActivityLabelRunnable.
			tvImage.postDelayed(new ActivityLabelRunnable(this, tvImage), 50);
		} else {
			yellowDot.setVisibility(View.GONE);
		}
	}

	/**
	 * True only when the server flags a new activity, sends its begin-end time, and the stored
	 * "hasNewActivity" time differs from it.
	 */
	private boolean hasNewActivity() {
		if (AppState.getInstance().hasNewActivity()) {
			String activityTime = AppState.getInstance().getActivityBeginEndTime();
			if (TextUtils.isEmpty(activityTime))
				return false;
			else {
				String seenActivityTime = ((Lottery) getActivity()
						.getApplication()).getSettings().getString("hasNewActivity");
				return !activityTime.equals(seenActivityTime);
			}
		}
		return false;
	}

	private void updateEpayHint() {
		// Shown only for an incomplete profile, with the user_info_empty_hint text; hidden when
		// the profile is complete or no UserInfo is held. The second child of the hint layout is
		// its text, and the click listener is set even when hidden.
		UserInfo userInfo = userSession.getUserInfo();
		if (userInfo != null) {
			epayHintView.setVisibility(View.VISIBLE);
			ViewGroup group = (ViewGroup) epayHintView;
			TextView hintText = (TextView) group.getChildAt(1);
			if (!userInfo.isUserInfoComplete()) {
				hintText.setText(R.string.user_info_empty_hint);
			} else {
				epayHintView.setVisibility(View.GONE);
			}
			epayHintView.setOnClickListener(new UserInfoClickListener(this));
		} else {
			epayHintView.setVisibility(View.GONE);
		}
	}

	private void updateUserName(UserInfo userInfo) {
		String userName = LoginAccountUtil.getDisplayNickName(getActivity(),
				userInfo);
		userNameText.setText(abbreviateName(userName));
	}

	private void updateVipIcon(boolean isVip) {
		if (isVip) {
			vipIcon.setVisibility(View.VISIBLE);
			showVipPopup();
		} else
			vipIcon.setVisibility(View.GONE);
	}

	private void showVipPopup() {
		try {
			Lottery lottery = (Lottery) getActivity().getApplication();
			// The VIP popup is scheduled only while the "vip_show" setting is 0 or less;
			// VipShowRunnable runs 200 ms later. Exceptions here are dropped.
			if (lottery.getSettings().getInt("vip_show") <= 0) {
				vipIcon.postDelayed(new VipShowRunnable(this, lottery), 200);
			}
		} catch (Exception e) {
		}
	}

	final void showVipTip() {
		try {
			// Dropped 15 units below the VIP icon, the offset converted by StringUtils.dip2px;
			// exceptions are dropped.
			vipPopup.showAsDropDown(vipIcon, 0,
					StringUtils.dip2px(getActivity(), 15));
		} catch (Exception e) {
		}
	}

	/**
	 * 超过5分钟, 刷新状态.
	 */
	private void refreshSessionIfStale() {
		userSession = AppState.getInstance().getUserSession();
		if (userSession != null && userSession.getState() == 1) {
			long now = System.currentTimeMillis();
			// 300000 ms is five minutes: with lastRefreshTime 1000000, a resume at 1299999 loads
			// nothing and one at 1300000 reloads page 1.
			if (now - lastRefreshTime >= 300000L) {
				lastRefreshTime = now;
				requestPage=1;
				LotteryRequestCallback callback = new LotteryRequestCallback(
						this, currentTab, tabTypes.get(currentTab).intValue());
				startOrderRequest(callback, requestPage, PAGE_SIZE,
						tabTypes.get(currentTab).intValue(), currentTab);
			}
		}
	}

	void showDeleteConfirm(int titleId) {
		// Only id 6 shows a dialog; the positive button runs DialogConfirmListener and the neutral
		// one just closes it.
		if (titleId == 6) {
			new AlertBuilder(getActivity()).setTitle("删除所选订单")
					.setMessage("删除后订单信息将无法还原")
					.setPositiveButton("确定", new DialogConfirmListener(this))
					.setNeutralButton("取消", null).create().show();
		}
	}

	final void deleteSelectedOrders() {
		// deleting blocks selection changes until the reply; the list sent is whatever
		// collectSelectedOrders last built, so it must run before this.
		if (selectedOrders != null) {
			deleting = true;
			DeleteOrderRequest request = new DeleteOrderRequest();
			request.setLoginExpiredEnabled(false);
			request.setListener(this);
			request.deleteOrders(selectedOrders);
		}
	}

	final void collectSelectedOrders() {
		// Cleared first so that orders from an earlier pass are not sent again; only marked rows
		// of the current tab are taken.
		selectedOrders.clear();
		if (adapters != null) {
			List<OrderSummary> items = adapters[currentTab].getItems();
			for (int index = 0; index < items.size(); index++) {
				OrderSummary item = items.get(index);
				if (item.getHideSelected()) {
					selectedOrders.add(item);
				}
			}
		}
	}

	void setEditMode(boolean edit) {
		// Every tab's adapter takes the mode, though only the current list is rebuilt below.
		for (int i = 0; i < pageLayouts.length; i++)
			adapters[i].setEditMode(edit);
		editMode = edit;
		if (editMode) {
			((Activity) getActivity().getParent()).findViewById(
					R.id.taborderhide).setVisibility(View.VISIBLE);
			switchPagerAdapter(false);
		} else {
			List<OrderSummary> items = adapters[currentTab].getItems();
			// With no items for the current tab the method returns here, leaving the bar, the
			// pager adapter and the tab buttons as they were.
			if (items == null)
				return;
			for (OrderSummary item : items) {
				if (item.getHideSelected())
					item.setHideSelected(false);
			}
			((Activity) getActivity().getParent()).findViewById(
					R.id.taborderhide).setVisibility(View.GONE);
			switchPagerAdapter(true);

		}
		// Tab buttons cannot be clicked while in edit mode.
		setToggleButtonsClickable(!editMode);
		adapters[currentTab].refresh();
		// re-set the adapter around a temporary footer so the list is rebuilt
		View localOverView = new View(getActivity());
		listViews[currentTab].addFooterView(localOverView);
		listViews[currentTab].setAdapter(adapters[currentTab]);
		listViews[currentTab].removeFooterView(localOverView);
		viewPager.invalidate();
	}

	final void updateDeleteCount() {
		// Counts only in edit mode; the button shows the number of marked orders in the current
		// tab.
		if (editMode && adapters != null) {
			List<OrderSummary> items = adapters[currentTab].getItems();
			if (items != null) {
				int count = 0;
				for (OrderSummary summary : items) {
					count = summary.getHideSelected() ? count + 1 : count;
				}
				deleteButton.setText("删除(" + count + ")");
				deleteButton.invalidate();
			}
		}
	}

	BetEmptyView createEmptyView(int type) {
		// WidgetFactory builds the view for the order type, and fillEmptyView sets its texts and
		// bet button.
		BetEmptyView emptyView = WidgetFactory.createWidget(
				getActivity(), type);
		fillEmptyView(emptyView, type);
		return emptyView;
	}

	private void fillEmptyView(BetEmptyView emptyView, int type) {
		// Types outside 0–4 and null views are left untouched; each type sets the note, message
		// and button text, plus a buy listener.
		if (emptyView != null && type >= 0 && type < PAGES) {
			switch (type) {
			case 0:
				emptyView.getNoteView().setText(Html.fromHtml("您暂无订单"));
				emptyView.getMessageView().setText(
						Html.fromHtml("来注双色球，2元变1000万！"));
				emptyView.getBetButton().setText(Html.fromHtml("立即投注"));
				emptyView.getBetButton().setOnClickListener(
						new SsqBuyClickListener(this, type));
				break;
			case 1:
				emptyView.getNoteView().setText(Html.fromHtml("您暂无追号订单"));
				emptyView.getMessageView().setText(
						Html.fromHtml("55%以上巨奖均由追号产生哦，快试试吧")
				);
				emptyView.getBetButton().setText(Html.fromHtml("连续买10期"));
				emptyView.getBetButton().setOnClickListener(
						new FollowSsqBuyClickListener(this, type));
				break;
			case 2:
				emptyView.getNoteView().setText(Html.fromHtml("您暂无合买订单"));
				emptyView.getMessageView().setText(
						Html.fromHtml("跟着高手买，中奖一起分！"));
				emptyView.getBetButton().setText(Html.fromHtml("马上分钱"));
				emptyView.getBetButton().setOnClickListener(
						new GroupHallClickListener(this));
				break;
			case 3:
				emptyView.getNoteView().setText(Html.fromHtml("您暂无中奖的订单"));
				emptyView.getMessageView().setText(
						Html.fromHtml("猜一张扑克，体验最高中奖率"));
				emptyView.getBetButton().setText(Html.fromHtml("立即投注"));
				emptyView.getBetButton().setOnClickListener(
						new KlpkBuyClickListener(this, type));
				break;
			case 4:
				emptyView.getNoteView().setText(Html.fromHtml("您暂无待开奖的订单"));
				emptyView.getMessageView().setText(
						Html.fromHtml("猜一张扑克，体验最高中奖率"));
				emptyView.getBetButton().setText(Html.fromHtml("立即投注"));
				emptyView.getBetButton().setOnClickListener(
						new PendingKlpkBuyClickListener(this, type));
				break;
			default:
				break;
			}
		}
	}

	void startBetOrder(int tab, String gameEn) {
		// Refused with empty_order_wait until the empty view's animation has finished.
		if (!emptyViews[currentTab].getIsFinishAnimation()) {
			Toast.makeText(this.getActivity(),
					getString(R.string.empty_order_wait), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		Integer status = PeriodManager.getInstance().getGameStatuses()
				.get(gameEn);

		// Game status 2 or 3 stops with empty_order_status_close; a missing status lets the bet go
		// on.
		if (status != null
				&& (status.intValue() == 2 || status.intValue() == 3)) {
			Toast.makeText(this.getActivity(),
					getString(R.string.empty_order_status_close),
					Toast.LENGTH_SHORT).show();
		} else {
			String period = AwardDisplayUtil.getPeriodName(gameEn);
			// selectedBets holds only the empty view's bet item, passed as JSON in the intent.
			selectedBets.clear();
			BetItem item = emptyViews[currentTab].getBetItem();
			selectedBets.add(item);
			if (!StringUtils.isEmpty(period)) {
				Intent intent = new Intent(getActivity(),
						BetConfirmActivity.class);
				intent.putExtra("gameEn", gameEn);
				intent.putExtra("bets",
						JsonMapper.getInstance().toJson(selectedBets));
				intent.putExtra("period", period);
				// When tab is 3 the intent also carries follows set to 10.
				if (tab == 3) {
					intent.putExtra("follows", 10);
				}
				// The current period is cleared before the confirm page opens.
				AppState.getInstance().setCurrentPeriod("");
				startActivity(intent);
			} else {
				ToastUtils.showToast(getActivity(), LotteryType
						.getGameStrByGameEn(getActivity(), gameEn)
						+ getString(R.string.lottery_is_expiring));
			}
		}
	}

	private void showEpayNotActive() {
		epayHintView.setVisibility(View.VISIBLE);
		ViewGroup group = (ViewGroup) epayHintView;
		// The second child of the hint layout is its text.
		TextView hintText = (TextView) group.getChildAt(1);
		hintText.setText(R.string.epay_not_active_hint);
		epayHintView.setOnClickListener(new ActivateEpayClickListener(this));
	}

	/**
	 * EventBus calls this public onEvent method for each AccountRefreshMessage while the fragment
	 * is registered, from onCreate to onDestroy.
	 */
	public void onEvent(AccountRefreshMessage event) {
		onAccountRefreshed(event.isRefreshSuccess());
	}

	private void onAccountRefreshed(boolean success) {
		if (getActivity() != null) {
			mainRefreshView.finishRefresh();
			if (success) {
				// On success the page spinner stops only when no list request is stored for the
				// current type, the time is stamped, the session is read again, and the coupon and
				// balance views refresh only while the fragment is visible.
				if (requestTasks[tabTypes.get(currentTab).intValue()] == null)
					listRefreshViews[currentTab].finishRefresh();
				updateRefreshTime();
				userSession = AppState.getInstance().getUserSession();
				if (isVisible()) {
					refreshUserInfoViews();
				}
				updateActivityDot();
				updateCouponButton(AppState.getInstance().isCouponRushShown());
			}
			// The hint and name updates run after a failed refresh too.
			UserInfo userInfo = userSession.getUserInfo();
			if (userInfo != null && !userInfo.isUserInfoComplete())
				infoCompleteHint.setVisibility(View.VISIBLE);
			if (userSession != null && userSession.isEpayActive()) {
				epayHintView.setVisibility(View.GONE);
				updateEpayHint();
			}
			updateUserName(userInfo);
		}
	}

	private void refreshUserInfoViews() {
		// Coupons held and waiting are counted together. Example: 5 held plus 2 waiting is 7; with
		// a refresh count of 3 the view shows 4 and animates up to 7, then the count is zeroed.
		int coupon = userSession.getCoupon() + userSession.getWaitingCouponNum();
		int couponCount=AppState.getInstance().getRefreshCount();
		if(couponCount>0){
			showCouponChange(coupon-couponCount, coupon);
			AppState.getInstance().setRefreshCount(0);
		}else
			couponCountText.setText(Html
					.fromHtml(coupon + "<small>个</small>"));
		// The balance is masked when the epay server is down, when epay is inactive and the
		// balance exceeds 500 (600 inactive is masked, 600 active is shown), or when no balance is
		// known; 0 or less shows as zero.
		if (userSession.isEpayServerDown()) {
			balanceText.setText(Html.fromHtml("<small>***元[查看]</small>"));
		} else if (!userSession.isEpayActive()
				&& userSession.getAvailableMoney() != null
				&& userSession.getAvailableMoney().floatValue() > 500.0f) {
			balanceText.setText(Html.fromHtml("<small>***元[查看]</small>"));
		} else {
			if (userSession.getAvailableMoney() == null)
				balanceText.setText(Html.fromHtml("<small>***元[查看]</small>"));
			else if (userSession.getAvailableMoney().floatValue() > 0.0f)
				balanceText.setText(Html.fromHtml(StringUtils
						.formatMoney(userSession.getAvailableMoney())
						+ "<small>元</small>"));
			else
				balanceText.setText(Html.fromHtml(StringUtils.formatFloat(0.0f)
						+ "<small>元</small>"));
			balanceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	private void showCouponChange(int original, int newCount) {
		couponCountText.setText(Html.fromHtml(original + "<small>个</small>"));
		// The gain label is built once and reused by later animations.
		if (couponAddedText == null) {
			couponAddedText = new TextView(getActivity());
			couponAddedText.setTextColor(this.getResources().getColor(R.color.add_coupon) );
			couponAddedText.setTextSize(20);
		}
		couponCountText.postDelayed(new CouponGainRunnable(this, original, newCount), 200);
	}

	final void loadAvatar() {
		if (getActivity() != null) {
			UserSession userSession = AppState.getInstance().getUserSession();
			if (userSession != null && userSession.getState() == 1) {
				// A missing plugin bundle only shows a toast; the service lookup still runs. A
				// null service or empty avatar leaves the earlier URL in place.
				if (ServiceLocator.getBundle("com.netease.plugin.circle", false) == null)
					ToastUtils.showToastRes(getActivity(),
							R.string.load_bundle_error);
				CircleAvatarService circleAvatarService = (CircleAvatarService) ServiceLocator
						.getService(CircleAvatarService.class.getName());
				if (circleAvatarService != null
						&& !TextUtils.isEmpty(circleAvatarService.getCircleAvatar()))
					circleAvatarUrl = circleAvatarService.getCircleAvatar();
			} else {
				circleAvatarUrl = null;
			}

			// The URL is non-empty only after the state-1 branch, so userSession is known to be
			// non-null here.
			if (!TextUtils.isEmpty(circleAvatarUrl)) {
				userSession.getCircleInfo().setAvatarUrl(circleAvatarUrl);
				if (userSession.getDuobaoInfo() != null) {
					userSession.getDuobaoInfo().setDbPhotoUrl(circleAvatarUrl);
				}
				ImageLoader.with(getActivity()).load(circleAvatarUrl)
						.placeholder(R.drawable.personal_avatar)
						.into(avatarView);
			} else {
				ImageLoader.with(getActivity()).load(R.drawable.personal_avatar)
						.into(avatarView);
			}
		}
	}

	@SuppressWarnings("deprecation")
	final void animateCouponGain(int original, int newCount) {
		// The label sits at the coupon text's x and 25 units above its y, measured from the
		// content frame: text at y 400 and frame at y 100 with dip2px giving 50 yields a top
		// margin of 250.
		int[] location = new int[2];
		couponCountText.getLocationOnScreen(location);

		int[] topViewLocation = new int[2];
		rootView.findViewById(R.id.content).getLocationOnScreen(
				topViewLocation);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.setMargins(location[0], location[1] - topViewLocation[1]
				- StringUtils.dip2px(getActivity(), 25), 0, 0);
		couponAddedText.setLayoutParams(layoutParams);
		// The label shows the gain, so 4 to 7 gives "+3"; it is removed from the content frame
		// before being added, so a repeat run does not add it twice.
		couponAddedText.setText("+" + (newCount - original));
		((FrameLayout) rootView.findViewById(R.id.content))
				.removeView(couponAddedText);
		((FrameLayout) rootView.findViewById(R.id.content))
				.addView(couponAddedText);
		// Grows from nothing to full size about the horizontal centre and bottom edge over 500 ms,
		// accelerating; CounterAnimationListener receives newCount.
		ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				1.0f);
		animation.setDuration(500);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new CounterAnimationListener(this, newCount));
		couponAddedText.setAnimation(animation);
		animation.start();
	}
}
