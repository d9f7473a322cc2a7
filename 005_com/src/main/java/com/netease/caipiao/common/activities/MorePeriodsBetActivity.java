/*
 * Lets the user set up a multi-period follow bet and pay for it. The user picks the number of
 * periods to follow, either a preset of 10, 20 or 50 or a typed value, then the number of bets,
 * the multiple, an optional stop amount and, where shown, an extra option. The counts live in
 * followTimes, betNumber and betTimes; the preset buttons and adjustValue change them, and
 * updateTitle recomputes totalAmount and extraParam from them. getLimit supplies per-game caps
 * from PeriodManager, and both the preset buttons and adjustValue respect them. Buying checks the
 * current period, then the login state, then submitPay hands a parameter map built from these
 * fields to PayUtils.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.pay.PayUtils;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class MorePeriodsBetActivity extends BaseActivity implements View.OnClickListener {

    private String gameEn;

    /**
     * Number of periods to follow. It starts at 10, and ensureTitleView lowers it to the period
     * cap when that cap is under 10.
     */
    int followTimes = 10;
    /**
     * betTimes is the multiple and betNumber the bet count; adjustValue keeps both at 1 or more,
     * and updateTitle and submitPay read them.
     */
    int betTimes = 1;
    int betNumber = 1;
    /**
     * Stop amount. Its initial value is written into stopMoneyInput, and submitPay sets it to 0
     * when the stop box is unchecked.
     */
    int stopMoney = 5000;
    /**
     * Set by updateTitle to the extra flag value for dlt with extra checked and to empty
     * otherwise, so submitPay sends gameExtra only in that case.
     */
    private String extraParam;
    /**
     * Set when checkLoginAndBet sends the user to LoginActivity instead of paying.
     */
    boolean pendingLogin = false; // 已跳转登录

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private PeriodsBetReceiver betHelper;

    private ToggleButton tenPeriodsBt;
    private ToggleButton twentyPeriodsBt;
    private ToggleButton fiftyPeriodsBt;
    private Button customPeriodsBt;
    private Button itemSubBt, itemAddBt, timeSubBt, timeAddBt, followSubBt, followAddBt, buyItBt;
    private EditText itemToBuy, timeToBuy; // 注数，倍数
    EditText stopMoneyInput; // 止盈金额

    private View followChoosePanel;
    private View followEditPanel;
    private View extraPanel;
    private EditText followEdit;
    CheckBox stopMoneyCheck; // 止盈
    private CheckBox extraCheck; // 追加
    private TextView totalPrice; // 总价
    private TextView stopMoneyHint;
    private ImageView stopMoneyHelp;
    private ImageView extraHelp;

    /**
     * Signed step that adjustValue adds on each repeat. At 0, adjustValue does nothing, and every
     * clamp sets it back to 0 to end a repeat sequence.
     */
    int stepAmount = 0;
    /**
     * Milliseconds before adjustValue's next posted repeat. Each in-range step shortens it by 100
     * until it reaches 100: 500, 400, 300, 200, 100, 100.
     */
    int repeatDelay = 500;

    /**
     * Last price computed by updateTitle. submitPay sends it as amount without recomputing it, so
     * it must reflect the latest counts.
     */
    private BigDecimal totalAmount;

    private View stopMoneyPanel;

    /**
     * Entries 1, 2, 4 and 5 of this array are sent as event values for ssq and dlt.
     */
    private CharSequence[] randomTexts;

    private EventTracker eventStatistics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.moreperiod_bet_activity);

        Bundle params = getIntent().getExtras();
        gameEn = params.getString("gameEn"); // 彩种，用来区分不同彩种

        // The receiver is tied to this activity, and onDestroy unregisters it.
        betHelper = new PeriodsBetReceiver(this);
        betHelper.register();
        eventStatistics = AppState.getInstance().getDataHelper();
        randomTexts = getResources().getTextArray(R.array.more_period_randomn);
        // Only ssq and dlt record an entry event; other games record none.
        if ("ssq".equals(gameEn)) {
            eventStatistics.addEvent("duoqijixuan", randomTexts[1]);
        } else if ("dlt".equals(gameEn)) {
            eventStatistics.addEvent("duoqijixuan", randomTexts[4]);
        }
        
        // Both title buttons route through onClick: the left one closes the screen and the right
        // one opens the help page.
        showBackButton();
        getLeftButton().setOnClickListener(this);
        getRightButton().setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.icon_question), null);
        getRightButton().setVisibility(View.VISIBLE);
        getRightButton().setOnClickListener(this);

        getTitleDivider().setVisibility(View.VISIBLE);
        // Binds every widget, applies the period cap and shows the first price.
        ensureTitleView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Locks the screen to portrait each time the activity starts.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onDestroy() {
        betHelper.unregister();
        super.onDestroy();
    }

    private void ensureTitleView() {
        tenPeriodsBt = (ToggleButton) findViewById(R.id.ten_periods_bt);
        twentyPeriodsBt = (ToggleButton) findViewById(R.id.twenty_periods_bt);
        fiftyPeriodsBt = (ToggleButton) findViewById(R.id.fifty_periods_bt);
        customPeriodsBt = (Button) findViewById(R.id.custom_periods_bt);

        // Preset buttons stay enabled only up to the period cap. With a cap of 7, all three are
        // disabled, none is checked and followTimes becomes 7. With a cap of 15, only the 10
        // button stays enabled. With a cap of 30, only the 50 button is disabled. In every case
        // except the first, 10 is checked.
        if (getLimit(1) < 10) {
            followTimes = getLimit(1);
            tenPeriodsBt.setEnabled(false);
            twentyPeriodsBt.setEnabled(false);
            fiftyPeriodsBt.setEnabled(false);

            tenPeriodsBt.setChecked(false);
            twentyPeriodsBt.setChecked(false);
            fiftyPeriodsBt.setChecked(false);
        } else if (getLimit(1) < 20) {
            twentyPeriodsBt.setEnabled(false);
            fiftyPeriodsBt.setEnabled(false);

            followTimes = 10;
            tenPeriodsBt.setChecked(true);
            twentyPeriodsBt.setChecked(false);
            fiftyPeriodsBt.setChecked(false);
        } else if (getLimit(1) < 50) {
            fiftyPeriodsBt.setEnabled(false);

            followTimes = 10;
            tenPeriodsBt.setChecked(true);
            twentyPeriodsBt.setChecked(false);
            fiftyPeriodsBt.setChecked(false);
        } else {
            followTimes = 10;
            tenPeriodsBt.setChecked(true);
            twentyPeriodsBt.setChecked(false);
            fiftyPeriodsBt.setChecked(false);
        }

        tenPeriodsBt.setOnClickListener(this);
        twentyPeriodsBt.setOnClickListener(this);
        fiftyPeriodsBt.setOnClickListener(this);
        customPeriodsBt.setOnClickListener(this);

        itemSubBt = (Button) findViewById(R.id.item_tv_sub);
        itemAddBt = (Button) findViewById(R.id.item_tv_add);
        timeSubBt = (Button) findViewById(R.id.time_tv_sub);
        timeAddBt = (Button) findViewById(R.id.time_tv_add);
        followSubBt = (Button) findViewById(R.id.follow_tv_sub);
        followAddBt = (Button) findViewById(R.id.follow_tv_add);
        followChoosePanel = findViewById(R.id.follow_choose_panel);
        followEditPanel = findViewById(R.id.follow_edit_panel);
        extraPanel = findViewById(R.id.extra_panel);
        extraCheck = (CheckBox) findViewById(R.id.extra_bt);

        // ssq hides the extra option, and every other game shows it unchecked.
        if ("ssq".equals(gameEn)) {
            extraPanel.setVisibility(View.GONE);
        } else {
            extraPanel.setVisibility(View.VISIBLE);
            extraCheck.setChecked(false);
        }
        extraCheck.setOnCheckedChangeListener(new PeriodsCheckedChangeListener(this));

        itemToBuy = (EditText) findViewById(R.id.item_to_buy);
        timeToBuy = (EditText) findViewById(R.id.time_to_buy);
        stopMoneyInput = (EditText) findViewById(R.id.stoped_money_tv);
        followEdit = (EditText) findViewById(R.id.follow_edit);

        itemToBuy.setSelectAllOnFocus(true);
        timeToBuy.setSelectAllOnFocus(true);
        stopMoneyInput.setSelectAllOnFocus(true);
        followEdit.setSelectAllOnFocus(true);

        stopMoneyCheck = (CheckBox) findViewById(R.id.stoped_money_bt);
        stopMoneyHint = (TextView) findViewById(R.id.stoped_money_tv2);
        stopMoneyPanel = findViewById(R.id.stop_money_panel);

        stopMoneyInput.setOnClickListener(this); // 金额文本
        // The stop box starts unchecked, and the amount field starts disabled, unclickable and
        // showing stopMoney.
        stopMoneyCheck.setChecked(false);
        stopMoneyInput.setText("" + stopMoney);
        stopMoneyInput.setEnabled(false);
        stopMoneyInput.setClickable(false);
        stopMoneyInput.setLongClickable(false);

        stopMoneyInput.setOnTouchListener(new PeriodsTouchListener(this)); // 金额文本
        stopMoneyCheck.setOnCheckedChangeListener(new PeriodsInputToggleListener(this)); // 中奖即停
        stopMoneyHelp = (ImageView) findViewById(R.id.stoped_money_help);
        extraHelp = (ImageView) findViewById(R.id.extra_help);
        stopMoneyHelp.setOnClickListener(this);
        extraHelp.setOnClickListener(this);

        buyItBt = (Button) findViewById(R.id.buy_it);
        totalPrice = (TextView) findViewById(R.id.total_price);

        buyItBt.setOnClickListener(this);

        // Each plus/minus pair shares one RepeatTouchListener with a tag: 1 for periods, 2 for
        // bets and 3 for multiple. These are the same tags that adjustValue and getLimit use.
        RepeatTouchListener followListener = new RepeatTouchListener(this, R.id.follow_tv_add, R.id.follow_tv_sub, 1);
        followSubBt.setOnTouchListener(followListener);
        followAddBt.setOnTouchListener(followListener);

        RepeatTouchListener itemListener = new RepeatTouchListener(this, R.id.item_tv_add, R.id.item_tv_sub, 2);
        itemSubBt.setOnTouchListener(itemListener);
        itemAddBt.setOnTouchListener(itemListener);

        RepeatTouchListener timesListener = new RepeatTouchListener(this, R.id.time_tv_add, R.id.time_tv_sub, 3);
        timeSubBt.setOnTouchListener(timesListener);
        timeAddBt.setOnTouchListener(timesListener);

        // The text watchers use the same tags; the stop-amount field gets its own watcher type.
        BetTypeCountWatcher followWatcher = new BetTypeCountWatcher(this, followEdit, 1);
        followEdit.addTextChangedListener(followWatcher);

        BetTypeCountWatcher itemWatcher = new BetTypeCountWatcher(this, itemToBuy, 2);
        itemToBuy.addTextChangedListener(itemWatcher);

        BetTypeCountWatcher timesWatcher = new BetTypeCountWatcher(this, timeToBuy, 3);
        timeToBuy.addTextChangedListener(timesWatcher);

        BetMultipleWatcher stopMoneyWatcher = new BetMultipleWatcher(this, stopMoneyInput);
        stopMoneyInput.addTextChangedListener(stopMoneyWatcher);

        // Shows the price for the initial counts.
        updateTitle();
    }

    final void updateTitle() {
        // Any count of 0 or less blanks the total and returns early, leaving totalAmount and
        // extraParam at their previous values.
        if (followTimes <= 0 || betNumber <= 0 || betTimes <= 0) {
            totalPrice.setText("");
            return;
        }

        StringBuffer sb = new StringBuffer(); // 总计文字
        sb.append("<font color='#ffffff'>共" + followTimes + "期</font>");

        // Price is betTimes times the per-bet price times betNumber times followTimes, where the
        // per-bet price is 3 for dlt with extra and 2 otherwise. For example, multiple 2 with 3
        // bets over 10 periods gives 2x3x3x10 = 180 with extra and 2x2x3x10 = 120 without.
        totalAmount = new BigDecimal(betTimes);
        if ("dlt".equals(gameEn) && extraCheck.isChecked()) {
            totalAmount = totalAmount.multiply(new BigDecimal(3)).multiply(new BigDecimal(betNumber)).multiply(new BigDecimal(followTimes));
            extraParam = "ZHUIJIA";
        } else {
            totalAmount = totalAmount.multiply(new BigDecimal(2)).multiply(new BigDecimal(betNumber)).multiply(new BigDecimal(followTimes));
            extraParam = "";
        }

        sb.append(" " + totalAmount + "元");
        // Html.fromHtml renders the font tag, so the period part shows in white.
        totalPrice.setText(Html.fromHtml(sb.toString()));
    }

    @Override
    public void onClick(View v) {
        // Single dispatcher for every view this activity registered with setOnClickListener(this).
        switch (v.getId()) {
        case R.id.btn_left:
            finish();
            break;

        case R.id.btn_right:
            HelpActivity.openMorePeriodHelp(this);
            break;
            
        // The three presets behave like radio buttons: a click checks one, clears the other two,
        // sets followTimes and reprices.
        case R.id.ten_periods_bt:
            tenPeriodsBt.setChecked(true);
            twentyPeriodsBt.setChecked(false);
            fiftyPeriodsBt.setChecked(false);
            followTimes = 10;
            updateTitle();
            break;

        case R.id.twenty_periods_bt:
            tenPeriodsBt.setChecked(false);
            twentyPeriodsBt.setChecked(true);
            fiftyPeriodsBt.setChecked(false);
            followTimes = 20;
            updateTitle();
            break;

        case R.id.fifty_periods_bt:
            tenPeriodsBt.setChecked(false);
            twentyPeriodsBt.setChecked(false);
            fiftyPeriodsBt.setChecked(true);
            followTimes = 50;
            updateTitle();
            break;

        case R.id.custom_periods_bt:
            // Swaps the preset row for the edit box, seeds it with followTimes raised to at least
            // 1, and asks for the soft keyboard.
            followChoosePanel.setVisibility(View.GONE);
            followEditPanel.setVisibility(View.VISIBLE);
            if (followTimes < 1)
                followTimes = 1; // 初始为0,不合法
            followEdit.setText("" + followTimes);

            // 获取焦点
            followEditPanel.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(followEdit, InputMethodManager.SHOW_IMPLICIT);
            break;

        case R.id.buy_it:
            if ("ssq".equals(gameEn)) {
                // Buying runs in order: event log, period checks, then login. A failed period
                // check shows a toast and breaks out of the switch without paying.
                eventStatistics.addEvent("duoqijixuan", randomTexts[2]);
            } else if ("dlt".equals(gameEn)) {
                eventStatistics.addEvent("duoqijixuan", randomTexts[5]);
            }
            // 期号无缓存，或已截期
            if (LotteryGame.needPeriod(gameEn)) {
                String periodName = AwardDisplayUtil.getPeriodName(gameEn);
                // No period name means no period is known, so buying stops here.
                if (StringUtils.isEmpty(periodName)) {
                    ToastUtils.showToast(this, getString(R.string.lottery_is_expiring));
                    break;
                } else {
                    LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
                    // Even with a name, the game counts as closed when its current period has no
                    // seconds left and no next period time. A missing game or current period
                    // passes this check.
                    if (game != null && game.getCurPeriod() != null
                            && game.getCurPeriod().getSecsRemaining() <= 0
                            && game.getCurPeriod().getNextPeriodTime() <= 0) {
                        ToastUtils.showToast(this, getString(R.string.lottery_is_expiring));
                        break;
                    }
                }
            }
            
            // Reached only when no period check failed.
            checkLoginAndBet();
            break;

        case R.id.stoped_money_help: // 中奖即停帮助
            // Dialog ids 2 and 3 are built in onCreateDialog.
            showDialog(2);
            break;

        case R.id.extra_help: // 追加帮助
            showDialog(3);
            break;

        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 1 is a confirm dialog whose OK runs PeriodsCancelListener and whose cancel only
        // dismisses. Ids 2 and 3 are one-button help messages, and any other id goes to the
        // superclass.
        Dialog d = null;
        AlertBuilder builder;
        switch (id) {
        case 1:
            builder = new AlertBuilder(this);
            builder.setTitle(R.string.smart_follow_back).setMessage(R.string.smart_follow_back_des);
            builder.setPositiveButton(R.string.ok, new PeriodsCancelListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            d = builder.create();
            break;
        case 2:
            builder = new AlertBuilder(this);
            builder.setMessage(R.string.stop_money_help_describe);
            builder.setNegativeButton(R.string.ok, null);
            d = builder.create();
            break;
        case 3:
            builder = new AlertBuilder(this);
            builder.setMessage(R.string.extra_help_describe);
            builder.setNegativeButton(R.string.ok, null);
            d = builder.create();
            break;
        default:
            d = super.onCreateDialog(id);
            break;
        }
        return d;
    }

    final void checkLoginAndBet() {
        UserSession session = AppState.getInstance().getUserSession();
        // Any session state other than 1 opens LoginActivity with the login_from_pay action and
        // sets pendingLogin instead of paying; state 1 pays at once.
        if (session.getState() != 1) {
            Intent i = new Intent(this, LoginActivity.class);
            i.setAction("login_from_pay");
            startActivity(i);
            pendingLogin = true;
        } else {
            submitPay();
        }
    }

    private void submitPay() {
        // followMode is 2 when the stop box is checked and stopMoney is positive, and 1 when it is
        // checked and stopMoney is 0 or less. It is 0 when the box is unchecked, which also zeroes
        // stopMoney.
        int stoped = 0;
        int followMode = 0;
        if (stopMoneyCheck.isChecked()) {
            if (stopMoney > 0) {
                stoped = stopMoney;
                followMode = 2;
            } else
                followMode = 1;
        } else {
            stopMoney = 0;
            followMode = 0;
        }
        Map<String, String> param = new HashMap<String, String>();
        // All values go in as strings, and amount is whatever updateTitle last computed.
        param.put("amount", "" + totalAmount);
        param.put("gameEn", gameEn);
        param.put("isLucky", "false");
        param.put("isWebPay", "1");
        param.put("betTimes", "" + betTimes);
        param.put("betNumber", "" + betNumber);
        param.put("followMode", "" + followMode);
        param.put("followTimes", "" + followTimes);
        // gameExtra is added only when updateTitle set the dlt extra flag.
        if (!TextUtils.isEmpty(extraParam)) {
            param.put("gameExtra", extraParam);

        }
        // stopAwardAmount is added only in followMode 2.
        if (stoped > 0) {
            param.put("stopAwardAmount", "" + stoped); // 止盈金额
        }
        param.put("followType", "2");
        // The period is added to the map only when a name is known, but the same value, even if
        // empty, goes into the order title.
        String period = AwardDisplayUtil.getPeriodName(gameEn);
        if (!TextUtils.isEmpty(period)) {
            param.put("period", period);
        }

        // Order type 2, coupon type 2 and the page path are fixed for this flow, and
        // PayUtils.startPay takes over from here.
        PayParamsBean bean = new PayParamsBean();
        bean.setOrderTitle(PayUtils.buildOrderTitle(this, 2, period, gameEn));
        bean.setOrderType(2);
        bean.setCouponType(2);
        bean.setPath("betFromPCNew_follow.html");
        bean.setParams(param);
        PayUtils.startPay(this, bean);
    }

    final void adjustValue(int tag) {
        // Performs one repeat step for tag 1 (periods), 2 (bets) or 3 (multiple). It adds
        // stepAmount and clamps the result to between 1 and getLimit(tag); while the value stays
        // in range, it writes the value to its field and posts a runnable after repeatDelay. For
        // example, bets at a limit of 5 with a step of +1 become 6, are set back to 5, the step
        // goes to 0 and a toast names the cap.
        if (stepAmount == 0)
            return;

        int limit = getLimit(tag);

        if (tag == 1) {
            followTimes += stepAmount;
            // Hitting either bound stops the repeat by zeroing stepAmount, and only the upper
            // bound shows a toast.
            if (followTimes < 1) {
                followTimes = 1;
                stepAmount = 0;
            } else if (followTimes > limit) {
                followTimes = limit;
                stepAmount = 0;
                ToastUtils.showToast(this, "最多可买" + limit + "期");
            } else {
                followEdit.setText("" + followTimes);
                // Moves the cursor to the end of the new text.
                followEdit.setSelection(followEdit.getText().length());
                followEdit.postDelayed(new PeriodsRefreshRunnable(this, tag), repeatDelay);
                // Each further repeat comes 100 ms sooner, but never sooner than 100 ms.
                if (repeatDelay > 100) {
                    repeatDelay -= 100;
                }
            }
        } else if (tag == 2) {
            betNumber += stepAmount;
            if (betNumber < 1) {
                betNumber = 1;
                stepAmount = 0;
            } else if (betNumber > limit) {
                betNumber = limit;
                stepAmount = 0;
                ToastUtils.showToast(this, "最多可买" + limit + "注");
            } else {
                itemToBuy.setText("" + betNumber);
                itemToBuy.setSelection(itemToBuy.getText().length());
                itemToBuy.postDelayed(new PeriodsSelectRunnable(this, tag), repeatDelay);
                if (repeatDelay > 100) {
                    repeatDelay -= 100;
                }
            }
        } else if (tag == 3) {
            betTimes += stepAmount;
            if (betTimes < 1) {
                betTimes = 1;
                stepAmount = 0;
            } else if (betTimes > limit) {
                betTimes = limit;
                stepAmount = 0;
                ToastUtils.showToast(this, "最多可买" + limit + "倍");
            } else {
                timeToBuy.setText("" + betTimes);
                timeToBuy.setSelection(timeToBuy.getText().length());
                timeToBuy.postDelayed(new PeriodsUpdateRunnable(this, tag), repeatDelay);
                if (repeatDelay > 100) {
                    repeatDelay -= 100;
                }
            }
        }
    }

    final int getLimit(int tag) {
        // Per-game caps come from PeriodManager. Periods (tag 1) and bets (tag 2) fall back to 1
        // when the value is below 1, while multiple (tag 3) falls back to 99999 and stop amount
        // (tag 4) to 99999999. Any other tag gives 0; for example, getMaxTimes returning 0 gives
        // 99999.
        int ret = 0;
        if (tag == 1) {
            ret = PeriodManager.getInstance().getLotteryInfo().getTotalFollows(gameEn); // 期数
            if (ret < 1)
                ret = 1;
        } else if (tag == 2) {
            ret = PeriodManager.getInstance().getLotteryInfo().getMaxComboBetNumber(gameEn); // 注数
            if (ret < 1)
                ret = 1;
        } else if (tag == 3) {
            ret = PeriodManager.getInstance().getLotteryInfo().getMaxTimes(gameEn); // 倍数
            if (ret < 1)
                ret = 99999;
        } else if (tag == 4) {
            ret = PeriodManager.getInstance().getLotteryInfo().getStopAmountLimit(gameEn); // 止盈金额上限
            if (ret < 1)
                ret = 99999999;
        }
        return ret;
    }
}
