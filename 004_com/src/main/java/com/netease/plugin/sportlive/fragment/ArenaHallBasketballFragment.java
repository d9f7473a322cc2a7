/*
 * Shows a basketball arena hall screen with three modules (a daily report card, a match betting
 * card and a list of shared hero orders), laid out in an order the server can choose. A
 * pull-to-refresh or the first creation starts a hall request, and the result lands in
 * onLotteryRequestCompleted. That callback stores the data, redraws every module through
 * refreshContentView and restarts a five-second ticker that rotates the current match's chat
 * lines. The match card keeps shared state (curMatchIndex, curChoice, curBetTimesIndex) that click
 * handling, the award preview and the payment builder all read. Buying runs setPayParam and then
 * pay, which either triggers login or hands a parameter map to BetUtils.doPay.
 */
package com.netease.plugin.sportlive.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.plugin.sportlive.ArenaBasketballRecommendActivity;
import com.netease.plugin.sportlive.ArenaHeroesDetailActivity;
import com.netease.plugin.sportlive.ArenaLiveActivity;
import com.netease.plugin.sportlive.LQLiveScoreDetailActivity;
import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.context.PluginState;
import com.netease.plugin.sportlive.framework.ServiceHub;
import com.netease.plugin.sportlive.popup.BetTimePopup;
import com.netease.plugin.sportlive.popup.DialogHintActivity;
import com.netease.plugin.sportlive.publicservice.ExtraInfo;
import com.netease.plugin.sportlive.request.response.ArenaHallJCLQResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaHallMatchInfo;
import com.netease.plugin.sportlive.type.Chitchat;
import com.netease.plugin.sportlive.type.Hero;
import com.netease.plugin.sportlive.type.JcDaily;
import com.netease.plugin.sportlive.type.base.JCBasketballBetItem;
import com.netease.plugin.sportlive.widget.CPRefreshableView;
import com.netease.caipiao.common.widget.CircleImageView;
import com.netease.plugin.sportlive.widget.LQAnimationView;
import com.netease.plugin.sportlive.widget.RefreshListener;
import com.netease.plugin.sportlive.widget.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;

import plugin.sportlive.ArenaHallInfoJclqRequest;
import plugin.sportlive.BetUtils;
import plugin.sportlive.BroadcastActions;
import plugin.sportlive.ColorTextBuilder;
import plugin.sportlive.JsonMapper;
import plugin.sportlive.LotteryRequest;
import plugin.sportlive.PicassoHelper;
import plugin.sportlive.RequestListener;
import plugin.sportlive.SportUtils;
import plugin.sportlive.UrlHelper;
import plugin.sportlive.ViewUtils;

/**
 * Acts as the pull-down listener, the hall request listener and the click listener for every
 * clickable view it binds. The package-private fields and final methods can be reached from the
 * helper listener classes that are constructed with this fragment, because those classes are
 * referenced here without an import.
 */
