/*
 * Shows the details of one follow order and its sub-orders, and offers the actions that apply to
 * it: paying, continuing the same follow plan, betting on the same game, or cancelling. onCreate
 * parses the order from the intent's JSON, builds the header and the grouped list, draws the order
 * with showOrder and then asks the server for full detail. Every request started here reports back
 * to onLotteryRequestCompleted, which tells the responses apart by type (42, 11 and 62). A detail
 * response replaces the order field, regroups its sub-orders and calls showOrder again. The pay
 * button's tag, set in showOrder, decides in onClick which action it starts, and goToBetConfirm
 * only acts once betItems and stakeNumbers are both set.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.adapter.OrderDetailAdapter;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.request.CancelOrderRequest;
import com.netease.caipiao.request.ContinueBuyCheckRequest;
import com.netease.caipiao.request.ContinueBuyRequest;
import com.netease.caipiao.request.LotteryRequestListener;
import com.netease.caipiao.request.OrderDetailRequest;
import com.netease.caipiao.request.PayOrderRequest;
import com.netease.caipiao.responses.BetResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.responses.OrderDetailResponse;
import com.netease.caipiao.types.ContinueBuyStakeNumbers;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.types.order.FollowOrder;
import com.netease.caipiao.types.order.OrderSummary;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.DialogUtil;
import com.netease.caipiao.util.LotteryUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.ClassifiedListView;
import com.netease.caipiao.widget.ListItem;
import com.netease.caipiao.widget.RefreshListener;
import com.netease.caipiao.widget.RefreshableView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activity is itself the click, list-item, request and pull-to-refresh listener, so every
 * request that calls setListener(this) returns to onLotteryRequestCompleted on this instance.
 */
public class FollowActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, LotteryRequestListener, RefreshListener {

    private Button payButton;
    private Button cancelButton;
    private int statusIcon;
    private OrderStatusReceiver receiver;
    private RefreshableView refreshView;
    private ClassifiedListView listView;
    private OrderDetailAdapter adapter;
    private ContinueBuyRequest queryRequest;
    /**
     * The values 1, 2 and 4 of these tags are stored on the pay button by showOrder and read back
     * in onClick to choose between continue-buy, game bet and plain payment.
     */
    private int continueBuyTag = 1;
    private int thirdPartyTag = 2;
    private int stakeNumberTag = 3;
    private int payTag = 4;
    /**
     * Set when a type-42 response succeeds, so that the next detail response also broadcasts
     * ORDER_STATUS_CHANGED; every type-62 response clears it again.
     */
    private boolean needBroadcast = false;
    private int defaultType = 2;
    private final int thirdTag = 3;
    private final int fourthTag = 4;
    /**
     * Package-private so that the static cancelOrder can read it; a successful detail response
     * replaces it with the server's copy.
     */
    FollowOrder order;
    private String source;
    private OrderSummary summary = null;
    /**
     * goToBetConfirm returns without doing anything unless both stakeNumbers and betItems are
     * non-null; no method in this class assigns them.
     */
    ContinueBuyStakeNumbers stakeNumbers;
    ArrayList betItems;

    // 按状态把子订单分成两组：第一组对应"已完成"，第二组对应"未完成"
    private static List partitionOrders(List all) {
        ArrayList partitions[] = new ArrayList[2];
        partitions[0] = new ArrayList();
        partitions[1] = new ArrayList();

        Iterator iter = all.iterator();
        while (iter.hasNext()) {
            OrderSummary order = (OrderSummary) iter.next();
            int status = order.getStatus();
            int type = order.getType();
            // An order counts as done unless its type is 1, 3 or 4 and its status falls outside
            // that type's set; orders of any other type always count as done. For example, type 1
            // with status 8 is done, and type 3 with status 0 is not.
            boolean isDone = true;

            if (type == 1) {
                if (status != 0 && status != 1 && status != 8) {
                    isDone = false;
                }
            } else if (type == 3) {
                if (status != 1 && status != 2 && status != 11) {
                    isDone = false;
                }
            } else if (type == 4) {
                if (status != 0 && status != 1) {
                    isDone = false;
                }
            }

            // Done orders go to the second list and the rest to the first. With type-4 statuses 0,
            // 5 and 1, the first list holds one order and the second holds two.
            partitions[isDone ? 1 : 0].add(order);
        }

        List result = new ArrayList();
        result.add(partitions[0]);
        result.add(partitions[1]);
        return result;
    }

