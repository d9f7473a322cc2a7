/*
 * Runs the number-picking screen for one lottery game, chosen by the "gameEn" extra. It builds a
 * countdown panel, a history panel and a game-specific bet panel, and hangs them on a
 * BetSliderView whose drag and settle callbacks open or close the history area. Selections live in
 * one BetItem, either restored from the "bet" JSON extra or created fresh. Every change is redrawn
 * through refreshChosenBalls, updateBetConfirmState and refreshBetSummary. While resumed,
 * checkPeriodTimer reposts refreshTask on handler every second and reloads period, miss and trend
 * data around draw time. A shake or the random button starts a staged machine pick that marks
 * balls one at a time, and buying hands the generated bets to a confirm or list screen and
 * finishes this activity.
 */
package com.netease.caipiao.szc.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BallsListActivity;
import com.netease.caipiao.common.activities.BaseActivity;
import com.netease.caipiao.common.activities.BetConfirmActivity;
import com.netease.caipiao.common.activities.HelpActivity;
import com.netease.caipiao.common.activities.TrendChartsActivity;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppPreferences;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PeriodListener;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.context.PeriodTiming;
import com.netease.caipiao.common.info.HotColdKeys;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.popup.GuidePopup;
import com.netease.caipiao.common.popup.PopupDialog;
import com.netease.caipiao.common.popup.ReferencePopupHelper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.types.bet.K3BetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.ShakeDetector;
import com.netease.caipiao.common.util.ShakeListener;
import com.netease.caipiao.common.util.SpannableTextBuilder;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.BetSliderView;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.common.widget.BetViewListener;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.common.widget.DicePanelView;
import com.netease.caipiao.common.widget.PKBetView;
import com.netease.caipiao.common.widget.ScrollFilter;
import com.netease.caipiao.common.widget.ScrollViewEx;
import com.netease.caipiao.common.widget.SelectorView;
import com.netease.caipiao.common.widget.WheelListener;
import com.netease.caipiao.szc.bet.BasePanel;
import com.netease.caipiao.szc.bet.BetPageFactory;
import com.netease.caipiao.szc.bet.K3BetWayPanel;
import com.netease.caipiao.szc.bet.KlpkBetWay;
import com.netease.caipiao.szc.bet.Kuai2BetPanel;
import com.netease.caipiao.szc.countdown.BettingTimerPanel;
import com.netease.caipiao.szc.countdown.D11RecentAwardPanel;
import com.netease.caipiao.szc.countdown.DigitTrendPage;
import com.netease.caipiao.szc.countdown.RecentAwardPanel;
import com.netease.caipiao.szc.countdown.TrendChartPanel;
import com.netease.caipiao.szc.request.ClientBetMiBaoRequest;
import com.netease.caipiao.szc.request.Extra3DRequest;
import com.netease.caipiao.szc.request.MissNumberRequest;
import com.netease.caipiao.szc.request.MissNumberTrendRequest;
import com.netease.caipiao.szc.types.CombineMissNumberType;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the click, period-fetch, shake, wheel, scroll-filter and
 * bet-view listener, so callbacks from the slider, PeriodManager, ShakeDetector and the bet panel
 * all land in the methods below.
 */
