/*
 * Confirms a lottery order before payment. It lists the chosen bets, lets the user change the
 * multiplier, the follow periods and the option toggles, and then hands the order to direct
 * payment, group-buy creation, prize optimisation or smart follow. onCreate picks one of three
 * modes from gameEn: a sports mode with a single SportsBetItem and a pass-type dialog, a pool mode
 * with a single item that is checked for match count, or a number mode that holds many items.
 * setupBottomViews then wires the views and calls restoreBets to load the items. The shared state
 * is betItems, betTimes, followTimes and followMode; after any change, refreshTotals recomputes
 * count and price and refreshAwardText redraws the summary or the prize range. Paying runs
 * handlePay, then proceedPayment (which asks for login first if needed), then openCreateOrPay and
 * submitPayment, which builds the parameter map for PayUtils.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseClickAdapter;
import com.netease.caipiao.common.adapter.BetNumbersAdapter;
import com.netease.caipiao.common.adapter.ClearanceAdapter;
import com.netease.caipiao.common.adapter.OnItemClickListener;
import com.netease.caipiao.common.adapter.SportsBetMatchAdapter;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.bonus.calc.SmartFollowCalculator;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.FollowPeriodsRequest;
import com.netease.caipiao.types.FollowPeriod;
import com.netease.caipiao.common.types.GroupBuyInfo;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.common.types.bet.DLTBetItem;
import com.netease.caipiao.common.types.bet.F9BetItem;
import com.netease.caipiao.common.types.bet.JCBasketballBetItem;
import com.netease.caipiao.common.types.bet.JCZQBetItem;
import com.netease.caipiao.common.types.bet.KL8BetItem;
import com.netease.caipiao.common.types.bet.KLCBetItem;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.DialogFactory;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.PendingHandoff;
import com.netease.caipiao.common.util.ShakeDetector;
import com.netease.caipiao.common.util.ShakeListener;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.common.widget.GridViewWithoutScroll;
import com.netease.caipiao.common.widget.KeyBoardListenerEditText;
import com.netease.caipiao.common.widget.SelectorView;
import com.netease.caipiao.common.widget.StickyBottomList;
import com.netease.caipiao.common.widget.ViewFactory;
import com.netease.caipiao.jjc.activities.MatchBetActivity;
import com.netease.caipiao.jjc.activities.PairDetailActivity;
import com.netease.caipiao.jjc.activities.PrizeOptimizationActivity;
import com.netease.caipiao.jjc.adapter.JjcMatchBetAdapter;
import com.netease.caipiao.jjc.adapter.ConfirmAdapter;
import com.netease.caipiao.jjc.dialog.MatchBetSettingDialog;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.pay.PayUtils;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.caipiao.szc.activities.BettingActivity;
import com.netease.caipiao.szc.activities.SmartFollowBetActivity;
import com.netease.caipiao.szc.countdown.CountdownTextFormatter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BetConfirmActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, CompoundButton.OnCheckedChangeListener, OnItemClickListener,
        ShakeListener, ViewFactory {

    /**
     * Managed dialog ids passed to showDialog. onCreateDialog also switches on the bare numbers 4,
     * 5, 7, 8 and 10 to 13, so any new id must avoid every one of those values as well as these
     * constants.
     */
    private static final int DIALOG_CLEAR_LIST = 1;
    private static final int DIALOG_BACK_AND_SAVE = 2;
    private static final int DIALOG_GUIDE_HAS_FAILED = 3;
    private static final int DIALOG_DELETE_ITEM = 6;
    private static final int DIALOG_SHAKE = 9;

    /**
     * These are request codes for startActivityForResult, not result codes. onActivityResult
     * handles both in the same way and restores bets from the returned extras.
     */
    private static final int RESULT_GO_TO_HOME = 100;
    private static final int RESULT_HOME_BACK = 101;

    /**
     * Extra keys used both when reading the launching intent in onCreate and when building intents
     * for the betting, group-buy and child screens, so both sides must keep the same spelling.
     */
    private static final String KEY_GAME_EN = "gameEn";
    private static final String KEY_PERIOD = "period";
    private static final String KEY_FOLLOWS = "follows";

    /**
     * The event tag arrays are indexed by fixed positions. eventTagBets is read up to index 10,
     * kuai2Events at 7, smartFollowEvents up to 3 and combineMissEvents up to 9, so each resource
     * array must be at least one longer than its highest index.
     */
    EventTracker eventTracker;
    CharSequence[] eventTagBets;
    private CharSequence[] kuai2Events;
    private CharSequence[] combineMissEvents;
    private CharSequence[] smartFollowEvents;

    TextView totalText;
    TextView awardRangeView;
    private StickyBottomList betList;
    BaseClickAdapter<?> adapter;

    private String fromSource;
    private boolean appendBet;//是否为追加
    private boolean frisbeeMode;//飞盘模式
    /**
     * True only when the screen is not in group-buy, sports or pool mode. When true,
     * setupFollowPanel has created followEdit and the summary text shows the follow period count.
     */
    boolean followEnabled;
    private boolean appendPanelShown;
    private boolean frisbeePanelShown;
    /**
     * Derived values only: refreshTotals rebuilds both from betItems, betTimes and followTimes.
     * totalPrice is a BigInteger, so every limit check compares it with compareTo rather than with
     * arithmetic operators.
     */
    int totalBetCount;
    private BigInteger totalPrice;
    /**
     * Set when payment opened the login screen. onResume continues to payment once if the session
     * state is 1, and clears the flag either way so that a cancelled login does not pay later.
     */
    private boolean pendingLogin;
    boolean groupBuy;
    private Button payButton;
    private GroupBuyInfo groupBuyInfo;
    private boolean lucky;
    private String gameExtra;
    /**
     * sportsMode and sfcMode are set once in onCreate and never both true. Many methods assume
     * that sportsBetItem is non-null whenever sportsMode is set.
     */
    private boolean sportsMode;
    boolean sfcMode;
    SportsBetItem sportsBetItem;
    /**
     * In guess-one mode this list runs parallel to the adapter's match rows. onItemClick2 removes
     * an entry by the same position as the deleted row, so the two must stay in the same order.
     */
    List<MatchInfo> pairedMatches;
    BetItem sfcBetItem;
    private String sfcMatchStr;
    /**
     * The pass-type dialog and its views are built the first time showClearanceDialog runs and are
     * reused after that. Code that touches these fields before the first opening must check for
     * null, as hideClearanceDialog does.
     */
    Dialog clearanceDialog;
    ClearanceAdapter freeAdapter;
    ClearanceAdapter compositeAdapter;
    private GridViewWithoutScroll freeGrid;
    GridViewWithoutScroll compositeGrid;
    EditText dialogTimesEdit;
    TextView clearanceText;
    /**
     * The main multiplier field and dialogTimesEdit in the pass-type dialog share timesWatcher, so
     * typing in either one feeds the same multiplier logic.
     */
    KeyBoardListenerEditText timesEdit;
    EditText followEdit;
    private boolean warnOnExit;
    SelectorView timesSelector;
    private View sportsBetView;
    private ShakeDetector shakeDetector;
    private boolean shakeEnabled;
    private BetConfirmReceiver receiver;
    private MatchBetSettingDialog matchSettingDialog;
    private Button smartFollowButton;

    private View paperFooter;
    private View pairFooter;
    private Button emptyAwardPoolButton;
    private AsyncTask<Void, Void, Pair<Float, Float>> awardTask;
    String ruleName;
    int longClickPosition;

    /**
     * Height of the bottom setting_2 panel, read when the pass-type dialog is first built and
     * applied as bottom padding so that the dialog content sits above that panel.
     */
    int panelPadding;
    private TextView periodTimeText;
    private CountdownTextFormatter countdownFormatter;
    /**
     * While true, refreshPeriodDisplay stops reposting itself, which ends the one-second countdown
     * loop until onResume clears the flag.
     */
    private boolean paused;
    /**
     * Cleared after the first period-switch toast, so the toast appears at most once for each
     * instance of this screen.
     */
    boolean showPeriodSwitchToast = true;

    View clearanceLayout;
    View clearancesView;
    TextView compositeDes;
    View hideButton;
    View dividerRow;
    View passTypeView;
    TextView passType;
    ImageView passTypeImage;
    ToggleButton set1;
    ToggleButton set2;
    ToggleButton set3;
    boolean dialogShown;
    /**
     * Partition data for guess-one orders, filled elsewhere. It is handed to the pair detail
     * screen, to group buy through PendingHandoff, and to the prize and stake builders in
     * AwardDisplayUtil.
     */
    private final HashMap<String, Integer> partitionMap = new HashMap<String, Integer>();

    /**
     * The list of bets on the order. In sports and pool modes it holds exactly the single restored
     * item. In number mode it holds many items, newest first, because new and random items are
     * inserted at index 0.
     */
    final ArrayList<BetItem> betItems = new ArrayList<BetItem>();
    /**
     * betTimes and followTimes both multiply the order price in refreshTotals. Each starts at 1
     * and is replaced from the intent extras in onCreate.
     */
    int betTimes = 1;
    int followTimes = 1;
    /**
     * 0 or 1. The follow-mode checkbox flips it, high-frequency games force it to 1 in onCreate,
     * and submitPayment sends it as followMode.
     */
    private int followMode = 0;
    String period = "";
    /** set when an expired period is replaced by the current one before paying */
    String previousPeriod;
    boolean periodChanged;

    /**
     * timesOptions feeds the multiplier wheel in dialog 5. followOptions and followOptions2 feed
     * the follow-period presets, and setupFollowPresets overwrites their last slot at runtime with
     * the game's maximum. timesOptions2 feeds the multiplier presets.
     */
    final int[] timesOptions = { 1, 2, 3, 4, 5, 10, 15 };
    final int[] followOptions = { 10, 20, 365 };
    final int[] followOptions2 = { 14, 40, 154 };
    final int[] timesOptions2 = { 10, 20, 50 };

    String gameEn;
    /**
     * A per-game settings key: onCreate appends gameEn, so for gameEn "jczq" the key becomes
     * "isshouqijczq". It stores whether the extra pass types in the pass-type dialog are expanded.
     */
    String expandKey = "isshouqi";
    private final DialogInterface.OnDismissListener dismissListener = new BetConfirmDismissListener(this);
    private View.OnClickListener emptyAwardPoolClickListener = new BetConfirmAwardClickListener(this);
    private final Handler handler = new Handler();
    private final Runnable refreshRunnable = new BetConfirmRefreshTask(this);
    /**
     * Hold the multiplier and follow text while the smart-follow screen is open, because
     * openSmartFollow resets both fields to 1. onResume writes them back once and empties them.
     */
    String savedTimes = "";
    String savedFollows = "";
    TextWatcher followWatcher = new BetCountTextWatcher(this);
    TextWatcher timesWatcher = new MultipleTextWatcher(this);

    /**
     * Shake adds a random bet through DIALOG_SHAKE. It is ignored in sports mode and while
     * dialogShown is set, so a shake cannot stack a second dialog on one that is already open.
     */
    @Override
    public void onShake() {
        if (!dialogShown && !sportsMode) {
            dialogShown = true;
            showDialog(DIALOG_SHAKE);
        }
    }

    /**
     * The detector is started here and in onResume, and stopped in onPause and onStop, so it
     * listens only while the screen is in front. It never runs in sports mode.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!sportsMode && shakeDetector != null) {
            shakeDetector.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!sportsMode && shakeDetector != null) {
            shakeDetector.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!sportsMode && shakeDetector != null) {
            shakeDetector.stop();
        }
        paused = true;
        // Cancels the pending countdown tick. onResume restarts the loop through
        // refreshPeriodDisplay.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so getPageKey already returns gameEn during
        // the base class setup. The launching intent must carry extras, because they are read
        // without a null check.
        Bundle extras = getIntent().getExtras();
        gameEn = extras.getString(KEY_GAME_EN);
        fromSource = extras.getString("from_miss_bet");
        super.onCreate(savedInstanceState);
        if (null != gameEn) {
            expandKey += gameEn;
        }

        // A shake_off setting of 0 means shaking is allowed. The detector is created in every case
        // so the lifecycle start and stop calls have an object, but this screen only listens to it
        // when shaking is enabled.
        shakeEnabled = ((Lottery) getApplication()).getSettings().getInt("shake_off") == 0;
        shakeDetector = new ShakeDetector(this);
        if (shakeEnabled) {
            shakeDetector.addListener(this);
        }

        // The four match-betting games use the sports layout and set sportsMode. The two pool
        // games reuse the same layout with a relabelled add-match button and set sfcMode. Every
        // other game uses the number layout.
        if ("football_dcspf".equals(gameEn)
                || "jczq".equals(gameEn)
                || "jclq".equals(gameEn)
                || "football_dcsfgg".equals(gameEn)) {
            setContentView(R.layout.sports_bet_confirm_activity);
            sportsMode = true;
            sportsBetView = findViewById(R.id.sports_bet_view);
            sportsBetView.setOnClickListener(this);
        } else if ("football_sfc".equals(gameEn) || "football_9".equals(gameEn)) {
            setContentView(R.layout.sports_bet_confirm_activity);
            ((Button) findViewById(R.id.add_match)).setText(getString(R.string.sfc_match));
            ((Button) findViewById(R.id.add_match)).setCompoundDrawablePadding(40);
            sfcMode = true;
        } else {
            setContentView(R.layout.bet_confirm_activity);
        }

        eventTracker = AppState.getInstance().getDataHelper();
        eventTagBets = getResources().getTextArray(R.array.event_tag_bets_confirmed);
        kuai2Events = getResources().getTextArray(R.array.kuai2_event);
        smartFollowEvents = getResources().getTextArray(R.array.betconfirmed_smart_follow_event);
        combineMissEvents = getResources().getTextArray(R.array.event_tag_combine_miss);
        // A multiplier of 1, whether passed or defaulted, is replaced by the game's own default
        // multiplier when that is above 1. For example, a passed 1 with a game default of 2 starts
        // the screen at 2.
        betTimes = extras.getInt("times", 1);
        if (betTimes == 1) {
            LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
            if (game != null && game.getDefaultTimes() > 1) {
                betTimes = game.getDefaultTimes();
            }
        }
        followTimes = extras.getInt(KEY_FOLLOWS, 1);
        followMode = extras.getInt("follow_mode", 0);
        // For high-frequency games, follow mode is forced to 1 whatever the extra said.
        if (LotteryType.isGaopincai(gameEn)) {
            followMode = 1; // 强制锁定
        }
        // A continue-buy extra overrides both the passed and the forced follow mode when it is
        // present, meaning any value other than -1 that is at most 1.
        if (extras.getInt("continue_buy_follow_mode", -1) != -1 && extras.getInt("continue_buy_follow_mode", -1) <= 1) {
            followMode = extras.getInt("continue_buy_follow_mode", -1);
        }
        // The append flag is read only for dlt and the frisbee flag only for kl8. The extras for
        // other games are ignored.
        if ("dlt".equals(gameEn)) {
            appendBet = extras.getBoolean("append", false);
        } else if ("kl8".equals(gameEn)) {
            frisbeeMode = extras.getBoolean("frisbee", false);
        }
        // Without a passed period, the game's current period name is used. If no game info exists,
        // the period stays empty and handlePay later compares it with the live period.
        period = extras.getString(KEY_PERIOD);
        if (TextUtils.isEmpty(period)) {
            LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
            if (game != null && game.getCurPeriod() != null) {
                period = game.getCurPeriod().getPeroidName();
            }
        }
        // When this flag is false, leaving with bets opens DIALOG_BACK_AND_SAVE. When it is true
        // (and the game is not a pool game and this is not group buy), the bet-cache dialog from
        // AwardDisplayUtil is shown instead.
        warnOnExit = extras.getBoolean("warning");
        if (extras.getBoolean("alert_cahce")) {
            ToastUtils.showToastWithDuration(this, "这是您上次保存的号码", true);
        }
        groupBuy = extras.getBoolean("isGroupbuy", groupBuy);
        lucky = extras.getBoolean("lucky", lucky);
        String buyInfoStr = extras.getString("groupBuyInfo");
        // Existing group-buy settings passed as JSON are kept so they can be forwarded unchanged
        // to the group-buy creation screen.
        if (!TextUtils.isEmpty(buyInfoStr)) {
            groupBuyInfo = JsonMapper.getInstance().fromJson(buyInfoStr, GroupBuyInfo.class);
        }

        setGameTitle();
        eventTracker.addEvent("bets_confirmed", eventTagBets[3]);

        // setupBottomViews builds the list, panels and buttons and also loads the initial bets, so
        // it must run before anything below reads betItems or the totals.
        setupBottomViews();

        receiver = new BetConfirmReceiver(this);
        receiver.register();

        showBackButton();
        getLeftButton().setOnClickListener(this);
        // For these fast games the group-buy button is hidden. This runs after setupBottomViews
        // has made the button visible for non-group-buy orders, so the hide here is the one that
        // takes effect.
        if ("kl8".equals(gameEn) || LotteryType.isKuai3(gameEn) || "kuai2".equals(gameEn) || LotteryType.isFeiyu(gameEn) || LotteryType.isKLSF(gameEn)) {
            getRightButton().setVisibility(View.GONE);
            getTitleDivider().setVisibility(View.GONE);
        }

        if ("jxssc".endsWith(gameEn) || "ssc".endsWith(gameEn) || LotteryType.isKuai3(gameEn) || LotteryType.isY11(gameEn)) {
            eventTracker.addEvent("smart_follow", smartFollowEvents[0]);
        }
    }

    @SuppressWarnings("unchecked")
    private List<MatchInfo> parseMatches(String matchesJson) {
        // A missing extra gives null, not an empty list. Callers in guess-one mode then hold a
        // null pairedMatches.
        if (matchesJson == null) {
            return null;
        }
        return (List<MatchInfo>) JsonMapper.getInstance()
                .fromJsonCollection(matchesJson, ArrayList.class, MatchInfo.class);
    }

    @Override
    protected String getPageKey() {
        return gameEn;
    }

    /**
     * A reused instance receives new bets here. In number mode restoreBets merges them into the
     * existing list instead of replacing it.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        restoreBets(intent.getExtras());
        refreshSmartFollowBackground();
    }

    private void setGameTitle() {
        String name = LotteryType.getGameStrByGameEn(this, gameEn);
        // The title is the game name followed by the group-buy or bet label, depending on
        // groupBuy.
        setTitle(groupBuy ? name + getString(R.string.group_buy) : name + getString(R.string.bet));
    }

    /**
     * Bets come from the "bets" JSON extra, deserialised with the item class that the factory
     * gives for gameEn. Without that extra they come from the list held in AppState. A null or
     * empty result leaves the screen and the totals untouched.
     */
    private void restoreBets(Bundle extras) {
        String itemsJson = extras.getString("bets");
        @SuppressWarnings("unchecked")
        ArrayList<BetItem> items = itemsJson == null ? AppState.getInstance().getBetItems() : (ArrayList<BetItem>) JsonMapper
                .getInstance().fromJsonCollection(itemsJson, ArrayList.class,
                        BetItemFactory.getInstance().getItemClass(gameEn));
        if (items != null && items.size() > 0) {
            if (sportsMode) {
                // Sports and pool modes use only the first item and replace the whole list with
                // it.
                sportsBetItem = (SportsBetItem) items.get(0);
                bindSportsItem(sportsBetItem);
                betItems.clear();
                betItems.add(sportsBetItem);
                // Guess-one pairs travel in their own extra and are re-read on every restore.
                pairedMatches = parseMatches(extras.getString("pairedMatches"));
            } else if (sfcMode) {
                sfcMatchStr = extras.getString("sfcMatchStr");
                sfcBetItem = items.get(0);
                // The pool adapter needs the match JSON before the item is bound, so it can lay
                // out the matches for that item.
                if (adapter instanceof ConfirmAdapter) {
                    ((ConfirmAdapter) adapter).setMatchesJson(sfcMatchStr);
                }
                bindSfcItem(sfcBetItem);
                betItems.clear();
                betItems.add(sfcBetItem);
            } else {
                // Merge rule: an incoming item equal to an existing one replaces it in place, and
                // any other item is inserted at the top. With [A, B] present and [B2, C] incoming,
                // where B2 equals B, B2 replaces B and C is inserted first, giving [C, A, B2].
                for (BetItem item : items) {
                    int index = betItems.indexOf(item);
                    if (index >= 0) {
                        betItems.set(index, item);
                    } else {
                        betItems.add(0, item);
                    }

                    // The frisbee flag is only ever turned on by restored items, never turned off,
                    // so one frisbee kl8 item is enough to switch the screen into frisbee mode.
                    if ("kl8".equals(item.getGameEn())) {
                        frisbeeMode |= ((KL8BetItem) item).isFrisbeeMode();
                    }

                    // Restored dlt items take the screen's current append setting rather than
                    // their own.
                    if ("dlt".equals(item.getGameEn())) {
                        ((DLTBetItem) item).setAppendingBet(appendBet);
                    }
                }

                // Once the kl8 panel exists, the screen-wide frisbee flag is pushed back onto
                // every kl8 item and the toggle, so all items agree.
                if (frisbeePanelShown) {
                    for (BetItem item : betItems) {
                        if ("kl8".equals(item.getGameEn())) {
                            ((KL8BetItem) item).setFrisbeeMode(frisbeeMode);
                        }
                    }
                    ((ToggleButton) findViewById(R.id.frisbee_bet)).setChecked(frisbeeMode);
                }
            }

            // The adapter is null only when restore runs before setupBottomViews. After this,
            // totals and award text are recomputed from the merged list.
            if (adapter != null) {
                adapter.refresh();
            }
            refreshTotals();
            refreshAwardText(true);
        }
    }

    /**
     * The number-betting screen is used by default, and the match screen in sports and pool modes.
     * A null item opens an empty selection, and a given item is sent as JSON for editing.
     * RESULT_GO_TO_HOME makes onActivityResult merge the returned bets.
     */
    private void openBetting(BetItem item) {
        Intent intent = new Intent(this, BettingActivity.class);
        if (sportsMode || sfcMode) {
            intent = new Intent(this, MatchBetActivity.class);
        }
        intent.putExtra(KEY_GAME_EN, gameEn);
        intent.putExtra("groupbuy", groupBuy);
        intent.putExtra(KEY_PERIOD, period);
        if (item != null) {
            // cleanDan is called on the item itself before it is serialised, so its state changes
            // on this screen too.
            if (item instanceof F9BetItem) {
                ((F9BetItem) item).cleanDan();
            }
            intent.putExtra("bet", JsonMapper.getInstance().toJson(item));
        }
        startActivityForResult(intent, RESULT_GO_TO_HOME);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu item 1 (random bets) is added only in number mode. Item 3 opens game help in every
        // mode.
        String helpText = LotteryType.getGameStrByGameEn(this, gameEn) + getString(R.string.game_help);
        if (!sportsMode && !sfcMode) {
            menu.add(0, 1, 0, R.string.random_number).setIcon(R.drawable.icon_random);
        }
        menu.add(0, 3, 0, helpText).setIcon(R.drawable.icon_game_help);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
        case 1:
            // Item 1 opens the random-bet count wheel (dialog 4), and item 3 opens help for this
            // game.
            eventTracker.addEvent("bets_confirmed", eventTagBets[7]);
            showDialog(4);
            break;
        case 3:
            HelpActivity.openHelp(this, gameEn);
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    /**
     * Builds one random bet for the shake dialog. The game's current rule setting is mapped to the
     * subtype index that the factory expects, the item is randomised, and the screen's dlt append
     * or kl8 frisbee setting is then copied onto it.
     */
    private BetItem buildRandomItem() {
        BetItemFactory factory = BetItemFactory.getInstance();
        BetItem item = null;
        int ruleCode = BetSetting.getInstance().getRuleCode(gameEn);

        if ("ssq".equals(gameEn) && ruleCode == 1) {
            item = factory.create(gameEn, 0);
        } else if ("dlt".equals(gameEn) && ruleCode == 1) {
            item = factory.create(gameEn, 0);
        } else if ("qlc".equals(gameEn) && ruleCode == 1) {
            item = factory.create(gameEn, 0);
        } else if (LotteryType.isY11(gameEn) && ruleCode >= 12) {
            if (ruleCode == 19) {
                item = factory.create(gameEn, 9);
            } else if (ruleCode == 20) {
                item = factory.create(gameEn, 11);
            } else {
                item = factory.create(gameEn, ruleCode - 12);
            }
        } else if (LotteryType.isKLSF(gameEn) && ruleCode >= 4) {
            item = factory.create(gameEn, ruleCode - 4);
        } else if (LotteryType.isFeiyu(gameEn) && ruleCode >= 6) {
            if (ruleCode == 6) {
                item = factory.create(gameEn, 1);
            } else if (ruleCode == 7) {
                item = factory.create(gameEn, 2);
            }
        } else if ("kuai2".equals(gameEn)) {
            item = factory.create(gameEn, 0);
        } else if (LotteryType.isKuai3(gameEn)) {
            if (ruleCode == 6) {
                item = factory.create(gameEn, 4);
            } else if (ruleCode == 5) {
                item = factory.create(gameEn, 3);
            } else {
                item = factory.create(gameEn);
            }
        } else if (LotteryType.isKLC(gameEn) && ruleCode >= 12) {
            if (ruleCode == 19) {
                item = factory.create(gameEn, 9);
            } else if (ruleCode == 20) {
                item = factory.create(gameEn, 11);
            } else {
                item = factory.create(gameEn, ruleCode - 12);
            }
        } else {
            item = factory.create(gameEn);
        }

        if ("dlt".equals(gameEn)) {
            ((DLTBetItem) item).setAppendingBet(appendBet);
        }
        // The random flag is set before randomBet fills in the numbers.
        item.isRandom = true;
        item.randomBet(null);
        if ("kl8".equals(item.getGameEn())) {
            ((KL8BetItem) item).setFrisbeeMode(frisbeeMode);
        }
        return item;
    }

    /**
     * Adds one random bet from AwardDisplayUtil to the top of the list, applies the screen's dlt
     * append or kl8 frisbee setting, and refreshes the list, totals and summary. The
     * add-random-bet button calls it.
     */
    public void updateTitle() {
        BetItem item = (BetItem) AwardDisplayUtil.createRandomBets(1, gameEn, -100).get(0);
        if ("dlt".equals(gameEn)) {
            ((DLTBetItem) item).setAppendingBet(appendBet);
        } else if ("kl8".equals(item.getGameEn())) {
            ((KL8BetItem) item).setFrisbeeMode(frisbeeMode);
        }
        betItems.add(0, item);
        adapter.refresh();
        refreshTotals();
        refreshAwardText(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data merges bets. A cancelled betting screen leaves the
        // list as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case RESULT_GO_TO_HOME:
            case RESULT_HOME_BACK:
                if (data != null) {
                    restoreBets(data.getExtras());
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver, detaches the shake listener and cancels any award calculation
        // still running, so no callback reaches this destroyed screen.
        if (receiver != null) {
            receiver.unregister();
        }
        if (shakeDetector != null) {
            shakeDetector.removeListener(this);
        }
        if (awardTask != null) {
            awardTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!sportsMode && shakeDetector != null) {
            shakeDetector.start();
        }
        // This continues a payment that was interrupted for login. A session state of 1 is taken
        // as logged in.
        if (pendingLogin) {
            if (AppState.getInstance().getUserSession().getState() == 1) {
                openCreateOrPay(groupBuy);
            }
            pendingLogin = false;
        }
        // Restores the multiplier and follow values saved by openSmartFollow. Writing the text
        // fires the watchers, so the totals follow the restored values.
        if (!TextUtils.isEmpty(savedTimes)) {
            timesEdit.setText(savedTimes);
            savedTimes = "";
        }
        if (!TextUtils.isEmpty(savedFollows)) {
            followEdit.setText(savedFollows);
            savedFollows = "";
            // Restoring follow periods also hides setting_1.
            findViewById(R.id.setting_1).setVisibility(View.GONE);
        }
        paused = false;
        // Restarts the period countdown loop that onPause stopped.
        refreshPeriodDisplay();
    }

    /**
     * gameExtra is rebuilt on every call: the append marker for dlt append orders, the match code
     * string in sports mode, and otherwise null. submitPayment and the group-buy extras read it.
     */
    private void openCreateOrPay(boolean isGroupBuy) {
        gameExtra = null;
        if (appendBet) {
            gameExtra = "ZHUIJIA";
        } else if (sportsMode) {
            gameExtra = AwardDisplayUtil.buildMatchCodeString(sportsBetItem);
        }

        // The group-buy screen receives the bets through AppState rather than the intent, with the
        // period, price and multiplier as extras.
        if (isGroupBuy) {
            Intent intent = new Intent(this, CreateGroupBuyActivity.class);
            AppState.getInstance().setBetItems(betItems);
            intent.putExtra(KEY_GAME_EN, gameEn);
            intent.putExtra(KEY_PERIOD, period);
            intent.putExtra("totalPrice", totalPrice);
            intent.putExtra("betTimes", betTimes);
            if (!StringUtils.isEmpty(gameExtra)) {
                intent.putExtra("gameExtra", gameExtra);
            }

            if (groupBuyInfo != null) {
                intent.putExtra("groupBuyInfo", JsonMapper.getInstance().toJson(groupBuyInfo));
            }

            // rule code -1: guess-one mode
            if ("jczq".equals(gameEn) && sportsBetItem.getRuleCode() == -1) {
                // Guess-one orders also pass their pairs as JSON, and the partition map through
                // PendingHandoff, so the group-buy screen sees the same split that the prize range
                // used.
                intent.putExtra("isGuessOne", true);
                intent.putExtra("pairedMatches", JsonMapper.getInstance().toJson(pairedMatches));
                PendingHandoff.setPending(partitionMap);
            }

            startActivity(intent);
        } else {
            // Direct payment. The ssc-family, Kuai3 and Y11 games also log a pay event, plus a
            // second event when the order follows more than one period.
            submitPayment();
            if ("jxssc".endsWith(gameEn) || "ssc".endsWith(gameEn) || LotteryType.isKuai3(gameEn) || LotteryType.isY11(gameEn)) {
                eventTracker.addEvent("follow_pay", smartFollowEvents[3]);
                if (followTimes > 1) {
                    eventTracker.addEvent("follow_pay", smartFollowEvents[2]);
                }
            }
        }
    }

    /**
     * Removing dialogs 3 and 9 from the managed set makes the next showDialog rebuild them through
     * onCreateDialog, so each shake offers a fresh random bet and the period dialog uses the
     * current ruleName. Every prepared dialog sets dialogShown.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        case DIALOG_GUIDE_HAS_FAILED:
        case DIALOG_SHAKE:
            removeDialog(id);
            break;
        }

        dialogShown = true;
        super.onPrepareDialog(id, dialog);
    }

    /**
     * Builds the shake dialog. The random item's stake string is split on ":", and the first part
     * is shown in one colour and the optional second part in another. For x3d the spaces in the
     * first part become "|". Confirming hands the same item to BetConfirmAddListener.
     */
    private Dialog buildConfirmDialog() {
        BetItem item = buildRandomItem();
        String stakes = item.getStakeNumber(false, "");

        String[] split = stakes.split(":");
        String msg = "<font color='#B92626'>" + (gameEn.equals("x3d") ? split[0].replace(" ", "|") : split[0])
                + "</font>";
        if (split.length > 1) {
            msg += " <font color='#588FCD'>" + split[1] + "</font>";
        }

        // ssq and dlt show the numbers alone. Other games prefix a rule label: x3d with rule 0
        // uses a fixed label, and others use the item's rule description.
        if (!"ssq".equals(gameEn) && !"dlt".equals(gameEn)) {
            String rule = "";
            if (gameEn.equals("x3d") && BetSetting.getInstance().getRuleCode(gameEn) == 0) {
                rule = "直选单式";
            } else {
                rule = item.getRuleDescInOrder().toString();
                // keep only the part after "-"
                if (rule.contains("-") && rule.indexOf("-") + 1 < rule.length()) {
                    // For example, "X-Y" becomes "Y". A description ending in "-" is kept whole
                    // because nothing follows the dash.
                    rule = rule.substring(rule.indexOf("-") + 1);
                }
            }
            msg = rule + ":" + msg;
        }

        return new AlertBuilder(this).setTitle(R.string.confirm_shake_title).setMessage(Html.fromHtml(msg))
                .setNeutralButton(R.string.cancel, new BetConfirmCancelListener(this))
                .setPositiveButton(R.string.ok, new BetConfirmAddListener(this, item)).create();
    }

    /**
     * The confirm button hands clearing to ClearBetsDialogListener. The shared dismiss listener is
     * attached like most other dialogs here.
     */
    private Dialog buildClearDialog() {
        CustomAlertDialog dialog = new AlertBuilder(this)
                .setTitle(R.string.clear_hint)
                .setIcon(R.drawable.alert_dialog_icon)
                .setMessage(R.string.clear_hint_content)
                .setNeutralButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new ClearBetsDialogListener(this)).create();

        dialog.setOnDismissListener(dismissListener);
        return dialog;
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog;
        CustomAlertDialog customDialog;

        switch (id) {
        case DIALOG_CLEAR_LIST:
            dialog = buildClearDialog();
            break;

        // Confirming leaves the screen through FinishDialogClickListener. Both the back key and
        // the left title button open this dialog.
        case DIALOG_BACK_AND_SAVE:
            customDialog = new AlertBuilder(this)
                    .setTitle(R.string.exit_hint)
                    .setIcon(R.drawable.alert_dialog_icon)
                    .setMessage(R.string.exit_bet_confirm_hint)
                    .setNeutralButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new FinishDialogClickListener(this)).create();
            dialog = customDialog;
            customDialog.setOnDismissListener(dismissListener);
            break;

        // Shown by handlePay when the screen's period is no longer current. The dialog comes from
        // DialogFactory and gets its confirm button here.
        case DIALOG_GUIDE_HAS_FAILED:
            customDialog = DialogFactory.buildPeriodExpiringDialog(this, gameEn, ruleName);
            dialog = customDialog;
            customDialog.setNegativeButton(getString(R.string.ok), new ClipboardPasteDialogListener(this));
            customDialog.setOnDismissListener(dismissListener);
            break;

        // Dialog 4 is the random-bet count wheel from the menu. Its labels come from a resource
        // array, and the chosen row goes to SelectorConfirmClickListener together with the labels.
        case 4: {
            CharSequence[] items = getResources().getTextArray(R.array.random_bets);
            View v = LayoutInflater.from(this).inflate(R.layout.popup_selector_layout, null);
            SelectorView wheel = (SelectorView) v.findViewById(R.id.wheel);
            wheel.setItems(items);
            wheel.setMarkRes(R.drawable.bet_selector_mark_bar);
            CustomAlertDialog selectorDialog = new AlertBuilder(this).setView(v).create();
            v.findViewById(R.id.ok).setOnClickListener(
                    new SelectorConfirmClickListener(this, selectorDialog, wheel, items));
            v.findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener(this, selectorDialog));
            int padding2 = StringUtils.dipToPx(this, 8);
            selectorDialog.setBackgroundResource2(R.drawable.transparent);
            selectorDialog.setDecorPadding(padding2, 0, padding2, 0);
            selectorDialog.setOnDismissListener(dismissListener);
            dialog = selectorDialog;
            break;
        }

        // Dialog 5 is the multiplier wheel, built from timesOptions. It preselects the entry equal
        // to betTimes, for example 10 selects index 5. A multiplier not in the list, such as 7,
        // leaves index 0 selected.
        case 5: {
            View content = LayoutInflater.from(this).inflate(R.layout.popup_selector_layout, null);
            timesSelector = (SelectorView) content.findViewById(R.id.wheel);

            timesSelector.setItems(buildTimesLabels());
            timesSelector.setMarkRes(R.drawable.bet_selector_mark_bar);
            timesSelector.setSelection(0);
            for (int i = 0; i < timesOptions.length; i++) {
                if (timesOptions[i] == betTimes) {
                    timesSelector.setSelection(i);
                    break;
                }
            }

            customDialog = new AlertBuilder(this).setView(content).create();
            dialog = customDialog;
            customDialog.setBackgroundResource2(R.drawable.transparent);
            int padding = StringUtils.dipToPx(this, 8);
            customDialog.setDecorPadding(padding, 0, padding, 0);
            content.findViewById(R.id.ok).setOnClickListener(new TimesSelectConfirmClickListener(this, customDialog));
            content.findViewById(R.id.cancel).setOnClickListener(new CancelDialogClickListener(this, customDialog));

            customDialog.setOnDismissListener(dismissListener);
            break;
        }

        case DIALOG_DELETE_ITEM:
            customDialog = new AlertBuilder(this).setTitle(R.string.warning).setMessage(R.string.warning_del_number)
                    .setPositiveButton(R.string.ok, new BetConfirmRetryClickListener(this))
                    .setNeutralButton(R.string.cancel, null).create();
            dialog = customDialog;
            customDialog.setOnDismissListener(dismissListener);
            break;

        case 7:
            customDialog = new AlertBuilder(this).setTitle(R.string.smart_follow_single_game)
                    .setMessage(R.string.smart_follow_single_game_des)
                    .setNeutralButton(R.string.ok, null).create();
            dialog = customDialog;
            customDialog.setOnDismissListener(dismissListener);
            break;
        case 8:
            customDialog = new AlertBuilder(this).setTitle(R.string.smart_follow_cannot_profit)
                    .setMessage(R.string.smart_follow_cannot_profit_des)
                    .setNeutralButton(R.string.ok, null).create();
            dialog = customDialog;
            customDialog.setOnDismissListener(dismissListener);
            break;

        case DIALOG_SHAKE:
            dialog = buildConfirmDialog();
            break;

        case 10:
            customDialog = new AlertBuilder(this).setTitle(R.string.smart_follow_cannot_get_follow_period)
                    .setMessage(R.string.smart_follow_cannot_get_follow_period_des)
                    .setNeutralButton(R.string.ok, null).create();
            dialog = customDialog;
            customDialog.setOnDismissListener(dismissListener);
            break;
        case 11:
            customDialog = new AlertBuilder(this).setTitle(R.string.smart_follow_out_compute_able)
                    .setMessage(R.string.smart_follow_out_compute_able_des)
                    .setNeutralButton(R.string.ok, null).create();
            dialog = customDialog;
            customDialog.setOnDismissListener(dismissListener);
            break;
        // The counts are computed from total bets times multiplier, for example 6 bets at 5 times
        // gives 30, before the default branch supplies the dialog.
        case 12:
            AwardDisplayUtil.optimizeCounts(AwardDisplayUtil.buildPrizeOptimizations(sportsBetItem),
                    totalBetCount * betTimes, 1);
            // falls through to default
        default:
            dialog = super.onCreateDialog(id);
            break;
        // Dialog 13 is the follow-mode help, opened from the help icon next to the follow-mode
        // checkbox.
        case 13:
            dialog = DialogFactory.buildSimpleDialog(
                    this,
                    getString(R.string.stop_follow_help_title),
                    getString(R.string.stop_follow_help_msg));
            break;
        }

        return dialog;
    }

    /**
     * The prize optimisation screen receives the sports item through AppState, and the price as a
     * string because it is a BigInteger.
     */
    private void openPrizeOptimization() {
        Intent intent = new Intent(this, PrizeOptimizationActivity.class);
        AppState.getInstance().setSportsBetItem(sportsBetItem);
        intent.putExtra("times", betTimes);
        intent.putExtra("totalPrice", totalPrice.toString());
        if (groupBuy) {
            intent.putExtra("isGroupbuy", true);
        }
        startActivity(intent);
    }

    /**
     * Sports wiring. It must run before restoreBets, because bindSportsItem uses clearanceText,
     * freeAdapter and compositeAdapter. The free and composite pass-type adapters report choices
     * through their own listeners.
     */
    private void bindSportsViews() {
        adapter = new JjcMatchBetAdapter(this, sportsBetItem);
        ((JjcMatchBetAdapter) adapter).setOnItemClickListener((AdapterView.OnItemClickListener) this);
        ((JjcMatchBetAdapter) adapter).setOnItemLongClickListener(this);

        findViewById(R.id.add_match).setOnClickListener(this);
        clearanceText = (TextView) findViewById(R.id.clearance);
        clearanceText.setText(Html.fromHtml("投注方式<font color='#C33F51'>(必选)</font>"));
        ((View) clearanceText.getParent()).setVisibility(View.VISIBLE);
        ((View) clearanceText.getParent()).setOnClickListener(this);
        findViewById(R.id.divider1).setVisibility(View.VISIBLE);

        freeAdapter = new ClearanceAdapter(this, false);
        compositeAdapter = new ClearanceAdapter(this, true);
        freeAdapter.setListener(new BetConfirmClearanceSelectListener(this));
        compositeAdapter.setListener(new BetConfirmCompositeSelectListener(this));
    }

    /**
     * Pool mode uses ConfirmAdapter. Its ball-selection listener reports picks back to this
     * screen.
     */
    private void bindSfcViews() {
        ConfirmAdapter sfcAdapter = new ConfirmAdapter(this);
        sfcAdapter.setListener(new BetConfirmBallSelectListener(this));
        this.adapter = sfcAdapter;

        findViewById(R.id.add_match).setOnClickListener(this);
    }

    /**
     * Called only when follow is allowed. A follow count of 1 shows an empty field rather than
     * "1", and the watcher is added after the first setText so that this initial text does not
     * count as user input.
     */
    private void setupFollowPanel() {
        findViewById(R.id.follow_panel).setVisibility(View.VISIBLE);
        followEdit = (EditText) findViewById(R.id.follow_periods);
        followEdit.setSelectAllOnFocus(true);
        followEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (followTimes > 1) {
            followEdit.setText("" + followTimes);
        } else {
            followEdit.setText("");
        }
        followEdit.addTextChangedListener(followWatcher);
        followEdit.setOnFocusChangeListener(new BetConfirmFocusListener(this));

        findViewById(R.id.divider1).setVisibility(View.VISIBLE);
        findViewById(R.id.follow_mode).setVisibility(View.VISIBLE);
        ((CheckBox) findViewById(R.id.follow_mode)).setChecked(followMode == 1);
        ((CheckBox) findViewById(R.id.follow_mode)).setOnCheckedChangeListener(this);
        findViewById(R.id.follow_mode_help_img).setVisibility(View.VISIBLE);
        findViewById(R.id.follow_mode_help_img).setOnClickListener(this);
    }

    /**
     * Like the follow field, a multiplier of 1 shows empty, and the watcher is attached after the
     * initial text is set.
     */
    private void setupTimesPanel() {
        timesEdit.setSelectAllOnFocus(true);
        timesEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (betTimes > 1) {
            timesEdit.setText(String.valueOf(betTimes));
        } else {
            timesEdit.setText("");
        }
        timesEdit.addTextChangedListener(timesWatcher);
        timesEdit.setOnFocusChangeListener(new BetConfirmSettingFocusListener(this));
        timesEdit.setKeyBoardListener(new BetConfirmItemListener(this));
    }

    /**
     * Builds the shared bottom UI. It adds the two list footers, picks the adapter for the mode,
     * sets up the pay and smart-follow buttons, the multiplier and follow panels and the append or
     * frisbee toggle, then loads the bets and applies the game themes. The order matters, because
     * restoreBets depends on the adapter and the panel flags set earlier.
     */
    private void setupBottomViews() {
        betList = (StickyBottomList) findViewById(R.id.betting_list);
        paperFooter = getLayoutInflater().inflate(R.layout.paper_bg_footer, betList.getListView(), false);
        betList.addFooterView(paperFooter);
        pairFooter = getLayoutInflater().inflate(R.layout.bet_confirm_footer_layout, betList.getListView(), false);
        betList.addFooterView(pairFooter);
        pairFooter.findViewById(R.id.pair_detail_button).setOnClickListener(this);

        // The adapter is chosen by mode. Only number mode has the add-bet and random-bet buttons
        // and the period countdown text.
        if (sportsMode) {
            bindSportsViews();
        } else if (sfcMode) {
            bindSfcViews();
        } else {
            BetNumbersAdapter betNumbersAdapter = new BetNumbersAdapter(this);
            betNumbersAdapter.setItems(betItems);
            betNumbersAdapter.setGameCode(gameEn);
            adapter = betNumbersAdapter;
            findViewById(R.id.add_bet).setOnClickListener(this);
            findViewById(R.id.add_random_bet).setOnClickListener(this);
            periodTimeText = (TextView) findViewById(R.id.period_time_tv);
            periodTimeText.setVisibility(View.GONE);
            // The countdown text starts hidden. Kuai3 and KLPK get their own colours here, and
            // refreshPeriodDisplay shows the text once a period is known.
            if (LotteryType.isGaopincai(gameEn)) {
                if (LotteryType.isKuai3(gameEn)) {
                    periodTimeText.setTextColor(getResources().getColor(R.color.smart_follow_list_tv));
                    periodTimeText.setBackgroundResource(R.drawable.count_down_k3_bg);
                } else if (LotteryType.isKLPK(gameEn)) {
                    periodTimeText.setTextColor(0xFFB7E3ED);
                    periodTimeText.setBackgroundResource(R.drawable.count_down_klpk_bg);
                }
            }
        }

        betList.setAdapter(adapter);
        betList.setOnItemClickListener((AdapterView.OnItemClickListener) this);
        adapter.setOnItemClickListener(this);
        totalText = (TextView) findViewById(R.id.total_price);
        awardRangeView = (TextView) findViewById(R.id.adward_interval);

        payButton = (Button) findViewById(R.id.pay);
        if (groupBuy) {
            payButton.setText(R.string.ok);
        } else {
            payButton.setText(R.string.pay_it);
        }
        payButton.setOnClickListener(this);

        smartFollowButton = (Button) findViewById(R.id.smartfollow_bt);
        smartFollowButton.setOnClickListener(this);
        // The smart-follow button is shown for the high-frequency games unless this is a group
        // buy. For jczq and jclq it is relabelled as prize optimisation. Otherwise it stays
        // INVISIBLE, which keeps its space in the layout.
        if (("jxssc".endsWith(gameEn)
                || "ssc".endsWith(gameEn)
                || LotteryType.isKuai3(gameEn)
                || LotteryType.isY11(gameEn)
                || "kuai2".equals(gameEn)
                || LotteryType.isFeiyu(gameEn)
                || LotteryType.isKLPK(gameEn)
                || LotteryType.isKLSF(gameEn)
                || LotteryType.isKLC(gameEn))
                && !groupBuy) {
            smartFollowButton.setVisibility(View.VISIBLE);
        } else if ("jczq".equals(gameEn)
                || "jclq".equals(gameEn)) {
            smartFollowButton.setVisibility(View.VISIBLE);
            smartFollowButton.setText(R.string.prize_optimization);
        } else {
            smartFollowButton.setVisibility(View.INVISIBLE);
        }

        TextView commission = (TextView) findViewById(R.id.commission);
        String commFont = "<font color='#B9B3A2'>" + getString(R.string.i_read_and_agree)
                + getString(R.string.commission) + "</font>";
        String commPKFont = "<font color='#8dc0c8'>" + getString(R.string.i_read_and_agree)
                + getString(R.string.commission) + "</font>";
        commission.setText(Html.fromHtml(LotteryType.isKLPK(gameEn) ? commPKFont : commFont));
        commission.setOnClickListener(this);

        timesEdit = (KeyBoardListenerEditText) findViewById(R.id.bet_times);
        setupTimesPanel();

        // followEnabled is decided here, and only then is followEdit created. Code that reads
        // followEdit must only run when follow is enabled.
        if (groupBuy || sportsMode || sfcMode) {
            followEnabled = false;
        } else {
            followEnabled = true;
            setupFollowPanel();
        }

        emptyAwardPoolButton = (Button) findViewById(R.id.empty_award_pool);
        emptyAwardPoolButton.setOnClickListener(emptyAwardPoolClickListener);

        // Only dlt gets the append toggle and only kl8 the frisbee toggle. The matching flag tells
        // later code which toggle exists.
        if ("dlt".equals(gameEn)) {
            appendPanelShown = true;
            findViewById(R.id.append_panel1).setVisibility(View.VISIBLE);
            findViewById(R.id.setting_1).setVisibility(View.GONE);
            ((ToggleButton) findViewById(R.id.append_bet1)).setOnCheckedChangeListener(this);
        } else if ("kl8".equals(gameEn)) { // 快乐8增加飞盘模式
            frisbeePanelShown = true;
            findViewById(R.id.frisbee_panel).setVisibility(View.VISIBLE);
            findViewById(R.id.setting_1).setVisibility(View.GONE);
            ((ToggleButton) findViewById(R.id.frisbee_bet)).setOnCheckedChangeListener(this);
        }

        // Only frisbeePanelShown can be true here, because appendPanelShown uses the same layout
        // logic only in refreshSettingPanels.
        if (frisbeePanelShown) {
            if (!groupBuy) {
                findViewById(R.id.setting_1).setVisibility(View.VISIBLE);
                findViewById(R.id.divider2).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.setting_1).setVisibility(View.VISIBLE);
                findViewById(R.id.follow_mode).setVisibility(View.GONE);
                findViewById(R.id.follow_mode_help_img).setVisibility(View.GONE);
                findViewById(R.id.divider2).setVisibility(View.GONE);
            }
        }

        // Bets load only after the adapter, panels and pass-type adapters exist, so restoreBets
        // can bind and count them.
        restoreBets(getIntent().getExtras());
        // Guess-one orders show at least 5 times: a smaller multiplier is displayed as 5, and a
        // larger one as it is.
        if (sportsMode) {
            if ("jczq".equals(sportsBetItem.getGameEn()) && sportsBetItem.getRuleCode() == -1) {
                if (betTimes > 5) {
                    timesEdit.setText(String.valueOf(betTimes));
                } else {
                    timesEdit.setText("5");
                }
            }
        }

        findViewById(R.id.clear).setOnClickListener(this);

        // The toggles are set after restoreBets so they reflect flags merged from the items. Their
        // change listeners are already attached, so setting them also pushes the flag onto every
        // item.
        if ("kl8".equals(gameEn)) {
            ((ToggleButton) findViewById(R.id.frisbee_bet)).setChecked(frisbeeMode);
        } else if ("dlt".equals(gameEn)) {
            ((ToggleButton) findViewById(R.id.append_bet1)).setChecked(appendBet);
        }

        if (groupBuy) {
            getRightButton().setVisibility(View.GONE);
        } else {
            getRightButton().setText(R.string.create_groupbuy);
            getTitleDivider().setVisibility(View.VISIBLE);
        }

        // This runs after both branches above; the right button stays hidden in group buy.
        if (!groupBuy) {
            getRightButton().setVisibility(View.VISIBLE);
        }
        getRightButton().setOnClickListener(this);

        // Each theme method restyles only for its own game family, so calling all three is
        // harmless for other games.
        applyKuai3Theme();
        showAwardTimesPrompt();
        applyKuai2Theme();
        applyKlpkTheme();
        refreshSmartFollowBackground();
    }

    /**
     * Runs only for high-frequency games in number mode (periodTimeText exists only there). It
     * shows the current period's countdown and then reposts itself after 1000 ms until paused.
     */
    final void refreshPeriodDisplay() {
        if (periodTimeText != null && LotteryType.isGaopincai(gameEn)) {
            LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
            if (game != null) {
                PeriodInfo curPeriod = game.getCurPeriod();
                if (curPeriod != null) {
                    String periodName = curPeriod.getPeroidName();
                    if (!StringUtils.isEmpty(periodName)) {
                        String shortName = StringUtils.getShortPeriodName(gameEn, periodName);
                        // The switch toast fires once, on the first tick where the live period
                        // differs from the period this order was started with.
                        if (showPeriodSwitchToast && !periodName.equals(period)) {
                            ToastUtils.showToast(this, "期次已切换，当前是" + shortName + "期");
                            showPeriodSwitchToast = false;
                        }
                        // The formatter is created on the first tick and reused, so its colours
                        // are set only once.
                        if (countdownFormatter == null) {
                            countdownFormatter = new CountdownTextFormatter(periodTimeText, this, gameEn);
                            if (LotteryType.isKuai3(gameEn)) {
                                countdownFormatter.setNormalColor("cef9e6");
                                countdownFormatter.setWarnColor("ffd200");
                            } else if (LotteryType.isKLPK(gameEn)) {
                                countdownFormatter.setNormalColor("b7e3ed");
                                countdownFormatter.setWarnColor("ffd200");
                            }
                        }
                        countdownFormatter.showPeriod(curPeriod);
                    }
                }
            }
            // removeCallbacks before postDelayed keeps a single tick pending, even when onResume
            // and the runnable both call in.
            if (!paused) {
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 1000L);
            }
        }
    }

    /**
     * Builds the payment parameters from the current totals and settings, then starts payment.
     * Guess-one orders use a separate set of keys. Orders that follow more than one period use the
     * follow order type, coupon type and page.
     */
    private void submitPayment() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("amount", "" + totalPrice);
        map.put("isWebPay", "1");
        map.put("isLucky", "" + lucky);
        map.put("followMode", "" + followMode);
        map.put("followTimes", "" + followTimes);
        if (!TextUtils.isEmpty(gameExtra)) {
            map.put("gameExtra", gameExtra);
        }
        // Guess-one sends multiplier 1 and carries the real one in primaryBetTimes. The primary
        // amount is bets times multiplier times 2: 3 bets at 5 times gives 30.
        if ("jczq".equals(gameEn) && sportsBetItem.getRuleCode() == -1) {
            SportsBetItem item = (SportsBetItem) betItems.get(0);
            map.put("gameEn", "jczq_mix_p");
            map.put("extraBetType", String.valueOf(6));
            map.put("betTimes", "1");
            map.put("primaryBetTimes", String.valueOf(betTimes));
            map.put("primaryStakeNumber", BetItem.getStakeNumber(betItems));
            map.put("pdStakeNumber", AwardDisplayUtil.buildPdStakeNumber((JCZQBetItem) item, pairedMatches));
            map.put("stakeNumber", AwardDisplayUtil.buildGuessOneStakeNumber((JCZQBetItem) item, pairedMatches,
                    partitionMap, betTimes));
            map.put("primarySchemeAmount", String.valueOf(item.getBetCount() * betTimes * 2L));
        } else {
            // A sports item with rule 12 and its first pass type checked is paid under a fixed
            // game name. Other items take their pay name from AwardDisplayUtil.
            if (betItems.get(0) instanceof SportsBetItem && betItems.get(0).getRuleCode() == 12
                    && ((SportsBetItem) betItems.get(0)).getAllClearances().get(0).isChecked()) {
                map.put("gameEn", "jclq_sfc_s");
            } else {
                map.put("gameEn", AwardDisplayUtil.getPayGameEn(betItems.get(0)));
            }
            // Sports rule 6 adds extraBetType 3.
            if (betItems.get(0) instanceof SportsBetItem && betItems.get(0).getRuleCode() == 6) {
                map.put("extraBetType", "3");
            }
            map.put("betTimes", "" + betTimes);
            map.put("stakeNumber", BetItem.getStakeNumber(betItems));
            // The period is sent only when it is known and the item's game needs one.
            if (!TextUtils.isEmpty(period) && LotteryGame.needPeriod(betItems.get(0).getGameEn())) {
                map.put("period", period);
            }
        }
        map.put("source", AppState.getInstance().getSource());
        PayParamsBean bean = new PayParamsBean();
        String showGameEn = gameEn;
        // Sports orders send a display game name, which also titles the order.
        if (betItems != null && betItems.size() > 0 && betItems.get(0) instanceof SportsBetItem) {
            showGameEn = AwardDisplayUtil.getShowGameEn(betItems.get(0));
            map.put("gameEnForShow", showGameEn);
        }
        if (followTimes > 1) {
            bean.setOrderTitle(PayUtils.buildOrderTitle(this, 2, period, showGameEn));
            bean.setOrderType(2);
            bean.setCouponType(2);
            bean.setPath("betFromPCNew_follow.html");
        } else {
            bean.setOrderTitle(PayUtils.buildOrderTitle(this, 0, period, showGameEn));
            bean.setCouponType(1);
            bean.setPath("betFromPCNew.html");
        }
        bean.setParams(map);
        // Games with periods use startPay. Other games use startPayWithValidation with no extra
        // argument.
        if (LotteryGame.needPeriod(gameEn)) {
            PayUtils.startPay(this, bean);
        } else {
            PayUtils.startPayWithValidation(bean, null);
        }
    }

    /**
     * Binds the sports item. For football rule 5 and basketball rule 14 the mix setting is read
     * from the settings, default true. Pass types are then initialised before the pass-type row is
     * drawn, and the data observer routes later item changes back here.
     */
    void bindSportsItem(SportsBetItem item) {
        sportsBetItem = item;
        if (sportsBetItem.getRuleCode() == 5 && sportsBetItem instanceof JCZQBetItem) {
            boolean supportMix = ((Lottery) getApplication()).getSettings().getBoolean("jczq_single_mix_switch", true);
            ((JCZQBetItem) sportsBetItem).setSupportMix(supportMix);
        }
        if (sportsBetItem.getRuleCode() == 14 && sportsBetItem instanceof JCBasketballBetItem) {
            boolean supportMix = ((Lottery) getApplication()).getSettings().getBoolean("jclq_single_mix_switch", true);
            ((JCBasketballBetItem) sportsBetItem).setSupportMix(supportMix);
        }
        sportsBetItem.initClearances();
        refreshSportsClearance();
        ((SportsBetMatchAdapter) adapter).setBet(item);
        sportsBetItem.registerDataSetObserver(new BetConfirmDataObserver(this));
        if (item != null) {
            // A sub rule of 1 means single bets, which skips this pass-type and footer setup.
            if (item.getSubRuleCode() != 1) {
                // Guess-one hides the pass-type row, shows the pair detail footer, gives the list
                // a sticky header from createView and labels the multiplier field with its minimum
                // of 5.
                if ("jczq".equals(item.getGameEn()) && item.getRuleCode() == -1) {
                    ((View) clearanceText.getParent()).setVisibility(View.GONE);
                    findViewById(R.id.divider1).setVisibility(View.GONE);
                    pairFooter.findViewById(R.id.pair_detail_button).setVisibility(View.VISIBLE);
                    betList.setHeaderProvider(this);
                    smartFollowButton.setVisibility(View.INVISIBLE);
                    ((TextView) findViewById(R.id.tv_bettimes_2))
                            .setText(Html.fromHtml("倍 <font color=\"#D3D3D3\">（至少5倍）</font>"));
                } else {
                    if ("jczq".equals(gameEn)) {
                        smartFollowButton.setVisibility(View.VISIBLE);
                    }
                    ((TextView) findViewById(R.id.tv_bettimes_2)).setText(R.string.times);
                    pairFooter.findViewById(R.id.pair_detail_button).setVisibility(View.GONE);
                }
            }
            // Both pass-type adapters always point at the bound item, including after a rebind
            // from onNewIntent.
            freeAdapter.setBetItem(item);
            compositeAdapter.setBetItem(item);
        }
    }

    void bindSfcItem(BetItem item) {
        if (adapter instanceof ConfirmAdapter) {
            ((ConfirmAdapter) adapter).setBetItem(item);
        }
    }

    /**
     * football_sfc needs 14 chosen matches and football_9 needs 9. With fewer, a long toast
     * explains and payment stops.
     */
    private boolean validateSfcSelection() {
        int chosenCount = sfcBetItem.chosenCount();
        if ("football_sfc".equals(gameEn)) {
            if (chosenCount < 14) {
                Toast.makeText(this, "每场比赛请至少选择一个赛果", Toast.LENGTH_LONG).show();
                return false;
            }
        } else if ("football_9".equals(gameEn) && chosenCount < 9) {
            Toast.makeText(this, "请至少选择9场比赛再付款", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * The full refresh after any bet change: the list, then totals, then award text (which reads
     * the new totals), then the pass-type row and the smart-follow button background.
     */
    final void refreshAfterChange() {
        adapter.refresh();
        refreshTotals();
        refreshAwardText(true);
        refreshSportsClearance();
        refreshSmartFollowBackground();
    }

    private void refreshSmartFollowBackground() {
        if ("jczq".equals(gameEn)
                || "jclq".equals(gameEn)) {
            smartFollowButton.setBackgroundResource(R.drawable.smartfollow_bt_bg);
        }
    }

    /**
     * Sports mode only; otherwise it returns null. If the list was emptied it puts the sports item
     * back first, so the totals still count it.
     */
    final Pair<Float, Float> calculateAward() {
        Pair<Float, Float> result = null;
        if (sportsMode) {
            if (betItems.size() == 0 && sportsBetItem != null) {
                betItems.add(sportsBetItem);
            }
            result = sportsBetItem.calculateAdward();
        }
        return result;
    }

    /**
     * Equal values show once, and different ones as "min ~max", for example "2.00 ~8.00".
     */
    String formatRange(String min, String max) {
        return !min.equals(max) ? min + " ~" + max : max;
    }

    /**
     * Draws the line under the totals. With immediate false the sports branch skips recalculation
     * and reuses the item's stored min and max prize.
     */
    void refreshAwardText(boolean immediate) {
        if (adapter.getCount() == 0) {
            awardRangeView.setVisibility(View.VISIBLE);
            awardRangeView.setText("");
        } else if (sportsMode) {
            // Guess-one prize range comes from the pairs and the partition map, with the
            // multiplier applied inside calculatePrizeRange.
            if ("jczq".equals(gameEn) && sportsBetItem.getRuleCode() == -1) {
                float[] range = new float[2];
                AwardDisplayUtil.calculatePrizeRange(range, sportsBetItem, pairedMatches, partitionMap,
                        betTimes);
                awardRangeView.setVisibility(View.VISIBLE);
                awardRangeView.setText(getString(R.string.adward_pending) +
                        formatRange(StringUtils.formatAmount(range[0]), StringUtils.formatAmount(range[1])));
            } else {
                if (immediate) {
                    // Mixed rules (jczq 5 or 7 unless all picks share a type, and jclq 14 or 15)
                    // are calculated in an AsyncTask. Any earlier task is cancelled, and the text
                    // stays hidden until the task reports.
                    if (("jczq".equals(gameEn)
                            && (sportsBetItem.getRuleCode() == 5 || sportsBetItem.getRuleCode() == 7)
                            && !sportsBetItem.isJczqMixAllSame())
                            || ("jclq".equals(gameEn)
                            && (sportsBetItem.getRuleCode() == 14 || sportsBetItem.getRuleCode() == 15))) {
                        // mixed bets are calculated in the background
                        awardRangeView.setVisibility(View.GONE);
                        if (awardTask != null) {
                            awardTask.cancel(true);
                        }
                        awardTask = new BetConfirmAwardTask(this).execute();
                        return;
                    }
                    // Simple rules are calculated on the spot. The stored min and max per unit are
                    // then multiplied by betTimes: a 3.2 minimum at 5 times shows 16.
                    calculateAward();
                }
                awardRangeView.setVisibility(View.VISIBLE);
                awardRangeView.setText(getString(R.string.adward_pending)
                        + formatRange(StringUtils.formatPrize(sportsBetItem.getMinAdward() * betTimes),
                                StringUtils.formatPrize(sportsBetItem.getMaxAdward() * betTimes)));
            }
        } else {
            // Number mode shows counts rather than prizes: bets, multiplier, periods when follow
            // is enabled, and append or frisbee labels when set.
            StringBuilder text = new StringBuilder();

            text.append(totalBetCount + " " + getString(R.string.bets));
            text.append(" " + betTimes + " " + getString(R.string.times));

            if (followEnabled) {
                text.append(" " + followTimes + " " + getString(R.string.period));
            }

            if (appendBet) {
                text.append(" " + getString(R.string.bet_setting_append));
            }
            if (frisbeeMode) {
                text.append(" " + getString(R.string.bet_setting_frisbee));
            }
            awardRangeView.setVisibility(View.VISIBLE);
            awardRangeView.setText(text);
        }
    }

    /**
     * Recomputes totalBetCount and totalPrice from betItems, then switches between the empty hint
     * and the list and redraws the totals line. Price is the sum of count times unit price, times
     * betTimes, times followTimes.
     */
    final void refreshTotals() {
        totalBetCount = 0;
        totalPrice = BigInteger.ZERO;
        for (BetItem betItem : betItems) {
            long count = betItem.getBetCount();
            totalBetCount += count;
            totalPrice = totalPrice.add(BigInteger.valueOf(count * betItem.unitPrice()));
        }

        // Example: items of 3 and 1 bets at unit price 2 make 8. At 5 times over 10 periods that
        // is 8 × 5 × 10 = 400.
        totalPrice = totalPrice.multiply(BigInteger.valueOf(betTimes)).multiply(
                BigInteger.valueOf(followTimes));

        // Starts from the non-empty layout. The zero-price branch below then hides the list and
        // shows the hint panel.
        View v = findViewById(R.id.bet_hint_panel);
        v.setVisibility(View.GONE);
        View commissionPanel = ((View) v.getParent()).findViewById(R.id.commission_panel);
        commissionPanel.setVisibility(View.VISIBLE);
        betList.setHidden(false);
        if (totalPrice.equals(BigInteger.ZERO)) {
            v.setVisibility(View.VISIBLE);
            pairFooter.findViewById(R.id.pair_detail_button).setVisibility(View.GONE);
            commissionPanel.setVisibility(View.INVISIBLE);
            betList.setHidden(true);
            TextView hint = (TextView) findViewById(R.id.bet_hint);
            if (sportsMode) {
                hint.setBackgroundResource(R.drawable.transparent);
                hint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_info_yellow, 0, 0, 0);

                // Sports hint: too few matches asks for the minimum count, except rules 5 and 14
                // with a minimum of 1, which use their own hint. Enough matches means no pass type
                // is chosen yet.
                if (sportsBetItem.chosenCount() < sportsBetItem.minMatches()) {
                    if ((sportsBetItem.getRuleCode() != 5 && sportsBetItem.getRuleCode() != 14)
                            || sportsBetItem.minMatches() != 1) {
                        hint.setText("请" + getString(R.string.at_lease_choose)
                                + sportsBetItem.minMatches() + getString(R.string.chosen_matches) + "比赛 ");
                    } else {
                        hint.setText(getString(R.string.jczq_no_chosen_match_hint));
                    }
                } else {
                    hint.setText(R.string.bet_hint_no_clearance);
                }
                hint.setOnClickListener(null);
            } else {
                // Number mode shows a shake icon with no text. Tapping it runs
                // ShakeHintClickListener.
                if (LotteryType.isKLPK(gameEn)) {
                    hint.setBackgroundResource(R.drawable.klpk_icon_shake_large);
                } else {
                    hint.setBackgroundResource(R.drawable.icon_shake_large);
                }
                hint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                hint.setText(""); // 摇一摇图标上只是一个摇一摇图标，无需文本
                hint.setOnClickListener(new ShakeHintClickListener(this));
            }
        } else {
            // The pair detail button reappears for guess-one once there is a price.
            if (sportsBetItem != null
                    && "jczq".equals(sportsBetItem.getGameEn())
                    && sportsBetItem.getRuleCode() == -1) {
                pairFooter.findViewById(R.id.pair_detail_button).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.commission_panel).setVisibility(View.VISIBLE);
        }

        // An empty adapter clears the totals line. Sports mode adds the bet and multiplier summary
        // before the total amount.
        if (adapter.getCount() == 0) {
            totalText.setText("");
        } else {
            StringBuilder html = new StringBuilder();
            if (sportsMode) {
                html.append("<font color='#FFFFFF'>");
                html.append(totalBetCount + " " + getString(R.string.bets));
                html.append(" " + betTimes + " " + getString(R.string.times));
                if (followEnabled) {
                    html.append(" " + followTimes + " " + getString(R.string.period));
                }

                if (appendBet) {
                    html.append(" " + getString(R.string.bet_setting_append));
                }
                if (frisbeeMode) {
                    html.append(" " + getString(R.string.bet_setting_frisbee));
                }
                html.append("</font> ");
            }

            html.append("<font color='#F3CE6B'>")
                    .append("  " + getString(R.string.total) + " " + totalPrice + " " + getString(R.string.yuan))
                    .append("</font> ");
            totalText.setText(Html.fromHtml(html.toString()));
        }

    }

    /**
     * Single sub rule 1 shows a fixed label, disables tapping and hides child 1 of the row.
     * Otherwise the row opens the pass-type dialog. If the item returns the placeholder text,
     * nothing is chosen yet, so the required marker is shown instead.
     */
    void refreshSportsClearance() {
        if (sportsMode) {
            ViewGroup parent = (ViewGroup) clearanceText.getParent();
            if (sportsBetItem.getSubRuleCode() == 1) {
                clearanceText.setText(R.string.dan_guan);
                parent.setOnClickListener(null);
                parent.getChildAt(1).setVisibility(View.GONE);
            } else {
                if ("过关方式".equals(sportsBetItem.generateClearancesStr())) {
                    clearanceText.setText(Html.fromHtml("投注方式<font color='#ff0000'>(必选)</font>"));
                    parent.setOnClickListener(this);
                    parent.getChildAt(1).setVisibility(View.VISIBLE);
                } else {
                    clearanceText.setText(sportsBetItem.generateClearancesStr());
                    parent.setOnClickListener(this);
                    parent.getChildAt(1).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Validates and starts payment. The checks run in this order: pool match count, empty order,
     * maximum price, period still open, period match, guess-one minimum multiplier. Any failure
     * shows a message and returns. Group buy skips these checks and goes to submitGroupBuy.
     */
    void handlePay() {
        if (!this.sfcMode || validateSfcSelection()) {
            if (!groupBuy) {
                if (followTimes > 1) {
                    eventTracker.addEvent("bets_confirmed", eventTagBets[9]);
                }
                if (betTimes > 1) {
                    eventTracker.addEvent("bets_confirmed", eventTagBets[10]);
                }
                eventTracker.addEvent("bets_confirmed", eventTagBets[4]);
                // With no bets, sports mode explains what is missing or opens the pass-type
                // dialog. Other modes show a toast.
                if (totalBetCount == 0) {
                    if (sportsMode) {
                        checkChosenMatches();
                    } else {
                        ToastUtils.showToastRes(BetConfirmActivity.this, R.string.no_bet_hint);
                    }
                    return;
                } else if (betItems.size() > 0 && totalPrice.compareTo(BigInteger.valueOf(betItems.get(0).getMaxPrice())) == 1) {
                    ToastUtils.showToast(BetConfirmActivity.this, getString(R.string.too_much_money_hint) + betItems.get(0).getMaxPrice() + "元");
                    return;
                }

                // Period checks apply only to games with periods. An empty live period, or a
                // current period with no seconds left and no next period time, stops payment as
                // expiring.
                if (LotteryGame.needPeriod(gameEn)) {
                    String curPeriod = AwardDisplayUtil.getPeriodName(gameEn);
                    if (TextUtils.isEmpty(curPeriod)) {
                        ToastUtils.showToastRes(this, R.string.lottery_is_expiring);
                        return;
                    } else {
                        LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
                        if (game != null && game.getCurPeriod() != null
                                && game.getCurPeriod().getSecsRemaining() <= 0
                                && game.getCurPeriod().getNextPeriodTime() <= 0) {
                            ToastUtils.showToast(BetConfirmActivity.this,
                                    getString(R.string.lottery_is_expiring));
                            return;
                        }
                    }

                    // A sports game with a changed period stops with a toast. Other games offer
                    // DIALOG_GUIDE_HAS_FAILED so the user can continue with the new period.
                    if (LotteryGame.isSportsGame(gameEn) && !curPeriod.equals(period)) {
                        ToastUtils.showToastRes(this, R.string.lottery_is_expiring);
                        return;
                    } else if (!curPeriod.equals(period)) {
                        showDialog(DIALOG_GUIDE_HAS_FAILED);
                        return;
                    }
                }

                // Guess-one needs at least 5 times. A smaller value is raised to 5 and the totals
                // are redrawn, and payment returns so the user sees the new price before paying
                // again.
                if (sportsMode) {
                    if ("jczq".equals(sportsBetItem.getGameEn()) && sportsBetItem.getRuleCode() == -1) {
                        if (betTimes < 5) {
                            betTimes = 5;
                            timesEdit.setText("5");
                            ToastUtils.showToastRes(BetConfirmActivity.this, R.string.at_least_five_times);
                            refreshTotals();
                            refreshAwardText(true);
                            return;
                        } else {
                            eventTracker.addEvent("guess_one", "猜一场订单数");
                        }
                    }
                }

                proceedPayment();
            } else {
                submitGroupBuy();
            }

            // The missed-bet source event is logged only when payment or group buy was reached;
            // the early returns above skip it.
            if ("from_combine_bet".equals(fromSource)) {
                eventTracker.addEvent("miss_bet", combineMissEvents[8]);
            } else if ("from_number_bet".equals(fromSource)) {
                eventTracker.addEvent("miss_bet", combineMissEvents[9]);
            }
        }
    }

    /**
     * One handler for the buttons on the screen, the footer and the pass-type dialog, chosen by
     * view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The pass-type dialog's cancel clears both pass-type grids and then refreshes everything.
        case R.id.cancel:
            compositeAdapter.cancelSelection();
            freeAdapter.cancelSelection();
            refreshAfterChange();
            break;
        case R.id.add_bet:
            eventTracker.addEvent("bets_confirmed", eventTagBets[1]);
            openBetting(null);
            break;
        case R.id.add_random_bet:
            eventTracker.addEvent("bets_confirmed", eventTagBets[0]);
            updateTitle();
            break;
        case R.id.clear:
            if (adapter != null && adapter.getCount() > 0) {
                showDialog(DIALOG_CLEAR_LIST);
            }
            break;
        case R.id.clearance_view:
        case R.id.clearance:
            showClearanceDialog();
            break;
        case R.id.follow_mode_help_img:
            showDialog(13);
            break;
        case R.id.smartfollow_bt:
            // Prize optimisation is refused, in this order, for no bets, composite pass types,
            // more than 1000 bets, dan picks, or a price above 500000. Otherwise it opens.
            if ("jczq".equals(gameEn)
                    || "jclq".equals(gameEn)) {
                if (totalBetCount == 0) {
                    checkChosenMatches();
                } else if (sportsBetItem.getCheckedCompositeCount() > 0) {
                    ToastUtils.showToastRes(BetConfirmActivity.this, R.string.composite_unsupported);
                } else if (sportsBetItem.getBetCount() > 1000L) {
                    ToastUtils.showToastRes(BetConfirmActivity.this, R.string.bet_count_too_high);
                } else if (sportsBetItem.danCount() > 0) {
                    ToastUtils.showToastRes(BetConfirmActivity.this, R.string.dan_unsupported);
                } else if (totalPrice.compareTo(BigInteger.valueOf(500000L)) == 1) {
                    ToastUtils.showToastRes(BetConfirmActivity.this, R.string.total_price_too_high);
                } else {
                    openPrizeOptimization();
                }
            } else {
                eventTracker.addEvent("smart_follow", smartFollowEvents[1]);
                validateSmartFollow();
            }
            break;
        case R.id.pay:
            handlePay();
            break;
        case R.id.pair_detail_button: {
            Intent intent = new Intent(this, PairDetailActivity.class);
            intent.putExtra("times", betTimes);
            intent.putExtra("pairedMatches", JsonMapper.getInstance().toJson(pairedMatches));
            intent.putExtra("partitionMap", partitionMap);
            PendingHandoff.setPending(sportsBetItem);
            startActivity(intent);
            break;
        }
        case R.id.commission: {
            Bundle data = new Bundle();
            data.putString("title", getString(R.string.commission));
            AppState.getInstance().getUiBus()
                    .openUri("http://lottery.example/m/help/agreement.jsp", data);
            break;
        }
        // Confirming the pass-type dialog with no resulting bets unchecks the pass types and
        // reapplies the defaults before refreshing.
        case R.id.submit:
            if (sportsBetItem.getBetCount() == 0L) {
                sportsBetItem.setClearanceChecked(false);
                sportsBetItem.defaultClearances();
            }
            refreshAfterChange();
            break;
        // The title back button follows the same rules as the back key in onKeyDown.
        case R.id.btn_left:
            if (sportsMode) {
                if (sportsBetItem != null && sportsBetItem.chosenCount() > 0) {
                    showDialog(DIALOG_BACK_AND_SAVE);
                } else {
                    finish();
                }
            } else if (betItems.size() > 0) {
                if ("football_9".equals(gameEn) || "football_sfc".equals(gameEn) || !warnOnExit || groupBuy) {
                    showDialog(DIALOG_BACK_AND_SAVE);
                } else {
                    dialogShown = true;
                    AwardDisplayUtil.showBetCacheDialog(BetConfirmActivity.this, gameEn, betItems);
                }
            } else {
                finish();
            }
            break;
        case R.id.btn_right:
            submitGroupBuy();
            break;
        // A tap on the dialog's blank area or outer layout animates the pass-type dialog closed.
        case R.id.blank_view:
        case R.id.clearance_layout:
            if (clearanceDialog != null && clearanceDialog.isShowing()) {
                hideClearanceDialog();
            }
            break;
        // Sports and pool modes reopen the match screen with the current item. Number mode has no
        // add-match button.
        case R.id.add_match:
            if (sportsMode) {
                openBetting(sportsBetItem);
            } else if (sfcMode) {
                openBetting(sfcBetItem);
            }
            break;
        default:
            break;
        }
    }

    /**
     * If too few matches are chosen, a toast gives the minimum, with rules 5 and 14 using their
     * own hint when the minimum is 1. Otherwise the pass-type dialog opens so the user can finish
     * the order.
     */
    private void checkChosenMatches() {
        int nc = sportsBetItem.chosenCount();
        if (nc < sportsBetItem.minMatches()) {
            if ((sportsBetItem.getRuleCode() != 5 && sportsBetItem.getRuleCode() != 14)
                    || sportsBetItem.minMatches() != 1) {
                ToastUtils.showToast(this, "请" + getString(R.string.at_lease_choose)
                        + sportsBetItem.minMatches() + getString(R.string.chosen_matches) + "比赛 ");
            } else {
                ToastUtils.showToast(this, getString(R.string.jczq_no_chosen_match_hint));
            }
        } else {
            showClearanceDialog();
        }
    }

    /**
     * Group buy needs a price of at least 8. With zero bets the price is 0, so the price message
     * is the one shown. An order following more than one period must first be confirmed through
     * BetConfirmClearListener. Otherwise the group-buy screen opens.
     */
    public void submitGroupBuy() {
        if ("kuai2".equals(gameEn)) {
            eventTracker.addEvent("kuai2", kuai2Events[7]);
        }

        if (totalPrice.compareTo(BigInteger.valueOf(8L)) == -1) {
            ToastUtils.showToastRes(BetConfirmActivity.this, R.string.bet_hint_groupbuy_limit);
        } else if (totalBetCount == 0) {
            ToastUtils.showToast(BetConfirmActivity.this, getString(R.string.no_bet_hint));
        } else if (followTimes > 1) {
            new AlertBuilder(BetConfirmActivity.this).setTitle(R.string.warning)
                    .setMessage(R.string.groupbuy_follows_warning)
                    .setNegativeButton(R.string.btn_no, null)
                    .setPositiveButton(R.string.btn_yes, new BetConfirmClearListener(this)).create().show();
        } else {
            openCreateOrPay(true);
        }
    }

    /**
     * Stashes the multiplier and follow text for onResume, resets both fields to 1 (the watchers
     * update the totals), hides the keyboard, and opens smart follow with the bets in AppState.
     * range[0] goes under sf_max_profit and range[1] under sf_min_profit.
     */
    void openSmartFollow(float[] range) {
        savedFollows = followEdit.getText().toString();
        followEdit.setText("1");
        savedTimes = timesEdit.getText().toString();
        timesEdit.setText("1");
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        Intent intent = new Intent(this, SmartFollowBetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sf_gameEn", gameEn);
        bundle.putString("sf_gameExtra", gameExtra);
        if (range != null && range.length == 2) {
            bundle.putFloat("sf_max_profit", range[0]);
            bundle.putFloat("sf_min_profit", range[1]);
        }
        AppState.getInstance().setBetItems(betItems);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Loads the follow period list for this game, with the progress indicator shown.
     * BetConfirmFollowListener receives the result together with the bonus range.
     */
    private void checkFollowPeriods(float[] range) {
        FollowPeriodsRequest request = new FollowPeriodsRequest();
        showProgress();
        request.setListener(new BetConfirmFollowListener(this, range));
        request.loadFollowPeriods(gameEn);
    }

    /**
     * Checks that the bets fit smart follow, then either opens it or loads periods first. Mixed
     * rules show dialog 7, a zero range for jxssc rule 12 or KLSF shows dialog 11, and a failed
     * isBelowMinimum check shows dialog 8. It returns false whenever a check fails.
     */
    private boolean validateSmartFollow() {
        boolean checkLotteryGame = true;//彩种是否符合smartFollow
        //检查投注项是否符合smartFollow
        if (!"jxssc".equals(gameEn) && !"ssc".equals(gameEn) && !LotteryType.isY11(gameEn) && !LotteryType.isKLSF(gameEn) && !LotteryType.isKLC(gameEn)) {
            if ((LotteryType.isKuai3(gameEn) || "kuai2".equals(gameEn) || LotteryType.isKLPK(gameEn) || LotteryType.isFeiyu(gameEn))
                    && (betItems == null || betItems.size() <= 0)) {
                ToastUtils.showToast(this, getString(R.string.no_bet_hint));
                checkLotteryGame = false;
            } else {
                checkLotteryGame = true;
            }
        } else {
            if (betItems == null || betItems.size() <= 0) {
                ToastUtils.showToast(this, getString(R.string.no_bet_hint));
                checkLotteryGame = false;
            } else if (LotteryType.isY11(gameEn)) {
                BetItem firstBetItem = betItems.get(0);
                int firstRule = firstBetItem.getRuleCode();
                // First rule 7 to 11, or 19 and up. 9 and 19 may mix with each other, as may 11
                // and 20, and any other such rule must match the first item exactly.
                if (firstRule >= 7 && (firstRule <= 11 || firstRule >= 19)) {
                    if (firstRule == 9 || firstRule == 19) {
                        for (BetItem bi : betItems) {
                            if (bi.getRuleCode() != 9 && bi.getRuleCode() != 19) {
                                showDialog(7);
                                checkLotteryGame = false;
                                break;
                            }
                        }
                    } else if (firstRule == 11 || firstRule == 20) {
                        for (BetItem bi : betItems) {
                            if (bi.getRuleCode() != 11 && bi.getRuleCode() != 20) {
                                showDialog(7);
                                checkLotteryGame = false;
                                break;
                            }
                        }
                    } else {
                        for (BetItem itemSub : betItems) {
                            if (firstBetItem.getRuleCode() != itemSub.getRuleCode()) {
                                showDialog(7);
                                checkLotteryGame = false;
                                break;
                            }
                        }
                    }
                } else {
                    // For low rules and 12 to 18, items may differ from the first by exactly 12
                    // but may not use 19. For example, a first rule 2 accepts 14 but rejects 3.
                    for (BetItem itemSub : betItems) {
                        if (firstBetItem.getRuleCode() != itemSub.getRuleCode()
                                && (Math.abs(firstBetItem.getRuleCode() - itemSub.getRuleCode()) != 12
                                || itemSub.getRuleCode() == 19)) {
                            showDialog(7);
                            checkLotteryGame = false;
                            break;
                        }
                    }
                }

            } else if ("jxssc".equals(gameEn) || "ssc".equals(gameEn)) {
                BetItem firstBetItem = betItems.get(0);
                for (BetItem itemSub : betItems) {
                    if (firstBetItem.getRuleCode() != itemSub.getRuleCode()) {
                        showDialog(7);
                        checkLotteryGame = false;
                        break;
                    }
                }
            } else if (LotteryType.isKLSF(gameEn)) {
                // KLSF items must match the first rule or differ from it by exactly 4, so rule 1
                // accepts 5 but rejects 2.
                BetItem firstBetItem = betItems.get(0);
                for (BetItem itemSub : betItems) {
                    if (firstBetItem.getRuleCode() != itemSub.getRuleCode()
                            && Math.abs(firstBetItem.getRuleCode() - itemSub.getRuleCode()) != 4) {
                        showDialog(7);
                        checkLotteryGame = false;
                        break;
                    }
                }
            } else if (LotteryType.isKLC(gameEn) && !KLCBetItem.isSingleRule(betItems)) {
                showDialog(7);
                checkLotteryGame = false;
            } else {
                checkLotteryGame = true;
            }
        }

        if (checkLotteryGame) {
            float[] range = SmartFollowCalculator.getBonusRange(betItems, gameEn);
            // && binds tighter than ||, so the zero-range check covers jxssc rule 12 and every
            // KLSF order.
            if (("jxssc".equals(gameEn) && betItems.get(0).getRuleCode() == 12 || LotteryType.isKLSF(gameEn))
                    && range != null && range.length == 2 && range[0] == 0 && range[1] == 0) {
                showDialog(11);// 该智能追号方式预计收益为0，无法计算
                return false;
            }
            if (!SmartFollowCalculator.isBelowMinimum(betItems, range)) {
                showDialog(8);
                return false;
            }
            // When the stored follow periods start at the live period, smart follow opens at once.
            // Otherwise they are reloaded first. With no stored periods they are always loaded.
            FollowPeriod fp = AppState.getInstance().getFollowPeriod(gameEn);
            if (fp != null && fp.getPeriods() != null && fp.getPeriods().length > 0
                    && PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn) != null) {
                PeriodInfo pi = PeriodManager.getInstance().getLotteryInfo()
                        .getGameInfoByGameEn(gameEn).getCurPeriod();
                if (pi != null && fp.getPeriods()[0].equals(pi.getPeroidName())) {
                    openSmartFollow(range);
                } else {
                    checkFollowPeriods(range);
                }
                return true;
            }
            checkFollowPeriods(range);
        }
        return checkLotteryGame;
    }

    /**
     * Group buy goes straight to creation. A logged-out user is sent to login with pendingLogin
     * set, so onResume resumes the order. Otherwise direct payment starts.
     */
    final void proceedPayment() {
        if (groupBuy) {
            openCreateOrPay(true); // 发起合买下单
        } else if (!AppState.getInstance().getUserSession().isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setAction("login_from_pay");
            startActivity(intent);
            pendingLogin = true;
        } else {
            openCreateOrPay(false);
        }
    }

    /**
     * Back with a sports selection, or with number bets, asks before leaving: pool games, orders
     * without the warning flag and group buy get DIALOG_BACK_AND_SAVE, and the rest get the
     * bet-cache dialog. An empty order falls through to the default back behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sportsMode) {
                if (sportsBetItem != null && sportsBetItem.chosenCount() > 0) {
                    showDialog(DIALOG_BACK_AND_SAVE);
                    return result;
                }
            } else if (betItems.size() > 0) {
                if ("football_9".equals(gameEn) || "football_sfc".equals(gameEn) || !warnOnExit || groupBuy) {
                    showDialog(DIALOG_BACK_AND_SAVE);
                    return result;
                } else {
                    dialogShown = true;
                    AwardDisplayUtil.showBetCacheDialog(BetConfirmActivity.this, gameEn, betItems);
                    return result;
                }

            }
        }
        result = super.onKeyDown(keyCode, event);
        return result;
    }

    /**
     * Deletes a row from the adapter's item button. Sports mode also clears a dan pick before
     * removing the match, and in guess-one it drops the pair at the same position.
     */
    @Override
    public void onItemClick2(View view, int position) {
        if (sportsMode) {
            if (position >= 0 && position < adapter.getCount()) {
                MatchInfo item = ((SportsBetMatchAdapter) adapter).getItem(position);
                if (sportsBetItem.isDan(item)) {
                    sportsBetItem.setDan(item, false);
                }
                sportsBetItem.removeMatch(item);
                ((SportsBetMatchAdapter) adapter).removeMatch(item);
                if ("jczq".equals(sportsBetItem.getGameEn())
                        && sportsBetItem.getRuleCode() == -1) {
                    pairedMatches.remove(position);
                }
                refreshAfterChange();
            }
        } else {
            if (position >= 0 && position < betItems.size()) {
                eventTracker.addEvent("bets_confirmed", eventTagBets[5]);
                betItems.remove(position);
            }
        }

        // A second refresh runs in every mode, so number mode, which does not call
        // refreshAfterChange, still updates the list and totals.
        adapter.refresh();
        refreshTotals();
        refreshAwardText(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onListItemClick(position);
    }

    /**
     * The position is stored for the delete dialog's confirm handler before dialog 6 is shown.
     * Returning true consumes the long press.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        longClickPosition = position;
        showDialog(DIALOG_DELETE_ITEM);
        return true;
    }

    /**
     * A tap in number mode reopens the bet for editing. In sports mode it opens the match option
     * dialog. Positions outside the list, such as footers, are ignored.
     */
    private void onListItemClick(int position) {

        if (!sportsMode) {
            if (position >= 0 && position < betItems.size()) {
                eventTracker.addEvent("bets_confirmed", eventTagBets[6]);
                openBetting(betItems.get(position));
            }
        } else {
            JjcMatchBetAdapter realAdapter = (JjcMatchBetAdapter) adapter;
            if (position >= 0 && position < realAdapter.getCount()) {
                eventTracker.addEvent("bets_confirmed", eventTagBets[6]);
                openMatchDialog(position);
            }
        }
    }

    /**
     * Any match dialog still showing is cancelled before a new one opens for the tapped match.
     * Single fixed odds apply only when both the mix and fixed switches are on for football rule 5
     * or basketball rule 14.
     */
    private void openMatchDialog(int position) {
        if (sportsMode) {
            if (position >= 0 && position < adapter.getCount()) {
                if (matchSettingDialog != null && matchSettingDialog.getDialog() != null
                        && matchSettingDialog.getDialog().isShowing()) {
                    matchSettingDialog.getDialog().cancel();
                }
                matchSettingDialog = new MatchBetSettingDialog(this, sportsBetItem,
                        (MatchInfo) sportsBetItem.chosenMatches().get(position));
                if (sportsBetItem.getRuleCode() == 5) {
                    boolean jczqMixSnwitch = ((Lottery) getApplication()).getSettings()
                            .getBoolean("jczq_single_mix_switch", true);
                    boolean singSnwitch = ((Lottery) getApplication()).getSettings()
                            .getBoolean("football_single_fix_switch", false);
                    matchSettingDialog.setSingleFix(singSnwitch
                            && jczqMixSnwitch);
                } else if (sportsBetItem.getRuleCode() == 14) {
                    boolean jclqMixSnwitch = ((Lottery) getApplication()).getSettings()
                            .getBoolean("jclq_single_mix_switch", true);
                    boolean singSnwitch = ((Lottery) getApplication()).getSettings()
                            .getBoolean("basketball_single_fix_switch", false);
                    matchSettingDialog.setSingleFix(singSnwitch
                            && jclqMixSnwitch);
                }
                matchSettingDialog.setChosenListener(new BetConfirmMatchListener(this, position));
                matchSettingDialog.show();
            }
        }
    }

    /**
     * Opens the pass-type dialog as a full-screen bottom sheet with no dim. The layout is built
     * once and reused. On each call the texts, the multiplier copy and the expand state are
     * refreshed, and the sheet animates up.
     */
    private void showClearanceDialog() {
        if (clearanceDialog == null) {
            View v = View.inflate(this, R.layout.dialog_clearances_new, null);
            clearanceLayout = v.findViewById(R.id.clearance_layout);
            clearancesView = v.findViewById(R.id.clearances_view_dialog);
            clearanceDialog = new Dialog(this, R.style.AlertDialogStyle);
            compositeDes = (TextView) v.findViewById(R.id.clearance_composite_des);
            compositeDes.setOnClickListener(new BetConfirmHelpListener(this));
            dividerRow = v.findViewById(R.id.linearLayout2);
            passTypeView = v.findViewById(R.id.passTypeShou);
            passType = (TextView) passTypeView.findViewById(R.id.passTypeShouTv);
            passTypeImage = (ImageView) passTypeView.findViewById(R.id.passTypeShouImg);
            passTypeView.setOnClickListener(new BetToggleClickListener(this));
            v.findViewById(R.id.blank_view).setOnClickListener(this);
            // The bottom padding equals the height of the pay panel, so the options sit above it
            // while the panel stays visible beneath.
            panelPadding = findViewById(R.id.setting_2).getHeight();
            clearanceLayout.setOnClickListener(this);
            clearanceLayout.setPadding(0, 0, 0, panelPadding);
            hideButton = v.findViewById(R.id.clearance_hide_btn);
            hideButton.setOnClickListener(new ConfirmClickListener(this));
            dialogTimesEdit = (EditText) v.findViewById(R.id.bet_times_dialog);
            dialogTimesEdit.addTextChangedListener(timesWatcher);
            freeGrid = (GridViewWithoutScroll) v.findViewById(R.id.clearance_free);
            freeGrid.setAdapter(freeAdapter);
            compositeGrid = (GridViewWithoutScroll) v.findViewById(R.id.clearance_composite);
            compositeGrid.setAdapter(compositeAdapter);
            clearanceDialog.setOnCancelListener(new CancelDialogListener(this));
            clearanceDialog.setContentView(v);
            clearanceDialog.setCanceledOnTouchOutside(true);
        }
        updateClearanceText();
        if (sportsBetItem.getBetCount() == 0L) {
            ToastUtils.showToast(this, "请选择投注方式");
        }
        // The dialog's multiplier field starts from the main field. Both share timesWatcher.
        dialogTimesEdit.setText(timesEdit.getText().toString());
        clearanceDialog.setCancelable(true);
        Window dialogWindow = clearanceDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0f;
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.anim.no_animation);
        clearanceDialog.setOnKeyListener(new DialogKeyListener(this));
        compositeAdapter.setBetItem(sportsBetItem);
        freeAdapter.setBetItem(sportsBetItem);
        Lottery lottery = (Lottery) getApplication();
        // A stored 0 means expanded. The default 1 means collapsed, and a settings read error
        // falls back to expanded.
        int isshouqi = 0;
        try {
            isshouqi = lottery.getSettings().getInt(expandKey, 1);
        } catch (Exception e) {
            isshouqi = 0;
        }
        if (isshouqi == 0) {
            passType.setText("收起更多");
        } else {
            passType.setText("更多玩法");
        }

        // The expander row is shown only when there are composite pass types. Its grid and icon
        // follow the stored state.
        dividerRow.setVisibility(View.VISIBLE);
        if (compositeAdapter.getCount() > 0) {
            passTypeView.setVisibility(View.VISIBLE);
            if (isshouqi == 0) {
                compositeGrid.setVisibility(View.VISIBLE);
                passTypeImage.setImageResource(R.drawable.passtypeicon1);
            } else {
                compositeGrid.setVisibility(View.GONE);
                passTypeImage.setImageResource(R.drawable.passtypeicon_down);
            }
        } else {
            passTypeView.setVisibility(View.INVISIBLE);
        }
        clearanceDialog.show();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_show_up);
        clearancesView.startAnimation(animation);
    }

    /**
     * With exactly one pass type checked, its detail (or win text when its join is 1) replaces the
     * generic hint. The loop stops once a second one is found, so two or more fall back to the
     * hint.
     */
    final void updateClearanceText() {
        Clearance c = null;
        boolean isShowDes = true;
        if (sportsBetItem != null && sportsBetItem.getAllClearances() != null) {
            int count = 0;
            for (Clearance c1 : sportsBetItem.getAllClearances()) {
                if (c1.isChecked()) {
                    count++;
                    c = c1;
                }
                if (count > 1) {
                    break;
                }
            }
            if (count == 1 && c != null) {
                isShowDes = false;
                compositeDes
                        .setText(c.getJoin() == 1 ? FootballBetUtils.getClearanceWinText(this, c)
                                : FootballBetUtils.getClearanceDetail(this, c));
            }
        }
        if (isShowDes) {
            compositeDes.setText(R.string.clearance_hint);
        }
    }

    /**
     * Hides the keyboard only when asked and only if some view has focus.
     */
    void hideKeybord(boolean hide) {
        if (hide && getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Plays the hide animation when the dialog is open. ClearanceHideAnimationListener receives
     * the end of the animation.
     */
    final void hideClearanceDialog() {
        if (clearancesView != null && clearanceDialog != null && clearanceDialog.isShowing()) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_hide_down);
            animation.setAnimationListener(new ClearanceHideAnimationListener(this));
            clearancesView.startAnimation(animation);
        }
    }

    /**
     * Handles the three checkable controls, then recounts totals and redraws the summary without
     * recalculating sports prizes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.follow_mode:
            // Follow mode flips its stored value instead of reading isChecked, so the field and
            // the box stay in step only while every change comes through this listener.
            followMode = (followMode == 0 ? 1 : 0);
            break;
        case R.id.frisbee_bet:
            frisbeeMode = isChecked;
            if (frisbeePanelShown) {
                // The frisbee toggle exists only for kl8, so every item is cast to KL8BetItem. The
                // append branch below relies on dlt in the same way.
                for (BetItem betItem : betItems) {
                    ((KL8BetItem) betItem).setFrisbeeMode(frisbeeMode);
                }
                adapter.refresh();
            }
            break;
        case R.id.append_bet1:
            appendBet = isChecked;

            if (appendPanelShown) {
                for (BetItem betItem : betItems) {
                    ((DLTBetItem) betItem).setAppendingBet(appendBet);
                }
                adapter.refresh();
            }
            break;
        default:
            break;
        }
        refreshTotals();
        refreshAwardText(false);
    }

    /**
     * The server maximum follow count, with anything below 1 treated as 1.
     */
    final int getTotalFollows() {
        int max = PeriodManager.getInstance().getLotteryInfo().getTotalFollows(gameEn);
        return max >= 1 ? max : 1;
    }

    /**
     * The server maximum multiplier. Values below 1 mean no limit is set, and 99999 is used
     * instead.
     */
    final int getMaxTimes() {
        int max = PeriodManager.getInstance().getLotteryInfo().getMaxTimes(gameEn);
        return max < 1 ? 99999 : max;
    }

    /**
     * Guess-one steps the multiplier by 5 and every other order by 1.
     */
    final int getTimesStep() {
        if (sportsBetItem != null && "jczq".equals(sportsBetItem.getGameEn())
                && sportsBetItem.getRuleCode() == -1) {
            return 5;
        } else {
            return 1;
        }
    }

    /**
     * Labels such as "5" followed by the times string, one per timesOptions entry in the same
     * order.
     */
    private CharSequence[] buildTimesLabels() {
        int i = 0;
        CharSequence[] timesLabels = new CharSequence[timesOptions.length];
        for (int value : timesOptions) {
            timesLabels[i++] = value + getString(R.string.times);
        }
        return timesLabels;
    }

    /**
     * Fills the three preset buttons with follow-period choices. Games with follow presets use
     * followOptions with the game's maximum periods in slot 2. ssq, dlt, qlc and qxc use
     * followOptions2, and the row is hidden when the game allows 40 follows or fewer.
     */
    void setupFollowPresets() {
        set1 = (ToggleButton) findViewById(R.id.set1);
        set2 = (ToggleButton) findViewById(R.id.set2);
        set3 = (ToggleButton) findViewById(R.id.set3);
        set1.setChecked(false);
        set2.setChecked(false);
        set3.setChecked(false);
        if (supportsFollowPresets()) {
            int max = AwardDisplayUtil.getMaxPeriods(gameEn);
            // The last preset is replaced with the game's current maximum each time, so the label
            // and the check match use the same number.
            followOptions[2] = max;
            set1.setText(getString(R.string.text_follow) + followOptions[0] + getString(R.string.period));
            set2.setText(getString(R.string.text_follow) + followOptions[1] + getString(R.string.period));
            set3.setText(getString(R.string.text_follow) + followOptions[2] + getString(R.string.period)
                    + getString(R.string.one_day));
            set1.setTextOff(getString(R.string.text_follow) + followOptions[0] + getString(R.string.period));
            set2.setTextOff(getString(R.string.text_follow) + followOptions[1] + getString(R.string.period));
            set3.setTextOff(getString(R.string.text_follow) + followOptions[2] + getString(R.string.period)
                    + getString(R.string.one_day));
            set1.setTextOn(getString(R.string.text_follow) + followOptions[0] + getString(R.string.period));
            set2.setTextOn(getString(R.string.text_follow) + followOptions[1] + getString(R.string.period));
            set3.setTextOn(getString(R.string.text_follow) + followOptions[2] + getString(R.string.period)
                    + getString(R.string.one_day));
        } else if (supportsTimesPresets()) {
            if (getTotalFollows() <= 40) {
                findViewById(R.id.setting_3).setVisibility(View.GONE);
                return;
            }
            int max = getTotalFollows();
            followOptions2[2] = max;
            set1.setText(Html.fromHtml("<font color='#795425'>追一个月</font><br/><font color='#90806e'>" + followOptions2[0] + "期</font>"));
            set2.setText(Html.fromHtml("<font color='#795425'>追三个月</font><br/><font color='#90806e'>" + followOptions2[1] + "期</font>"));
            set3.setText(Html.fromHtml("<font color='#795425'>最大</font><br/><font color='#90806e'>" + followOptions2[2] + "期</font>"));
            set1.setTextOff(Html.fromHtml("<font color='#795425'>追一个月</font><br/><font color='#90806e'>" + followOptions2[0] + "期</font>"));
            set2.setTextOff(Html.fromHtml("<font color='#795425'>追三个月</font><br/><font color='#90806e'>" + followOptions2[1] + "期</font>"));
            set3.setTextOff(Html.fromHtml("<font color='#795425'>最大</font><br/><font color='#90806e'>" + followOptions2[2] + "期</font>"));
            set1.setTextOn(Html.fromHtml("<font color='#B01E35'>追一个月<br/>" + followOptions2[0] + "期</font>"));
            set2.setTextOn(Html.fromHtml("<font color='#B01E35'>追三个月<br/>" + followOptions2[1] + "期</font>"));
            set3.setTextOn(Html.fromHtml("<font color='#B01E35'>最大<br/>" + followOptions2[2] + "期</font>"));
        }

        set1.setOnClickListener(new FirstPresetClickListener(this));
        set2.setOnClickListener(new SecondPresetClickListener(this));
        set3.setOnClickListener(new ThirdPresetClickListener(this));
        findViewById(R.id.setting_3).setVisibility(View.VISIBLE);
    }

    /**
     * Checks the preset whose value equals followTimes and unchecks the others. It does nothing
     * until setupFollowPresets has found the buttons.
     */
    final void syncFollowPresetChecks() {
        if (followOptions == null || followOptions2 == null || followOptions.length != 3
                || followOptions2.length != 3 || set1 == null) {
            return;
        }

        if (supportsFollowPresets()) {
            if (followTimes != followOptions[0]) {
                set1.setChecked(false);
            } else {
                set1.setChecked(true);
            }
            if (followTimes != followOptions[1]) {
                set2.setChecked(false);
            } else {
                set2.setChecked(true);
            }
            if (followTimes != followOptions[2]) {
                set3.setChecked(false);
            } else {
                set3.setChecked(true);
            }
        }

        if (supportsTimesPresets()) {
            if (followTimes != followOptions2[0]) {
                set1.setChecked(false);
            } else {
                set1.setChecked(true);
            }
            if (followTimes != followOptions2[1]) {
                set2.setChecked(false);
            } else {
                set2.setChecked(true);
            }
            if (followTimes != followOptions2[2]) {
                set3.setChecked(false);
            } else {
                set3.setChecked(true);
            }
        }
    }

    /**
     * Games whose preset row offers follow periods.
     */
    final boolean supportsFollowPresets() {
        return LotteryType.isGaopincai(gameEn) || "x3d".equals(gameEn) || "pl3".equals(gameEn)
                || "pl5".equals(gameEn);

    }

    /**
     * Games whose preset row offers follow periods with month labels.
     */
    final boolean supportsTimesPresets() {
        return "ssq".equals(gameEn) || "dlt".equals(gameEn) || "qlc".equals(gameEn)
                || "qxc".equals(gameEn);
    }

    /**
     * Shows the award-pool hint for ssq and dlt when the pool is at least 1e7, sets which setting
     * rows are visible, and loads multiplier presets for games with follow presets.
     */
    final void refreshSettingPanels() {
        LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        String awardPool = "";
        if (game != null && game.getCurPeriod() != null) {
            awardPool = game.getAwardPool();
        }
        if (!TextUtils.isEmpty(awardPool) &&
                ("ssq".equals(gameEn) || "dlt".equals(gameEn))) {
            Double pool = Double.valueOf(awardPool);
            if (pool >= 1E7) {
                findViewById(R.id.award_times_prompt).setVisibility(View.GONE);
                findViewById(R.id.setting_4).setVisibility(View.VISIBLE);
                // The multiplier needed is the pool divided by 5e6, rounded up: 23,000,000 gives
                // 27,999,999 / 5e6 = 5.6, truncated to 5.
                int times = (int) ((Double.valueOf(game.getAwardPool()) + 5e6 - 1) / 5e6);
                String text = "";
                // Pools above 1e8 show in the larger unit with one decimal rounded down, so
                // 123,456,789 shows 1.2. Smaller pools show whole units of 1e4, so 23,000,000
                // shows 2300.
                if (pool > 1e8) {
                    text = new BigDecimal(pool / 1e8).setScale(1, RoundingMode.DOWN).toString()
                            + getString(R.string.text_yi);
                } else {
                    text = (long) (pool / 1e4) + getString(R.string.text_wan);
                }
                ((TextView) findViewById(R.id.award_point)).setText(Html
                        .fromHtml("投<font color='#c4110c'>" + times + "倍</font>可以掏空奖池" +
                                "<font color='#c4110c'>" + text + "</font>"));
            } else {
                findViewById(R.id.setting_4).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.setting_4).setVisibility(View.GONE);
        }


        // With follow enabled setting_1 is hidden. Otherwise the append or frisbee row stays
        // visible, and group buy hides the follow-mode controls in it.
        if (followEnabled) {
            findViewById(R.id.setting_1).setVisibility(View.GONE);
        } else if (appendPanelShown || frisbeePanelShown) {
            if (!groupBuy) {
                findViewById(R.id.setting_1).setVisibility(View.VISIBLE);
                findViewById(R.id.divider2).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.setting_1).setVisibility(View.VISIBLE);
                findViewById(R.id.follow_mode).setVisibility(View.GONE);
                findViewById(R.id.follow_mode_help_img).setVisibility(View.GONE);
                findViewById(R.id.divider2).setVisibility(View.GONE);
            }
        }

        if (supportsFollowPresets()) {
            setupTimesPresets();
            syncTimesPresetChecks();
        } else {
            findViewById(R.id.setting_3).setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as setupFollowPresets, but with multipliers from timesOptions2. Clicks go to
     * the follow-preset listeners.
     */
    private void setupTimesPresets() {
        set1 = (ToggleButton) findViewById(R.id.set1);
        set2 = (ToggleButton) findViewById(R.id.set2);
        set3 = (ToggleButton) findViewById(R.id.set3);
        set1.setChecked(false);
        set2.setChecked(false);
        set3.setChecked(false);

        if (supportsFollowPresets()) {
            set1.setText(getString(R.string.tou) + timesOptions2[0] + getString(R.string.times));
            set2.setText(getString(R.string.tou) + timesOptions2[1] + getString(R.string.times));
            set3.setText(getString(R.string.tou) + timesOptions2[2] + getString(R.string.times));
            set1.setTextOff(getString(R.string.tou) + timesOptions2[0] + getString(R.string.times));
            set2.setTextOff(getString(R.string.tou) + timesOptions2[1] + getString(R.string.times));
            set3.setTextOff(getString(R.string.tou) + timesOptions2[2] + getString(R.string.times));
            set1.setTextOn(getString(R.string.tou) + timesOptions2[0] + getString(R.string.times));
            set2.setTextOn(getString(R.string.tou) + timesOptions2[1] + getString(R.string.times));
            set3.setTextOn(getString(R.string.tou) + timesOptions2[2] + getString(R.string.times));
        } else if (supportsTimesPresets()) {
            set1.setText(Html.fromHtml("<font color='#795425'>投</font><br/><font color='#90806e'>" + timesOptions2[0] + "倍</font>"));
            set2.setText(Html.fromHtml("<font color='#795425'>投</font><br/><font color='#90806e'>" + timesOptions2[1] + "倍</font>"));
            set3.setText(Html.fromHtml("<font color='#795425'>投</font><br/><font color='#90806e'>" + timesOptions2[2] + "倍</font>"));
            set1.setTextOff(Html.fromHtml("<font color='#795425'>投</font><br/><font color='#90806e'>" + timesOptions2[0] + "倍</font>"));
            set2.setTextOff(Html.fromHtml("<font color='#795425'>投</font><br/><font color='#90806e'>" + timesOptions2[1] + "倍</font>"));
            set3.setTextOff(Html.fromHtml("<font color='#795425'>投</font><br/><font color='#90806e'>" + timesOptions2[2] + "倍</font>"));
            set1.setTextOn(Html.fromHtml("<font color='#795425'>投</font><br/><font color='#90806e'>" + timesOptions2[0] + "倍</font>"));
            set2.setTextOn(Html.fromHtml("<font color='#795425'>投</font><br/><font color='#90806e'>" + timesOptions2[1] + "倍</font>"));
            set3.setTextOn(Html.fromHtml("<font color='#795425'>投</font><br/><font color='#90806e'>" + timesOptions2[2] + "倍</font>"));
        }

        set1.setOnClickListener(new FirstFollowPresetClickListener(this));
        set2.setOnClickListener(new SecondFollowPresetClickListener(this));
        set3.setOnClickListener(new ThirdFollowPresetClickListener(this));
        findViewById(R.id.setting_3).setVisibility(View.VISIBLE);
    }

    /**
     * Called for the follow panel: it hides the award prompt and shows the follow presets for
     * supported games. A parsed follow count above 1 shows setting_1. Non-numeric or empty text
     * fails to parse, and the catch leaves the panels as they are.
     */
    final void refreshFollowPanels() {
        findViewById(R.id.award_times_prompt).setVisibility(View.GONE);
        if (supportsFollowPresets() || supportsTimesPresets()) {
            setupFollowPresets();
            syncFollowPresetChecks();
            findViewById(R.id.setting_4).setVisibility(View.GONE);
        } else {
            findViewById(R.id.setting_3).setVisibility(View.GONE);
            findViewById(R.id.setting_4).setVisibility(View.GONE);
        }

        try {
            int folowCount = Integer.parseInt(followEdit.getText().toString());
            if (followEnabled && folowCount > 1) {
                if (!groupBuy) {
                    findViewById(R.id.setting_1).setVisibility(View.VISIBLE);
                    findViewById(R.id.divider2).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.setting_1).setVisibility(View.VISIBLE);
                    findViewById(R.id.follow_mode).setVisibility(View.GONE);
                    findViewById(R.id.follow_mode_help_img).setVisibility(View.GONE);
                    findViewById(R.id.divider2).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * For ssq and dlt with a pool of at least 1e8, the prompt shows once per period. The shown
     * period name is stored, and a later call whose stored value already contains the current name
     * returns early.
     */
    private void showAwardTimesPrompt() {
        LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        boolean show = game != null && game.getCurPeriod() != null
                && !StringUtils.isEmpty(StringUtils.trimAwardPool(game.getAwardPool()))
                && Double.valueOf(game.getAwardPool()) >= 1e8;
        if (("ssq".equals(gameEn) || "dlt".equals(gameEn)) && show) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            String preIssue = sp.getString("times_prompt_show", null);
            if (StringUtils.isEmpty(preIssue)
                    || !preIssue.contains(game.getCurPeriod().getPeroidName())) {
                findViewById(R.id.award_times_prompt).setVisibility(View.VISIBLE);
            } else {
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("times_prompt_show", game.getCurPeriod().getPeroidName());
            editor.commit();

            findViewById(R.id.award_times_prompt).setOnClickListener(new BetConfirmAwardClickListener(this));
        }
    }

    /**
     * Checks the multiplier preset equal to betTimes and unchecks the others, for example 20
     * checks set2. It does nothing until the buttons are found.
     */
    final void syncTimesPresetChecks() {
        if (timesOptions2 == null || timesOptions2.length != 3 || set1 == null) {
            return;
        }

        if (betTimes != timesOptions2[0]) {
            set1.setChecked(false);
        } else {
            set1.setChecked(true);
        }
        if (betTimes != timesOptions2[1]) {
            set2.setChecked(false);
        } else {
            set2.setChecked(true);
        }
        if (betTimes != timesOptions2[2]) {
            set3.setChecked(false);
        } else {
            set3.setChecked(true);
        }
    }

    /**
     * Kuai3 restyling of the title, panels, buttons, text fields and labels. It must run after
     * setupBottomViews, because it uses the footers created there.
     */
    private void applyKuai3Theme() {
        if (null != gameEn && LotteryType.isKuai3(gameEn)) {
            findViewById(R.id.custom_title_panel).
                    setBackgroundResource(R.drawable.k3_title_bg);
            findViewById(R.id.btn_left)
                    .setBackgroundResource(R.drawable.k3_ll_game_bg);
            findViewById(R.id.root).
                    setBackgroundResource(R.drawable.k3_panel_bg);
            findViewById(R.id.bet_confirm_bottom).
                    setBackgroundResource(R.drawable.k3_panel_bg);
            findViewById(R.id.add_bet).
                    setBackgroundResource(R.drawable.k3_btn_additem_bg);
            findViewById(R.id.add_random_bet).
                    setBackgroundResource(R.drawable.k3_btn_additem_bg);
            findViewById(R.id.clear).
                    setBackgroundResource(R.drawable.k3_btn_additem_bg);
            findViewById(R.id.paper_header_view).
                    setBackgroundResource(R.drawable.k3_paper_header);
            ((ImageView) paperFooter.findViewById(R.id.list_paper_footer)).
                    setImageResource(R.drawable.k3_paper_footer);
            findViewById(R.id.bet_confirm_foot_panel).
                    setBackgroundResource(R.drawable.k3_bet_confirm_foot);
            findViewById(R.id.follow_periods).
                    setBackgroundResource(R.drawable.k3_edit_bg);
            findViewById(R.id.bet_times).
                    setBackgroundResource(R.drawable.k3_edit_bg);
            findViewById(R.id.divider1).
                    setBackgroundColor(getResources().getColor(R.color.k3_bet_confirm_divider));
            findViewById(R.id.setting_1).
                    setBackgroundResource(R.drawable.k3_bet_confirm_foot);
            ((ImageView) pairFooter.findViewById(R.id.agree_commission)).setImageResource(R.drawable.check_checked_new);
            findViewById(R.id.k3_divider2).
                    setBackgroundColor(getResources().getColor(R.color.k3_bet_confirm_divider));
            findViewById(R.id.k3_divider2).setVisibility(View.VISIBLE);
            findViewById(R.id.setting_2).
                    setBackgroundResource(R.drawable.k3_pay_panel_dark);
            findViewById(R.id.pay).
                    setBackgroundResource(R.drawable.k3_btn_custom_yellow);
            ((TextView) findViewById(R.id.tv_follow_1)).
                    setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((TextView) findViewById(R.id.tv_follow_2)).
                    setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((TextView) findViewById(R.id.tv_bettimes_1)).
                    setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((TextView) findViewById(R.id.tv_bettimes_2)).
                    setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((TextView) findViewById(R.id.follow_mode)).
                    setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((EditText) findViewById(R.id.bet_times)).
                    setTextColor(getResources().getColor(R.color.k3_bet_confirm_divider));
            ((EditText) findViewById(R.id.follow_periods)).
                    setTextColor(getResources().getColor(R.color.k3_bet_confirm_divider));
            ((TextView) pairFooter.findViewById(R.id.commission)).
                    setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc2));
            ((TextView) findViewById(R.id.add_bet)).
                    setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.add_random_bet)).
                    setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.clear)).
                    setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.add_bet))
                    .setCompoundDrawablesWithIntrinsicBounds(getResources().
                                    getDrawable(R.drawable.icon_plus_new),
                            null, null, null);
            ((TextView) findViewById(R.id.add_bet))
                    .setCompoundDrawablePadding(StringUtils.dipToPx(this, 6));
            ((TextView) findViewById(R.id.add_bet))
                    .setPadding(StringUtils.dipToPx(this, 10), 0, 0, 0);
            ((TextView) findViewById(R.id.add_random_bet))
                    .setCompoundDrawablesWithIntrinsicBounds(getResources().
                                    getDrawable(R.drawable.icon_plus_new),
                            null, null, null);
            ((TextView) findViewById(R.id.add_random_bet))
                    .setCompoundDrawablePadding(StringUtils.dipToPx(this, 6));
            ((TextView) findViewById(R.id.add_random_bet))
                    .setPadding(StringUtils.dipToPx(this, 10), 0, 0, 0);

        }
    }

    /**
     * kuai2 version of the same restyling, which also forces setting_1 visible.
     */
    private void applyKuai2Theme() {
        if (gameEn != null) {
            if (gameEn.equals("kuai2")) {
                findViewById(R.id.custom_title_panel).
                        setBackgroundResource(R.drawable.k2_title_bg);
                findViewById(R.id.btn_left)
                        .setBackgroundResource(R.drawable.k3_ll_game_bg);
                findViewById(R.id.root).
                        setBackgroundResource(R.drawable.k2_panel_bg);
                findViewById(R.id.bet_confirm_bottom).
                        setBackgroundResource(R.drawable.k2_panel_bg);
                findViewById(R.id.add_bet).
                        setBackgroundResource(R.drawable.k3_btn_additem_bg);
                findViewById(R.id.add_random_bet).
                        setBackgroundResource(R.drawable.k3_btn_additem_bg);
                findViewById(R.id.clear).
                        setBackgroundResource(R.drawable.k3_btn_additem_bg);
                findViewById(R.id.paper_header_view).
                        setBackgroundResource(R.drawable.k3_paper_header);
                ((ImageView) paperFooter.findViewById(R.id.list_paper_footer)).
                        setImageResource(R.drawable.k3_paper_footer);
                findViewById(R.id.bet_confirm_foot_panel).
                        setBackgroundResource(R.drawable.k2_bet_confirm_foot);
                findViewById(R.id.follow_periods).
                        setBackgroundResource(R.drawable.k3_edit_bg);
                findViewById(R.id.bet_times).
                        setBackgroundResource(R.drawable.k3_edit_bg);
                findViewById(R.id.divider1).
                        setBackgroundColor(getResources().getColor(R.color.k3_bet_confirm_divider));
                findViewById(R.id.setting_1).
                        setBackgroundResource(R.drawable.k2_bet_confirm_foot);
                ((ImageView) pairFooter.findViewById(R.id.agree_commission)).setImageResource(R.drawable.check_checked_new);
                findViewById(R.id.k3_divider2).
                        setBackgroundColor(getResources().getColor(R.color.k3_bet_confirm_divider));
                findViewById(R.id.k3_divider2).setVisibility(View.VISIBLE);
                findViewById(R.id.setting_2).
                        setBackgroundResource(R.drawable.k2_pay_panel_bg);
                findViewById(R.id.pay).
                        setBackgroundResource(R.drawable.k3_btn_custom_yellow);
                findViewById(R.id.setting_1).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_follow_1)).
                        setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
                ((TextView) findViewById(R.id.tv_follow_2)).
                        setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
                ((TextView) findViewById(R.id.tv_bettimes_1)).
                        setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
                ((TextView) findViewById(R.id.tv_bettimes_2)).
                        setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
                ((TextView) findViewById(R.id.follow_mode)).
                        setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
                ((EditText) findViewById(R.id.bet_times)).
                        setTextColor(getResources().getColor(R.color.k3_bet_confirm_divider));
                ((EditText) findViewById(R.id.follow_periods)).
                        setTextColor(getResources().getColor(R.color.k3_bet_confirm_divider));
                ((TextView) pairFooter.findViewById(R.id.commission)).
                        setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc2));
                ((TextView) findViewById(R.id.add_bet)).
                        setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.add_random_bet)).
                        setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.clear)).
                        setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.add_bet))
                        .setCompoundDrawablesWithIntrinsicBounds(getResources().
                                        getDrawable(R.drawable.icon_plus_new),
                                null, null, null);
                ((TextView) findViewById(R.id.add_bet))
                        .setCompoundDrawablePadding(StringUtils.dipToPx(this, 6));
                ((TextView) findViewById(R.id.add_bet))
                        .setPadding(StringUtils.dipToPx(this, 10), 0, 0, 0);
                ((TextView) findViewById(R.id.add_random_bet))
                        .setCompoundDrawablesWithIntrinsicBounds(getResources().
                                        getDrawable(R.drawable.icon_plus_new),
                                null, null, null);
                ((TextView) findViewById(R.id.add_random_bet))
                        .setCompoundDrawablePadding(StringUtils.dipToPx(this, 6));
                ((TextView) findViewById(R.id.add_random_bet))
                        .setPadding(StringUtils.dipToPx(this, 10), 0, 0, 0);
            }

        }
    }

    /**
     * KLPK version of the same restyling, with its own panel and checkbox images. It also forces
     * setting_1 visible.
     */
    private void applyKlpkTheme() {
        if (null != gameEn && LotteryType.isKLPK(gameEn)) {
            findViewById(R.id.custom_title_panel).
                    setBackgroundResource(R.drawable.k3_title_bg);
            findViewById(R.id.btn_left)
                    .setBackgroundResource(R.drawable.k3_ll_game_bg);
            findViewById(R.id.root).
                    setBackgroundResource(R.drawable.klpk_panel_bg);
            findViewById(R.id.bet_confirm_bottom).
                    setBackgroundResource(R.drawable.klpk_panel_bg);
            findViewById(R.id.add_bet).
                    setBackgroundResource(R.drawable.k3_btn_additem_bg);
            findViewById(R.id.add_random_bet).
                    setBackgroundResource(R.drawable.k3_btn_additem_bg);
            findViewById(R.id.clear).
                    setBackgroundResource(R.drawable.k3_btn_additem_bg);
            findViewById(R.id.paper_header_view).
                    setBackgroundResource(R.drawable.k3_paper_header);
            ((ImageView) paperFooter.findViewById(R.id.list_paper_footer)).
                    setImageResource(R.drawable.k3_paper_footer);
            findViewById(R.id.bet_confirm_foot_panel).
                    setBackgroundResource(R.drawable.klpk_bet_confirm_foot);
            findViewById(R.id.follow_periods).
                    setBackgroundResource(R.drawable.k3_edit_bg);
            findViewById(R.id.bet_times).
                    setBackgroundResource(R.drawable.k3_edit_bg);
            findViewById(R.id.divider1).
                    setBackgroundColor(getResources().getColor(R.color.k3_bet_confirm_divider));
            findViewById(R.id.setting_1).
                    setBackgroundResource(R.drawable.klpk_bet_confirm_foot);
            ((ImageView) pairFooter.findViewById(R.id.agree_commission)).setImageResource(R.drawable.
                    check_checked_klpk);
            findViewById(R.id.k3_divider2).
                    setBackgroundColor(getResources().getColor(R.color.k3_bet_confirm_divider));
            findViewById(R.id.k3_divider2).setVisibility(View.VISIBLE);
            findViewById(R.id.setting_2).
                    setBackgroundResource(R.drawable.k3_pay_panel_dark);
            findViewById(R.id.pay).
                    setBackgroundResource(R.drawable.k3_btn_custom_yellow);
            findViewById(R.id.setting_1).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_follow_1)).
                    setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((TextView) findViewById(R.id.tv_follow_2)).
                    setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((TextView) findViewById(R.id.tv_bettimes_1)).
                    setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((TextView) findViewById(R.id.tv_bettimes_2)).
                    setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((TextView) findViewById(R.id.follow_mode)).
                    setTextColor(getResources().getColor(R.color.k3_bet_confirm_tc));
            ((EditText) findViewById(R.id.bet_times)).
                    setTextColor(getResources().getColor(R.color.k3_bet_confirm_divider));
            ((EditText) findViewById(R.id.follow_periods)).
                    setTextColor(getResources().getColor(R.color.k3_bet_confirm_divider));
            ((TextView) pairFooter.findViewById(R.id.commission)).
                    setTextColor(0x0FFFFFFF);
            ((TextView) findViewById(R.id.add_bet)).
                    setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.add_random_bet)).
                    setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.clear)).
                    setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.add_bet))
                    .setCompoundDrawablesWithIntrinsicBounds(getResources().
                                    getDrawable(R.drawable.icon_plus_new),
                            null, null, null);
            ((TextView) findViewById(R.id.add_bet))
                    .setCompoundDrawablePadding(StringUtils.dipToPx(this, 6));
            ((TextView) findViewById(R.id.add_bet))
                    .setPadding(StringUtils.dipToPx(this, 10), 0, 0, 0);
            ((TextView) findViewById(R.id.add_random_bet))
                    .setCompoundDrawablesWithIntrinsicBounds(getResources().
                                    getDrawable(R.drawable.icon_plus_new),
                            null, null, null);
            ((TextView) findViewById(R.id.add_random_bet))
                    .setCompoundDrawablePadding(StringUtils.dipToPx(this, 6));
            ((TextView) findViewById(R.id.add_random_bet))
                    .setPadding(StringUtils.dipToPx(this, 10), 0, 0, 0);

        }
    }

    /**
     * When the grid already matches the requested state, only its visibility is set. Otherwise the
     * arrow rotates 180 degrees (counter-clockwise when opening) about the centre of its icon in
     * 250 ms, and ToggleAnimationListener receives the end of the rotation.
     */
    void toggleMoreClearances(Boolean open2close) {
        String expandStr = "更多玩法";
        String shouqiStr = "收起更多";
        if (passTypeView != null && passTypeView.getVisibility() == View.VISIBLE) {
            if (open2close && passType.getText().equals(shouqiStr)) {
                compositeGrid.setVisibility(View.VISIBLE);
            } else if (!open2close && passType.getText().equals(expandStr)) {
                compositeGrid.setVisibility(View.GONE);
            } else {
                int height = getResources().getDrawable(R.drawable.passtypeicon1).getMinimumHeight();
                int weight = getResources().getDrawable(R.drawable.passtypeicon1).getMinimumWidth();
                passTypeView.clearAnimation();
                RotateAnimation animation = open2close ? new RotateAnimation(0, -180, weight / 2, height / 2) :
                        new RotateAnimation(0, 180, weight / 2, height / 2);
                animation.setDuration(250);
                animation.setAnimationListener(new ToggleAnimationListener(this, open2close));
                passTypeImage.clearAnimation();
                passTypeImage.startAnimation(animation);
            }
        }
    }

    /**
     * Supplies the sticky header view that bindSportsItem asks for in guess-one mode. Taps on it
     * go to onClick.
     */
    @Override
    public View createView(ViewGroup parent) {
        View tov = getLayoutInflater().inflate(R.layout.to_view_pair_detail, parent, false);
        tov.setOnClickListener(this);
        return tov;
    }
}
