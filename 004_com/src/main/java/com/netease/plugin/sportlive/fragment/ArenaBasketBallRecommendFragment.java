/*
 * Shows recommended basketball bets on a pager of up to five pages: a two-match win/lose page, a
 * two-match big/small page, single-match win/lose and big/small pages, and a page that opens the
 * full bet screens. A refresh on any page calls MatchRequestDispatcher.requestSecondary.
 * matchRequestHandle stores the returned ArenaJCLQRecommendInfo, and refreshAllPager fills each
 * page through its fillXView, refreshXView, match-view setter and refreshXPrice methods. For each
 * tab, the shown match is tracked as an index plus a match code, picks live in maps keyed by match
 * code, and times live in the page's EditText and the *TimesToBuy fields. The buy button's tag,
 * "0" or "1", tells onClick whether a stake exists; on "1" a setXPayParam method fills the shared
 * order fields and pay hands them to BetUtils.doPay.
 */
package com.netease.plugin.sportlive.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.netease.caipiao.publicservice.GameInfo;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.adapter.PictureGalleryAdapter;
import com.netease.plugin.sportlive.context.PluginState;
import com.netease.plugin.sportlive.publicservice.ArenaIniter;
import com.netease.plugin.sportlive.request.response.ArenaJCLQRecommendInfoResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaBasketBallCDCDXInfo;
import com.netease.plugin.sportlive.type.ArenaBasketBallCDCSFInfo;
import com.netease.plugin.sportlive.type.ArenaBasketBallCDXFInfo;
import com.netease.plugin.sportlive.type.ArenaBasketBallCSFInfo;
import com.netease.plugin.sportlive.type.ArenaJCLQRecommendInfo;
import com.netease.plugin.sportlive.type.base.JCBasketballBetItem;
import com.netease.plugin.sportlive.widget.PictureGalleryView;
import com.netease.plugin.sportlive.widget.RefreshListener;
import com.netease.plugin.sportlive.widget.RefreshableView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import plugin.sportlive.BetUtils;
import plugin.sportlive.MatchRequestDispatcher;
import plugin.sportlive.MatchRequestListener;
import plugin.sportlive.PicassoHelper;
import plugin.sportlive.SportUtils;
import plugin.sportlive.ToastUtils;

/**
 * The fragment implements the click, focus, refresh and request callbacks itself, so every view
 * wired with setOnClickListener(this) reaches the one onClick switch on view id. The ArenaIniter
 * role lets PluginState call arenaInit once onResume has registered this instance.
 */
public class ArenaBasketBallRecommendFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, ArenaIniter, RefreshListener, MatchRequestListener {
    
    /**
     * Kept so that matchRequestHandle can pass the same inflated layout back to onActivate when
     * the single-match switch changes and the pager must be rebuilt.
     */
    private View rootView;
    MatchRequestDispatcher arenaService;
    /**
     * Upper bound for times in repeatTouch. It comes from the game info's max times, or is 1 when
     * the constructor found no game info, so in that case plus stops at 1.
     */
    int max;
    /**
     * When true, all five tabs and pages are shown; when false, the two single-match tabs are
     * hidden and only three pages are built. onActivate seeds it from the plugin context, and
     * matchRequestHandle replaces it with the server's flag.
     */
    boolean supportSingle;
    ArenaDataReceiver eventReceiver;
    /**
     * gameEn through totalPrice form the order that the setXPayParam methods fill and
     * startPayActivity reads; they hold only the most recent order built.
     */
    String gameEn;
    String gameExtra;
    String stakeNum;
    String primaryStakeNumber;
    String pdStakeNumber;
    String primarySchemeAmount;
    String primaryBetTimes;
    String times;
    String totalPrice;
    /**
     * Match code shown in each slot. refreshAllPager resets only the indices, not these codes, so
     * refreshXView can find the same match again in new data by its code.
     */
    String csfCurMatchCode1;
    String cdxCurMatchCode1;
    String csfCurMatchCode2;
    String cdxCurMatchCode2;
    String cdcsfCurMatchCode;
    String cdcdxCurMatchCode;
    CharSequence[] pagerEvents;
    CharSequence[] clickEvents;

    /**
     * Tab indices. In five-page mode they equal pager positions, and they also index pagerViews,
     * tabButtons, timesWatchers and, for 0 to 3, gallery.
     */
    final static int TAB_COUNT = 5;
    final static int MORE_GAMES = 4;
    final static int CSF_TAB = 0;
    final static int CDX_TAB = 1;
    final static int CDCSF_TAB = 2;
    final static int CDCDX_TAB = 3;

    /**
     * Slot tags, stored on each slot's arrows and toggles so that one click handler can tell which
     * slot was hit. The two-match tabs have two slots each, the single-match tabs one.
     */
    final static int CSF_1_TAG = 0;
    final static int CSF_2_TAG = 1;
    final static int CDX_1_TAG = 2;
    final static int CDX_2_TAG = 3;
    final static int CDCSF_TAG = 4;
    final static int CDCDX_TAG = 5;
    
    private HorizontalScrollView hsvLabels;
    private LinearLayout linearLayout;
    
    /**
     * Set just before requestSecondary and cleared in matchRequestHandle; while it is set,
     * fillViewPager hides every panel of a page, giving a blank loading state.
     */
    boolean isRequesting = false;
    /**
     * Pages handed to MyPagerAdapter. onActivate replaces it with a new list of three or five
     * entries each time it runs.
     */
    ArrayList<View> mListViews = new ArrayList<View>();
    ToggleButton[] tabButtons = new ToggleButton[5];
    /**
     * All five pages are inflated in onActivate even when the pager shows only three, so the fill
     * and refresh methods can reach any tab's views without checks.
     */
    View pagerViews[] = new View[5];
    PictureGalleryView[] gallery = new PictureGalleryView[4];

    /**
     * Tab of the selected page, set in onPageSelected. repeatTouch, the left/right keyboard hiding
     * and the pay-parameter methods use it to pick the page whose times field they read.
     */
    int curTab = CSF_TAB;

    /**
     * Index into the match arrays of the match shown in each slot. refreshAllPager resets all of
     * them to 0 before the pages are refilled.
     */
    int curCdxTab1 = 0;
    int curCdxTab2 = 0;
    int curCsfTab1 = 0;
    int curCsfTab2 = 0;
    int curCdcsfTab = 0;
    int curCdcdxTab = 0;
    long spfMaxPrice = 500000l;
    long bfMaxPrice = 2000000l;

    /**
     * Picks per slot, keyed by match code; each value lists chosen option indices 0 or 1. Every
     * path here that moves a slot to a match goes through pageChangeClean, which clears that
     * slot's map, so after these paths the map holds only the current match's entry.
     */
    HashMap<String, ArrayList<Integer>> csfChoose1 = new HashMap<String, ArrayList<Integer>>();
    HashMap<String, ArrayList<Integer>> csfChoose2 = new HashMap<String, ArrayList<Integer>>();
    HashMap<String, ArrayList<Integer>> cdxChoose1 = new HashMap<String, ArrayList<Integer>>();
    HashMap<String, ArrayList<Integer>> cdxChoose2 = new HashMap<String, ArrayList<Integer>>();
    HashMap<String, ArrayList<Integer>> cdcsfChoose = new HashMap<String, ArrayList<Integer>>();
    HashMap<String, ArrayList<Integer>> cdcdxChoose = new HashMap<String, ArrayList<Integer>>();
    /**
     * One adapter for the whole pager, created anew in onActivate for the new page list.
     */
    MyPagerAdapter myPagerAdapter;
    /**
     * Shared by every page's banner gallery; fillViewPager hands the same instance to each gallery
     * it finds.
     */
    PictureGalleryAdapter galleryAdapter;
    /**
     * Latest successful response; stays null until one arrives and is not replaced when a later
     * request fails.
     */
    ArenaJCLQRecommendInfo recommendInfo;
    /**
     * Click handlers for the option toggles, one per tab kind; each gets this fragment and is set
     * on the toggles by the matching refreshXPageView method.
     */
    View.OnClickListener cdcsfToggleBtOnClickListener = new CdcsfChoiceClickListener(
            this);
    private View.OnClickListener cdcdxToggleBtOnClickListener = new CdcdxChoiceClickListener(this);
    private View.OnClickListener toggleBtOnClickListener = new CsfCdxChoiceClickListener(this);
    /**
     * repeatStep is added to times on each repeatTouch tick, and 0 stops the run; delay is the
     * wait in ms before the next tick, shortened by 100 per tick down to 100.
     */
    int repeatStep = 0;
    int delay = 500;
    /**
     * Times per tab as read by repeatTouch; fillXView seeds each one from the first match's
     * default bet times.
     */
    int csfTimesToBuy = 1;
    int cdxTimesToBuy = 1;
    int cdcsfTimesToBuy = 1;
    int cdcdxTimesToBuy = 1;
    /**
     * The current watcher on each tab's times field, kept so fillXView can remove it before adding
     * a new one and the field never carries two.
     */
    TextWatcher[] timesWatchers = new TextWatcher[4];

    /**
     * Shared touch listener set on the plus and minus buttons of every bet page; the tab it acts
     * on is chosen by curTab in repeatTouch.
     */
    BasketballTimeButtonTouchListener repeatTouchListener = new BasketballTimeButtonTouchListener(
            this);

    /**
     * Basketball game info looked up once in the constructor; only its max times is used here.
     */
    GameInfo gameInfo;
    /**
     * When true, scrollBanner does nothing; onPageSelected sets it while the more-games page is
     * selected.
     */
    boolean stopRefresh;
    Handler handler;
    /**
     * Task that scrollBanner posts on handler 5000 ms out; any pending copy is removed before each
     * post, so at most one waits.
     */
    Runnable bannerLooper;

    /**
     * Sets the values the later lifecycle methods depend on: the times cap, the banner handler and
     * its task.
     */
    public ArenaBasketBallRecommendFragment() {
        // Required empty public constructor
        gameInfo = SportUtils.getGameInfo("jclq");
        // Without game info times are capped at 1, so the plus button can never raise them above
        // the first step.
        max = gameInfo != null ? gameInfo.getMaxTimes() : 1;
        stopRefresh = false;
        // A Handler created this way is bound to the looper of the constructing thread;
        // bannerLooper runs on it.
        handler = new Handler();
        bannerLooper = new BannerScrollTask(this);
    }

