/*
 * Shows one group-buy order and lets the user act on it: join with a chosen number of pieces, pay
 * or cancel an unpaid order, bet again, continue buying, share, or open the stake details.
 * onCreate builds the order from the JSON passed in the intent, draws it with updateViews, then
 * calls requestOrderInfo. onLotteryRequestCompleted swaps in the server's order, loads its stake
 * numbers in pages of 100 and draws again. The piece count lives in buyPieces, which the text
 * watcher, the repeat buttons and the pay path all read. A pay that first needs a login or a
 * recharge is flagged in pendingPay and resumed in onResume.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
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

import com.netease.caipiao.R;
import com.netease.caipiao.adapters.GroupBuyDetailAdapter;
import com.netease.caipiao.adapters.StakeNumberAdapter;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.requests.BetRequest;
import com.netease.caipiao.requests.CancelOrderRequest;
import com.netease.caipiao.requests.ContinueBuyRequest;
import com.netease.caipiao.requests.GroupBuyDetailRequest;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.requests.OrderDetailRequest;
import com.netease.caipiao.requests.PayOrderRequest;
import com.netease.caipiao.responses.BetResponse;
import com.netease.caipiao.responses.GroupOrderResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.Clearance;
import com.netease.caipiao.types.ContinueBuyStakeNumbers;
import com.netease.caipiao.types.LotteryGame;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.types.UserSession;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.types.order.GroupOrder;
import com.netease.caipiao.util.BetDisplayUtil;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.DialogUtil;
import com.netease.caipiao.util.LotteryUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.GroupBuyProgressView;
import com.netease.caipiao.widget.ShareDialog;
import com.netease.caipiao.wxapi.ShareContent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The activity is its own listener for text edits, clicks, list item clicks and most request
 * completions, so each of those callbacks routes through the switch and branch logic below.
 */
public class GroupOrderDetailActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, LotteryRequestListener {
    /**
     * Read from the "isSubOrder" extra; when true, an unpaid order does not get the continue-pay
     * and cancel buttons in updateViews.
     */
    private boolean isSubOrder;
    /**
     * Registered in onCreate for the "GroupOrderDetailActivity_PAY" and
     * "GroupOrderDetailActivity_continueBuy" actions and unregistered unconditionally in
     * onDestroy.
     */
    private OrderActionReceiver payReceiver;
    private View loadMoreView;
    private ProgressBar loadProgress;
    private TextView loadText;
    /**
     * Set from the intent extra, then overwritten with the order's game code; updateViews rewrites
     * the listed jczq_*_p codes to "jczq", so code that runs later sees the shorter value.
     */
    private String gameEn;
    private String awardNumber;                                         // 开奖号码，来自启动参数或订单详情请求结果
    private ListView listView;
    private GroupBuyDetailAdapter matchAdapter;
    private StakeNumberAdapter stakeNumberAdapter;
    private LinearLayout stackNumberPanel;
    /**
     * Filled by BetDisplayUtil.groupStakesByMatch in updateViews and handed to matchAdapter when
     * the single-bet view is used.
     */
    private Hashtable matchStakeMap = new Hashtable();
    private ArrayList selectedMatches = new ArrayList();
    /**
     * Decided once in onCreate; it picks the adapter (match list or stake-number list) and the
     * branch updateViews draws.
     */
    private boolean isSingleBet = false;
    private boolean isFootball = false;
    /**
     * Kept so that queryGroupOrderStatus can abort a query still in flight before starting a new
     * one.
     */
    private ContinueBuyRequest queryRequest;
    private boolean isFirstLoad = true;
    private RefreshReceiver refreshReceiver = null;
    /**
     * Taken from the order's getPiecesBuy in onCreate; the self-buy line shows it only when it is
     * above 0 and the order is partSuccessful.
     */
    private int selfBuyPieces = 0;  // 发起人自购份数
    /**
     * Kept between 1 and the order's remaining pieces by afterTextChanged and repeatChangePieces;
     * it is set to 0 only when nothing is left, and the pay click then refuses.
     */
    int buyPieces = 1;              // 参与用户要购买的份数
    EditText numberToBuy;           // 输入份数
    private TextView moneyToPay;
    /**
     * Set when paying had to wait for a login or a recharge; onResume calls payOrder and clears
     * it.
     */
    boolean pendingPay = false;
    private Button payButton;
    /**
     * Replaced wholesale by each successful order response, so views must be redrawn from it
     * rather than kept in step field by field.
     */
    GroupOrder groupOrder = null;
    /**
     * Copy of the game code taken before updateViews can rewrite gameEn; the coupon screen, the
     * bet request and the adapters read this one.
     */
    String lotteryGameEn;
    /**
     * Step added to buyPieces on each repeat tick; 0 stops the loop in repeatChangePieces.
     */
    int pieceDelta = 0;
    /**
     * Milliseconds between repeat ticks; it starts at 500 and drops by 100 per tick down to 100,
     * so holding the button speeds up.
     */
    int repeatDelay = 500;
    /**
     * Set only on the coupon path of payOrder and aborted in onDestroy if present.
     */
    BetRequest continueBuyRequest = null;
    /**
     * Completion listener for the coupon-path BetRequest, so that request does not report to this
     * activity's own onLotteryRequestCompleted.
     */
    private LotteryRequestListener requestListener = new RequestCallback(this);
    ArrayList betItems;
    ContinueBuyStakeNumbers continueBuyStakeNumbers;

    private boolean needRefresh = false;// 取消订单成功后需要通知列表刷新

    // 按住加减按钮时按步长连续调整份数
    static void repeatChangePieces(GroupOrderDetailActivity activity) {
        // Example with 5 pieces left, buyPieces 4 and delta +1: the first tick shows 5 and
        // schedules another; the next tick computes 6, clamps to 5, stops and shows the max toast.
        // The clamping branches do not rewrite the text field and do not schedule a new tick.
        if (activity.pieceDelta != 0) {
            activity.buyPieces += activity.pieceDelta;
            // Stepping below 1 resets to 1 and stops, so holding minus never yields 0 or a
            // negative count.
            if (activity.buyPieces <= 0) {
                activity.buyPieces = 1;
                activity.pieceDelta = 0;
            } else if (activity.buyPieces > activity.groupOrder.getRemainPieces()) {
                activity.buyPieces = activity.groupOrder.getRemainPieces();
                activity.pieceDelta = 0;
                ToastUtil.show(activity, activity.getString(R.string.max_group_buy)
                        + activity.groupOrder.getRemainPieces() + activity.getString(R.string.piece));
            } else {
                activity.numberToBuy.setText("" + activity.buyPieces);
                activity.numberToBuy.setSelection(activity.numberToBuy.getText().length());
                // Each tick queues the next one on the EditText, so the loop runs until pieceDelta
                // becomes 0 here or is set to 0 elsewhere.
                activity.numberToBuy.postDelayed(new RepeatPiecesRunnable(activity), activity.repeatDelay);
                if (activity.repeatDelay > 100) {
                    activity.repeatDelay -= 100;
                }
            }
        }
    }

    /**
     * Turns the loaded stake numbers into BetItems for continue-buy and reports whether at least
     * one converted; example: 3 stake numbers of which 2 pass fromStakeNumber gives 2 betItems and
     * true.
     */
    private boolean fillBetItems(GroupOrder order) {
        if (order == null) {
            return false;
        }
        // Reads the activity's accumulated stakeNumbers list, not the order's, so the result
        // reflects only the pages loaded so far.
        ArrayList stakenumbers = this.stakeNumbers;
        StakeNumber stakenumber = null;
        if (stakenumbers == null) {
            return false;
        }
        boolean isThereAnyAvailableStakeNumber = false;
        this.betItems = new ArrayList();
        // 判断是否存在至少一注满足追号条件的投注记录
        for (int i = 0; i < stakenumbers.size(); ++i) {
            stakenumber = (StakeNumber) stakenumbers.get(i);
            BetItem betItem = BetItem.create(order.getGameEn());
            if (betItem != null) {
                if (!betItem.fromStakeNumber(stakenumber)) {
                    continue;
                }
                isThereAnyAvailableStakeNumber = true;
                this.betItems.add(betItem);
            } else {
                // BetItem.create returning null means the game has no bet item type; the method
                // stops with false and leaves betItems holding whatever was converted before.
                return false;
            }
        }
        return isThereAnyAvailableStakeNumber;
    }