    // 取消订单
    static void cancelOrder(FollowActivity activity) {
        CancelOrderRequest request = new CancelOrderRequest();
        DialogUtil.getInstance().showProgress(activity, activity.getString(R.string.cancelling_order), false);
        int type = activity.order.getType();
        // Reads the activity's order field, so it must be called only after an order is loaded.
        // Type 8 is sent to the server as type 2, and every other type is sent unchanged.
        request.cancelOrder(type == 8 ? 2 : type, activity.order.getId());
        request.prepare();
        // The activity is the listener, so the cancel result arrives in onLotteryRequestCompleted.
        request.setListener(activity);
    }

    /**
     * Fills the header views and action buttons from an order. It runs once with the intent's
     * order and again after every successful detail response, so the pay and cancel controls are
     * hidden first and then shown again as needed.
     */
    @SuppressWarnings("deprecation")
    private void showOrder(FollowOrder order) {
        String gameImageKey = order.getGameEn();
        // Keys with the schemamarket_vg_ prefix are looked up without it. If neither the English
        // key nor the Chinese name yields a logo, the icon view keeps whatever it showed before.
        if (gameImageKey != null && gameImageKey.startsWith("schemamarket_vg_")) {
            gameImageKey = gameImageKey.substring("schemamarket_vg_".length());
        }
        Integer icon = LotteryType.getLogoResByGameEn(gameImageKey);
        if (icon == null)
            icon = LotteryType.getLogoByGameCn(order.getGameCn());
        if (icon != null)
            ((ImageView) (findViewById(R.id.game_icon))).setImageResource(icon);
        ((TextView) (findViewById(R.id.game_name))).setText(order.getGameCn());

        int strid = 0;
        String extStr = "";
        // Picks the stop rule shown after the period count. Modes 1 and 2 use fixed strings,
        // except that mode 2 with a stop amount above zero builds its own text, such as 中500元后停止
        // for an amount of 500. Any other mode uses the expiry string.
        if (order.getFollowMode() == 1) {
            strid = R.string.follow_stop_after_prize;
        } else if (order.getFollowMode() == 2) {
            if (StringUtil.parseInt(order.getStopAwardAmount()) > 0) {
                extStr = "中" + StringUtil.parseInt(order.getStopAwardAmount()) + "元后停止";
                strid = 0;
            } else
                strid = R.string.follow_stop_after_win;

        } else {
            strid = R.string.follow_stop_after_expire;
        }
        TextView tv = (TextView) findViewById(R.id.tv_period);
        // Only types 2 and 8 show the period line, as total, the count, period and the stop rule
        // in parentheses; every other type clears it.
        if (order.getType() == 2 || order.getType() == 8) {
            if (TextUtils.isEmpty(extStr)) {
                tv.setText(getString(R.string.total) + order.getTotalPeriod() + getString(R.string.period) + (strid != 0 ? ("(" + getString(strid)) : "") + ")");
            } else {

                tv.setText(getString(R.string.total) + order.getTotalPeriod() + getString(R.string.period) + "(" + extStr + ")");
            }
        } else {
            tv.setText("");
        }
        ((TextView) (findViewById(R.id.order_amount))).setText(new BigDecimal(order.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + getString(R.string.yuan));

        TextView statusView = (TextView) (findViewById(R.id.order_status));
        String status = LotteryType.getStatus(order);
        statusView.setText(status);
        // Only the exact status text 中奖 turns the status red; no colour is set for other statuses
        // here.
        if ("中奖".equals(status)) statusView.setTextColor(getResources().getColor(R.color.tc_red));
        TextView bonusView = (TextView) (findViewById(R.id.bonus));

        // For type 11 the bonus is rebuilt from real earnings and copy commission before isAward
        // and getBonusValue are read below.
        if (order.getType() == 11) {
            order.setBonus(order.getRealBouns() + order.getCopyCommissionAmount() + "");
        }

        if (order.isAward()) {
            findViewById(R.id.img_prize).setVisibility(View.VISIBLE);
            String bonusStr = "--";
            // With a bonus value of zero or less the text stays --, yet the prize icon is still
            // shown once isAward is true.
            if (order.getBonusValue() > 0) {
                bonusStr = StringUtil.formatMoney(order.getBonusValue()) + getString(R.string.yuan);
                bonusView.setTextColor(getResources().getColor(R.color.tc_red));
            }
            bonusView.setText(bonusStr);

        }


        //是否可以付款
        findViewById(R.id.pay_panel).setVisibility(View.GONE);
        // Hiding everything first means a second call, after a refresh, does not keep buttons from
        // the earlier state.
        payButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        ((View) payButton.getParent()).setVisibility(View.GONE);
        ((View) cancelButton.getParent()).setVisibility(View.GONE);
        // At most one use of the pay button is chosen, and its tag tells onClick which one. payTag
        // applies when the order needs paying and is not type 7 or 9. continueBuyTag applies to
        // types 2 and 8 with follow type 1, 3, 4 or 6. Otherwise thirdPartyTag applies if the game
        // has a display name. The payTag case leaves the button text unchanged.
        if (order.needPay() && order.getType() != 7 && order.getType() != 9) {
            findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
            ((View) payButton.getParent()).setVisibility(View.VISIBLE);
            payButton.setVisibility(View.VISIBLE);
            payButton.setTag(payTag);
            payButton.setOnClickListener(this);
        } else {
            if ((order.getType() == 2 || order.getType() == 8) && (order.getFollowType() == 1 || order.getFollowType() == 3 || order.getFollowType() == 4 || order.getFollowType() == 6)) {
                findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
                ((View) payButton.getParent()).setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
                payButton.setText("继续投注本次追号");
                payButton.setTag(continueBuyTag);
                payButton.setOnClickListener(this);

            } else {
                //有游戏名称时显示该游戏的投注按钮
                String gameName = LotteryType.getGameStrByGameEn(this, order.getGameEn());
                // With an empty game name, the pay button stays hidden, and the panel stays hidden
                // unless the cancel check below shows it.
                if (!StringUtil.isEmpty((CharSequence) gameName)) {
                    findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
                    ((View) payButton.getParent()).setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.VISIBLE);
                    payButton.setText(gameName + "投注");
                    payButton.setTag(thirdPartyTag);
                    payButton.setOnClickListener(this);
                }
            }
        }

        //是否可以取消：存在未完成的订单时才可取消
        if (order.cancelable() && adapter.getTitles() != null && adapter.getTitles().length > 1 && ((List) adapter.getGroups().get(1)).size() > 0) {
            // Reached only when the order is cancelable and the adapter has at least two titles
            // with a non-empty second group. The groups come from detail responses, so the result
            // depends on what the adapter holds at the time of the call.
            findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
            ((View) cancelButton.getParent()).setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(this);
        }

        //订单的发起人或套餐名称
        if (order.getType() == 11 || order.getType() == 7) {
            // Types 11 and 7 label the extra row as the creator, and type 8 labels it as the
            // package name; this method only makes the row visible and never hides it.
            View pane0 = findViewById(R.id.extra0_panel);
            pane0.setVisibility(View.VISIBLE);
            TextView name = (TextView) pane0.findViewById(R.id.tv_extra_name);
            name.setText("定制发起人");
            TextView value = (TextView) pane0.findViewById(R.id.tv_extra_value);
            value.setText(order.getCreater());
        } else if (order.getType() == 8) {
            View pane0 = findViewById(R.id.extra0_panel);
            pane0.setVisibility(View.VISIBLE);
            TextView name = (TextView) pane0.findViewById(R.id.tv_extra_name);
            name.setText("套餐名称");
            TextView value = (TextView) pane0.findViewById(R.id.tv_extra_value);
            value.setText(order.getFollowName());
        }


        //抄单佣金，实际收益
        if (order.getType() == 11 || order.isProfitAmount() || order.isIfLaunchOrder()) {
            {
                // These two rows appear for type 11 or when isProfitAmount or isIfLaunchOrder is
                // true. They show copy commission and real earnings, each with 元 appended, and
                // like the row above they are never hidden again here.
                View pane = findViewById(R.id.extra1_panel);
                pane.setVisibility(View.VISIBLE);
                TextView name = (TextView) pane.findViewById(R.id.tv_extra_name);
                name.setText("抄单佣金");
                TextView value = (TextView) pane.findViewById(R.id.tv_extra_value);
                value.setText(order.getCopyCommissionAmount() + "元");
            }

            {
                View pane = findViewById(R.id.extra2_panel);
                pane.setVisibility(View.VISIBLE);
                TextView name = (TextView) pane.findViewById(R.id.tv_extra_name);
                name.setText("实际收益");
                TextView value = (TextView) pane.findViewById(R.id.tv_extra_value);
                value.setText(order.getRealBouns() + "元");
            }
        }

    }

