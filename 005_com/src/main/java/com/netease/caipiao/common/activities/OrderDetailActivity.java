/*
 * Shows one lottery order's details and the actions on it: pay, cancel, delete, continue buying,
 * betting again, sharing and draw-push subscription. onCreate parses the order from the intent and
 * initViews finds the fixed views. bindOrderDetail then runs either at once or after
 * loadOrderDetail has fetched the order from TimedCache or the server. Binding picks a
 * single-match football_sfc list, a number-lottery stake list paged 100 at a time, or a sports
 * match list with a prize estimate. Request results come back through onLotteryRequestCompleted,
 * keyed by response type, and every step shares the order, stakeNumbers and paging fields.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvatia.glsurfaceView.klpk.CardPatternTable;
import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.StakeNumberAdapter;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.TimedCache;
import com.netease.caipiao.common.context.AppPreferences;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.ContinueBuyRequest;
import com.netease.caipiao.common.request.CouponCancelRequest;
import com.netease.caipiao.common.request.DeleteOrderRequest;
import com.netease.caipiao.common.request.OpenAwardGateRequest;
import com.netease.caipiao.common.request.OrderDetailRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.ShareOrderNoticeRequest;
import com.netease.caipiao.common.request.StakeNumberRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.LotteryOrderResponse;
import com.netease.caipiao.common.services.GameLogoHelper;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.types.Constants;
import com.netease.caipiao.common.types.ContinueBuyStakeNumbers;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.bet.BJDCBetItem;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.types.bet.JCBasketballBetItem;
import com.netease.caipiao.common.types.bet.JCZQBetItem;
import com.netease.caipiao.common.types.bet.K3BetItem;
import com.netease.caipiao.common.types.bet.KLPKBetItem;
import com.netease.caipiao.common.types.bet.PrizeOptimizationBetItem;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.types.order.LotteryOrder;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.GameWhitelist;
import com.netease.caipiao.common.util.LoadingDialogHelper;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.ScreenshotUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.OrderAnimationView;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.jjc.activities.BonusOptimizeDetailActivity;
import com.netease.caipiao.jjc.activities.MatchTicketDetailActivity;
import com.netease.caipiao.jjc.activities.VsDetailActivity;
import com.netease.caipiao.jjc.adapter.GuessOneOrderAdapter;
import com.netease.caipiao.jjc.adapter.MatchItemAdapter;
import com.netease.caipiao.jjc.adapter.SingleMatchAdapter;
import com.netease.caipiao.jjc.adapter.TeamListAdapter;
import com.netease.caipiao.jjc.loader.SfcRequest;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.jjc.types.DGPInfo;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.pay.PayUtils;
import com.netease.caipiao.publicservice.BaseShareModel;
import com.netease.caipiao.publicservice.WXShareModel;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.image.loader.ImageLoader;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

/**
 * One instance serves one order. It is its own click, list-item, request and pull-to-refresh
 * listener, so onClick and onLotteryRequestCompleted tell their sources apart by view identity,
 * view id or response type.
 */
