/*
 * Shows the lottery account screen: a header with either login and register buttons or the
 * signed-in user's name, VIP mark, avatar, balance and coupon count, above five swipeable order
 * lists. Each order tab owns one slot in the parallel arrays (list, adapter, loading footer, empty
 * view, page layout, refresh view, in-flight request, loaded flag), and currentTab picks the slot
 * most methods act on. requestOrders starts a paged OrderListRequest for a tab with a per-tab
 * callback object, and onScroll asks for the next page when the loading footer comes into view.
 * This activity is itself the callback for user-info and delete requests, both handled in
 * onLotteryRequestCompleted. A long press enters edit mode, where taps mark up to 30 orders;
 * pendingDeletes is sent by submitDelete, and a successful reply removes the marked rows locally
 * through deleteSelectedOrders. The title bar and the edit bar belong to the parent activity, so
 * they are reached through getParent().
 */
package com.netease.caipiao.common.activities;

import android.net.Uri;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.OrderListAdapter;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppPreferences;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.popup.PopupDialog;
import com.netease.caipiao.common.request.BaseLotteryRequest;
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
import com.netease.image.loader.ImageLoader;
import com.netease.plugin.circle.service.CircleAvatarService;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.urs.account.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields are package-private so the page change listener and pager adapter in this package can
 * read and change the tab state directly.
 */
public class MyLotteryActivityNew extends BaseFragActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		RequestCallback, ShakeListener, OnSimpleCallback, OnRefreshListener {

	MyLotteryView slider;

	/**
	 * Read only by MyLotteryNewPageChangeListener's constructor, together with pageSpan, to set
	 * its page bounds.
	 */
	int basePage = 0;

	int pageSpan;

	CPRefreshableView refreshView;
	/**
	 * Page number last requested for the visible tab. Reloads and tab switches set it to 1,
	 * onScroll asks for pageNo + 1, and deleteSelectedOrders recomputes it from the remaining row
	 * count. It is one value shared by all tabs.
	 */
	int pageNo;
	private UserSession session;
	private TextView balanceText;
	EventTracker eventTracker;
	CharSequence[] eventTags;

	private MyLotteryReceiver loaderHelper;

	TextView userNameText;
	ImageView vipIcon;

	TextView couponCountText;
	TextView buyCouponText;
	ViewFlipper flipper;
	TextView msgBadge;
	TextView floatingCouponText;
	private View epayHintView;
	private View infoCompleteHint;

	ViewGroup pagerPoints;

	CircleImageView avatarImage;

	/**
	 * Epoch millis of the last full reload. Because it starts at 0, the first resume while logged
	 * in always passes the five-minute check in refreshIfStale.
	 */
	private long lastRefreshTime = 0;

	String avatarUrl;

	PopupDialog popupWindow3;

	private ImageView luckyBuyIcon;
	TextView orderTypeText;
	TextView orderTypeAltText;

	/**
	 * Started in onResume and stopped in onPause and onStop, so shakes are only handled while the
	 * screen is in front.
	 */
	private ShakeDetector sessionMonitor;

	String[] orderTypeNames;
	ViewPager expertPager;
	private List<View> pageList;
	ArrayList<View> pageViews;
	MyLotteryNewPagerAdapter pagerAdapter;
	private boolean editMode = false;
	/**
	 * Each five-element array below is indexed by tab position 0 to 4, the same index stored as
	 * each ListView's tag.
	 */
	ListView[] listViews = new ListView[5];
	OrderListAdapter[] listAdapters = new OrderListAdapter[5];
	int currentTab;
	View placeholderView = null;
	View orderTypePanel;
	View[] loadingViews = new View[5];
	BetEmptyView[] emptyViews = new BetEmptyView[5];
	LinearLayout[] pageLayouts = new LinearLayout[5];
	final CPRefreshableView[] refreshViews = new CPRefreshableView[5];
	/**
	 * Reused buffer that holds only the bet taken from an empty view. It is cleared before each
	 * use and sent as JSON to BetConfirmActivity.
	 */
	private ArrayList<BetItem> selectedBets = new ArrayList<BetItem>();

	/**
	 * When true, refreshUserState asks for user info again even though the session already has
	 * some. A successful user-info reply clears it.
	 */
	boolean needsUserInfoRefresh = false;

	private int defaultPage = 0;

	OrderSummary selectedOrder;
	/**
	 * False from onCreate and true once onDestroy has run.
	 */
	boolean destroyed;
	/**
	 * At most one order request per tab. requestOrders cancels the old one before storing a new
	 * one, and onLotteryRequestCompleted checks whether the current tab's slot is empty.
	 */
	final OrderListRequest[] pageRequests = new OrderListRequest[5];
	NetErrorEmptyView footerView;
	/**
	 * Set to true for a tab whenever requestOrders sends a request for it. While it is true,
	 * onScroll sends no further page request for that tab.
	 */
	boolean[] pageLoaded = { false, false, false, false, false };

	private final String[] lotteryIds = { "0038", "0072" };

	Button cancelButton;

	Button deleteButton;
	/**
	 * True from submitDelete until the delete reply arrives. While it is true, onItemClick ignores
	 * taps so the selection cannot change under the request.
	 */
	boolean deleting = false;
	/**
	 * Snapshot of the marked orders, filled by collectHiddenOrders and passed to
	 * DeleteOrderRequest in submitDelete.
	 */
	List<OrderSummary> pendingDeletes = new ArrayList<OrderSummary>();

	public void ensureTitleView() {
	}

	@Override
	public void onCallback() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The loading footer is a row of the ListView, so tapping it also reaches this listener
		// and must be ignored.
		if (view == loadingViews[currentTab]) {
			return;
		}

		// The ListView wraps its adapter to include footers, and a footer added without data
		// returns a null item, which the check below filters out.
		OrderSummary order = (OrderSummary) parent.getAdapter().getItem(position);
		if (order == null) {
			return;
		}