    /**
     * Asks the server for fresh order details by type and participate id; the answer arrives in
     * onLotteryRequestCompleted and replaces groupOrder there.
     */
    final void requestOrderInfo() {
        final OrderDetailRequest request = new OrderDetailRequest();
        request.prepare();
        request.setListener(this);
        request.query(this.groupOrder.getType(), this.groupOrder.getParticipateId());
        this.showProgressBar();
    }

    // 使用优惠券支付，进入选择优惠券页面
    static void gotoSelectCoupon(GroupOrderDetailActivity activity) {
        // Passes the game, period, formatted pay amount for the current buyPieces, order id and
        // piece count to the coupon screen.
        Intent intent = new Intent(activity, SelectCouponActivity.class);
        intent.putExtra("gameEn", activity.lotteryGameEn);
        intent.putExtra("period", activity.groupOrder.getPeriod());
        intent.putExtra("orderAmount", StringUtil.formatAmount((double) activity.getPayAmount()));
        intent.putExtra("orderType", 3);
        intent.putExtra("orderId", activity.groupOrder.getId());
        intent.putExtra("buyPieces", activity.buyPieces);
        activity.startActivity(intent);
        // This screen finishes, so the coupon screen does not return here.
        activity.finish();
    }

    // 更新所有界面元素
    final void updateViews() {
        // top header
        TextView infoTitle1 = (TextView) this.findViewById(R.id.info_title_1);
        // Redraws the whole screen from groupOrder, awardNumber, buyPieces and the stake lists. It
        // runs from onCreate and after every successful order refresh, so each block must both
        // show and hide its views to undo an earlier draw.
        TextView infoTitle2 = (TextView) this.findViewById(R.id.info_title_2);
        TextView infoTitle3 = (TextView) this.findViewById(R.id.info_title_3);
        TextView info1 = (TextView) this.findViewById(R.id.info_1);
        TextView info2 = (TextView) this.findViewById(R.id.info_2);
        TextView info3 = (TextView) this.findViewById(R.id.info_3);
        // Header row: order amount, status and award; the status string from LotteryType.getStatus
        // also drives the red colour and the prize image.
        if (groupOrder != null) {
            infoTitle1.setTextSize(14.0f);
            infoTitle2.setTextSize(14.0f);
            infoTitle3.setTextSize(14.0f);

            infoTitle1.setText(getString(R.string.order_amount));
            infoTitle2.setText(getString(R.string.order_status));
            infoTitle3.setText(getString(R.string.award_money));
            // Amount rounds half-up to two places, e.g. 12.345 becomes "12.35" followed by the
            // yuan suffix.
            info1.setText(new BigDecimal(groupOrder.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                    + getString(R.string.yuan));
            String status = LotteryType.getStatus(groupOrder);
            info2.setText(status);
            if ("中奖".equals(status) || "预计中奖".equals(status)) {
                info2.setTextColor(this.getResources().getColor(R.color.tc_red));
                this.findViewById(R.id.img_prize).setVisibility(View.VISIBLE);
            }
            // A drawn order shows its bonus, or "--" when the bonus is 0 or less; an undrawn one
            // shows a predicted bonus only when its status is "预计中奖".
            if (groupOrder.isAward()) {
                info3.setText(groupOrder.getBonusValue() > 0 ? StringUtil.formatAmount(groupOrder.getBonusValue())
                        + getString(R.string.yuan) : "--");
                info3.setTextColor(this.getResources().getColor(R.color.tc_red));
            } else {
                if ("预计中奖".equals(status)) {
                    try {
                        info3.setTextColor(this.getResources().getColor(R.color.tc_red));
                        // A predicted bonus string that is empty or not above 0 shows the
                        // "calculating" text; a parse failure is caught and leaves the field
                        // unchanged.
                        if (!StringUtil.isEmpty(groupOrder.getPredictBonus())
                                && StringUtil.toFloat(groupOrder.getPredictBonus()) > 0) {
                            info3.setText(StringUtil.formatAmount(Float.valueOf(groupOrder.getPredictBonus()))
                                    + getString(R.string.yuan));
                        } else {
                            info3.setText("奖金计算中");
                        }
                    } catch (Exception e) {
                    }
                } else {
                    info3.setText("- -");
                }
            }
        }

        View creatorInfoRl = this.findViewById(R.id.creater_info);
        View linearLayout_1 = creatorInfoRl.findViewById(R.id.linearLayout2);
        // Creator rows: the raw proportion with "%", the total pieces with total and per-piece
        // amounts, and this order's own pieces and amount.
        if (groupOrder != null) {
            linearLayout_1.setVisibility(View.GONE);

            LinearLayout linearLayout_percent = (LinearLayout) creatorInfoRl.findViewById(R.id.linearLayout3);
            TextView percentView = (TextView) linearLayout_percent.getChildAt(1);
            percentView.setText(groupOrder.getProportion() + "%");

            LinearLayout linearLayout_2 = (LinearLayout) creatorInfoRl.findViewById(R.id.linearLayout4);
            BigDecimal amount = new BigDecimal(groupOrder.getTotalAmount()).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal amountPerPiece = new BigDecimal(groupOrder.getAmountPerPiece()).setScale(2,
                    BigDecimal.ROUND_HALF_UP);
            percentView = (TextView) linearLayout_2.getChildAt(1);
            percentView.setText(groupOrder.getTotalPieces() + this.getString(R.string.piece) + ","
                    + getString(R.string.total) + amount.toString() + this.getString(R.string.yuan) + ", "
                    + getString(R.string.sort_by_piece) + amountPerPiece.toString() + this.getString(R.string.yuan));

            LinearLayout linearLayout_3 = (LinearLayout) creatorInfoRl.findViewById(R.id.linearLayout5);
            // Own pieces are amount divided by per-piece price, truncated; 10.0 / 2.0 gives 5 and
            // 7.0 / 2.0 gives 3.
            int piece = (int) (groupOrder.getAmount() / groupOrder.getAmountPerPiece());
            amount = new BigDecimal(groupOrder.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP);
            percentView = (TextView) linearLayout_3.getChildAt(1);
            percentView.setText(piece + this.getString(R.string.piece) + "," + getString(R.string.total)
                    + amount.toString() + getString(R.string.yuan));
        }

        // The stake list needs the award number to mark hits, and it may have arrived with the
        // last order refresh.
        if (!isSingleBet && stakeNumberAdapter != null) {
            stakeNumberAdapter.setAwardNumber(awardNumber);
        }

        // creator info
        GroupBuyProgressView progressView = (GroupBuyProgressView) findViewById(R.id.progress_info);
        // Sold pieces are total minus remaining; for 100 total and 30 remaining the view gets 70
        // sold, 30 left, plus the guarantee and percent.
        int totalPieces = groupOrder.getTotalPieces();
        int remainPieces = groupOrder.getRemainPieces();
        int ensure = groupOrder.getGuaranteePieces();
        progressView.setPieces(totalPieces - remainPieces, remainPieces, ensure, groupOrder.getPercent());
        TextView gameInfoTV = (TextView) findViewById(R.id.game_name);
        Resources res = getResources();
        Button right = getRightButton();
        right.setVisibility(View.VISIBLE);
        getTitleDivider().setVisibility(View.VISIBLE);
        right.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.icon_share),
                null);
        right.setOnClickListener(this);
        // The listed football codes collapse to "jczq" here so the logo and period lookups below
        // use the shared code.
        if (gameEn.equals("jczq_spf_p")) {
            gameEn = "jczq";
            res.getString(R.string.spf);
        } else if (gameEn.equals("jczq_zjq_p")) {
            gameEn = "jczq";
            res.getString(R.string.zjq);
        } else if (gameEn.equals("jczq_bf_p")) {
            gameEn = "jczq";
            res.getString(R.string.scores);
        } else if (gameEn.equals("jczq_bcspf_p")) {
            gameEn = "jczq";
            res.getString(R.string.bcspf);
        } else if (gameEn.equals("jczq_mix_p")) {
            gameEn = "jczq";
            res.getString(R.string.mix);
        }
        // The first part of the split name is the title; the second is the fallback info text when
        // no period applies.
        String[] gameParts = LotteryType.splitGameName(groupOrder.getGameCn());
        gameInfoTV.setText(gameParts[0]);
        // Tries the logo by game code first and falls back to the Chinese game name; with neither,
        // the logo view is left as it is.
        Integer resId = LotteryType.getLogoResByGameEn(gameEn);
        if (resId == null) {
            resId = LotteryType.getLogoByGameCn(groupOrder.getGameCn());
        }
        if (resId != null) {
            ((ImageView) findViewById(R.id.img_logo)).setImageResource(resId);
        }
        String info = null;
        // Period-based games show "<period><期 suffix>"; other games show the second half of the
        // split game name.
        if (LotteryGame.needPeriod(gameEn) && !StringUtil.isEmpty(groupOrder.getPeriod())) {
            info = groupOrder.getPeriod() + this.getString(R.string.period);
        } else {
            info = gameParts[1];
        }
        if (!StringUtil.isEmpty(info)) {
            gameInfoTV = (TextView) findViewById(R.id.game_info);
            gameInfoTV.setText(info);
        }

