/*
 * Shows a scrollable list of coupons for sale, opens a detail panel for a chosen coupon, and sends
 * purchase requests. A coupon list answered in onLotteryRequestCompleted fills activityCoupons,
 * and refreshCouponList then rebuilds the item views, placing the data manager's custom coupon
 * first and keeping couponViews in the same order as couponContainer. Opening a panel runs
 * showMoreInfo, prepareAnimation and animateSelectedToTop in that order, as
 * showFirstActivityCoupon does, because animateToPosition reads the per-view state that
 * prepareAnimation records. The panel's buy button sends a buy or activity request or opens a
 * validation screen, while a banner counts down once per second until its time runs out.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.requests.ActivityCouponRequest;
import com.netease.caipiao.requests.CouponBuyRequest;
import com.netease.caipiao.requests.CouponListRequest;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.responses.CouponListResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.Native;
import com.netease.caipiao.types.SellCoupon;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.widget.RefreshListener;
import com.netease.caipiao.widget.RefreshableView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class CouponBuyActivity extends BaseActivity implements View.OnClickListener, LotteryRequestListener,
		RefreshListener {
	private TextView discountTitleText, discountTimeText;
	private TextView emptyHintText;
	RelativeLayout activityView;
	RefreshableView refreshView;
	LinearLayout couponContainer;
	/**
	 * Holds the item views in the same order as couponContainer's children; it is rebuilt in
	 * refreshCouponList and walked by the animation methods.
	 */
	private List couponViews = new ArrayList();
	ScrollView scrollView;
	LinearLayout moreInfoContainer;
	View moreInfoView, selectedView;
	private View emptyView;
	ImageView footView;
	/**
	 * The panel's start offset for custom coupons, computed as 300dp in pixels in onCreate.
	 */
	int moreInfoSlideDistance;
	private CouponActionReceiver couponReceiver;
	/**
	 * Maps each item view to its CouponAnimationState; it is filled by prepareAnimation, so
	 * animateToPosition gets null for any view that was not recorded.
	 */
	Hashtable animationStates = new Hashtable();
	boolean animating = false;
	SellCoupon selectedCoupon;
	private final boolean sessionValid = true;
	private final boolean showCustomOnly = false;
	boolean loading = false;
	boolean refreshing = false;
	/**
	 * Expire-day values at or above expiredThreshold are shown with the no_expired string instead
	 * of a day count.
	 */
	private int countdownSeconds, expiredThreshold = 7300;
	private static String customType = "custom";
	private Handler handler;
	private Native nativeBridge;
	private List activityCoupons;
	WebView webView;
	/**
	 * Set from the "show_ctivity" intent extra; showFirstActivityCoupon reads it and clears it.
	 */
	boolean showActivityOnStart = false;
	private CouponListRequest couponListRequest = null;
	View couponMessageView;
    private boolean pendingFlag = false;
	/**
	 * Starts true so that the first showActivityBanner call with a live countdown starts the
	 * one-second loop.
	 */
	private boolean countdownStopped = true;

	public CouponBuyActivity() {
		activityCoupons = new ArrayList();
		webView = null;
	}

	/**
	 * Hides the empty hint; refreshCouponList calls it before adding items.
	 */
	private void initTitleView() {
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * Builds the detail panel for the coupon in the view's tag and leaves it INVISIBLE;
	 * startMoreInfoAnimation makes it visible. It reads item amounts, so the tag must be a
	 * SellCoupon with non-null amount strings.
	 */
	void showMoreInfo(View couponSource) {
		moreInfoContainer.removeAllViews();
		moreInfoView = null;
		SellCoupon item = (SellCoupon) couponSource.getTag();
		if (item.getAmount().equals("0") && item.getSaleAmount().equals("0"))// 万能红包
		{
			moreInfoView = LayoutInflater.from(CouponBuyActivity.this)
					.inflate(R.layout.custom_coupon_edit, null);
			moreInfoView.setTag(item);
			TextView buyAmountText = (TextView) moreInfoView
					.findViewById(R.id.coupon_custom_sellamount);
			// Each custom panel gets a new bridge bound to its sell-amount text, and the bridge is
			// registered on the WebView under the name "Native", which the generated script calls.
			nativeBridge = new Native(buyAmountText);
			webView.addJavascriptInterface(nativeBridge, "Native");
			String scriptContent;
			if (item.getCalFunction() == null) {
				scriptContent = null;
			} else {
				// Wraps the coupon's calculation expression in fun1(m), so the expression can use
				// the entered amount as m and hands its result to Native.onCaculate.
				StringBuffer script = new StringBuffer();
				script.append("<script>");
				script.append("function fun1(m){");
				script.append("res=" + item.getCalFunction() + ";");
				script.append(" Native.onCaculate(res);}");
				script.append("</script>");
				scriptContent = script.toString();
			}
			// With no calculation function, nothing is loaded, so the WebView keeps whatever it
			// already held.
			if (scriptContent != null) {
				webView.loadDataWithBaseURL(null, scriptContent, "text/html",
						"utf-8", null);
			}
			TextView applyToText = (TextView) moreInfoView
					.findViewById(R.id.applyto_custom_text);

			applyToText.setText(item.getGameNames() + " + "
					+ item.getOrderTypes());

			TextView periodView = (TextView) moreInfoView
					.findViewById(R.id.custom_period_text);
			periodView.setText(Html.fromHtml("<small>自购彩之日起:</small>"
					+ item.getExpireDays() + "日"));
			// A non-numeric expire value becomes -1 and keeps the day-count text.
			if (StringUtil.toInt(item.getExpireDays(), -1) >= expiredThreshold) {
				periodView.setText(getResources().getString(R.string.no_expired));
			}

			final EditText myEdit = (EditText) moreInfoView
					.findViewById(R.id.coupon_custom_amount);
			myEdit.addTextChangedListener(new CouponAmountWatcher(this,myEdit, buyAmountText));

			// 自定义购买按钮点击事件
			Button buyCouponButton = (Button) moreInfoView
					.findViewById(R.id.buy_coupon_custom_button);
			buyCouponButton.setOnClickListener(new CustomBuyClickListener(this,
					myEdit, buyAmountText, item));

		} else // 普通红包
		{
			moreInfoView = LayoutInflater.from(CouponBuyActivity.this)
					.inflate(R.layout.coupon_moreinfo, null);
			moreInfoView.setTag(item);
			TextView valueText = (TextView) moreInfoView
					.findViewById(R.id.coupon_value_moreinfo_text);
			valueText.setText("面值:" + item.getAmount() + "元");
			TextView sellAmountText = (TextView) moreInfoView
					.findViewById(R.id.coupon_specialvalue_moreinfo_text);
			sellAmountText.setText(formatSpecialPrice(item.getSaleAmount()));
			TextView applyToView = (TextView) moreInfoView
					.findViewById(R.id.applyto_moreinfo_text);
			applyToView.setText(item.getGameNames() + " + "
					+ item.getOrderTypes());
			TextView periodView = (TextView) moreInfoView
					.findViewById(R.id.coupon_period_text);
			periodView.setText(Html.fromHtml("<small>自购彩之日起:</small>"
					+ item.getExpireDays() + "日"));
			if (StringUtil.toInt(item.getExpireDays(), -1) >= expiredThreshold) {
				periodView.setText(getResources().getString(R.string.no_expired));
			}
			TextView buyMessage = (TextView) moreInfoView
					.findViewById(R.id.coupon_buy_message_text);
			if (item.getActivityDesc() != null
					&& !item.getActivityDesc().equals("")) {
				// Each "|" in the activity description starts a new line; an empty or null
				// description falls back to the standard explanation text.
				buyMessage.setText(item.getActivityDesc().replace("|", "\n"));
			}  else {
				buyMessage.setText(getResources().getString(
						R.string.coupon_sell_explanation));
			}

			Button buyCouponButton = (Button) moreInfoView
					.findViewById(R.id.buy_coupon_moreinfo_button);
			buyCouponButton.setOnClickListener(this);

			ImageView icon_sellout = (ImageView) moreInfoView
					.findViewById(R.id.coupon_sellout_moreinfo_image);
			ImageView activity_image = (ImageView) moreInfoView
					.findViewById(R.id.activity_couponbuy_moreinfo_image);
			LinearLayout bgview = (LinearLayout) moreInfoView
			.findViewById(R.id.coupon_moreinfo_bg);
			// Activity coupons get a highlighted background and yellow value texts; the else
			// branch resets only the background and leaves the text colours as the layout sets
			// them.
			if (item.isActivity()) {
				activity_image.setVisibility(View.VISIBLE);
				bgview.setBackgroundResource(R.drawable.activity_couponbuy_moreinfo_bg);
				valueText.setTextColor(Color.rgb(0xff, 0xe4, 0x42));
				sellAmountText.setTextColor(Color.rgb(0xff, 0xe4, 0x42));
			} else {
				activity_image.setVisibility(View.GONE);
				bgview.setBackgroundResource(R.drawable.coupon_moreinfo_bg);
			}
			// Status 1 (purchased) and 2 (sold out) show an icon and make the button unclickable;
			// any other value leaves the icon and button as the layout sets them.
			if (item.getSellStatus() == 1) {
				icon_sellout.setImageResource(R.drawable.icon_purchased);
				icon_sellout.setVisibility(View.VISIBLE);
				buyCouponButton.setTextColor(Color.rgb(218, 146, 7));
				buyCouponButton.setClickable(false);
			} else if (item.getSellStatus() == 0) {
				icon_sellout.setVisibility(View.GONE);
			} else if (item.getSellStatus() == 2) { // 已售完
				icon_sellout.setImageResource(R.drawable.sell_out);
				icon_sellout.setVisibility(View.VISIBLE);
				buyCouponButton.setTextColor(Color.rgb(218, 146, 7));
				buyCouponButton.setClickable(false);
			}
		}
		moreInfoContainer.addView(moreInfoView);
		moreInfoContainer.setVisibility(View.INVISIBLE);
	}

	
	/**
	 * Slides an item from its current place to the target top, measured against the scroll view's
	 * visible area. For example, with the item's top at 500, scrollY at 200 and a target of 50,
	 * the current offset is 300, so the translation goes from 0 to -250.
	 */
	void animateToPosition(final View item, final int top,
			final boolean shouldShowMoreInfo) {
		item.clearAnimation();
		CouponAnimationState animationState = (CouponAnimationState) animationStates
				.get(item);
		// fromTop starts at 0 because the item is drawn at its layout position when no animation
		// is active.
		int fromTop = 0, currentOffset = item.getTop() - scrollView.getScrollY();
		int toTop = top - currentOffset;
		// When the state asks for an offset, the item moves from that stored offset back to its
		// layout position instead.
		if (animationState.useOffset) {
			fromTop += animationState.offset;
			toTop = 0;
		}
		TranslateAnimation animation = new TranslateAnimation(0, 0, fromTop,
				toTop);
		// Fill-after keeps the item at the end position once the 400 ms animation is over;
		// MoreInfoAnimationListener gets the state, target and flag to act when it finishes.
		animation.setFillAfter(true);
		animation.setDuration(400);
		animation.setAnimationListener( new MoreInfoAnimationListener(this, animationState, top, item, shouldShowMoreInfo));
		item.startAnimation(animation);
	}

	/**
	 * A coupon counts as custom when both its amount and its sale amount are exactly "0", the same
	 * test showMoreInfo uses.
	 */
	private static boolean isCustomCoupon(SellCoupon sellCoupon) {
		if (sellCoupon.getSaleAmount().equals("0")
				&& sellCoupon.getAmount().equals("0")) {
			return true;
		} else {
			return false;
		}

	}

	private void showEmptyHint(String s) {
		emptyHintText.setText(s);
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the banner only for a non-empty description and a positive countdown. A new countdown
	 * value replaces the old one, and the one-second loop starts only when it was stopped, so
	 * repeated calls never run two loops.
	 */
	private void showActivityBanner(String description, int countdown) {
		if (!TextUtils.isEmpty(description) && countdown > 0) {
			activityView.setVisibility(View.VISIBLE);
			discountTitleText.setText(description);
			countdownSeconds = countdown;
			if( countdownStopped ){
				countdownStopped = false;
				updateCountdown();
			}
		} else {
			// Setting the flag stops updateCountdown from posting another tick.
			countdownStopped = true;
			activityView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shrinks the decimal part: "12.50" splits into "12" and "50" and becomes
	 * "特价:12.<small>50</small>元". A value such as "12." splits into one part only, so it is shown
	 * unformatted.
	 */
	private static Spanned formatSpecialPrice(String sellPrice) {
		if (sellPrice.contains(".")) {
			String[] priceArr = sellPrice.split("\\.");
			if (priceArr.length < 2) {
				return Html.fromHtml("特价:" + sellPrice + "元");
			}
			sellPrice = "特价:" + priceArr[0] + ".<small>" + priceArr[1]
					+ "</small>元";
			return Html.fromHtml(sellPrice);
		} else {
			return Html.fromHtml("特价:" + sellPrice + "元");
		}
	}

	/**
	 * Inflates one list row; custom coupons show only the custom name and skip the status,
	 * discount and activity styling.
	 */
	private View createCouponItem(SellCoupon coupon) {
		View couponItem = View.inflate(this, R.layout.coupon_buy_item, null);

		if (isCustomCoupon(coupon)) {
			couponItem.findViewById(R.id.coupon_value_text).setVisibility(View.GONE);
			couponItem.findViewById(R.id.coupon_true_value_text).setVisibility(View.GONE);
			TextView customNameText = (TextView) couponItem
					.findViewById(R.id.custom_name_text);
			customNameText.setVisibility(View.VISIBLE);
			customNameText.setText(getResources().getString(R.string.custom_coupon_value));
		} else {
			TextView valueText = (TextView) couponItem
					.findViewById(R.id.coupon_value_text);
			valueText.setText("面值:" + coupon.getAmount() + "元");
			TextView sellAmountText = (TextView) couponItem
					.findViewById(R.id.coupon_true_value_text);
			sellAmountText.setText(formatSpecialPrice(coupon.getSaleAmount()));
			
			ImageView sellOutImage = (ImageView) couponItem
					.findViewById(R.id.sell_out_image);
			TextView discountImage = (TextView) couponItem
					.findViewById(R.id.discount_image);
			discountImage.setVisibility(View.GONE);
			
			if (coupon.getSellStatus() == 1) {
				sellOutImage.setImageResource(R.drawable.icon_purchased);
				sellOutImage.setVisibility(View.VISIBLE);
				
			} else if (coupon.getSellStatus() == 0) {
				sellOutImage.setVisibility(View.GONE);
				// 显示折扣
				if (!TextUtils.isEmpty(coupon.getLevelDiscountString())) {
					discountImage.setVisibility(View.VISIBLE);
					discountImage.setText(coupon.getLevelDiscountString());
				}
			} else if (coupon.getSellStatus() == 2) { // 已售完
				sellOutImage.setImageResource(R.drawable.sell_out);
				sellOutImage.setVisibility(View.VISIBLE);
			}
			
		
			ImageView activity_image = (ImageView) couponItem
					.findViewById(R.id.activity_couponbuy_item_image);
			LinearLayout bgview = (LinearLayout) couponItem
					.findViewById(R.id.coupon_item_bgview);
			if (coupon.isActivity()) {
				activity_image.setVisibility(View.VISIBLE);
				bgview.setBackgroundResource(R.drawable.activity_coupon_item_bg);
				valueText.setTextColor(Color.rgb(0xff, 0xe4, 0x42));
				sellAmountText.setTextColor(Color.rgb(0xff, 0xe4, 0x42));
			} else {
				activity_image.setVisibility(View.GONE);
				bgview.setBackgroundResource(R.drawable.coupon_item_background);
			}

		}
		return couponItem;
	}

	/**
	 * Does nothing when no coupon is selected. A normal purchase sends the activity id and coupon
	 * level; a custom one sends the whole coupon with the entered amount and the txEncode value,
	 * and BuyResultCallback gets the result.
	 */
	void buyCoupon(boolean isCustom, String buyAmount, String txEncode) {
		CouponBuyRequest buyRequest;
		if (selectedCoupon != null) {
			if (!isCustom) {
				buyRequest = new CouponBuyRequest(
						selectedCoupon.getActivityId(),
						selectedCoupon.getCouponLevel());
			} else {
				buyRequest = new CouponBuyRequest(selectedCoupon, buyAmount,
						txEncode);
			}
			buyRequest.prepare();
			showProgressBar();
			buyRequest.send();
			buyRequest
					.setRequestListener(new BuyResultCallback(this));
		}
	}

	/**
	 * Only the detail panel's buy button is handled; selectedCoupon is taken from the panel's tag
	 * so buyCoupon and loadActivityCoupon can read it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_coupon_moreinfo_button:
			if (moreInfoView != null) {
				selectedCoupon = (SellCoupon) moreInfoView.getTag();
				if (selectedCoupon.isActivity()) {// 活动红包
					// When the data manager's custom coupon exists and its mobile-check flag is 0,
					// the validation screen is opened with the COUPON_ACTION tag; otherwise the
					// activity coupon request goes out directly.
					if( AppContext.getDataManager().getCustomCoupon() != null
							&& AppContext.getDataManager().getCustomCoupon().getIfNeedCheckMobile() == 0 ){
						Intent intent = new Intent(this,CouponValidateActivity.class);
						intent.putExtra("tag", BroadcastActions.COUPON_ACTION);
						startActivity(intent);
					}else{
						loadActivityCoupon();
					}
				} else {// 普通红包购买
					buyCoupon(false, null, null);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * pageName is set before super.onCreate so the base class can see it. The receiver is
	 * registered here and unregistered in onDestroy.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		pageName = "coupon_buy";
		super.onCreate(savedInstanceState);

		setContentView(R.layout.coupon_buy_activity);
		showLeftButton();
		Drawable question = getResources().getDrawable(R.drawable.icon_question);
		getRightButton().setCompoundDrawablesWithIntrinsicBounds(null, null, question, null);
		getRightButton().setVisibility(View.VISIBLE);
		getRightButton().setOnClickListener(new QuestionClickListener(CouponBuyActivity.this));
		getTitleDivider().setVisibility(View.VISIBLE);
		couponReceiver = new CouponActionReceiver(this);
		// These five actions are the broadcasts CouponActionReceiver is registered for; one of
		// them matches the action name passed to autoLogin after an expired session.
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.COUPON_ACTION);
		filter.addAction("CouponBuyActivity_Normal_PAY");
		filter.addAction("CouponBuyActivity_Activity_PAY");
		filter.addAction("CouponBuyActivity_get_coupon_list");
		filter.addAction("CouponBuyActivity_get_activity_coupon_list");
		couponReceiver.context.registerReceiver(couponReceiver, filter);
		moreInfoSlideDistance = StringUtil.dpToPx(CouponBuyActivity.this, 300);
		
		Bundle bundle = this.getIntent().getExtras();
		if( bundle != null && bundle.getBoolean("show_ctivity", false)){
			showActivityOnStart = true;
		}
		couponMessageView = findViewById(R.id.coupon_message_view);
		// JavaScript must be enabled for the script built in showMoreInfo to run.
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		handler = new WebViewHandler(this);
		
		refreshView = (RefreshableView) findViewById(R.id.refreshableView1);
		refreshView.setRefreshEnabled(true);
		refreshView.setRefreshListener(this);

		couponContainer = (LinearLayout) findViewById(R.id.couponitem_contain);
		scrollView = (ScrollView) findViewById(R.id.scrollview_coupon_buy);

		moreInfoContainer = (LinearLayout) findViewById(R.id.coupon_moreinfo_contain);
		footView = (ImageView) findViewById(R.id.coupon_buy_footview);
		footView.setVisibility(View.INVISIBLE);
		footView.setOnClickListener(new FootClickListener(this));
		// Clicks on the panel's parent go to ContainerClickListener, so taps around the panel are
		// handled apart from the panel's own buttons.
		View container = (View) moreInfoContainer.getParent();
		container.setOnClickListener(new ContainerClickListener(this));

		emptyView = findViewById(R.id.empty_view);
		emptyHintText = (TextView) emptyView.findViewById(R.id.hint_text);
		showEmptyHint("暂无红包售卖信息");

		activityView = (RelativeLayout) findViewById(R.id.coupon_activity_view);
		discountTitleText = (TextView) findViewById(R.id.discount_title_text);
		discountTimeText = (TextView) findViewById(R.id.discount_time_text);
		
		// The refresh is started before the login check, so the list load is not held back for a
		// user who is not logged in.
		refreshView.startRefresh();

		initTitleView();
		
		// A missing session, or one whose state is not 1, starts auto-login with no follow-up
		// action and opens the login screen on top of this page.
		UserSession currUser = AppContext.getDataManager().getUserSession();
		// 没有登陆帐号
		if (null == currUser || currUser.getState() != 1) {
			Intent intent;

			intent = new Intent();
			Lottery appContext = (Lottery) getApplication();
			appContext.autoLogin((String) null);
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (couponReceiver != null) {
			couponReceiver.context.unregisterReceiver(couponReceiver);
		}
	}

	/**
	 * Responses of type 65 are cast to CouponListResponse; any other type only shows a retry hint
	 * when nothing is loading and the list is empty.
	 */
	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		if (response.getResponseType() == 65) {
			refreshView.finishRefresh();
			CouponListResponse resp = (CouponListResponse) response;
			hideProgressBar();

			if (response.isSuccessful()) {
				activityCoupons = resp.getCoupons();
				// Each received coupon has its already-bought value reset to 0 before the list is
				// rebuilt.
				if (activityCoupons.size() > 0) {
					for (int i = 0; i < activityCoupons.size(); i++) {
						((SellCoupon) activityCoupons.get(i)).setAlreadyBuy(0);
					}
				}
				// refreshing is cleared before refreshCouponList, so the delayed task it posts
				// sees the refresh as finished.
				refreshing = false;
				showActivityBanner(resp.activityBanner, resp.countdown);
				refreshCouponList();
			} else {
				// On an expired session the global flag is set, the login screen opens, and
				// auto-login gets the "CouponBuyActivity_get_coupon_list" action.
				if (response.isSessionExpired()) {
					AppContext.sessionExpired = true;
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
					Lottery appContext = (Lottery) getApplication();
					appContext
							.autoLogin("CouponBuyActivity_get_coupon_list");
				}

				if( !loading && couponContainer.getChildCount() == 0){
					showEmptyHint("暂时没有红包出售");
				}
			}
			// Runs after both branches, so a successful response with no coupons and no custom
			// coupon still shows the empty hint.
			if( couponContainer.getChildCount() == 0){
				showEmptyHint("暂时没有红包出售");
			}
		}else{
			if( !loading && couponContainer.getChildCount() == 0){
				showEmptyHint("获取失败，请下拉刷新");
			}
		}
		
		refreshing = false;
	}

	/**
	 * Throws away the current panel and all rows, then adds the custom coupon first and the
	 * activity coupons after it, tagging each row with its coupon. The task posted 500 ms later
	 * runs after the new rows have had time to lay out.
	 */
	private synchronized void refreshCouponList() {
		moreInfoContainer.removeAllViews();
		moreInfoView = null;
		couponContainer.removeAllViews();
		couponViews.clear();

		initTitleView();
		if (AppContext.getDataManager().getCustomCoupon() != null) {
			SellCoupon sellCoupon = AppContext.getDataManager()
					.getCustomCoupon();
			View view = createCouponItem(sellCoupon);
			view.setOnClickListener(new CouponItemClickListener(CouponBuyActivity.this));
			view.setTag(sellCoupon);
			couponViews.add(view);
			couponContainer.addView(view);
		}
		if (activityCoupons != null) {
			for (Iterator itr = activityCoupons.iterator(); itr.hasNext();) {
				SellCoupon sellCoupon = (SellCoupon) itr.next();
				View view = createCouponItem(sellCoupon);
				view.setOnClickListener(new CouponItemClickListener(CouponBuyActivity.this));
				view.setTag(sellCoupon);
				couponViews.add(view);
				couponContainer.addView(view);
			}
		}

		// The no-argument Handler binds to the calling thread's Looper, so this must run on a
		// thread that has one.
		new Handler().postDelayed(new RefreshDelayTask(this), 500);
	}

	// Opens the first coupon when it is an activity coupon and the page was asked to show it
	void showFirstActivityCoupon() {
		// The flag is cleared after the first attempt even when the first row is not an activity
		// coupon, so it runs only once; it waits while a load or refresh is still running.
		if (!loading && !refreshing && showActivityOnStart) {
			if (couponContainer.getChildCount() > 0) {
				View firstItem = couponContainer.getChildAt(0);
				if (((SellCoupon) firstItem.getTag()).isActivity()) {
					showMoreInfo(firstItem);
					prepareAnimation(firstItem);
					animateSelectedToTop();
				}
			}
			showActivityOnStart = false;
		}
	}

	/**
	 * Records each row's current top and left before any movement, so restoreOtherItems can send
	 * rows back to startTop. A null item returns false and leaves the previous state untouched.
	 */
	boolean prepareAnimation(View item) {
		if (item != null) {
			selectedView = item;
			animating = true;
			animationStates.clear();
			for (int i = 0; i < couponViews.size(); i++) {
				View view = (View) couponViews.get(i);
				CouponAnimationState state = new CouponAnimationState(this);
				state.view = view;
				state.startTop = view.getTop();
				state.startLeft = view.getLeft();
				state.currentTop = view.getTop();
				state.moved = false;
				animationStates.put(view, state);
			}
			return true;
		}
		return false;
	}

	// Slides the detail panel up and puts the coupon items back in place
	void hideMoreInfo() {
		// Needs selectedView and moreInfoView to be set; the panel slides up by its own height
		// while the other rows go back to their recorded places.
		animating = false;
		((View) scrollView.getParent()).setVisibility(View.VISIBLE);
		selectedView.setVisibility(View.VISIBLE);
		footView.setVisibility(View.INVISIBLE);
		moreInfoView.clearAnimation();
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
				-moreInfoView.getHeight());
		animation.setDuration(400);
		moreInfoView.startAnimation(animation);
		animation.setAnimationListener(new MoreInfoHideAnimationListener(this));
		restoreOtherItems();
	}

	// Slides the detail panel down into view
	void startMoreInfoAnimation() {
		moreInfoView.clearAnimation();
		moreInfoContainer.setVisibility(View.VISIBLE);
		TranslateAnimation animation;
		// Custom panels start 300dp above their place, others 235dp, and both slide down in 200
		// ms.
		if (isCustomCoupon((SellCoupon) moreInfoView.getTag())) {
			animation = new TranslateAnimation(0, 0, -moreInfoSlideDistance, 0);
		} else {
			animation = new TranslateAnimation(0, 0,
					-StringUtil.dpToPx(this, 235), 0);
		}
		animation.setDuration(200);
		moreInfoView.startAnimation(animation);
		animation.setAnimationListener(new MoreInfoShowAnimationListener(this));
	}

	/**
	 * The foot view is brought to the front but made unclickable while the items move. The
	 * selected row moves to the scroll view's top and signals that the panel should show; other
	 * visible rows drop to the bottom, so a row of height 120 in an 800-pixel scroll view is sent
	 * to 680.
	 */
	final void animateSelectedToTop() {
		footView.setVisibility(View.VISIBLE);
		footView.bringToFront();
		footView.setClickable(false);
		selectedView.findViewById(R.id.coupon_buy_shadow).setVisibility(View.INVISIBLE);
		for (int i = 0; i < couponViews.size(); i++) {
			if (selectedView == couponViews.get(i)){
				int top = scrollView.getTop();
				animateToPosition(selectedView, top, true);
			}else if (((View) couponViews.get(i)).getBottom()
					- scrollView.getScrollY() > 0
					&& ((View) couponViews.get(i)).getTop()
							- scrollView.getScrollY() < ((View)couponContainer.getParent()).getHeight() ){
				animateToPosition((View) couponViews.get(i),
						scrollView.getHeight()
								- ((View) couponViews.get(i)).getHeight(),
								false);
			}
		}
	}

	/**
	 * Uses the same visibility test as animateSelectedToTop and moves each visible row other than
	 * the selected one back to the top recorded by prepareAnimation.
	 */
	final void restoreOtherItems() {
		for (int i = 0; i < couponViews.size(); i++) {

			if (selectedView != couponViews.get(i)
					&& ((View) couponViews.get(i)).getBottom()
							- scrollView.getScrollY() > 0
					&& ((View) couponViews.get(i)).getTop()
							- scrollView.getScrollY() < ((View)couponContainer.getParent()).getHeight() ){
				CouponAnimationState state = (CouponAnimationState) animationStates
						.get(couponViews.get(i));
				animateToPosition((View) couponViews.get(i), state.startTop,
						false);
			}
		}
	}

	/**
	 * A pending list request is cancelled before the new one is sent. Clearing activityCoupons
	 * means onRefresh will start a fresh load again until a response fills the list.
	 */
	final void loadCouponList() {
	    if (couponListRequest != null) {
	        couponListRequest.cancel();
        }
		couponListRequest = new CouponListRequest();
		activityCoupons.clear();
		refreshing = true;
		couponListRequest.prepare();
		couponListRequest.send();
		couponListRequest.setRequestListener(this);
		showProgressBar();
	}

	/**
	 * Same guard as buyCoupon: with no selected coupon nothing is sent; otherwise the activity id
	 * and level go out and ActivityBuyCallback gets the result.
	 */
	final void loadActivityCoupon() {
		if (selectedCoupon != null) {
			ActivityCouponRequest request = new ActivityCouponRequest(
					selectedCoupon.getActivityId(),
					selectedCoupon.getCouponLevel());
			request.prepare();
			showProgressBar();
			request.send();
			request
					.setRequestListener(new ActivityBuyCallback(CouponBuyActivity.this));
		}
	}

	/**
	 * Formats the remaining seconds, then takes one off. From 24 hours up only whole days are
	 * shown; below that the time is hh:mm:ss, so 3725 gives "01:02:05" and 36000 gives "10:00:00".
	 * At 0 the banner is hidden, which stops the loop.
	 */
	final void updateCountdown() {
		if (countdownSeconds > 0) {
			int s = countdownSeconds;
			String timeString;
			if (s >= 24 * 3600) {
				timeString = s / (24 * 3600) + "<small>天<small/>";
			} else {
				String hourString;
				// Hours of 10 or more are written as they are, single-digit hours get a leading
				// zero, and under an hour the text is "00".
				if (s >= 36000) {
					hourString = "" + s / 3600;
					s = s % 3600;
				} else if (s >= 3600) {
					hourString = "0" + s / 3600;
					s = s % 3600;
				} else {
					hourString = "00";
				}

				String minuteString;
				if (s >= 600) {
					minuteString = "" + s / 60;
					s = s % 60;
				} else if (s >= 60) {
					minuteString = "0" + s / 60;
					s = s % 60;
				} else {
					minuteString = "00";
				}

				String secondString;
				if( s >= 10){
					secondString = "" + s;
				}else if( s >= 0 ){
					secondString = "0" + s;
				}else{
					secondString = "00";
				}
				timeString = hourString + ":" + minuteString + ":" + secondString;
			}
			discountTimeText.setText(Html.fromHtml(timeString));
			countdownSeconds = countdownSeconds - 1;
		} else {
			showActivityBanner(null, 0);
		}
		
		// The next tick is posted only while the loop is running, so hiding the banner ends the
		// countdown.
		if( !countdownStopped ){
			new Handler().postDelayed(new CountdownTask(this), 1000);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Portrait orientation is requested on every start.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * With an empty list a new load starts; otherwise DelayedRefreshTask runs 300 ms later on the
	 * refresh view.
	 */
	@Override
	public final void onRefresh() {
		if (activityCoupons.size() == 0 ) {
			loadCouponList();
		} else {
			refreshView.postDelayed(new DelayedRefreshTask(this), 300);
		}
	}
}