public class ArenaHallBasketballFragment extends Fragment
        implements RefreshListener, RequestListener, View.OnClickListener {

    /**
     * Used for inflation, resources and broadcasts. Many methods return early or do nothing while
     * it is null.
     */
    private Context bundleContext;

    private CPRefreshableView refreshView;
    /**
     * Kept so the previous request can be released before a new one starts, and again in
     * onDestroy.
     */
    private ArenaHallInfoJclqRequest mGetArenaHallInfoRequest;

    // 竞彩日报
    private JcDaily jcDaily;
    // 比赛信息
    ArrayList<ArenaHallMatchInfo> matchInfos;
    /**
     * Position in matchInfos of the match on screen. It also drives the arrow visibility, the
     * award price and the pay parameters.
     */
    int curMatchIndex;
    // 红人神单
    private ArrayList<Hero> heroes;

    /**
     * True from onPause until onResume, and after onDestroy. While it is set, refreshTimer still
     * updates the views but does not schedule the next tick.
     */
    private boolean stopRefresh;

    // 导航按钮
    private TextView liveBtn;
    private TextView newsBtn;

    // 赛事信息
    private LinearLayout matchInfoLinearLayout;
    private TextView deadline;
    private TextView more;
    private LQAnimationView histogramView;
    private ToggleButton winTb;
    private ToggleButton loseTb;
    private ImageView turnLeft;
    private ImageView turnRight;
    private TextView awardTv;
    private Button buyBt;
    TextView timesView;
    private LinearLayout talkBallLinearLayout;
    private TextView talkBallContent;
    private TextView talkBallContent1;

    // 竞彩日报
    private LinearLayout jcDailyLinearLayout;
    private LinearLayout jcDailyContentLinearLayout;
    private TextView jcDailyContent;

    // 红人神单
    private LinearLayout heroesLinearLayout;

    /**
     * Analytics labels loaded from an array resource; onClick reads positions 0 to 4 and 6, so the
     * array needs at least seven entries.
     */
    private CharSequence[] eventTags;

    // 默认的模块顺序
    private static final String[] DEFAULT_INDEX = {"jcDaily", "matchInfos", "heroes"};

    /**
     * Parallel to DEFAULT_INDEX: entry i is the id of the container for key i. Both arrays must
     * keep the same length and order, because onCreateView pairs them by position.
     */
    private static final int[] DEFAULT_INDEX_IDS = {R.id.ll_jcdaily, R.id.ll_matchinfo, R.id.ll_heroes};

    // 当前的投注选项
    private int curChoice;

    /**
     * Order of the module keys used by fixIndex. It is replaced by the server order when a
     * response carries a non-empty one, and falls back to DEFAULT_INDEX otherwise.
     */
    private String[] index = DEFAULT_INDEX;

    /**
     * A position in arenaHallBettimes, not an amount: 0 selects the first entry, 20 yuan.
     */
    private static final int ARENA_HALL_BETTIMES_DEFAULT_INDEX = 0;
    private static final int ARENA_HALL_BETTIMES_20 = 20;
    private static final int ARENA_HALL_BETTIMES_50 = 50;
    private static final int ARENA_HALL_BETTIMES_100 = 100;
    private static final int ARENA_HALL_BETTIMES_500 = 500;
    private static final int ARENA_HALL_BETTIMES_1000 = 1000;
    private static final int ARENA_HALL_BETTIMES_5000 = 5000;

    Chitchat[] curChitchatList;
    int curChitchatIndex = -1;
    /**
     * Key-to-id map and id-to-view map that fixIndex chains together. The lookup only works if
     * each inflated module root carries the same id as its DEFAULT_INDEX_IDS entry.
     */
    private HashMap<String, Integer> indexIds = new HashMap<>();
    private SparseArray<LinearLayout> idsViews = new SparseArray<>();

    /**
     * Created on the thread that builds the fragment. The ticker runnable is posted here with a
     * five-second delay.
     */
    Handler handler = new android.os.Handler();
    Runnable timerRunnable = new TimerRefreshRunnable(this);

    private RelativeLayout contentRelativeLayout;

    /**
     * Created lazily on the first bet-amount tap and reused afterwards.
     */
    BetTimePopup betTimePopupWindow;

    /**
     * Index into arenaHallBettimes for the chosen stake; refreshMatchInfoView resets it to 0 for
     * every match shown.
     */
    int curBetTimesIndex ;
    int[] arenaHallBettimes = {ARENA_HALL_BETTIMES_20, ARENA_HALL_BETTIMES_50,
            ARENA_HALL_BETTIMES_100, ARENA_HALL_BETTIMES_500, ARENA_HALL_BETTIMES_1000,
            ARENA_HALL_BETTIMES_5000};

    /**
     * Payment fields written by setPayParam and read by startPayActivity. That is why the buy
     * click must call them in that order.
     */
    String gameEn;
    String gameExtra;
    String stakeNum;
    String primaryStakeNumber;
    String pdStakeNumber;
    String primarySchemeAmount;
    String primaryBetTimes;
    String totalPrice;
    String times;


    /**
     * Resolves the working context, inflates the root, loads the event labels and rebuilds the
     * key-to-id map, then wires up everything in onActivate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inside the host framework the container's own context is used; otherwise the bundle's
        // APK context is taken, and all inflation and resource lookups below go through it.
        if (ServiceHub.getInstance().isInFramework()) {
            bundleContext = container.getContext();
        } else {
            bundleContext = ServiceHub.getInstance().getBundleContext().getAPKContext();
        }
        View root =
                LayoutInflater.from(bundleContext)
                        .inflate(
                                R.layout.arena_hall_basketball_recommend_layout,
                                container,
                                false);
        eventTags = bundleContext.getResources().getTextArray(R.array.jjc_hall_bask_click_event);
        // Cleared first so the map holds only the default key-to-id pairs, whatever happened in an
        // earlier creation of the view.
        indexIds.clear();
        for (int i = 0, length = DEFAULT_INDEX.length; i < length; i++) {
            indexIds.put(DEFAULT_INDEX[i], DEFAULT_INDEX_IDS[i]);
        }
        // Runs before returning the root, so the module views and the first request exist before
        // the view is attached.
        onActivate(root);
        return root;
    }

    /**
     * The order matters: the refresh view and listeners are bound first, the module views are
     * inflated next, and then the request starts. refreshContentView then draws with whatever data
     * is already held. On a first creation that data is null, so all three modules are set to GONE
     * and fixIndex still attaches them in default order, ready for the response.
     */
    private void onActivate(View root) {
        refreshView = (CPRefreshableView) root.findViewById(R.id.arena_hall_jclq_refreshview);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this);

        initNavigationView(root);
        initContentView(root);
        getArenaHallJCLQ();
        refreshContentView();
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // A pull-down simply reissues the hall request; finishRefreshing is called when the
        // response arrives.
        getArenaHallJCLQ();
    }

    // 导航按钮、
    private void initNavigationView(View root) {
        liveBtn = (TextView) root.findViewById(R.id.basketball_live_bt);
        liveBtn.setOnClickListener(this);
        newsBtn = (TextView) root.findViewById(R.id.basketball_news_bt);
        newsBtn.setOnClickListener(this);
    }

    // 初始化内容View
    private void initContentView(View root) {
        // The three module views are inflated with no parent, so fixIndex can later attach them to
        // contentRelativeLayout with its own RelativeLayout params.
        if (bundleContext != null) {
            contentRelativeLayout = (RelativeLayout) root.findViewById(R.id.rl_content);

            // 竞彩日报
            jcDailyLinearLayout =
                    (LinearLayout)
                            LayoutInflater.from(bundleContext)
                                    .inflate(R.layout.arena_hall_jcdaily_item_lq, null);
            jcDailyContentLinearLayout =
                    (LinearLayout) jcDailyLinearLayout.findViewById(R.id.ll_jcdaily_content);
            jcDailyContentLinearLayout.setOnClickListener(this);
            jcDailyContent = (TextView) jcDailyLinearLayout.findViewById(R.id.jcdaily_content);

            // 红人神单
            heroesLinearLayout =
                    (LinearLayout)
                            LayoutInflater.from(bundleContext)
                                    .inflate(R.layout.arena_hall_heroes_content_lq, null);

            // 赛事信息
            matchInfoLinearLayout =
                    (LinearLayout)
                            LayoutInflater.from(bundleContext)
                                    .inflate(R.layout.arena_hall_matchinfo_content_jclq, null);


            // Keyed by each module root's own id, which fixIndex later looks up through indexIds.
            idsViews.put(jcDailyLinearLayout.getId(), jcDailyLinearLayout);
            idsViews.put(heroesLinearLayout.getId(), heroesLinearLayout);
            idsViews.put(matchInfoLinearLayout.getId(), matchInfoLinearLayout);
        }
    }

    private void getArenaHallJCLQ() {
        // Releases any request still in flight, so only the newest response drives the screen.
        LotteryRequest.releaseRequest(mGetArenaHallInfoRequest);
        mGetArenaHallInfoRequest = new ArenaHallInfoJclqRequest();
        mGetArenaHallInfoRequest.setListener(this);
        mGetArenaHallInfoRequest.loadHall();
        // Stops the chat ticker while loading. Only the success path of onLotteryRequestCompleted
        // restarts it, so after a failed load the ticker stays stopped until onResume or a later
        // successful load.
        handler.removeCallbacks(timerRunnable);
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        refreshView.finishRefreshing();

        if (bundleContext == null) {
            return;
        }

        if (response != null && response.isSuccessful()) {
            // The cast relies on this listener being attached only to ArenaHallInfoJclqRequest,
            // which is set up in getArenaHallJCLQ.
            ArenaHallJCLQResponse arenaHallJCLQResponse = (ArenaHallJCLQResponse) response;
            if ((arenaHallJCLQResponse.getArenaHallInfo().getIndex() == null
                    || arenaHallJCLQResponse.getArenaHallInfo().getIndex().length == 0)) {
                // 未返回模块顺序时使用默认顺序
                index = DEFAULT_INDEX;
            } else {
                index = arenaHallJCLQResponse.getArenaHallInfo().getIndex();
            }
            // All three data sets are replaced together before refreshContentView, so each module
            // reflects the same response.
            jcDaily = arenaHallJCLQResponse.getArenaHallInfo().getJcDaily();
            matchInfos = arenaHallJCLQResponse.getArenaHallInfo().getMatchInfos();
            heroes = arenaHallJCLQResponse.getArenaHallInfo().getHeroes();
            refreshContentView();
            if (bundleContext != null) {
                // Publishes the response's extra info through the shared PluginState, then
                // broadcasts so other screens can re-read it.
                PluginState.getInstance()
                        .setExtraInfo(arenaHallJCLQResponse.getArenaHallInfo().getExtraInfo());
                Intent intent = new Intent();
                intent.setAction(BroadcastActions.arenaBasketballRefreshAction);
                // Setting the package limits delivery of the broadcast to receivers in this
                // application's own package.
                intent.setPackage(bundleContext.getApplicationContext().getPackageName());
                bundleContext.sendBroadcast(intent);
            }
            // Reset to -1 so the following refreshTimer writes the first chat line straight into
            // the upper text before animating.
            curChitchatIndex = -1;
            refreshTimer();
        } else {
            if (bundleContext != null) {
                PluginState.getInstance().setExtraInfo((ExtraInfo) null);
                Intent intent = new Intent();
                intent.setAction(BroadcastActions.arenaBasketballRefreshAction);
                intent.setPackage(bundleContext.getApplicationContext().getPackageName());
                bundleContext.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The analytics calls pass eventTags entries 0 to 4 and 6 depending
        // on the target.
        switch (v.getId()) {
            case R.id.arena_hall_more:
                // 更多推荐
                SportUtils.addEvent("jjc_hall_bask_click_event", eventTags[3]);
                Intent charpterIntent = SportUtils.createActivityIntent(ArenaBasketballRecommendActivity.class);
                SportUtils.startActivity(charpterIntent);
                break;
            case R.id.arena_hall_times_view:
                // 投注金额弹窗
                showBetTimesDialog();
                break;
            case R.id.arena_hall_buy_bt:
                // 支付
                setPayParam();
                pay();
                break;
            case R.id.arena_hall_talk_ball_content:
            case R.id.arena_hall_talk_ball_content1: {
                // 跳转聊球
                if (matchInfos == null || curMatchIndex >= matchInfos.size()) {
                    return;
                }
                ArenaHallMatchInfo matchInfo = matchInfos.get(curMatchIndex);
                Intent intent = SportUtils.createActivityIntent(LQLiveScoreDetailActivity.class);
                // Sends the match as JSON of its basketball-live form and asks the detail screen
                // to open tab 1.
                intent.putExtra("data", JsonMapper.getInstance().toJson(matchInfo.toBasketballLiveMatchInfo()));
                intent.putExtra("toWhichTab", 1);
                SportUtils.startActivity(intent);
                break;
            }
            case R.id.arena_hall_win: {
                // 设置主胜选中
                unCheckAllButtons();
                winTb.setChecked(true);
                // 1 selects sp[1], the odds shown on winTb next to team B; the preview is
                // recomputed at once.
                curChoice = 1;
                refreshPriceView(matchInfos.get(curMatchIndex));
                break;
            }
            case R.id.arena_hall_lose: {
                // 设置主负选中
                unCheckAllButtons();
                loseTb.setChecked(true);
                // 0 selects sp[0], the odds shown on loseTb next to team A.
                curChoice = 0;
                refreshPriceView(matchInfos.get(curMatchIndex));
                break;
            }
            case R.id.arena_hall_turn_left: {
                // 左翻页
                if (curMatchIndex > 0) {
                    scrollMatchView(matchInfoLinearLayout.findViewById(R.id.arena_hall_match_gallery),
                            getAnimationListener(curMatchIndex - 1), false);
                    refreshTimer();
                }
                break;
            }
            case R.id.arena_hall_turn_right: {
                // 右翻页
                if (curMatchIndex + 1 < matchInfos.size()) {
                    scrollMatchView(matchInfoLinearLayout.findViewById(R.id.arena_hall_match_gallery),
                            getAnimationListener(curMatchIndex + 1), false);
                    refreshTimer();
                }
                break;
            }
            case R.id.basketball_live_bt:
                // 进入直播
                SportUtils.addEvent("jjc_hall_bask_click_event", eventTags[1]);
                Intent intent = SportUtils.createActivityIntent(ArenaLiveActivity.class);
                intent.putExtra("tabIndex", 1);
                SportUtils.startActivity(intent);
                break;
            case R.id.basketball_news_bt:
                // 进入资讯
                SportUtils.addEvent("jjc_hall_bask_click_event", eventTags[2]);
                UrlHelper.openPage("http://news.example/lancai", bundleContext.getString(R.string.information));
                break;
            case R.id.ll_arena_hall_heroes_more:
                // 进入红人神单列表
                SportUtils.addEvent("jjc_hall_bask_click_event", eventTags[4]);
                Intent rankIntent = SportUtils.createActivityIntent(ArenaHeroesDetailActivity.class);
                rankIntent.putExtra("gameType", "jclq");
                SportUtils.startActivity(rankIntent);
                break;
            case R.id.ll_jcdaily_content:
                // 竞彩日报
                SportUtils.addEvent("jjc_hall_bask_click_event", eventTags[0]);
                String title = bundleContext.getString(R.string.jcdaily_title);
                UrlHelper.openPage(jcDaily.getUrl(), title);
                break;
            case R.id.ll_arena_hall_heroes_item:
                // 进入订单详情
                SportUtils.addEvent("jjc_hall_bask_click_event", eventTags[6]);
                // The tag is the hero's order id, set in fillHeroesView.
                BetUtils.openShareOrderDetail(v.getTag().toString(), null);
                break;
            case R.id.heroes_dialog:
                // 什么是红人神单
                DialogHintActivity.showDialog("什么是红人神单",
                        "红人神单：用户将订单分享到圈子后，该订单方案会自动添加到红人神单列表中，并按照一定的规则排序显示；" + "\n" +
                                "红单率：是指最近两周内该用户的竞彩篮球中奖订单数除以总订单数（包括自购和合买）" + "\n" +
                                "总中奖次数：该用户竞彩篮球中奖的订单数",
                        "我知道了");
                break;
            default:
                break;
        }
    }

    /**
     * The three fill methods set each module's content and visibility. fixIndex runs last because
     * it detaches and re-attaches all the module views in the current order.
     */
    private void refreshContentView() {
        fillJcDailyView();
        fillMatchInfoView();
        fillHeroesView();
        fixIndex();
    }

    // 填充竞彩日报
    private void fillJcDailyView() {
        if (jcDaily != null) {
            jcDailyLinearLayout.setVisibility(View.VISIBLE);
            // An empty or null content string falls back to a built-in sentence, so the card is
            // never blank while jcDaily exists.
            if (TextUtils.isEmpty(jcDaily.getContent())) {
                jcDailyContent.setText("竞彩详细赛事数据分析，助您赚大钱");
            } else {
                jcDailyContent.setText(jcDaily.getContent());
            }
        } else {
            jcDailyLinearLayout.setVisibility(View.GONE);
        }
    }

    // 填充赛事信息
    private void fillMatchInfoView() {
        // Child views are looked up and listeners rebound on every fill. The chat row starts
        // hidden, and refreshMatchInfoView shows it only if the match has chat lines.
        if (matchInfos != null && matchInfos.size() != 0) {
            matchInfoLinearLayout.setVisibility(View.VISIBLE);
            deadline = (TextView) matchInfoLinearLayout.findViewById(R.id.arena_hall_matchinfo_deadline_time);
            more = (TextView) matchInfoLinearLayout.findViewById(R.id.arena_hall_more);
            more.setOnClickListener(this);
            histogramView = (LQAnimationView) matchInfoLinearLayout.findViewById(R.id.histogram);
            winTb = (ToggleButton) matchInfoLinearLayout.findViewById(R.id.arena_hall_win);
            winTb.setOnClickListener(this);
            loseTb = (ToggleButton) matchInfoLinearLayout.findViewById(R.id.arena_hall_lose);
            loseTb.setOnClickListener(this);
            turnLeft = (ImageView) matchInfoLinearLayout.findViewById(R.id.arena_hall_turn_left);
            turnLeft.setOnClickListener(this);
            turnRight = (ImageView) matchInfoLinearLayout.findViewById(R.id.arena_hall_turn_right);
            turnRight.setOnClickListener(this);
            awardTv = (TextView) matchInfoLinearLayout.findViewById(R.id.arena_hall_predict_award_tv);
            timesView = (TextView) matchInfoLinearLayout.findViewById(R.id.arena_hall_times_view);
            timesView.setOnClickListener(this);
            buyBt = (Button) matchInfoLinearLayout.findViewById(R.id.arena_hall_buy_bt);
            buyBt.setOnClickListener(this);
            talkBallLinearLayout = (LinearLayout) matchInfoLinearLayout.findViewById(R.id.ll_arena_hall_talk_ball);
            talkBallLinearLayout.setVisibility(View.GONE);
            talkBallContent = (TextView) matchInfoLinearLayout.findViewById(R.id.arena_hall_talk_ball_content);
            talkBallContent1 = (TextView) matchInfoLinearLayout.findViewById(R.id.arena_hall_talk_ball_content1);
            talkBallContent.setOnClickListener(this);
            talkBallContent1.setOnClickListener(this);
            // This reuses the current curMatchIndex when new data arrives, unless it is past the
            // end of the new list, in which case it goes back to 0.
            if (curMatchIndex >= matchInfos.size()) {
                curMatchIndex = 0;
            }
            refreshMatchInfoView(curMatchIndex);
        } else {
            matchInfoLinearLayout.setVisibility(View.GONE);
        }
    }

    // 赛事信息更新
    final void refreshMatchInfoView(int index) {
        ArenaHallMatchInfo matchInfo = matchInfos.get(index);
        // The histogram receives the lost rate first and the win rate second.
        histogramView.setSupportCounts(matchInfo.getLostRate(), matchInfo.getWinRate());
        deadline.setText(matchInfo.getDeadLine() + "截止");
        // 让分不为0时在队名后显示让分
        if (!TextUtils.isEmpty(matchInfo.getConcedeBall())) {
            // Float.parseFloat throws on a non-numeric value. Examples of the label: "3.5" becomes
            // "(+3.5)" and "-2.5" becomes "(-2.5)" after team A's name. "3" prints as "(+3.0)"
            // because the float is concatenated, and "0" shows the bare name.
            float concedeBall = Float.parseFloat(matchInfo.getConcedeBall());
            if (concedeBall > 0) {
                ViewUtils.setToggleText(loseTb,
                        getBigSmallSpanned(matchInfo.getTeamA() + "(+" + concedeBall
                                        + ")",
                                "\n" + "胜 " + matchInfo.getSp()[0]));
            } else if (concedeBall < 0) {
                ViewUtils.setToggleText(loseTb,
                        getBigSmallSpanned(matchInfo.getTeamA() + "(" + concedeBall + ")",
                                "\n" + "胜 " + matchInfo.getSp()[0]));
            } else {
                ViewUtils.setToggleText(loseTb,
                        getBigSmallSpanned(matchInfo.getTeamA(),
                                "\n" + "胜 " + matchInfo.getSp()[0]));
            }
        } else {
            ViewUtils.setToggleText(loseTb, getBigSmallSpanned(matchInfo.getTeamA(),
                    "\n" + "胜 " + matchInfo.getSp()[0]));
        }

        // Team B always sits on winTb with sp[1], matching curChoice 1 in the click handler.
        ViewUtils.setToggleText(winTb, getBigSmallSpanned(matchInfo.getTeamB(),
                "\n" + "胜 " + matchInfo.getSp()[1]));
        turnLeft.setVisibility(View.VISIBLE);
        turnRight.setVisibility(View.VISIBLE);
        // With 3 matches: index 0 hides the left arrow, index 2 hides the right, index 1 shows
        // both; a single match hides both.
        if (curMatchIndex == 0) {
            turnLeft.setVisibility(View.INVISIBLE);
        }

        if (curMatchIndex + 1 >= matchInfos.size()) {
            turnRight.setVisibility(View.INVISIBLE);
        }

        // Every match starts at the first stake, 20 yuan, whatever was chosen for the previous
        // one.
        curBetTimesIndex = ARENA_HALL_BETTIMES_DEFAULT_INDEX;
        timesView.setText(arenaHallBettimes[curBetTimesIndex] + "元");

        // 设置默认的投注选项
        setDefaultChoice(matchInfo);
        // 计算预计奖金
        refreshPriceView(matchInfo);

        // 更新聊天框
        if (matchInfo.getChitchatList() != null && matchInfo.getChitchatList().length != 0) {
            talkBallLinearLayout.setVisibility(View.VISIBLE);
            curChitchatList = matchInfo.getChitchatList();
            curChitchatIndex = 0;
        } else {
            curChitchatList = null;
            curChitchatIndex = -1;
            talkBallLinearLayout.setVisibility(View.GONE);
        }
    }

    // 更新预计奖金
    final void refreshPriceView(ArenaHallMatchInfo matchInfo) {
        String sp = matchInfo.getSp()[curChoice];
        double amount = arenaHallBettimes[curBetTimesIndex];
        double awardPrice = amount * Double.parseDouble(sp);
        awardPrice = SportUtils.roundTwoDecimals(awardPrice);
        awardTv.setText("预计奖金：" + awardPrice + "元");
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the ticker and blocks reposting until onResume.
        stopRefresh = true;
        handler.removeCallbacks(timerRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the stop flag and restarts the ticker from the first chat line; refreshTimer
        // returns early when no match data exists yet.
        stopRefresh = false;

        curChitchatIndex = -1;
        refreshTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The pending post was already removed in onPause; the hall request is released here.
        stopRefresh = true;
        // The request is released so its callback does not drive this fragment after destruction.
        LotteryRequest.releaseRequest(mGetArenaHallInfoRequest);
    }


    // 聊天框轮播
    final void refreshTimer() {
        if (matchInfos == null || curMatchIndex >= matchInfos.size()) {
            return;
        }

        ArenaHallMatchInfo arenaHallMatchInfo = matchInfos.get(curMatchIndex);
        Chitchat[] chitChats = arenaHallMatchInfo.getChitchatList();
        if (chitChats != null && chitChats.length != 0) {
            if (curChitchatIndex == -1) {
                talkBallContent.setText(
                        curChitchatList[0].getNickName() + ":" + curChitchatList[0].getContent());
            }
            talkBallLinearLayout.setVisibility(View.VISIBLE);
            curChitchatList = chitChats;
            // 更新索引
            int length = curChitchatList.length;
            // Wraps around the list. With 3 lines the index goes -1→0, 0→1, 1→2, 2→0.
            curChitchatIndex = (curChitchatIndex + 1) % length;
            startTalkBallAnim(talkBallContent, talkBallContent1);
        } else {
            curChitchatList = null;
            curChitchatIndex = -1;
            talkBallLinearLayout.setVisibility(View.GONE);
        }
        if (stopRefresh == false) {
            // Removing first keeps at most one pending tick, however often this method is called.
            handler.removeCallbacks(timerRunnable);
            handler.postDelayed(timerRunnable, 5 * 1000);
        }
    }


    /**
     * Cancels any running animation on both texts, then fades the upper one out over 500 ms. The
     * listener receives the lower view first and the upper view second.
     */
    private void startTalkBallAnim(TextView upperDisplay, TextView lowerDisplay) {
        upperDisplay.clearAnimation();
        lowerDisplay.clearAnimation();
        final AlphaAnimation disapplyAnim = new AlphaAnimation(1, 0);
        disapplyAnim.setDuration(500);
        disapplyAnim.setAnimationListener(
                new ChitchatAnimationListener(ArenaHallBasketballFragment.this, lowerDisplay, upperDisplay));
        upperDisplay.startAnimation(disapplyAnim);
    }

    // 设置默认的投注选项
    private void setDefaultChoice(ArenaHallMatchInfo curMatchInfo) {
        // Picks the side with the lower odds value and checks its button. For sp {"1.50","2.40"}
        // it returns 0, so loseTb is checked.
        curChoice = findMinSp(curMatchInfo);
        if (curChoice == 1) {
            unCheckAllButtons();
            winTb.setChecked(true);
        } else if (curChoice == 0) {
            unCheckAllButtons();
            loseTb.setChecked(true);
        }
    }

    // 找出sp最小的
    private Integer findMinSp(ArenaHallMatchInfo curMatchInfo) {
        // Only sp[0] and sp[1] are compared, since the loop runs just for i = 1. Because the
        // comparison is strict, equal odds keep index 0.
        String[] sps = curMatchInfo.getSp();
        float min = SportUtils.parseFloat(sps[0]);
        int index = 0;
        for (int i = 1; i < 2; i++) {
            if (SportUtils.parseFloat(sps[i]) < min) {
                min = SportUtils.parseFloat(sps[i]);
                index = i;
            }
        }
        return index;
    }

    // 重置按钮状态
    private void unCheckAllButtons() {
        winTb.setChecked(false);
        loseTb.setChecked(false);
    }

    // 填充红人神单信息
    private void fillHeroesView() {
        if (bundleContext != null) {
            // 填充数据
            LinearLayout heroesItems =
                    (LinearLayout) heroesLinearLayout.findViewById(R.id.ll_hero_items);
            heroesItems.removeAllViews();
            if (heroes == null || heroes.size() == 0) {
                heroesLinearLayout.setVisibility(View.GONE);
            } else {
                heroesLinearLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < heroes.size(); i++) {
                    View item =
                            LayoutInflater.from(bundleContext)
                                    .inflate(R.layout.arena_hall_heroes_item, null);
                    Hero hero = heroes.get(i);
                    LinearLayout ll_arena_hall_heroes_item =
                            (LinearLayout) item.findViewById(R.id.ll_arena_hall_heroes_item);
                    ll_arena_hall_heroes_item.setOnClickListener(this);
                    // The order id stored here is read back by the ll_arena_hall_heroes_item click
                    // case to open the order detail.
                    ll_arena_hall_heroes_item.setTag(hero.getOrderId());
                    CircleImageView heroImg = (CircleImageView) item.findViewById(R.id.hero_img);
                    TextView nickName = (TextView) item.findViewById(R.id.hero_nickname);
                    TextView deadline = (TextView) item.findViewById(R.id.deadline);
                    TextView profit = (TextView) item.findViewById(R.id.profit);
                    TextView redCount = (TextView) item.findViewById(R.id.red_count);
                    TextView totalCount = (TextView) item.findViewById(R.id.total_count);
                    TextView prizeCount = (TextView) item.findViewById(R.id.prize_count);
                    TextView followNum = (TextView) item.findViewById(R.id.follow_num);
                    TextView heroDialog = (TextView) heroesLinearLayout.findViewById(R.id.heroes_dialog);
                    heroDialog.setOnClickListener(this);
                    // 赋值
                    if (!TextUtils.isEmpty(hero.getUserImgUrl())) {
                        PicassoHelper.getPicasso(bundleContext).load(hero.getUserImgUrl()).placeholder(R.drawable.personal_avatar)
                                .into(heroImg);
                    } else {
                        PicassoHelper.getPicasso(bundleContext).load(R.drawable.personal_avatar).into(heroImg);
                    }
                    nickName.setText(hero.getNickName());
                    deadline.setText(hero.getDeadLine() + "截止");
                    profit.setText(hero.getRecentProfit());
                    redCount.setText("红" + hero.getRedTimes());
                    totalCount.setText("/总" + hero.getTotalTimes());
                    prizeCount.setText(hero.getPrizeTimes() + "次");
                    followNum.setText(hero.getFollowTimes() + "人");

                    heroesItems.addView(item);
                    // The "more" row is added right after the fifth hero. With 7 heroes the list
                    // reads: five heroes, the more row, then two heroes. With four or fewer heroes
                    // there is no more row.
                    if (i == 4) {
                        View itemMore =
                                LayoutInflater.from(bundleContext)
                                        .inflate(R.layout.arena_hall_heroes_item_more, null);
                        View ll_arena_hall_heroes_more =
                                itemMore.findViewById(R.id.ll_arena_hall_heroes_more);
                        ll_arena_hall_heroes_more.setOnClickListener(this);
                        heroesItems.addView(itemMore);
                    }
                }
            }
        }
    }

    // 调整模块顺序
    private void fixIndex() {
        // Detaches every module, then re-adds each recognised key in index order, each below the
        // one added before it. Keys without an entry in indexIds are skipped. For
        // {"heroes","matchInfos"} the heroes module goes on top and the match module is placed
        // below the heroes id.
        contentRelativeLayout.removeAllViews();
        if (index == null) {
            contentRelativeLayout.setVisibility(View.GONE);
        } else {
            int topId = -1;
            contentRelativeLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < index.length; i++) {
                if (indexIds.containsKey(index[i])) {
                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i > 0) {
                        layoutParams.addRule(RelativeLayout.BELOW, topId);
                    }
                    topId = indexIds.get(index[i]);
                    contentRelativeLayout.addView(idsViews.get(topId), layoutParams);
                }
            }
        }
    }

    // 平移动画
    private void scrollMatchView(View view, Animation.AnimationListener animaListener, boolean isLeft) {
        // Slides the view half its width over 50 ms; isLeft true moves it left, false moves it
        // right. The SlideAnimationListener receives the width, the direction, the follow-up
        // listener and the view. A view not yet laid out has width 0 and does not move.
        int width = view.getWidth();
        TranslateAnimation mTransAnim = new TranslateAnimation(0, -width / 2, 0, 0);
        if (!isLeft) {
            mTransAnim = new TranslateAnimation(0, width / 2, 0, 0);
        }
        mTransAnim.setDuration(50);
        mTransAnim.setAnimationListener(
                new SlideAnimationListener(ArenaHallBasketballFragment.this,
                        width, isLeft, animaListener, view));
        view.startAnimation(mTransAnim);
    }


    // 赛事翻页
    private Animation.AnimationListener getAnimationListener(final int newIndex) {
        // Wraps the target match index in a MatchIndexListener, which scrollMatchView passes on as
        // the follow-up listener of the slide.
        return new MatchIndexListener(ArenaHallBasketballFragment.this, newIndex);
    }

    // 展示投注倍数窗口
    private void showBetTimesDialog() {
        if (bundleContext != null) {
            // A visible popup is dismissed before being shown again. curBetTimesIndex is only
            // passed when the popup is first built, and later shows reuse that instance.
            if (betTimePopupWindow != null && betTimePopupWindow.isShowing()) {
                betTimePopupWindow.dismiss();
            }
            if (betTimePopupWindow == null) {
                betTimePopupWindow =
                        new BetTimePopup(getActivity(), new BetTimesClickListener(ArenaHallBasketballFragment.this), curBetTimesIndex);
            }
            betTimePopupWindow.showAtArenaHall(getActivity());
        }
    }

    /**
     * Package-private and final, so it can be reached from the helper classes built with this
     * fragment.
     */
    final void hideBetTimesDialog(){
        if (bundleContext != null) {
            if (betTimePopupWindow != null) {
                betTimePopupWindow.dismiss();
            }
        }
    }

    // 设置支付参数
    private void setPayParam() {
        // Builds a single-match order for the current match and side. gameEn is the handicap code
        // unless the concede value is null or exactly the string "0"; "0.0" still selects the
        // handicap code. The primary and pd fields are blanked so startPayActivity leaves them
        // out.
        ArenaHallMatchInfo curMatchInfo = matchInfos.get(curMatchIndex);
        gameExtra = "1_1";
        if (curMatchInfo.getConcedeBall() != null
                && !curMatchInfo.getConcedeBall().equals("0")) {
            gameEn = "jclq_rfsf_s";
        } else {
            gameEn = "jclq_sf_s";
        }
        primaryStakeNumber = "";
        pdStakeNumber = "";
        primarySchemeAmount = "";
        primaryBetTimes = "";
        totalPrice = "" + arenaHallBettimes[curBetTimesIndex];
        // Integer division of the stake: 20 yuan gives "10", 5000 gives "2500".
        times = "" + arenaHallBettimes[curBetTimesIndex] / 2;
        StringBuffer sb = new StringBuffer();
        // The stake string takes the form match code, colon, the JCBasketballBetItem.SF entry for
        // curChoice, then ":0".
        sb.append(curMatchInfo.getMatchCode() + ":");
        sb.append(new StringBuffer().append(JCBasketballBetItem.SF[curChoice]));
        sb.append(":0");
        stakeNum = sb.toString();
    }

    // 支付
    private void pay() {
        if (bundleContext != null) {
            // Without account info only autoLogin runs, and this tap does not reach
            // startPayActivity.
            if (SportUtils.getAccountInfo() == null) {
                SportUtils.autoLogin();
            } else {
                startPayActivity();
            }
        }
    }

    private Spanned getBigSmallSpanned(String bigText, String smallText) {
        // The second text is drawn at 0.8 of the size of the first.
        return new ColorTextBuilder().append(bigText).append(smallText, 0.8f).build();
    }

    private void startPayActivity() {
        if (bundleContext != null) {
            // Fixed entries are always sent. Optional ones are added only when non-empty, so after
            // setPayParam the map holds gameExtra "1_1" but no primary, pd or extraBetType
            // entries. The order title is set only when a game name is found for gameEn, and the
            // bean is handed to BetUtils.doPay.
            HashMap<String, String> params = new HashMap<>();
            params.put("amount", "" + totalPrice);
            params.put("gameEn", gameEn);
            params.put("betTimes", "" + times);
            params.put("followMode", "" + 0);
            params.put("followTimes", "" + 1);
            params.put("isWebPay", "1");
            if (!TextUtils.isEmpty(gameExtra)) {
                params.put("gameExtra", gameExtra);
            }

            params.put("stakeNumber", stakeNum);
            if (!TextUtils.isEmpty(primaryStakeNumber)) {
                params.put("primaryStakeNumber", primaryStakeNumber);
            }

            if (!TextUtils.isEmpty(pdStakeNumber)) {
                params.put("pdStakeNumber", pdStakeNumber);
                params.put("extraBetType", "6");
            }

            if (!SportUtils.isEmpty(primaryBetTimes)) {
                params.put("primaryBetTimes", primaryBetTimes);
            }
            if (!SportUtils.isEmpty(primarySchemeAmount)) {
                params.put("primarySchemeAmount", primarySchemeAmount);
            }
            params.put("source", "2");
            PayParamsBean payParamsBean = new PayParamsBean();
            String gameName = SportUtils.getGameName(gameEn);
            if (!TextUtils.isEmpty(gameName)) {
                payParamsBean.setOrderTitle(gameName);
            }
            payParamsBean.setCouponType(1);
            payParamsBean.setPath("betFromPCNew.html");
            payParamsBean.setParams(params);
            BetUtils.doPay(payParamsBean, null);
        }
    }


}