        if (groupOrder != null) {
            progressView.setVisibility(View.GONE);
        }
        gameInfoTV = (TextView) findViewById(R.id.proportion);
        gameInfoTV.getPaint().setFakeBoldText(true);
        String proportionStr = "0";
        // The proportion is a fraction; "0.25" shows as 25%. Empty, "0" or an unparsable value all
        // show "0".
        if (!StringUtil.isEmpty(groupOrder.getProportion()) && !groupOrder.getProportion().equals("0")) {
            try {
                int proportion = (int) (Float.valueOf(groupOrder.getProportion()) * 100);
                proportionStr = proportion + "%";
            } catch (Exception e) {
            }
        }
        gameInfoTV.setText(proportionStr);

        // self buy info
        TextView selfBuyInfoTV = (TextView) findViewById(R.id.self_buy_info);
        // The self-buy hint is hidden again below unless the order counts as partSuccessful.
        if (selfBuyPieces > 0) {
            selfBuyInfoTV.setText(getString(R.string.self_buy_hint) + selfBuyPieces + getString(R.string.piece));
            selfBuyInfoTV.setVisibility(View.VISIBLE);
        } else {
            selfBuyInfoTV.setVisibility(View.GONE);
        }
        if (groupOrder != null && !groupOrder.partSuccessful()) {
            selfBuyInfoTV.setVisibility(View.GONE);
        }

        // user name and total award times
        gameInfoTV = (TextView) findViewById(R.id.creater_name);
        gameInfoTV.setText(groupOrder.getCreater());
        // A record icon, when there is one, is drawn right of the creator name with the target
        // density set via dipToPx.
        Bitmap icon = StringUtil.getRecordIcon(this, groupOrder.getRecord());
        if (icon != null) {
            BitmapDrawable vipIcon = new BitmapDrawable(icon);
            vipIcon.setBounds(0, 0, icon.getWidth(), icon.getHeight());
            vipIcon.setTargetDensity(StringUtil.dipToPx(this, 160));
            gameInfoTV.setCompoundDrawablesWithIntrinsicBounds(null, null, vipIcon, null);
        }
        TextView totalAwardCount = (TextView) findViewById(R.id.creater_award_count);
        // Prize count in black and total bonus in the red colour, as HTML.
        totalAwardCount.setText(Html.fromHtml("<font color='#000000'>" + groupOrder.getTotalPrizeTimes()
                + "次/</font><font color='#C33F51'>" + groupOrder.getTotalBonus() + "元</font>"));

        // group buy title, desc
        TextView groupTitleTV = (TextView) findViewById(R.id.group_title);
        groupTitleTV.setText(groupOrder.getCaseTitle());

        TextView groupDescTV = (TextView) findViewById(R.id.group_desc);
        groupDescTV.setText(groupOrder.getCaseDesc());

        // The pay widgets are looked up again on every draw; updatePayAmountText and the text
        // watcher use these references.
        moneyToPay = (TextView) findViewById(R.id.money_to_pay);
        numberToBuy = (EditText) findViewById(R.id.number_to_buy);
        numberToBuy.setHint("1");
        TextView tvRemain = (TextView) findViewById(R.id.tv_remain);
        tvRemain.setText("(剩余" + groupOrder.getRemainPieces() + "份)");

        this.findViewById(R.id.group_no_panel).setVisibility(View.VISIBLE);
        TextView orderNoTV = (TextView) this.findViewById(R.id.group_no);
        orderNoTV.setText(groupOrder.getId());

        // 参与用户需要输入份数购买
        if (groupOrder.isProcessing() && !groupOrder.needPay()) {
            if (!StringUtil.isEmpty(groupOrder.getDeadTime())) {
                this.findViewById(R.id.time_info_panel).setVisibility(View.VISIBLE);
                TextView ti = (TextView) this.findViewById(R.id.time_info_title);
                ti.setText("截止时间");
                ti = (TextView) this.findViewById(R.id.time_info);
                ti.setText(groupOrder.getDeadTime());
            }
            this.findViewById(R.id.award_number_panel).setVisibility(View.GONE);
            this.findViewById(R.id.pay_panel2).setVisibility(View.GONE);
            this.findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);

