/*
 * Runs the final payment step of a lottery order: it shows the order amount, lets the user pick a
 * coupon, works out the amount left to pay and submits the order. onCreate reads the order from
 * intent extras (amount, game, period, bets as JSON or from AppContext, and group-buy fields for
 * type 4), applies the first available coupon and calls initTitleView, which derives couponDeduct
 * and payMoney. The pay button first checks that the betting period is still open and current,
 * which may detour through a period-changed dialog or a continue-buy check, and then submitOrder
 * sends one of three request kinds chosen by orderType. onLotteryRequestCompleted restores the pay
 * button and shows the result, or starts a relogin when the session has expired.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.adapters.CouponAdapter;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.requests.BetRequest;
import com.netease.caipiao.requests.ContinueBuyCheckRequest;
import com.netease.caipiao.requests.CreateGroupBuyRequest;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.responses.BetResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.Coupon;
import com.netease.caipiao.types.LotteryGame;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.SmartFollowPlanItem;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.DialogFactory;
import com.netease.caipiao.util.LotteryUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.CustomDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SelectCouponActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener, LotteryRequestListener {
    /**
     * Bet items, taken from the "bets" JSON extra or otherwise from AppContext's current bets;
     * stays null if neither has any.
     */
    private ArrayList bets;
    /**
     * Order total as a decimal string; initTitleView parses it with BigDecimal and onCreate with
     * Float.valueOf, so it must be numeric.
     */
    private String orderAmount;
    private String gameEn;
    private String period, previousPeriod;
    private String gameExtra;
    private String source;
    /**
     * A non-empty betData marks a smart-follow order: onCreate parses it into smartFollowPlans,
     * and it changes both the period check in onClick and the request method in submitOrder.
     */
    String betData;
    List smartFollowPlans;

    private int times = 1;
    private int follows = 1;
    private int followMode = 0;
    private boolean lucky = false;
    /**
     * 1 and 2 place a bet (2 is forced when follows is greater than 1), 3 joins a group buy and 4
     * creates one.
     */
    private int orderType = 1;
    private int buyPieces = 1;
    private String orderId;
    /**
     * Coupon amount applied, capped at the order amount; payMoney is orderAmount minus this value.
     */
    private BigDecimal couponDeduct = BigDecimal.ZERO;
    private BigDecimal payMoney = BigDecimal.ZERO;
    private int payChannel = 0;
    private BigDecimal zeroAmount = BigDecimal.ZERO;
    private PayActionReceiver receiver;

    private String groupTitle;
    private String groupDesc;
    private int proportion;
    private int secretLevel;
    private int totalPieces;
    private int atLeastPieces;
    private int guaranteedPieces;

    /**
     * The coupon in effect; onCreate presets the first of AppContext's coupons, and it stays null
     * when the user has none.
     */
    Coupon coupon = null;

    private Button payButton;
    private TextView orderAmountView;
    private View selectCouponButton;
    private ImageView couponArrow;
    private Gallery couponGallery;
    CouponAdapter couponAdapter = null;
    private View couponPanel;
    private TextView couponNameView;
    private TextView couponDeductView;
    private TextView payMoneyView;

    /**
     * Recomputes the deduction and the amount to pay from orderAmount and the current coupon, then
     * refreshes the labels; the coupon row is clickable only when coupons exist. Example: with an
     * order of 10 and a coupon with 4 remaining, the deduction is 4 and the pay amount 6; with 15
     * remaining, min caps the deduction at 10 and the pay amount is 0. A coupon with an empty
     * remaining amount deducts 0.
     */
    final void initTitleView() {
        if (AppContext.getInstance().getCoupons().size() > 0) {
            selectCouponButton.setClickable(true);
            couponArrow.setVisibility(View.VISIBLE);
        } else {
            selectCouponButton.setClickable(false);
            couponArrow.setVisibility(View.GONE);
        }
        // Reset first so that a null coupon, or one with no remaining amount, leaves no deduction
        // from an earlier call.
        couponDeduct = BigDecimal.ZERO;
        if (coupon != null) {
            couponNameView.setText(getString(R.string.coupon_deduct));
            String s = coupon.getRemainAmount();
            if (!StringUtil.isEmpty((CharSequence) s)) {
                BigDecimal deduct = new BigDecimal(orderAmount);
                couponDeduct = new BigDecimal(s);
                couponDeduct = couponDeduct.min(deduct);
            }
            couponDeductView.setText("-"
                    + StringUtil.formatMoney(couponDeduct.floatValue())
                    + getString(R.string.yuan));
        } else {
            couponNameView.setText(R.string.coupon_deduct);
            couponDeductView.setText("-"
                    + StringUtil.formatMoney(couponDeduct.floatValue())
                    + getString(R.string.yuan));
        }
        payMoney = (new BigDecimal(orderAmount)).subtract(couponDeduct);

        payMoneyView.setText(StringUtil.formatMoney(payMoney.floatValue()) + getString(R.string.yuan));
    }

    /**
     * Sends the order for the current orderType, or opens LoginActivity instead when there is no
     * logged-in session (null, state not 1, or an empty id). The pay button stays disabled until
     * onLotteryRequestCompleted enables it again.
     */
    final void submitOrder() {
        UserSession session = AppContext.getInstance().getUserSession();
        if (session == null || session.getState() != 1
                || TextUtils.isEmpty(session.getId())) {
            Intent main = new Intent(this, LoginActivity.class);
            startActivity(main);
            return;
        }

        showProgressBar();
        payButton.setEnabled(false);
        payButton.setText(R.string.submit_order_ing);

        String orderFront = null;
        // The coupon id and the deduction are sent only when something is actually deducted, and
        // otherwise both stay null; a positive deduction implies coupon is non-null, because
        // initTitleView sets one only for a coupon.
        if (couponDeduct.floatValue() > 0) {
            orderFront = coupon.getId();
        }
        String detDeduct = null;

        if (couponDeduct.floatValue() > 0) {
            detDeduct = StringUtil.formatDecimal((double) couponDeduct
                    .floatValue());
        }

        if (orderType == 1
                || orderType == 2) {
            BetRequest buyLottery = new BetRequest();
            buyLottery.prepare();
            buyLottery.setListener(this);
            // Without betData a normal bet is placed; otherwise the plan items are joined and sent
            // as a smart-follow bet, which has no lucky argument.
            if (StringUtil.isEmpty((CharSequence) betData)) {
                buyLottery.placeBet(bets, times, follows, followMode, gameExtra, lucky, orderFront,
                        detDeduct, payChannel, period, source);
            } else {
                String smartFollowPlanItems = SmartFollowBetActivity.joinPlanItems(smartFollowPlans);
                buyLottery.placeSmartFollowBet(bets, times, follows, followMode, gameExtra, orderFront,
                        detDeduct, payChannel, period, source, smartFollowPlanItems);
            }
        } else if (orderType == 3) {
            // Joining a group buy sends only the order id, the pieces bought and the payment
            // fields, not the bets.
            BetRequest group = new BetRequest();
            group.prepare();
            group.setListener(this);
            group.joinGroupBuy(orderId, buyPieces, orderFront, detDeduct, payChannel);
        } else if (orderType == 4) {
            // Creating a group buy sends the bets together with the title, description, share and
            // piece settings that onCreate read for orderType 4.
            CreateGroupBuyRequest group = new CreateGroupBuyRequest();
            group.prepare();
            group.setListener(this);
            group.createGroupBuy(groupTitle, groupDesc, gameEn, bets, times,
                    proportion, totalPieces, atLeastPieces, guaranteedPieces,
                    gameExtra, secretLevel, orderFront, detDeduct, payChannel, period);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any checked-state change recomputes the deduction and the amounts shown.
        initTitleView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Toggles the coupon gallery panel and flips the arrow icon; view9 is hidden while the
        // panel is open.
        case R.id.select_coupon:
            if (couponPanel.getVisibility() == View.GONE) {
                couponPanel.setVisibility(View.VISIBLE);
                findViewById(R.id.view9).setVisibility(View.INVISIBLE);
                couponArrow.setImageResource(R.drawable.icon_up1);
            } else {
                couponPanel.setVisibility(View.GONE);
                findViewById(R.id.view9).setVisibility(View.VISIBLE);
                couponArrow.setImageResource(R.drawable.icon_down1);
            }
            break;
        case R.id.pay:
            // Games that need a period are checked before paying; other games go straight to
            // submitOrder.
            if (LotteryGame.needPeriod(gameEn)) {
                String newestPeriod = LotteryUtil.getNewestPeriod(gameEn);
                // If no newest period is known, betting is treated as closed for now and nothing
                // is sent.
                if (StringUtil.isEmpty((CharSequence) newestPeriod)) {
                    ToastUtil.show(this, getString(R.string.lottery_is_expiring));
                    break;
                } else {
                    LotteryGame game = AppContext.getInstance().getLotteryGameInfo().getGameInfoByGameEn(gameEn);
                    // Also stops when the game's current period has no seconds left and no next
                    // period time is known.
                    if (game != null
                            && game.getCurPeriod() != null
                            && game.getCurPeriod().getSecsRemaining() <= 0
                            && game.getCurPeriod().getNextPeriodTime() <= 0) {
                        ToastUtil.show(this, getString(R.string.lottery_is_expiring));
                        break;
                    }
                }
                // For sports games any change of period blocks the order instead of moving it to
                // the new period.
                if (LotteryGame.isSportsGame(gameEn)) {
                    if (!newestPeriod.equals(period)) {
                        ToastUtil.show(this, getString(R.string.lottery_is_expiring));
                        break;
                    }
                }


                // A normal order with a stale period is moved to the newest one, and dialog 2
                // tells the user, naming the old period; the order is not sent from here. Example:
                // with period 101 and newest period 102, previousPeriod becomes 101 and period
                // becomes 102.
                if (TextUtils.isEmpty(betData)) {
                    if (!newestPeriod.equals(period)) {
                        previousPeriod = period;
                        period = newestPeriod;
                        showDialog(2);
                        break;
                    }
                } else {
                    // For a smart-follow plan the first plan item's period is compared; if it is
                    // stale, a continue-buy check for the game runs and ContinueBuyCallback
                    // handles its result.
                    if (smartFollowPlans != null && smartFollowPlans.size() > 0) {
                        String latestPeriod = ((SmartFollowPlanItem) smartFollowPlans.get(0)).getPeriod();
                        if (!newestPeriod.equals(latestPeriod)) {
                            previousPeriod = latestPeriod;
                            ContinueBuyCheckRequest continueBuyCheckRequest = new ContinueBuyCheckRequest();
                            showProgressBar();
                            continueBuyCheckRequest.setListener(new ContinueBuyCallback(this));
                            continueBuyCheckRequest.request(gameEn);
                            break;
                        }
                    }
                }

            }

            // Reached only when every check above passed or did not apply.
            submitOrder();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Set before super.onCreate, as in the other screens.
    	pageName = "select_coupon";
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_coupon_activity);

        Bundle bundle = getIntent().getExtras();
        orderAmount = bundle.getString("orderAmount");
        gameEn = bundle.getString("gameEn");

        // On a missing amount or game the layout is shown but no view is wired and no receiver is
        // registered, so onDestroy then has nothing to unregister.
        if (StringUtil.isEmpty((CharSequence) orderAmount) || StringUtil.isEmpty((CharSequence) gameEn)) {
            return;
        }

        source = bundle.getString("source");

        period = bundle.getString("period");
        times = bundle.getInt("times", times);
        follows = bundle.getInt("follows", follows);
        followMode = bundle.getInt("follow_mode", followMode);
        lucky = bundle.getBoolean("lucky", lucky);
        gameExtra = bundle.getString("gameExtra");
        orderType = bundle.getInt("orderType", orderType);
        betData = bundle.getString("betdata");
        // smartFollowPlans is parsed only when betData is non-empty, so it stays null for normal
        // orders; onClick checks for that.
        if (!TextUtils.isEmpty(betData)) {
            smartFollowPlans = (List) JsonParser.getInstance().fromJson(betData, ArrayList.class, SmartFollowPlanItem.class);
        }
        // More than one follow forces orderType 2, whatever the extra said.
        if (follows > 1) {
            orderType = 2;
        }
        // Bets are parsed with the item class for this game; without the extra, AppContext's bets
        // are used only if there are any.
        String json = bundle.getString("bets");
        if (!StringUtil.isEmpty((CharSequence) json)) {
            bets = (ArrayList) JsonParser.getInstance()
                    .fromJson(json, ArrayList.class, BetItem.getItemClass(gameEn));
        } else {
            if (AppContext.getInstance().getBets() != null
                    && AppContext.getInstance().getBets().size() > 0) {
                bets = AppContext.getInstance()
                        .getBets();
            }
        }

        buyPieces = bundle.getInt("buyPieces", buyPieces);
        orderId = bundle.getString("orderId");
        // The group-buy fields are read only for orderType 4, the only type for which submitOrder
        // sends them.
        if (orderType == 4) {
            groupTitle = bundle.getString("title");
            groupDesc = bundle.getString("desc");
            proportion = bundle.getInt("proportion");
            secretLevel = bundle.getInt("secretLevel");
            totalPieces = bundle.getInt("totalPieces");
            atLeastPieces = bundle.getInt("atLeastPieces");
            guaranteedPieces = bundle.getInt("guaranteedPieces");
        }

        setTitle(LotteryType.getGameStrByGameEn(this, gameEn) + getString(R.string.bet));

        payButton = (Button) findViewById(R.id.pay);
        payButton.setOnClickListener(this);

        orderAmountView = (TextView) findViewById(R.id.order_amount);
        orderAmountView.setText(StringUtil.formatMoney(Float.valueOf(orderAmount)) + getString(R.string.yuan));

        selectCouponButton = findViewById(R.id.select_coupon);
        selectCouponButton.setOnClickListener(this);

        TextView gameLbl = (TextView) findViewById(R.id.game_en);
        // The label shows the game name, with group-buy wording for types 3 and 4, or the period
        // number when the game needs one and it is known.
        if (orderType == 3) {
            gameLbl.setText(LotteryType.getGameStrByGameEn(this, gameEn) + " "
                    + getString(R.string.to_group_buy));
        } else if (orderType == 4) {
            gameLbl.setText(LotteryType.getGameStrByGameEn(this, gameEn) + " "
                    + getString(R.string.create_groupbuy));
        } else if (LotteryGame.needPeriod(gameEn)
                && !TextUtils.isEmpty(period)) {

            gameLbl.setText(LotteryType.getGameStrByGameEn(this, gameEn)
                    + " " + getString(R.string.the) + period + getString(R.string.period));
        } else {
            gameLbl.setText(LotteryType.getGameStrByGameEn(this, gameEn));
        }

        // 优惠劵
        couponGallery = (Gallery) findViewById(R.id.gallery1);
        couponAdapter = new CouponAdapter(this);
        couponAdapter.setCoupons(AppContext.getInstance()
                .getCoupons());
        couponGallery.setAdapter(couponAdapter);
        couponGallery.setOnItemClickListener(new CouponItemClickListener(this));

        // The coupon panel is the gallery's parent view, hidden until the select_coupon row is
        // clicked.
        couponPanel = (View) couponGallery.getParent();
        couponPanel.setVisibility(View.GONE);

        couponNameView = (TextView) findViewById(R.id.coupon_name);
        couponDeductView = (TextView) findViewById(R.id.coupon_deduct);
        couponArrow = (ImageView) findViewById(R.id.coupon_arrow);
        payMoneyView = (TextView) findViewById(R.id.pay_money);

        // The first coupon is applied by default, so initTitleView starts with a deduction
        // whenever a coupon exists.
        if (AppContext.getInstance()
                .getCoupons().size() > 0) {
            coupon = (Coupon) AppContext.getInstance().getCoupons()
                    .get(0);
        }

        initTitleView();

        super.showLeftButton();

        // resume paying once the login started on session expiry completes
        receiver = new PayActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        // This action string must match the one passed to autoLogin in onLotteryRequestCompleted.
        filter.addAction("select_coupon_next_action_pay");
        receiver.activity.registerReceiver(receiver, filter);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        CustomDialog cdlg = null;
        switch (id) {
            case 1:
                // Dialog 1 confirms leaving the screen; ExitConfirmListener handles OK.
                dialog = new AlertDialogBuilder(this)
                        .setTitle(R.string.exit_hint)
                        .setAlertStyle()
                        .setMessage(R.string.exit_select_coupon)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new ExitConfirmListener(this))
                        .create();
                break;
            case 2:
                // Dialog 2 reports the period change and names previousPeriod, which onClick saved
                // before switching periods.
                cdlg = DialogFactory.createPeriodChangedDialog(this, gameEn, previousPeriod);
                dialog = cdlg;
                cdlg.setPositiveButton(getString(R.string.ok), new PeriodMismatchListener(this));
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver is null when onCreate returned early, and then nothing is unregistered.
        if (receiver != null) {
            receiver.activity.unregisterReceiver(receiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {

        // The pay button is restored for every response, before the type check.
        hideProgressBar();
        payButton.setEnabled(true);
        payButton.setText(R.string.submit_order);
        // Only response type 11 gets further handling; any other type just restores the button.
        if (response.getResponseType() == 11) {
            String responseContent = response.getResultDesc();
            if (response.isSuccessful()) {
                // On success a balance refresh is broadcast, then the result is shown with the
                // amount actually paid after the coupon.
                Intent refreshBalanceIntent = new Intent();
                refreshBalanceIntent.setAction(BroadcastActions.ACTION_REFRESH_BALANCE);
                sendBroadcast(refreshBalanceIntent);

                BetResponse betResponse = (BetResponse) response;
                String periodInfo;
                periodInfo = LotteryUtil.getPeriodInfo(this,
                        orderType, period, gameEn);


                LotteryUtil.showBetResult(this, betResponse,
                        payMoney.floatValue(), periodInfo,
                        gameEn);
            } else {
                // -1000 shows a network alert. An expired session opens LoginActivity and starts
                // auto-login with the action the receiver from onCreate listens for; while
                // reloginInProgress is set, a further expiry only shows the description.
                if (response.getResult() == -1000) {
                    ToastUtil.showAlert(this, getString(R.string.network_error_alert));
                } else if (response.isSessionExpired()) {
                    if (!AppContext.reloginInProgress) {
                        AppContext.reloginInProgress = true;
                        Intent intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                        ((Lottery) this.getApplication())
                                .autoLogin("select_coupon_next_action_pay");
                    } else {
                        ToastUtil.show(this, response.getResultDesc());
                    }
                }
                // On failure an empty description adds the generic failure toast, even after the
                // branches above; a non-empty one is shown here only when the error was neither
                // network nor session expiry.
                if (StringUtil.isEmpty((CharSequence) responseContent)) {
                    ToastUtil.show(this,
                            getString(R.string.submit_order_fail));
                } else if (response.getResult() != -1000 && !response.isSessionExpired()) {
                    ToastUtil.show(this, responseContent);
                }
            }
        }
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 2:
                // Dialog 2 is removed on each prepare, so the next showDialog(2) builds a fresh
                // one through onCreateDialog with the current previousPeriod.
                removeDialog(2);
                break;

            default:
                break;
        }
        super.onPrepareDialog(id, dialog);
    }
}
