/*
 * Shows the detail page of one group-buy order. The order arrives as JSON in the intent and is
 * drawn from that copy at once; loadOrder then takes a fresh copy from the timed cache or from a
 * detail request, and the page is drawn again. handleOrderResponse replaces groupOrder, then
 * fillOrderInfo and refreshOrderView rebuild the summary, creator, award-number and bet-content
 * panels. The bet content uses one of three list modes: a single-stake football_sfc/football_9
 * match list, a match list for play types FootballBetUtils recognizes, or a stake-number list
 * paged 100 at a time. Bottom panels offer buying pieces, paying or cancelling, betting again,
 * sharing, and deleting or withdrawing, mostly through requests answered in
 * onLotteryRequestCompleted or dedicated callbacks.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.caipiao.R;
import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.ContinueBuyRequest;
import com.netease.caipiao.common.request.CouponCancelRequest;
import com.netease.caipiao.common.request.DeleteOrderRequest;
import com.netease.caipiao.common.request.OrderDetailRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.StakeNumberRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.LotteryOrderResponse;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.context.TimedCache;
import com.netease.caipiao.common.services.GameLogoHelper;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.ContextHolder;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.GameWhitelist;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.ScreenshotUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.types.Constants;
import com.netease.caipiao.common.types.ContinueBuyStakeNumbers;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.bet.BJDCBetItem;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.types.bet.K3BetItem;
import com.netease.caipiao.common.types.bet.KLPKBetItem;
import com.netease.caipiao.common.types.order.GroupOrder;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.GroupBuyProgressView;
import com.netease.caipiao.common.widget.OrderAnimationView;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.common.adapter.StakeNumberAdapter;
import com.netease.caipiao.jjc.activities.BonusOptimizeDetailActivity;
import com.netease.caipiao.jjc.activities.MatchTicketDetailActivity;
import com.netease.caipiao.jjc.activities.VsDetailActivity;
import com.netease.caipiao.jjc.adapter.GuessOneOrderAdapter;
import com.netease.caipiao.jjc.adapter.MatchItemAdapter;
import com.netease.caipiao.jjc.adapter.SingleMatchAdapter;
import com.netease.caipiao.jjc.loader.SfcRequest;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.pay.PayUtils;
import com.netease.caipiao.publicservice.BaseShareModel;
import com.netease.caipiao.publicservice.WXShareModel;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.jalvatia.glsurfaceView.klpk.CardPatternTable;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * The activity is its own text watcher for the piece input, click and list-item listener, callback
 * for the detail, cancel and delete requests, and pull-to-refresh listener. Several helper
 * listeners are also built with this activity as their argument.
 */
