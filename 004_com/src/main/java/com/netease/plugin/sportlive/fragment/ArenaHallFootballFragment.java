/*
 * Builds and drives a football arena hall screen. It requests hall data, fills up to five section
 * views from the response, stacks them in the order named by the server's index, and lets the user
 * pick an outcome and an amount for a featured match and pay for it. onCreateView resolves
 * bundleContext and maps section keys to layout ids, and onActivate wires pull-to-refresh,
 * inflates every section once, fires the request and renders the current state.
 * onLotteryRequestCompleted stores the response fields, and refreshContentView's fill methods read
 * them before fixIndex reorders the sections. refreshTimer advances the current match's chat line
 * and reposts timerRunnable every five seconds while stopRefresh is false, and the buy button
 * copies the selection into the payment fields before pay hands them to BetUtils.doPay.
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
import android.view.ViewStub;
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
import com.netease.plugin.sportlive.ArenaFootballRecommendActivity;
import com.netease.plugin.sportlive.ArenaHeroesDetailActivity;
import com.netease.plugin.sportlive.ArenaLiveActivity;
import com.netease.plugin.sportlive.ArenaOddsActivity;
import com.netease.plugin.sportlive.ArenaStoreActivity;
import com.netease.plugin.sportlive.LiveScoreDetailActivity;
import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.context.PluginState;
import com.netease.plugin.sportlive.framework.ServiceHub;
import com.netease.plugin.sportlive.popup.BetTimePopup;
import com.netease.plugin.sportlive.popup.DialogHintActivity;
import com.netease.plugin.sportlive.publicservice.ExtraInfo;
import com.netease.plugin.sportlive.request.response.ArenaHallJCZQResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaHallMatchInfo;
import com.netease.plugin.sportlive.type.Chitchat;
import com.netease.plugin.sportlive.type.Hero;
import com.netease.plugin.sportlive.type.JCExtraData;
import com.netease.plugin.sportlive.type.JcDaily;
import com.netease.plugin.sportlive.type.JcMonthly;
import com.netease.plugin.sportlive.type.base.JCZQBetItem;
import com.netease.plugin.sportlive.widget.AnimationView;
import com.netease.plugin.sportlive.widget.CPRefreshableView;
import com.netease.caipiao.common.widget.CircleImageView;
import com.netease.plugin.sportlive.widget.RefreshListener;
import com.netease.plugin.sportlive.widget.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;

import plugin.sportlive.ArenaHallInfoJczqRequest;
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
 * One object serves as click listener for every interactive view, as the pull-to-refresh callback
 * and as the request callback, so each registration below passes this.
 */