public class BettingActivity extends BaseActivity implements View.OnClickListener,
        PeriodListener, ShakeListener, WheelListener, ScrollFilter,
        BetViewListener {
    /**
     * Slider state 0 is the collapsed position: onClick expands it from 0 and collapses it from
     * any other state, and onDragStart does its first-open work only when state is 0.
     */
    public BetSliderView sliderView;

    public static final String className = BettingActivity.class.getName();

    /** 投注选号区域的滚动视图 **/
    ScrollViewEx scrollView;
    /**
     * Shown while a drag starts, except for Kuai3, kuai2 and KLPK games, and hidden again once the
     * slider is back at state 0.
     */
    View shadowView;
    View rootView;
    /** 机选时飞出的号球 **/
    ToggleButton flowBallToggle;
    /** 倒计时面板 **/
    BettingTimerPanel timerPanel;
    /** 开奖历史面板 **/
    public RecentAwardPanel historyPanel;

    /** 投注选号区域 **/
    public BasePanel betPanel;
    public TextView trendGuideView;

    /**
     * 0 means the live period is being tracked (set by startPeriodLoader); 1 means the period had
     * already expired when views were built. Both loadTrendChart and the countdown receive it as
     * the flag periodMode == 0.
     */
    int periodMode;
    /**
     * Created once by startPeriodLoader; while it is non-null, later refreshPeriod calls start no
     * new request.
     */
    MissNumberTrendRequest missTrendRequest;

    public DicePanelView dicePanel;

    private Animation enterAnimation;
    private Animation exitAnimation;
    
    /** 彩种编码 **/
    String gameEn;

    /**
     * Rule name from the "rule" extra; when not empty it selects the starting rule of betItem.
     */
    private String ruleName;

    private PopupDialog popupDialog;

    /**
     * Picks where startBetConfirm goes (BallsListActivity when true, BetConfirmActivity otherwise)
     * and is passed on to the miss-number search screen.
     */
    boolean fromNumberList;

    /**
     * Event labels for the trend chart: index 0 is logged on opening a d11 game, 1 when Y11 opens
     * the chart, and 2 when a d11 game returns from it.
     */
    private CharSequence[] trendChartEvents;

    private CharSequence[] randomPeriodItems;
    /**
     * Minimum ball count per group of the current rule. It is rebuilt whenever the rule changes
     * and is passed to randomBet for ssq, dlt, qlc and kl8, so a machine pick meets each group's
     * minimum.
     */
    private int[] minCounts;

    private TextView revenueView;

    private TextView prizeView;
    private TextView showNumberView;
    private TextView totalPriceView;
    View revenuePanel;
    View mibaoPanel;

    private View payPanel;

    ViewFlipper mibaoFlipper;

    /**
     * Current period name: it starts from the "period" extra, is replaced by checkPeriodTimer when
     * the live period changes, and is forwarded to the confirm, trend chart and miss search
     * screens when not empty.
     */
    public String period;

    /**
     * Shows the rule description; onActivityResult rewrites its text after a rule switch made in
     * the trend chart.
     */
    public Button gameButton;
    public EventTracker eventTracker;
    public CharSequence[] eventTagBetting;

    public CharSequence[] kuai2Events;
    public CharSequence[] ssqStats;
    public CharSequence[] y11Stats;
    public CharSequence[] xinKuai3Stats;
    public CharSequence[] klpkStats;
    public CharSequence[] feiyuEvents;
    public CharSequence[] gdklsfEvents;

    public CharSequence[] combineMissTags;

    public CharSequence[] y11MultiMissTags;
    /**
     * Gates machine picks: when false, onShake returns at once, the clear button never turns into
     * the random button, and buying with no bets only shows the bet hint.
     */
    public boolean randomEnabled;

    /**
     * Id returned by SoundPool.load in onCreate; autoChooseNext plays it for each ball it marks.
     */
    int popSoundId;
    SoundPool popSound = null;
    AudioManager audioManager = null;
    /**
     * Captured once in onCreate; the pop sound plays only when this was RINGER_MODE_NORMAL.
     */
    int ringerMode = AudioManager.RINGER_MODE_NORMAL;

    /**
     * True when the "shake_off" setting is 0; when false the detector is still started and
     * stopped, but this activity never registers as its listener.
     */
    private boolean shakeEnabled = true;

    private ShakeDetector shakeDetector;

    /**
     * Extra text cached in AppState; a null value forces fetchLatestPeriod to request it again.
     */
    String latestPeriod = null;
    /**
     * Combined-miss entries used by the flipper lines; buildMissTexts reads the first three, so
     * the panel is only filled once at least that many are present.
     */
    public ArrayList<CombineMissNumberType> combineMissNumbers = new ArrayList<CombineMissNumberType>();

    /**
     * fetchLatestPeriod starts a request only while this is null.
     */
    Extra3DRequest trendLoader = null;

    public boolean showMissFlag = false;

    /** 是否显示当前值(默认显示) **/
    public boolean showCurrentMiss = true;

    /** 是否显示热温冷 **/
    public boolean showHotCold = false;

    /** 是否显示最大值 **/
    public boolean showMaxMiss = false;

    /** 是否显示上期值 **/
    public boolean showLastMiss = false;

    boolean submitPending = false;
    /**
     * Holds every chosen ball and the rule; if it is still null after onCreate, the activity
     * finishes before any view is built.
     */
    BetItem betItem = null;

    /** 本页面是否已经计入一次有效统计事件 **/
    private boolean eventLogged = false;
    /**
     * From the "groupbuy" extra and passed on as "isGroupbuy".
     */
    private boolean groupBuy = false;
    /**
     * Starts true and turns false only in onResume; checkPeriodTimer reposts refreshTask only
     * while it is false, so the once-a-second loop stops while paused.
     */
    private boolean paused = true;

    Runnable refreshTask = new BettingLoadTask(this);

    /** 是否需要统计第一次摇的事件 **/
    boolean firstEventPending = true;

    /** 当前需要摇的号球组 **/
    int randomGroupIndex = 0;
    /**
     * Ball position inside randomGroupIndex; autoChooseNext moves to the next group once this
     * passes the group's chosen size.
     */
    int randomBallIndex = 0;

    /** 正在机选 **/
    public boolean randomBetting = false;
    Handler handler = new Handler();
    /**
     * onResume posts message 4 to it after 5000 ms, and onPause removes that message.
     */
    public Handler mainHandler = new BettingAnimationHandler(this);
    /**
     * Request code for startActivityForResult in openTrendChart; onActivityResult handles results
     * only for this code.
     */
    public int trendChartRequestCode = 1001;
    public int missBetRequestCode = 1002;
    public String gameRuleUrl = "http://img.example/swdp/game_rule/fy_gcjq.html";
    /** 清除按钮是否显示为机选 **/
    private boolean randomChoiceMode = false;

    /**
     * Number of periods used for hot/cold stats, from AwardDisplayUtil.getMaxPeriods; it is
     * formatted into the hot/cold dialog texts and the statistics toggle label.
     */
    public int missWindow;

    /**
     * Registered in initViews and unregistered in onDestroy when non-null.
     */
    BetCloseReceiver networkReceiver;

    /**
     * Returns true only when the scroll area exists and is scrolled away from its top; at scrollY
     * 0 it returns false.
     */
    @Override
    public boolean accept(float distance) {
        return scrollView != null && scrollView.getScrollY()!= 0;
    }

    /**
     * Forwards the drag to both panels, then does first-open work when the drag starts from
     * collapsed state 0. The first such drag in the activity's life logs the page event plus Y11,
     * Feiyu or KLSF extras, guarded by eventLogged. Each open from state 0 then sets the slider
     * stops from the history panel and reloads the award list. The trend guide text is hidden on
     * every drag.
     */
    @Override
    public void onDragStart(int state) {
        timerPanel.onDragStart(state);
        historyPanel.onDragStart(state);
        boolean mShowShadow = true;
        if (LotteryType.isKuai3(gameEn) || "kuai2".equals(gameEn) || LotteryType.isKLPK(gameEn)) {
            mShowShadow = false;
        }
        if (mShowShadow) {
            shadowView.setVisibility(View.VISIBLE);
        }
        if (state == 0) {
            if (!eventLogged) {
                eventLogged = true;
                eventTracker.addEvent("betting_page", this.eventTagBetting[11]);
                if (isD11Mode()) {
                    eventTracker.addEvent("betting_page", this.eventTagBetting[12]);
                }
                if (LotteryType.isFeiyu(gameEn)) { //飞鱼十分彩
                    eventTracker.addEvent(gameEn, feiyuEvents[2]);
                } else if (LotteryType.isKLSF(gameEn)) {//广东快乐十分
                    eventTracker.addEvent("gdklsf", gdklsfEvents[2]);
                }
            }
            refreshBetViewInternal();
            loadTrendChart();
        }
        trendGuideView.setVisibility(View.GONE);
    }

    /**
     * On settling at collapsed state 0 the shadow is removed and the poll guide shows the
     * pull-down image; any other state shows the push-up image.
     */
    @Override
    public void onStateSettled(int state) {
        timerPanel.onStateSettled(state);
        if (state == 0) {
            shadowView.setVisibility(View.GONE);
            updatePollGuide(true);
        }else {
            updatePollGuide(false);
        }
    }
    
    
    /**
     * Moving from state 0 to state 1 (opening) refreshes the period and miss data.
     */
    @Override
    public void onStateChanged(int direction, int currentState) {
        timerPanel.onStateChanged(direction, currentState);
        // Back at state 0 the shadow is hidden here too, since it may stay shown if the slider
        // changes state without settling.
        if (currentState == 0) {
            shadowView.setVisibility(View.GONE);
        } else {
            if (payPanel.getVisibility() == View.VISIBLE) {
            }
            if (direction == 0 && currentState == 1) {
                refreshBetView();
            }
        }
    }
    
    /**
     * For Y11 games, sliding down tries the trend guide popup; with loadInfo true it is skipped
     * once the guide preference is set.
     */
    @Override
    public void onSlideDown(int state) {
        historyPanel.onSlideDown(state);
        if (LotteryType.isY11(gameEn)) {
            showTrendGuide(true);
        }
    }

    @Override
    public void onSlideUp(int waterfallMode) {
        historyPanel.onSlideUp(waterfallMode);
    }

    @Override
    public void onPullDownAtBottom() {
    }

    /**
     * Only games in supportsPollGuide have the guide view. show is true in the collapsed state,
     * when the pull-down hint shows and view2 is hidden; the expanded state swaps in the push-up
     * image and shows view2.
     */
    private void updatePollGuide(boolean show) {
        if (supportsPollGuide()) {
            if (show) {
                findViewById(R.id.poll_guide_view).setBackgroundResource(R.drawable.pulldown_img);
                findViewById(R.id.view2).setVisibility(View.GONE);
            }else {
                findViewById(R.id.poll_guide_view).setBackgroundResource(R.drawable.pushup_img);
                findViewById(R.id.view2).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Games with a tappable pull guide: Y11, SSC, Feiyu, KLSF, kl8 and KLC; the same list lets the
     * timer panel and guide view toggle the slider in onClick.
     */
    private boolean supportsPollGuide() {
        return LotteryType.isY11(gameEn) ||  LotteryType.isSSC(gameEn)
                || LotteryType.isFeiyu(gameEn) || LotteryType.isKLSF(gameEn) || "kl8".equals(gameEn) || LotteryType.isKLC(gameEn);
    }

    /**
     * Shows the trend guide text for 1.5 s and then hides it through a posted runnable; in D11
     * mode the text already in the view is kept, otherwise it is set to trend_guide_tv2.
     */
    public void updateTitle() {
        if (trendGuideView == null) {
            return;
        }
        if (isD11Mode()) {
            trendGuideView.setVisibility(View.VISIBLE);
            trendGuideView.postDelayed(new HideViewRunnable(this), 1500);
        } else {
            trendGuideView.setText(this.getResources().getString(R.string.trend_guide_tv2));
            trendGuideView.setVisibility(View.VISIBLE);
            trendGuideView.postDelayed(new BettingHideViewTask(this), 1500);
        }
    }

    /**
     * Runs when the slider opens: x3d refreshes its extra text, a live period restarts period
     * tracking, and an expired one only reloads the award list. Miss numbers and Y11 combined
     * misses are reloaded in both cases.
     */
    public void refreshBetView() {
        if ("x3d".equals(gameEn)) {
            fetchLatestPeriod();
        }
        if (!isPeriodExpired()) {
            refreshPeriod(true);
        } else {
            loadTrendChart();
        }
        refreshTrendData();
        loadY11Data();
    }

    /**
     * Extras are read before super.onCreate so that getPageKey, which returns gameEn, already has
     * a value if the base class calls it during creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleBarMode = 0;
        {
            Bundle extras = getIntent().getExtras();
            gameEn = extras.getString("gameEn");
            super.onCreate(savedInstanceState);
            ruleName = extras.getString("rule");
            fromNumberList = extras.getBoolean("from_number_list", fromNumberList);
            setContentView(R.layout.betting_activity2);

            // Miss display flags are restored before any view is built, so the bet panel sees the
            // saved choice from the start.
            loadMissTags();

            {
                Lottery app = (Lottery) this.getApplication();
                shakeEnabled = app.getSettings().getInt("shake_off") == 0;
            }
            // One SoundPool with up to 8 streams on the music stream; the guard keeps the sound
            // from loading twice.
            if (popSound == null) {
                popSound = new SoundPool(8, AudioManager.STREAM_MUSIC, 100);
                popSoundId = popSound.load(this, R.raw.pop_sound, 1);
            }
            AudioManager systemAudio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            if (systemAudio != null) {
                ringerMode = systemAudio.getRingerMode();
            }
            eventTracker = AppState.getInstance().getDataHelper();
            eventTagBetting = this.getResources().getTextArray(R.array.event_tag_betting);
            trendChartEvents = this.getResources().getTextArray(R.array.event_trend_chart);
            kuai2Events = this.getResources().getTextArray(R.array.kuai2_event);
            ssqStats = this.getResources().getTextArray(R.array.ssq_data_statistics);
            y11Stats = this.getResources().getTextArray(R.array.y11_data_statistics);
            feiyuEvents = this.getResources().getTextArray(R.array.feiyu_event);
            gdklsfEvents = this.getResources().getTextArray(R.array.gdklsf_event);

            xinKuai3Stats = this.getResources().getTextArray(R.array.xinkuai3_data_statistics);
            klpkStats = this.getResources().getTextArray(R.array.klpk_data_statistics);
            randomPeriodItems = this.getResources().getTextArray(R.array.more_period_randomn);
            combineMissTags = this.getResources().getTextArray(R.array.event_tag_combine_miss);
            y11MultiMissTags = this.getResources().getTextArray(R.array.event_tag_y11_multimiss);
            period = extras.getString("period");
            groupBuy = extras.getBoolean("groupbuy", groupBuy);
            // A "bet" extra holds a BetItem as JSON and is parsed into the class BetItemFactory
            // registers for gameEn; without it a fresh empty item is created.
            String jsonBets = extras.getString("bet");
            if (jsonBets != null) {
                betItem = (BetItem) JsonMapper.getInstance().fromJson(jsonBets,
                        BetItemFactory.getInstance().getItemClass(gameEn));
            } else {
                betItem = BetItemFactory.getInstance().create(gameEn);
            }

            // A null item means the game is unknown to the factory, so the activity closes without
            // building views.
            if (betItem == null) {
                this.finish();
            } else {
                // missWindow depends on the item, so it is set before any dialog or panel formats
                // text with it.
                missWindow = AwardDisplayUtil.getMaxPeriods(betItem);
                if (!TextUtils.isEmpty(ruleName)) {
                    betItem.switchRule(betItem.getRuleByRuleName(ruleName));
                }
                randomBetting = false;
                // Miss state is refreshed before initViews, so the bet panel is built with it.
                ReferencePopupHelper.refreshMissState(this, gameEn);
                if ("x3d".equals(gameEn)) {
                    fetchLatestPeriod();
                }
                initViews();
                mibaoFlipper = (ViewFlipper) findViewById(R.id.mibao_text);
                if (LotteryType.isY11(gameEn)) {
                    loadY11Data();
                }
                this.findViewById(R.id.btn_back).setOnClickListener(this);
                // Both guides sync the panel's extra toggles, and only when a bet was restored
                // from JSON on rule 0.
                if (jsonBets != null) {
                    if (LotteryType.isKuai3(gameEn) && betItem.getRuleCode() == 0) {
                        showKuai3Guide();
                    } else if ("kuai2".equals(gameEn) && betItem.getRuleCode() == 0) {//欢乐生肖
                        showKuai2Guide();
                    }

                }

                // The page-open event is always logged. After that, at most one game-family event
                // follows, and the first matching branch wins; for example "gxkuai3" logs
                // xinKuai3Stats[0].
                eventTracker.addEvent("betting_page", eventTagBetting[10]);
                if (this.gameEn.contains("d11")) {
                    eventTracker.addEvent("trend_chart", trendChartEvents[0]);
                } else if ("ssq".equals(this.gameEn)) {
                    eventTracker.addEvent("ssqdata", ssqStats[0]);
                } else if ("gxkuai3".equals(this.gameEn)) {
                    eventTracker.addEvent("xinkuai3data", xinKuai3Stats[0]);
                } else if (LotteryType.isKLPK(this.gameEn)) {
                    eventTracker.addEvent("klpkdata", klpkStats[0]);
                } else if (LotteryType.isFeiyu(gameEn)) { //飞鱼十分彩
                    eventTracker.addEvent(gameEn, feiyuEvents[0]);
                } else if (LotteryType.isKLSF(gameEn)) {//广东快乐十分
                    eventTracker.addEvent("gdklsf", gdklsfEvents[0]);
                } else if ("ssq".equals(gameEn)) {
                    eventTracker.addEvent("duoqijixuan", randomPeriodItems[0]);
                } else if ("dlt".equals(gameEn)) {
                    eventTracker.addEvent("duoqijixuan", randomPeriodItems[3]);
                }
                //动态获取加奖彩种的奖金
                if (LotteryType.supportAddAward(gameEn)) {
                    DynamicBonus.getInstance().updateBonus(gameEn, new BettingBonusChangeListener(this));
                }
                // The detector is always created because onStart, onStop and onPause call it; only
                // the listener depends on shakeEnabled.
                shakeDetector = new ShakeDetector(this);
                if (shakeEnabled) {
                    shakeDetector.addListener(this);
                }

            }
        }

    }

    /**
     * Builds three HTML lines from the first three combined-miss entries: the number in black, the
     * current miss in red, then the text. Rule codes 3 to 6 and 15 to 18 leave out the average;
     * for example number "03 07", current miss 12 and average 8 gives "03 07 已12期未出，平均8期出一次".
     * Fewer than three entries throws IndexOutOfBoundsException, so callers check the list first.
     */
    private String[] buildMissTexts(int ruleCode) {
        String[] twoMibao = new String[3];
        if (ruleCode == 3 || ruleCode == 15
                || ruleCode == 4 || ruleCode == 16
                || ruleCode == 5 || ruleCode == 17
                || ruleCode == 6 || ruleCode == 18) {
            for (int i = 0; i < twoMibao.length; i++) {
                twoMibao[i] = "<font color='#000000'>" + combineMissNumbers.get(i).getNumber() + " 已</font>"
                        + "<font color='#C33F51'>" + combineMissNumbers.get(i).getCurMiss() + "</font>"
                        + "<font color='#000000'>" + "期未出</font>";
            }
        } else {
            for (int i = 0; i < twoMibao.length; i++) {
                twoMibao[i] = "<font color='#000000'>" + combineMissNumbers.get(i).getNumber() + " 已</font>"
                        + "<font color='#C33F51'>" + combineMissNumbers.get(i).getCurMiss() + "</font>"
                        + "<font color='#000000'>" + "期未出，平均" + combineMissNumbers.get(i).getAvgMiss() + "期出一次</font>";
            }
        }
        return twoMibao;
    }

    /**
     * Each line is a 12sp TextView whose text is parsed as HTML, so the font colours from
     * buildMissTexts take effect.
     */
    private TextView createMissTextView(String text) {
        TextView textView = new TextView(this);
        textView.setTextSize(12);
        textView.setText(Html.fromHtml(text));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * Replaces the flipper's children with three fresh lines and gives the mibao panel a click
     * listener bound to these exact views. The enter and exit animations are reloaded on each
     * call.
     */
    public void showMissPanels() {
        int ruleCode = betItem.getRuleCode();
        String[] twoMibao = buildMissTexts(ruleCode);

        TextView tv1 = createMissTextView(twoMibao[0]);
        TextView tv2 = createMissTextView(twoMibao[1]);
        TextView tv3 = createMissTextView(twoMibao[2]);

        mibaoFlipper.removeAllViews();
        mibaoFlipper.addView(tv1);
        mibaoFlipper.addView(tv2);
        mibaoFlipper.addView(tv3);

        mibaoPanel.setOnClickListener(new MissBetClickListener(this, tv1, tv2, tv3));

        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.enter_anim);
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.exit_anim);
        mibaoFlipper.setInAnimation(enterAnimation);
        mibaoFlipper.setOutAnimation(exitAnimation);
    }

    /**
     * Starts a 3D extra request only when none has been made, and either no text is cached or the
     * last update is over 3 minutes (180000 ms) old. For example, an update 200 s ago gives 200000
     * ms, more than 180000, so a fetch starts. The current time goes to the callback.
     */
    private void fetchLatestPeriod() {
        latestPeriod = AppState.getInstance().getExtraText();
        long now = System.currentTimeMillis();
        if (trendLoader == null
                && (latestPeriod == null || now - AppState.getInstance().getLastUpdateTime() > 3 * 60 * 1000)) {
            trendLoader = new Extra3DRequest();
            trendLoader.setCallback(new X3DExtraRequestCallback(this, now));
            trendLoader.fetch3DExtra();
        }
    }

    @Override
    protected String getPageKey() {
        return gameEn;
    }

    /**
     * Runs before each showing, so values that change while the activity lives are refreshed here.
     * Guide dialogs lose their two dividers, and 1006 re-formats its texts with the current
     * missWindow. Dialog 1005 syncs its four toggles with the show flags and dismisses an open
     * reference popup.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (id == 1002 || id == 1004 || id == 1006 || id == 1008 || id == 1007) {
            dialog.findViewById(R.id.divider1).setVisibility(View.GONE);
            dialog.findViewById(R.id.divider2).setVisibility(View.GONE);
            if (id == 1006) {
                ((TextView) dialog.findViewById(R.id.tv_img_hint)).setText(String.format(
                        getString(R.string.desc_hotcold_dialog), missWindow));
                ((TextView) dialog.findViewById(R.id.miss_desc)).setText(String
                        .format(getString(R.string.desc_hotcold), missWindow));
            }
        } else if (id == 1005) {
            String hotcoldText = String.format(this.getString(R.string.n_peroid_hostcold), missWindow);
            ((ToggleButton) dialog.findViewById(R.id.tg_current)).setChecked(showCurrentMiss);
            ToggleButton t = (ToggleButton) dialog.findViewById(R.id.tg_hotcold);
            ViewUtils.setToggleText(t, hotcoldText);
            t.setChecked(showHotCold);
            ((ToggleButton) dialog.findViewById(R.id.tg_maxmiss)).setChecked(showMaxMiss);
            ((ToggleButton) dialog.findViewById(R.id.tg_lastmiss)).setChecked(showLastMiss);
            if (this.statisticsDialog != null) {
                this.statisticsDialog.dismiss();
            }
        }
    }

    public PopupDialog statisticsDialog;
    Dialog feiyuSkillDialog;
    PopupDialog randomDialog;

    /**
     * Dialog ids: 1000 random-count wheel, 1001 exit confirm, 1003 shake-off notice, 1004
     * miss-shown notice, 1005 miss statistics options. Ids 1002, 1006, 1007 and 1008 share one
     * explanation layout.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
        case 1000:
            // The wheel lists the random_bets items, and the OK listener receives both the wheel
            // and the items so it can read the selection.
            final CharSequence[] random_items = this.getResources().getTextArray(R.array.random_bets);
            LayoutInflater lif = LayoutInflater.from(this);
            final View wheelView = lif.inflate(R.layout.popup_selector_layout, null);
            SelectorView wheel = (SelectorView) wheelView.findViewById(R.id.wheel);
            wheel.setItems(random_items);
            wheel.setMarkRes(R.drawable.bet_selector_mark_bar);
            final CustomAlertDialog wheelDialog = new AlertBuilder(this).setView(wheelView).create();
            wheelView.findViewById(R.id.ok).setOnClickListener(
                    new BallSelectDialogClickListener(this, wheelDialog, wheel, random_items));
            wheelView.findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener(this, wheelDialog));
            // 8dp side padding on a transparent background lets the wheel layout supply its own
            // frame.
            int padding = StringUtils.dip2px(this, 8);
            ((CustomAlertDialog) wheelDialog).setBackgroundResource2(R.drawable.transparent);
            ((CustomAlertDialog) wheelDialog).setDecorPadding(padding, 0, padding, 0);
            dialog = wheelDialog;
            break;
        case 1003:
            dialog = new AlertBuilder(this)
                    .setTitle(this.getResources().getString(R.string.close_shake))
                    .setMessage(this.getResources().getString(R.string.close_shake_message))
                    .setNeutralButton(this.getResources().getString(R.string.ok), null).create();
            break;
        case 1004:
            lif = LayoutInflater.from(this);
            View guideMiss = lif.inflate(R.layout.guide_omit_panel, null);
            ((TextView) guideMiss.findViewById(R.id.miss_desc)).setText("每个号码下方的数字即为该号码的遗漏值，如");
            guideMiss.findViewById(R.id.title_hint).setVisibility(View.GONE);
            guideMiss.findViewById(R.id.divider).setVisibility(View.GONE);
            CustomAlertDialog noMissChkDialog = (CustomAlertDialog) new AlertBuilder(this).setView(guideMiss).create();
            noMissChkDialog.setTitle("号码遗漏现已显示");
            noMissChkDialog.setNegativeButton("我知道了", null);
            noMissChkDialog.setDecorPadding(StringUtils.dip2px(this, 30), 0, StringUtils.dip2px(this, 30), 0);
            dialog = noMissChkDialog;
            break;
        // Dialog 1005 is built once; onPrepareDialog sets its toggles on each showing, and
        // BettingMissDialogListener handles the OK button.
        case 1005:
            LayoutInflater statisticsFactory = LayoutInflater.from(this);
            View statisticsView = statisticsFactory.inflate(R.layout.dialog_number_statistics, null);
            Button cancaleBtn = (Button) statisticsView.findViewById(R.id.btn_cancel);
            Button okBtn = (Button) statisticsView.findViewById(R.id.btn_ok);
            CustomAlertDialog sdDialog = (CustomAlertDialog) new AlertBuilder(this).setView(statisticsView).create();
            cancaleBtn.setOnClickListener(new DismissAlertClickListener(this, sdDialog));
            okBtn.setOnClickListener(new BettingMissDialogListener(this, sdDialog));
            dialog = sdDialog;
            break;
        // Exit confirm: only the positive button finishes the activity, and the neutral button
        // just closes the dialog.
        case 1001:
            dialog = new AlertBuilder(this)
                    .setTitle(R.string.exit_hint)
                    .setIcon(R.drawable.alert_dialog_icon)
                    .setMessage(R.string.exit_bet_hint)
                    .setNeutralButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new FinishActivityClickListener(this))
                    .create();
            break;
        // Defaults explain the current miss. 1006 swaps in the hot/cold texts formatted with
        // missWindow, 1007 the max-miss texts and 1008 the last-miss texts, each with its own
        // title and the number written into tv_miss_num (3, 28, 12 or 8).
        case 1002:
        case 1006:
        case 1008:
        case 1007:
            String text = getString(R.string.desc_missnumber);
            String img_desc = getString(R.string.desc_missnumber_dialog);
            int miss_number = 3;
            int resId = R.string.what_is_missnumber;
            if (id == 1006) {
                text = String.format(getString(R.string.desc_hotcold), missWindow);
                img_desc = String.format(getString(R.string.desc_hotcold_dialog), missWindow);
                miss_number = 28;
                resId = R.string.what_is_hotcold;
            } else if (id == 1007) {
                text = getString(R.string.desc_maxmiss);
                img_desc = getString(R.string.desc_maxmiss_dialog);
                miss_number = 12;
                resId = R.string.what_is_maxmiss;

            } else if (id == 1008) {
                text = getString(R.string.desc_lastmiss);
                img_desc = getString(R.string.desc_lastmiss_dialog);
                miss_number = 8;
                resId = R.string.what_is_lastmiss;

            }
            LayoutInflater lif1 = LayoutInflater.from(this);
            View guide = lif1.inflate(R.layout.guide_omit_panel, null);
            ((TextView) guide.findViewById(R.id.miss_desc)).setText(text);
            ((TextView) guide.findViewById(R.id.title_hint)).setText(resId);
            ((TextView) guide.findViewById(R.id.tv_img_hint)).setText(img_desc);
            ((TextView) guide.findViewById(R.id.tv_miss_num)).setText(miss_number + "");
            AlertBuilder builder1 = new AlertBuilder(this);
            CustomAlertDialog dialog1 = (CustomAlertDialog) builder1.setView(guide).create();
            SpannableTextBuilder sb = new SpannableTextBuilder();
            // The dismiss label is drawn in opaque blue, 0xFF157EFB.
            sb.append(getString(R.string.i_known), 0xFF157EFB);
            dialog1.setNegativeButton(sb.build(), null);
            dialog = dialog1;
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }

    /**
     * Uses the cached miss data only when it exists, is not empty and its maxKey equals the period
     * before the current one; in every other case a new, uncached miss request goes out. It always
     * returns true.
     */
    private boolean refreshTrendData() {
        HotColdKeys t = AppState.getInstance().getDataListener(gameEn);
        if (t == null || t.dataCache == null || t.dataCache.isEmpty() || t.maxKey == null
                || !t.maxKey.equals(BetPageFactory.getPreviousPeriod(period, gameEn))) {
            MissNumberRequest missRequest = new MissNumberRequest();
            missRequest.setCacheEnabled(false);
            missRequest.setCallback(new BettingRequestCallback(this));
            missRequest.fetchMissNumber(gameEn, null);
        }
        return true;
    }
    
    /**
     * The cached item views are dropped so that refreshBetPanel rebuilds them for the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        betPanel.itemViews = null;
        refreshBetPanel();
    }

    /**
     * Item 3 opens the random wheel dialog (1000), and item 2 opens help for this game with its
     * localized name in the title.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String gameStr = LotteryType.getGameStrByGameEn(this, gameEn);
        String menuTitle = gameStr + this.getString(R.string.game_help);
        menu.add(Menu.NONE, 3, Menu.NONE, R.string.random_number).setIcon(R.drawable.icon_random);
        menu.add(Menu.NONE, 2, Menu.NONE, menuTitle).setIcon(R.drawable.icon_game_help);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean done = true;
        switch (item.getItemId()) {
        case 2:
            eventTracker.addEvent("betting_page", eventTagBetting[8]);
            HelpActivity.openHelp(this, gameEn);
            break;
        case 3:
            showDialog(1000);
            break;
        default:
            done = super.onOptionsItemSelected(item);
            break;
        }

        return done;
    }

    /**
     * Call after any rule or ball-set change: it rebuilds the panel, redraws the summary and miss
     * visibility, and resizes minCounts to the new rule's group count.
     */
    public void resetBetState() {
        this.refreshBetPanel();
        refreshBetSummary();
        updateBetConfirmState();
        minCounts = new int[betItem.getGroupCount()];
        for (int i = 0; i < betItem.getGroupCount(); i++) {
            this.minCounts[i] = betItem.getMinimumCount(i);
        }
    }

    /**
     * The null check keeps this safe when the factory produced no panel.
     */
    final void refreshBetPanel() {
        if (betPanel != null) {
            betPanel.setBetItem(betItem);
            betPanel.rebuildPanel();
        }
    }

    /**
     * Builds views in a fixed order: the timer and history panels first, then the bet panel. If
     * the factory has no page for gameEn, the activity finishes before any later view is wired.
     * The rest depends on betPanel and betItem, so it runs only in the else branch.
     */
    private void initViews() {
        rootView = this.findViewById(R.id.root);
        timerPanel = BettingTimerPanel.create(this, gameEn);
        ((ViewGroup) rootView.findViewById(R.id.timer_panel)).addView(timerPanel.createView(this));
        this.findViewById(R.id.timer_panel).setOnClickListener(this);

        // The history panel type follows the game family (Y11, Feiyu, KLC); every other game uses
        // the plain recent-award panel.
        if (LotteryType.isY11(gameEn)) {
        	historyPanel = new D11RecentAwardPanel(gameEn);
        } else if (LotteryType.isFeiyu(gameEn)) {
            historyPanel = new DigitTrendPage(gameEn);
        } else if (LotteryType.isKLC(gameEn)) { //快乐彩
            historyPanel = new TrendChartPanel(gameEn);
        }else {
        	historyPanel = new RecentAwardPanel(gameEn);
        }
        ViewGroup historyViewParent = (ViewGroup) rootView.findViewById(R.id.history_panel);
        // The history view is attached only when the panel produces one.
        if (historyPanel.createView(this) != null) {
            historyViewParent.addView(historyPanel.createView(this));
        }
        betPanel = BetPageFactory.createBetPage(this, gameEn);
        if (betPanel == null) {
            this.finish();
        } else {
            betPanel.setBetItem(betItem);
            ((ViewGroup) rootView.findViewById(R.id.scroll_area)).addView(betPanel.getPanelView());
            betPanel.setMissNumberClickListener(this);
            // A Kuai3 panel starts with no automatic pick in effect.
            if (betPanel instanceof K3BetWayPanel) {
                ((K3BetWayPanel) betPanel).autoPicked = false;
            }
            // Period data may be refetched here, and the result comes back through
            // onRequestCompleted.
            setRefreshDataSource(gameEn);

            flowBallToggle = (ToggleButton) this.findViewById(R.id.flow_ball);
            flowBallToggle.setPadding(0, 0, 0, 0);
            flowBallToggle.setGravity(Gravity.CENTER);
            flowBallToggle.setTextSize(18);
            // The floating toggle is the ball that flies during a machine pick; it stays checked,
            // so its on-text and background show.
            flowBallToggle.setChecked(true);
            sliderView = (BetSliderView) findViewById(R.id.slider);
            // The activity gets slider state callbacks and decides through accept which drags may
            // start; both panels also keep the slider so they can move it.
            sliderView.setStateListener(this);
            sliderView.setDragInterceptor(this);
            timerPanel.setSlider(sliderView);
            historyPanel.setSlider(sliderView);
            this.findViewById(R.id.hint2).setOnClickListener(this);

            dicePanel = (DicePanelView) this.findViewById(R.id.dicePanel);

            trendGuideView = (TextView) findViewById(R.id.trend_guide_view);
            payPanel = findViewById(R.id.pay_panel);
            shadowView = findViewById(R.id.shadow_up);
            scrollView = (ScrollViewEx) findViewById(R.id.scroll_area);
            showNumberView = (TextView) findViewById(R.id.show_number);
            this.findViewById(R.id.clear).setOnClickListener(this);

            if (LotteryType.isY11(gameEn)) {
                ((TextView) this.findViewById(R.id.tv_award_info)).setVisibility(View.VISIBLE);
            }
            totalPriceView = (TextView) this.findViewById(R.id.total_price);
            revenuePanel = this.findViewById(R.id.revenue_panel);

            mibaoPanel = this.findViewById(R.id.mibao_panel);
            mibaoPanel.setOnClickListener(this);
            revenueView = (TextView) revenuePanel.findViewById(R.id.tv_revenue);
            prizeView = (TextView) revenuePanel.findViewById(R.id.tv_prize);
            // Kuai3 and KLPK put a 4dp dot to the left of the prize text.
            if (LotteryType.isKuai3(gameEn)) {
                Drawable d2 = this.getResources().getDrawable(R.drawable.point_white);
                d2.setBounds(0, 0, StringUtils.dip2px(this, 4), StringUtils.dip2px(this, 4));
                prizeView.setCompoundDrawablesWithIntrinsicBounds(d2, null, null, null);
            } else if (LotteryType.isKLPK(gameEn)) {
                Drawable d = this.getResources().getDrawable(R.drawable.revenue_point_klpk);
                d.setBounds(0, 0, StringUtils.dip2px(this, 4), StringUtils.dip2px(this, 4));
                prizeView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            }
            // The revenue panel stays hidden until refreshBetSummary sees at least one bet.
            revenuePanel.setVisibility(View.GONE);

            // the k3, k2 and klpk themes restyle the game button
            gameButton = (Button) findViewById(R.id.game);
            refreshKuai3Panel();
            refreshKuai2Panel();
            refreshKlpkPanel();
            this.findViewById(R.id.buy_it).setOnClickListener(this);
            // Only one of the reference and help buttons is shown, depending on whether the
            // reference popup supports this game.
            if (ReferencePopupHelper.isSupportedLottery(gameEn)) {
                this.findViewById(R.id.reference_button).setVisibility(View.VISIBLE);
                this.findViewById(R.id.help_button).setVisibility(View.GONE);
                this.findViewById(R.id.reference_button).setOnClickListener(this);
            } else {
                this.findViewById(R.id.help_button).setVisibility(View.VISIBLE);
                this.findViewById(R.id.reference_button).setVisibility(View.GONE);
                this.findViewById(R.id.help_button).setOnClickListener(this);
            }

            View gameBox = (View) gameButton.getParent();

            // The rule picker is live only when the item offers more than one rule; otherwise its
            // triangle, rule label and backgrounds are removed.
            if (betItem.getRuleChoices() != null && betItem.getRuleChoices().length > 1) {
                gameBox.setEnabled(true);
                gameBox.setOnClickListener(this);

            } else {
                gameBox.setClickable(false);
                this.findViewById(R.id.img_title_triangle).setVisibility(View.GONE);
                this.findViewById(R.id.tv_rule).setVisibility(View.GONE);
                this.findViewById(R.id.ll_game_box).setBackgroundResource(R.drawable.transparent);
                gameBox.setBackgroundResource(R.drawable.transparent);
            }
            betPanel.updateRuleDesc();
            minCounts = new int[betItem.getGroupCount()];
            for (int i = 0; i < betItem.getGroupCount(); i++) {
                this.minCounts[i] = betItem.getMinimumCount(i);
            }

            resetBetState();
            // With a live period, tracking starts in periodMode 0; an expired period switches to
            // mode 1 and only loads the award history.
            if (!isPeriodExpired()) {
                refreshPeriod(true);
            } else {
                periodMode = 1;
                loadTrendChart();
            }

            HotColdKeys t = AppState.getInstance().getDataListener(this.gameEn);
            // Miss data is refetched when nothing is cached, when the period is live, or when the
            // cache is empty.
            if (t == null || !isPeriodExpired() || t.dataCache.isEmpty()) {
                refreshTrendData();
            }
            // For these games BettingUpdateTask runs 500 ms later, after the scroll view has had a
            // layout pass.
            if ("ssq".equals(gameEn) || LotteryType.isY11(gameEn) || LotteryType.isSSC(gameEn)
                    || LotteryType.isKLPK(gameEn) || LotteryType.isKuai3(gameEn)) {
                this.scrollView.postDelayed(new BettingUpdateTask(this), 500);
            }

            networkReceiver = new BetCloseReceiver(this);
            networkReceiver.registerCloseReceiver();
            // Games with a pull guide show the tappable guide view in place of view2; the others
            // keep view2 visible.
            if (supportsPollGuide()) {
                findViewById(R.id.view2).setVisibility(View.GONE);
                findViewById(R.id.poll_guide_view).setVisibility(View.VISIBLE);
                findViewById(R.id.poll_guide_view).setOnClickListener(this);
            }else {
                findViewById(R.id.view2).setVisibility(View.VISIBLE);
                findViewById(R.id.poll_guide_view).setVisibility(View.GONE);
                
            }
        }

    }

    /**
     * Period times are stored in seconds. A refetch starts only when timing exists for the game
     * and the last fetch is at least 300 s old; for example now 1000 and last fetch 650 gives 350,
     * so it fetches. The listener is added first, so onRequestCompleted gets the answer.
     */
    private void setRefreshDataSource(String gameEn) {
        PeriodTiming timing = (PeriodTiming) PeriodManager.getInstance().getPeriodTimes().get(gameEn);
        long now = System.currentTimeMillis() / 1000;
        // 距上次请求超过五分钟时重新请求
        if (timing != null && (now - timing.lastFetchTime) >= 300) {
            PeriodManager.getInstance().addPeriodListener(this);
            PeriodManager.getInstance().fetchLottery(gameEn);
        }
    }

    /**
     * Responses for other games are ignored. After the first response for this game, the choose
     * hint is updated and the listener is removed, so later fetches no longer reach this activity.
     */
    @Override
    public void onRequestCompleted(String game, BaseResponse response) {
        if (game != null && game.equals(gameEn) && betPanel != null) {
            betPanel.updateChooseHint(gameEn);
            PeriodManager.getInstance().removePeriodListener(this);
        }
    }

    /**
     * periodMode == 0 tells the history panel whether it is loading for a live or an expired
     * period.
     */
    public void loadTrendChart() {
        historyPanel.loadAward(gameEn, betItem.getRuleCode(), periodMode == 0);
    }

    /**
     * Only in D11 mode. When loadInfo is true, the guide is skipped once "guide_d11_trend_more" is
     * set; with false it is shown anyway. The image is centred horizontally and placed a third of
     * the way down the leftover height: a 1280 px screen with a 400 px image gives (1280 − 400) /
     * 3 = 293 px. Showing it stores the preference as 1.
     */
    private void showTrendGuide(boolean loadInfo) {
        if (this.isD11Mode()) {
            Lottery app = (Lottery) this.getApplication();
            AppPreferences appPrefrences = app.getSettings();
            if (appPrefrences.getInt("guide_d11_trend_more") > 0 && loadInfo) {
                return;
            }
            GuidePopup popup = new GuidePopup(this);
            popup.setDimBackground(false);
            ImageView guideBody = new ImageView(this);
            guideBody.setImageResource(R.drawable.trendcharts_guide);
            Drawable target = this.getResources().getDrawable(R.drawable.trendcharts_guide);
            int rootViewHeight = this.getWindowManager().getDefaultDisplay().getHeight();
            int height = rootViewHeight - target.getIntrinsicHeight();
            popup.addAt(guideBody, (this.getWindowManager().getDefaultDisplay().getWidth() - target.getIntrinsicWidth())
                    / 2, height / 3);
            popup.setOnDismissListener(new BettingPopupDismissListener(this));
            popup.show(sliderView);
            guideBody.setOnClickListener(new BettingPopupConfirmListener(this, popup));
            appPrefrences.putInt2("guide_d11_trend_more", 1);
        }
    }

    /**
     * Y11 variants share the key prefix "y11". A count other than 1 is just incremented, so the
     * first call moves 0 to 1. While the count is 1, the call raises it to 2 and opens the
     * reference popup, but only if the reference button is shown; otherwise the count stays at 1
     * and the next call tries again.
     */
    final void updateGuideEnterCount() {
        Lottery app = (Lottery) this.getApplication();
        String gameStr = this.gameEn;
        if (LotteryType.isY11(gameEn)) {
            gameStr = "y11";
        }
        int guideCount = app.getSettings().getInt(gameStr + "_guide_enter_time");
        if (guideCount != 1) {
            AppPreferences appPrefrences = app.getSettings();
            appPrefrences.putInt2(gameStr + "_guide_enter_time", guideCount + 1);
        } else if (this.findViewById(R.id.reference_button) != null
                && this.findViewById(R.id.reference_button).isShown()) {
            AppPreferences appPrefrences = app.getSettings();
            appPrefrences.putInt2(gameStr + "_guide_enter_time", guideCount + 1);
            this.openReferenceDialog();
        }
    }

    /**
     * The newest known period is the first trend-graph entry, or an empty string when none is
     * cached; PeriodInfo.checkLastPeriod compares it with the current period.
     */
    public boolean isPeriodExpired() {
        String newestPeriod = "";
        if (AppState.getInstance().getTrendGraphs(gameEn) != null
                && AppState.getInstance().getTrendGraphs(gameEn).size() > 0) {
            newestPeriod = AppState.getInstance().getTrendGraphs(gameEn).get(0).getPeriod();
        }
        return PeriodInfo.checkLastPeriod(gameEn, period, newestPeriod);
    }

    /**
     * D11 mode needs both a Y11 game and a loaded bet item.
     */
    public boolean isD11Mode() {
        return (betItem != null && LotteryType.isY11(gameEn));
    }

    /**
     * Only Y11 games request combined-miss data. Caching is off, and the last cached period string
     * is sent along.
     */
    private void loadY11Data() {
        if (LotteryType.isY11(gameEn)) {
            ClientBetMiBaoRequest request = new ClientBetMiBaoRequest();
            request.setCacheEnabled(false);
            request.setCallback(new BettingCombineNumberCallback(this));
            request.fetchMiBao(gameEn, AppState.getInstance().getStringCache(gameEn));
        }
    }

    /**
     * Every caller goes through startPeriodLoader, so only the first call in a periodMode-0 cycle
     * does work.
     */
    public void refreshPeriod(boolean changePeriod) {
        startPeriodLoader();
    }

    /**
     * periodMode is set to 0 before loadTrendChart, so the history loads in live mode.
     */
    private void startPeriodLoader() {
        if (missTrendRequest == null) {
            periodMode = 0;
            loadTrendChart();
            missTrendRequest = new MissNumberTrendRequest();
            missTrendRequest.fetchMissNumberTrend(gameEn);
            missTrendRequest.setCacheEnabled(false);
            missTrendRequest.setCallback(new BettingTrendCallback(this));
        }
    }

    // 检查期次
    final void checkPeriodTimer() {
        timerPanel.updateCountdown(gameEn, betItem.getRuleCode(), this.periodMode == 0);
        LotteryGame gameInfo = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(this.gameEn);
        if (gameInfo != null) {
            PeriodInfo period = gameInfo.getCurPeriod();
            if (period != null) {
                boolean refreshTrendData = false;//是否需要刷新遗漏数据
                // Between 1 and 599 seconds before close, a new period name is taken over, the
                // history reloads, and a miss refresh is flagged.
                if (period.getSecsRemaining() > 0 && period.getSecsRemaining() < 600) {
                    String peroidName = period.getPeroidName();
                        if (!peroidName.equals(this.period)) {
                            this.period = peroidName;
                            loadTrendChart();
                            refreshTrendData = true;
                    }
                } else if (LotteryType.isGaopincai(gameEn) && period.getSecsRemaining() >= 10 * 60) {
                    String peroidName = period.getPeroidName();
                    if (!peroidName.equals(this.period)) {
                        this.period = peroidName;
                        loadTrendChart();
                        refreshTrendData = true;
                    }
                }
                if (LotteryType.isGaopincai(gameEn)) {
                    int secs = period.getSecsRemaining();
                    // Inside this branch the target is always 10 * 60 − 5 = 595, so the
                    // extra-award bonus refresh fires on the tick where exactly 595 seconds
                    // remain.
                    if (secs == (LotteryType.isGaopincai(gameEn) ? 10 * 60 : 5 * 60) - 5) {
                        // 动态获取加奖彩种的奖金
                        if (LotteryType.supportAddAward(gameEn)) {
                            DynamicBonus.getInstance().updateBonus(gameEn, null);
                        }
                    }
                    if (LotteryType.isGaopincai(gameEn)) {
                        // Combined misses reload at the delay mark, then every 30 s below it while
                        // the cached period is not yet the current one. With a delay of 540, ticks
                        // at 540, 510, 480 and so on trigger.
                        int delay = getRefreshDelay();
                        if (secs == delay || (secs < delay && (delay - secs) % 30 == 0 && !isLastPeriodChecked())) {
                            loadY11Data();
                        }
                        // At 0 seconds the period closes: BettingStateTask runs 2 s later and miss
                        // data is refreshed.
                        if (secs == 0) {
                            handler.postDelayed(new BettingStateTask(this), 2000);
                            refreshTrendData = true;
                        } else if (hasEmptyWinner() && secs % 30 == 0) {
                            refreshPeriod(false);
                            refreshTrendData = true;
                        }
                    } else {
                        if ((secs == 2 *60 || (secs < 2*60 && (2 *60 - secs) % 30 == 0))
                                && !isPeriodExpired()) {
                            refreshPeriod(false);
                            refreshTrendData = true;
                        }
                    }

                    if (refreshTrendData) {
                        refreshTrendData();
                    }
                }
            }
        }
        // Removing the pending task first leaves at most one refreshTask queued.
        if (!this.paused) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 1000);
        }
    }

    /**
     * Compares the live period name with the period of the cached combined-miss data. When no
     * combined misses are held, an empty string is passed in its place.
     */
    private boolean isLastPeriodChecked() {
        PeriodInfo period = null;
        LotteryGame gameInfo = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(this.gameEn);
        if (gameInfo != null) {
            period = gameInfo.getCurPeriod();
        }
        String newestPeriod = "";
        if (combineMissNumbers != null && combineMissNumbers.size() > 0) {
            newestPeriod = AppState.getInstance().getStringCache(gameEn);
        }
        return (period != null && PeriodInfo.checkLastPeriod(gameEn, period.getPeroidName(), newestPeriod));
    }

    /**
     * Needs at least 10 trend entries and checks only the first 10; with fewer it returns false.
     */
    private boolean hasEmptyWinner() {
        ArrayList<TrendGraphInfo> tgds = AppState.getInstance().getTrendGraphs(gameEn);
        if (tgds != null && tgds.size() > 9) {
            for (int i = 0; i < 10; i++) {
                TrendGraphInfo tgd = tgds.get(i);
                if (tgd.getWinnerNumber() == null || tgd.getWinnerNumber().length <= 0) {
                    return true;// 中奖信息为空
                }
            }
        }
        return false;// 中奖信息不为空
    }

    /**
     * Redraws the summary bar: the clear-button mode, then "bets and price" (unit price × count,
     * for example 2 × 5 = 10 yuan). It is visible only with at least one bet. Selected SSC/QXC
     * digits are shown, and the prize and profit range is given for games that have one.
     */
    public void refreshBetSummary() {
        updateClearButton();
        long betCount = betItem.getBetCount();
        String betCountText = this.getString(R.string.total) + " " + betCount + " "
                + this.getString(R.string.bets);
        String betMoneyCount = betItem.unitPrice() * betCount + " " + this.getString(R.string.yuan);
        totalPriceView.setText(Html.fromHtml("<font color='#FFFFFF'>" + betCountText + "</font>" + " <font color='#F3CE6B'>"
                + betMoneyCount + "</font> "));

        totalPriceView.setVisibility(betCount > 0L ? View.VISIBLE : View.INVISIBLE);
        // Kuai2 rule 0 replaces the total with a prompt while the selection is one short.
        if("kuai2".equals(gameEn)
                && betItem.getRuleCode() == 0 && betItem.lessForOne()){
            totalPriceView.setTextColor(getResources().getColor(R.color.white));
            totalPriceView.setText("请至少再选1个号");
            totalPriceView.setVisibility(View.VISIBLE);
        }
        if ("jxssc".equals(gameEn) || "ssc".equals(gameEn) || "qxc".equals(gameEn)) {
            StringBuilder builder = new StringBuilder();
            // In the big/small/odd/even rules each group holds one code: 0 big, 1 small, 2 odd, 3
            // even, and a blank marks an empty group. Chosen codes 0 and 3 read "大双".
            if (("ssc".equals(gameEn) && betItem.getRuleCode() == 9)
                    || ("jxssc".equals(gameEn) && betItem.getRuleCode() == 10)) {
                // 大小单双
                for (int i = 0; i < betItem.getGroupCount(); i++) {
                    if ("0".equals(betItem.getChosenString(i, ""))) {
                        builder.append("大");
                    } else if ("1".equals(betItem.getChosenString(i, ""))) {
                        builder.append("小");
                    } else if ("2".equals(betItem.getChosenString(i, ""))) {
                        builder.append("单");
                    } else if ("3".equals(betItem.getChosenString(i, ""))) {
                        builder.append("双");
                    } else {
                        builder.append(" ");
                    }
                }
            } else {
                // Other SSC/QXC rules join each group's chosen string with a space after every
                // non-empty one.
                for (int i = 0; i < betItem.getGroupCount(); i++) {
                    builder.append(betItem.getChosenString(i, ""));
                    if (!TextUtils.isEmpty(betItem.getChosenString(i, ""))) {
                        builder.append(" ");
                    }
                }
            }
            if (!TextUtils.isEmpty(builder.toString())) {
                showNumberView.setText(builder.toString());
                showNumberView.setVisibility(View.VISIBLE);
            } else {
                showNumberView.setVisibility(View.GONE);
            }
        } else {
            showNumberView.setVisibility(View.GONE);
        }

        // 计算高频彩盈亏
        if (LotteryType.isGaopincai(gameEn) || "x3d".equals(gameEn) || "pl3".equals(gameEn) || "pl5".equals(gameEn) || LotteryType.isFeiyu(gameEn)) {
            String singleText = "奖金<font color='#606060'>%1$s</font>元,盈利<font color='#606060'>%2$s</font>元";
            String singleLossText = "奖金<font color='#606060'>%1$s</font>元,亏损<font color='#606060'>%2$s</font>元";
            String multiText = "奖金<font color='#606060'>%1$s</font>至<font color='#606060'>%2$s</font>元,盈利<font color='#606060'>%3$s</font>至<font color='#606060'>%4$s元</font>";
            String multiLossText = "奖金<font color='#606060'>%1$s</font>至<font color='#606060'>%2$s</font>元,亏损<font color='#606060'>%3$s</font>至<font color='#606060'>%4$s元</font>";
            // Kuai3, KLPK and kuai2 drop the grey font tags, since their themes colour the text
            // themselves.
            if(LotteryType.isKuai3(gameEn) || LotteryType.isKLPK(gameEn) || "kuai2".equals(gameEn)){
                singleText = "奖金%1$s元,盈利%2$s元";
                singleLossText = "奖金%1$s元,亏损%2$s元";
                multiText = "奖金%1$s至%2$s元,盈利%3$s至%4$s元";
                multiLossText = "奖金%1$s至%2$s元,亏损%3$s至%4$s元";
            }
            if (betCount > 0) {
                float[] gainLoss = AwardDisplayUtil.calculateBonus(betItem);
                // Cost here is 2 per bet. For a bonus range of 9 to 18 with 4 bets the profit is 1
                // to 10. It counts as a loss only when both ends are 0 or less.
                float[] gainCost = {gainLoss[0] - 2 * betItem.getBetCount(),
                        gainLoss[1] - 2 * betItem.getBetCount()};
                boolean isLoss = gainCost[0] <= 0 && gainCost[1] <= 0;
                String formattedText;
                // Equal ends use the single-value text; otherwise the range text is used. In the
                // loss case the ends are swapped, so the smaller loss comes first: a bonus of 2 to
                // 4 on 3 bets costs 6 and reads "亏损2至4".
                if (gainLoss[0] == gainLoss[1]) {
                    if (isLoss) {
                        formattedText = String.format(singleLossText,
                                StringUtils.formatPrice(gainLoss[0]), StringUtils.formatPrice(Math.abs(gainCost[0])));
                    } else {
                        formattedText = String.format(singleText, StringUtils.formatPrice(gainLoss[0]),
                                StringUtils.formatPrice(Math.abs(gainCost[0])));
                    }
                } else {
                    if (isLoss) {
                        formattedText = String.format(multiLossText, StringUtils.formatPrice(gainLoss[0]),
                                StringUtils.formatPrice(gainLoss[1]), StringUtils.formatPrice(Math.abs(gainCost[1])),
                                StringUtils.formatPrice(Math.abs(gainCost[0])));
                    } else {
                        formattedText = String.format(multiText, StringUtils.formatPrice(gainLoss[0]),
                                StringUtils.formatPrice(gainLoss[1]), StringUtils.formatPrice(gainCost[0]),
                                StringUtils.formatPrice(gainCost[1]));
                    }
                }
                revenueView.setText(Html.fromHtml(formattedText));
                if (LotteryType.isKLPK(gameEn)) {
                    prizeView.setTextColor(0xFFB7E3ED);
                    revenueView.setTextColor(0xFFB7E3ED);
                }
                // The push-up animation plays only when the panel goes from hidden to visible, not
                // on every redraw.
                if (revenuePanel.getVisibility() == View.GONE) {
                    revenuePanel.setVisibility(View.VISIBLE);
                    revenuePanel
                            .startAnimation(AnimationUtils.loadAnimation(BettingActivity.this, R.anim.push_up_in));
                }
                // On Y11, the revenue panel and the combined-miss panel take turns; when bets drop
                // to zero, the miss panel comes back only if combined-miss data exists.
                if (LotteryType.isY11(gameEn) && mibaoPanel.getVisibility() == View.VISIBLE) {
                    mibaoPanel.setVisibility(View.GONE);
                }
            } else {
                if (revenuePanel.getVisibility() == View.VISIBLE) {
                    revenuePanel.setVisibility(View.GONE);
                    if (combineMissNumbers != null && combineMissNumbers.size() > 0 && LotteryType.isY11(gameEn)) {
                        this.showMissPanels();
                        mibaoPanel.startAnimation(AnimationUtils.loadAnimation(BettingActivity.this, R.anim.push_up_in));
                        mibaoPanel.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallows all touches while a machine pick is running, so the animation cursor cannot
        // fall out of step with the selection.
        if (randomBetting) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Despite the name, this only shows or hides the panel's miss-number link. For Y11 rules below
     * 12 it needs: rule 0 with 2–4 balls, rule 1 with 3–5, rule 2 with 4–7, rules 3–6 with exactly
     * rule + 2 (rule 4 needs 6), rule 9 with 2–8. Rules 7, 8, 10 and 11 need exactly one bet.
     * Other games never show it.
     */
    public void updateBetConfirmState() {
        if (LotteryType.isY11(gameEn) && betItem.getRuleCode() < 12) {
            // 选号数量不符合当前玩法时不显示
            boolean show = !(betItem.getRuleCode() == 0
                    ? betItem.getChosenBalls(0).size() < 2 || betItem.getChosenBalls(0).size() > 4
                    : betItem.getRuleCode() == 1
                    ? betItem.getChosenBalls(0).size() < 3 || betItem.getChosenBalls(0).size() > 5
                    : betItem.getRuleCode() == 2
                    ? betItem.getChosenBalls(0).size() < 4 || betItem.getChosenBalls(0).size() > 7
                    : betItem.getRuleCode() >= 3 && betItem.getRuleCode() <= 6
                    ? betItem.getChosenBalls(0).size() != betItem.getRuleCode() + 2
                    : betItem.getRuleCode() == 9
                    ? betItem.getChosenBalls(0).size() < 2 || betItem.getChosenBalls(0).size() > 8
                    : betItem.getRuleCode() < 7 || betItem.getRuleCode() > 11 || betItem.getBetCount() != 1);
            betPanel.setMissNumberVisible(show);
        } else {
            betPanel.setMissNumberVisible(false);
        }
    }

    public void vibrateOnChoose() {
        // Vibrates for 50 ms unless the vibrate-on-choose setting is off; the setting defaults to
        // on.
        boolean vibrate = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("setting_vibrate_choosing",
                true);
        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null && vibrate) {
            v.vibrate(50);
        }
    }

    final void showKuai2Guide() {
        if (betPanel instanceof Kuai2BetPanel) {
            ((Kuai2BetPanel) betPanel).syncExtraToggles();
        }
    }

    final void showKuai3Guide() {
        if (betPanel instanceof K3BetWayPanel) {
            ((K3BetWayPanel) betPanel).syncExtraToggles();
        }
    }

    // 刷新选中的号码
    public void refreshChosenBalls() {
        for (int i = 0; i < betItem.getGroupCount(); i++) {
            ArrayList<Integer> ints = betItem.getChosenBalls(i);
            if (LotteryType.isKLPK(gameEn)) {
                PKBetView bv = (PKBetView) betPanel.itemViews[i].findViewById(R.id.choose_panel);
                bv.setBalls(ints, betItem.getTotalBallCount(i));
            } else {
                BetView bv = (BetView) betPanel.itemViews[i].findViewById(R.id.choose_panel);
                bv.initBalls(ints, betItem.getTotalBallCount(i));
            }
        }
        updateBetConfirmState();
        refreshBetSummary();
    }

    // 投注数不超过100时直接序列化到intent中
    void startBetConfirm(ArrayList<BetItem> bets) {
        // Kuai3 items are split into their sub-bets before being handed on.
        if (LotteryType.isKuai3(gameEn)) {
            ArrayList<BetItem> newBets = new ArrayList<BetItem>();
            for (int i = 0; i < bets.size(); i++) {
                K3BetItem x = (K3BetItem) bets.get(i);
                newBets.addAll(x.split());
            }
            bets = newBets;
        }
        Intent i;
        if (fromNumberList) {
            i = new Intent(this, BallsListActivity.class);
        } else {
            i = new Intent(this, BetConfirmActivity.class);
        }
        i.putExtra("gameEn", gameEn);
        i.putExtra("warning", true);
        i.putExtra("isGroupbuy", groupBuy);

        // More than 100 bets, for example 101, go through AppState.setBetItems; otherwise they
        // travel as JSON in the "bets" extra.
        if (bets.size() > 100) {
            AppState.getInstance().setBetItems(bets);
        } else {
            i.putExtra("bets", JsonMapper.getInstance().toJson(bets));
        }
        if (!StringUtils.isEmpty(period)) {
            i.putExtra("period", period);
        }
        // The result is set before starting the next screen, and the activity finishes, so the
        // picker is not left on the back stack.
        setResult(RESULT_OK, i);
        startActivity(i);
        this.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen is locked to portrait on each start.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        shakeDetector.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        shakeDetector.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the once-a-second loop, shake input, the Kuai2 animation and the delayed message
        // 4; onResume restarts each of them.
        paused = true;
        handler.removeCallbacks(refreshTask);
        shakeDetector.stop();
        if (betPanel != null && betPanel instanceof Kuai2BetPanel) {
            ((Kuai2BetPanel) betPanel).pauseAnimation();
        }
        mainHandler.removeMessages(4);
    }

    @Override
    protected void onDestroy() {
        // Releases the sound pool, panel resources, shake listener, popup, the panel's GL or KLPK
        // resources, the broadcast receiver and the period listener.
        super.onDestroy();
        if (popSound != null) {
            popSound.release();
            popSound = null;
        }
        if (betPanel != null) {
            betPanel.clear2();
        }
        paused = true;
        if (shakeDetector != null) {
            shakeDetector.removeListener(this);
        }
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        if (betPanel instanceof Kuai2BetPanel) {
            ((Kuai2BetPanel) betPanel).disposeGLView();
        }
        if (betPanel instanceof KlpkBetWay) {
            ((KlpkBetWay) betPanel).release();
        }
        if (combineMissNumbers != null) {
            combineMissNumbers = null;
        }
        if (networkReceiver != null) {
            this.unregisterReceiver(networkReceiver);
        }
        PeriodManager.getInstance().removePeriodListener(this);
    }

    @Override
    public void onShake() {
        // An open random-count popup is cancelled first, so a shake replaces that choice.
        if (randomDialog != null && randomDialog.isShowing()) {
            randomDialog.cancel();
        }
        if ("kuai2".equals(betItem.getGameEn())) {
            eventTracker.addEvent("kuai2", kuai2Events[4]);
        }
        if (firstEventPending && LotteryType.isFeiyu(gameEn)) {//飞鱼第一次摇一摇事件
            firstEventPending = false;
            eventTracker.addEvent(gameEn, feiyuEvents[5]);
        } else if (firstEventPending && LotteryType.isKLSF(gameEn)) {//广东第一次摇一摇事件
            firstEventPending = false;
            eventTracker.addEvent("gdklsf", gdklsfEvents[5]);
        }
        // No pick when random is off, a pick is already running, or ssq, dlt or qlc is on rule 1.
        if (!randomEnabled
                || randomBetting
                || ("ssq".equals(betItem.getGameEn()) && betItem.getRuleCode() == 1)
                || ("dlt".equals(betItem.getGameEn()) && betItem.getRuleCode() == 1)
                || ("qlc".equals(betItem.getGameEn()) && betItem.getRuleCode() == 1)) {
            return;
        } else if (LotteryType.isKuai3(betItem.getGameEn())) {
            if (betItem.getRuleCode() < 5 && betPanel instanceof K3BetWayPanel) {
                ((K3BetWayPanel) betPanel).randomPick();
            }
            return;
        } else if (!LotteryType.isY11(betItem.getGameEn()) || betItem.getRuleCode() < 12) {
            if ("kuai2".equals(betItem.getGameEn())) {
                if (betItem.getRuleCode() == 0) {
                    if (!randomBetting) {
                        randomBetting = true;
                        if (betPanel instanceof Kuai2BetPanel) {
                            ((Kuai2BetPanel) betPanel).resetSelection();
                        }
                    }
                }
                return;
            } else if (LotteryType.isKLPK(betItem.getGameEn())) {
                if (!randomBetting) {
                    randomBetting = true;
                    if (betPanel instanceof KlpkBetWay) {
                        ((KlpkBetWay) betPanel).resetKlpkBet();
                    }
                }
                return;
            }
            // randomBetting is set before the selection changes, so touches are blocked for the
            // whole run.
            randomBetting = true;
            ReferencePopupHelper.dismissPopup(statisticsDialog);
            // ssq, dlt, qlc and kl8 pick with the per-group minimum counts; other games let the
            // item choose its counts.
            if ("ssq".equals(betItem.getGameEn())|| "dlt".equals(betItem.getGameEn())) {
                betItem.randomBet(minCounts);
            } else if ("qlc".equals(betItem.getGameEn())
                    || "kl8".equals(betItem.getGameEn())) {
                betItem.randomBet(minCounts);
            } else {
                betItem.randomBet(null);
            }
            betItem.isRandom = true;// 标识为机选
            randomGroupIndex = 0;
            randomBallIndex = 0;
            try {
                // Marks are cleared from every BetView so the animation redraws from empty. An
                // exception in this loop is swallowed, so the pick still runs.
                for (int i = 0; i < betPanel.itemViews.length; i++) {
                    BetView bv = (BetView) betPanel.itemViews[i]
                            .findViewById(R.id.choose_panel);
                    bv.clearChecked();
                }
            } catch (Exception e) {

            }
            autoChooseNext();
            vibrateRandom();
        }
    }

    /**
     * Logs the random-pick event and vibrates for 150 ms under the same setting as
     * vibrateOnChoose.
     */
    public void vibrateRandom() {
        eventTracker.addEvent("betting_page", eventTagBetting[4]);
        boolean vibrate = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("setting_vibrate_choosing",
                true);
        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null && vibrate) {
            v.vibrate(150);
        }
    }

    /**
     * Marks one chosen ball per call, then posts BettingLaunchTask 80 ms later. For group sizes 2
     * and 1 the steps are: (0,0), (0,1), then a move to (1,0). The next call moves past the last
     * group, redraws all balls, clears randomBetting and hides the flying ball. Any exception ends
     * the run the same way.
     */
    final void autoChooseNext() {
        try {
            ArrayList<Integer> ints = betItem.getChosenBalls(randomGroupIndex);
            if (randomBallIndex >= ints.size()) {
                randomGroupIndex++;
                randomBallIndex = 0;
                if (randomGroupIndex >= betItem.getGroupCount()) {
                    // 一次机选完成, 根据机选结果刷新选号区界面
                    refreshChosenBalls();
                    randomBetting = false;
                    flowBallToggle.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    ints = betItem.getChosenBalls(randomGroupIndex);
                }
            }
            if (randomGroupIndex < betItem.getGroupCount() && randomBallIndex < ints.size()) {
                if (betPanel.itemViews != null && randomGroupIndex < betPanel.itemViews.length) {
                    BetView bv = (BetView) betPanel.itemViews[randomGroupIndex]
                            .findViewById(R.id.choose_panel);
                    bv.setChecked(ints.get(randomBallIndex).intValue(), true);
                    ToggleButton tgl = bv.getBallButton(ints.get(randomBallIndex).intValue());
                    flowBallToggle.setBackgroundResource(bv.getBallResdId());
                    flowBallToggle.setTextOn(tgl.getTextOn());
                    flowBallToggle.setChecked(true);
                    if (flowBallToggle.getVisibility() != View.VISIBLE) {
                        flowBallToggle.setVisibility(View.VISIBLE);
                    }

                    // Moves the flying ball's parent so the ball sits over the real ball, measured
                    // from the slider's top edge on screen.
                    Rect rect0 = ViewUtils.getScreenRect(tgl);
                    Rect rect1 = ViewUtils.getScreenRect(sliderView);
                    ((FrameLayout) flowBallToggle.getParent()).scrollTo(-rect0.left, -(rect0.top - rect1.top));

                    // The ball shrinks from 1.5× to 1× around its centre with a bounce, over 80
                    // ms, the same length as the step delay.
                    ScaleAnimation anim = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setInterpolator(new BounceInterpolator());
                    anim.setDuration(80);
                    flowBallToggle.startAnimation(anim);
                    // The pop plays only in normal ringer mode and when the "voice_off" setting is
                    // 0.
                    if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        Lottery app = (Lottery) this.getApplicationContext();
                        boolean soundOn = app.getSettings().getInt("voice_off") == 0;
                        if (soundOn) {
                            popSound.play(popSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                        }
                    }
                }
                randomBallIndex++;
            }
        } catch (Exception e) {
            refreshChosenBalls();
            randomBetting = false;
            return;
        }
        handler.postDelayed(new BettingLaunchTask(this), 80);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Logs the game-specific event for the buy button: kuai2 by rule, KLPK with an extra event
     * when the item came from a machine pick, and Feiyu or KLSF.
     */
    private void trackRandomEvent() {
        if ("kuai2".equals(betItem.getGameEn())) {
            if (betItem.getRuleCode() == 0) {
                eventTracker.addEvent("kuai2", kuai2Events[0]);
            } else if (betItem.getRuleCode() == 1) {
                eventTracker.addEvent("kuai2", kuai2Events[1]);
            }
        } else if (LotteryType.isKLPK(this.gameEn)) {
            eventTracker.addEvent("klpkdata", klpkStats[9]);
            if (betItem.isRandom) {
                eventTracker.addEvent("klpkdata", klpkStats[7]);
            }
        } else if (LotteryType.isFeiyu(gameEn)) { //飞鱼十分彩
            eventTracker.addEvent("feiyu", feiyuEvents[6]);
        } else if (LotteryType.isKLSF(gameEn)) {//广东快乐十分
            eventTracker.addEvent("gdklsf", gdklsfEvents[6]);
        }
    }

    /**
     * With zero bets and random enabled, an empty selection triggers a machine pick; otherwise the
     * item's hint is shown. Kuai3 rule 2 needs both groups filled once either is, so 2 and 0 shows
     * the "same number" toast. Rule 3 rejects 1 or 2 balls. Valid bets go to the confirm screen.
     */
    private void submitBet() {
        if (betItem.getBetCount() == 0) {
            if (randomEnabled) {
                // 检查是否没有任何选中的号码
                boolean noChosenBalls = true;
                for (int i = 0; i < betItem.getBalls().size(); i++) {
                    if (betItem.getChosenBallCount(i) > 0) {
                        noChosenBalls = false;
                        break;
                    }
                }
                if (noChosenBalls) {
                    onShake();
                } else {
                    ToastUtils.showToastWithDuration(this, betItem.betHint(), true);
                }

            } else {
                ToastUtils.showToastWithDuration(this, betItem.betHint(), true);
            }
        } else {
            if (LotteryType.isKuai3(betItem.getGameEn())) {
                if (betItem.getRuleCode() == 2) {
                    int groupCount0 = betItem.getChosenBalls(0).size();
                    int groupCount1 = betItem.getChosenBalls(1).size();
                    if ((groupCount0 + groupCount1 != 0) && groupCount0 * groupCount1 == 0) {
                        if (groupCount0 == 0) {
                            ToastUtils.showToast(this, "二同号单选请至少选1个相同号码");
                        } else if (groupCount1 == 0) {
                            ToastUtils.showToast(this, "二同号单选请至少选1个不同号码");
                        }
                        return;
                    }
                } else if (betItem.getRuleCode() == 3) {
                    int groupCount0 = betItem.getChosenBalls(0).size();
                    if (groupCount0 > 0 && groupCount0 < 3) {
                        ToastUtils.showToast(this, "三不同号请至少选3个号码");
                        return;
                    }
                }
            }
            startBetConfirm(betItem.genBalls());
        }
    }

    @Override
    public void onClick(View v) {
        // Panel-specific controls come first: Kuai2 extras and the four Kuai3 extra toggles return
        // when handled. Each miss help icon opens its explanation dialog.
        if ("kuai2".equals(gameEn) && betPanel instanceof Kuai2BetPanel && ((Kuai2BetPanel) betPanel).onExtraClick(v)) {
            return;
        } else if (LotteryType.isKuai3(gameEn)
                && (v.getId() == R.id.btn_k3_extra1 || v.getId() == R.id.btn_k3_extra2
                        || v.getId() == R.id.btn_k3_extra3 || v.getId() == R.id.btn_k3_extra4)) {
            if (betPanel instanceof K3BetWayPanel && ((K3BetWayPanel) betPanel).onExtraToggleClick(v)) {
                return;
            }

        } else if (v.getId() == R.id.img_indicator) { // 帮助按钮
            this.showDialog(1002);
            return;
        
        } else if (v.getId() == R.id.img_indicator_hotcold) { // 帮助按钮
            this.showDialog(1006);
            return;
        } else if (v.getId() == R.id.img_indicator_maxmiss) { // 帮助按钮
            this.showDialog(1007);
            return;
        } else if (v.getId() == R.id.img_indicator_misslast) { // 帮助按钮
            this.showDialog(1008);
            return;
        }
        switch (v.getId()) {
        case R.id.btn_back: {
            this.finish();
        }
            break;
        case R.id.clear: {
            // In random mode the clear button opens the count popup and clears nothing.
            if (randomChoiceMode) {
                showRandomPanel();
                break;
            }
            if ("kuai2".equals(betItem.getGameEn())) {
                eventTracker.addEvent("kuai2", kuai2Events[6]);
            }
            eventTracker.addEvent("betting_page", eventTagBetting[0]);
            // Each group's chosen list is cleared in place, so the same lists stay in betItem; the
            // whole panel is then redrawn.
            for (int i = 0; i < betItem.getGroupCount(); i++) {
                ArrayList ints = betItem.getChosenBalls(i);
                ints.clear();
            }
            if (LotteryType.isKuai3(gameEn) && betItem.getRuleCode() == 0) {
                showKuai3Guide();
            } else if ("kuai2".equals(gameEn) && betItem.getRuleCode() == 0) {//欢乐生肖
                showKuai2Guide();
            }
            refreshChosenBalls();
            break;
        }
        case R.id.hint2: {
            if ("kuai2".equals(betItem.getGameEn())) {
                eventTracker.addEvent("kuai2", kuai2Events[5]);
            }
            Lottery app = (Lottery) this.getApplication();
            // When shake is switched off in settings, the button shows dialog 1003 instead of
            // picking.
            boolean ret = app.getSettings().getInt("shake_off") != 0;
            if (ret) {
                showDialog(1003);
            } else {
                onShake();
            }
            break;
        }
        case R.id.tv_award_info:{
            if(LotteryType.isFeiyu(gameEn) && (betItem.getRuleCode() == 2 || betItem.getRuleCode() == 7)){
                showFeiyuSkillPopup();
            }
            break;
        }

        case R.id.search_miss_number_tv:{
            // Indexes whose chosen state is true become the searched numbers. They are sent as a
            // JSON list only when non-empty, along with the rule, period and cached combined-miss
            // period.
            boolean[] choices = betPanel.getChosenStates();
            ArrayList<Integer> searchNumberIds = new ArrayList<Integer>();
            for (int i = 0; i < choices.length; i++) {
                if (choices[i]) {
                    searchNumberIds.add(i);
                }
            }
            Intent intent = new Intent(this, MissBettingNewActivity.class);
            intent.putExtra("gameEn", gameEn);
            intent.putExtra("rule", betItem.getRuleCode());
            intent.putExtra("from_number_list", fromNumberList);
            intent.putExtra("from_search_number", true);
            intent.putExtra("combineperiod", AppState.getInstance().getStringCache(gameEn));
            if (!StringUtils.isEmpty(period)) {
                intent.putExtra("period", period);
            }
            if (searchNumberIds.size() > 0) {
                intent.putExtra("searched_number", JsonMapper.getInstance().toJson(searchNumberIds));
            }
            startActivity(intent);
            break;
        }
        case R.id.ll_game:
        case R.id.game: {
                betPanel.showRulePopup(findViewById(R.id.title_panel));
        }
            break;
        case R.id.help_button:
            eventTracker.addEvent("betting_page", eventTagBetting[1]);
            HelpActivity.openHelp(this, gameEn);
            break;
        case R.id.reference_button:
            if (LotteryType.isKLPK(this.gameEn)) {
                eventTracker.addEvent("klpkdata", klpkStats[1]);
            } else if (LotteryType.isY11(this.gameEn)) {
                eventTracker.addEvent("d11_multimiss", y11MultiMissTags[0]);
            }
            
            this.openReferenceDialog();

            break;
        case R.id.timer_panel:
        case R.id.poll_guide_view:
            // Only games with a pull guide toggle the slider here: state 0 runs the first-open
            // work and expands, while any other state collapses.
            if (supportsPollGuide()) {
                if (sliderView.getState() == 0) {
                    onDragStart(0);
                    sliderView.setExpanded(true);
                }else {
                    sliderView.collapse(true);

                }
            }
            break;
        // 投注
        case R.id.buy_it: {
            trackRandomEvent();
            submitBet();
        }
            break;
        case R.id.pk_shouming_closed:
            if (betPanel instanceof KlpkBetWay) {
                ((KlpkBetWay) betPanel).help.dismiss();
            }
            break;
        case R.id.pk_shuoming_more_wanfang:
            if (betPanel instanceof KlpkBetWay) {
                ((KlpkBetWay) betPanel).help.dismiss();
            }
            break;
        default:
            break;
        }
    }
    
    private void refreshKuai3Panel() {
        if (betPanel instanceof K3BetWayPanel) {
            ((K3BetWayPanel) betPanel).applyK3Theme();
        }
    }

    /**
     * Each extra-award identifier from the game info is mapped to a rule code; negative results
     * mean no matching rule and are dropped.
     */
    public List<Integer> getMoreAwardRules() {
        List<Integer> moreAwardRules = new ArrayList<Integer>();
        String[] moreAwards = null;
        if (PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn) != null
                && PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn).getMoreAwards() != null) {
            moreAwards = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn).getMoreAwards();
        }
        if (moreAwards != null && moreAwards.length > 0) {
            for (int i = 0; i < moreAwards.length; i++) {
                int currentRuleCode = betItem.getRuleByJiajiangRule(moreAwards[i]);
                if (currentRuleCode >= 0) {
                    moreAwardRules.add(currentRuleCode);
                }
            }
        }
        return moreAwardRules;
    }

    private void refreshKuai2Panel() {
        if (betPanel instanceof Kuai2BetPanel) {
            ((Kuai2BetPanel) betPanel).setupKuai2Views();
        }
    }

    private void resumeKuai2Panel() {
        if (betPanel instanceof Kuai2BetPanel) {
            ((Kuai2BetPanel) betPanel).resumeAnimation();
        }
    }

    /**
     * Makes the slider visible, refreshes its stops and the award list, then expands or collapses
     * it.
     */
    public void setOnlySlider(boolean expand) {
        sliderView.setVisibility(View.VISIBLE);
        refreshBetViewInternal();
        loadTrendChart();
        sliderView.setExpanded(expand);
    }

    private void refreshBetViewInternal() {
        // The history panel supplies two stop positions for the slider.
        int[] stops = historyPanel.getSliderPositions();
        sliderView.setStopPosition(stops[0], stops[1]);
    }

    @Override
    public void onResume() {
        super.onResume();
        // paused is cleared before checkPeriodTimer, so its first run reposts itself and restarts
        // the loop.
        paused = false;
        checkPeriodTimer();
        resumeKuai2Panel();
        shakeDetector.start();
        // Message 4 is due 5 s after every resume; onPause cancels it if the user leaves sooner.
        mainHandler.sendEmptyMessageDelayed(4, 5000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After returning from another screen, miss and Y11 combined-miss data are reloaded.
        refreshTrendData();
        loadY11Data();
    }

    private int getRefreshDelay() {
        // Without an item the delay falls back to 540 s (9 minutes).
        return betItem == null ? 9 * 60 : betItem.getDelayTime();
    }

    private void openReferenceDialog() {
        // A fresh popup is created on each call; keeping it in statisticsDialog lets a shake and
        // dialog 1005 dismiss it.
        statisticsDialog = new PopupDialog(this);
        ReferencePopupHelper.showReferencePopup(statisticsDialog, this, gameEn, period, betItem);
    }

    public void openTrendChart(int curTab) {
        this.openTrendChart(curTab, "source_trend");
    }

    public void showBetSlider(boolean expand) {
        if (expand) {
            onDragStart(0);
            sliderView.setExpanded(true);
        } else {
            sliderView.collapse(true);
        }
    }

    public void openTrendChart(int curTab, String source) {
        Intent i;
        // Games on the new chart get TrendChartsNewActivity with the jump source; the others get
        // TrendChartsActivity.
        if (LotteryType.isShowNewTrendChart(gameEn)) {
            i = new Intent(this, TrendChartsNewActivity.class);
            i.putExtra("jump_source", source);
        } else {
            i = new Intent(this, TrendChartsActivity.class);
        }
        i.putExtra("gameEn", gameEn);
        i.putExtra("rule", betItem.getRuleCode());
        i.putExtra("curTab", curTab);
        // The whole item goes as JSON with the current chosen states, so the chart screen can
        // return edited choices or another rule.
        i.putExtra("bet", JsonMapper.getInstance().toJson(betItem));
        boolean[] choices = betPanel.getChosenStates();
        if (!StringUtils.isEmpty(period)) {
            i.putExtra("period", period);
        }
        if (choices != null) {
            i.putExtra("choosed_numbers", choices);
        }
        startActivityForResult(i, trendChartRequestCode);
        sliderView.collapse(false);
        if(LotteryType.isY11(gameEn)){
            eventTracker.addEvent("trend_chart", trendChartEvents[1]);
        }else if(LotteryType.isFeiyu(gameEn)){
            eventTracker.addEvent(gameEn, feiyuEvents[7]);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On the same rule, only the chosen states come back. On another rule the item switches,
        // takes the balls from the returned JSON, redraws, and reloads the combined misses stored
        // under gameEn + "_" + ruleCode.
        if (resultCode == RESULT_OK && requestCode == trendChartRequestCode
                && data != null) {
            int rule = data.getExtras().getInt("rule");
            if (betItem.getRuleCode() == rule) {
                boolean[] choices = data.getExtras()
                        .getBooleanArray("choosed_numbers");
                betPanel.setChosenStates(choices);
            } else {
                betPanel.setItem(betItem.getRuleCode(), betItem);
                betItem.switchRule(rule);
                String jsonBets = data.getExtras().getString("bet");
                if (jsonBets != null) {
                    BetItem tmpItem = (BetItem) JsonMapper.getInstance()
                            .fromJson(
                                    jsonBets,
                                    BetItemFactory.getInstance().getItemClass(
                                            gameEn));
                    betItem.setBalls(tmpItem.getBalls());
                }

                historyPanel.setRule(rule);
                this.resetBetState();

                // An empty rule description leaves the game button text null.
                String ruleDesc = (!StringUtils.isEmpty(betItem.getRuleDesc().toString())) ? betItem
                        .getRuleDesc().toString() : null;
                gameButton.setText(ruleDesc);
                combineMissNumbers = AppState.getInstance().getMissNumbers(
                        gameEn + "_" + betItem.getRuleCode());
                if(combineMissNumbers != null && combineMissNumbers.size() >0){
                    showMissPanels();
                }
                sliderView.collapse(true);

                // In D11 mode the history reloads, and a live period restarts period tracking.
                if (this.isD11Mode()) {
                    this.loadTrendChart();
                    if (!this.isPeriodExpired()) {
                        if (!"kl8".equals(gameEn)){
                            this.refreshPeriod(true);
                        }else{
                            this.refreshPeriod(false);

                        }

                    }
                } else if (LotteryType.isY11(gameEn)) {
                    this.loadTrendChart();
                }

            }
            if (this.gameEn.contains("d11")) {
                eventTracker.addEvent("trend_chart", trendChartEvents[2]);
            } 
        }
    }

    private void refreshKlpkPanel() {
        if (betPanel instanceof KlpkBetWay) {
            ((KlpkBetWay) betPanel).setupKlpkPanel();
        }
    }

    /**
     * With one group, every ball from 0 to total − 1 is chosen. With more groups, the first group
     * must already hold picks. Group 1 then gets every ball not in group 0: 11 balls with group 0
     * {2, 5} give the other 9.
     */
    @Override
    public void onBetView(BetView betView) {
        if (betItem.getGroupCount() == 1) {
            ArrayList<Integer> balls = new ArrayList<Integer>();
            for (int k = 0; k < betItem.getTotalBallCount(0); k++) {
                balls.add(k);
            }
            betItem.setChosenBalls(balls, 0);
            betView.initBalls(balls, betItem.getTotalBallCount(0));
            refreshBetSummary();
            updateBetConfirmState();
        } else if (betItem.getChosenBallCount(0) == 0) {
            ToastUtils.showToast(this, this.getString(R.string.please_choose_dan_ma_first));
        } else {
            ArrayList<Integer> remains = new ArrayList<Integer>();
            List<Integer> neededs = betItem.getChosenBalls(0);
            for (int k = 0; k < betItem.getTotalBallCount(1); k++) {
                if (!neededs.contains(k)) {
                    remains.add(k);
                }
            }
            betItem.setChosenBalls(remains, 1);
            betView.initBalls(remains, betItem.getTotalBallCount(1));
            refreshBetSummary();
            updateBetConfirmState();
        }
    }

    /**
     * The popup covers the whole window; its close view and "more" view get their own listeners.
     */
    private void showFeiyuSkillPopup() {
        feiyuSkillDialog = new Dialog(this, R.style.AlertDialogStyle);
        Window window = feiyuSkillDialog.getWindow();
        // 设置显示效果
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        params.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        View mContent = View.inflate(this, R.layout.feiyu_skill_popup, null);
        feiyuSkillDialog.setContentView(mContent);
        // 关闭事件
        View bt_Closed = mContent.findViewById(R.id.feiyu_closed);
        bt_Closed.setOnClickListener(new BettingDismissClickListener(this));
        View specificBoxOne = mContent.findViewById(R.id.more_wanfang);
        specificBoxOne.setOnClickListener(new BettingOpenUriClickListener(this));
        feiyuSkillDialog.show();
    }

    /**
     * The popup sits 140dp above the clear button's screen position, and its buttons pick 1, 5 or
     * 10 random bets.
     */
    private void showRandomPanel() {
        randomDialog = new PopupDialog(this);
        randomDialog.setBackground(this.getResources().getDrawable(R.drawable.transparent));
        randomDialog.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        View mContent = View.inflate(this, R.layout.random_panel_popup, null);
        // one
        View bt_one = mContent.findViewById(R.id.random_one);
        bt_one.setOnClickListener(new BettingSelectClickListener(this));
        // five
        View bt_five = mContent.findViewById(R.id.random_five);
        bt_five.setOnClickListener(new BetAmountFiveClickListener(this));
        // ten
        View bt_ten = mContent.findViewById(R.id.random_ten);
        bt_ten.setOnClickListener(new BetAmountTenClickListener(this));
        View posView = findViewById(R.id.clear);
        randomDialog.setAnchorView(mContent);
        Rect bound = ViewUtils.getScreenRect(posView);
        randomDialog.setFocusable(true);
        randomDialog.showAtLocation(posView, Gravity.NO_GRAVITY, bound.left, bound.top - StringUtils.dip2px(this, 140));
    }

    /**
     * Builds the given number of random bets for the current rule and submits them at once,
     * skipping the panel.
     */
    final void randomBetForRule(int times) {
        ArrayList<BetItem> bets = AwardDisplayUtil.createRandomBets(times, betItem.getGameEn(), betItem.getRuleCode());
        startBetConfirm(bets);
    }

    /**
     * With nothing chosen in any group and random enabled, the clear button reads as the random
     * button in its accent colour; otherwise it reads "clear" in white.
     */
    private void updateClearButton() {
        boolean noSelect = true;
        for (int i = 0; i < betItem.getBalls().size(); i++) {
            if (betItem.getChosenBallCount(i) > 0) {
                noSelect = false;
                break;
            }
        }
        if ((noSelect && randomEnabled)) {
            ((TextView) this.findViewById(R.id.clear)).setText(R.string.random_choice);
            ((TextView) this.findViewById(R.id.clear)).setTextColor(this.getResources().getColor(
                    R.color.bettingactivity_random_bet_color));
            randomChoiceMode = true;
        } else {
            ((TextView) this.findViewById(R.id.clear)).setText(R.string.clear);
            ((TextView) this.findViewById(R.id.clear)).setTextColor(this.getResources().getColor(R.color.white));
            randomChoiceMode = false;
        }

    }



    /**
     * Flags are stored per game as four digits in the order current, hot/cold, max, last. An empty
     * value falls back to "1000", which shows only the current miss. "0110" would show hot/cold
     * and max. Strings of any other length leave the field defaults.
     */
    private void loadMissTags() {
        Lottery app = (Lottery) this.getApplication();
        String tags = app.getSettings().getString("missTagMulti" + gameEn);
        if (TextUtils.isEmpty(tags)) {
            tags = "1000";
        }
        if (tags != null && tags.length() == 4) {
            showCurrentMiss = StringUtils.parseIntOrDefault(""+tags.charAt(0), 1) == 1;
            showHotCold = StringUtils.parseIntOrDefault(""+tags.charAt(1), 0) == 1;
            showMaxMiss = StringUtils.parseInt(""+tags.charAt(2)) == 1;
            showLastMiss = StringUtils.parseIntOrDefault(""+tags.charAt(3), 0) == 1;
        }
    }
    /**
     * Writes the four flags in the order loadMissTags reads them, 1 for shown and 0 for hidden.
     */
    final void saveMissTags() {
        StringBuilder encodeText = new StringBuilder();
        encodeText.append(showCurrentMiss ? 1 : 0);
        encodeText.append(showHotCold ? 1 : 0);
        encodeText.append(showMaxMiss ? 1 : 0);
        encodeText.append(showLastMiss ? 1 : 0);
        Lottery app = (Lottery) this.getApplication();
        app.getSettings().putString2("missTagMulti" + gameEn, encodeText.toString());
    }

}