		// Edit mode toggles the delete mark on deletable orders. Otherwise the tap opens the order
		// detail and remembers the order in selectedOrder.
		if (editMode) {
			if (deleting || !order.isDeletable()) {
				return;
			}

			if (order.getHideSelected()) {
				order.setHideSelected(false);
				listAdapters[currentTab].refresh();
				updateDeleteCount();
			} else {
				// The selected count is recounted from every item before marking. With 29 marked,
				// count is 29, which is below 30, so the 30th is accepted and the label reads 30.
				// With 30 marked, a toast is shown instead.
				List<OrderSummary> os = listAdapters[currentTab].getItems();
				if (os != null) {
					int count = 0;
					for (OrderSummary o1 : os) {
						count = o1.getHideSelected() ? count + 1 : count;
					}
					if (count < 30) {
						order.setHideSelected(true);
						// count + 1 includes the order marked just above. The unmark path uses
						// updateDeleteCount, which counts again after the change.
						deleteButton.setText("删除(" + (count + 1) + ")");
						deleteButton.invalidate();
						listAdapters[currentTab].refresh();
					} else {
						ToastUtils.showToast(this, "一次最多只能删除30个订单");
					}
				}
			}
		} else {
			selectedOrder = order;
			OrderSummary.gotoDetail(order, this, true);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected String getPageKey() {
		return "@1";
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The tag gives the tab of the scrolled list. The loaded flag stops repeated requests
		// while the footer stays visible, and the currentTab check keeps off-screen pages from
		// loading. Example: on tab 2 with pageNo 1, seeing the footer requests page 2 with size 10
		// for tab 2.
		if (ViewUtils.hasLoadingItem(view) && !pageLoaded[(Integer) view.getTag()]
				&& currentTab == (Integer) view.getTag()) {
			requestOrders(new MyLotteryRequestCallback(this, (Integer) view.getTag()), pageNo + 1, 10,
					(Integer) view.getTag());
		}

	}

	/**
	 * Recounts the marked orders of the current tab and writes the count into the delete button
	 * label. Outside edit mode it does nothing.
	 */
	final void updateDeleteCount() {
		if (!editMode || (listAdapters == null)) {
			return;
		}

		List<OrderSummary> os = listAdapters[currentTab].getItems();
		if (os != null) {
			int count = 0;
			for (OrderSummary o1 : os) {
				count = o1.getHideSelected() ? ++count : count;
			}
			deleteButton.setText("删除(" + count + ")");
			deleteButton.invalidate();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already set while the base class's
		// onCreate runs.
		titleBarMode = 0;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_lottery_activity_new);
		destroyed = false;
		// One error footer shared by all lists. onResume makes this activity its click listener,
		// and onClick reloads orders when it is tapped.
		footerView = new NetErrorEmptyView(this);
		footerView.showError(true);
		// Must be loaded before initViews, which shows orderTypeNames[0] as the first title.
		orderTypeNames = getResources().getStringArray(R.array.order_types);
		eventTracker = AppState.getInstance().getDataHelper();
		eventTags = getResources().getTextArray(R.array.event_tag_my_lottery);

		// Registered here and unregistered in onDestroy, covering the whole life of the activity.
		loaderHelper = new MyLotteryReceiver(this);
		loaderHelper.register();
		sessionMonitor = new ShakeDetector(this);
		sessionMonitor.addListener(this);
		initViews();
		// initViews looks up pagerPoints, so the indicator can only be updated after it.
		updatePageIndicator(0);
		deleting = false;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		loaderHelper.unregister();
		if (sessionMonitor != null) {
			sessionMonitor.removeListener(this);
		}
	}

	/**
	 * Reloads page 1 of the current tab only for a logged-in session (state 1) and only when five
	 * minutes (300000 ms) have passed. Example: last reload at T, resumed at T+4 min does nothing,
	 * resumed at T+5 min reloads. Unlike reloadOrders, it sends no account-refresh broadcast.
	 */
	private void refreshIfStale() {
		session = AppState.getInstance().getUserSession();
		if (session.getState() == 1) {
			long currentTimeMillis = System.currentTimeMillis();
			if (currentTimeMillis - lastRefreshTime >= 5 * 60 * 1000) {
				lastRefreshTime = currentTimeMillis;
				pageNo = 1;
				requestOrders(new MyLotteryRequestCallback(this, currentTab), pageNo, 10, currentTab);
			}
		}
	}

	/**
	 * Full reload of the current tab from page 1. It also stamps lastRefreshTime, so a resume
	 * within five minutes does not load again, and it broadcasts refreshAccountAction.
	 */
	final void reloadOrders() {
		pageNo = 1;
		lastRefreshTime = System.currentTimeMillis();
		requestOrders(new MyLotteryRequestCallback(this, currentTab), pageNo, 10, currentTab);
		session = AppState.getInstance().getUserSession();
		sendRefreshBroadcast();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		session = AppState.getInstance().getUserSession();
	}

	@Override
	protected void onStop() {
		super.onStop();
		sessionMonitor.stop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sessionMonitor.stop();
		// Turns the poker empty views back face up when leaving, the same reset the pager adapter
		// does when it drops those pages.
		releaseEmptyViews();
	}

	/**
	 * The casts need the empty views of tabs 1 and 2 to be PokerBetEmptyView instances. Any other
	 * type fails here with a ClassCastException.
	 */
	private void releaseEmptyViews() {
		((PokerBetEmptyView) emptyViews[1]).initView().setFaceUp(true);
		((PokerBetEmptyView) emptyViews[2]).initView().setFaceUp(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The title bar and tab content belong to the parent activity, so they are set up again on
		// every resume.
		View titleView = getParent().findViewById(R.id.title_view);
		View tabContent = getParent().findViewById(android.R.id.tabcontent);
		getParent().findViewById(R.id.img_activity).setVisibility(View.GONE);
		titleView.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) tabContent.getLayoutParams();
		// A 46 dp top margin keeps the tab content below the now-visible title view.
		rl.topMargin = StringUtils.dipToPx(this, 46);
		tabContent.setLayoutParams(rl);
		getParent().findViewById(R.id.img_activity).setVisibility(View.GONE);
		getParent().findViewById(R.id.btn_worldcup_attention).setVisibility(View.GONE);
		titleView.findViewById(R.id.custom_title_panel)
				.setBackgroundColor(getResources().getColor(R.color.title_bar_red));

		View titleRightBtn = titleView.findViewById(R.id.btn_right);
		titleRightBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_btn_bg));
		if (this.editMode) {
			getParent().findViewById(R.id.taborderhide).setVisibility(View.VISIBLE);
		} else {
			getParent().findViewById(R.id.taborderhide).setVisibility(View.GONE);
		}

