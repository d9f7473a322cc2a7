/*
 * Shows the bets a user has picked for one lottery game, lets them edit the list, set multiples
 * and follow periods, and then pay or start a group buy. Normal games keep a list of bet items in
 * betItems, shown by NormalBetAdapter. Sports games keep one SportsBetItem whose chosen matches
 * are listed and whose pass options are picked in a bottom dialog. Bets arrive from the launching
 * intent or from saved bets, and come back from the editor or collection screens through
 * onActivityResult into restoreBets. Every change to bets, times, follows or mode ends in
 * calculateTotals and then updateSummary; paying runs onClick(pay), payOrLogin and submitOrder,
 * and the result comes back through onLotteryRequestCompleted or the registered broadcast
 * receiver.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.b.BetRequest;
import com.netease.caipiao.b.ContinueBuyCheckRequest;
import com.netease.caipiao.b.LotteryRequestListener;
import com.netease.caipiao.b.PayOrderRequest;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.d.BetBaseAdapter;
import com.netease.caipiao.d.ClearanceAdapter;
import com.netease.caipiao.d.MatchAdapter;
import com.netease.caipiao.d.NormalBetAdapter;
import com.netease.caipiao.d.ShakeListener;
import com.netease.caipiao.d.SportsBetAdapter;
import com.netease.caipiao.e.BallPopup;
import com.netease.caipiao.j.EventStatistics;
import com.netease.caipiao.l.JsonParser;
import com.netease.caipiao.responses.BetResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.Clearance;
import com.netease.caipiao.types.FollowPeriod;
import com.netease.caipiao.types.GroupBuyInfo;
import com.netease.caipiao.types.LotteryGame;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.MatchInfo;
import com.netease.caipiao.types.PeriodInfo;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.types.bet.DLTBetItem;
import com.netease.caipiao.types.bet.KL8BetItem;
import com.netease.caipiao.types.bet.SportsBetItem;
import com.netease.caipiao.util.ActivityCallback;
import com.netease.caipiao.util.BetAmountUtil;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.DialogFactory;
import com.netease.caipiao.util.LotteryUtil;
import com.netease.caipiao.util.SelectionHelper;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.CustomDialog;
import com.netease.caipiao.widget.GridViewWithoutScroll;
import com.netease.caipiao.widget.KeyBoardListenerEditText;
import com.netease.caipiao.widget.SelectorView;

import java.util.ArrayList;
import java.util.List;

public class BetConfirmActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, CompoundButton.OnCheckedChangeListener,
        LotteryRequestListener, ShakeListener, ActivityCallback {
    /**
     * Game code taken from the intent's "gameEn" extra; it is compared with literal codes
     * throughout to choose the layout, the bet item subclass, the visible panels and the analytics
     * name.
     */
    String gameEn;
    /**
     * Parsed from the "groupBuyInfo" JSON extra when present, and passed back as JSON to
     * CreateGroupBuyActivity when a group-buy order is submitted.
     */
    private GroupBuyInfo groupBuyInfo;
    /**
     * Chooses the first branch of submitOrder. Only the title-bar right button and its warning
     * dialog set it to true, and the pay button resets it to false.
     */
    private boolean groupBuy = false;

    private ListView bettingList;
    private View paperFooter;
    private View confirmFooter;
    /**
     * Either a NormalBetAdapter over betItems or a SportsBetAdapter over sportsBetItem; code that
     * needs sports behaviour casts it to MatchAdapter or SportsBetAdapter.
     */
    BetBaseAdapter betAdapter;

    /**
     * Raw list of BetItem objects. In normal mode the same list is handed to NormalBetAdapter
     * through setBets, so edits here appear after notifyDataSetChanged. New bets go in at index 0.
     * In sports mode it holds only sportsBetItem, so calculateTotals works the same way in both
     * modes.
     */
    ArrayList betItems = new ArrayList();
    /**
     * Both are rebuilt from scratch by calculateTotals; totalPrice already includes times and
     * follows.
     */
    private int betCount;
    int totalPrice;

    /**
     * Opaque value from the intent, forwarded unchanged to coupon selection, payment and smart
     * follow.
     */
    String source;
    /**
     * Rebuilt at the start of each submitOrder; openCouponSelection and openSmartFollow send
     * whatever value the last submit left.
     */
    String gameExtra;

    private GridViewWithoutScroll freeGrid;
    private GridViewWithoutScroll compositeGrid;
    TextView freeDesText;
    TextView compositeDesText;
    private TextView dialogTotalPrice;
    EditText dialogTimesEdit;

    /**
     * Current period name. Pay compares it with the live period and replaces it when a normal game
     * has moved on.
     */
    String period = "";
    /**
     * Bet multiple and number of follow periods; both start at 1 and multiply totalPrice, so
     * neither may be 0 if the total is to stay meaningful.
     */
    int times = 1;
    int follows = 1;
    /**
     * 0 or 1. onCreate forces 1 for high-frequency games, and onCheckedChanged flips it between
     * the two values.
     */
    int followMode = 0;
    boolean lucky = false;

    /**
     * Set for the two football games that use the normal layout but edit bets in MatchBetActivity
     * and hide the follow panel.
     */
    private boolean footballNineMode = false;

    private TextView totalText;
    private TextView adwardIntervalText;
    private TextView clearanceText;
    Button payButton;
    private Button smartFollowButton;
    KeyBoardListenerEditText timesEdit;
    EditText periodsEdit;
    SelectorView timesSelector;
    private View sportsBetView;

    // 过关方式弹出框
    Dialog clearanceDialog;
    ClearanceAdapter freeAdapter;
    ClearanceAdapter compositeAdapter;
    ToggleButton monthOneToggle;
    ToggleButton threeMonthToggle;
    ToggleButton maxToggle;
    private View freePanel;
    private View compositePanel;
    TextView chooseClearanceText;
    private View clearanceLayout;
    private View dialogContent;
    private View hideButton;
    /**
     * Height of the bottom pay panel. It is used as bottom padding for the pass dialog so that the
     * dialog does not cover the amount line.
     */
    private int settingHeight;

    // 摇一摇机选
    private SelectionHelper shakeHelper;
    /**
     * True when the data manager's "shake_off" switch is 0; only then is the shake helper
     * registered.
     */
    private boolean shakeEnabled;

    // 摇号提示是否已弹出过
    boolean cacheSaved = false;

    // 当前是否在追加模式：
    private boolean appendBet = false;

    // 当前是否在快乐飞盘投注模式：
    private boolean frisbeeMode = false;

    /**
     * Set once in onCreate. These flags decide whether the summary lists follow periods and
     * whether a toggle is pushed into every bet item.
     */
    boolean followPanelShown = false;
    boolean appendPanelShown = false;
    boolean frisbeePanelShown = false;

    // 等待登录后处理的操作
    private boolean pendingPay = false;
    private boolean pendingCollect = false;
    private boolean pendingImport = false;

    private boolean sportsMode = false;

    /**
     * Null until restoreBets finds a sports bet in the incoming data.
     */
    SportsBetItem sportsBetItem = null;

    /**
     * 提示是否清除已保存的购彩单
     */
    private boolean warningEnabled = false;

    EventStatistics eventStats;
    CharSequence[] eventTags;
    private CharSequence[] kuai2EventTags;
    private CharSequence[] smartFollowEventTags;
    /**
     * Choices for the times wheel in dialog 5; buildTimesLabels turns each entry into a label.
     */
    int[] timesOptions = {1, 2, 3, 4, 5, 10, 15};
    /**
     * Preset follow period counts for the one-month, three-month and maximum toggles.
     * showFollowPresets overwrites the third entry with the game's maximum; for example a 3D
     * maximum of 120 gives {30, 90, 120}.
     */
    int[] threeDPeriodOptions = {30, 90, 365};
    int[] ssqPeriodOptions = {14, 40, 154};

    /**
     * Registered in onCreate and unregistered in onDestroy through the receiver's own context
     * field.
     */
    private PayResultReceiver2 payReceiver = null;

    /**
     * Kept so that onDestroy can cancel a coupon-order request still in flight.
     */
    BetRequest orderRequest = null;

    // 订单提交回调
    private LotteryRequestListener orderCallback = new BetOrderCallback(this);
    // 对话框dismiss监听器
    private DialogInterface.OnDismissListener dismissListener = new DismissListener(this);

    // 期号变化前的期号
    private String previousPeriod;

    // 进入智能追号时保存的倍数与追号期数
    private String savedTimes = "";
    /**
     * Filled by openSmartFollow and written back to the edit fields in onResume, then cleared so
     * the restore happens once.
     */
    private String savedPeriods = "";

    /**
     * Set by onItemLongClick and read by the delete confirmation listener of dialog 6.
     */
    int longClickPosition;

    // 解析追号期数的回调
    private TextWatcher periodsWatcher = new PeriodsTextWatcher(this);

    // 解析投注倍数的回调
    private TextWatcher timesWatcher = new TimesTextWatcher(this);

    @Override
    protected final String getAnalysisName() {
        // Analytics name is the raw game code.
        return gameEn;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onShake() {
        // Sports games ignore shakes. Otherwise only the first shake while cacheSaved is false
        // shows dialog 9, the random-bet preview.
        if (!cacheSaved && !sportsMode) {
            cacheSaved = true;

            // 弹出层
            showDialog(9);
        }
    }

    /**
     * 添加一注机选号码
     */
    public final void initTitleView() {
        // Inserts a random bet at the top of the list, then recounts totals before the summary so
        // the summary reads the new betCount.
        betItems.add(0, createRandomBet());
        betAdapter.notifyDataSetChanged();
        calculateTotals();
        updateSummary(true);
    }

    /**
     * 删除一注投注或一场比赛
     */
    @Override
    public final void removeBet(int position) {
        // In sports mode the position indexes the match adapter, and the match is removed from
        // both the bet item and the adapter; refreshBets also updates the pass text.
        if (sportsMode) {
            if (position >= 0 && position < betAdapter.getCount()) {
                MatchInfo match = (MatchInfo) ((MatchAdapter) betAdapter).getItem(position);
                // A match marked as dan is unmarked before it is removed from the bet item.
                if (sportsBetItem.isDan(match)) {
                    sportsBetItem.setDan(match, false);
                }
                sportsBetItem.removeMatch(match);
                ((MatchAdapter) betAdapter).removeMatch(match);
                refreshBets();
            }
        } else {
            // In normal mode positions outside betItems are ignored, but the list is still redrawn
            // and the totals recounted below.
            if (position >= 0 && position < betItems.size()) {
                eventStats.log("bets_confirmed", eventTags[5]);
                betItems.remove(position);
            }
        }
        betAdapter.notifyDataSetChanged();
        calculateTotals();
        updateSummary(true);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from the bet editors (openBetEditor, onItemClick) and 101 from
        // importing out of the collection; both return bets in the result extras.
        if (resultCode == RESULT_OK && (requestCode == 100 || requestCode == 101) && data != null) {
            restoreBets(data.getExtras());
        }
    }

    /**
     * Try to restore bets , notify data change and update summary
     **/
    private void restoreBets(Bundle bundle) {
        // The "bets" JSON is parsed into the BetItem subclass for gameEn. Without it the bets
        // saved in AppContext are used, which covers returns from pages that took bets through
        // saveBets.
        String betsj = bundle.getString("bets");
        ArrayList list;
        if (betsj != null) {
            list = (ArrayList) JsonParser.getInstance().fromJsonList(betsj, ArrayList.class, BetItem.getItemClass(gameEn));
        } else { // load from last saved
            list = AppContext.getInstance().loadBets();
        }
        // A null or empty list changes nothing and skips the refresh.
        boolean empty = (list == null || list.size() == 0);
        if (!empty && list != null && list.size() > 0) {
            if (sportsMode) {
                // Only the first element is used, and it replaces the whole list.
                sportsBetItem = (SportsBetItem) list.get(0);
                initSportsBet(sportsBetItem);
                betItems.clear();
                betItems.add(sportsBetItem);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    BetItem betItem = (BetItem) list.get(i);
                    // Matching uses BetItem equality. An edited bet that equals one in the list
                    // replaces it in place; anything else is added at the top.
                    int index = betItems.indexOf(betItem);
                    if (index >= 0) {
                        betItems.set(index, betItem);
                    } else {
                        betItems.add(0, betItem);
                    }
                    if ("kl8".equals(betItem.getGameEn())) {
                        // The OR means any restored frisbee bet switches the mode on, and a
                        // restore never switches it off.
                        frisbeeMode |= ((KL8BetItem) betItem).isFrisbeeMode();
                    }
                    if ("dlt".equals(betItem.getGameEn())) {
                        ((DLTBetItem) betItem).setAppendingBet(appendBet);
                    }
                }
                // With the frisbee panel visible, the merged mode is copied into every kl8 item.
                // The checkbox is then updated, and that fires onCheckedChanged if its state
                // changes.
                if (frisbeePanelShown) {
                    // Update the mode to all bets
                    for (Object aList : betItems) {
                        BetItem item = (BetItem) aList;
                        if ("kl8".equals(item.getGameEn())) {
                            ((KL8BetItem) item).setFrisbeeMode(frisbeeMode);
                        }
                    }
                    ((CheckBox) findViewById(R.id.frisbee_bet)).setChecked(frisbeeMode);
                }
            }
            // onCreate creates the adapter before calling this method, so the null check only
            // matters for a call that comes earlier.
            if (betAdapter != null) {
                betAdapter.notifyDataSetChanged();
            }
            calculateTotals();
            updateSummary(true);
        }
    }

    /**
     * 生成一注机选投注
     */
    private BetItem createRandomBet() {
        BetItem bet;
        int ruleCode;
        // The rule manager holds the play rule the user last selected for this game; its code
        // picks the subtype passed to BetItem.create.
        ruleCode = AppContext.getInstance().getRuleManager().getRuleCode(gameEn);
        if ("ssq".equals(gameEn) && ruleCode == 1) {
            bet = BetItem.create(gameEn, 0);
        } else if ("dlt".equals(gameEn) && ruleCode == 1) {
            bet = BetItem.create(gameEn, 0);
        } else if ("qlc".equals(gameEn) && ruleCode == 1) {
            bet = BetItem.create(gameEn, 0);
        } else if (LotteryType.isY11(gameEn) && ruleCode >= 12) {
            if (ruleCode == 18) {
                bet = BetItem.create(gameEn, 9);
            } else if (ruleCode == 19) {
                bet = BetItem.create(gameEn, 11);
            } else {
                bet = BetItem.create(gameEn, ruleCode - 12);
            }
        } else if ("kuai2".equals(gameEn)) {
            bet = BetItem.create(gameEn, 0);
        } else if (LotteryType.isKuai3(gameEn)) {
            // For Kuai3 games rule 6 gives subtype 4 and rule 5 gives subtype 3; any other rule
            // uses the default subtype.
            if (ruleCode == 6) {
                bet = BetItem.create(gameEn, 4);
            } else if (ruleCode == 5) {
                bet = BetItem.create(gameEn, 3);
            } else {
                bet = BetItem.create(gameEn);
            }
        } else {
            bet = BetItem.create(gameEn);
        }
        // A new big-lotto bet takes the screen's current append setting.
        if ("dlt".equals(gameEn)) {
            ((DLTBetItem) bet).setAppendingBet(appendBet);
        }

        // The item is marked random before randomBet fills in its numbers. A kl8 bet then takes
        // the current frisbee mode so that it matches the other items.
        bet.isRandom = true;
        bet.randomBet(null);
        if ("kl8".equals(bet.getGameEn())) {
            ((KL8BetItem) bet).setFrisbeeMode(frisbeeMode);
        }

        return bet;
    }

    /**
     * 更新下面的订单信息
     */
    void updateSummary(boolean recalculate) {
        // Empty lists clear the line. Sports games show a prize range; other games show counts and
        // modes.
        if (betAdapter.getCount() != 0) {
            if (sportsMode) {
                // 更新奖金区间
                if (recalculate && sportsMode) {
                    sportsBetItem.calculateAdward();
                    // If betItems was emptied, the sports bet is put back so that later totals
                    // count it again.
                    if (betItems.size() == 0 && sportsBetItem != null) {
                        betItems.add(sportsBetItem);
                    }
                }
                // Both bounds are per-multiple prizes scaled by times. For example, min 12.5 and
                // max 300 with times 3 shows 37.5~900.
                String msg = getString(R.string.adward_interval) + StringUtil.formatMoney(sportsBetItem.getMinAdward() * times) + "~"
                        + StringUtil.formatMoney(sportsBetItem.getMaxAdward() * times);
                adwardIntervalText.setText(msg);
            } else {
                StringBuilder hint = new StringBuilder();
                // Builds "N bets T times", then adds the period count only when the follow panel
                // exists and a word for each active append or frisbee mode.
                hint.append(betCount + " " + getString(R.string.bets));
                hint.append(" " + times + " " + getString(R.string.times));
                if (followPanelShown) {
                    hint.append(" " + follows + " " + getString(R.string.period));
                }
                if (appendBet) {
                    hint.append(" " + getString(R.string.bet_setting_append));
                }
                if (frisbeeMode) {
                    hint.append(" " + getString(R.string.bet_setting_frisbee));
                }
                adwardIntervalText.setText(hint.toString());
            }
        } else {
            adwardIntervalText.setText("");
        }
    }

    /**
     * 切换追号停止方式、追加投注或飞盘模式
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.follow_mode:
                // The new value is not read from isChecked; each callback flips 0 to 1 or 1 to 0.
                followMode = followMode == 0 ? 1 : 0;
                break;
            case R.id.append_bet:
                appendBet = isChecked;
                if (appendPanelShown) {
                    // The cast to DLTBetItem holds only because the append panel is shown just for
                    // the "dlt" game.
                    for (Object item : betItems) {
                        ((DLTBetItem) item).setAppendingBet(appendBet);
                    }
                    betAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.frisbee_bet:
                frisbeeMode = isChecked;
                if (frisbeePanelShown) {
                    // The cast to KL8BetItem holds only because the frisbee panel is shown just
                    // for the "kl8" game.
                    for (Object item : betItems) {
                        ((KL8BetItem) item).setFrisbeeMode(frisbeeMode);
                    }
                    betAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

        // 更新投注金额信息
        calculateTotals();
        // The counts do not change here, so the sports prize range is not recalculated.
        updateSummary(false);
    }

    /**
     * 重新计算所有投注的注数、总金额
     */
    final void calculateTotals() {
        betCount = 0;
        totalPrice = 0;
        for (Object item : betItems) {
            BetItem betItem = (BetItem) item;
            // Per-item count times unit price is summed before the multiples are applied. Example:
            // items of 3 bets at 2 and 1 bet at 3 give betCount 4 and 9; with times 2 and follows
            // 5, totalPrice becomes 90.
            long itemCount = betItem.getBetCount();
            betCount += itemCount;
            totalPrice += betItem.unitPrice() * itemCount;
        }
        totalPrice *= times * follows;

        // The hint panel is hidden first and shown again only when the total is zero, so it
        // reflects the latest count.
        findViewById(R.id.bet_hint_panel).setVisibility(View.GONE);
        if (totalPrice == 0) {
            findViewById(R.id.bet_hint_panel).setVisibility(View.VISIBLE);
            TextView hint = (TextView) findViewById(R.id.bet_hint);
            if (sportsMode) {
                // A zero total in sports mode means either too few matches chosen or no pass
                // option selected; the hint names the minimum match count in the first case.
                if (sportsBetItem.chosenCount() < sportsBetItem.minMatches()) {
                    hint.setText(getString(R.string.at_lease_choose) + sportsBetItem.minMatches() + getString(R.string.chosen_matches));
                } else {
                    hint.setText(R.string.bet_hint_no_clearance);
                }
            } else {
                hint.setText(R.string.bet_hint_no_bet);
            }
        } else {
            // The commission panel is shown once any bet has a price; nothing here hides it again.
            findViewById(R.id.commission_panel).setVisibility(View.VISIBLE);
        }
        if (betAdapter.getCount() == 0) {
            totalText.setText("");
        } else {
            StringBuilder msg = new StringBuilder();
            // Sports mode puts the count and mode words in white in this line, because its summary
            // line shows the prize range instead; every mode appends the total in yuan.
            if (sportsMode) {
                msg.append("<font color='#FFFFFF'>");
                msg.append(betCount + " " + getString(R.string.bets));
                msg.append(" " + times + " " + getString(R.string.times));
                if (followPanelShown) {
                    msg.append(" " + follows + " " + getString(R.string.period));
                }
                if (appendBet) {
                    msg.append(" " + getString(R.string.bet_setting_append));
                }
                if (frisbeeMode) {
                    msg.append(" " + getString(R.string.bet_setting_frisbee));
                }
                msg.append("</font> ");
            }
            msg.append("<font color='#F3CE6B'>")
                    .append("  " + getString(R.string.total) + " " + totalPrice + " " + getString(R.string.yuan))
                    .append("</font> ");
            totalText.setText(Html.fromHtml(msg.toString()));
        }
    }

    /**
     * 更新过关方式文本
     */
    private void updateClearanceText() {
        // Only sports games have a pass label to update.
        if (sportsMode) {
            String des = sportsBetItem.generateClearancesStr();
            String noClearChosen = "过关方式";

            // 当没有选择过关方式时，提示必选
            if (noClearChosen.equals(des)) {
                des += "<font color='#ff0000'>(必选)</font>";
                clearanceText.setText(Html.fromHtml(des));
            } else {
                clearanceText.setText(sportsBetItem.generateClearancesStr());
            }
        }
    }

    /**
     * 普通玩法，添加到选号收藏中
     */
    final void saveToCollection() {
        // Between 1 and 100 bets can be saved.
        if (betItems.size() == 0) {
            ToastUtil.show(this, getString(R.string.collected_number_is_empty));
        } else if (betItems.size() > 100) {
            ToastUtil.show(this, getString(R.string.collected_number_is_beyond));
        } else {
            // User state 1 is treated as logged in. Otherwise login starts and pendingCollect
            // makes onResume repeat this call.
            if (AppContext.getInstance().getUserInfo().getState() != 1) {
                final Intent intent = new Intent(this, LoginActivity.class);
                intent.setAction("login_from_collection");
                startActivity(intent);

                pendingCollect = true;
            } else {
                final Intent intent = new Intent(this, CollectionCategoryActivity.class);
                intent.putExtra("gameEn", gameEn);
                // op_mode 0 opens the collection page in save mode with the bets as JSON, and no
                // result is expected.
                intent.putExtra("op_mode", 0);
                intent.putExtra("numbers", JsonParser.getInstance().toJson(betItems));
                startActivity(intent);
            }
        }
    }

    /**
     * 普通玩法，从选号收藏中添加
     */
    final void importFromCollection() {
        // Same login gate as saving, with pendingImport.
        if (AppContext.getInstance().getUserInfo().getState() != 1) {
            final Intent intent = new Intent(this, LoginActivity.class);
            intent.setAction("login_from_collection");
            startActivity(intent);

            pendingImport = true;
        } else {
            final Intent intent = new Intent(this, CollectionCategoryActivity.class);
            intent.putExtra("gameEn", gameEn);
            // op_mode 1 opens the collection page to pick numbers; the result comes back as
            // request 101 and is merged by restoreBets.
            intent.putExtra("op_mode", 1);
            startActivityForResult(intent, 101);
        }
    }

    /**
     * 打开优惠券选择页面
     */
    final void openCouponSelection() {
        Intent intent = new Intent(this, SelectCouponActivity.class);
        intent.putExtra("gameEn", gameEn);
        intent.putExtra("period", period);
        // The bets go through AppContext.saveBets rather than the intent, and the amount is sent
        // as a string with orderType 1.
        AppContext.getInstance().saveBets(betItems);
        intent.putExtra("follow_mode", followMode);
        intent.putExtra("follows", follows);
        intent.putExtra("times", times);
        intent.putExtra("source", source);
        intent.putExtra("orderAmount", "" + totalPrice);
        intent.putExtra("orderType", 1);
        if (!StringUtil.isEmpty(gameExtra)) {
            intent.putExtra("gameExtra", gameExtra);
        }
        intent.putExtra("lucky", lucky);
        startActivity(intent);
    }

    /**
     * 普通与组合玩法，提交订单
     */
    void submitOrder() {
        // gameExtra is cleared and rebuilt from the current settings, so an earlier submit cannot
        // leave a stale value.
        gameExtra = null;
        if (appendBet) {
            gameExtra = "ZHUIJIA";
        } else if (sportsMode) {
            // Each checked pass option adds "match_join", or just "match" when match is 1, and the
            // parts are joined with commas. Options with match -1 are skipped. Example: checked
            // (2,1) and (3,4) give "2_1,3_4".
            List<Clearance> list = sportsBetItem.getAllClearances();
            for (int i = 0; i < list.size(); i++) {
                Clearance c = list.get(i);
                if (c.getMatch() == -1 || !c.isChecked()) {
                    continue;
                }
                String s = "" + c.getMatch();
                if (c.getMatch() != 1) {
                    s += "_" + c.getJoin();
                }
                // Under sports rule code 2 a single-match option is sent as "1_1" instead of "1".
                if (sportsBetItem.getRuleCode() == 2) {
                    if (c.getMatch() == 1) {
                        s = "1_1";
                    }
                }
                if (gameExtra == null) {
                    gameExtra = s;
                } else {
                    gameExtra += "," + s;
                }
            }
        }

        // A group buy does not place the order here. It hands the saved bets, period, total and
        // multiple to CreateGroupBuyActivity.
        if (groupBuy) {
            Intent intent = new Intent(this, CreateGroupBuyActivity.class);
            AppContext.getInstance().saveBets(betItems);

            intent.putExtra("gameEn", gameEn);
            intent.putExtra("period", period);
            intent.putExtra("totalPrice", totalPrice);
            intent.putExtra("betTimes", times);
            if (!StringUtil.isEmpty(gameExtra)) {
                intent.putExtra("gameExtra", gameExtra);
            }
            if (groupBuyInfo != null) {
                intent.putExtra("groupBuyInfo", JsonParser.getInstance().toJson(groupBuyInfo));
            }

            startActivity(intent);
        } else {
            // Users holding coupons first create an order through BetRequest and get the reply in
            // orderCallback. Others pay directly through PayOrderRequest, whose reply reaches
            // onLotteryRequestCompleted. Both paths disable pay until a reply arrives.
            if (AppContext.getInstance().getUserInfo().getCoupon() > 0) {
                // The bet cache is cleared before a coupon order is sent.
                AppContext.getInstance().getBetCache().clear();
                orderRequest = new BetRequest();
                orderRequest.prepare();
                orderRequest.setCallback(orderCallback);
                // Period type 2 marks a multi-period (follow) order and 1 a single period. The
                // period itself is derived from the first bet, so the list must not be empty; the
                // pay path ensures that by rejecting a zero bet count.
                int period_type = follows > 1 ? 2 : 1;
                orderRequest.request(LotteryUtil.getBetPeriod((BetItem) betItems.get(0)), period_type, "" + totalPrice);
                showProgressBar();
                payButton.setEnabled(false);
            } else {
                PayOrderRequest prequest = new PayOrderRequest();
                prequest.setCallback(this);
                prequest.prepare();
                showProgressBar();
                disablePayButton();
                prequest.submit(betItems, times, follows, followMode, gameExtra, lucky, null, null, 0, period, source);
            }

            if ("jxssc".endsWith(gameEn) || "ssc".endsWith(gameEn) || LotteryType.isKuai3(gameEn) || LotteryType.isY11(gameEn)) {
                eventStats.log("follow_pay", smartFollowEventTags[3]);
                if (follows > 1) {
                    eventStats.log("follow_pay", smartFollowEventTags[2]);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancelling in the pass dialog resets both option grids and then redraws and
                // recounts.
                compositeAdapter.reset();
                freeAdapter.reset();
                refreshBets();
                break;

            case R.id.collection: {
                final BallPopup popup = new BallPopup(this);
                // Popup with two actions, save to collection and import from collection;
                // CollectionMenuListener maps the chosen entry to saveToCollection or
                // importFromCollection.
                popup.setItems(new String[]{getString(R.string.collect_list_numbers), getString(R.string.import_from_collection)}, new CollectionMenuListener(this));
                popup.setWidth(StringUtil.dpToPx(this, 200));
                popup.setBackground(getResources().getDrawable(R.drawable.popup_left_bg));
                popup.show(v, 0);
                break;
            }

            // 添加号码
            case R.id.add_bet:
                eventStats.log("bets_confirmed", eventTags[1]);
                openBetEditor((BetItem) null);
                break;

            // 机选一注
            case R.id.add_random_bet:
                eventStats.log("bets_confirmed", eventTags[0]);
                initTitleView();
                break;

            // 清空
            case R.id.clear:
                // Opens confirmation dialog 1 before anything is cleared.
                showDialog(1);
                break;

            case R.id.clearance_view:
            case R.id.clearance:
                // 弹出过关方式的Dialog
                showClearanceDialog();
                break;

            case R.id.smartfollow_bt: {
                eventStats.log("smart_follow", smartFollowEventTags[1]);
                // validateBets either opens smart follow, asks the server for follow periods, or
                // shows a dialog that explains why neither is possible.
                validateBets();
                break;
            }

            // 付款
            case R.id.pay:
                // Pay is a personal order, so the flag left by an earlier group-buy attempt is
                // cleared first.
                groupBuy = false;

                if (follows > 1) {
                    eventStats.log("bets_confirmed", eventTags[9]);
                }
                if (times > 1) {
                    eventStats.log("bets_confirmed", eventTags[10]);
                }

                eventStats.log("bets_confirmed", eventTags[4]);

                if (groupBuy && totalPrice < 8) {
                    ToastUtil.show(this, getString(R.string.bet_hint_groupbuy_limit));
                } else if (betCount == 0) {
                    if (sportsMode) {
                        showClearanceDialog();
                    } else {
                        ToastUtil.show(this, getString(R.string.no_bet_hint));
                    }
                } else if (betItems.size() > 0 && totalPrice > ((BetItem) betItems.get(0)).getMaxPrice()) {
                    ToastUtil.show(this, getString(R.string.too_much_money_hint) + ((BetItem) betItems.get(0)).getMaxPrice() + "元");
                } else if (LotteryGame.needPeriod(gameEn)) {
                    String newPeriod = LotteryUtil.getCurrentPeriod(gameEn);

                    if (StringUtil.isEmpty(newPeriod)) {
                        ToastUtil.show(this, getString(R.string.lottery_is_expiring));
                        break;
                    } else {
                        LotteryGame gameInfo = AppContext.getInstance().getGameManager().getGameInfoByGameEn(gameEn);
                        if (gameInfo != null && gameInfo.getCurPeriod() != null) {
                            long timeout = gameInfo.getCurPeriod().getSecsRemaining();
                            long nextPeriodRemaining = gameInfo.getCurPeriod().getNextPeriodTime();
                            // The period counts as expired only when both the seconds remaining
                            // and the time to the next period have reached zero.
                            if (timeout <= 0 && nextPeriodRemaining <= 0) {
                                ToastUtil.show(this, getString(R.string.lottery_is_expiring));
                                break;
                            }
                        }
                    }

                    // 竞技彩期号变化时提示过期
                    if (LotteryGame.isSportsGame(gameEn) && !newPeriod.equals(period)) {
                        ToastUtil.show(this, getString(R.string.lottery_is_expiring));
                    } else if (!newPeriod.equals(period)) {
                        previousPeriod = period;
                        period = newPeriod;

                        showDialog(3);
                    } else {
                        payOrLogin();
                    }
                } else {
                    payOrLogin();
                }
                break;

            case R.id.commission: {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "http://lottery.example/m/help/agreement.jsp");
                intent.putExtra("title", getString(R.string.commission));
                intent.putExtra("single_top", false);
                startActivity(intent);
                break;
            }

            case R.id.submit:
                // Closing the pass dialog with an empty result resets the pass options to their
                // defaults, so the screen never keeps a choice that yields no bets.
                if (sportsBetItem.getBetCount() == 0L) {
                    sportsBetItem.setClearanceChecked(false);
                    sportsBetItem.defaultClearances();
                }
                refreshBets();
                break;

            // 返回
            case R.id.btn_left:
                // Back from the title bar asks for confirmation when bets exist. When saving is
                // enabled for a non-football game, it saves the bets to the cache and returns
                // without finishing; it finishes straight away only when there is nothing to lose.
                if (sportsMode) {
                    if (sportsBetItem != null && sportsBetItem.chosenCount() > 0) {
                        showDialog(2);
                        break;
                    }
                } else {
                    if (betItems.size() > 0) {
                        if (!("football_9".equals(gameEn) || "football_sfc".equals(gameEn)) && warningEnabled) {
                            cacheSaved = true;
                            LotteryUtil.saveBetCache(this, gameEn, betItems);
                            break;
                        } else {
                            showDialog(2);
                            break;
                        }
                    }
                }
                finish();
                break;

            // 发起合买
            case R.id.btn_right:
                if ("kuai2".equals(gameEn)) {
                    eventStats.log("kuai2", kuai2EventTags[7]);
                }

                // A group buy needs at least 8 yuan and some bets. With follow periods it first
                // asks for confirmation through GroupBuyConfirmListener; otherwise it sets
                // groupBuy and submits without a login check.
                if (totalPrice < 8) {
                    ToastUtil.show(this, getString(R.string.bet_hint_groupbuy_limit));
                } else if (betCount == 0) {
                    ToastUtil.show(this, getString(R.string.no_bet_hint));
                } else if (follows > 1) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(this);
                    builder.setTitle(R.string.warning).setMessage(R.string.groupbuy_follows_warning)
                            .setNeutralButton(R.string.btn_no, null)
                            .setPositiveButton(R.string.btn_yes, new GroupBuyConfirmListener(this)).create().show();
                } else {
                    groupBuy = true;
                    submitOrder();
                }
                break;

            case R.id.blank_view:
            case R.id.clearance_layout:
                // Tapping the blank area or the padded layout closes an open pass dialog with its
                // slide-down animation.
                if (clearanceDialog != null && clearanceDialog.isShowing()) {
                    hideClearanceDialog();
                }
                break;

            case R.id.add_match:
                openBetEditor((BetItem) sportsBetItem);
                break;

            default:
                break;
        }
    }

    /**
     * 刷新界面
     */
    final void refreshBets() {
        // Redraw, then recount, then the summary with the sports prize recalculated, then the pass
        // label. The summary reads the counts, so the order matters.
        betAdapter.notifyDataSetChanged();
        calculateTotals();
        updateSummary(true);
        updateClearanceText();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // gameEn is read before super.onCreate, so it is set while the base class runs its own
        // setup.
        this.pageName = "bet_confirm";

        Bundle extras = getIntent().getExtras();
        gameEn = extras.getString("gameEn");
        super.onCreate(savedInstanceState);

        shakeEnabled = ((Lottery) getApplication()).getDataManager().getSwitch("shake_off") == 0;
        shakeHelper = new SelectionHelper(this);
        if (shakeEnabled) {
            shakeHelper.register(this);
        }

        // 竞技彩使用单独的界面
        if ("football_dcspf".equals(gameEn) || "jczq".equals(gameEn) || "jclq".equals(gameEn)) {
            setContentView(R.layout.sports_bet_confirm_activity);
            sportsMode = true;
            sportsBetView = findViewById(R.id.sports_bet_view);
            sportsBetView.setOnClickListener(this);
        } else if ("football_sfc".equals(gameEn) || "football_9".equals(gameEn)) {
            footballNineMode = true;
            setContentView(R.layout.bet_confirm_activity);
        } else {
            setContentView(R.layout.bet_confirm_activity);
        }

        eventStats = AppContext.getInstance().getEventStatistics();
        // 资源初始化
        eventTags = getResources().getTextArray(R.array.event_tag_bets_confirmed);
        kuai2EventTags = getResources().getTextArray(R.array.kuai2_event);
        smartFollowEventTags = getResources().getTextArray(R.array.betconfirmed_smart_follow_event);

        // 取Activity传入的参数
        times = extras.getInt("times", 1);
        follows = extras.getInt("follows", 1);
        followMode = extras.getInt("follow_mode", 0);
        // High-frequency games default to follow mode 1. A continue-buy extra of 0 or 1 overrides
        // it, and -1 means the extra is absent; for example 2 is ignored.
        if (LotteryType.isGaopincai(gameEn)) {
            followMode = 1;
        }
        if (extras.getInt("continue_buy_follow_mode", -1) != -1 && extras.getInt("continue_buy_follow_mode", -1) <= 1) {
            followMode = extras.getInt("continue_buy_follow_mode", -1);
        }
        if ("dlt".equals(gameEn)) {
            appendBet = extras.getBoolean("append", false);
        } else if ("kl8".equals(gameEn)) {
            frisbeeMode = extras.getBoolean("frisbee", false);
        }
        source = extras.getString("source");
        period = extras.getString("period");
        warningEnabled = extras.getBoolean("warning");
        // The extra name is used exactly as written; when it is set, a long toast tells the user
        // these are the numbers saved last time.
        if (extras.getBoolean("alert_cahce")) { // 显示的是上次保存的号码
            ToastUtil.showLong(this, "这是您上次保存的号码", true);
        }
        lucky = extras.getBoolean("lucky", lucky);
        String gb_info_str = extras.getString("groupBuyInfo");
        if (!StringUtil.isEmpty(gb_info_str)) {
            groupBuyInfo = (GroupBuyInfo) JsonParser.getInstance().fromJson(gb_info_str, GroupBuyInfo.class);
        }

        String name = LotteryType.getGameStrByGameEn(this, gameEn);
        setTitle(groupBuy ? name + getString(R.string.group_buy) : name + getString(R.string.bet));

        eventStats.log("bets_confirmed", eventTags[3]);

        // UI设置
        bettingList = (ListView) findViewById(R.id.betting_list);
        paperFooter = LayoutInflater.from(this).inflate(R.layout.paper_bg_footer, null);
        bettingList.addFooterView(paperFooter);
        confirmFooter = LayoutInflater.from(this).inflate(R.layout.bet_confirm_footer_layout, null);
        bettingList.addFooterView(confirmFooter);
        if (sportsMode) {
            // sportsBetItem is still null at this point. restoreBets later calls initSportsBet,
            // which hands the real item to the adapter through setSportsBet.
            betAdapter = new SportsBetAdapter(this, sportsBetItem);

            ((SportsBetAdapter) betAdapter).setItemClickListener(this);

            ((SportsBetAdapter) betAdapter).setItemLongClickListener(this);
            findViewById(R.id.add_match).setOnClickListener(this);

            clearanceText = (TextView) findViewById(R.id.clearance);
            // Initial pass label with the red required marker, shown before any option is chosen.
            clearanceText.setText(Html.fromHtml("过关方式<font color='#C33F51'>(必选)</font>"));
            ((View) clearanceText.getParent()).setVisibility(View.VISIBLE);
            ((View) clearanceText.getParent()).setOnClickListener(this);
            findViewById(R.id.divider1).setVisibility(View.VISIBLE);

            // 初始化弹出框的过关方式
            freeAdapter = new ClearanceAdapter(this, false);
            compositeAdapter = new ClearanceAdapter(this, true);
            freeAdapter.setListener(new FreeClearanceListener(this));
            compositeAdapter.setListener(new CompositeClearanceListener(this));

        } else {
            NormalBetAdapter normalBetAdapter = new NormalBetAdapter(this);
            normalBetAdapter.setBets(betItems);
            normalBetAdapter.setGameEn(gameEn);
            betAdapter = normalBetAdapter;
            findViewById(R.id.add_bet).setOnClickListener(this);
            findViewById(R.id.add_random_bet).setOnClickListener(this);
        }
        bettingList.setAdapter(betAdapter);
        bettingList.setOnItemClickListener(this);
        bettingList.setOnItemLongClickListener(this);
        betAdapter.setListener(this);

        totalText = (TextView) findViewById(R.id.total_price);
        adwardIntervalText = (TextView) findViewById(R.id.adward_interval);
        payButton = (Button) findViewById(R.id.pay);
        payButton.setOnClickListener(this);

        smartFollowButton = (Button) findViewById(R.id.smartfollow_bt);
        smartFollowButton.setOnClickListener(this);
        // The smart follow button is visible only for high-frequency games. It uses INVISIBLE
        // rather than GONE so the layout keeps its space.
        if ("jxssc".endsWith(gameEn) || "ssc".endsWith(gameEn) || LotteryType.isKuai3(gameEn) || LotteryType.isY11(gameEn) || "kuai2".equals(gameEn)) {
            smartFollowButton.setVisibility(View.VISIBLE);
        } else {
            smartFollowButton.setVisibility(View.INVISIBLE);
        }

        final TextView commision = (TextView) findViewById(R.id.commission);
        String commisionText = "<font color='#B9B3A2'>" + getString(R.string.i_read_and_agree) + getString(R.string.commission) + "</font>";
        commision.setText(Html.fromHtml(commisionText));
        commision.setOnClickListener(this);

        timesEdit = (KeyBoardListenerEditText) findViewById(R.id.bet_times);
        timesEdit.setSelectAllOnFocus(true);
        timesEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A multiple of 1 shows as an empty field. The watcher is attached after the text is set,
        // so this initial text does not trigger a recalculation.
        if (times > 1) {
            timesEdit.setText("" + times);
        } else {
            timesEdit.setText("");
        }
        timesEdit.addTextChangedListener(timesWatcher);
        timesEdit.setOnFocusChangeListener(new TimesFocusListener(this));
        timesEdit.setKeyboardListener(new TimesChangeListener(this));

        // 合买、竞彩和足彩不显示追号布局
        if (!(groupBuy || sportsMode || footballNineMode)) {
            followPanelShown = true;
            findViewById(R.id.follow_panel).setVisibility(View.VISIBLE);
            periodsEdit = (EditText) findViewById(R.id.follow_periods);
            periodsEdit.setSelectAllOnFocus(true);
            periodsEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (follows > 1) {
                periodsEdit.setText("" + follows);
            } else {
                periodsEdit.setText("");
            }
            periodsEdit.addTextChangedListener(periodsWatcher);
            periodsEdit.setOnFocusChangeListener(new PeriodsFocusListener(this));
            findViewById(R.id.divider1).setVisibility(View.VISIBLE);
            findViewById(R.id.follow_mode).setVisibility(View.VISIBLE);
            ((CheckBox) findViewById(R.id.follow_mode)).setChecked(followMode == 1);
            ((CheckBox) findViewById(R.id.follow_mode)).setOnCheckedChangeListener(this);
        }
        // Append and frisbee are per-game options, so at most one of these panels appears.
        if ("dlt".equals(gameEn)) {
            appendPanelShown = true;
            findViewById(R.id.append_panel).setVisibility(View.VISIBLE);
            ((CheckBox) findViewById(R.id.append_bet)).setOnCheckedChangeListener(this);
        } else if ("kl8".equals(gameEn)) {
            frisbeePanelShown = true;
            findViewById(R.id.frisbee_panel).setVisibility(View.VISIBLE);
            ((CheckBox) findViewById(R.id.frisbee_bet)).setOnCheckedChangeListener(this);
        }
        if (appendPanelShown || frisbeePanelShown) {
            findViewById(R.id.setting_1).setVisibility(View.VISIBLE);
            if (appendPanelShown || frisbeePanelShown) {
                findViewById(R.id.divider2).setVisibility(View.VISIBLE);
            }
        }

        // Restoring comes after the panels and their checkbox listeners are set up, so restored
        // modes update the checkboxes and trigger recalculation.
        restoreBets(getIntent().getExtras());

        findViewById(R.id.clear).setOnClickListener(this);

        // Set status of checkboxes
        if ("kl8".equals(gameEn)) {
            ((CheckBox) findViewById(R.id.frisbee_bet)).setChecked(frisbeeMode);
        } else if ("dlt".equals(gameEn)) {
            ((CheckBox) findViewById(R.id.append_bet)).setChecked(appendBet);
        }

        getRightButton().setText(R.string.create_groupbuy);
        getRightButton().setVisibility(View.VISIBLE);
        getRightButton().setOnClickListener(this);
        getTitleDivider().setVisibility(View.VISIBLE);

        // 快三主题
        if (gameEn != null && (gameEn.equals("kuai3") || gameEn.equals("gxkuai3") || gameEn.equals("oldkuai3"))) {
            findViewById(R.id.custom_title_panel).setBackgroundResource(R.drawable.k3_title_bg);
            findViewById(R.id.btn_left).setBackgroundResource(R.drawable.k3_ll_game_bg);
            findViewById(R.id.root).setBackgroundResource(R.drawable.k3_panel_bg);
            findViewById(R.id.bet_confirm_bottom).setBackgroundResource(R.drawable.k3_panel_bg);
            findViewById(R.id.add_bet).setBackgroundResource(R.drawable.k3_btn_additem_bg);
            findViewById(R.id.add_random_bet).setBackgroundResource(R.drawable.k3_btn_additem_bg);
            findViewById(R.id.clear).setBackgroundResource(R.drawable.k3_btn_additem_bg);
            findViewById(R.id.paper_header_view).setBackgroundResource(R.drawable.k3_paper_header);
            ((ImageView) paperFooter.findViewById(R.id.list_paper_footer)).setImageResource(R.drawable.k3_paper_footer);
            findViewById(R.id.bet_confirm_foot_panel).setBackgroundResource(R.drawable.k3_bet_confirm_foot);
            findViewById(R.id.follow_periods).setBackgroundResource(R.drawable.k3_edit_bg);
            findViewById(R.id.bet_times).setBackgroundResource(R.drawable.k3_edit_bg);
            findViewById(R.id.divider1).setBackgroundColor(getResources().getColor(R.color.k3_bet_confirm_divider));
            findViewById(R.id.setting_1).setBackgroundResource(R.drawable.k3_bet_confirm_foot);
            ((ImageView) confirmFooter.findViewById(R.id.agree_commission)).setImageResource(R.drawable.check_checked_new);
            findViewById(R.id.k3_divider2).setBackgroundColor(getResources().getColor(R.color.k3_bet_confirm_divider));
            findViewById(R.id.k3_divider2).setVisibility(View.VISIBLE);
            findViewById(R.id.setting_2).setBackgroundResource(R.drawable.k3_pay_panel_dark);
            findViewById(R.id.pay).setBackgroundResource(R.drawable.k3_btn_custom_yellow);

            // 文字颜色
            ((TextView) findViewById(R.id.tv_follow_1)).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((TextView) findViewById(R.id.tv_follow_2)).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((TextView) findViewById(R.id.tv_bettimes_1)).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((TextView) findViewById(R.id.tv_bettimes_2)).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((TextView) findViewById(R.id.follow_mode)).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            // 倍数输入框
            ((EditText) findViewById(R.id.bet_times)).setTextColor(getResources().getColor(R.color.k3_bet_confirm_divider));
            // 期数输入框
            ((EditText) findViewById(R.id.follow_periods)).setTextColor(getResources().getColor(R.color.k3_bet_confirm_divider));
            ((TextView) confirmFooter.findViewById(R.id.commission)).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc2));

            // 按钮
            // 添加号码
            ((TextView) findViewById(R.id.add_bet)).setTextColor(getResources().getColor(R.color.white));
            // 机选一注
            ((TextView) findViewById(R.id.add_random_bet)).setTextColor(getResources().getColor(R.color.white));
            // 清空
            ((TextView) findViewById(R.id.clear)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.add_bet)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_plus_new), null, null, null);
            ((TextView) findViewById(R.id.add_bet)).setCompoundDrawablePadding(StringUtil.dpToPx(this, 6));
            ((TextView) findViewById(R.id.add_bet)).setPadding(StringUtil.dpToPx(this, 10), 0, 0, 0);
            ((TextView) findViewById(R.id.add_random_bet)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_plus_new), null, null, null);
            ((TextView) findViewById(R.id.add_random_bet)).setCompoundDrawablePadding(StringUtil.dpToPx(this, 6));
            ((TextView) findViewById(R.id.add_random_bet)).setPadding(StringUtil.dpToPx(this, 10), 0, 0, 0);
        }

        // 奖池过亿时，每期提示一次倍投可以掏空奖池
        LotteryGame gameInfo = AppContext.getInstance().getGameManager().getGameInfoByGameEn(gameEn);
        // The pool counts as large at 1E08 or more. The preference stores the last period whose
        // prompt was shown, so the prompt appears once per period; tapping it opens the follow-up
        // handled by AwardTimesPromptListener.
        boolean largePool = gameInfo != null && gameInfo.getCurPeriod() != null
                && !StringUtil.isEmpty(StringUtil.formatAmount(gameInfo.getAwardPool()))
                && Double.valueOf(gameInfo.getAwardPool()).doubleValue() >= 1E08;
        if (("ssq".equals(gameEn) || "dlt".equals(gameEn)) && largePool) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String shownPeriod = prefs.getString("times_prompt_show", null);
            if (StringUtil.isEmpty(shownPeriod) || !shownPeriod.contains(gameInfo.getCurPeriod().getPeroidName())) {
                findViewById(R.id.award_times_prompt).setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("times_prompt_show", gameInfo.getCurPeriod().getPeroidName());
                editor.commit();
                findViewById(R.id.award_times_prompt).setOnClickListener(new AwardTimesPromptListener(this));
            }
        }

        // 快二主题
        if (gameEn != null && gameEn.equals("kuai2")) {
            findViewById(R.id.custom_title_panel).setBackgroundResource(R.drawable.k2_title_bg);
            findViewById(R.id.btn_left).setBackgroundResource(R.drawable.k3_ll_game_bg);
            findViewById(R.id.root).setBackgroundResource(R.drawable.k2_panel_bg);
            findViewById(R.id.bet_confirm_bottom).setBackgroundResource(R.drawable.k2_panel_bg);
            findViewById(R.id.add_bet).setBackgroundResource(R.drawable.k3_btn_additem_bg);
            findViewById(R.id.add_random_bet).setBackgroundResource(R.drawable.k3_btn_additem_bg);
            findViewById(R.id.clear).setBackgroundResource(R.drawable.k3_btn_additem_bg);
            findViewById(R.id.paper_header_view).setBackgroundResource(R.drawable.k3_paper_header);
            ((ImageView) paperFooter.findViewById(R.id.list_paper_footer)).setImageResource(R.drawable.k3_paper_footer);
            findViewById(R.id.bet_confirm_foot_panel).setBackgroundResource(R.drawable.k2_bet_confirm_foot);
            findViewById(R.id.follow_periods).setBackgroundResource(R.drawable.k3_edit_bg);
            findViewById(R.id.bet_times).setBackgroundResource(R.drawable.k3_edit_bg);
            findViewById(R.id.divider1).setBackgroundColor(getResources().getColor(R.color.k3_bet_confirm_divider));
            findViewById(R.id.setting_1).setBackgroundResource(R.drawable.k2_bet_confirm_foot);
            ((ImageView) confirmFooter.findViewById(R.id.agree_commission)).setImageResource(R.drawable.check_checked_new);
            findViewById(R.id.k3_divider2).setBackgroundColor(getResources().getColor(R.color.k3_bet_confirm_divider));
            findViewById(R.id.k3_divider2).setVisibility(View.VISIBLE);
            findViewById(R.id.setting_2).setBackgroundResource(R.drawable.k2_pay_panel_bg);
            findViewById(R.id.pay).setBackgroundResource(R.drawable.k3_btn_custom_yellow);
            findViewById(R.id.setting_1).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.tv_follow_1)).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((TextView) findViewById(R.id.tv_follow_2)).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((TextView) findViewById(R.id.tv_bettimes_1)).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((TextView) findViewById(R.id.tv_bettimes_2)).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((TextView) findViewById(R.id.follow_mode)).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((EditText) findViewById(R.id.bet_times)).setTextColor(getResources().getColor(R.color.k3_bet_confirm_divider));
            ((EditText) findViewById(R.id.follow_periods)).setTextColor(getResources().getColor(R.color.k3_bet_confirm_divider));
            ((TextView) confirmFooter.findViewById(R.id.commission)).setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc2));

            ((TextView) findViewById(R.id.add_bet)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.add_random_bet)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.clear)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.add_bet)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_plus_new), null, null, null);
            ((TextView) findViewById(R.id.add_bet)).setCompoundDrawablePadding(StringUtil.dpToPx(this, 6));
            ((TextView) findViewById(R.id.add_bet)).setPadding(StringUtil.dpToPx(this, 10), 0, 0, 0);
            ((TextView) findViewById(R.id.add_random_bet)).setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_plus_new), null, null, null);
            ((TextView) findViewById(R.id.add_random_bet)).setCompoundDrawablePadding(StringUtil.dpToPx(this, 6));
            ((TextView) findViewById(R.id.add_random_bet)).setPadding(StringUtil.dpToPx(this, 10), 0, 0, 0);
        }

        // 注册接收支付结果
        this.payReceiver = new PayResultReceiver2(this);
        // The receiver listens for pay results, order results and the action autoLogin is given
        // after an expired session. On Android 13 and later it is registered as not exported.
        PayResultReceiver2 payReceiver = this.payReceiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_PAY_RESULT);
        filter.addAction("BetConfirmActivity_PAY");
        filter.addAction(BroadcastActions.ACTION_ORDER_RESULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            payReceiver.context.registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            payReceiver.context.registerReceiver(payReceiver, filter);
        }

        showLeftButton();
        getLeftButton().setOnClickListener(this);

        // 这些彩种不支持合买
        if ("kl8".equals(gameEn) || LotteryType.isKuai3(gameEn) || "jxssc".equals(gameEn) || "ssc".equals(gameEn) || "kuai2".equals(gameEn)) {
            getRightButton().setVisibility(View.GONE);
            getTitleDivider().setVisibility(View.GONE);
        }

        if ("jxssc".endsWith(gameEn) || "ssc".endsWith(gameEn) || LotteryType.isKuai3(gameEn) || LotteryType.isY11(gameEn)) {
            eventStats.log("smart_follow", smartFollowEventTags[0]);
        }
    }

    /*显示菜单*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both branches build the same help title; only normal games also get the random-number
        // item (id 1), which opens dialog 4.
        String title;
        if (sportsMode) {
            title = LotteryType.getGameStrByGameEn(this, gameEn) + getString(R.string.game_help);
        } else {
            title = LotteryType.getGameStrByGameEn(this, gameEn) + getString(R.string.game_help);
            menu.add(0, 1, 0, R.string.random_number).setIcon(R.drawable.icon_random);
        }
        menu.add(0, 3, 0, title).setIcon(R.drawable.icon_game_help);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shake helper runs only while the screen is visible and not in sports mode; onStart
        // and onResume both call start.
        if (!sportsMode && shakeHelper != null) {
            shakeHelper.start();
        }

        // 登录结束后，继续自动执行之前的操作
        if (pendingPay) {
            if (AppContext.getInstance().getUserInfo().getState() == 1) {
                submitOrder();
            }
            pendingPay = false;
        } else if (pendingCollect) {
            if (AppContext.getInstance().getUserInfo().getState() == 1) {
                saveToCollection();
            }
            pendingCollect = false;
        } else if (pendingImport) {
            if (AppContext.getInstance().getUserInfo().getState() == 1) {
                importFromCollection();
            }
            pendingImport = false;
        }

        // Values saved by openSmartFollow are restored here. Setting the text fires the watchers,
        // so times and follows are parsed and recalculated again.
        if (!TextUtils.isEmpty(savedTimes)) {
            timesEdit.setText(savedTimes);
            savedTimes = "";
        }
        if (!TextUtils.isEmpty(savedPeriods)) {
            periodsEdit.setText(savedPeriods);
            savedPeriods = "";
            findViewById(R.id.setting_1).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped in both onPause and onStop so the sensor does not run while the screen is
        // hidden.
        if (!sportsMode && shakeHelper != null) {
            shakeHelper.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!sportsMode && shakeHelper != null) {
            shakeHelper.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (!sportsMode && shakeHelper != null) {
            shakeHelper.stop();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        View inflator;
        Dialog dialog;
        CustomDialog customDialog;
        CharSequence[] options;

        // Managed dialog ids: 1 clear, 2 exit, 3 period changed, 4 random-count wheel, 5 times
        // wheel, 6 delete, 7 single play rule, 8 cannot profit, 9 shake preview, 10 follow periods
        // unavailable, 11 out of computable range. Every dialog except 9 gets the shared dismiss
        // listener.
        switch (id) {

            // 清空确定对话框
            case 1:
                dialog = new AlertDialogBuilder(this)
                        .setTitle(R.string.clear_hint).withDefaults()
                        .setMessage(R.string.clear_hint_content)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new ClearConfirmListener(this))
                        .create();
                ((CustomDialog) dialog).setOnDismissListener(dismissListener);
                break;

            // 退出确定对话框
            case 2:
                dialog = new AlertDialogBuilder(this)
                        .setTitle(R.string.exit_hint).withDefaults()
                        .setMessage(R.string.exit_bet_confirm_hint)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new ExitConfirmListener(this))
                        .create();
                ((CustomDialog) dialog).setOnDismissListener(dismissListener);
                break;

            // 期号变化提示
            case 3:
                customDialog = DialogFactory.createPeriodDialog(this, gameEn, previousPeriod);
                dialog = customDialog;
                customDialog.setButton(getString(R.string.ok), new SmartFollowOkListener(this));
                customDialog.setOnDismissListener(dismissListener);
                break;

            // 随机生成号码对话框
            case 4: {
                options = getResources().getTextArray(R.array.random_bets);

                inflator = LayoutInflater.from(this).inflate(R.layout.popup_selector_layout, null);
                final SelectorView selector = (SelectorView) inflator.findViewById(R.id.wheel);
                selector.setItems(options);
                selector.setMarkDrawable(R.drawable.bet_selector_mark_bar);

                // Dialogs 4 and 5 use the wheel layout on a transparent background with an 8dp
                // margin; their OK and Cancel listeners read the wheel and close the dialog
                // themselves.
                final CustomDialog randomDialog = new AlertDialogBuilder(this).setView(inflator).create();

                inflator.findViewById(R.id.ok).setOnClickListener(new RandomBetOkListener2(this, randomDialog, selector, options));
                inflator.findViewById(R.id.cancel).setOnClickListener(new RandomBetCancelListener2(this, randomDialog));
                final int margin = StringUtil.dpToPx(this, 8);
                randomDialog.setBackground(R.drawable.transparent);
                randomDialog.setSize(margin, margin);
                randomDialog.setOnDismissListener(dismissListener);
                dialog = randomDialog;
                break;
            }

            // 投注倍数选择对话框
            case 5: {
                inflator = LayoutInflater.from(this).inflate(R.layout.popup_selector_layout, null);
                timesSelector = (SelectorView) inflator.findViewById(R.id.wheel);
                timesSelector.setItems(buildTimesLabels());
                timesSelector.setMarkDrawable(R.drawable.bet_selector_mark_bar);
                // The wheel preselects the option equal to the current multiple and falls back to
                // the first; for example times 10 selects index 5, and times 7 stays at 0.
                timesSelector.setSelection(0); // 默认选中
                for (int i = 0; i < timesOptions.length; ++i) {
                    if (timesOptions[i] == times) {
                        timesSelector.setSelection(i);
                        break;
                    }
                }

                customDialog = new AlertDialogBuilder(this).setView(inflator).create();
                dialog = customDialog;
                customDialog.setBackground(R.drawable.transparent);
                final int margin = StringUtil.dpToPx(this, 8);
                customDialog.setSize(margin, margin);

                inflator.findViewById(R.id.ok).setOnClickListener(new TimesSelectOkListener(this, customDialog));
                inflator.findViewById(R.id.cancel).setOnClickListener(new TimesSelectCancelListener(this, customDialog));
                customDialog.setOnDismissListener(dismissListener);
                break;
            }

            // 删除确定对话框
            case 6:
                dialog = new AlertDialogBuilder(this).setTitle(R.string.warning)
                        .setMessage(R.string.warning_del_number)
                        .setPositiveButton(R.string.ok, new DeleteConfirmListener(this))
                        .setNegativeButton(R.string.cancel, null)
                        .create();
                ((CustomDialog) dialog).setOnDismissListener(dismissListener);
                break;

            // 智能追号只支持单一玩法
            case 7:
                dialog = new AlertDialogBuilder(this).setTitle(R.string.smart_follow_single_game)
                        .setMessage(R.string.smart_follow_single_game_des)
                        .setNegativeButton(R.string.ok, null)
                        .create();
                ((CustomDialog) dialog).setOnDismissListener(dismissListener);
                break;

            // 无法盈利提示
            case 8:
                dialog = new AlertDialogBuilder(this).setTitle(R.string.smart_follow_cannot_profit)
                        .setMessage(R.string.smart_follow_cannot_profit_des)
                        .setNegativeButton(R.string.ok, null)
                        .create();
                ((CustomDialog) dialog).setOnDismissListener(dismissListener);
                break;

            // 摇一摇机选确认
            case 9: {
                // The random bet is created when the dialog is built, and the same item is handed
                // to the OK listener, so the numbers shown are the ones added.
                BetItem item = createRandomBet();
                // The stake text is split on ":"; the first part is shown in red and an optional
                // second part in blue.
                String[] contents = item.getStakeNumber(false, "").split(":");
                String ballsBuilder = "<font color='#B92626'>" + contents[0] + "</font>";
                if (contents.length > 1) {
                    ballsBuilder += " <font color='#588FCD'>" + contents[1] + "</font>";
                }
                // Games other than ssq and dlt prefix the rule description, keeping only the text
                // after its first "-"; for example "A-B" becomes "B".
                if (!"ssq".equals(gameEn) && !"dlt".equals(gameEn)) {
                    String des = item.getRuleDescInOrder().toString();
                    if (des.contains("-") && des.indexOf("-") + 1 < des.length()) {
                        des = des.substring(des.indexOf("-") + 1);
                    }
                    ballsBuilder = des + ":" + ballsBuilder;
                }

                dialog = new AlertDialogBuilder(this).setTitle(R.string.confirm_shake_title)
                        .setMessageText(Html.fromHtml(ballsBuilder))
                        .setNegativeButton(R.string.cancel, new ShakeCancelListener(this))
                        .setPositiveButton(R.string.ok, new ShakeOkListener(this, item))
                        .create();
                break;
            }

            // 无法获取追号期号
            case 10:
                dialog = new AlertDialogBuilder(this).setTitle(R.string.smart_follow_cannot_get_follow_period)
                        .setMessage(R.string.smart_follow_cannot_get_follow_period_des)
                        .setNegativeButton(R.string.ok, null)
                        .create();
                ((CustomDialog) dialog).setOnDismissListener(dismissListener);
                break;

            // 超出可计算范围
            case 11:
                dialog = new AlertDialogBuilder(this).setTitle(R.string.smart_follow_out_compute_able)
                        .setMessage(R.string.smart_follow_out_compute_able_des)
                        .setNegativeButton(R.string.ok, null)
                        .create();
                ((CustomDialog) dialog).setOnDismissListener(dismissListener);
                break;

            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            // Dialogs 3 and 9 are removed from the managed cache so that a later showDialog builds
            // them again with the current period or a new random bet.
            case 3:
                removeDialog(3);
            case 9:
                removeDialog(9);
                break;
            default:
                break;
        }

        // Any dialog being prepared blocks further shake popups.
        cacheSaved = true; // 避免在弹出层已经显示的时候继续弹出

        super.onPrepareDialog(id, dialog);
    }

    private void openBetEditor(BetItem e) {
        Intent intent = new Intent(this, BettingActivity.class);
        // Sports and football-nine games edit in MatchBetActivity and others in BettingActivity.
        // Editing an existing bet passes it as JSON, and the result returns as request 100.
        if (sportsMode || footballNineMode) {
            intent = new Intent(this, MatchBetActivity.class);
        }

        intent.putExtra("gameEn", gameEn);
        intent.putExtra("groupbuy", groupBuy);
        intent.putExtra("period", period);
        if (e != null) {
            String json = JsonParser.getInstance().toJson(e);
            intent.putExtra("bet", json);
        }
        startActivityForResult(intent, 100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!sportsMode) {
            // Positions beyond the bet list, such as the two footer views, are ignored.
            if (position >= 0 && position < betItems.size()) {
                eventStats.log("bets_confirmed", eventTags[6]);
                openBetEditor((BetItem) betItems.get(position));
            }
        } else {
            // In sports mode the whole sports bet is sent, with the clicked match's code as "mid"
            // so the editor can focus on it; the position indexes chosenMatches.
            SportsBetAdapter adapter = (SportsBetAdapter) betAdapter;

            if (position >= 0 && position < adapter.getCount()) {
                eventStats.log("bets_confirmed", eventTags[6]);

                SportsBetItem item = sportsBetItem;
                Intent intent = new Intent(this, MatchBetActivity.class);
                intent.putExtra("gameEn", gameEn);
                intent.putExtra("groupbuy", groupBuy);
                intent.putExtra("period", period);
                MatchInfo match = (MatchInfo) item.chosenMatches().get(position);
                if (item != null) {
                    String json = JsonParser.getInstance().toJson(item);
                    intent.putExtra("bet", json);
                }
                intent.putExtra("mid", match.getMatchCode());
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored for DeleteConfirmListener, and returning true stops a normal
        // click from following the long press.
        longClickPosition = position;
        showDialog(6);
        return true;
    }

    private void showClearanceDialog() {
        // The dialog and its views are built once and reused; the code after this block refreshes
        // its contents on every show.
        if (clearanceDialog == null) {
            View clearanceView;

            clearanceView = View.inflate(this, R.layout.dialog_clearances_new, null);

            clearanceLayout = clearanceView.findViewById(R.id.clearance_layout);
            dialogContent = clearanceView.findViewById(R.id.clearances_view_dialog);
            clearanceDialog = new Dialog(this, R.style.AlertDialogStyle);

            freeDesText = (TextView) clearanceView.findViewById(R.id.clearance_free_des);
            compositeDesText = (TextView) clearanceView.findViewById(R.id.clearance_composite_des);
            chooseClearanceText = (TextView) clearanceView.findViewById(R.id.choose_clearance);
            freePanel = clearanceView.findViewById(R.id.linearLayout1);
            compositePanel = clearanceView.findViewById(R.id.linearLayout2);
            clearanceView.findViewById(R.id.blank_view).setOnClickListener(this);

            // The bottom panel's height is read when the dialog is first built, so the layout must
            // be measured by then for the padding to be non-zero.
            settingHeight = findViewById(R.id.setting_2).getHeight();
            /*避免遮住确认金额部分*/
            clearanceLayout.setOnClickListener(this);
            clearanceLayout.setPadding(0, 0, 0, settingHeight);
            hideButton = clearanceView.findViewById(R.id.clearance_hide_btn);
            hideButton.setOnClickListener(new HideClearanceListener(this));

            dialogTimesEdit = (EditText) clearanceView.findViewById(R.id.bet_times_dialog);
            // The dialog's times field shares timesWatcher with the main field, so typing in
            // either updates the same times value.
            dialogTimesEdit.addTextChangedListener(timesWatcher);
            dialogTotalPrice = (TextView) clearanceView.findViewById(R.id.total_price);
            freeGrid = (GridViewWithoutScroll) clearanceView.findViewById(R.id.clearance_free);
            freeGrid.setAdapter(freeAdapter);
            compositeGrid = (GridViewWithoutScroll) clearanceView.findViewById(R.id.clearance_composite);
            compositeGrid.setAdapter(compositeAdapter);

            clearanceDialog.setOnCancelListener(new ClearanceCancelListener(this));
            clearanceDialog.setContentView(clearanceView);
            clearanceDialog.setCanceledOnTouchOutside(true);
        }

        freeDesText.setText("");
        compositeDesText.setText("");

        // The "choose a pass" prompt appears only while the sports bet has no bets.
        if (sportsBetItem.getBetCount() == 0L) {
            chooseClearanceText.setVisibility(View.VISIBLE);
        } else {
            chooseClearanceText.setVisibility(View.GONE);
        }

        dialogTimesEdit.setText(timesEdit.getText().toString());

        clearanceDialog.setCancelable(true);

        // A full-screen window pinned to the bottom with no dim and no window animation, so the
        // slide-up animation on the content is the only transition.
        Window window = clearanceDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.0f;
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setWindowAnimations(R.anim.no_animation);

        clearanceDialog.setOnKeyListener(new ClearanceKeyListener(this));

        compositeAdapter.setSportsBet(sportsBetItem);
        freeAdapter.setSportsBet(sportsBetItem);

        /*没有可选过关方式时隐藏对应区域*/
        if (freeAdapter.getCount() > 0) {
            freePanel.setVisibility(View.VISIBLE);
        } else {
            freePanel.setVisibility(View.GONE);
        }
        if (compositeAdapter.getCount() > 0) {
            compositePanel.setVisibility(View.VISIBLE);
        } else {
            compositePanel.setVisibility(View.GONE);
        }
        clearanceDialog.show();
        Animation popupButtomNew = AnimationUtils.loadAnimation(this, R.anim.popup_show_up);
        dialogContent.startAnimation(popupButtomNew);
    }

    /**
     * 隐藏“过关方式”弹出框部分
     */
    final void hideClearanceDialog() {
        // Runs only if the dialog exists and is showing; the listener's code runs when the
        // slide-down animation ends.
        if (dialogContent != null && clearanceDialog != null && clearanceDialog.isShowing()) {
            Animation popupHideDown = AnimationUtils.loadAnimation(this, R.anim.popup_hide_down);
            popupHideDown.setAnimationListener(new HideAnimationListener(this));
            dialogContent.startAnimation(popupHideDown);
        }
    }

    void initSportsBet(SportsBetItem betItem) {
        // 初始化过关方式
        this.sportsBetItem = betItem;
        sportsBetItem.initClearances();

        updateClearanceText();
        ((MatchAdapter) betAdapter).setSportsBet(betItem);

        sportsBetItem.registerDataSetObserver(new SportsDataObserver(this));

        if (betItem != null) {
            freeAdapter.setSportsBet(betItem);
            compositeAdapter.setSportsBet(betItem);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A pending coupon-order request is cancelled so that its callback does not reach a
        // destroyed screen.
        if (orderRequest != null) {
            orderRequest.cancel();
        }

        if (this.payReceiver != null) {
            PayResultReceiver2 payReceiver = this.payReceiver;
            payReceiver.context.unregisterReceiver(payReceiver);
        }

        if (shakeHelper != null) {
            shakeHelper.unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        // Back follows the same rules as the title-bar back button and returns true whenever it
        // shows a dialog or saves the cache, so the screen stays open.
        if (keycode == KeyEvent.KEYCODE_BACK) {
            if (sportsMode) {
                if (sportsBetItem != null && sportsBetItem.chosenCount() > 0) {
                    showDialog(2);
                    return true;
                }
            } else {
                if (betItems.size() > 0) {
                    if (!("football_9".equals(gameEn) || "football_sfc".equals(gameEn)) && warningEnabled) {
                        cacheSaved = true;
                        LotteryUtil.saveBetCache(this, gameEn, betItems);
                    } else {
                        showDialog(2);
                    }
                    return true;
                }
            }
        }
        return super.onKeyDown(keycode, e);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        switch (item.getItemId()) {
            // 帮助页面
            case 3:
                HelpActivity.showHelpByKey(this, gameEn);
                ret = true;
                break;

            // 机选号码
            case 1:
                eventStats.log("bets_confirmed", eventTags[7]);
                showDialog(4);
                ret = true;
                break;

            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse res) {
        hideProgressBar();
        payButton.setEnabled(true);

        // Only response type 11 is handled; any other type just re-enables the pay button.
        if (res.getResponseType() == 11) {
            String message = res.getResultDesc();
            if (res.isSuccessful()) {
                BetResponse bres = (BetResponse) res;
                int period_type = (follows > 1 ? 2 : 1);
                LotteryUtil.showBetResult(this, bres, totalPrice, LotteryUtil.buildOrderInfo(this, period_type, period, gameEn), gameEn);
            } else if (res.isSessionExpired()) {
                // An expired session redirects to login only once, guarded by a global flag.
                // autoLogin is given the action this screen's receiver listens for, and later
                // expirations just show the message.
                if (!AppContext.loginRedirected) {
                    AppContext.loginRedirected = true;
                    Intent intent = new Intent();
                    ((Lottery) getApplication()).autoLogin("BetConfirmActivity_PAY");
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, res.getResultDesc());
                }
            } else if (res.isNetworkError()) {
                ToastUtil.showError(this, getString(R.string.network_error_alert));
            } else {
                // Any other failure shows the server message, or a generic submit-failed text when
                // the message is empty.
                ToastUtil.show(this, StringUtil.isEmpty(message) ? getString(R.string.submit_order_fail) : message);
            }
        }
    }

    /**
     * 进入智能追号页面，倍数和期数暂时置为1
     */
    void openSmartFollow(float[] amount) {
        // The follow-period and multiple fields are saved and set to 1, which fires their
        // watchers. onResume puts the saved values back when the user returns.
        savedPeriods = periodsEdit.getText().toString();
        periodsEdit.setText("1");
        savedTimes = timesEdit.getText().toString();
        timesEdit.setText("1");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //hide keyboard.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        Intent intent = new Intent(this, SmartFollowBetActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString(SmartFollowBetActivity.GAME_EN_KEY, gameEn);
        bundle.putString(SmartFollowBetActivity.SOURCE_KEY, source);
        bundle.putString(SmartFollowBetActivity.GAME_EXTRA_KEY, gameExtra);

        // The profit limits are passed only when the array holds exactly two values, maximum
        // first.
        if (amount != null && amount.length == 2) {
            bundle.putFloat(SmartFollowBetActivity.MAX_PROFIT_KEY, amount[0]);
            bundle.putFloat(SmartFollowBetActivity.MIN_PROFIT_KEY, amount[1]);
        }

        // Bets go through AppContext.saveBets rather than the bundle.
        AppContext.getInstance().saveBets(betItems);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    final void payOrLogin() {
        // A group buy skips the login check here. Otherwise a logged-out user is sent to login,
        // and pendingPay makes onResume call submitOrder afterwards.
        if (groupBuy) {
            submitOrder();
        } else {
            if (AppContext.getInstance().getUserInfo().getState() != 1) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setAction("login_from_pay");
                startActivity(intent);
                pendingPay = true;
            } else {
                submitOrder();
            }
        }
    }

    /*提交后置灰付款按钮*/
    final void disablePayButton() {
        payButton.setEnabled(false);
    }

    final int getMaxFollowPeriods() {
        // A configured value of 0 or less becomes 1 period.
        int max = AppContext.getInstance().getGameManager().getTotalFollows(gameEn);
        if (max <= 0) {
            max = 1;
        }
        return max;
    }

    /**
     * 最大投注倍数，未配置时不限
     */
    final int getMaxTimes() {
        int maxTimes = AppContext.getInstance().getGameManager().getMaxTimes(gameEn);
        // A value of 0 or less means no limit and is returned as 99999.
        return maxTimes <= 0 ? 99999 : maxTimes;
    }

    /**
     * 显示快捷追号选项
     */
    final void showFollowPresets() {
        // Showing the follow presets hides the pool prompt. Only 3D-type and ssq-type games have
        // presets; the others hide both preset rows.
        findViewById(R.id.award_times_prompt).setVisibility(View.GONE);
        if (!isThreeDGame() && !isSsqGame()) {
            findViewById(R.id.setting_3).setVisibility(View.GONE);
            findViewById(R.id.setting_4).setVisibility(View.GONE);
        } else {
            monthOneToggle = (ToggleButton) findViewById(R.id.set1);
            threeMonthToggle = (ToggleButton) findViewById(R.id.set2);
            maxToggle = (ToggleButton) findViewById(R.id.set3);
            monthOneToggle.setChecked(false);
            threeMonthToggle.setChecked(false);
            maxToggle.setChecked(false);
            boolean showPresets = true;
            if (isThreeDGame()) {
                // Presets need a maximum above the three-month option: more than 90 for 3D-type
                // games and more than 40 for ssq-type games. The maximum replaces the third
                // option, so an ssq maximum of 154 shows {14, 40, 154}.
                if (getMaxFollowPeriods() <= 90) {
                    findViewById(R.id.setting_3).setVisibility(View.GONE);
                    showPresets = false;
                } else {
                    threeDPeriodOptions[2] = getMaxFollowPeriods();
                    updatePresetToggles(threeDPeriodOptions);
                }
            } else if (isSsqGame()) {
                if (getMaxFollowPeriods() <= 40) {
                    findViewById(R.id.setting_3).setVisibility(View.GONE);
                    showPresets = false;
                } else {
                    ssqPeriodOptions[2] = getMaxFollowPeriods();
                    updatePresetToggles(ssqPeriodOptions);
                }
            }
            if (showPresets) {
                monthOneToggle.setOnClickListener(new FollowOneMonthListener(this));
                threeMonthToggle.setOnClickListener(new FollowThreeMonthsListener(this));
                maxToggle.setOnClickListener(new FollowMaxListener(this));
                findViewById(R.id.setting_3).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.setting_4).setVisibility(View.GONE);
        }
        // The first settings row stays visible only for a plain follow panel with more than one
        // period. Text that does not parse leaves the row as it was.
        try {
            int periods = Integer.parseInt(periodsEdit.getText().toString());
            if (followPanelShown && !appendPanelShown && !frisbeePanelShown) {
                if (periods > 1) {
                    findViewById(R.id.setting_1).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.setting_1).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // 期数无法解析时保持当前显示
        }
    }

    private void updatePresetToggles(int[] options) {
        // Each toggle gets a two-line label built from the same options: two colours when
        // unchecked, and one red colour for the checked state.
        monthOneToggle.setText(Html.fromHtml("<font color='#795425'>追一个月</font><br/><font color='#90806e'>"
                + options[0] + "期</font>"));
        threeMonthToggle.setText(Html.fromHtml("<font color='#795425'>追三个月</font><br/><font color='#90806e'>"
                + options[1] + "期</font>"));
        maxToggle.setText(Html.fromHtml("<font color='#795425'>最大</font><br/><font color='#90806e'>"
                + options[2] + "期</font>"));
        monthOneToggle.setTextOff(Html.fromHtml("<font color='#795425'>追一个月</font><br/><font color='#90806e'>"
                + options[0] + "期</font>"));
        threeMonthToggle.setTextOff(Html.fromHtml("<font color='#795425'>追三个月</font><br/><font color='#90806e'>"
                + options[1] + "期</font>"));
        maxToggle.setTextOff(Html.fromHtml("<font color='#795425'>最大</font><br/><font color='#90806e'>"
                + options[2] + "期</font>"));
        monthOneToggle.setTextOn(Html.fromHtml("<font color='#B01E35'>追一个月<br/>" + options[0] + "期</font>"));
        threeMonthToggle.setTextOn(Html.fromHtml("<font color='#B01E35'>追三个月<br/>" + options[1] + "期</font>"));
        maxToggle.setTextOn(Html.fromHtml("<font color='#B01E35'>最大<br/>" + options[2] + "期</font>"));
    }

    /**
     * 奖池过亿时，提示投多少倍可以掏空奖池
     */
    final void showAwardPoolHint() {
        LotteryGame gameInfo = AppContext.getInstance().getGameManager().getGameInfoByGameEn(gameEn);
        String pool = "";
        boolean largePool = false;
        if (gameInfo != null && gameInfo.getCurPeriod() != null) {
            pool = StringUtil.formatAmount(gameInfo.getAwardPool());
            // The pool counts as large at 1E08 or more and only for ssq and dlt; otherwise the
            // hint row is hidden.
            largePool = !StringUtil.isEmpty(pool) && Double.valueOf(gameInfo.getAwardPool()) >= 1E08;
        }
        if ((!"ssq".equals(gameEn) && !"dlt".equals(gameEn)) || !largePool) {
            findViewById(R.id.setting_4).setVisibility(View.GONE);
        } else {
            findViewById(R.id.award_times_prompt).setVisibility(View.GONE);
            findViewById(R.id.setting_4).setVisibility(View.VISIBLE);
            // The multiple needed is the pool divided by 5E06, rounded up. For example a pool of
            // 123,000,000 gives (123,000,000 + 4,999,999) / 5,000,000 = 25.
            int payTimes = (int) ((Double.valueOf(gameInfo.getAwardPool()) + 5E06 - 1.0) / 5E06);
            ((TextView) findViewById(R.id.award_point)).setText(Html.fromHtml("投<font color='#c4110c'>" + payTimes
                    + "倍</font>可以掏空奖池<font color='#c4110c'>" + pool + "元</font>"));
        }
        // The first settings row is hidden for a plain follow panel and kept for append or frisbee
        // games; the preset row is always hidden here.
        if (followPanelShown && !appendPanelShown && !frisbeePanelShown) {
            findViewById(R.id.setting_1).setVisibility(View.GONE);
        } else if (appendPanelShown || frisbeePanelShown) {
            findViewById(R.id.setting_1).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.setting_3).setVisibility(View.GONE);
    }

    private CharSequence[] buildTimesLabels() {
        CharSequence[] labels = new CharSequence[timesOptions.length];
        for (int i = 0; i < timesOptions.length; ++i) {
            // Each label is the number followed by the localized times word, in the same order as
            // timesOptions, so a wheel index maps straight back to a multiple.
            labels[i] = timesOptions[i] + getString(R.string.times);
        }
        return labels;
    }

    /**
     * 是否是X3D,PL3,PL5
     */
    final boolean isThreeDGame() {
        return "x3d".equals(gameEn) || "pl3".equals(gameEn) || "pl5".equals(gameEn);
    }

    /**
     * 是否是SSQ,DLT,QLC,QXC
     */
    final boolean isSsqGame() {
        return "ssq".equals(gameEn) || "dlt".equals(gameEn) || "qlc".equals(gameEn) || "qxc".equals(gameEn);
    }

    private void queryFollowPeriods(float[] amount) {
        // Asks the server for follow periods. The callback gets the profit limits so that it can
        // open smart follow with them.
        ContinueBuyCheckRequest continueBuyCheckRequest = new ContinueBuyCheckRequest();
        showProgressBar();
        continueBuyCheckRequest.setCallback(new FollowQueryCallback(this, amount));
        continueBuyCheckRequest.request(gameEn);
    }

    /**
     * 检查投注能否进入智能追号，可以则进入
     */
    private boolean validateBets() {
        boolean ok = true;

        // SSC and Y11 games need at least one bet, and all bets must be compatible play rules;
        // Kuai3 and Kuai2 only need one bet.
        if ("jxssc".equals(gameEn) || "ssc".equals(gameEn) || LotteryType.isY11(gameEn)) {
            // 必须有投注
            if (betItems == null || betItems.size() <= 0) {
                ok = false;
                ToastUtil.show(this, getString(R.string.no_bet_hint));
            }
            // 只能是同一种玩法
            else if (LotteryType.isY11(gameEn)) {
                BetItem baseItem = (BetItem) betItems.get(0);
                // For a Y11 first bet with rule 7 to 11 or 18 and above, rules 9 and 18 count as
                // one group and 11 and 19 as another; any other rule in this range must match
                // exactly.
                if (baseItem.getRuleCode() >= 7 && (baseItem.getRuleCode() <= 11 || baseItem.getRuleCode() >= 18)) {
                    if (baseItem.getRuleCode() == 9 || baseItem.getRuleCode() == 18) {
                        for (Object betItem : betItems) {
                            BetItem item = (BetItem) betItem;
                            if (item.getRuleCode() == 9 || item.getRuleCode() == 18) {
                                continue;
                            }
                            ok = false;
                            showDialog(7);
                            break;
                        }
                    } else if (baseItem.getRuleCode() == 11 || baseItem.getRuleCode() == 19) {
                        for (Object betItem : betItems) {
                            BetItem item = (BetItem) betItem;
                            if (item.getRuleCode() == 11 || item.getRuleCode() == 19) {
                                continue;
                            }
                            ok = false;
                            showDialog(7);
                            break;
                        }
                    } else {
                        for (Object betItem : betItems) {
                            BetItem item = (BetItem) betItem;
                            if (baseItem.getRuleCode() == item.getRuleCode()) {
                                continue;
                            }
                            ok = false;
                            showDialog(7);
                            break;
                        }
                    }
                } else {
                    // For other Y11 first rules, a bet passes if its rule is equal or differs by
                    // exactly 12, unless it is 18; for example a first rule of 2 accepts 14, and a
                    // first rule of 14 accepts 2.
                    for (Object betItem : betItems) {
                        BetItem item = (BetItem) betItem;
                        if (baseItem.getRuleCode() == item.getRuleCode()) {
                            continue;
                        }
                        if (Math.abs(baseItem.getRuleCode() - item.getRuleCode()) == 12 && item.getRuleCode() != 18) {
                            continue;
                        }
                        ok = false;
                        showDialog(7);
                        break;
                    }
                }
            } else if ("jxssc".equals(gameEn) || "ssc".equals(gameEn)) {
                BetItem baseItem = (BetItem) betItems.get(0);
                for (Object betItem : betItems) {
                    BetItem item = (BetItem) betItem;
                    if (baseItem.getRuleCode() == item.getRuleCode()) {
                        continue;
                    }
                    ok = false;
                    showDialog(7);
                    break;
                }
            }
        } else if ((LotteryType.isKuai3(gameEn) || "kuai2".equals(gameEn)) && (betItems == null || betItems.size() <= 0)) {
            ToastUtil.show(this, getString(R.string.no_bet_hint));
            ok = false;
        }

        if (ok) {
            float[] amountLimit = BetAmountUtil.getAmountLimits(betItems, gameEn);
            // A jxssc rule-12 bet whose limits are both zero cannot be computed and shows dialog
            // 11.
            if ("jxssc".equals(gameEn) && ((BetItem) betItems.get(0)).getRuleCode() == 12 && amountLimit != null
                    && amountLimit.length == 2 && amountLimit[0] == 0 && amountLimit[1] == 0) {
                ok = false;
                showDialog(11);
            } else if ((int) BetAmountUtil.getTotalAmount(betItems) >= amountLimit[0]) {
                // 投注金额不低于最高奖金，无法盈利
                showDialog(8);
                ok = false;
            } else {
                FollowPeriod followPeriod = AppContext.getInstance().getFollowPeriod(gameEn);
                if (followPeriod != null && followPeriod.getPeriods() != null && followPeriod.getPeriods().length > 0
                        && AppContext.getInstance().getGameManager().getGameInfoByGameEn(gameEn) != null) {
                    PeriodInfo curPeriod = AppContext.getInstance().getGameManager().getGameInfoByGameEn(gameEn).getCurPeriod();
                    // A cached follow period list is used only when its first period is the
                    // current one; otherwise the list is fetched from the server again.
                    if (curPeriod != null && followPeriod.getPeriods()[0].equals(curPeriod.getPeroidName())) {
                        openSmartFollow(amountLimit);
                    } else {
                        queryFollowPeriods(amountLimit);
                    }
                } else {
                    queryFollowPeriods(amountLimit);
                }
            }
        }
        return ok;
    }
}