public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, RequestCallback,
		OnRefreshListener {
	/**
	 * These are the games that get the draw-push prompt, kept in the same order as
	 * AppPreferences.awardPushKeys.
	 */
	private String[] followGameEns = { "ssq", "dlt", "x3d", "qlc",
			"pl3", "pl5", "qxc" };
	/**
	 * Sent to handler from onRefresh in place of a reload when the order is already awarded or
	 * expired.
	 */
	private static final int MESSAGE_REFRESH_ORDERDETAIL_PAGE = 1;
	/**
	 * True only for a football_sfc or football_9 order with exactly one stake; bindOrderDetail
	 * then lists that stake's matches with SingleMatchAdapter instead of stake rows.
	 */
	private boolean isSingleMatch;
	private boolean isFootballSfc;
	/**
	 * Set in onCreate when FootballBetUtils.getPlayTypeId gives a non-null play type for a game
	 * that is not football_sfc or football_9. Such orders take the match-list body, fetch extra
	 * stake pages through loadAllStakePages, and skip the load-more checks in showLoadMore and
	 * hideLoadMore.
	 */
	private boolean isActivityOrder;
	boolean isSubOrder;
	LotteryOrder order;
	private String followOrderId;
	/**
	 * Defaults to 1 and is replaced by the orderType extra; updatePayPanel hides the cancel button
	 * for 2 and 6 and the continue-buy button for 6.
	 */
	private int orderType = 1;
	/**
	 * Copy of the order's stake total that drives paging; clearStakeNumbers reloads it from the
	 * order, and appendStakeNumbers sets it to the actual list size when everything fits on one
	 * page.
	 */
	int totalStakeNum;
	/**
	 * From the needRefresh extra: true makes onCreate load the order before binding instead of
	 * binding the parsed JSON directly.
	 */
	boolean needRefresh;
	private boolean supportDelete;
	private boolean canDelete = true;
	/**
	 * Set after a successful cancel so the next successful detail response broadcasts account and
	 * order-status refreshes; handleOrderResponse clears it after any non-null response.
	 */
	boolean orderChanged;
	/**
	 * Number of 100-stake pages already shown; appendStakePage advances it and clearStakeNumbers
	 * resets it to 0.
	 */
	private int pageIndex = 0;
	private ViewGroup stackNumberPanel;
	ViewGroup estAwardPanel;
	ViewGroup estPrizePanel;
	private TextView bonusInfoText;
	TextView couponAmountText;
	View hideOrderView;
	View bonusHelpView;
	private View loadMoreView;
	private ProgressBar loadProgress;
	private TextView loadingText;
	private TextView shareFollowNumText;
	private Button shareFollowButton;
	private RelativeLayout sharePanel;
	ViewStub donateStub;
	View donatePanel;
	private Button leftButton;
	private Button rightButton;
	private ListView listView;
	private StakeNumberAdapter stakeAdapter;
	private SingleMatchAdapter sfcStakeAdapter;
	private TeamListAdapter teamAdapter;
	private GuessOneOrderAdapter dgpAdapter;
	private MatchItemAdapter matchAdapter;
	ArrayList<BetItem> betItems;
	private OrderDetailRequest orderRequest;
	ContinueBuyRequest loadRequest;
	RefreshableView refreshView;
	EventTracker eventTracker;
	private OrderAnimationView animationView;
	private SharedPreferences prefs;
	/**
	 * Filled by FootballBetUtils.collectMatches in the match-list body: the chosen bet codes per
	 * match here and the dan matches below. Both feed the adapters and the jczq and jclq prize
	 * estimates.
	 */
	private final Hashtable<MatchInfo, ArrayList<String>> chosenMatchMap = new Hashtable<MatchInfo, ArrayList<String>>();
	private final ArrayList<MatchInfo> danMatches = new ArrayList<MatchInfo>();
	ArrayList<MatchInfo> sfcMatches = new ArrayList<MatchInfo>();
	/**
	 * Maps a game code in followGameEns to its preference key; filled in onCreate and read when
	 * deciding whether to show the push prompt and when marking it shown.
	 */
	private HashMap<String, String> gameKeyMap = new HashMap<String, String>();
	/**
	 * Resolves the img tags in the Html text built for the ssq award number and for the refund
	 * info.
	 */
	protected final Html.ImageGetter imageGetter = new OrderDetailImageGetter(this);
	/**
	 * The running background prize estimate, if any; bindOrderDetail cancels the old one before
	 * starting another, and onDestroy cancels it.
	 */
	private AsyncTask<Void, Void, Integer> calcTask;
	/**
	 * The stake list shown by stakeAdapter. appendStakePage also installs it as the order's stake
	 * list, so order.getStakeNumbers() and this field can be the same object.
	 */
	final ArrayList<StakeNumber> stakeNumbers = new ArrayList<StakeNumber>();
	/**
	 * continueBuy checks it for null and reads the dlt append marker, the kl8 marker and the
	 * single multiple from it.
	 */
	ContinueBuyStakeNumbers continueBuyNumbers;

	private final Handler handler = new RefreshHandler(this);
	private TextView makeTicketDetailText;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so its actions reach this screen only
	 * while the screen exists.
	 */
	OrderDetailReceiver autoRefresher;

	/**
	 * Reads the launch extras, then parses and binds the order. Without an "order" extra nothing
	 * is bound, yet the back button and the receiver are still set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_activity);
		eventTracker = AppState.getInstance().getDataHelper();
		orderType = getIntent().getIntExtra("orderType", orderType);
		needRefresh = getIntent().getBooleanExtra("needRefresh", false);
		isSubOrder = getIntent().getBooleanExtra("subOrder", false);
		supportDelete = getIntent().getBooleanExtra("surportDelete", false);
		canDelete = getIntent().getBooleanExtra("canDelete", true);
		followOrderId = getIntent().getStringExtra("followOrderId");
		String str = getIntent().getStringExtra("order");
		// The default shared preferences hold the per-game push-prompt flags that bindOrderDetail
		// reads and markFollowPrompted writes.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Pairs followGameEns[i] with AppPreferences.awardPushKeys[i]. Both arrays must keep the
		// same order, and followGameEns must have at least as many entries.
		int length = AppPreferences.awardPushKeys.length;
		for (int i = 0; i < length; i++) {
			gameKeyMap.put(followGameEns[i], AppPreferences.awardPushKeys[i]);
		}
		if (str != null) {
			// The parsed order's type indexes the order_type string array for the title, so it
			// must be a valid index into that array.
			order = JsonMapper.getInstance().fromJson(str, LotteryOrder.class);
			setTitle(getResources().getStringArray(R.array.order_type)[order
					.getType()]);
			// football_sfc and football_9 orders are marked up front; with one stake their match
			// list is requested now, before binding starts.
			if ("football_sfc".equals(order.getGameEn())
					|| "football_9".equals(order.getGameEn())) {
				isFootballSfc = true;
				if (order.getTotalStakeNum() == 1) {
					isSingleMatch = true;
					loadSfcMatches();
				}
			} else if (FootballBetUtils
					.getPlayTypeId(order.getGameEn(), order.getGameCn(),
							order.getIntActivityType()) != null) {
				// Any other game for which getPlayTypeId returns non-null is flagged as an
				// activity order and later takes the match-list body.
				isActivityOrder = true;
			}
			initViews();
			// initViews has to come first because both loading and binding write into the views it
			// looks up.
			if (needRefresh) {
				loadOrderDetail();
			} else {
				bindOrderDetail();
			}
		}
		showBackButton();

		autoRefresher = new OrderDetailReceiver(this);
		autoRefresher.registerActions();
	}

	/**
	 * Unregisters the receiver and cancels any background prize estimate so neither outlives the
	 * screen.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (autoRefresher != null) {
			autoRefresher.unregisterActions();
		}
		if (calcTask != null) {
			calcTask.cancel(true);
		}
	}

	/**
	 * Looks up the views that do not depend on loaded details and sets what the parsed order
	 * already gives: game name, bet time, amount, help link, delete entry and ticket-detail link.
	 * The list header and footer are added here, before bindOrderDetail sets any adapter, which
	 * older platform versions require for header views.
	 */
	private void initViews() {
		refreshView = (RefreshableView) findViewById(R.id.refresh_root);
		refreshView.setRefreshEnabled(true);
		refreshView.setRefreshListener(this);
		listView = (ListView) findViewById(R.id.list);
		View listHeaderView = getLayoutInflater().inflate(
				R.layout.order_detail_list_header, listView, false);
		listView.addHeaderView(listHeaderView);
		View footer = getLayoutInflater().inflate(
				R.layout.order_detail_list_footer, listView, false);
		// Games for which LotteryType.isPrizeLowerThanTenThousand is true get the
		// prize_warning_content_low footer text.
		if (LotteryType.isPrizeLowerThanTenThousand(order.getGameEn())) {
			TextView tip = (TextView) footer.findViewById(R.id.tip);
			tip.setText(R.string.prize_warning_content_low);
		}
		listView.addFooterView(footer);
		initLoadMore();

		animationView = (OrderAnimationView) findViewById(R.id.order_animation);
		View payPanel = findViewById(R.id.pay_panel);
		leftButton = (Button) payPanel.findViewById(R.id.btn_left);
		rightButton = (Button) payPanel.findViewById(R.id.btn_right);
		stackNumberPanel = (ViewGroup) findViewById(R.id.stack_number_panel);
		// These two panels live in the list header, so they are looked up through the ListView.
		estAwardPanel = (ViewGroup) listView
				.findViewById(R.id.est_award_panel);
		estPrizePanel = (ViewGroup) listView
				.findViewById(R.id.est_prize_panel);
		String gameCn = order.getGameCn();
		TextView gameName = (TextView) findViewById(R.id.game_name);
		// An empty game name is shown as the unknown-order text and reveals the unknown-order
		// marker.
		if (StringUtils.isEmpty(gameCn)) {
			gameCn = getString(R.string.unkown_order);
			findViewById(R.id.tv_unkown_order).setVisibility(View.VISIBLE);
		}
		gameName.setText(gameCn);
		gameName.setFocusable(true);
		gameName.setClickable(true);
		gameName.setOnClickListener(this);
		String createTime = order.getCreateTime();
		if (!StringUtils.isEmpty(createTime)) {
			TextView betTime = (TextView) findViewById(R.id.bet_time);
			betTime.setText(createTime);
		}
		TextView amount = (TextView) findViewById(R.id.order_amount);
		// Shown unrounded here; bindOrderDetail rewrites it rounded to two decimals.
		amount.setText(StringUtils.formatMoney(order.getAmount() + ""));

		bonusHelpView = findViewById(R.id.bonus_help);
		findViewById(R.id.jc_help_divider).setVisibility(View.GONE);
		// jczq, football_dc and jclq orders get the sports bonus help with its divider. Activity
		// and Cgj orders get none, and other games get the game-rule help only when LotteryType
		// knows a display name for them.
		if (order.getGameEn().startsWith("jczq")
				|| order.getGameEn().startsWith("football_dc")
				|| order.getGameEn().startsWith("jclq")) {
			bonusHelpView.setVisibility(View.VISIBLE);
			findViewById(R.id.jc_help_divider).setVisibility(View.VISIBLE);
			bonusHelpView.setOnClickListener(new BonusHelpClickListener(this));
		} else if (isActivityOrder || LotteryType.isCgj(order.getGameEn())) {
			bonusHelpView.setVisibility(View.GONE);
		} else {
			if (TextUtils.isEmpty(LotteryType.getGameStrByGameEn(this,
					order.getGameEn()))) {
				bonusHelpView.setVisibility(View.GONE);
			} else {
				bonusHelpView.setVisibility(View.VISIBLE);
				bonusHelpView.setOnClickListener(new GameHelpClickListener(this));

			}
		}
		hideOrderView = findViewById(R.id.hideOrder);

		hideOrderView
				.setOnClickListener(new ShowDialog4ClickListener(this));
		// The first visibility uses the caller's surportDelete flag; after a detail response
		// handleOrderResponse uses order.isDeletable() instead.
		if (!isSubOrder && canDelete && supportDelete) {
			hideOrderView.setVisibility(View.VISIBLE);
		} else {
			hideOrderView.setVisibility(View.GONE);
		}
		makeTicketDetailText = (TextView) findViewById(R.id.make_ticket_detail);
		// The ticket-detail link appears only for games LotteryType.isGaopincai accepts when the
		// order type is 1.
		if (LotteryType.isGaopincai(order.getGameEn())
				&& order.getType() == 1) {
			makeTicketDetailText.setOnClickListener(this);
			showMakeTicketDetail();
		} else {
			hideMakeTicketDetail();
		}
	}

	private void showMakeTicketDetail() {
		makeTicketDetailText.setVisibility(View.VISIBLE);
		findViewById(R.id.make_ticket_detail_divider).setVisibility(
				View.VISIBLE);
	}

	private void hideMakeTicketDetail() {
		makeTicketDetailText.setVisibility(View.GONE);
		findViewById(R.id.make_ticket_detail_divider).setVisibility(View.GONE);

	}

	/**
	 * Flips the stake list between collapsed and expanded and keeps the fold arrow and load-more
	 * row in step. Expanded with rows gives the up arrow and the load-more row if pages remain;
	 * otherwise the down arrow shows and load-more hides.
	 */
	private void toggleStackNumbers() {
		if (stakeAdapter != null) {
			stakeAdapter.toggleCollapsed();
		}
		ImageView arrow = (ImageView) stackNumberPanel
				.findViewById(R.id.stack_number_fold);
		if (!stakeAdapter.isCollapsed() && stakeAdapter.getCount() != 0) {
			arrow.setBackgroundResource(R.drawable.icon_up);
			showLoadMore();
		} else {
			arrow.setBackgroundResource(R.drawable.icon_down);
			hideLoadMore();
		}
	}

	/**
	 * Turns the title bar's right button into an icon-only share button whose clicks go to
	 * onClick.
	 */
	private void showShareButton() {
		getTitleDivider().setVisibility(View.VISIBLE);
		getRightButton().setVisibility(View.VISIBLE);
		getRightButton().setText("");
		getRightButton().setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.icon_share, 0);
		getRightButton().setOnClickListener(this);
	}

	/**
	 * Expands a collapsed stake list and scrolls to the top before buildWxShareModel saves the
	 * screenshot, then passes the model as JSON to ShareCommonActivity.
	 */
	private void shareOrder() {
		if (stakeAdapter != null && stakeAdapter.isCollapsed()) {
			toggleStackNumbers();
		}
		listView.setSelection(0);
		BaseShareModel model = new BaseShareModel();
		model.setShareStrWeibo(buildWeiboContent());
		model.setWxShareModel(buildWxShareModel());
		model.setGameEn(order.getGameEn());
		model.setCircleContentType(1);
		model.setCircleCategory(3);
		Intent intent = new Intent(this, ShareCommonActivity.class);
		intent.putExtra("share_model", JsonMapper.getInstance().toJson(model));
		intent.putExtra("share_type", 3);
		intent.putExtra("isShowCircle", canShareToCircle());
		startActivity(intent);
	}

	/**
	 * Sharing to the circle is offered for activity, football_sfc and football_9, and Gaopincai
	 * orders, and for any game LotteryType has a display name for.
	 */
	private boolean canShareToCircle() {
		if (isActivityOrder || isFootballSfc
				|| LotteryType.isGaopincai(order.getGameEn())
				|| !TextUtils.isEmpty(LotteryType.getGameStrByGameEn(this,
						order.getGameEn()))) {
			return true;
		}
		return false;
	}

	/**
	 * Saves the screenshot to Constants.SCREENSHOT_FILE, or to screenshot.jpg under the app's
	 * files directory when external storage is not mounted. The model points at that path even if
	 * saving failed.
	 */
	private WXShareModel buildWxShareModel() {
		WXShareModel model = new WXShareModel();
		model.setTitle(this.getString(R.string.order_share_title));
		model.setContent(this.getString(R.string.order_share_content));
		model.setUrl("http://lottery.example/");
		String file = Constants.SCREENSHOT_FILE;
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			file = this.getFilesDir().getPath() + File.separator
					+ "screenshot.jpg";
		}
		saveScreenshot(file);
		model.setPicFile(file);
		return model;
	}

	/**
	 * Picks the award text, one of two no-award texts, or the plain text. nextInt() % 2 is 0 for
	 * even values and 1 or -1 for odd ones, so the two no-award texts come up about equally often.
	 */
	private String buildWeiboContent() {
		String content = "";
		if (order.isAward()) {
			content = getString(R.string.weibo_content_order_award);
		} else if (order.isPaidWithNoAward()) {
			Random random = new Random();
			if (random.nextInt() % 2 == 0) {
				content = getString(R.string.weibo_content_order_no_award1);
			} else {
				content = getString(R.string.weibo_content_order_no_award2);
			}
		} else {
			content = getString(R.string.weibo_content_order);
		}
		return content;
	}

	/**
	 * The finally block recycles the bitmap on every exit, including the early return after the
	 * failure toast and any swallowed exception.
	 */
	private void saveScreenshot(String path) {
		Bitmap bitmap = ScreenshotUtil.captureBanner(this);
		try {
			if (!ScreenshotUtil.saveBitmap(bitmap, path)) {
				ToastUtils.showToastRes(this,
						R.string.warn_snapshot_no_derectory);
				return;
			}
		} catch (Exception e) {
		} finally {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Shows the loading dialog and sends the cancel request; onLotteryRequestCompleted dismisses
	 * the dialog and handles the answer under response type 42.
	 */
	final void cancelOrder() {
		CouponCancelRequest request = new CouponCancelRequest();
		LoadingDialogHelper.getInstance().show(this,
				getString(R.string.cancelling_order), false);
		request.cancelCoupon(order.getType(), order.getId());
		request.setLoginExpiredEnabled(false);
		request.setListener(this);
		showProgress();
	}

	/**
	 * Converts each stake into a BetItem of the order's game, replacing betItems. Stakes that
	 * fromStakeNumber rejects are skipped, and the result is true when at least one converted. It
	 * returns false for football_sfc and football_9, and returns false at once if the factory has
	 * no bet type for the game. Example: three stakes of which two convert give two items and
	 * true; no stakes give an empty list and false.
	 */
	private boolean buildBetItems() {
		if ("football_sfc".equals(order.getGameEn())
				|| "football_9".equals(order.getGameEn())) {
			return false;
		}
		if (stakeNumbers == null) {
			return false;
		}
		betItems = new ArrayList<BetItem>();
		boolean result = false;
		for (int i = 0; i < stakeNumbers.size(); i++) {
			BetItem bet = BetItemFactory.getInstance().create(
					order.getGameEn());
			if (bet != null) {
				if (bet.fromStakeNumber(stakeNumbers.get(i))) {
					betItems.add(bet);
					result = true;
				}
			} else {
				return false;
			}
		}
		return result;
	}

	/**
	 * Builds the dialog for each showDialog id: 1 cancel confirm, 2 and 3 the stake-number
	 * notices, 4 delete confirm, 5 the prize-distribution notice, 6 and 7 the postponed and
	 * interrupted match rules, 8 the cancelled-match notice, 9 the push-on notice. Unknown ids
	 * return null. The platform keeps each dialog after first creation, so id 9's text reflects
	 * the order at that moment.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		CustomAlertDialog dialog = null;
		switch (id) {
		case 1:
			String title = "取消订单";
			dialog = new AlertBuilder(this).setTitle(title)
					.setMessage("确定取消该订单？")
					.setPositiveButton(R.string.ok, new ConfirmOrderDialogListener(this))
					.setNegativeButton("取消", null).create();
			break;
		case 2:
			dialog = new AlertBuilder(this)
					.setTitle(getString(R.string.apart_stakenum_can_pay_title))
					.setMessage(getString(R.string.apart_stakenum_can_pay_message))
					.setPositiveButton(R.string.ok, new OrderDetailContinueBuyListener(this))
					.setNegativeButton("取消", null).create();
			break;
		case 3:
			dialog = new AlertBuilder(this)
					.setTitle(getString(R.string.stakenum_cannot_pay_title))
					.setMessage(getString(R.string.stakenum_cannot_pay_message))
					.setPositiveButton(R.string.ok, null).create();
			break;
		case 4:
			String deleteTitle = "删除本订单";
			dialog = new AlertBuilder(this)
					.setTitle(deleteTitle)
					.setMessage("删除后本订单信息将无法还原")
					.setPositiveButton(R.string.ok, new ConfirmDialogXListener(this))
					.setNegativeButton("取消", null).create();
			break;
		case 5:
			dialog = new AlertBuilder(this).setMessage("系统派奖执行中，请耐心等待。请在订单全部奖金派发后，再确认最终中奖奖金。")
					.setPositiveButton("确定", null).create();
			break;
		case 6:
			// Games LotteryType.isZQDC accepts get the 12-hour rule texts; all others get the
			// 36-hour texts.
			if (LotteryType.isZQDC(order.getGameEn())) {
				dialog = new AlertBuilder(this)
						.setTitle("官方规则：延期推迟比赛处理")
						.setMessage("推迟时间未超过12小时，则正常算奖；\n\n推迟时间超过12小时或无法确定时间，则该场为无效场次，按比赛取消算奖；\n\n取消赛事算奖：开奖SP值按1.0计算奖金。")
						.setPositiveButton("确定", null).create();
			} else {
				dialog = new AlertBuilder(this)
						.setTitle("官方规则：延期推迟比赛处理")
						.setMessage("推迟时间未超过36小时，则正常算奖；\n\n推迟时间超过36小时或无法确定时间，则该场为无效场次，按比赛取消算奖；\n\n取消赛事算奖：单关投注返还投注金额，过关投注该场赔率值按1.0计算奖金；")
						.setPositiveButton("确定", null).create();
			}
			break;
		case 7:
			if (LotteryType.isZQDC(order.getGameEn())) {
				dialog = new AlertBuilder(this)
						.setTitle("官方规则：中断比赛处理")
						.setMessage("12小时内继续完成比赛则正常算奖；\n\n12小时内未完成比赛则该场为无效场次，按比赛取消算奖；\n\n取消赛事算奖：开奖SP值按1.0计算奖金。")
						.setPositiveButton("确定", null).create();
			} else {
				dialog = new AlertBuilder(this)
						.setTitle("官方规则：中断比赛处理")
						.setMessage("36小时内继续完成比赛则正常算奖；\n\n36小时内未完成比赛则该场为无效场次，按比赛取消算奖；\n\n取消赛事算奖：单关投注返还投注金额，过关投注该场赔率值按1.0计算奖金")
						.setPositiveButton("确定", null).create();
			}
			break;
		case 8:
			// ZQDC games and football_dcsfgg get match_canceled_message; other games get
			// match_canceled_message_single.
			if (LotteryType.isZQDC(order.getGameEn())
					|| "football_dcsfgg".equals(order.getGameEn())) {
				dialog = new AlertBuilder(this)
						.setTitle(R.string.match_canceled_title)
						.setMessage(R.string.match_canceled_message)
						.setPositiveButton(R.string.ok, null).create();
			} else {
				dialog = new AlertBuilder(this)
						.setTitle(R.string.match_canceled_title)
						.setMessage(R.string.match_canceled_message_single)
						.setPositiveButton(R.string.ok, null).create();
			}
			break;
		case 9:
			dialog = new AlertBuilder(this)
					.setTitle(getString(R.string.order_push_trigger_on))
					.setMessage(order.getGameCn()
							+ getString(R.string.order_push_trigger_desc))
					.setPositiveButton(
							Html.fromHtml("<font color='#157EFB'>"
									+ getString(R.string.i_known) + "</font>"),
							null).create();
			// PushTriggerDismissListener runs when the push dialog closes.
			dialog.setOnDismissListener(new PushTriggerDismissListener(this));
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * Sends the delete request; the answer is handled under response type 84, which on success
	 * broadcasts the deletion and finishes the screen.
	 */
	final void deleteOrder() {
		DeleteOrderRequest request = new DeleteOrderRequest();
		request.deleteOrderByType(order.getType(), order.getId());
		request.setLoginExpiredEnabled(false);
		request.setListener(this);
		showProgress();
	}

	/**
	 * Opens betting for the order's game. football_f4cjq and football_bqc return at once, and
	 * status 2 or 3 in PeriodManager's game statuses shows the paused-sales toast. jczq and jclq
	 * orders open jczq_cyc_p for play type -1, jczq_exy_p for 6 and the order's own game
	 * otherwise. Other games open only if BJDCBetItem.isDCZQ accepts them or LotteryType has a
	 * display name for them.
	 */
	public void openBetting() {
		if ("football_f4cjq".equals(order.getGameEn())
				|| "football_bqc".equals(order.getGameEn())) {
			return;
		}

		Integer status = PeriodManager.getInstance().getGameStatuses()
				.get(order.getGameEn());
		if (status != null
				&& (status.intValue() == 2 || status.intValue() == 3)) {
			Toast.makeText(this, "抱歉，该彩种暂停销售", Toast.LENGTH_SHORT).show();
			return;
		}

		Integer playType = FootballBetUtils.getPlayTypeId(order.getGameEn(),
				order.getGameCn(), order.getIntActivityType());
		// playType must be non-null for jczq and jclq orders here, since intValue() is called on
		// it.
		if (order.getGameEn().startsWith("jczq")
				|| order.getGameEn().startsWith("jclq")) {
			if (playType.intValue() == -1) {
				AwardDisplayUtil.startMatchBet(this,
						LotteryType.convertBetGameEn(order.getGameEn()),
						"jczq_cyc_p");
			} else if (playType.intValue() == 6) {
				AwardDisplayUtil.startMatchBet(this,
						LotteryType.convertBetGameEn(order.getGameEn()),
						"jczq_exy_p");
			} else {
				AwardDisplayUtil.startMatchBet(this,
						LotteryType.convertBetGameEn(order.getGameEn()),
						order.getGameEn());
			}
		} else if (BJDCBetItem.isDCZQ(order.getGameEn())) {
			AwardDisplayUtil.startMatchBet(this,
					LotteryType.convertBetGameEn(order.getGameEn()),
					order.getGameEn());
		} else if (!TextUtils.isEmpty(LotteryType.getGameStrByGameEn(this,
				order.getGameEn()))) {
			AwardDisplayUtil.startBetting(this,
					LotteryType.convertBetGameEn(order.getGameEn()));
		}
	}

	/**
	 * Hands the payment to PayUtils with the amount still to pay, game, period and order id. The
	 * id's parameter name and the pay page both depend on the order type, and coupons are switched
	 * off.
	 */
	final void payOrder() {
		HashMap<String, String> extra = new HashMap<String, String>();
		extra.put("amount", order.moneyToPay() + "");
		extra.put("gameEn", order.getGameEn());
		extra.put("period", order.getPeriod());
		extra.put(PayUtils.getPayIdKey(order.getType()), order.getId());
		extra.put("isWebPay", "1");
		extra.put("source", "9");
		PayParamsBean bean = new PayParamsBean();
		bean.setOrderTitle(LotteryType.getGameStrByGameEn(this, order.getGameEn()));
		bean.setCouponUsable(false);
		bean.setPath(PayUtils.getPayPageName(order.getType()));
		bean.setParams(extra);
		PayUtils.startPay(this, bean);
	}

	/**
	 * Pay-panel buttons are matched by identity first and carry an action tag set by
	 * updatePayPanel: 1 continue buy, 2 bet again, 3 cancel, 4 pay. The branch returns, so the
	 * view-id switch below only sees other views.
	 */
	@Override
	public void onClick(View v) {
		if (v == leftButton || v == rightButton) {
			int buttonAction = (Integer) (v.getTag());
			if (buttonAction == 3) {
				showDialog(1);
			} else if (buttonAction == 1) {
				// Continue buying needs the game in GameSummaryCache and not paused (status 2 or
				// 3). Quick-play games fetch fresh numbers through requestContinueBuy; the rest
				// reuse betItems built by buildBetItems.
				if (isSellingGame(order.getGameEn())) {
					Integer status = PeriodManager.getInstance()
							.getGameStatuses().get(order.getGameEn());
					if (status != null
							&& (status.intValue() == 2 || status.intValue() == 3)) {
						Toast.makeText(this, "抱歉，该彩种暂停销售",
								Toast.LENGTH_SHORT).show();
					} else if (isQuickPlayGame()) {
						requestContinueBuy();
					} else {
						continueBuy();
					}
				}
			} else if (buttonAction == 2) {
				if (LotteryGame.isSportsGame(order.getGameEn())
						|| isSellingGame(order.getGameEn())) {
					openBetting();
				}
			} else if (buttonAction == 4) {
				UserSession session = AppState.getInstance().getUserSession();
				// Paying needs a session in state 1 with a non-empty id; otherwise the login
				// screen opens.
				if (session != null && session.getState() == 1
						&& !TextUtils.isEmpty(session.getId())) {
					eventTracker.addEvent("continue_pay", order.getGameEn());
					payOrder();
				} else {
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				}
			}
			return;
		}
		switch (v.getId()) {
		case R.id.stack_number_panel:
			toggleStackNumbers();
			break;
		case R.id.make_ticket_detail:
			Intent intent = new Intent();
			intent.setClass(this, MakeSZCTicketDetailActivity.class);
			intent.putExtra("orderid", order.getId());
			intent.putExtra("awardNumber", order.getAwardNumber());
			intent.putExtra("gameEn", order.getGameEn());
			startActivity(intent);
			break;
		case R.id.btn_right:
			eventTracker.addEvent(this.getString(R.string.lottery_share),
					this.getString(R.string.lottery_share_order1));
			shareOrder();
			break;
		case R.id.loadview_item:
			loadNextStakePage();
			break;
		case R.id.game_name:
		case R.id.game_icon:
			// Tapping the game name or logo does nothing when the game is whitelisted but
			// disabled, or when a non-sports game is missing from GameSummaryCache.
			if ((GameWhitelist.isGameAllowed(order.getGameEn()) && !GameWhitelist
					.isGameEnabled(order.getGameEn()))
					|| (!LotteryGame.isSportsGame(order.getGameEn()) && !GameSummaryCache
							.getInstance().hasGame(order.getGameEn()))) {
				return;
			}
			openBetting();
			break;
		case R.id.bonus_optimize_panel:
			intent = new Intent();
			intent.setClass(this, BonusOptimizeDetailActivity.class);
			intent.putExtra("orderid", order.getId());
			intent.putExtra("gameEn", order.getGameEn());
			// oneInTwo is true exactly when the play type id is 6.
			intent.putExtra(
					"oneInTwo",
					Integer.valueOf(6).equals(
							FootballBetUtils.getPlayTypeId(order.getGameEn(),
									order.getGameCn(),
									order.getIntActivityType())));
			intent.putExtra("prizeOptimize",
					String.valueOf(order.getPrizeOptimization()));
			startActivity(intent);
			break;
		case R.id.number_details_panel:
			intent = new Intent(this, MatchTicketDetailActivity.class);
			intent.putExtra("gameEn", order.getGameEn());
			intent.putExtra("orderid", order.getId());
			startActivity(intent);
			break;
		case R.id.web_support:
			if (!TextUtils.isEmpty(order.getOrderDetailWebUrl())) {
				String url = order.getOrderDetailWebUrl();
				AppState.getInstance().getUiBus().openUri(url, null);
			}
			break;
		case R.id.award_number:
		case R.id.tv_luck_bule_desc:
			HelpActivity.openLuckBlueHelp(this);
			break;
		case R.id.push_trigger:
			subscribePush(order.getGameEn());
			break;
		case R.id.share_follow_num:
			Intent shareFollowIntent = new Intent(this,
					ShareOrderDetailActivity.class);
			shareFollowIntent.putExtra("sharer_order_id", order.getId());
			startActivity(shareFollowIntent);
			break;
		case R.id.share_follow:
			// For period games, following is refused once the order's period no longer matches the
			// game's current period. The check is skipped when game info, current period or order
			// period is missing.
			if (LotteryGame.needPeriod(order.getGameEn())) {
				LotteryGame lggame = PeriodManager.getInstance()
						.getLotteryInfo().getGameInfoByGameEn(order.getGameEn());
				if (lggame != null && lggame.getCurPeriod() != null
						&& !TextUtils.isEmpty(order.getPeriod())) {
					if (!order.getPeriod().equals(
							lggame.getCurPeriod().getPeroidName())) {
						Toast.makeText(this,
								getString(R.string.period_shut_down),
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
			}
			eventTracker.addEvent(
					this.getString(R.string.lottery_share),
					this.getString(R.string.lottery_share_order));
			// The share notice request and the uri jump happen only when the order carries a
			// params url; the tracking event above is sent either way.
			if (!StringUtils.isEmpty(order.getParamsUrl())) {
				ShareOrderNoticeRequest shareOrder = new ShareOrderNoticeRequest();
				shareOrder.loadShareOrderNotice(order.getId());
				AwardDisplayUtil.handleUri(order.getParamsUrl(), this, true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the server to turn on draw notices for the game; BetSettingResultListener gets the
	 * result and errors show no toast.
	 */
	private void subscribePush(String gameEn) {
		OpenAwardGateRequest request = new OpenAwardGateRequest(0);
		request.setListener(new BetSettingResultListener(this));
		request.setShowErrorToast(false);
		request.loadOpenAwardGate(gameEn);
	}

	/**
	 * Records under the game's gameKeyMap key that the push prompt was shown; commit writes
	 * synchronously. An empty gameEn writes nothing but still commits.
	 */
	final void markFollowPrompted(String gameEn) {
		SharedPreferences.Editor editor = prefs.edit();
		if (!StringUtils.isEmpty(gameEn)) {
			editor.putBoolean(gameKeyMap.get(gameEn), true);
		}
		editor.commit();
	}

	/**
	 * Re-enables the pay button and hides the progress indicator when a request finishes.
	 */
	private void resetPayButton() {
		rightButton.setEnabled(true);
		hideProgress();
	}

	/**
	 * Needs betItems and a current period name, and shows the expiring toast when the period is
	 * empty. Bet items travel through AppState rather than the intent, and this screen finishes
	 * after starting the confirm screen.
	 */
	public void continueBuy() {
		// Does nothing when betItems is null.
		if (betItems != null) {
			String period = AwardDisplayUtil.getPeriodName(order.getGameEn());
			if (!StringUtils.isEmpty(period)) {
				eventTracker.addEvent("continue_buy", order.getGameEn());
				Intent intent = new Intent(this, BetConfirmActivity.class);
				intent.putExtra("gameEn", order.getGameEn());
				AppState.getInstance().setBetItems(betItems);
				intent.putExtra("period", period);
				// football_sfc and football_9 pass the first stake's multiple when it is above 1.
				if ("football_sfc".equals(order.getGameEn())
						|| "football_9".equals(order.getGameEn())) {
					if (stakeNumbers != null && stakeNumbers.size() > 0) {
						StakeNumber stakeNumber = stakeNumbers.get(0);
						if (StringUtils.parseInt(stakeNumber.getTimes()) > 1) {
							intent.putExtra("times",
									StringUtils.parseInt(stakeNumber.getTimes()));
						}
					}
				}
				if (continueBuyNumbers != null) {
					// A dlt stake whose extra is ZHUIJIA sets append, and a kl8 stake whose extra
					// is FEIPAN sets frisbee; the first match ends each scan.
					if ("dlt".equals(order.getGameEn())
							&& continueBuyNumbers.getStakeNumbers() != null) {
						for (int i = 0; i < continueBuyNumbers
								.getStakeNumbers().length; i++) {
							if ("ZHUIJIA"
									.equals(continueBuyNumbers
											.getStakeNumbers()[i].getExtra())) {
								intent.putExtra("append", true);
								break;
							}
						}
					} else if ("kl8".equals(order.getGameEn())
							&& continueBuyNumbers.getStakeNumbers() != null) {
						for (int i = 0; i < continueBuyNumbers
								.getStakeNumbers().length; i++) {
							if ("FEIPAN"
									.equals(continueBuyNumbers
											.getStakeNumbers()[i].getExtra())) {
								intent.putExtra("frisbee", true);
								break;
							}
						}

					}
					// The multiple is passed only when there is exactly one value and it is above
					// 1: times {5} gives 5, while {2, 3} or {1} pass nothing.
					if (continueBuyNumbers.getTimes() != null
							&& continueBuyNumbers.getTimes().length == 1
							&& continueBuyNumbers.getTimes()[0] > 1) {
						intent.putExtra("times", continueBuyNumbers.getTimes()[0]);
					}
				}
				AppState.getInstance().setCurrentPeriod("9");
				startActivity(intent);
				finish();
			} else {
				ToastUtils.showToastRes(this, R.string.lottery_is_expiring);
			}
		}
	}

	/**
	 * Handles the delete, cancel and detail requests. It resets the pay button and dismisses the
	 * loading dialog first; a null response stops there, and any exception while handling is
	 * swallowed.
	 */
	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		resetPayButton();
		hideProgress();
		LoadingDialogHelper.getInstance().dismiss();
		if (response != null) {
			try {
				// delete order
				if (response.getResponseType() == 84) {
					// A deleted order is announced with orderDeleteSuccessAction, limited to this
					// package, and the screen closes.
					if (response.isSuccessful()) {
						Intent intent = new Intent();
						intent.setAction(NotificationHelper.orderDeleteSuccessAction);
						intent.setPackage(getPackageName());
						sendBroadcast(intent);
						finish();
					} else {
						// AppState.loginShowing works as a once-only guard here. The first expired
						// session sets the session state to 0 and broadcasts the jump action, and
						// later expiries skip both.
						if (response.isSessionExpired() && !AppState.loginShowing) {
							AppState.loginShowing = true;
							UserSession session = AppState.getInstance().getUserSession();
							if (session != null) {
								session.setState(0);
							}
							Intent intent = new Intent(
									NotificationHelper.jumpToPageAction);
							intent.setPackage(getPackageName());
							AppState.getInstance().getAppContext().sendBroadcast(intent);
						}
						// The server's message is shown when present; the generic retry text
						// appears only when there is no message and the session has not expired.
						if (!StringUtils.isEmpty(response.getResultDesc())) {
							ToastUtils.showToast(this,
									response.getResultDesc());
						} else if (StringUtils.isEmpty(response.getResultDesc())
								&& !response.isSessionExpired()) {
							ToastUtils.showToast(this, "删除失败，请重试");
						}
					}
				// cancel order
				} else if (response.getResponseType() == 42) {
					// A cancelled order is reloaded with orderChanged set, so the reload
					// broadcasts the change; the delete entry appears if canDelete.
					if (response.isSuccessful()) {
						orderChanged = true;
						loadOrderDetail();
						if (canDelete) {
							hideOrderView.setVisibility(View.VISIBLE);
							hideOrderView.invalidate();
						}
					} else {
						if (response.isSessionExpired() && !AppState.loginShowing) {
							AppState.loginShowing = true;

							UserSession session = AppState.getInstance().getUserSession();
							if (session != null) {
								session.setState(0);
							}
							Intent intent = new Intent(
									NotificationHelper.jumpToPageAction);
							intent.setPackage(getPackageName());
							AppState.getInstance().getAppContext().sendBroadcast(intent);
						}
						// Only the cancel_failed text is shown here, and only when there is no
						// server message and the session has not expired.
						if (StringUtils.isEmpty(response.getResultDesc())
								&& !response.isSessionExpired()) {
							ToastUtils.showToast(this,
									getString(R.string.cancel_failed));
						}
					}
				// order detail
				} else if (response.getResponseType() == 61) {
					// Responses arriving here came from the network, so they may be cached.
					handleOrderResponse(response, true);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * cacheResult is false when the response came from TimedCache, so a cache hit is not stored
	 * again.
	 */
	private void handleOrderResponse(BaseResponse response, boolean cacheResult) {
		// Also ends the pull-to-refresh and stamps the refresh time, even for a null response.
		resetPayButton();
		hideProgress();
		refreshView.finishRefresh();
		refreshView.setLastUpdateTime(Long.valueOf(System.currentTimeMillis()));
		if (response != null) {
			// With orderRequest cleared, the next loadOrderDetail has no request to reset.
			orderRequest = null;
			if (response.isSuccessful()) {
				LotteryOrderResponse orderResponse = (LotteryOrderResponse) response;
				// The old bonus is kept so a response with an empty bonus does not blank a known
				// value; an old bonus of 10.00 and a new empty one leave 10.00.
				String origBonus = order == null ? "" : order.getBonus();
				if (orderResponse.lotteryOrder != null) {
					order = orderResponse.lotteryOrder;
					// Only network responses with a positive cachedTime are stored, keyed by order
					// id for that time.
					if (orderResponse.lotteryOrder.getCachedTime() > 0
							&& cacheResult) {
						TimedCache.getInstance().put(
								orderResponse.lotteryOrder.getId(),
								orderResponse,
								orderResponse.lotteryOrder.getCachedTime());
					}
				}
				if (StringUtils.isEmpty(order.getBonus())) {
					order.setBonus(origBonus);
				}
				// A reloaded football_sfc or football_9 order with one stake requests its match
				// list again.
				if (isFootballSfc) {
					if (order.getTotalStakeNum() == 1) {
						isSingleMatch = true;
						loadSfcMatches();
					}
				}
				// Regular orders reset and refill the stake list from the response; activity
				// orders with more than 100 stakes fetch the next missing page instead.
				if (!isActivityOrder) {
					appendStakeNumbers(order.getStakeNumbers());
				} else if (order.getTotalStakeNum() > 100) {
					loadAllStakePages();
				}
				// From here the delete entry follows order.isDeletable() rather than the launch
				// flag.
				if (!isSubOrder && canDelete && order.isDeletable()) {
					hideOrderView.setVisibility(View.VISIBLE);
					hideOrderView.invalidate();
				} else {
					hideOrderView.setVisibility(View.GONE);
				}
				bindOrderDetail();

				// After a cancel, the account refresh and the order's id, type and status are
				// broadcast within this package.
				if (orderChanged) {
					Intent intent = new Intent();
					intent.setPackage(getPackageName());
					intent.setAction(NotificationHelper.refreshAccountAction);
					sendBroadcast(intent);
					Intent statusIntent = new Intent();
					statusIntent.setAction(NotificationHelper.orderStatusChangedAction);
					statusIntent.putExtra("id", order.getId());
					statusIntent.putExtra("type", order.getType());
					statusIntent.putExtra("status", order.getStatus());
					statusIntent.setPackage(getPackageName());
					sendBroadcast(statusIntent);
				}
			} else if (response.isSessionExpired()) {
				// The first expired session clears the login state and broadcasts the jump action;
				// later ones skip it because AppState.loginShowing is already set.
				if (!AppState.loginShowing) {
					AppState.loginShowing = true;
					UserSession session = AppState.getInstance().getUserSession();
					if (session != null) {
						session.setState(0);
					}
					Intent intent = new Intent(
							NotificationHelper.jumpToPageAction);
					intent.setPackage(getPackageName());
					AppState.getInstance().getAppContext().sendBroadcast(intent);
				}
			} else if (response.isNetworkError()) {
				ToastUtils.showToastWithIcon(this,
						getString(R.string.network_error_alert), false,
						R.drawable.icon_net_error);
			}
			orderChanged = false;
		}
	}

	/**
	 * Opens the match detail for a tapped stake, only in a multi-stake football_sfc or football_9
	 * order. parent.getAdapter() is the ListView's header-wrapping adapter, so header and footer
	 * taps give null and are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (isSingleMatch == false && isFootballSfc) {
			StakeNumber stakeNumber = (StakeNumber) parent.getAdapter()
					.getItem(position);
			if (stakeNumber != null) {
				Intent intent = new Intent(this, VsDetailActivity.class);
				intent.putExtra("gameEn", order.getGameEn());
				if (!StringUtils.isEmpty(order.getAwardNumber())) {
					intent.putExtra("awardNumber", order.getAwardNumber());
				}
				if (!StringUtils.isEmpty(stakeNumber.getNumber())) {
					intent.putExtra("StakeNo", stakeNumber.getNumber());
				}
				if (!StringUtils.isEmpty(order.getPeriod())) {
					intent.putExtra("period", order.getPeriod());
				}
				startActivity(intent);
			}
		}
	}

	/**
	 * Requests the match list of the order's period; SfcMatchListListener receives it.
	 */
	private void loadSfcMatches() {
		SfcRequest request = new SfcRequest();
		request.requestSfc(order.getGameEn(), order.getPeriod());
		request.setListener(new SfcMatchListListener(this));
	}

	/**
	 * A TimedCache hit keyed by order id is handled synchronously and not stored again. Otherwise
	 * any pending detail request is reset and a new one sent, the follow-order variant when
	 * followOrderId is set.
	 */
	final void loadOrderDetail() {
		Object cached = TimedCache.getInstance().get(order.getId());
		// Only a LotteryOrderResponse counts as a hit; anything else under the key falls through
		// to the network.
		if (cached instanceof LotteryOrderResponse) {
			LotteryOrderResponse resp = (LotteryOrderResponse) cached;
			handleOrderResponse(resp, false);
		} else {
			if (orderRequest != null) {
				orderRequest.reset();
			}
			showProgress();
			orderRequest = new OrderDetailRequest();
			orderRequest.setLoginExpiredEnabled(false);
			orderRequest.setListener(this);
			if (!TextUtils.isEmpty(followOrderId)) {
				orderRequest.loadFollowOrderDetail(order.getType(),
						order.getId(), followOrderId);
			} else {
				orderRequest.loadOrderDetail(order.getType(), order.getId());
			}
		}
	}

	/**
	 * Awarded and expired orders are not reloaded: the win or next-time animation plays and
	 * handler gets the refresh message. Any other order reloads, and handleOrderResponse ends the
	 * refresh.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		if (order.isAward()) {
			String bonus = order.getBonusValue() > 0 ? StringUtils
					.formatAmount(order.getBonusValue()) : "";
			animationView.playWinAnimation(order.getGameEn(),
					order.getGameCn(), bonus);
			handler.sendEmptyMessage(MESSAGE_REFRESH_ORDERDETAIL_PAGE);
		} else if (order.isExpired()) {
			animationView.showNextTimePrize();
			handler.sendEmptyMessage(MESSAGE_REFRESH_ORDERDETAIL_PAGE);
		} else {
			loadOrderDetail();
		}
	}

	/**
	 * Fills every order-dependent view from order and runs again after each detail response.
	 * Web-only orders get the reduced web layout and stop there. Otherwise it sets header, status,
	 * bonus, amount, period, donation and pay panels. It then picks one of three bodies:
	 * single-match football_sfc, number-lottery stakes, or the sports match list with its prize
	 * estimate. The lottery id, estimate times and share-follow panel come last.
	 */
	@SuppressWarnings("deprecation")
	final void bindOrderDetail() {
		if (isWebOnlyOrder()) {
			showWebOrderLayout();
			return;
		}

		String gameEn = order.getGameEn();
		// A schemamarket_vg_ prefix is stripped for the logo, share, period and match-result
		// lookups: schemamarket_vg_ssq becomes ssq. Other checks still use order.getGameEn().
		if (gameEn != null && gameEn.startsWith("schemamarket_vg_")) {
			gameEn = gameEn.substring("schemamarket_vg_".length());
		}
		if (!LotteryType.isFeiyu(gameEn)) {
			showShareButton();
		}
		GameLogoHelper.getInstance().loadLogo(gameEn,
				(ImageView) findViewById(R.id.game_icon), order.getGameCn());
		ImageView gameIcon = (ImageView) findViewById(R.id.game_icon);
		gameIcon.setClickable(true);
		gameIcon.setOnClickListener(this);
		// Type 11, profit-amount and launch orders show the copy commission and the real earnings
		// in the two extra panels.
		if (order.getType() == 11
				|| order.isProfitAmount() || order.isIfLaunchOrder()) {
			View panel1 = findViewById(R.id.extra1_panel);
			panel1.setVisibility(View.VISIBLE);
			TextView name1 = (TextView) panel1.findViewById(R.id.tv_extra_name);
			name1.setText("抄单佣金");
			TextView value1 = (TextView) panel1
					.findViewById(R.id.tv_extra_value);
			value1.setText(order.getCopyCommissionAmount() + "元");
			View panel2 = findViewById(R.id.extra2_panel);
			panel2.setVisibility(View.VISIBLE);
			TextView name2 = (TextView) panel2.findViewById(R.id.tv_extra_name);
			name2.setText("实际收益");
			TextView value2 = (TextView) panel2
					.findViewById(R.id.tv_extra_value);
			value2.setText(order.getRealBouns() + "元");
		}
		couponAmountText = (TextView) findViewById(R.id.coupon_amount);
		float couponPay = order.couponPay();
		String status = LotteryType.getStatus(order);
		// The coupon row needs a positive coupon amount and a status that contains neither 过期 nor
		// 退款; status must be non-null here.
		if (couponPay > 0f && status != null && !status.contains("过期")
				&& !status.contains("退款")) {
			((View) couponAmountText.getParent()).setVisibility(View.VISIBLE);
			couponAmountText.setText(getString(R.string.coupon_pay_info)
					+ StringUtils.formatAmount(couponPay) + getString(R.string.yuan));
		} else {
			((View) couponAmountText.getParent()).setVisibility(View.GONE);
		}
		TextView textStatus = (TextView) findViewById(R.id.order_status);
		// setPrizeHint reads the status text before it is rewritten below, so it sees the text
		// from the previous bind or from the layout.
		setPrizeHint(textStatus);
		if ("中奖".equals(status)) {
			textStatus.setTextColor(getResources().getColor(R.color.tc_red));
			// A 中奖 order appends the big-award distribution note in small black text when one is
			// present.
			if (TextUtils.isEmpty(order.getBigAwardDistributing())) {
				textStatus.setText(status);
			} else {
				textStatus.setText(Html.fromHtml(status + "<small><font "
						+ "color='black'>" + order.getBigAwardDistributing()
						+ "</font></small>"));
			}

		} else if ("等待派奖".equals(status)) {
			// Predict status 2 or 3 shows 预计中奖 instead of the waiting status; both cases use the
			// red color.
			int predictStatus = order.getPredictPrizeStatus();
			if (predictStatus == 2 || predictStatus == 3) {
				textStatus.setText("预计中奖");
				textStatus.setTextColor(getResources().getColor(R.color.tc_red));
			} else {
				textStatus.setText(status);
				textStatus.setTextColor(getResources()
						.getColor(R.color.tc_red));
			}
		} else if (status.startsWith("中奖")) {
			// Longer statuses starting with 中奖 color those two characters red and the rest grey;
			// substring(2) drops exactly them.
			textStatus.setText(Html.fromHtml("<font color='#C33F51'>"
					+ "中奖</font>" + "<font color='#989898'>&nbsp;"
					+ status.substring(2) + "</font>"));
		} else if ("已退款".equals(status)) {
			// Refunds show bet_fail unless the refund type is 中奖停追, which also shows the help
			// link, or 用户撤单; those two show refunded with the type in brackets.
			String statuStr = getString(R.string.bet_fail);
			TextView prizeHelp = (TextView) findViewById(R.id.limit_help);
			prizeHelp.setVisibility(View.GONE);
			String refundTypeDesc = order.getRefundTypeDesc();
			if (!StringUtils.isEmpty(refundTypeDesc)) {
				if ("中奖停追".equals(refundTypeDesc)) {
					statuStr = getString(R.string.refunded) + "("
							+ refundTypeDesc + ")";
					prizeHelp.setVisibility(View.VISIBLE);
					prizeHelp.setText("");
					prizeHelp
							.setOnClickListener(new StopAfterPrizeClickListener(
									this));
				} else if ("用户撤单".equals(refundTypeDesc)) {
					statuStr = getString(R.string.refunded) + "("
							+ refundTypeDesc + ")";
				}
			}
			textStatus.setText(statuStr);
		} else if ("等待开奖".equals(status)) {
			// The push prompt appears only for followGameEns games whose preference key is not yet
			// true.
			textStatus.setText(status);
			String key = gameKeyMap.get(order.getGameEn());
			boolean res = false;
			if (key != null) {
				res = prefs.getBoolean(key, false);
			} else {
				res = false;
			}
			if (!res) {
				if (isFollowGame(order.getGameEn())) {
					TextView pushText = (TextView) findViewById(R.id.push_trigger);
					pushText.setVisibility(View.VISIBLE);
					pushText.setOnClickListener(this);
				}
			}
		} else {
			textStatus.setText(status);
		}
		// 付款成功 and 等待开奖 statuses get the order's extra status text appended.
		if ("付款成功".equals(status)
				|| status.contains("等待开奖")) {
			textStatus.setText(textStatus.getText()
					+ order.getOrderStatusAppendDesc());
		}

		updateRefundInfo();
		updateOrderImage();
		LinearLayout mLargeBonus = (LinearLayout) findViewById(R.id.large_bonus_ll);
		// Prize status 4 shows the large-bonus panel with its checking link.
		if(order.getPrizeStatus()==4){
			mLargeBonus.setVisibility(View.VISIBLE);
			findViewById(R.id.large_bonus_tv).setOnClickListener(new PrizeCheckingClickListener(this));
		}else{
			mLargeBonus.setVisibility(View.GONE);
		}
		
		TextView bonusView = (TextView) findViewById(R.id.bonus);
		// While prizes are being sent: any sent amount shows the paid bonus with the
		// partial-payout note, none sent with some pending shows --, and nothing on either side
		// shows 0.00.
		if (order.getSendingPrize() == 1) {
			if (order.getSentCount() > 0 && order.getUnsentCount() > 0) {
				bonusView.setText(StringUtils.formatWithNote("已派"
						+ order.getBonus(), "部分派奖"));
			} else if (order.getSentCount() == 0 && order.getUnsentCount() > 0) {
				bonusView.setText("--");
			} else if (order.getSentCount() > 0 && order.getUnsentCount() == 0) {
				bonusView.setText(StringUtils.formatWithNote("已派"
						+ order.getBonus(), "部分派奖"));
			} else {
				bonusView.setText(StringUtils.formatMoney("0.00").toString());
			}
		} else if (order.isAward()) {
			// An awarded order without a positive bonus value yet shows 奖金计算中 in red.
			if (order.getBonusValue() > 0) {
				String bonus = StringUtils.formatAmount(order.getBonusValue());
				bonusView.setTextColor(getResources().getColor(R.color.tc_red));
				bonusView.setText(StringUtils.formatMoney(bonus));
			} else {
				bonusView.setTextColor(getResources().getColor(R.color.tc_red));
				bonusView.setText("奖金计算中");
			}
		} else if ("等待派奖".equals(status)) {
			try {
				// A positive predicted bonus is shown in red; an empty or non-positive one shows
				// 奖金计算中. A parse failure leaves the bonus text unchanged.
				if (!StringUtils.isEmpty(order.getPredictBonus())
						&& StringUtils.parseFloat(order.getPredictBonus()) > 0.00f) {
					String bonus = StringUtils
							.formatAmount(Float.valueOf(order.getPredictBonus()).floatValue());
					bonusView.setTextColor(getResources().getColor(
							R.color.tc_red));
					bonusView.setText(StringUtils.formatMoney(bonus));
				} else {
					bonusView.setTextColor(getResources().getColor(
							R.color.tc_red));
					bonusView.setText("奖金计算中");
				}

			} catch (Exception e) {

			}
		} else if ("未中奖".equals(status)) {
			bonusView.setText(StringUtils.formatMoney("0.00"));
		} else if (LotteryType.isComplete(status)) {
			bonusView.setText(StringUtils.formatMoney("0.00"));
		}

		final TextView amount = (TextView) findViewById(R.id.order_amount);
		// Rounded half-up to two places before formatting, so an amount of 12.5 becomes 12.50.
		amount.setText(StringUtils.formatMoney(new BigDecimal(order.getAmount()).setScale(
				2, BigDecimal.ROUND_HALF_UP).toString()));
		final TextView period = (TextView) findViewById(R.id.tv_period);
		// Period games show the order's period between the the and period strings. Other games
		// split the game name into title and subtitle, with fixed titles for jcgj and jcgyj.
		if (LotteryGame.needPeriod(gameEn)) {
			if (StringUtils.isEmpty(order.getPeriod())) {
				period.setText("");
			} else {
				period.setText(getString(R.string.the) + order.getPeriod()
						+ getString(R.string.period));
			}
		} else {
			String[] names = LotteryType.splitGameName(order.getGameCn());
			period.setText(names[1]);
			TextView name = (TextView) findViewById(R.id.game_name);
			name.setOnClickListener(this);
			if ("jcgj".equals(order.getGameEn())) {
				name.setText(R.string.cgj_order_name);
			} else if ("jcgyj".equals(order.getGameEn())) {
				name.setText(R.string.gyj_order_name);
			} else {
				name.setText(names[0]);
			}
			name.setFocusable(true);
			name.setClickable(true);
		}
		((TextView) findViewById(R.id.order_id)).setText(order.getId());
		if (order.getType() == 6) {
			View giverView = findViewById(R.id.extra1_panel);
			giverView.setVisibility(View.VISIBLE);
			((TextView) giverView.findViewById(R.id.tv_extra_name))
					.setText("赠送人");
			((TextView) giverView.findViewById(R.id.tv_extra_value))
					.setText(order.getDonateName());
		} else if (order.getType() == 5) {
			// The donation stub is inflated only once. On each bind its donee rows (child 2) are
			// rebuilt and the title (child 0) shows the count; the title toggles the rows when
			// there is at least one donee.
			if (donatePanel == null) {
				donateStub = (ViewStub) findViewById(R.id.donate_panel);
				donatePanel = donateStub.inflate();
			}
			ViewGroup donatePanel2 = (ViewGroup) donatePanel;
			TextView title = (TextView) donatePanel2.getChildAt(0);
			title.setText("受赠人(" + order.getDonee().size() + "人)");
			ViewGroup donatePanel3 = (ViewGroup) donatePanel2.getChildAt(2);
			donatePanel3.removeAllViews();
			for (LotteryOrder.Donee donee : order.getDonee()) {
				ViewGroup donatePanel4 = (ViewGroup) View.inflate(this,
						R.layout.hl_2_textview, null);
				donatePanel3.addView(donatePanel4);
				((TextView) donatePanel4.findViewById(R.id.textView1))
						.setText(donee.name);
				((TextView) donatePanel4.findViewById(R.id.textView2))
						.setText(donee.amount + "元(" + donee.status + ")");
			}
			if (order.getDonee().size() > 0) {
				title.setOnClickListener(new TogglePanelClickListener(this, donatePanel3,title));
			}
		}
		// Runs before the stake list is filled, so the continue-buy button reflects the stakes
		// present now; appendStakePage calls it again as pages arrive.
		updatePayPanel();
		String awardNumber = order.getAwardNumber();
		// This local list shadows the stakeNumbers field and holds the order's own stakes.
		ArrayList<StakeNumber> stakeNumbers = order.getStakeNumbers();
		if (isFootballSfc && isSingleMatch) {
			// The single-match body needs sfcMatches loaded; until then only the bet info below is
			// shown.
			if (sfcMatches != null && sfcMatches.size() > 0) {
				ArrayList<Boolean> danFlags = FootballBetUtils
						.parseDanFlags(order.getStakeNumbers().get(0)
								.getNumber());
				// Results come from the award number if known, else from the matches. countHits
				// gives opened matches, dan hits and other hits: {9, 2, 5} uses the longer label
				// with 9, 2 and 5, while {9, 0, 5} uses the shorter one with 9 and 5.
				String result = TextUtils.isEmpty(order.getAwardNumber()) ? FootballBetUtils
						.buildResultCodes(sfcMatches) : order.getAwardNumber();
				int[] counts = FootballBetUtils
						.countHits(order.getStakeNumbers().get(0).getNumber(),
								result, danFlags);
				sfcStakeAdapter = new SingleMatchAdapter(this);
				listView.setAdapter(sfcStakeAdapter);
				sfcStakeAdapter.setResults(result);
				sfcStakeAdapter.setChosenNumbers(order.getStakeNumbers().get(0)
						.getNumber());
				sfcStakeAdapter.setDanFlags(danFlags);
				sfcStakeAdapter.setItems(sfcMatches);
				// The open-match summary shows only once at least one match has a result.
				if (counts[0] > 0) {
					findViewById(R.id.sfc_open_infos).setVisibility(
							View.VISIBLE);
					String descLabel = counts[1] > 0 ? String.format(
							"已开%1$s场，胆命中<font color='#c4110c'>%2$s</font>场，拖命中<font color='#c4110c'>%3$s</font>场",
							counts[0], counts[1], counts[2]) : String.format(
							"已开%1$s场，命中<font color='#c4110c'>%2$s</font>场",
							counts[0], counts[2]);
					((TextView) findViewById(R.id.sfc_open_infos_tv))
							.setText(Html.fromHtml(descLabel));
				} else {
					findViewById(R.id.sfc_open_infos).setVisibility(View.GONE);
				}
			}
			TextView betInfo = (TextView) findViewById(R.id.bet_info_tv);
			String cInfo = "";
			// Bet info joins the first stake's bet way and multiple with a comma, leaving out
			// whichever is empty.
			StakeNumber stakeNumber = order.getStakeNumbers().get(0);
			if (!TextUtils.isEmpty(stakeNumber.getBetway())) {
				cInfo += LotteryType.getBetWayString(stakeNumber.getBetway());
			}
			if (!TextUtils.isEmpty(stakeNumber.getTimes())) {
				if (!TextUtils.isEmpty(cInfo)) {
					cInfo += ",";
				}
				cInfo += stakeNumber.getTimes() + getString(R.string.times);
			}
			betInfo.setText(Html.fromHtml(cInfo));
			((View) betInfo.getParent()).setVisibility(View.VISIBLE);
			findViewById(R.id.divider).setVisibility(View.GONE);
		} else if (!isActivityOrder && !LotteryType.isCgj(order.getGameEn())) {
			// Without an award number on the order, the cached period list for the game is
			// searched for the order's period; the labeled block stops at the first match.
			if (StringUtils.isEmpty(awardNumber)) {
				Vector<PeriodInfo> list = AppState.getInstance().getLotteryCache()
						.getPeriodsByGame(order.getGameEn());
				outter: {
					if (list != null) {
						for (PeriodInfo info : list) {
							if (info != null && info.getPeroidName() != null) {
								if (info.getPeroidName().equals(
										order.getPeriod())) {
									awardNumber = info.getAwardNo();
									break outter;
								}
							}
						}
					}
				}
			}

			if (!StringUtils.isEmpty(awardNumber)) {
				findViewById(R.id.award_number_panel)
						.setVisibility(View.VISIBLE);
				TextView textAwardNumber = (TextView) findViewById(R.id.award_number);
				if (!StringUtils.isEmpty(awardNumber)) {
					// Kuai3 numbers are split on spaces to get the shape label shown beside them.
					if (LotteryType.isKuai3(order.getGameEn())) {
						textAwardNumber.setText(Html
								.fromHtml(AwardDisplayUtil
										.formatSplitWithColon(awardNumber,
												":")));
						String[] ns = awardNumber.split(" ");
						String xingTai = K3BetItem.xingTaiForOrder(ns);
						if (!TextUtils.isEmpty(xingTai)) {
							TextView textLarge = (TextView) findViewById(R.id.xingtai);
							textLarge
									.setVisibility(View.VISIBLE);
							textLarge.setText("  " + xingTai);
						}
					} else if (LotteryType.isKLPK(order.getGameEn())) {
						// KLPK expects at least three space-separated numbers. For each card,
						// CardPatternTable.toCards gives an index into the four suit drawables,
						// whose parity also picks black or red text, and an index into
						// KLPKBetItem.NORMAL for the face label. getPatternIndex then names the
						// pattern.
						TextView[] tvs = new TextView[3];
						int i;
						int drawableRes[] = {
								R.drawable.klpk_award_card_hei,
								R.drawable.klpk_award_card_hong,
								R.drawable.klpk_award_card_mei,
								R.drawable.klpk_award_card_fang };
						tvs[0] = (TextView) findViewById(R.id.award_number_pk1);
						tvs[1] = (TextView) findViewById(R.id.award_number_pk2);
						tvs[2] = (TextView) findViewById(R.id.award_number_pk3);
						String[] ns = awardNumber.split(" ");
						int[] pkNum = new int[3];
						Typeface face = Typeface.createFromAsset(getAssets(),
								"AmericanTypewriterStd-Med.otf");
						for (i = 0; i < 3; i++) {
							pkNum[i] = StringUtils.parseInt(ns[i]);
						}
						int[][] result = CardPatternTable.toCards(pkNum);
						for (i = 0; i < 3; i++) {
							tvs[i].setVisibility(View.VISIBLE);
							tvs[i].setText(KLPKBetItem.NORMAL[result[i][1]]);
							if (result[i][0] % 2 == 0) {
								tvs[i].setTextColor(getResources().getColor(
										R.color.pk_black));

							} else {
								tvs[i].setTextColor(getResources().getColor(
										R.color.pk_red));
							}
							tvs[i].setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											drawableRes[result[i][0]]), null,
									null, null);
							tvs[i].setTypeface(face);
						}
						textAwardNumber.setText("");
						int rs = CardPatternTable.getPatternIndex(result);
						String xingTai = CardPatternTable.patternNames[rs];
						if (!TextUtils.isEmpty(xingTai)) {
							TextView textLarge = (TextView) findViewById(R.id.xingtai);
							textLarge
									.setVisibility(View.VISIBLE);
							textLarge.setText(" (" + xingTai + ")");
						}
					} else if ("ssq".equals(order.getGameEn())) {
						// ssq uses imageGetter for the lucky-blue markup; the number becomes
						// clickable and opens the lucky-blue help when a lucky blue exists.
						textAwardNumber.setText(Html
								.fromHtml(AwardDisplayUtil.formatSsqResult(
										awardNumber, order.getLuckyBlue(), ":"),
										imageGetter, null));
						if (!StringUtils.isEmpty(order.getLuckyBlue())) {
							textAwardNumber.setOnClickListener(this);
						}
						// 补充显示幸运蓝
						if (!StringUtils.isEmpty(order.getLuckyBlueAwardDes())) {
							findViewById(R.id.ssq_luck_bule_panel)
									.setVisibility(View.VISIBLE);
							TextView textLabel = (TextView) findViewById(R.id.tv_luck_bule_desc);
							textLabel.setText(order.getLuckyBlueAwardDes());
							textLabel.setOnClickListener(this);
						} else {
							findViewById(R.id.ssq_luck_bule_panel)
									.setVisibility(View.GONE);
						}
					} else {
						textAwardNumber.setText(Html
								.fromHtml(AwardDisplayUtil
										.formatSplitWithColon(awardNumber,
												":")));
					}

				} else {
					findViewById(R.id.award_number_panel).setVisibility(
							View.GONE);
				}
			}
			// A new adapter is made on each bind and filled from the stakeNumbers field by
			// applyStakeNumbers, which also advances paging.
			stakeAdapter = new StakeNumberAdapter(this, order.getGameEn());
			stakeAdapter.setExtraText(awardNumber);
			listView.setAdapter(stakeAdapter);
			applyStakeNumbers();
			// Multi-stake football_sfc and football_9 rows show an arrow and open match details
			// through onItemClick.
			if (isFootballSfc && !isSingleMatch) {
				stakeAdapter.setArrowVisible(true);
				listView.setOnItemClickListener(this);
			}
			// The stake panel shows the total count and folds the list when tapped.
			if (order.getTotalStakeNum() > 0) {
				stackNumberPanel.setVisibility(View.VISIBLE);
				stackNumberPanel.setOnClickListener(this);
				((TextView) stackNumberPanel.getChildAt(1)).setText(order
						.getTotalStakeNum()
						+ getString(R.string.tiao));
				((TextView) stackNumberPanel.getChildAt(1))
						.setVisibility(View.VISIBLE);
				stackNumberPanel.getChildAt(2).setVisibility(View.VISIBLE);
			}

			// Upload orders (upload type 13 and up) show order_uploaded in place of the count.
			if (order.getUploadOrderType() >= 13) {
				stackNumberPanel.setVisibility(View.VISIBLE);
				stackNumberPanel.getChildAt(1).setVisibility(View.VISIBLE);
				((TextView) stackNumberPanel.getChildAt(1))
						.setText(R.string.order_uploaded);
			}
		} else {
			// Activity and Cgj orders land here. playTypeId is dereferenced below, so it must be
			// non-null; -1 selects the GuessOneOrderAdapter body, the 2串1 label and its own prize
			// estimate.
			Integer playTypeId = FootballBetUtils.getPlayTypeId(
					order.getGameEn(), order.getGameCn(),
					order.getIntActivityType());
			TextView textNumDetail = (TextView) findViewById(R.id.number_details);
			findViewById(R.id.number_details_panel).setVisibility(View.VISIBLE);
			TextView textMake = (TextView) findViewById(R.id.ticket_status);
			TextView textOptimizeDetail = (TextView) findViewById(R.id.optimize_text);
			findViewById(R.id.number_details_panel).setVisibility(View.VISIBLE);
			// The ticket-detail panel is clickable when there are stakes or for play type -1.
			// Upload orders show the upload count; others show the ticket text for status 0 to 3
			// and any prize-optimization entry.
			if ((stakeNumbers != null && stakeNumbers.size() > 0)
					|| playTypeId.intValue() == -1) {
				findViewById(R.id.number_details_panel).setClickable(true);
				findViewById(R.id.number_details_panel).setOnClickListener(this);
				findViewById(R.id.clickable_arrow).setVisibility(View.VISIBLE);
				if (order.getUploadOrderType() >= 13) {
					textNumDetail.setText(getString(R.string.single_upload)
							+ " "
							+ "   "
							+ order.getTotalStakeNum()
							+ getString(R.string.tiao));
				} else {
					textMake.setText(R.string.make_ticket_detail);

					if (order.getTicketStatus() == 0) {
						if (order.getTicketingTime() != null) {
							textNumDetail.setText(getResources().getString(
									R.string.ticket_wait)
									+ "    " + order.getTicketingTime());
						} else {
							textNumDetail.setText(R.string.ticket_wait);
						}
						findViewById(R.id.number_details_panel).setClickable(
								true);
						findViewById(R.id.number_details_panel)
								.setOnClickListener(this);
						findViewById(R.id.clickable_arrow).setVisibility(
								View.VISIBLE);
					} else if (order.getTicketStatus() == 1) {
						textNumDetail.setText(R.string.ticket_succ);
						findViewById(R.id.number_details_panel).setClickable(
								true);
						findViewById(R.id.number_details_panel)
								.setOnClickListener(this);
						findViewById(R.id.clickable_arrow).setVisibility(
								View.VISIBLE);
					} else if (order.getTicketStatus() == 2) {
						textNumDetail.setText(R.string.ticket_failed);
						findViewById(R.id.number_details_panel).setClickable(
								true);
						findViewById(R.id.number_details_panel)
								.setOnClickListener(this);
						findViewById(R.id.clickable_arrow).setVisibility(
								View.VISIBLE);
					} else if (order.getTicketStatus() == 3) {
						textNumDetail.setText(R.string.ticket_succ_partial);
						findViewById(R.id.number_details_panel).setClickable(
								true);
						findViewById(R.id.number_details_panel)
								.setOnClickListener(this);
						findViewById(R.id.clickable_arrow).setVisibility(
								View.VISIBLE);
					}
					// Optimization 1 and 2 open BonusOptimizeDetailActivity from the panel; 2 adds
					// the delete_number suffix.
					if (order.getPrizeOptimization() == 1) {
						findViewById(R.id.bonus_optimize_panel).setVisibility(
								View.VISIBLE);
						findViewById(R.id.bonus_optimize_panel)
								.setOnClickListener(this);
						textOptimizeDetail
								.setText(R.string.examine_optimize_detail);
					} else if (order.getPrizeOptimization() == 2) {
						findViewById(R.id.bonus_optimize_panel).setVisibility(
								View.VISIBLE);
						findViewById(R.id.bonus_optimize_panel)
								.setOnClickListener(this);
						textOptimizeDetail
								.setText(getString(R.string.examine_optimize_detail)
										+ getString(R.string.delete_number));
					} else {
						findViewById(R.id.bonus_optimize_panel).setVisibility(
								View.GONE);
					}
				}
			} else {
				findViewById(R.id.number_details_panel).setClickable(false);
				findViewById(R.id.clickable_arrow).setVisibility(View.GONE);
			}
			if (LotteryType.isCgj(order.getGameEn())) {
				// Cgj teams are sorted in place by their natural order before listing.
				Collections.sort(order.getTeamInfo());
				teamAdapter = new TeamListAdapter(this,
						R.layout.cgj_team_row, order.getTeamInfo());
				listView.setAdapter(teamAdapter);
			} else {
				// Upload orders (13 and up) get an adapter built but not attached to the list.
				FootballBetUtils.collectMatches(order.getGameEn(),
						chosenMatchMap, danMatches, order.getMatches(),
						stakeNumbers);
				matchAdapter = MatchItemAdapter.create(
						this, playTypeId.intValue());
				if (playTypeId.intValue() == -1) {
					dgpAdapter = new GuessOneOrderAdapter(this);
					dgpAdapter.setPlayType(order.getGameEn());
					if (order.getUploadOrderType() < 13) {
						dgpAdapter.setItems((List) order.getDgp());
						dgpAdapter.setMatches(order.getMatches());
						dgpAdapter.setHighlightedMatches(danMatches);
						dgpAdapter.setTicketStatus(order
								.getTicketStatus());
						listView.setAdapter(dgpAdapter);
					}
				} else {
					matchAdapter.setPlayId(playTypeId.intValue());
					matchAdapter.setSourceTag(order.getGameEn());
					if (order.getUploadOrderType() < 13) {
						matchAdapter.setItems((List) order.getMatches());
						matchAdapter.setMatchTags(chosenMatchMap);
						matchAdapter.setHighlightedMatches(danMatches);
						matchAdapter.setViewMode(order.getTicketStatus());
						listView.setAdapter(matchAdapter);
					}
				}
			}
			TextView betInfo = (TextView) findViewById(R.id.bet_info_tv);
			String cInfo = "";
			// Bet info reads: match count, then the distinct clearance names joined with 、, then
			// the multiple. Three matches with stakes whose clearances are named A, A and B and
			// multiple 5 give 3, the chosen_matches text, then A、B, then plan, 5 and times.
			cInfo += (this.order.getMatches().size() + getResources().getString(R.string.chosen_matches) + ",");
			if (playTypeId.intValue() == -1) {
				cInfo += ("2串1");
			} else {
				int namesAdded = 0;
				// Play types other than -1 list the clearance names parsed from the stakes'
				// extras.
				for (StakeNumber stakeNumber : order.getStakeNumbers()) {
					if (!StringUtils.isEmpty(stakeNumber.getExtra())) {
						String tmp = FootballBetUtils
								.getClearanceName(this, Clearance
										.parse(stakeNumber.getExtra()));
						// Duplicates are caught by a substring test on the text built so far.
						if (!cInfo.contains(tmp)) {
							if (namesAdded != 0) {
								cInfo += "、";
							}
							namesAdded++;
							cInfo += tmp;
						}
					}
				}
			}
			// jcBetTimes comes first, then the last stake's multiple; with neither, a trailing
			// comma is dropped.
			if (order.getJcBetTimes() > 0) {
				cInfo += ","
						+ getString(R.string.plan)
						+ this.order.getJcBetTimes()
						+ (getResources()
								.getString(R.string.times));
			} else if (order.getStakeNumbers().size() > 0
					&& !StringUtils.isEmpty(order.getStakeNumbers()
							.get(order.getStakeNumbers().size() - 1).getTimes())) {

				cInfo += ","
						+ getString(R.string.plan)
						+ order.getStakeNumbers()
								.get(order.getStakeNumbers().size() - 1)
								.getTimes()
						+ (getResources()
								.getString(R.string.times));
			} else if (cInfo.endsWith(",")) {
				cInfo = cInfo.substring(0, cInfo.length() - 1);
			}
			if (LotteryType.isCgj(order.getGameEn())) {
				// Cgj replaces the whole text with stake count and multiple, as in 4注,2倍.
				cInfo = order.getStakeNumbers().size() + "注,";
				int betNums = order.getStakeNumbers().size();
				if (order.getJcBetTimes() > 0) {
					cInfo += order.getJcBetTimes() + "倍";
				} else if (betNums > 0) {
					cInfo += order.getStakeNumbers().get(betNums - 1).getTimes()
							+ "倍";
				}
			}
			TextView bonusOptimizeGuess = (TextView) findViewById(R.id.bonus_optimize_icon);
			betInfo.setText(Html.fromHtml(cInfo));
			((View) betInfo.getParent()).setVisibility(View.VISIBLE);
			findViewById(R.id.divider).setVisibility(View.GONE);
			// Optimized orders get the prize_optimization tag and explanation; play type -1 gets
			// the guess_one tag instead.
			if (order.getPrizeOptimization() == 1
					|| order.getPrizeOptimization() == 2) {
				bonusOptimizeGuess.setVisibility(View.VISIBLE);
				final String description = getString(R.string.optimize_prompt);
				final String title = getString(R.string.optimize_title);
				bonusOptimizeGuess.setText("("
						+ getResources().getString(R.string.prize_optimization)
						+ ")");
				bonusOptimizeGuess
						.setOnClickListener(new StringArgClickListener(this,
								title, description));
			} else if (playTypeId == -1) {
				bonusOptimizeGuess.setVisibility(View.VISIBLE);
				final String description = getString(R.string.guess_prompt);
				final String title = getString(R.string.guess_desc);
				bonusOptimizeGuess.setText("("
						+ getResources().getString(R.string.guess_one) + ")");
				bonusOptimizeGuess
						.setOnClickListener(new StringArgAltClickListener(
								this, title, description));
			}

			// Estimated prize range, only for ticketed orders whose prize check has not started
			if (playTypeId == -1 && order.getPrizeOptimization() == 0
					&& (order.getTicketStatus() == 1 || order.getTicketStatus() == 3)
					&& order.getPrizeStatus() == 0)

			{
				// Each DGP entry adds its user match to the chosen matches, with its bet codes
				// mapped to indexes, and its auto match to allMatches. In the details, the first
				// pair multiple whose auto-match couple bets 10003 or 3 goes into danPairTimes
				// under the auto match. autoPairTimes takes the first nonzero sum of that value
				// and the first other pair multiple.
				JCZQBetItem betItem2 = (JCZQBetItem) BetItemFactory
						.getInstance().create("jczq");
				betItem2.setRuleCode(0);

				List<MatchInfo> chosenMatches = new ArrayList<MatchInfo>();
				List<MatchInfo> allMatches = new ArrayList<MatchInfo>();
				Map<String, Integer> danPairTimes = new HashMap<String, Integer>();
				Map<String, MatchInfo> matchMap = new HashMap<String, MatchInfo>();
				for (MatchInfo matchInfo : order.getMatches()) {
					matchMap.put(matchInfo.generateMatchCode(), matchInfo);
				}
				Hashtable<String, ArrayList<Integer>> choens = new Hashtable<String, ArrayList<Integer>>();
				int autoPairTimes = 0;
				for (DGPInfo dgpInfo : order.getDgp()) {
					int chosenPairTimes = 0;
					int autoPairTimes2 = 0;

					MatchInfo tmatch = matchMap.get(dgpInfo.userMatch
							.getMatchCode());
					chosenMatches.add(tmatch);
					ArrayList<Integer> result = new ArrayList<Integer>();
					for (String betCode2 : dgpInfo.userMatch.getBetCode().split(
							",")) {
						result.add(betItem2.mapContentToIndex(betCode2));
					}
					choens.put(tmatch.key(), result);

					MatchInfo atmatch = matchMap.get(dgpInfo.autoMatch
							.getMatchCode());
					allMatches.add(atmatch);

					for (DGPInfo.Detail detail : dgpInfo.getDetails()) {
						// 先判断那个是点金的竞猜比赛
						DGPInfo.Couple couple = (DGPInfo.Couple) detail.getCuples().get(0);
						// The couple for the auto match is the first one if its code matches, else
						// the second.
						if (couple.getMatchCode().equals(
								dgpInfo.autoMatch.getMatchCode())) {
							if (couple.getBetCode().equals("10003")
									|| couple.getBetCode().equals("3")) {
								if (chosenPairTimes == 0)
									chosenPairTimes = detail.getPairTimes();
							} else {
								if (autoPairTimes2 == 0)
									autoPairTimes2 = detail.getPairTimes();
							}
						} else {
							couple = (DGPInfo.Couple) detail.getCuples().get(1);
							if (couple.getBetCode().equals("10003")
									|| couple.getBetCode().equals("3")) {
								if (chosenPairTimes == 0)
									chosenPairTimes = detail.getPairTimes();
							} else {
								if (autoPairTimes2 == 0)
									autoPairTimes2 = detail.getPairTimes();
							}
						}
					}
					danPairTimes.put(atmatch.key(), chosenPairTimes);
					if (autoPairTimes == 0)
						autoPairTimes = chosenPairTimes + autoPairTimes2
								;
				}

				betItem2.setChosenMatches(chosenMatches);
				betItem2.setChosen(choens);
				float[] minMaxPrize = new float[2];
				// A failure here leaves the estimate panel as it was.
				try {
					AwardDisplayUtil.calculatePrizeRange(minMaxPrize,
							betItem2, allMatches, danPairTimes, autoPairTimes);
					bonusInfoText = (TextView) findViewById(R.id.bonus_info_tv);
					findViewById(R.id.estimate_bonus_panel).setVisibility(
							View.VISIBLE);
					showEstimateBonus(minMaxPrize[0], minMaxPrize[1]);
				} catch (Exception e) {

				}
			} else if ((order.getGameEn().startsWith("jczq")
					&& order.getPrizeOptimization() == 0
					&& (order.getTicketStatus() == 1 || order
							.getTicketStatus() == 3) && order
					.getPrizeStatus() == 0)) {
				// Non-optimized jczq estimate: rule code from the play type, sub-rule 1 for game
				// codes ending in s, dans and chosen indexes keyed by matchKey, and clearances
				// parsed from the stakes with duplicates dropped by equals.
				JCZQBetItem betItem2 = (JCZQBetItem) BetItemFactory
						.getInstance().create("jczq");
				betItem2.setRuleCode(FootballBetUtils.getPlayTypeId(order
						.getGameEn(), order.getGameCn(), order
						.getIntActivityType()));
				if (order.getGameEn().endsWith("s"))
					betItem2.setSubRuleCode(1);
				betItem2.setChosenMatches(order.getMatches());
				Hashtable<String, Boolean> dans = new Hashtable<String, Boolean>();
				for (MatchInfo danMatch : danMatches) {
					dans.put(betItem2.matchKey(danMatch, false), true);
				}
				betItem2.setDan(dans);
				Hashtable<String, ArrayList<Integer>> betItems = new Hashtable<String, ArrayList<Integer>>();
				for (Map.Entry<MatchInfo, ArrayList<String>> match : chosenMatchMap
						.entrySet()) {
					ArrayList<Integer> betCodeIndexs = new ArrayList<Integer>();
					for (String betCode : match.getValue()) {
						betCodeIndexs.add(betItem2.mapContentToIndex(betCode));
					}
					betItems.put(betItem2.matchKey(match.getKey(), false),
							betCodeIndexs);
				}
				betItem2.setChosen(betItems);

				List<Clearance> clearances = new ArrayList<Clearance>();
				for (StakeNumber sn : order.getStakeNumbers()) {
					if (TextUtils.isEmpty(sn.getExtra())) {
						continue;
					}
					Clearance cl = Clearance.parse(sn.getExtra());
					cl.setChecked(true);
					if (clearances.contains(cl)) {
						continue;
					}
					clearances.add(cl);
				}
				betItem2.setClearances(clearances);

				bonusInfoText = (TextView) findViewById(R.id.bonus_info_tv);
				// Rule code 5 runs the estimate off the main thread in SportsEstimateBonusTask,
				// cancelling any earlier task first.
				if (betItem2.getRuleCode() == 5) {
					if (calcTask != null) {
						calcTask.cancel(true);
					}
					calcTask = new SportsEstimateBonusTask(this, betItem2)
							.execute();
				} else {
					try {
						List<Float> odds = new ArrayList<Float>();
						// One odds value per chosen match: -1 for unfinished or cancelled matches,
						// the sp of the result when the user picked it, else 0. For spf and rqspf
						// games result 0 maps to sp3, 1 to sp1 and 2 to sp0. gameEn here is the
						// prefix-stripped code.
						for (int i = 0; i < betItem2.getChosenMatches().size(); i++) {
							MatchInfo match = (MatchInfo) betItem2.getChosenMatches().get(i);
							if (match.isFinished()) {
								if (isCancelledMatch(match)) {
									odds.add(-1f);
								} else {
									if (betItem2.getChosen(match).contains(
											match.getResult(gameEn,
													playTypeId.intValue()))) {
										if (gameEn.equals("jczq_spf_p")
												|| gameEn.equals("jczq_spf_s")
												|| gameEn.equals("jczq_rqspf_p")
												|| gameEn.equals("jczq_rqspf_s")) {
											switch (match.getResult(gameEn)) {
											case 0:
												odds.add(Float.parseFloat(match
														.getSp3()));
												break;
											case 1:
												odds.add(Float.parseFloat(match
														.getSp1()));
												break;
											case 2:
												odds.add(Float.parseFloat(match
														.getSp0()));
												break;
											default:
												break;
											}
										} else if (gameEn.equals("jczq_bf_p")) {
											odds.add(StringUtils.parseFloat((String) match
													.getSpScore().get(
															match.getResult(gameEn))));
										} else if (gameEn.equals("jczq_zjq_p")
												|| gameEn.equals("jczq_zjq_s")) {
											odds.add(StringUtils.parseFloat((String) match
													.getSpZjq().get(
															match.getResult(gameEn))));
										} else if (gameEn.equals("jczq_bcspf_p")
												|| gameEn.equals("jczq_bcspf_s")) {
											odds.add(StringUtils.parseFloat((String) match
													.getSpBCSPF().get(
															match.getResult(gameEn))));
										} else if (playTypeId.intValue() == 6) {
											odds.add(StringUtils
													.parseFloat(FootballBetUtils
															.getSpOption(
																	match,
																	match.getResult(
																			gameEn,
																			playTypeId
																					.intValue()))));
										}

									} else {
										odds.add(0f);
									}
								}
							} else {
								odds.add(-1f);
							}
						}
						betItem2.calculateAdward(odds);
						findViewById(R.id.estimate_bonus_panel).setVisibility(
								View.VISIBLE);
						// Per-unit bounds are scaled by the order multiple; 3.2 and 12.8 at 5
						// times give 16 and 64.
						showEstimateBonus(
								betItem2.getMinAdward()
										* this.order.getJcBetTimes(),
								betItem2.getMaxAdward()
										* this.order.getJcBetTimes());
					} catch (Exception e) {
					}
				}
			} else if ((order.getGameEn().startsWith("jczq") || order
					.getGameEn().startsWith("jclq"))
					&& order.getPrizeOptimization() > 0
					&& (order.getTicketStatus() == 1 || order
							.getTicketStatus() == 3)
					&& order.getPrizeStatus() == 0) {
				try {
					// Optimized jczq and jclq estimate: each distinct stake becomes a
					// PrizeOptimizationBetItem of match indexes and scheme indexes. A parse
					// failure anywhere skips the estimate.
					SportsBetItem betItem2 = (SportsBetItem) BetItemFactory
							.getInstance()
							.create(
									order.getGameEn().startsWith("jczq") ? "jczq"
											: "jclq");
					betItem2.setRuleCode(FootballBetUtils.getPlayTypeId(order
							.getGameEn(), order.getGameCn(), order
							.getIntActivityType()));
					betItem2.setChosenMatches(order.getMatches());
					Hashtable<String, ArrayList<Integer>> betItems = new Hashtable<String, ArrayList<Integer>>();
					for (Map.Entry<MatchInfo, ArrayList<String>> match : chosenMatchMap
							.entrySet()) {
						ArrayList<Integer> betCodeIndexs = new ArrayList<Integer>();
						for (String betCode : match.getValue()) {
							betCodeIndexs.add(betItem2.mapContentToIndex(betCode));
						}
						betItems.put(betItem2.matchKey(match.getKey(), false),
								betCodeIndexs);
					}
					betItem2.setChosen(betItems);
					List<PrizeOptimizationBetItem> poBetItems = new ArrayList<PrizeOptimizationBetItem>();
					for (StakeNumber sn : order.getStakeNumbers()) {
						PrizeOptimizationBetItem poBetItem = new PrizeOptimizationBetItem();
						List<Integer> matchs = new ArrayList<Integer>();
						List<Integer> schemes = new ArrayList<Integer>();

						// Stake numbers are space-separated code:content pairs; each match code is
						// located among the chosen matches by generated code.
						String[] contents = sn.getNumber().split(" ");
						for (String content : contents) {
							String[] info = content.split(":");
							String tmatchCode = info[0];
							int len = betItem2.getChosenMatches().size();
							for (int i = 0; i < len; i++) {
								MatchInfo tmatchInfo = (MatchInfo) betItem2
										.getChosenMatches().get(i);
								if (tmatchInfo.generateMatchCode().equals(
										tmatchCode)) {
									matchs.add(i);
									break;
								}
							}
							schemes.add(betItem2.mapContentToIndex(info[1]));
						}
						// A stake with the same match and scheme lists as an earlier one adds its
						// multiple to that item's count instead of making a new item.
						boolean isDuplicate = false;
						for (PrizeOptimizationBetItem o : poBetItems) {
							if (o.getMatchIndexList().equals(matchs)
									&& o.getBettingSchemeList().equals(schemes)) {
								int count = o.getCount();
								isDuplicate = true;
								o.setCount(Integer.parseInt(sn.getTimes())
										+ count);
								break;
							}
						}
						if (isDuplicate)
							continue;
						poBetItem.setMatchIndexList(matchs);
						poBetItem.setBettingSchemeList(schemes);
						// Prize per unit is 2 times the product of the picked odds: odds 1.5 and
						// 2.0 give 2 × 1.5 × 2.0 = 6.0.
						double p = 2;
						for (int i = 0; i < matchs.size(); i++)
							p *= StringUtils.parseDouble(((MatchInfo) order.getMatches().get(
									matchs.get(i))).getOddsNoMatterWhat(
									betItem2.getGameEn(),
									betItem2.getRuleCode(), schemes.get(i)));
						poBetItem.setPrize(p);
						poBetItem.setCount(Integer.parseInt(sn.getTimes()));
						poBetItems.add(poBetItem);
					}

					bonusInfoText = (TextView) findViewById(R.id.bonus_info_tv);
					// The lower bound comes from minTotalPrize. The upper bound is the larger of
					// the combined prize and the total of the item Collections.min picks under
					// PrizeOptimizationBetItem's ordering.
					double leastPrize = minTotalPrize(poBetItems);
					double totalPrize = AwardDisplayUtil
							.calculateTotalPrize(betItem2, poBetItems);
					double largestPrize = Collections.min(poBetItems)
							.getTotalPrize();
					showEstimateBonus(leastPrize, Math.max(totalPrize,
							largestPrize));
					findViewById(R.id.estimate_bonus_panel).setVisibility(
							View.VISIBLE);
				} catch (Exception e) {

				}
			} else if (order.getGameEn().startsWith("jclq")
					&& (order.getTicketStatus() == 1 || order
							.getTicketStatus() == 3)
					&& order.getPrizeStatus() == 0) {
				// Non-optimized jclq estimate, built like the jczq one from dans, chosen indexes
				// and distinct clearances.
				JCBasketballBetItem betItem2 = (JCBasketballBetItem) BetItemFactory
						.getInstance().create("jclq");
				betItem2.setRuleCode(FootballBetUtils.getPlayTypeId(order
						.getGameEn(), order.getGameCn(), order
						.getIntActivityType()));
				betItem2.setChosenMatches(order.getMatches());
				Hashtable<String, Boolean> dans = new Hashtable<String, Boolean>();
				for (MatchInfo danMatch : danMatches) {
					dans.put(betItem2.matchKey(danMatch, false), true);
				}
				betItem2.setDan(dans);
				Hashtable<String, ArrayList<Integer>> betItems = new Hashtable<String, ArrayList<Integer>>();
				for (Map.Entry<MatchInfo, ArrayList<String>> match : chosenMatchMap
						.entrySet()) {
					ArrayList<Integer> betCodeIndexs = new ArrayList<Integer>();
					for (String betCode : match.getValue()) {
						betCodeIndexs.add(betItem2.mapContentToIndex(betCode));
					}
					betItems.put(betItem2.matchKey(match.getKey(), false),
							betCodeIndexs);
				}
				betItem2.setChosen(betItems);
				List<Clearance> clearances = new ArrayList<Clearance>();
				for (StakeNumber sn : order.getStakeNumbers()) {
					if (TextUtils.isEmpty(sn.getExtra())) {
						continue;
					}
					Clearance cl = Clearance.parse(sn.getExtra());
					cl.setChecked(true);
					if (clearances.contains(cl)) {
						continue;
					}
					clearances.add(cl);
				}
				betItem2.setClearances(clearances);

				bonusInfoText = (TextView) findViewById(R.id.bonus_info_tv);
				// Rule code 14 runs in BonusEstimateTask off the main thread; other rules compute
				// at once and scale by the order multiple.
				if (betItem2.getRuleCode() == 14) {
					if (calcTask != null) {
						calcTask.cancel(true);
					}
					calcTask = new BonusEstimateTask(this, betItem2).execute();
				} else {
					try {
						betItem2.calculateAdward();
						findViewById(R.id.estimate_bonus_panel).setVisibility(
								View.VISIBLE);
						showEstimateBonus(
								betItem2.getMinAdward()
										* this.order.getJcBetTimes(),
								betItem2.getMaxAdward()
										* this.order.getJcBetTimes());
					} catch (Exception e) {
					}
				}
			}
			if (!StringUtils.isEmpty(order.getGameDesc())) {
				findViewById(R.id.game_desc_panel).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.game_desc)).setText(order
						.getGameDesc());
			}
		}
		// The lottery id panel shows only when the order has one.
		if (!StringUtils.isEmpty(order.getLotteryId())) {
			View panel = findViewById(R.id.lottery_id_panel);
			panel.setVisibility(View.VISIBLE);
			((TextView) panel.findViewById(R.id.lottery_id)).setText(order
					.getLotteryId());
		} else {
			findViewById(R.id.lottery_id_panel).setVisibility(View.GONE);
		}
		// Estimated issue and award times appear only before an award number is known, or for Cgj
		// orders. The award time is skipped for jclq and football_dcsfgg, and sports and
		// football_sfc orders relabel it.
		if (StringUtils.isEmpty(awardNumber)
				|| LotteryType.isCgj(order.getGameEn())) {
			if (!TextUtils.isEmpty(order.getEstimatedIssuedTime())) {
				estPrizePanel.setVisibility(View.VISIBLE);
				((TextView) estPrizePanel.getChildAt(1)).setText(order
						.getEstimatedIssuedTime());
			}
			if (!TextUtils.isEmpty(order.getEstimatedAwardTime())
					&& !order.getGameEn().startsWith("jclq")
					&& !"football_dcsfgg".equals(order.getGameEn())) {
				estAwardPanel.setVisibility(View.VISIBLE);
				if (LotteryGame.isSportsGame(gameEn) || isFootballSfc) {
					((TextView) estAwardPanel.getChildAt(0))
							.setText("预计全部\n比赛结束");
				}
				((TextView) estAwardPanel.getChildAt(1)).setText(order
						.getEstimatedAwardTime());
			}
		}

		sharePanel = (RelativeLayout) findViewById(R.id.share_order_panel);
		shareFollowNumText = (TextView) findViewById(R.id.share_follow_num);
		shareFollowButton = (Button) findViewById(R.id.share_follow);
		shareFollowButton.setOnClickListener(this);
		shareFollowNumText.setOnClickListener(this);

		// Shareable orders, once matches finish: the follow button hides and the panel shows only
		// when someone followed. Before that both show, with the follower count or the default
		// text.
		if (order.isEnableShare()) {
			int num = order.getFollowNum();
			if (order.isMatchFinish()) {
				shareFollowButton.setVisibility(View.GONE);
				if (num > 0) {
					sharePanel.setVisibility(View.VISIBLE);
					shareFollowNumText.setVisibility(View.VISIBLE);
					shareFollowNumText.setText(String.format(getResources()
							.getString(R.string.order_share_follow_num), num));
				} else {
					sharePanel.setVisibility(View.GONE);
				}
			} else {
				sharePanel.setVisibility(View.VISIBLE);
				shareFollowNumText.setVisibility(View.VISIBLE);
				shareFollowButton.setVisibility(View.VISIBLE);
				if (num > 0) {
					shareFollowNumText.setText(String.format(getResources()
							.getString(R.string.order_share_follow_num), num));
				} else {
					shareFollowNumText.setText(getResources().getString(
							R.string.order_share_follow_default));
				}
			}
		} else {
			sharePanel.setVisibility(View.GONE);
		}
	}

	/**
	 * A game counts as on sale when GameSummaryCache has it.
	 */
	private boolean isSellingGame(String gameEn) {
		return GameSummaryCache.getInstance().hasGame(gameEn);
	}

	/**
	 * Formats the estimate in one of four ways. Bounds that format alike give a bare amount when
	 * 0, else the if_win prefix with one amount. A zero minimum gives the if_win_max
	 * prefix with only the maximum. Any other pair gives if_win with both formatted amounts joined
	 * by a dash.
	 */
	void showEstimateBonus(double minPrize, double maxPrize) {
		// Bounds are compared after formatting, so values that differ only below display precision
		// count as equal.
		if (StringUtils.formatAmount(minPrize).equals(StringUtils.formatAmount(maxPrize))) {
			if (maxPrize == 0) {
				bonusInfoText.setText(StringUtils.formatAmount(minPrize)
						+ getString(R.string.yuan));
			} else {
				bonusInfoText.setText(getString(R.string.if_win)
						+ StringUtils.formatAmount(minPrize)
						+ getString(R.string.yuan));
			}
		} else {
			if (minPrize == 0) {
				bonusInfoText.setText(getString(R.string.if_win_max)
						+ StringUtils.formatAmount(maxPrize)
						+ getString(R.string.yuan));
			} else {
				bonusInfoText.setText(getString(R.string.if_win)
						+ StringUtils.formatAmount(minPrize) + "-"
						+ StringUtils.formatAmount(maxPrize)
						+ getString(R.string.yuan));
			}
		}
	}

	/**
	 * Lowest positive total prize, seeded by the first item. While min is not positive each item
	 * overwrites it; once positive, only smaller positive totals replace it. Totals 5, 0, 3 give 5
	 * and then 3; totals 0, 5, 3 give 0, then 5, then 3; an empty list gives 0.
	 */
	private double minTotalPrize(List<PrizeOptimizationBetItem> items) {
		double min = 0;
		for (PrizeOptimizationBetItem pbi : items) {
			if (min > 0) {
				if (pbi.getTotalPrize() > 0 && pbi.getTotalPrize() < min) {
					min = pbi.getTotalPrize();
				}
			} else {
				min = pbi.getTotalPrize();
			}
		}
		return min;
	}

	/**
	 * imageStatusFinal 1, 2 and 3 force waiting, win and next-time. Otherwise the animation
	 * follows the sending counts or the status, much as the bonus text does. The win animation
	 * gets the bonus only for an awarded order with a positive value, else an empty string. A
	 * configured image is then loaded, clickable only with a jump url.
	 */
	private void updateOrderImage() {
		String bonus = "";
		if (order.isAward() && order.getBonusValue() > 0) {
			bonus = StringUtils.formatAmount(order.getBonusValue());
		}
		if ("1".equals(order.getImageStatusFinal())) {
			animationView.showWaitingPrize();
		} else if ("2".equals(order.getImageStatusFinal())) {
			animationView.playWinAnimation(order.getGameEn(),
					order.getGameCn(), bonus);
		} else if ("3".equals(order.getImageStatusFinal())) {
			animationView.showNextTimePrize();
		} else {
			String status = LotteryType.getStatus(order);
			if (order.getSendingPrize() == 1) {
				if (order.getSentCount() > 0 && order.getUnsentCount() > 0) {
					animationView.playWinAnimation(order.getGameEn(),
							order.getGameCn(), bonus);
				} else if (order.getSentCount() == 0
						&& order.getUnsentCount() > 0) {
					animationView.showWaitingPrize();
				} else if (order.getSentCount() > 0
						&& order.getUnsentCount() == 0) {
					animationView.playWinAnimation(order.getGameEn(),
							order.getGameCn(), bonus);
				} else {
					animationView.showNextTimePrize();
				}
			} else {
				if (order.isAward()) {
					animationView.playWinAnimation(order.getGameEn(),
							order.getGameCn(), bonus);
				} else if ("等待派奖".equals(status)) {
					animationView.playWinAnimation(order.getGameEn(),
							order.getGameCn(), bonus);
				} else if ("未中奖".equals(status)) {
					animationView.showNextTimePrize();
				} else if (LotteryType.isComplete(status)) {
					animationView.showNextTimePrize();
				} else {
					animationView.showWaitingPrize();
				}
			}
		}

		// 订单详情判断是否有配置图片
		String imageUrl = order.getOrderDetailImageUrl();

		if (!TextUtils.isEmpty(imageUrl)) {
			ImageView order_config_img = (ImageView) findViewById(R.id.config_img);
			order_config_img.setVisibility(View.VISIBLE);

			ImageLoader.load(this, imageUrl, 0).into(order_config_img);

			if (!TextUtils.isEmpty(order.getImageJumpUrl())) {
				order_config_img
						.setOnClickListener(new OrderImageJumpClickListener(this));
			}

		}
	}

	private void updateRefundInfo() {

		LinearLayout rl_refund_info = (LinearLayout) findViewById(R.id.linear_refund_info);
		StringBuilder sbrinfo = new StringBuilder();
		// The refund row shows the refund description, plus an inline icon when a reason exists;
		// only then does tapping the row open the reason. With neither, the row hides.
		if (!TextUtils.isEmpty(order.getRefundDesc())) {
			sbrinfo.append(order.getRefundDesc());
		}

		if (!TextUtils.isEmpty(order.getRefundReason())) {

			// inline drawable resolved by imageGetter
			String imgTag = "<img src='2130837906'/>";

			sbrinfo.append(imgTag);
			rl_refund_info
					.setOnClickListener(new RefundReasonClickListener(this));
		}

		if (!TextUtils.isEmpty(sbrinfo.toString())) {

			rl_refund_info.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.order_refund_info)).setText(Html
					.fromHtml(sbrinfo.toString(), imageGetter, null));
		} else {
			rl_refund_info.setVisibility(View.GONE);
		}

		LinearLayout ll = (LinearLayout) findViewById(R.id.linear_refund_detail);

		// The refund-detail row shows when a detail url exists; its placeholder turns invisible so
		// it still takes its space.
		if (!TextUtils.isEmpty(order.getRefundDetailUrl())) {

			TextView tv_refund_detail_place_holder = (TextView) findViewById(R.id.tv_refund_detail_place_holder);
			TextView order_refund_detail = (TextView) findViewById(R.id.order_refund_detail);
			ll.setVisibility(View.VISIBLE);
			tv_refund_detail_place_holder.setVisibility(View.INVISIBLE);
			order_refund_detail
					.setOnClickListener(new OrderRefundDetailClickListener(this));
		} else {
			ll.setVisibility(View.GONE);
		}
	}

	/**
	 * Linear search of followGameEns; null gives false.
	 */
	private boolean isFollowGame(String gameEn) {
		if (gameEn != null) {
			for (String tmp : followGameEns) {
				if (tmp.equals(gameEn)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Rebuilds the bottom buttons from scratch. Cgj orders get only the bet button (tag 2).
	 * Otherwise the right button is pay (tag 4) for unpaid orders whose type is not 6 and that are
	 * not sub-orders. Whitelisted-but-disabled games get no panel; other games get the bet button
	 * when they have a display name and are sports or on sale. The left button is cancel (tag 3)
	 * or continue buy (tag 1).
	 */
	private void updatePayPanel() {
		findViewById(R.id.pay_panel).setVisibility(View.GONE);
		if (LotteryType.isCgj(order.getGameEn())) {
			findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
			((View) rightButton.getParent()).setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);

			if ("jcgj".equals(order.getGameEn())) {
				rightButton.setText("竞彩冠军投注");
			} else {
				rightButton.setText("竞彩冠亚军投注");
			}
			rightButton.setTag(2);
			rightButton.setOnClickListener(this);
		} else {
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			((View) leftButton.getParent()).setVisibility(View.GONE);
			((View) rightButton.getParent()).setVisibility(View.GONE);
			if (order.needPay() && order.getType() != 6
					&& !isSubOrder) {
				findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
				((View) rightButton.getParent()).setVisibility(View.VISIBLE);
				rightButton.setText(R.string.pay_it_rightnow);
				rightButton.setTag(4);
				rightButton.setOnClickListener(this);
			} else if (GameWhitelist.isGameAllowed(order.getGameEn())
					&& !GameWhitelist.isGameEnabled(order.getGameEn())) {
				findViewById(R.id.pay_panel).setVisibility(View.GONE);
			} else {
				String gameStr = LotteryType.getGameStrByGameEn(this,
						LotteryType.convertBetGameEn(order.getGameEn()));
				if (!StringUtils.isEmpty(gameStr)) {
					findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
					((View) rightButton.getParent()).setVisibility(View.VISIBLE);
					if (LotteryGame.isSportsGame(order.getGameEn())
							|| isSellingGame(order.getGameEn())) {
						rightButton.setVisibility(View.VISIBLE);
						rightButton.setText(gameStr + "投注");
						rightButton.setTag(2);
						rightButton.setOnClickListener(this);
					}
				}
			}

			if (order.cancelable()
					&& orderType != 2
					&& orderType != 6 && !isSubOrder) {
				findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
				leftButton.setText(R.string.cancel_order);
				leftButton.setTag(3);
				((View) leftButton.getParent()).setVisibility(View.VISIBLE);
				leftButton.setVisibility(View.VISIBLE);
				leftButton.setOnClickListener(this);
			} else if (buildBetItems()
					&& orderType != 6) {
				// buildBetItems in the condition above also rebuilt betItems, which continueBuy
				// uses. The left button becomes visible and clickable only for sports or on-sale
				// games, though the panel shows regardless.
				if (GameWhitelist.isGameAllowed(order.getGameEn())
						&& !GameWhitelist.isGameEnabled(order.getGameEn())) {
					findViewById(R.id.pay_panel).setVisibility(View.GONE);
				} else {
					findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
					leftButton.setText(R.string.continue_buy);
					leftButton.setTag(1);
					((View) leftButton.getParent()).setVisibility(View.VISIBLE);
					if (LotteryGame.isSportsGame(order.getGameEn())
							|| isSellingGame(order.getGameEn())) {
						leftButton.setVisibility(View.VISIBLE);
						leftButton.setOnClickListener(this);
					}
				}
			}
		}
	}

	/**
	 * Adds the question icon and the prize-distribution dialog to a status text equal to 派奖中, and
	 * clears both otherwise.
	 */
	private void setPrizeHint(TextView target) {
		if ("派奖中".equals(target.getText().toString())) {
			target.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.question_icon, 0);
			target.setOnClickListener(new ShowDialog5ClickListener(this));
		} else {
			target.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			target.setOnClickListener(null);
		}
	}

	/**
	 * The load-more row is one view in the layout; taps reach onClick as R.id.loadview_item and
	 * fetch the next page.
	 */
	private void initLoadMore() {
		loadMoreView = findViewById(R.id.loadview_item);
		loadProgress = (ProgressBar) loadMoreView
				.findViewById(R.id.progress);
		loadingText = (TextView) loadMoreView.findViewById(R.id.loading);
		loadMoreView.setOnClickListener(this);
	}

	private void showLoading() {
		loadProgress.setVisibility(View.VISIBLE);
		loadingText
				.setText(getResources().getString(R.string.loading).toString());
	}

	final void hideLoading() {
		loadProgress.setVisibility(View.GONE);
		loadingText.setText(getResources().getString(R.string.click_set_more)
				.toString());
	}

	/**
	 * Resets paging and refills the shared list. The incoming list is copied first when it is the
	 * field itself, since clearing would empty it. Orders over 100 stakes, except Cgj, fetch page
	 * 1 instead; otherwise the list is taken whole and the total set to its size.
	 */
	private void appendStakeNumbers(ArrayList<StakeNumber> stakeNumbers) {
		if (stakeNumbers == this.stakeNumbers) {
			stakeNumbers = new ArrayList<StakeNumber>(stakeNumbers);
		}
		clearStakeNumbers();
		if (order.getTotalStakeNum() > 100 && !LotteryType.isCgj(order.getGameEn())) {
			loadNextStakePage();
		} else {
			this.stakeNumbers.addAll(stakeNumbers);
			order.setTotalStakeNum(stakeNumbers.size());
			totalStakeNum = order.getTotalStakeNum();
		}
	}

	private void applyStakeNumbers() {
		if (stakeNumbers.size() > 0) {
			appendStakePage();
		}
	}

	private void refreshPayPanel() {
		updatePayPanel();
	}

	private void showLoadMore() {
		// Shows the row only when stakes remain beyond the pages already shown: 250 stakes after
		// two pages (count 200) still show it.
		int count = pageIndex * 100;
		if (!isActivityOrder && totalStakeNum > count) {
			loadMoreView.setVisibility(View.VISIBLE);
		}
	}

	private void hideLoadMore() {
		// Hides under the same condition, so with nothing left the row keeps whatever state
		// appendStakePage gave it.
		int count = pageIndex * 100;
		if (!isActivityOrder && totalStakeNum > count) {
			loadMoreView.setVisibility(View.GONE);
		}
	}

	/**
	 * Publishes the shared list to the order and the adapter, rebuilds bet items and the pay
	 * panel, and advances paging. With 250 stakes: pageIndex 0 gives 250 > 100, page 1, row shown;
	 * then 250 > 200, page 2, shown; then 250 ≤ 300, page 3, hidden. With 80 stakes: 80 > 0 but ≤
	 * 100, page 1, hidden.
	 */
	final void appendStakePage() {
		int count = pageIndex * 100;
		order.setStakeNumbers(stakeNumbers);
		stakeAdapter.setItems(stakeNumbers);
		buildBetItems();
		if (totalStakeNum <= count) {
			loadMoreView.setVisibility(View.GONE);
		} else {
			if (totalStakeNum > (count + 100)) {
				hideLoading();
				pageIndex++;
				loadMoreView.setVisibility(View.VISIBLE);
			} else {
				hideLoading();
				pageIndex++;
				loadMoreView.setVisibility(View.GONE);
			}
		}
		refreshPayPanel();
	}

	private void loadNextStakePage() {
		// Pages are numbered from 1, so the next page is pageIndex + 1; OrderDetailLoadListener
		// handles the result while the row shows the loading text.
		StakeNumberRequest request = new StakeNumberRequest(order.getId(),
				pageIndex + 1);
		request.setListener(new OrderDetailLoadListener(this));
		request.loadPage();
		showLoading();
	}

	/**
	 * Also reloads totalStakeNum from the order.
	 */
	private void clearStakeNumbers() {
		stakeNumbers.clear();
		pageIndex = 0;
		totalStakeNum = order.getTotalStakeNum();
	}

	final void loadAllStakePages() {
		// Asks for the page after the stakes already on the order: 100 stakes ask for page 2, 50
		// or 0 for page 1.
		int index = (order.getStakeNumbers().size() / 100) + 1;
		StakeNumberRequest request = new StakeNumberRequest(order.getId(),
				index);
		request.setListener(new OrderStakeListener(this));
		request.loadPage();
	}

	/**
	 * Fetches fresh stake numbers for quick-play games and does nothing without an order id. Any
	 * earlier request is reset first, and OrderDetailResponseListener receives the result.
	 */
	final void requestContinueBuy() {
		if (!TextUtils.isEmpty(order.getId())) {
			if (loadRequest != null) {
				loadRequest.reset();
			}
			loadRequest = new ContinueBuyRequest();
			showProgress();
			loadRequest.loadContinueBuy(order.getId(), order.getType());
			loadRequest.setListener(new OrderDetailResponseListener(this));
		}
	}

	/**
	 * Games whose continue buying goes through requestContinueBuy instead of reusing betItems.
	 */
	private boolean isQuickPlayGame() {
		return "x3d".equals(order.getGameEn()) || "ssq".equals(order.getGameEn())
				|| "qxc".equals(order.getGameEn())
				|| "qlc".equals(order.getGameEn())
				|| "pl3".equals(order.getGameEn())
				|| "pl5".equals(order.getGameEn())
				|| LotteryType.isKuai3(order.getGameEn())
				|| LotteryType.isY11(order.getGameEn())
				|| LotteryType.isKLC(order.getGameEn())
				|| "ssc".equals(order.getGameEn())
				|| "jxssc".equals(order.getGameEn())
				|| "dlt".equals(order.getGameEn())
				|| "kl8".equals(order.getGameEn())
				|| "kuai2".equals(order.getGameEn())
				|| LotteryType.isKLPK(order.getGameEn())
				|| LotteryType.isFeiyu(order.getGameEn())
				|| LotteryType.isKLSF(order.getGameEn());
	}

	/**
	 * Web-only orders are games LotteryType has no display name for but that carry a detail web
	 * url.
	 */
	private boolean isWebOnlyOrder() {
		return TextUtils.isEmpty(LotteryType.getGameStrByGameEn(this,
				order.getGameEn()))
				&& !TextUtils.isEmpty(order.getOrderDetailWebUrl());
	}

	/**
	 * Hides the native detail panels and shows the web-support link, which opens the order's web
	 * url from onClick. The header, status and bonus logic of bindOrderDetail is repeated without
	 * the push prompt or appended status text, and a fully sent order gets an empty note. The list
	 * gets a StakeNumberAdapter that is given no items here.
	 */
	private void showWebOrderLayout() {
		findViewById(R.id.large_bonus_ll).setVisibility(View.GONE);
		findViewById(R.id.stop_follow).setVisibility(View.GONE);
		findViewById(R.id.coupon_info).setVisibility(View.GONE);
		findViewById(R.id.donate_panel).setVisibility(View.GONE);
		findViewById(R.id.extra0_panel).setVisibility(View.GONE);
		findViewById(R.id.extra1_panel).setVisibility(View.GONE);
		findViewById(R.id.extra2_panel).setVisibility(View.GONE);
		findViewById(R.id.est_award_panel).setVisibility(View.GONE);
		findViewById(R.id.est_prize_panel).setVisibility(View.GONE);
		findViewById(R.id.award_number_panel).setVisibility(View.GONE);
		findViewById(R.id.divider).setVisibility(View.GONE);
		findViewById(R.id.stack_number_panel).setVisibility(View.GONE);
		findViewById(R.id.bet_info_panel).setVisibility(View.GONE);
		findViewById(R.id.web_support).setVisibility(View.VISIBLE);
		findViewById(R.id.web_support).setOnClickListener(this);
		findViewById(R.id.bonus_help).setVisibility(View.GONE);
		findViewById(R.id.bonus_help_divider).setVisibility(View.GONE);
		findViewById(R.id.number_details_panel).setVisibility(View.GONE);
		findViewById(R.id.bet_detail_panel).setVisibility(View.GONE);
		findViewById(R.id.hideOrder).setVisibility(View.GONE);
		findViewById(R.id.lottery_id_panel).setVisibility(View.GONE);
		findViewById(R.id.pay_panel).setVisibility(View.GONE);

		// A jczq_mix_p order of activity type 43 with a web url uses the logo_jcnew image.
		if ("jczq_mix_p".equals(order.getGameEn())
				&& order.getIntActivityType() == 43
				&& !TextUtils.isEmpty(order.getOrderDetailWebUrl())) {
			ImageView logo = (ImageView) findViewById(R.id.game_icon);
			logo.setImageResource(R.drawable.logo_jcnew);
		}

		TextView gameName = (TextView) findViewById(R.id.game_name);
		gameName.setText(order.getGameCn());

		TextView period = (TextView) findViewById(R.id.tv_period);
		if (StringUtils.isEmpty(order.getPeriod())) {
			period.setText("");
		} else {
			period.setText(getString(R.string.the) + order.getPeriod()
					+ getString(R.string.period));
		}
		TextView amount = (TextView) findViewById(R.id.order_amount);
		amount.setText(StringUtils.formatMoney(new BigDecimal(order.getAmount()).setScale(
				2, BigDecimal.ROUND_HALF_UP).toString()));

		final String status = LotteryType.getStatus(order);
		TextView textOrderStatus = (TextView) findViewById(R.id.order_status);
		setPrizeHint(textOrderStatus);
		if ("中奖".equals(status)) {
			textOrderStatus
					.setTextColor(getResources().getColor(R.color.tc_red));
			if (TextUtils.isEmpty(order.getBigAwardDistributing())) {
				textOrderStatus.setText(status);
			} else {
				textOrderStatus.setText(Html.fromHtml(status + "<small><font "
						+ "color='black'>" + order.getBigAwardDistributing()
						+ "</font></small>"));
			}

		} else if ("等待派奖".equals(status)) {
			int predictStatus = order.getPredictPrizeStatus();
			if (predictStatus == 2 || predictStatus == 3) {
				textOrderStatus.setText("预计中奖");
				textOrderStatus.setTextColor(getResources().getColor(
						R.color.tc_red));
			} else {
				textOrderStatus.setText(status);
				textOrderStatus.setTextColor(getResources().getColor(
						R.color.tc_red));
			}

		} else if (status.startsWith("中奖")) {
			textOrderStatus.setText(Html.fromHtml("<font color='#C33F51'>"
					+ "中奖</font>" + "<font color='#989898'>&nbsp;"
					+ status.substring(2) + "</font>"));
		} else if ((status.equals("已退款"))) {
			String statuStr = getResources().getString(R.string.bet_fail);
			TextView prizeHelp = (TextView) findViewById(R.id.limit_help);
			prizeHelp.setVisibility(View.GONE);
			String refundTypeDesc = order.getRefundTypeDesc();
			if (!StringUtils.isEmpty(refundTypeDesc)) {
				if ("中奖停追".equals(refundTypeDesc)) {
					statuStr = getResources().getString(R.string.refunded)
							+ "(" + refundTypeDesc + ")";
					prizeHelp.setVisibility(View.VISIBLE);
					prizeHelp.setText("");
					prizeHelp.setOnClickListener(new PrizeInfoDialogClickListener(
							this));
				} else if ("用户撤单".equals(refundTypeDesc)) {
					statuStr = getResources().getString(R.string.refunded)
							+ "(" + refundTypeDesc + ")";
				}
			}
			textOrderStatus.setText(statuStr);
		} else {
			textOrderStatus.setText(status);
		}
		updateRefundInfo();
		updateOrderImage();
		TextView bonus = (TextView) findViewById(R.id.bonus);
		if (order.getSendingPrize() == 1) {
			if (order.getSentCount() > 0 && order.getUnsentCount() > 0) {
				bonus.setText(StringUtils.formatWithNote("已派"
						+ order.getBonus(), "部分派奖"));
			} else if (order.getSentCount() == 0 && order.getUnsentCount() > 0) {
				bonus.setText("--");
			} else if (order.getSentCount() > 0 && order.getUnsentCount() == 0) {
				bonus.setText(StringUtils.formatWithNote("已派"
						+ order.getBonus(), ""));
			} else {
				bonus.setText(StringUtils.formatMoney("0.00").toString());
			}
		} else if (order.isAward()) {
			if (order.getBonusValue() > 0) {
				String bonusMoney = StringUtils.formatAmount(order.getBonusValue());
				bonus.setTextColor(getResources().getColor(R.color.tc_red));

				bonus.setText(StringUtils.formatMoney(bonusMoney));
			} else {
				bonus.setTextColor(getResources().getColor(R.color.tc_red));
				bonus.setText("奖金计算中");
			}
		} else if ("等待派奖".equals(status)) {
			String prize = "";
			try {
				if (!StringUtils.isEmpty(order.getPredictBonus())
						&& StringUtils.parseFloat(order.getPredictBonus()) > 0.00f) {
					prize = StringUtils.formatAmount(Float.valueOf(order
							.getPredictBonus()).floatValue());
				} else {
					prize = "奖金计算中";
				}
			} catch (Exception e) {

			}
			bonus.setTextColor(getResources().getColor(R.color.tc_red));
			bonus.setText(StringUtils.formatMoney(prize));
		} else if ("未中奖".equals(status)) {
			bonus.setText(StringUtils.formatMoney("0.00"));
		} else if (LotteryType.isComplete(status)) {
			bonus.setText(StringUtils.formatMoney("0.00"));
		}

		TextView orderNo = (TextView) findViewById(R.id.order_id);
		orderNo.setText(order.getId());
		String betTime = order.getCreateTime();
		if (!StringUtils.isEmpty(betTime)) {
			TextView tv = (TextView) findViewById(R.id.bet_time);
			tv.setText(betTime);
		}

		StakeNumberAdapter adapter = new StakeNumberAdapter(this, order
				.getGameEn());
		listView.setAdapter(adapter);
	}

	/**
	 * One-off dialog whose only button is handled by OrderDetailDismissListener.
	 */
	void showMessageDialog(String title, String message) {
		new AlertBuilder(this).setTitle(title).setMessage(message)
				.setNegativeButton(getString(R.string.i_known), new OrderDetailDismissListener(this))
				.create().show();
	}

	/**
	 * True when status equals an entry of the match_status array; null or empty gives false.
	 */
	final boolean isMatchStatus(String status) {
		boolean result = false;
		if (!StringUtils.isEmpty(status)) {
			String[] items = getResources().getStringArray(
					R.array.match_status);
			for (String str : items) {
				if (status.equals(str)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * A match counts as cancelled when its result text is exactly 取消; the jczq estimate gives such
	 * matches odds -1.
	 */
	boolean isCancelledMatch(MatchInfo match) {
		return "取消".equals(match.getLotResCn());
	}
}
