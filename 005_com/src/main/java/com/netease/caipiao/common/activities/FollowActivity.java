/*
 * Shows one multi-period order that arrives as JSON in the intent, loads its full detail from the
 * server and lets the user act on it. onCreate parses the order and initViews builds the list,
 * binds a first view with bindOrder and calls loadOrderDetail. onLotteryRequestCompleted handles
 * the responses of the requests that use this activity as their listener, switching on the
 * response type. On a detail response it replaces the shared order field, regroups the per-period
 * summaries into the adapter and calls bindOrder again. bindOrder decides which buttons show and
 * tags them, and onClick reads those tags to pick pay, cancel, bet or continue; some games also
 * get a maximum-prize estimate.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.bonus.calc.SmartFollowCalculator;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.ContinueBuyRequest;
import com.netease.caipiao.common.request.CouponCancelRequest;
import com.netease.caipiao.common.request.DeleteOrderRequest;
import com.netease.caipiao.common.request.FollowPeriodsRequest;
import com.netease.caipiao.common.request.OrderDetailRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.FollowOrderResponse;
import com.netease.caipiao.common.services.GameLogoHelper;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.types.ContinueBuyStakeNumbers;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.types.bet.KLCBetItem;
import com.netease.caipiao.common.types.order.FollowOrder;
import com.netease.caipiao.common.types.order.OrderSummary;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.ContextHolder;
import com.netease.caipiao.common.util.DialogFactory;
import com.netease.caipiao.common.util.GameWhitelist;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.ClassifiedItem;
import com.netease.caipiao.common.widget.ClassifiedListView;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.OrderAnimationView;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.pay.PayUtils;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.caipiao.szc.adapter.FollowOrderAdapter;
import com.netease.image.loader.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The activity is its own click, item-click, refresh and request listener, so the cancel, detail
 * and delete requests all report back through onLotteryRequestCompleted. The continue-buy and
 * follow-period requests use separate listener classes instead.
 */
