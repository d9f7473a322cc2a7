/*
 * Shows two coupon lists in a two-page pager, one per coupon type: type 1 on tab 0 and type 2 on
 * tab 1. Toggle taps and page swipes both reset the chosen tab and load its first page. Scroll
 * callbacks fetch later pages. Each tab index selects its own slot in requests, pageIndexes,
 * pageLoaded, adapters and views, and couponType decides what a load asks for. A dialog takes an
 * exchange code and sends it to the server, and the reply is handled in onLotteryRequestCompleted.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.adapters.CouponListAdapter;
import com.netease.caipiao.adapters.NotifyListener;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.requests.BetRequest;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.requests.SmsCodeRequest;
import com.netease.caipiao.responses.CouponExchangeResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.DialogUtil;
import com.netease.caipiao.util.ListViewUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.CouponMenuPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 本Activity 显示红包列表
 */
public class CouponActivity extends BaseActivity implements OnClickListener,
		OnScrollListener, LotteryRequestListener,
		NotifyListener {

	/**
	 * The checked toggle is also disabled, so tapping the active tab again does nothing.
	 */
	ToggleButton firstToggle;
	ToggleButton secondToggle;
	/**
	 * Holds one request per tab; starting a new load for a tab cancels that tab's previous request
	 * first.
	 */
	BetRequest requests[] = new BetRequest[2];
	private List pageViews;
	int currentTab = 0;
	CouponMenuPopup helpPopup;
	CouponListAdapter[] adapters = new CouponListAdapter[2];
	ListView listViews[] = new ListView[2];
	/**
	 * The last page number requested per tab; scroll loads ask for this value plus one.
	 */
	int pageIndexes[] = { 0, 0 };
	int pageSize = 20;
	/**
	 * Set to true per tab as soon as a load starts; scroll handlers fetch the next page only while
	 * it is false.
	 */
	boolean pageLoaded[] = { false, false };
	private ViewPager viewPager;
	View loadingFooters[] = new View[2];
	boolean forceReload = false;
	private LinearLayout[] pageLayouts = new LinearLayout[4];
	private CouponReceiver receiver;
	private int defaultPage = 1;
	/**
	 * Stays null until onCreate sets it to 1. loadPage unboxes it, so it must be set before any
	 * loadPage call.
	 */
	private Integer couponType = null;
	int offset = 0;
	int pageOffset;
	View guideLayer = null;
	private TextView[] emptyHints = new TextView[2];
	String couponCode;
	View emptyViews[] = new View[2];
	private String presetCode;
	View loadingViews[] = new View[2];
	private boolean autoExchange = false;

	private void initTitleView() {

		final LayoutInflater inflater = LayoutInflater.from(this);
		pageLayouts[0] = (LinearLayout) inflater.inflate(
				R.layout.coupon_list_view, null);
		pageLayouts[1] = (LinearLayout) inflater.inflate(
				R.layout.coupon_list_view, null);

		// Builds both tabs the same way. Each list's tag is its tab index, which the scroll
		// callbacks read to find the tab.
		for (int i = 0; i < 2; i++) {
			loadingFooters[i] = View.inflate(this, R.layout.loading_item, null);
			loadingFooters[i].setDrawingCacheEnabled(false);

			emptyViews[i] = pageLayouts[i].findViewById(R.id.empty_view);
			loadingViews[i] = pageLayouts[i].findViewById(R.id.loading_listview);
			emptyHints[i] = (TextView) emptyViews[i]
					.findViewById(R.id.hint_text);
			emptyHints[i].setText("暂无相关红包信息");
			listViews[i] = (ListView) pageLayouts[i]
					.findViewById(R.id.coupon_list);
			listViews[i].addFooterView(loadingFooters[i]);
			listViews[i].setTag(Integer.valueOf(i));
			adapters[i] = new CouponListAdapter(this, forceReload);
			listViews[i].setAdapter(adapters[i]);
			listViews[i].setOnScrollListener(this);
			adapters[i].setNotifyListener(this);
		}
		this.findViewById(R.id.btn_right_coupon).setOnClickListener(this);
		guideLayer = findViewById(R.id.guide_layer);
		guideLayer.setVisibility(View.GONE);

		// With pageIndexes {0, 0} and currentTab 0, this requests page 1 of 20 items for the first
		// tab.
		if (!forceReload)
			loadPage(pageIndexes[currentTab] + 1, pageSize, currentTab);
		viewPager = (ViewPager) this.findViewById(R.id.vPager_expert);
		pageViews = new ArrayList();
		pageViews.add(pageLayouts[0]);
		pageViews.add(pageLayouts[1]);
		viewPager.setAdapter(new CouponActivity$MyPagerAdapter(this, pageViews));
		viewPager.setCurrentItem(0);
		viewPager
				.setOnPageChangeListener(new CouponActivity$MyOnPageChangeListener(CouponActivity.this));

		refreshTitle();

		// An autoExchange extra opens the exchange dialog right away, and onPrepareDialog fills it
		// with the code extra.
		autoExchange = getIntent().getBooleanExtra("autoExchange", false);
		presetCode = getIntent().getStringExtra("code");
		if (autoExchange) {
			showDialog(1);
		}

		UserSession session = AppContext.getInstance().getSession();
		// Session state 1 counts as logged in. Any other state, or no session, starts auto-login
		// and opens the login screen.
		if (session == null || session.getState() != 1) {
			Intent intent = new Intent();
			Lottery app = (Lottery) this.getApplication();
			app.autoLogin(null);
			intent.setClass(this, LoginActivity.class);
			this.startActivity(intent);
		}
	}

	/**
	 * 加载 红包翻页 列表
	 * 
	 */
	void loadCoupons(int page) {
		// The second coupon type has no refresh through this path.
		if (couponType != null && couponType.intValue() == 2) // 类型为2时不加载该列表
			return;
		int _page = page;
		// Refetches everything shown so far in one request from page 1, with a size of at least
		// pageSize. For example, 45 loaded items request 45, and 5 loaded items request 20.
		int _loadedCount = adapters[_page].getCount();
		if (_loadedCount < pageSize) {
			_loadedCount = pageSize;
		}
		int start = 1;
		// The index passed in is the tab index, not a page number.
		if (null != requests[_page])
			requests[_page].cancel();

		emptyViews[_page].setVisibility(View.GONE);

		requests[_page] = new BetRequest();
		requests[_page].setParams(start, _loadedCount, couponType);
		requests[_page].execute();
		requests[_page].setListener(new CouponReloadListener(this, _page));
		this.showProgressBar();
		pageLoaded[_page] = true;
	}

	/**
	 * 加载翻页 列表
	 * 
	 */
	private void loadPage(int from, int pageSize, int page) {
		if (null != requests[page])
			requests[page].cancel();
		requests[page] = new BetRequest();
		requests[page].setParams(from, pageSize, couponType);
		CouponPageListener _listener = new CouponPageListener(
				this, page);
		requests[page].execute();
		requests[page].setListener(_listener);
		this.showProgressBar();
		// The empty-list hint is chosen per coupon type before the result arrives; the empty view
		// stays hidden while loading.
		if (couponType.intValue() == 2)
			emptyHints[page].setText(R.string.no_hb_hint);
		else
			emptyHints[page].setText(R.string.no_useable_hb);
		emptyViews[page].setVisibility(View.GONE);
		pageLoaded[page] = true;
	}

	/**
	 * 兑换红包 请求服务器执行
	 * 
	 */
	void exchangeCoupon() {
		// An empty code only shows a toast and sends nothing.
		if (!StringUtil.isEmpty(couponCode)) {
			UserSession s = AppContext.getInstance().getSession();
			// Same login check as at startup: without a session in state 1, the user is sent to
			// log in instead of exchanging.
			if (s == null || s.getState() != 1) {
				Intent intent = new Intent();
				Lottery app = (Lottery) this.getApplication();
				app.autoLogin(null);
				intent.setClass(this, LoginActivity.class);
				this.startActivity(intent);
			} else {
				if (!StringUtil.isEmpty(couponCode)) {
					SmsCodeRequest request = new SmsCodeRequest();
					DialogUtil.getInstance().showProgress(
							this,
							getString(R.string.coupon_exchanging),
							false);
					request.setCode(couponCode);
					request.execute();
					// The reply comes back to onLotteryRequestCompleted as response type 41.
					request.setListener(this);
				}
			}
		} else {
			ToastUtil.show(this, "兑换码不能为空");
		}
	}

	/**
	 * 刷新当前红包列表
	 * 
	 */
	final void reloadCurrent() {
		// Broadcasts the refresh action to other listeners, then reloads the visible tab's coupons
		// in place.
		Intent intent = new Intent();
		intent.setAction(BroadcastActions.ACTION_REFRESH_COUPON);
		sendBroadcast(intent);
		loadCoupons(currentTab);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.exchange:
			exchangeCoupon();
			break;
		case R.id.toggleButton1:
		case R.id.toggleButton2:
			// Cancels the request of the tab being left, since currentTab still holds the old
			// index here.
			if (null != requests[currentTab]) {
				requests[currentTab].cancel();
			}

			// The first toggle selects type 1 and the second selects type 2, matching tab 0 and
			// tab 1.
			couponType = new Integer(
					(view.getId() == R.id.toggleButton1) ? 1 : 2);
			if (view.getId() == R.id.toggleButton1) {
				firstToggle.setEnabled(false);
				firstToggle.setChecked(true);
				secondToggle.setEnabled(true);
				secondToggle.setChecked(false);
				currentTab = 0;
			} else {
				firstToggle.setEnabled(true);
				firstToggle.setChecked(false);
				secondToggle.setEnabled(false);
				secondToggle.setChecked(true);
				currentTab = 1;
			}

			// Restarts the chosen tab at page 1 with an emptied adapter, then moves the pager to
			// that tab.
			pageIndexes[currentTab] = 1;
			adapters[currentTab].clear();
			loadPage(pageIndexes[currentTab], pageSize, currentTab);
			viewPager.setCurrentItem(currentTab);

			break;
		case R.id.btn_left_coupon:

			showDialog(1);

			break;
		// Hides the guide layer and stores guide_coupon as 1 in the data manager before opening
		// the buy screen.
		case R.id.btn_right_coupon:
			guideLayer.setVisibility(View.GONE);
			((Lottery) getApplication()).getDataManager()
					.putInt("guide_coupon", 1);

			startActivity(new Intent(this, CouponBuyActivity.class));

			break;
		// Both this entry and the one below come from the help popup, so the popup is dismissed
		// after acting.
		case R.id.coupon_intro:
			HelpActivity.showCouponHelp(this);
			if (helpPopup != null)
				helpPopup.dismiss();
			break;
		case R.id.coupon_exchange:
			showDialog(1);
			if (helpPopup != null)
				helpPopup.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		pageName = "coupon";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_layout);

		firstToggle = (ToggleButton) findViewById(R.id.toggleButton1);
		secondToggle = (ToggleButton) findViewById(R.id.toggleButton2);
		findViewById(R.id.btn_left_coupon)
				.setOnClickListener(this);
		firstToggle.setOnClickListener(this);
		secondToggle.setOnClickListener(this);

		firstToggle.setChecked(true);
		firstToggle.setEnabled(false);

		// Must come before initTitleView, whose first loadPage unboxes couponType.
		couponType = new Integer(1);
		helpPopup = new CouponMenuPopup(this, this);
		getRightButton().setCompoundDrawablesWithIntrinsicBounds(
				null,
				null,
				getResources().getDrawable(
						R.drawable.icon_more1), null);

		getRightButton().setVisibility(View.VISIBLE);
		getRightButton().setOnClickListener(new MoreButtonClickListener(this));

		getTitleDivider().setVisibility(View.VISIBLE);
		receiver = new CouponReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.ACTION_COUPON_VALIDATE);
		filter.addAction(BroadcastActions.ACTION_REFRESH_COUPON);
		filter.addAction(BroadcastActions.ACTION_USER_CHANGED);
		// Registered on the receiver's own context; onDestroy unregisters it through the same
		// context.
		receiver.context.registerReceiver(receiver, filter);

		initTitleView();
		firstToggle.postDelayed(new DelayedStartRunnable(this), 200);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// 兑换红包
		case 1:
			// Dialog id 1 is the exchange dialog; other ids return null.
			dialog = new Dialog(this, R.style.AlertDialogStyle);
			View exView = View.inflate(this, R.layout.coupon_exchange, null);
			dialog.setContentView(exView);
			final EditText code_edittext = ((EditText) exView
					.findViewById(R.id.coupon_code));
			Button btn = (Button) exView.findViewById(R.id.exchange);
			btn.setOnClickListener(new ExchangeClickListener(this, code_edittext, dialog));
			WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			// Fixes the dialog width at 300 dp converted to pixels for this screen.
			params.width = StringUtil.dipToPx(this, 300);
			dialog.getWindow().setAttributes(params);
			code_edittext.requestFocus();
			code_edittext.postDelayed(new ShowKeyboardRunnable(this), 200);

			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		receiver.context.unregisterReceiver(receiver);
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		switch (response.getResponseType()) {
		// Type 41 is the reply to the exchange request, so the cast to CouponExchangeResponse
		// relies on that.
		case 41:
			CouponExchangeResponse couponResponse = (CouponExchangeResponse) response;
			// Codes that need further checking go to the validation screen with the code and the
			// validate action as tag.
			if (couponResponse.needsValidation()) {
				// 跳转到本地兑换码验证Activity
				Intent intent = new Intent(this,
						CouponValidateActivity.class);
				intent.putExtra("couponCode", couponCode);
				intent.putExtra("tag", BroadcastActions.ACTION_COUPON_VALIDATE);
				startActivity(intent);
			} else if (couponResponse.isSuccessful()) {
				// Clears the preset code so the next opening of the dialog starts empty, then
				// refreshes the list.
				presetCode = "";
				reloadCurrent();
			} else if (response.isSessionExpired()) {
				// Only the first expired reply marks the session as state 0 and broadcasts the
				// expiry; while the global flag stays set, later ones just show the server's
				// message.
				if (!AppContext.sessionExpiredHandled) {
					AppContext.sessionExpiredHandled = true;

					UserSession s = AppContext.getInstance().getSession();
					if (s != null) {
						s.setState(0);
					}
					Intent intent = new Intent(
							BroadcastActions.ACTION_SESSION_EXPIRED);
					AppContext.getInstance().getContext()
							.sendBroadcast(intent);
				} else {
					ToastUtil.show(this, response.getResultDesc());
				}
			} else if (!StringUtil.isEmpty(response.getResultDesc()))
				ToastUtil.show(this, response.getResultDesc());
			else if (!StringUtil.isEmpty(response.getResultDesc())) {
				ToastUtil.show(this, response.getResultDesc());
			}
			break;
		}
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == 1 && dialog != null) {
			EditText edt = ((EditText) dialog.findViewById(R.id.coupon_code));
			// The dialog instance is reused, so the field is cleared on each opening before the
			// preset code, if any, is filled in.
			edt.setText("");
			if (!StringUtil.isEmpty(presetCode)) {
				edt.setText(presetCode);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Loads the next page only when the list is at its bottom, its tab has no load started
		// (pageLoaded false), and it is the visible tab. For example, tab 0 at page 1 requests
		// loadPage(2, 20, 0).
		if (ListViewUtil.isAtBottom(view)) {
			if (!pageLoaded[((Integer) view.getTag()).intValue()]) {
				if (((Integer) view.getTag()).intValue() == currentTab) {
					loadPage(
							pageIndexes[((Integer) view.getTag()).intValue()] + 1,
							pageSize, ((Integer) view.getTag()).intValue());
				}

			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Repeats the onScroll check when scrolling stops or flings, so reaching the bottom
		// without further scroll events still triggers a load; other scroll states are ignored.
		case OnScrollListener.SCROLL_STATE_IDLE:
		case OnScrollListener.SCROLL_STATE_FLING:
			if (ListViewUtil.isAtBottom(view)) {
				if (!pageLoaded[((Integer) view.getTag()).intValue()]) {
					if (((Integer) view.getTag()).intValue() == currentTab) {
						loadPage(
								pageIndexes[((Integer) view.getTag()).intValue()] + 1,
								pageSize,
								((Integer) view.getTag()).intValue());
					}
				}
			}

			break;
		}
	}
}
