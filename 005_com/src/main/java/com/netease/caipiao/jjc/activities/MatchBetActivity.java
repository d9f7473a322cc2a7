/*
 * Runs the match betting screen for the sports games named by gameEn. It loads match lists over
 * the network and filters them by day, league, handicap, hot flag and rule. It shows them either
 * in one list or in a two-page pager, supports a shake gesture that makes a random pick, and
 * passes the chosen bet to BetConfirmActivity. Each request ends in onLotteryRequestCompleted,
 * which stores the matches in AppState and calls setMatches; setMatches rebuilds the filter
 * choices and calls refreshMatchList, which pushes the filtered lists into the adapters. The
 * shared state lives in fields: betItem, passBetItem and singleBetItem for the pages, subruleIndex
 * and footballMode for the layout, and the selection index lists for the filters.
 */
package com.netease.caipiao.jjc.activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.jalvatia.glsurfaceView.utils.Kuai2GLView;
import com.jalvatia.glsurfaceView.utils.ZhangyuScreen;
import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseActivity;
import com.netease.caipiao.common.activities.BetConfirmActivity;
import com.netease.caipiao.common.activities.HelpActivity;
import com.netease.caipiao.common.adapter.OnChildExpandListener;
import com.netease.caipiao.common.adapter.SelectableGridAdapter;
import com.netease.caipiao.common.adapter.TitleGridAdapter;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.cache.MatchListCache;
import com.netease.caipiao.common.context.AppPreferences;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.popup.GridPopup;
import com.netease.caipiao.common.popup.GuideClickListener;
import com.netease.caipiao.common.popup.GuidePopup;
import com.netease.caipiao.common.popup.ItemSelectListener;
import com.netease.caipiao.common.popup.PopupDialog;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.RecommendMatchChoice;
import com.netease.caipiao.common.types.bet.BJDCBetItem;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.common.types.bet.F9BetItem;
import com.netease.caipiao.common.types.bet.JCBasketballBetItem;
import com.netease.caipiao.common.types.bet.JCZQBetItem;
import com.netease.caipiao.common.types.bet.SFCBetItem;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.DateUtil;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.MatchPicker;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.Predicate;
import com.netease.caipiao.common.util.ShakeDetector;
import com.netease.caipiao.common.util.ShakeListener;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.ClassifiedListView;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.common.widget.CustomViewPager;
import com.netease.caipiao.common.widget.NetErrorEmptyView;
import com.netease.caipiao.common.widget.NetErrorJcEmptyView;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.jjc.adapter.BasketballPagerAdapter;
import com.netease.caipiao.jjc.adapter.BetMatchAdapter;
import com.netease.caipiao.jjc.adapter.FootballPagerAdapter;
import com.netease.caipiao.jjc.adapter.JclqMixBetAdapter;
import com.netease.caipiao.jjc.adapter.JczqMixItemAdapter;
import com.netease.caipiao.jjc.adapter.PositionListener;
import com.netease.caipiao.jjc.adapter.SfcBetAdapter;
import com.netease.caipiao.jjc.dialog.MatchFilterCallback;
import com.netease.caipiao.jjc.dialog.MatchBetSettingDialog;
import com.netease.caipiao.jjc.dialog.MatchFilterPanel;
import com.netease.caipiao.jjc.loader.DcSfggRequest;
import com.netease.caipiao.jjc.loader.MatchArrayRequest;
import com.netease.caipiao.jjc.loader.SfcRequest;
import com.netease.caipiao.jjc.response.MatchDataResponse;
import com.netease.caipiao.jjc.response.MatchListResponse;
import com.netease.caipiao.jjc.scheme.LiveNavigator;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the pager, click, expand, guide, request, shake, pull-to-refresh, position and
 * filter-panel callbacks, so every one of those events arrives in this activity and works on the
 * same fields.
 */