public class ArenaHallFootballFragment extends Fragment implements
        View.OnClickListener, RefreshListener, RequestListener {
    
    private TextView liveBtn;
    private TextView oddsBtn;
    private TextView databankBtn;
    private TextView newsBtn;

    private CPRefreshableView refreshView;
    private LinearLayout jcDailyLinearLayout;
    private LinearLayout jcDailyContentLinearLayout;
    private TextView jcDailyContent;
    private LinearLayout jcMonthlyLinearLayout;
    private LinearLayout jcMonthlyContent;
    private ImageView jcMonthlyImg;

    private LinearLayout matchInfoLinearLayout;
    private TextView deadline;
    private TextView more;
    private AnimationView histogramView;
    private ToggleButton winTb;
    private ToggleButton drawTb;
    private ToggleButton loseTb;
    private ImageView turnLeft;
    private ImageView turnRight;
    private TextView awardTv;
    TextView timesView;
    private Button buyBt;

    private LinearLayout talkBallLinearLayout;
    private TextView talkBallContent;
    private TextView talkBallContent1;
    
    private LinearLayout heroesLinearLayout;

    private LinearLayout jcDataLinearLayout;
    private LinearLayout jcDataLineFirst;
    private LinearLayout jcDataLineSecond;
    private ViewStub jcDataLineSecondStub;

    /**
     * Holds only the latest hall request; getArenaHallJCZQ passes the previous one to
     * releaseRequest before replacing it, and onDestroy does the same.
     */
    private ArenaHallInfoJczqRequest mGetArenaHallInfoRequest;

    /**
     * Every inflater, resource lookup, image load and broadcast goes through this context; several
     * methods do nothing while it is null.
     */
    private Context bundleContext;

    private JcDaily jcDaily;
    private JcMonthly jcMonthly;
    /**
     * Replaced wholesale by each successful response; curMatchIndex indexes into it and is clamped
     * in fillMatchInfoView when a new list is shorter.
     */
    ArrayList<ArenaHallMatchInfo> matchInfos;
    private ArrayList<Hero> heroes;
    private ArrayList<JCExtraData> jcExtraData;

    private RelativeLayout contentRelativeLayout;
    /**
     * Section keys in display order, read by fixIndex. A successful response replaces it with its
     * own index, or resets it to DEFAULT_INDEX when that index is null or empty; keys that are not
     * in indexIds are skipped.
     */
    private String[] index = DEFAULT_INDEX;
    /**
     * Must keep the same length and order as DEFAULT_IDS_INDEX, because onCreateView pairs the two
     * arrays by position.
     */
    private static final String[] DEFAULT_INDEX = {"jcDaily", "jcData",
            "jcMonthly", "matchInfos", "heroes"};
    /**
     * Section key to layout id, for example "heroes" to R.id.ll_heroes.
     */
    private HashMap<String, Integer> indexIds = new HashMap<String, Integer>();
    /**
     * Layout id to inflated section root, keyed by each root's getId(); fixIndex finds a section
     * only if its root carries the id paired with its key in DEFAULT_IDS_INDEX.
     */
    private SparseArray<LinearLayout> idsViews = new SparseArray<LinearLayout>();
    private static final int[] DEFAULT_IDS_INDEX = { R.id.ll_jcdaily,
            R.id.ll_jcdata, R.id.ll_jcmonthly, R.id.ll_matchinfo,
            R.id.ll_heroes };
    /**
     * True after onPause or onDestroy and false again after onResume; while set, refreshTimer
     * still updates the chat line but does not repost itself.
     */
    private boolean stopRefresh;
    /**
     * Selected outcome: 0 home win, 1 draw, 2 away win. It indexes both matchInfo.getSp() and
     * JCZQBetItem.SPF, so it must stay within 0 to 2.
     */
    private int curChoice;
    Chitchat[] curChitchatList;
    int curChitchatIndex = -1;
    int curMatchIndex;
    /**
     * Labels for analytics events; onClick reads entries 0 to 6 and 8, so the resource array needs
     * at least nine entries.
     */
    private CharSequence[] eventTags;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inside the framework the container's context is used; otherwise the APK context from
        // ServiceHub, so layouts and strings resolve from that context.
        if (ServiceHub.getInstance().isInFramework()) {
            bundleContext = container.getContext();
        } else {
            bundleContext = ServiceHub.getInstance().getBundleContext()
                    .getAPKContext();
        }
        View view = LayoutInflater.from(bundleContext).inflate(
                R.layout.arena_hall_football_recommend_layout, container, false);
        eventTags = bundleContext.getResources().getTextArray(R.array.jjc_hall_foot_click_event);
        // indexIds is rebuilt on each view creation from the two parallel default arrays.
        indexIds.clear();
        for (int i = 0, len = DEFAULT_INDEX.length; i < len; i++) {
            indexIds.put(DEFAULT_INDEX[i], DEFAULT_IDS_INDEX[i]);
        }

        onActivate(view);
        return view;

    }

    /**
     * Order matters: the refresh view and the section views must exist before refreshContentView
     * touches them.
     */
    private void onActivate(View view) {
        refreshView = (CPRefreshableView) view
                .findViewById(R.id.arena_hall_jczq_refreshview);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this);
        initNavigationView(view);
        initContentView(view);

        // The request is asynchronous, so refreshContentView first draws whatever the fields
        // already hold. On a fresh fragment they are all null and every section is hidden; when
        // the view is recreated on the same instance, the last data is redrawn.
        getArenaHallJCZQ();
        refreshContentView();
    }

    private void getArenaHallJCZQ() {
        LotteryRequest.releaseRequest(mGetArenaHallInfoRequest);
        mGetArenaHallInfoRequest = new ArenaHallInfoJczqRequest();
        mGetArenaHallInfoRequest.setListener(this);
        mGetArenaHallInfoRequest.loadHall();
        
        // Pending chat rotation is cancelled while a load is in flight; onLotteryRequestCompleted
        // restarts it only on a successful response with hall info, and onResume also restarts it.
        handler.removeCallbacks(timerRunnable);
    }

    private void initNavigationView(View view) {
        liveBtn = (TextView) view.findViewById(R.id.football_live_bt);
        liveBtn.setOnClickListener(this);

        oddsBtn = (TextView) view.findViewById(R.id.football_odds_bt);
        oddsBtn.setOnClickListener(this);

        databankBtn = (TextView) view.findViewById(R.id.football_databank_bt);
        databankBtn.setOnClickListener(this);

        newsBtn = (TextView) view.findViewById(R.id.football_news_bt);
        newsBtn.setOnClickListener(this);

    }

    private void initContentView(View view) {
        // With a null bundleContext no section view is created, and the section fields stay null.
        if (bundleContext != null) {
            contentRelativeLayout = (RelativeLayout) view
                    .findViewById(R.id.rl_content);
            // Sections are inflated without a parent; fixIndex gives them RelativeLayout params
            // when it attaches them.
            jcDailyLinearLayout = (LinearLayout) LayoutInflater
                    .from(bundleContext).inflate(R.layout.arena_hall_jcdaily_item,
                            null);
            jcDailyContentLinearLayout = (LinearLayout) jcDailyLinearLayout
                    .findViewById(R.id.ll_jcdaily_content);
            jcDailyContentLinearLayout.setOnClickListener(this);
            jcDailyContent = (TextView) jcDailyLinearLayout
                    .findViewById(R.id.jcdaily_content);

            jcMonthlyLinearLayout = (LinearLayout) LayoutInflater
                    .from(bundleContext).inflate(R.layout.arena_hall_jcmonthly_item,
                            null);
            jcMonthlyContent = (LinearLayout) jcMonthlyLinearLayout
                    .findViewById(R.id.ll_jcmonthly_content);
            jcMonthlyContent.setOnClickListener(this);
            jcMonthlyImg = (ImageView) jcMonthlyLinearLayout
                    .findViewById(R.id.jcmonthly_image);

            heroesLinearLayout = (LinearLayout) LayoutInflater.from(
                    bundleContext).inflate(R.layout.arena_hall_heroes_content,
                            null);
            matchInfoLinearLayout = (LinearLayout) LayoutInflater.from(
                    bundleContext).inflate(R.layout.arena_hall_matchinfo_content,
                            null);

            jcDataLinearLayout = (LinearLayout) LayoutInflater.from(
                    bundleContext).inflate(R.layout.arena_hall_jcdata_item, null);
            jcDataLineFirst = (LinearLayout) jcDataLinearLayout
                    .findViewById(R.id.jcdata_line1);
            // The second data row stays a ViewStub until a response brings six data items.
            jcDataLineSecondStub = (ViewStub) jcDataLinearLayout
                    .findViewById(R.id.jcdata_line2);
            // Each root is registered under its own layout id, which must match DEFAULT_IDS_INDEX
            // for fixIndex to place it.
            idsViews.put(jcDailyLinearLayout.getId(), jcDailyLinearLayout);
            idsViews.put(jcMonthlyLinearLayout.getId(), jcMonthlyLinearLayout);
            idsViews.put(matchInfoLinearLayout.getId(), matchInfoLinearLayout);
            idsViews.put(heroesLinearLayout.getId(), heroesLinearLayout);
            idsViews.put(jcDataLinearLayout.getId(), jcDataLinearLayout);
        }
    }

    /**
     * Each fill method sets its section's visibility from the current fields; fixIndex runs last
     * and re-attaches all sections in index order.
     */
    private void refreshContentView() {
        fillJcDailyView();
        fillJcMonthlyView();
        fillMatchInfoView();
        fillHeroesView();
        fillJcDataView();
        fixIndex();
    }

    private void fillJcDailyView() {
        if (jcDaily != null) {
            jcDailyLinearLayout.setVisibility(View.VISIBLE);
            // A null or empty daily text is replaced by fixed placeholder copy, so the daily
            // section never shows blank text.
            if (TextUtils.isEmpty(jcDaily.getContent())) {
                jcDailyContent.setText("竞彩详细赛事数据分析，助您赚大钱");
            } else {
                jcDailyContent.setText(jcDaily.getContent());
            }
        } else {
            jcDailyLinearLayout.setVisibility(View.GONE);
        }
    }

    private void fillJcMonthlyView() {
        if (jcMonthly != null) {
            jcMonthlyLinearLayout.setVisibility(View.VISIBLE);
            // Without an image URL the placeholder drawable is loaded directly instead of used as
            // a placeholder.
            if (!TextUtils.isEmpty(jcMonthly.getImageUrl())) {
                PicassoHelper.getPicasso(bundleContext)
                        .load(jcMonthly.getImageUrl())
                        .placeholder(R.drawable.default_pic).into(jcMonthlyImg);
            } else {
                PicassoHelper.getPicasso(bundleContext)
                        .load(R.drawable.default_pic).into(jcMonthlyImg);
            }
        } else {
            jcMonthlyLinearLayout.setVisibility(View.GONE);
        }
    }

    private void fillMatchInfoView() {
        // A null or empty match list hides the whole match section.
        if (matchInfos != null && matchInfos.size() != 0) {
            matchInfoLinearLayout.setVisibility(View.VISIBLE);
            // Child views are looked up and listeners set again on every fill; these are the same
            // views each time, so repeating it only rebinds them.
            deadline = (TextView) matchInfoLinearLayout
                    .findViewById(R.id.arena_hall_matchinfo_deadline_time);
            more = (TextView) matchInfoLinearLayout
                    .findViewById(R.id.arena_hall_more);
            more.setOnClickListener(this);
            histogramView = (AnimationView) matchInfoLinearLayout
                    .findViewById(R.id.histogram);
            winTb = (ToggleButton) matchInfoLinearLayout
                    .findViewById(R.id.arena_hall_win);
            winTb.setOnClickListener(this);
            drawTb = (ToggleButton) matchInfoLinearLayout
                    .findViewById(R.id.arena_hall_draw);
            drawTb.setOnClickListener(this);
            loseTb = (ToggleButton) matchInfoLinearLayout
                    .findViewById(R.id.arena_hall_lose);
            loseTb.setOnClickListener(this);
            turnLeft = (ImageView) matchInfoLinearLayout
                    .findViewById(R.id.arena_hall_turn_left);
            turnLeft.setOnClickListener(this);
            turnRight = (ImageView) matchInfoLinearLayout
                    .findViewById(R.id.arena_hall_turn_right);
            turnRight.setOnClickListener(this);
            
            awardTv = (TextView) matchInfoLinearLayout
                    .findViewById(R.id.arena_hall_predict_award_tv);
            timesView = (TextView) matchInfoLinearLayout
                    .findViewById(R.id.arena_hall_times_view);
            timesView.setOnClickListener(this);
            
            buyBt = (Button) matchInfoLinearLayout
                    .findViewById(R.id.arena_hall_buy_bt);
            buyBt.setOnClickListener(this);
            talkBallLinearLayout = (LinearLayout) matchInfoLinearLayout
                    .findViewById(R.id.ll_arena_hall_talk_ball);
            // Hidden here; refreshMatchInfoView shows it again when the selected match has chat
            // lines.
            talkBallLinearLayout.setVisibility(View.GONE);

            talkBallContent = (TextView) matchInfoLinearLayout
                    .findViewById(R.id.arena_hall_talk_ball_content);
            talkBallContent1 = (TextView) matchInfoLinearLayout
                    .findViewById(R.id.arena_hall_talk_ball_content1);
            talkBallContent.setOnClickListener(this);
            talkBallContent1.setOnClickListener(this);
            
            // Clamps a stale position: if match 4 was showing and a refresh returns three matches,
            // display restarts at match 0.
            if (curMatchIndex >= matchInfos.size()) {
                curMatchIndex = 0;
            }
            refreshMatchInfoView(curMatchIndex);
        } else {
            matchInfoLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the match card for the given position. getSp() must hold at least three odds strings
     * in the order home win, draw, away win, and the arrow visibility below reads the
     * curMatchIndex field, not the parameter.
     */
    void refreshMatchInfoView(int matchInfoIndex) {
        ArenaHallMatchInfo matchInfo = matchInfos.get(matchInfoIndex);
        int winRate = matchInfo.getWinRate();
        int drawRate = matchInfo.getDrawRate();
        int lostRate = matchInfo.getLostRate();
        
        histogramView.setPercents(winRate, drawRate, lostRate);
        deadline.setText(matchInfo.getDeadLine() + "截止");
        if (!TextUtils.isEmpty(matchInfo.getConcedeBall())) {
            // The handicap must be an integer string, or parseInt throws NumberFormatException.
            // Positive values get an explicit plus sign because negative ones already carry
            // theirs: "1" shows "(+1)", "-1" shows "(-1)", "0" adds nothing.
            int counts = Integer.parseInt(matchInfo.getConcedeBall());
            if (counts > 0) {
                ViewUtils.setToggleText(winTb, getBigSmallSpanned(matchInfo.getHostName() + "(+" + counts + ")", "\n胜 " + matchInfo.getSp()[0]));
            } else if (counts < 0) {
                ViewUtils.setToggleText(winTb, getBigSmallSpanned(matchInfo.getHostName() + "(" + counts + ")", "\n胜 " + matchInfo.getSp()[0]));
            } else {
                ViewUtils.setToggleText(winTb, getBigSmallSpanned(matchInfo.getHostName(), "\n胜 " + matchInfo.getSp()[0]));
            }
        } else {
            ViewUtils.setToggleText(winTb, getBigSmallSpanned(matchInfo.getHostName(), "\n胜 " + matchInfo.getSp()[0]));
        }
        // Odds go into the smaller second part of each label through getBigSmallSpanned.
        ViewUtils.setToggleText(drawTb, getBigSmallSpanned("平\n", matchInfo.getSp()[1]));
        ViewUtils.setToggleText(loseTb, getBigSmallSpanned(matchInfo.getVisitName(), "\n胜 " + matchInfo.getSp()[2]));
        
        // With three matches, position 0 hides the left arrow and position 2 hides the right; a
        // single match hides both. INVISIBLE keeps their space so the layout does not shift.
        turnLeft.setVisibility(View.VISIBLE);
        turnRight.setVisibility(View.VISIBLE);
        if (curMatchIndex == 0) {
            turnLeft.setVisibility(View.INVISIBLE);
        }
        if (curMatchIndex + 1 >= matchInfos.size()) {
            turnRight.setVisibility(View.INVISIBLE);
        }
        // Each time a match is shown the amount goes back to index 0, which is 20, before the
        // price is computed.
        curBetTimesIndex = ARENA_HALL_BETTIMES_DEFAULT_INDEX;
        timesView.setText(arenaHallBettines[curBetTimesIndex] + "元");
        // The default choice must be set before refreshPriceView, which reads curChoice.
        setDefaultChoice(matchInfo);
        refreshPriceView(matchInfo);

        if (matchInfo.getChitchatList() != null
                && matchInfo.getChitchatList().length != 0) {
            talkBallLinearLayout.setVisibility(View.VISIBLE);

            curChitchatList = matchInfo.getChitchatList();
            curChitchatIndex = 0;
        } else {
            curChitchatList = null;
            curChitchatIndex = -1;
            talkBallLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Preselects the outcome with the lowest odds; findMinSp only returns 0, 1 or 2, so exactly
     * one toggle ends up checked.
     */
    private void setDefaultChoice(ArenaHallMatchInfo matchInfo) {
        curChoice = findMinSp(matchInfo);
        if (curChoice == 0) {
            unCheckAllButtons();
            winTb.setChecked(true);
        } else if (curChoice == 1) {
            unCheckAllButtons();
            drawTb.setChecked(true);
        } else if (curChoice == 2) {
            unCheckAllButtons();
            loseTb.setChecked(true);
        }
    }
    
    private void unCheckAllButtons() {
        winTb.setChecked(false);
        drawTb.setChecked(false);
        loseTb.setChecked(false);
    }

    /**
     * Expected prize = odds of the chosen outcome times the amount, rounded by
     * SportUtils.roundTwoDecimals. Example: odds "1.85" with 20 gives 37.0.
     */
    final void refreshPriceView(ArenaHallMatchInfo matchInfo) {
        String odd = matchInfo.getSp()[curChoice];
        double times = arenaHallBettines[curBetTimesIndex];
        // The odds string must parse as a double, or parseDouble throws NumberFormatException.
        double prize = SportUtils.roundTwoDecimals(Double.parseDouble(odd) * times);
        awardTv.setText("预计奖金：" + prize + "元");
    }

    private void fillHeroesView() {
        if (bundleContext != null) {
            LinearLayout heroItemsLinearLayout = (LinearLayout) heroesLinearLayout
                    .findViewById(R.id.ll_hero_items);
            // Old hero rows are removed first so a refill does not stack rows from earlier
            // responses.
            heroItemsLinearLayout.removeAllViews();
            if (heroes != null && heroes.size() != 0) {
                heroesLinearLayout.setVisibility(View.VISIBLE);
                for (int x = 0; x < heroes.size(); x++) {
                    View heroItemView = LayoutInflater.from(bundleContext)
                            .inflate(R.layout.arena_hall_heroes_item, null);
                    Hero hero = heroes.get(x);
                    LinearLayout heroAllInfo = (LinearLayout) heroItemView
                            .findViewById(R.id.ll_arena_hall_heroes_item);
                    heroAllInfo.setOnClickListener(this);
                    // The order id travels in the tag and is read back in onClick to open the
                    // order detail.
                    heroAllInfo.setTag(hero.getOrderId());
                    CircleImageView userImg = (CircleImageView) heroItemView
                            .findViewById(R.id.hero_img);
                    TextView nickName = (TextView) heroItemView
                            .findViewById(R.id.hero_nickname);
                    TextView deadline = (TextView) heroItemView
                            .findViewById(R.id.deadline);
                    TextView profit = (TextView) heroItemView
                            .findViewById(R.id.profit);
                    TextView redTimes = (TextView) heroItemView
                            .findViewById(R.id.red_count);
                    TextView totalTimes = (TextView) heroItemView
                            .findViewById(R.id.total_count);
                    TextView prizeTimes = (TextView) heroItemView
                            .findViewById(R.id.prize_count);
                    TextView followTimes = (TextView) heroItemView
                            .findViewById(R.id.follow_num);
                    // The dialog link lives in the section, not in the row, so this finds the same
                    // view on every pass and just rebinds it.
                    TextView dialog = (TextView) heroesLinearLayout
                            .findViewById(R.id.heroes_dialog);
                    dialog.setOnClickListener(this);
                    if (!TextUtils.isEmpty(hero.getUserImgUrl())) {
                        PicassoHelper.getPicasso(bundleContext).load(hero.getUserImgUrl())
                                .placeholder(R.drawable.personal_avatar)
                                .into(userImg);
                    } else {
                        PicassoHelper.getPicasso(bundleContext).load(R.drawable.personal_avatar).into(userImg);
                    }
                    nickName.setText(hero.getNickName());
                    deadline.setText(hero.getDeadLine() + "截止");
                    profit.setText(hero.getRecentProfit());
                    redTimes.setText("红" + hero.getRedTimes());
                    totalTimes.setText("/总" + hero.getTotalTimes());
                    prizeTimes.setText(hero.getPrizeTimes()+ "次");
                    followTimes.setText(hero.getFollowTimes() + "人");
                    heroItemsLinearLayout.addView(heroItemView);
                    // The "more" entry is added right after the fifth hero (x == 4). With more
                    // than five heroes the rest follow it; with five or fewer it sits last; with
                    // fewer than five none is added.
                    if (x == 4) {
                        View viewMore = LayoutInflater.from(bundleContext)
                                .inflate(R.layout.arena_hall_heroes_item_more, null);
                        viewMore.findViewById(R.id.ll_arena_hall_heroes_more).setOnClickListener(this);
                        heroItemsLinearLayout.addView(viewMore);
                    }
                }
            } else {
                heroesLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    private void fillJcDataView() {
        if (bundleContext != null) {
            // 每一项的 标题ID、描述ID、图片ID
            int[] tvAndImgAndIds =
            new int[] { R.id.tv_title, R.id.tv_desc, R.id.iv_logo };
            // Each row has three cells, and each array lists one cell's title, description and
            // logo ids in that order, as fillJcDataLine expects.
            int[] tvAndImgAndIds2 = new int[] { R.id.tv_title1, R.id.tv_desc1,
                    R.id.iv_logo1 };
            int[] tvAndImgAndIds3 = new int[] { R.id.tv_title2, R.id.tv_desc2,
                    R.id.iv_logo2 };

            // Only exactly three or six items are shown; any other count, for example four or
            // five, hides the whole data section.
            if (jcExtraData != null
                    && (jcExtraData.size() == 3 || jcExtraData.size() == 6)) {
                jcDataLinearLayout.setVisibility(View.VISIBLE);

                fillJcDataLine(jcDataLineFirst, tvAndImgAndIds,
                        jcExtraData.get(0));
                fillJcDataLine(jcDataLineFirst, tvAndImgAndIds2,
                        jcExtraData.get(1));
                fillJcDataLine(jcDataLineFirst, tvAndImgAndIds3,
                        jcExtraData.get(2));

                if (jcExtraData.size() == 6) {
                    // A ViewStub can be inflated only once, after which it leaves the hierarchy,
                    // so the inflated row is kept and reused on later refreshes.
                    if (jcDataLineSecond == null) {
                        jcDataLineSecond = (LinearLayout) jcDataLineSecondStub
                                .inflate();
                    }
                    jcDataLineSecond.setVisibility(View.VISIBLE);
                    fillJcDataLine(jcDataLineSecond, tvAndImgAndIds,
                            jcExtraData.get(3));
                    fillJcDataLine(jcDataLineSecond, tvAndImgAndIds2,
                            jcExtraData.get(4));
                    fillJcDataLine(jcDataLineSecond, tvAndImgAndIds3,
                            jcExtraData.get(5));
                } else {
                    // With three items, a second row inflated by an earlier six-item response is
                    // hidden.
                    if (jcDataLineSecond != null) {
                        jcDataLineSecond.setVisibility(View.GONE);
                    }
                }
            } else {
                jcDataLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One listener serves every data cell; each cell's JCExtraData is set as the tag of the
     * clicked view.
     */
    private View.OnClickListener jcDataClickListener = new ExtraDataClickListener(this);
    private void fillJcDataLine(LinearLayout linearLayout, int[] logoIds,
            JCExtraData jcExtraDataTemp) {
        // logoIds supplies title, description and logo ids in that order.
        TextView title = (TextView) linearLayout.findViewById(logoIds[0]);
        TextView desc = (TextView) linearLayout.findViewById(logoIds[1]);
        ImageView logo = (ImageView) linearLayout.findViewById(logoIds[2]);
        
        ((View)title.getParent()).setTag(jcExtraDataTemp);
        ((View)title.getParent()).setOnClickListener(jcDataClickListener);
        // A null or empty title or description becomes "", which clears text left from an earlier
        // response.
        title.setText(TextUtils.isEmpty(jcExtraDataTemp.getTitle()) ? ""
                : jcExtraDataTemp.getTitle());
        desc.setText(TextUtils.isEmpty(jcExtraDataTemp.getDesc()) ? ""
                : jcExtraDataTemp.getDesc());
        // With no image URL the placeholder drawable is loaded on its own, so the logo never keeps
        // an old image.
        if (!TextUtils.isEmpty(jcExtraDataTemp.getImg())) {
            PicassoHelper.getPicasso(bundleContext).load(jcExtraDataTemp.getImg())
                    .placeholder(R.drawable.place_holder_default).into(logo);
        } else {
            PicassoHelper.getPicasso(bundleContext).load(R.drawable.place_holder_default)
                    .placeholder(R.drawable.place_holder_default).into(logo);
        }

    }

    /**
     * Re-stacks the sections top to bottom in index order. Example: index
     * ["matchInfos","jcDaily","x","heroes"] puts the match section at the top, jcDaily below it,
     * skips "x", and puts heroes below jcDaily.
     */
    private void fixIndex() {
        // All sections are detached first, so running this again does not add a view that already
        // has this parent.
        contentRelativeLayout.removeAllViews();
        // A null index hides the whole content area.
        if (index == null) {
            contentRelativeLayout.setVisibility(View.GONE);
        } else {
            contentRelativeLayout.setVisibility(View.VISIBLE);
            int pre = -1;
            for (String id : index) {
                if (indexIds.containsKey(id)) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The first attached section has no BELOW rule and sits at the top; pre starts
                    // at -1, and resource ids are positive.
                    if (pre > 0) {
                        layoutParams.addRule(RelativeLayout.BELOW, pre);
                    }

                    pre = indexIds.get(id);
                    contentRelativeLayout.addView(idsViews.get(pre),
                            layoutParams);
                }
            }

        }
    }

    /**
     * Bet amounts in yuan; their order in arenaHallBettines is what curBetTimesIndex and the popup
     * index refer to.
     */
    private static final int ARENA_HALL_BETTIMES_20 = 20;
    private static final int ARENA_HALL_BETTIMES_50 = 50;
    private static final int ARENA_HALL_BETTIMES_100 = 100;
    private static final int ARENA_HALL_BETTIMES_500 = 500;
    private static final int ARENA_HALL_BETTIMES_1000 = 1000;
    private static final int ARENA_HALL_BETTIMES_5000 = 5000;
    private static final int ARENA_HALL_BETTIMES_DEFAULT_INDEX = 0;
    
    /**
     * Dispatches on view id; every view registered with this in the fill and init methods lands
     * here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.football_live_bt:
                // Each tracked click logs one fixed entry of eventTags under the same event name.
                SportUtils.addEvent("jjc_hall_foot_click_event", eventTags[1]);
                Intent liveIntent = SportUtils.createActivityIntent(ArenaLiveActivity.class);
                liveIntent.putExtra("tabIndex", 0);
                SportUtils.startActivity(liveIntent);
                break;
            case R.id.football_odds_bt:
                SportUtils.addEvent("jjc_hall_foot_click_event", eventTags[2]);
                SportUtils.startActivity(SportUtils
                        .createActivityIntent(ArenaOddsActivity.class));
                break;
            case R.id.football_databank_bt:
                SportUtils.addEvent("jjc_hall_foot_click_event", eventTags[3]);
                SportUtils.startActivity(SportUtils
                        .createActivityIntent(ArenaStoreActivity.class));
                break;
            case R.id.football_news_bt:
                SportUtils.addEvent("jjc_hall_foot_click_event", eventTags[4]);
                //资讯wap
                UrlHelper.openPage("http://news.example/jingcai", bundleContext.getString(R.string.information));
                break;
            // Shows a fixed explanation of the hero list with static text; nothing is logged.
            case R.id.heroes_dialog:
                DialogHintActivity.showDialog("什么是红人神单",
                        "红人神单：用户将订单分享到圈子后，该订单方案会自动添加到红人神单列表中，并按照一定的规则排序显示；\n红单率：是指最近两周内该用户的竞彩足球中奖订单数除以总订单数（包括自购和合买）\n总中奖次数：该用户竞彩足球中奖的订单数",
                        "我知道了");
                break;
            case R.id.ll_arena_hall_heroes_item:
                SportUtils.addEvent("jjc_hall_foot_click_event", eventTags[8]);
                // The tag was set to the hero's order id in fillHeroesView.
                String orderId = v.getTag().toString();
                BetUtils.openShareOrderDetail(orderId, null);
                break;
            case R.id.ll_arena_hall_heroes_more:
                SportUtils.addEvent("jjc_hall_foot_click_event", eventTags[6]);
                Intent heroesIntent = SportUtils
                        .createActivityIntent(ArenaHeroesDetailActivity.class);
                heroesIntent.putExtra("gameType", "jczq");
                SportUtils.startActivity(heroesIntent);
                break;
            case R.id.ll_jcdaily_content:
                SportUtils.addEvent("jjc_hall_foot_click_event", eventTags[0]);
                String title = bundleContext.getString(R.string.jcdaily_title);

                // This row is only visible while jcDaily is non-null, as fillJcDailyView hides it
                // otherwise.
                UrlHelper.openPage(jcDaily.getUrl(), title);
                break;
            case R.id.ll_jcmonthly_content:
                UrlHelper.openPage(jcMonthly.getUrl(), "每月战报");
                break;
            case R.id.arena_hall_more:
                SportUtils.addEvent("jjc_hall_foot_click_event", eventTags[5]);
                SportUtils.startActivity(SportUtils.createActivityIntent(ArenaFootballRecommendActivity.class));
                break;
            case R.id.arena_hall_times_view:
                showBetTimesDialog();
                break;
            // setPayParam must run first, because startPayActivity reads the fields it fills.
            case R.id.arena_hall_buy_bt:
                setPayParam();
                pay();
                break;
            case R.id.arena_hall_talk_ball_content:
            case R.id.arena_hall_talk_ball_content1:
                // Bounds are checked here because the chat views can be clicked while the match
                // list changes.
                if (matchInfos != null && curMatchIndex < matchInfos.size()) {
                    ArenaHallMatchInfo matchInfo = matchInfos.get(curMatchIndex);
                    Intent intent = SportUtils.createActivityIntent(LiveScoreDetailActivity.class);
                    intent.putExtra("data", JsonMapper.getInstance().toJson(matchInfo.toFootballLiveScoreMatchInfo()));
                    intent.putExtra("gameEn", "jczq");
                    intent.putExtra("toWhichTab", 1);
                    SportUtils.startActivity(intent);
                }
                break;
            // The three toggles behave as a single choice: all are cleared, one is checked,
            // curChoice follows it, and the prize is recomputed.
            case R.id.arena_hall_win:
                unCheckAllButtons();
                winTb.setChecked(true);
                curChoice = 0;
                refreshPriceView(matchInfos.get(curMatchIndex));
                break;
            case R.id.arena_hall_draw:
                unCheckAllButtons();
                drawTb.setChecked(true);
                curChoice = 1;
                refreshPriceView(matchInfos.get(curMatchIndex));
                break;
            case R.id.arena_hall_lose:
                unCheckAllButtons();
                loseTb.setChecked(true);
                curChoice = 2;
                refreshPriceView(matchInfos.get(curMatchIndex));
                break;
            // The animation listener is built for the target position curMatchIndex - 1;
            // refreshTimer then shows the next chat line and reschedules the timer.
            case R.id.arena_hall_turn_left:
                if (curMatchIndex > 0) {
                    scrollMatchView(matchInfoLinearLayout.findViewById(R.id.arena_hall_match_gallery), getAnimationListener(curMatchIndex - 1), false);
                    refreshTimer();
                }
                break;
            case R.id.arena_hall_turn_right:
                // Going right needs a match after the current one.
                if (curMatchIndex + 1 < matchInfos.size()) {
                    scrollMatchView(matchInfoLinearLayout.findViewById(R.id.arena_hall_match_gallery), getAnimationListener(curMatchIndex + 1), false);
                    refreshTimer();
                }
                break;
        }
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        // The pull-to-refresh spinner stops first, whatever the outcome.
        refreshView.finishRefreshing();
        if (bundleContext != null) {
            if (response != null && response.isSuccessful()) {
                // A successful response here is assumed to be an ArenaHallJCZQResponse; any other
                // type throws ClassCastException.
                ArenaHallJCZQResponse arenaHallResponse = (ArenaHallJCZQResponse) response;
                if (arenaHallResponse.getArenaHallInfo() != null) {
                    // An index from the server that is null or empty falls back to the default
                    // section order.
                    if (arenaHallResponse.getArenaHallInfo().getIndex() != null
                            && arenaHallResponse.getArenaHallInfo().getIndex().length != 0) {
                        index = arenaHallResponse.getArenaHallInfo().getIndex();
                    } else {
                        index = DEFAULT_INDEX;
                    }
                    jcDaily = arenaHallResponse.getArenaHallInfo().getJcDaily();
                    jcMonthly = arenaHallResponse.getArenaHallInfo()
                            .getJcMonthly();
                    matchInfos = arenaHallResponse.getArenaHallInfo()
                            .getMatchInfos();
                    heroes = arenaHallResponse.getArenaHallInfo().getHeroes();
                    jcExtraData = arenaHallResponse.getArenaHallInfo()
                            .getJcData();

                    // All fields are assigned before redrawing, because each fill method reads
                    // only the fields.
                    refreshContentView();

                    if (bundleContext != null) {
                        // The new extra info is stored before the broadcast, so receivers of the
                        // action can read it; setPackage limits delivery to this package.
                        PluginState
                                .getInstance()
                                .setExtraInfo(
                                        arenaHallResponse.getArenaHallInfo()
                                                .getExtraInfo());
                        Intent intent = new Intent();
                        intent.setAction(BroadcastActions.arenaFootballRefreshAction);
                        intent.setPackage(bundleContext.getPackageName());
                        bundleContext.sendBroadcast(intent);
                    }

                    curChitchatIndex = -1;// 刷新状态
                    // Restarts chat rotation cancelled in getArenaHallJCZQ; curChitchatIndex was
                    // reset just above, so it begins at the first line.
                    refreshTimer();
                }
            } else {
                // On failure the data fields keep their previous values, but the stored extra info
                // is cleared and the same refresh broadcast is sent.
                if (bundleContext != null) {
                    PluginState
                    .getInstance()
                    .setExtraInfo((ExtraInfo)null);
                    Intent intent = new Intent();
                    intent.setAction(BroadcastActions.arenaFootballRefreshAction);
                    intent.setPackage(bundleContext.getPackageName());
                    bundleContext.sendBroadcast(intent);
                }

            }
        }
    }

    /**
     * 找出最小的sp
     */
    private Integer findMinSp(ArenaHallMatchInfo matchInfo) {
        // Ties go to the earlier outcome: home beats draw on equal odds, and away needs strictly
        // lower odds than the best so far. Example: 2.50, 3.10, 2.20 gives type 0 after the draw
        // check, then 2 because 2.20 < 2.50; 1.80, 1.80, 4.10 gives 0.
        int type = 1;// 默认是平局
        String[] spPrice = matchInfo.getSp();
        float realSp = SportUtils.parseFloat(spPrice[0]); // 主胜
        if (SportUtils.parseFloat(spPrice[1]) < realSp) {
            realSp = SportUtils.parseFloat(spPrice[1]);
        } else {
            type = 0;
        }

        if (SportUtils.parseFloat(spPrice[2]) < realSp) {
            realSp = SportUtils.parseFloat(spPrice[2]);
            type = 2;
        }

        return type;

    }

    /**
     * 滚动赛程
     */
    private void scrollMatchView(View view,
            Animation.AnimationListener animationListener, boolean showLeft) {
        // Slides the gallery half its width over 50 ms, to the right when showLeft is false and to
        // the left otherwise; both arrow handlers pass false.
        int duration = 50;

        int width = view.getWidth();
        TranslateAnimation animation = new TranslateAnimation(0, -width / 2, 0,
                0);
        if (!showLeft) {
            animation = new TranslateAnimation(0, width / 2, 0, 0);
        }
        animation.setDuration(duration);
        // The follow-up listener gets the width, direction, caller's listener and view, so it can
        // act once the slide ends.
        animation.setAnimationListener(new HallFootballSlideAnimationListener(this, width,
                showLeft, animationListener, view));
        view.startAnimation(animation);
    }

    /**
     * 获取翻转赛程监听器
     */
    private Animation.AnimationListener getAnimationListener(int index) {
        // index is the target match position the listener is built for.
        return new MatchTurnAnimationListener(this, index);
    }
    
    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment; timerRunnable
     * is posted to it.
     */
    Handler handler = new Handler();
    Runnable timerRunnable = new RefreshTimerTask(this);

    /**
     * Advances the chat line of the current match and reschedules itself every 5000 ms. It does
     * nothing when there are no matches or curMatchIndex is out of range.
     */
    final void refreshTimer() {
        if (matchInfos != null && curMatchIndex < matchInfos.size()) {
            ArenaHallMatchInfo matchInfo = matchInfos.get(curMatchIndex);
            if (matchInfo.getChitchatList() != null
                    && matchInfo.getChitchatList().length != 0) {
                if (curChitchatIndex == -1) {
                    talkBallContent.setText(curChitchatList[0].getNickName()
                            + ":" + curChitchatList[0].getContent());
                }
                talkBallLinearLayout.setVisibility(View.VISIBLE);

                curChitchatList = matchInfo.getChitchatList();
                int length = curChitchatList.length;
                // The index wraps: with three lines it goes -1, 0, 1, 2, 0, and so on.
                curChitchatIndex = (curChitchatIndex + 1) % length;

                startTalkBallAnim(talkBallContent, talkBallContent1);
            } else {
                curChitchatList = null;
                curChitchatIndex = -1;
                talkBallLinearLayout.setVisibility(View.GONE);
            }
            
            // Removing before posting keeps at most one pending timerRunnable, even when arrows, a
            // response and onResume each call this.
            if (!stopRefresh) {
                handler.removeCallbacks(timerRunnable);
                handler.postDelayed(timerRunnable, 5000);
            }
        }
    }

    /**
     * The parameters shadow the fields of the same names; the first view fades out, and the
     * listener receives the views in swapped order.
     */
    private void startTalkBallAnim(TextView talkBallContent1,
            TextView talkBallContent2) {
        talkBallContent1.clearAnimation();
        talkBallContent2.clearAnimation();

        // Fades from fully opaque to transparent over 500 ms; clearing both views first cancels
        // any fade still running.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setAnimationListener(new ChitchatFlipListener(this, talkBallContent2, talkBallContent1));
        talkBallContent1.startAnimation(animation);
    }

    /**
     * Index 0 (20) is the default; times sent at payment is half the chosen amount.
     */
    int[] arenaHallBettines = {ARENA_HALL_BETTIMES_20, ARENA_HALL_BETTIMES_50, ARENA_HALL_BETTIMES_100, ARENA_HALL_BETTIMES_500, ARENA_HALL_BETTIMES_1000, ARENA_HALL_BETTIMES_5000};
    int curBetTimesIndex = ARENA_HALL_BETTIMES_DEFAULT_INDEX;
    BetTimePopup betTimePopupWindow;

    /**
     * Any visible popup is dismissed before showing again. The popup is created once and receives
     * curBetTimesIndex only at creation.
     */
    private void showBetTimesDialog() {
        if (bundleContext != null) {
            if (betTimePopupWindow != null && betTimePopupWindow.isShowing()) {
                betTimePopupWindow.dismiss();
            }
            if (betTimePopupWindow == null) {
                betTimePopupWindow = new BetTimePopup(getActivity(),new FootballBetTimesClickListener(this),curBetTimesIndex);
            }
            betTimePopupWindow.showAtArenaHall(getActivity());
        }
    }
    
    /**
     * Dismisses the popup if one was ever created; harmless when it is not showing.
     */
    final void hideBetTimesDialog() {
        if (bundleContext != null && betTimePopupWindow != null) {
            betTimePopupWindow.dismiss();
        }
    }

    /**
     * Stops the chat timer while the fragment is paused; stopRefresh also keeps a call still in
     * progress from reposting.
     */
    @Override
    public void onPause() {
        super.onPause();

        stopRefresh = true;
        handler.removeCallbacks(timerRunnable);
    }
    
    /**
     * Resetting curChitchatIndex makes rotation restart at the first line of the current match.
     */
    @Override
    public void onResume() {
        super.onResume();
        stopRefresh = false;
        curChitchatIndex = -1;
        refreshTimer();
    }
    
    /**
     * The pending request is released; the timer was already cancelled in onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        stopRefresh = true;
        LotteryRequest.releaseRequest(mGetArenaHallInfoRequest);
    }
    
    /**
     * A pull triggers a fresh load, which cancels the timer until the response arrives.
     */
    @Override
    public void onRefresh(RefreshableView view) {
        getArenaHallJCZQ();
    }
    
    /**
     * 付款参数
     */
    String stakeNum;
    /**
     * Written by setPayParam and read by startPayActivity; empty strings make the matching
     * optional keys be left out.
     */
    String totalPrice;
    String times;
    String gameEn;
    String gameExtra;
    String primaryStakeNumber;
    String pdStakeNumber;
    String primarySchemeAmount;
    String primaryBetTimes;
    
    /**
     * Fills the payment fields from the current match, outcome and amount; curMatchIndex must be a
     * valid position in matchInfos.
     */
    private void setPayParam() {
        ArenaHallMatchInfo matchInfo = matchInfos.get(curMatchIndex);
        
        gameExtra = "1_1";
        // Only a null handicap or exactly "0" selects the plain result play; any other value,
        // including an empty string, selects the handicap variant, so "-1" gives "jczq_rqspf_s".
        if (matchInfo.getConcedeBall() == null || matchInfo.getConcedeBall().equals("0")) {
            gameEn = "jczq_spf_s";
        } else {
            gameEn = "jczq_rqspf_s";
        }
        // Cleared on every call so values from an earlier purchase never reach the payment map.
        primaryStakeNumber = "";
        pdStakeNumber = "";
        primarySchemeAmount = "";
        primaryBetTimes = "";
        totalPrice = "" + arenaHallBettines[curBetTimesIndex];
        // Integer division; every amount is even, so 20 gives "10" and 5000 gives "2500".
        times = "" + (arenaHallBettines[curBetTimesIndex]/2);
        // Stake format is match code, SPF code of the chosen outcome and "0", joined by colons.
        stakeNum = new StringBuffer(matchInfo.getMatchCode() + ":").append(
                new StringBuffer().append(JCZQBetItem.SPF[curChoice]).toString())
                        .append(":0").toString();
    }
    
    /**
     * The first text is full size and the second is scaled to 0.8 through ColorTextBuilder.
     */
    private Spanned getBigSmallSpanned(String bigText, String smallText) {
        return new ColorTextBuilder().append(bigText).append(smallText, 0.8f).build();
    }
    
    private void pay() {
        if (bundleContext != null) {
            // Without an account only autoLogin runs; payment is not started, so the user taps buy
            // again after logging in.
            if (SportUtils.getAccountInfo() == null) {
                SportUtils.autoLogin();
            } else {
                startPayActivity();
            }
        }
    }

    /**
     * Turns the fields from setPayParam into the request map for BetUtils.doPay; keys with empty
     * values are left out.
     */
    private void startPayActivity() {
        if (bundleContext != null) {
            HashMap<String, String> paramMap = new HashMap<String, String>();

            paramMap.put("amount", "" + totalPrice);
            paramMap.put("gameEn", gameEn);
            paramMap.put("betTimes", "" + times);
            paramMap.put("followMode", "0");
            paramMap.put("followTimes", "1");
            paramMap.put("isWebPay", "1");
            // Optional keys are added only when non-empty; an extra stake string also adds
            // extraBetType "6".
            if (!TextUtils.isEmpty(gameExtra)) {
                paramMap.put("gameExtra", gameExtra);
            }
            paramMap.put("stakeNumber", stakeNum);
            if (!TextUtils.isEmpty(primaryStakeNumber)) {
                paramMap.put("primaryStakeNumber", primaryStakeNumber);
            }
            if (!TextUtils.isEmpty(pdStakeNumber)) {
                paramMap.put("pdStakeNumber", pdStakeNumber);
                paramMap.put("extraBetType", "6");
            }
            if (!SportUtils.isEmpty(primaryBetTimes)) {
                paramMap.put("primaryBetTimes", primaryBetTimes);
            }
            if (!SportUtils.isEmpty(primarySchemeAmount)) {
                paramMap.put("primarySchemeAmount", primarySchemeAmount);
            }
            // The remaining entries are fixed constants for this screen's purchases.
            paramMap.put("source", "2");
            PayParamsBean payParamsBean = new PayParamsBean();

            String gameName = SportUtils.getGameName(gameEn);

            // The order title is set only when a game name is found for gameEn.
            if (!TextUtils.isEmpty(gameName)) {
                payParamsBean.setOrderTitle(gameName);
            }

            // Coupon type, target page and the parameter map complete the bean before it is passed
            // on to BetUtils.doPay.
            payParamsBean.setCouponType(1);
            payParamsBean.setPath("betFromPCNew.html");
            payParamsBean.setParams(paramMap);
            BetUtils.doPay(payParamsBean, null);
        }
    }
}
