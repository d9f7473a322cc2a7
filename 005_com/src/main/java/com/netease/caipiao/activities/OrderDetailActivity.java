/*
 * Displays one lottery order that arrives as JSON in the launching intent and drives the actions
 * available on it: paying, cancelling, continuing to buy, betting again, sharing and paging
 * through stake numbers. onCreate parses the order and wires the views, then either fills the
 * screen from the passed order or first requests a fresh detail. Every network result returns
 * through onLotteryRequestCompleted, which dispatches on the response type and refills the screen
 * through fillOrderDetails. Stake numbers build up in the stakeNumbers list in pages of 100, with
 * pageIndex and totalStakeCount recording progress. updatePayPanel picks and tags the two bottom
 * buttons so onClick can dispatch on the tag. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.adapter.GroupBuyDetailAdapter;
import com.netease.caipiao.adapter.StakeNumberAdapter;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.AppLogger;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.request.CancelOrderRequest;
import com.netease.caipiao.request.ContinueBuyRequest;
import com.netease.caipiao.request.GroupBuyDetailRequest;
import com.netease.caipiao.request.LotteryRequestListener;
import com.netease.caipiao.request.OrderDetailRequest;
import com.netease.caipiao.request.PayOrderRequest;
import com.netease.caipiao.responses.BetResponse;
import com.netease.caipiao.responses.GroupOrderResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.statistics.EventStatistics;
import com.netease.caipiao.types.Clearance;
import com.netease.caipiao.types.ContinueBuyStakeNumbers;
import com.netease.caipiao.types.LotteryGame;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.PeriodInfo;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.types.order.LotteryOrder;
import com.netease.caipiao.util.BetDisplayUtil;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.LotteryUtil;
import com.netease.caipiao.util.ProgressDialogHelper;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.RefreshListener;
import com.netease.caipiao.widget.RefreshableView;
import com.netease.caipiao.widget.ShareDialog;
import com.netease.caipiao.wxapi.ShareContent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * Serves as its own click, list-item, request-completion and pull-to-refresh listener, so all of
 * those callbacks arrive on this one instance and share its fields.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener,
																 AdapterView.OnItemClickListener,
																 LotteryRequestListener,
																 RefreshListener {

	private static final String TAG = OrderDetailActivity.class.getName();
	/**
	 * These three values serve both as dialog ids for showDialog and onCreateDialog and, through
	 * the tag fields below, as button tags, so dialog id 1 and the continue-buy tag are the same
	 * number.
	 */
	private final int legacyTagOne = 1;
	private final int legacyTagTwo = 2;
	private final int legacyTagThree = 3;
	
	/**
	 * Total stake count reported by the server; refreshStakeNumberPage and the fold toggle compare
	 * it with pageIndex * pageSize to decide whether more pages remain.
	 */
	int totalStakeCount;
	
	/**
	 * Stake numbers gathered across pages; fillOrderDetails declares a local with the same name,
	 * so there this list is reached as this.stakeNumbers.
	 */
	ArrayList<StakeNumber> stakeNumbers;
	
	/**
	 * Raw list of BetItem objects rebuilt by every buildBetItems call; initTitleView hands it to
	 * AppContext when continuing a purchase.
	 */
	ArrayList betItems;
	
	/**
	 * Set from the intent JSON in onCreate and replaced when a detail response carries an order;
	 * if the intent has no order extra it stays null and the views are never wired.
	 */
	LotteryOrder order = null;
	RefreshableView refreshableView;
	/**
	 * Read from the intent, defaulting to 1; values 2 and 6 suppress the cancel button, and 6 also
	 * suppresses continue-buy in updatePayPanel.
	 */
	private int orderType = 1;
	
	private int statusIcon;
	
	private ListView listView;
	
	/**
	 * Filled by BetDisplayUtil.groupMatches together with selectedMatches and handed to the match
	 * adapter in the match-based layout.
	 */
	private Hashtable<Integer, List<Integer>> matchMap = new Hashtable<Integer, List<Integer>>();
	
	private ArrayList selectedMatches = new ArrayList();
	

	private StakeNumberAdapter stakeAdapter;

	private GroupBuyDetailAdapter matchAdapter;

	private View loadItemView;

	private ProgressBar loadProgress;
	
	private TextView loadText;
	
	private TextView couponAmountView;

	private Button leftButton;

	private Button rightButton;
	
	private ViewStub donatePanelStub;
	private ViewGroup donatePanel;
	
	private View bonusHelp;
	
	private ViewGroup stackNumberPanel;
	
	private ViewGroup estAwardPanel;
	private ViewGroup estPrizePanel;
	
	/**
	 * True when BetDisplayUtil finds a bet-type resource for the game; selects the match-based
	 * layout over the paged stake-number list throughout this class.
	 */
	private boolean showNumberDetails = false; 
	
	/**
	 * Set only for football_sfc and football_9; those games skip the bet-type lookup, so
	 * showNumberDetails stays false for them and they use the stake list with item clicks.
	 */
	private boolean isFootball = false;

	/**
	 * When true, onCreate fetches a fresh detail instead of filling the screen from the JSON in
	 * the intent.
	 */
	private boolean needRefresh = false;

	/**
	 * A sub-order never gets the pay or cancel buttons in updatePayPanel.
	 */
	private boolean isSubOrder = false;
	
	/**
	 * Set after a successful type-42 (cancel) response; the next successful detail response then
	 * sends the cancelled and status-changed broadcasts, and the field is reset afterwards.
	 */
	private boolean paymentSucceeded = false;
	
	/**
	 * Button tag values read by onClick: continue-buy 1, bet 2, cancel 3, pay 4.
	 */
	private final int tagContinueBuy = legacyTagOne;
	private final int tagBet = legacyTagTwo;
	private final int tagCancel = legacyTagThree;
	private final int tagPay = 4;
	
	/**
	 * Kept so that requestContinueBuyInfo can abort a request still in flight before starting
	 * another.
	 */
	private ContinueBuyRequest continueBuyRequest;
	
	EventStatistics analytics;
	
	/**
	 * Receives MSG_REFRESH from onRefresh when the order is already awarded or expired and is not
	 * fetched again.
	 */
	private Handler handler = new OrderDetailHandler(this);

	final static int MSG_REFRESH = 1;
	
	/**
	 * pageIndex counts stake-number pages already consumed; pageSize 100 matches the literal 100
	 * used by fetchLastStakeNumberPage and by the greater-than-100 checks in
	 * onLotteryRequestCompleted.
	 */
	private int pageIndex = 0;
	private int pageSize = 100;
	private OrderDetailReceiver refreshReceiver;

	// Shows a progress dialog and sends the cancel request for the activity's order.
	static void cancelOrder(OrderDetailActivity activity) {
		CancelOrderRequest cancelRequest = new CancelOrderRequest();
		ProgressDialogHelper.getInstance().show(activity, activity.getString(R.string.cancelling_order), false);
		// The result comes back to onLotteryRequestCompleted as response type 42, where a success
		// triggers a detail refresh; the call order here matches refreshOrder, with prepare coming
		// before the listener is set.
		cancelRequest.cancelOrder(activity.order.getType(), activity.order.getId());
		cancelRequest.prepare();
		cancelRequest.setListener(activity);
		activity.showProgressBar();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate runs, so the value is already in place for anything the
		// base class does during its own onCreate.
		pageName = "order_detail";
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.order_detail_activity);
		
		analytics = AppContext.getInstance().getStatistics();
		
		stakeNumbers = new ArrayList<StakeNumber>();
		// The launching intent must carry extras; the bundle is used without a null check.
		Bundle bundle = getIntent().getExtras();
		orderType = bundle.getInt("orderType", orderType);
		statusIcon = bundle.getInt("statusIcon", 0);
		needRefresh = bundle.getBoolean("needRefresh", false);
		isSubOrder = bundle.getBoolean("subOrder", false);
		// Everything from here to the receiver setup runs only when the order extra is present.
		String orderTxt = bundle.getString("order");
		if (orderTxt != null) {
			AppLogger.debug(TAG, "order details:  " + orderTxt);
			order = (LotteryOrder) JsonParser.getInstance().fromJson(orderTxt, LotteryOrder.class);
			// The order type is used directly as an index into the order_type string array, so it
			// must fall inside that array.
			setTitle(getResources().getStringArray(R.array.order_type)[order.getType()] + "详情");
			// Football games skip the bet-type lookup, which keeps them in the stake-number
			// layout.
			if ("football_sfc".equals(order.getGameEn()) || "football_9".equals(order.getGameEn())) {
				isFootball = true;
			}
			else {
				Integer res = BetDisplayUtil.getBetTypeRes(order.getGameEn(), order.getGameCn());
				if (res != null)
					showNumberDetails = true;
			}

			refreshableView = (RefreshableView) findViewById(R.id.refresh_root);
			refreshableView.setRefreshEnabled(true);
			refreshableView.setRefreshListener(this);
			
			listView = (ListView) findViewById(R.id.list);
			// Header and footer are added before fillOrderDetails sets an adapter; on older
			// Android versions ListView accepts header views only before setAdapter.
			View listHeaderView = View.inflate(this, R.layout.order_detail_list_header, null);
			listView.addHeaderView(listHeaderView);

			
			View listFooterView = View.inflate(this, R.layout.order_detail_list_footer, null);
			listView.addFooterView(listFooterView);
			
			loadItemView = findViewById(R.id.loadview_item);
			loadProgress = (ProgressBar) loadItemView.findViewById(R.id.progress);
			loadText = (TextView) loadItemView.findViewById(R.id.loading);
			loadItemView.setOnClickListener(this);
			
			View payPanel = findViewById(R.id.pay_panel);
			leftButton = (Button) payPanel.findViewById(R.id.btn_left);
			rightButton = (Button) payPanel.findViewById(R.id.btn_right);

			stackNumberPanel = (ViewGroup) findViewById(R.id.stack_number_panel);
			
			// These panels belong to the inflated list header, so they are found through the list
			// view.
			estAwardPanel = (ViewGroup) listView.findViewById(R.id.est_award_panel);
			estPrizePanel = (ViewGroup) listView.findViewById(R.id.est_prize_panel);
			
			String gameName = order.getGameCn();
			TextView gameNameView = (TextView) findViewById(R.id.game_name);
			if (StringUtil.isEmpty(gameName)) {
				gameName = getString(R.string.unkown_order);
				findViewById(R.id.tv_unkown_order).setVisibility(View.VISIBLE);
			}
			gameNameView.setText(gameName);
			
			String betTime = order.getCreateTime();
			if (!StringUtil.isEmpty(betTime)) {
				TextView betTimeView = (TextView) findViewById(R.id.bet_time);
				betTimeView.setText(betTime);
			}
			
			TextView orderAmountView = (TextView) findViewById(R.id.order_amount);
			// The raw amount is shown first; fillOrderDetails later rewrites this view with two
			// decimals.
			orderAmountView.setText(order.getAmount() + getString(R.string.yuan));
			
			bonusHelp = findViewById(R.id.bonus_help);
			// The bonus help link appears only in the stake-number layout.
			if (showNumberDetails) {
				bonusHelp.setVisibility(View.GONE);
			}
			else {
				bonusHelp.setVisibility(View.VISIBLE);
				bonusHelp.setOnClickListener(new BonusHelpClickListener(this));
			}
			
			// With needRefresh the screen stays unfilled until the type-61 response calls
			// fillOrderDetails.
			if (needRefresh) {
				refreshOrder();
			}
			else {
				fillOrderDetails();
			}
		}
		
		// Runs whether or not an order was parsed.
		showLeftButton();
		
		refreshReceiver = new OrderDetailReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Listens for user-state changes and two action strings; the pay action is the same key
		// passed to autoLogin when a pay response reports an expired session.
		filter.addAction(BroadcastActions.USER_STATE_CHANGED);
		filter.addAction("OrderDetailActivity_PAY");
		filter.addAction("OrderDetailActivity_continueBuy");
		refreshReceiver.activity.registerReceiver(refreshReceiver, filter);

	}

	private OrderDetailRequest request;

	
	/**
	 * Aborts any detail request still in flight so that only the latest result arrives; the
	 * type-61 branch of onLotteryRequestCompleted clears the field once a response lands.
	 */
	final void refreshOrder() {
		if (request != null) {
			request.abort();
		}
		
		showProgressBar();
		
		request = new OrderDetailRequest();
		request.prepare();
		request.setListener(this);		
		request.requestDetail(order.getType(), order.getId());

	}

	/**
	 * Rebuilds every panel from the current order; it runs from onCreate and again after each
	 * successful detail response, so views it inflates or fills are cleared or reused rather than
	 * added again.
	 */
	final void fillOrderDetails() {


		getTitleDivider().setVisibility(View.VISIBLE);
		
		// The title bar's right button becomes a share button; onClick reaches it by view id
		// because it is neither pay-panel button.
		getRightButton().setVisibility(View.VISIBLE);
		getRightButton().setText("");
		Drawable d = getResources().getDrawable(R.drawable.icon_share);
		getRightButton().setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
		getRightButton().setOnClickListener(this);
		
		
		String gameEn = order.getGameEn();
		// Strips the market prefix so the logo and period lookups see the plain game key, for
		// example schemamarket_vg_ssq becomes ssq; the stripped key is also used by needPeriod
		// below.
		if (gameEn != null && gameEn.startsWith("schemamarket_vg_"))
			gameEn = gameEn.substring("schemamarket_vg_".length());

		// Falls back to a lookup by Chinese game name when the English key has no logo; if both
		// fail the default icon stays.
		Integer logoRes = LotteryType.getLogoResByGameEn(gameEn);
		if (null == logoRes) {
			logoRes = LotteryType.getLogoByGameCn(order.getGameCn());
		}
		if (null != logoRes) {
			ImageView iconView = (ImageView) findViewById(R.id.game_icon);
			iconView.setImageResource(logoRes);
		}

		// Type 11 orders and orders flagged as profit or launch orders show two extra rows: copy
		// commission and actual income.
		if (order.getType() == 11 || order.isProfitAmount() || order.isIfLaunchOrder()) {
			View panel = findViewById(R.id.extra1_panel);
			panel.setVisibility(View.VISIBLE);
			TextView tv = (TextView) panel.findViewById(R.id.tv_extra_name);
			tv.setText("抄单佣金");
			tv = (TextView) panel.findViewById(R.id.tv_extra_value);
			tv.setText("" + order.getCopyCommissionAmount() + "元");
			
			panel = findViewById(R.id.extra2_panel);
			panel.setVisibility(View.VISIBLE);
			tv = (TextView) panel.findViewById(R.id.tv_extra_name);
			tv.setText("实际收益");
			tv = (TextView) panel.findViewById(R.id.tv_extra_value);
			tv.setText(order.getRealBouns() + "元");
		}
		
		couponAmountView = (TextView) findViewById(R.id.coupon_amount);
		float couponPay = order.couponPay();
		String status = LotteryType.getStatus(order);
		// The coupon row is hidden when the coupon amount is zero or less, when the status is
		// unknown, or when the status text marks the order as expired or refunded.
		if (couponPay <= 0 || status == null || status.contains("过期") || status.contains("退款")) {
			((View)couponAmountView.getParent()).setVisibility(View.GONE);
		}
		else {
			((View)couponAmountView.getParent()).setVisibility(View.VISIBLE);
			couponAmountView.setText(getString(R.string.coupon_pay_info) + StringUtil.formatMoney(couponPay) + getString(R.string.yuan));
		}
		TextView statusView = (TextView) findViewById(R.id.order_status);
		statusView.setText(status);
		// Only the won and predicted-win statuses are shown in red.
		if ("中奖".equals(status) || "预计中奖".equals(status)) {
			statusView.setTextColor(getResources().getColor(R.color.tc_red));
		}
		
		TextView bonusView = (TextView) findViewById(R.id.bonus);
		if (order.isAward()) {
			// A bonus value of 0 or less means the prize is not computed yet, so a placeholder
			// text is shown instead of an amount.
			String bonus = (order.getBonusValue() > 0 ? StringUtil.formatMoney(order.getBonusValue()) + getString(R.string.yuan) : "奖金计算中");
			findViewById(R.id.img_prize).setVisibility(View.VISIBLE);
			bonusView.setTextColor(getResources().getColor(R.color.tc_red));
			bonusView.setText(bonus);
		}
		else if ("预计中奖".equals(status)) {
			// Starts as a dash, which stays if parsing the predicted bonus throws; an empty or
			// non-positive prediction shows the calculating placeholder.
			String bonus = "--";
			findViewById(R.id.img_prize).setVisibility(View.VISIBLE);
			try {
			
				bonus = (StringUtil.isEmpty(order.getPredictBonus())||StringUtil.toFloat(order.getPredictBonus()) <= 0 ? "奖金计算中" : (StringUtil.formatMoney(Float.valueOf(order.getPredictBonus())) + getString(R.string.yuan)));
			} catch (Exception e) {
	}
			bonusView.setTextColor(getResources().getColor(R.color.tc_red));
			bonusView.setText(bonus);
		}
		
		TextView orderAmountView = (TextView) findViewById(R.id.order_amount);
		
		BigDecimal b = new BigDecimal(order.getAmount());
		// Fixes the display at two decimals, so an amount of 12 shows as 12.00 and 3.5 as 3.50.
		b = b.setScale(2, BigDecimal.ROUND_HALF_UP);
		orderAmountView.setText(b.toString() + getString(R.string.yuan));
		
		TextView periodInfoView = (TextView) findViewById(R.id.tv_period);
		// Games with periods show the period number; the others split the Chinese game name,
		// showing part 0 as the name and part 1 in the period slot, so splitGameName must return
		// at least two parts.
		if (LotteryGame.needPeriod(gameEn)) {
			if (StringUtil.isEmpty(order.getPeriod()))
				periodInfoView.setText("");
			else
				periodInfoView.setText(getString(R.string.the) + order.getPeriod() + getString(R.string.period));
		}
		else {
			String[] gameCnGroup = LotteryType.splitGameName(order.getGameCn());
			periodInfoView.setText(gameCnGroup[1]);
			((TextView) findViewById(R.id.game_name)).setText(gameCnGroup[0]);
		}
		
		TextView orderIdView = (TextView) findViewById(R.id.order_id);
		orderIdView.setText(order.getId());
		
		// Type 6 orders show the donor's name; type 5 orders show the list of donees.
		if (order.getType() == 6) {
			View panel = findViewById(R.id.extra1_panel);
			panel.setVisibility(View.VISIBLE);
			TextView text = (TextView) panel.findViewById(R.id.tv_extra_name);
			text.setText("赠送人");
			text = (TextView) panel.findViewById(R.id.tv_extra_value);
			text.setText(order.getDonateName());
		}
		else if (order.getType() == 5) {
			// A ViewStub can be inflated only once, so later refills reuse the stored panel
			// instead of inflating again.
			if (donatePanel == null) {
				donatePanelStub = (ViewStub) findViewById(R.id.donate_panel);
				View v = donatePanelStub.inflate();
				donatePanel = (ViewGroup) v;
				
			}
			
			// Child 0 of the panel is the header text and child 2 the row container; this depends
			// on the layout's child order.
			TextView btn = (TextView) ((ViewGroup)donatePanel).getChildAt(0);
			btn.setText("受赠人(" + order.getDonee().size() + "人)");
			
			ViewGroup pl = (ViewGroup)((ViewGroup)donatePanel).getChildAt(2);
			// Cleared first so that refilling after a refresh does not duplicate donee rows.
			pl.removeAllViews();
			
			for (LotteryOrder.Donee donee : order.getDonee()) {

				ViewGroup	panel = (ViewGroup) View.inflate(this, R.layout.hl_2_textview, null);
				pl.addView(panel);
				TextView text = (TextView) panel.findViewById(R.id.textView1);
				text.setText(donee.name);
				
				text = (TextView) panel.findViewById(R.id.textView2);
				text.setText(donee.amount + "元(" + donee.status + ")");
				
			}
			
			// The header only toggles the list when there is at least one donee.
			if (order.getDonee().size() > 0) {
				btn.setOnClickListener(new DonateeClickListener(this, pl, btn));
				
			}
			

		}
		
		// Rebuilds the bottom buttons for the order's current state, which also rebuilds betItems.
		updatePayPanel();

		
		String awardNumber = order.getAwardNumber();
		if (!StringUtil.isEmpty(awardNumber)) {
			findViewById(R.id.award_number_panel).setVisibility(View.VISIBLE);
			TextView awardNumberView = (TextView) findViewById(R.id.award_number);
			// For the kuai3 variants the three dice are summed and appended: an award number of 1
			// 3 5 gives a sum of 9; any count other than three, or a sum of 0 or less, shows the
			// formatted number alone.
			if ("kuai3".equals(order.getGameEn()) || "oldkuai3".equals(order.getGameEn()) || "gxkuai3".equals(order.getGameEn())) {

				String[] awardNumbers = awardNumber.split(" ");
				int awardNumberSum = 0;
				if (awardNumbers.length == 3) {

					for (String number : awardNumbers) {
						int n = StringUtil.toInt(number);
						awardNumberSum += n;
					}
				}
				
				if (awardNumberSum <= 0) {
					awardNumberView.setText(Html.fromHtml(LotteryUtil.formatAwardNumber(awardNumber, ":")));
					
				}
				else {
					awardNumberView.setText(Html.fromHtml(LotteryUtil.formatAwardNumber(awardNumber, ":") + " " + getResources().getString(R.string.sum) + awardNumberSum));
				}
			}
			else {
				awardNumberView.setText(Html.fromHtml(LotteryUtil.formatAwardNumber(awardNumber, ":")));
			}
			
			
		}
		
		// The order's own list is used from here on, not the paged field of the same name.
		final ArrayList stakeNumbers = order.getStakeNumbers();
		if (showNumberDetails) {
			TextView numberDetails = (TextView) findViewById(R.id.number_details);
			findViewById(R.id.number_details_panel).setVisibility(View.VISIBLE);
			
			// The details panel opens NumbersListActivity only when stake numbers exist; otherwise
			// its arrow is hidden and clicks are disabled.
			if (stakeNumbers.size() > 0) {
				findViewById(R.id.number_details_panel).setClickable(true);
				findViewById(R.id.number_details_panel).setOnClickListener(this);
				findViewById(R.id.clickable_arrow).setVisibility(View.VISIBLE);
				// Upload types of 13 or more prefix the count with a single-upload label.
				if (order.getUploadOrderType() >= 13){
					numberDetails.setText(getString(R.string.single_upload) + "    " + order.getTotalStakeNum() + getString(R.string.tiao));
				}else{
					numberDetails.setText(order.getTotalStakeNum() + getString(R.string.tiao));		
				}
			}
			else {
				findViewById(R.id.number_details_panel).setClickable(false);
				findViewById(R.id.clickable_arrow).setVisibility(View.GONE);
			}
			
			// Groups the order's matches against the stake numbers, filling matchMap and
			// selectedMatches for the adapter.
			BetDisplayUtil.groupMatches(order.getGameEn(), matchMap, selectedMatches, order.getMatches(), stakeNumbers);
			matchAdapter =  new GroupBuyDetailAdapter(this);

			Integer logoRes2 = BetDisplayUtil.getBetTypeRes(order.getGameEn(), order.getGameCn());
			
			if (logoRes2 != null) {
				matchAdapter.setBetTypeRes((int) logoRes2);
				matchAdapter.setGameEn(order.getGameEn());
			
			
			}
			// Uploaded orders (type 13 or more) do not get the match adapter set here.
			if (order.getUploadOrderType() < 13){
				matchAdapter.setMatches((List) order.getMatches());
				matchAdapter.setMatchMap(matchMap);
				matchAdapter.setSelectedMatches(selectedMatches);
				listView.setAdapter(matchAdapter);
			}
			TextView betInfo = (TextView) findViewById(R.id.bet_info_tv);
			// Builds the summary text: the match count with a trailing comma, then each distinct
			// clearance type joined by a separator, then the times from the last stake. For 3
			// matches, clearances A and B and last times 5, it reads as 3 matches, then A and B,
			// then 5 times.
			String info = "" + order.getMatches().size() + getResources().getString(R.string.chosen_matches) + ",";
			


			int itemSize = 0;
			for (int i = 0; i < order.getStakeNumbers().size(); ++i) {
				StakeNumber stakeNum = (StakeNumber) order.getStakeNumbers().get(i);
				if (StringUtil.isEmpty(stakeNum.getExtra()))
					continue;
				String clearinaceType = BetDisplayUtil.getClearanceText(this, Clearance.parse(stakeNum.getExtra()));
				// Deduplicates by searching the whole summary built so far, so a clearance text
				// already present anywhere is not added again.
				if (!info.contains(clearinaceType)) {
					if (itemSize != 0) {
						info += "、";
					}
					info += clearinaceType;
					++itemSize;
				}


				
			}
			
			
			// The multiple is taken from the last stake number only; without one, a trailing comma
			// is dropped.
			if (order.getStakeNumbers().size() > 0 && !StringUtil.isEmpty(((StakeNumber)order.getStakeNumbers().get(order.getStakeNumbers().size() - 1)).getTimes())) {
				StakeNumber st = (StakeNumber) order.getStakeNumbers().get(order.getStakeNumbers().size() - 1);
						
				info += "," + st.getTimes() + getResources().getString(R.string.times);
			}
			else {
				if (info.endsWith(",")) {
					info = info.substring(0,  info.length() - 1);
				}
			}
			Spanned msg = Html.fromHtml(info);

			betInfo.setText(msg);
			
			((View)betInfo.getParent()).setVisibility(View.VISIBLE);
			findViewById(R.id.divider).setVisibility(View.GONE);
		}
		else {
			if (StringUtil.isEmpty(awardNumber)) {
				Vector<PeriodInfo> periods = AppContext.getInstance().getPeriodCache().getPeriods(order.getGameEn());
				if (periods != null) {
					
					for (PeriodInfo period : periods) {
						if (period != null && period.getPeroidName() != null && period.getPeroidName().equals(order.getPeriod())) {
							period.getAwardNo();
							return;
						}
					}
				}
				
				
			}
			
			// Uses the same award-number formatting as above, including the kuai3 sum.
			if (!StringUtil.isEmpty(awardNumber)) {
				findViewById(R.id.award_number_panel).setVisibility(View.VISIBLE);
				TextView awardNumberView = (TextView) findViewById(R.id.award_number);
				if (!StringUtil.isEmpty(awardNumber)) {
					if ("kuai3".equals(order.getGameEn()) || "oldkuai3".equals(order.getGameEn()) || "gxkuai3".equals(order.getGameEn())) {

						String[] awardNumbers = awardNumber.split(" ");
						int awardNumberSum = 0;
						if (awardNumbers.length == 3) {

							for (String number : awardNumbers) {
								int n = StringUtil.toInt(number);
								awardNumberSum += n;
							}
						}
						
						if (awardNumberSum <= 0) {
							awardNumberView.setText(Html.fromHtml(LotteryUtil.formatAwardNumber(awardNumber, ":")));
							
						}
						else {
							awardNumberView.setText(Html.fromHtml(LotteryUtil.formatAwardNumber(awardNumber, ":") + " " + getResources().getString(R.string.sum) + awardNumberSum));
						}
					}
					else {					
						awardNumberView.setText(Html.fromHtml(LotteryUtil.formatAwardNumber(awardNumber, ":")));
					}
				}
				else {
					findViewById(R.id.award_number_panel).setVisibility(View.GONE);

				}

			}


			// The adapter receives the award number before any stake numbers are loaded.
			stakeAdapter = new StakeNumberAdapter(this, order.getGameEn());
			stakeAdapter.setAwardNumber(awardNumber);


			listView.setAdapter(stakeAdapter);
			// When no page has arrived yet, the adapter stays empty until refreshStakeNumberPage
			// is called by a page callback.
			if (this.stakeNumbers.size() > 0) {
				refreshStakeNumberPage();
			}
			

			// In football mode, tapping a row opens VsDetailActivity through onItemClick.
			if (isFootball) {
				stakeAdapter.setFootballMode();
				listView.setOnItemClickListener(this);
			}
			
			// Child 1 of the panel holds the count text and child 2 the fold arrow, following the
			// layout order.
			if (order.getTotalStakeNum() > 0) {
				stackNumberPanel.setVisibility(View.VISIBLE);
				stackNumberPanel.setOnClickListener(this);
			
				((TextView) stackNumberPanel.getChildAt(1)).setText(order.getTotalStakeNum() + getString(R.string.tiao));
				((TextView) stackNumberPanel.getChildAt(1)).setVisibility(View.VISIBLE);
				stackNumberPanel.getChildAt(2).setVisibility(View.VISIBLE);
				
			}
			// For uploaded orders the count text is replaced by the uploaded label, even when a
			// count was set above.
			if (order.getUploadOrderType() >= 13){
				stackNumberPanel.setVisibility(View.VISIBLE);
				stackNumberPanel.getChildAt(1).setVisibility(View.VISIBLE);
				((TextView) stackNumberPanel.getChildAt(1)).setText(R.string.order_uploaded);
			}

		}
		
		if (!StringUtil.isEmpty(order.getLotteryId())) {
			View panel = findViewById(R.id.lottery_id_panel);
			panel.setVisibility(View.VISIBLE);
			TextView text = (TextView) panel.findViewById(R.id.lottery_id);
			text.setText(order.getLotteryId());
		}
		else {
			findViewById(R.id.lottery_id_panel).setVisibility(View.GONE);
		}
		
		// Estimated issue and award times appear only in the plain stake layout, for non-football
		// games, before an award number exists.
		if (!showNumberDetails && !isFootball && StringUtil.isEmpty(awardNumber)) {
			if (!TextUtils.isEmpty(order.getEstimatedIssuedTime())) {
				estPrizePanel.setVisibility(View.VISIBLE);
				TextView text = (TextView) estPrizePanel.getChildAt(1);
				text.setText(order.getEstimatedIssuedTime());
			}		
			
			if (!TextUtils.isEmpty(order.getEstimatedAwardTime())) {
				estAwardPanel.setVisibility(View.VISIBLE);
				TextView text = (TextView) estAwardPanel.getChildAt(1);
				text.setText(order.getEstimatedAwardTime());
			}

		}

	}

	final void disablePayButton() {
		// Stays disabled until onLotteryRequestCompleted re-enables the button at its start for
		// any response.
		rightButton.setEnabled(false);
		showProgressBar();
	}
	
	private void updatePayPanel() {
		// Hides the panel and both buttons first, so each call starts from a blank state and only
		// the branches below reveal anything.
		findViewById(R.id.pay_panel).setVisibility(View.GONE);
		
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		((View)leftButton.getParent()).setVisibility(View.GONE);
		((View)rightButton.getParent()).setVisibility(View.GONE);

		// The right button pays when the order needs payment, is not type 6 and is not a
		// sub-order; otherwise it becomes a bet-again button, shown only when the game has a
		// display name.
		if (order.needPay() && order.getType() != 6 && !isSubOrder) {
			//支付
			findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
			
			rightButton.setVisibility(View.VISIBLE);
			((View)rightButton.getParent()).setVisibility(View.VISIBLE);
			
		
			rightButton.setText(R.string.pay_it_rightnow);
			rightButton.setTag(tagPay);
			rightButton.setOnClickListener(this);
			
			
		}
		else {
			String btnText = LotteryType.getGameStrByGameEn(this, LotteryType.convertBetGameEn(order.getGameEn()));
			if (!StringUtil.isEmpty(btnText)) {
				findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
				
				((View)rightButton.getParent()).setVisibility(View.VISIBLE);
				
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setText(btnText + "投注");
				rightButton.setTag(tagBet);
				rightButton.setOnClickListener(this);
			}
			
		}

		// The left button cancels when the order is cancelable, orderType is neither 2 nor 6, and
		// it is not a sub-order; otherwise it offers continue-buy when at least one stake converts
		// to a bet item.
		if (order.cancelable() &&
			(orderType != 2) &&
			(orderType != 6) &&
			(!isSubOrder)) {
			//放弃支付
			findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
			leftButton.setText(R.string.cancel_order);
			leftButton.setTag(tagCancel);
			
			((View)leftButton.getParent()).setVisibility(View.VISIBLE);

			leftButton.setVisibility(View.VISIBLE);
			leftButton.setOnClickListener(this);
			
			
		}
		else {
			if (buildBetItems() && (orderType != 6)) {

				// 继续购买
				findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
				leftButton.setText(R.string.continue_buy);
				leftButton.setTag(tagContinueBuy);
				

				((View)leftButton.getParent()).setVisibility(View.VISIBLE);
				
				leftButton.setVisibility(View.VISIBLE);
				leftButton.setOnClickListener(this);

			}
		}
		

	}
	
	/**
	 * Converts each stake number into a BetItem for the order's game and returns true if at least
	 * one converted; for example, 3 stakes of which one converts gives true with one item. It
	 * returns false for a null list, an empty list, or a game for which BetItem.create returns
	 * null, which stops the loop at once.
	 */
	private boolean buildBetItems() {
		if (stakeNumbers == null) {
			return false;
		}
		
		boolean success = false;
		betItems = new ArrayList();
		for (int i = 0; i < stakeNumbers.size(); i++) {
			BetItem item = BetItem.create(order.getGameEn());
			if (item == null) {
				return false;
			}
			
			if (item.fromStakeNumber((StakeNumber) stakeNumbers.get(i))) {
				betItems.add(item);
				success = true;
			}
		}
		
		return success;		
	}

	final void showLoadMoreHint() {
		loadProgress.setVisibility(View.GONE);
		loadText.setText(getResources().getString(R.string.click_set_more));
	}

	/**
	 * Pushes the gathered stakes into the order and adapter, rebuilds bet items, then advances
	 * paging. With 250 stakes: from pageIndex 0 it moves to 1 and shows the load row, from 1 to 2
	 * still showing it, and from 2 to 3 hiding it. After that, and for a total of 0, the first
	 * branch just hides the row. The last branch's condition always holds once reached.
	 */
	final void refreshStakeNumberPage() {
		order.setStakeNumbers(stakeNumbers);
		stakeAdapter.setStakeNumbers(stakeNumbers);

		buildBetItems();
		
		if (totalStakeCount <= pageIndex * pageSize) { //page loaded.
			loadItemView.setVisibility(View.GONE);
			
		}
		else if (totalStakeCount > pageIndex * pageSize + pageSize) {
			showLoadMoreHint();
			pageIndex++;		
			loadItemView.setVisibility(View.VISIBLE);
			
		}
		else if (totalStakeCount <= pageIndex * pageSize + pageSize){ //pageIndex loaded
			showLoadMoreHint();
			pageIndex++;
			loadItemView.setVisibility(View.GONE);
			
		}
		
		// Called last so the continue-buy button reflects the newly rebuilt bet items.
		updatePayPanel();
	}



	/**
	 * Requests page pageIndex + 1, so pageIndex 0 fetches page 1; the page result goes to
	 * NextPageCallback, and meanwhile the load row shows a progress indicator.
	 */
	private void loadNextStakeNumberPage() {
		
		// This local request is not stored in the field, so refreshOrder does not abort it.
		GroupBuyDetailRequest request = new GroupBuyDetailRequest(order.getId(), pageIndex + 1);
		request.setListener(new NextPageCallback(this));
		request.execute();
		
		loadProgress.setVisibility(View.VISIBLE);
		loadText.setText(getResources().getString(R.string.loading));
	}

	
	final void fetchLastStakeNumberPage() {
		// Picks the page after those already embedded: 100 loaded stakes give page 2 and 250 give
		// page 3, through integer division.
		int page = order.getStakeNumbers().size() / 100 + 1;
		GroupBuyDetailRequest request = new GroupBuyDetailRequest(order.getId(), page);
		request.setListener(new LastPageCallback(this));
		request.execute();
	}

	ContinueBuyStakeNumbers continueBuyInfo;
	
	final void requestContinueBuyInfo() {
		// Returns without feedback when the order has no id; the result goes to
		// ContinueBuyCallback.
		if (TextUtils.isEmpty(order.getId()))
			return;
		if (continueBuyRequest != null) {
			continueBuyRequest.abort();
		}
		
		continueBuyRequest = new ContinueBuyRequest();		
		showProgressBar();
		continueBuyRequest.requestContinueBuy(order.getId(), order.getType());
		continueBuyRequest.setListener(new ContinueBuyCallback(this));
	}

	/**
	 * Opens BetConfirmActivity with the rebuilt bet items for the current period and finishes this
	 * screen; it does nothing when betItems is null and shows an expiry toast when the game has no
	 * current period.
	 */
	public final void initTitleView() {


		if (betItems != null) {
			String game = LotteryUtil.getCurrentPeriod(order.getGameEn());;
			if (!StringUtil.isEmpty(game)) {
				
				analytics.onEvent("continue_buy", order.getGameEn());
				Intent intent = new Intent(this, BetConfirmActivity.class);
				intent.putExtra("gameEn", order.getGameEn());
				
				// The bet items travel through AppContext instead of the intent.
				AppContext.getInstance().setBetItems(betItems);
				intent.putExtra("period", game);
				// For the football games a multiple greater than 1 on the first stake is passed as
				// times.
				if ("football_sfc".equals(order.getGameEn()) || "football_9".equals(order.getGameEn())) {
					if (stakeNumbers != null && stakeNumbers.size() > 0) {
						StakeNumber sn = (StakeNumber) stakeNumbers.get(0);
						int times = StringUtil.toInt(sn.getTimes()); 
						if (times > 1) {
							intent.putExtra("times", times);
						}
					}
					
				}
				if (continueBuyInfo != null) {
					// Server continue-buy info adds the append flag for dlt when any stake is
					// marked ZHUIJIA, and the frisbee flag for kl8 when any is marked FEIPAN.
					if ("dlt".equals(order.getGameEn()) && continueBuyInfo.getStakeNumbers() != null) {
						for (int i = 0; i < continueBuyInfo.getStakeNumbers().length; ++i) {
							if ("ZHUIJIA".equals(continueBuyInfo.getStakeNumbers()[i].getExtra())) {
								intent.putExtra("append", true);
								break;
							}
						}
						
					}
					else if ("kl8".equals(order.getGameEn()) && continueBuyInfo.getStakeNumbers() != null) {
						for (int i = 0; i < continueBuyInfo.getStakeNumbers().length; ++i) {
							if ("FEIPAN".equals(continueBuyInfo.getStakeNumbers()[i].getExtra())) {
								intent.putExtra("frisbee", true);
								break;
							}
						}
						
					}
					// A single times entry greater than 1 is passed on and replaces any football
					// times set above, because putExtra overwrites the same key.
					if (continueBuyInfo.getTimes() != null && continueBuyInfo.getTimes().length == 1) {
						if (continueBuyInfo.getTimes()[0] > 1)
							intent.putExtra("times", continueBuyInfo.getTimes()[0]);
						
					}

					
				}
				startActivity(intent);

				OrderDetailActivity.this.finish();
			} else {
				ToastUtil.show(this, getString(R.string.lottery_is_expiring));
			}

		}
	}

	
	
	@Override
	public final void onRefresh() {
		// Awarded or expired orders are not fetched again; the handler gets MSG_REFRESH instead.
		// Otherwise the type-61 response calls finishRefresh on the refresh view.
		if (order.isAward() || order.isExpired()){
			handler.sendEmptyMessage(MSG_REFRESH);

		}
		else
		{
			OrderDetailActivity.this.refreshOrder();
		}
		
	}
	
	@Override
	public void onClick(View view) {
		if (view == leftButton || view == rightButton) {
			// Both pay-panel buttons receive a tag in updatePayPanel before they get a click
			// listener, so the unboxing here has a value to read.
			int tag = (Integer) view.getTag();
			if (tag == tagCancel) {
				// Opens dialog id 1, the cancel confirmation built in onCreateDialog.
				showDialog(legacyTagOne);
				
			}
			else if (tag == tagContinueBuy) {
				// The listed games fetch continue-buy info from the server first; every other game
				// goes straight to BetConfirmActivity.
				if (!"x3d".equals(order.getGameEn()) &&
					!"ssq".equals(order.getGameEn()) &&
					!"qxc".equals(order.getGameEn()) &&
					!"qlc".equals(order.getGameEn()) &&
					!"pl3".equals(order.getGameEn()) &&
					!"pl5".equals(order.getGameEn()) &&
					!LotteryType.isKuai3(order.getGameEn()) &&
					!LotteryType.isY11(order.getGameEn()) &&
					!"ssc".equals(order.getGameEn()) &&
					!"jxssc".equals(order.getGameEn()) &&
					!"dlt".equals(order.getGameEn()) &&
					!"kl8".equals(order.getGameEn()) &&
					!"kuai2".equals(order.getGameEn())
					) {
					initTitleView();
				}
				else {
					requestContinueBuyInfo();
				}
			}
			else if (tag == tagBet) {
				String market = LotteryType.convertBetGameEn(order.getGameEn());
				LotteryUtil.startBet(this, market);
				
			}
			else if (tag == tagPay) {
				
				UserSession s = AppContext.getInstance().getUserSession();
				// Payment needs a session with state 1 and a non-empty id; otherwise the login
				// screen opens and no request is sent.
				if (s == null || s.getState() != 1 || TextUtils.isEmpty(s.getId())) {
					
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				}
				else {
					analytics.onEvent("continue_pay", order.getGameEn());
					
					PayOrderRequest pr =  new PayOrderRequest();
					pr.prepare();
					pr.setListener(this);
					// The pay result returns through the default branch of
					// onLotteryRequestCompleted.
					pr.pay(order);
					disablePayButton();
				}
				
			}
		}
		else {
			switch (view.getId()) {
			
				case R.id.loadview_item:
					loadNextStakeNumberPage();
				
					break;
				case R.id.number_details_panel:
					Intent intent = new Intent(this, NumbersListActivity.class);
					if (LotteryGame.needPeriod(order.getGameEn())) {
						intent.putExtra("period", order.getPeriod());
					}
					intent.putExtra("gameEn", order.getGameEn());

					// Lists above 1000 stakes go through AppContext transfer data instead of JSON
					// in the intent, keeping large payloads out of the extras, whose size is
					// bounded by the binder transaction limit.
					if (order.getStakeNumbers().size() > 1000) {
						AppContext.getInstance().setTransferData((Object) order.getStakeNumbers());
					}
					else {
						intent.putExtra("bets", JsonParser.getInstance().toJson(order.getStakeNumbers()));
					}
					
					
					if (!StringUtil.isEmpty(order.getAwardNumber())) {
						intent.putExtra("awardNumber", order.getAwardNumber());
					}
					
					intent.putExtra("matches", JsonParser.getInstance().toJson(order.getMatches()));
					
					startActivity(intent);
					
					break;
					
				case R.id.stack_number_panel:
					if (stakeAdapter != null)
						stakeAdapter.toggleFold();
					
					ImageView foldIcon = (ImageView) stackNumberPanel.findViewById(R.id.stack_number_fold);
					// The fold icon points down when folded or empty; the load-more row is shown
					// only when unfolded, in the stake layout, and when more pages remain.
					if (stakeAdapter.isFolded() || stakeAdapter.getCount() == 0) {
						foldIcon.setBackgroundResource(R.drawable.icon_down);
		
						if (!showNumberDetails && totalStakeCount > pageIndex * pageSize) {
							loadItemView.setVisibility(View.GONE);						
						}
					}
					else {
						foldIcon.setBackgroundResource(R.drawable.icon_up);
		
						if (!showNumberDetails && totalStakeCount > pageIndex * pageSize) {
							loadItemView.setVisibility(View.VISIBLE);						
						}
					}
					break;
				case R.id.btn_right:
					//晒单
					ShareDialog dialog = new ShareDialog(this);
					String shareText = null;
					if (order.isAward()) {
						shareText = getString(R.string.weibo_content_order_award);
					}
					else if (order.isPaidWithNoAward()) {
						// An order paid without a win gets one of two texts picked at random.
						shareText = new Random().nextInt() % 2 == 0 ? 
								getString(R.string.weibo_content_order_no_award1) :
								getString(R.string.weibo_content_order_no_award2);
					}
					else {
						shareText = getString(R.string.weibo_content_order);
					}
					
					ShareContent content = new ShareContent();
					
					String gameName = LotteryType.getGameStrByGameEn(this, order.getGameEn());
					// The share description joins the creation time, the period and the game name;
					// a winning order adds the bonus amount and a different title.
					content.description = "我在" + order.getCreateTime() + "买了,第" + order.getPeriod() + "期的" + gameName;
					
					if (order.isAward()) {
						content.title = "晒一晒，我中奖了";
						content.description += "中了" + StringUtil.formatMoney(order.getBonusValue()) + "元";
					}
					else {
						content.title = "看看我的彩票订单";
					}
					
					
					dialog.setup(this, 1, shareText, content);
					dialog.showAt(getRightButton());
					
					
					break;
			}
		}

		
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// Ids 1, 2 and 3 build the cancel, partial-pay and cannot-pay dialogs; any other id
		// returns null.
		if (id == legacyTagOne) {
			return new AlertDialogBuilder(this).setTitle("取消订单")
				.setMessage("确定取消该订单？")
				.setPositiveButton("确定", new CancelDialogOkListener(this))
				.setNegativeButton("取消", null).create();
		}
		else if (id == legacyTagTwo) {
			return new AlertDialogBuilder(this).setTitle(getString(R.string.apart_stakenum_can_pay_title))
				.setMessage(getString(R.string.apart_stakenum_can_pay_message))
				.setPositiveButton("确定", new PartialPayOkListener(this))
				.setNegativeButton("取消", null).create();
		}
		else if (id == legacyTagThree) {
			return new AlertDialogBuilder(this).setTitle(getString(R.string.stakenum_cannot_pay_title))
				.setMessage(getString(R.string.stakenum_cannot_pay_message))
				.setPositiveButton("确定", null).create();
		}
		return null;
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Pairs with the registration in onCreate; it is skipped if onCreate never reached that
		// point.
		if (refreshReceiver != null)
			refreshReceiver.activity.unregisterReceiver(refreshReceiver);
	}
	

	
	@Override
	public void onItemClick(AdapterView<?> parent, final View v, int position,
							long id) {
		if (isFootball) {
			// The parent's adapter wraps header and footer, whose items are null, so taps on them
			// are ignored by the null check.
			Object obj = parent.getAdapter().getItem(position);
			if (obj != null) {
				StakeNumber stakeNum = (StakeNumber) obj;
				
				Intent intent = new Intent(this, VsDetailActivity.class);
				intent.putExtra("gameEn", order.getGameEn());

				if (!StringUtil.isEmpty(order.getAwardNumber())) {
					intent.putExtra("awardNumber", order.getAwardNumber());
				}
				
				if (!StringUtil.isEmpty(stakeNum.getNumber())) {
					intent.putExtra("StakeNo", stakeNum.getNumber());
				}
				if (!StringUtil.isEmpty(order.getPeriod())) {
					intent.putExtra("period", order.getPeriod());
				}

				startActivity(intent);
			}
			
		}

	}

	/**
	 * The response type selects the handler: 42 is the cancel result, 61 is the order detail, and
	 * anything else is treated as a pay result. The pay button is re-enabled and progress hidden
	 * before any branch runs. Exceptions are logged, and a failed branch leaves the screen as it
	 * was.
	 */
	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		// Undoes disablePayButton for every response type, not only pay results.
		rightButton.setEnabled(true);
		hideProgressBar();
		
		hideProgressBar();
		try {
			if (response != null) {
				String desc = response.getResultDesc();
				int responeType = response.getResponseType();
				// A successful type-42 response marks paymentSucceeded and fetches the detail
				// again, and the type-61 branch then sends the broadcasts.
				if (responeType == 42) {
					if (response.isSuccessful()) {
						paymentSucceeded = true;

						refreshOrder();
						
					}
					else {
						// AppContext.reloginInProgress ensures a session expiry is handled once:
						// the session state drops to 0 and SESSION_EXPIRED is broadcast. The
						// failure toast appears only when the server gave no description.
						if (response.isSessionExpired() && !AppContext.reloginInProgress) {
							AppContext.reloginInProgress = true;
							UserSession session = AppContext.getInstance().getUserSession();
							if (session != null)
								session.setState(0);
							
							Intent i = new Intent(BroadcastActions.SESSION_EXPIRED);
							AppContext.getInstance().getContext().sendBroadcast(i);
							
						}
						else if (StringUtil.isEmpty(response.getResultDesc()) && !response.isSessionExpired()) {
							ToastUtil.show(this, getString(R.string.cancel_failed));
						}
					}
					
				}
				else if (responeType == 61) {
					// Cleared so the next refreshOrder does not abort a request that has already
					// finished.
					request = null;

					refreshableView.finishRefresh();
					if (response.isSuccessful()) {
						// Keeps the previous bonus text when the refreshed order arrives without
						// one.
						String orignalBonus = "";
						if (order != null) {
							orignalBonus = order.getBonus();
						}
						
						GroupOrderResponse resp = (GroupOrderResponse) response;
						if (resp.order != null) {
							order = resp.order;
						}
						
						if (StringUtil.isEmpty(order.getBonus())) {
							order.setBonus(orignalBonus);
						}
						
						// In the stake layout, paging restarts: above 100 stakes the first page is
						// requested and the list stays empty until it arrives; otherwise the
						// embedded stakes are used and the total is corrected to their count, so a
						// total of 80 with 78 embedded becomes 78.
						if (!showNumberDetails) {
							ArrayList oldStakeNumbers = order.getStakeNumbers();
							stakeNumbers.clear();
							pageIndex = 0;

							totalStakeCount = order.getTotalStakeNum();
							if (order.getTotalStakeNum() > 100)
								loadNextStakeNumberPage();
							else {
								stakeNumbers.addAll(oldStakeNumbers);
								order.setTotalStakeNum(oldStakeNumbers.size());
								totalStakeCount = order.getTotalStakeNum();
								
							}
						}
						else {
							// In the match layout, more than 100 stakes fetch the page after those
							// embedded in the detail.
							if (order.getTotalStakeNum() > 100)
								fetchLastStakeNumberPage();
						}
						
						// The screen is refilled before the broadcasts, so the status sent matches
						// what is shown.
						fillOrderDetails();
						if (paymentSucceeded) {
							Intent cancelledIntent = new Intent();
							cancelledIntent.setAction(BroadcastActions.ORDER_CANCELLED);
							this.sendBroadcast(cancelledIntent);
							
							Intent statusIntent = new Intent();
							statusIntent.setAction(BroadcastActions.ORDER_STATUS_CHANGED);
							statusIntent.putExtra("id", order.getId());
							statusIntent.putExtra("type", order.getType());
							statusIntent.putExtra("status", order.getStatus());
							this.sendBroadcast(statusIntent);
						}
					}
					else if (response.isSessionExpired()) {
						if (!AppContext.reloginInProgress) {

							AppContext.reloginInProgress = true;
							
							UserSession session = AppContext.getInstance().getUserSession();
							if (session != null)
								session.setState(0);
							
							Intent i = new Intent(BroadcastActions.SESSION_EXPIRED);
							AppContext.getInstance().getContext().sendBroadcast(i);
						}
					}
					else if (response.isNetworkError()) {
						ToastUtil.showWarning(this, getString(R.string.network_error_alert));
					}
					
					// Reset after every type-61 response, so the broadcasts fire at most once per
					// successful cancel.
					paymentSucceeded = false;
				}
				else {
					if (response.isSuccessful()) {
						// A successful pay response goes to LotteryUtil with the amount due and
						// order info built for this game and period.
						LotteryUtil.handlePayResponse(this, (BetResponse) response, order.moneyToPay(), LotteryUtil.buildOrderInfo(this, 1, order.getPeriod(), order.getGameEn()), order.getGameEn());

					}
					else if (response.isSessionExpired()) {
						if (!AppContext.reloginInProgress) {
							// After opening login, autoLogin receives the pay action key that the
							// receiver registered in onCreate listens for.
							AppContext.reloginInProgress = true;

							Intent newIntent = new Intent();
							newIntent.setClass(this, LoginActivity.class);
							startActivity(newIntent);
							((Lottery)getApplication()).autoLogin("OrderDetailActivity_PAY");
						}
					}
					else {
						if (StringUtil.isEmpty(desc)) {
							ToastUtil.show(this, getString(R.string.pay_fail));
						}
					}
					
				}
				
			}

		}
		catch (Exception e) { 
			// Any failure while handling, including a cast of the response to the wrong type, is
			// only logged.
			AppLogger.debug(TAG, "response handling failed: " + e);
		}
		
	}
	
}