public class MatchBetActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        OnChildExpandListener, GuideClickListener, RequestCallback, ShakeListener, OnRefreshListener,
        PositionListener, MatchFilterCallback {
    /**
     * Codes for the football_dcspf family. They are looked up with
     * BJDCBetItem.findSelectIndexInBetSeq(ruleCode), both to test whether a match supports the
     * current rule and to turn a rule code into a code string in codeForRuleCode.
     */
    public static String[] footballDcCodes = new String[] {
            "football_dcspf", "football_dcbf", "football_dczjq", "football_dcbqcspf", "football_dcsxds"
    };

    /**
     * Indexed directly by the jczq rule code, because codeForRuleCode returns jczqCodes[ruleCode]
     * for 0 to 7. So 5 is jczq_mix_p, 6 is jczq_exy_p and 7 is jczq_singlemixed_s. The filters,
     * snapshot restore and dropdown highlights all depend on this order.
     */
    public static String[] jczqCodes = new String[] {
            "jczq_spf_p", "jczq_rqspf_p", "jczq_bf_p", "jczq_zjq_p", "jczq_bcspf_p", "jczq_mix_p", "jczq_exy_p",
        "jczq_singlemixed_s"
    };

    /**
     * Uses the same indexes as jczqCodes, but for the second page. Index 2 is null, so rule code 2
     * has no single code for filterJclqSingles or restoreChosenSnapshot to match against.
     */
    public static final String[] jczqSingleCodes = new String[] {
            "jczq_spf_s", "jczq_rqspf_s", null, "jczq_zjq_s", "jczq_bcspf_s",
    };

    /**
     * Basketball single-page codes, read as jclqSingleCodes[ruleCode - 10]. Slot 2 is null, as in
     * the football array.
     */
    public static final String[] jclqSingleCodes = new String[] {
            "jclq_sf_s", "jclq_rfsf_s", null, "jclq_dxfc_s"
    };

    /**
     * Indexed by the basketball rule code minus 10, so 14 maps to jclq_mix_p and 15 to
     * jclq_singlemixed_s. The dropdown's checked index is worked out with the same subtraction.
     */
    public static String[] jclqCodes = new String[] {
            "jclq_sf", "jclq_rfsf_p", "jclq_sfc_p", "jclq_dxfc_p", "jclq_mix_p", "jclq_singlemixed_s"
    };

    /**
     * The three basketball codes that have a single variant, in jclqSingleCodes order without the
     * null slot.
     */
    public static final String[] jclqSingleMixCodes = new String[] {
            "jclq_sf_s", "jclq_rfsf_s", "jclq_dxfc_s"
    };

    /**
     * Values of betType, chosen once in onCreate from gameEn. football_sfc and football_9 take
     * SFC_BET_TYPE, jclq takes JQ_BET_TYPE, and every other game takes BD_BET_TYPE. The shake
     * detector only runs for the SFC and BD types.
     */
    private static final int SFC_BET_TYPE = 0;

    private static final int BD_BET_TYPE = 1;

    private static final int JQ_BET_TYPE = 2;

    /**玩法选择弹窗*/
    GridPopup dropdownPopup;

    /**投注对象*/
    BetItem betItem;
    /**过关投注对象*/
    SportsBetItem passBetItem;
    /**单关投注对象*/
    SportsBetItem singleBetItem;

    /**shakeListener*/
    private ShakeDetector lifecycleHelper;
    /**最少选择投注文字显示*/
    private TextView totalPriceText;
    /**彩种*/
    String gameEn;

    /**
     * The period from the caller's extras. It is sent with SFC requests, used with gameEn as the
     * cache key, and forwarded to the confirm screen.
     */
    private String period;

    /**抽屉标题*/
    Button gameButton;

    /**标题倒三角*/
    private ImageView titleTriangle;

    /**是否合买*/
    private boolean groupBuy;
    /**比赛列表过滤*/
    private View filterButton;

    /**
     * Header inflated from zyking_header and added to matchListView. updateShakeHint shows or
     * hides its shake area and sets or clears the click listener of its choose hint.
     */
    private View zyKingHeader;

    /**
     * The single list used when footballMode is 0 and for games without a pager. In pager mode,
     * the pager adapter's own lists are used instead.
     */
    ClassifiedListView matchListView;

    /**胜负彩比赛适配器*/
    private SfcBetAdapter matchAdapter;

    /**竞彩比赛适配器*/
    private BetMatchAdapter matchListAdapter;

    /**
     * Day labels in MM月dd日 form, built by setMatches. dayIndexes holds the selected positions in
     * this list.
     */
    private List<CharSequence> matchDays;

    /**
     * When true, the basketball pager gets a second, single page. It is read from settings at
     * start and replaced by the server's enabled flag in onLotteryRequestCompleted.
     */
    private boolean jclqSingleSwitch;

    /**
     * User toggle for the single-fix marking in the football mix list. It only takes effect
     * together with singleMixEnabled.
     */
    boolean singleFixJczq;

    /**
     * Basketball counterpart of singleFixJczq. It defaults to true when read from settings.
     */
    boolean singleFixJclq;

    EventTracker eventTracker;

    /**
     * Texts loaded from octopus_random_animate. Only the first entry is used, as the event label
     * when a shake pick starts.
     */
    private CharSequence[] randomAnimateTexts;

    /**
     * Recommended picks parsed from the match_info extra. updateTitle marks them on passBetItem
     * once matches exist and then drops the list.
     */
    private List<RecommendMatchChoice> recommendChoices;

    /**
     * Pager with the pass page at position 0 and the single page at position 1. subruleIndex
     * follows its current page through onPageSelected.
     */
    private CustomViewPager matchPager;

    /**
     * Holds the two page toggles, which mirror the pager position. It is hidden whenever only one
     * page exists.
     */
    private ViewGroup passLevelSwitch;

    FootballPagerAdapter footballPagerAdapter;

    BasketballPagerAdapter basketballPagerAdapter;

    /**
     * The two toggles of passLevelSwitch, in page order: index 0 for the pass page and index 1 for
     * the single page.
     */
    ToggleButton[] passLevelButtons;

    /**当前的adapter*/
    BetMatchAdapter currentAdapter;
    /**当前的listview*/
    ClassifiedListView currentListView;

    /**
     * Bottom button bar. onExpand scrolls the list so that an expanded row is not hidden behind
     * it.
     */
    private View bottomLayout;

    /**
     * Countdown label, rewritten once a second by updateCountdown.
     */
    private TextView countdownText;

    /**
     * Footer for index 0 lists and for matchListView. It shows either an empty hint or a network
     * error, and tapping it retries the load through onClick.
     */
    NetErrorEmptyView emptyView;

    /**
     * Footer for index 1 lists, the single pages. Its bet button switches to the single-mix rule
     * when that rule is allowed.
     */
    NetErrorJcEmptyView jcEmptyView;

    private ViewGroup headerLayout;

    private ToggleButton singleFixButton;

    private Button singleFixHelp;

    /**
     * Set in onDestroy. Once it is true, updateCountdown stops scheduling further ticks.
     */
    private boolean finishing;

    /**
     * Loaded lazily from concede_choices on the first setMatches. filterByConcede and countMatches
     * compare the selection size with its length to tell whether every handicap choice is on.
     */
    private CharSequence[] concedeChoices;

    private RefreshableView refreshRoot;

    /**
     * Set to true at the end of onDestroy.
     */
    boolean destroyed;

    private View singleFixContainer;

    private View singleFixLayout;

    private ToggleButton singleFixShowAll;

    /**
     * Selected positions in matchDays. setMatches gives it a new list each time.
     */
    private List<Integer> dayIndexes;

    /**
     * Selected handicap choices: 0 keeps matches with a non-zero concede and 1 keeps matches with
     * a zero concede. applyFilter replaces the whole list object.
     */
    private List<Integer> concedeIndexes;

    /**当前请求*/
    private BaseLotteryRequest currentRequest;

    // 是否为胜负彩下注模式
    private boolean sfcMode;

    /**
     * One of the three *_BET_TYPE constants, fixed in onCreate.
     */
    int betType;

    /**当前选中的页(过关/单关)*/
    int subruleIndex;

    /**
     * Shared cache. SFC match lists are stored in it under gameEn and period.
     */
    private MatchListCache matchListCache;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private MatchBetReceiver receiver;

    /**
     * Hot-match filter flag for the pass list. applyFilter sets it only while the pass page is
     * current.
     */
    boolean hotMatchOnly;

    /**
     * Hot-match filter flag for the single list, set by applyFilter while the second page is
     * current.
     */
    boolean singleHotOnly;

    /**
     * Taken from the worldcup_bet extra. When it is true, showFirstInGuide does nothing.
     */
    private boolean worldCupBet;

    /**
     * Set while a shake pick is in progress, and read by dispatchTouchEvent and performShakePick.
     */
    boolean picking;

    /**章鱼动画控件**/
    Kuai2GLView kuaiGLView;

    /**可投注玩法代码**/
    private String selectedGameCodes;

    /**
     * The latest reference popup opened from the help button. Each open replaces it with a new
     * instance.
     */
    PopupDialog helpPopup;

    /**
     * Step-guide views, inflated once in showGuide and reused for every step.
     */
    View guideView;

    /**
     * Skip and next buttons of the step guide. Both share guideNextListener, which reads the step
     * number from the next button's tag.
     */
    Button passButton;
    Button nextButton;

    /**
     * Holds the image of the current guide step.
     */
    ImageView guideImage;

    /**
     * Popup that hosts guideView. performShakePick does nothing while it is showing.
     */
    GuidePopup guidePopup;
    // 混合过关引导
    View mixGuideView;
    /**
     * Confirm button and images of the mix guide, created once in showMixGuide.
     */
    Button mixConfirmButton;
    ImageView mixImage1;
    ImageView mixImage2;
    /**
     * Popup that hosts mixGuideView.
     */
    GuidePopup mixGuidePopup;

    /**
     * Matches after filterSingleMatches for the current rule, or the raw list for games that skip
     * that step. This list feeds the pass-page filters and the filter counts.
     */
    private List<MatchInfo> matches = new ArrayList<MatchInfo>();
    /**单关比赛信息*/
    private List<MatchInfo> singleMatches = new ArrayList<MatchInfo>();
    /**已选择的比赛的场次ID*/
    ArrayList<String> selectedMatchIds = new ArrayList<String>();
    /**联赛名称列表*/
    final List<CharSequence> leagueNames = new ArrayList<CharSequence>();

    /**
     * League names found among the single-page matches, indexed by singleLeagueIndexes.
     */
    final List<CharSequence> singleLeagueNames = new ArrayList<CharSequence>();
    /** 玩法类型 **/
    private final List<CharSequence> gameTypes = new ArrayList<CharSequence>();
    /**选中的联赛的索引*/
    final List<Integer> leagueIndexes = new ArrayList<Integer>();
    /**单关选中的联赛名称索引*/
    final List<Integer> singleLeagueIndexes = new ArrayList<Integer>();
    /**选择的玩法的索引**/
    private final List<Integer> typeIndexes = new ArrayList<Integer>();

    /**
     * 1 selects the jczq two-page pager and 0 the single list. It is set from the rule code: 0, 1,
     * 3 and 4 give 1, any other code gives 0.
     */
    int footballMode = 0;
    /**全部游戏文字*/
    private final List<CharSequence> allRuleChoices = new ArrayList<CharSequence>();
    /**可见的游戏文字*/
    final List<CharSequence> visibleRuleChoices = new ArrayList<CharSequence>();
    /**接收的玩法类型*/
    private String presetRule = "";
    /**要展开到的mid*/
    private String presetMid = "";

    /**
     * Server-controlled flag, read from settings and refreshed from each match response. When it
     * is false, the last rule choice is hidden and rules 7 and 15 fall back to 5 and 14.
     */
    boolean singleMixEnabled = true;

    /**自选点击索引*/
    int selectedPosition = -1;

    /**上次选择场次的区间选择信息*/
    private final SparseArray<ArrayList<SelectionHolder>> chosenSnapshots = new SparseArray<ArrayList<SelectionHolder>>();
    /**上次选择场次的区间选择信息(单关)*/
    private final SparseArray<ArrayList<SelectionHolder>> pairedSnapshots = new SparseArray<ArrayList<SelectionHolder>>();
    /**足球接口请求的胜负彩信息*/
    private List<MatchInfo> sfcMatches = new ArrayList<MatchInfo>();

    /**
     * Main-thread handler. Its only use here is the delayed dismissal of the mix guide.
     */
    Handler uiHandler = new Handler();

    /**
     * Posted five seconds after the mix guide is shown.
     */
    Runnable dismissGuideRunnable = new ClearStateTask(this);

    /**
     * One image per guide step, so showGuide handles steps 0 to 4.
     */
    int[] guideImages =
            new int[] { R.drawable.newguide1, R.drawable.newguide2, R.drawable.newguide3,
                        R.drawable.newguide4, R.drawable.newguide5 };

    /**
     * Views that guide steps 2, 3 and 4 point at, looked up as guideButtonIds[index - 2].
     */
    int[] guideButtonIds =
            new int[] { R.id.btn_right2, R.id.help_button, R.id.buy_it };

    /**
     * Images for the mix guide. showMixGuide uses only the first one.
     */
    int[] mixGuideImages =
            new int[] { R.drawable.jczq_mix_guide1, R.drawable.jczq_mix_guide2 };

    /**
     * Anchor views for the mix guide. showMixGuide positions against the first one, the header.
     */
    int[] mixGuideTargetIds =
            new int[] { R.id.header, R.id.single_fix_layout };

    /**
     * Handles the mix guide's confirm button. guidePopupOnClick also calls it when a tap lands on
     * the popup under rule code 5.
     */
    private final View.OnClickListener mixConfirmListener = new ResetIfSameViewListener(this);

    /**引导流程*/
    private final View.OnClickListener guideNextListener = new PositionClickListener(this);

    /**下注逻辑*/
    MatchBetHandler betHandler = new MatchBetHandler(this);

    /**
     * Toggle ids inside a match row. highlightToggles uses pairIds for rule code 6 and triIds
     * otherwise, and indexes them by option number.
     */
    private final int[] triIds = new int[] {
            R.id.left, R.id.middle, R.id.right
    };

    private final int[] pairIds = new int[] {
            R.id.bt_left, R.id.bt_right
    };

    /**
     * Runnable kept as a final field so the same instance can be posted and removed.
     */
    final Runnable autoClickRunnable = new AutoClickRulesTask(this);

    /**
     * Row positions for the two toggles handled by chosenHandler.
     */
    int[] rowPositions = new int[2];

    /**
     * Buttons found by highlightToggles. A slot keeps its previous button when its row is off
     * screen.
     */
    ToggleButton[] rowToggles = new ToggleButton[2];

    /**
     * Receives message 1 from highlightToggles once rowToggles is filled.
     */
    public LayoutHandler chosenHandler = new LayoutHandler(this);

    float defaultRatio = 1.7f;

    /**
     * Item listener for the rule dropdown that opens from the title.
     */
    ItemSelectListener ruleSwitchListener = new RuleSwitchListener(this);

    /**比分设置弹窗*/
    MatchBetSettingDialog settingDialog;

    /**奖期列表*/
    ArrayList<String> periodList = new ArrayList<String>();

    boolean showAllRules;

    boolean pendingAutoClick;

    /**
     * Returning true consumes every touch before any child view sees it, so the screen is frozen
     * while a shake pick is running.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(picking){
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any use the base class makes of it during creation
        // already sees 0.
        titleBarMode = 0;
        picking = false;
        destroyed = false;
        // The extras are read before super.onCreate. gameEn decides the bet item class, the bet
        // type and most branches below; gameEn1 is a preset rule code and mid is a match to scroll
        // to.
        Bundle extras = getIntent().getExtras();
        gameEn = extras.getString("gameEn");

        presetRule = extras.getString("gameEn1");
        presetMid = extras.getString("mid");
        worldCupBet = extras.getBoolean("worldcup_bet", false);
        super.onCreate(savedInstanceState);
        // Starts the screen with no saved selections.
        chosenSnapshots.clear();
        this.setContentView(R.layout.match_bet_activity);

        receiver = new MatchBetReceiver(this);
        receiver.register();
        // Shared cache and event tracker from the app state.
        matchListCache = AppState.getInstance().getCommonCache();
        eventTracker = AppState.getInstance().getDataHelper();
        randomAnimateTexts = getResources().getTextArray(R.array.octopus_random_animate);
        // 根据彩种区分是足彩还是单场
        int minMatches = 2;
        // Minimum match count for the hint: 1 for football_dcspf, 0 for football_sfc and
        // football_9 (which also hide the filter button and its divider), and 2 for every other
        // game.
        if ("football_dcspf".equals(gameEn)) {
            minMatches = 1;
        }
        if ("football_sfc".equals(gameEn) || "football_9".equals(gameEn)) {
            // 胜负彩隐藏快速选择界面
            this.findViewById(R.id.btn_right2).setVisibility(View.GONE);
            this.findViewById(R.id.title_divider1).setVisibility(View.GONE);
            minMatches = 0;
            betType = SFC_BET_TYPE;
            sfcMode = true;
        } else if ("jclq".equals(gameEn)) {
            betType = JQ_BET_TYPE;
        } else {
            betType = BD_BET_TYPE;
        }
        // A minimum of zero hides the hint. jczq, jclq and the two dc games get fixed prompts; any
        // other game gets a count prompt, which reads 请至少选择2场比赛 with the default of 2.
        if (minMatches == 0) {
            findViewById(R.id.shake_info).setVisibility(View.GONE);
        } else if ("jczq".equals(gameEn)) {
            ((TextView) findViewById(R.id.shake_info)).setText(R.string.jczq_odds_prompt);
        } else if ("football_dcspf".equals(gameEn) || "football_dcsfgg".equals(gameEn)) {
            ((TextView) findViewById(R.id.shake_info)).setText(R.string.dcspf_odds_prompt);
        } else if ("jclq".equals(gameEn)) {
            ((TextView) findViewById(R.id.shake_info)).setText(R.string.jczq_odds_prompt);
        } else {
            ((TextView) findViewById(R.id.shake_info)).setText("请至少选择" + minMatches + "场比赛");
        }
        period = extras.getString("period");
        groupBuy = extras.getBoolean("groupbuy", groupBuy);
        // A bet extra means an existing bet is being edited. It is rebuilt from JSON into the
        // class that the factory maps to gameEn, and only the server flags are read from settings.
        // The rule choices are not built on this path, so visibleRuleChoices stays empty and
        // initViews turns the title dropdown off.
        String bet = extras.getString("bet");
        if (bet != null) {
            betItem = (BetItem) JsonMapper.getInstance().fromJson(bet, BetItemFactory.getInstance().getItemClass(gameEn));
            if ("jczq".equals(gameEn)) {
                singleMixEnabled = ((Lottery) getApplication()).getSettings().getBoolean("jczq_single_mix_switch", true);
                singleFixJczq = ((Lottery) getApplication()).getSettings().getBoolean("football_single_fix_switch", false);
            } else if ("jclq".equals(gameEn)) {
                singleMixEnabled = ((Lottery) getApplication()).getSettings().getBoolean("jclq_single_mix_switch", true);
                singleFixJclq = ((Lottery) getApplication()).getSettings().getBoolean("basketball_single_fix_switch", true);
                jclqSingleSwitch = ((Lottery) getApplication()).getSettings().getBoolean("jclq_single_switch", false);
            }
        } else {
            // For a new bet, the shared match list is emptied so that initViews requests fresh
            // matches. The saved page index is restored and the rule choices are built. For jclq
            // the saved page is used only when the single page switch is on; otherwise it is 0.
            AppState.getInstance().getMatchInfos().clear();
            betItem = BetItemFactory.getInstance().create(gameEn);
            if ("jczq".equals(gameEn)) {
                subruleIndex = ((Lottery) getApplication()).getSettings().getInt("footballSubrule");
                singleMixEnabled = ((Lottery) getApplication()).getSettings().getBoolean("jczq_single_mix_switch", true);
                singleFixJczq = ((Lottery) getApplication()).getSettings().getBoolean("football_single_fix_switch", false);
            } else if ("jclq".equals(gameEn)) {
                singleMixEnabled = ((Lottery) getApplication()).getSettings().getBoolean("jclq_single_mix_switch", true);
                jclqSingleSwitch = ((Lottery) getApplication()).getSettings().getBoolean("jclq_single_switch", false);
                singleFixJclq = ((Lottery) getApplication()).getSettings().getBoolean("basketball_single_fix_switch", true);
                subruleIndex = jclqSingleSwitch ? ((Lottery) getApplication()).getSettings().getInt("basketballSubrule") : 0;
            }
            initRuleChoices();
        }

        // If the factory cannot provide a bet item, betItem is null and the screen closes at once,
        // before any view is bound.
        if (betItem == null) {
            finish();
            return;
        }
        // Recommended picks arrive as JSON. The first pick's match code becomes the scroll target
        // unless mid was given.
        String jsonMatch = extras.getString("match_info");
        // 赋值，为了初始化之后展开对应场次用
        if (!TextUtils.isEmpty(jsonMatch)) {
            recommendChoices = (ArrayList) JsonMapper.getInstance().fromJsonCollection(jsonMatch, ArrayList.class, RecommendMatchChoice.class);
            if (TextUtils.isEmpty(presetMid)) {
                if (recommendChoices != null && recommendChoices.size() > 0) {
                    presetMid = recommendChoices.get(0).getMatchCode();
                }
            }
        }
        // The shake detector is created here but only started in onStart and onResume, and only
        // for the SFC and BD types.
        lifecycleHelper = new ShakeDetector(this);
        lifecycleHelper.addListener(this);
        // Runs after the bet items and flags are set, because view setup branches on them.
        initViews();
        // When a bet is being edited, the list scrolls to the caller's index. An index of 0 leaves
        // it at the top.
        if (bet != null) {
            int index = extras.getInt("index", 0);
            if (index > 0) {
                matchListView.getListView().setSelection(index);
            }
        }
        this.findViewById(R.id.btn_back).setOnClickListener(this);
    }

    /**
     * 按推荐结果选中对应比赛
     */
    void updateTitle() {
        // Marks the recommended picks on passBetItem and nothing else. Each pick is matched to a
        // match by match code. Under rule code 5, each predicted result string is looked up in
        // JCZQBetItem.MIX and its index is chosen. For BD bets on other rules, the results 0, 1
        // and 3 choose options 2, 1 and 0, so a prediction of 3 sets option 0.
        if (recommendChoices != null && recommendChoices.size() > 0) {
            if (matches != null && matches.size() > 0) {
                for (RecommendMatchChoice recommendChoice : recommendChoices) {
                    MatchInfo matchInfo = null;
                    for (MatchInfo info : matches) {
                        if (recommendChoice != null && info != null && recommendChoice.getMatchCode().equals(info.getMatchCode())) {
                            matchInfo = info;
                            break;
                        }
                    }
                    if (matchInfo != null && passBetItem != null) {
                        // 混合过关
                        if (passBetItem.getRuleCode() == 5) {
                            for (String result : recommendChoice.getPredictResult()) {
                                for (int i = 0; i < JCZQBetItem.MIX.length; i++) {
                                    if (result.equals(JCZQBetItem.MIX[i])) {
                                        passBetItem.setChosen(matchInfo, i, true);
                                        break;
                                    }
                                }
                            }
                        } else {
                            if (betType == BD_BET_TYPE) {
                                if (recommendChoice.getPredictResult() != null
                                        && recommendChoice.getPredictResult().length > 0) {
                                    for (String predictResult : recommendChoice.getPredictResult()) {
                                        if ("0".equals(predictResult)) {
                                            passBetItem.setChosen(matchInfo, 2, true);
                                        } else if ("1".equals(predictResult)) {
                                            passBetItem.setChosen(matchInfo, 1, true);
                                        } else if ("3".equals(predictResult)) {
                                            passBetItem.setChosen(matchInfo, 0, true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The list is only cleared after matches were present, so the picks are applied
                // once, on the first setMatches that has data.
                recommendChoices = null;
            }
        }
    }

    @Override
    protected String getPageKey() {
        // The game code doubles as the page key.
        return gameEn;
    }

    /**
     * Rebuilds both rule-choice lists from betItem. allRuleChoices gets every choice.
     * visibleRuleChoices gets the same choices, except that the last one is dropped when
     * singleMixEnabled is false. With four choices, the counter reaches size - 1 = 3 on the fourth
     * and skips it.
     */
    private void initRuleChoices() {
        allRuleChoices.clear();
        visibleRuleChoices.clear();
        int index = -1;
        int size = betItem.getRuleChoices().length;
        for (CharSequence choice : betItem.getRuleChoices()) {
            allRuleChoices.add(choice);
            if (!singleMixEnabled) {
                if (!singleMixEnabled) {
                    index++;
                    if (index >= size - 1) { //去掉二串一
                        continue;
                    }
                }
            }
            visibleRuleChoices.add(choice);
        }
    }

    final void updateShakeHint() {
        // SFC always shows the plain header. jczq in list mode with rule code 1, 0, 6 or -1 hides
        // it, shows the shake area, and lets the choose hint open rule help through onClick. Every
        // other case hides both and removes the hint's listener, so stale taps do nothing.
        if (sfcMode) {
            headerLayout.setVisibility(View.VISIBLE);
            headerLayout.getChildAt(0).setVisibility(View.VISIBLE);
            zyKingHeader.findViewById(R.id.zyking_shake_ll).setVisibility(View.GONE);
            zyKingHeader.findViewById(R.id.zyking_choose_hint).setOnClickListener(null);
        } else if ("jczq".equals(gameEn)) {
            if (footballMode == 0 && (passBetItem.getRuleCode() == 1 || passBetItem.getRuleCode() == 0 || passBetItem.getRuleCode() == 6 || passBetItem.getRuleCode() == -1)) {
                headerLayout.setVisibility(View.GONE);
                zyKingHeader.findViewById(R.id.zyking_shake_ll).setVisibility(View.VISIBLE);
                ((TextView) zyKingHeader.findViewById(R.id.zyking_choose_hint)).setOnClickListener(this);
            } else {
                zyKingHeader.findViewById(R.id.zyking_shake_ll).setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
                zyKingHeader.findViewById(R.id.zyking_choose_hint).setOnClickListener(null);
            }
        } else {
            zyKingHeader.findViewById(R.id.zyking_shake_ll).setVisibility(View.GONE);
            headerLayout.setVisibility(View.GONE);
            zyKingHeader.findViewById(R.id.zyking_choose_hint).setOnClickListener(null);
        }
    }

    private void initViews() {
        // Binds the views and builds the adapters for the current game from the state onCreate
        // prepared. For jczq and jclq, betItem is split into passBetItem and singleBetItem before
        // any adapter is made, because both pager adapters take the pair.
        matchListView = (ClassifiedListView) this.findViewById(R.id.match_list);
        matchListView.setFloatVisible(true);
        // The header is inflated now but added to the list only after the title is updated.
        zyKingHeader = createZyKingHeader(matchListView.getListView());
        findViewById(R.id.hint2).setOnClickListener(this);
        zyKingHeader.findViewById(R.id.zyking_hint).setOnClickListener(this);
        matchPager = (CustomViewPager) findViewById(R.id.pager);
        matchPager.setSwipeEnabled(true);
        matchPager.setOnPageChangeListener(this);
        passLevelSwitch = (ViewGroup) findViewById(R.id.single_pass_level_switch);
        // The two toggles are the first two children of the switch layout, in page order.
        passLevelButtons = new ToggleButton[2];
        passLevelButtons[0] = (ToggleButton) passLevelSwitch.getChildAt(0);
        passLevelButtons[1] = (ToggleButton) passLevelSwitch.getChildAt(1);
        ViewUtils.setToggleText(passLevelButtons[0], Html.fromHtml("过关<small>(至少选两场)</small>"));
        ViewUtils.setToggleText(passLevelButtons[1], Html.fromHtml("单关<small>(猜一场 奖金固定)</small>"));
        passLevelButtons[0].setOnClickListener(this);
        passLevelButtons[1].setOnClickListener(this);
        refreshRoot = ((RefreshableView) findViewById(R.id.refresh_root));
        refreshRoot.setRefreshListener(this);
        headerLayout = (ViewGroup) findViewById(R.id.header);
        countdownText = ((TextView) findViewById(R.id.tv_time_counter));
        findViewById(R.id.clear).setOnClickListener(this);
        totalPriceText = (TextView) this.findViewById(R.id.total_price);
        findViewById(R.id.buy_it).setOnClickListener(this);
        findViewById(R.id.help_button).setOnClickListener(this);

        bottomLayout = findViewById(R.id.btns_layout);
        singleFixContainer = findViewById(R.id.containers_singlefix);
        singleFixShowAll = (ToggleButton) findViewById(R.id.singlefix_showall);
        singleFixLayout = findViewById(R.id.single_fix_layout);
        singleFixButton = (ToggleButton) findViewById(R.id.single_fix_button);
        singleFixHelp = (Button) findViewById(R.id.single_fix_help);

        // These games show the more-choices icon on the help button, and their help click opens a
        // reference popup.
        if ("jczq".equals(gameEn) || "jclq".equals(gameEn) || "football_9".equals(gameEn)
                || "football_sfc".equals(gameEn) || "football_dcspf".equals(gameEn)) {
            // 参考信息icon
            ((ImageView) findViewById(R.id.help_button)).setImageResource(R.drawable.more_choice_icon);
        }
        gameButton = (Button) this.findViewById(R.id.game);
        titleTriangle = (ImageView) this.findViewById(R.id.img_title_triangle);
        View spinnerWrapper = (View) gameButton.getParent();
        // The title opens the rule dropdown only when more than one rule is visible. Otherwise the
        // arrow, the rule label and the backgrounds are hidden so that the title reads as plain
        // text.
        if (this.visibleRuleChoices.size() > 1) {
            spinnerWrapper.setEnabled(true);
            spinnerWrapper.setOnClickListener(this);
        } else {
            spinnerWrapper.setClickable(false);
            spinnerWrapper.setBackgroundResource(R.drawable.transparent);
            findViewById(R.id.img_title_triangle).setVisibility(View.GONE);
            findViewById(R.id.tv_rule).setVisibility(View.GONE);
            findViewById(R.id.ll_game_box).setBackgroundResource(R.drawable.transparent);
        }
        updateGameTitle();
        matchListView.getListView().addHeaderView(zyKingHeader);
        if("jczq".equals(gameEn)){
            // The incoming item belongs to the pass page when its sub rule code is 0, and a fresh
            // single item with the same rule and sub rule code 1 is made for page 1. Otherwise the
            // incoming item is the single one, subruleIndex becomes 1, and a fresh pass item is
            // made.
            passBetItem = (SportsBetItem) this.betItem;
            if (passBetItem.getSubRuleCode() == 0) {
                singleBetItem = (SportsBetItem) BetItemFactory.getInstance().create("jczq");
                singleBetItem.setRuleCode(passBetItem.getRuleCode());
                singleBetItem.setSubRuleCode(1);
            } else {
                subruleIndex = 1;
                singleBetItem = passBetItem;
                passBetItem = (SportsBetItem) BetItemFactory.getInstance().create("jczq");
                passBetItem.setRuleCode(singleBetItem.getRuleCode());
            }
            // Rule codes 0, 1, 3 and 4 use the two-page pager. Any other code uses the single
            // list.
            if (passBetItem.getRuleCode() == 0 || passBetItem.getRuleCode() == 1 || passBetItem.getRuleCode() == 3 || passBetItem.getRuleCode() == 4) {
                footballMode = 1;
            } else {
                footballMode = 0;
            }
            // The mix item is told whether single mix is allowed.
            if (passBetItem.getRuleCode() == 5 && passBetItem instanceof JCZQBetItem) {
                ((JCZQBetItem) passBetItem).setSupportMix(singleMixEnabled);
            }
            updateListMode(footballMode);
        } else if("jclq".equals(gameEn)){
            // Basketball splits its item the same way, using the jclq factory.
            passBetItem = (SportsBetItem) this.betItem;
            if (passBetItem.getSubRuleCode() == 0) {
                singleBetItem = (SportsBetItem) BetItemFactory.getInstance().create("jclq");
                singleBetItem.setRuleCode(passBetItem.getRuleCode());
                singleBetItem.setSubRuleCode(1);
            } else {
                subruleIndex = 1;
                singleBetItem = passBetItem;
                passBetItem = (SportsBetItem) BetItemFactory.getInstance().create("jclq");
                passBetItem.setRuleCode(singleBetItem.getRuleCode());
            }
            if (passBetItem.getRuleCode() == 14 && passBetItem instanceof JCBasketballBetItem) {
                ((JCBasketballBetItem) passBetItem).setSupportMix(singleMixEnabled);
            }
            // Basketball always uses the pager, even when the adapter has only one page.
            refreshRoot.setVisibility(View.GONE);
            matchPager.setVisibility(View.VISIBLE);
            // The mix guide appears on the first visit with rule 14 and single mix on.
            // jclq_mix_firstin is written when the guide is shown.
            if (passBetItem.getRuleCode() == 14 && singleMixEnabled) {
                if (!((Lottery) getApplication()).getSettings().getBoolean("jclq_mix_firstin", false)) {
                    showMixGuide();
                }
            }
        }
        // Both footers are built here, whichever game is active. Their click listener is this
        // activity, which retries the load.
        emptyView = new NetErrorEmptyView(this);
        emptyView.setOnClickListener(this);
        emptyView.setEmptyHint(R.drawable.icon_empty2, this.getString(R.string.no_period_match));
        emptyView.setTopMargin(StringUtils.dipToPx(this, 40));
        jcEmptyView = new NetErrorJcEmptyView(this);
        jcEmptyView.setOnClickListener(this);
        jcEmptyView.getBetButton().setOnClickListener(this);
        jcEmptyView.setEmptyHint(R.drawable.icon_empty1, this.getString(R.string.no_period_match));
        jcEmptyView.setSupportMix(singleMixEnabled);
        jcEmptyView.setTopMargin(StringUtils.dipToPx(this, 40));
        // SFC games use SfcBetAdapter on the plain list and load matches for the given period. The
        // countdown also starts ticking here.
        if (betType == SFC_BET_TYPE) {
            this.findViewById(R.id.shake_ll).setVisibility(View.GONE);
            this.findViewById(R.id.sfc_item_title).setVisibility(View.VISIBLE);
            this.findViewById(R.id.sfc_shadow).setVisibility(View.VISIBLE);
            showSfcPeriodName();
            TextView choose_hint = (TextView) this.findViewById(R.id.choose_hint);
            if ("football_sfc".equals(gameEn)) {
                choose_hint.setText(R.string.sfc_bet_hint);
            } else if ("football_9".equals(gameEn)) {
                choose_hint.setText(R.string.r9_bet_hint);
            }
            matchAdapter = new SfcBetAdapter(this);
            matchAdapter.setBetItem(betItem);
            matchAdapter.setOffsetListener(this);
            matchAdapter.setListener(new BetChangeListener(this));
            matchListView.getListView().setAdapter(matchAdapter);
            requestSfcMatches(gameEn);
            showLoading();
            updateCountdown();
        } else if (betType == BD_BET_TYPE || betType == JQ_BET_TYPE) {
            // Sports games get the filter button and pull-to-refresh.
            filterButton = findViewById(R.id.btn_right2);
            findViewById(R.id.title_divider1).setVisibility(View.VISIBLE);
            filterButton.setVisibility(View.VISIBLE);
            filterButton.setOnClickListener(this);
            refreshRoot.setRefreshEnabled(true);

            // Games without a second page use betItem itself as the pass item.
            if (!"jczq".equals(gameEn) && !"jclq".equals(gameEn)) {
                passBetItem = (SportsBetItem) this.betItem;
            }
            findViewById(R.id.header).setVisibility(View.GONE);
            // Observers on both items receive data-set changes.
            matchListAdapter = new BetMatchAdapter(this, passBetItem, this);
            matchListAdapter.setChangeListener(this);
            passBetItem.registerDataSetObserver(new MatchBetDataObserver(this));
            if (singleBetItem != null) {
                singleBetItem.registerDataSetObserver(new MatchDataObserver(this));
            }
            // The jczq mix renderer marks single-capable options only when both the user toggle
            // and the server flag are on.
            if (matchListAdapter.currentRenderer() instanceof JczqMixItemAdapter) {
                ((JczqMixItemAdapter) matchListAdapter.currentRenderer()).setSingleTagEnabled(singleFixJczq && singleMixEnabled);
                matchListAdapter.setExpanded(singleFixJczq && singleMixEnabled);
            }
            matchListView.setAdapter(matchListAdapter);
            // The pager adapter gets the pass and single items and this activity as its listener.
            // For basketball, the single page exists only when jclqSingleSwitch is on.
            if ("jczq".equals(this.gameEn)) {
                footballPagerAdapter = new FootballPagerAdapter(this, passBetItem, singleBetItem, this);
                matchPager.setAdapter(footballPagerAdapter);
            } else if ("jclq".equals(this.gameEn)) {
                basketballPagerAdapter = new BasketballPagerAdapter(this, passBetItem, singleBetItem, this);
                basketballPagerAdapter.setShowChoices(singleFixJclq && singleMixEnabled);
                basketballPagerAdapter.setDualPage(jclqSingleSwitch);
                matchPager.setAdapter(basketballPagerAdapter);
                passLevelSwitch.setVisibility(basketballPagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
            }
            // Opens on the page restored in onCreate or chosen by the incoming item.
            matchPager.setCurrentItem(subruleIndex);
            // The shared list is non-empty only when a bet was passed in, because onCreate clears
            // it otherwise. Cached matches are used directly; an empty list starts a load.
            List<MatchInfo> matches = AppState.getInstance().getMatchInfos();
            if (matches.size() == 0) {
                showLoading();
                requestMatchList();
            } else {
                // 单关投注，切换过来比赛数据只有一场并且是混合过关，则默认选中单关玩法
                if (singleMixEnabled && (betType == JQ_BET_TYPE) && matches.size() == 1 && passBetItem.getRuleCode() != 15) {
                    betItem.switchRule(15);
                    refreshBetState();
                    ToastUtils.showToastRes(this, R.string.can_only_bet_single_mix);
                } else {
                    setMatches(matches);
                }
            }
            updateSingleFixVisibility();
            updateSingleFixSwitch();
        }
        updateTotalText();
        // 外部传入参数，直接调用界面跳转选中对应的玩法类型
        if (!TextUtils.isEmpty(presetRule)) {
            // Maps the preset code to the number passed to switchRule. The pass and single codes
            // of one kind share a number, the singlemixed codes fall back to 0 when single mix is
            // off, and an unknown code leaves 0. For example, jczq_rqspf_s gives 1, which puts
            // jczq into pager mode, and since the code ends in s it opens page 1.
            int ruleCode = 0;
            if (presetRule.equals("jczq_bcspf_p") || presetRule.equals("jczq_bcspf_s")) {
                ruleCode = 4;
            } else if (presetRule.equals("jczq_spf_p") || presetRule.equals("jczq_spf_s")) {
                ruleCode = 0;
            } else if (presetRule.equals("jczq_rqspf_p") || presetRule.equals("jczq_rqspf_s")) {
                ruleCode = 1;
            } else if (presetRule.equals("jczq_bf_p")) {
                ruleCode = 2;
            } else if (presetRule.equals("jczq_mix_p")) {
                ruleCode = 5;
            } else if (presetRule.equals("jczq_zjq_p") || presetRule.equals("jczq_zjq_s")) {
                ruleCode = 3;
            } else if (presetRule.equals("jczq_exy_p")) {
                ruleCode = 6;
            } else if (presetRule.equals("jczq_cyc_p")) {
                ruleCode = 5;
            } else if (presetRule.equals("jczq_singlemixed_s")) {
                ruleCode = singleMixEnabled ? 7 : 0;
            } else if (presetRule.equals("jclq_sf") || presetRule.equals("jclq_sf_s")) {
                ruleCode = 0;
            } else if (presetRule.equals("jclq_rfsf_p") || presetRule.equals("jclq_rfsf_s")) {
                ruleCode = 1;
            } else if (presetRule.equals("jclq_sfc_p") || presetRule.equals("jclq_sfc_s")) {
                ruleCode = 2;
            } else if (presetRule.equals("jclq_dxfc_p") || presetRule.equals("jclq_dxfc_s")) {
                ruleCode = 3;
            } else if (presetRule.equals("jclq_mix_p")) {
                ruleCode = 4;
            } else if (presetRule.equals("jclq_singlemixed_s")) {
                ruleCode = singleMixEnabled ? 5 : 0;
            } else if (presetRule.equals("football_dcspf")) {
                ruleCode = 0;
            } else if (presetRule.equals("football_dcbf")) {
                ruleCode = 1;
            } else if (presetRule.equals("football_dczjq")) {
                ruleCode = 2;
            } else if (presetRule.equals("football_dcbqcspf")) {
                ruleCode = 3;
            } else if (presetRule.equals("football_dcsxds")) {
                ruleCode = 4;
            }
            // Both jczq items take the rule, so the two pages stay on the same rule. jczq codes
            // without an s suffix change pages only in pager mode.
            if ("jczq".equals(gameEn)) {
                passBetItem.switchRule(ruleCode);
                singleBetItem.switchRule(ruleCode);
                if (ruleCode == 0 || ruleCode == 1 || ruleCode == 3 || ruleCode == 4) {
                    footballMode = 1;
                } else {
                    footballMode = 0;
                }
                if (presetRule.endsWith("s")) {
                    matchPager.setCurrentItem(1);
                } else if (footballMode == 1) {
                    matchPager.setCurrentItem(0);
                }
            } else if ("jclq".equals(gameEn)) {
                // Basketball always moves to page 1 for codes that end in s and to page 0
                // otherwise.
                passBetItem.switchRule(ruleCode);
                singleBetItem.switchRule(ruleCode);
                if (presetRule.endsWith("s")) {
                    matchPager.setCurrentItem(1);
                } else {
                    matchPager.setCurrentItem(0);
                }
            } else {
                betItem.switchRule(ruleCode);
            }
            // Applies the new rule to the title, layout, match list and count text.
            refreshBetState();
        }
        updateShakeHint();
        // The GL overlay is added last, so it sits above all the views set up before it.
        initGLView();
    }

    /**
     * 0:单列表显示  其他:过关/单关分页显示
     */
    private void updateListMode(int mode) {
        // Changes visibility only. Callers update footballMode and the current adapter themselves.
        if (mode == 0) {
            refreshRoot.setVisibility(View.VISIBLE);
            matchPager.setVisibility(View.GONE);
            passLevelSwitch.setVisibility(View.GONE);
        } else {
            refreshRoot.setVisibility(View.GONE);
            matchPager.setVisibility(View.VISIBLE);
            passLevelSwitch.setVisibility(View.VISIBLE);
        }
    }

    private void showSfcPeriodName() {
        // Shows 第N期 only when the current period has a non-negative time left or a non-negative
        // next start time.
        LotteryGame gameInfo = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        if (gameInfo != null && gameInfo.getCurPeriod() != null) {
            if (gameInfo.getCurPeriod().getSecsRemaining() >= 0 || gameInfo.getCurPeriod().getNextPeriodTime() >= 0) {
                TextView sfc_period_name = (TextView) findViewById(R.id.sfc_period_name);
                sfc_period_name.setText("第" + gameInfo.getCurPeriod().getPeroidName() + "期");
                sfc_period_name.setVisibility(View.VISIBLE);
            }
        }
    }

    final void updateCountdown() {
        // Shows the time left in the current period, using at most two units. 90061 seconds gives
        // 1 day and 1 hour and stops there. 3725 seconds gives 1 hour and 2 minutes. 45 seconds
        // skips the zero minutes and shows 45 seconds.
        int compositedElementCount = 0;
        countdownText.setVisibility(View.GONE);
        LotteryGame gameInfo = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        if (gameInfo != null) {
            PeriodInfo currentPeriod = gameInfo.getCurPeriod();
            if (currentPeriod != null) {
                countdownText.setVisibility(View.VISIBLE);
                int seconds = currentPeriod.getSecsRemaining();
                String prefix = getString(R.string.remain_time);
                // If the period has run out but has a next start time, both the number and the
                // prefix switch to the next period's start.
                if (seconds <= 0 && currentPeriod.getNextPeriodTime() > 0) {
                    seconds = currentPeriod.getNextPeriodTime();
                    prefix = getString(R.string.next_period_start);
                }
                StringBuilder buffer = new StringBuilder();
                // 最多显示两个时间单位
                int days = seconds / 86400;
                if (days > 0) {
                    buffer.append(days);
                    buffer.append(getString(R.string.day));
                    compositedElementCount = 1;
                }
                int secondsOfDay = seconds % 86400;
                int hours = secondsOfDay / 3600;
                if (hours > 0) {
                    buffer.append(hours);
                    buffer.append(getString(R.string.hour));
                    compositedElementCount++;
                }
                if (compositedElementCount < 2) {
                    int secondsOfHour = secondsOfDay % 3600;
                    int minutes = secondsOfHour / 60;
                    if (minutes > 0) {
                        buffer.append(minutes);
                        buffer.append(getString(R.string.minute));
                        compositedElementCount++;
                    }
                    if (compositedElementCount < 2) {
                        int restSeconds = secondsOfHour % 60;
                        if (restSeconds >= 0) {
                            buffer.append(restSeconds);
                            buffer.append(getString(R.string.second));
                        } else {
                            countdownText.setText(R.string.this_period_stop);
                        }
                    }
                }
                countdownText.setText(Html.fromHtml("<font color='#000000'>" + prefix + "</font>" + "<font color='#C33F51'>" + buffer.toString() + "</font>"));
            }
        }

        // Posts RefreshRunnable a second later on a new main-thread Handler, until onDestroy sets
        // finishing.
        if (!finishing) {
            new Handler().postDelayed(new RefreshRunnable(this), 1000L);
        }
    }

    /**
     * 打开对阵数据
     */
    private void openFootballMatch(MatchInfo matchInfo) {
        // A match without a mid only shows a toast. Otherwise the bet game is mapped to the code
        // the live screen expects: both dc games to dczq, football_sfc to sfc, and jczq unchanged.
        // The intent asks for tab 2, and rule code 1 adds the isrqspf flag.
        if (matchInfo == null || TextUtils.isEmpty(matchInfo.getMid())) {
            Toast.makeText(this, R.string.no_match_info, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("bet_match_mid", matchInfo.getMid());
            intent.putExtra("hostId", matchInfo.getHostId());
            intent.putExtra("visitId", matchInfo.getVisitId());
            intent.putExtra("toWhichTab", 2);
            if ("football_dcspf".equals(gameEn)) {
                intent.putExtra("gameEn", "dczq");
            } else if ("football_sfc".equals(gameEn)) {
                intent.putExtra("gameEn", "sfc");
            } else if ("jczq".equals(gameEn)) {
                intent.putExtra("gameEn", "jczq");
            } else if ("football_dcsfgg".endsWith(gameEn)) {
                intent.putExtra("gameEn", "dczq");
            }
            if (passBetItem != null && passBetItem.getRuleCode() == 1) {
                intent.putExtra("isrqspf", 1);
            }
            LiveNavigator.openLive(intent);
        }
    }

    /**
     * 打开对阵数据(篮球)
     */
    private void openBasketballMatch(MatchInfo matchInfo) {
        // Same checks as the football version, but the game code is always jclq and no rule flag
        // is sent.
        if (matchInfo == null || TextUtils.isEmpty(matchInfo.getMid())) {
            Toast.makeText(this, R.string.no_match_info, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("gameEn", "jclq");
            intent.putExtra("bet_match_mid", matchInfo.getMid());
            intent.putExtra("hostId", matchInfo.getHostId());
            intent.putExtra("visitId", matchInfo.getVisitId());
            intent.putExtra("toWhichTab", 2);

            LiveNavigator.openLive(intent);
        }
    }

    private void updateGameTitle() {
        // Uses the game's display name unless the bet item has a rule description, in which case
        // the description wins.
        String title = LotteryType.getGameStrByGameEn(this, gameEn);
        if(!TextUtils.isEmpty(betItem.getRuleDesc())){
            title = betItem.getRuleDesc().toString();
        }
        gameButton.setText(title);
    }

    final void showFirstInGuide() {
        // Runs a one-time intro per game, tracked in settings, and never for world cup bets. jclq
        // opens the rule dropdown while jclq_single_firstin is still at its default of true, and
        // dc games do the same until zqdc_firstin is set. Other games need at least two rows in
        // the current list.
        if (!worldCupBet) {
            Lottery myApp = (Lottery) getApplication();
            if ("jclq".equals(gameEn)) {
                if (myApp.getSettings().getBoolean("jclq_single_firstin", true)) {
                    if (gameButton != null) {
                        this.onClick(gameButton);
                    }
                    myApp.getSettings().putBoolean("jclq_single_firstin", false);
                }
            } else if (BJDCBetItem.isDCZQ(passBetItem.getGameEn())) {
                if (!myApp.getSettings().getBoolean("zqdc_firstin", false)) {
                    if (gameButton != null) {
                        this.onClick(gameButton);
                    }
                    myApp.getSettings().putBoolean("zqdc_firstin", true);
                }
            } else if (currentListView != null && currentListView.getListView() != null
                    && currentListView.getListView().getChildCount() >= 2
                    && !"football_dcspf".equals(gameEn) && !"football_dcsfgg".equals(gameEn)) {
                currentListView.getListView().getChildAt(1);
                // A guide_match_bet value above 0 means the step guide has already run.
                // jczq_firstin records the dropdown intro. On the very first jczq visit with rule
                // 0 or 1, step 0 of the guide starts instead of the dropdown.
                int times = myApp.getSettings().getInt("guide_match_bet");
                boolean first = !myApp.getSettings().getBoolean("jczq_firstin", false);
                if (times > 0) {
                    if ("jczq".equals(gameEn) && first) {
                        if (gameButton != null) {
                            this.onClick(gameButton);
                        }
                        myApp.getSettings().putBoolean("jczq_firstin", true);
                    }
                } else if ("jczq".equals(gameEn) && (passBetItem.getRuleCode() == 0 || passBetItem.getRuleCode() == 1)) {
                    if (first) {
                        myApp.getSettings().putBoolean("jczq_firstin", true);
                    }
                    this.showGuide(0);
                    myApp.getSettings().putInt("guide_match_bet", 1);
                }
            }
        }
    }

    void showGuide(int index) {
        // Shows guide step index, for jczq only. Steps 0 and 1 sit at the top of the first match
        // row after the headers, 60dp and 2dp from the left. Steps 2 to 4 line up with the right
        // edge of guideButtonIds[index - 2].
        if ("jczq".equals(gameEn)) {
            if(currentListView == null || currentListView.getListView() == null){
                return;
            }
            // With fewer than two rows there is no row to point at, so any step from 0 to 4
            // returns here.
            if (currentListView.getListView().getChildCount() < 2) {
                if(index >= 0 && index < guideImages.length){
                    return;
                }
            }
            // The popup and its views are built once. Later steps only clear the popup and swap
            // the image.
            if (guideView == null || guidePopup == null) {
                guidePopup = new GuidePopup(this);
                guidePopup.setDimBackground(true);
                guideView = View.inflate(this, R.layout.new_guide_view, null);
                passButton = (Button) guideView.findViewById(R.id.pass_bt);
                nextButton = (Button) guideView.findViewById(R.id.next_bt);
                guideImage = (ImageView) guideView.findViewById(R.id.image_view);
                passButton.setOnClickListener(guideNextListener);
                nextButton.setOnClickListener(guideNextListener);
            }
            guidePopup.clearViews();
            guidePopup.setGuideListener(this);
            // The step number rides on the next button's tag, so guideNextListener knows which
            // step to show after it.
            nextButton.setTag(Integer.valueOf(index));
            // The anchor is the second row after the list headers. A null child means nothing is
            // shown.
            View view = currentListView.getListView().getChildAt(currentListView.getListView().getHeaderViewsCount() + 1);
            if (view != null) {
                if (index == 0) {
                    Rect r = ViewUtils.getScreenRect(view);
                    Drawable guide = getResources().getDrawable(guideImages[index]);
                    guideImage.setImageDrawable(guide);
                    guidePopup.addAtWithBackground(guideView, StringUtils.dipToPx(this, 60), r.top, new ColorDrawable(0xaa000000));
                } else if (index == 1) {
                    Rect r = ViewUtils.getScreenRect(view);
                    Drawable guide = getResources().getDrawable(guideImages[index]);
                    guideImage.setImageDrawable(guide);
                    guidePopup.addAtWithBackground(guideView, StringUtils.dipToPx(this, 2), r.top, new ColorDrawable(0xaa000000));
                } else {
                    View helpView = findViewById(guideButtonIds[index - 2]);
                    Rect r = ViewUtils.getScreenRect(helpView);
                    Drawable guide = getResources().getDrawable(guideImages[index]);
                    int top = guide.getMinimumHeight();
                    int width = guide.getMinimumWidth();
                    guideImage.setImageDrawable(guide);
                    // Steps 2 and 3 sit 3dp above the top of their button. Step 4 sits above the
                    // buy button's bottom edge by the image height, hides both buttons, and closes
                    // when the image is tapped.
                    if (index != 4) {
                        guidePopup.addAtWithBackground(guideView, r.right - width + StringUtils.dipToPx(this, 3), r.top - StringUtils.dipToPx(this, 3), new ColorDrawable(0xaa000000));
                    } else {
                        guidePopup.addAtWithBackground(guideView, r.right - width + StringUtils.dipToPx(this, 3), r.bottom - top + StringUtils.dipToPx(this, 3), new ColorDrawable(0xaa000000));
                        passButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.GONE);
                        guideImage.setOnClickListener(new ClearClickListener(this));
                    }
                }
                // show is wrapped in a try block, so a failure only prints a stack trace.
                try {
                    if (!guidePopup.isShowing()) {
                        guidePopup.show(findViewById(R.id.title_panel));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void showMixGuide() {
        // Shows the mix guide 200dp (scaled by screen density) below the top of the header; at
        // density 2 that is 400 pixels down. Only basketball records the visit in
        // jclq_mix_firstin. A tap goes to ResetClickListener, and dismissGuideRunnable is posted
        // to run five seconds after showing.
        if ("jczq".equals(gameEn) || "jclq".equals(gameEn)) {
            if (mixGuideView == null || mixGuidePopup == null) {
                mixGuidePopup = new GuidePopup(this);
                mixGuidePopup.setDimBackground(true);
                mixGuideView = View.inflate(this, R.layout.mix_guide_view, null);
                mixConfirmButton = (Button) mixGuideView.findViewById(R.id.confirm_bt);
                mixImage1 = (ImageView) mixGuideView.findViewById(R.id.image_view1);
                mixImage2 = (ImageView) mixGuideView.findViewById(R.id.image_view2);
                mixConfirmButton.setOnClickListener(mixConfirmListener);
            }
            mixGuidePopup.clearViews();
            mixGuidePopup.setGuideListener(this);
            View view = findViewById(mixGuideTargetIds[0]);
            int[] location = { 0, 0 };
            view.getLocationOnScreen(location);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            int screenHeight = dm.heightPixels;
            Drawable guide = getResources().getDrawable(mixGuideImages[0]);
            mixImage1.setImageDrawable(guide);
            mixGuidePopup.addTopCenter(mixGuideView, 0, (int) (location[1] + density * 200.0F), new ColorDrawable(0xaa000000));
            mixGuideView.setOnClickListener(new ResetClickListener(this));
            try {
                if (!mixGuidePopup.isShowing()) {
                    mixGuidePopup.show(findViewById(R.id.title_panel));
                    Lottery myApp = (Lottery) getApplication();
                    if ("jclq".equals(gameEn)) {
                        myApp.getSettings().putBoolean("jclq_mix_firstin", true);
                    }
                    uiHandler.postDelayed(dismissGuideRunnable, 5000L);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void guidePopupOnClick(View v) {
        View pass_bt = v.findViewById(R.id.next_bt);
        if (pass_bt != null) {
            guideNextListener.onClick(pass_bt);
        }
        if (betItem != null && betItem.getRuleCode() == 5) {
            View ok_bt = v.findViewById(R.id.confirm_bt);
            if (ok_bt != null) {
                mixConfirmListener.onClick(ok_bt);
            }
        }
    }

    // 获取赛事列表
    private void requestMatchList() {
        // 避免重复添加
        matchListView.getListView().removeFooterView(emptyView);
        // The pager's football lists carry their own footers, so those are removed as well.
        if (footballPagerAdapter != null) {
            removeEmptyFooter(footballPagerAdapter.getListViews()[0], 0);
            removeEmptyFooter(footballPagerAdapter.getListViews()[1], 1);
        }
        // Chooses the loader by game: football_dcspf and jclq use MatchArrayRequest variants,
        // football_dcsfgg its unawarded request, and every other game the jczq list.
        // currentRequest is kept so that onDestroy can cancel it. The result arrives in
        // onLotteryRequestCompleted.
        if ("football_dcspf".equals(gameEn)) {
            MatchArrayRequest request = new MatchArrayRequest();
            currentRequest = request;
            request.setListener(this);
            request.requestDcMatches();
        } else if ("jclq".equals(gameEn)) {
            MatchArrayRequest request = new MatchArrayRequest();
            currentRequest = request;
            request.setListener(this);
            request.requestJclqMatches();
        } else if ("football_dcsfgg".equals(gameEn)) {
            DcSfggRequest dcSfggRequest = new DcSfggRequest();
            currentRequest = dcSfggRequest;
            dcSfggRequest.setListener(this);
            dcSfggRequest.requestDcSfggUnawarded();
        } else {
            MatchArrayRequest request = new MatchArrayRequest();
            currentRequest = request;
            request.setListener(this);
            request.requestJczqMatches();
        }
    }

    private void removeEmptyFooter(ClassifiedListView view, int currentArgIndex) {
        // Index 0 lists hold emptyView and index 1 lists hold jcEmptyView, so the index decides
        // which footer is removed.
        if (view != null) {
            if (currentArgIndex == 0) {
                view.getListView().removeFooterView(emptyView);
            } else {
                view.getListView().removeFooterView(jcEmptyView);
            }
        }
    }

    final void addEmptyFooter(ClassifiedListView view, BetMatchAdapter matchesAdapter, int currentArgIndex) {
        // Adds the matching footer only when the list has none, so footers never stack. The
        // adapter is set again afterwards because older ListView versions only show footers added
        // before setAdapter.
        if (view != null) {
            if (view.getListView().getFooterViewsCount() == 0) {
                if (currentArgIndex == 0) {
                    view.getListView().addFooterView(emptyView);
                } else {
                    view.getListView().addFooterView(jcEmptyView);
                }
                view.setAdapter(matchesAdapter);
            }
        }
    }

    private void requestSfcMatches(final String gameEn) {
        // Loads the SFC matches for gameEn and the caller's period, and keeps the request so that
        // onDestroy can cancel it.
        final SfcRequest sfcRequest = new SfcRequest();
        currentRequest = sfcRequest;
        sfcRequest.requestSfc(gameEn, period);
        sfcRequest.setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 1 is portrait orientation.
        setRequestedOrientation(1);
        // The shake detector runs only for the SFC and BD types, so basketball never reacts to
        // shaking.
        if (betType == SFC_BET_TYPE || betType == BD_BET_TYPE) {
            lifecycleHelper.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (betType == SFC_BET_TYPE || betType == BD_BET_TYPE) {
            lifecycleHelper.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver and cancels the pending request before the base teardown, so no
        // broadcast or callback reaches a dying screen.
        if (receiver != null) {
            receiver.unregister();
        }
        BaseLotteryRequest.cancel(currentRequest);
        super.onDestroy();
        disposeGL();
        chosenSnapshots.clear();
        // finishing stops the countdown loop, and removing the listener detaches this activity
        // from the detector.
        destroyed = true;
        finishing = true;
        if (lifecycleHelper != null) {
            lifecycleHelper.removeListener(this);
        }
    }

    private void showLoading() {
        // Shows the loading overlay with the loading_matches text. hideLoading removes it when a
        // response arrives.
        findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        TextView tv = (TextView) findViewById(R.id.loading_text);
        tv.setText(R.string.loading_matches);
    }

    private void hideLoading() {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
    }

    // 找到两场比赛对应的选项按钮并交给handler处理
    void highlightToggles(int firstRow, int firstToggle, int secondRow, int secondToggle) {
        // Finds the toggles for two (row, option) pairs, but only for rows that are currently on
        // screen, stores them in rowToggles and sends message 1 to chosenHandler. The adapter's
        // getChosenCount(row) plus one is used as the list position and is made relative to the
        // first visible position to get the child. Rule 6 rows have two toggles; other rows have
        // three.
        final int[] ids;
        if (passBetItem.getRuleCode() == 6) {
            ids = pairIds;
        } else {
            ids = triIds;
        }
        int index = currentAdapter.getChosenCount(firstRow) + 1;
        if (index >= currentListView.getListView().getFirstVisiblePosition() && index <= currentListView.getListView().getLastVisiblePosition()) {
            View view = currentListView.getListView().getChildAt(index - currentListView.getListView().getFirstVisiblePosition());
            rowToggles[0] = (ToggleButton) view.findViewById(ids[firstToggle]);
        }

        index = currentAdapter.getChosenCount(secondRow) + 1;
        if (index >= currentListView.getListView().getFirstVisiblePosition() && index <= currentListView.getListView().getLastVisiblePosition()) {
            View view = currentListView.getListView().getChildAt(index - currentListView.getListView().getFirstVisiblePosition());
            rowToggles[1] = (ToggleButton) view.findViewById(ids[secondToggle]);
        }
        chosenHandler.sendEmptyMessage(1);
    }

    @Override
    public void onShake() {
        // Does nothing unless the shake_off setting is 0.
        if (((Lottery) getApplication()).getSettings().getInt("shake_off") == 0) {
            performShakePick();
        }
    }

    private void performShakePick() {
        // Makes a random pick. A showing step guide blocks it. SFC fills a random bet on the whole
        // item and vibrates. jczq clears the choices on the current page, picks a random match
        // from the first non-empty group, scrolls to it, takes the option with the lowest odds,
        // and passes the match and option to betHandler 100 ms later.
        if (guidePopup != null && guidePopup.isShowing()) {
            return;
        }
        // currentAdapter and currentListView must point at the visible page before the branches
        // below read them.
        selectCurrentPager();
        if (betType == SFC_BET_TYPE && matchAdapter.getItems().size() > 0) {
            betItem.randomBet(null);
            matchAdapter.setBetItem(betItem);
            updateTotalText();
            // Vibration follows setting_vibrate_choosing in the default preferences, which is on
            // unless turned off.
            boolean vibrateEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("setting_vibrate_choosing", true);
            //振动
            Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null && vibrateEnabled) {
                vibrator.vibrate(150L);
            }
        } else if ("jczq".equals(gameEn) && currentAdapter != null && currentAdapter.getMatches() != null
                && currentAdapter.getMatches().size() > (footballMode == 1 && subruleIndex == 1 ? 0 : 1) && currentListView != null
                && (passBetItem.getRuleCode() == 1 || passBetItem.getRuleCode() == 0 || passBetItem.getRuleCode() == 6)) {
            // The current page needs more matches than a threshold: more than 0 on the single page
            // and more than 1 elsewhere. The !picking check blocks a second pick while one is
            // running, and an open rule dropdown is closed first.
            if (!picking) {
                if (dropdownPopup != null) {
                    dropdownPopup.dismiss();
                    dropdownPopup = null;
                }
                // 只在第一组有比赛的分组里随机
                int matchesNowCount = 0;
                // The first positive group size becomes the length of a sublist taken from the
                // start of the adapter's matches. With group sizes 0, 3 and 5, only the first 3
                // matches are candidates.
                int[] array = currentAdapter.getGroupSizes();
                for (int item : array) {
                    if (item > 0) {
                        matchesNowCount = item;
                        break;
                    }
                }
                int index = MatchPicker.pickRandomMatch(currentAdapter.getMatches().subList(0, matchesNowCount), passBetItem.getRuleCode());
                if (index >= 0) {
                    // While picking is true, dispatchTouchEvent swallows every touch; in this
                    // class it is cleared in pauseGL, or below when no option can be picked. It is
                    // set before the delayed message, and the !picking check above stops a second
                    // shake from starting another pick.
                    picking = true;
                    // Old choices on the page being picked for are wiped first, so the pick ends
                    // up as the only choice.
                    currentAdapter.reset();
                    if(isSecondSubrule()){
                        singleBetItem.getChosen().clear();
                    }else {
                        passBetItem.getChosen().clear();
                    }
                    currentAdapter.refresh();
                    // The row position is the adapter's getChosenCount(index) plus the header
                    // count, which scrolls the picked match into view.
                    int position = currentAdapter.getChosenCount(index) + currentListView.getListView().getHeaderViewsCount();
                    currentListView.getListView().setSelection(position);
                    MatchInfo picked = (MatchInfo) currentAdapter.getMatches().get(index);
                    ArrayList<String> sp = picked.getSpSPF();
                    // The odds list depends on the rule. Rule 1 uses getSpRQSPF. Rule 6 builds two
                    // entries when both lists have at least three: for concede 1, the first
                    // getSpRQSPF odd and the third getSpSPF odd; for concede -1, the first
                    // getSpSPF odd and the third getSpRQSPF odd. Any other concede leaves the list
                    // empty.
                    if (passBetItem.getRuleCode() == 1) {
                        sp = picked.getSpRQSPF();
                    } else if (passBetItem.getRuleCode() == 6) {
                        if (picked.getSpRQSPF().size() >= 3 && picked.getSpSPF().size() >= 3) {
                            sp = new ArrayList<String>();
                            if (picked.getConcede() == 1.0F) {
                                sp.add(picked.getSpRQSPF().get(0));
                                sp.add(picked.getSpSPF().get(2));
                            } else if (picked.getConcede() == -1.0F) {
                                sp.add(picked.getSpSPF().get(0));
                                sp.add(picked.getSpRQSPF().get(2));
                            }
                        }
                    }
                    // arg1 carries the match index and arg2 the option index. If no option index
                    // comes back, picking is cleared at once so touches work again.
                    int idx = MatchPicker.indexOfMinOdds(sp);
                    if (idx != -1) {
                        Message message = Message.obtain();
                        message.arg1 = index;
                        message.arg2 = idx;

                        boolean vibrateEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("setting_vibrate_choosing", true);
                        //振动
                        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
                        if (vibrator != null && vibrateEnabled) {
                            vibrator.vibrate(150L);
                        }
                        betHandler.sendMessageDelayed(message, 100L);
                        eventTracker.addEvent("octopus", randomAnimateTexts[0]);
                    } else {
                        picking = false;
                    }
                }
            }
        } else if ("jczq".equals(gameEn) && matchListAdapter.getMatches() != null && matchListAdapter.getMatches().size() > 0
                && matchListView != null && passBetItem.getRuleCode() == -1 && !picking) {
            // List mode with rule -1 picks the same way, but always through matchListAdapter and
            // always from the getSpSPF odds.
            if (dropdownPopup != null) {
                dropdownPopup.dismiss();
                dropdownPopup = null;
            }
            int matchesNowCount = 0;
            int[] array = matchListAdapter.getGroupSizes();
            for (int item : array) {
                if (item > 0) {
                    matchesNowCount = item;
                    break;
                }
            }
            int index = MatchPicker.pickRandomMatch(matchListAdapter.getMatches().subList(0, matchesNowCount), passBetItem.getRuleCode());
            if (index >= 0) {
                picking = true;
                matchListAdapter.reset();
                passBetItem.getChosen().clear();
                matchListAdapter.refresh();
                int position = matchListAdapter.getChosenCount(index) + matchListView.getListView().getHeaderViewsCount();
                matchListView.getListView().setSelection(position);
                ArrayList<String> sp = ((MatchInfo) matchListAdapter.getMatches().get(index)).getSpSPF();
                int idx = MatchPicker.indexOfMinOdds(sp);
                if (idx != -1) {
                    Message message = Message.obtain();
                    message.arg1 = index;
                    message.arg2 = idx;

                    boolean vibrateEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("setting_vibrate_choosing", true);
                    //振动
                    Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
                    if (vibrator != null && vibrateEnabled) {
                        vibrator.vibrate(150L);
                    }
                    betHandler.sendMessageDelayed(message, 100L);
                    eventTracker.addEvent("octopus", randomAnimateTexts[0]);
                } else {
                    picking = false;
                }
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {

            case 1001:
                dialog = new AlertBuilder(this).setTitle(R.string.exit_hint).setIcon(R.drawable.alert_dialog_icon).setMessage(R.string.exit_bet_hint).setNeutralButton(R.string.cancel, null).setPositiveButton(R.string.ok, new ExitBetConfirmListener(this)).create();
                break;
            case 1003:
                dialog = new AlertBuilder(this).setTitle("摇一摇功能已关闭").setMessage("您可在我的彩票-设置页面中开启").setNeutralButton("确定", null).create();
                break;
            case 1004:
                dialog = new AlertBuilder(this).setTitle("比赛尚未开售").setMessage("即将火爆开售,到时再来投注吧").setNeutralButton("确定", null).create();
                break;
            case 1005: {
                String rule = "";
                switch (this.betItem.getRuleCode()) {
                case 0:
                    rule = getString(R.string.jczq_spf_prompt);
                    break;
                case 1:
                    rule = getString(R.string.jczq_rqspf_prompt);
                    break;
                case 6:
                    rule = getString(R.string.jczq_exy_prompt);
                    break;
                default:
                    break;
                }
                if(!TextUtils.isEmpty(rule)){
                    String rulename = null;
                    if(!TextUtils.isEmpty(this.betItem.getRuleDesc())){
                        rulename = this.betItem.getRuleDesc().toString();
                    }
                    // The title is the rule description, or an empty string, followed by the howto
                    // text. RuleDialogDismissListener runs when the dialog closes.
                    CustomAlertDialog ruleDialog = new AlertBuilder(this).setTitle((rulename == null ? "" : rulename) + getString(R.string.howto)).setMessage(rule).setNeutralButton(getString(R.string.i_known), null).create();
                    dialog = ruleDialog;
                    ruleDialog.setOnDismissListener(new RuleDialogDismissListener(this));
                    break;
                }
            }
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    private void clearChosen() {
        // Clears only the item of the page on screen. SFC then hands the item to its adapter
        // again; other games refresh the current adapter.
        if (isSecondSubrule()) {
            singleBetItem.clear();
        } else {
            betItem.clear();
        }
        if (sfcMode) {
            matchAdapter.setBetItem(betItem);
        } else {
            selectCurrentPager();
            currentAdapter.refresh();
        }
        updateTotalText();
    }

    /**
     * 是否选择了第二页
     */
    final boolean isSecondSubrule() {
        // True when the single page is current. For jclq, the pager must have two pages and page 1
        // must be selected; for the rest, footballMode must be 1. So jclq with one page returns
        // false even when subruleIndex is 1.
        if ("jclq".equals(gameEn)) {
            return basketballPagerAdapter.getCount() > 1 && subruleIndex == 1;
        }
        return (footballMode == 1 && subruleIndex == 1);
    }

    /**
     * 选择当前的pager
     */
    final void selectCurrentPager() {
        // Points currentAdapter and currentListView at the page in view: the basketball pager
        // page, the football pager page, or the single list.
        if ("jclq".equals(gameEn)) {
            currentAdapter = basketballPagerAdapter.getItemAdapters()[subruleIndex];
            currentListView = basketballPagerAdapter.getListViews()[subruleIndex];
        } else if (footballMode == 1) {
            currentAdapter = footballPagerAdapter.getItemAdapters()[subruleIndex];
            currentListView = footballPagerAdapter.getListViews()[subruleIndex];
        } else {
            currentAdapter = matchListAdapter;
            currentListView = matchListView;
        }
    }

    private void goToConfirm(ArrayList<BetItem> betList) {
        // Prepares the first bet for the confirm screen and leaves this one. jczq rules 5 and 7
        // reset the pass choices, empty getDan() and save the show-all toggle. Rule -1 adds the
        // paired matches as JSON and drops zero choices. jclq rules 14 and 15 get the basketball
        // reset. SFC bets carry the SFC match list.
        Intent i = new Intent(this, BetConfirmActivity.class);
        i.putExtra("gameEn", gameEn);
        if (betList.get(0) instanceof SportsBetItem && "jczq".equals(betList.get(0).getGameEn())) {
            // A cast on the unnumbered line that follows resets the pass choices before the item
            // is serialised.
            if (betList.get(0).getRuleCode() == 5 || betList.get(0).getRuleCode() == 7) {
                ((SportsBetItem) betList.get(0)).resetClearanceChoose();
                SportsBetItem sportsBetItem = (SportsBetItem) betList.get(0);
                sportsBetItem.getDan().clear();
                if (singleFixShowAll != null) {
                    ((Lottery) getApplication()).getSettings().putBoolean
                            ("jczq_singlemix_showall_switch", singleFixShowAll.isChecked());
                }
            } else if (betList.get(0).getRuleCode() == -1) {
                i.putExtra("pairedMatches", JsonMapper.getInstance().toJson(pairMatches((SportsBetItem) betList.get(0), AppState.getInstance().getMatchInfos())));
                ((SportsBetItem) betList.get(0)).clearZeroChoice();
            }
        } else if (betList.get(0) instanceof SportsBetItem && "jclq".equals(betList.get(0).getGameEn())
                && (betList.get(0).getRuleCode() == 14 || betList.get(0).getRuleCode() == 15)) {
            SportsBetItem sportsBetItem = (SportsBetItem) betList.get(0);
            sportsBetItem.resetLQClearanceChoose();
            sportsBetItem.getDan().clear();
        } else if (betList.get(0) instanceof SFCBetItem) {
            // The SFC match list is sent as JSON under sfcMatchStr. F9 bets also clean their dan
            // entries.
            i.putExtra("sfcMatchStr", JsonMapper.getInstance().toJson(sfcMatches));
            if (betList.get(0) instanceof F9BetItem) {
                ((F9BetItem) betList.get(0)).cleanDan();
            }
        }

        // The bets, the group-buy flag and the period travel as extras. setResult uses -1,
        // RESULT_OK, before the confirm screen starts and this screen finishes.
        i.putExtra("bets", JsonMapper.getInstance().toJson(betList));
        i.putExtra("isGroupbuy", groupBuy);
        i.putExtra("period", period);
        setResult(-1, i);
        startActivity(i);
        finish();
    }

    /**
     * 为猜一场所选比赛找到搭配的比赛
     */
    private List<MatchInfo> pairMatches(SportsBetItem sportsBetItem, List<MatchInfo>
            matches) {
        // Walks matches with one cursor, i, shared across the chosen list. Since the cursor never
        // moves back, the chosen matches must come in the order of matches. Before reaching each
        // chosen match, m keeps the mixed-playable match with the highest return rate. For A
        // (mixed, 1.2), B (mixed, 1.5) and then the chosen C, the partner is B.
        List<MatchInfo> l = new ArrayList<MatchInfo>();
        MatchInfo m = null;
        MatchInfo a = null;
        List<MatchInfo> chosen = sportsBetItem.chosenMatches();
        int i = 0;
        for (int j = 0; j < chosen.size(); j++) {
            MatchInfo chosenMatch = chosen.get(j);
            a = matches.get(i);
            while (!chosenMatch.equals(matches.get(i))) {
                if (FootballBetUtils.isMixedPlayable(a)) {
                    if (m == null) {
                        m = a;
                    } else {
                        if (a.getReturnRate() > m.getReturnRate()) {
                            m = a;
                        }
                    }
                }
                i++;
                a = matches.get(i);
            }
            // With no partner before the chosen match, the code takes the first mixed-playable
            // match after it. Among the matches that follow with the same day and time, the
            // highest return rate wins. m is reset only here, so a partner found earlier can also
            // serve later chosen matches.
            if (m == null) {
                int last = i + 1;
                while (!FootballBetUtils.isMixedPlayable(matches.get(last))) {
                    last++;
                }
                MatchInfo real = matches.get(last);
                int k = last + 1;
                while (k < matches.size()) {
                    MatchInfo next = matches.get(k);
                    if (!next.getMatchDay().equals(real.getMatchDay())
                            || !next.getMatchTime().equals(real.getMatchTime())) {
                        break;
                    }
                    if (next.getReturnRate() > real.getReturnRate()) {
                        real = next;
                    }
                    k++;
                }
                l.add(real);
                m = null;
            } else {
                l.add(m);
            }
        }
        return l;
    }

    private void initGLView() {

        // jczq only. Adds a full-screen GL view over the content, drawing a ZhangyuScreen, with
        // GLStopListener as its stop callback.
        if ("jczq".equals(this.gameEn)) {

            kuaiGLView = new Kuai2GLView(this);
            kuaiGLView.setSrceen(new ZhangyuScreen(kuaiGLView));
            this.addContentView(kuaiGLView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            kuaiGLView.setOnStopListener(new GLStopListener(this));
        }

    }

    private void resumeGL() {
        // Resumes the GL view, which exists only for jczq.
        if ("jczq".equals(gameEn) && this.kuaiGLView != null) {
            kuaiGLView.onResume();
        }
    }

    private void pauseGL() {
        // Pausing also ends any pick in progress, so the screen is not left frozen after
        // returning.
        if ("jczq".equals(gameEn) && this.kuaiGLView != null) {
            kuaiGLView.onPause();
            picking = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeGL();
        // The shake detector is started here as well as in onStart, and stopped in both onPause
        // and onStop.
        if (betType == SFC_BET_TYPE || betType == BD_BET_TYPE) {
            lifecycleHelper.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (betType == SFC_BET_TYPE || betType == BD_BET_TYPE) {
            lifecycleHelper.stop();
        }
        pauseGL();
    }

    private void disposeGL() {
        // Releases the GL view during onDestroy.
        if ("jczq".equals(gameEn) && this.kuaiGLView != null) {
            kuaiGLView.disposed();
        }
    }

    /**
     * 设置标题旋转箭头
     *
     */
    void rotateArrow(Boolean isShowing) {

        // Runs only when the arrow is visible. The pivot is half the drawable's intrinsic size,
        // for example 10 and 6 for a 20 by 12 image. false turns from 0 to 180 degrees as the
        // dropdown opens, true turns back, and fillAfter keeps the final angle for 250 ms.
        if (titleTriangle != null && titleTriangle.getVisibility() == View.VISIBLE)
        {
            int pivotX = 0;
            int pivotY = 0;
            Drawable triangle = getResources().getDrawable(R.drawable.triangle_yellow1);
            int height = triangle.getMinimumHeight();
            int width = triangle.getMinimumWidth();
            pivotX = width / 2;
            pivotY = height / 2;
            titleTriangle.clearAnimation();
            RotateAnimation rotateAnimation;
            if (isShowing) {
                rotateAnimation = new RotateAnimation(180, 0, pivotX, pivotY);
            } else {
                rotateAnimation = new RotateAnimation(0, 180, pivotX, pivotY);
            }
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setFillEnabled(true);
            rotateAnimation.setDuration(250L);
            titleTriangle.startAnimation(rotateAnimation);
        }
    }


    private void refreshMatchList() {
        int srcposition = 0;
        // Returns early until setMatches has built the day, league and handicap state.
        if (matches == null || leagueIndexes == null || concedeChoices == null || leagueNames == null || leagueIndexes == null || dayIndexes == null || matchDays == null) {
            return;
        }
        List<MatchInfo> newMatches;
        List<MatchInfo> newSingleMatches;
        // football_dcsfgg filters by game type and league only. Other games chain day, open state,
        // league and handicap, then the hot flag, and under rule 7 the single-mix filter.
        if ("football_dcsfgg".equals(gameEn)) {
            newMatches = filterMatchesByIndexes(typeIndexes, leagueIndexes);
            newSingleMatches = null;
        } else {
            List<MatchInfo> openMatches = filterByConcede(filterByLeague(filterOpenMatches(filterByMatchDay(matches))));
            if(hotMatchOnly){
                openMatches = filterMatches(openMatches, new PassListHotMatchFilter(this));
            }
            newMatches = betItem.getRuleCode() == 7 ? filterSingleMixOnly(openMatches, true) : openMatches;
            // The single list is filtered by the leagues selected on page 1 and, when
            // singleHotOnly is set, also by HotMatchPredicate.
            List<CharSequence> currentSingleMatches = new ArrayList<CharSequence>();
            for (int index : singleLeagueIndexes) {
                currentSingleMatches.add(singleLeagueNames.get(index));
            }
            Predicate<MatchInfo> filter = new SingleListLeagueFilter(this, currentSingleMatches);
            Predicate<MatchInfo> singleFilter = singleHotOnly ? filter.and(new HotMatchPredicate(this)) : filter;
            newSingleMatches = filterMatches(singleMatches, singleFilter);
        }
        // Basketball and football pager mode get both lists. List mode only updates the pass list.
        if ("jclq".equals(gameEn)) {
            basketballPagerAdapter.setMatches(newMatches, newSingleMatches);
        } else if (footballMode == 1) {
            footballPagerAdapter.setMatches(newMatches, newSingleMatches);
        } else {
            matchListAdapter.updateMatches(newMatches, true);
        }
        // Every footer is removed first. Then list mode adds emptyView when the adapter's
        // getChosenCount() is 0; the pager handles its footers in RefreshMatchesTask.
        matchListView.getListView().removeFooterView(emptyView);
        if (footballPagerAdapter != null) {
            removeEmptyFooter(footballPagerAdapter.getListViews()[0], 0);
            removeEmptyFooter(footballPagerAdapter.getListViews()[1], 1);
        }
        if (basketballPagerAdapter != null) {
            removeEmptyFooter(basketballPagerAdapter.getListViews()[0], 0);
            removeEmptyFooter(basketballPagerAdapter.getListViews()[1], 1);
        }
        if (footballMode == 0 && !"jclq".equals(gameEn)) {
            if (matchListAdapter.getChosenCount() == 0) {
                emptyView.showError(false);
                matchListView.getListView().addFooterView(emptyView);
                matchListView.setAdapter(matchListAdapter);
            }
        } else {
            matchPager.post(new RefreshMatchesTask(this));
        }
        // Scrolls once to the preset match. jczq and jclq search the list of the page in view by
        // match code. Position 0 is already at the top, so only later rows are scrolled to, and
        // presetMid is cleared either way.
        if (!TextUtils.isEmpty(presetMid) && newMatches.size() > 0) {
            if ("jczq".equals(gameEn) || "jclq".equals(gameEn)) {
                int currentPosition = -1;
                List<MatchInfo> newSingleMatchList = isSecondSubrule() ? newSingleMatches : newMatches;
                for (int i = 0; i < newSingleMatchList.size(); i++) {
                    if (presetMid.equals(newSingleMatchList.get(i).getMatchCode())) {
                        currentPosition = i;
                        i = newSingleMatchList.size();
                    }
                }
                if (currentPosition > 0) {
                    selectCurrentPager();
                    if (currentListView != null) {
                        currentListView.postDelayed(new SelectMatchRowTask(this, currentPosition), 200L);
                    }
                }
                presetMid = "";
            } else if ("football_dcspf".equals(gameEn)) {
                // football_dcspf compares the part of presetMid after its first 8 characters with
                // each match order. For an 11-character value, the last 3 characters are compared.
                // A shorter value is compared whole.
                int indexOfPresetMid = -1;
                String matchId = presetMid;
                if (presetMid.length() > 8) {
                    matchId = presetMid.substring(8);
                }
                for (int i = 0; i < newMatches.size(); i++) {
                    if (matchId.equals(newMatches.get(i).getMatchOrder())) {
                        indexOfPresetMid = i;
                        break;
                    }
                }
                if (indexOfPresetMid > srcposition) {
                    this.matchListView.postDelayed(new SelectRowTask(this, indexOfPresetMid), 200L);
                }
                presetMid = "";
            } else if ("football_dcsfgg".equals(gameEn)) {
                // football_dcsfgg needs a value longer than 8 characters. presetMid is cleared
                // only in that case.
                int currentPosition = -1;
                if (presetMid.length() > 8) {
                    String matchId = presetMid.substring(8);
                    for (int i = 0; i < newMatches.size(); i++) {
                        if (matchId.equals(newMatches.get(i).getMatchOrder())) {
                            currentPosition = i;
                            break;
                        }
                    }
                    if (currentPosition > -1 ) {
                        this.matchListView.postDelayed(new SelectRowAtTask(this, currentPosition), 200L);
                    }
                    presetMid = "";
                }
            }
        }
    }

    /**
     * 按当前玩法过滤比赛
     */
    private List<MatchInfo> filterSingleMatches(List<MatchInfo> singleMatches) {
        // Keeps the matches playable under betItem's rule and sorts them by MatchDayComparator.
        MatchInfo lastMixed = null;
        List<MatchInfo> ret = new ArrayList<MatchInfo>();
        if (betType == BD_BET_TYPE) {
            // Under rule -1, only matches listing jczq_spf_p are kept, and at least two of them
            // must be mixed-playable. With none, the list is emptied. With exactly one, that match
            // is removed: for mixed A and plain C the result is [C].
            if (betItem.getRuleCode() == -1 || (betItem.getRuleCode() >= 0 && betItem.getRuleCode() < jczqCodes.length && "jczq_cyc_p".equals(jczqCodes[betItem.getRuleCode()]))) {
                MatchInfo firstMixed = null;
                for (MatchInfo match : singleMatches) {
                    if (!match.containGameEn("jczq_spf_p")) {
                        continue;
                    }
                    ret.add(match);
                    if (FootballBetUtils.isMixedPlayable(match)) {
                        if (firstMixed == null) {
                            firstMixed = match;
                        } else {
                            lastMixed = match;
                        }
                    }
                }
                if (firstMixed == null) {
                    ret.clear();
                } else if (lastMixed == null) {
                    ret.remove(firstMixed);
                }
            } else if ("football_dcspf".equals(betItem.getGameEn())) {
                // football_dcspf keeps matches listing the code for the rule's position in
                // footballDcCodes.
                for (MatchInfo mm : singleMatches) {
                    if (mm.containGameEn(footballDcCodes[BJDCBetItem.findSelectIndexInBetSeq(betItem.getRuleCode())])) {
                        ret.add(mm);
                    }
                }
            } else if (betItem.getRuleCode() == 7) {
                for (MatchInfo mm : singleMatches) {
                    if (mm.isSupportSingleMix()) {
                        ret.add(mm);
                    }
                }
            } else {
                // Other jczq rules keep matches listing jczqCodes[rule]. When that code is
                // jczq_exy_p, mixed-playable matches are accepted as well.
                for (MatchInfo mm : singleMatches) {
                    if (mm.containGameEn(jczqCodes[betItem.getRuleCode()])) {
                        ret.add(mm);
                    } else if ("jczq_exy_p".equals(jczqCodes[betItem.getRuleCode()])) {
                        if (FootballBetUtils.isMixedPlayable(mm)) {
                            ret.add(mm);
                        }
                    }
                }
            }
        } else if (betType == JQ_BET_TYPE) {
            // Basketball rule 15 keeps matches that support single mix. Other rules keep matches
            // listing jclqCodes[rule - 10].
            if (betItem.getRuleCode() == 15) {
                for (MatchInfo mm : singleMatches) {
                    if (mm.isSupportSingleMix()) {
                        ret.add(mm);
                    }
                }
            } else {
                for (MatchInfo mm : singleMatches) {
                    if (mm.containGameEn(jclqCodes[betItem.getRuleCode() - 10])) {
                        ret.add(mm);
                    }
                }
            }
        }
        Collections.sort(ret, new MatchDayComparator(this));
        return ret;
    }

    /**
     * 单关过滤比赛(全部拆成单场)
     */
    private List<MatchInfo> filterJclqSingles(List<MatchInfo> singleMatches) {
        // Builds the single-page list for both jclq and jczq. Matches listing the single code for
        // the current rule are turned into single entries with convertToSingle, then sorted by
        // MatchDayOrderComparator.
        MatchInfo matchInfo;
        final List<MatchInfo> ret = new ArrayList<MatchInfo>();
        if ("jclq".equals(gameEn)) {
            for (final MatchInfo m : singleMatches) {
                if (m.containGameEn(jclqSingleCodes[betItem.getRuleCode() - 10])) {
                    matchInfo = m.convertToSingle();
                    ret.add(matchInfo);
                }
            }
        } else {
            for (final MatchInfo m : singleMatches) {
                if (m.containGameEn(jczqSingleCodes[betItem.getRuleCode()])) {
                    matchInfo = m.convertToSingle();
                    ret.add(matchInfo);
                }
            }
        }
        Collections.sort(ret, new MatchDayOrderComparator(this));
        return ret;
    }

    private List<MatchInfo> filterByMatchDay(List<MatchInfo> candidates) {
        // Each match's yyyy-MM-dd day is rewritten into the MM月dd日 form used by matchDays, so it
        // can be compared with the selected labels.
        List<MatchInfo> ret = new ArrayList<MatchInfo>();
        List<CharSequence> selectedDays = new ArrayList<CharSequence>();
        for (int index = 0; index < dayIndexes.size(); index++) {
            selectedDays.add(matchDays.get(dayIndexes.get(index)));
        }
        for (int i = 0; i < candidates.size(); i++) {
            MatchInfo m = candidates.get(i);
            String day = DateUtil.convertDateFormat(m.getMatchDay(), "yyyy-MM-dd", "MM月dd日");
            if (selectedDays.contains(day)) {
                ret.add(m);
            }
        }
        return ret;
    }

    private List<MatchInfo> filterByLeague(List<MatchInfo> openMatches) {
        // Keeps the matches whose league name is among the names at the selected leagueIndexes. An
        // empty selection keeps none.
        List<MatchInfo> ret = new ArrayList<MatchInfo>();
        List<CharSequence> matchNames = new ArrayList<CharSequence>();
        for (int selectedIndex : leagueIndexes) {
            matchNames.add(leagueNames.get(selectedIndex));
        }
        for (MatchInfo m : openMatches) {
            if (matchNames.contains(m.getLeagueName())) {
                ret.add(m);
            }
        }
        return ret;
    }

    private List<MatchInfo> filterByConcede(List<MatchInfo> candidates) {
        // Filters only when some handicap choices are off and the rule is 24 or not a dc rule.
        // Then a single selection of 0 keeps non-zero concedes and 1 keeps zero concedes, while
        // any other partial selection, including none, returns an empty list. Otherwise the input
        // comes back unchanged.
        List<MatchInfo> ret = new ArrayList<MatchInfo>();
        if (concedeIndexes.size() != concedeChoices.length && (passBetItem.getRuleCode() == 24 || !BJDCBetItem.isDCZQ(passBetItem.getRuleCode()))) {
            if (concedeIndexes.size() == 1) {
                for (int i = 0; i < candidates.size(); i++) {
                    MatchInfo m = candidates.get(i);
                    if (concedeIndexes.get(0) == 0) {
                        if (m.getConcede() != 0.0f) {
                            ret.add(m);
                        }
                    } else if (concedeIndexes.get(0) == 1) {
                        if (m.getConcede() == 0.0f) {
                            ret.add(m);
                        }
                    }
                }
            }
            return ret;
        } else {
            return candidates;
        }
    }

    private List<MatchInfo> filterSingleMixOnly(List<MatchInfo> candidates, boolean toast) {
        // Does nothing when show-all is checked or the input is empty. Otherwise only matches
        // listing jczq_spf_s or jczq_rqspf_s stay, and an empty result shows a toast if the toast
        // flag is set.
        if (singleFixShowAll.isChecked() || candidates.size() == 0) {
            return candidates;
        }
        List<MatchInfo> ret = new ArrayList<MatchInfo>();
        for (int i = 0; i < candidates.size(); i++) {
            MatchInfo m = candidates.get(i);
            if ((m.containGameEn("jczq_spf_s") || m.containGameEn("jczq_rqspf_s"))) {
                ret.add(m);
            }
        }
        // 假如过滤出来的项没有并且也不全为单关则提示
        if (toast && ret.size() == 0 && candidates.size() > 0) {
            ToastUtils.showToast(this, "无符合条件的赛事，请查看全部比赛");
        }
        return ret;
    }

    /**
     * 根据过滤条件过滤比赛
     */
    public List<MatchInfo> filterMatches(List<MatchInfo> candidates, Predicate<MatchInfo> filter) {
        // Returns a new list of the candidates the predicate accepts, in their original order.
        List<MatchInfo> ret = new ArrayList<MatchInfo>();
        for (MatchInfo m : candidates) {
            if (filter.test(m)) {
                ret.add(m);
            }
        }
        return ret;
    }

    /**
     * 查询满足条件的结果个数
     *
     * @param candidates
     * @param filter
     * @return
     */
    public int countMatches(List<MatchInfo> candidates, Predicate<MatchInfo> filter) {
        // Counts the candidates the predicate accepts without building a list.
        int result = 0;
        for (MatchInfo m : candidates) {
            result = filter.test(m) ? result + 1 : result;
        }
        return result;
    }

    private List<MatchInfo> filterOpenMatches(List<MatchInfo> candidates) {
        // Drops the matches reported as closed.
        List<MatchInfo> ret = new ArrayList<MatchInfo>();
        for (int i = 0; i < candidates.size(); i++) {
            MatchInfo m = candidates.get(i);
            if (!m.isClosed()) {
                ret.add(m);
            }
        }
        return ret;
    }

    private String buildCountText(int min, int count) {
        // With min 2: a count of 0 gives the atleast text with 2, a count of 1 gives already 1
        // plus shortof 1, and a count of 2 or more gives only the already text.
        String atLeast = getString(R.string.atleast_n_match);
        String already = getString(R.string.already_n_match);
        String shortOf = ","+getString(R.string.shortof_n_match);
        if (count == 0) {
            return String.format(atLeast, min);
        } else if (count > 0 && count < min) {
            return String.format(already, count) + String.format(shortOf, (min - count));
        } else {
            return String.format(already, count);
        }
    }

    private int requiredMatchCount(int ruleCode) {
        // football_dcsfgg needs 3 matches. Rule codes 2, -1, 12, 7 and 15 need 1. Everything else
        // needs 2.
        if ("football_dcsfgg".equals(gameEn)) {
            return 3;
        } else if (ruleCode == 2 || ruleCode == -1 || ruleCode == 12 ||
                ruleCode == 7 || ruleCode == 15) {
            return 1;
        }
        return 2;
    }

    final void refreshBetState() {
        // Re-syncs the screen after a rule change. The count text and title come first, then the
        // game-specific layout, then setMatches refilters the shared AppState list for the new
        // rule, and updateTotalText runs last.
        if (betType == BD_BET_TYPE || betType == JQ_BET_TYPE) {
            totalPriceText.setText(buildCountText(requiredMatchCount(betItem.getRuleCode()), betItem.chosenCount()));
        }
        updateGameTitle();
        if ("jczq".equals(gameEn)) {
            // Falls back to betItem when the pass item has not been assigned yet.
            if (passBetItem == null) {
                passBetItem = (SportsBetItem) betItem;
            }
            if (matchListAdapter.currentRenderer() instanceof JczqMixItemAdapter) {
                ((JczqMixItemAdapter) matchListAdapter.currentRenderer()).setSingleTagEnabled(singleFixJczq && singleMixEnabled);
                matchListAdapter.setExpanded(singleFixJczq && singleMixEnabled);
            }
            // Pager mode for rules 0, 1, 3 and 4 points at the current pager page. Other rules
            // reattach matchListAdapter to the single list.
            if (passBetItem.getRuleCode() == 0 || passBetItem.getRuleCode() == 1 || passBetItem.getRuleCode() == 3 || passBetItem.getRuleCode() == 4) {
                footballMode = 1;
                currentAdapter = footballPagerAdapter.getItemAdapters()[subruleIndex];
                currentListView = footballPagerAdapter.getListViews()[subruleIndex];
            } else {
                footballMode = 0;
                matchListView.setAdapter(matchListAdapter);
                currentAdapter = matchListAdapter;
                currentListView = matchListView;
            }
            // The shake-tagged views in the pager are shown for rules 0 and 1 and hidden for 3 and
            // 4.
            if (passBetItem.getRuleCode() == 0 || passBetItem.getRuleCode() == 1) {
                setTaggedViewsVisibility(View.VISIBLE);
            } else if (passBetItem.getRuleCode() == 3 || passBetItem.getRuleCode() == 4) {
                setTaggedViewsVisibility(View.GONE);
            }
            updateListMode(footballMode);
            updateSingleFixVisibility();
            updateSingleFixSwitch();
        } else if ("jclq".equals(gameEn)) {
            // Under rule 14, the basketball mix page marks single-capable options only when both
            // the user toggle and the server flag are on.
            if (betItem.getRuleCode() == 14) {
                basketballPagerAdapter.setShowChoices(singleFixJclq && singleMixEnabled);
                if (basketballPagerAdapter.getItemAdapters()[0] != null) {
                    ((JclqMixBetAdapter) basketballPagerAdapter.getItemAdapters()[0].currentRenderer()).setHighlighted(singleFixJclq && singleMixEnabled);
                    basketballPagerAdapter.getItemAdapters()[0].setExpanded(singleFixJclq && singleMixEnabled);
                    basketballPagerAdapter.getItemAdapters()[0].refresh();
                }
            }
            basketballPagerAdapter.notifyDataSetChanged();
            // With a single page, swiping is disabled and the pager returns to page 0 without
            // animation.
            boolean isPairedVisible = basketballPagerAdapter.getCount() > 1;
            matchPager.setSwipeEnabled(isPairedVisible);
            if (!isPairedVisible) {
                matchPager.setCurrentItem(0, false);
            }
            passLevelSwitch.setVisibility(isPairedVisible ? View.VISIBLE : View.GONE);
            boolean first = !((Lottery) getApplication()).getSettings().getBoolean("jclq_mix_firstin", false);
            if (passBetItem.getRuleCode() == 14 && singleMixEnabled && first) {
                showMixGuide();
            }
            selectCurrentPager();
            updateSingleFixSwitch();
        }
        // Reloads the matches for the new rule. matchListView gets emptyView whenever its
        // adapter's getChosenCount() is 0, even in pager mode.
        if (passBetItem != null) {
            setMatches(AppState.getInstance().getMatchInfos());
            matchListAdapter.refresh();
            matchListView.getListView().removeFooterView(emptyView);
            if (matchListAdapter.getChosenCount() == 0) {
                emptyView.showError(false);
                matchListView.getListView().addFooterView(emptyView);
                matchListView.setAdapter(matchListAdapter);
            }
        }
        updateTotalText();
    }

    private void setTaggedViewsVisibility(int visibility) {
        // Shows or hides the views found in the pager by each tag in
        // FootballPagerAdapter.shakeTags. Tags that are not present are skipped.
        for (String tag : FootballPagerAdapter.shakeTags) {
            View v = matchPager.findViewWithTag(tag);
            if (v != null) {
                v.setVisibility(visibility);
            }
        }
    }

    private void updateSingleFixVisibility() {
        // Shown only for rule 7. With no visible rule choices, the case of an edited bet, the
        // show-all state comes from settings, and the list is refiltered only if that flips the
        // toggle. Otherwise show-all starts unchecked.
        if (passBetItem.getRuleCode() == 7) {
            singleFixContainer.setVisibility(View.VISIBLE);
            if (visibleRuleChoices.size() < 1) {
                boolean checked = ((Lottery) getApplication()).getSettings().getBoolean("jczq_singlemix_showall_switch", false);
                boolean refresh = singleFixShowAll.isChecked() == checked;
                singleFixShowAll.setChecked(checked);
                if (!refresh) {
                    refreshMatchList();
                }
            } else {
                singleFixShowAll.setChecked(false);
            }
            singleFixShowAll.setOnClickListener(this);
        } else {
            singleFixContainer.setVisibility(View.GONE);
        }
    }

    private void updateSingleFixSwitch() {
        // Reads the toggle states from the default preferences, the same store onClick writes to.
        // The football default is false and the basketball default is true.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean singleFixSwitch = preferences.getBoolean("football_single_fix_switch", false);
        boolean singleFixSwitchJclq = preferences.getBoolean("basketball_single_fix_switch", true);
        // The toggle row appears only for rule 5 or 14 with single mix on. The count text is
        // refreshed afterwards because it depends on these rules.
        if (passBetItem.getRuleCode() == 5 && singleMixEnabled) {
            singleFixLayout.setVisibility(View.VISIBLE);
            singleFixButton.setOnClickListener(this);
            ViewUtils.setToggleText(singleFixButton, getString(R.string.jczq_mix_orange_tb));
            singleFixButton.setChecked(singleFixSwitch);
            singleFixHelp.setOnClickListener(this);
        } else if (passBetItem.getRuleCode() == 14 && singleMixEnabled) {
            singleFixLayout.setVisibility(View.VISIBLE);
            singleFixButton.setOnClickListener(this);
            singleFixButton.setTextOff(getString(R.string.jclq_mix_orange_tb));
            singleFixButton.setTextOn(getString(R.string.jclq_mix_orange_tb_checked));
            singleFixButton.setChecked(singleFixSwitchJclq);
            singleFixHelp.setOnClickListener(this);
        } else {
            singleFixLayout.setVisibility(View.GONE);
        }
        updateTotalText();
    }

    private View createZyKingHeader(ListView listView) {
        // Inflated with the list as parent so it gets layout params, but not attached. initViews
        // adds it as a header.
        return LayoutInflater.from(this).inflate(R.layout.zyking_header, listView, false);
    }

    /**
     * 设置比赛数据并刷新筛选条件
     */
    private void setMatches(List<MatchInfo> newMatches) {
        // Replaces the match data and rebuilds every filter list, then refilters and applies
        // pending recommendations.
        matches = newMatches;
        // The handicap choices are loaded once, and all of them start selected.
        if (concedeChoices == null) {
            concedeChoices = getResources().getTextArray(R.array.concede_choices);
            concedeIndexes = new ArrayList<Integer>();
            for (int i = 0; i < concedeChoices.length; i++) {
                concedeIndexes.add(i);
            }
        }
        // For these games, the raw list is first narrowed to the current rule, and the single list
        // is rebuilt when a second page exists. The handicap selection is reset to both choices,
        // so an old handicap filter does not survive new data.
        if ("jczq".equals(gameEn) || "jclq".equals(gameEn) || BJDCBetItem.isDCZQ(gameEn)) {
            matches = filterSingleMatches(newMatches);
            if (footballMode == 1 || ("jclq".equals(gameEn) && basketballPagerAdapter.getCount() > 1)) {
                singleMatches = filterJclqSingles(newMatches);
            }
            concedeIndexes.clear();
            concedeIndexes.add(0);
            concedeIndexes.add(1);
        }
        // The names the user had turned off are kept so that a reload keeps those exclusions. With
        // leagues A, B and C and B turned off, new data with B, C and D selects C and D but leaves
        // B out. Names never seen before are selected.
        List<CharSequence> loldleagueNames = newItemsOnly(leagueNames, leagueIndexes);
        List<CharSequence> oldsingleLeagueNames = newItemsOnly(singleLeagueNames, singleLeagueIndexes);
        List<CharSequence> oldDayNames = newItemsOnly(matchDays, dayIndexes);
        List<CharSequence> oldTypeNames = newItemsOnly(gameTypes, typeIndexes);

        leagueIndexes.clear();
        singleLeagueIndexes.clear();
        // dayIndexes and matchDays get new lists. The final lists are cleared in place.
        dayIndexes = new ArrayList<Integer>();
        leagueNames.clear();
        singleLeagueNames.clear();
        matchDays = new ArrayList<CharSequence>();
        gameTypes.clear();
        typeIndexes.clear();
        for (int i = 0; i < matches.size(); i++) {
            MatchInfo matchInfo = matches.get(i);
            if (!leagueNames.contains(matchInfo.getLeagueName())) {
                if (!loldleagueNames.contains(matchInfo.getLeagueName())) {
                    leagueIndexes.add(leagueNames.size());
                }
                leagueNames.add(matchInfo.getLeagueName());
            }
            String day = DateUtil.convertDateFormat(matchInfo.getMatchDay(), "yyyy-MM-dd", "MM月dd日");
            if (!StringUtils.isEmpty(day) && !matchDays.contains(day)) {
                if (!oldDayNames.contains(day)) {
                    dayIndexes.add(matchDays.size());
                }
                matchDays.add(day);
            }
            // Game types are collected only for football_dcsfgg, where filterMatchesByIndexes uses
            // them.
            if ("football_dcsfgg".equals(gameEn) && !gameTypes.contains(matchInfo.getGameType())) {
                if (!oldTypeNames.contains(matchInfo.getGameType())) {
                    typeIndexes.add(gameTypes.size());
                }
                gameTypes.add(matchInfo.getGameType());
            }
        }

        // Single-page leagues follow the same rule, using the previously excluded single league
        // names.
        for (int i = 0; i < singleMatches.size(); i++) {
            MatchInfo matchInfo = singleMatches.get(i);
            if (!singleLeagueNames.contains(matchInfo.getLeagueName())) {
                if (!oldsingleLeagueNames.contains(matchInfo.getLeagueName())) {
                    singleLeagueIndexes.add(singleLeagueNames.size());
                }
                singleLeagueNames.add(matchInfo.getLeagueName());
            }
        }
        refreshMatchList();
        updateTitle();
    }

    private List<CharSequence> newItemsOnly(List<CharSequence> names, List<Integer> selectedIndexes) {
        // Returns the names whose positions are not in selectedIndexes, which are the ones the
        // user turned off. For [A, B, C] with [0, 2] it returns [B]. A null argument gives an
        // empty list.
        List<CharSequence> result = new ArrayList<CharSequence>();
        if (names == null || selectedIndexes == null) {
            return result;
        }
        for (int i = 0; i < names.size(); i++) {
            if (!selectedIndexes.contains(i)) {
                result.add(names.get(i));
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Either empty footer retries the load for the game type and shows the loading overlay.
        if(v == this.emptyView || v == this.jcEmptyView){
            if (betType == SFC_BET_TYPE) {
                requestSfcMatches(gameEn);
            } else {
                requestMatchList();
            }
            showLoading();
        } else if (v == this.jcEmptyView.getBetButton()){
            // The single page footer's bet button switches to the single-mix rule, 15 for jclq and
            // 7 for jczq, and only when single mix is allowed.
            if (singleMixEnabled) {
                if ("jclq".equals(betItem.getGameEn())) {
                    betItem.switchRule(15);
                    refreshBetState();
                } else if ("jczq".equals(betItem.getGameEn())) {
                    betItem.switchRule(7);
                    refreshBetState();
                }
            }
        } else {
            switch (v.getId()) {
                case R.id.btn_back: {
                    finish();
                    break;
                }
                case R.id.clear: {
                    clearChosen();
                    break;
                }
                // 摇
                case R.id.hint2: {
                    // The shake entry opens dialog 1003 when shaking is switched off, and
                    // otherwise runs the same path as a real shake.
                    if (((Lottery) getApplication()).getSettings().getInt("shake_off") != 0) {
                        this.showDialog(1003);
                    } else {
                        onShake();
                    }
                    break;
                }
                case R.id.choose_hint: {
                    // Rule -1 opens its own help page. Other rules show dialog 1005.
                    if (passBetItem.getRuleCode() == -1) {
                        HelpActivity.openGuessMatchHelp(this);
                    } else {
                        this.showDialog(1005);
                    }
                    break;
                }
                case R.id.zyking_hint: {
                    if (((Lottery) getApplication()).getSettings().getInt("shake_off") != 0) {
                        this.showDialog(1003);
                    } else {
                        onShake();
                    }
                    break;
                }
                case R.id.zyking_choose_hint:{
                    if(passBetItem.getRuleCode() == -1){
                        HelpActivity.openGuessMatchHelp(this);
                    } else {
                        this.showDialog(1005);
                    }
                    break;
                }
                // 左上角标题栏点击弹出玩法选择界面
                case R.id.ll_game:
                case R.id.game:
                    // 改变三角以及背景
                    View parent = (View) gameButton.getParent();
                    // Marks the title selected, turns the arrow and opens a new rule dropdown with
                    // the visible choices. dropdownPopup keeps a reference so that a shake pick
                    // can close it.
                    parent.setSelected(true);
                    gameButton.setSelected(true);
                    rotateArrow(false);
                    dropdownPopup = new GridPopup(this);
                    TitleGridAdapter titleAdapter = new TitleGridAdapter(this);
                    titleAdapter.setTitleList(visibleRuleChoices);
                    // Rules named in the server's comma-separated code list are highlighted,
                    // mapped to positions by getSelectedEventIndexes.
                    if (!TextUtils.isEmpty(selectedGameCodes)) {
                        List<Integer> items = getSelectedEventIndexes();
                        if (items.size() > 0) {
                            titleAdapter.setHighlights(items);
                        }
                    }
                    // The checked position follows the code arrays: jclq rule 14 checks position
                    // 4, dc games use their bet-sequence index, and jczq uses the rule code
                    // itself.
                    if (betType == JQ_BET_TYPE) {
                        dropdownPopup.setCheckedIndex(betItem.getRuleCode() - 10);
                    } else if (BJDCBetItem.isDCZQ(gameEn)) {
                        dropdownPopup.setCheckedIndex(BJDCBetItem.findSelectIndexInBetSeq(betItem.getRuleCode()));
                    } else {
                        dropdownPopup.setCheckedIndex(betItem.getRuleCode());
                    }
                    dropdownPopup.setTextSize(16.0F);
                    dropdownPopup.setDataSource(titleAdapter);
                    dropdownPopup.setBackgroundRes(R.drawable.popup_bg);
                    dropdownPopup.show(findViewById(R.id.title_panel));
                    dropdownPopup.setItemClickListener(ruleSwitchListener);
                    dropdownPopup.setDismissCallback(new ClearSelectionCallback(this));
                    break;
                case R.id.help_button:
                    // jczq and jclq open the reference popup, SFC games the SFC popup, and
                    // football_dcspf the dc popup. Any other game opens the help page.
                    if ("jczq".equals(gameEn) || "jclq".equals(gameEn)) {
                        showReferencePopup();
                    } else if ("football_sfc".equals(gameEn) || "football_9".equals(gameEn)) {
                        showSfcPopup();
                    } else if ("football_dcspf".equals(gameEn)) {
                        showDcPopup();
                    } else {
                        HelpActivity.openHelp(this, gameEn);
                    }
                    break;
                case R.id.buy_it: {
                    // 胜负彩
                    if (sfcMode){
                        // SFC: status 4 in the game statuses shows dialog 1004 and stops the
                        // purchase.
                        Integer status = (Integer) PeriodManager.getInstance().getGameStatuses().get(betItem.getGameEn());
                        if (status != null && status.intValue() == 4) {
                            showDialog(1004);
                            break;
                        }
                        // With zero bets, an SFC screen with nothing chosen does a shake pick. A
                        // partial choice only shows a toast.
                        if (betItem.getBetCount() == 0L) {
                            boolean allBallNone = true;
                            for (int i = 0; i < betItem.getBalls().size(); i++) {
                                if (betItem.getChosenBallCount(i) > 0) {
                                    allBallNone = false;
                                    break;
                                }
                            }
                            if (allBallNone) {
                                // 摇一摇
                                performShakePick();
                            } else {
                                ToastUtils.showToastRes(this, R.string.no_bet_hint);
                            }
                            break;
                        }
                    }else {
                        // 竞彩
                        if (((footballMode == 0 || subruleIndex == 0) && passBetItem.chosenCount() == 0 || (footballMode == 1 && subruleIndex == 1) && singleBetItem.chosenCount() == 0) && "jczq".equals(gameEn) && (passBetItem.getRuleCode() == 1 || passBetItem.getRuleCode() == 0 || passBetItem.getRuleCode() == 6 || passBetItem.getRuleCode() == -1)) {
                            // With nothing chosen on the current page under jczq rule 1, 0, 6 or
                            // -1, the buy button does a shake pick instead of buying.
                            performShakePick();
                            break;
                        }
                        // Validates against the item of the page in view.
                        SportsBetItem SportsBetItem = isSecondSubrule() ? singleBetItem : passBetItem;
                        if (singleMixEnabled) {
                            // Under mix rules with single mix on, one match is enough when all of
                            // its choices are single-capable; otherwise the item's minMatches
                            // applies. Only the first chosen match is checked.
                            if (passBetItem.getRuleCode() == 5) {
                                if (SportsBetItem.chosenCount() < 1) {
                                    ToastUtils.showToast(this, getString(R.string.jczq_no_chosen_match_hint));
                                    break;
                                }
                                // 如果是单关比赛则判是否投注单关,选择比赛不是单关比赛试图投注单关直接报错
                                MatchInfo mixSingleInfo = (MatchInfo) passBetItem.chosenMatches().get(0);
                                if (isSingleSupported(mixSingleInfo, passBetItem.getChosen(mixSingleInfo))) {
                                    if (SportsBetItem.chosenCount() < 1) {
                                        ToastUtils.showToast(this, getString(R.string.please_at_least_select) + 1 + getString(R.string.matches));
                                        break;
                                    }
                                } else {
                                    if (SportsBetItem.chosenCount() < SportsBetItem.minMatches()) {
                                        ToastUtils.showToast(this, getString(R.string.please_at_least_select) + SportsBetItem.minMatches() + getString(R.string.matches));
                                        break;
                                    }
                                }
                            } else if (passBetItem.getRuleCode() == 14) {
                                if (SportsBetItem.chosenCount() < 1) {
                                    ToastUtils.showToast(this, getString(R.string.jczq_no_chosen_match_hint));
                                    break;
                                }
                                // 如果是单关比赛则判是否投注单关,选择比赛不是单关比赛试图投注单关直接报错
                                MatchInfo mixSingleInfo = (MatchInfo) passBetItem.chosenMatches().get(0);
                                if (isSingleSupportedJclq(mixSingleInfo, passBetItem.getChosen(mixSingleInfo))) {
                                    if (SportsBetItem.chosenCount() < 1) {
                                        ToastUtils.showToast(this, getString(R.string.please_at_least_select) + 1 + getString(R.string.matches));
                                        break;
                                    }
                                } else {
                                    if (SportsBetItem.chosenCount() < SportsBetItem.minMatches()) {
                                        ToastUtils.showToast(this, getString(R.string.please_at_least_select) + SportsBetItem.minMatches() + getString(R.string.matches));
                                        break;
                                    }
                                }
                            } else if (SportsBetItem.chosenCount() < SportsBetItem.minMatches()) {
                                ToastUtils.showToast(this, getString(R.string.please_at_least_select) + SportsBetItem.minMatches() + getString(R.string.matches));
                                break;
                            }
                        } else {
                            if (SportsBetItem.chosenCount() < SportsBetItem.minMatches()) {
                                ToastUtils.showToast(this, getString(R.string.please_at_least_select) + SportsBetItem.minMatches() + getString(R.string.matches));
                                break;
                            }
                        }
                    }
                    // Sends the item of the visible page. For jclq with one page, that is always
                    // the pass item.
                    ArrayList<BetItem> betList = new ArrayList<BetItem>();
                    if ("jczq".equals(gameEn)) {
                        betList.add(footballMode == 0 || subruleIndex == 0 ? passBetItem : singleBetItem);
                    } else if ("jclq".equals(gameEn)) {
                        betList.add(basketballPagerAdapter.getCount() == 1 || subruleIndex == 0 ? passBetItem : singleBetItem);
                    } else {
                        betList.add(betItem);
                    }
                    goToConfirm(betList);
                    break;
                }
                case R.id.btn_right2: {
                    // Opens the filter panel only when matches exist. The league list and hot flag
                    // come from the page in view.
                    if (matches.size() != 0) {
                        boolean isCompoundRuleCode = (passBetItem.getRuleCode() == 24);
                        MatchFilterPanel panel = new MatchFilterPanel(this);
                        SelectableGridAdapter matchAdapter = new SelectableGridAdapter(this);
                        if (isSecondSubrule()) {
                            matchAdapter.setItems(singleLeagueNames);
                            matchAdapter.setCheckedPositions(singleLeagueIndexes);
                            panel.setHotMatchChecked(singleHotOnly);
                        } else {
                            matchAdapter.setItems(leagueNames);
                            matchAdapter.setCheckedPositions(leagueIndexes);
                            panel.setHotMatchChecked(hotMatchOnly);
                        }
                        matchAdapter.setSelectable(true);
                        panel.setMatchSource(matchAdapter);
                        SelectableGridAdapter gametype = new SelectableGridAdapter(this);
                        gametype.setItems(gameTypes);
                        gametype.setCheckedPositions(typeIndexes);
                        gametype.setSelectable(true);
                        panel.setGameTypeSource(gametype);

                        // The filter type passed to the panel is 0 when both handicap choices are
                        // on, 1 for 0 alone and 2 for 1 alone. With neither, none is set.
                        if (concedeIndexes.contains(0) && concedeIndexes.contains(1)) {
                            panel.setFilterType(0);
                        } else if (concedeIndexes.contains(0)) {
                            panel.setFilterType(1);
                        } else if (concedeIndexes.contains(1)) {
                            panel.setFilterType(2);
                        }
                        panel.setCallback(this);
                        // Tells the panel which sections the current game supports. Rule 24 is
                        // passed as its own flag.
                        boolean support1 = "football_dcspf".equals(gameEn) || "jczq".equals(gameEn) || "football_dcsfgg".equals(gameEn);
                        boolean support2 = "football_dcsfgg".equals(gameEn) || "jczq".equals(gameEn) || "jclq".equals(gameEn) ||
                                "football_dcspf".equals(gameEn);
                        panel.show2(isCompoundRuleCode, "jczq".equals(gameEn), support1, "football_dcsfgg".equals(gameEn), support2);
                    }
                }
                break;
                case R.id.pass_level_button: {
                    // The page toggles move the pager, and onPageSelected then updates
                    // subruleIndex.
                    passLevelButtons[0].setChecked(true);
                    passLevelButtons[1].setChecked(false);
                    matchPager.setCurrentItem(0);
                    break;
                }
                case R.id.single_button: {
                    passLevelButtons[0].setChecked(false);
                    passLevelButtons[1].setChecked(true);
                    matchPager.setCurrentItem(1);
                    break;
                }
                case R.id.singlefix_showall:{
                    // Refilters, so filterSingleMixOnly sees the new show-all state.
                    refreshMatchList();
                    break;
                }
                case R.id.single_fix_button:{
                    // Saved to the default preferences with commit, so updateSingleFixSwitch,
                    // which reads the same store, sees the new value at once. The flag is read
                    // back and applied to the mix renderer.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor editor = preferences.edit();
                    if("jczq".equals(gameEn)){
                        editor.putBoolean("football_single_fix_switch", ((ToggleButton)v).isChecked());
                        editor.commit();
                        singleFixJczq = preferences.getBoolean("football_single_fix_switch", false);
                        if (matchListAdapter.currentRenderer() instanceof JczqMixItemAdapter) {
                            ((JczqMixItemAdapter) matchListAdapter.currentRenderer()).setSingleTagEnabled(singleFixJczq && singleMixEnabled);
                            matchListAdapter.setExpanded(singleFixJczq && singleMixEnabled);
                            matchListAdapter.refresh();
                        }
                    } else if("jclq".equals(gameEn)){
                        editor.putBoolean("basketball_single_fix_switch", ((ToggleButton)v).isChecked());
                        editor.commit();
                        singleFixJclq = preferences.getBoolean("basketball_single_fix_switch", true);
                        if (basketballPagerAdapter.getItemAdapters()[0].currentRenderer() instanceof JclqMixBetAdapter) {
                            basketballPagerAdapter.setShowChoices(singleFixJclq && singleMixEnabled);
                            ((JclqMixBetAdapter) basketballPagerAdapter.getItemAdapters()[0].currentRenderer()).setHighlighted(singleFixJclq && singleMixEnabled);
                            basketballPagerAdapter.getItemAdapters()[0].setExpanded(singleFixJclq && singleMixEnabled);
                            basketballPagerAdapter.getItemAdapters()[0].refresh();
                            basketballPagerAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                case R.id.single_fix_help:{
                    // Shows the single-fix help, with football or basketball text chosen by the
                    // bet item's game.
                    showHelpDialog(R.string.jczq_single_fix, "jczq".equals(betItem.getGameEn()) ? R.string.jczq_single_fix_des : R.string.jclq_single_fix_des);
                    break;
                }
                case R.id.lq_center_title: {
                    int title = -1;
                    int help = -1;
                    // Rules 11 and 13 have an explanation dialog. Other rules do nothing.
                    if (passBetItem.getRuleCode() == 11) {
                        title = R.string.concede_score_desc;
                        help = R.string.concede_score_hint;
                    } else if (passBetItem.getRuleCode() == 13) {
                        title = R.string.preset_score_desc;
                        help = R.string.pre_score_hint;
                    }
                    if (title != -1 && help != -1) {
                        new AlertBuilder(this).setTitle(title).setMessage(help).setNeutralButton(R.string.i_known, null).create().show();
                    }
                    break;
                }
                default:
                    break;
            }

        }
    }

    /**
     * Copies the choices of passBetItem, and for jczq and jclq also those of singleBetItem, into
     * snapshot lists under the given position, replacing any earlier snapshot there. Each holder
     * keeps a match key and its option indexes, added to the holder's own list.
     */
    final void saveChosenSnapshot(int position) {
        ArrayList<SelectionHolder> data;
        data = new ArrayList<SelectionHolder>();
        for (String text : passBetItem.getChosen().keySet()) {
            final SelectionHolder holder = new SelectionHolder();
            holder.text = text;
            holder.values.addAll(passBetItem.getChosen().get(text));
            data.add(holder);
        }
        chosenSnapshots.put(position, data);
        if ("jczq".equals(gameEn) || "jclq".equals(gameEn)) {
            data = new ArrayList<SelectionHolder>();
            for (String text : singleBetItem.getChosen().keySet()) {
                final SelectionHolder holder = new SelectionHolder();
                holder.text = text;
                holder.values.addAll(singleBetItem.getChosen().get(text));
                data.add(holder);

            }
            pairedSnapshots.put(position, data);
        }
    }

    final void restoreChosenSnapshot(int position) {
        // Puts saved choices back only for matches still in AppState that support the current
        // rule, so a switch to a rule a match lacks drops that match's choices. The keys come from
        // passBetItem.matchKey, which must match the keys saved in the snapshot.
        ArrayList<SelectionHolder> data = chosenSnapshots.get(position);
        Map<String, MatchInfo> map = new HashMap<String, MatchInfo>();
        for (MatchInfo item : AppState.getInstance().getMatchInfos()) {
            map.put(passBetItem.matchKey(item), item);
        }
        // The rule check depends on the game: jclq uses jclqCodes[rule - 10], dc games their
        // footballDcCodes entry, and jczq uses jczqCodes[rule], with a mixed-playable test for
        // jczq_exy_p.
        if (data != null) {
            for (final SelectionHolder holder : data) {
                if (betType == JQ_BET_TYPE) {
                    if (map.containsKey(holder.text) && map.get(holder.text).containGameEn(jclqCodes[passBetItem.getRuleCode() - 10])) {
                        passBetItem.getChosen().put(holder.text, holder.values);
                    }
                } else if (BJDCBetItem.isDCZQ(gameEn)) {
                    if (map.containsKey(holder.text) && map.get(holder.text).containGameEn(footballDcCodes[BJDCBetItem.findSelectIndexInBetSeq(passBetItem.getRuleCode())])) {
                        passBetItem.getChosen().put(holder.text, holder.values);
                    }
                } else if (map.containsKey(holder.text) && map.get(holder.text).containGameEn(jczqCodes[passBetItem.getRuleCode()])) {
                    passBetItem.getChosen().put(holder.text, holder.values);
                } else if ("jczq_exy_p".equals(jczqCodes[passBetItem.getRuleCode()])) {
                    if (map.containsKey(holder.text)) {
                        if (FootballBetUtils.isMixedPlayable(map.get(holder.text))) {
                            passBetItem.getChosen().put(holder.text, holder.values);
                        }
                    }
                } else if ("jczq_cyc_p".equals(jczqCodes[passBetItem.getRuleCode()])) {
                    if (map.containsKey(holder.text)) {
                        passBetItem.getChosen().put(holder.text, holder.values);
                    }
                }
            }
        }
        // The single page is restored only when it exists, checked against the single-code arrays.
        if ("jclq".equals(gameEn)) {
            if (basketballPagerAdapter.getCount() > 1) {
                data = pairedSnapshots.get(position);
                if (data != null) {
                    for (final SelectionHolder holder : data) {
                        if (map.containsKey(holder.text) && map.get(holder.text).containGameEn(jclqSingleCodes[singleBetItem.getRuleCode() - 10])) {
                            singleBetItem.getChosen().put(holder.text, holder.values);
                        }
                    }
                }
            }
        } else {
            if (footballMode == 1) {
                data = pairedSnapshots.get(position);
                if (data != null) {
                    for (final SelectionHolder holder : data) {
                        if (map.containsKey(holder.text) && map.get(holder.text).containGameEn(jczqSingleCodes[singleBetItem.getRuleCode()])) {
                            singleBetItem.getChosen().put(holder.text, holder.values);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        refreshRoot.finishRefresh();
        if (footballPagerAdapter != null) {
            footballPagerAdapter.stopRefreshing();
        }
        if (basketballPagerAdapter != null) {
            basketballPagerAdapter.stopRefreshing();
        }
        hideLoading();
        matchListView.getListView().removeFooterView(emptyView);
        if (footballPagerAdapter != null) {
            removeEmptyFooter(footballPagerAdapter.getListViews()[0], 0);
            removeEmptyFooter(footballPagerAdapter.getListViews()[1], 1);
        }
        if (basketballPagerAdapter != null) {
            removeEmptyFooter(basketballPagerAdapter.getListViews()[0], 0);
            removeEmptyFooter(basketballPagerAdapter.getListViews()[1], 1);
        }
        if (response.isSuccessful()) {
            if (response.getResponseType() == 44) {
                MatchListResponse matchListResponse = (MatchListResponse) response;
                sfcMatches = matchListResponse.getMatchInfos();
                if (sfcMatches.size() > 0) {
                    final AppPreferences pref = ((Lottery)getApplication()).getSettings();
                    // On the first SFC or F9 visit, the first match's details are shown expanded,
                    // and a setting records the visit.
                    if ("football_sfc".equals(gameEn) && !pref.getBoolean("sfcBet", false)) {
                        pref.putBoolean("sfcBet", true);
                        sfcMatches.get(0).setShowInfo(true);
                    }
                    if ("football_9".equals(gameEn) && !pref.getBoolean("f9Bet", false)) {
                        pref.putBoolean("f9Bet", true);
                        sfcMatches.get(0).setShowInfo(true);
                    }
                }
                matchAdapter.setItems(matchListResponse.getMatchInfos());
                // The SFC list is cached under gameEn and period. An empty list gets the empty
                // footer.
                matchListCache.putMatches(gameEn, period, matchListResponse.getMatchInfos());
                if (matchAdapter.getCount() == 0) {
                    emptyView.showError(false);
                    matchListView.getListView().addFooterView(emptyView);
                    matchListView.getListView().setAdapter(matchAdapter);
                }

            } else if (response.getResponseType() == 46) {
                // football_dcsfgg entries that are null or have no game type are removed,
                // iterating backwards so that removals do not skip entries.
                List<MatchInfo> requestMathes = ((MatchDataResponse) response).matchInfos;
                List<MatchInfo> matchInfos = requestMathes;
                if ("football_dcsfgg".equals(gameEn) && matchInfos != null) {
                    for (int i = requestMathes.size() - 1; i > -1; i--) {
                        if (requestMathes.get(i) == null || TextUtils.isEmpty(requestMathes.get(i).getGameType())) {
                            requestMathes.remove(i);
                        }
                    }
                }
                // For football_dcspf, selectedMatchIds and periodList share the same list from the
                // response.
                if ("football_dcspf".equals(gameEn)) {
                    selectedMatchIds = periodList = ((MatchDataResponse) response).getSelectedMatchIds();
                }
                showFirstMatchInfo(gameEn, matchInfos);
                // The comma-separated codes that getSelectedEventIndexes uses to highlight rules
                // in the dropdown.
                selectedGameCodes = ((MatchDataResponse) response).getDateText();
                // The old match count is taken before AppState is replaced. It is used later to
                // detect a first load.
                int originalRequestedMatchesCount = AppState.getInstance().getMatchInfos().size();
                AppState.getInstance().setMatchInfos(requestMathes);
                // Uses a non-short-circuit &, so the single item is always checked too. The pager
                // lists both items.
                boolean chosenContainsTodayMatches = passBetItem.checkChosenMatch();
                if ("jclq".equals(gameEn)) {
                    if (basketballPagerAdapter.getCount() > 1) {
                        chosenContainsTodayMatches = chosenContainsTodayMatches & singleBetItem.checkChosenMatch();
                    }
                } else {
                    if (footballMode == 1) {
                        chosenContainsTodayMatches = chosenContainsTodayMatches & singleBetItem.checkChosenMatch();
                    }
                }
                if (chosenContainsTodayMatches) {
                    // When the check passes, a matches-changed broadcast goes only to this app's
                    // own package.
                    Intent intent = new Intent(NotificationHelper.matchesChangedAction);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                }
                // Server flags: enabled turns on the basketball single page and visible turns on
                // single mix. The empty footer learns about single mix first.
                final boolean enableSingle = ((MatchDataResponse) response).getEnabled();
                boolean singleMixEnable = ((MatchDataResponse)response).getVisible();
                jcEmptyView.setSupportMix(singleMixEnable);
                // When jczq's single-mix flag changes, it is saved. Rule 7 falls back to 5 (stored
                // too), the mix renderer and item are updated, and the rule choices are rebuilt.
                if(singleMixEnabled != singleMixEnable && "jczq".equals(betItem.getGameEn())){
                    singleMixEnabled = singleMixEnable;
                    ((Lottery)this.getApplication()).getSettings().putBoolean("jczq_single_mix_switch", singleMixEnabled);
                    if (singleMixEnabled == false && betItem.getRuleCode() == 7) {
                        betItem.switchRule(5);
                        refreshBetState();
                        BetSetting.getInstance().storeRuleCode(betItem.getGameEn(), 5);
                    }
                    if (matchListAdapter.currentRenderer() instanceof JczqMixItemAdapter) {
                        ((JczqMixItemAdapter) matchListAdapter.currentRenderer()).setSingleTagEnabled(singleFixJczq && singleMixEnabled);
                        matchListAdapter.setExpanded(singleFixJczq && singleMixEnabled);
                    }
                    if (passBetItem.getRuleCode() == 5 && passBetItem instanceof JCZQBetItem){
                        ((JCZQBetItem) passBetItem).setSupportMix(singleMixEnabled);
                    }
                    initRuleChoices();
                    updateSingleFixSwitch();
                }else if ("jclq".equals(betItem.getGameEn())
                        && (singleMixEnabled != singleMixEnable || jclqSingleSwitch != enableSingle)) {
                    // For jclq, either flag changing updates the pager's page count, swipe and
                    // switch, saves both flags, and rebuilds the rule choices.
                    singleMixEnabled = singleMixEnable;
                    jclqSingleSwitch = enableSingle;
                    basketballPagerAdapter.setDualPage(jclqSingleSwitch);
                    if (betItem.getRuleCode() == 14) {
                        basketballPagerAdapter.setShowChoices(singleFixJclq && singleMixEnabled);
                        if (basketballPagerAdapter.getItemAdapters()[0] != null) {
                            ((JclqMixBetAdapter) basketballPagerAdapter.getItemAdapters()[0].currentRenderer()).setHighlighted(singleFixJclq && singleMixEnabled);
                            basketballPagerAdapter.getItemAdapters()[0].setExpanded(singleFixJclq && singleMixEnabled);
                            basketballPagerAdapter.getItemAdapters()[0].refresh();
                        }
                    }
                    basketballPagerAdapter.notifyDataSetChanged();
                    if(!jclqSingleSwitch){
                        matchPager.setCurrentItem(0, false);
                    }
                    boolean isPairedVisible = basketballPagerAdapter.getCount() > 1;
                    matchPager.setSwipeEnabled(isPairedVisible);
                    passLevelSwitch.setVisibility(isPairedVisible ? View.VISIBLE : View.GONE);
                    ((Lottery) this.getApplication()).getSettings().putBoolean("jclq_single_switch", jclqSingleSwitch);
                    ((Lottery) this.getApplication()).getSettings().putBoolean("jclq_single_mix_switch", singleMixEnabled);
                    // Rule 15 falls back to 14. The stored value is 4, the position of 14 in
                    // jclqCodes (14 - 10).
                    if (singleMixEnabled == false && betItem.getRuleCode() == 15) {
                        betItem.switchRule(14);
                        refreshBetState();
                        BetSetting.getInstance().storeRuleCode(betItem.getGameEn(), 4);
                    }
                    if (passBetItem.getRuleCode() == 14 && passBetItem instanceof JCBasketballBetItem){
                        ((JCBasketballBetItem) passBetItem).setSupportMix(singleMixEnabled);
                    }
                    initRuleChoices();
                    updateSingleFixSwitch();
                }
                // 单关请求比赛只有一场，并且上次更新赛事为0切换玩法到单关
                if (singleMixEnabled && (betType == JQ_BET_TYPE) && originalRequestedMatchesCount == 0 && matchInfos.size() == 1 && passBetItem.getRuleCode() != 15) {
                    // A first load with exactly one basketball match switches to rule 15 and lets
                    // refreshBetState load it. Otherwise setMatches takes the new list.
                    betItem.switchRule(15);
                    refreshBetState();
                    ToastUtils.showToastRes(this, R.string.can_only_bet_single_mix);
                } else {
                    setMatches(matchInfos);
                }
                // If choices survived the reload, RefreshAndSelectTask is posted 200 ms later on
                // the current list.
                selectCurrentPager();
                if (currentAdapter != null && currentAdapter.getChosenCount() > 0 && currentListView != null) {
                    this.currentListView.postDelayed(new RefreshAndSelectTask(this), 200L);
                }
                if (chosenContainsTodayMatches) {
                    updateTotalText();
                }
            }
        } else {
            // A network error shows the error footer on the SFC list when it is empty. Pager
            // screens post RefreshSelectionTask, and the single list gets the error footer when
            // empty.
            if (response.isNetworkError()) {
                if (matchAdapter != null && matchAdapter.getCount() == 0) {
                    emptyView.showError(true);
                    matchListView.getListView().addFooterView(emptyView);
                    matchListView.getListView().setAdapter(matchAdapter);
                } else {
                    if (footballMode == 1 || "jclq".equals(gameEn)) {
                        matchPager.post(new RefreshSelectionTask(this));
                    } else {
                        emptyView.showError(true);
                        if (matchListAdapter.getChosenCount() == 0) {
                            emptyView.showError(true);
                            matchListView.getListView().addFooterView(emptyView);
                            matchListView.setAdapter(matchListAdapter);
                        }
                    }
                }
            } else {
                // Other failures show the empty hint for SFC. Type 46 loads an empty list, which
                // clears the sports lists.
                if (response instanceof MatchListResponse) {
                    if (matchAdapter.getCount() == 0) {
                        emptyView.showError(false);
                        matchListView.getListView().addFooterView(emptyView);
                        matchListView.getListView().setAdapter(matchAdapter);
                    }
                } else if (response.getResponseType() == 46) {
                    selectCurrentPager();
                    setMatches(new ArrayList<MatchInfo>());
                }
            }
        }
    }

    /**
     * 首次进入时展开第一场比赛的信息
     */
    private void showFirstMatchInfo(String game, List<MatchInfo> infos) {
        // On a game's first visit, the first match's details start expanded. jclq and
        // football_dcsfgg mark the visit here; jczq and football_dcspf only read their flags,
        // which showFirstInGuide writes.
        if (infos == null || infos.size() < 1) {
            return;
        }
        AppPreferences setting = ((Lottery) getApplication()).getSettings();
        if ("jczq".equals(game)) {
            boolean jczq_firstin = setting.getBoolean("jczq_firstin", false);
            if (!jczq_firstin) {
                infos.get(0).setShowInfo(true);
            }
        } else if ("jclq".equals(game)) {
            if (!setting.getBoolean("jclq_firstin", false)) {
                setting.putBoolean("jclq_firstin", true);
                infos.get(0).setShowInfo(true);
            }
        } else if ("football_dcspf".equals(game)) {
            boolean zqdc_firstin = setting.getBoolean("zqdc_firstin", false);
            if (!zqdc_firstin) {
                infos.get(0).setShowInfo(true);
            }
        } else if ("football_dcsfgg".equals(game)) {
            boolean sfgg_firstin = setting.getBoolean("sfgg_firstin", false);
            if (!sfgg_firstin) {
                setting.putBoolean("sfgg_firstin", true);
                infos.get(0).setShowInfo(true);
            }
        }
    }

    final void updateTotalText() {
        if (sfcMode){
            // SFC shows the bet count and price. 4 bets at a unit price of 2 read 4注,8元.
            final long betCount = betItem.getBetCount();
            totalPriceText.setVisibility(View.VISIBLE);
            totalPriceText.setText(String.format("%1$d注,%2$d元",
                    betCount, betCount * betItem.unitPrice()));
            final TextView shakeHint = (TextView) findViewById(R.id.shake_info);
            shakeHint.setVisibility(View.VISIBLE);
            int chosenCount = betItem.chosenCount();
            // football_sfc needs 14 matches and football_9 needs 9. With 10 chosen on football_sfc
            // the hint reads 已选10场,还差4场.
            if ("football_sfc".equals(gameEn)) {
                if (chosenCount == 0) {
                    shakeHint.setText(String.format("至少选择%1$d场比赛", 14)
                    );
                } else if (chosenCount > 0 && chosenCount < 14) {
                    shakeHint.setText(String.format("已选%1$d场", chosenCount) + String.format(",还差%1$d场", 14 - chosenCount));
                } else {
                    shakeHint.setText(String.format("已选%1$d场", chosenCount));
                }
            } else if ("football_9".equals(gameEn)) {
                if (chosenCount == 0) {
                    shakeHint.setText(String.format("至少选择%1$d场比赛", 9));
                } else if (chosenCount > 0 && chosenCount < 9) {
                    shakeHint.setText(String.format("已选%1$d场", chosenCount) + String.format(",还差%1$d场", 9 - chosenCount));
                } else {
                    shakeHint.setText(String.format("已选%1$d场", chosenCount));
                }
            }
        } else if ("jczq".equals(gameEn) || "football_dcsfgg".equals(gameEn)) {
            // The jczq single page needs one match.
            if ((footballMode == 1 && subruleIndex == 1)) {
                totalPriceText.setText(buildCountText(1, singleBetItem.chosenCount()));
            } else {
                if ("jczq".equals(gameEn)) {
                    // jczq mix with single mix on: one chosen match whose choices are all
                    // single-capable needs 1; otherwise 2 are needed.
                    if (passBetItem.getRuleCode() == 5) {
                        if (!singleMixEnabled) {
                            totalPriceText.setText(buildCountText(2, passBetItem.chosenCount()));
                        } else {
                            if (passBetItem.chosenCount() == 0) {
                                totalPriceText.setText(R.string.jczq_no_chosen_match_hint);
                            } else {
                                if (passBetItem.chosenCount() == 1) {
                                    // 如果是单关比赛则判是否投注单关,选择比赛不是单关比赛试图投注单关直接报错
                                    MatchInfo mixSingleInfo = (MatchInfo) passBetItem.chosenMatches().get(0);
                                    if (isSingleSupported(mixSingleInfo, passBetItem.getChosen(mixSingleInfo))) {
                                        totalPriceText.setText(buildCountText(1, passBetItem.chosenCount()));
                                    } else {
                                        totalPriceText.setText(buildCountText(2, passBetItem.chosenCount()));
                                    }
                                } else {
                                    totalPriceText.setText(buildCountText(2, passBetItem.chosenCount()));
                                }
                            }
                        }
                    } else {
                        int count = requiredMatchCount(passBetItem.getRuleCode());
                        totalPriceText.setText(buildCountText(count, passBetItem.chosenCount()));
                    }
                } else {
                    int count = requiredMatchCount(betItem.getRuleCode());
                    totalPriceText.setText(buildCountText(count, betItem.chosenCount()));
                }
            }
        } else if("jclq".equals(gameEn)){
            // jclq applies the same single-capable rule to a lone match under rule 14. The single
            // page always needs 1.
            if ((basketballPagerAdapter.getCount() == 1 || subruleIndex == 0)) {
                if (passBetItem.getRuleCode() == 14) {
                    if (!singleMixEnabled) {
                        int count = requiredMatchCount(passBetItem.getRuleCode());
                        totalPriceText.setText(buildCountText(count, passBetItem.chosenCount()));
                    } else {
                        if (passBetItem.chosenCount() == 0) {
                            totalPriceText.setText(R.string.jczq_no_chosen_match_hint);
                        } else {
                            if (passBetItem.chosenCount() == 1) {
                                // 如果是单关比赛则判是否投注单关,选择比赛不是单关比赛试图投注单关直接报错
                                MatchInfo mixSingleInfo = (MatchInfo) passBetItem.chosenMatches().get(0);
                                if (isSingleSupportedJclq(mixSingleInfo, passBetItem.getChosen(mixSingleInfo))) {
                                    totalPriceText.setText(buildCountText(1, passBetItem.chosenCount()));
                                } else {
                                    totalPriceText.setText(buildCountText(2, passBetItem.chosenCount()));
                                }
                            } else {
                                int count = requiredMatchCount(betItem.getRuleCode());
                                totalPriceText.setText(buildCountText(count, betItem.chosenCount()));
                            }
                        }
                    }
                } else {
                    int count = requiredMatchCount(passBetItem.getRuleCode());
                    totalPriceText.setText(buildCountText(count, passBetItem.chosenCount()));
                }
            } else {
                totalPriceText.setText(buildCountText(1, singleBetItem.chosenCount()));
            }

        } else if ("football_dcspf".equals(gameEn)) {
            // football_dcspf needs one match. Any other game shows the plain chosen count.
            totalPriceText.setText(buildCountText(1, betItem.chosenCount()));
        } else {
            String prompt = getString(R.string.chosen);
            int count = passBetItem.chosenCount();
            String unit = getString(R.string.chosen_matches);
            totalPriceText.setText(Html.fromHtml("<font color='#FFFFFF'>" + prompt + "</font> <font color='#F3CE6B'>" + count + unit + "</font> "));
        }

    }

    /**
     * 判断赛事是否都支持单关投注
     */
    public static boolean isSingleSupported(MatchInfo match, ArrayList<Integer> chosens) {
        // Checks that the match offers a single code for every chosen option group: 0 to 2 need
        // jczq_spf_s, 3 to 5 need jczq_rqspf_s, 6 to 36 need jczq_bf_p, 37 to 44 need jczq_zjq_s,
        // and 45 to 53 need jczq_bcspf_s. Choices [1, 40] need the first and fourth codes. An
        // empty list returns true.
        for (Integer i : chosens) {
            //胜平负
            if ((i.equals(0) || i.equals(1) || i.equals(2)) && !match.containGameEn("jczq_spf_s")) {
                return false;
            }
            //让球胜平负
            if ((i.equals(3) || i.equals(4) || i.equals(5)) && !match.containGameEn("jczq_rqspf_s")) {
                return false;
            }
            //比分
            if (i >= 6 && i <= 36 && !match.containGameEn("jczq_bf_p")) {
                return false;
            }
            //总进球
            if (i >= 37 && i <= 44 && !match.containGameEn("jczq_zjq_s")) {
                return false;
            }
            //半场全时
            if (i >= 45 && i <= 53 && !match.containGameEn("jczq_bcspf_s")) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断赛事是否都支持单关投注（竞彩篮球）
     */
    private boolean isSingleSupportedJclq(MatchInfo match, ArrayList<Integer> chosens) {
        // Basketball version: 0 to 1 need jclq_sf_s, 2 to 3 need jclq_rfsf_s, 16 to 17 need
        // jclq_dxfc_s, and 4 to 15 need jclq_sfc_p. Other indexes are not checked.
        for (Integer i : chosens) {
            //胜负
            if ((i.equals(0) || i.equals(1)) && !match.containGameEn("jclq_sf_s")) {
                return false;
            }
            //让分胜负
            if ((i.equals(2) || i.equals(3)) && !match.containGameEn("jclq_rfsf_s")) {
                return false;
            }
            //大小分
            if ((i.equals(16) || i.equals(17)) && !match.containGameEn("jclq_dxfc_s")) {
                return false;
            }
            //胜分差
            if (i >= 4 && i <= 15 && !match.containGameEn("jclq_sfc_p")) {
                return false;
            }
        }
        return true;
    }

    /**
     * 筛选条件回调
     */
    @Override
    public void applyFilter(List<Integer> concedeIndexes, List<Integer> leagueNames, boolean hotMatchOnly, List<Integer> fbType) {
        // Called by the filter panel with its selections. The handicap list object is kept as
        // given, the league selection and hot flag go to the page in view, and game types replace
        // the old ones only when provided. The lists are then refiltered.
        this.concedeIndexes = concedeIndexes;
        if (isSecondSubrule()) {
            singleLeagueIndexes.clear();
            singleLeagueIndexes.addAll(leagueNames);
            singleHotOnly = hotMatchOnly;
        } else {
            leagueIndexes.clear();
            leagueIndexes.addAll(leagueNames);
            this.hotMatchOnly = hotMatchOnly;
        }
        if (fbType != null) {
            typeIndexes.clear();
            typeIndexes.addAll(fbType);
        }
        refreshMatchList();
    }

    // 刷新列表
    @Override
    public void onRefresh(RefreshableView view) {
        // Pull-to-refresh reloads the list for the game type.
        if (betType == SFC_BET_TYPE) {
            requestSfcMatches(gameEn);
        } else {
            requestMatchList();
        }
    }

    // 打开对阵数据
    @Override
    public void onSelect(int groupPosition, int childPosition) {
        // Opens the match data screen for the tapped row of the current adapter. jclq rows, and
        // football_dcsfgg rows whose game type equals the basketball string, open the basketball
        // view.
        selectCurrentPager();
        if (currentAdapter != null) {
            MatchInfo info = currentAdapter.getChild(groupPosition, childPosition);
            if ("jclq".equals(gameEn) || ("football_dcsfgg".equals(gameEn) &&
                    getString(R.string.basketball).equals(info.getGameType()))) {
                openBasketballMatch(info);
                return;
            }
            openFootballMatch(info);
        }
    }

    public static String codeForRuleCode(int ruleCode) {
        // Turns a rule code into its code string. 3 gives jczq_zjq_p and 12 gives jclqCodes[2],
        // jclq_sfc_p. Codes 8 and 9 go on to the dc check. An unknown code returns an empty
        // string.
        if (ruleCode >= 0 && ruleCode < jczqCodes.length) {
            return jczqCodes[ruleCode];
        } else if (ruleCode >= 10 && (ruleCode - 10) < jclqCodes.length) {
            return jclqCodes[ruleCode - 10];
        } else if (BJDCBetItem.isDCZQ(ruleCode)) {
            int index = BJDCBetItem.findSelectIndexInBetSeq(ruleCode);
            if (index < footballDcCodes.length) {
                return footballDcCodes[index];
            }
        }
        return "";
    }

    private List<Integer> getSelectedEventIndexes() {
        // Maps the server's comma-separated codes to positions in the game's code array, skipping
        // unknown codes. "jczq_spf_p,jczq_bf_p" gives [0, 2].
        List<Integer> indexes = new ArrayList<Integer>();
        if (!TextUtils.isEmpty(selectedGameCodes) && selectedGameCodes.split(",").length > 0) {
            String[] codes = selectedGameCodes.split(",");
            if ("jclq".equals(gameEn)) {
                for (int i = 0; i < codes.length; i++) {
                    for (int j = 0; j < MatchBetActivity.jclqCodes.length; j++) {
                        if (MatchBetActivity.jclqCodes[j].equals(codes[i])) {
                            indexes.add(j);
                            break;
                        }
                    }
                }
            } else if ("jczq".equals(gameEn)) {
                for (int i = 0; i < codes.length; i++) {
                    for (int j = 0; j < MatchBetActivity.jczqCodes.length; j++) {
                        if (MatchBetActivity.jczqCodes[j].equals(codes[i])) {
                            indexes.add(j);
                            break;
                        } else if ("jczq_exy_p".equals(MatchBetActivity.jczqCodes[j])
                                && "jczq_mix_p".equals(codes[i])) {
                            indexes.add(j);
                            break;
                        }
                    }
                }
            }
        }
        return indexes;
    }

    /**
     * 参考信息弹窗
     */

    private void showReferencePopup() {
        // The popup sits just below the help button: left edge at the button's left, top at its
        // bottom less 12dp. jczq labels its help entry 玩法介绍 and keeps the fourth entry. jclq uses
        // 玩法说明 and hides the fourth entry and its divider.
        final boolean isJczq = "jczq".equals(gameEn);
        helpPopup = new PopupDialog(this);
        helpPopup.setBackground(getResources().getDrawable(R.drawable.transparent));
        helpPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        View popupView = View.inflate(this, R.layout.reference_jczq_popup, null);
        TextView expertRecommend = (TextView) popupView.findViewById(R.id.expert_recommend);
        TextView awardInfo = (TextView) popupView.findViewById(R.id.award_info);
        TextView gameHelp = (TextView) popupView.findViewById(R.id.game_help);
        TextView taocan = (TextView) popupView.findViewById(R.id.new_guide);
        gameHelp.setText(isJczq ? "玩法介绍" : "玩法说明");
        expertRecommend.setOnClickListener(new OpenWapHelpClickListener(this, isJczq));
        awardInfo.setOnClickListener(new OpenAwardMatchClickListener(this));
        gameHelp.setOnClickListener(new OpenHelpClickListener(this));
        if (isJczq) {
            taocan.setOnClickListener(new JczqBetClickListener(this, taocan));
        } else {
            taocan.setVisibility(View.GONE);
            popupView.findViewById(R.id.diliver3).setVisibility(View.GONE);
        }

        View anchor = findViewById(R.id.help_button); // 设置弹窗显示位置
        helpPopup.setAnchorView(popupView);
        Rect anchorRect = ViewUtils.getScreenRect(anchor);
        helpPopup.setFocusable(true);
        helpPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorRect.left, anchorRect.top + anchor.getHeight() - StringUtils.dipToPx(this, 12));
    }

    /**
     * 胜负彩参考信息弹窗
     */

    private void showSfcPopup() {
        // Same placement as the reference popup, with SFC entries for recommendations, awards,
        // live scores and help.
        helpPopup = new PopupDialog(this);
        helpPopup.setBackground(getResources().getDrawable(R.drawable.transparent));
        helpPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        View popupView = View.inflate(this, R.layout.reference_sfc_popup, null);
        TextView expertRecommend = (TextView) popupView.findViewById(R.id.expert_recommend);
        TextView awardInfo = (TextView) popupView.findViewById(R.id.award_info);
        TextView liveInfo = (TextView) popupView.findViewById(R.id.live_score);
        TextView gameHelp = (TextView) popupView.findViewById(R.id.game_help);
        expertRecommend.setOnClickListener(new SfcHelpClickListener(this));
        awardInfo.setOnClickListener(new AwardDetailClickListener(this));
        liveInfo.setOnClickListener(new ArenaLiveBetListener(this));
        gameHelp.setOnClickListener(new HelpClickListener(this));

        View anchor = findViewById(R.id.help_button); // 设置弹窗显示位置
        helpPopup.setAnchorView(popupView);
        Rect anchorRect = ViewUtils.getScreenRect(anchor);
        helpPopup.setFocusable(true);
        helpPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorRect.left, anchorRect.top + anchor.getHeight() - StringUtils.dipToPx(this, 12));
    }

    /**
     * 足球单场参考信息弹窗
     */
    private void showDcPopup() {
        // Same placement again, with dc entries for awards, live scores and help.
        helpPopup = new PopupDialog(this);
        helpPopup.setBackground(getResources().getDrawable(R.drawable.transparent));
        helpPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        View popupView = View.inflate(this, R.layout.reference_dc_popup, null);
        TextView liveScore = (TextView) popupView.findViewById(R.id.live_score);
        TextView awardInfo = (TextView) popupView.findViewById(R.id.award_info);
        TextView gameHelp = (TextView) popupView.findViewById(R.id.game_help);

        awardInfo.setOnClickListener(new AwardMatchClickListener(this));
        liveScore.setOnClickListener(new DcLiveBetListener(this));
        gameHelp.setOnClickListener(new MatchHelpClickListener(this));

        View anchor = findViewById(R.id.help_button); // 设置弹窗显示位置
        helpPopup.setAnchorView(popupView);
        Rect anchorRect = ViewUtils.getScreenRect(anchor);
        helpPopup.setFocusable(true);
        helpPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorRect.left, anchorRect.top + anchor.getHeight() - StringUtils.dipToPx(this, 12));
    }

    /**
     * 按玩法类型和联赛筛选比赛(胜负过关)
     */
    public List<MatchInfo> filterMatchesByIndexes(List<Integer> typeSelection, List<Integer> leagueSelection) {
        // Keeps a match when its game type equals one of the selected gameTypes entries and its
        // league equals one of the selected leagueNames entries. An empty selection on either side
        // keeps nothing.
        List<MatchInfo> ret = new ArrayList<MatchInfo>();
        for (MatchInfo info : matches) {
            boolean typeMatched = false;
            for (Integer index : typeSelection) {
                if (gameTypes.get(index.intValue()).equals(info.getGameType())) {
                    typeMatched = true;
                    break;
                }
            }
            if (typeMatched) {
                boolean leagueMatched = false;
                for (Integer index : leagueSelection) {
                    if (leagueNames.get(index.intValue()).equals(info.getLeagueName())) {
                        leagueMatched = true;
                        break;
                    }
                }
                if (leagueMatched) {
                    ret.add(info);
                }
            }
        }
        return ret;
    }

    /**
     * 按筛选条件计算可显示的比赛数
     */
    @Override
    public int countMatches(List<Integer> concedeSelection, List<Integer> leagueSelection, List<Integer> typeSelection, boolean hotOnly) {
        // Counts what the filter panel would show without applying it. The guard mirrors
        // refreshMatchList, so the count is 0 before setMatches has run.
        int count = 0;
        if (matches != null && leagueSelection != null && concedeChoices != null && leagueNames != null && leagueSelection != null && dayIndexes != null && matchDays != null) {
            List<MatchInfo> filtered;
            if ("football_dcsfgg".equals(gameEn)) {
                filtered = filterMatchesByIndexes(typeSelection, leagueSelection);
            } else {
                // On the single page, only the league selection and the hot flag apply, counted
                // over singleMatches.
                if (isSecondSubrule()) {
                    ArrayList<CharSequence> names = new ArrayList<CharSequence>();
                    for (int index : leagueSelection) {
                        names.add(singleLeagueNames.get(index));
                    }
                    Predicate<MatchInfo> filter = new LeagueNameFilter(this, names);
                    Predicate<MatchInfo> singleFilter = hotOnly ? filter.and(new HotMatchFilter(this)) : filter;
                    return countMatches(singleMatches, singleFilter);
                }
                // The pass page count chains the selected days, open state, league names, the hot
                // flag and the handicap choice, following refreshMatchList.
                List<CharSequence> days = new ArrayList<CharSequence>();
                for (int i = 0; i < dayIndexes.size(); i++) {
                    days.add(matchDays.get(dayIndexes.get(i).intValue()));
                }
                Predicate<MatchInfo> dayFilter = new MatchDateFilter(this, days);
                Predicate<MatchInfo> openFilter = new OpenMatchFilter(this);
                ArrayList<CharSequence> names = new ArrayList<CharSequence>();
                for (int index : leagueSelection) {
                    names.add(leagueNames.get(index));
                }
                Predicate<MatchInfo> leagueFilter = new LeagueNameSetFilter(this, names);
                filtered = filterMatches(matches, dayFilter.and(openFilter).and(leagueFilter));
                if (hotOnly) {
                    filtered = filterMatches(filtered, new HotOnlyFilter(this));
                }
                Predicate<MatchInfo> concedeFilter = new HandicapMatchFilter(this);
                Predicate<MatchInfo> noConcedeFilter = new NoHandicapMatchFilter(this);
                // The handicap test mirrors filterByConcede, except that with all choices on,
                // matches passing either handicap filter are kept.
                if (concedeSelection.size() != concedeChoices.length && (passBetItem.getRuleCode() == 24 || !BJDCBetItem.isDCZQ(passBetItem.getRuleCode()))) {
                    if (concedeSelection.size() == 1) {
                        if (concedeSelection.get(0).intValue() == 0) {
                            filtered = filterMatches(filtered, concedeFilter);
                        } else if (concedeSelection.get(0).intValue() == 1) {
                            filtered = filterMatches(filtered, noConcedeFilter);
                        }
                    }
                } else {
                    filtered = filterMatches(filtered, concedeFilter.or(noConcedeFilter));
                }
                // Rule 7 applies the single-mix filter too, without its toast.
                if (betItem.getRuleCode() == 7) {
                    filtered = filterSingleMixOnly(filtered, false);
                }
            }
            count = filtered.size();
        }
        return count;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
        updateTotalText();
    }

    void selectPage(int position){
        // Syncs the toggles, subruleIndex and the current adapter and list with the page. The page
        // is stored under footballSubrule or basketballSubrule so that onCreate can reopen it.
        if (position == 0) {
            passLevelButtons[0].setChecked(true);
            passLevelButtons[1].setChecked(false);

        } else {
            passLevelButtons[0].setChecked(false);
            passLevelButtons[1].setChecked(true);
        }
        subruleIndex = position;
        if ("jczq".equals(gameEn)) {
            this.currentAdapter = footballPagerAdapter.getItemAdapters()[position];
            currentListView = footballPagerAdapter.getListViews()[position];
            ((Lottery) getApplication()).getSettings().putInt("footballSubrule", position);
        } else if ("jclq".equals(gameEn)) {
            this.currentAdapter = basketballPagerAdapter.getItemAdapters()[position];
            currentListView = basketballPagerAdapter.getListViews()[position];
            ((Lottery) getApplication()).getSettings().putInt("basketballSubrule", position);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public void onExpand(int groupPosition) {
        // smoothScrollBy on ListView needs API 8. groupPosition is used as a screen y coordinate:
        // at 1500 with the bottom bar's top at 1400, the list scrolls up 100 pixels, plus the
        // height of the single-fix bar when it is visible.
        if (Build.VERSION.SDK_INT >= 8) {
            Rect headerRect = ViewUtils.getScreenRect(bottomLayout);
            Rect singleRect = ViewUtils.getScreenRect(findViewById(R.id.single_fix_layout));
            // 展开的内容被底部栏遮挡时向上滚动
            if (groupPosition > headerRect.top) {
                selectCurrentPager();
                if (currentListView != null) {
                    if (findViewById(R.id.single_fix_layout).getVisibility() == View.VISIBLE) {
                        currentListView.getListView().smoothScrollBy(groupPosition - headerRect.top + singleRect.height(), 200);
                    } else {
                        currentListView.getListView().smoothScrollBy(groupPosition - headerRect.top, 200);
                    }
                }
            }
        }
    }

    private void showHelpDialog(int title, int help) {
        // Builds a centred, cancelable help dialog that wraps its content. The close button's
        // listener holds the dialog so it can dismiss it.
        Dialog bfDialog = new Dialog(this, R.style.AlertDialogStyle);

        View contentView = View.inflate(this, R.layout.arena_bf_help_dialog, null);
        TextView textView = (TextView) contentView.findViewById(R.id.help_title);
        textView.setText(title);
        TextView helpContent = (TextView) contentView.findViewById(R.id.help_content);
        helpContent.setText(help);
        View closeView = contentView.findViewById(R.id.close_bt);
        closeView.setOnClickListener(new DialogDismissListener(this, bfDialog));
        bfDialog.setCanceledOnTouchOutside(true);
        bfDialog.setContentView(contentView);
        bfDialog.setCancelable(true);
        Window bfWindow = bfDialog.getWindow();
        WindowManager.LayoutParams layoutParams = bfWindow.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bfWindow.setGravity(Gravity.CENTER);
        bfWindow.setAttributes(layoutParams);
        bfDialog.show();
    }
}