		TextView titleText = (TextView) getParent().findViewById(R.id.title_text);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.my_lottery);
		titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		UserSession sess = AppState.getInstance().getUserSession();
		// Flipper child 0 holds the login/register view and child 1 the account view. The flipper
		// moves only when it shows the wrong child for the login state.
		if (sess != null && sess.getState() == 1) {
			if (flipper.getCurrentView() == flipper.getChildAt(0)) {
				flipper.showNext();
			}
			UserInfo userInfo = sess.getUserInfo();
			updateVipIcon(sess.getIsVip());
			showUserName(userInfo);
			infoCompleteHint.setVisibility(View.GONE);
			if (userInfo != null && infoCompleteHint != null) {
				// The info hint hides only when the profile is complete and the identify flag
				// equals 1. Any other combination shows it.
				if (userInfo.isUserInfoComplete() && userInfo.getIsWybIdentify() == 1) {
					infoCompleteHint.setVisibility(View.GONE);
				} else {
					infoCompleteHint.setVisibility(View.VISIBLE);
				}
			}
			// An inactive wallet with its server up shows the activation hint. Otherwise that hint
			// is hidden and updateEpayHint may reuse the same view for the profile hint.
			if (sess != null && !sess.isEpayServerDown() && !sess.isEpayActive()) {
				showEpayHint();
			} else {
				epayHintView.setVisibility(View.GONE);
				updateEpayHint();
			}
		} else {
			if (flipper.getCurrentView() == flipper.getChildAt(1)) {
				flipper.showPrevious();
			}
			((Lottery) getApplication()).handleUri((String) null);
		}

		Button b = (Button) getParent().findViewById(R.id.btn_right);
		b.setVisibility(View.VISIBLE);
		b.setText("");
		Drawable dr = getResources().getDrawable(R.drawable.icon_more);
		dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
		b.setCompoundDrawables(dr, null, null, null);
		getParent().findViewById(R.id.title_divider1).setVisibility(View.VISIBLE);
		b.setOnClickListener(this);
		ViewGroup llMsg = (ViewGroup) getParent().findViewById(R.id.ll_title_msg);
		TextView tvMsgDotNum = (TextView) llMsg.getChildAt(1);
		msgBadge = tvMsgDotNum;
		// The badge shows AppState.selectedIndex while pushEnabled is set. Tapping the message
		// area clears both.
		if (AppState.getInstance().pushEnabled) {
			String err = "" + AppState.getInstance().selectedIndex;
			tvMsgDotNum.setText(err);
			tvMsgDotNum.setVisibility(View.VISIBLE);
		} else {
			tvMsgDotNum.setVisibility(View.GONE);
		}
		llMsg.setVisibility(View.VISIBLE);
		llMsg.setOnClickListener(this);
		refreshIfStale();
		if (sess.isEpayActive()) {
			balanceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		updateActivityDot();
		setBuyCouponStyle(AppState.getInstance().isCouponRushShown());
		showOrdersGuide();
		// Resuming always leaves edit mode, which also clears the current tab's delete marks.
		setEditMode(false);
		sessionMonitor.start();
		footerView.setOnClickListener(this);
		if (sess != null && sess.getState() == 1) {
			refreshUserState();
		}
		loadCircleAvatar();
	}

	private void updateVipIcon(boolean isVip) {
		if (isVip) {
			vipIcon.setVisibility(View.VISIBLE);
			showVipPopup();
		} else {
			vipIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the VIP popup at most while the stored vip_show setting is 0 or less, posting it
	 * through the flipper 200 ms later. Any exception, including from reading the setting, is
	 * ignored.
	 */
	private void showVipPopup() {
		try {
			final Lottery activity = ((Lottery) getApplication());
			if (activity.getSettings().getInt("vip_show") <= 0) {
				flipper.postDelayed(new VipShowRunnable(this, activity), 200);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Drops the popup 3 dp below the VIP icon. Any exception it throws is ignored.
	 */
	final void showVipTip() {
		try {
			popupWindow3.showAsDropDown(vipIcon, 0, StringUtils.dipToPx(this, 3));
		} catch (Exception e) {
		}
	}

	/**
	 * Only runs while the account view is showing. The orders_guide flag is written before the
	 * post, so the guide is scheduled at most once even if the posted runnable never runs.
	 */
	private void showOrdersGuide() {
		if (flipper.getCurrentView() != flipper.getChildAt(1)) {
			return;
		}
		final Lottery activity = ((Lottery) getApplication());
		if (activity.getSettings().getInt("orders_guide") <= 0) {
			activity.getSettings().putInt("orders_guide", 1);
			flipper.postDelayed(new GuideOverlayRunnable(this), 800);
		}
	}

	private void refreshBalance() {
		// Pending coupons count toward the total. If AppState holds a refresh count above 0, the
		// number animates up to the total. Example: 3 coupons, 2 waiting and a refresh count of 2
		// animate from 3 to 5 with +2. Resetting the count keeps the animation to one play.
		int totalCoupon = session.getCoupon() + session.getWaitingCouponNum();
		int valueBeforRefresh = AppState.getInstance().getRefreshCount();
		if (valueBeforRefresh > 0) {
			animateCouponCount(totalCoupon - valueBeforRefresh, totalCoupon);
			AppState.getInstance().setRefreshCount(0);
		} else {
			couponCountText.setText(Html.fromHtml(totalCoupon + "<small>个</small>"));
		}

		// The balance is masked when the wallet server is down, or when the wallet is inactive and
		// the amount is missing or above 500. Otherwise a missing amount is masked, a positive one
		// is formatted, and zero or less shows 0. Example: inactive with 120.5 shows 120.5;
		// inactive with 600 is masked.
		if (session.isEpayServerDown()) {
			balanceText.setText(Html.fromHtml("<small>***元[查看]</small>"));
		} else if (!session.isEpayActive()
				&& (session.getAvailableMoney() == null || session.getAvailableMoney().floatValue() > 500)) {
			balanceText.setText(Html.fromHtml("<small>***元[查看]</small>"));
		} else {
			if (session.getAvailableMoney() == null) {
				balanceText.setText(Html.fromHtml("<small>***元[查看]</small>"));
			} else if (session.getAvailableMoney().floatValue() > 0) {
				balanceText.setText(Html.fromHtml(StringUtils.formatMoney(session.getAvailableMoney())
						+ "<small>元</small>"));
			} else {
				balanceText.setText(Html.fromHtml(StringUtils.formatDecimal(0.0F) + "<small>元</small>"));
			}
			balanceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	/**
	 * refreshBalance runs first and reads the session unconditionally, so session must already be
	 * set (onStart does this). User info is then fetched when it is missing, or when
	 * needsUserInfoRefresh asks for a new copy.
	 */
	private void refreshUserState() {
		refreshBalance();
		if (session != null && session.getState() == 1) {
			if (session.isHavingInfo()) {
				UserInfo userInfo = session.getUserInfo();
				updateVipIcon(session.getIsVip());
				if (userInfo != null) {
					if (needsUserInfoRefresh) {
						requestUserInfo();
					}
					showUserName(userInfo);
				} else {
					requestUserInfo();
				}
			} else {
				requestUserInfo();
				// Until user info arrives, the plain account name with its domain stripped is
				// shown and the VIP mark is hidden.
				userNameText.setText(LoginAccountUtil.stripAccountDomain(this, session.getAccount()));
				updateVipIcon(false);
			}
		}
	}

	/**
	 * The request is silent, with no progress and no error toast. Its reply returns to
	 * onLotteryRequestCompleted in the branch that casts to UserInfoResponse.
	 */
	private void requestUserInfo() {
		UserInfoRequest request = new UserInfoRequest();
		request.setShowProgress(false);
		request.setShowErrorToast(false);
		request.setCallback(this);
		request.loadUserInfo();
	}

	/**
	 * Order matters here: the five page layouts are inflated before the per-tab loop looks inside
	 * them and before initExpertPager hands them to the pager.
	 */
	private void initViews() {
		flipper = (ViewFlipper) findViewById(R.id.flipper);

		refreshView = (CPRefreshableView) flipper.findViewById(R.id.refresh1);
		refreshView.setRefreshEnabled(true);
		refreshView.setRefreshListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);

		userNameText = (TextView) findViewById(R.id.tv_user_name);
		buyCouponText = (TextView) findViewById(R.id.tv_buy_coupon);
		avatarImage = (CircleImageView) findViewById(R.id.icon_user);

		vipIcon = (ImageView) findViewById(R.id.icon_vip);
		popupWindow3 = new PopupDialog(getParent());
		popupWindow3.setBackground(getResources().getDrawable(R.drawable.transparent));
		// -1 is the platform value of MATCH_PARENT, so the popup spans the full width.
		popupWindow3.setWidth(-1);
		vipIcon.setOnClickListener(this);

		View contentView = View.inflate(this, R.layout.vip_popup, null);
		popupWindow3.setAnchorView(contentView);
		TextView phone = (TextView) contentView.findViewById(R.id.textView1);
		phone.setText(Html.fromHtml("<u>" + this.getString(R.string.vipPhoneNum) + "</u>"));
		phone.setOnClickListener(new VipRuleClickListener(this));

		((View) buyCouponText.getParent())
				.setOnClickListener(new CouponBuyClickListener(this));

		this.pagerPoints = (ViewGroup) findViewById(R.id.pager_point);

		for (int i = 0; i < pageLayouts.length; i++) {
			pageLayouts[i] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.refreshableviewpager, null);
		}
		orderTypeText = (TextView) findViewById(R.id.tv_order_type);
		orderTypeAltText = (TextView) findViewById(R.id.tv_order_type1);
		orderTypeText.setText(orderTypeNames[0]);

		for (int i = 0; i < pageLayouts.length; i++) {
			refreshViews[i] = (CPRefreshableView) pageLayouts[i].findViewById(R.id.refresh_root);
			refreshViews[i].setRefreshEnabled(false);
			loadingViews[i] = View.inflate(this, R.layout.loading_item, null);
			loadingViews[i].setDrawingCacheEnabled(false);
			refreshViews[i].setScrollListener(this);
			listViews[i] = (ListView) pageLayouts[i].findViewById(R.id.list);

			orderTypePanel = View.inflate(this, R.layout.order_type_pannel, null);

			// The loading footer is added before setAdapter, which keeps this valid on platform
			// versions that reject footers added after an adapter is set.
			listViews[i].addFooterView(loadingViews[i]);

			listViews[i].setOnItemClickListener(this);
			listViews[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listAdapters[i] = new OrderListAdapter(this);
			listAdapters[i].setEditMode(false);
			listViews[i].setAdapter(listAdapters[i]);
			listViews[i].setOnScrollListener(this);
			// This tag is how onScroll knows which tab a scrolled list belongs to.
			listViews[i].setTag(i);
			listViews[i].setOnItemLongClickListener(this);

			// The empty view for each tab comes from WidgetFactory by index and is tagged with the
			// same tab index.
			emptyViews[i] = WidgetFactory.create(this, i);
			setEmptyView(i);
			emptyViews[i].setTag(i);
		}

		// The edit bar and its cancel and delete buttons are in the parent activity's layout.
		getParent().findViewById(R.id.taborderhide).setOnClickListener(this);
		cancelButton = (Button) getParent().findViewById(R.id.tabcanle);
		deleteButton = (Button) getParent().findViewById(R.id.tabhide);
		cancelButton.setOnClickListener(new DrawClickListener(this));
		deleteButton.setOnClickListener(new OrderSelectClickListener(this));

		couponCountText = (TextView) findViewById(R.id.coupon);
		findViewById(R.id.coupon_panel).setOnClickListener(this);

		balanceText = (TextView) findViewById(R.id.balance);
		findViewById(R.id.balance_panel).setOnClickListener(this);
		findViewById(R.id.credits_panel).setOnClickListener(this);
		findViewById(R.id.buy_coupon_panel).setOnClickListener(this);
		findViewById(R.id.recharge_panel).setOnClickListener(this);
		findViewById(R.id.takeout_panel).setOnClickListener(this);
		findViewById(R.id.user_panel).setOnClickListener(this);

		defaultPage = 3;

		infoCompleteHint = findViewById(R.id.info_complete_hint);
		epayHintView = findViewById(R.id.tv_epay_not_active);
		showEpayHint();

		initExpertPager();
		slider = (MyLotteryView) findViewById(R.id.slider);
		slider.setHeaderView(slider.getChildAt(0));
		// The slider starts on tab 0's list. The page change listener swaps in the list of each
		// newly selected tab.
		slider.setContentView(listViews[0]);

		luckyBuyIcon = (ImageView) findViewById(R.id.my_luckybuy);
		luckyBuyIcon.setOnClickListener(this);
		// The lucky-buy entry is hidden only when the stored preference equals "0" exactly.
		if ("0".equals(new AppPreferences(this).getString("hyg_userpage_in_mylotteryactivity"))) {
			luckyBuyIcon.setVisibility(View.GONE);
		}

	}

	/**
	 * Puts the wallet activation text and click action on the shared hint view. updateEpayHint
	 * later replaces both with the profile hint.
	 */
	private void showEpayHint() {
		epayHintView.setVisibility(View.VISIBLE);
		((TextView) ((ViewGroup) epayHintView).getChildAt(0)).setText(R.string.epay_not_active_hint);
		epayHintView.setOnClickListener(new ActivateEpayClickListener(this));
	}

	/**
	 * Sets the texts and bet button action of a tab's empty view. onShake calls it again before
	 * replaying the animation.
	 */
	private void setEmptyView(int page) {
		// 双色球空状态提示界面
		if (page == 0) {

			emptyViews[page].getNoteView().setText(Html.fromHtml("您暂无订单"));

			emptyViews[page].getMessageView().setText(Html.fromHtml("来注双色球，2元变1000万！"));

			emptyViews[page].getBetButton().setText(Html.fromHtml("立即投注"));

			emptyViews[page].getBetButton().setOnClickListener(new SsqClickListener(this, page));

			// 快乐扑克空状态提示界面
		} else if (page == 1) {
			emptyViews[page].getNoteView().setText(Html.fromHtml("您暂无中奖的订单"));
			emptyViews[page].getMessageView().setText(Html.fromHtml("猜一张扑克，体验最高中奖率"));
			emptyViews[page].getBetButton().setText(Html.fromHtml("立即投注"));

			emptyViews[page].getBetButton().setOnClickListener(new KlpkClickListener(this, page));
			// 快乐扑克 正在开奖空状态提示界面
		} else if (page == 2) {
			emptyViews[page].getNoteView().setText(Html.fromHtml("您暂无待开奖的订单"));

			emptyViews[page].getMessageView().setText(Html.fromHtml("猜一张扑克，体验最高中奖率"));
			emptyViews[page].getBetButton().setText(Html.fromHtml("立即投注"));

			emptyViews[page].getBetButton().setOnClickListener(new KlpkBetListener(this, page));

			// 追号空状态提示界面
		} else if (page == 3) {
			emptyViews[page].getNoteView().setText(Html.fromHtml("您暂无追号订单"));
			emptyViews[page].getMessageView().setText(Html.fromHtml("55%以上巨奖均由追号产生哦，快试试吧"));
			emptyViews[page].getBetButton().setText(Html.fromHtml("连续买10期"));
			emptyViews[page].getBetButton().setOnClickListener(new SsqBetListener(this, page));

			// 合买空状态提示界面
		} else if (page == 4) {
			emptyViews[page].getNoteView().setText(Html.fromHtml("您暂无合买订单"));
			emptyViews[page].getMessageView().setText(Html.fromHtml("跟着高手买，中奖一起分！"));
			emptyViews[page].getBetButton().setText(Html.fromHtml("马上分钱"));
			emptyViews[page].getBetButton().setOnClickListener(new GroupHallClickListener(this));

		}
	}

	/**
	 * Bets straight from an empty view. It refuses while that view's animation is still running or
	 * while the game status blocks betting, and it needs a current period name. Tab 3 adds
	 * follows=10, matching its button text. The current period in AppState is reset to "" before
	 * BetConfirmActivity starts.
	 */
	void startBet(int index, String gameEn) {
		if (emptyViews[index].getIsFinishAnimation()) {
			Integer status = PeriodManager.getInstance().getGameStatuses().get(gameEn);
			// status 2 and 3 mean the game is closed for betting
			if (status == null || (status != 2 && status != 3)) {
				String period = AwardDisplayUtil.getPeriodName(gameEn);
				selectedBets.clear();
				BetItem betItem = emptyViews[index].getBetItem();
				selectedBets.add(betItem);

				if (!StringUtils.isEmpty(period)) {
					Intent intent = new Intent(this, BetConfirmActivity.class);
					intent.putExtra("gameEn", gameEn);
					intent.putExtra("bets", JsonMapper.getInstance().toJson(selectedBets));
					intent.putExtra("period", period);
					if (index == 3) {
						intent.putExtra("follows", 10);
					}
					AppState.getInstance().setCurrentPeriod("");
					startActivity(intent);
				} else {
					ToastUtils.showToast(this, LotteryType.getGameStrByGameEn(this, gameEn)
							+ getString(R.string.lottery_is_expiring));
				}
			} else {
				Toast.makeText(this, getString(R.string.empty_order_status_close), Toast.LENGTH_SHORT).show();

			}
		} else {
			Toast.makeText(this, getString(R.string.empty_order_wait), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Gives the focus drawable to the dot at position and the normal drawable to every other dot.
	 */
	void updatePageIndicator(int position) {
		for (int j = 0; j != pagerPoints.getChildCount(); ++j) {
			View v = pagerPoints.getChildAt(j);
			if (j == position) {
				v.setBackgroundResource(R.drawable.point_focus);
			} else {
				v.setBackgroundResource(R.drawable.point_normal);
			}
		}
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {

		// Both pull-to-refresh views finish on any reply. The tab's progress bar hides only when
		// the current tab has no order request stored.
		refreshView.finishRefresh();
		if (pageRequests[currentTab] == null) {
			refreshViews[currentTab].finishRefresh();
			findViewById(R.id.progress_bar).setVisibility(View.GONE);
		}

		if (response != null) {
			boolean userInfoGot = false;
			// This branch handles the delete reply: it clears deleting and hides the edit bar and
			// progress whether or not the delete succeeded.
			if (response.getResponseType() == 84) {
				deleting = false;
				getParent().findViewById(R.id.taborderhide).setVisibility(View.GONE);
				findViewById(R.id.progress_bar).setVisibility(View.GONE);
				if (response.isSuccessful()) {
					deleteSelectedOrders();
				} else {
					// AppState.loginShowing acts as a once-only guard, so the logout broadcast is
					// sent a single time.
					if (response.isSessionExpired() && !AppState.loginShowing) {
						AppState.loginShowing = true;
						UserSession session = AppState.getInstance().getUserSession();
						if (session != null) {
							session.setState(0);
						}
						Intent it = new Intent(NotificationHelper.loggedOutAction);
						it.setPackage(getPackageName());
						AppState.getInstance().getAppContext().sendBroadcast(it);
					}
					// On failure, edit mode ends and the server's message is shown. Without a
					// message and without expiry, a generic retry toast is shown and the method
					// returns, skipping the hint updates below.
					setEditMode(false);
					if (!StringUtils.isEmpty(response.getResultDesc())) {
						ToastUtils.showToast(this, response.getResultDesc());
					} else if (StringUtils.isEmpty(response.getResultDesc()) && !response.isSessionExpired()) {
						ToastUtils.showToast(getApplicationContext(), "删除失败，请重试");
						return;
					}
				}
				getParent().findViewById(R.id.tabhost).invalidate();
			} else if (response.getResponseType() == 8) {
				if (response.isSuccessful()) {
					needsUserInfoRefresh = false;
					updateTitle();
					UserInfoResponse userInfoResponse = (UserInfoResponse) response;
					session.setUserInfo(userInfoResponse.getUserInfo());
					((Lottery) getApplication()).saveSession();
					userInfoGot = true;
					Intent intent = new Intent();
					intent.setPackage(getPackageName());
					intent.setAction(NotificationHelper.getUserInfoAction);
					intent.putExtra("isGetUserInfo", true);
					sendBroadcast(intent);
				} else {
					if (response.isSessionExpired() && !AppState.loginShowing) {
						AppState.loginShowing = true;
						UserSession session = AppState.getInstance().getUserSession();
						if (session != null) {
							session.setState(0);
						}
						Intent it = new Intent(NotificationHelper.loggedOutAction);
						it.setPackage(getPackageName());
						AppState.getInstance().getAppContext().sendBroadcast(it);
					}
				}
			}

			// Runs after either branch and reads the session field, which onStart has set.
			UserInfo userInfo = session.getUserInfo();
			// The info hint is shown when the profile is incomplete or the identify flag is not 1.
			// It is hidden only after user info has just arrived.
			if (userInfo != null && (!userInfo.isUserInfoComplete() || userInfo.getIsWybIdentify() != 1)) {
				infoCompleteHint.setVisibility(View.VISIBLE);
			} else if (userInfoGot) {
				infoCompleteHint.setVisibility(View.GONE);
			}
			// An active wallet swaps the activation hint for updateEpayHint's profile check. Fresh
			// info with an inactive wallet and a working server shows the activation hint again.
			if (session != null && session.isEpayActive()) {
				epayHintView.setVisibility(View.GONE);
				updateEpayHint();
			} else if (userInfoGot && !session.isEpayServerDown()) {
				showEpayHint();
			}

			showUserName(userInfo);
		}
	}

	/**
	 * Reuses the wallet hint view for the profile hint. It stays visible only when user info
	 * exists and is incomplete, and tapping it goes through UserInfoClickListener.
	 */
	private void updateEpayHint() {
		UserInfo userInfo = session.getUserInfo();
		if (userInfo != null) {
			epayHintView.setVisibility(View.VISIBLE);
			TextView tvTarget = (TextView) ((ViewGroup) epayHintView).getChildAt(0);
			if (!userInfo.isUserInfoComplete()) {
				tvTarget.setText(R.string.user_info_empty_hint);
			} else {
				epayHintView.setVisibility(View.GONE);
			}
			epayHintView.setOnClickListener(new UserInfoClickListener(this));
		} else {
			epayHintView.setVisibility(View.GONE);
		}
	}

	private void showUserName(UserInfo userInfo) {
		userNameText.setText(LoginAccountUtil.getDisplayNickName(this, userInfo));
	}

	@SuppressLint("InlinedApi")
	private void updateActivityDot() {
		// The yellow dot follows hasNewActivity. When the dot shows, a runnable for the activity
		// label is posted 50 ms later.
		ImageView dot = (ImageView) findViewById(R.id.yellow_dot);
		if (hasNewActivity()) {
			dot.setVisibility(View.VISIBLE);
			final TextView activityText = (TextView) findViewById(R.id.tv_activity);
			activityText.postDelayed(new SetLayerTypeRunnable(this, activityText), 50);
		} else {
			dot.setVisibility(View.GONE);
		}
	}

	/**
	 * True when the server flags a new activity and the stored hasNewActivity begin-end time differs
	 * from the current one. Opening the credits panel stores the current time, so the dot stays off
	 * until the server sends another activity's time.
	 */
	private boolean hasNewActivity() {
		String activityTime;
		if (AppState.getInstance().hasNewActivity()
				&& !(TextUtils.isEmpty(activityTime = AppState.getInstance().getActivityBeginEndTime()))) {
			if (!activityTime
					.equals(((Lottery) this.getApplication()).getSettings().getString("hasNewActivity"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The coupon-rush style uses yellow text without an icon. The normal style uses white text
	 * with the hot drawable on the right.
	 */
	private void setBuyCouponStyle(boolean isLotteryBusy) {
		buyCouponText.setText(isLotteryBusy ? "红包疯抢" : getResources().getString(
				R.string.coupon_buy));
		buyCouponText.setTextColor(isLotteryBusy ? getResources().getColor(R.color.yellow)
				: getResources().getColor(R.color.white));
		buyCouponText.setCompoundDrawablesWithIntrinsicBounds(
				null,
				null,
				isLotteryBusy ? null : getResources().getDrawable(
						R.drawable.hot), null);
	}

	/**
	 * Every caller here passes currentTab as orderType, so the tab whose request slot and footers
	 * are reset is the same tab whose list gets the loading footer.
	 */
	final void requestOrders(RequestCallback callback, int pageNo, int pageSize, int orderType) {
		if (pageRequests[orderType] != null) {
			BaseLotteryRequest.cancel(pageRequests[orderType]);
		}
		pageRequests[orderType] = new OrderListRequest();
		pageRequests[orderType].setShowProgress(false);
		pageRequests[orderType].setCallback(callback);
		// Marking the tab as loaded blocks onScroll from sending the same request again while this
		// one is in flight.
		pageLoaded[orderType] = true;
		pageRequests[orderType].loadOrderList(currentTab, pageNo, pageSize,
				null, null);
		// Clearing all three footers first means the loading footer is never added twice and any
		// empty or error footer is removed.
		removeFooters(orderType);
		listViews[currentTab].addFooterView(loadingViews[currentTab]);
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onClick(View v) {
		// The shared error footer is recognised by its type before the id switch.
		if (v instanceof NetErrorEmptyView) {
			reloadOrders();
		} else {
			switch (v.getId()) {
			case R.id.recharge_panel:
				eventTracker.addEvent("my_lottery", eventTags[21]);
				Intent intent = new Intent(this, RechargeChooseActivity.class);
				intent.putExtra("from_flag", "from_mylottery");
				startActivity(intent);
				break;
			case R.id.login:
				Intent i = new Intent(this, LoginActivity.class);
				i.putExtra("pop_keyboard", true);
				startActivity(i);
				break;
			case R.id.register:
				AppState.getInstance().getDataHelper()
						.addEvent("account", getString(R.string.register));
				WebViewLauncher.openRegisterPage(this);
				break;
			case R.id.ll_title_msg:
				Bundle data = new Bundle();
				// The feedback bundle is asked to show its FAQ when push is off. If the bundle
				// cannot start, an error event and a toast follow, but the badge is cleared either
				// way.
				data.putBoolean("data_show_faq", !AppState.getInstance().pushEnabled);
				if (ServiceLocator.startBundle("com.common.ntesfeedback", true, data) == null) {
					AppState.getInstance().getDataHelper().addEvent("plugin_error", "feedback");
					ToastUtils.showToastRes(this, R.string.load_bundle_error);
				}
				AppState.getInstance().pushEnabled = false;
				msgBadge.setVisibility(View.GONE);
				break;
			case R.id.btn_right:
				startActivity(new Intent(this, MoreActivity.class));
				break;
			case R.id.my_luckybuy:
				AppState.getInstance().getUiBus().openUri("ntescaipiao://hyg_userPage?isMyPage=1", null);
				break;
			case R.id.user_panel:
			case R.id.balance_panel:
				eventTracker.addEvent("my_lottery", eventTags[9]);
				startActivity(new Intent(this, RechargeActivity.class));
				eventTracker.addEvent("my_lottery", eventTags[3]);
				break;
			case R.id.icon_vip:
				showVipTip();
				break;
			case R.id.coupon_panel:
				eventTracker.addEvent("my_lottery", eventTags[4]);
				((Lottery) this.getApplication()).getSettings().putInt("coupon_new", 1);
				Intent couponIntent = new Intent(this, CouponActivity.class);
				// Opens tab 1 only when every coupon is still pending. Example: 0 coupons with 2
				// waiting gives 1, while 1 coupon with 2 waiting gives 0.
				couponIntent.putExtra("whichTab", session.getWaitingCouponNum() > 0
						&& session.getCoupon() == 0 ? 1 : 0);
				this.startActivity(couponIntent);
				break;
			case R.id.takeout_panel:
				eventTracker.addEvent("my_lottery", eventTags[22]);
				String productId = AccountManager.getInstance().getProductId();
				String token = AccountManager.getInstance().getToken();
				UserSession userSession = AppState.getInstance().getUserSession();
				// Token, product id, user and session id are each passed through Uri.encode before
				// being joined into the query.
				String wybWithDrawUrl = "https://portal.example/m/order/jumpToWyb_withdrawWyb.html?token=" + Uri.encode(token)
						+ "&id=" + Uri.encode(productId) + "&userName=" + Uri.encode(String.valueOf(userSession.getUser()))
						+ "&sessionId=" + Uri.encode(String.valueOf(userSession.getId()));
				WebViewLauncher.openTitledPage(this, NotificationHelper.refreshAccountAction,
								"提现", wybWithDrawUrl);
				break;

			case R.id.credits_panel:
				// Storing the activity's begin-end time here is what hasNewActivity compares against.
				if (this.findViewById(R.id.yellow_dot).getVisibility() == View.VISIBLE) {
					((Lottery) this.getApplication()).getSettings().putString(
							"hasNewActivity", AppState.getInstance().getActivityBeginEndTime());
					this.findViewById(R.id.yellow_dot).setVisibility(View.GONE);
				}
				eventTracker.addEvent("my_lottery", eventTags[5]);
				String nacUrl = "https://portal.example/m/activity/userActivity.html";
				Bundle pageExtras = new Bundle();
				pageExtras.putString("title", "活动中心");

				// The device's ANDROID_ID goes in as udid only when it is not empty. The app
				// version is always added, then the session parameters.
				String did = Settings.Secure.getString(this.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				HashMap<String, String> params = new HashMap<String, String>();
				if (!TextUtils.isEmpty(did)) {
					params.put("udid", did);
				}
				params.put("ver",  AppInfo.getVersion());
				nacUrl = UrlUtils.appendQueryParams(nacUrl, params);
				nacUrl = UrlUtils.appendSession(nacUrl);

				AppState.getInstance().getUiBus().openUri( nacUrl, pageExtras);
				break;
			case R.id.buy_coupon_panel:
			case R.id.tv_buy_coupon:
				eventTracker.addEvent("my_lottery", "购买红包");

				this.startActivity(new Intent(this, CouponBuyActivity.class));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows the old count right away and creates the floating label once. A runnable carrying both
	 * values is posted on the count view 200 ms later.
	 */
	private void animateCouponCount(int from, int to) {
		couponCountText.setText(Html.fromHtml(from + "<small>个</small>"));
		if (floatingCouponText == null) {
			floatingCouponText = new TextView(this);
			floatingCouponText.setTextColor(getResources().getColor(R.color.add_coupon));
			floatingCouponText.setTextSize(20);
		}
		couponCountText.postDelayed(new PairCallRunnable(this, from, to), 200);
	}

	/**
	 * Places a +N label 25 dp above the coupon count inside the content frame. The top margin is
	 * the count's screen y, minus the frame's screen y, minus 25 dp. Example: 400 px minus 100 px
	 * minus 50 px gives 250 px.
	 */
	final void showAddCouponAnimation(int from, int to) {
		int[] location = new int[2];
		couponCountText.getLocationOnScreen(location);
		int[] contentLocation = new int[2];
		findViewById(R.id.content).getLocationOnScreen(contentLocation);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.setMargins(location[0], location[1] - contentLocation[1] - StringUtils.dipToPx(this, 25), 0, 0);
		floatingCouponText.setLayoutParams(layoutParams);
		floatingCouponText.setText("+" + (to - from));
		((FrameLayout) findViewById(R.id.content)).removeView(floatingCouponText);
		((FrameLayout) findViewById(R.id.content)).addView(floatingCouponText);
		// Grows from nothing to full size, anchored at the bottom centre, over 500 ms.
		// CountAnimationListener receives the final count.
		ScaleAnimation scale = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 1);
		scale.setDuration(500);
		scale.setInterpolator(new AccelerateInterpolator());
		scale.setAnimationListener(new CountAnimationListener(this, to));
		floatingCouponText.setAnimation(scale);
		scale.start();
	}

	/**
	 * Grows to 1.5 times its size about its centre while fading to transparent over 500 ms.
	 * fillAfter keeps it invisible once finished.
	 */
	final AnimationSet createFadeAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scale1 = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animationSet.addAnimation(scale1);
		AlphaAnimation alpha1 = new AlphaAnimation(1, 0);
		animationSet.addAnimation(alpha1);
		animationSet.setFillAfter(true);
		animationSet.setDuration(500);
		return animationSet;
	}

	/**
	 * Setting the package keeps the account-refresh broadcast inside this app.
	 */
	final void sendRefreshBroadcast() {
		Intent intent = new Intent();
		intent.setAction(NotificationHelper.refreshAccountAction);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	final void refreshAfterLogin() {
		updateTitle();
		session = AppState.getInstance().getUserSession();
		// The balance is redrawn only when AppState's current context is a MyLotteryActivityNew.
		if (AppState.getInstance().getContext() instanceof MyLotteryActivityNew) {
			refreshBalance();
		}
		updateActivityDot();
		setBuyCouponStyle(AppState.getInstance().isCouponRushShown());
	}

	void hideLoadingView(int pageIndex) {
		listViews[pageIndex].removeFooterView(loadingViews[pageIndex]);
	}

	/**
	 * Removes the empty and error footers but leaves the loading footer.
	 */
	void hideEmptyView(int pageIndex) {
		listViews[pageIndex].removeFooterView(emptyViews[pageIndex]);
		listViews[pageIndex].removeFooterView(footerView);
	}

	private void removeFooters(int pageIndex) {
		listViews[pageIndex].removeFooterView(loadingViews[pageIndex]);
		listViews[pageIndex].removeFooterView(emptyViews[pageIndex]);
		listViews[pageIndex].removeFooterView(footerView);
	}

	/**
	 * Stamps the current time on the current tab's refresh view and on the header's refresh view.
	 */
	public void updateTitle() {
		Long l = System.currentTimeMillis();
		refreshViews[currentTab].setLastUpdateTime(l);
		refreshView.setLastUpdateTime(l);
	}

	@Override
	public void onRefresh(RefreshableView view) {
		eventTracker.addEvent("my_lottery", eventTags[7]);
		reloadOrders();
	}

	/**
	 * pageList holds all five layouts for normal browsing. pageViews is the one-page list that
	 * switchPagerAdapter uses in edit mode.
	 */
	private void initExpertPager() {

		expertPager = (ViewPager) findViewById(R.id.vPager_expert);

		pageList = new ArrayList<View>();

		pageViews = new ArrayList<View>();

		for (int i = 0; i < 5; ++i) {
			pageList.add(pageLayouts[i]);
		}

		pagerAdapter = new MyLotteryNewPagerAdapter(this, pageList);

		expertPager.setAdapter(pagerAdapter);

		expertPager.setCurrentItem(0);

		expertPager.setOnPageChangeListener(new MyLotteryNewPageChangeListener(this));

	}

	final void animateOrderTypeSwitch(int oldOrderType, int newOrderType) {
		orderTypeText.clearAnimation();
		orderTypeAltText.clearAnimation();
		// Example: with a width of 200, going from tab 1 to tab 3 gives anim -200, so the old
		// title slides from 0 to -200 while the new one comes in from 200 to 0. Going from tab 3
		// to tab 1 mirrors this.
		int length = orderTypeText.getWidth();
		// slide left when moving to a later tab, right when moving back
		int anim = oldOrderType > newOrderType ? length : oldOrderType < newOrderType ? -length : 0;
		orderTypeAltText.setVisibility(View.VISIBLE);
		orderTypeAltText.setText(orderTypeNames[oldOrderType]);
		// The old name goes on the second label and the new one on the main label, so both are
		// visible while the two slides run.
		orderTypeText.setText(orderTypeNames[currentTab]);
		TranslateAnimation t2 = new TranslateAnimation(0, anim, 0, 0);
		TranslateAnimation t1 = new TranslateAnimation(-anim, 0, 0, 0);
		t2.setDuration(200);
		t1.setDuration(200);
		t2.setAnimationListener(new TabSwitchAnimationListener(this));
		orderTypeText.startAnimation(t1);
		orderTypeAltText.startAnimation(t2);
	}

	/**
	 * Returning true consumes the long press, so no item click follows it. Entering edit mode also
	 * clears a stale deleting flag and resets the counter.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!editMode) {
			deleting = false;
			setEditMode(true);
			updateDeleteCount();
		}
		return true;
	}

	/**
	 * In edit mode the pager holds only the current tab's layout, so swiping cannot move to
	 * another tab while orders are marked. Leaving restores the five-page adapter and returns to
	 * currentTab.
	 */
	private void switchPagerAdapter(boolean useGroupSwitch) {
		if (useGroupSwitch) {
			expertPager.setAdapter(pagerAdapter);
			expertPager.setCurrentItem(currentTab);
		} else {
			pageViews.clear();
			pageViews.add(pageLayouts[currentTab]);
			expertPager.setAdapter(new MyLotteryNewPagerAdapter(this, pageViews));
			expertPager.setCurrentItem(0);
		}
	}

	/**
	 * Copies the current tab's marked orders into pendingDeletes and drops any earlier snapshot
	 * first.
	 */
	final void collectHiddenOrders() {
		pendingDeletes.clear();
		if (listAdapters != null) {
			List<OrderSummary> os = listAdapters[currentTab].getItems();
			for (int i = 0; i < os.size(); i++) {
				OrderSummary order = os.get(i);
				if (order.getHideSelected()) {
					pendingDeletes.add(order);
				}
			}
		}
	}

	final void setEditMode(boolean editMode) {
		// The edit flag goes to all five adapters, but leaving edit mode clears marks only on the
		// current tab, the only tab that can be marked.
		for (int i = 0; i < pageLayouts.length; i++) {
			listAdapters[i].setEditMode(editMode);
		}
		this.editMode = editMode;
		if (this.editMode) {
			getParent().findViewById(R.id.taborderhide).setVisibility(View.VISIBLE);
			if (pagerPoints != null) {
				pagerPoints.setVisibility(View.GONE);
			}
			switchPagerAdapter(false);
		} else {
			List<OrderSummary> os = listAdapters[currentTab].getItems();
			// If the current tab's adapter has no item list, the method returns here, before
			// restoring the dots, the edit bar and the pager.
			if (os == null) {
				return;
			}
			for (OrderSummary o1 : os) {
				if (o1.getHideSelected()) {
					o1.setHideSelected(false);
				}
			}
			if (pagerPoints != null) {
				pagerPoints.setVisibility(View.VISIBLE);
			}
			getParent().findViewById(R.id.taborderhide).setVisibility(View.GONE);
			switchPagerAdapter(true);
		}
		listAdapters[currentTab].refresh();
		expertPager.invalidate();
	}

	/**
	 * Removes marked rows from the adapter's list in place, then leaves edit mode and restores the
	 * scroll position.
	 */
	final void deleteSelectedOrders() {
		if (listAdapters != null && listViews != null) {
			final List<OrderSummary> orders = listAdapters[currentTab].getItems();
			if (orders != null && listViews[currentTab] != null) {
				// One past the first visible row. It moves up by one for each removed row at or
				// before it.
				int first = listViews[currentTab].getFirstVisiblePosition() + 1;
				for (int i = 0; i < orders.size(); i++) {
					OrderSummary order = orders.get(i);
					if (order.getHideSelected()) {
						orders.remove(order);
						// keep the restore position on the same row after rows above it are removed
						if (i <= first) {
							first--;
						}
						// Stepping back re-examines index i, which now holds the next row.
						// Example: with first 5, removing indices 2 and 3 checks index 2 twice and
						// ends with first 3.
						i--;
					}
				}
				setEditMode(false);
				ToastUtils.showToast(this, "已成功删除订单");
				int from = first >= 0 ? first : 0;
				updateDeleteCount();
				// The page counter follows the remaining rows in whole pages of 10. Example: 23
				// rows give pageNo 2.
				pageNo = orders.size() / 10;
				listAdapters[currentTab].refresh();
				listViews[currentTab].clearFocus();
				// Posting waits until the refreshed list has laid out before the row at from is
				// selected.
				listViews[currentTab].post(new SpinnerSelectionRunnable(this, from));
			}
		}
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// Only id 6 builds the delete confirmation. Every other id returns null.
		switch (id) {
		case 6:
			dialog = new AlertBuilder(this)
					.setTitle("删除所选订单").setMessage("删除后订单信息将无法还原")
					.setPositiveButton("确定", new DialogOkClickListener(this)).setNeutralButton("取消", null)
					.create();
			break;
		}

		return dialog;
	}

	/**
	 * Sends pendingDeletes with this activity as the callback. deleting stays true until
	 * onLotteryRequestCompleted handles the reply.
	 */
	final void submitDelete() {
		if (pendingDeletes != null) {
			deleting = true;
			DeleteOrderRequest command = new DeleteOrderRequest();
			command.setShowProgress(false);
			command.setCallback(this);
			command.deleteOrders(pendingDeletes);
		}
	}

	@Override
	public void onShake() {
		// Replays the animation only when the current list shows nothing but its empty view as a
		// single child.
		if (listViews[currentTab].getChildCount() == 1 && listViews[currentTab].getChildAt(0) == emptyViews[currentTab]) {
			setEmptyView(currentTab);
			emptyViews[currentTab].playAnimation();
		}
	}

	final void loadCircleAvatar() {
		UserSession sess = AppState.getInstance().getUserSession();
		// While logged in, the avatar comes from the circle plugin's service when that service
		// returns a non-empty URL. Otherwise the previous avatarUrl is kept, and logging out sets
		// it to null.
		if (sess != null && sess.getState() == 1) {
			if (ServiceLocator.loadBundle("com.netease.plugin.circle", false) == null) {
				ToastUtils.showToastRes(this, R.string.load_bundle_error);
			}
			CircleAvatarService circleAvatarService = (CircleAvatarService) ServiceLocator.getService(CircleAvatarService.class.getName());
			if (circleAvatarService != null && !TextUtils.isEmpty(circleAvatarService.getCircleAvatar())) {
				avatarUrl = circleAvatarService.getCircleAvatar();
			}
		} else {
			avatarUrl = null;
		}

		// The image loader receives the personal_avatar drawable resource along with a URL that
		// may be null.
		ImageLoader.load(this, avatarUrl, R.drawable.personal_avatar).into(avatarImage);
	}
}