    /**
     * Asks for the order's full detail by type and id. The answer arrives as response type 62 in
     * onLotteryRequestCompleted, which also hides the progress bar shown here. Does nothing while
     * no order is loaded.
     */
    final void requestOrderDetail() {
        if (order != null) {
            OrderDetailRequest request = new OrderDetailRequest();
            request.query(order.getType(), order.getId());
            request.setListener(this);
            this.showProgressBar();
        }
    }


    /**
     * Pays only with a logged-in session, meaning state 1 and a non-empty id; otherwise it opens
     * LoginActivity without paying. The pay button stays disabled until the next response of any
     * type re-enables it in onLotteryRequestCompleted.
     */
    public final void payOrder() {
        UserSession session = AppContext.getInstance().getSession();
        if (session != null
                && session.getState() == 1
                && !TextUtils.isEmpty(session.getId())) {
            {
                PayOrderRequest request = new PayOrderRequest();
                request.prepare();
                request.setListener(this);
                request.prepare();
                request.pay(order);
                this.payButton.setEnabled(false);
            }
        } else {
            Intent i = new Intent(this, LoginActivity.class);
            this.startActivity(i);
        }
    }

    /**
     * Called by the refreshable view on pull-to-refresh; onLotteryRequestCompleted ends the
     * refresh animation through onRefreshComplete.
     */
    @Override
    public final void refreshOrder() {
        this.requestOrderDetail();
    }