public class GroupOrderDetailActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
		AdapterView.OnItemClickListener, RequestCallback, OnRefreshListener {
	/**
	 * Pieces already bought on this order, read once from the intent's order for the own-purchase
	 * hint. Later responses do not update it.
	 */
	private int selfBuyPieces = 0;
	/**
	 * Registered in onCreate before the order is checked, so onDestroy unregisters it without a
	 * null check.
	 */
	private GroupOrderDetailReceiver orderMonitor;
	/**
	 * Created only when the intent carries an order, which is why onDestroy checks it for null.
	 */
	private SessionReceiver orderRefresher;
	private OrderAnimationView orderAnimationView;

	/**
	 * Set in onCreate when FootballBetUtils finds a play type for the game. It selects the
	 * match-list layout instead of the stake-number list.
	 */
	private boolean isSingleMatch;
	/**
	 * True for football_sfc and football_9. Together with isOneStake it selects the single-stake
	 * match adapter.
	 */
	private boolean isFootballSfc;
	/**
	 * handleOrderResponse can also switch this on when a refreshed order reports exactly one
	 * stake.
	 */
	private boolean isOneStake;
	/**
	 * Game key used for display. refreshOrderView collapses the jczq_*_p keys to "jczq", so code
	 * that needs the order's own key reads originalGameEn or groupOrder.getGameEn() instead.
	 */
	private String gameEn;
	private String originalGameEn;
	/**
	 * Draw result shown in the award-number panel and passed to the stake adapter and
	 * VsDetailActivity. A non-empty award number in a refreshed order overwrites it; an empty one
	 * leaves it as it was.
	 */
	private String awardNumber;
	/**
	 * Pieces the user means to buy. The text watcher, adjustPieces and the pay click keep it
	 * within 1..remaining pieces, and it drops to 0 once nothing remains.
	 */
	private int buyPieces = 1;
	private Button payButton;
	private LinearLayout stackNumberPanel;
	/**
	 * Current order, replaced as a whole by each successful detail response.
	 */
	GroupOrder groupOrder;	
	/**
	 * Stake total used for paging. resetStakeNumbers reloads it from the order, and the paging
	 * helpers compare it with stakePage * pageSize.
	 */
	int totalStakeCount;
	private EditText pieceInput;
	private boolean isSubOrder;
	private TextView payAmountText;
	View hideOrderView;
	ContinueBuyRequest joinGroupRequest;
	/**
	 * Read by updateTitle for the append, frisbee and times extras; while it is null those extras
	 * are skipped.
	 */
	ContinueBuyStakeNumbers continueBuyNumbers;
	/**
	 * Built by buildBetItems from stakeNumbers. updateTitle returns at once while it is null.
	 */
	ArrayList<BetItem> betItems;
	/**
	 * Comes from the intent key "surportDelete" and gates the delete entry only on the first draw.
	 * After a refresh, groupOrder.isDeletable() takes its place.
	 */
	private boolean supportDelete = false;
	/**
	 * Comes from the intent and gates the delete entry both on the first draw and after every
	 * refresh.
	 */
	private boolean canDelete = true;
	boolean loginFromPay;
	private String autoFollowOrderId;
	private SingleMatchAdapter sfcAdapter;
	/**
	 * Filled by FootballBetUtils.collectMatches in refreshOrderView and handed to MatchItemAdapter
	 * as match tags.
	 */
	private final Hashtable<MatchInfo, ArrayList<String>> matchSelections = new Hashtable<MatchInfo, ArrayList<String>>();
	/**
	 * Filled together with matchSelections and passed to both match adapters as the highlighted
	 * matches.
	 */
	private final ArrayList<MatchInfo> selectedMatches = new ArrayList<MatchInfo>();
	/**
	 * Matches for the single-stake sfc view. refreshOrderView builds that match list only when
	 * this list is non-empty.
	 */
	ArrayList<MatchInfo> sfcMatches = new ArrayList<MatchInfo>();
	private Button shareButton;
	
	private GuessOneOrderAdapter bonusOptimizeAdapter;
	private MatchItemAdapter matchListAdapter;
	RefreshableView refreshableView;
	private ListView listView;
	private StakeNumberAdapter stakeAdapter;
	boolean isFirstLoad = true;
	/**
	 * Set when a response of type 42 succeeds, so the next detail response broadcasts a list
	 * refresh even when the percent is unchanged. handleOrderResponse clears it at its end.
	 */
	boolean needReload = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle extras = getIntent().getExtras();

		// Without this JSON extra the activity only calls super.onCreate and sets up none of its
		// own views.
		String groupOrder = extras.getString("groupOrder");
		awardNumber = extras.getString("award_number");
		gameEn = extras.getString("gameEn");
		isSubOrder = extras.getBoolean("isSubOrder", false);
		supportDelete = extras.getBoolean("surportDelete", false);
		canDelete = extras.getBoolean("canDelete", true);
		autoFollowOrderId = extras.getString("autoFollowOrderId");
		buyPieces = 1;
		// Registered before the null check, so every instance has it.
		orderMonitor = new GroupOrderDetailReceiver(this);
		orderMonitor.register();
		if (groupOrder != null) {
			this.groupOrder = JsonMapper.getInstance().fromJson(groupOrder, GroupOrder.class);
			selfBuyPieces = this.groupOrder.getPiecesBuy();
			// Both game keys are taken from the parsed order, overriding the gameEn extra read
			// above.
			originalGameEn = gameEn = this.groupOrder.getGameEn();
			// super.onCreate runs only after the order is parsed, so the view setup below sees
			// groupOrder already set.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.group_buy_detail_activity);
			if ("football_sfc".equals(gameEn) || "football_9".equals(gameEn)) {
				isFootballSfc = true;
				//判断该订单是否只有一注
				if (this.groupOrder.getTotalStakeNum() == 1) {
					isOneStake = true;
					// A single stake switches to the match view, which needs the period's match
					// data, so that data is requested right away.
					requestAwardDetail();
				}
			} else if (FootballBetUtils.getPlayTypeId(gameEn, this.groupOrder.getGameCn(),
					this.groupOrder.getIntActivityType()) != null) {
				// A non-null play type marks a match-based game. The value itself is looked up
				// again wherever it is needed.
				isSingleMatch = true;
			}
			if (this.groupOrder != null) {
				// The title is the order_type entry at the order's type, so the type must be a
				// valid index into that array.
				setTitle(getResources().getStringArray(R.array.order_type)[this.groupOrder.getType()]);
			}
			// initViews draws from the intent's copy first; loadOrder then fetches current data
			// and draws again.
			initViews();
			loadOrder();

			showBackButton();
			orderRefresher = new SessionReceiver(this);
			orderRefresher.register();

		} else {
			super.onCreate(savedInstanceState);
		}
	}

	final void loadOrder() {
		// A still-cached response for this participation id is used without a request.
		// handleOrderResponse gets false, so a cache hit is not stored again and does not extend
		// its life.
		Object object = TimedCache.getInstance().get(groupOrder.getParticipateId());
		if(object instanceof LotteryOrderResponse){
			LotteryOrderResponse lotteryOrderResponse = (LotteryOrderResponse)object;
			handleOrderResponse(lotteryOrderResponse, false);
		} else {
			OrderDetailRequest request = new OrderDetailRequest();
			request.setLoginExpiredEnabled(false);
			request.setListener(this);
			// An auto-follow id switches to the auto-follow detail call. Both calls pass the order
			// type and the participation id.
			if (!TextUtils.isEmpty(autoFollowOrderId)) {
				request.loadAutoFollowOrderDetail(groupOrder.getType(),
						groupOrder.getParticipateId(), autoFollowOrderId);
			} else {
				request.loadOrderDetail(groupOrder.getType(), groupOrder.getParticipateId());
			}
			// The spinner is hidden again when handleOrderResponse or onLotteryRequestCompleted
			// runs.
			showProgress();			
		}
	}

	/**
	 * Turns the title bar's right button into a share icon whose click reaches onClick.
	 */
	private void showShareButton() {
		Button button = getRightButton();
		button.setVisibility(View.VISIBLE);
		getTitleDivider().setVisibility(View.VISIBLE);
		button.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.icon_share, 0);
		button.setOnClickListener(this);
	}

	/**
	 * Fills the three summary cells (amount, status, prize) and the refund, status-image and
	 * large-prize rows. dataRefresh is false for the first draw from the intent's order and true
	 * after a response; it only changes which animations updateOrderImage plays.
	 */
	void fillOrderInfo(boolean dataRefresh) {
		TextView tvInfo1 = (TextView) findViewById(R.id.info_title_1);
		TextView tvInfo2 = (TextView) findViewById(R.id.info_title_2);
		TextView tvInfo3 = (TextView) findViewById(R.id.info_title_3);
		TextView tvValue1 = (TextView) findViewById(R.id.info_1);
		TextView tvValue2 = (TextView) findViewById(R.id.info_2);
		TextView tvValue3 = (TextView) findViewById(R.id.info_3);

		if (groupOrder == null) {
			return;
		}

		int titleSize = 14;
		tvInfo1.setTextSize(titleSize);
		tvInfo2.setTextSize(titleSize);
		tvInfo3.setTextSize(titleSize);
		tvInfo1.setText(R.string.order_amount);
		tvInfo2.setText(R.string.order_status);
		tvInfo3.setText(R.string.award_money);

		// The amount is rounded half up to two places before formatting, so 12.5 shows as 12.50
		// and 3.456 as 3.46.
		tvValue1.setText(StringUtils.formatYuan(new BigDecimal(groupOrder.getAmount())
				.setScale(2, BigDecimal.ROUND_HALF_UP).toString()));

		// getStatus returns display text, and the branches below match on it: won (中奖), awaiting
		// payout (等待派奖), won followed by more text, refunded (已退款), and anything else.
		String status = LotteryType.getStatus(groupOrder);
		if ("中奖".equals(status)) {
			tvValue2.setTextColor(getResources().getColor(R.color.tc_red));
			// While a large prize is still being paid out, its text is appended to the status in
			// small black type.
			if (TextUtils.isEmpty(groupOrder.getBigAwardDistributing())) {
				tvValue2.setText(status);
			} else {
				tvValue2.setText(Html.fromHtml(status + "<small><font color='black'>" + groupOrder.getBigAwardDistributing() + "</font></small>"));
			}
		} else if ("等待派奖".equals(status)) {
			int prizeStatus = groupOrder.getPredictPrizeStatus();
			// A predicted prize status of 2 or 3 replaces the awaiting text with an expected-win
			// label (预计中奖). Both cases use red.
			if (prizeStatus == 2 || prizeStatus == 3) {
				tvValue2.setText("预计中奖");
				tvValue2.setTextColor(getResources().getColor(R.color.tc_red));
			} else {
				tvValue2.setText(status);
				tvValue2.setTextColor(getResources().getColor(R.color.tc_red));
			}
		} else if (status.startsWith("中奖")) {
			// Handles statuses that start with 中奖 but carry more text. The first two characters
			// stay red and the rest is grey, so 中奖X shows 中奖 in red and then X.
			tvValue2.setText(Html.fromHtml("<font color='#C33F51'>中奖</font><font color='#989898'>&nbsp;" + status.substring(2) + "</font>"));
		} else if ("已退款".equals(status)) {
			tvValue2.setText(status);
		} else {
			tvValue2.setText(status);
		}
		// The refund rows and the status image are rebuilt on every call, so a refreshed order
		// hides rows that an earlier one showed.
		fillRefundInfo();

		// 状态
		updateOrderImage(dataRefresh);

		// 巨奖确认
		LinearLayout largeBonusLayout = (LinearLayout)findViewById(R.id.large_bonus_ll);
		// Prize status 4 shows the large-prize confirmation row with its click handler; any other
		// value hides the row.
		if (groupOrder.getPrizeStatus() == 4) {
			largeBonusLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.large_bonus_tv).setOnClickListener(new PrizeConfirmClickListener(this));
		} else {
			largeBonusLayout.setVisibility(View.GONE);
		}

		// 派奖中
		if (groupOrder.getSendingPrize() == 1) {
			// While prizes are being sent, the prize cell follows the sent and unsent counts. Both
			// positive gives a partial-payout label, only unsent gives --, only sent gives the
			// full sent amount, and neither gives 0.00.
			if (groupOrder.getSentCount() > 0
					&& groupOrder.getUnsentCount() > 0) {
				tvValue3.setText(StringUtils.formatSentBonus("已派" + groupOrder.getBonus(), "部分派奖"));
			} else if (groupOrder.getSentCount() == 0
					&& groupOrder.getUnsentCount() > 0) {
				tvValue3.setText("--");
			} else if (groupOrder.getSentCount() > 0
					&& groupOrder.getUnsentCount() == 0) {
				tvValue3.setText(StringUtils.formatSentBonus("已派" + groupOrder.getBonus(), ""));
			} else {
				tvValue3.setText(StringUtils.formatYuan("0.00").toString());
			}
		} else if (groupOrder.isAward()) {
			// A won order with no bonus yet shows 奖金计算中 (bonus being calculated). The exceptions
			// are type 3 with group-buy status 6 and type 4 with participation status 6, which
			// show 0.00.
			if (groupOrder.getBonusValue() > 0) {
				tvValue3.setText(StringUtils.formatYuan(StringUtils.formatAmount((double) groupOrder
						.getBonusValue())));
				tvValue3.setTextColor(getResources().getColor(R.color.tc_red));
			} else {
				tvValue3.setTextColor(getResources().getColor(R.color.tc_red));
				tvValue3.setText("奖金计算中");
				if ((groupOrder.getType() == 3
						&& groupOrder.getGroupbuyStatus() == 6)
						|| (groupOrder.getType() == 4
								&& groupOrder.getParticipateStatus() == 6)) {
					tvValue3.setText("0.00");
				}
			}
		} else {
			if ("等待派奖".equals(status)) {
				// The predicted bonus is shown only when it parses above 0. A parse failure is
				// swallowed, leaving the red colour set and the earlier text in place.
				try {
					tvValue3.setTextColor(getResources().getColor(R.color.tc_red));
					if(StringUtils.isEmpty(groupOrder.getPredictBonus())
							|| !(StringUtils.toFloat(groupOrder.getPredictBonus()) > 0)){
						tvValue3.setText("奖金计算中");
					} else {
						tvValue3.setText(StringUtils.formatYuan(StringUtils.formatAmount(
								(double) Float.valueOf(groupOrder.getPredictBonus()).floatValue())));
					}
				} catch (Exception ex) {
				}
			} else if("未中奖".equals(status)) {
				tvValue3.setText(StringUtils.formatYuan("0.00"));
			} else {
				// Other finished statuses show 0.00; unfinished ones show --.
				if (LotteryType.isComplete(status)) {
					tvValue3.setText(StringUtils.formatYuan("0.00"));
				} else {
					tvValue3.setText("--");
				}
			}

		}
	}

	/**
	 * Chooses the status animation. A server image status of 1, 2 or 3 decides it outright.
	 * Otherwise the sending counts decide, and after them the status text. When nothing is being
	 * sent and dataRefresh is false, only the awaiting-payout status changes the view.
	 */
	private void updateOrderImage(boolean dataRefresh) {
		// Bonus text for the win animation. It stays empty unless the order is won, and it repeats
		// the 0.00 status-6 case from fillOrderInfo.
		String bonus = "";
		if (groupOrder.isAward()) {
			if(groupOrder.getBonusValue() > 0){
				bonus = StringUtils.formatAmount((double) groupOrder.getBonusValue());
			} else {
				if ((groupOrder.getType() == 3
						&& groupOrder.getGroupbuyStatus() == 6)
						|| (groupOrder.getType() == 4
								&& groupOrder.getParticipateStatus() == 6)) {
					bonus = "0.00";
				}
			}
		}
		if ("1".equals(groupOrder.getImageStatusFinal())) {
			orderAnimationView.showWaitingPrize();
		} else if ("2".equals(groupOrder.getImageStatusFinal())) {
			orderAnimationView.playWinAnimation(groupOrder.getGameEn(), groupOrder.getGameCn(), bonus);
		} else if ("3".equals(groupOrder.getImageStatusFinal())) {
			orderAnimationView.showNextTimePrize();
		} else {
			String status = LotteryType.getStatus(groupOrder);

			if (groupOrder.getSendingPrize() == 1) {
				if (groupOrder.getSentCount() > 0
						&& groupOrder.getUnsentCount() > 0) {
					orderAnimationView.playWinAnimation(groupOrder.getGameEn(), 
							groupOrder.getGameCn(), bonus);
				} else if (groupOrder.getSentCount() == 0
						&& groupOrder.getUnsentCount() > 0) {
					orderAnimationView.showWaitingPrize();
				} else if (groupOrder.getSentCount() > 0
						&& groupOrder.getUnsentCount() == 0) {
					orderAnimationView.playWinAnimation(groupOrder.getGameEn(), 
							groupOrder.getGameCn(), bonus);
				} else {
					orderAnimationView.showNextTimePrize();
				}
			} else {
				if (groupOrder.isAward() && dataRefresh) {
					orderAnimationView.playWinAnimation(groupOrder.getGameEn(), 
							groupOrder.getGameCn(), bonus);
				} else {
					if ("等待派奖".equals(status)) {
						orderAnimationView.playWinAnimation(
								groupOrder.getGameEn(), groupOrder.getGameCn(), bonus);
					} else if ("未中奖".equals(status)) {
						if (dataRefresh) {
							orderAnimationView.showNextTimePrize();
						}
					} else if (LotteryType.isComplete(status)) {
						if (dataRefresh) {
							orderAnimationView.showNextTimePrize();
						}
					} else {
						if (dataRefresh) {
							orderAnimationView.showWaitingPrize();
						}
					}
				}
			}
		}
		// An optional configured image is loaded into config_img. It becomes clickable only when a
		// jump address is also present.
		String url = groupOrder.getOrderDetailImageUrl();
		if (!TextUtils.isEmpty(url)) {
			ImageView image = (ImageView) findViewById(R.id.config_img);
			image.setVisibility(View.VISIBLE);
			ImageLoader.load(this, url, 0).into(image);
			if (!TextUtils.isEmpty(groupOrder.getImageJumpUrl())) {
				image.setOnClickListener(new ImageJumpClickListener(
						this));
			}
		}
	}

	/**
	 * Builds the refund text as HTML. It holds the refund description, then an inline icon when a
	 * refund reason exists; a reason also makes the row clickable to explain it.
	 */
	private void fillRefundInfo() {
		LinearLayout linearRefundInfo = (LinearLayout) findViewById(R.id.linear_refund_info);

		StringBuilder sb = new StringBuilder("");
		if (!TextUtils.isEmpty(groupOrder.getRefundDesc())) {
			sb.append(groupOrder.getRefundDesc());
		}

		if (!TextUtils.isEmpty(groupOrder.getRefundReason())) {
			// htmlImageGetter resolves this img source when the HTML is parsed below.
			sb.append("<img src='2130837906'/>");
			linearRefundInfo.setOnClickListener(new RefundExplainClickListener(this));
		}

		// The row is shown only if one of the two parts produced text.
		if (!TextUtils.isEmpty(sb.toString())) {
			linearRefundInfo.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.order_refund_info)).setText(Html
					.fromHtml(sb.toString(), htmlImageGetter, null));
		} else {
			linearRefundInfo.setVisibility(View.GONE);
		}

		// 查看详细
		LinearLayout linearRefundDetail = (LinearLayout) findViewById(R.id.linear_refund_detail);
		// The detail-link row appears only when the order has a refund detail address.
		if (TextUtils.isEmpty(groupOrder.getRefundDetailUrl())) {
			linearRefundDetail.setVisibility(View.GONE);
		} else {
			TextView placeHoderIcon = (TextView) findViewById(R.id.tv_group_buy_detail_place_holder);
			TextView refundDetail = (TextView) findViewById(R.id.order_refund_detail);

			linearRefundDetail.setVisibility(View.VISIBLE);
			placeHoderIcon.setVisibility(View.INVISIBLE);
			refundDetail.setOnClickListener(new RefundDetailClickListener(this));
		}
	}

	/**
	 * Fills the creator block. It shows the name with a record badge, the commission, the plan
	 * total and total prize, the viewer's share, the guarantee, and the bonus actually received.
	 */
	private void fillCreaterInfo() {
		View creatorInfoPanel = findViewById(R.id.creater_info);
		View otherInfoPanel = creatorInfoPanel
				.findViewById(R.id.linearLayout2);
		// Bound again on every call; refreshOrderView sets its visibility right after this method
		// returns.
		shareButton = (Button) creatorInfoPanel.findViewById(R.id.share_btn);
		shareButton.setOnClickListener(this);
		if (groupOrder != null) {
			otherInfoPanel.setVisibility(View.GONE);
			TextView creatorName = (TextView) findViewById(R.id.creater_name);
			creatorName.setText(groupOrder.getCreater());
			// When a record badge is available, it is drawn to the right of the name.
			Bitmap awardLevelBitmap = StringUtils.getRecordBitmap(this, groupOrder.getRecord());
			if (awardLevelBitmap != null) {
				BitmapDrawable icon = new BitmapDrawable(awardLevelBitmap);
				icon.setBounds(0, 0, awardLevelBitmap.getWidth(), awardLevelBitmap.getHeight());
				icon.setTargetDensity(StringUtils.dipToPx(this, 160));
				creatorName.setCompoundDrawablesWithIntrinsicBounds(null, null,
						icon, null);
			}
			TextView tvProportion = (TextView) creatorInfoPanel.findViewById(R.id.proportion);
			tvProportion.setOnClickListener(this);
			// Commission is a fraction: 0.05 times 100 shows as 5.00%, because BigDecimal keeps
			// the two decimals through the multiply. An empty or non-positive value shows 没有佣金 (no
			// commission).
			if (TextUtils.isEmpty(groupOrder.getProportion()) || new BigDecimal(groupOrder.getProportion()).floatValue() <= 0) {
				tvProportion.setText("没有佣金");
			} else {
				tvProportion.setText(new BigDecimal(groupOrder.getProportion()).multiply(new BigDecimal("100")) + "%");
			}
			// Plan total as yuan and pieces, e.g. 100元(50份). The total prize is appended only when
			// it parses above zero, giving 100元(50份),总中奖20元.
			String payInfo = String.format("%1$s元(%2$s份)",
					groupOrder.getTotalAmount(), groupOrder.getTotalPieces());
			if(!TextUtils.isEmpty(groupOrder.getTotalBonus()) && new BigDecimal(groupOrder.getTotalBonus()).floatValue() > 0){
				payInfo = payInfo + String.format(",总中奖%1$s元", groupOrder.getTotalBonus()); 
			}			
			((TextView) creatorInfoPanel.findViewById(R.id.piece_price)).setText(Html.fromHtml(payInfo));

			// The viewer's share is the price per piece times pieces bought, e.g. 2 × 5 shows
			// 10.00元(5份).
			float selfJoinMoney = groupOrder.getAmountPerPiece() * groupOrder.getPiecesBuy();
			LinearLayout selfJoinRow = (LinearLayout) creatorInfoPanel.findViewById(R.id.linearLayout5);
			TextView selfJoinMoneyTV = (TextView) selfJoinRow.getChildAt(1);
			selfJoinMoneyTV.setText(Html.fromHtml(String.format(
					"%1$s元(%2$s份)", StringUtils.formatAmount((double) selfJoinMoney),
					groupOrder.getPiecesBuy())));
			// Type 10 relabels this row as 追加保底.
			if (groupOrder.getType() == 10) {
				((TextView) selfJoinRow.getChildAt(0)).setText("追加保底");
			}

			// The guarantee row is shown only for type 3 orders, as 没有保底 when no pieces are
			// guaranteed.
			if (groupOrder.getType() == 3) {
				findViewById(R.id.ll_guarantee).setVisibility(View.VISIBLE);
				if (groupOrder.getGuaranteePieces() == 0) {
					((TextView) findViewById(R.id.tv_guarantee))
							.setText("没有保底");
				} else {
					String guaranteeInfo = String.format(
							"%1$s元(%2$s份)",
							StringUtils.formatAmount((double) (groupOrder.getAmountPerPiece()
									* groupOrder.getGuaranteePieces())),
							groupOrder.getGuaranteePieces());
					if (groupOrder.getRefundGuaranteeAmount() > 0) {
						// 退款份数
						try {
							// Refunded pieces = refunded guarantee amount / price per piece, e.g.
							// 6 / 2 = 3.00. A failure here drops only the refund suffix.
							float refundNum = (float) groupOrder.getRefundGuaranteeAmount()
									/ groupOrder.getAmountPerPiece();
							guaranteeInfo += String.format(",返还%1$s元(%2$s份)",
									groupOrder.getRefundGuaranteeAmount(),
									StringUtils.formatAmount((double) refundNum));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					((TextView) findViewById(R.id.tv_guarantee))
							.setText(Html.fromHtml(guaranteeInfo));
				}
			} else {
				findViewById(R.id.ll_guarantee).setVisibility(View.GONE);
			}

			// The received-bonus row starts hidden. It is shown for a won order with a bonus, or
			// as 0.00元 for the same status-6 cases as the prize cell. Tapping it opens dialog 7
			// with the formula.
			LinearLayout getMoneyLL = (LinearLayout) findViewById(R.id.ll_get_amount);
			getMoneyLL.setVisibility(View.GONE);
			if (groupOrder.isAward()) {
				if (groupOrder.getBonusValue() > 0) {
					getMoneyLL.setVisibility(View.VISIBLE);
					TextView getMoneyTV = (TextView) findViewById(R.id.tv_get_amount);
					getMoneyTV.setText(StringUtils.formatAmount((double) groupOrder.getBonusValue()) + "元");
					getMoneyTV.setOnClickListener(this);
				} else if ((groupOrder.getType() == 3
						&& groupOrder.getGroupbuyStatus() == 6)
						|| (groupOrder.getType() == 4
								&& groupOrder.getParticipateStatus() == 6)) {
					getMoneyLL.setVisibility(View.VISIBLE);
					TextView getMoneyTV = (TextView) findViewById(R.id.tv_get_amount);
					getMoneyTV.setText("0.00元");
					getMoneyTV.setOnClickListener(this);
				}
			}
		}
	}

	/**
	 * false hides the withdraw button; true shows it only when the order supports cancelling.
	 * Callers pass false whenever the delete entry is shown, so the two never appear together.
	 */
	private void setCancelButtonVisible(boolean dataRefresh) {
		if(!dataRefresh) {
			findViewById(R.id.cancelGroupOrder).setVisibility(View.GONE);
		} else {
			if(groupOrder.isSupportCancel()) {
				findViewById(R.id.cancelGroupOrder).setVisibility(View.VISIBLE);
				findViewById(R.id.cancelGroupOrder).setOnClickListener(this);
			} else {
				findViewById(R.id.cancelGroupOrder).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Converts stakeNumbers into a fresh betItems list for betting again. It returns false for a
	 * null order, football_sfc, football_9, or a game the factory cannot create, and true once at
	 * least one stake converts. Stakes that fail to convert are skipped. A null from the factory
	 * stops at once and leaves the items converted so far.
	 */
	private boolean buildBetItems(GroupOrder groupOrder) {
		if (groupOrder == null || "football_sfc".equals(groupOrder.getGameEn())
				|| "football_9".equals(groupOrder.getGameEn())) {
			return false;
		}
		// stakeNumbers is the paged list filled through loadStakeNumbers, so only stakes already
		// loaded become bet items.
		ArrayList<StakeNumber> items = stakeNumbers;
		if (items == null) {
			return false;
		}
		betItems = new ArrayList<BetItem>();
		boolean hasBetItem = false;
		for (int i = 0; i < items.size(); i++) {
			BetItem betItem = BetItemFactory.getInstance().create(
					groupOrder.getGameEn());
			if (betItem == null) {
				return false;
			}
			boolean succeeded = betItem.fromStakeNumber(items.get(i));
			if (succeeded) {
				betItems.add(betItem);
				hasBetItem = true;
			}
		}
		return hasBetItem;
	}

	/**
	 * Redraws everything that depends on the order except the summary cells. Web-only orders get
	 * the reduced layout and stop here. Otherwise it fills creator info, game name and logo, the
	 * join or pay panels for the order's state, the award number, the coupon row, and one of three
	 * bet-content views.
	 */
	final void refreshOrderView() {  
		// 仅支持网页查看的订单
		if(isWebOnlyOrder()) {
			showWebOnlyLayout();
			return;
		}
		fillCreaterInfo();
		if (!isSingleMatch && stakeAdapter != null) {
			stakeAdapter.setExtraText(awardNumber);
		}
		GroupBuyProgressView progressInfo = (GroupBuyProgressView) findViewById(R.id.progress_info);
		// Bought pieces = total minus remaining, e.g. 100 - 30 = 70. This is passed to the
		// progress view with the guarantee pieces and the percent.
		int buyPiece = groupOrder.getTotalPieces()
				- groupOrder.getRemainPieces();
		progressInfo.setGroupBuyInfo(buyPiece, groupOrder.getRemainPieces(),
				groupOrder.getGuaranteePieces(), groupOrder.getPercent());
		TextView gameName = (TextView) findViewById(R.id.game_name);
		gameName.setOnClickListener(this);
		Resources resources = getResources();
		if (!LotteryType.isFeiyu(gameEn)) {
			// The title-bar share button is added unless LotteryType.isFeiyu accepts the game.
			showShareButton();
		}
		String status = LotteryType.getStatus(groupOrder);
		// && binds tighter than ||, so the test is type 3 with status 2, or type 4/10 with status
		// 0 or 1 and percent under 100. Type 3, status 2, percent 100 shows the button; type 4,
		// status 1, percent 100 hides it.
		if ((groupOrder.getType() == 3
				&& groupOrder.getStatus() == 2)
				|| (groupOrder.getType() == 4
						|| groupOrder.getType() == 10)
				&& (groupOrder.getStatus() == 0 || groupOrder.getStatus() == 1)
				&& groupOrder.getPercent() < 100) {
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.GONE);
		}
		((ImageView) findViewById(R.id.img_logo)).setOnClickListener(this);
		// The jczq_*_p keys collapse to "jczq" for logo and name lookups. This writes the gameEn
		// field itself, so the change persists into later calls.
		if (gameEn.equals("jczq_spf_p")) {
			gameEn = "jczq";
			resources.getString(R.string.spf);
		} else if (gameEn.equals("jczq_zjq_p")) {
			gameEn = "jczq";
			resources.getString(R.string.zjq);
		} else if (gameEn.equals("jczq_bf_p")) {
			gameEn = "jczq";
			resources.getString(R.string.scores);
		} else if (gameEn.equals("jczq_bcspf_p")) {
			gameEn = "jczq";
			resources.getString(R.string.bcspf);
		} else if (gameEn.equals("jczq_mix_p")) {
			gameEn = "jczq";
			resources.getString(R.string.mix);
		}

		// The first part of the split name is the title; the second is the fallback subtitle used
		// below.
		String[] gameInfo = LotteryType.splitGameName(groupOrder.getGameCn());
		gameName.setText(gameInfo[0]);
		GameLogoHelper.getInstance().loadLogo(gameEn,
				((ImageView) findViewById(R.id.img_logo)),
				groupOrder.getGameCn());

		String gameInfo2 = "";
		// Games that need a period, and have one, show the period followed by the period suffix;
		// other games show the second name part.
		if (!LotteryGame.needPeriod(gameEn)
				|| StringUtils.isEmpty(groupOrder.getPeriod())) {
			gameInfo2 = gameInfo[1];
		} else {
			gameInfo2 = groupOrder.getPeriod() + getString(R.string.period);
		}

		if (!StringUtils.isEmpty(gameInfo2)) {
			((TextView) findViewById(R.id.game_info)).setText(gameInfo2);
		}

		if (groupOrder != null) {
			progressInfo.setVisibility(View.GONE);
		}

		TextView selfJoinInfo = (TextView) findViewById(R.id.self_buy_info);
		// The own-purchase hint shows for a positive count. It is hidden again when the order's
		// participation did not succeed.
		if (selfBuyPieces > 0) {
			selfJoinInfo.setText(getString(R.string.self_buy_hint)
					+ selfBuyPieces + getString(R.string.piece));
			selfJoinInfo.setVisibility(View.VISIBLE);
		} else {
			selfJoinInfo.setVisibility(View.GONE);
		}

		if (groupOrder != null && !groupOrder.partSuccessful()) {
			selfJoinInfo.setVisibility(View.GONE);
		}

		((TextView) findViewById(R.id.creater_award_count)).setText(Html
				.fromHtml("<font color='#000000'>"
						+ groupOrder.getTotalPrizeTimes()
						+ "次/</font><font color='#C33F51'>"
						+ groupOrder.getTotalBonus() + "元</font>"));
		((TextView) findViewById(R.id.group_title)).setText(groupOrder
				.getCaseTitle());
		((TextView) findViewById(R.id.group_desc)).setText(groupOrder
				.getCaseDesc());

		payAmountText = (TextView) findViewById(R.id.money_to_pay);
		pieceInput = (EditText) findViewById(R.id.number_to_buy);
		pieceInput.setHint("1");

		((TextView) findViewById(R.id.tv_remain)).setText("(剩余"
				+ groupOrder.getRemainPieces() + "份)");
		findViewById(R.id.group_no_panel).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.group_no)).setText(groupOrder.getId());
		// Two layouts follow. An order that is not processing, or still needs payment, gets the
		// result view: bet time, award number, and bet or pay buttons. A processing, paid order
		// gets the join panel with a deadline and the piece input.
		if (!groupOrder.isProcessing() || groupOrder.needPay()) {
			
			findViewById(R.id.pay_panel).setVisibility(View.GONE);
			if (!StringUtils.isEmpty(groupOrder.getCreateTime())) {
				findViewById(R.id.time_info_panel).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.time_info_title))
						.setText(R.string.bet_time);
				((TextView) findViewById(R.id.time_info)).setText(groupOrder
						.getCreateTime());
			}
			// An unpaid order that is not a sub-order swaps the bet buttons for continue-pay and
			// cancel; all other cases go through updateBetButtons.
			if (groupOrder.needPay() && !isSubOrder) {
				findViewById(R.id.goto_bet).setVisibility(View.GONE);
				findViewById(R.id.continueBuy).setVisibility(View.GONE);
				((View)findViewById(R.id.goto_bet).getParent()).setVisibility(View.GONE);
				((View)findViewById(R.id.continueBuy).getParent()).setVisibility(View.GONE);
				
				findViewById(R.id.pay_panel2).setVisibility(View.VISIBLE);
				findViewById(R.id.continuePay).setVisibility(View.VISIBLE);
				((View)findViewById(R.id.continuePay).getParent()).setVisibility(View.VISIBLE);
				findViewById(R.id.continuePay).setOnClickListener(this);
				findViewById(R.id.pay_panel2).setVisibility(View.VISIBLE);
				Button cancelPayButton = (Button) findViewById(R.id.cancel_order);
				((View)cancelPayButton.getParent()).setVisibility(View.VISIBLE);
				cancelPayButton.setVisibility(View.VISIBLE);
				cancelPayButton.setOnClickListener(this);
			} else {
				updateBetButtons();
			}
			if (!isSingleMatch) {
				findViewById(R.id.award_number_panel)
						.setVisibility(View.VISIBLE);
				TextView tvAwardNumber = (TextView) findViewById(R.id.award_number);
				if (!StringUtils.isEmpty(awardNumber)) {
					// Award numbers are drawn per game: kuai3 with its form text, KLPK as three
					// card views, ssq with the lucky-blue extras, and every other game through
					// formatAwardNumber with ":" as the separator.
					if (LotteryType.isKuai3(groupOrder.getGameEn())) {
						tvAwardNumber.setText(Html.fromHtml(AwardDisplayUtil.formatAwardNumber(awardNumber, ":")));						
						// xingTaiForOrder takes the space-separated numbers. An empty result
						// leaves the form view hidden.
						String xingtai = K3BetItem.xingTaiForOrder(awardNumber.split(" "));
						if(!TextUtils.isEmpty(xingtai)){
							TextView tvXingTai = (TextView) findViewById(R.id.xingtai);
							tvXingTai.setVisibility(View.VISIBLE);
							tvXingTai.setText("  " + xingtai);
						}
					} else if (LotteryType.isKLPK(groupOrder.getGameEn())) {
						TextView[] tvCards = { (TextView) findViewById(R.id.award_number_pk1),
								(TextView) findViewById(R.id.award_number_pk2),
								(TextView) findViewById(R.id.award_number_pk3) };
						int[] resIds = { R.drawable.klpk_award_card_hei,
								R.drawable.klpk_award_card_hong,
								R.drawable.klpk_award_card_mei,
								R.drawable.klpk_award_card_fang, };
						// awardNumber must hold at least three space-separated tokens, each read
						// as an int. toCards maps them to pairs. Element [0] picks one of the four
						// card drawables and sets the colour by parity, even black and odd red.
						// Element [1] indexes KLPKBetItem.NORMAL for the face text.
						String[] cards = awardNumber.split(" ");
						int[] awardNumbers = new int[3];
						Typeface tf = Typeface.createFromAsset(getAssets(), "AmericanTypewriterStd-Med.otf");
						for(int i=0; i<3; ++i){
							awardNumbers[i] = StringUtils.toInt(cards[i]);
						}
						int[][] pattern = CardPatternTable.toCards(awardNumbers);
						for(int i=0; i<3; ++i){
							tvCards[i].setVisibility(View.VISIBLE);
							tvCards[i].setText(KLPKBetItem.NORMAL[pattern[i][1]]);
							if(pattern[i][0]%2 == 0){
								tvCards[i].setTextColor(getResources().getColor(R.color.pk_black));
							} else {
								tvCards[i].setTextColor(getResources().getColor(R.color.pk_red));
							}
							tvCards[i].setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
									resIds[pattern[i][0]]), null, null, null);
							tvCards[i].setTypeface(tf);
						}
						// The plain text view is cleared because the cards now carry the numbers.
						// The pattern name goes in brackets beside them.
						tvAwardNumber.setText("");
						String xingtai = CardPatternTable.patternNames[CardPatternTable.getPatternIndex(pattern)];
						if(!TextUtils.isEmpty(xingtai)){
							TextView tvXingTai = (TextView) findViewById(R.id.xingtai);
							tvXingTai.setVisibility(View.VISIBLE);
							tvXingTai.setText(" (" + xingtai + ")");
						}						
					} else if ("ssq".equals(groupOrder.getGameEn())) {
						tvAwardNumber
								.setText(Html.fromHtml(AwardDisplayUtil.formatSsqAwardNumber(
										awardNumber,
										groupOrder.getLuckyBlue(), ":"),
										htmlImageGetter, null));						
						// A lucky-blue value makes the number tappable; onClick then opens the
						// lucky-blue help.
						if(!StringUtils.isEmpty(groupOrder.getLuckyBlue())){
							tvAwardNumber.setOnClickListener(this);
						}
						if(!StringUtils.isEmpty(groupOrder.getLuckyBlueAwardDes())){
							findViewById(R.id.ssq_luck_bule_panel).setVisibility(
									View.VISIBLE);
							TextView tvGameDesc = (TextView) findViewById(R.id.tv_luck_bule_desc);
							tvGameDesc.setText(groupOrder.getLuckyBlueAwardDes());		
							tvGameDesc.setOnClickListener(this);
						} else {
							findViewById(R.id.ssq_luck_bule_panel).setVisibility(
									View.GONE);
						}
					} else {
						tvAwardNumber.setText(Html.fromHtml(AwardDisplayUtil
								.formatAwardNumber(awardNumber, ":")));
					}
				} else {
					findViewById(R.id.award_number_panel).setVisibility(
							View.GONE);
				}
			}
		} else {
			if (!StringUtils.isEmpty(groupOrder.getDeadTime())) {
				findViewById(R.id.time_info_panel).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.time_info_title))
						.setText("截止时间");
				((TextView) findViewById(R.id.time_info)).setText(groupOrder
						.getDeadTime());
			}
			findViewById(R.id.award_number_panel).setVisibility(View.GONE);
			findViewById(R.id.pay_panel2).setVisibility(View.GONE);
			findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
			// The watcher is detached while clearing the field, so the empty text cannot reset
			// buyPieces to 1 through onTextChanged. If the kept value exceeds what remains, the
			// clamped value is written with the watcher attached: buyPieces 10 with 4 remaining
			// writes "4", and buyPieces becomes 4.
			if (groupOrder.getRemainPieces() >= 1) {
				// 有剩余才提供点单

				pieceInput.removeTextChangedListener(this);
				pieceInput.setText("");
				pieceInput.addTextChangedListener(this);
				if (buyPieces > groupOrder.getRemainPieces()) {
					pieceInput.setText(groupOrder.getRemainPieces() + "");
				}
			} else {
				// With nothing left, buyPieces 0 makes a pay click show the no-piece hint. The
				// watcher stays detached, so the no_left text is never parsed.
				buyPieces = 0;
				pieceInput.removeTextChangedListener(this);
				pieceInput.setText(R.string.no_left);
				findViewById(R.id.pay_panel).setVisibility(View.GONE);
				updateBetButtons();
			}
			updatePayAmountText();
		}
		if (!StringUtils.isEmpty(groupOrder.getLotteryId())) {
			View orderPanel = findViewById(R.id.lottery_id_panel);
			orderPanel.setVisibility(View.VISIBLE);
			TextView orderIdText = (TextView) orderPanel
					.findViewById(R.id.lottery_id);
			orderIdText.setText(groupOrder.getLotteryId());
		} else {
			findViewById(R.id.lottery_id_panel).setVisibility(View.GONE);
		}

		TextView couponPayText = (TextView) findViewById(R.id.coupon_amount);
		float couponPay = groupOrder.couponPay();
		// The coupon payment shows only when it is positive and the status contains neither 过期 nor
		// 退款.
		if (couponPay > 0
				&& (status != null && !status.contains("过期") && !status
						.contains("退款"))) {
			View couponPanel = (View) couponPayText.getParent();
			couponPanel.setVisibility(View.VISIBLE);
			couponPayText.setText(getString(R.string.coupon_pay_info)
					+ StringUtils.formatAmount((double) couponPay) + getString(R.string.yuan));
		} else {
			View couponPanel = (View) couponPayText.getParent();
			couponPanel.setVisibility(View.GONE);
		}

		findViewById(R.id.total_prize_panel).setVisibility(View.GONE);

		// This is the same list object as the order's stakes; after appendStakeNumbers it is
		// stakeNumbers itself.
		ArrayList<StakeNumber> myStakeNumbers = getStakeNumbers();

		findViewById(R.id.number_details_panel).setVisibility(View.GONE);
		findViewById(R.id.divider_number_details).setVisibility(View.GONE);
		// Single-stake sfc counts hits from the one stake's number against the order's award
		// number. When the order has none, it uses result codes built from sfcMatches.
		if (isFootballSfc && isOneStake) {
			if(sfcMatches != null && sfcMatches.size() > 0) {
				ArrayList<Boolean> danFlags = FootballBetUtils
						.parseDanFlags(groupOrder.getStakeNumbers().get(0).getNumber());
				String awardNum = TextUtils.isEmpty(groupOrder.getAwardNumber()) ? 
						FootballBetUtils.buildResultCodes(sfcMatches) : groupOrder.getAwardNumber();
				int[] openCount = FootballBetUtils.countHits(
						groupOrder.getStakeNumbers().get(0).getNumber(),
						awardNum, danFlags);
				sfcAdapter = new SingleMatchAdapter(this);
				listView.setAdapter(sfcAdapter);
				sfcAdapter.setResults(awardNum);
				sfcAdapter.setChosenNumbers(groupOrder.getStakeNumbers().get(0).getNumber());
				sfcAdapter.setDanFlags(danFlags);
				sfcAdapter.setItems(sfcMatches);
				// openCount[0] is the number of opened matches. If [1] is above zero, the text
				// splits the hits into 胆 ([1]) and 拖 ([2]); otherwise it shows only [2]. For
				// example, {5,0,3} shows 5 opened and 3 hit.
				if (openCount[0] > 0) {
					findViewById(R.id.sfc_open_infos).setVisibility(View.VISIBLE);
					String openInfo = openCount[1] > 0 ? String
							.format("已开%1$s场，胆命中<font color='#c4110c'>%2$s</font>场，拖命中<font color='#c4110c'>%3$s</font>场",
									openCount[0], openCount[1], openCount[2])
							: String
									.format("已开%1$s场，命中<font color='#c4110c'>%2$s</font>场",
											openCount[0], openCount[2]);
					((TextView) findViewById(R.id.sfc_open_infos_tv)).setText(Html
							.fromHtml(openInfo));
				} else {
					findViewById(R.id.sfc_open_infos).setVisibility(View.GONE);
				}
			}	
			TextView betInfo = (TextView) findViewById(R.id.bet_info_tv);
			String info = "";
			StakeNumber stakeNumber = groupOrder.getStakeNumbers().get(0);
			// Bet info joins the bet-way text and the times with a comma; either part may be
			// missing.
			if (!TextUtils.isEmpty(stakeNumber.getBetway())) {
				info += LotteryType.getBetWayString(stakeNumber.getBetway());
			}
			if (!TextUtils.isEmpty(stakeNumber.getTimes())) {
				if (!TextUtils.isEmpty(info)) {
					info += ",";
				}
				info += stakeNumber.getTimes() + getString(R.string.times);
			}
			betInfo.setText(Html.fromHtml(info));
			((View) betInfo.getParent()).setVisibility(View.VISIBLE);
			findViewById(R.id.divider).setVisibility(View.GONE);
		} else if (isSingleMatch) {
			// Match games get a ticket-detail row, an optional game description, and a match
			// adapter chosen by play type.
			TextView numberDetails = (TextView) findViewById(R.id.number_details);
			findViewById(R.id.number_details_panel).setVisibility(View.VISIBLE);
			findViewById(R.id.divider_number_details).setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(groupOrder.getGameDesc())) {
				findViewById(R.id.game_desc_panel).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.game_desc))
						.setText(groupOrder.getGameDesc());
			}
			if (canShowNumbers() && myStakeNumbers != null && myStakeNumbers.size() > 0) {
				findViewById(R.id.number_details_panel).setClickable(true);
				findViewById(R.id.number_details_panel).setOnClickListener(this);
				findViewById(R.id.clickable_arrow).setVisibility(View.VISIBLE);
				// Upload type 2 shows the uploaded count. Otherwise the row shows ticket status 0
				// as waiting (with the ticketing time when known), 1 as success, 2 as failed, and
				// 3 as partial.
				if (groupOrder.getUploadType() == 2) {
					numberDetails.setText(getString(R.string.single_upload) + " "
							+ groupOrder.getTotalStakeNum()
							+ getString(R.string.tiao));
				} else {
					((TextView) findViewById(R.id.number_text))
							.setText(R.string.make_ticket_detail);
					if (groupOrder.getTicketStatus() == 0) {
						if (groupOrder.getTicketingTime() != null) {
							numberDetails
									.setText(getResources().getString(
											R.string.ticket_wait)
											+ "    "
											+ groupOrder.getTicketingTime());
						} else {
							numberDetails.setText(R.string.ticket_wait);
						}

					} else if (groupOrder.getTicketStatus() == 1) {
						numberDetails.setText(R.string.ticket_succ);
					} else if (groupOrder.getTicketStatus() == 2) {
						numberDetails.setText(R.string.ticket_failed);
					} else if (groupOrder.getTicketStatus() == 3) {
						numberDetails.setText(R.string.ticket_succ_partial);
					}
					TextView bonusOptimizeTV = (TextView) findViewById(R.id.optimize_text);
					// Prize optimization 1 or 2 shows the optimize-detail panel; value 2 also
					// appends the delete_number text.
					if (groupOrder.getPrizeOptimization() == 1) {
						findViewById(R.id.bonus_optimize_panel).setVisibility(View.VISIBLE);
						findViewById(R.id.bonus_optimize_panel).setOnClickListener(this);
						bonusOptimizeTV.setText(R.string.examine_optimize_detail);
					} else if (groupOrder.getPrizeOptimization() == 2) {
						findViewById(R.id.bonus_optimize_panel).setVisibility(
								View.VISIBLE);
						findViewById(R.id.bonus_optimize_panel).setOnClickListener(this);
						bonusOptimizeTV.setText(getString(R.string.examine_optimize_detail) +
								getString(R.string.delete_number));
					} else {
						findViewById(R.id.bonus_optimize_panel).setVisibility(View.GONE);
					}
				}
			} else {
				findViewById(R.id.number_details_panel)
						.setClickable(false);
				findViewById(R.id.clickable_arrow).setVisibility(View.GONE);
				String secretTip = LotteryType.getSecretStrByLevel(this, groupOrder.getSecretLevel());
				if (secretTip != null) {
					numberDetails.setText(secretTip);
				}
			}
			// collectMatches fills matchSelections and selectedMatches from the order's matches
			// and stakes, using the game key as it was before any rewrite.
			FootballBetUtils.collectMatches(originalGameEn, matchSelections, 
					selectedMatches, groupOrder.getMatches(), myStakeNumbers);
			Integer playTypeId = FootballBetUtils.getPlayTypeId(originalGameEn, groupOrder.getGameCn(), 
					groupOrder.getIntActivityType());
			if (groupOrder.getUploadType() != 2 && groupOrder.getUploadType() != 3
					&& canShowNumbers()) {
				// Play type -1 uses GuessOneOrderAdapter over the order's dgp items. Any other
				// value gets a MatchItemAdapter for that play type.
				if (playTypeId == -1) {
					bonusOptimizeAdapter = new GuessOneOrderAdapter(this);
					listView.setAdapter(bonusOptimizeAdapter);
					bonusOptimizeAdapter.setPlayType(groupOrder.getGameEn());
					if (groupOrder.getMatches() != null
							&& groupOrder.getMatches().size() > 0) {
						bonusOptimizeAdapter.setItems(groupOrder.getDgp());
						bonusOptimizeAdapter.setMatches(groupOrder.getMatches());
						bonusOptimizeAdapter.setHighlightedMatches(selectedMatches);
					} else {
						bonusOptimizeAdapter.setMatches(new ArrayList<MatchInfo>());
						bonusOptimizeAdapter.setHighlightedMatches(new ArrayList<MatchInfo>());
					}
					bonusOptimizeAdapter.setTicketStatus(groupOrder.getTicketStatus());
				} else {
					matchListAdapter = MatchItemAdapter
							.create(this, playTypeId);
					if(playTypeId != null){
						matchListAdapter.setPlayId(playTypeId);
						matchListAdapter.setSourceTag(originalGameEn);						
					}
					listView.setAdapter(matchListAdapter);
					matchListAdapter.setItems(groupOrder.getMatches());
					matchListAdapter.setViewMode(groupOrder.getTicketStatus());
					matchListAdapter.setMatchTags(matchSelections);
					matchListAdapter.setHighlightedMatches(selectedMatches);
				}
			}

			if (groupOrder.getStakeNumbers().size() > 0) {
				TextView infos = (TextView) findViewById(R.id.bet_info_tv);
				// The summary starts with the match count and a comma. Each distinct clearance
				// name follows, joined by 、, and then the times. Stakes mapping to names A, A and
				// B add A、B. With no names and no times the trailing comma is cut.
				String info = (groupOrder.getMatches()).size() + getResources().getString(R.string.chosen_matches) + ",";
				int namesAdded = 0;
				for (int i = 0; i < groupOrder.getStakeNumbers().size(); i++) {
					StakeNumber stakeNumber = groupOrder.getStakeNumbers()
							.get(i);
					if (!StringUtils.isEmpty(stakeNumber.getExtra())) {
						String playCn=FootballBetUtils.getClearanceName(this, Clearance.parse(stakeNumber
								.getExtra()));
						// Names are deduplicated against the whole text, so a name already
						// contained anywhere in it is not added again.
						if (!info.contains(playCn)) {
							if (namesAdded != 0) {
								info += "、";
							}
							namesAdded++;
							info += playCn;
						}
					}
				}
				// Times come from the order's jc bet times when that is positive, otherwise from
				// the last stake's times.
				if (groupOrder.getJcBetTimes() > 0) {
					info += "," + getString(R.string.plan)
							+ groupOrder.getJcBetTimes()
							+ getResources().getString(R.string.times);
				} else if (groupOrder.getStakeNumbers().size() > 0
						&& !StringUtils
								.isEmpty(groupOrder
										.getStakeNumbers()
										.get(groupOrder.getStakeNumbers()
												.size() - 1).getTimes())) {
					info += ","
							+ groupOrder
									.getStakeNumbers()
									.get(groupOrder.getStakeNumbers().size() - 1)
									.getTimes()
							+ getResources().getString(R.string.times);
				} else {
					if(info.endsWith(",")) {
						info = info.substring(0, info.length()-1);
					}
				}
				infos.setText(Html.fromHtml(info));
				((View) infos.getParent()).setVisibility(View.VISIBLE);
				TextView boInfo = (TextView) findViewById(R.id.bonus_optimize_icon);
				// Optimized orders label the row as prize optimization; otherwise play type -1
				// labels it guess-one. Each label opens its own explanation when tapped.
				if (groupOrder.getPrizeOptimization() == 1
						|| groupOrder.getPrizeOptimization() == 2) {
					boInfo.setVisibility(View.VISIBLE);

					String title = getString(R.string.optimize_prompt);
					String msg = getString(R.string.optimize_title);
					boInfo.setText("("
							+ getResources().getString(
									R.string.prize_optimization) + ")");
					boInfo.setOnClickListener(new OptionClickListener(this, msg, title));
				} else {
					if (playTypeId == -1) {
						boInfo.setVisibility(View.VISIBLE);
						String title = getString(R.string.guess_prompt);
						String msg = getString(R.string.guess_desc);
						boInfo.setText("("
								+ getResources().getString(R.string.guess_one)
								+ ")");
						boInfo.setOnClickListener(new AltOptionClickListener(this, msg, title));
					}
				}
			}
		} else {
			// Number games show either the secrecy text for the order's secret level, or the stake
			// count with the paged list.
			stackNumberPanel.setVisibility(View.VISIBLE);
			if (!canShowNumbers() || myStakeNumbers == null || myStakeNumbers.size() == 0) {
				String secretTip = LotteryType.getSecretStrByLevel(this, groupOrder.getSecretLevel());
				if (secretTip != null) {
					TextView stakeNums = (TextView) findViewById(R.id.stack_number_secret);
					stakeNums.setVisibility(View.VISIBLE);
					stakeNums.setText(secretTip);
				}
			} else {
				findViewById(R.id.stack_number_fold).setVisibility(View.VISIBLE);
				// refreshStakeList then replaces these adapter items with the paged stakeNumbers
				// list.
				stakeAdapter.setItems(myStakeNumbers);
				refreshStakeList();
				TextView stakeNums = (TextView) findViewById(R.id.stack_number_secret);
				stakeNums.setText(String.valueOf(groupOrder.getTotalStakeNum())
						+ getString(R.string.tiao));
				stakeNums.setVisibility(View.VISIBLE);
			}
			StringUtils.dipToPx(this, 8);
		}

		TextView waitUpload = (TextView) findViewById(R.id.tv_wait_upload);
		if (waitUpload != null) {
			waitUpload.setVisibility(View.GONE);
		}

		// Upload type 3 with upload status 0 overrides the number text with no_upload in either
		// layout.
		if (groupOrder.getUploadType() == 3
				&& groupOrder.getUploadStatus() == 0) {
			if (isSingleMatch) {
				((TextView) findViewById(R.id.number_details))
						.setText(R.string.no_upload);
			} else {
				TextView stakeNums = (TextView) findViewById(R.id.stack_number_secret);
				stakeNums.setVisibility(View.VISIBLE);
				stakeNums.setText(R.string.no_upload);
			}
		}
		// KLPK games always end with the bet-again buttons and no join panel.
		if (LotteryType.isKLPK(gameEn)) {
			updateBetButtons();
			findViewById(R.id.pay_panel).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Switches pay_panel2 from pay and cancel to the bet-again buttons. Go-bet appears when the
	 * game has a local name. Continue-buy appears only for type 3 orders whose loaded stakes
	 * convert into bet items. The panel hides when neither applies.
	 */
	private void updateBetButtons(){
		findViewById(R.id.continuePay).setVisibility(View.GONE);
		findViewById(R.id.cancel_order).setVisibility(View.GONE);
		((View)findViewById(R.id.continuePay).getParent()).setVisibility(View.GONE);
		((View)findViewById(R.id.cancel_order).getParent()).setVisibility(View.GONE);
		boolean needShowPayPanel = false;
		// The order's key is first mapped to a betting key; the button then reads that game name
		// plus 投注.
		String gameInfo = LotteryType.getGameStrByGameEn(this, LotteryType.convertBetGameEn(groupOrder.getGameEn()));
		if(!StringUtils.isEmpty(gameInfo)){
			Button gotoBet = (Button) findViewById(R.id.goto_bet);
			gotoBet.setVisibility(View.VISIBLE);
			((View)gotoBet.getParent()).setVisibility(View.VISIBLE);
			gotoBet.setText(gameInfo + "投注");
			gotoBet.setOnClickListener(this);
			needShowPayPanel = true;
		}
		if (groupOrder.getType() == 3 && buildBetItems(groupOrder)) {
			Button continueBuyButton = (Button) findViewById(R.id.continueBuy);
			continueBuyButton.setVisibility(View.VISIBLE);
			((View)continueBuyButton.getParent()).setVisibility(View.VISIBLE);
			continueBuyButton.setOnClickListener(this);
			needShowPayPanel = true;
		}
		if(needShowPayPanel){
			findViewById(R.id.pay_panel2).setVisibility(View.VISIBLE);			
		} else {
			findViewById(R.id.pay_panel2).setVisibility(View.GONE);
		}
	}

	private void enablePayButtons() {
		findViewById(R.id.continuePay).setEnabled(true);
		payButton.setEnabled(true);
	}

	private boolean canShowNumbers() {
		return true;
	}




	/**
	 * One tick of the press-and-hold stepper. pieceStep is added, and while the result stays
	 * within 1..remaining the field is updated and the next tick is posted. The delay shrinks 500,
	 * 400, 300, 200, 100, then stays at 100. At either bound buyPieces is clamped and pieceStep
	 * zeroed, which stops the repeats; the upper bound also shows the max toast. The field is not
	 * rewritten at a bound.
	 */
	final void adjustPieces() {
		if (pieceStep != 0) {
			buyPieces += pieceStep;
			if (buyPieces < 1) {
				buyPieces = 1;
				pieceStep = 0;
			} else if (buyPieces > groupOrder.getRemainPieces()) {
				buyPieces = groupOrder.getRemainPieces();
				pieceStep = 0;
				ToastUtils.showToast(this, getString(R.string.max_group_buy)
						+ groupOrder.getRemainPieces()
						+ getString(R.string.piece));
			} else {
				pieceInput.setText(buyPieces + "");
				pieceInput.setSelection(pieceInput.getText().length());
				pieceInput.postDelayed(new PieceAdjustRunnable(this), pieceDelay);
				if(pieceDelay > 100) {
					pieceDelay -= 100;
				}
			}
		}
	}

	/**
	 * Read by adjustPieces; 0 means no stepping.
	 */
	int pieceStep = 0;
	/**
	 * Delay in milliseconds before the next adjustPieces tick.
	 */
	int pieceDelay = 500;

	@Override
	public void onRefresh(RefreshableView view) {
		// Scrolls to the top and reloads. A response that is still cached is drawn without a new
		// request.
		listView.setSelection(0);
		loadOrder();
	}

	/**
	 * Builds the list header and footer, picks the list adapter by mode, and draws once from the
	 * intent's order with dataRefresh false. stakeAdapter and stackNumberPanel are created only in
	 * number-list mode, which is the mode refreshOrderView's number branch expects.
	 */
	private void initViews() {
		TextView tvSub = (TextView) findViewById(R.id.tv_sub);
		TextView tvAdd = (TextView) findViewById(R.id.tv_add);
		QuantityTouchListener listener = new QuantityTouchListener(this);
		tvSub.setOnTouchListener(listener);
		tvAdd.setOnTouchListener(listener);

		refreshableView = (RefreshableView) findViewById(R.id.refresh_root);
		refreshableView.setRefreshEnabled(true);
		refreshableView.setRefreshListener(this);
		listView = (ListView) findViewById(R.id.list);
		listView.addHeaderView(View.inflate(this,
				R.layout.group_buy_detail_order_header, null));
		View footerView = View.inflate(this,
				R.layout.group_buy_detail_footer, null);
		// Games whose prizes are under ten thousand get the low-prize warning text.
		if(LotteryType.isPrizeLowerThanTenThousand(groupOrder.getGameEn())){
			((TextView) footerView.findViewById(R.id.tip)).setText(R.string.prize_warning_content_low);
		}
		listView.addFooterView(footerView);
		listView.findViewById(R.id.prize_warning_panel).setVisibility(View.VISIBLE);
		// Single-stake sfc uses the match adapter; other modes use the number list unless the game
		// is match-based. Multi-stake sfc rows get an arrow and open VsDetailActivity through
		// onItemClick.
		if (isFootballSfc && isOneStake) {
			sfcAdapter = new SingleMatchAdapter(this);
			listView.setAdapter(sfcAdapter);
		} else if(!isSingleMatch){
			stackNumberPanel = (LinearLayout) findViewById
				(R.id.stack_number_panel);
			stackNumberPanel.setOnClickListener(this);
			StringUtils.dipToPx(this, 8);
			stakeAdapter = new StakeNumberAdapter(this, gameEn);
			stakeAdapter.setExtraText(awardNumber);
			listView.setAdapter(stakeAdapter);
			if(isFootballSfc && !isOneStake) {
				stakeAdapter.setArrowVisible(true);
				listView.setOnItemClickListener(this);		
			}
		}
		payButton =(Button) findViewById(R.id.pay);
		payButton.setOnClickListener(this);
		// The load-more views are bound before the first draw, since the paging helpers reached
		// from refreshOrderView use them.
		initLoadMore();
		// Bound before fillOrderInfo, whose updateOrderImage drives it.
		orderAnimationView = (OrderAnimationView) findViewById(R.id.order_animation);
		fillOrderInfo(false);
		refreshOrderView();
		hideOrderView = findViewById(R.id.hideOrder);
		// Showing the delete entry hides the withdraw button, and the other way round.
		if(!isSubOrder && supportDelete && canDelete){
			hideOrderView.setVisibility(View.VISIBLE);
			hideOrderView.setOnClickListener(new  DialogOpenClickListener(this));
			setCancelButtonVisible(false);
		} else {
			hideOrderView.setVisibility(View.GONE);
			setCancelButtonVisible(true);
		}
	}

	/**
	 * Builds the weibo text. roleType 0 uses the create wording; any other role uses the join
	 * wording, with a variant for ssq, dlt, qlc and qxc. Both end with the share link.
	 */
	private String buildShareText() {
		String gameCn = LotteryType.getGameStrByGameEn(this, gameEn);
		String weiboContent = null;
		if(groupOrder!= null && groupOrder.getRoleType() == 0){
			weiboContent = getString(R.string.weibo_content_create_group_buy_part1) + gameCn + getString(R.string.group_buy) + "，" + getString(R.string.weibo_content_create_group_buy_part2);
			weiboContent += buildShareUrl();			
		} else {
			//微博
			weiboContent = getString(R.string.weibo_content_group_buy_part1) 
					+ getString(R.string.weibo_content_group_buy_part4) 
					+ gameCn + getString(R.string.group_buy) + "，";
			if("ssq".equals(gameEn) || "dlt".equals(gameEn) || "qlc".equals(gameEn) || "qxc".equals(gameEn)) {
				weiboContent += getString(R.string.weibo_content_group_buy_part3);
			} else {
				weiboContent +=  getString(R.string.weibo_content_group_buy_part2);
			}
			weiboContent += "。" +getString(R.string.weibo_content_details) + buildShareUrl();
		}
		return weiboContent;
	}
	
	/**
	 * Three-line summary of game, percent, participant count and plan total. The circle
	 * description is the same text on one line, with newlines replaced by spaces.
	 */
	private WXShareModel buildWxShareModel() {
		WXShareModel wxShareModel = new WXShareModel();
		
		String content = LotteryType.getGameStrByGameEn(this, gameEn) + "\n参与进度：" + groupOrder.getPercent() + "%";
		content = content +"\n认购人数：" + groupOrder.getPartiNum()+ "人";
		content = content + "\n方案总额：" + groupOrder.getTotalAmount() + getString(R.string.yuan);
		wxShareModel.setContent(content);
		wxShareModel.setCircleShareDesc(content.replaceAll("\n", " "));
		wxShareModel.setTitle("发现靠谱好单，中了别怪我没告诉你");		
		wxShareModel.setLocalIconId(R.drawable.for_wx_icon);
		wxShareModel.setUrl(buildShareUrl());
		wxShareModel.setNativeUrl(buildNativeUrl());
		return wxShareModel;
	}

	/**
	 * App link carrying the order id, the creator account id and the game key, appended without
	 * encoding.
	 */
	private String buildNativeUrl() {
		StringBuilder sb = new StringBuilder("ntescaipiao://groupBuy?orderId=");
		sb.append(groupOrder.getId());
		sb.append("&creater=");
		sb.append(groupOrder.getAccountId());
		sb.append("&gameEn=");
		sb.append(groupOrder.getGameEn());
		return sb.toString();
	}

	private String buildShareUrl() {
		return "http://lottery.example/groupbuy/order_detail.html?from=share&parameter.lotteryOrderId=" + groupOrder.getId(); 	
	}
	
	/**
	 * Link share from the creator block's share button. It sends circle category 5 and content
	 * type 0, with SMS and QR code enabled.
	 */
	private void shareOrderDetail(){
		String desc = "我在星河应用发现了一个高手发起的" + LotteryType.getGameStrByGameEn(this, gameEn) +
				"合买，花钱不多，中奖几率更大。详情：" + buildShareUrl();
		BaseShareModel baseShareModel = new BaseShareModel();
		baseShareModel.setShareStrWeibo(desc);
		baseShareModel.setWxShareModel(buildWxShareModel());
		baseShareModel.setGameEn(groupOrder.getGameEn());
		baseShareModel.setCircleContentType(0);
		baseShareModel.setCircleCategory(5);
		baseShareModel.setDefaultContent(getString(R.string.group_buy_share_desc));
		Intent i = new Intent(this, ShareCommonActivity.class);
		i.putExtra("share_model", JsonMapper.getInstance().toJson(baseShareModel));
		i.putExtra("share_type", 7);
		i.putExtra("isShowCircle", canShowShareCircle());
		i.putExtra("isShowSMS", true);
		i.putExtra("isShowQRCode", true);
		startActivity(i);
	}

	/**
	 * Title-bar share. It scrolls to the top first because buildShareModelSimple captures the
	 * window, so the picture shows the order header.
	 */
	private void shareGroupOrder() {
		try {
			// 滚到顶部
			listView.setSelection(0);
		} catch (Exception e) {
		}
		String shareText = buildShareText();
		BaseShareModel baseShareModel = new BaseShareModel();
		baseShareModel.setShareStrWeibo(shareText);
		baseShareModel.setWxShareModel(buildShareModelSimple());
		baseShareModel.setGameEn(groupOrder.getGameEn());
		baseShareModel.setCircleContentType(1);
		baseShareModel.setCircleCategory(3);
		Intent i = new Intent(this, ShareCommonActivity.class);
		i.putExtra("share_model", JsonMapper.getInstance().toJson(baseShareModel));
		i.putExtra("share_type", 3);
		i.putExtra("isShowCircle", canShowShareCircle());
		startActivity(i);
	}
		
	/**
	 * Circle sharing is offered for match games, sfc games, games LotteryType.isGaopincai accepts,
	 * and any game with a local name.
	 */
	private boolean canShowShareCircle(){
		return isSingleMatch || isFootballSfc 
				|| LotteryType.isGaopincai(groupOrder.getGameEn())
				|| !TextUtils.isEmpty(LotteryType.getGameStrByGameEn(this, groupOrder.getGameEn()));
	}	

	private WXShareModel buildShareModelSimple() {
		WXShareModel weiXinShareModel = new WXShareModel();
		weiXinShareModel.setTitle(getString(R.string.order_share_title));
		weiXinShareModel.setContent(getString(R.string.order_share_content));
		weiXinShareModel.setUrl("http://lottery.example/");

		String filePath = Constants.SCREENSHOT_FILE;
		// When external storage is not mounted, the picture goes to screenshot.jpg under the
		// internal files directory.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			filePath = getFilesDir().getPath() + File.separator
					+ "screenshot.jpg";
		}

		saveScreenshot(filePath);
		weiXinShareModel.setPicFile(filePath);

		return weiXinShareModel;
	}

	/**
	 * A false save result shows the no-directory toast, and exceptions are swallowed. The bitmap
	 * is recycled in finally, since only the saved file is shared.
	 */
	private void saveScreenshot(String filePath) {
		Bitmap bitmap = ScreenshotUtil.captureWindow(this);
		try {
			if (!ScreenshotUtil.saveBitmap(bitmap, filePath)) {
				ToastUtils
						.showToast(this, getString(R.string.warn_snapshot_no_derectory));
			}
		} catch (Exception e) {
		} finally {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sends the cancel request for this participation id. The reply reaches
	 * onLotteryRequestCompleted because this activity is the listener.
	 */
	final void cancelOrder() {
		if (this.groupOrder != null) {
			CouponCancelRequest request = new CouponCancelRequest();
			ContextHolder.getInstance().init(
					this,
					getString(R.string.cancelling_order), false);

			request.cancelCoupon(3, this.groupOrder.getParticipateId());
			request.setLoginExpiredEnabled(false);
			request.setListener(this);
			showProgress();
		}
	}

	/**
	 * Pays an existing unpaid order for moneyToPay. PayUtils picks the id key and the pay page
	 * from the order type, so each type sends its id under its own key.
	 */
	final void payOrder() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("amount", groupOrder.moneyToPay() + "");
		params.put("gameEn", groupOrder.getGameEn());
		params.put("period", groupOrder.getPeriod());
		params.put(PayUtils.getPayIdKey(groupOrder.getType()), groupOrder.getParticipateId());
		params.put("isWebPay", "1");
		params.put("source", "9");
		PayParamsBean payParamsBean = new PayParamsBean();
		payParamsBean.setOrderTitle(LotteryType.getGameStrByGameEn(this,
				groupOrder.getGameEn()));
		payParamsBean.setCouponUsable(false);
		payParamsBean.setPath(PayUtils.getPayPageName(groupOrder.getType()));
		payParamsBean.setParams(params);
		PayUtils.startPay(this, payParamsBean);
	}

	/**
	 * Buys buyPieces more pieces of the plan. The amount is getMoneyToPay formatted, e.g. 3 pieces
	 * at 2.00 gives 6.00. The game key is originalGameEn, so the jczq rewrite does not reach
	 * payment.
	 */
	private void payPartialOrder() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("amount", StringUtils.formatAmount((double) getMoneyToPay()));
		params.put("gameEn", originalGameEn);
		params.put("period", groupOrder.getPeriod());
		params.put("orderId", groupOrder.getId());
		params.put("participantBuyPieces", buyPieces + "");
		params.put("isWebPay", "1");
		PayParamsBean payParamsBean = new PayParamsBean();
		// Sports games use the order's own key in the title; other games use the possibly
		// rewritten gameEn.
		payParamsBean.setOrderTitle(PayUtils.buildOrderTitle(this, 
				3, "", LotteryGame.isSportsGame(groupOrder.getGameEn()) ? 
						groupOrder.getGameEn() : gameEn));
		payParamsBean.setOrderType(3);
		payParamsBean.setCouponType(3);
		payParamsBean.setPath("betFromPCNew_partiGroup.html");
		payParamsBean.setParams(params);
		PayUtils.startPay(this, payParamsBean);
	}

	/**
	 * Checks the session again, so a call without a logged-in state (1) does nothing.
	 */
	final void payIfLoggedIn() {
		UserSession userSession = AppState.getInstance().getUserSession();
		if (userSession.getState() == 1) {
			payPartialOrder();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (orderRefresher != null) {
			orderRefresher.unregister();
		}
		orderMonitor.unregister();
	}

	/**
	 * Shared reply handler. It always re-enables pay, hides the spinner and ends the refresh, then
	 * routes by response type. Type 63 goes to handleOrderResponse with caching. Type 42 reloads
	 * on success. Type 84 broadcasts the deletion and closes on success. Any exception while
	 * routing is printed and dropped.
	 */
	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		enablePayButtons();
		hideProgress();
		refreshableView.finishRefresh();
		refreshableView.setLastUpdateTime(System.currentTimeMillis());
		try {
			if (response.getResponseType() == 63) {
				handleOrderResponse(response, true);								
			} else if (response.getResponseType() == 42) {
				if(response.isSuccessful()) {
					needReload = true;
					loadOrder();
				} else if (response.isSessionExpired()) {
					// Uses the same AppState.loginShowing latch as handleOrderResponse.
					if (!AppState.loginShowing) {
						AppState.loginShowing = true;
						UserSession session = AppState.getInstance()
								.getUserSession();
						if (session != null)
							session.setState(0);

						Intent i = new Intent(
								NotificationHelper.jumpToPageAction);
						i.setPackage(getPackageName());
						AppState.getInstance().getAppContext()
								.sendBroadcast(i);
					}
				} else if (StringUtils.isEmpty(response.getResultDesc())) {
					// This failure toast appears only when the server gave no description; a
					// described failure shows nothing here.
					ToastUtils.showToast(this, getString(R.string.cancel_failed));
				}
			} else if(response.getResponseType() == 84){
				if(response.isSuccessful()) {
					Intent i = new Intent();
					i.setAction(NotificationHelper.orderDeleteSuccessAction);
					i.setPackage(getPackageName());
					sendBroadcast(i);
					finish();
				} else {
					if (response.isSessionExpired()) {
						if (!AppState.loginShowing) {
							AppState.loginShowing = true;
							UserSession session = AppState.getInstance()
									.getUserSession();
							if (session != null)
								session.setState(0);

							Intent i = new Intent(
									NotificationHelper.jumpToPageAction);
							i.setPackage(getPackageName());
							AppState.getInstance().getAppContext()
									.sendBroadcast(i);
						}
					} 
					// A server description is shown as is. The generic retry text appears only
					// when there is no description and the session has not expired.
					if(!StringUtils.isEmpty(response.getResultDesc())){
						ToastUtils.showToast(this, response.getResultDesc());
					} else {
						if (StringUtils.isEmpty(response.getResultDesc())
								&& !response.isSessionExpired()) {
							ToastUtils.showToast(this, "删除失败，请重试");
						}
					}
				}
			} 
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Applies a detail response. On success it may cache the response and broadcast a list
	 * refresh. It then swaps in the new order, reloads the stakes, and redraws with dataRefresh
	 * true. Expired sessions and network errors are reported instead. needReload is cleared in
	 * every case.
	 */
	private void handleOrderResponse(BaseResponse response, boolean shouldCache) {
		enablePayButtons();
		hideProgress();
		refreshableView.finishRefresh();
		refreshableView.setLastUpdateTime(System.currentTimeMillis());
		if (response.isSuccessful()) {
			LotteryOrderResponse lotteryOrderResponse = (LotteryOrderResponse)response;
			GroupOrder newOrder = (GroupOrder)lotteryOrderResponse.lotteryOrder;
			// Only replies that arrived over the network are cached, for the order's own cache
			// time; cache hits pass false.
			if(shouldCache && newOrder != null && newOrder.getCachedTime() > 0) {
				TimedCache.getInstance().put(newOrder.getParticipateId(), lotteryOrderResponse, newOrder.getCachedTime());
			}
			// The current type and Chinese game name are copied onto the new order before the
			// swap, so the title index and name handling keep the values from the intent.
			newOrder.setType(groupOrder.getType());
			newOrder.setGameCn(groupOrder.getGameCn());
			if(groupOrder.getPercent() != newOrder.getPercent() || needReload) {
				Intent i = new Intent();
				i.setAction(NotificationHelper.refreshGroupListAction);
				// Type 4 list entries are keyed by participation id; other types use the order id.
				if(groupOrder.getType() == 4){
					i.putExtra("id", groupOrder.getParticipateId());
				} else {
					i.putExtra("id", groupOrder.getId());
				}

				i.putExtra("type", groupOrder.getType());
				i.putExtra("status", newOrder.getStatus());
				i.putExtra("percent", newOrder.getPercent());
				i.setPackage(getPackageName());
				sendBroadcast(i);
			}
			groupOrder = (GroupOrder) lotteryOrderResponse.lotteryOrder;
			// An empty award number keeps the previous value instead of clearing it.
			if (!StringUtils.isEmpty(groupOrder.getAwardNumber())) {
				awardNumber = groupOrder.getAwardNumber();
			}
			isFirstLoad = false;
			if (isFootballSfc && groupOrder.getTotalStakeNum() == 1) {
				isOneStake = true;
				requestAwardDetail();
			} 
			// Number games reload their stake pages. Match games with over 100 stakes request the
			// next page after the stakes they already hold.
			if(!isSingleMatch) {
				loadStakeNumbers(groupOrder.getStakeNumbers());				
			} else if(groupOrder.getTotalStakeNum() > 100){
				requestAllStakeNumbers();
			}
			fillOrderInfo(true);
			// After a refresh, the delete entry depends on isDeletable instead of the intent's
			// surportDelete flag.
			if (!isSubOrder && canDelete && groupOrder.isDeletable()) {
				hideOrderView.setVisibility(View.VISIBLE);
				hideOrderView.setOnClickListener(new DialogOpenClickListener(this));
				hideOrderView.invalidate();
				setCancelButtonVisible(false);
			} else {
				hideOrderView.setVisibility(View.GONE);
				setCancelButtonVisible(true);
			}
			refreshOrderView();
		} else if (response.isSessionExpired()) {
			// AppState.loginShowing acts as a one-shot latch here. The first expired-session response
			// clears the session state and broadcasts jumpToPageAction; later ones do nothing
			// while it stays true.
			if (!AppState.loginShowing) {				
				AppState.loginShowing = true;
				UserSession session = AppState.getInstance().getUserSession();
				if (session != null)
					session.setState(0);

				Intent i = new Intent(NotificationHelper.jumpToPageAction);
				i.setPackage(getPackageName());
				AppState.getInstance().getAppContext().sendBroadcast(i);
			}
		} else if (response.isNetworkError()) {
			ToastUtils.showToastWithIcon(this, getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
		}	
		needReload = false;
	}


	/**
	 * The price per piece goes through its string form before BigDecimal, so 0.1f is used as 0.1
	 * rather than its binary expansion. For example, 0.1 × 3 = 0.3 and 2.0 × 5 = 10.0.
	 */
	public float getMoneyToPay() {
		float moneyToPay = BigDecimal.valueOf(Double.valueOf(groupOrder.getAmountPerPiece() + ""))
				.multiply(BigDecimal.valueOf(buyPieces)).floatValue();
		return moneyToPay;
	}

	/**
	 * Shows pieces × price = total, with the left side in white and the total after it.
	 */
	private void updatePayAmountText() {
		float moneyToPay = getMoneyToPay();
		payAmountText.setText(Html.fromHtml("<font color='#ffffff'>" + buyPieces
				+ getString(R.string.piece)
				+ "*"
				+ StringUtils.formatAmount((double) Float.valueOf(groupOrder.getAmountPerPiece()).floatValue())
				+ getString(R.string.yuan) + "=</font>"
				+ StringUtils.formatAmount((double) moneyToPay) + getString(R.string.yuan)));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Corrects out-of-range input after onTextChanged has run. With 5 remaining, typing 8:
	 * onTextChanged ignores it, then this shows the max toast, sets buyPieces to 5 and writes "5".
	 * Writing "5" runs both callbacks again with a valid value. Typing 0 writes "1". Non-numeric
	 * text is replaced by the current buyPieces.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		int maxPieces = groupOrder.getRemainPieces();
		if (s != null && s.length() > 0) {
			try {
				int num = Integer.parseInt(s.toString());
				if (num > maxPieces || num == 0) {
					if (num > maxPieces) {
						ToastUtils.showToast(this, getString(R.string.max_group_buy)
								+ maxPieces + getString(R.string.piece));
						buyPieces = maxPieces;
					}
					if (num == 0) {
						buyPieces = 1;
					}
					pieceInput.setText(buyPieces + "");
					pieceInput.setSelection(pieceInput.getText().length());
				}
			} catch (NumberFormatException e) {
				pieceInput.setText(buyPieces + "");
				pieceInput.setSelection(pieceInput.getText().length());
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Integer num = null;
		if (s != null && s.length() > 0) {
			try {
				num = Integer.parseInt(s.toString());
			} catch (NumberFormatException e) {
				return;
			}
		}
		if (num == null) {
			num = 1;
		}
		int maxPieces = groupOrder.getRemainPieces();
		if (num <= maxPieces) {
			buyPieces = num;
			updatePayAmountText();
		}

	}

	/**
	 * Resolves img tags in the HTML given to the refund text and the ssq award number.
	 */
	protected final Html.ImageGetter htmlImageGetter = new ResourceImageGetter(
			this);
	/**
	 * Hands betItems to AppState and starts bet confirmation, then finishes this screen. It
	 * returns when betItems is null, and only shows lottery_is_expiring when there is no selling
	 * period.
	 */
	public void updateTitle() {
		if(betItems == null) {
			return;
		}
		final String endTime = AwardDisplayUtil.getSellingPeriod(gameEn);
		if (StringUtils.isEmpty(endTime)) {
			ToastUtils.showToast(this,
					getString(R.string.lottery_is_expiring));
		} else {
			Intent i;
			i = new Intent(this, BetConfirmActivity.class);
			i.putExtra("gameEn", gameEn);
			AppState.getInstance().setBetItems(betItems);
			i.putExtra("period", endTime);
			// For sfc and 9, times above 1 from the first stake are passed on. Continue-buy times
			// set below replace this extra.
			if (("football_sfc".equals(gameEn) || "football_9".equals(gameEn))
					&& stakeNumbers != null && stakeNumbers.size() > 0
					&& StringUtils.toInt(stakeNumbers.get(0).getTimes()) > 1) {
				i.putExtra("times",
						StringUtils.toInt(stakeNumbers.get(0).getTimes()));
			}
			// 大乐透追加 和 快乐8飞盘
			if (continueBuyNumbers != null) {
				// For dlt, a ZHUIJIA stake sets append; for kl8, a FEIPAN stake sets frisbee. Each
				// scan ends at the first match.
				if ("dlt".equals(gameEn)
						&& continueBuyNumbers.getStakeNumbers() != null) {
					for (int k = 0; k < continueBuyNumbers.getStakeNumbers().length; k++) {
						if ("ZHUIJIA".equals(continueBuyNumbers
								.getStakeNumbers()[k].getExtra())) {
							i.putExtra("append", true);
							break;
						}
					}

				} else if ("kl8".equals(gameEn)
						&& continueBuyNumbers.getStakeNumbers() != null) {
					for (int k = 0; k < continueBuyNumbers.getStakeNumbers().length; k++) {
						if ("FEIPAN".equals(continueBuyNumbers
								.getStakeNumbers()[k].getExtra())) {
							i.putExtra("frisbee", true);
							break;
						}
					}
				}
				// Times are passed only when there is exactly one value and it is above 1.
				if (continueBuyNumbers.getTimes() != null
						&& continueBuyNumbers.getTimes().length == 1
						&& continueBuyNumbers.getTimes()[0] > 1) {
					i.putExtra("times", continueBuyNumbers.getTimes()[0]);
				}
			}
			AppState.getInstance().setCurrentPeriod("9");
			startActivity(i);
			finish();
		}
	}
	private ArrayList<StakeNumber> getStakeNumbers() {
		return groupOrder.getStakeNumbers();
	}

	/**
	 * Builds dialogs by id: 1 cancel order, 2 partial continue-buy, 3 continue-buy unavailable, 4
	 * delete, 5 withdraw the plan, 6 commission help, 7 bonus formula. Id 8 gives the
	 * cancelled-match prize rule.
	 */
	@Override
	public Dialog onCreateDialog(int dialogId) {
		Dialog dialog = null;
		if (dialogId == 1) {
			dialog = new AlertBuilder(this).setTitle("取消订单")
					.setMessage("确定取消该订单？")
					.setPositiveButton("确定", new CancelOrderClickListener(this))
					.setNegativeButton("取消", null).create();
		} else if (dialogId == 2) {
			dialog = new AlertBuilder(this).setTitle(
					getString(R.string.apart_stakenum_can_pay_title))
					.setMessage(getString(R.string.apart_stakenum_can_pay_message))
					.setPositiveButton("确定", new ContinueBuyDialogListener(this)).setNegativeButton("取消", null)
					.create();
		} else if (dialogId == 3) {
			dialog = new AlertBuilder(this)
					.setTitle(getString(R.string.stakenum_cannot_pay_title))
					.setMessage(getString(R.string.stakenum_cannot_pay_message))
					.setPositiveButton("确定", null)
					.create();
		} else if (dialogId == 4) {
			dialog = new AlertBuilder(this).setTitle("删除本订单")
					.setMessage("删除后本订单信息将无法还原")
					.setPositiveButton("确定", new ReloadDialogListener(this)).setNegativeButton("取消", null).create();
		} else if (dialogId == 5) {
			dialog = new AlertBuilder(this).setTitle("确定要撤销合买方案吗？")
					.setMessage("撤销后，其他用户将无法参与您的合买。").setPositiveButton("确定",
							new SecondDialogListener(this)).setNegativeButton("取消", null)
					.create();
		} else if(dialogId == 6) {
			dialog = new AlertBuilder(this).setTitle(getString(R.string.help_proportion_title))
					.setMessage(Html.fromHtml(getString(R.string.help_proportion_1) 
							+ "<br/><font color='#ff0000'>" 
							+ getString(R.string.help_proportion_2) 
							+ "</font>" 
							+ "<br/>" + getString(R.string.help_proportion_3)
							+ getString(R.string.help_proportion_4))
							)
					.setPositiveButton(getString(R.string.i_known), null).create();
		} else if (dialogId == 7) {
			// The formula depends on type: type 3 counts guarantee pieces in the share. Take a
			// total prize of 1000, a plan of 200 and 5% commission. The commission is (1000 - 200)
			// × 0.05 = 40. Holding 10 of 100 pieces, the non-type-3 formula gives (1000 - 40) ×
			// 0.1 = 96.
			String msg = groupOrder.getType() == 3 ? ("计算公式："
					+ "<br/><font color='#ff0000'>分得奖金 = (总中奖金额 - 盈利佣金) x 认购比例 + 盈利佣金</font>"
					+ "<br/>其中：" + "<br/>盈利佣金 = (总中奖金额 - 方案金额) x 佣金比例"
					+ "<br/>认购比例 = (认购份数 + 保底份数 ) / 方案份数")
					: ("计算公式："
							+ "<br/><font color='#ff0000'>分得奖金 = (总中奖金额 - 盈利佣金 ) x 认购比例</font>"
							+ "<br/>其中：" + "<br/>盈利佣金 = (总中奖金额 - 方案金额) x 佣金比例"
							+ "<br/>认购比例 = 认购份数 / 方案份数");
			msg += "<br/>只有方案盈利时发起人才能收取佣金；如分得奖金不足0.01元，将自动捐献给公益基金，感谢您对公益事业的支持。";
			dialog = new AlertBuilder(this).setTitle("什么是分得奖金").setMessage(Html.fromHtml(msg)).setPositiveButton("我知道了", null).create();
		} else {
			switch (dialogId) {
			case 6:
				if (LotteryType.isZQDC(groupOrder.getGameEn())) {
					dialog = new AlertBuilder(this).setTitle("官方规则：延期推迟比赛处理")
							.setMessage("推迟时间未超过12小时，则正常算奖；\n\n推迟时间超过12小时或无法确定时间，则该场为无效场次，按比赛取消算奖；\n\n取消赛事算奖：开奖SP值按1.0计算奖金。")
							.setPositiveButton("确定", null).create();
				} else {
					dialog = new AlertBuilder(this).setTitle("官方规则：延期推迟比赛处理")
							.setMessage("推迟时间未超过36小时，则正常算奖；\n\n推迟时间超过36小时或无法确定时间，则该场为无效场次，按比赛取消算奖；\n\n取消赛事算奖：单关投注返还投注金额，过关投注该场赔率值按1.0计算奖金；")
							.setPositiveButton("确定", null).create();
				}
				break;
			case 7:
				if (LotteryType.isZQDC(groupOrder.getGameEn())) {
					dialog = new AlertBuilder(this).setTitle("官方规则：中断比赛处理")
							.setMessage("12小时内继续完成比赛则正常算奖；\n\n12小时内未完成比赛则该场为无效场次，按比赛取消算奖；\n\n取消赛事算奖：开奖SP值按1.0计算奖金。")
							.setPositiveButton("确定", null).create();
				} else {
					dialog = new AlertBuilder(this).setTitle("官方规则：中断比赛处理")
							.setMessage("36小时内继续完成比赛则正常算奖；\n\n36小时内未完成比赛则该场为无效场次，按比赛取消算奖；\n\n取消赛事算奖：单关投注返还投注金额，过关投注该场赔率值按1.0计算奖金")
							.setPositiveButton("确定", null).create();
				}
				break;
			// Single-game football and football_dcsfgg get the SP-value rule text; other games get
			// the odds rule.
			case 8:
				if (LotteryType.isZQDC(groupOrder.getGameEn())
						|| "football_dcsfgg".equals(groupOrder.getGameEn())) {
					dialog = new AlertBuilder(this).setTitle("官方规则：取消赛事，奖金计算规则")
							.setMessage("开奖SP值按1.0计算奖金；\n\n奖金=已完场开奖SP值×已完场开奖SP值×取消场次开奖SP[1.00]×65%。")
							.setPositiveButton("确定", null).create();
				} else {
					dialog = new AlertBuilder(this).setTitle("官方规则：取消赛事，奖金计算规则")
							.setMessage("单关投注返还投注金额，过关投注该场赔率值按1.0计算奖金\n\n如过关投注包含取消赛事：以3串1为例\n\n奖金=2×已完场赔率值[ X ]×已完场赔率值[ Y ]×取消场次赔率值[1.00]")
							.setPositiveButton("确定", null).create();
				}
				break;
			default:
				break;
			}
		}
		return dialog;
	}

	/**
	 * Deletes the order by type and participation id; the reply goes to onLotteryRequestCompleted.
	 */
	final void requestWithdraw() {
		DeleteOrderRequest request = new DeleteOrderRequest();
		request.deleteOrderByType(groupOrder.getType(), groupOrder.getParticipateId());
		request.setLoginExpiredEnabled(false);
		request.setListener(this);
		showProgress();
	}

	/**
	 * Same cancel call as cancelOrder, but the reply goes to CancelParticipateCallback and no
	 * context-holder message is set.
	 */
	final void requestCancelParticipate() {
		CouponCancelRequest request = new CouponCancelRequest();
		request.cancelCoupon(3, groupOrder.getParticipateId());
		request.setLoginExpiredEnabled(false);
		request.setListener(new CancelParticipateCallback(this));
		showProgress();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.game_name:
		case R.id.img_logo:
			// Tapping the game opens betting only when three things hold. The game is outside the
			// whitelist or enabled in it. It is a sports game or known to the summary cache. It is
			// neither football_f4cjq nor football_bqc.
			if((!GameWhitelist.isGameAllowed(groupOrder.getGameEn()) || GameWhitelist.isGameEnabled(groupOrder.getGameEn())) 
					&& (LotteryGame.isSportsGame(groupOrder.getGameEn()) || GameSummaryCache.getInstance().hasGame(groupOrder.getGameEn()))
					&& !isSpecialFootball(groupOrder.getGameEn())){
				gotoBet();
			} 
			break;
		case R.id.pay:
			// Pay checks the range again, since the field can still hold a stale value. If the
			// user is not logged in, login opens with action login_from_pay instead of paying.
			if (buyPieces < 1) {
				ToastUtils
						.showToast(this, getString(R.string.group_no_piece_hint));
			} else if (buyPieces > groupOrder.getRemainPieces()) {
				ToastUtils.showToast(this, getString(R.string.max_group_buy)
						+ groupOrder.getRemainPieces()
						+ getString(R.string.piece));
			} else {
				if (AppState.getInstance().getUserSession().getState() != 1) {
					Intent i = new Intent(this, LoginActivity.class);
					i.setAction("login_from_pay");
					startActivity(i);
					loginFromPay = true;
				} else {
					payIfLoggedIn();
				}
			}
			break;
		case R.id.btn_right:
			AppState.getInstance()
					.getDataHelper()
					.addEvent(
							getString(R.string.lottery_share),
							getString(R.string.lottery_share_groupbuy_order1));
			shareGroupOrder();
			break;
		case R.id.continueBuy:
			Integer status = PeriodManager.getInstance()
					.getGameStatuses().get(groupOrder.getGameEn());
			// Game status 2 or 3 shows the paused-sale toast. Otherwise games in canUseBetPage go
			// through requestJoinGroup, and the rest go straight to bet confirmation through
			// updateTitle.
			if(status == null || (status != 2 && status != 3)) {
				if (canUseBetPage()) {
					requestJoinGroup();
				} else {
					updateTitle();
				}
			}else {
				Toast.makeText(this, "抱歉，该彩种暂停销售", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.goto_bet:
			gotoBet();
			break;
		case R.id.cancel_order:
			showDialog(1);
			break;
		case R.id.continuePay:
			if (groupOrder != null) {
				UserSession userSession = AppState.getInstance()
						.getUserSession();
				// Continue-pay needs a logged-in session with an id; otherwise login opens without
				// the pay action.
				if (userSession != null && userSession.getState() == 1
						&& !TextUtils.isEmpty(userSession.getId())) {
					payOrder();
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
			}
			break;
		case R.id.loadview_item:
			requestStakeNumbers();
			break;
		case R.id.bonus_optimize_panel:
			Intent intent = new Intent();
			intent.setClass(this, BonusOptimizeDetailActivity.class);
			intent.putExtra("orderid", groupOrder.getId());
			intent.putExtra("gameEn", groupOrder.getGameEn());
			// oneInTwo is true exactly when the play type is 6.
			intent.putExtra(
					"oneInTwo",
					Integer.valueOf(6).equals(FootballBetUtils.getPlayTypeId(groupOrder.getGameEn(), groupOrder.getGameCn(), groupOrder.getIntActivityType())));
			intent.putExtra("prizeOptimize",
					String.valueOf(groupOrder.getPrizeOptimization()));
			startActivity(intent);
			break;
		case R.id.number_details_panel:
			Intent numberIntent = new Intent(this,
					MatchTicketDetailActivity.class);
			numberIntent.putExtra("gameEn", groupOrder.getGameEn());
			numberIntent.putExtra("orderid", groupOrder.getId());
			startActivity(numberIntent);
			break;
		case R.id.web_support:
			if (!TextUtils.isEmpty(groupOrder.getOrderDetailWebUrl())) {
				AppState.getInstance().getUiBus().openUri(groupOrder.getOrderDetailWebUrl(), null);
			}
			break;
		case R.id.cancelGroupOrder:
			showDialog(5);
			break;
		case R.id.proportion:
			showDialog(6);
			break;
		case R.id.award_number:
		case R.id.tv_luck_bule_desc:
			HelpActivity.openLuckBlueHelp(this);
			break;
		case R.id.stack_number_panel:
			toggleStackNumbers();
			break;
		case R.id.tv_get_amount:
			showDialog(7);
			break;
		case R.id.share_btn:
			AppState.getInstance().getDataHelper().addEvent(getString(R.string.lottery_share), getString(R.string.lottery_share_groupbuy_order));
			shareOrderDetail();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Opens betting unless the game status is 2 or 3. jczq and jclq games pick the page by play
	 * type: -1 uses jczq_cyc_p, 6 uses jczq_exy_p, and any other uses the game's own key.
	 * Single-game football uses its own key; all other games open the plain betting page.
	 */
	public void gotoBet(){
		Integer status = PeriodManager.getInstance()
				.getGameStatuses().get(groupOrder.getGameEn());
		if(status == null || (status != 2 && status != 3)) {
			Integer playTypeId = FootballBetUtils.getPlayTypeId(groupOrder.getGameEn(), groupOrder.getGameCn(), groupOrder.getIntActivityType());
			if (groupOrder.getGameEn().startsWith("jczq") || groupOrder.getGameEn().startsWith("jclq")) {
				if (playTypeId == -1) {
					AwardDisplayUtil.startMatchBet(this,
							LotteryType.convertBetGameEn(groupOrder.getGameEn()),"jczq_cyc_p");				
				} else if(playTypeId == 6){
					AwardDisplayUtil.startMatchBet(this,
							LotteryType.convertBetGameEn(groupOrder.getGameEn()),"jczq_exy_p");				
				} else {
					AwardDisplayUtil.startMatchBet(this,
							LotteryType.convertBetGameEn(groupOrder.getGameEn()),groupOrder.getGameEn());
				}
			} else if(BJDCBetItem.isDCZQ(groupOrder.getGameEn())){
				AwardDisplayUtil.startMatchBet(this, LotteryType.convertBetGameEn(groupOrder.getGameEn()),groupOrder.getGameEn());
			} else {
				AwardDisplayUtil.startBetting(this,
						LotteryType.convertBetGameEn(groupOrder.getGameEn()));
			}		
		}else {
			Toast.makeText(this, "抱歉，该彩种暂停销售", Toast.LENGTH_SHORT).show();
		}
	}

	private boolean isSpecialFootball(String gameEn) {
		return "football_f4cjq".equals(gameEn) || "football_bqc".equals(gameEn);
	}

	/**
	 * Registered only for multi-stake sfc.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The loading row also switches to the loading state.
		if(view.getId() == R.id.loading_item) {
			showLoadingMore();
		}
		// List positions include the header, so subtracting the header count gives the adapter
		// index. With one header, position 1 is stake 0, and footer rows fall outside the range.
		int listStartPos = listView.getHeaderViewsCount();
		if(position >= listStartPos && position < stakeAdapter.getItems().size() + listStartPos){
			int stakeNumberPos = position - listStartPos;
			Intent intent = new Intent(this, VsDetailActivity.class);
			intent.putExtra("gameEn", gameEn);
			if (!StringUtils.isEmpty(awardNumber)) {
				intent.putExtra("awardNumber", awardNumber);
			}
			StakeNumber num = stakeAdapter.getItem(stakeNumberPos);
			if (!StringUtils.isEmpty(num.getNumber())) {
				intent.putExtra("StakeNo", num.getNumber());
			}
			String period = groupOrder.getPeriod();
			if (!StringUtils.isEmpty(period)) {
				intent.putExtra("period", period);
			}
			startActivity(intent);
		}
	}

	/**
	 * Requests sfc match data for the order's game and period; the reply goes to
	 * OrderInfoCallback.
	 */
	private void requestAwardDetail() {
		SfcRequest request = new SfcRequest();
		request.requestSfc(groupOrder.getGameEn(), groupOrder.getPeriod());
		request.setListener(new OrderInfoCallback(this));
	}

	/**
	 * Collapses or expands the stake list.
	 */
	private void toggleStackNumbers() {
		if(stakeAdapter != null){
			stakeAdapter.toggleCollapsed();
		}
		ImageView imageView = (ImageView) findViewById(R.id.stack_number_fold);
		// The arrow points down and load-more hides when the list is collapsed or empty; otherwise
		// the arrow points up and load-more may show.
		if (stakeAdapter.isCollapsed() || stakeAdapter.getCount() == 0) {
			imageView.setBackgroundResource(R.drawable.icon_down);
			hideLoadMoreButton();
		} else {
			imageView.setBackgroundResource(R.drawable.icon_up);
			showLoadMoreButton();
		}
		StringUtils.dipToPx(this, 8);
	}

	private View loadMoreView;
	private ProgressBar loadingProgress;
	private TextView loadingText;
	/**
	 * Binds the load-more footer row and routes its clicks to onClick, which requests the next
	 * page.
	 */
	private void initLoadMore() {
		loadMoreView = this
				.findViewById(R.id.loadview_item);
		loadingProgress = (ProgressBar) loadMoreView
				.findViewById(R.id.progress);
		loadingText = (TextView) loadMoreView.findViewById(R.id.loading);
		loadMoreView.setOnClickListener(this);
	}

	private void showLoadingMore() {
		loadingProgress.setVisibility(View.VISIBLE);
		loadingText.setText(getResources().getString(R.string.loading));
	}

	final void hideLoadingMore() {
		loadingProgress.setVisibility(View.GONE);
		loadingText.setText(getResources().getString(R.string.click_set_more));
	}

	/**
	 * Number of 100-stake pages appended so far. resetStakeNumbers sets it to 0, and
	 * appendStakeNumbers increments it while stakes remain.
	 */
	private int stakePage = 0;
	
	private final int pageSize = 100;

	/**
	 * nums can be stakeNumbers itself, since appendStakeNumbers puts that list on the order.
	 * Copying first stops resetStakeNumbers' clear from emptying the input.
	 */
	private void loadStakeNumbers(ArrayList<StakeNumber> nums) {
		if (nums == stakeNumbers) {
			nums = new ArrayList<StakeNumber>(nums);
		}
		resetStakeNumbers();
		// With more than 100 stakes, the given list is dropped and page 1 is fetched, since
		// stakePage is 0 after the reset. Otherwise every stake is kept and the total becomes the
		// count actually held: a declared 80 with 78 held becomes 78.
		if (groupOrder.getTotalStakeNum() > pageSize) {
			requestStakeNumbers();
		} else {
			//初始化方案总注数为当前留存的号码个数
			stakeNumbers.addAll(nums);
			groupOrder.setTotalStakeNum(nums.size());
			totalStakeCount = groupOrder.getTotalStakeNum();
		}

	}

	/**
	 * An empty list skips paging, so loadMoreView keeps its current state.
	 */
	private void refreshStakeList() {
		if (stakeNumbers.size() > 0) {
			appendStakeNumbers();
		}
	}

	/**
	 * Runs updateBetButtons again after stakes change, because continue-buy needs bet items built
	 * from them. This applies only to orders that are neither processing nor awaiting payment.
	 */
	private void checkContinueDisplay() {
		if (!groupOrder.isProcessing() && !groupOrder.needPay()) {
			updateBetButtons();
		}
	}

	/**
	 * Acts only for number lists with stakes beyond the loaded pages, e.g. 250 in total after 2
	 * pages (200 shown).
	 */
	private void showLoadMoreButton() {
		int currentShown = stakePage * pageSize;
		if (!isSingleMatch && totalStakeCount > currentShown) {
			loadMoreView.setVisibility(View.VISIBLE);
		}
	}

	private void hideLoadMoreButton() {
		int currentShown = stakePage * pageSize;
		if (!isSingleMatch && totalStakeCount > currentShown) {
			loadMoreView.setVisibility(View.GONE);
		}
	}

	/**
	 * Puts stakeNumbers on the order and the adapter, rebuilds bet items, and advances the page
	 * count. With 250 stakes, stakePage goes 0→1 and 1→2 with load-more shown, then 2→3 with it
	 * hidden. After that, 300 ≥ 250 keeps it hidden.
	 */
	final void appendStakeNumbers() {
		int currentShown = stakePage * pageSize;		
		groupOrder.setStakeNumbers(stakeNumbers);
		stakeAdapter.setItems(stakeNumbers);
		buildBetItems(groupOrder);
		if (totalStakeCount <= currentShown) {
			loadMoreView.setVisibility(View.GONE);
		} else {
			if (totalStakeCount > (currentShown + pageSize)) {
				// need load more
				hideLoadingMore();
				stakePage++;
				loadMoreView.setVisibility(View.VISIBLE);
			} else {
				hideLoadingMore();
				stakePage++;
				loadMoreView.setVisibility(View.GONE);
			}
		}
		checkContinueDisplay();
	}

	/**
	 * Fetches the page after the ones already loaded; the reply goes to OrderDetailLoadCallback.
	 */
	private void requestStakeNumbers() {
		StakeNumberRequest request = new StakeNumberRequest(
				groupOrder.getId(), stakePage+1);
		request.setListener(new OrderDetailLoadCallback(this));
		request.loadPage();
		request.setShowErrorToast(true);
		showLoadingMore();
	}

	/**
	 * Clears the list and the page count, and reloads the total from the current order.
	 */
	private void resetStakeNumbers() {
		stakeNumbers.clear();
		stakePage = 0;
		if (groupOrder != null) {
			totalStakeCount = groupOrder.getTotalStakeNum();
		}
	}
	
	 /**
	  * Final, so each reset clears it in place instead of replacing it.
	  */
	 final ArrayList<StakeNumber> stakeNumbers = new ArrayList<StakeNumber>();
	 
	final void requestAllStakeNumbers() {
		//这里要根据当前的位置计算需要加载的页码，而不是0，因为之前的号码不用再次加载
		int pageNum = groupOrder.getStakeNumbers().size() / pageSize + 1;
		// For example, 100 stakes held gives page 2, 150 also gives page 2, and 99 gives page 1.
		// The reply goes to StakeNumbersPageCallback.
		StakeNumberRequest request = new StakeNumberRequest(groupOrder.getId(), pageNum);
		request.setListener(new StakeNumbersPageCallback(this));
		request.loadPage();
	}
	
	/**
	 * Resets any earlier continue-buy request before starting a new one, keyed by participation id
	 * and type. It needs a non-empty order id and shows the spinner.
	 */
	final void requestJoinGroup() {
		if(!TextUtils.isEmpty(groupOrder.getId())) {
			if(joinGroupRequest != null) {
				joinGroupRequest.reset();
			}
			
			joinGroupRequest = new ContinueBuyRequest();
			showProgress();
			joinGroupRequest.loadContinueBuy(groupOrder.getParticipateId(), groupOrder.getType());
			joinGroupRequest.setListener(new StakeNumbersCallback(this));
			
		}
	}
	
	/**
	 * Games whose continue-buy goes through requestJoinGroup; all others use the bet items built
	 * locally.
	 */
	private boolean canUseBetPage() {
		return "x3d".equals(groupOrder.getGameEn())
				|| "ssq".equals(groupOrder.getGameEn())
				|| "qxc".equals(groupOrder.getGameEn())
				|| "qlc".equals(groupOrder.getGameEn())
				|| "pl3".equals(groupOrder.getGameEn())
				|| "pl5".equals(groupOrder.getGameEn())
				|| LotteryType.isKuai3(groupOrder.getGameEn())
				|| LotteryType.isY11(groupOrder.getGameEn())
				|| "ssc".equals(groupOrder.getGameEn())
				|| "jxssc".equals(groupOrder.getGameEn())
				|| "dlt".equals(groupOrder.getGameEn())
				|| "kl8".equals(groupOrder.getGameEn())
				|| "kuai2".equals(groupOrder.getGameEn());
	}

	/**
	 * True when the game has no local name but the order has a web detail address.
	 */
	private boolean isWebOnlyOrder() {
		return TextUtils.isEmpty(LotteryType.getGameStrByGameEn(GroupOrderDetailActivity.this, groupOrder.getGameEn()))
				&& !TextUtils.isEmpty(groupOrder.getOrderDetailWebUrl());
	}

	/**
	 * Hides every native section and shows the web-support entry, which opens the order's web
	 * address. It also puts an empty number adapter on the list.
	 */
	private void showWebOnlyLayout() {
		findViewById(R.id.coupon_info).setVisibility(View.GONE);
		findViewById(R.id.large_bonus_ll).setVisibility(View.GONE);
		findViewById(R.id.linearLayout1).setVisibility(View.GONE);
		findViewById(R.id.linearLayout2).setVisibility(View.GONE);
		findViewById(R.id.ll_proportion).setVisibility(View.GONE);
		findViewById(R.id.linearLayout4).setVisibility(View.GONE);
		findViewById(R.id.linearLayout5).setVisibility(View.GONE);
		findViewById(R.id.bet_info_panel).setVisibility(View.GONE);
		findViewById(R.id.total_prize_panel).setVisibility(View.GONE);
		findViewById(R.id.tv_wait_upload).setVisibility(View.GONE);
		findViewById(R.id.award_number_panel).setVisibility(View.GONE);
		findViewById(R.id.stack_number_panel).setVisibility(View.GONE);
		findViewById(R.id.web_support).setVisibility(View.VISIBLE);
		findViewById(R.id.web_support).setOnClickListener(this);
		findViewById(R.id.bonus_help).setVisibility(View.GONE);
		findViewById(R.id.number_details_panel).setVisibility(View.GONE);
		findViewById(R.id.group_title_panel).setVisibility(View.GONE);
		findViewById(R.id.group_desc_panel).setVisibility(View.GONE);
		findViewById(R.id.coupon_info_panel).setVisibility(View.GONE);
		findViewById(R.id.lottery_id_panel).setVisibility(View.GONE);
		findViewById(R.id.hideOrder).setVisibility(View.GONE);
		findViewById(R.id.cancelGroupOrder).setVisibility(View.GONE);
		findViewById(R.id.pay_panel).setVisibility(View.GONE);
		findViewById(R.id.pay_panel2).setVisibility(View.GONE);
		((TextView) findViewById(R.id.game_name)).setText(groupOrder.getGameCn());
		// jczq_mix_p with activity type 43 and a web address gets the logo_jcnew icon.
		if("jczq_mix_p".equals(groupOrder.getGameEn()) 
				&& groupOrder.getIntActivityType() == 43
				&& !TextUtils.isEmpty(groupOrder.getOrderDetailWebUrl())) {
			((ImageView) findViewById(R.id.game_icon)).setImageResource(R.drawable.logo_jcnew);
		}				
		TextView matchInfo = (TextView) findViewById(R.id.tv_period);
		if(StringUtils.isEmpty(groupOrder.getPeriod())){
			matchInfo.setText("");
		} else {
			matchInfo.setText(getString(R.string.the) + groupOrder.getPeriod() + getString(R.string.period));
		}
		TextView selfJoinInfo = (TextView) findViewById(R.id.self_buy_info);
		if (selfBuyPieces > 0) {
			selfJoinInfo.setText(getString(R.string.self_buy_hint)
					+ selfBuyPieces + getString(R.string.piece));
			selfJoinInfo.setVisibility(View.VISIBLE);
		} else {
			selfJoinInfo.setVisibility(View.GONE);
		}

		if (groupOrder != null && !groupOrder.partSuccessful()) {
			selfJoinInfo.setVisibility(View.GONE);
		}
		((GroupBuyProgressView) findViewById(R.id.progress_info)).setVisibility(View.GONE);
		StakeNumberAdapter adapter = new StakeNumberAdapter(this, groupOrder.getGameEn());
		listView.setAdapter(adapter);
	}
	
	/**
	 * Simple notice dialog; its button goes to DismissDialogListener.
	 */
	void showAlert(String title, String msg) {
		new AlertBuilder(this).setTitle(title).setMessage(msg)
				.setNegativeButton(getString(R.string.i_known), new DismissDialogListener(this)).create().show();
	}
}