            // The text is cleared before the watcher is attached, so the clear does not change
            // buyPieces. Setting the remaining count afterwards does reach the watcher: buyPieces
            // 5 with 3 left shows "3" and onTextChanged makes buyPieces 3.
            if (groupOrder.getRemainPieces() > 0) {
                numberToBuy.setText("");
                numberToBuy.addTextChangedListener(this);
                if (buyPieces > groupOrder.getRemainPieces()) {
                    numberToBuy.setText("" + groupOrder.getRemainPieces());
                }
            } else {
                // With nothing left, the watcher is detached before the "none left" text is set so
                // it is not parsed as a number, and buyPieces 0 makes the pay click refuse.
                buyPieces = 0;
                numberToBuy.removeTextChangedListener(this);
                numberToBuy.setText(R.string.no_left);
                this.findViewById(R.id.pay_panel).setVisibility(View.GONE);
                updateBottomButtons();
            }
            updatePayAmountText();
        } else {
            this.findViewById(R.id.pay_panel).setVisibility(View.GONE);
            if (!StringUtil.isEmpty(groupOrder.getCreateTime())) {
                this.findViewById(R.id.time_info_panel).setVisibility(View.VISIBLE);
                TextView ti = (TextView) this.findViewById(R.id.time_info_title);
                ti.setText(R.string.bet_time);
                ti = (TextView) this.findViewById(R.id.time_info);
                ti.setText(groupOrder.getCreateTime());
            }
            // 未支付订单：显示继续支付和取消订单
            if (groupOrder.needPay() && !isSubOrder) {
                findViewById(R.id.goto_bet).setVisibility(View.GONE);
                findViewById(R.id.continueBuy).setVisibility(View.GONE);
                ((View) (findViewById(R.id.goto_bet).getParent())).setVisibility(View.GONE);
                ((View) (findViewById(R.id.continueBuy).getParent())).setVisibility(View.GONE);
                findViewById(R.id.pay_panel2).setVisibility(View.VISIBLE);

                findViewById(R.id.continuePay).setVisibility(View.VISIBLE);
                ((View) (findViewById(R.id.continuePay).getParent())).setVisibility(View.VISIBLE);
                findViewById(R.id.continuePay).setOnClickListener(this);
                findViewById(R.id.pay_panel2).setVisibility(View.VISIBLE);

                Button cancel_order = (Button) findViewById(R.id.cancel_order);
                ((View) (cancel_order.getParent())).setVisibility(View.VISIBLE);

                cancel_order.setVisibility(View.VISIBLE);
                cancel_order.setOnClickListener(this);
            } else {
                updateBottomButtons();
            }

            // Multi-stake games show the award number panel only when an award number is known.
            if (!isSingleBet) {
                this.findViewById(R.id.award_number_panel).setVisibility(View.VISIBLE);
                TextView awardNumberTV = (TextView) findViewById(R.id.award_number);
                if (!StringUtil.isEmpty(awardNumber)) {
                    // For the kuai3 games with exactly three numbers, the sum is appended; "1 2 3"
                    // gives 6. Any other count leaves sum 0 and only the numbers show.
                    if ("kuai3".equals(groupOrder.getGameEn()) || "oldkuai3".equals(groupOrder.getGameEn())
                            || "gxkuai3".equals(groupOrder.getGameEn())) {
                        String[] numbers = awardNumber.split(" ");
                        int sum = 0;
                        if (numbers.length == 3) {
                            for (String n : numbers) {
                                sum += StringUtil.toInt(n);
                            }
                        }
                        if (sum > 0) {
                            awardNumberTV.setText(Html.fromHtml(LotteryUtil.formatAwardNumber(awardNumber, ":") + " "
                                    + getResources().getString(R.string.sum) + sum));
                        } else {
                            awardNumberTV.setText(Html.fromHtml(LotteryUtil.formatAwardNumber(awardNumber, ":")));
                        }
                    } else {
                        awardNumberTV.setText(Html.fromHtml(LotteryUtil.formatAwardNumber(awardNumber, ":")));
                    }
                } else {
                    this.findViewById(R.id.award_number_panel).setVisibility(View.GONE);
                }
            }
        }
        // The lottery id panel is shown or hidden on each draw, so an id that goes away on refresh
        // hides it again.
        if (!StringUtil.isEmpty(groupOrder.getLotteryId())) {
            View lotteryIdPanel = this.findViewById(R.id.lottery_id_panel);
            lotteryIdPanel.setVisibility(View.VISIBLE);
            TextView lotteryId = (TextView) lotteryIdPanel.findViewById(R.id.lottery_id);
            lotteryId.setText(groupOrder.getLotteryId());
        } else {
            this.findViewById(R.id.lottery_id_panel).setVisibility(View.GONE);
        }

        TextView couponAmountTV = (TextView) findViewById(R.id.coupon_amount);
        // Coupon use shows only when the coupon part is above 0 and the status is not an expired
        // or refunded one.
        float couponPay = groupOrder.couponPay();
        String status = LotteryType.getStatus(groupOrder);
        if (couponPay > 0 && status != null && !status.contains("过期") && !status.contains("退款")) {
            ((View) (couponAmountTV.getParent())).setVisibility(View.VISIBLE);
            couponAmountTV.setText(getString(R.string.coupon_pay_info) + StringUtil.formatAmount(couponPay)
                    + getString(R.string.yuan));
        } else {
            ((View) (couponAmountTV.getParent())).setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(groupOrder.getTotalBonus()) && Double.valueOf(groupOrder.getTotalBonus()) > 0)// 如果已有方案奖金
        {
            View view = this.findViewById(R.id.total_prize_panel);
            view.setVisibility(View.VISIBLE);
            TextView totalPZ = (TextView) view.findViewById(R.id.total_prize);
            totalPZ.setText(groupOrder.getTotalBonus() + "元");
        } else {
            this.findViewById(R.id.total_prize_panel).setVisibility(View.GONE);
        }

        // single bet
        ArrayList stakeNumbers = groupOrder.getStakeNumbers();
        this.findViewById(R.id.number_details_panel).setVisibility(View.GONE);
        if (isSingleBet) {
            TextView details = (TextView) findViewById(R.id.number_details);
            this.findViewById(R.id.number_details_panel).setVisibility(View.VISIBLE);

            if (stakeNumbers != null && stakeNumbers.size() > 0) {
                this.findViewById(R.id.number_details_panel).setClickable(true);
                this.findViewById(R.id.number_details_panel).setOnClickListener(this);
                this.findViewById(R.id.clickable_arrow).setVisibility(View.VISIBLE);
                details.setText("" + groupOrder.getTotalStakeNum() + getString(R.string.tiao));
                if (groupOrder.getUploadType() == 2) {
                    details.setText(getString(R.string.single_upload) + " " + groupOrder.getTotalStakeNum()
                            + getString(R.string.tiao));
                }
            } else {
                this.findViewById(R.id.number_details_panel).setClickable(false);
                this.findViewById(R.id.clickable_arrow).setVisibility(View.GONE);
                String secretTImesDesc = LotteryType.getSecretStrByLevel(this, groupOrder.getSecretLevel());
                if (secretTImesDesc != null) {
                    details.setText(secretTImesDesc);
                }
            }

            // matches (column head)
            BetDisplayUtil.groupStakesByMatch(lotteryGameEn, matchStakeMap, selectedMatches, groupOrder.getMatches(),
                    stakeNumbers);
            Integer columnHeadId = BetDisplayUtil.getColumnHeadRes(lotteryGameEn, groupOrder.getGameCn());
            if (columnHeadId != null) {
                matchAdapter.setColumnHead(columnHeadId);
                matchAdapter.setGameEn(lotteryGameEn);
            }
            // Upload types 2 and 3 do not get the match list in the adapter; every other type
            // does.
            if (groupOrder.getUploadType() != 2 && groupOrder.getUploadType() != 3) {
                matchAdapter.setMatches(groupOrder.getMatches());
                matchAdapter.setMatchStakeMap(matchStakeMap);
                matchAdapter.setSelectedMatches(selectedMatches);
            }

            // matches (info)
            TextView infoTV = (TextView) findViewById(R.id.bet_info_tv);
            // Bet info text: match count, the chosen-matches string, then each distinct clearance
            // text joined with "、", then "," plus the last stake's times and the times suffix. A
            // leftover trailing comma is cut when there are no times.
            String betInfo = groupOrder.getMatches().size() + getResources().getString(R.string.chosen_matches) + ",";
            int clearCount = 0;
            for (int i = 0; i < groupOrder.getStakeNumbers().size(); i++) {
                StakeNumber s = ((StakeNumber) groupOrder.getStakeNumbers().get(i));
                if (StringUtil.isEmpty(s.getExtra())) {
                    continue;
                } else {
                    String clearanceInfo = BetDisplayUtil.getClearanceText(this, Clearance.parse(s.getExtra()));
                    // A clearance text already in the string is skipped, so five stakes with the
                    // same clearance add it once.
                    if (!betInfo.contains(clearanceInfo)) {
                        if (clearCount != 0) {
                            betInfo += "、";
                        }
                        betInfo += clearanceInfo;
                        ++clearCount;
                    }
                }
            }
            if (groupOrder.getStakeNumbers().size() > 0
                    && !StringUtil.isEmpty(((StakeNumber) groupOrder.getStakeNumbers().get(
                    groupOrder.getStakeNumbers().size() - 1)).getTimes())) {
                betInfo += ","
                        + ((StakeNumber) groupOrder.getStakeNumbers().get(groupOrder.getStakeNumbers().size() - 1))
                        .getTimes() + getResources().getString(R.string.times);
            } else if (betInfo.endsWith(",")) {
                betInfo = betInfo.substring(0, betInfo.length() - 1);
            }
            Spanned spannedInfo = Html.fromHtml(betInfo);
            infoTV.setText(spannedInfo);
            ((View) (infoTV.getParent())).setVisibility(View.VISIBLE);
        } else {
            // Multi-stake games show either the secrecy text, when no stake numbers are visible,
            // or the foldable list with the stake count.
            stackNumberPanel.setVisibility(View.VISIBLE);
            if (stakeNumbers == null || stakeNumbers.size() == 0) {
                String secretTImesDesc = LotteryType.getSecretStrByLevel(this, groupOrder.getSecretLevel());
                if (secretTImesDesc != null) {
                    TextView secretTV = (TextView) this.findViewById(R.id.stack_number_secret);
                    secretTV.setVisibility(View.VISIBLE);
                    secretTV.setText(secretTImesDesc);
                }
            } else {
                this.findViewById(R.id.stack_number_fold).setVisibility(View.VISIBLE);
                stakeNumberAdapter.setStakeNumbers(stakeNumbers);
                // Stakes already loaded by paging are pushed into the order and adapter again, so
                // a redraw does not fall back to only the first page.
                if (this.stakeNumbers.size() > 0) {
                    appendStakeNumbers();
                }

                // 显示注数
                TextView secretTV = (TextView) this.findViewById(R.id.stack_number_secret);
                secretTV.setText("" + groupOrder.getTotalStakeNum() + getString(R.string.tiao));
                secretTV.setVisibility(View.VISIBLE);
            }
            StringUtil.dipToPx(this, 8);
        }
        TextView tvWaitUpload = (TextView) this.findViewById(R.id.tv_wait_upload);
        if (tvWaitUpload != null) {
            tvWaitUpload.setVisibility(View.GONE);
        }
        // For upload type 3 with upload status 0, the stake area shows the not-uploaded text in
        // place of counts or secrecy text.
        if (groupOrder.getUploadType() == 3 && groupOrder.getUploadStatus() == 0) {
            if (isSingleBet) {
                TextView details = (TextView) findViewById(R.id.number_details);
                details.setText(R.string.no_upload);
            } else {
                TextView secretTV = (TextView) this.findViewById(R.id.stack_number_secret);
                secretTV.setVisibility(View.VISIBLE);
                secretTV.setText(R.string.no_upload);
            }
        }
    }

    // 取消未支付的订单
    static void cancelOrder(GroupOrderDetailActivity activity) {
        // Shows a blocking progress dialog and sends the cancel request for the participate id
        // with type 3; the answer comes back to onLotteryRequestCompleted.
        if (activity.groupOrder != null) {
            CancelOrderRequest request = new CancelOrderRequest();
            DialogUtil.getInstance().showProgress(activity, activity.getString(R.string.cancelling_order), false);
            request.cancel(3, activity.groupOrder.getParticipateId());
            request.prepare();
            request.setListener(activity);
            activity.showProgressBar();
        }
    }

    /**
     * Clears the pay-after-login flag and always returns false.
     */
    static boolean clearPendingPay(GroupOrderDetailActivity activity) {
        activity.pendingPay = false;
        return false;
    }

    // 更新底部按钮(已经开奖之后导致的组件显示)
    private void updateBottomButtons() {
        // Always hides continue-pay and cancel first, then shows "bet" when the game has a display
        // name and "continue buy" when the order is type 3 and fillBetItems finds a usable stake.
        // pay_panel2 shows only if one of them is shown.
        findViewById(R.id.continuePay).setVisibility(View.GONE);
        this.findViewById(R.id.cancel_order).setVisibility(View.GONE);
        ((View) (this.findViewById(R.id.continuePay).getParent())).setVisibility(View.GONE);
        ((View) (this.findViewById(R.id.cancel_order).getParent())).setVisibility(View.GONE);
        String gameName = LotteryType.getGameStrByGameEn(this, LotteryType.convertBetGameEn(groupOrder.getGameEn()));
        boolean isBottomButtonsEnabled = false;
        if (!StringUtil.isEmpty(gameName)) {
            Button bt = (Button) this.findViewById(R.id.goto_bet);
            bt.setVisibility(View.VISIBLE);
            ((View) (bt.getParent())).setVisibility(View.VISIBLE);
            bt.setText(gameName + "投注");
            bt.setOnClickListener(this);
            isBottomButtonsEnabled = true;
        }
        // fillBetItems runs here for its result and also rebuilds betItems, which initTitleView
        // later sends to the confirm screen.
        if (groupOrder.getType() == 3 && fillBetItems(groupOrder)) {
            Button bt = (Button) this.findViewById(R.id.continueBuy);
            bt.setVisibility(View.VISIBLE);
            ((View) (bt.getParent())).setVisibility(View.VISIBLE);
            bt.setOnClickListener(this);
            isBottomButtonsEnabled = true;
        }

        if (isBottomButtonsEnabled) {
            findViewById(R.id.pay_panel2).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.pay_panel2).setVisibility(View.GONE);
        }
    }

    /**
     * Both pay buttons are disabled while a pay request is out; onLotteryRequestCompleted enables
     * them again for any response.
     */
    final void disablePayButtons() {
        findViewById(R.id.continuePay).setEnabled(false);
        payButton.setEnabled(false);
    }

    final void enablePayButtons() {
        findViewById(R.id.continuePay).setEnabled(true);
        payButton.setEnabled(true);
    }

    // 构造微博分享网址
    private String buildShareUrl() {
        // The address is the group-buy path, a game segment, "Dt_" and the participate id with
        // ".html"; "jczq_spf_p" maps to the segment "jczqspfp", and "football_dcspf" uses a
        // separate path with no game segment.
        StringBuilder builder = new StringBuilder();
        if ("football_dcspf".equals(gameEn)) {
            builder.append("http://lottery.example/hit/g_");
        } else {
            String lotteryForUrl = gameEn;
            if ("jczq_spf_p".equals(gameEn)) {
                lotteryForUrl = "jczqspfp";
            } else if ("jczq_zjq_p".equals(gameEn)) {
                lotteryForUrl = "jczqzjqp";
            }
            builder.append("http://lottery.example/groupbuy/").append(lotteryForUrl).append("Dt_");

        }
        builder.append(groupOrder.getParticipateId() + ".html");
        return builder.toString();
    }

    // 用户支付，提交服务器
    final void payOrder() {
        // Does nothing unless the session state is 1, the value the pay click treats as logged in.
        if (AppContext.getInstance().getSession().getState() == 1) {
            // With coupons available, the cached coupon list is cleared and a BetRequest for the
            // pay amount goes to requestListener rather than this activity.
            if (AppContext.getInstance().getSession().getCoupon() > 0) {// 有优惠券时先走优惠券流程
                AppContext.getInstance().getCoupons().clear();
                continueBuyRequest = new BetRequest();
                continueBuyRequest.setListener(requestListener);
                continueBuyRequest.submit(lotteryGameEn, 3, StringUtil.formatAmount(getPayAmount()));
                showProgressBar();
                disablePayButtons();
            } else {
                // Without coupons, payment is submitted directly for the order id and buyPieces.
                PayOrderRequest request = new PayOrderRequest();
                request.prepare();
                request.setListener(this);
                request.pay(groupOrder.getId(), buyPieces, null, null, 0);
                disablePayButtons();
                showProgressBar();
            }
        }
    }

    final float getPayAmount() {
        // Price times pieces in BigDecimal, then back to float; 2.0 per piece and 3 pieces gives
        // 6.0. The string round trip turns the per-piece number into a double first.
        String sharePriceStr = "" + groupOrder.getAmountPerPiece();
        double sharePrice = Double.valueOf(sharePriceStr == null ? "0.0" : sharePriceStr);
        BigDecimal price = BigDecimal.valueOf(sharePrice);
        BigDecimal buyNum = BigDecimal.valueOf(buyPieces);
        float payAmount = price.multiply(buyNum).floatValue();
        return payAmount;
    }

    private void updatePayAmountText() {
        // Shows pieces times per-piece price in white, then the total, e.g. 3 pieces at 2.00 shows
        // a total of 6.00.
        float payAmount = getPayAmount();
        moneyToPay.setText(Html.fromHtml("<font color='#ffffff'>" + buyPieces + getString(R.string.piece) + "*"
                + StringUtil.formatAmount(Float.valueOf(groupOrder.getAmountPerPiece())) + getString(R.string.yuan)
                + "=" + "</font>" + StringUtil.formatAmount(payAmount) + getString(R.string.yuan)));
    }

    /**
     * Load-more footer shows a spinner and the loading text while a page request is out.
     */
    private void showLoading() {
        loadProgress.setVisibility(View.VISIBLE);
        loadText.setText(this.getResources().getString(R.string.loading));
    }

    /**
     * Restores the footer to its "tap for more" text once a page arrives.
     */
    final void hideLoading() {
        loadProgress.setVisibility(View.GONE);
        loadText.setText(this.getResources().getString(R.string.click_set_more));
    }

    /**
     * Total stake count the server reports; paging compares it with currentPage * pageSize to
     * decide whether more pages remain.
     */
    int totalStakeNum;
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    /**
     * Number of stake pages already loaded; reset to 0 on each order refresh.
     */
    private int currentPage = 0;
    private int pageSize = 100;
    /**
     * Accumulates stake numbers across pages; the order and the adapter are pointed at this same
     * list.
     */
    ArrayList stakeNumbers = new ArrayList();

    final void appendStakeNumbers() {
        // Paging trace with 250 stakes: at page 0 the limit is 0 and 250 > 100, so the page
        // becomes 1 with load-more shown; then 250 > 200 gives page 2; at limit 200, 250 is not
        // above 300, so the page becomes 3 and load-more hides. A total of 0 hides it without
        // advancing.
        int currentLimit = currentPage * pageSize;

        groupOrder.setStakeNumbers(stakeNumbers);
        stakeNumberAdapter.setStakeNumbers(stakeNumbers);
        fillBetItems(groupOrder);
        if (totalStakeNum <= currentLimit) {
            loadMoreView.setVisibility(View.GONE);
        } else if (totalStakeNum > currentLimit + pageSize) {
            hideLoading();
            currentPage++;
            loadMoreView.setVisibility(View.VISIBLE);
        } else {
            hideLoading();
            currentPage++;
            loadMoreView.setVisibility(View.GONE);
        }
        // Finished orders rebuild their bottom buttons because continue-buy depends on the stakes
        // loaded so far.
        if (!groupOrder.isProcessing() && !groupOrder.needPay()) {
            updateBottomButtons();
        }
    }

    private void requestStakeNumbers() {
        // Pages are numbered from 1 on the server, hence currentPage + 1; StakeNumbersPageCallback
        // handles the result.
        GroupBuyDetailRequest request = new GroupBuyDetailRequest(groupOrder.getId(), currentPage + 1);
        request.setCallback(new StakeNumbersPageCallback(this));
        request.execute();
        request.setLoadMore(true);
        showLoading();
    }

    // 后台加载剩余号码，不显示加载提示
    final void requestAllStakeNumbers() {
        // The next page follows from what is already loaded: 0 stakes asks page 1, 100 or 150
        // stakes ask page 2.
        int currentPage = groupOrder.getStakeNumbers().size() / 100 + 1;
        GroupBuyDetailRequest request = new GroupBuyDetailRequest(groupOrder.getId(), currentPage);
        request.setCallback(new StakeNumbersAllCallback(this));
        request.execute();
    }

    // 查询合买订单状态后继续购买
    final void queryGroupOrderStatus() {
        // An order without an id sends nothing; otherwise any earlier query is aborted so only one
        // result reaches GroupOrderQueryCallback.
        if (!TextUtils.isEmpty(groupOrder.getId())) {
            if (queryRequest != null) {
                queryRequest.abort();
            }
            queryRequest = new ContinueBuyRequest();
            showProgressBar();
            queryRequest.query(groupOrder.getParticipateId(), groupOrder.getType());
            queryRequest.setCallback(new GroupOrderQueryCallback(this));
        }
    }

    // 继续购买，进入BetConfirmActivity
    public final void initTitleView() {
        // Requires betItems from fillBetItems and a current period for the game; without a period
        // it only shows the expiring toast and stays here.
        if (betItems != null) {
            String period = LotteryUtil.getCurrentPeriod(gameEn);
            if (!StringUtil.isEmpty(period)) {
                Intent intent = new Intent(this, BetConfirmActivity.class);
                intent.putExtra("gameEn", gameEn);
                AppContext.getInstance().setBetItems(betItems);

                intent.putExtra("period", period);
                // For football_sfc and football_9, times above 1 from the first stake number are
                // passed on.
                if (("football_sfc".equals(gameEn) || "football_9".equals(gameEn)) && stakeNumbers != null
                        && stakeNumbers.size() > 0) {
                    StakeNumber sn = (StakeNumber) stakeNumbers.get(0);// 胜负彩和任选九的倍数只有一个，因此默认取第一倍即可
                    int times = StringUtil.toInt(sn.getTimes());
                    if (times > 1) {
                        intent.putExtra("times", times);
                    }
                }
                // The dlt "ZHUIJIA" extra sets "append" and the kl8 "FEIPAN" extra sets "frisbee";
                // each stops at the first match.
                if (continueBuyStakeNumbers != null) {
                    if ("dlt".equals(gameEn) && continueBuyStakeNumbers.getStakeNumbers() != null) {
                        for (int i = 0; i < continueBuyStakeNumbers.getStakeNumbers().length; i++) {
                            if ("ZHUIJIA".equals(continueBuyStakeNumbers.getStakeNumbers()[i].getExtra())) {
                                Intent t = intent;
                                t.putExtra("append", true);
                                break;
                            }
                        }
                    } else if ("kl8".equals(gameEn) && continueBuyStakeNumbers.getStakeNumbers() != null) {
                        for (int i = 0; i < continueBuyStakeNumbers.getStakeNumbers().length; i++) {
                            if ("FEIPAN".equals(continueBuyStakeNumbers.getStakeNumbers()[i].getExtra())) {
                                Intent t = intent;
                                t.putExtra("frisbee", true);
                                break;
                            }
                        }
                    }
                    // A single times value above 1 replaces any "times" extra set above; times [3]
                    // passes 3, while [2, 4] passes nothing here.
                    if (continueBuyStakeNumbers.getTimes() != null && continueBuyStakeNumbers.getTimes().length == 1
                            && continueBuyStakeNumbers.getTimes()[0] > 1) {
                        Intent t = intent;
                        t.putExtra("times", continueBuyStakeNumbers.getTimes()[0]);
                    }
                }
                startActivity(intent);
                this.finish();
            } else {
                ToastUtil.show(this, this.getString(R.string.lottery_is_expiring));
            }
        }
    }

    /**
     * Fixes typed input after the fact: above the remaining count it shows the max toast and uses
     * the remaining count, and 0 becomes 1. With 5 left, typing 8 shows "5"; the rewrite runs the
     * watcher again, which then accepts the value.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        int maxBuyNumber = groupOrder.getRemainPieces();
        if (editable != null && editable.length() > 0) {
            try {
                int num = Integer.parseInt(editable.toString());
                if (num > maxBuyNumber || num == 0) {
                    if (num > maxBuyNumber) {
                        ToastUtil.show(this, this.getString(R.string.max_group_buy) + maxBuyNumber
                                + getString(R.string.piece));
                        buyPieces = maxBuyNumber;
                    }
                    if (num == 0) {
                        buyPieces = 1;
                    }
                    numberToBuy.setText("" + buyPieces);
                    numberToBuy.setSelection(numberToBuy.getText().length());
                }
            } catch (NumberFormatException e) {
                // Input that does not parse as an int, such as a number too large for int, is
                // replaced with the last accepted buyPieces.
                numberToBuy.setText("" + buyPieces);
                numberToBuy.setSelection(numberToBuy.getText().length());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * One switch handles every click the activity registered itself for; ids it does not list do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadview_item:
                requestStakeNumbers();
                break;
            case R.id.pay:
                // Pay checks that at least 1 piece is chosen and no more than remain; otherwise it
                // only shows a toast.
                if (buyPieces <= 0) {
                    ToastUtil.show(this, this.getString(R.string.group_no_piece_hint));
                    break;
                }
                if (buyPieces > groupOrder.getRemainPieces()) {
                    ToastUtil.show(this, this.getString(R.string.max_group_buy) + groupOrder.getRemainPieces() + getString(R.string.piece));
                    break;
                }
                // A user who is not logged in is sent to login with the "login_from_pay" action,
                // and pendingPay lets onResume finish the payment.
                if (AppContext.getInstance().getSession().getState() != 1) {
                    final Intent intent = new Intent(this, LoginActivity.class);
                    intent.setAction("login_from_pay");
                    this.startActivity(intent);
                    pendingPay = true;
                } else {
                    payOrder();
                }
                break;
            // 分享页面
            case R.id.btn_right: {
                // The share text differs for the order's creator and other users; the ssq, dlt,
                // qlc and qxc games get a different middle part, and both end with the share
                // address.
                final ShareDialog dialog = new ShareDialog(this);
                String gameCn;
                gameCn = LotteryType.getGameStrByGameEn(this, gameEn);
                String message;
                if (groupOrder != null && groupOrder.getRoleType() == GroupOrder.ROLE_CREATER) {
                    message = getString(R.string.weibo_content_create_group_buy_part1) + gameCn + getString(R.string.group_buy) + "，";
                    message += getString(R.string.weibo_content_create_group_buy_part2);
                    message += buildShareUrl();
                } else {
                    message = getString(R.string.weibo_content_group_buy_part1) + getString(R.string.weibo_content_group_buy_part4) + gameCn + getString(R.string.group_buy) + "，";
                    if ("ssq".equals(gameEn) || "dlt".equals(gameEn) || "qlc".equals(gameEn) || "qxc".equals(gameEn)) {
                        message += getString(R.string.weibo_content_group_buy_part3);
                    } else {
                        message += getString(R.string.weibo_content_group_buy_part2);
                    }
                    message += "。" + getString(R.string.weibo_content_details) + buildShareUrl();
                }
                // 分享到微信
                ShareContent shareContent = new ShareContent();
                String name = LotteryType.getGameStrByGameEn(this, gameEn);
                String wxContext = groupOrder.getCreater() + " 发起的" + name + "合买\n方案总金额" + groupOrder.getAmount()
                        + getString(R.string.yuan);
                wxContext += "\n每份只要" + groupOrder.getAmountPerPiece() + getString(R.string.yuan);
                wxContext += "\n目前进度" + groupOrder.getPercent() + "%";
                shareContent.description = wxContext;
                shareContent.title = "分享个合买给你";
                shareContent.thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.for_wx_icon);
                String host = "http://" + AppContext.getInstance().getConfig().getServer().getUrl() + "/";
                shareContent.url = host + "groupbuy/showJspGroupbuydetail.html?groupbuyOrderId=" + groupOrder.getId();
                dialog.setContent(this, 3, message, shareContent);
                dialog.showAt(this.getRightButton());// 弹出分享对话框
                break;
            }
            case R.id.cancel_order:
                // Opens dialog 1, the cancel confirmation built in onCreateDialog; the cancel is
                // sent only after the user confirms.
                this.showDialog(1);
                break;
            case R.id.continueBuy:
                // The listed games first check the order's status on the server via
                // queryGroupOrderStatus; other games go straight to the confirm screen.
                boolean needQuery = "x3d".equals(groupOrder.getGameEn()) || "ssq".equals(groupOrder.getGameEn())
                        || "qxc".equals(groupOrder.getGameEn()) || "qlc".equals(groupOrder.getGameEn())
                        || "pl3".equals(groupOrder.getGameEn()) || "pl5".equals(groupOrder.getGameEn())
                        || LotteryType.isKuai3(groupOrder.getGameEn()) || LotteryType.isY11(groupOrder.getGameEn())
                        || "ssc".equals(groupOrder.getGameEn()) || "jxssc".equals(groupOrder.getGameEn())
                        || "dlt".equals(groupOrder.getGameEn()) || "kl8".equals(groupOrder.getGameEn()) || "kuai2".equals(groupOrder.getGameEn());
                if (needQuery) {
                    queryGroupOrderStatus();
                } else {
                    initTitleView();
                }
                break;
            // 跳转购彩页面
            case R.id.goto_bet:
                LotteryUtil.startBetActivity(this, LotteryType.convertBetGameEn(groupOrder.getGameEn()));
                break;
            case R.id.continuePay:
                // Continue-pay needs session state 1 and a non-empty session id; otherwise it
                // opens login without setting pendingPay.
                if (groupOrder != null) {
                    UserSession session = AppContext.getInstance().getSession();
                    if (session != null && session.getState() == 1
                            && !TextUtils.isEmpty(session.getId())) {
                        PayOrderRequest request = new PayOrderRequest();
                        request.prepare();
                        request.setListener(this);
                        request.continuePay(groupOrder);
                        disablePayButtons();
                    } else {
                        this.startActivity(new Intent(this, LoginActivity.class));
                    }
                }
                break;
            case R.id.stack_number_panel: {
                // Toggling fold swaps the arrow and, when more pages remain, shows load-more only
                // while the list is open; with 250 stakes and page 1, 250 > 100, so it is shown.
                if (stakeNumberAdapter != null) {
                    stakeNumberAdapter.toggleFold();
                }
                ImageView icon = (ImageView) this.findViewById(R.id.stack_number_fold);
                if (!stakeNumberAdapter.isFolded() && stakeNumberAdapter.getCount() != 0) {
                    icon.setBackgroundResource(R.drawable.icon_up);
                    if (!isSingleBet && totalStakeNum > currentPage * pageSize) {
                        loadMoreView.setVisibility(View.VISIBLE);
                    }
                } else {
                    icon.setBackgroundResource(R.drawable.icon_down);
                    if (!isSingleBet && totalStakeNum > currentPage * pageSize) {
                        loadMoreView.setVisibility(View.GONE);
                    }
                }
                StringUtil.dipToPx(this, 8);
                break;
            }
            case R.id.number_details_panel:
                // Stake numbers and matches go to the number list screen as JSON, with the award
                // number when known and the period only for period-based games.
                Intent intent = new Intent(this, NumbersListActivity.class);
                intent.putExtra("gameEn", lotteryGameEn);
                ArrayList bets = groupOrder.getStakeNumbers();
                String betsStr = JsonParser.getInstance().toJson(bets);
                intent.putExtra("bets", betsStr);
                if (!StringUtil.isEmpty(awardNumber)) {
                    intent.putExtra("awardNumber", awardNumber);
                }
                String period = groupOrder.getPeriod();
                if (LotteryGame.needPeriod(gameEn)) {
                    intent.putExtra("period", period);
                }
                ArrayList matches = groupOrder.getMatches();
                String matchesStr = JsonParser.getInstance().toJson(matches);
                intent.putExtra("matches", matchesStr);
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the order JSON, award number, game and sub-order flag from the extras; all layout
     * setup happens only when the order JSON is present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pageName = "order_detail";
        Bundle data = getIntent().getExtras();
        String orderStr = data.getString("groupOrder");
        awardNumber = data.getString("award_number");
        gameEn = data.getString("gameEn");
        isSubOrder = data.getBoolean("isSubOrder", false);
        buyPieces = 1;
        {
            // The pay receiver is registered before the order is parsed, so onDestroy can always
            // unregister it.
            payReceiver = new OrderActionReceiver(this);
            IntentFilter payFilter = new IntentFilter();
            payFilter.addAction("GroupOrderDetailActivity_PAY");
            payFilter.addAction("GroupOrderDetailActivity_continueBuy");
            payReceiver.context.registerReceiver(payReceiver, payFilter);
        }
        if (orderStr != null) {
            groupOrder = (GroupOrder) JsonParser.getInstance().fromJson(orderStr, GroupOrder.class);
            selfBuyPieces = groupOrder.getPiecesBuy();
            gameEn = groupOrder.getGameEn();
            lotteryGameEn = gameEn;

            super.onCreate(savedInstanceState);
            setContentView(R.layout.group_buy_detail_activity);

            // football_sfc and football_9 always use the stake list with clickable items; other
            // games use the match view only when a column head exists for them.
            if ("football_sfc".equals(gameEn) || "football_9".equals(gameEn)) {
                isFootball = true;
            } else {
                boolean match = BetDisplayUtil.getColumnHeadRes(gameEn, groupOrder.getGameCn()) != null;
                if (match) {
                    isSingleBet = true;
                }
            }

            // 标题
            setTitle("合买订单详情");
            if (groupOrder != null && groupOrder.getType() == 3) {
                setTitle("发起合买订单详情");
            }

            // 份数加减按钮的点击事件
            TextView tvSub = (TextView) findViewById(R.id.tv_sub);
            TextView tvAdd = (TextView) findViewById(R.id.tv_add);
            // One touch listener serves both the minus and plus views and drives the repeat loop.
            RepeatTouchListener2 touchListener = new RepeatTouchListener2(this);
            tvSub.setOnTouchListener(touchListener);
            tvAdd.setOnTouchListener(touchListener);
            listView = (ListView) findViewById(R.id.list);
            {
                // Header and footer are added before setAdapter, which older ListView versions
                // require.
                final View header = View.inflate(this, R.layout.group_buy_detail_header, null);
                listView.addHeaderView(header);
            }
            {
                final View footer = View.inflate(this, R.layout.group_buy_detail_footer, null);
                listView.addFooterView(footer);
            }
            listView.findViewById(R.id.prize_warning_panel).setVisibility(View.VISIBLE);

            // Only one of matchAdapter and stakeNumberAdapter is created, and the code guards on
            // isSingleBet before touching either.
            if (isSingleBet) {
                matchAdapter = new GroupBuyDetailAdapter(this);
                listView.setAdapter(matchAdapter);
            } else {
                stackNumberPanel = (LinearLayout) findViewById(R.id.stack_number_panel);
                stackNumberPanel.setOnClickListener(this);
                StringUtil.dipToPx(this, 8);
                stakeNumberAdapter = new StakeNumberAdapter(this, gameEn);
                stakeNumberAdapter.setAwardNumber(awardNumber);
                listView.setAdapter(stakeNumberAdapter);

                if (isFootball) {
                    stakeNumberAdapter.enableItemClick();
                    listView.setOnItemClickListener(this);
                }
            }

            payButton = (Button) findViewById(R.id.pay);
            payButton.setOnClickListener(this);

            loadMoreView = findViewById(R.id.loadview_item);
            loadProgress = (ProgressBar) loadMoreView.findViewById(R.id.progress);
            loadText = (TextView) loadMoreView.findViewById(R.id.loading);
            loadMoreView.setOnClickListener(this);
            // The screen is first drawn from the intent's copy of the order, then refreshed from
            // the server.
            updateViews();
            requestOrderInfo();
            this.showLeftButton();

            // Refresh receiver listens for order and user refresh broadcasts and is unregistered
            // in onDestroy.
            refreshReceiver = new RefreshReceiver(this);
            IntentFilter refreshFilter = new IntentFilter();
            refreshFilter.addAction(BroadcastActions.ACTION_ORDER_REFRESH);
            refreshFilter.addAction(BroadcastActions.ACTION_USER_REFRESH);
            refreshReceiver.context.registerReceiver(refreshReceiver, refreshFilter);
        }
    }

    /**
     * Dialog 1 confirms a cancel, 2 asks before a partial continue-buy, 3 only informs; any other
     * id gives null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        if (id == 1) {
            return new AlertDialogBuilder(this).setTitle("取消订单").setMessage("确定取消该订单？")
                    .setPositiveButton("确定", new CancelOrderListener(this))
                    .setNegativeButton("取消", null).create();
        } else if (id == 2) {
            return new AlertDialogBuilder(this).setTitle(getString(R.string.apart_stakenum_can_pay_title))
                    .setMessage(getString(R.string.apart_stakenum_can_pay_message))
                    .setPositiveButton("确定", new ContinueBuyConfirmListener(this)).setNegativeButton("取消", null)
                    .create();
        } else if (id == 3) {
            return new AlertDialogBuilder(this).setTitle(getString(R.string.stakenum_cannot_pay_title))
                    .setMessage(getString(R.string.stakenum_cannot_pay_message)).setPositiveButton("确定", null)
                    .create();
        }
        return null;
    }

    /**
     * Undoes onCreate's registrations and aborts a coupon bet request still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            refreshReceiver.context.unregisterReceiver(refreshReceiver);
        }
        if (continueBuyRequest != null) {
            continueBuyRequest.abort();
        }
        payReceiver.context.unregisterReceiver(payReceiver);
    }

    /**
     * Positions cover header views too; with one header and 10 stakes only positions 1 to 10 open
     * a detail, and position 3 shows stake index 2.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (view.getId() == R.id.loading_item) {
            showLoading();
        }
        if (position < listView.getHeaderViewsCount()
                || position >= stakeNumberAdapter.getStakeNumbers().size() + listView.getHeaderViewsCount()) {
            return;
        }

        position = position - listView.getHeaderViewsCount();
        Intent intent = new Intent(this, VsDetailActivity.class);
        intent.putExtra("gameEn", gameEn);
        if (!StringUtil.isEmpty(this.awardNumber)) {
            intent.putExtra("awardNumber", this.awardNumber);
        }
        StakeNumber stakeNumber = (StakeNumber) stakeNumberAdapter.getItem(position);
        if (!StringUtil.isEmpty(stakeNumber.getNumber())) {
            intent.putExtra("StakeNo", stakeNumber.getNumber());
        }
        String period = groupOrder.getPeriod();
        if (!StringUtil.isEmpty(period)) {
            intent.putExtra("period", period);
        }
        this.startActivity(intent);
    }

    /**
     * Every response first restores the pay buttons and hides progress; any exception during
     * handling is caught and ignored, so the screen keeps its last state.
     */
    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        this.enablePayButtons();
        this.hideProgressBar();
        try {
            // This branch casts the response to GroupOrderResponse and treats its data as the
            // refreshed order.
            if (response.getResponseType() == 63) {
                if (response.isSuccessful()) {
                    GroupOrderResponse resp = (GroupOrderResponse) response;
                    GroupOrder order = (GroupOrder) resp.data;
                    // Type and Chinese name are copied from the old order, so they survive the
                    // swap below.
                    order.setType(groupOrder.getType());
                    order.setGameCn(groupOrder.getGameCn());
                    // A changed percent, or a pending refresh flag, broadcasts the change so lists
                    // can update; type 4 orders are keyed by participate id, others by order id.
                    if (groupOrder.getPercent() != order.getPercent() || needRefresh) {
                        Intent intent = new Intent();
                        intent.setAction(BroadcastActions.ACTION_GROUP_ORDER_CHANGED);
                        if (groupOrder.getType() == 4) {
                            intent.putExtra("id", groupOrder.getParticipateId());
                        } else {
                            intent.putExtra("id", groupOrder.getId());
                        }
                        intent.putExtra("type", groupOrder.getType());
                        intent.putExtra("status", order.getStatus());
                        intent.putExtra("percent", order.getPercent());
                        this.sendBroadcast(intent);
                    }
                    groupOrder = (GroupOrder) resp.data;
                    // An award number is replaced only when the new order has one, so an earlier
                    // value is kept otherwise.
                    if (!StringUtil.isEmpty(groupOrder.getAwardNumber())) {
                        this.awardNumber = groupOrder.getAwardNumber();
                    }
                    this.isFirstLoad = false;
                    // The stake pages start over: the list is cleared and currentPage goes back to
                    // 0 before loading.
                    if (!isSingleBet) {
                        ArrayList stakeNumbers = groupOrder.getStakeNumbers();
                        this.stakeNumbers.clear();
                        currentPage = 0;
                        if (groupOrder != null) {
                            totalStakeNum = groupOrder.getTotalStakeNum();
                        }
                        // Above 100 stakes the first page is requested and drawn by
                        // appendStakeNumbers; up to 100 the order's own list is taken whole and
                        // the total is set to its size.
                        if (groupOrder.getTotalStakeNum() > 100) {
                            requestStakeNumbers();// 分页加载号码
                        } else {
                            this.stakeNumbers.addAll(stakeNumbers);// 一次查出这一页
                            groupOrder.setTotalStakeNum(stakeNumbers.size());
                            totalStakeNum = groupOrder.getTotalStakeNum();
                        }
                    } else if (groupOrder.getTotalStakeNum() > 100) {
                        // Single-bet orders with over 100 stakes load the remaining pages in the
                        // background without the loading footer.
                        requestAllStakeNumbers();
                    }
                    this.updateViews();
                } else {
                    // A session expiry is handled once app-wide: the session state drops to 0 and
                    // a logout broadcast goes out.
                    if (response.isSessionExpired()) {
                        if (!AppContext.sessionExpiredHandled) {
                            AppContext.sessionExpiredHandled = true;
                            UserSession session = AppContext.getInstance().getSession();
                            if (session != null) {
                                session.setState(0);
                            }
                            Intent intent = new Intent(BroadcastActions.ACTION_LOGOUT);
                            AppContext.getInstance().getContext().sendBroadcast(intent);
                        }
                    } else if (response.isNetworkError()) {
                        ToastUtil.showLong(this, this.getString(R.string.network_error_alert));
                    }
                }
                // The refresh flag is cleared after any such order response, success or failure.
                needRefresh = false;
            } else if (response.getResponseType() == 11) {
                // A successful bet response goes to LotteryUtil.handleBetResult with the current
                // pay amount and a page type of 4 for the creator and 3 otherwise.
                if (response.isSuccessful()) {
                    BetResponse ter = (BetResponse) response;
                    float payAmount = getPayAmount();
                    String period = groupOrder.getPeriod();
                    int pageType = 3;
                    if (groupOrder != null && groupOrder.getRoleType() == GroupOrder.ROLE_CREATER) {
                        pageType = 4;
                    }
                    LotteryUtil.handleBetResult(this, ter, payAmount,
                            LotteryUtil.createBetInfo(this, pageType, period, gameEn), gameEn);
                } else {
                    // An expired session during betting opens login once and records the pay
                    // action as pending on the application object.
                    if (response.isSessionExpired() && !AppContext.sessionExpiredHandled) {
                        AppContext.sessionExpiredHandled = true;
                        Intent intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        this.startActivity(intent);
                        ((Lottery) this.getApplication()).setPendingAction("GroupOrderDetailActivity_PAY");
                    }
                    int error_code = response.getResult();
                    // Error -16 opens recharge and sets pendingPay, so payment is tried again when
                    // this screen resumes.
                    if (error_code == -16) {
                        LotteryUtil.gotoRecharge(this);
                        pendingPay = true;
                    } else if (StringUtil.isEmpty(response.getResultDesc())) {
                        ToastUtil.show(this, this.getString(R.string.submit_order_fail));
                    } else if (!response.isSessionExpired()) {
                        ToastUtil.show(this, response.getResultDesc());
                    }
                }
            } else if (response.getResponseType() == 42) {
                // Success re-requests the order with needRefresh set, so the refresh broadcast
                // goes out even if the percent did not change.
                if (response.isSuccessful()) {
                    needRefresh = true;
                    requestOrderInfo();
                } else {
                    if (response.isSessionExpired()) {
                        if (!AppContext.sessionExpiredHandled) {
                            AppContext.sessionExpiredHandled = true;
                            UserSession session = AppContext.getInstance().getSession();
                            if (session != null) {
                                session.setState(0);
                            }
                            Intent intent = new Intent(BroadcastActions.ACTION_LOGOUT);
                            AppContext.getInstance().getContext().sendBroadcast(intent);
                        }
                    } else if (StringUtil.isEmpty(response.getResultDesc())) {
                        ToastUtil.show(this, this.getString(R.string.cancel_failed));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        // Returning from login or recharge retries the flagged payment once, then clears the flag.
        super.onResume();

        if (pendingPay) {
            payOrder();
            pendingPay = false;
        }
    }

    // 输入的份数发生变化则总价变化
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs before afterTextChanged: text that does not parse is ignored here, empty text
        // counts as 1, and only values up to the remaining count update buyPieces and the price.
        // Typing 8 with 5 left changes nothing here; afterTextChanged then clamps it.
        Integer value = null;
        if (s != null && s.length() > 0) {
            try {
                value = Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                return;
            }
        }
        if (value == null) {
            value = 1;
        }
        if (value <= groupOrder.getRemainPieces()) {
            buyPieces = value;
            updatePayAmountText();
        }
    }
}