    /**
     * Opens the bet confirmation screen with the previous bets. For jxssc, ssc, Y11, Kuai3 and
     * kuai2 games whose multipliers vary, it may first check with the server instead.
     */
    public final void goToBetConfirm() {

        if (betItems == null || stakeNumbers == null)
            return;
        String curInfo = LotteryUtil.getCurrentPeriod(order.getGameEn());

        boolean stakenumberDiff = false;

        // stakenumberDiff becomes true if any two neighbouring entries of the times array differ,
        // as in [2, 2, 3]. It is only checked when there are periods and a times array, so when it
        // is true the array is known to be non-null.
        if (stakeNumbers.getPeriods() > 0 && stakeNumbers.getTimes() != null) {
            for (int i = 1; i < stakeNumbers.getTimes().length; i++) {
                if (stakeNumbers.getTimes()[i] != stakeNumbers.getTimes()[i - 1]) {
                    stakenumberDiff = true;
                }
            }
        }

        // Games other than jxssc, ssc, Y11, Kuai3 and kuai2 go straight to confirmation. The bets
        // are placed in AppContext, and the period, follow count and follow mode are passed as
        // extras.
        if (!"jxssc".equals(order.getGameEn()) && !"ssc".equals(order.getGameEn()) && !LotteryType.isY11(order.getGameEn()) && !LotteryType.isKuai3(order.getGameEn()) && !"kuai2".equals(order.getGameEn())) {

            Intent intent = new Intent(this, BetConfirmActivity.class);
            intent.putExtra("gameEn", order.getGameEn());
            AppContext.getInstance().setBetItems(betItems);
            intent.putExtra("period", curInfo);
            intent.putExtra("follows", stakeNumbers.getPeriods());
            intent.putExtra("continue_buy_follow_mode", stakeNumbers.getFollowMode());
            // For dlt, any stake marked ZHUIJIA sets the append extra; for kl8, any stake marked
            // FEIPAN sets the frisbee extra. The first match ends the search.
            if ("dlt".equals(order.getGameEn()) && stakeNumbers.getStakeNumbers() != null) {
                for (int i = 0; i < stakeNumbers.getStakeNumbers().length; i++) {
                    if ("ZHUIJIA".equals(stakeNumbers.getStakeNumbers()[i].getExtra())) {
                        intent.putExtra("append", true);
                        break;
                    }
                }
            } else if ("kl8".equals(order.getGameEn()) && stakeNumbers.getStakeNumbers() != null) {
                for (int i = 0; i < stakeNumbers.getStakeNumbers().length; i++) {
                    if ("FEIPAN".equals(stakeNumbers.getStakeNumbers()[i].getExtra())) {
                        intent.putExtra("frisbee", true);
                        break;
                    }
                }
            }
            // A multiplier is passed only when all periods share it and it exceeds 1. Times [3, 3,
            // 3] send times 3, while [1, 1] or [2, 3] send nothing.
            if (!stakenumberDiff && stakeNumbers.getTimes() != null && stakeNumbers.getTimes().length > 0) {
                if (stakeNumbers.getTimes()[0] > 1) {
                    intent.putExtra("times", stakeNumbers.getTimes()[0]);
                }
            }
            startActivity(intent);
            finish();

        } else {
            ContinueBuyCheckRequest request = null;
            // 所有投注项的玩法是否一致
            boolean stakenumber = true;
            // The rule-code check runs only when multipliers vary; with uniform multipliers these
            // games skip the server check and open confirmation directly below.
            if (stakenumberDiff) {
                if (betItems != null && betItems.size() > 0) {
                    BetItem first = (BetItem) betItems.get(0);

                    if (LotteryType.isY11(order.getGameEn())) {
                        // When the first Y11 rule code is below 7 or from 12 to 17, each item must
                        // have the same code or one exactly 12 away that is not 18. For example, a
                        // first code of 5 accepts 5 and 17 but rejects 6.
                        if (first.getRuleCode() < 7
                                || (first.getRuleCode() > 11 && first.getRuleCode() < 18)) {
                            for (Iterator it = betItems.iterator(); it
                                    .hasNext(); ) {
                                BetItem item = (BetItem) it.next();
                                if (first.getRuleCode() != item
                                        .getRuleCode()
                                        && (Math.abs(first.getRuleCode()
                                        - item.getRuleCode()) != 12
                                        || item.getRuleCode() == 18)) {
                                    stakenumber = false;
                                    break;
                                }
                            }
                        } else {
                            // For other first codes, 9 and 18 count as one group and 11 and 19 as
                            // another; any remaining first code requires every item to match it
                            // exactly.
                            if (first.getRuleCode() == 9 || first.getRuleCode() == 18) {
                                for (Iterator it = betItems.iterator(); it
                                        .hasNext(); ) {
                                    BetItem item = (BetItem) it.next();
                                    if (item.getRuleCode() != 9
                                            && item.getRuleCode() != 18) {
                                        stakenumber = false;
                                        break;
                                    }
                                }
                            } else if (first.getRuleCode() != 11
                                    && first.getRuleCode() != 19) {
                                for (Iterator it = betItems.iterator(); it
                                        .hasNext(); ) {
                                    BetItem item = (BetItem) it.next();
                                    if (first.getRuleCode() != item
                                            .getRuleCode()) {
                                        stakenumber = false;
                                        break;
                                    }
                                }
                            } else {
                                for (Iterator it = betItems.iterator(); it
                                        .hasNext(); ) {
                                    BetItem item = (BetItem) it.next();
                                    if (item.getRuleCode() != 11
                                            && item.getRuleCode() != 19) {
                                        stakenumber = false;
                                        break;
                                    }
                                }
                            }
                        }
                    } else if ("jxssc".equals(order.getGameEn())
                            || "ssc".equals(order.getGameEn())) {
                        // For ssc and jxssc every item must share the first item's rule code.
                        // Kuai3 and kuai2 have no check, so stakenumber stays true for them.
                        BetItem item = (BetItem) betItems.get(0);
                        for (Iterator it = betItems.iterator(); it.hasNext(); ) {
                            BetItem other = (BetItem) it.next();
                            if (item.getRuleCode() != other.getRuleCode()) {
                                stakenumber = false;
                                break;
                            }
                        }
                    }
                }
                // Compatible bets with periods and multipliers go through ContinueBuyCheckRequest,
                // whose ContinueBuyListener takes over, and this method returns. getTimes() is
                // non-null here because stakenumberDiff is only set after a null check.
                if (stakenumber && stakeNumbers.getPeriods() > 0
                        && stakeNumbers.getTimes().length > 0) {
                    String gameEn = order.getGameEn();
                    request = new ContinueBuyCheckRequest();
                    this.showProgressBar();
                    request.setListener(new ContinueBuyListener(this, gameEn));
                    request.query(gameEn);
                    return;
                }
            }
            // Reached for uniform multipliers or incompatible rule codes. In the second case
            // stakenumberDiff is true, so no times extra is added.
            Intent intent = new Intent(this, BetConfirmActivity.class);
            intent.putExtra("gameEn", order.getGameEn());
            AppContext.getInstance().setBetItems(betItems);
            intent.putExtra("period", curInfo);
            intent.putExtra("follows", stakeNumbers.getPeriods());
            intent.putExtra("continue_buy_follow_mode", stakeNumbers.getFollowMode());
            if (!stakenumberDiff && stakeNumbers.getTimes() != null && stakeNumbers.getTimes().length > 0) {
                if (stakeNumbers.getTimes()[0] > 1) {
                    intent.putExtra("times", stakeNumbers.getTimes()[0]);
                }
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Handles the pay and cancel buttons. For the pay button, the tag from showOrder picks the
     * action, and a null tag or payTag falls through to payOrder.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay:
                Integer tag = (Integer) v.getTag();

                if (tag != null && tag == thirdPartyTag) {
                    String gameEnName = LotteryType.convertBetGameEn(order.getGameEn());
                    LotteryUtil.startBet(this, gameEnName);

                } else if (tag != null && tag == continueBuyTag) //判断是否可以继续本次追号
                {
                    if (!TextUtils.isEmpty(order.getId())) {
                        // A continue-buy query still held in queryRequest is cancelled before a
                        // new one is started, and the new one answers to an OrderQueryListener
                        // instead of this activity.
                        if (queryRequest != null) {
                            queryRequest.cancel();
                        }
                        queryRequest = new ContinueBuyRequest();
                        showProgressBar();
                        queryRequest.query(order.getId(), order.getType());
                        queryRequest.setListener(new OrderQueryListener(this));
                    }
                } else {
                    this.payOrder();
                }

                break;
            case R.id.cancel_order:
                // Dialog 2 is the confirmation built in onCreateDialog, whose positive button goes
                // to CancelConfirmListener.
                this.showDialog(2);
                break;
            default:
                break;
        }

    }

    /**
     * Requires intent extras, since getInt is called on them without a check. Without an order
     * JSON, only the receiver, title and left button are set up and no request is made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        pageName = "order_detail";
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.follow_activity);
        setTitle(R.string.follow_order_detail);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        statusIcon = extras.getInt("statusIcon", 0);
        String orderJson = extras.getString("order");
        receiver = new OrderStatusReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.LOGIN_SUCCESS);
        filter.addAction(BroadcastActions.PAY_SUCCESS);
        filter.addAction("followActivity_PAY");
        filter.addAction("followActivity_continueBuy");
        // Registered through the receiver's activity field for login success, pay success and the
        // two followActivity actions. followActivity_PAY matches the pending action recorded when
        // a payment finds the session expired. onDestroy unregisters it.
        receiver.activity.registerReceiver(receiver, filter);
        if (orderJson != null) {
            order = (FollowOrder) JsonParser.getInstance().fromJson(orderJson, FollowOrder.class);

            source = order.getSource();

            // The order type indexes R.array.order_type, so it must lie within that array.
            setTitle(getResources().getStringArray(R.array.order_type)[order.getType()] + "详情");
            refreshView = (RefreshableView) findViewById(R.id.refresh_root);
            refreshView.setRefreshEnabled(true);
            refreshView.setRefreshListener(this);
            payButton = (Button) this.findViewById(R.id.pay);
            cancelButton = (Button) this.findViewById(R.id.cancel_order);
            listView = (ClassifiedListView) this.findViewById(R.id.follows_list);
            listView.initList();
            // The header is added before setAdapter, so the list's adapter returns a null item for
            // the header row, which onItemClick skips.
            View header = LayoutInflater.from(this).inflate(R.layout.order_detail_list_header, null);
            listView.getListView().addHeaderView(header);

            adapter = new OrderDetailAdapter(this);
            listView.setAdapter(adapter);
            listView.getListView().setOnItemClickListener(this);

            // showOrder runs first with the intent's copy so the header fills at once;
            // requestOrderDetail then replaces that copy with server data.
            showOrder(order);
            this.requestOrderDetail();
        }
        this.showLeftButton();
    }

    /**
     * Builds dialogs by id. Dialog 2 asks whether to cancel the unfinished orders. Dialogs 3 and 4
     * use the stakenum string resources: 3 has PayConfirmListener on its positive button, and 4
     * has no action. Any other id returns null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dlg = null;

        switch (id) {
            case 2:
                dlg = new AlertDialogBuilder(FollowActivity.this).setTitle("取消订单").setMessage("是否取消全部未完成订单？")
                        .setPositiveButton("确定", new CancelConfirmListener(FollowActivity.this)).setNegativeButton("取消", null).create();
                break;
            case 3:
                dlg = new AlertDialogBuilder(FollowActivity.this).setTitle(getString(R.string.apart_stakenum_can_pay_title)).setMessage(getString(R.string.apart_stakenum_can_pay_message)).setPositiveButton("确定", new PayConfirmListener(FollowActivity.this)).setNegativeButton("取消", null).create();
                break;
            case 4:
                dlg = new AlertDialogBuilder(FollowActivity.this).setTitle(getString(R.string.stakenum_cannot_pay_title)).setMessage(getString(R.string.stakenum_cannot_pay_message)).setPositiveButton("确定", null).create();
                break;
            default:
                break;
        }

        return dlg;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration in onCreate happens whether or not an order was loaded, so unregistering
        // here is unconditional as well.
        receiver.activity.unregisterReceiver(receiver);
    }

    /**
     * Rows in section 1 of type 2 or 8 orders do nothing. Any other child row opens the
     * sub-order's detail after copying the parent's game codes onto it and marking it as a
     * sub-order.
     */
    @Override
    public void onItemClick(AdapterView av, View view, int pos, long id) {
        if (av != null && av.getAdapter() != null) {
            ListItem item = (ListItem) av.getAdapter().getItem(pos);

            if (item != null && !item.isHeader) {
                if (item.section == 1 && (order.getType() == 2 || order.getType() == 8)) { // 期

                } else {
                    // 号
                    OrderSummary os = (OrderSummary) adapter.getChildItem(item.section, item.position);
                    os.setGameEn(order.getGameEn());
                    os.setGameCn(order.getGameCn());
                    os.setSubOrder(true);
                    OrderSummary.gotoDetail(os, this);
                }
            }
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position,
                                   long id) {
        // Consumes the long press with no further action.
        return true;
    }


    /**
     * Every response first ends the pull-to-refresh, hides the progress bar and re-enables the pay
     * button, whatever its type. The body then branches on response types 42, 11 and 62; any
     * exception is logged and swallowed.
     */
    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        refreshView.onRefreshComplete();
        this.hideProgressBar();
        payButton.setEnabled(true);
        try {
            if (response.getResponseType() == 42) {
                if (response.isSuccessful()) {
                    // Success re-requests the detail with needBroadcast set, so the resulting
                    // type-62 response announces the new status.
                    this.needBroadcast = true;
                    this.requestOrderDetail();
                } else if (response.isSessionExpired()) {
                    // The global sessionExpiredHandled flag lets only the first expiry response
                    // mark the session as state 0 and broadcast SESSION_EXPIRED.
                    if (!AppContext.sessionExpiredHandled) {
                        AppContext.sessionExpiredHandled = true;
                        UserSession session = AppContext.getInstance().getSession();
                        if (session != null) {
                            session.setState(0);
                        }
                        Intent sessionExpiredIntent = new Intent(
                                BroadcastActions.SESSION_EXPIRED);
                        AppContext.getInstance().getContext().sendBroadcast(sessionExpiredIntent);
                    }
                } else {
                    // The generic cancel_failed toast appears only when the response carries no
                    // description.
                    if (StringUtil.isEmpty((CharSequence) response.getResultDesc())) {
                        ToastUtil.show(FollowActivity.this, this.getString(R.string.cancel_failed));
                    }
                }
            } else if (response.getResponseType() == 11) {
                if (response.isSuccessful()) {
                    // A successful payment is handed to LotteryUtil.handlePayResponse with the
                    // amount still owed and with pay info built from the order's period and game.
                    LotteryUtil.handlePayResponse(this, (BetResponse) response, order.moneyToPay(), LotteryUtil.buildPayInfo(this, 2, order.getPeriod(), order.getGameEn()), order.getGameEn());

                } else if (response.isSessionExpired()) {
                    if (!AppContext.sessionExpiredHandled) {
                        AppContext.sessionExpiredHandled = true;
                        Intent intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                        Lottery app = (Lottery) this.getApplication();
                        // Records followActivity_PAY as the pending action after opening login;
                        // the receiver registered in onCreate listens for the same action.
                        app.setPendingAction("followActivity_PAY");
                    }
                } else {
                    if (StringUtil.isEmpty((CharSequence) response.getResultDesc())) {
                        ToastUtil.show(FollowActivity.this, this.getString(R.string.pay_fail));
                    }
                }
            } else if (response.getResponseType() == 62) {
                if (response.isSuccessful()) {
                    OrderDetailResponse r = (OrderDetailResponse) response;

                    // Source, type, id, Chinese name, status and prize status are saved from the
                    // current order because the response's order replaces it.
                    String s = order.getSource();
                    int type = order.getType();
                    String id = order.getId();
                    String gameCn = order.getGameCn();
                    int statusInt = order.getStatus();
                    int prizeStatusInt = order.getPrizeStatus();

                    order = r.getOrder();
                    if (order != null) {
                        order.setType(type);
                        order.setId(id);
                        order.setSource(s);
                        order.setGameCn(gameCn);

                        // Status and prize status are restored only when the server reports 0. An
                        // old status of 3 stays 3 if the response says 0, but a response status of
                        // 5 replaces it.
                        if (order.getStatus() == 0) {
                            order.setStatus(statusInt);
                        }
                        if (order.getPrizeStatus() == 0) {
                            order.setPrizeStatus(prizeStatusInt);
                        }
                        Long timestamp = System.currentTimeMillis();
                        refreshView.setLastUpdateTime(timestamp);
                        adapter.setOrderType(order.getType());
                        // Types 2, 8 and 9 get two titled groups from partitionOrders. With 3
                        // orders in the first list and 5 in the second, the titles pair the done
                        // string with 3 and the no_done string with 5.
                        if (order.getType() == 2 || order.getType() == 8 || order.getType() == 9) {
                            List all = partitionOrders(order.getFollows());
                            String[] title = new String[2];
                            title[0] = this.getString(R.string.done) + ((List) all.get(0)).size() + this.getString(R.string.period);
                            title[1] = this.getString(R.string.no_done) + ((List) all.get(1)).size() + this.getString(R.string.period);
                            adapter.setTitles(title);
                            adapter.setGroups(all);
                            adapter.refresh();

                        } else if (order.getType() == 7 || order.getType() == 11) {
                            // Types 7 and 11 get one group holding all follows, titled with their
                            // count, such as 已成功认购4次 for four. Type 11 statuses are first
                            // translated by OrderSummary.statusTranslate.
                            if (order.getType() == 11)
                                for (OrderSummary summary : (ArrayList<OrderSummary>) order.getFollows()) {
                                    int tmpState = OrderSummary.statusTranslate(summary.getStatus(), summary.getType());
                                    summary.setStatus(tmpState);
                                }
                            ArrayList copies = order.getFollows();
                            ArrayList outgoings = new ArrayList();
                            outgoings.addAll(copies);
                            List Outgoings = new ArrayList();
                            Outgoings.add(outgoings);
                            String[] titles = new String[1];
                            titles[0] = "已成功认购" + ((List) Outgoings.get(0)).size() + "次";
                            adapter.setTitles(titles);
                            adapter.setGroups(Outgoings);
                            adapter.refresh();
                        }

                        // showOrder runs after the groups are set, so its cancel check sees the
                        // new sub-orders.
                        showOrder(order);
                        if (needBroadcast) {
                            Intent broadcast = new Intent();
                            broadcast.setAction(BroadcastActions.ORDER_STATUS_CHANGED);
                            broadcast.putExtra("id", order.getId());
                            broadcast.putExtra("type", order.getType());
                            broadcast.putExtra("status", order.getStatus());
                            this.sendBroadcast(broadcast);
                        }
                    }
                } else if (response.isSessionExpired()) {
                    if (!AppContext.sessionExpiredHandled) {
                        AppContext.sessionExpiredHandled = true;
                        UserSession session = AppContext.getInstance().getSession();
                        if (session != null) {
                            session.setState(0);
                        }
                        Intent sessionExpiredIntent = new Intent(
                                BroadcastActions.SESSION_EXPIRED);
                        AppContext.getInstance().getContext().sendBroadcast(sessionExpiredIntent);
                    }
                } else if (response.isNetworkError()) {
                    ToastUtil.showLong(FollowActivity.this, getString(R.string.network_error_alert));
                }
                // Cleared after every type-62 response, successful or not, so a later refresh does
                // not broadcast again.
                this.needBroadcast = false;
            }
        } catch (Exception e) {
            Log.e("FollowActivity", "handle response failed", e);
        }
    }

}