public class FollowActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RequestCallback,
        OnRefreshListener {

    private Button payButton;
    private Button bettingButton;
    View hideOrderView;
    View cancelOrderView;
    private ClassifiedListView followsListView;
    private OrderAnimationView animationView;
    private FollowOrderAdapter detailAdapter;
    /**
     * The order being shown. It is replaced by the server's detail object after every successful
     * detail load, so code must read it again after a refresh rather than keep an old reference.
     */
    FollowOrder order;
    private int statusIcon;
    /**
     * canDelete and supportDelete both come from the intent. The first bind shows the hide view
     * only when both are true, while later detail responses use canDelete together with
     * order.isDeletable().
     */
    private boolean canDelete = true;
    private boolean supportDelete = false;
    /**
     * Set only when a cancel response succeeds. It makes the next detail response broadcast the
     * new order status, and that detail branch clears it again whatever its outcome.
     */
    boolean orderCancelled = false;
    OrderSummary pendingSummary = null;
    private String source;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private FollowActionReceiver lifecycleHelper;
    /**
     * Holds the latest continue-buy request so that it can be reset before a new one replaces it.
     */
    ContinueBuyRequest stakeNumberRequest;
    private RefreshableView refreshView;
    /**
     * continueBet returns at once while this or betItems is null, so both must be filled before it
     * is called.
     */
    ContinueBuyStakeNumbers continueBuyStakeNumbers;
    ArrayList<BetItem> betItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_activity);
        setTitle(R.string.follow_order_detail);
        Bundle extras = getIntent().getExtras();
        // Missing keys fall back to the given defaults: 0 for the icon, false for surportDelete
        // and true for canDelete.
        statusIcon = extras.getInt("statusIcon", 0);
        String orderStr = extras.getString("order");
        supportDelete = extras.getBoolean("surportDelete", false);
        canDelete = extras.getBoolean("canDelete", true);
        // The receiver is registered before the order is checked, so it exists even when no order
        // was passed, and onDestroy can always unregister it.
        lifecycleHelper = new FollowActionReceiver(this);
        lifecycleHelper.register();
        if (orderStr != null) {
            // When the "order" extra is absent none of the views are bound and no detail is
            // requested; the screen shows only its layout and the back button.
            order = JsonMapper.getInstance().fromJson(orderStr, FollowOrder.class);
            source = order.getSource();
            // The title is looked up in the order_type string array by the order's type, so every
            // type the server sends must be a valid index into that array.
            setTitle(getResources().getStringArray(R.array.order_type)[order.getType()]);
            initViews();
        }
        showBackButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleHelper.unregister();
    }

    private void initViews() {
        refreshView = (RefreshableView) findViewById(R.id.refresh_root);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this);
        payButton = (Button) findViewById(R.id.pay);
        bettingButton = (Button) findViewById(R.id.betting);
        followsListView = (ClassifiedListView) findViewById(R.id.follows_list);
        followsListView.setFloatVisible(true);
        // Header and footer are added before setAdapter because ListView on older platform
        // versions rejects headers added after an adapter is set.
        View headerView = LayoutInflater.from(this).inflate(R.layout.order_detail_list_header,
                null);
        followsListView.getListView().addHeaderView(headerView);
        followsListView.getListView().addFooterView(
                View.inflate(this, R.layout.follow_buy_detail_footer, null));
        detailAdapter = new FollowOrderAdapter(this);
        followsListView.setAdapter(detailAdapter);
        followsListView.getListView().setOnItemClickListener(this);
        animationView = (OrderAnimationView) findViewById(R.id.order_animation);
        // This first bind passes isManual false, so the win or no-win animation is shown only when
        // the order carries an explicit image status or a prize-sending state; otherwise the
        // animation waits for the detail response.
        this.bindOrder(order, false);
        loadOrderDetail();

        hideOrderView = findViewById(R.id.hideOrder);
        hideOrderView.setOnClickListener(new FollowShowDialogClickListener(this));
        // The hide view starts visible only when the caller allowed both canDelete and
        // supportDelete; later detail responses can change this.
        if (canDelete && supportDelete) {
            hideOrderView.setVisibility(View.VISIBLE);
        } else {
            hideOrderView.setVisibility(View.GONE);
        }
    }

    private void bindOrder(FollowOrder order, boolean isManual) {
        findViewById(R.id.divider).setVisibility(View.GONE);
        findViewById(R.id.divider1).setVisibility(View.GONE);
        String gameEn = order.getGameEn();
        // Games with this prefix load their logo under the remaining name, so
        // "schemamarket_vg_abc" looks up the logo for "abc".
        if (gameEn != null && gameEn.startsWith("schemamarket_vg_")) {
            gameEn = gameEn.substring("schemamarket_vg_".length());
        }

        GameLogoHelper.getInstance().loadLogo(gameEn, (ImageView) findViewById(R.id.game_icon),
                order.getGameCn());
        findViewById(R.id.game_icon).setOnClickListener(this);
        TextView gameName = (TextView) findViewById(R.id.game_name);
        gameName.setOnClickListener(this);
        gameName.setText(order.getGameCn());
        // A stop condition is either a string resource or a built text. Follow mode 1 and any mode
        // other than 1 or 2 use a resource; mode 2 builds text only when the stop award amount
        // parses above zero. For example, mode 2 with a stop amount of "0" falls back to
        // follow_stop_after_win.
        int stop_condition_res = 0;
        String stop_condition = "";
        if (order.getFollowMode() == 1) {
            stop_condition_res = R.string.follow_stop_after_prize;
        } else if (order.getFollowMode() == 2) {
            if (StringUtils.parseAmount(order.getStopAwardAmount()) > 0) {
                stop_condition = "\u4e2d" + StringUtils.parseAmount(order.getStopAwardAmount())
                        + "\u5143\u540e\u505c\u6b62";
            } else {
                stop_condition_res = R.string.follow_stop_after_win;
            }
        } else {
            stop_condition_res = R.string.follow_stop_after_expire;
        }
        TextView tv_period = (TextView) findViewById(R.id.tv_period);
        // Only order types 2 and 8 get the period count and stop-condition row; all other types
        // clear the period text.
        if (order.getType() == 2
                || order.getType() == 8) {
            findViewById(R.id.stop_follow).setVisibility(View.VISIBLE);
            TextView stopFollowCondition = (TextView) findViewById(R.id.stop_follow_condition);
            if (TextUtils.isEmpty(stop_condition)) {
                tv_period.setText(getString(R.string.follow_bet) + getString(R.string.total)
                        + order.getTotalPeriod() + getString(R.string.period));
                stopFollowCondition.setText(stop_condition_res == 0 ? ""
                        : getString(stop_condition_res));
            } else {
                tv_period.setText(getString(R.string.follow_bet) + getString(R.string.total)
                        + order.getTotalPeriod() + getString(R.string.period));
                stopFollowCondition.setText(stop_condition);
            }
            // The help icon and the click handler are set from the label text itself. onClick
            // compares the same text to choose dialog 6, 7 or 8, so the two sets of comparisons
            // must stay in step. follow_stop_after_win matches none of them and gets no icon.
            String content = stopFollowCondition.getText().toString();
            if (content.equals(getResources().getString(R.string.follow_stop_after_prize))
                    || content.contains("元后停止")
                    || content.equals(getResources()
                            .getString(R.string.follow_stop_after_expire))) {
                stopFollowCondition.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_question2), null);
                findViewById(R.id.stop_follow).setOnClickListener(this);
            } else {
                stopFollowCondition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                findViewById(R.id.stop_follow).setOnClickListener(null);
            }
        } else {
            tv_period.setText("");
        }

        TextView orderAmount = (TextView) findViewById(R.id.order_amount);
        // The amount is converted to BigDecimal and rounded half-up to two places before
        // formatting, so an amount of 2 shows as "2.00".
        orderAmount.setText(StringUtils.formatMoney(new BigDecimal(order.getAmount()).setScale(2,
                BigDecimal.ROUND_HALF_UP)
                .toString()));

        TextView orderStatus = (TextView) findViewById(R.id.order_status);
        // An exact "中奖" is drawn red. A status that only starts with "中奖" keeps those two
        // characters red and shows the rest of the status in grey after a non-breaking space.
        String status = LotteryType.getStatus(order);
        if (status.equals("中奖")) {
            orderStatus.setText(status);
            orderStatus.setTextColor(getResources().getColor(R.color.tc_red));
        } else if (status.startsWith("中奖")) {
            orderStatus.setText(Html
                    .fromHtml("<font color='#C33F51'>中奖</font><font color='#989898'>&nbsp;"
                            + status.substring(2) + "</font>"));
        } else if (status.equals("已退款")) {
            // A refunded order gets the partial-success text only when a refund amount is present,
            // the order amount is not zero and the two differ. For example, an amount of 10 with a
            // refund of "4" reads as a partial success refunded 4.0, since a float is joined to
            // the text.
            if (!StringUtils.isEmpty(order.getRefundAmount())) {
                if (order.getAmount() != 0) {
                    float refundAmount = StringUtils.parseFloat(order.getRefundAmount());
                    if (refundAmount != order.getAmount()) {
                        status = "投注部分成功（已退款" + refundAmount + "元）";
                    }
                }
            }
            orderStatus.setText(status);

        } else {
            orderStatus.setText(status);
        }

        // The animation runs before the bonus text is set. Its second argument tells it whether
        // this bind follows a detail load.
        updateAnimation(isManual);

        TextView bonus = (TextView) findViewById(R.id.bonus);
        if (order.getType() == 11) {
            // For type 11 the bonus is overwritten on the order object itself from the real bonus
            // and the copy commission, so later reads of getBonus see the combined value.
            order.setBonus((order.getRealBouns() + order.getCopyCommissionAmount()) + "");
        }
        // While prizes are being sent, the sent and unsent counts choose the text. Sent and unsent
        // both above zero gives a partial note, only unsent gives "--", only sent gives the paid
        // amount, and neither gives 0.00.
        if (order.getSendingPrize() == 1) {
            if (order.getSentCount() > 0 && order.getUnsentCount() > 0) {
                bonus.setText(StringUtils.joinParts("已派" + order.getBonus(), "部分派奖"));
            } else if (order.getSentCount() == 0 && order.getUnsentCount() > 0) {
                bonus.setText("--");
            } else if (order.getSentCount() > 0 && order.getUnsentCount() == 0) {
                bonus.setText(StringUtils.joinParts("已派" + order.getBonus(), ""));
            } else {
                bonus.setText(StringUtils.formatMoney("0.00").toString());
            }
        } else {
            // An award with no positive bonus value yet shows the calculating text in red. Lost or
            // finished orders show 0.00, and anything else shows "--".
            if (order.isAward()) {
                if (order.getBonusValue() > 0) {
                    String bonusStr = StringUtils.formatDouble(order.getBonusValue());
                    bonus.setTextColor(getResources().getColor(R.color.tc_red));
                    bonus.setText(StringUtils.formatMoney(bonusStr));
                } else {
                    bonus.setTextColor(getResources().getColor(R.color.tc_red));
                    bonus.setText("奖金计算中");
                }
            } else if ("未中奖".equals(status)) {
                bonus.setText(StringUtils.formatMoney("0.00"));
            } else if (LotteryType.isComplete(status)) {
                bonus.setText(StringUtils.formatMoney("0.00"));
            } else {
                bonus.setText("--");
            }
        }

        // 未支付对应的布局
        findViewById(R.id.pay_panel).setVisibility(View.GONE);
        // Every button and panel is reset to hidden first so that a rebind after a refresh does
        // not keep visibility or text from the previous state. The branches below then turn on
        // only what applies.
        cancelOrderView = findViewById(R.id.cancelorder);
        payButton.setVisibility(View.GONE);
        bettingButton.setText(LotteryType.getTopLevelGameCnByGameEn(this, order.getGameEn())
                + "投注");
        bettingButton.setOnClickListener(this);
        cancelOrderView.setVisibility(View.GONE);
        ((View) payButton.getParent()).setVisibility(View.GONE);
        // Tags drive onClick. Pay tag 3 opens the cancel dialog, betting tag 4 goes to payment,
        // betting tag 2 opens betting for the game, and pay tag 1 requests the continue-buy
        // numbers.
        if (order.needPay() && order.getType() != 7
                && order.getType() != 9) {
            findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
            ((View) payButton.getParent()).setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            payButton.setTag(3);
            payButton.setText(getString(R.string.cancel_order));
            payButton.setOnClickListener(this);
            bettingButton.setText(getString(R.string.pay_it_rightnow));
            bettingButton.setTag(4);
        } else if (order.getType() != 2 && order.getType() != 8
                || order.getFollowType() != 1
                        && order.getFollowType() != 3
                        && order.getFollowType() != 4
                        && order.getFollowType() != 6) {
            // A game that is on the allow list but not enabled hides the whole panel and leaves
            // the betting button's tag unchanged.
            if (GameWhitelist.isGameAllowed(order.getGameEn())
                    && !GameWhitelist.isGameEnabled(order.getGameEn())) {
                findViewById(R.id.pay_panel).setVisibility(View.GONE);
            } else {

                bettingButton.setTag(2);
                if (!StringUtils.isEmpty(LotteryType.getGameStrByGameEn(this, order.getGameEn()))) {

                    findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.GONE);

                }
                if (TextUtils.isEmpty(LotteryType.getGameStrByGameEn(this, order.getGameEn()))) {
                    findViewById(R.id.pay_panel).setVisibility(View.GONE);
                }
                // The betting button stays only for sports games or games found in the cached game
                // summary.
                if (!LotteryGame.isSportsGame(order.getGameEn())
                        && !GameSummaryCache.getInstance().hasGame(order.getGameEn())) {
                    bettingButton.setVisibility(View.GONE);
                } else {
                    bettingButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (GameWhitelist.isGameAllowed(order.getGameEn())
                    && !GameWhitelist.isGameEnabled(order.getGameEn())) {
                findViewById(R.id.pay_panel).setVisibility(View.GONE);
            } else {
                findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
                ((View) payButton.getParent()).setVisibility(View.VISIBLE);
                // Both buttons show only when the game is in the cached summary. The pay button is
                // then relabelled to continue the series and tagged 1.
                if (GameSummaryCache.getInstance().hasGame(order.getGameEn())) {
                    payButton.setVisibility(View.VISIBLE);
                    bettingButton.setVisibility(View.VISIBLE);
                    payButton.setText("继续投注本次追号");
                    payButton.setTag(1);
                    payButton.setOnClickListener(this);
                    bettingButton.setTag(2);
                } else {
                    payButton.setVisibility(View.GONE);
                    bettingButton.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(LotteryType.getGameStrByGameEn(this, order.getGameEn()))) {
                    findViewById(R.id.pay_panel).setVisibility(View.GONE);
                }
            }
        }

        // 撤单按钮
        if (!order.needPay() && order.cancelable()
                && detailAdapter.getPeriods() != null && detailAdapter.getPeriods().length > 1
                && detailAdapter.getGroups().get(1).size() > 0) {
            // For the feiyu game family the panel is not forced visible here, though the cancel
            // view itself still shows.
            if (!LotteryType.isFeiyu(order.getGameEn())) {
                findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(LotteryType.getGameStrByGameEn(this, order.getGameEn()))) {
                findViewById(R.id.pay_panel).setVisibility(View.GONE);
            }
            cancelOrderView.setVisibility(View.VISIBLE);
            cancelOrderView.setOnClickListener(this);

        }

        // Types 7 and 11 show the creator in the first extra row, and type 8 shows the follow name
        // there instead.
        if (order.getType() == 7 || order.getType() == 11) {
            View extra0 = findViewById(R.id.extra0_panel);
            extra0.setVisibility(View.VISIBLE);
            ((TextView) extra0.findViewById(R.id.tv_extra_name)).setText("定制发起人");
            ((TextView) extra0.findViewById(R.id.tv_extra_value)).setText(order.getCreater());
        } else if (order.getType() == 8) {
            View extra0 = findViewById(R.id.extra0_panel);
            extra0.setVisibility(View.VISIBLE);
            ((TextView) extra0.findViewById(R.id.tv_extra_name)).setText("套餐名称");
            ((TextView) extra0.findViewById(R.id.tv_extra_value)).setText(order.getFollowName());
        }
        // The commission and real-income rows show for type 11 or when the order reports profit or
        // launch flags, so the same order can fill all three extra rows.
        if (order.getType() == 11 || order.isProfitAmount()
                || order.isIfLaunchOrder()) {
            View extra1 = findViewById(R.id.extra1_panel);
            extra1.setVisibility(View.VISIBLE);
            ((TextView) extra1.findViewById(R.id.tv_extra_name)).setText("抄单佣金");
            ((TextView) extra1.findViewById(R.id.tv_extra_value))
                    .setText(order.getCopyCommissionAmount() + "元");
            View extra2 = findViewById(R.id.extra2_panel);
            extra2.setVisibility(View.VISIBLE);
            ((TextView) extra2.findViewById(R.id.tv_extra_name)).setText("实际收益");
            ((TextView) extra2.findViewById(R.id.tv_extra_value)).setText(order.getRealBouns()
                    + "元");
        }

        // The maximum-prize row is decided last and hides itself first, so every bind starts from
        // a clean state.
        updateMaxPrize(order);
    }

    /**
     * Picks the header animation. A server image status of "1", "2" or "3" wins over everything;
     * otherwise the prize-sending counts decide. Without either, the animation changes only when
     * isManual is true, so the first bind leaves it untouched. The bonus passed on is empty unless
     * the order is awarded with a positive value.
     */
    private void updateAnimation(boolean isManual) {
        String bonus = "";
        if (order.isAward() && order.getBonusValue() > 0) {
            bonus = StringUtils.formatDouble(order.getBonusValue());
        }
        // 订单返回的动画状态可用时，使用返回的结果
        if ("1".equals(order.getImageStatusFinal())) {
            animationView.showWaitingPrize();
        } else if ("2".equals(order.getImageStatusFinal())) {
            animationView.playWinAnimation(order.getGameEn(), order.getGameCn(), bonus);
        } else if ("3".equals(order.getImageStatusFinal())) {
            animationView.showNextTimePrize();
        } else {
            String status = LotteryType.getStatus(order);
            if (order.getSendingPrize() == 1) {
                if (order.getSentCount() > 0 && order.getUnsentCount() > 0) {
                    animationView.playWinAnimation(order.getGameEn(), order.getGameCn(), bonus);
                } else if (order.getSentCount() == 0 && order.getUnsentCount() > 0) {
                    animationView.showWaitingPrize();
                } else if (order.getSentCount() > 0 && order.getUnsentCount() == 0) {
                    animationView.playWinAnimation(order.getGameEn(), order.getGameCn(), bonus);
                } else {
                    animationView.showNextTimePrize();
                }
            } else {
                if (order.isAward() && isManual) {
                    animationView.playWinAnimation(order.getGameEn(), order.getGameCn(), bonus);
                } else if ("未中奖".equals(status) && isManual) {
                    animationView.showNextTimePrize();
                } else if (LotteryType.isComplete(status) && isManual) {
                    animationView.showNextTimePrize();
                } else if (isManual) {
                    animationView.showWaitingPrize();
                }
            }
        }
        // A detail image, when given, is loaded into config_img. The view becomes clickable only
        // when a jump URL is also present.
        String detailImgUrl = order.getOrderDetailImageUrl();
        if (!TextUtils.isEmpty(detailImgUrl)) {
            ImageView config_img = (ImageView) findViewById(R.id.config_img);
            config_img.setVisibility(View.VISIBLE);
            ImageLoader.load(this, detailImgUrl, 0).into(config_img);
            if (!TextUtils.isEmpty(order.getImageJumpUrl())) {
                config_img.setOnClickListener(new FollowImageClickListener(this));
            }
        }
    }

    /**
     * Estimates the largest prize the remaining periods could still win. It applies only to types
     * 2 and 8, follow types 1, 3, 4 and 6, and the listed game families. It is also skipped for
     * follow mode 2, when every period is already done, when the first period has 100 or more
     * stakes, or when the bets cannot be combined.
     */
    private void updateMaxPrize(FollowOrder order) {
        // 最大奖金计算
        findViewById(R.id.linear_max_prize).setVisibility(View.GONE);
        if (order.getType() == 2
                || order.getType() == 8) {
            int followType = order.getFollowType();
            if ((followType == 1 || followType == 3
                    || followType == 6 || followType == 4)) {
                // 过滤出只支持的彩种
                if (LotteryType.isY11(order.getGameEn())
                        || LotteryType.isKuai3(order.getGameEn())
                        || LotteryType.isKLPK(order.getGameEn())
                        || LotteryType.isKLSF(order.getGameEn())
                        || LotteryType.isKLC(order.getGameEn())
                        || LotteryType.isFeiyu(order.getGameEn())
                        || "jxssc".equals(order.getGameEn()) || "ssc".equals(order.getGameEn())
                        || "kuai2".equals(order.getGameEn())) {
                    ArrayList<OrderSummary> summaries = order.getFollows();
                    if (summaries != null && summaries.size() > 0) {
                        int size = summaries.size();
                        boolean allSettled = true;
                        // The scan stops at the first period that is not done. allSettled stays
                        // true only when isSummaryDone holds for every period.
                        for (int i = size - 1; i >= 0; i--) {
                            if (!isSummaryDone(summaries.get(i))) {
                                allSettled = false;
                                break;
                            }
                        }
                        // 单笔追号注数达到100时不计算
                        if (order.getFollowMode() != 2 && !allSettled) {
                            OrderSummary summary = summaries.get(0);
                            if (summary.getStakeNumbers() != null
                                    && summary.getStakeNumbers().size() >= 100)
                                return;
                            // This local list hides the betItems field, so the estimate never
                            // changes the bets used by continueBet.
                            ArrayList<BetItem> betItems = toBetItems(summary.getStakeNumbers());
                            if (betItems != null && isFollowBetValid(betItems, order.getGameEn())) {
                                float maxPrize = calculateMaxPrize(summaries, order.getGameEn(),
                                        order.getFollowMode(), order.getStopAwardAmount());
                                // Values under 1e-7, including the zero returned when the
                                // calculation is skipped, keep the row hidden. The "#.#" format
                                // keeps at most one decimal, so 12.34 shows as "12.3" and 12.0 as
                                // "12".
                                if (maxPrize >= 0.0000001f) {
                                    findViewById(R.id.linear_max_prize).setVisibility(View.VISIBLE);
                                    TextView tv_max_prize = (TextView) findViewById(R.id.tv_max_prize);
                                    DecimalFormat decimalFormat = new DecimalFormat("#.#");
                                    tv_max_prize.setText(decimalFormat.format(maxPrize)
                                            + getString(R.string.yuan));
                                    tv_max_prize.setOnClickListener(this);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one BetItem per stake number with the factory for the current order's game. Entries
     * for which the factory returns null or fromStakeNumber fails are dropped, so the result can
     * be shorter than the input; it is null only when the input is null.
     */
    private ArrayList<BetItem> toBetItems(ArrayList<StakeNumber> stakeNumbers) {
        if (stakeNumbers == null) {
            return null;
        }
        ArrayList<BetItem> betItems = new ArrayList<BetItem>();
        for (int i = 0; i < stakeNumbers.size(); i++) {
            BetItem betItem = BetItemFactory.getInstance().create(order.getGameEn());
            if (betItem != null) {
                if (betItem.fromStakeNumber(stakeNumbers.get(i))) {
                    betItems.add(betItem);
                }
            }
        }
        return betItems;
    }

    /**
     * Only the first period's stakes are priced. They are grouped by their multiplier string, and
     * a third distinct multiplier stops the calculation with 0. Each group's top bonus from
     * SmartFollowCalculator is scaled by its multiplier and summed. For example, a group "1" with
     * a top of 10 and a group "2" with a top of 5 give 10 × 1 + 5 × 2 = 20.
     */
    private float calculateMaxPrize(ArrayList<OrderSummary> orders, String gameEn, int followMode,
            String stopAwardAmount) {
        float maxPrize = 0;
        OrderSummary orderSummary = orders.get(0);
        ArrayList<StakeNumber> stakeNumbers = orderSummary.getStakeNumbers();
        Map<String, ArrayList<StakeNumber>> stakeNumberMap = new HashMap<String, ArrayList<StakeNumber>>();
        for (StakeNumber stakeNumber : stakeNumbers) {
            if (stakeNumberMap.containsKey(stakeNumber.getTimes())) {
                stakeNumberMap.get(stakeNumber.getTimes()).add(stakeNumber);
            } else {
                ArrayList<StakeNumber> tempStakeNumbers = new ArrayList<StakeNumber>();
                tempStakeNumbers.add(stakeNumber);
                stakeNumberMap.put(stakeNumber.getTimes(), tempStakeNumbers);
            }
            if (stakeNumberMap.size() >= 3) {// 存在3种以上倍数，这里最大奖计算时不考虑
                return maxPrize;
            }
        }
        float maxwinAward = 0;
        Set<String> times = stakeNumberMap.keySet();
        Iterator<String> it = times.iterator();
        while (it.hasNext()) {
            String time = it.next();
            ArrayList<StakeNumber> timeStakeNumbers = stakeNumberMap.get(time);
            ArrayList<BetItem> betItems = toBetItems(timeStakeNumbers);
            float[] rangeInfo = SmartFollowCalculator.getBonusRange(betItems, gameEn);
            maxwinAward += (rangeInfo[0] * StringUtils.parseFloat(time));
        }
        // Every unfinished period is scaled by its amount relative to the first period's amount.
        // Mode 1 keeps the single largest such value, so a first amount of 2, an unfinished amount
        // of 6 and a per-period top of 20 give 60. Mode 0 adds the scaled value of each unfinished
        // period to the bonus plus predicted bonus of each finished one. Any other mode returns 0.
        if (followMode == 1) {// 中即停
            for (OrderSummary tempOrderSummary : orders) {
                if (!isSummaryDone(tempOrderSummary)) {
                    float maxPrizeTemp = maxwinAward * tempOrderSummary.getAmount()
                            / orderSummary.getAmount();
                    if (maxPrizeTemp > maxPrize) {
                        maxPrize = maxPrizeTemp;
                    }
                }
            }
        } else if (followMode == 0) {
            for (OrderSummary tempOrderSummary : orders) {
                if (!isSummaryDone(tempOrderSummary)) {
                    maxPrize += (maxwinAward * tempOrderSummary.getAmount() / orderSummary
                            .getAmount());
                } else {
                    float bonus = StringUtils.parseFloatOr(tempOrderSummary.getBonus(), 0);
                    bonus += StringUtils
                            .parseFloatOr(tempOrderSummary.getPredictBonus(), 0);
                    maxPrize += bonus;
                }
            }
        }
        return maxPrize;
    }

    // 判断单期子订单是否已有结果
    private boolean isSummaryDone(OrderSummary summary) {
        int status = summary.getStatus();
        if (status == 0 || status == 1 || status == 2) {
            return false;
        } else if (status == 4) {
            return true;
        } else if (status == 5) {

            if (StringUtils.isEmpty(summary.getRefundAmount())) {
                return true;
            }
            if (Math.abs(StringUtils.parseFloat(summary.getRefundAmount())) <= 0.0000001f) {
                return true;
            }
            float refundAmount = StringUtils.parseFloat(summary.getRefundAmount());
            if (Math.abs(summary.getAmount() - refundAmount) <= 0.0000001f) {// 已退全款
                return true;
            }
            return isPrizeSettled(summary);

        } else if (status == 6) {
            return isPrizeSettled(summary);
        }
        return false;
    }

    /**
     * With prize sending on, a period is settled once anything has been sent. Otherwise prize
     * status 1 is settled and 4 is not. Prize status 0 defers to the predicted status: 1 is
     * settled, 0 is not, and 2 or 3 are settled only when the predicted bonus parses above zero.
     * Any other prize status counts as settled.
     */
    private boolean isPrizeSettled(OrderSummary orderSummary) {
        int sendingPrize = orderSummary.getSendingPrize();
        int prizeStatus = orderSummary.getPrizeStatus();
        int predictPrizeStatus = orderSummary.getPredictPrizeStatus();
        String predictS = orderSummary.getPredictBonus();
        int sentCount = orderSummary.getSentCount();
        BigDecimal predictBouns = null;
        // A predicted bonus above 10000 is divided by 10000 and floored to two places. This keeps
        // its sign, so the later above-zero check gives the same answer. Text that fails to parse
        // leaves the value null, which reads as not settled in the 2 or 3 case.
        if (!StringUtils.isEmpty(predictS)) {
            try {
                predictBouns = new BigDecimal(predictS);
                float awardamount = predictBouns.floatValue();
                if (awardamount > 10000) {
                    predictBouns = predictBouns.divide(new BigDecimal(10000));
                    predictBouns = predictBouns.setScale(2, RoundingMode.FLOOR);
                    String result = predictBouns.toString() + "万";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (sendingPrize == 1) {
            return sentCount > 0;// 是否有派奖
        } else {
            if (prizeStatus == 0) {
                if (predictPrizeStatus == 1) {
                    return true;
                } else if (predictPrizeStatus == 0) {
                    return false;
                } else if (predictPrizeStatus == 2 || predictPrizeStatus == 3) {
                    return predictBouns != null && predictBouns.floatValue() > 0;
                }
                return false;
            } else if (prizeStatus == 1) {
                return true;
            } else if (prizeStatus == 4) {
                return false;
            }
        }
        return true;
    }

    /**
     * 取消全部未完成订单
     */
    final void cancelOrder() {
        // 网络请求撤单
        CouponCancelRequest request = new CouponCancelRequest();
        // The holder is given this activity and the cancelling message before the request is sent.
        ContextHolder.getInstance().init(this, getString(R.string.cancelling_order), false);
        int type = order.getType();
        // Type 8 orders are cancelled with type 2; every other type is sent unchanged.
        if (type == 8) {
            type = 2;
        }
        request.cancelCoupon(type, order.getId());
        // The request's own login-expired handling is turned off, so a session expiry reaches
        // onLotteryRequestCompleted and is handled there.
        request.setLoginExpiredEnabled(false);
        request.setListener(this);
    }

    /**
     * Called at the start of every response so that the betting button is enabled again whatever
     * the outcome.
     */
    private void enableBetButton() {
        bettingButton.setEnabled(true);
    }

    /**
     * 通过详情跟单id,获取投注内容
     */
    final void loadOrderDetail() {
        // Does nothing when there is no order. Progress is shown here and hidden at the top of
        // onLotteryRequestCompleted.
        if (order != null) {
            OrderDetailRequest request = new OrderDetailRequest();
            request.loadOrderDetail(order.getType(), order.getId());
            request.setListener(this);
            showProgress();
        }
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Refresh and progress are ended and the button enabled before the type checks, so they
        // happen for every response type and even when a later step throws.
        refreshView.finishRefresh();
        hideProgress();
        enableBetButton();
        // Any exception in handling, such as a failed cast of the response, is printed and
        // swallowed, so the screen stays open in whatever state it reached.
        try {
            // On success, the branch for type 84 broadcasts the delete action to this package only
            // and closes the screen.
            if (response.getResponseType() == 84) {
                if (response.isSuccessful()) {
                    Intent intent = new Intent();
                    intent.setAction(NotificationHelper.orderDeleteSuccessAction);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    finish();
                } else {
                    // loginShowing is set before the reset and broadcast, so later expired responses
                    // skip both while it stays true.
                    if (response.isSessionExpired()) {
                        if (!AppState.loginShowing) {
                            AppState.loginShowing = true;
                            UserSession userSession = AppState.getInstance().getUserSession();
                            if (userSession != null) {
                                userSession.setState(0);
                            }
                            Intent intent = new Intent(NotificationHelper.jumpToPageAction);
                            intent.setPackage(getPackageName());
                            AppState.getInstance().getAppContext().sendBroadcast(intent);
                        }
                    }
                    // A server message is always shown when present. The generic retry toast
                    // appears only when there is no message and the session did not expire, so an
                    // expiry shows no toast.
                    if (!StringUtils.isEmpty(response.getResultDesc())) {
                        ToastUtils.showToast(this, response.getResultDesc());
                    } else {
                        if (StringUtils.isEmpty(response.getResultDesc()) && !response.isSessionExpired()) {
                            ToastUtils.showToast(this, "删除失败，请重试");
                        }
                    }
                }
            } else if (response.getResponseType() == 42) {
                if (response.isSuccessful()) {
                    orderCancelled = true;
                    loadOrderDetail();
                } else {
                    if (response.isSessionExpired()) {
                        if (!AppState.loginShowing) {
                            AppState.loginShowing = true;
                            UserSession userSession = AppState.getInstance().getUserSession();
                            if (userSession != null) {
                                userSession.setState(0);
                            }
                            Intent intent = new Intent(NotificationHelper.jumpToPageAction);
                            intent.setPackage(getPackageName());
                            AppState.getInstance().getAppContext().sendBroadcast(intent);
                        }
                    } else if (StringUtils.isEmpty(response.getResultDesc())) {
                        ToastUtils.showToast(this, getString(R.string.cancel_failed));
                    }
                }
            } else if (response.getResponseType() == 62) {
                if (response.isSuccessful()) {
                    FollowOrderResponse followOrderResponse = (FollowOrderResponse) response;
                    // The response carries a new FollowOrder, so type, id, source, gameCn and the
                    // period (which the detail doesn't carry) are taken from the old one first and
                    // copied back. Later code, including the cancel, delete and pay requests,
                    // relies on these fields.
                    String orderSource = order.getSource();
                    String period = order.getPeriod();
                    int type = order.getType();
                    String id = order.getId();
                    String gameCn = order.getGameCn();
                    int orderStatus = order.getStatus();
                    int prizeStatus = order.getPrizeStatus();
                    FollowOrder detail = followOrderResponse.getFollowOrder();
                    if (detail != null) {
                        order = detail;
                        order.setType(type);
                        order.setId(id);
                        order.setSource(orderSource);
                        order.setGameCn(gameCn);
                        order.setPeriod(period);
                        // The old status and prize status are kept only when the detail reports 0
                        // for them; any non-zero value from the server wins.
                        if (order.getStatus() == 0)
                            order.setStatus(orderStatus);
                        if (order.getPrizeStatus() == 0)
                            order.setPrizeStatus(prizeStatus);
                        Long now = System.currentTimeMillis();
                        refreshView.setLastUpdateTime(now);

                        detailAdapter.setType(order.getType());
                        // From now on the hide view follows canDelete and the order's own
                        // deletable flag, no longer supportDelete.
                        if (canDelete && order.isDeletable()) {
                            hideOrderView.setVisibility(View.VISIBLE);
                            hideOrderView.invalidate();
                        } else {
                            hideOrderView.setVisibility(View.GONE);
                        }
                        // Types 2, 8 and 9 get two groups, settled first and unsettled second,
                        // each labelled with its count. For example, 3 settled and 5 unsettled
                        // periods give a first label ending in 3 and a second ending in 5.
                        // bindOrder and onItemClick rely on this order.
                        if (order.getType() == 2
                                || order.getType() == 8
                                || order.getType() == 9) {
                            List<List<OrderSummary>> split = this.splitSummariesByState(order
                                    .getFollows());
                            String[] periods = new String[] {
                                    getString(R.string.done) + "       "
                                            + split.get(0).size() + getString(R.string.period),
                                    getString(R.string.no_done) + "       "
                                            + split.get(1).size() + getString(R.string.period) };
                            detailAdapter.setPeriods(periods);
                            detailAdapter.setGroups(split);
                            detailAdapter.notifyDataChanged();
                        } else if (order.getType() == 7
                                || order.getType() == 11) {
                            // Type-11 sub-orders have their status rewritten through
                            // statusTranslate before they are shown, and the change is made on the
                            // summaries themselves.
                            if (order.getType() == 11) {
                                for (OrderSummary follow : order.getFollows()) {
                                    follow.setStatus(OrderSummary.statusTranslate(
                                            follow.getStatus(), follow.getType()));
                                }
                            }

                            // Types 7 and 11 get a single group labelled with its count, which
                            // keeps the cancel view hidden because only one period label exists.
                            List<List<OrderSummary>> split = this.wrapSummaries(order
                                    .getFollows());
                            String[] periods = new String[] {
                                    "已成功认购"+ split.get(0).size() + "次" };
                            detailAdapter.setPeriods(periods);
                            detailAdapter.setGroups(split);
                            detailAdapter.notifyDataChanged();
                        }

                        // Rebinding runs after the adapter has its new groups, because the
                        // cancel-view check in bindOrder reads them.
                        bindOrder(order, true);
                        if (orderCancelled) {
                            Intent intent = new Intent();
                            intent.setAction(NotificationHelper.orderStatusChangedAction);
                            intent.putExtra("id", order.getId());
                            intent.putExtra("type", order.getType());
                            intent.putExtra("status", order.getStatus());
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                        }
                    }

                } else if (response.isSessionExpired()) {
                    if (!AppState.loginShowing) {
                        AppState.loginShowing = true;
                        UserSession userSession = AppState.getInstance().getUserSession();
                        if (userSession != null) {
                            userSession.setState(0);
                        }
                        Intent intent = new Intent(NotificationHelper.jumpToPageAction);
                        intent.setPackage(getPackageName());
                        AppState.getInstance().getAppContext().sendBroadcast(intent);
                    }
                } else {
                    if (response.isNetworkError())
                        ToastUtils.showToastWithIcon(this, getString(R.string.network_error_alert),
                                false, R.drawable.icon_net_error);
                }
                // Cleared after any type-62 response, including a failed one or one without
                // detail, so a status broadcast can follow only the first reload after a cancel.
                orderCancelled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides settled by the summary's own type and status: type 1 is open for status 0, 1 or 8,
     * type 3 for 1, 2 or 11, and type 4 for 0 or 1. Any other type counts as unsettled. For
     * example, type 3 with status 11 is unsettled.
     */
    boolean isSummarySettled(OrderSummary summary) {
        int status = summary.getStatus();
        int type = summary.getType();
        if (type == 1) {
            return !(status == 0 || status == 1 || status == 8);
        } else if (type == 3) {
            return !(status == 1 || status == 2 || status == 11);
        } else if (type == 4) {
            return !(status == 0 || status == 1);
        }
        return false;
    }

    /**
     * Keeps the incoming order inside each group and always returns exactly two lists, settled at
     * index 0 and unsettled at index 1, even when either is empty.
     */
    private List<List<OrderSummary>> splitSummariesByState(List<OrderSummary> summaries) {
        List<OrderSummary> settled = new ArrayList<OrderSummary>();
        List<OrderSummary> unsettled = new ArrayList<OrderSummary>();
        for (OrderSummary summary : summaries) {
            if (isSummarySettled(summary)) {
                settled.add(summary);
            } else {
                unsettled.add(summary);
            }
        }
        List<List<OrderSummary>> groups = new ArrayList<List<OrderSummary>>();
        groups.add(settled);
        groups.add(unsettled);
        return groups;
    }

    /**
     * Copies the summaries into a new list so that the adapter's single group is separate from the
     * order's own list.
     */
    private List<List<OrderSummary>> wrapSummaries(List<OrderSummary> summaries) {
        List<OrderSummary> all = new ArrayList<OrderSummary>();
        all.addAll(summaries);
        List<List<OrderSummary>> groups = new ArrayList<List<OrderSummary>>();
        groups.add(all);
        return groups;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a header added, the list's adapter returns null for header and footer positions,
        // and section header rows carry hasHeader, so neither opens a detail.
        if (parent == null || parent.getAdapter() == null)
            return;
        ClassifiedItem item = (ClassifiedItem) parent.getAdapter().getItem(position);
        if (item == null || item.hasHeader)
            return;
        // For types 2 and 8, rows in section 1, the unsettled group, do not open.
        if (item.section == 1 && (order.getType() == 2
                || order.getType() == 8)) {
            return;
        }
        // The child summary is given the parent's game names and id and marked as a sub-order
        // before gotoDetail, which changes the object held by the adapter.
        OrderSummary summary = detailAdapter.getChild(item.section, item.count);
        summary.setGameEn(order.getGameEn());
        summary.setGameCn(order.getGameCn());
        summary.setSubOrder(true);
        summary.setFollowOrderId(order.getId());
        OrderSummary.gotoDetail(summary, this, true);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true marks the long press as handled, so no click follows it.
        return true;
    }

    @Override
    public Dialog onCreateDialog(int id) {
        CustomAlertDialog dialog = null;
        if (id == 2) {
            dialog = new AlertBuilder(this)
                    .setTitle("取消订单")
                    .setMessage("是否取消全部未完成订单？")
                    .setPositiveButton("确定", new FollowDialogOkListener(this))
                    .setNegativeButton("取消", null).create();
        } else if (id == 3) {
            dialog = new AlertBuilder(this)
                    .setTitle(getString(R.string.apart_stakenum_can_pay_title))
                    .setMessage(getString(R.string.apart_stakenum_can_pay_message))
                    .setPositiveButton("确定", new FollowDialogDoneListener(this))
                    .setNegativeButton("取消", null).create();
        } else if (id == 4) {
            dialog = new AlertBuilder(this)
                    .setTitle(getString(R.string.stakenum_cannot_pay_title))
                    .setMessage(getString(R.string.stakenum_cannot_pay_message))
                    .setPositiveButton("确定", null).create();
        } else if (id == 5) {
            dialog = new AlertBuilder(this)
                    .setTitle("删除本订单")
                    .setMessage("删除后本订单信息将无法还原").setPositiveButton("确定", new FollowDialogRetryListener(this))
                    .setNegativeButton("取消", null).create();
        } else if (id == 6) {
            dialog = DialogFactory.buildSimpleDialog(
                    this,
                    getResources()
                            .getString(R.string.stop_follow_win_title),
                    getResources()
                            .getString(R.string.stop_follow_win_msg));
        } else if (id == 7) {
            dialog = DialogFactory.buildSimpleDialog(
                    this,
                    getResources()
                            .getString(R.string.stop_follow_total_title),
                    getResources()
                            .getString(R.string.stop_follow_total_msg));
        } else if (id == 8) {
            dialog = DialogFactory.buildSimpleDialog(
                    this,
                    getResources()
                            .getString(R.string.stop_follow_expire_title),
                    getResources()
                            .getString(R.string.stop_follow_expire_msg));
        } else if (id == 9) {
            dialog = DialogFactory.buildSimpleDialog(
                    this,
                    getResources()
                            .getString(R.string.max_prize_title),
                    getResources()
                            .getString(R.string.max_prize_help));
        }
        return dialog;
    }

    /**
     * 删除本追号
     */
    final void requestStopFollow() {
        // Deletes the order by its type and id rather than stopping it. Login-expired handling is
        // turned off so that expiry is handled in onLotteryRequestCompleted, and progress shown
        // here is hidden there.
        DeleteOrderRequest deleteOrderRequest = new DeleteOrderRequest();
        deleteOrderRequest.deleteOrderByType(order.getType(), order.getId());
        deleteOrderRequest.setLoginExpiredEnabled(false);
        deleteOrderRequest.setListener(this);
        showProgress();
    }

    public void ensureTitleView() {
        // Sends the user to login when there is no session, the session state is not 1 or the user
        // id is empty; only a logged-in user reaches payment.
        UserSession userSession = AppState.getInstance().getUserSession();
        if ((userSession == null) || (userSession.getState() != 1)
                || TextUtils.isEmpty(userSession.getId())) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            gotoPay();
        }
    }

    private void gotoPay() {
        // The amount is the order's money to pay turned into text, and the key for the order id
        // depends on the order type through PayUtils. The period doubles as the order title.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("amount", "" + order.moneyToPay());
        params.put("gameEn", order.getGameEn());
        params.put("period", order.getPeriod());
        params.put(PayUtils.getPayIdKey(order.getType()), order.getId());
        params.put("isWebPay", "1");
        params.put("source", "9");

        PayParamsBean bean = new PayParamsBean();
        bean.setOrderTitle(order.getPeriod());
        bean.setCouponUsable(false);
        bean.setPath(PayUtils.getPayPageName(order.getType()));
        bean.setParams(params);

        PayUtils.startPay(this, bean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_name:
            case R.id.game_icon:
                // Tapping the game name or icon does nothing for a game that is allowed but not
                // enabled. Otherwise only sports games or games in the cached summary go on to
                // updateTitle.
                if (GameWhitelist.isGameAllowed(order.getGameEn())
                        && !GameWhitelist.isGameEnabled(order.getGameEn())) {
                    break;
                }
                if (LotteryGame.isSportsGame(order.getGameEn())
                        || GameSummaryCache.getInstance().hasGame(order.getGameEn())) {
                    updateTitle();
                }
                break;
            case R.id.pay:
                // The tag is read as an Integer, so each tag bindOrder sets on this button must be
                // an Integer. Tag 2 starts betting, 3 opens the cancel dialog, 1 fetches
                // continue-buy numbers, and a null or any other tag goes to the login check and
                // payment.
                Object tag = v.getTag();
                if (tag != null && (Integer) tag == 2) {

                    if (!TextUtils.isEmpty(LotteryType.getGameStrByGameEn(this, order.getGameEn()))) {

                        if (GameSummaryCache.getInstance().hasGame(order.getGameEn())) {
                            Integer status = PeriodManager.getInstance().getGameStatuses()
                                    .get(order.getGameEn());
                            // Game status 2 or 3 from PeriodManager shows the paused-sales toast
                            // instead of opening betting; a game with no recorded status is
                            // treated as on sale.
                            if (status != null
                                    && (status == 2 || status == 3)) {
                                Toast.makeText(this, "抱歉，该彩种暂停销售",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                AwardDisplayUtil.startBetting(this, LotteryType.convertBetGameEn(order
                                                .getGameEn()));
                            }

                        }
                    }
                } else if (tag != null && (Integer) tag == 3) {
                    showDialog(2);
                } else if (tag != null && (Integer) tag == 1) {
                    if (!TextUtils.isEmpty(LotteryType.getGameStrByGameEn(this, order.getGameEn()))) {

                        if (GameSummaryCache.getInstance().hasGame(order.getGameEn())) {
                            Integer status = PeriodManager.getInstance().getGameStatuses()
                                    .get(order.getGameEn());
                            if (status != null
                                    && (status == 2 || status == 3)) {
                                Toast.makeText(this, "抱歉，该彩种暂停销售",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                requestContinueStakeNumbers();
                            }

                        }
                    }
                } else {
                    ensureTitleView();

                }
                break;
            case R.id.betting:
                // On the betting button, tag 4 goes to the login check and payment, and tag 2
                // opens betting only for sports games or games in the cached summary.
                tag = v.getTag();
                if (tag != null && (Integer) tag == 4) {
                    ensureTitleView();
                } else if (tag != null && (Integer) tag == 2) {
                    if (LotteryGame.isSportsGame(order.getGameEn())
                            || GameSummaryCache.getInstance().hasGame(order.getGameEn())) {
                        updateTitle();
                    }
                }
                break;
            case R.id.cancelorder:
                showDialog(2);
                break;
            case R.id.stop_follow:
                // Uses the same text comparisons bindOrder used to add the help icon, in the same
                // order, to choose dialog 6, 7 or 8.
                String content = ((TextView) findViewById(R.id.stop_follow_condition)).getText()
                        .toString();
                if (content.equals(getResources().getString(R.string.follow_stop_after_prize))) {
                    showDialog(6);
                } else if (content.contains("元后停止")) {
                    showDialog(7);
                } else if (content.equals(getResources()
                        .getString(R.string.follow_stop_after_expire))) {
                    showDialog(8);
                }
                break;
            case R.id.tv_max_prize:
                showDialog(9);
                break;
        }
    }

    /**
     * 跳转到对应彩种投注，暂停销售时给出提示
     */
    public void updateTitle() {
        // Opens betting for the order's game unless PeriodManager marks it status 2 or 3, in which
        // case a paused toast is shown. Games whose name maps to empty text do nothing.
        if (!TextUtils.isEmpty(LotteryType.getGameStrByGameEn(this, order.getGameEn()))) {

            Integer status = PeriodManager.getInstance().getGameStatuses().get(order.getGameEn());
            if (status != null && (status == 2 || status == 3)) {
                Toast.makeText(this, "抱歉，该彩种暂停销售", Toast.LENGTH_SHORT)
                        .show();
            } else {
                AwardDisplayUtil.startBetting(this, LotteryType.convertBetGameEn(order.getGameEn()));
            }
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        loadOrderDetail();
    }

    private void requestContinueStakeNumbers() {
        // Needs an order id. The previous request is reset before being replaced, and the result
        // goes to FollowBuyListener instead of onLotteryRequestCompleted.
        if (!TextUtils.isEmpty(order.getId())) {

            if (stakeNumberRequest != null) {
                stakeNumberRequest.reset();
            }
            stakeNumberRequest = new ContinueBuyRequest();
            showProgress();
            stakeNumberRequest.loadContinueBuy(order.getId(), order.getType());
            stakeNumberRequest.setListener(new FollowBuyListener(this));
        }
    }

    public void continueBet() {
        if (betItems == null || continueBuyStakeNumbers == null)
            return;

        String periodName = AwardDisplayUtil.getPeriodName(order.getGameEn());

        // Set when any two neighbouring multipliers differ, which is only checked when there are
        // periods and a multiplier list. For example, {1, 1, 2} sets it, while {3, 3} leaves it
        // false and later passes 3 as the "times" extra.
        boolean definedTime = false;
        if (continueBuyStakeNumbers.getPeriods() > 0
                && continueBuyStakeNumbers.getTimes() != null) {
            for (int i = 1; i < continueBuyStakeNumbers.getTimes().length; i++) {
                if (continueBuyStakeNumbers.getTimes()[i] != continueBuyStakeNumbers
                        .getTimes()[i - 1]) {
                    definedTime = true;
                }
            }
        }

        // Games outside this list always go straight to bet confirmation with the bets stored in
        // AppState. dlt adds "append" when any stake's extra is "ZHUIJIA", and kl8 adds "frisbee"
        // when any stake's extra is "FEIPAN".
        if (!"jxssc".equals(order.getGameEn()) && !"ssc".equals(order.getGameEn())
                && !LotteryType.isY11(order.getGameEn())
                && !LotteryType.isKuai3(order.getGameEn())
                && !"kuai2".equals(order.getGameEn())
                && !LotteryType.isKLPK(order.getGameEn())
                && !LotteryType.isFeiyu(order.getGameEn())
                && !LotteryType.isKLSF(order.getGameEn())) {
            Intent bet = new Intent(this, BetConfirmActivity.class);
            bet.putExtra("gameEn", order.getGameEn());
            AppState.getInstance()
                    .setBetItems(betItems);
            bet.putExtra("period", periodName);
            bet.putExtra("follows", continueBuyStakeNumbers
                    .getPeriods());
            bet.putExtra("continue_buy_follow_mode", continueBuyStakeNumbers.getFollowMode());
            if ("dlt".equals(order.getGameEn()) && continueBuyStakeNumbers.getStakeNumbers() != null) {
                for (int i = 0; i < continueBuyStakeNumbers.getStakeNumbers().length; i++) {
                    if ("ZHUIJIA".equals(continueBuyStakeNumbers
                            .getStakeNumbers()[i].getExtra())) {
                        bet.putExtra("append", true);
                        break;
                    }
                }
            } else if ("kl8".equals(order.getGameEn()) && continueBuyStakeNumbers.getStakeNumbers() != null) {
                for (int i = 0; i < continueBuyStakeNumbers.getStakeNumbers().length; i++) {
                    if ("FEIPAN".equals(continueBuyStakeNumbers.getStakeNumbers()[i].getExtra())) {
                        bet.putExtra("frisbee", true);
                        break;
                    }
                }
            }
            // A single shared multiplier above 1 is passed on as "times". A multiplier of 1, or
            // one that changes between periods, passes nothing.
            if (!definedTime && continueBuyStakeNumbers.getTimes() != null
                    && continueBuyStakeNumbers.getTimes().length > 0) {
                if (continueBuyStakeNumbers.getTimes()[0] > 1) {
                    bet.putExtra("times", continueBuyStakeNumbers.getTimes()[0]);
                }
            }
            // The current period is set to "9" before the confirmation screen starts, and this
            // screen closes so that the back stack skips it.
            AppState.getInstance().setCurrentPeriod("9");
            startActivity(bet);
            finish();
        } else {
            // Listed games with changing multipliers and bets that can be combined first load the
            // follow periods through queryGame. All others go straight to confirmation the same
            // way as unlisted games.
            if (definedTime && isFollowBetValid(betItems, order.getGameEn())
                    && continueBuyStakeNumbers.getPeriods() > 0
                    && continueBuyStakeNumbers.getTimes().length > 0) {
                queryGame(order.getGameEn());
            } else {
                Intent bet = new Intent(this, BetConfirmActivity.class);
                bet.putExtra("gameEn", order.getGameEn());
                AppState.getInstance()
                        .setBetItems(betItems);
                bet.putExtra("period", periodName);
                bet.putExtra("follows", continueBuyStakeNumbers
                        .getPeriods());
                bet.putExtra("continue_buy_follow_mode", continueBuyStakeNumbers
                        .getFollowMode());
                if (!definedTime && continueBuyStakeNumbers.getTimes() != null
                        && continueBuyStakeNumbers.getTimes().length > 0) {
                    if (continueBuyStakeNumbers.getTimes()[0] > 1) {
                        bet.putExtra("times", continueBuyStakeNumbers.getTimes()[0]);
                    }
                }
                AppState.getInstance().setCurrentPeriod("9");
                startActivity(bet);
                finish();
            }
        }
    }

    // 检查各注的玩法是否可以一起计算
    private boolean isFollowBetValid(ArrayList<BetItem> betItems, String gameEn) {
        if ("jxssc".equals(gameEn) || "ssc".equals(gameEn) || LotteryType.isY11(gameEn)
                || LotteryType.isKLSF(gameEn) || LotteryType.isKLC(gameEn)) {
            if (betItems == null || betItems.size() <= 0)
                return false;
            else if (LotteryType.isY11(gameEn)) {
                BetItem betItem = betItems.get(0);
                // For 11-choose-5 games the first bet's code r decides. If r is 7 to 11 or 19 and
                // above, codes 9 and 19 may mix, 11 and 20 may mix, and any other r needs every
                // code equal. Otherwise each code must equal r or differ from it by exactly 12
                // without being 19, so 3 with 15 passes.
                if (betItem.getRuleCode() >= 7
                        && (betItem.getRuleCode() <= 11 || betItem.getRuleCode() >= 19)) {
                    // 各种合理的组合
                    if (betItem.getRuleCode() == 9
                            || betItem.getRuleCode() == 19) {
                        for (BetItem betItem2 : betItems) {
                            if (betItem2.getRuleCode() == 9
                                    || betItem2.getRuleCode() == 19) {
                                continue;
                            }
                            return false;
                        }
                        return true;
                    } else if (betItem.getRuleCode() == 11
                            || betItem.getRuleCode() == 20) {
                        for (BetItem betItem2 : betItems) {
                            if (betItem2.getRuleCode() == 11
                                    || betItem2.getRuleCode() == 20) {
                                continue;
                            }
                            return false;
                        }
                        return true;
                    }
                    for (BetItem betItem2 : betItems) {
                        if (betItem.getRuleCode() == betItem2.getRuleCode()) {
                            continue;
                        }
                        return false;
                    }
                    return true;
                } else {
                    for (BetItem betItem2 : betItems) {
                        if (betItem.getRuleCode() == betItem2.getRuleCode()) {
                            continue;
                        }
                        if (Math.abs(betItem.getRuleCode() - betItem2.getRuleCode()) == 12
                                && betItem2.getRuleCode() != 19) {
                            continue;
                        }
                        return false;
                    }
                    return true;
                }
            } else if ("jxssc".equals(gameEn) || "ssc".equals(gameEn)) {
                // ssc games need every bet on the same rule code.
                BetItem betItem = betItems.get(0);
                for (BetItem betItem2 : betItems) {
                    if (betItem.getRuleCode() == betItem2.getRuleCode()) {
                        continue;
                    }
                    return false;
                }
                return true;
            } else if (LotteryType.isKLSF(gameEn)) {
                // For KLSF games each code must equal the first or differ from it by exactly 4, so
                // 1 with 5 passes but 1 with 3 fails.
                BetItem betItem = betItems.get(0);
                for (BetItem betItem2 : betItems) {
                    if (betItem.getRuleCode() == betItem2.getRuleCode()) {
                        continue;
                    }
                    if (Math.abs(betItem.getRuleCode() - betItem2.getRuleCode()) == 4) {
                        continue;
                    }
                    return false;
                }
                return true;
            } else if (LotteryType.isKLC(gameEn)) {
                // For KLC games the decision is left to KLCBetItem.isSingleRule.
                if (!KLCBetItem.isSingleRule(betItems)) {
                    return false;
                }
                return true;
            }
        } else if (LotteryType.isKuai3(gameEn) || "kuai2".equals(gameEn)
                || LotteryType.isKLPK(gameEn) || LotteryType.isFeiyu(gameEn)) {
            if (betItems == null || betItems.size() <= 0)
                return false;
        }
        return true;
    }

    /**
     * Loads the follow periods for the game, and FollowPeriodListener receives the result together
     * with the game name.
     */
    private void queryGame(String gameEn) {
        FollowPeriodsRequest request = new FollowPeriodsRequest();
        showProgress();
        request.setListener(new FollowPeriodListener(this, gameEn));
        request.loadFollowPeriods(gameEn);
    }

}