    /**
     * Inflates the layout once and builds all pages in onActivate; the same rootView is kept for a
     * later rebuild from matchRequestHandle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.arena_basketball_recommend_layout,
                container, false);
        onActivate(rootView);
        return rootView;
    }

    /**
     * Registers this instance with PluginState on every resume, so arenaInit reaches the fragment
     * that is currently showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        PluginState.getInstance().setArenaIniter(this);
    }

    /**
     * Unregisters the receiver that onActivate registered; nulling it lets a later onActivate skip
     * its own unregister step.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventReceiver.unregister();
        eventReceiver = null;
    }

    /**
     * Builds or rebuilds the tab strip and pager for the current supportSingle value. It runs from
     * onCreateView and again from matchRequestHandle when the server's flag differs. It returns at
     * once without an activity, because resources, layout inflation and the window manager all
     * come from it.
     */
    private void onActivate(View view) {
        if (getActivity() == null) {
            return;
        }
        // The old receiver is unregistered before a new one is made, so a rebuild never leaves two
        // registered.
        if (eventReceiver != null) {
            eventReceiver.unregister();
        }
        eventReceiver = new ArenaDataReceiver(this);
        eventReceiver.register();
        pagerEvents = getActivity().getResources().getTextArray(
                R.array.jjc_basketball_click_events);
        clickEvents = getActivity().getResources().getTextArray(
                R.array.jjc_page_events);
        arenaService = new MatchRequestDispatcher(this);
        // Last stored switch, default false; until the first response arrives the tab layout
        // follows this saved value.
        supportSingle = SportUtils.getPluginContext().getBoolean("arena_basketball_single_switch", false);
        linearLayout = (LinearLayout)view.findViewById(R.id.linearLayout1);
        tabButtons[CSF_TAB] = (ToggleButton) view.findViewById(R.id.toggleButton1);
        tabButtons[CDX_TAB] = (ToggleButton) view.findViewById(R.id.toggleButton2);
        tabButtons[CDCSF_TAB] = (ToggleButton) view.findViewById(R.id.toggleButton3);
        tabButtons[CDCDX_TAB] = (ToggleButton) view.findViewById(R.id.toggleButton4);
        tabButtons[MORE_GAMES] = (ToggleButton)view.findViewById(R.id.toggleButton5);
        // Every tab is unchecked and CSF checked, matching the pager being reset to position 0
        // below.
        for (ToggleButton button : tabButtons) {
            button.setOnClickListener(this);
            button.setChecked(false);
        }
        tabButtons[CSF_TAB].setChecked(true);
        gameViewPager = (ViewPager) view.findViewById(R.id.baskeball_recommend_match_gallery);
        gameViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Pages are inflated anew on each run, so view state such as checked toggles is lost;
        // picks and match codes held in fields remain until the next lines clear the codes.
        pagerViews[CSF_TAB] = View.inflate(getActivity(), R.layout.arena_basketball_recommend_match_panel,  null);
        pagerViews[CDX_TAB] = View.inflate(getActivity(), R.layout.arena_basketball_recommend_match_panel,  null);
        pagerViews[CDCSF_TAB] = View.inflate(getActivity(),  R.layout.arena_basketball_recommend_cdcsf_panel,  null);
        pagerViews[CDCDX_TAB] = View.inflate(getActivity(),  R.layout.arena_basketball_recommend_cdcdx_panel,  null);
        pagerViews[MORE_GAMES] = View.inflate(getActivity(),R.layout.arena_basketball_moregame_panel, null);
        galleryAdapter = new PictureGalleryAdapter(getActivity());
        // Clearing the codes means that after a rebuild every slot starts on its first match
        // rather than the one shown before.
        csfCurMatchCode1 = null;
        cdxCurMatchCode1 = null;
        csfCurMatchCode2 = null;
        csfCurMatchCode1 = null;
        cdxCurMatchCode2 = null;
        cdxCurMatchCode1 = null;
        cdcsfCurMatchCode = null;
        cdcdxCurMatchCode = null;
        hsvLabels = (HorizontalScrollView) view.findViewById(R.id.basketball_hsv_labels);
        // Screen metrics size the tabs: width in pixels for three-tab mode, density for the dp
        // widths in five-tab mode.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float scale = dm.density;
        int screenWidth = dm.widthPixels;
        // Three-tab mode: the strip fills the width and each visible tab gets a third of the
        // screen, for example 360 px on a 1080 px screen. The hidden single-match tabs get width 0
        // and weight 0.
        if (!supportSingle) {
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setWeightSum(3f);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(screenWidth / 3, FrameLayout.LayoutParams.WRAP_CONTENT, 1);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT, 0);
            tabButtons[CSF_TAB].setLayoutParams(params1);
            tabButtons[CDX_TAB].setLayoutParams(params1);
            tabButtons[CDCSF_TAB].setVisibility(View.GONE);
            tabButtons[CDCSF_TAB].setLayoutParams(params2);
            tabButtons[CDCDX_TAB].setVisibility(View.GONE);
            tabButtons[CDCDX_TAB].setLayoutParams(params2);
            tabButtons[MORE_GAMES].setLayoutParams(params1);
            // In this mode the pager holds three pages, CSF, CDX and more games, at positions 0, 1
            // and 2. The CDCSF and CDCDX pages are inflated but never added. A new list, because
            // the pager's previous adapter still holds the old one to destroy its pages.
            mListViews = new ArrayList<View>();
            mListViews.add(pagerViews[CSF_TAB]);
            mListViews.add(pagerViews[CDX_TAB]);
            mListViews.add(pagerViews[MORE_GAMES]);
        }else{
            // Five-tab mode: the strip wraps its content inside the horizontal scroll view, with
            // 80 dp for the first two tabs and 90 dp for the rest, for example 160 px and 180 px
            // at density 2, so autoScroll can move it.
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setWeightSum(5f);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int) (80 * scale), FrameLayout.LayoutParams.WRAP_CONTENT, 1);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) (90 * scale), FrameLayout.LayoutParams.WRAP_CONTENT, 1);
            tabButtons[CSF_TAB].setLayoutParams(params1);
            tabButtons[CDX_TAB].setLayoutParams(params1);
            tabButtons[CDCSF_TAB].setVisibility(View.VISIBLE);
            tabButtons[CDCSF_TAB].setLayoutParams(params2);
            tabButtons[CDCDX_TAB].setVisibility(View.VISIBLE);
            tabButtons[CDCDX_TAB].setLayoutParams(params2);
            tabButtons[MORE_GAMES].setLayoutParams(params2);
            // All five pages in tab order, so here pager position equals tab index.
            mListViews = new ArrayList<View>(Arrays.asList(pagerViews));
        }
        // The CSF page's refresh view gets this fragment as its refresh listener before
        // startRefresh is called on it.
        initPagerView(pagerViews[CSF_TAB]);
        ((RefreshableView)pagerViews[CSF_TAB].findViewById(R.id.jclq_refresh1)).startRefresh();
        // A new adapter over the new list; ViewPager.setAdapter destroys the old adapter's pages
        // through that adapter before switching.
        myPagerAdapter = new MyPagerAdapter(mListViews);
        gameViewPager.setAdapter(myPagerAdapter);
        gameViewPager.setCurrentItem(0);
        // Fills every page from whatever recommendInfo holds now, which may still be null or left
        // over from an earlier response.
        refreshAllPager();
    }

    ViewPager gameViewPager;

    /**
     * isRequesting stays true until matchRequestHandle clears it; the next fill while it is set
     * shows the blank loading state.
     */
    private void getRecommendInfo() {
        isRequesting = true;
        arenaService.requestSecondary();
    }

    /**
     * The refresh view of any page triggers the same request, whose reply refreshes all tabs
     * together.
     */
    @Override
    public void onRefresh(RefreshableView view) {
        getRecommendInfo();
    }

    /**
     * Handles the reply to requestSecondary. A null or failed response keeps the previous
     * recommendInfo, so the pages go on showing earlier data, or the error view when no data ever
     * arrived.
     */
    @Override
    public void matchRequestHandle(LotteryResponse response) {
        isRequesting = false;
        // Refresh spinners stop on every page whether or not the request succeeded, and before the
        // activity check.
        stopRefreshView();
        if(getActivity() != null){
        if(response != null && response.isSuccessful()){
            // The cast relies on requestSecondary being answered with an
            // ArenaJCLQRecommendInfoResponse.
            recommendInfo = ((ArenaJCLQRecommendInfoResponse) response).getRecommendInfo();
            // When the server's switch differs from the saved one, it is saved and the pager is
            // rebuilt; onActivate refills the pages itself, hence the early return.
            if(supportSingle != recommendInfo.isSupportSingle()){
                supportSingle = recommendInfo.isSupportSingle();
                SportUtils.getPluginContext().putBoolean("arena_basketball_single_switch", supportSingle);
                this.onActivate(rootView);
                return;
            }
        } 
        // Also reached on failure, so each page moves out of the loading state into error, no-data
        // or the old data.
        refreshAllPager();
        }
    }

    /**
     * Resets every slot index to 0, refills the four bet pages and the more-games page, then
     * restarts the banner timer. Match codes are not reset, so each refreshXView moves its slots
     * back to the same matches when the new data still lists them.
     */
    private void refreshAllPager() {
        if(getActivity() == null){
            return;
        }
        curCdxTab1 = 0;
        curCdxTab2 = 0;
        curCsfTab1 = 0;
        curCsfTab2 = 0;
        curCdcsfTab = 0;
        curCdcdxTab = 0;
        // The single-match pages are filled even in three-tab mode, where the pager never shows
        // them.
        fillViewPager(CSF_TAB);
        fillViewPager(CDX_TAB);
        fillViewPager(CDCSF_TAB);
        fillViewPager(CDCDX_TAB);
        // Only wires the more-games buttons; that page has no match data.
        fillMoreGamesView();
        scrollBanner();
    }

    /**
     * Puts a bet page in one of four states: loading, with everything hidden while isRequesting is
     * set; error, when recommendInfo is null; no data, when there are too few matches for this
     * tab; or the match panel, filled by the tab's fillXView. The two-match tabs need at least two
     * matches, the single-match tabs at least one.
     */
    private void fillViewPager(int index) {
        if(getActivity() == null){
            return;
        }
        // The refresh listener is set up again only in the non-loading branch below, through
        // initPagerView.
        if (isRequesting) {
            pagerViews[index].findViewById(R.id.net_error_view)
                            .setVisibility(View.GONE);
            pagerViews[index].findViewById(R.id.no_data_view)
                            .setVisibility(View.GONE);
            pagerViews[index].findViewById(R.id.jclq_match_panel).setVisibility(
                            View.GONE);
            pagerViews[index].findViewById(R.id.jclq_gallery1)
                            .setVisibility(View.GONE);
        } else if (pagerViews[index] != null) {
            initPagerView(pagerViews[index]);
            if (recommendInfo == null) {
                pagerViews[index].findViewById(R.id.net_error_view)
                                .setVisibility(View.VISIBLE);
                pagerViews[index].findViewById(R.id.no_data_view)
                                .setVisibility(View.GONE);
                pagerViews[index].findViewById(R.id.jclq_match_panel)
                                .setVisibility(View.GONE);
                pagerViews[index].findViewById(R.id.jclq_gallery1)
                                .setVisibility(View.GONE);
            } else {
                pagerViews[index].findViewById(R.id.net_error_view)
                                .setVisibility(View.GONE);
                pagerViews[index].findViewById(R.id.no_data_view)
                                .setVisibility(View.GONE);
                pagerViews[index].findViewById(R.id.jclq_match_panel)
                                .setVisibility(View.VISIBLE);
                // Each page's banner gallery gets the one shared galleryAdapter and is shown only
                // when the response carries activity info.
                gallery[index] = (PictureGalleryView) pagerViews[index]
                                .findViewById(R.id.jclq_gallery1);
                gallery[index].setPagerAdapter(galleryAdapter);
                if (recommendInfo.getActivityInfo() != null
                                && recommendInfo.getActivityInfo().length > 0) {
                    gallery[index].setVisibility(View.VISIBLE);
                    gallery[index].setGroup(recommendInfo.getActivityInfo());
                } else {
                    gallery[index].setVisibility(View.GONE);
                }
                // Two matches are required here because the two-match tabs pair two different
                // matches and refreshCsfView picks a second index 0 or 1.
                if (index == CSF_TAB
                                && recommendInfo.getCsfMatchInfo() != null
                                && recommendInfo.getCsfMatchInfo().length > 1) {
                    fillCSFView();
                } else if (index == CDX_TAB
                                && recommendInfo.getCdxMatchInfo() != null
                                && recommendInfo.getCdxMatchInfo().length > 1) {
                    fillCDXView();
                } else if (index == CDCDX_TAB
                                && recommendInfo.getDcdxMatchInfo() != null
                                && recommendInfo.getDcdxMatchInfo().length > 0) {
                    fillCDCDXView();
                } else if (index == CDCSF_TAB
                                && recommendInfo.getDcsfMatchInfo() != null
                                && recommendInfo.getDcsfMatchInfo().length > 0) {
                    fillCDCSFView();
                } else {
                    // Reached when the tab's match list is null or too short, and also for any
                    // index with no fill method of its own.
                    pagerViews[index].findViewById(R.id.net_error_view)
                                    .setVisibility(View.GONE);
                    pagerViews[index].findViewById(R.id.no_data_view)
                                    .setVisibility(View.VISIBLE);
                    pagerViews[index].findViewById(R.id.jclq_match_panel)
                                    .setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Resets the CSF page's bet controls, then places its two matches. Times start from the first
     * match's default bet times, whichever matches the slots end up on.
     */
    private void fillCSFView() {
        if(getActivity() == null){
            return;
        }
        ((TextView) pagerViews[CSF_TAB]
                        .findViewById(R.id.jclq_predict_award_tv))
                        .setVisibility(View.GONE);
        ((EditText) pagerViews[CSF_TAB].findViewById(R.id.jclq_times_view))
                        .setText("" + recommendInfo.getCsfMatchInfo()[0]
                                        .getDefualtBetTimes());
        // csfTimesToBuy and the field text are set before the new watcher is attached, so the new
        // watcher sees none of this change.
        csfTimesToBuy = recommendInfo.getCsfMatchInfo()[0].getDefualtBetTimes();
        ((EditText) pagerViews[CSF_TAB].findViewById(R.id.jclq_times_view))
                        .removeTextChangedListener(timesWatchers[CSF_TAB]);
        // The old watcher is removed before the new one is added, so repeated fills leave exactly
        // one watcher on the field.
        timesWatchers[CSF_TAB] = new BasketballTimesTextWatcher(this,
                                        (EditText) pagerViews[CSF_TAB]
                                                        .findViewById(R.id.jclq_times_view),CSF_TAB);
        ((EditText) pagerViews[CSF_TAB].findViewById(R.id.jclq_times_view))
                        .addTextChangedListener(timesWatchers[CSF_TAB]);
        ((EditText) pagerViews[CSF_TAB].findViewById(R.id.jclq_times_view))
                        .setOnFocusChangeListener(this);
        ((Button) pagerViews[CSF_TAB].findViewById(R.id.jclq_buy_bt))
                        .setText(getString(R.string.please_choose_match));
        ((Button) pagerViews[CSF_TAB].findViewById(R.id.jclq_buy_bt))
                        .setTag("0");
        // Tag "0" on both the buy button and edit_view makes onClick answer with a prompt instead
        // of paying, until refreshCsfPrice sets "1".
        pagerViews[CSF_TAB].findViewById(R.id.edit_view).setTag("0");

        // Plus and minus share repeatTouchListener; repeatTouch decides by curTab which page's
        // field changes.
        pagerViews[CSF_TAB].findViewById(R.id.jclq_subtract_time)
                        .setOnTouchListener(repeatTouchListener);
        pagerViews[CSF_TAB].findViewById(R.id.jclq_plus_time)
                        .setOnTouchListener(repeatTouchListener);
        pagerViews[CSF_TAB].findViewById(R.id.jclq_buy_bt)
                        .setOnClickListener(this);
        pagerViews[CSF_TAB].findViewById(R.id.edit_view).setOnClickListener(
                        this);
        // Both slot views are shown before refreshCsfView places matches in them.
        pagerViews[CSF_TAB].findViewById(R.id.csf_recommend_match_gallery1)
                        .setVisibility(View.VISIBLE);
        pagerViews[CSF_TAB].findViewById(R.id.csf_recommend_match_gallery2)
                        .setVisibility(View.VISIBLE);
        refreshCsfView();
    }

    /**
     * Places both CSF slots and their picks. Slot 1 returns to its stored match code if the data
     * still has it, else it goes to match 0 with a cleared map. Slot 2 does the same but must
     * differ from slot 1; when it can't, it takes 0, or 1 when slot 1 is at 0. Example: slot 1 at
     * 0 with slot 2's code gone gives slot 2 index 1; slot 1 at 3 gives 0.
     */
    private void refreshCsfView() {
        if(getActivity() == null){
            return;
        }
        if (recommendInfo == null
                        || recommendInfo.getCsfMatchInfo() == null) {
            return;
        }
        if (!TextUtils.isEmpty(csfCurMatchCode1)
                        && getCsfIndexByMatchCode(csfCurMatchCode1) >= 0) {
            curCsfTab1 = getCsfIndexByMatchCode(csfCurMatchCode1);
            // Picks are read before setCsfMatchView, because that call goes through
            // pageChangeClean, which clears csfChoose1; the local list is then put back.
            ArrayList<Integer> integers = csfChoose1.get(csfCurMatchCode1);
            setCsfMatchView(CSF_1_TAG, curCsfTab1);
            // No stored pick for this match: default to the lower-odds side chosen by findMinSp.
            if (integers == null) {
                integers = new ArrayList<Integer>();
                integers.add(findMinSp(recommendInfo.getCsfMatchInfo()[curCsfTab1]));
            }
            csfChoose1.put(csfCurMatchCode1, integers);
            setCsfChoose(integers, CSF_1_TAG, curCsfTab1);
        } else {
            // Code empty or missing from the new data: start over at match 0. The cleared map
            // makes the pick the findMinSp default.
            csfChoose1.clear();
            curCsfTab1 = 0;
            csfCurMatchCode1 = recommendInfo.getCsfMatchInfo()[curCsfTab1]
                            .getMatchCode();
            ArrayList<Integer> integers = csfChoose1.get(csfCurMatchCode1);
            setCsfMatchView(CSF_1_TAG, curCsfTab1);
            if (integers == null) {
                integers = new ArrayList<Integer>();
                integers.add(findMinSp(recommendInfo.getCsfMatchInfo()[curCsfTab1]));
            }
            csfChoose1.put(csfCurMatchCode1, integers);
            setCsfChoose(integers, CSF_1_TAG, curCsfTab1);
        }
        // Slot 2 follows the same restore rule but is checked against slot 1 below, since both
        // slots on one match would leave no stake.
        if (!TextUtils.isEmpty(csfCurMatchCode2)
                        && getCsfIndexByMatchCode(csfCurMatchCode2) >= 0) {
            curCsfTab2 = getCsfIndexByMatchCode(csfCurMatchCode2);
            // Both slots landed on the same match, so slot 2 is moved to 0 or 1, whichever slot 1
            // doesn't hold.
            if (curCsfTab2 != curCsfTab1) {
                ArrayList<Integer> integers = csfChoose2.get(csfCurMatchCode2);
                setCsfMatchView(CSF_2_TAG, curCsfTab2);
                if (integers == null) {
                    integers = new ArrayList<Integer>();
                    integers.add(findMinSp(recommendInfo.getCsfMatchInfo()[curCsfTab2]));
                }
                csfChoose2.put(csfCurMatchCode2, integers);
                setCsfChoose(integers, CSF_2_TAG, curCsfTab2);
            } else {
                csfChoose2.clear();
                if (curCsfTab1 != 0) {
                    curCsfTab2 = 0;
                } else {
                    curCsfTab2 = 1;
                }
                csfCurMatchCode2 = recommendInfo.getCsfMatchInfo()[curCsfTab2]
                                .getMatchCode();
                ArrayList<Integer> integers = csfChoose2.get(csfCurMatchCode2);
                setCsfMatchView(CSF_2_TAG, curCsfTab2);
                if (integers == null) {
                    integers = new ArrayList<Integer>();
                    integers.add(findMinSp(recommendInfo.getCsfMatchInfo()[curCsfTab2]));
                }
                csfChoose2.put(csfCurMatchCode2, integers);
                setCsfChoose(integers, CSF_2_TAG, curCsfTab2);
            }
        } else {
            csfChoose2.clear();
            if (curCsfTab1 != 0) {
                curCsfTab2 = 0;
            } else {
                curCsfTab2 = 1;
            }
            csfCurMatchCode2 = recommendInfo.getCsfMatchInfo()[curCsfTab2]
                            .getMatchCode();
            ArrayList<Integer> integers = csfChoose2.get(csfCurMatchCode2);
            setCsfMatchView(CSF_2_TAG, curCsfTab2);
            if (integers == null) {
                integers = new ArrayList<Integer>();
                integers.add(findMinSp(recommendInfo.getCsfMatchInfo()[curCsfTab2]));
            }
            csfChoose2.put(csfCurMatchCode2, integers);
            setCsfChoose(integers, CSF_2_TAG, curCsfTab2);
        }
        // Arrows depend on both slots, so they are fixed only after both are placed; the price
        // then uses the picks just restored.
        refreshCsfLeftRightView();
        refreshCsfPrice(false);
    }
    /**
     * Returns the pick for the win/lose button with the lower odds. CSF picks refer to the
     * opposite odds entry (pick 1 is the win button showing sp[0]), so 1 is returned when sp[0] is
     * smaller. Example: sp {"1.50","2.40"} gives 1, the win button at 1.50; equal odds give 0, the
     * lose button.
     */
    private Integer findMinSp(ArenaBasketBallCSFInfo info){
        String[] sp = info.getSp();
        Integer result = 0;
        if(SportUtils.parseFloat(sp[0]) < SportUtils.parseFloat(sp[1])){
            result = 1;
        }
        return result;
    }
    /**
     * Returns the index of the lower odds directly, since CDX picks index sp the same way; a tie
     * gives 1. Example: sp {"1.90","1.80"} gives 1.
     */
    private Integer findMinSp(ArenaBasketBallCDXFInfo info){
        String[] sp = info.getSp();
        Integer result = 0;
        if(SportUtils.parseFloat(sp[0]) < SportUtils.parseFloat(sp[1])){
            result = 0;
        }else{
            result = 1;
        }
        return result;
    }
    /**
     * Same rule as the CDX overload: the index of the lower odds, with 1 on a tie; single-match
     * win/lose picks index sp directly.
     */
    private Integer findMinSp(ArenaBasketBallCDCSFInfo info){
        String[] sp = info.getSp();
        Integer result = 0;
        if(SportUtils.parseFloat(sp[0]) < SportUtils.parseFloat(sp[1])){
            result = 0;
        }else{
            result = 1;
        }
        return result;
    }
    /**
     * Same rule again: 0 when sp[0] is lower, else 1; pick 0 is the big button, showing sp[0].
     */
    private Integer findMinSp(ArenaBasketBallCDCDXInfo info){
        String[] sp = info.getSp();
        Integer result = 0;
        if(SportUtils.parseFloat(sp[0]) < SportUtils.parseFloat(sp[1])){
            result = 0;
        }else{
            result = 1;
        }
        return result;
    }

    /**
     * Shows match index in the given CSF slot. It records the slot's index and code, sets arrows,
     * hint and deadline, tags the toggles with the slot and writes the button texts. Then
     * pageChangeClean clears the slot's picks and resets the bet area, so callers re-add and
     * re-check picks after this call.
     */
    private void setCsfMatchView(int tag, int index) {
        if(getActivity() == null){
            return;
        }
        ArenaBasketBallCSFInfo curMatchInfo = recommendInfo
                        .getCsfMatchInfo()[index];
        View view = pagerViews[CSF_TAB]
                        .findViewById(R.id.csf_recommend_match_gallery1);
        // Slot 2 uses the second slot view; both slots read from the same CSF match array.
        if (tag == CSF_2_TAG) {
            view = pagerViews[CSF_TAB]
                            .findViewById(R.id.csf_recommend_match_gallery2);
            curCsfTab2 = index;
            csfCurMatchCode2 = recommendInfo.getCsfMatchInfo()[curCsfTab2]
                            .getMatchCode();
        } else {
            curCsfTab1 = index;
            csfCurMatchCode1 = recommendInfo.getCsfMatchInfo()[curCsfTab1]
                            .getMatchCode();
        }
        // The slot tag set on the arrows is how onClick knows which slot to move.
        setHindText(view, curMatchInfo.getHint(), curMatchInfo.getDeadLine(),
                        index, recommendInfo.getCsfMatchInfo().length, tag);
        ((ToggleButton) view.findViewById(R.id.jclq_win)).setTag(tag);
        ((ToggleButton) view.findViewById(R.id.jclq_lose)).setTag(tag);
        // Sets texts and unchecks both toggles; pageChangeClean below does the same again for this
        // slot.
        refreshCsfPageView(curMatchInfo, view);
        // Clears this slot's picks and sets the buy button back to tag "0"; refreshCsfView and
        // setCsfDefaultChoice rely on running after it.
        pageChangeClean(tag, index);
    }
    

    /**
     * Adjusts the arrows for the pair. An arrow is shown where a slot is not at an end, then
     * hidden where the only match in that direction is held by the other slot. onClick skips over
     * the other slot's match, so such an arrow would lead nowhere.
     */
    private void refreshCsfLeftRightView() {
        if(getActivity() == null){
            return;
        }
        if(recommendInfo == null  || recommendInfo.getCsfMatchInfo() == null){
            return;
        }
        // With one match or fewer there is no pair; setHindText's arrows stand.
        if (recommendInfo.getCsfMatchInfo().length <= 1) {
            return;
        }
        int size = recommendInfo.getCsfMatchInfo().length;
        // Re-shows arrows away from the ends, undoing any hide from an earlier pair position.
        if (curCsfTab1 != 0) {
            pagerViews[CSF_TAB]
                            .findViewById(R.id.csf_recommend_match_gallery1)
                            .findViewById(R.id.jclq_turn_left).setVisibility(
                                            View.VISIBLE);
        }
        if (curCsfTab2 != 0) {
            pagerViews[CSF_TAB]
                            .findViewById(R.id.csf_recommend_match_gallery2)
                            .findViewById(R.id.jclq_turn_left).setVisibility(
                                            View.VISIBLE);
        }
        if (curCsfTab1 != size - 1) {
            pagerViews[CSF_TAB]
                            .findViewById(R.id.csf_recommend_match_gallery1)
                            .findViewById(R.id.jclq_turn_right).setVisibility(
                                            View.VISIBLE);
        }
        if (curCsfTab2 != size - 1) {
            pagerViews[CSF_TAB]
                            .findViewById(R.id.csf_recommend_match_gallery2)
                            .findViewById(R.id.jclq_turn_right).setVisibility(
                                            View.VISIBLE);
        }
        // Slots on 0 and 1: neither can move left, because the one at 1 would skip to -1.
        if ((curCsfTab2 == 0 && curCsfTab1 == 1)
                        || (curCsfTab1 == 0 && curCsfTab2 == 1)) {
            pagerViews[CSF_TAB]
                            .findViewById(R.id.csf_recommend_match_gallery1)
                            .findViewById(R.id.jclq_turn_left).setVisibility(
                                            View.INVISIBLE);
            pagerViews[CSF_TAB]
                            .findViewById(R.id.csf_recommend_match_gallery2)
                            .findViewById(R.id.jclq_turn_left).setVisibility(
                                            View.INVISIBLE);
        }
        // Mirror case at the far end: with 5 matches and slots on 3 and 4, neither can move right.
        if ((curCsfTab2 == size - 1 && curCsfTab1 == size - 2)
                        || (curCsfTab1 == size - 1 && curCsfTab2 == size - 2)) {
            pagerViews[CSF_TAB]
                            .findViewById(R.id.csf_recommend_match_gallery1)
                            .findViewById(R.id.jclq_turn_right).setVisibility(
                                            View.INVISIBLE);
            pagerViews[CSF_TAB]
                            .findViewById(R.id.csf_recommend_match_gallery2)
                            .findViewById(R.id.jclq_turn_right).setVisibility(
                                            View.INVISIBLE);
        }
    }

    /**
     * Linear search by code, returning -1 when absent. matchCode must not be null, which is why
     * refreshCsfView checks it with TextUtils.isEmpty first.
     */
    private int getCsfIndexByMatchCode(String matchCode) {
        for (int i = 0; i < recommendInfo.getCsfMatchInfo().length; ++i) {
            if (matchCode
                            .equals(recommendInfo.getCsfMatchInfo()[i]
                                            .getMatchCode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks the toggles named by the picks and never unchecks, so it relies on refreshCsfPageView
     * having unchecked both first. Pick 0 checks lose and 1 checks win; any other value is
     * ignored.
     */
    private void setCsfChoose(ArrayList<Integer> codes, int tag, int index) {
        if(getActivity() == null){
            return;
        }
        View view = pagerViews[CSF_TAB]
                        .findViewById(R.id.csf_recommend_match_gallery1);
        if (tag == CSF_2_TAG) {
            view = pagerViews[CSF_TAB]
                            .findViewById(R.id.csf_recommend_match_gallery2);
        }
        // A null or empty list leaves both toggles as they are, normally unchecked.
        if (codes != null && codes.size() > 0) {
            for (int i : codes) {
                switch (i) {
                    case 0:
                        ((ToggleButton) view.findViewById(R.id.jclq_lose))
                                        .setChecked(true);
                        break;
                    case 1:
                        ((ToggleButton) view.findViewById(R.id.jclq_win))
                                        .setChecked(true);
                        break;
                }
            }
        }
    }

    /**
     * Writes both CSF toggles: the win button gets team A, odds sp[0] and the concede-ball value,
     * the lose button gets team B and sp[1] with no concede value. Off texts are wrapped in white
     * and on texts are not. It also sets the click listener and the two rate lines, and unchecks
     * both buttons.
     */
    private void refreshCsfPageView(ArenaBasketBallCSFInfo info, View view) {
        if(getActivity() == null){
            return;
        }
        ((ToggleButton) view.findViewById(R.id.jclq_win))
                        .setTextOff(Html.fromHtml(getBtText(info.getTeamA(),
                                        info.getTeamB(), info.getSp()[0], false,
                                        0,false,info.getConcedeBall())));
        ((ToggleButton) view.findViewById(R.id.jclq_lose))
                        .setTextOff(Html.fromHtml(getBtText(info.getTeamA(),
                                        info.getTeamB(), info.getSp()[1], false,
                                        1,false,"")));
        ((ToggleButton) view.findViewById(R.id.jclq_win))
                        .setTextOn(Html.fromHtml(getBtText(info.getTeamA(),
                                        info.getTeamB(), info.getSp()[0], true,
                                        0,false,info.getConcedeBall())));
        ((ToggleButton) view.findViewById(R.id.jclq_lose))
                        .setTextOn(Html.fromHtml(getBtText(info.getTeamA(),
                                        info.getTeamB(), info.getSp()[1], true,
                                        1,false,"")));
        ((ToggleButton) view.findViewById(R.id.jclq_win))
                        .setOnClickListener(toggleBtOnClickListener);
        ((ToggleButton) view.findViewById(R.id.jclq_lose))
                        .setOnClickListener(toggleBtOnClickListener);
        ((TextView) view.findViewById(R.id.jclq_host_rate)).setText(Html
                        .fromHtml(String.format(
                                        getString(R.string.bet_win_rate),
                                        info.getWinRate() + "%")));
        ((TextView) view.findViewById(R.id.jclq_visit_rate)).setText(Html
                        .fromHtml(String.format(
                                        getString(R.string.bet_lose_rate),
                                        info.getLostRate() + "%")));
        ((ToggleButton) view.findViewById(R.id.jclq_win)).setChecked(false);
        ((ToggleButton) view.findViewById(R.id.jclq_lose)).setChecked(false);
        // The vs mark is shown and the rate vs mark hidden on every refresh of this slot.
        view.findViewById(R.id.jclq_vs).setVisibility(View.VISIBLE);
        view.findViewById(R.id.jclq_rate_vs).setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the HTML label for a win/lose toggle: type 0 uses team A, type 1 team B, cut to their
     * first four chars, with names under three chars in big text. A concede value containing "+"
     * gets one colour and anything else another; a line break is followed by the win word and the
     * odds. Example: team A "ABCDEF", odds "1.75", not highlighted, gives a white "ABCD", the
     * coloured concede value, a break, then the win word and 1.75.
     */
    private String getBtText(String teamA, String teamB, String odds,
                             boolean isHighlight, int type,boolean ishot,String concedball) {
        String name = "";
        String gameWord = "";
        switch (type) {
            case 0:
                name = teamA.length() > 4 ? teamA.substring(0, 4)
                                : teamA;
                gameWord = getString(R.string.win);
                break;
            case 1:
                name = teamB.length() > 4 ? teamB.substring(0, 4)
                                : teamB;
                gameWord = getString(R.string.win);
                break;
        }

        // The highlighted form below is the same text without the white font wrapper around the
        // name.
        StringBuffer result = new StringBuffer();
        if (!isHighlight) {
            result.append("<font color='#ffffff'>");
            if (name.length() < 3) {
                result.append("<big>" + name + "</big>");
            } else {
                result.append(name);
            }
            result.append("</font>");
            // An empty concede value adds nothing, which is the case for the lose button.
            if(!TextUtils.isEmpty(concedball)){
            	if(concedball.contains("+")){
            		result.append("<font color='#ffc551'> "+concedball+"</font>");
            	}else{
            		result.append("<font color='#58ff93'> "+concedball+"</font>");
            	}
            }
            result.append("<br/>");
            result.append(gameWord + " " + odds);
        } else {
            if (name.length() < 3) {
                result.append("<big>" + name + "</big>");
            } else {
                result.append(name);
            }
            if(!TextUtils.isEmpty(concedball)){
            	if(concedball.contains("+")){
                    result.append("<font color='#ffc551'> "+concedball+"</font>");
            	}else{
            		result.append("<font color='#58ff93'> "+concedball+"</font>");
            	}
            }
            result.append("<br/>");
            result.append(gameWord + " " + odds);
        }
        return result.toString();
    }
    /********************************************
     * dxf模块
     ********************************************/
    private void fillCDXView() {
        // Resets the CDX page's bet controls and places its two matches, the same steps
        // fillCSFView takes on the CSF views; times start from the first CDX match's default bet
        // times.
        if(getActivity() == null){
            return;
        }
        ((TextView) pagerViews[CDX_TAB]
                        .findViewById(R.id.jclq_predict_award_tv))
                        .setVisibility(View.GONE);
        ((EditText) pagerViews[CDX_TAB].findViewById(R.id.jclq_times_view))
                        .setText("" + recommendInfo.getCdxMatchInfo()[0]
                                        .getDefualtBetTimes());
        // Set with the text before the new watcher is attached, as on the CSF page.
        cdxTimesToBuy = recommendInfo.getCdxMatchInfo()[0].getDefualtBetTimes();
        ((EditText) pagerViews[CDX_TAB].findViewById(R.id.jclq_times_view))
                        .removeTextChangedListener(timesWatchers[CDX_TAB]);
        // The old watcher is removed first so the field keeps a single watcher across refills.
        timesWatchers[CDX_TAB] = new BasketballTimesTextWatcher(this,
                                        (EditText) pagerViews[CDX_TAB]
                                                        .findViewById(R.id.jclq_times_view),CDX_TAB);
        ((EditText) pagerViews[CDX_TAB].findViewById(R.id.jclq_times_view))
                        .addTextChangedListener(timesWatchers[CDX_TAB]);
        ((EditText) pagerViews[CDX_TAB].findViewById(R.id.jclq_times_view))
                        .setOnFocusChangeListener(this);

        ((Button) pagerViews[CDX_TAB].findViewById(R.id.jclq_buy_bt))
                        .setText(getString(R.string.please_choose_match));
        ((Button) pagerViews[CDX_TAB].findViewById(R.id.jclq_buy_bt))
                        .setTag("0");
        // Tag "0" keeps onClick in prompt mode until refreshCdxPrice sets "1".
        pagerViews[CDX_TAB].findViewById(R.id.edit_view).setTag("0");
        pagerViews[CDX_TAB].findViewById(R.id.jclq_subtract_time)
                        .setOnTouchListener(repeatTouchListener);
        pagerViews[CDX_TAB].findViewById(R.id.jclq_plus_time)
                        .setOnTouchListener(repeatTouchListener);
        pagerViews[CDX_TAB].findViewById(R.id.jclq_buy_bt)
                        .setOnClickListener(this);
        pagerViews[CDX_TAB].findViewById(R.id.edit_view).setOnClickListener(
                        this);
        pagerViews[CDX_TAB].findViewById(R.id.cdx_recommend_match_gallery1)
                        .setVisibility(View.VISIBLE);
        pagerViews[CDX_TAB].findViewById(R.id.cdx_recommend_match_gallery2)
                        .setVisibility(View.VISIBLE);
        // Slots are shown first, then filled by refreshCdxView.
        refreshCdxView();
    }
    /**
     * Same placement rules as refreshCsfView for the CDX slots: restore each slot's match by code,
     * keep slot 2 off slot 1's match, and default a missing pick to findMinSp's lower-odds index.
     */
    private void refreshCdxView() {
        if(getActivity() == null){
            return;
        }
        if (recommendInfo == null
                        || recommendInfo.getCdxMatchInfo() == null) {
            return;
        }
        if (!TextUtils.isEmpty(cdxCurMatchCode1)
                        && getCdxIndexByMatchCode(cdxCurMatchCode1) >= 0) {
            curCdxTab1 = getCdxIndexByMatchCode(cdxCurMatchCode1);
            // Read before setCdxMatchView, whose pageChangeClean call empties cdxChoose1.
            ArrayList<Integer> integers = cdxChoose1.get(cdxCurMatchCode1);
            setCdxMatchView(CDX_1_TAG, curCdxTab1);
            if (integers == null) {
                integers = new ArrayList<Integer>();
                integers.add(findMinSp(recommendInfo.getCdxMatchInfo()[curCdxTab1]));
            }
            cdxChoose1.put(cdxCurMatchCode1, integers);
            setCdxChoose(integers, CDX_1_TAG, curCdxTab1);
        } else {
            cdxChoose1.clear();
            curCdxTab1 = 0;
            cdxCurMatchCode1 = recommendInfo.getCdxMatchInfo()[curCdxTab1]
                            .getMatchCode();
            ArrayList<Integer> integers = cdxChoose1.get(cdxCurMatchCode1);
            setCdxMatchView(CDX_1_TAG, curCdxTab1);
            if (integers == null) {
                integers = new ArrayList<Integer>();
                integers.add(findMinSp(recommendInfo.getCdxMatchInfo()[curCdxTab1]));
            }
            cdxChoose1.put(cdxCurMatchCode1, integers);
            setCdxChoose(integers, CDX_1_TAG, curCdxTab1);
        }
        // Slot 2 is restored by code only when it doesn't collide with slot 1's match.
        if (!TextUtils.isEmpty(cdxCurMatchCode2)
                        && getCdxIndexByMatchCode(cdxCurMatchCode2) >= 0) {
            curCdxTab2 = getCdxIndexByMatchCode(cdxCurMatchCode2);
            // A collision moves slot 2 to 0, or to 1 when slot 1 is at 0.
            if (curCdxTab2 != curCdxTab1) {
                ArrayList<Integer> integers = cdxChoose2.get(cdxCurMatchCode2);
                setCdxMatchView(CDX_2_TAG, curCdxTab2);
                if (integers == null) {
                    integers = new ArrayList<Integer>();
                    integers.add(findMinSp(recommendInfo.getCdxMatchInfo()[curCdxTab2]));
                }
                cdxChoose2.put(cdxCurMatchCode2, integers);
                setCdxChoose(integers, CDX_2_TAG, curCdxTab2);
            } else {
                cdxChoose2.clear();
                if (curCdxTab1 != 0) {
                    curCdxTab2 = 0;
                } else {
                    curCdxTab2 = 1;
                }
                cdxCurMatchCode2 = recommendInfo.getCdxMatchInfo()[curCdxTab2]
                                .getMatchCode();
                ArrayList<Integer> integers = cdxChoose2.get(cdxCurMatchCode2);
                setCdxMatchView(CDX_2_TAG, curCdxTab2);
                if (integers == null) {
                    integers = new ArrayList<Integer>();
                    integers.add(findMinSp(recommendInfo.getCdxMatchInfo()[curCdxTab2]));
                }
                cdxChoose2.put(cdxCurMatchCode2, integers);
                setCdxChoose(integers, CDX_2_TAG, curCdxTab2);
            }
        } else {
            cdxChoose2.clear();
            if (curCdxTab1 != 0) {
                curCdxTab2 = 0;
            } else {
                curCdxTab2 = 1;
            }
            cdxCurMatchCode2 = recommendInfo.getCdxMatchInfo()[curCdxTab2]
                            .getMatchCode();
            ArrayList<Integer> integers = cdxChoose2.get(cdxCurMatchCode2);
            setCdxMatchView(CDX_2_TAG, curCdxTab2);
            if (integers == null) {
                integers = new ArrayList<Integer>();
                integers.add(findMinSp(recommendInfo.getCdxMatchInfo()[curCdxTab2]));
            }
            cdxChoose2.put(cdxCurMatchCode2, integers);
            setCdxChoose(integers, CDX_2_TAG, curCdxTab2);
        }
        refreshCdxLeftRightView();
        refreshCdxPrice(false);
    }
    /**
     * Places a match in a CDX slot: arrows, hint, deadline and toggle tags. Unlike setCsfMatchView
     * it neither records the index and code nor writes the button texts itself; it leaves that to
     * pageChangeClean, which also calls refreshCdxPageView for the slot.
     */
    private void setCdxMatchView(int tag, int index) {
        if(getActivity() == null){
            return;
        }
        ArenaBasketBallCDXFInfo curMatchInfo = recommendInfo
                        .getCdxMatchInfo()[index];
        View view = pagerViews[CDX_TAB]
                        .findViewById(R.id.cdx_recommend_match_gallery1);

        if (tag == CDX_2_TAG) {
            view = pagerViews[CDX_TAB]
                            .findViewById(R.id.cdx_recommend_match_gallery2);
        }
        // Arrows are set from index and size; refreshCdxLeftRightView later adjusts them for the
        // pair.
        setHindText(view, curMatchInfo.getHint(), curMatchInfo.getDeadLine(),
                        index, recommendInfo.getCdxMatchInfo().length, tag);
        ((ToggleButton) view.findViewById(R.id.jclq_win)).setTag(tag);
        ((ToggleButton) view.findViewById(R.id.jclq_lose)).setTag(tag);
        // Records the slot's index and code, writes its texts and unchecks its toggles; picks must
        // be checked after this.
        pageChangeClean(tag, index);
    }
    /**
     * Same arrow rules as refreshCsfLeftRightView, on the CDX slots; it needs at least two
     * matches.
     */
    private void refreshCdxLeftRightView() {
        if(recommendInfo == null  || recommendInfo.getCdxMatchInfo() == null){
            return;
        }
        if (recommendInfo.getCdxMatchInfo().length <= 1) {
            return;
        }
        int size = recommendInfo.getCdxMatchInfo().length;
        if (curCdxTab1 != 0) {
            pagerViews[CDX_TAB]
                            .findViewById(R.id.cdx_recommend_match_gallery1)
                            .findViewById(R.id.jclq_turn_left).setVisibility(
                                            View.VISIBLE);
        }
        if (curCdxTab2 != 0) {
            pagerViews[CDX_TAB]
                            .findViewById(R.id.cdx_recommend_match_gallery2)
                            .findViewById(R.id.jclq_turn_left).setVisibility(
                                            View.VISIBLE);
        }
        if (curCdxTab1 != size - 1) {
            pagerViews[CDX_TAB]
                            .findViewById(R.id.cdx_recommend_match_gallery1)
                            .findViewById(R.id.jclq_turn_right)
                            .setVisibility(View.VISIBLE);
        }
        if (curCdxTab2 != size - 1) {
            pagerViews[CDX_TAB]
                            .findViewById(R.id.cdx_recommend_match_gallery2)
                            .findViewById(R.id.jclq_turn_right)
                            .setVisibility(View.VISIBLE);
        }
        if ((curCdxTab2 == 0 && curCdxTab1 == 1)
                        || (curCdxTab1 == 0 && curCdxTab2 == 1)) {
            pagerViews[CDX_TAB]
                            .findViewById(R.id.cdx_recommend_match_gallery1)
                            .findViewById(R.id.jclq_turn_left).setVisibility(
                                            View.INVISIBLE);
            pagerViews[CDX_TAB]
                            .findViewById(R.id.cdx_recommend_match_gallery2)
                            .findViewById(R.id.jclq_turn_left).setVisibility(
                                            View.INVISIBLE);
        }
        if ((curCdxTab2 == size - 1 && curCdxTab1 == size - 2)
                        || (curCdxTab1 == size - 1 && curCdxTab2 == size - 2)) {
            pagerViews[CDX_TAB]
                            .findViewById(R.id.cdx_recommend_match_gallery1)
                            .findViewById(R.id.jclq_turn_right)
                            .setVisibility(View.INVISIBLE);
            pagerViews[CDX_TAB]
                            .findViewById(R.id.cdx_recommend_match_gallery2)
                            .findViewById(R.id.jclq_turn_right)
                            .setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Linear search by code, -1 when absent; the caller checks the code for emptiness first.
     */
    private int getCdxIndexByMatchCode(String matchCode) {
        for (int i = 0; i < recommendInfo.getCdxMatchInfo().length; ++i) {
            if (matchCode
                            .equals(recommendInfo.getCdxMatchInfo()[i]
                                            .getMatchCode())) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Pick 0 checks jclq_win and 1 checks jclq_lose, which on this page show sp[0] and sp[1];
     * nothing is unchecked here.
     */
    private void setCdxChoose(ArrayList<Integer> codes, int tag, int index) {
        View view = pagerViews[CDX_TAB]
                        .findViewById(R.id.cdx_recommend_match_gallery1);
        if (tag == CDX_2_TAG) {
            view = pagerViews[CDX_TAB]
                            .findViewById(R.id.cdx_recommend_match_gallery2);
        }
        if (codes != null && codes.size() > 0) {
            for (int i : codes) {
                switch (i) {
                    case 0:
                        ((ToggleButton) view.findViewById(R.id.jclq_win))
                                        .setChecked(true);
                        break;
                    case 1:
                        ((ToggleButton) view.findViewById(R.id.jclq_lose))
                                        .setChecked(true);
                        break;
                }
            }
        }
    }
    /**
     * Writes a CDX slot: each toggle shows a fixed label plus its odds, with the same text on and
     * off; team names go on the host and visit toggles and the points line on jclq_dxf. All four
     * toggles end unchecked, so picks must be checked afterwards.
     */
    private void refreshCdxPageView(ArenaBasketBallCDXFInfo info, View view) {
        ((ToggleButton) view.findViewById(R.id.jclq_win))
                        .setTextOff(Html.fromHtml(getString(R.string.dafen)
                                        + info.getSp()[0]));
        ((ToggleButton) view.findViewById(R.id.jclq_lose))
                        .setTextOff(Html.fromHtml(getString(R.string.xiaofen)
                                        + info.getSp()[1]));
        ((ToggleButton) view.findViewById(R.id.jclq_win))
                        .setTextOn(Html.fromHtml(getString(R.string.dafen)
                                        + info.getSp()[0]));
        ((ToggleButton) view.findViewById(R.id.jclq_lose))
                        .setTextOn(Html.fromHtml(getString(R.string.xiaofen)
                                        + info.getSp()[1]));
        ((ToggleButton) view.findViewById(R.id.jclq_win))
                        .setOnClickListener(toggleBtOnClickListener);
        ((ToggleButton) view.findViewById(R.id.jclq_lose))
                        .setOnClickListener(toggleBtOnClickListener);

        ((TextView) view.findViewById(R.id.jclq_host_rate)).setText(Html
                        .fromHtml(String.format(
                                        getString(R.string.bet_dafen_rate),
                                        info.getWinRate() + "%")));
        ((TextView) view.findViewById(R.id.jclq_visit_rate)).setText(Html
                        .fromHtml(String.format(
                                        getString(R.string.bet_xiaofen_rate),
                                        info.getLostRate() + "%")));
        ((ToggleButton) view.findViewById(R.id.jclq_host_name))
                        .setTextOff(info.getTeamA());
        ((ToggleButton) view.findViewById(R.id.jclq_host_name))
                        .setTextOn(info.getTeamA());
        ((ToggleButton) view.findViewById(R.id.jclq_visit_name))
                        .setTextOff(info.getTeamB());
        ((ToggleButton) view.findViewById(R.id.jclq_visit_name))
                        .setTextOn(info.getTeamB());
        ((TextView) view.findViewById(R.id.jclq_dxf)).setText(info.getTp());
        ((TextView) view.findViewById(R.id.jclq_dxf)).setText(info.getTp());
        ((ToggleButton) view.findViewById(R.id.jclq_win)).setChecked(false);
        ((ToggleButton) view.findViewById(R.id.jclq_lose)).setChecked(false);
        ((ToggleButton) view.findViewById(R.id.jclq_host_name))
                        .setChecked(false);
        ((ToggleButton) view.findViewById(R.id.jclq_visit_name))
                        .setChecked(false);
    }
    /********************************************
     * cdcsf模块
     ********************************************/
    private void cleanBetView(int index) {
        ((TextView) pagerViews[index].findViewById(R.id.jclq_predict_award_tv))
                        .setVisibility(View.GONE);
        ((EditText) pagerViews[index].findViewById(R.id.jclq_times_view))
                        .setEnabled(false);
        // cleanBetView returns a page to the no-stake state: award hidden, times field and plus
        // and minus disabled, buy button back to the choose prompt with tag "0" on it and on
        // edit_view.
        pagerViews[index].findViewById(R.id.jclq_plus_time).setEnabled(
                        false);
        pagerViews[index].findViewById(R.id.jclq_subtract_time).setEnabled(
                        false);
        // The single-match pages have their own buy button ids and also hide their description
        // line.
        if (index == CDCSF_TAB) {
            pagerViews[index].findViewById(R.id.cdcsf_des_tv).setVisibility(
                            View.GONE);
            ((Button) pagerViews[index].findViewById(R.id.jclq_cdcsf_buy_bt))
                            .setText(getString(R.string.please_choose_match));
            ((Button) pagerViews[index].findViewById(R.id.jclq_cdcsf_buy_bt))
                            .setTag("0");
            pagerViews[index].findViewById(R.id.edit_view).setTag("0");
        } else if (index == CDCDX_TAB) {
            pagerViews[index].findViewById(R.id.cdcdx_des_tv).setVisibility(
                            View.GONE);
            ((Button) pagerViews[index].findViewById(R.id.jclq_cdcdx_buy_bt))
                            .setText(getString(R.string.please_choose_match));
            ((Button) pagerViews[index].findViewById(R.id.jclq_cdcdx_buy_bt))
                            .setTag("0");
            pagerViews[index].findViewById(R.id.edit_view).setTag("0");
        } else {
            ((Button) pagerViews[index].findViewById(R.id.jclq_buy_bt))
                            .setText(getString(R.string.please_choose_match));
            ((Button) pagerViews[index].findViewById(R.id.jclq_buy_bt))
                            .setTag("0");
            pagerViews[index].findViewById(R.id.edit_view).setTag("0");
        }
    }

    /**
     * Resets the single-match win/lose page and places its one match; times start from the first
     * match's default bet times.
     */
    private void fillCDCSFView() {
        if(getActivity() == null){
            return;
        }
        ((TextView) pagerViews[CDCSF_TAB]
                        .findViewById(R.id.jclq_predict_award_tv))
                        .setVisibility(View.GONE);
        ((EditText) pagerViews[CDCSF_TAB].findViewById(R.id.jclq_times_view))
                        .setText("" + recommendInfo.getDcsfMatchInfo()[0]
                                        .getDefualtBetTimes());
        // Set along with the field text before the new watcher is attached.
        cdcsfTimesToBuy = recommendInfo.getDcsfMatchInfo()[0].getDefualtBetTimes();
        ((EditText) pagerViews[CDCSF_TAB].findViewById(R.id.jclq_times_view))
                        .removeTextChangedListener(timesWatchers[CDCSF_TAB]);
        timesWatchers[CDCSF_TAB] = new BasketballTimesTextWatcher(this,
                                        (EditText) pagerViews[CDCSF_TAB]
                                                        .findViewById(R.id.jclq_times_view),CDCSF_TAB);
        ((EditText) pagerViews[CDCSF_TAB].findViewById(R.id.jclq_times_view))
                        .addTextChangedListener(timesWatchers[CDCSF_TAB]);
        ((EditText) pagerViews[CDCSF_TAB].findViewById(R.id.jclq_times_view))
                        .setOnFocusChangeListener(this);

        ((Button) pagerViews[CDCSF_TAB].findViewById(R.id.jclq_cdcsf_buy_bt))
                        .setText(getString(R.string.please_choose_match));
        ((Button) pagerViews[CDCSF_TAB].findViewById(R.id.jclq_cdcsf_buy_bt))
                        .setTag("0");
        pagerViews[CDCSF_TAB].findViewById(R.id.edit_view).setTag("0");
        pagerViews[CDCSF_TAB].findViewById(R.id.jclq_subtract_time)
                        .setOnTouchListener(repeatTouchListener);
        pagerViews[CDCSF_TAB].findViewById(R.id.cdcsf_des_tv).setVisibility(
                        View.GONE);
        pagerViews[CDCSF_TAB].findViewById(R.id.jclq_plus_time)
                        .setOnTouchListener(repeatTouchListener);
        pagerViews[CDCSF_TAB].findViewById(R.id.jclq_cdcsf_buy_bt)
                        .setOnClickListener(this);
        pagerViews[CDCSF_TAB].findViewById(R.id.edit_view).setOnClickListener(
                        this);
        // Only one slot exists on this page; refreshCdcsfView fills it.
        pagerViews[CDCSF_TAB]
                        .findViewById(R.id.cdcsf_recommend_match_gallery1)
                        .setVisibility(View.VISIBLE);
        refreshCdcsfView();
    }
    /**
     * Puts the single slot back on its stored match code, or on match 0 with a cleared map,
     * restores or defaults the pick, then fixes arrows and price.
     */
    private void refreshCdcsfView() {
        if(getActivity() == null){
            return;
        }
        if (recommendInfo == null
                        || recommendInfo.getDcsfMatchInfo() == null) {
            return;
        }
        if (!TextUtils.isEmpty(cdcsfCurMatchCode)
                        && getCdcsfIndexByMatchCode(cdcsfCurMatchCode) >= 0) {
            curCdcsfTab = getCdcsfIndexByMatchCode(cdcsfCurMatchCode);
            // Read before setCdcsfMatchView, whose pageChangeClean call clears cdcsfChoose.
            ArrayList<Integer> integers = cdcsfChoose.get(cdcsfCurMatchCode);
            setCdcsfMatchView(CDCSF_TAG, curCdcsfTab);
            if (integers == null) {
                integers = new ArrayList<Integer>();
                integers.add(findMinSp(recommendInfo.getDcsfMatchInfo()[curCdcsfTab]));
            }
            cdcsfChoose.put(cdcsfCurMatchCode, integers);
            setCdcsfChoose(integers);
        } else {
            // Code empty or gone: start at match 0, whose pick will be the findMinSp default.
            cdcsfChoose.clear();
            curCdcsfTab = 0;
            cdcsfCurMatchCode = recommendInfo.getDcsfMatchInfo()[curCdcsfTab]
                            .getMatchCode();
            ArrayList<Integer> integers = cdcsfChoose.get(cdcsfCurMatchCode);
            setCdcsfMatchView(CDCSF_TAG, curCdcsfTab);
            if (integers == null) {
                integers = new ArrayList<Integer>();
                integers.add(findMinSp(recommendInfo.getDcsfMatchInfo()[curCdcsfTab]));
            }
            cdcsfChoose.put(cdcsfCurMatchCode, integers);
            setCdcsfChoose(integers);
        }
        refreshCdcsfLeftRightView();
        refreshCdcsfPrice(false);
    }
    /**
     * Records index and code, sets arrows and hint in the slot view and loads both team logos. The
     * toggles are looked up on the whole page rather than the slot view. pageChangeClean at the
     * end clears the picks and rewrites the texts, so picks are re-checked by the caller.
     */
    private void setCdcsfMatchView(int tag, int index) {
        if(getActivity() == null){
            return;
        }
        ArenaBasketBallCDCSFInfo curMatchInfo = recommendInfo
                        .getDcsfMatchInfo()[index];
        View view = pagerViews[CDCSF_TAB]
                        .findViewById(R.id.cdcsf_recommend_match_gallery1);
        // Unlike the CDX setter, this one records the index and code itself.
        this.curCdcsfTab = index;
        cdcsfCurMatchCode = recommendInfo.getDcsfMatchInfo()[curCdcsfTab]
                        .getMatchCode();
        setHindText(view, curMatchInfo.getHint(), curMatchInfo.getDeadLine(),
                        index, recommendInfo.getDcsfMatchInfo().length, tag);
        ((ToggleButton) pagerViews[CDCSF_TAB].findViewById(R.id.jclq_win))
                        .setTag(tag);
        ((ToggleButton) pagerViews[CDCSF_TAB].findViewById(R.id.jclq_lose))
                        .setTag(tag);
        // Team logos get their own click listeners, built with this fragment.
        ImageView teamALogo = (ImageView) view
                        .findViewById(R.id.cdcsf_teamA_logo);
        teamALogo.setOnClickListener(new JclqWinToggleClickListener(this));
        PicassoHelper.loadImage(getActivity(), curMatchInfo.getTeamALogo(), "logo_default").into(teamALogo);
        ImageView teamBLogo = (ImageView) view
                        .findViewById(R.id.cdcsf_teamB_logo);
        teamBLogo.setOnClickListener(new LoseToggleClickListener(this));
        PicassoHelper.loadImage(getActivity(), curMatchInfo.getTeamBLogo(), "logo_default").into(teamBLogo);
        // Texts go on the whole page, where this tab's toggles live.
        refreshCdcsfPageView(curMatchInfo, pagerViews[CDCSF_TAB]);
        // Clears cdcsfChoose and the bet area and rewrites the texts again.
        pageChangeClean(tag, index);
    }

    /**
     * Only shows arrows away from the ends; hiding at the ends was already done by setHindText.
     * With one slot there is no other slot to skip over.
     */
    private void refreshCdcsfLeftRightView() {
        if(getActivity() == null){
            return;
        }
        if(recommendInfo == null  || recommendInfo.getDcsfMatchInfo() == null){
            return;
        }
        if (recommendInfo.getDcsfMatchInfo().length <= 0) {
            return;
        }
        int size = recommendInfo.getDcsfMatchInfo().length;
        if (curCdcsfTab != 0) {
            pagerViews[CDCSF_TAB]
                            .findViewById(R.id.cdcsf_recommend_match_gallery1)
                            .findViewById(R.id.jclq_turn_left).setVisibility(
                                            View.VISIBLE);
        }
        if (curCdcsfTab != size - 1) {
            pagerViews[CDCSF_TAB]
                            .findViewById(R.id.cdcsf_recommend_match_gallery1)
                            .findViewById(R.id.jclq_turn_right).setVisibility(
                                            View.VISIBLE);
        }
    }

    /**
     * Linear search by code, -1 when absent.
     */
    private int getCdcsfIndexByMatchCode(String matchCode) {
        for (int i = 0; i < recommendInfo.getDcsfMatchInfo().length; ++i) {
            if (matchCode.equals(recommendInfo.getDcsfMatchInfo()[i]
                            .getMatchCode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Pick 0 checks win (sp[0]) and 1 checks lose (sp[1]) on the whole page; nothing is unchecked
     * here.
     */
    private void setCdcsfChoose(ArrayList<Integer> codes) {
        if(getActivity() == null){
            return;
        }
        View view = pagerViews[CDCSF_TAB];
        if (codes != null && codes.size() > 0) {
            for (int i : codes) {
                switch (i) {
                    case 0:
                        ((ToggleButton) view.findViewById(R.id.jclq_win))
                                        .setChecked(true);
                        break;
                    case 1:
                        ((ToggleButton) view.findViewById(R.id.jclq_lose))
                                        .setChecked(true);
                        break;
                }
            }
        }
    }

    /**
     * Writes the single-match win/lose toggles: labels from getCdcsfBtText, click listener, rate
     * lines; both end unchecked.
     */
    private void refreshCdcsfPageView(ArenaBasketBallCDCSFInfo info, View view) {
        if(getActivity() == null){
            return;
        }
        ((ToggleButton) view.findViewById(R.id.jclq_win))
                        .setTextOff(Html.fromHtml(getCdcsfBtText(
                                        info.getTeamA(), info.getTeamB(),
                                        info.getSp()[0], false, 0)));
        ((ToggleButton) view.findViewById(R.id.jclq_lose))
                        .setTextOff(Html.fromHtml(getCdcsfBtText(
                                        info.getTeamA(), info.getTeamB(),
                                        info.getSp()[1], false, 1)));
        ((ToggleButton) view.findViewById(R.id.jclq_win))
                        .setTextOn(Html.fromHtml(getCdcsfBtText(
                                        info.getTeamA(), info.getTeamB(),
                                        info.getSp()[0], true, 0)));
        ((ToggleButton) view.findViewById(R.id.jclq_lose))
                        .setTextOn(Html.fromHtml(getCdcsfBtText(
                                        info.getTeamA(), info.getTeamB(),
                                        info.getSp()[1], true, 1)));
        ((ToggleButton) view.findViewById(R.id.jclq_win))
                        .setOnClickListener(cdcsfToggleBtOnClickListener);
        ((ToggleButton) view.findViewById(R.id.jclq_lose))
                        .setOnClickListener(cdcsfToggleBtOnClickListener);

        ((TextView) view.findViewById(R.id.jclq_host_rate)).setText(Html
                        .fromHtml(String.format(
                                        getString(R.string.bet_win_rate),
                                        info.getWinRate() + "%")));
        ((TextView) view.findViewById(R.id.jclq_visit_rate)).setText(Html
                        .fromHtml(String.format(
                                        getString(R.string.bet_lose_rate),
                                        info.getLostRate() + "%")));
        ((ToggleButton) view.findViewById(R.id.jclq_win)).setChecked(false);
        ((ToggleButton) view.findViewById(R.id.jclq_lose)).setChecked(false);
    }

    /**
     * Like getBtText but without the concede value or big text: the name cut to four chars, a
     * break, then the win word and the odds, with off labels in white.
     */
    private String getCdcsfBtText(String teamA, String teamB, String odds,
                                  boolean isHighlight, int type) {
        String name = "";
        String gameWord = "";
        switch (type) {
            case 0:
                name = teamA.length() > 4 ? teamA.substring(0, 4)
                                : teamA;
                gameWord = getString(R.string.win);
                break;
            case 1:
                name = teamB.length() > 4 ? teamB.substring(0, 4)
                                : teamB;
                gameWord = getString(R.string.win);
                break;
        }
        // Highlighted labels drop only the white font wrapper.
        StringBuffer result = new StringBuffer();
        if (!isHighlight) {
            result.append("<font color='#ffffff'>");
            result.append(name);
            result.append("</font>");
            result.append("<br/>");
            result.append(gameWord + " " + odds);
        } else {
            result.append(name);
            result.append("<br/>");
            result.append(gameWord + " " + odds);
        }
        return result.toString();
    }

    /********************************************
     * cdcdx模块
     ********************************************/
    private void fillCDCDXView() {
        // Resets the single-match big/small page and places its one match; times start from the
        // first match's default bet times.
        if(getActivity() == null){
            return;
        }
        ((TextView) pagerViews[CDCDX_TAB]
                        .findViewById(R.id.jclq_predict_award_tv))
                        .setVisibility(View.GONE);
        ((EditText) pagerViews[CDCDX_TAB].findViewById(R.id.jclq_times_view))
                        .setText("" + recommendInfo.getDcdxMatchInfo()[0]
                                        .getDefualtBetTimes());
        cdcdxTimesToBuy = recommendInfo.getDcdxMatchInfo()[0].getDefualtBetTimes();
        ((EditText) pagerViews[CDCDX_TAB].findViewById(R.id.jclq_times_view))
                        .removeTextChangedListener(timesWatchers[CDCDX_TAB]);
        timesWatchers[CDCDX_TAB] = new BasketballTimesTextWatcher(this,
                                        (EditText) pagerViews[CDCDX_TAB]
                                                        .findViewById(R.id.jclq_times_view),CDCDX_TAB);
        ((EditText) pagerViews[CDCDX_TAB].findViewById(R.id.jclq_times_view))
                        .addTextChangedListener(timesWatchers[CDCDX_TAB]);
        ((EditText) pagerViews[CDCDX_TAB].findViewById(R.id.jclq_times_view))
                        .setOnFocusChangeListener(this);
        ((Button) pagerViews[CDCDX_TAB].findViewById(R.id.jclq_cdcdx_buy_bt))
                        .setText(getString(R.string.please_choose_match));
        ((Button) pagerViews[CDCDX_TAB].findViewById(R.id.jclq_cdcdx_buy_bt))
                        .setTag("0");
        pagerViews[CDCDX_TAB].findViewById(R.id.edit_view).setTag("0");
        pagerViews[CDCDX_TAB].findViewById(R.id.cdcdx_des_tv).setVisibility(
                        View.GONE);
        pagerViews[CDCDX_TAB].findViewById(R.id.jclq_subtract_time)
                        .setOnTouchListener(repeatTouchListener);
        pagerViews[CDCDX_TAB].findViewById(R.id.jclq_plus_time)
                        .setOnTouchListener(repeatTouchListener);
        pagerViews[CDCDX_TAB].findViewById(R.id.jclq_cdcdx_buy_bt)
                        .setOnClickListener(this);
        pagerViews[CDCDX_TAB].findViewById(R.id.edit_view).setOnClickListener(
                        this);
        pagerViews[CDCDX_TAB]
                        .findViewById(R.id.cdcdx_recommend_match_gallery1)
                        .setVisibility(View.VISIBLE);

        refreshCdcdxView();
    }
    /**
     * Unlike the other tabs, no default pick is made here. A match with no stored pick gets null
     * stored, nothing is checked and refreshCdcdxPrice shows the empty buy state. A default pick
     * appears only through setCdcdxDefaultChoice, from the tab button or arenaInit.
     */
    private void refreshCdcdxView() {
        if(getActivity() == null){
            return;
        }
        if (recommendInfo == null
                        || recommendInfo.getDcdxMatchInfo() == null) {
            return;
        }
        if (!TextUtils.isEmpty(cdcdxCurMatchCode)
                        && getCdcdxIndexByMatchCode(cdcdxCurMatchCode) >= 0) {
            curCdcdxTab = getCdcdxIndexByMatchCode(cdcdxCurMatchCode);
            // Read before setCdcdxMatchView, whose pageChangeClean call clears cdcdxChoose.
            ArrayList<Integer> integers = cdcdxChoose.get(cdcdxCurMatchCode);
            setCdcdxMatchView(CDCDX_TAG, curCdcdxTab);
            // The value may be null, which setCdcdxChoose and refreshCdcdxPrice both accept.
            cdcdxChoose.put(cdcdxCurMatchCode, integers);
            setCdcdxChoose(integers);
        } else {
            // Clearing here means the put below stores null for match 0.
            cdcdxChoose.clear();
            curCdcdxTab = 0;
            cdcdxCurMatchCode = recommendInfo.getDcdxMatchInfo()[curCdcdxTab]
                            .getMatchCode();
            ArrayList<Integer> integers = cdcdxChoose.get(cdcdxCurMatchCode);
            setCdcdxMatchView(CDCDX_TAG, curCdcdxTab);
            cdcdxChoose.put(cdcdxCurMatchCode, integers);
            setCdcdxChoose(integers);
        }
        refreshCdcdxLeftRightView();
        refreshCdcdxPrice(false);
    }
    /**
     * Records index and code, sets arrows and hint, tags the big and small toggles, shows team
     * names and logos, then writes the toggle texts. pageChangeClean clears the picks and the bet
     * area last.
     */
    private void setCdcdxMatchView(int tag, int index) {
        if(getActivity() == null){
            return;
        }
        ArenaBasketBallCDCDXInfo curMatchInfo = recommendInfo
                        .getDcdxMatchInfo()[index];
        View view = pagerViews[CDCDX_TAB]
                        .findViewById(R.id.cdcdx_recommend_match_gallery1);
        this.curCdcdxTab = index;
        cdcdxCurMatchCode = recommendInfo.getDcdxMatchInfo()[curCdcdxTab]
                        .getMatchCode();
        setHindText(view, curMatchInfo.getHint(), curMatchInfo.getDeadLine(),
                        index, recommendInfo.getDcdxMatchInfo().length, tag);
        ((ToggleButton) pagerViews[CDCDX_TAB].findViewById(R.id.jclq_small))
                        .setTag(tag);
        ((ToggleButton) pagerViews[CDCDX_TAB].findViewById(R.id.jclq_big))
                        .setTag(tag);
        // The name row is hidden by default in some state and shown for every placed match.
        view.findViewById(R.id.name_view).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.host_name_tv))
                        .setText(curMatchInfo.getTeamA());
        ((TextView) view.findViewById(R.id.visit_name_tv))
                        .setText(curMatchInfo.getTeamB());
        ImageView teamALogo = (ImageView) view
                        .findViewById(R.id.cdcdx_teamA_logo);
        PicassoHelper.loadImage(getActivity(), curMatchInfo.getTeamALogo(), "logo_default").into(teamALogo);
        ImageView teamBLogo = (ImageView) view
                        .findViewById(R.id.cdcdx_teamB_logo);
        PicassoHelper.loadImage(getActivity(), curMatchInfo.getTeamBLogo(), "logo_default").into(teamBLogo);
        refreshCdcdxPageView(curMatchInfo, pagerViews[CDCDX_TAB]);
        pageChangeClean(tag, index);
    }
    /**
     * Only shows arrows away from the ends; setHindText already hid them at the ends.
     */
    private void refreshCdcdxLeftRightView() {
        if(getActivity() == null){
            return;
        }
        if(recommendInfo == null  || recommendInfo.getDcdxMatchInfo() == null){
            return;
        }
        if (recommendInfo.getDcdxMatchInfo().length <= 0) {
            return;
        }
        int size = recommendInfo.getDcdxMatchInfo().length;
        if (curCdcdxTab != 0) {
            pagerViews[CDCDX_TAB]
                            .findViewById(R.id.cdcdx_recommend_match_gallery1)
                            .findViewById(R.id.jclq_turn_left).setVisibility(
                                            View.VISIBLE);
        }
        if (curCdcdxTab != size - 1) {
            pagerViews[CDCDX_TAB]
                            .findViewById(R.id.cdcdx_recommend_match_gallery1)
                            .findViewById(R.id.jclq_turn_right)
                            .setVisibility(View.VISIBLE);
        }
    }
    /**
     * Linear search by code, -1 when absent.
     */
    private int getCdcdxIndexByMatchCode(String matchCode) {
        for (int i = 0; i < recommendInfo.getDcdxMatchInfo().length; ++i) {
            if (matchCode.equals(recommendInfo.getDcdxMatchInfo()[i]
                            .getMatchCode())) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Pick 0 checks big (sp[0]) and 1 checks small (sp[1]); a null list checks nothing.
     */
    private void setCdcdxChoose(ArrayList<Integer> codes) {
        if(getActivity() == null){
            return;
        }
        View view = pagerViews[CDCDX_TAB];
        if (codes != null && codes.size() > 0) {
            for (int i : codes) {
                switch (i) {
                    case 0:
                        ((ToggleButton) view.findViewById(R.id.jclq_big))
                                        .setChecked(true);
                        break;
                    case 1:
                        ((ToggleButton) view.findViewById(R.id.jclq_small))
                                        .setChecked(true);
                        break;
                }
            }
        }
    }
    /**
     * Writes the big and small toggles with the points line and odds, sets their listener and rate
     * lines, and unchecks both.
     */
    private void refreshCdcdxPageView(ArenaBasketBallCDCDXInfo info, View view) {
        if(getActivity() == null){
            return;
        }
        ((ToggleButton) view.findViewById(R.id.jclq_big))
                        .setTextOff(Html.fromHtml(getCdcdxBtText(info.getTp(),
                                        info.getSp()[0], false, 0)));
        ((ToggleButton) view.findViewById(R.id.jclq_small))
                        .setTextOff(Html.fromHtml(getCdcdxBtText(info.getTp(),
                                        info.getSp()[1], false, 1)));
        ((ToggleButton) view.findViewById(R.id.jclq_big))
                        .setTextOn(Html.fromHtml(getCdcdxBtText(info.getTp(),
                                        info.getSp()[0], true, 0)));
        ((ToggleButton) view.findViewById(R.id.jclq_small))
                        .setTextOn(Html.fromHtml(getCdcdxBtText(info.getTp(),
                                        info.getSp()[1], true, 1)));
        ((ToggleButton) view.findViewById(R.id.jclq_big))
                        .setOnClickListener(cdcdxToggleBtOnClickListener);
        ((ToggleButton) view.findViewById(R.id.jclq_small))
                        .setOnClickListener(cdcdxToggleBtOnClickListener);

        ((TextView) view.findViewById(R.id.jclq_big_rate)).setText(Html
                        .fromHtml(String.format(
                                        getString(R.string.bet_dafen_rate),
                                        info.getWinRate() + "%")));
        ((TextView) view.findViewById(R.id.jclq_small_rate)).setText(Html
                        .fromHtml(String.format(
                                        getString(R.string.bet_xiaofen_rate),
                                        info.getLostRate() + "%")));
        ((ToggleButton) view.findViewById(R.id.jclq_small)).setChecked(false);
        ((ToggleButton) view.findViewById(R.id.jclq_big)).setChecked(false);
    }
    /**
     * Type 0 or 1 puts one of two fixed labels around the points line tp, then a break and the
     * odds alone; off labels are wrapped in white. Example: tp "210.5", odds "1.85", type 0 gives
     * the type-0 label with 210.5, a break, then 1.85.
     */
    private String getCdcdxBtText(String tp, String odds, boolean isHighlight,
                                  int type) {
        String name = "";
        switch (type) {
            case 0:
                name = "大于 " + tp + "分";
                break;
            case 1:
                name = "小于 " + tp + "分";
                break;
        }
        // Highlighted labels drop only the white font wrapper.
        StringBuffer result = new StringBuffer();
        if (!isHighlight) {
            result.append("<font color='#ffffff'>");
            result.append(name);
            result.append("</font>");
            result.append("<br/>");
            result.append(odds);
        } else {
            result.append(name);
            result.append("<br/>");
            result.append(odds);
        }
        return result.toString();
    }

    /********************************************
     * moregames模块
     ********************************************/
    private void fillMoreGamesView() {
        // Wires the three buttons on the more-games page to onClick, which opens the full bet page
        // for each bet type through gotoMatchBet.
        if(getActivity() == null){
            return;
        }
        if (pagerViews[MORE_GAMES] == null) {
            return;
        }
        /** 混合过关 */
        pagerViews[MORE_GAMES].findViewById(R.id.lq_mix_button)
                        .setOnClickListener(this);
        /** 胜负 */
        pagerViews[MORE_GAMES].findViewById(R.id.lq_csf_button)
                        .setOnClickListener(this);
        /** 胜分差 */
        pagerViews[MORE_GAMES].findViewById(R.id.lq_sfc_button)
                        .setOnClickListener(this);

    }

    /**
     * Turns on refresh for a page that has the refresh view and routes it to onRefresh; the hint
     * and time lines get the arena blue colour.
     */
    private void initPagerView(View view) {
        if(getActivity() == null){
            return;
        }
        // Pages without jclq_refresh1 are left alone.
        if (view.findViewById(R.id.jclq_refresh1) == null) {
            return;
        }
        RefreshableView refreshableView = (RefreshableView) view
                        .findViewById(R.id.jclq_refresh1);
        refreshableView.setRefreshEnabled(true);
        refreshableView.setRefreshListener(this);
        ((TextView) refreshableView.findViewById(R.id.refresh_hint))
                        .setTextColor(getResources().getColor(
                                        R.color.arena_rule_title_blue));
        ((TextView) refreshableView.findViewById(R.id.refresh_time))
                        .setTextColor(getResources().getColor(
                                        R.color.arena_rule_title_blue));
    }

    /**
     * Finishes refreshing on all five pages, shown or not, and stamps each with the current time;
     * pages without the refresh view are skipped.
     */
    private void stopRefreshView() {
        if(getActivity() == null){
            return;
        }
        for (int i = 0; i < 5; i++) {
            RefreshableView refreshableView = (RefreshableView) pagerViews[i]
                            .findViewById(R.id.jclq_refresh1);
            if (refreshableView != null) {
                refreshableView.finishRefreshing();
                refreshableView.setRefreshTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Sets a slot's arrows, hint and deadline. Arrows are routed to onClick and tagged with the
     * slot; left hides at index 0 and right at size - 1, so a one-match list shows neither.
     * Example: index 2 of 3 shows only left.
     */
    private void setHindText(View view, String text, String deadline,
                             int index, int size, int tag) {
        view.findViewById(R.id.jclq_turn_left).setOnClickListener(this);
        view.findViewById(R.id.jclq_turn_right).setOnClickListener(this);
        view.findViewById(R.id.jclq_turn_left).setTag(tag);
        view.findViewById(R.id.jclq_turn_right).setTag(tag);
        // INVISIBLE rather than GONE keeps the slot's layout from shifting when an arrow
        // disappears.
        if (index == 0) {
            view.findViewById(R.id.jclq_turn_left).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.jclq_turn_left).setVisibility(View.VISIBLE);
        }
        if (index == size - 1) {
            view.findViewById(R.id.jclq_turn_right).setVisibility(
                            View.INVISIBLE);
        } else {
            view.findViewById(R.id.jclq_turn_right).setVisibility(View.VISIBLE);
        }

        // An empty hint or deadline hides its line but keeps its space.
        if (!TextUtils.isEmpty(text)) {
            ((TextView) view.findViewById(R.id.jclq_match_hind_text))
                            .setText(text);
            view.findViewById(R.id.jclq_match_hind_text).setVisibility(
                            View.VISIBLE);
        } else {
            view.findViewById(R.id.jclq_match_hind_text).setVisibility(
                            View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(deadline)) {
            ((TextView) view.findViewById(R.id.jclq_match_time))
                            .setText(deadline + getString(R.string.deadline));
            view.findViewById(R.id.jclq_match_time).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.jclq_match_time)
                            .setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes the first element equal to item and stops. list.get(i) is unboxed, so values compare
     * by number, and remove(i) removes by position, not by value. A null or empty list is left as
     * is.
     */
    final void removeArrayItem(ArrayList<Integer> list, int item) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (item == list.get(i)) {
                    list.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Recomputes the CSF award range and cost from both slots' picks and arms the buy button. It
     * needs two matches and two different slots, each with at least one pick; otherwise the bet
     * area returns to the empty state. With skipEnable true only the texts and tags change,
     * without enabling the times controls or scrolling.
     */
    final void refreshCsfPrice(boolean skipEnable) {
        if(recommendInfo == null  || recommendInfo.getCsfMatchInfo() == null){
            return;
        }
        if (recommendInfo.getCsfMatchInfo().length <= 1) {
            return;
        }
        int curCsfTagTemp1 = curCsfTab1;
        int curCsfTagTemp2 = curCsfTab2;
        ArrayList<Integer> temp1 = csfChoose1
                        .get(csfCurMatchCode1);
        ArrayList<Integer> temp2 = csfChoose2
                        .get(csfCurMatchCode2);
        int index1 = curCsfTab1;
        int index2 = curCsfTab2;
        // Default times come from slot 1's match; a positive number typed in the field overrides
        // it.
        int times = recommendInfo.getCsfMatchInfo()[curCsfTab1].getDefualtBetTimes();
        String[] sp1 = recommendInfo.getCsfMatchInfo()[curCsfTab1].getSp();
        String[] sp2 = recommendInfo.getCsfMatchInfo()[curCsfTab2].getSp();
        // Same match in both slots, or a slot without picks, means no stake.
        if (index1 == index2 || null == temp1 || temp1.size() <= 0
                        || null == temp2 || temp2.size() <= 0) {
            cleanBetView(CSF_TAB);
            return;
        }
        TextView textView = ((TextView) pagerViews[CSF_TAB]
                        .findViewById(R.id.jclq_predict_award_tv));

        String text = ((EditText) pagerViews[CSF_TAB]
                        .findViewById(R.id.jclq_times_view)).getText()
                        .toString();
        // Zero, negative or unreadable field text keeps the default.
        if (SportUtils.parseInt(text) > 0) {
            times = SportUtils.parseInt(text);
        }
        // computeSfBouns reads the odds entry opposite each pick, matching the CSF button layout.
        float[] result = computeSfBouns(temp1, temp2, times, sp1, sp2);
        textView.setVisibility(View.VISIBLE);
        // Equal max and min give one amount, else "min-max"; result[1] is the min.
        if (result[0] == result[1]) {
            textView.setText(getString(R.string.adward_pending)
                            + SportUtils.formatDecimal(result[0])
                            + getString(R.string.yuan));
        } else {
            textView.setText(getString(R.string.adward_pending)
                            + SportUtils.formatDecimal(result[1])
                            + "-"
                            + SportUtils.formatDecimal(result[0])
                            + getString(R.string.yuan));
        }
        // Cost is 2 per combination, times times: 2 picks and 1 pick with times 3 cost 2 * 1 * 2 *
        // 3 = 12.
        int amount = temp1.size() * temp2.size() * 2 * times;
        Button bt = ((Button) pagerViews[CSF_TAB]
                        .findViewById(R.id.jclq_buy_bt));
        StringBuffer sb = new StringBuffer();
        sb.append("<small>" + getString(R.string.jjc_sum) + amount + getString(R.string.yuan)
                        + "</small>&nbsp " + getString(R.string.buy_rightnow));
        bt.setText(Html.fromHtml(sb.toString()));
        // Tag "1" on the button and edit_view lets onClick run setPayParam and pay.
        bt.setTag("1");
        pagerViews[CSF_TAB].findViewById(R.id.edit_view).setTag("1");
        // Full refreshes also unlock the times controls and scroll the buy button into view.
        if (!skipEnable) {
            pagerViews[CSF_TAB].findViewById(R.id.jclq_times_view).setEnabled(
                            true);
            pagerViews[CSF_TAB].findViewById(R.id.jclq_plus_time).setEnabled(
                            true);
            pagerViews[CSF_TAB].findViewById(R.id.jclq_subtract_time)
                            .setEnabled(true);
            scrollShowBuyButton((ScrollView) pagerViews[CSF_TAB].findViewById(R.id.scrollview));
        }
    }

    /**
     * Same as refreshCsfPrice on the CDX slots, but computeBouns reads sp at the pick index
     * directly.
     */
    final void refreshCdxPrice(boolean skipEnable) {
        if(recommendInfo == null  || recommendInfo.getCdxMatchInfo() == null){
            return;
        }
        if (recommendInfo.getCdxMatchInfo().length <= 1) {
            return;
        }
        int curCsfTagTemp1 = curCsfTab1;
        int curCsfTagTemp2 = curCsfTab2;
        ArrayList<Integer> temp1 = cdxChoose1
                        .get(cdxCurMatchCode1);
        ArrayList<Integer> temp2 = cdxChoose2
                        .get(cdxCurMatchCode2);
        int index1 = curCdxTab1;
        int index2 = curCdxTab2;
        // Default times from CDX slot 1's match, overridden by a positive typed value below.
        int times = recommendInfo.getCdxMatchInfo()[curCdxTab1].getDefualtBetTimes();
        String[] sp1 = recommendInfo.getCdxMatchInfo()[curCdxTab1].getSp();
        String[] sp2 = recommendInfo.getCdxMatchInfo()[curCdxTab2].getSp();
        if (index1 == index2 || null == temp1 || temp1.size() <= 0
                        || null == temp2 || temp2.size() <= 0) {
            cleanBetView(CDX_TAB);
            return;
        }
        TextView textView = ((TextView) pagerViews[CDX_TAB]
                        .findViewById(R.id.jclq_predict_award_tv));

        String text = ((EditText) pagerViews[CDX_TAB]
                        .findViewById(R.id.jclq_times_view)).getText()
                        .toString();
        if (SportUtils.parseInt(text) > 0) {
            times = SportUtils.parseInt(text);
        }
        // Product of both matches' odds extremes, as in computeBouns.
        float[] result = computeBouns(temp1, temp2, times, sp1, sp2);
        textView.setVisibility(View.VISIBLE);
        if (result[0] == result[1]) {
            textView.setText(getString(R.string.adward_pending)
                            + SportUtils.formatDecimal(result[0])
                            + getString(R.string.yuan));
        } else {
            textView.setText(getString(R.string.adward_pending)
                            + SportUtils.formatDecimal(result[1])
                            + "-"
                            + SportUtils.formatDecimal(result[0])
                            + getString(R.string.yuan));
        }
        int amount = temp1.size() * temp2.size() * 2 * times;

        Button bt = ((Button) pagerViews[CDX_TAB]
                        .findViewById(R.id.jclq_buy_bt));
        StringBuffer sb = new StringBuffer();
        sb.append("<small>" + getString(R.string.jjc_sum) + amount + getString(R.string.yuan)
                        + "</small>&nbsp " + getString(R.string.buy_rightnow));
        bt.setText(Html.fromHtml(sb.toString()));
        bt.setTag("1");
        pagerViews[CDX_TAB].findViewById(R.id.edit_view).setTag("1");
        if (!skipEnable) {
            pagerViews[CDX_TAB].findViewById(R.id.jclq_times_view).setEnabled(
                            true);
            pagerViews[CDX_TAB].findViewById(R.id.jclq_plus_time).setEnabled(
                            true);
            pagerViews[CDX_TAB].findViewById(R.id.jclq_subtract_time)
                            .setEnabled(true);
            scrollShowBuyButton((ScrollView) pagerViews[CDX_TAB].findViewById(R.id.scrollview));
        }

    }

    /**
     * Single-match version: the award comes from computeBounsForSingle on one pick list and the
     * cost is picks * 2 * times, so two picks with times 4 cost 16.
     */
    final void refreshCdcsfPrice(boolean skipEnable) {
        if(recommendInfo == null  || recommendInfo.getDcsfMatchInfo() == null){
            return;
        }
        if (recommendInfo.getDcsfMatchInfo().length <= 0) {
            return;
        }
        ArrayList<Integer> temp = cdcsfChoose
                        .get(cdcsfCurMatchCode);
        // Default times from the shown match, overridden by a positive typed value below.
        int times = recommendInfo.getDcsfMatchInfo()[curCdcsfTab]
                        .getDefualtBetTimes();
        String[] sp = recommendInfo.getDcsfMatchInfo()[curCdcsfTab].getSp();
        // No picks means no stake; the bet area goes back to its empty state.
        if (null == temp || temp.size() <= 0) {
            cleanBetView(CDCSF_TAB);
            return;
        }
        TextView textView = ((TextView) pagerViews[CDCSF_TAB]
                        .findViewById(R.id.jclq_predict_award_tv));

        String text = ((EditText) pagerViews[CDCSF_TAB]
                        .findViewById(R.id.jclq_times_view)).getText()
                        .toString();
        if (SportUtils.parseInt(text) > 0) {
            times = SportUtils.parseInt(text);
        }
        float[] result = computeBounsForSingle(temp, times, sp);
        textView.setVisibility(View.VISIBLE);
        if (result[0] == result[1]) {
            // With one pick the award line spells out the 2 stake, that pick's odds sp[pick] and
            // times before the result.
            if (temp.size() == 1) {
                textView.setText(getString(R.string.adward_pending)
                                + " 2元 * " + sp[temp.get(0)] + " * " + times
                                + " = " + SportUtils.formatDecimal(result[0])
                                + getString(R.string.yuan));
            } else {
                textView.setText(getString(R.string.adward_pending)
                                + SportUtils.formatDecimal(result[0])
                                + getString(R.string.yuan));
            }
        } else {
            textView.setText(getString(R.string.adward_pending)
                            + SportUtils.formatDecimal(result[1])
                            + "-"
                            + SportUtils.formatDecimal(result[0])
                            + getString(R.string.yuan));
        }
        // One combination per pick, 2 each.
        int amount = temp.size() * 2 * times;
        Button bt = ((Button) pagerViews[CDCSF_TAB]
                        .findViewById(R.id.jclq_cdcsf_buy_bt));
        StringBuffer sb = new StringBuffer();
        sb.append("<small>" + getString(R.string.jjc_sum) + amount + getString(R.string.yuan)
                        + "</small>&nbsp " + getString(R.string.buy_rightnow));
        bt.setText(Html.fromHtml(sb.toString()));
        bt.setTag("1");
        pagerViews[CDCSF_TAB].findViewById(R.id.edit_view).setTag("1");
        // Full refreshes also show the description line, unlock the times controls and scroll.
        if (!skipEnable) {
            pagerViews[CDCSF_TAB].findViewById(R.id.cdcsf_des_tv)
                            .setVisibility(View.VISIBLE);
            pagerViews[CDCSF_TAB].findViewById(R.id.jclq_times_view)
                            .setEnabled(true);
            pagerViews[CDCSF_TAB].findViewById(R.id.jclq_plus_time)
                            .setEnabled(true);
            pagerViews[CDCSF_TAB].findViewById(R.id.jclq_subtract_time)
                            .setEnabled(true);
            scrollShowBuyButton((ScrollView) pagerViews[CDCSF_TAB].findViewById(R.id.scrollview));
        }
    }

    /**
     * Same as refreshCdcsfPrice on the big/small page; while cdcdxChoose holds null for the match
     * it only resets the bet area.
     */
    final void refreshCdcdxPrice(boolean skipEnable) {
        if(recommendInfo == null  || recommendInfo.getDcdxMatchInfo() == null){
            return;
        }
        if (recommendInfo.getDcdxMatchInfo().length <= 0) {
            return;
        }
        // Null after a refill without a default pick, see refreshCdcdxView.
        ArrayList<Integer> temp = cdcdxChoose
                        .get(cdcdxCurMatchCode);
        int times = recommendInfo.getDcdxMatchInfo()[curCdcdxTab]
                        .getDefualtBetTimes();
        String[] sp = recommendInfo.getDcdxMatchInfo()[curCdcdxTab].getSp();
        if ( null == temp || temp.size() <= 0) {
            cleanBetView(CDCDX_TAB);
            return;
        }
        TextView textView = ((TextView) pagerViews[CDCDX_TAB]
                        .findViewById(R.id.jclq_predict_award_tv));

        String text = ((EditText) pagerViews[CDCDX_TAB]
                        .findViewById(R.id.jclq_times_view)).getText()
                        .toString();
        if (SportUtils.parseInt(text) > 0) {
            times = SportUtils.parseInt(text);
        }
        float[] result = computeBounsForSingle(temp, times, sp);
        textView.setVisibility(View.VISIBLE);
        if (result[0] == result[1]) {
            if (temp.size() == 1) {
                textView.setText(getString(R.string.adward_pending)
                                + " 2元 * " + sp[temp.get(0)] + " * " + times
                                + " = " + SportUtils.formatDecimal(result[0])
                                + getString(R.string.yuan));
            } else {
                textView.setText(getString(R.string.adward_pending)
                                + SportUtils.formatDecimal(result[0])
                                + getString(R.string.yuan));
            }
        } else {
            textView.setText(getString(R.string.adward_pending)
                            + SportUtils.formatDecimal(result[1])
                            + "-"
                            + SportUtils.formatDecimal(result[0])
                            + getString(R.string.yuan));
        }
        int amount = temp.size() * 2 * times;
        Button bt = ((Button) pagerViews[CDCDX_TAB]
                        .findViewById(R.id.jclq_cdcdx_buy_bt));
        StringBuffer sb = new StringBuffer();
        sb.append("<small>" + getString(R.string.jjc_sum) + amount + getString(R.string.yuan)
                        + "</small>&nbsp " + getString(R.string.buy_rightnow));
        bt.setText(Html.fromHtml(sb.toString()));
        bt.setTag("1");
        pagerViews[CDCDX_TAB].findViewById(R.id.edit_view).setTag("1");
        if (!skipEnable) {
            pagerViews[CDCDX_TAB].findViewById(R.id.cdcdx_des_tv)
                            .setVisibility(View.VISIBLE);
            pagerViews[CDCDX_TAB].findViewById(R.id.jclq_times_view)
                            .setEnabled(true);
            pagerViews[CDCDX_TAB].findViewById(R.id.jclq_plus_time)
                            .setEnabled(true);
            pagerViews[CDCDX_TAB].findViewById(R.id.jclq_subtract_time)
                            .setEnabled(true);
            scrollShowBuyButton((ScrollView) pagerViews[CDCDX_TAB].findViewById(R.id.scrollview));

        }
    }

    /**
     * Posts the scroll instead of running it at once, so it runs on a later pass of the UI thread,
     * after the visibility and enable changes just made.
     */
    private void scrollShowBuyButton(ScrollView sc) {
        if(getActivity() == null){
            return;
        }
        if(sc != null){
        // A page without a scroll view is skipped.
        sc.post(new ScrollDownRunnable(this,sc));
        }
    }

    /**
     * Returns {max award, min award} for one match: the highest and lowest odds among the picks,
     * each doubled, rounded by roundFloatHalfUp and multiplied by times. Example: picks {0,1}, sp
     * {"1.60","2.10"}, times 3 give 3 * round(4.2) and 3 * round(3.2). If either extreme stays 0
     * the result stays {0,0}.
     */
    private float[] computeBounsForSingle(ArrayList<Integer> temp1, int times,
                                          String[] sp) {
        float result[] = { 0, 0 };
        float max = 0;
        float min = 0;
        for (int index : temp1) {
            // Picks outside sp are skipped rather than read.
            if (index >= sp.length || index < 0) {
                continue;
            }
            float value = SportUtils.parseFloat(sp[index]);
            // The first value seeds both ends; each later value can move only one end, which is
            // enough since no value is both above max and below min.
            if (max == 0 && min == 0) {
                max = value;
                min = value;
            } else if (max < value) {
                max = value;
            } else if (min > value) {
                min = value;
            }
        }
        // Both ends must be non-zero before any award is computed.
        if (max != 0 && min != 0) {
            result[0] = times * SportUtils.roundFloatHalfUp((2 * max));
            result[1] = times * SportUtils.roundFloatHalfUp((2 * min));
        }
        return result;
    }

    /**
     * Two-match award range: extremes are taken per match as in computeBounsForSingle, then 2 *
     * max1 * max2 and 2 * min1 * min2 are each rounded and multiplied by times. Example: a single
     * pick on each match with odds 1.5 and 1.8 and times 2 gives 2 * round(5.4) for both ends. Any
     * zero extreme leaves {0,0}.
     */
    private float[] computeBouns(ArrayList<Integer> temp1,
                                 ArrayList<Integer> temp2, int times, String[] sp1,
                                 String[] sp2) {
        float result[] = { 0, 0 };
        float max1 = 0;
        float min1 = 0;
        float max2 = 0;
        float min2 = 0;
        for (int index1 : temp1) {
            if (index1 >= sp1.length || index1 < 0) {
                continue;
            }
            float value1 = SportUtils.parseFloat(sp1[index1]);
            if (max1 == 0 && min1 == 0) {
                max1 = value1;
                min1 = value1;
            } else if (max1 < value1) {
                max1 = value1;
            } else if (min1 > value1) {
                min1 = value1;
            }
        }
        for (int index2 : temp2) {
            if (index2 >= sp2.length || index2 < 0) {
                continue;
            }
            float value1 = SportUtils.parseFloat(sp2[index2]);
            if (0 == max2 && min2 == 0) {
                max2 = value1;
                min2 = value1;
            } else if (max2 < value1) {
                max2 = value1;
            } else if (min2 > value1) {
                min2 = value1;
            }
        }
        // All four extremes must be non-zero, so both matches need at least one readable pick.
        if (max1 != 0 && 0 != max2 && min1 != 0 && min2 != 0) {
            result[0] = times * SportUtils.roundFloatHalfUp((2 * max1 * max2));
            result[1] = times * SportUtils.roundFloatHalfUp((2 * min1 * min2));
        }
        return result;
    }

    /**
     * Two-match award range for the CSF page, computed like computeBouns apart from the odds
     * lookup below. Example: pick 1 on both matches, with sp1 {"1.40","2.80"} and sp2
     * {"1.70","2.10"}, reads 1.40 and 1.70, so both ends are times * round(2 * 1.40 * 1.70).
     */
    private float[] computeSfBouns(ArrayList<Integer> temp1,
                                   ArrayList<Integer> temp2, int times, String[] sp1,
                                   String[] sp2) {
        float result[] = { 0, 0 };
        float max1 = 0;
        float min1 = 0;
        float max2 = 0;
        float min2 = 0;
        for (int index1 : temp1) {
            if (index1 >= sp1.length || index1 < 0) {
                continue;
            }
            // choice 0/1 maps to the opposite odds slot
            float value1 = SportUtils.parseFloat(sp1[1 - index1]);
            if (max1 == 0 && min1 == 0) {
                max1 = value1;
                min1 = value1;
            } else if (max1 < value1) {
                max1 = value1;
            } else if (min1 > value1) {
                min1 = value1;
            }
        }
        for (int index2 : temp2) {
            if (index2 >= sp2.length || index2 < 0) {
                continue;
            }
            float value1 = SportUtils.parseFloat(sp2[1 - index2]);
            if (0 == max2 && min2 == 0) {
                max2 = value1;
                min2 = value1;
            } else if (max2 < value1) {
                max2 = value1;
            } else if (min2 > value1) {
                min2 = value1;
            }
        }
        // Both matches must contribute non-zero extremes before the range is set.
        if (max1 != 0 && 0 != max2 && min1 != 0 && min2 != 0) {
            result[0] = times * SportUtils.roundFloatHalfUp((2 * max1 * max2));
            result[1] = times * SportUtils.roundFloatHalfUp((2 * min1 * min2));
        }
        return result;
    }

    /**
     * One tick of press-and-hold on plus or minus: it adds repeatStep to the current tab's times,
     * writes the result to the field and schedules the next tick. The run stops by zeroing
     * repeatStep when times would drop below 1 or pass max, with a toast in the second case. Ticks
     * are scheduled after 500, 400, 300, 200, then 100 ms for every later tick.
     */
    final void repeatTouch(View view) {
        if(getActivity() == null){
            return;
        }
        // repeatStep 0 means no run is active, or a limit already ended it.
        if (repeatStep == 0) {
            return;
        }
        EditText editText = null;
        int times = 0;
        // Times start from the tab's *TimesToBuy field, not from the EditText text.
        if (curTab == CSF_TAB) {
            times = csfTimesToBuy;
            editText = (EditText) pagerViews[CSF_TAB]
                            .findViewById(R.id.jclq_times_view);
        } else if (curTab == CDX_TAB) {
            times = cdxTimesToBuy;
            editText = (EditText) pagerViews[CDX_TAB]
                            .findViewById(R.id.jclq_times_view);
        } else if (curTab == CDCSF_TAB) {
            times = cdcsfTimesToBuy;
            editText = (EditText) pagerViews[CDCSF_TAB]
                            .findViewById(R.id.jclq_times_view);
        } else if (curTab == CDCDX_TAB) {
            times = cdcdxTimesToBuy;
            editText = (EditText) pagerViews[CDCDX_TAB]
                            .findViewById(R.id.jclq_times_view);
        }
        // Example: times 1 with step -1 gives 0, which stops the run without writing.
        times += repeatStep;
        if (times < 1) {
            repeatStep = 0;
            return;
        } else if (times > max) {
            repeatStep = 0;
            ToastUtils.showToast(getActivity(), getString(R.string.max_group_buy) + max
                            + getString(R.string.piece));
            return;
        }
        editText.setText(times+"");
        // The next tick gets the same view; the current delay is used before it is reduced below.
        editText.postDelayed(new RepeatTouchRunnable(this,view), delay);
        // Each tick shortens the wait by 100 ms until it reaches 100.
        if (delay > 100) {
            delay -= 100;
        }
    }

    /**
     * Dispatches every click wired to this fragment by view id; the arrows and buy buttons carry
     * tags that name the slot or say whether a stake exists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jclq_turn_left:
                // Left arrow: moves the tagged slot to the previous match, jumping over the one
                // the other slot holds. Example: slot 1 at 3 with slot 2 at 2 moves slot 1 to 1;
                // slot 1 at 1 with slot 2 at 0 does nothing.
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    int tag = (Integer) v.getTag();
                    // The keyboard for the current page's times field is hidden before the slide.
                    collapseSoftInputMethod(pagerViews[curTab]
                                    .findViewById(R.id.jclq_times_view));
                    switch (tag) {
                        case CSF_1_TAG:
                            // The target index is passed to the animation listener; the slot
                            // changes only when the slide's listener fires.
                            if (curCsfTab1 - 1 != curCsfTab2) {
                                if (curCsfTab1 - 1 >= 0) {
                                    scrollMatchView(pagerViews[CSF_TAB]
                                                    .findViewById(R.id.csf_recommend_match_gallery1),
                                                    getAnimationListener(
                                                                    CSF_1_TAG,
                                                                    curCsfTab1 - 1),
                                                    false);
                                }
                            } else {
                                // The second condition is implied by the first.
                                if (curCsfTab1 - 2 >= 0 && curCsfTab1 - 1 >= 0) {
                                    scrollMatchView(pagerViews[CSF_TAB]
                                                    .findViewById(R.id.csf_recommend_match_gallery1),
                                                    getAnimationListener(
                                                                    CSF_1_TAG,
                                                                    curCsfTab1 - 2),
                                                    false);
                                }
                            }
                            break;
                        case CSF_2_TAG:
                            if (curCsfTab2 - 1 != curCsfTab1) {
                                if (curCsfTab2 - 1 >= 0) {
                                    scrollMatchView(pagerViews[CSF_TAB]
                                                    .findViewById(R.id.csf_recommend_match_gallery2),
                                                    getAnimationListener(
                                                                    CSF_2_TAG,
                                                                    curCsfTab2 - 1),
                                                    false);
                                }
                            } else {
                                if (curCsfTab2 - 2 >= 0) {
                                    scrollMatchView(pagerViews[CSF_TAB]
                                                    .findViewById(R.id.csf_recommend_match_gallery2),
                                                    getAnimationListener(
                                                                    CSF_2_TAG,
                                                                    curCsfTab2 - 2),
                                                    false);
                                }
                            }
                            break;
                        case CDX_1_TAG:
                            if (curCdxTab1 - 1 != curCdxTab2) {
                                if (curCdxTab1 - 1 >= 0) {
                                    scrollMatchView(pagerViews[CDX_TAB]
                                                    .findViewById(R.id.cdx_recommend_match_gallery1),
                                                    getAnimationListener(
                                                                    CDX_1_TAG,
                                                                    curCdxTab1 - 1),
                                                    false);
                                }
                            } else {
                                if (curCdxTab1 - 2 >= 0) {
                                    scrollMatchView(pagerViews[CDX_TAB]
                                                    .findViewById(R.id.cdx_recommend_match_gallery1),
                                                    getAnimationListener(
                                                                    CDX_1_TAG,
                                                                    curCdxTab1 - 2),
                                                    false);
                                }
                            }
                            break;
                        case CDX_2_TAG:
                            if (curCdxTab2 - 1 != curCdxTab1) {
                                if (curCdxTab2 - 1 >= 0) {
                                    scrollMatchView(pagerViews[CDX_TAB]
                                                    .findViewById(R.id.cdx_recommend_match_gallery2),
                                                    getAnimationListener(
                                                                    CDX_2_TAG,
                                                                    curCdxTab2 - 1),
                                                    false);
                                }
                            } else {
                                if (curCdxTab2 - 2 >= 0) {
                                    scrollMatchView(pagerViews[CDX_TAB]
                                                    .findViewById(R.id.cdx_recommend_match_gallery2),
                                                    getAnimationListener(
                                                                    CDX_2_TAG,
                                                                    curCdxTab2 - 2),
                                                    false);
                                }
                            }
                            break;
                        // Single-slot tabs have nothing to jump over, so they step by one.
                        case CDCSF_TAG:
                            if (curCdcsfTab > 0) {
                                scrollMatchView(pagerViews[CDCSF_TAB]
                                                .findViewById(R.id.cdcsf_recommend_match_gallery1),
                                                getAnimationListener(
                                                                CDCSF_TAG,
                                                                curCdcsfTab - 1),
                                                false);
                            }
                            break;
                        case CDCDX_TAG:
                            if (curCdcdxTab > 0) {
                                scrollMatchView(pagerViews[CDCDX_TAB]
                                                .findViewById(R.id.cdcdx_recommend_match_gallery1),
                                                getAnimationListener(
                                                                CDCDX_TAG,
                                                                curCdcdxTab - 1),
                                                false);
                            }
                            break;
                    }
                }
                break;
            case R.id.jclq_turn_right:
                // Right arrow: the mirror of the left arrow, bounded by the tab's match count.
                // Example: 5 matches with slot 1 at 2 and slot 2 at 3 moves slot 1 to 4; slot 1 at
                // 3 with slot 2 at 4 does nothing.
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    int tag = (Integer) v.getTag();
                    collapseSoftInputMethod(pagerViews[curTab]
                                    .findViewById(R.id.jclq_times_view));
                    switch (tag) {
                        case CSF_1_TAG:
                            // The match count is read at click time from the current response.
                            int size = recommendInfo.getCsfMatchInfo().length;
                            if (curCsfTab1 + 1 != curCsfTab2) {
                                if (curCsfTab1 + 1 < size) {
                                    scrollMatchView(pagerViews[CSF_TAB]
                                                    .findViewById(R.id.csf_recommend_match_gallery1),
                                                    getAnimationListener(
                                                                    CSF_1_TAG,
                                                                    curCsfTab1 + 1),
                                                    true);
                                }
                            } else {
                                if (curCsfTab1 + 2 < size) {
                                    scrollMatchView(pagerViews[CSF_TAB]
                                                    .findViewById(R.id.csf_recommend_match_gallery1),
                                                    getAnimationListener(
                                                                    CSF_1_TAG,
                                                                    curCsfTab1 + 2),
                                                    true);
                                }
                            }
                            break;
                        case CSF_2_TAG:
                            size = recommendInfo.getCsfMatchInfo().length;
                            if (curCsfTab2 + 1 != curCsfTab1) {
                                if (curCsfTab2 + 1 < size) {
                                    scrollMatchView(pagerViews[CSF_TAB]
                                                    .findViewById(R.id.csf_recommend_match_gallery2),
                                                    getAnimationListener(
                                                                    CSF_2_TAG,
                                                                    curCsfTab2 + 1),
                                                    true);
                                }
                            } else {
                                if (curCsfTab2 + 2 < size) {
                                    scrollMatchView(pagerViews[CSF_TAB]
                                                    .findViewById(R.id.csf_recommend_match_gallery2),
                                                    getAnimationListener(
                                                                    CSF_2_TAG,
                                                                    curCsfTab2 + 2),
                                                    true);
                                }
                            }
                            break;
                        case CDX_1_TAG:
                            size = recommendInfo.getCdxMatchInfo().length;
                            if (curCdxTab1 + 1 != curCdxTab2) {
                                if (curCdxTab1 + 1 < size) {
                                    scrollMatchView(pagerViews[CDX_TAB]
                                                    .findViewById(R.id.cdx_recommend_match_gallery1),
                                                    getAnimationListener(
                                                                    CDX_1_TAG,
                                                                    curCdxTab1 + 1),
                                                    true);
                                }
                            } else {
                                if (curCdxTab1 + 2 < size) {
                                    scrollMatchView(pagerViews[CDX_TAB]
                                                    .findViewById(R.id.cdx_recommend_match_gallery1),
                                                    getAnimationListener(
                                                                    CDX_1_TAG,
                                                                    curCdxTab1 + 2),
                                                    true);
                                }
                            }
                            break;
                        case CDX_2_TAG:
                            size = recommendInfo.getCdxMatchInfo().length;
                            if (curCdxTab2 + 1 != curCdxTab1) {
                                if (curCdxTab2 + 1 < size) {
                                    scrollMatchView(pagerViews[CDX_TAB]
                                                    .findViewById(R.id.cdx_recommend_match_gallery2),
                                                    getAnimationListener(
                                                                    CDX_2_TAG,
                                                                    curCdxTab2 + 1),
                                                    true);
                                }
                            } else {
                                if (curCdxTab2 + 2 < size) {
                                    scrollMatchView(pagerViews[CDX_TAB]
                                                    .findViewById(R.id.cdx_recommend_match_gallery2),
                                                    getAnimationListener(
                                                                    CDX_2_TAG,
                                                                    curCdxTab2 + 2),
                                                    true);
                                }
                            }
                            break;
                        case CDCSF_TAG:
                            size = recommendInfo.getDcsfMatchInfo().length;
                            if (curCdcsfTab + 1 < size) {
                                scrollMatchView(pagerViews[CDCSF_TAB]
                                                .findViewById(R.id.cdcsf_recommend_match_gallery1),
                                                getAnimationListener(
                                                                CDCSF_TAG,
                                                                curCdcsfTab + 1),
                                                true);
                            }
                            break;
                        case CDCDX_TAG:
                            size = recommendInfo.getDcdxMatchInfo().length;
                            if (curCdcdxTab + 1 < size) {
                                scrollMatchView(pagerViews[CDCDX_TAB]
                                                .findViewById(R.id.cdcdx_recommend_match_gallery1),
                                                getAnimationListener(
                                                                CDCDX_TAG,
                                                                curCdcdxTab + 1),
                                                true);
                            }
                            break;
                    }
                }
                break;
            // The more-games buttons open the full bet pages with a fixed game and bet type each.
            case R.id.lq_mix_button:
                gotoMatchBet("jclq", "jclq_mix_p");
                break;
            case R.id.lq_csf_button:
                gotoMatchBet("jclq", "jclq_sf");
                break;
            case R.id.lq_sfc_button:
                gotoMatchBet("jclq", "jclq_sfc_p");
                break;
            // edit_view tagged "0" means nothing is picked yet, so the tap only shows a prompt.
            case R.id.edit_view:
                if (v.getTag() != null) {
                    if (((String) v.getTag()).equals("0")) {
                        ToastUtils.showToast(getActivity(), "请选择比赛结果");
                    }
                }
                break;
            // Tag "0" shows the button's own text, which cleanBetView set to the choose prompt;
            // otherwise the order is built and paid.
            case R.id.jclq_cdcdx_buy_bt:
                if (v.getTag() != null && ((String) v.getTag()).equals("0")) {
                    ToastUtils.showToast(getActivity(), ((TextView) v)
                                    .getText().toString());
                } else {
                    setCdcdxPayParam();
                    pay();
                }
                break;
            case R.id.jclq_cdcsf_buy_bt:
                if (v.getTag() != null && ((String) v.getTag()).equals("0")) {
                    ToastUtils.showToast(getActivity(), ((TextView) v)
                                    .getText().toString());
                } else {
                    setCdcsfPayParam();
                    pay();
                }
                break;
            // Tab buttons check only the tapped tab, move the pager and reapply that tab's current
            // matches, with the default pick for any empty slot.
            case R.id.toggleButton1:
                for (ToggleButton tg : tabButtons) {
                    tg.setChecked(false);
                }
                tabButtons[CSF_TAB].setChecked(true);
                gameViewPager.setCurrentItem(CSF_TAB);
                // Restores slot picks that pageChangeClean cleared and recomputes the price for
                // this tab.
                setCsfDefaultChoice(curCsfTab1, curCsfTab2);
                break;
            case R.id.toggleButton2:
                for (ToggleButton tg : tabButtons) {
                    tg.setChecked(false);
                }
                tabButtons[CDX_TAB].setChecked(true);
                gameViewPager.setCurrentItem(CDX_TAB);
                setCdxDefaultChoice(curCdxTab1, curCdxTab2);
                break;
            case R.id.toggleButton3:
                for (ToggleButton tg : tabButtons) {
                    tg.setChecked(false);
                }
                tabButtons[CDCSF_TAB].setChecked(true);
                gameViewPager.setCurrentItem(CDCSF_TAB);
                setCdcsfDefaultChoice(curCdcsfTab);
                break;
            case R.id.toggleButton4:
                for (ToggleButton tg : tabButtons) {
                    tg.setChecked(false);
                }
                tabButtons[CDCDX_TAB].setChecked(true);
                gameViewPager.setCurrentItem(CDCDX_TAB);
                setCdcdxDefaultChoice(curCdcdxTab);
                break;
            // In three-tab mode the pager has three pages; ViewPager clamps position 4 to the last
            // page, which is the more-games page there.
            case R.id.toggleButton5:
                for (ToggleButton tg : tabButtons) {
                    tg.setChecked(false);
                }
                tabButtons[MORE_GAMES].setChecked(true);
                // No default choice applies to the more-games page.
                gameViewPager.setCurrentItem(MORE_GAMES);
                break;
            // jclq_buy_bt is shared by the CSF and CDX pages; setPayParam tells them apart by
            // curTab.
            case R.id.jclq_buy_bt:
                if (v.getTag() != null && ((String) v.getTag()).equals("0")) {
                    ToastUtils.showToast(getActivity(), ((TextView) v)
                                    .getText().toString());
                } else {
                    setPayParam();
                    pay();
                }
                break;
        }
    }

    /**
     * Puts the CSF slots on index1 and index2 and makes sure each has a pick: a stored pick for
     * the match code is kept, otherwise the lower-odds side. Then arrows and price are redone. An
     * index past the end makes it do nothing; equal indices leave the bet area empty, since
     * refreshCsfPrice needs two different matches.
     */
    final void setCsfDefaultChoice(int index1, int index2) {
        if(recommendInfo == null || recommendInfo.getCsfMatchInfo() == null){
            return;
        }
        if(index1 >= recommendInfo.getCsfMatchInfo().length || index2 >= recommendInfo.getCsfMatchInfo().length){
            return;
        }
        csfCurMatchCode1 = recommendInfo.getCsfMatchInfo()[index1]
                        .getMatchCode();
        // Read before setCsfMatchView, whose pageChangeClean clears csfChoose1.
        ArrayList<Integer> csfchoice1 = csfChoose1.get(csfCurMatchCode1);
        this.setCsfMatchView(CSF_1_TAG, index1);
        // An empty stored list is treated like none and replaced by the default pick.
        if (csfchoice1 == null || csfchoice1.size() == 0) {
            csfchoice1 = new ArrayList<Integer>();
            csfchoice1.add(findMinSp(recommendInfo.getCsfMatchInfo()[index1]));
        }
        csfChoose1.put(csfCurMatchCode1, csfchoice1);
        setCsfChoose(csfchoice1, CSF_1_TAG, index1);
        // Slot 2 is handled after slot 1; its pageChangeClean clears only csfChoose2.
        csfCurMatchCode2 = recommendInfo.getCsfMatchInfo()[index2]
                        .getMatchCode();
        ArrayList<Integer> csfchoice2 = csfChoose2.get(csfCurMatchCode2);
        this.setCsfMatchView(CSF_2_TAG, index2);
        if (csfchoice2 == null || csfchoice2.size() == 0) {
            csfchoice2 = new ArrayList<Integer>();
            csfchoice2.add(findMinSp(recommendInfo.getCsfMatchInfo()[index2]));
        }
        csfChoose2.put(csfCurMatchCode2, csfchoice2);
        setCsfChoose(csfchoice2, CSF_2_TAG, index2);
        // Arrows and price come last, once both slots and picks are in place.
        refreshCsfLeftRightView();
        refreshCsfPrice(false);
    }

    /**
     * Same as setCsfDefaultChoice on the CDX slots and maps, with the CDX lower-odds default.
     */
    final void setCdxDefaultChoice(int index1, int index2) {
        if(recommendInfo == null || recommendInfo.getCdxMatchInfo() == null){
            return;
        }
        if(index1 >= recommendInfo.getCdxMatchInfo().length || index2 >= recommendInfo.getCdxMatchInfo().length){
            return;
        }
        cdxCurMatchCode1 = recommendInfo.getCdxMatchInfo()[index1]
                        .getMatchCode();
        ArrayList<Integer> csfchoice1 = cdxChoose1.get(cdxCurMatchCode1);
        this.setCdxMatchView(CDX_1_TAG, index1);
        if (csfchoice1 == null || csfchoice1.size() == 0) {
            csfchoice1 = new ArrayList<Integer>();
            csfchoice1.add(findMinSp(recommendInfo.getCdxMatchInfo()[index1]));
        }
        cdxChoose1.put(cdxCurMatchCode1, csfchoice1);
        setCdxChoose(csfchoice1, CDX_1_TAG, index1);
        cdxCurMatchCode2 = recommendInfo.getCdxMatchInfo()[index2]
                        .getMatchCode();
        ArrayList<Integer> csfchoice2 = cdxChoose2.get(cdxCurMatchCode2);
        this.setCdxMatchView(CDX_2_TAG, index2);
        if (csfchoice2 == null || csfchoice2.size() == 0) {
            csfchoice2 = new ArrayList<Integer>();
            csfchoice2.add(findMinSp(recommendInfo.getCdxMatchInfo()[index2]));
        }
        cdxChoose2.put(cdxCurMatchCode2, csfchoice2);
        setCdxChoose(csfchoice2, CDX_2_TAG, index2);
        refreshCdxLeftRightView();
        refreshCdxPrice(false);
    }

    /**
     * Single-slot version for the win/lose page: restore or default the pick, check it and
     * recompute the price.
     */
    final void setCdcsfDefaultChoice(int index) {
        if(recommendInfo == null || recommendInfo.getDcsfMatchInfo() == null){
            return;
        }
        if(index >= recommendInfo.getDcsfMatchInfo().length){
            return;
        }
        cdcsfCurMatchCode = recommendInfo.getDcsfMatchInfo()[index]
                        .getMatchCode();
        ArrayList<Integer> csfchoice1 = cdcsfChoose
                        .get(cdcsfCurMatchCode);
        this.setCdcsfMatchView(CDCSF_TAG, index);
        if (csfchoice1 == null || csfchoice1.size() == 0) {
            csfchoice1 = new ArrayList<Integer>();
            csfchoice1.add(findMinSp(recommendInfo.getDcsfMatchInfo()[index]));
        }
        cdcsfChoose.put(cdcsfCurMatchCode, csfchoice1);
        setCdcsfChoose(csfchoice1);
        refreshCdcsfPrice(false);
    }

    /**
     * Single-slot version for the big/small page; this is where that page gets a default pick,
     * which refreshCdcdxView never adds.
     */
    final void setCdcdxDefaultChoice(int index) {
        if(recommendInfo == null || recommendInfo.getDcdxMatchInfo() == null){
            return;
        }
        if(index >= recommendInfo.getDcdxMatchInfo().length){
            return;
        }
        cdcdxCurMatchCode = recommendInfo.getDcdxMatchInfo()[index]
                        .getMatchCode();
        ArrayList<Integer> csfchoice1 = cdcdxChoose
                        .get(cdcdxCurMatchCode);
        this.setCdcdxMatchView(CDCDX_TAG, index);
        if (csfchoice1 == null || csfchoice1.size() == 0) {
            csfchoice1 = new ArrayList<Integer>();
            csfchoice1.add(findMinSp(recommendInfo.getDcdxMatchInfo()[index]));
        }
        cdcdxChoose.put(cdcdxCurMatchCode, csfchoice1);
        setCdcdxChoose(csfchoice1);
        refreshCdcdxPrice(false);
    }

    /**
     * Keeps curTab, the tab strip, its scroll position and the banner timer in step with the
     * pager.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The earlier tab is read before curTab changes.
            int oldTab = curTab;
            // In three-page mode, pager position 2 is the more-games page.
            if (!supportSingle && position == 2) {
                position = MORE_GAMES;
            }
            curTab = position;
            // Every tab is unchecked here; the matching one is checked again below, between the
            // two strip scrolls.
            for (ToggleButton tg : tabButtons) {
                tg.setChecked(false);
            }
            // The banner loop is restarted on the pages that show a banner. The more-games page
            // stops it and removes the pending banner task.
            if (curTab != MORE_GAMES) {
                stopRefresh = false;
                scrollBanner();
            } else {
                stopRefresh = true;
                handler.removeCallbacks(bannerLooper);
            }
            // The first call, with offset 0, puts tab 0 or 1 back at the strip start and places tabs
            // 2 and 3. The second call, with offset 1, sets the final offset for tabs 1 to 4. For tab
            // 0 only the first call moves the strip.
            autoScroll(0,oldTab-curTab);
            if (position == CSF_TAB) {
                tabButtons[CSF_TAB].setChecked(true);
            } else if (position == CDX_TAB) {
                tabButtons[CDX_TAB].setChecked(true);
            } else if (position == CDCSF_TAB) {
                tabButtons[CDCSF_TAB].setChecked(true);
            } else if (position == CDCDX_TAB) {
                tabButtons[CDCDX_TAB].setChecked(true);
            } else if (position == MORE_GAMES) {
                tabButtons[MORE_GAMES].setChecked(true);
            }
            autoScroll(1,position);
        }
    }

    /**
     * Adapter over a fixed list of views; each page object is the view itself.
     */
    public class MyPagerAdapter extends PagerAdapter {
        private ArrayList<View> mListViews;

        public MyPagerAdapter(ArrayList<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by position from this adapter's own list, so the list must still be the one
            // the pages were created from.
            container.removeView(mListViews.get(position));
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inserted at index 0 of the container and returned as the page object.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as removed on notifyDataSetChanged
            // and recreate it.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, since instantiateItem returns the view itself.
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
        }

    }

    /**
     * Wraps the slot tag and target index for TabChoiceAnimationListener; onClick has already
     * skipped over the other slot's match when computing index.
     */
    private Animation.AnimationListener getAnimationListener(int tag, int index) {
        return new TabChoiceAnimationListener(this,tag,index);
    }

    /**
     * Slides a slot half its width, left for the next match and right for the previous one, over
     * 50 ms. BasketballSlideAnimationListener carries the same width and direction, and the tab listener
     * gets the target slot and index.
     */
    private void scrollMatchView(final View view, final Animation.AnimationListener listener,
                         final boolean isAdd) {
        int width = view.getWidth();
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -width / 2, 0, 0);
        if (!isAdd) {
            translateAnimation = new TranslateAnimation(0, width / 2, 0, 0);
        }
        translateAnimation.setDuration(50);

        translateAnimation.setAnimationListener(new BasketballSlideAnimationListener(this,width,isAdd,listener,view));
        view.startAnimation(translateAnimation);
    }

    /**
     * Schedules the next banner move 5000 ms out, replacing any pending one so repeated calls
     * never stack; it does nothing while stopRefresh is set.
     */
    final void scrollBanner() {
        if (stopRefresh) {
            return;
        }
        // Removing first means refreshAllPager and onPageSelected can both call this freely.
        handler.removeCallbacks(bannerLooper);
        handler.postDelayed(bannerLooper, 5000);
    }

    /**
     * Builds a two-match order for the CSF or CDX page into the shared fields; any curTab other
     * than CDX is treated as CSF. The stake string is "code1:opts:0 code2:opts:0", with each
     * slot's options taken from sp[pick] and joined by ".".
     */
    private void setPayParam() {
        gameEn = "jclq_rfsf_p";
        // CSF uses SF in reverse order, so pick 1 sends SF[0] and pick 0 sends SF[1], matching the
        // CSF picks' opposite-odds mapping.
        String sp[] = { JCBasketballBetItem.SF[1], JCBasketballBetItem.SF[0] };
        String matchCode1 = "";
        String matchCode2 = "";
        ArrayList<Integer> temp1 = new ArrayList<Integer>();
        ArrayList<Integer> temp2 = new ArrayList<Integer>();
        // Times come from the current page's field as text.
        times = ((EditText) pagerViews[curTab]
                        .findViewById(R.id.jclq_times_view)).getText().toString();
        // CDX uses DXF at the pick index and its own game name.
        if (curTab == CDX_TAB) {
            matchCode1 = recommendInfo.getCdxMatchInfo()[curCdxTab1]
                            .getMatchCode();
            matchCode2 = recommendInfo.getCdxMatchInfo()[curCdxTab2]
                            .getMatchCode();
            temp1 = cdxChoose1
                            .get(matchCode1);
            temp2 = cdxChoose2
                            .get(matchCode2);
            gameEn = "jclq_dxfc_p";
            sp = JCBasketballBetItem.DXF;
        } else {
            matchCode1 = recommendInfo.getCsfMatchInfo()[curCsfTab1]
                            .getMatchCode();
            matchCode2 = recommendInfo.getCsfMatchInfo()[curCsfTab2]
                            .getMatchCode();
            temp1 = csfChoose1
                            .get(matchCode1);
            temp2 = csfChoose2
                            .get(matchCode2);

        }
        // An empty field becomes "1" and is written back to the page.
        if (TextUtils.isEmpty(times)) {
            times = "1";
            ((EditText) pagerViews[curTab].findViewById(R.id.jclq_times_view))
                            .setText(times);
        }
        // Cost as in refreshCsfPrice; zero or less returns early and leaves totalPrice and
        // stakeNum unchanged.
        int amount = temp1.size() * temp2.size() * 2
                        * SportUtils.parseInt(times);
        if (amount > 0) {
            totalPrice = "" + amount;
        }else{
            return;
        }
        // "2_1" and the cleared extras go with every two-match order; startPayActivity leaves
        // empty extras out of the request.
        gameExtra = "2_1";
        primaryStakeNumber = "";
        pdStakeNumber = "";
        primarySchemeAmount = "";
        primaryBetTimes = "";
        // Example: picks {0,1} on match M1 give "M1:" followed by sp[0], ".", sp[1] and ":0".
        StringBuffer sb = new StringBuffer(matchCode1 + ":");
        StringBuffer rqInfo1 = new StringBuffer();
        for (int i : temp1) {
            if (!SportUtils.isEmpty(rqInfo1.toString())) {
                rqInfo1.append(".");
            }
            rqInfo1.append(sp[i]);
        }
        sb.append(rqInfo1.toString() + ":0");
        sb.append(" " + matchCode2 + ":");
        // The buffer is reused for slot 2's options.
        rqInfo1.setLength(0);
        for (int i : temp2) {
            if (!SportUtils.isEmpty(rqInfo1.toString())) {
                rqInfo1.append(".");
            }
            rqInfo1.append(sp[i]);
        }
        sb.append(rqInfo1.toString() + ":0");
        // Only the stake string is stored; the per-slot picks stay in the maps.
        stakeNum = sb.toString();
    }

    /**
     * Without account info it asks for login and returns; startPayActivity runs only when an
     * account is present.
     */
    private void pay() {
        if (SportUtils.getAccountInfo() == null) {
            SportUtils.autoLogin();
            return;
        }
        startPayActivity();
    }

    /**
     * Turns the shared order fields into request parameters and hands them to BetUtils.doPay.
     * Fixed keys always go in; gameExtra, primaryStakeNumber, pdStakeNumber with extraBetType 6,
     * primaryBetTimes and primarySchemeAmount go in only when non-empty. The order title is the
     * game's name when SportUtils returns one.
     */
    private void startPayActivity() {
        HashMap<String, String> params = new HashMap<String, String>();
        // totalPrice is the last value a setXPayParam method stored.
        params.put("amount", totalPrice + "");
        params.put("gameEn", gameEn);
        params.put("betTimes", times);
        params.put("followMode", "0");
        params.put("followTimes", "1");
        params.put("isWebPay", "1");
        // Empty values are left out rather than sent blank.
        if(!TextUtils.isEmpty(gameExtra)){
            params.put("gameExtra", gameExtra);
        }
        params.put("stakeNumber", stakeNum);
        if(!TextUtils.isEmpty(primaryStakeNumber)){
            params.put("primaryStakeNumber", primaryStakeNumber);
        }
        if(!TextUtils.isEmpty(pdStakeNumber)){
            // extraBetType accompanies pdStakeNumber and is never sent alone.
            params.put("pdStakeNumber", pdStakeNumber);
            params.put("extraBetType", "6");
        }
        if(!SportUtils.isEmpty(primaryBetTimes)){
            params.put("primaryBetTimes", primaryBetTimes);
        }
        if(!SportUtils.isEmpty(primarySchemeAmount)){
            params.put("primarySchemeAmount", primarySchemeAmount);
        }
        // Source and the remaining fixed keys are the same for every order built here.
        params.put("source", "2");
        PayParamsBean payParamsBean=new PayParamsBean();
        String gameName = SportUtils.getGameName(gameEn);
        if(!TextUtils.isEmpty(gameName)){
            payParamsBean.setOrderTitle(gameName);
        }
        payParamsBean.setCouponType(1);
        payParamsBean.setPath("betFromPCNew.html");
        payParamsBean.setParams(params);
        // The order goes to BetUtils with no extra callback.
        BetUtils.doPay(payParamsBean, null);
    }

    /**
     * Single-match win/lose order: stake "code:opts:0" with one game extra, "1_1".
     */
    private void setCdcsfPayParam() {
        gameEn = "jclq_sf_s";
        // Picks here index SF directly, since pick 0 is the win button, which shows sp[0].
        String sp[] = JCBasketballBetItem.SF;
        String matchCode1 = "";
        ArrayList<Integer> temp = new ArrayList<Integer>();
        times = ((EditText) pagerViews[curTab]
                        .findViewById(R.id.jclq_times_view)).getText().toString();
        matchCode1 = recommendInfo.getDcsfMatchInfo()[curCdcsfTab]
                        .getMatchCode();
        temp = cdcsfChoose.get(matchCode1);

        if (TextUtils.isEmpty(times)) {
            times = "1";
            ((EditText) pagerViews[curTab].findViewById(R.id.jclq_times_view))
                            .setText(times);
        }
        // Cost is picks * 2 * times, so one pick with times 5 gives 10.
        int amount = temp.size() * 2 * SportUtils.parseInt(times);
        if (amount > 0) {
            totalPrice = "" + amount;
        }else{
            return;
        }
        // "1_1" marks a single-match order; the extras are cleared so none carry over from an
        // earlier order.
        gameExtra = "1_1";
        primaryStakeNumber = "";
        pdStakeNumber = "";
        primarySchemeAmount = "";
        primaryBetTimes = "";
        StringBuffer sb = new StringBuffer(matchCode1 + ":");
        StringBuffer rqInfo1 = new StringBuffer();
        for (int i : temp) {
            if (!SportUtils.isEmpty(rqInfo1.toString())) {
                rqInfo1.append(".");
            }
            rqInfo1.append(sp[i]);
        }
        sb.append(rqInfo1.toString());
        sb.append(":0");
        stakeNum = sb.toString();
    }

    /**
     * Same as setCdcsfPayParam but with the DXF table, where pick 0 is big and 1 is small.
     */
    private void setCdcdxPayParam() {
        gameEn = "jclq_dxfc_s";
        // DXF is indexed by pick directly, as on the CDX two-match page.
        String dxf[] = JCBasketballBetItem.DXF;
        String matchCode1 = "";
        ArrayList<Integer> temp = new ArrayList<Integer>();
        times = ((EditText) pagerViews[curTab]
                        .findViewById(R.id.jclq_times_view)).getText().toString();
        matchCode1 = recommendInfo.getDcdxMatchInfo()[curCdcdxTab]
                        .getMatchCode();
        temp = cdcdxChoose.get(matchCode1);
        if (TextUtils.isEmpty(times)) {
            times = "1";
            ((EditText) pagerViews[curTab].findViewById(R.id.jclq_times_view))
                            .setText(times);
        }
        int amount = temp.size() * 2 * SportUtils.parseInt(times);
        if (amount > 0) {
            totalPrice = "" + amount;
        }else{
            return;
        }
        gameExtra = "1_1";
        primaryStakeNumber = "";
        pdStakeNumber = "";
        primarySchemeAmount = "";
        primaryBetTimes = "";
        StringBuffer sb = new StringBuffer(matchCode1 + ":");
        StringBuffer rqInfo1 = new StringBuffer();
        for (int i : temp) {
            if (!SportUtils.isEmpty(rqInfo1.toString())) {
                rqInfo1.append(".");
            }
            rqInfo1.append(dxf[i]);
        }
        sb.append(rqInfo1.toString());
        sb.append(":0");
        stakeNum = sb.toString();
    }

    /**
     * Opens the full bet page for lotteryName and betType unless the game is unknown or its status
     * is 2 or 3, in which case a toast is shown instead.
     */
    private void gotoMatchBet(String lotteryName, String betType) {
        GameInfo game = SportUtils.getGameInfo(lotteryName);
        Integer status = game == null ? null : game.getStatus();
        if(getActivity() == null){
            return;
        }
        // A null status covers both a missing game and a game without a status.
        if (status == null || status == 2 || status == 3) {
            Toast.makeText(getActivity(), "抱歉，该彩种暂停销售", Toast.LENGTH_SHORT).show();
        } else {
            BetUtils.openBetPage(lotteryName,betType,null);
        }
    }

    /**
     * Needs an activity; view supplies the window token of the window whose keyboard is hidden.
     */
    public void collapseSoftInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps the keyboard up if the user opened it explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Resets one slot after its match changes: it clears that slot's pick map, records the index
     * and code, returns the whole tab's bet area to the empty state, and rewrites the slot's
     * toggle texts with both unchecked. Callers that want picks shown must put and check them
     * after this call.
     */
    final void pageChangeClean(int tag, int index) {
        if(getActivity() == null){
            return;
        }
        if(recommendInfo == null) {
            return;
        }
        // Each branch clears the map before its bounds check, so picks are dropped even when the
        // guard returns.
        if (tag == CSF_1_TAG) {
            csfChoose1.clear();
            if (recommendInfo.getCsfMatchInfo() == null
                            || recommendInfo.getCsfMatchInfo().length <= index) {
                return;
            }
            curCsfTab1 = index;
            csfCurMatchCode1 = recommendInfo.getCsfMatchInfo()[index]
                            .getMatchCode();
            // The bet area is shared by both slots, so changing either slot's match clears the
            // stake for the tab.
            cleanBetView(CSF_TAB);
            View view = pagerViews[CSF_TAB].findViewById(R.id.csf_recommend_match_gallery1);
            refreshCsfPageView(recommendInfo.getCsfMatchInfo()[curCsfTab1],view);
        } else if (tag == CSF_2_TAG) {
            csfChoose2.clear();
            if (recommendInfo.getCsfMatchInfo() == null
                            || recommendInfo.getCsfMatchInfo().length <= index) {
                return;
            }
            curCsfTab2 = index;
            csfCurMatchCode2 = recommendInfo.getCsfMatchInfo()[index]
                            .getMatchCode();
            cleanBetView(CSF_TAB);
            View view = pagerViews[CSF_TAB].findViewById(R.id.csf_recommend_match_gallery2);
            refreshCsfPageView(recommendInfo.getCsfMatchInfo()[curCsfTab2],view);
        } else if (tag == CDX_1_TAG) {
            cdxChoose1.clear();
            if (recommendInfo.getCdxMatchInfo() == null
                            || recommendInfo.getCdxMatchInfo().length <= index) {
                return;
            }
            curCdxTab1 = index;
            cdxCurMatchCode1 = recommendInfo.getCdxMatchInfo()[index]
                            .getMatchCode();
            cleanBetView(CDX_TAB);
            View view = pagerViews[CDX_TAB].findViewById(R.id.cdx_recommend_match_gallery1);
            refreshCdxPageView(recommendInfo.getCdxMatchInfo()[curCdxTab1],view);
        } else if (tag == CDX_2_TAG) {
            cdxChoose2.clear();
            if (recommendInfo.getCdxMatchInfo() == null
                            || recommendInfo.getCdxMatchInfo().length <= curCdxTab2) {
                return;
            }
            curCdxTab2 = index;
            cdxCurMatchCode2 = recommendInfo.getCdxMatchInfo()[index]
                            .getMatchCode();
            cleanBetView(CDX_TAB);
            View view = pagerViews[CDX_TAB].findViewById(R.id.cdx_recommend_match_gallery2);
            refreshCdxPageView(recommendInfo.getCdxMatchInfo()[curCdxTab2],view);
        } else if (tag == CDCSF_TAG) {
            cdcsfChoose.clear();
            if (recommendInfo.getDcsfMatchInfo() == null
                            || recommendInfo.getDcsfMatchInfo().length <= curCdcsfTab) {
                return;
            }
            curCdcsfTab = index;
            cdcsfCurMatchCode = recommendInfo.getDcsfMatchInfo()[index]
                            .getMatchCode();
            cleanBetView(CDCSF_TAB);
            // Single-match tabs refresh the whole page, where their toggles live.
            View view = pagerViews[CDCSF_TAB];
            refreshCdcsfPageView(recommendInfo.getDcsfMatchInfo()[curCdcsfTab],view);
        } else if (tag == CDCDX_TAG) {
            cdcdxChoose.clear();
            if (recommendInfo.getDcdxMatchInfo() == null
                            || recommendInfo.getDcdxMatchInfo().length <= curCdcdxTab) {
                return;
            }
            curCdcdxTab = index;
            cdcdxCurMatchCode = recommendInfo.getDcdxMatchInfo()[index]
                            .getMatchCode();
            cleanBetView(CDCDX_TAB);
            View view = pagerViews[CDCDX_TAB];

            refreshCdcdxPageView(recommendInfo.getDcdxMatchInfo()[curCdcdxTab],view);
        }
    }
    
    /**
     * Scrolls the tab strip so the selected tab stays in view. With offset 1, tabs 1 and 2 scroll
     * to 50 * curTab - 15 dp, tab 3 to 50 * curTab + 25 dp and tab 4 to 50 * curTab + 50 dp, that
     * is 35, 85, 175 and 250 dp. At density 2, tab 3 lands at 350 px.
     */
    public void autoScroll(int offset,int direction){
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float scale = dm.density;
        // The offset 1 case never moves the strip for tab 0.
        if(offset>0){
            if(curTab == 1){  
                hsvLabels.scrollTo((int) ((curTab * 50 - 15) * scale), 0);
            }
            if(curTab == 2){     
                hsvLabels.scrollTo((int) ((curTab * 50 - 15) * scale), 0);
            }
            if(curTab == 3){     
                hsvLabels.scrollTo((int) ((curTab * 50 + 25) * scale), 0);
            }
            if(curTab == 4){     
                hsvLabels.scrollTo((int) ((curTab * 50 + 50) * scale), 0);
            }
        }else{
            // With offset 0, tabs 0 and 1 return to the strip start, tabs 2 and 3 use the same
            // values as above, and tab 4 does not move.
            if(curTab == 0){  
                hsvLabels.scrollTo(0, 0);
            }
            if(curTab == 1){  
                hsvLabels.scrollTo(0, 0);
            }
            if(curTab == 2){     
                hsvLabels.scrollTo((int) ((curTab * 50 - 15) * scale), 0);
            }
            if(curTab == 3){     
                hsvLabels.scrollTo((int) ((curTab * 50 + 25) * scale), 0);
            }
        }
    }

    /**
     * Hides the keyboard once a times field has lost focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!v.hasFocus()){
            if(getActivity() != null){
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * Entry point for PluginState, which gets this fragment in onResume. It reapplies the current
     * tab's matches and default picks, which also recomputes that tab's price. It does nothing on
     * the more-games tab, before data arrives, or without an activity.
     */
    @Override
    public void arenaInit() {
        if(getActivity() == null){
            return;
        }
        if(recommendInfo == null){
            return;
        }
        // Each tab's default-choice method also restores picks that a slot change had cleared.
        if(curTab == CSF_TAB){
            this.setCsfDefaultChoice(curCsfTab1, curCsfTab2);
        }else if(curTab == CDX_TAB){
            this.setCdxDefaultChoice(curCdxTab1, curCdxTab2);
        }else if(curTab == CDCSF_TAB){
            this.setCdcsfDefaultChoice(curCdcsfTab);
        }else if(curTab == CDCDX_TAB){
            this.setCdcdxDefaultChoice(curCdcdxTab);
        }
    }
}
