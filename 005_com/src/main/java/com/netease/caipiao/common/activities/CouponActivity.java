/*
 * Shows the user's coupons in three tabs, each a ListView on a ViewPager page, and lets the user
 * exchange a code, buy coupons or spend a coupon on a game. A tab index picks a coupon type from
 * tabTypes. requestPage and loadCoupons start a list request whose callback is bound to that tab.
 * Scroll events ask for the next page of the current tab only, gated by loadedFlags. Tab buttons
 * and pager swipes both go through onClick, which restarts the tab at page one. Exchange replies
 * arrive in onLotteryRequestCompleted, and tapping a coupon opens a dialog of eligible games that
 * leads to openGame.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.CouponAdapter;
import com.netease.caipiao.common.adapter.OnCouponClickListener;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.CouponExchangeRequest;
import com.netease.caipiao.common.request.CouponListRequest;
import com.netease.caipiao.common.request.HongbaoActivityRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.ErrorTextResponse;
import com.netease.caipiao.common.services.HallCardConfigManager;
import com.netease.caipiao.common.types.Coupon;
import com.netease.caipiao.common.types.HallCardFrequence;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.PlayFrequence;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.ContextHolder;
import com.netease.caipiao.common.util.GameWhitelist;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.common.widget.PopupHolder;
import com.netease.caipiao.jjc.activities.GuessChampionActivity;
import com.netease.caipiao.jjc.activities.MatchBetActivity;
import com.netease.caipiao.jjc.types.LotteryCGJGame;
import com.netease.caipiao.szc.activities.BettingActivity;
import com.netease.caipiao.szc.adapter.CouponGameAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CouponActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, OnCouponClickListener, RequestCallback {

	/**
	 * Per-tab arrays here are indexed by tab number 0..2, which is also the ViewPager page index
	 * and the tag set on each ListView.
	 */
	CouponAdapter[] adapters = new CouponAdapter[3];

	// coupon type requested by each tab
	private int[] tabTypes = { 1, 7, 6 };
	ListView[] listViews = new ListView[3];
	private LinearLayout[] pageLayouts = new LinearLayout[4];
	/**
	 * Last page number requested per tab; it starts at 0, so the first request for a tab in
	 * initViews asks for page 1.
	 */
	int[] pageNos = new int[3];
	int pageSize = 20;
	/**
	 * Set when a request for the tab starts; while set, the scroll callbacks do not request
	 * another page for that tab.
	 */
	boolean[] loadedFlags = new boolean[3];
	View[] footerViews = new View[3];
	ToggleButton[] tabButtons = new ToggleButton[3];
	TextView[] hintTexts = new TextView[3];
	View[] emptyViews = new View[3];
	View[] loadingViews = new View[3];
	TextView noticeText;
	CustomAlertDialog dialog;
	CouponGameAdapter couponAdapter;
	
	private PlayFrequence playFrequence;
	private ArrayList<String> gameEnList;

	CouponListRequest[] pageRequests = new CouponListRequest[3];
	boolean pending = false;

	private ViewPager viewPager;
	private List<View> pageViews;
	int baseOffset = 0;
	int pageOffset;

	int currentTab;

	private String couponCode;
	
	boolean hasCache;
	
	private CouponActivityReceiver receiverHelper;
	/**
	 * Coupon type of the selected tab, copied from tabTypes on each tab change; loadCoupons only
	 * runs while it is null or 1.
	 */
	private Integer hbType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_layout);
		tabButtons[0] = (ToggleButton)findViewById(R.id.toggleButton1);
		tabButtons[1] = (ToggleButton)findViewById(R.id.toggleButton2);
		tabButtons[2] = (ToggleButton)findViewById(R.id.toggleButton3);
		couponBtnsLayout = findViewById(R.id.coupon_btns_layout);
		// Must run before anything that reads currentTab: hbType, the toggles' checked state and
		// the first page requests in initViews.
		ensureTitleView();
		hbType = tabTypes[currentTab];
		findViewById(R.id.btn_left_coupon).setOnClickListener(this);
		for (int i=0; i<tabButtons.length; i++) {
			tabButtons[i].setOnClickListener(this);
			tabButtons[i].setChecked(i == currentTab);
		}
		noticeView = findViewById(R.id.coupon_notice_view);
		noticeText = (TextView)findViewById(R.id.coupon_notice_tv);
		titlePanel = new PopupHolder(this, R.layout.coupon_title_button_panel, this);
		getRightButton().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_more1), null);
		getRightButton().setVisibility(View.VISIBLE);
		getRightButton().setOnClickListener(new CouponScrollClickListener(this));
		getTitleDivider().setVisibility(View.VISIBLE);
		receiverHelper = new CouponActivityReceiver(this);
		receiverHelper.register();
		initViews();
		// The sorted game list is kept for building the game dialog when a coupon is tapped.
		playFrequence = PeriodManager.getInstance().getLotteryInfo().getPlayingFrequence();
		gameEnList = playFrequence.sortGamesEx();
		couponAdapter = new CouponGameAdapter(this);
	}
	
	View noticeView;
	private void updateTitle()
	{
		// Loads the notice with error toasts off; the reply goes to CouponNoticeCallback bound to
		// this activity.
		HongbaoActivityRequest req = new HongbaoActivityRequest();
		req.setShowErrorToast(false);
		req.setListener(new CouponNoticeCallback(this));
		req.loadHongbaoActivity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		receiverHelper.unregister();
	}

	View couponBtnsLayout;

	@SuppressWarnings("deprecation")
	private void initViews() {
		pageLayouts[0] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.coupon_list_view, null);
		pageLayouts[1] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.coupon_list_view, null);
		pageLayouts[2] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.coupon_list_view, null);
		for (int i=0; i<3; i++) {
			footerViews[i] = View.inflate(this, R.layout.loading_item, null);
			footerViews[i].setDrawingCacheEnabled(false);
			emptyViews[i] = pageLayouts[i].findViewById(R.id.empty_view);
			loadingViews[i] = pageLayouts[i].findViewById(R.id.loading_listview);
			hintTexts[i] = (TextView)emptyViews[i].findViewById(R.id.hint_text);
			hintTexts[i].setText("暂无相关红包信息");
			listViews[i] = (ListView)pageLayouts[i].findViewById(R.id.coupon_list);
			listViews[i].addFooterView(footerViews[i]);
			// The tag carries the tab index so the shared scroll listener can tell which tab
			// scrolled.
			listViews[i].setTag(Integer.valueOf(i));
			adapters[i] = new CouponAdapter(this,hasCache,i==1,i==0);
			listViews[i].setAdapter(adapters[i]);
			listViews[i].setOnScrollListener(this);
			adapters[i].setOnCouponClickListener(this);
		}
		
		findViewById(R.id.btn_right_coupon).setOnClickListener(this);
		// Without a cache the current tab loads first, then tabs 0 and 1 if not already covered.
		// Example: currentTab 2 requests tabs 2, 0, 1; currentTab 0 requests only tabs 0 and 1.
		if(!hasCache) {
			requestPage(pageNos[currentTab] + 1, pageSize, currentTab);
			if(currentTab != 0)
				requestPage(pageNos[0] + 1, pageSize, 0);
			if(currentTab != 1)
				requestPage(pageNos[1] + 1, pageSize, 1);
		}
		initPager();
		showBackButton();
		
		// Without a session in state 1 the login screen opens on top, but setup still finishes and
		// the notice still loads.
		UserSession s = AppState.getInstance().getUserSession();
		if(s == null || s.getState() != 1) {
			Intent intent = new Intent();
			((Lottery)getApplication()).handleUri(null);
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		}	
		
		updateTitle();
	}
	private void exchangeCoupon() {
		if(StringUtils.isEmpty(couponCode)) {
			ToastUtils.showToast(this, "兑换码不能为空");
			return;
		}
		// Login is required; otherwise a CouponExchangeRequest is set up for couponCode with a
		// progress context and this activity as listener, so the reply arrives in
		// onLotteryRequestCompleted.
		UserSession s = AppState.getInstance().getUserSession();
		if(s == null || s.getState() != 1) {
			// 未登陆或者已登录状态为失效
			Intent intent = new Intent();
			((Lottery)getApplication()).handleUri(null);
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		}else {
			CouponExchangeRequest req = new CouponExchangeRequest();
			ContextHolder.getInstance().init(this, this.getString(R.string.coupon_exchanging), false);
			req.convertCode(couponCode);
			req.setLoginExpiredEnabled(false);
			req.setListener(this);
		}
	}

	/**
	 * Starts a page request for one tab with that tab's coupon type, dropping any earlier request
	 * for it. The empty view is hidden while loading, and loadedFlags[tab] is set so the scroll
	 * callbacks do not ask again. The hint is picked from hbType, the current tab's type.
	 */
	private void requestPage(int pageNo, int pageSize, int tab) {
		if(pageRequests[tab] != null)
			pageRequests[tab].reset();
		pageRequests[tab] = new CouponListRequest();
		pageRequests[tab].loadCouponList(pageNo, pageSize, tabTypes[tab]);
		CouponPageCallback callback = new CouponPageCallback(this, tab);
		pageRequests[tab].setLoginExpiredEnabled(false);
		pageRequests[tab].setListener(callback);
		showProgress();
		
		if(hbType == 1)
			hintTexts[tab].setText(R.string.no_useable_hb);
		else
			hintTexts[tab].setText(R.string.no_hb_hint);
		emptyViews[tab].setVisibility(View.GONE);
		loadedFlags[tab] = true;
	}
	
	// reloads the whole list of the tab, at least one page
	void loadCoupons(int tab)
	{
		// Only type 1, or no type yet, is reloaded; other types return without a request.
		if(hbType != null && hbType != 1)
			return;
		// Asks for page 1 with as many rows as the adapter now holds, but at least pageSize, so a
		// reload keeps the current depth. Example: 7 rows requests 20, 45 rows requests 45.
		int count = adapters[tab].getCount();
		if (count < pageSize)
			count = pageSize;
		if(pageRequests[tab] != null)
			pageRequests[tab].reset();
		emptyViews[tab].setVisibility(View.GONE);
		pageRequests[tab] = new CouponListRequest();
		pageRequests[tab].loadCouponList(1, count,hbType);
		pageRequests[tab].setLoginExpiredEnabled(false);
		pageRequests[tab].setListener(new CouponListCallback(this,tab));
		showProgress();
		loadedFlags[tab] = true;
	}
	
	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// Only replies of type 41 are handled: a special error opens CouponValidateActivity with
		// the code, success refreshes, and other failures go to the session or message handling
		// below.
		if(response.getResponseType() == 41) {
			ErrorTextResponse resp = (ErrorTextResponse)response;
			if(resp.isSpecialError()) {
				Intent intent = new Intent(this, CouponValidateActivity.class);
				intent.putExtra("couponCode", couponCode);
				intent.putExtra("tag", NotificationHelper.couponExchangeSuccessAction);
				startActivity(intent);
			}else if (resp.isSuccessful()) {
				onCouponExchanged();
			} else {
				if(response.isSessionExpired()) {
					// AppState.loginShowing lets only the first expired-session reply reset the
					// session state and broadcast the jump. Later expiries just toast.
					if(!AppState.loginShowing) {
						AppState.loginShowing = true;
						UserSession s = AppState.getInstance().getUserSession();
						if(s != null)
							s.setState(0);
						Intent intent = new Intent(NotificationHelper.jumpToPageAction);
						intent.setPackage(getPackageName());
						AppState.getInstance().getAppContext().sendBroadcast(intent);
					} else {
						ToastUtils.showToast(this, response.getResultDesc());
					}
				} else if (!StringUtils.isEmpty(response.getResultDesc())) { 
					ToastUtils.showToast(this, response.getResultDesc());
				}
			}
		}
	}

	/**
	 * Broadcasts an account refresh limited to this app's package, then reloads the current tab.
	 */
	final void onCouponExchanged() {
		Intent intent = new Intent();
		intent.setAction(NotificationHelper.refreshAccountAction);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		loadCoupons(currentTab);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The next page is requested only for the visible tab and only while its loaded flag is
		// clear.
		if (ViewUtils.hasLoadingItem(view) && !loadedFlags[(Integer)view.getTag()]) {
			if((Integer)view.getTag() == currentTab) {
				requestPage(pageNos[(Integer)view.getTag()] + 1, pageSize, (Integer)view.getTag());
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Idle and fling states run the same next-page check as onScroll; touch scrolling does
		// not.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			if (ViewUtils.hasLoadingItem(view) && !loadedFlags[(Integer)view.getTag()]) {
				if((Integer)view.getTag() == currentTab) {
					requestPage(pageNos[(Integer)view.getTag()] + 1, pageSize, (Integer)view.getTag());
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toggleButton1:
		case R.id.toggleButton2:
		case R.id.toggleButton3:
			// The old tab's request is dropped first; the chosen button is then disabled and
			// checked, and the others re-enabled.
			if(pageRequests[currentTab] != null)
				pageRequests[currentTab].reset();
			for(int i=0; i<tabButtons.length; i++) {
				if(v == tabButtons[i]) {
					tabButtons[i].setEnabled(false);
					tabButtons[i].setChecked(true);
					hbType = tabTypes[i];
					currentTab = i;
				} else {
					tabButtons[i].setEnabled(true);
					tabButtons[i].setChecked(false);
				}
			}
			// The new tab always restarts at page 1 with an empty adapter, even if it held rows;
			// the pager then follows the selection.
			pageNos[currentTab] = 1;
			adapters[currentTab].clearItems();
			requestPage(pageNos[currentTab], pageSize, currentTab);
			viewPager.setCurrentItem(currentTab);
			break;
		case R.id.btn_left_coupon:
		case R.id.coupon_exchange:
			Intent intent = new Intent(this, RedeemCouponActivity.class);
			intent.putExtra("isNeedGoBack", true);
			startActivity(intent);
			if(titlePanel != null)
				titlePanel.dismiss();
			break;
		case R.id.btn_right_coupon:
			Lottery app = (Lottery)getApplication();
			app.getSettings().putInt("guide_coupon", 1);
			startActivity(new Intent(this, CouponBuyActivity.class));
			break;
		case R.id.coupon_intro:
			Bundle bundle = new Bundle();
			bundle.putString("title", "红包帮助");
			AppState.getInstance().getUiBus().openUri("http://static.example/game_rule/coupon_help.html", bundle);
			if(titlePanel != null)
				titlePanel.dismiss();
			break;
		case R.id.exchange:
			exchangeCoupon();
			break;
		}
	}
	
	@Override
	public void onCouponClick(int couponType, Coupon coupon) {
		// Only couponType -1 opens the game dialog. A dialog still showing is dismissed first, so
		// only one is open.
		if(couponType == -1) {
			if(dialog != null && dialog.isShowing())
				dialog.dismiss();
		    View view = LayoutInflater.from(this).inflate(R.layout.dialog_coupon_gamelist, null);
		    ListView gamelist =  (ListView)view.findViewById(R.id.gamelist);
		    TextView title = (TextView)view.findViewById(R.id.title);
		    TextView desc = (TextView)view.findViewById(R.id.desc);
		    gamelist.setOnItemClickListener(new CouponItemClickListener(this));
		    String titleC;
		    // Type 1 titles join the full string, threshold, substract string and amount, e.g.
		    // threshold 100 and amount 10 give full+100+substract+10; other types show the amount
		    // and the yuan string.
		    if(coupon.getType() == 1)
		    	titleC = getString(R.string.full)+coupon.getThreshold()+getString(R.string.substract)+coupon.getAmount();
		    else
		    	titleC = coupon.getAmount()+getString(R.string.yuan);
		    title.setText(titleC+" 红包");
		    desc.setText("可投注以下彩种，请选择");
		    couponAdapter.setGameCodes(getCouponGames(coupon));
		    gamelist.setAdapter(couponAdapter);
		    dialog = new CustomAlertDialog(this);
		    dialog.setNegativeButton("取消", null);
		    dialog.setCustomView(view);
		    dialog.show();
		}
	}
	
	/**
	 * ALLGAME keeps every playable game. Otherwise the comma list is normalized and deduplicated,
	 * and playable games are kept in sorted order if listed. Example: jczq_spf,jczq_bf,ssq becomes
	 * jczq and ssq; playable ssq, dlt, jczq gives ssq, jczq.
	 */
	private ArrayList<String> getCouponGames(Coupon coupon){
		ArrayList<String> ret = getPlayableGames();
		if(!"ALLGAME".equals(coupon.getRelatedGame())){
			ArrayList<String> newRet = new ArrayList<String>();
			ArrayList<String> relateGameList = new ArrayList<String>();
			String [] relateGames = coupon.getRelatedGame().split(",");
			if(relateGames != null){
				for(String s : relateGames){
					String item = normalizeGame(s);
					if(!relateGameList.contains(item))
						relateGameList.add(item);
				}
				for(String s : ret){
					if(relateGameList.contains(s) && !newRet.contains(s))
						newRet.add(s);
				}
			}
			ret = newRet;
		}
		return ret;
	}
	
	/**
	 * Drops jcgj and any game the whitelist allows but has not enabled, then sorts the rest in
	 * place.
	 */
	private ArrayList<String> getPlayableGames(){
		ArrayList<String> ret = new ArrayList<String>();
		for(String s : gameEnList){ 
			if("jcgj".equals(s))
				continue;
			if(GameWhitelist.isGameAllowed(s) && !GameWhitelist.isGameEnabled(s))
				continue;
			ret.add(s);
		}
		sortGames(ret);
		return ret;
	}

	private ArrayList<String> sortGames(ArrayList<String> gameEnList){
		HallCardFrequence hallCardFrequence = HallCardConfigManager.getInstance().getFrequence();
		Collections.sort(gameEnList, new CardCountComparator(this, hallCardFrequence));
		return gameEnList;
	}
	
	// maps a related game code to the game code used in the game list
	private String normalizeGame(String input) {
		// football_dcsfgg must be tested before the football_dc prefix, or it too would become
		// football_dcspf. Example: football_dcbf becomes football_dcspf; unmatched codes pass
		// through.
		if (input.startsWith("jczq")) {
			input = "jczq";
		} else if (input.startsWith("jclq")) {
			input = "jclq";
		} else if (input.equals("football_dcsfgg")) {
			// keeps its own code
		} else if (input.startsWith("football_dc")) {
			input = "football_dcspf";
		}
		return input;
	}
	
	final void openGame(String gameEn) {
		Integer statusCode = PeriodManager.getInstance().getGameStatus(gameEn);
		LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);

		// Status 2 toasts the game's stop text or a default and opens nothing; any other non-zero
		// status only toasts its message and the game still opens.
		if(statusCode != null && statusCode == 2) {
			if(game != null && !StringUtils.isEmpty(game.getStopDes())) {
				ToastUtils.showToast(this, game.getStopDes());
			} else {
				ToastUtils.showToastRes(this, R.string.stop_desc_default);
			}
			return;
		}
		if(statusCode != null && statusCode != 0) {
			ToastUtils.showToast(this, PeriodManager.getInstance().getStatusMessages().get(statusCode));
		}
		String period;

		if(LotteryGame.needPeriod(gameEn)) {
			period = AwardDisplayUtil.getPeriodName(gameEn);
		} else {
			period = null;
		}
		Intent intent;
		ArrayList<BetItem> cache = AwardDisplayUtil.getCachedBetItems(gameEn);
		// Without cached bets the game opens by kind: jcgj as GuessChampionActivity unless it has
		// a stop text, sports games in MatchBetActivity, the rest in BettingActivity.
		if (cache == null) {
			if("jcgj".equals(gameEn)) {
				LotteryCGJGame g = (LotteryCGJGame)PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
				if(!TextUtils.isEmpty(g.getCyjStopDes())){
					ToastUtils.showToast(this, g.getCyjStopDes());
					return;
				}
				intent = new Intent(this, GuessChampionActivity.class);
			} else if (LotteryGame.isSportsGame(gameEn)) {
				intent = new Intent(this, MatchBetActivity.class);
			} else {
				intent = new Intent(this, BettingActivity.class);
			}
			intent.putExtra("gameEn",gameEn);
			intent.putExtra("period", period);
			AppState.getInstance().setCurrentPeriod("1");
			startActivity(intent);
		} else {
			// Cached bets are removed before BetConfirmActivity opens with them as JSON, so they
			// are offered once.
			AwardDisplayUtil.removeCachedBetItems(gameEn);
			intent = new Intent(this, BetConfirmActivity.class);
			intent.putExtra("gameEn",gameEn);
			intent.putExtra("bets", JsonMapper.getInstance().toJson(cache));
			intent.putExtra("period", period);
			intent.putExtra("warning", true);
			intent.putExtra("alert_cahce", true);
			AppState.getInstance().setCurrentPeriod("1");
			startActivity(intent);
		}
	}

	private void initPager()
	{
		// Pages are added in tab order, so page index and tab index match and onPageSelected can
		// index tabButtons directly.
		viewPager = (ViewPager)findViewById(R.id.vPager_expert);
		pageViews = new ArrayList<View>();
		pageViews.add(pageLayouts[0]);
		pageViews.add(pageLayouts[1]);
		pageViews.add(pageLayouts[2]);
		viewPager.setAdapter(new CouponPagerAdapter(this, pageViews));
		viewPager.setCurrentItem(currentTab);
		viewPager.setOnPageChangeListener(new CouponPageChangeListener(this));
	}
	
	// picks the initial tab from the session and the "whichTab" extra
	public void ensureTitleView() {
		// Example: waiting coupons with getCoupon() 0 picks tab 1; whichTab 2 then overrides to 2,
		// while whichTab 5 or no extra leaves the session's choice.
		UserSession session = AppState.getInstance().getUserSession();
		currentTab = 0;
		if(session != null && session.getWaitingCouponNum() > 0) {
			if(session.getCoupon() == 0) {
				currentTab = 1;
			}
		}
		Intent intent = getIntent();
		if(intent != null) {
			int tab = intent.getIntExtra("whichTab", -1);
			if(tab >= 0 && tab <= 2)
				currentTab = tab;
		}
	}
	
	PopupHolder titlePanel;
}
