/*
 * Shows live football scores for three lottery games, with tabs for not-yet-finished matches,
 * finished matches and the user's favourites. Server responses are cached in allMatchInfos,
 * filtered by the selected period, and sorted by spilitMatches into per-status buckets in the
 * matches map. queryMatches then narrows each bucket to the chosen leagues before it goes to that
 * tab's adapter. Before any new network request, cancelCurRequestIfNotNull releases both the match
 * request and the favourites request. Two Handler loops run while the fragment is resumed: a
 * 60-second list reload and a 1-second dot blink. The stopRefresh flags stop both loops from
 * rescheduling.
 */
package com.netease.plugin.sportlive.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.LiveScoreDetailActivity;
import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.adapter.GridPopupAdapter;
import com.netease.plugin.sportlive.adapter.LiveScoreExpandableAdapter;
import com.netease.plugin.sportlive.context.PluginState;
import com.netease.plugin.sportlive.popup.PopupDialog;
import com.netease.plugin.sportlive.type.ArenaLiveData;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo.MatchStatus;
import com.netease.plugin.sportlive.widget.CPRefreshableView;
import com.netease.plugin.sportlive.widget.ClassifiedItemClickListener;
import com.netease.plugin.sportlive.widget.ClassifiedListView;
import com.netease.plugin.sportlive.widget.MatchFilterDialog;
import com.netease.plugin.sportlive.widget.RefreshListener;
import com.netease.plugin.sportlive.widget.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import plugin.sportlive.BiFenLiveByIdsRequest;
import plugin.sportlive.FavIdsCallback;
import plugin.sportlive.FavoriteManager;
import plugin.sportlive.JsonMapper;
import plugin.sportlive.LiveJjcRequest;
import plugin.sportlive.LotteryRequest;
import plugin.sportlive.SportUtils;

/**
 * Implements the click, pull-to-refresh, list-item and favourite-id callbacks itself. The helper
 * listener and task objects are built with a reference to this fragment, so the package-private
 * final methods are the ones they can reach.
 */
public class ArenaLiveFragment extends Fragment implements View.OnClickListener, RefreshListener, ClassifiedItemClickListener, FavIdsCallback {
    /**
     * Indexed by currentTitle.ordinal(), so the order of the three labels must match the ScoreType
     * order.
     */
    private final String titleTexts[] = { "竞彩足球", "足球单场", "胜负彩" };
    private View rootView;
    /**
     * Game codes sent to the detail screen, indexed by currentTitle.ordinal() in the same order as
     * titleTexts.
     */
    private static final String[] GAME_ENS = { "jczq", "dczq", "sfc" };
    private Handler mHandler; // 列表自动刷新
    /**
     * Checked by listAutorefresh and timeTvFlick before they re-post themselves. Setting it true
     * ends both loops after their current run.
     */
    private boolean stopRefresh = false; // 列表是否自动刷新
    /**
     * Starts true so the first onResume starts the blink loop. onResume clears it only when it was
     * set, so a second resume does not start a second loop.
     */
    private boolean stopRefreshTimeTick = true; // 时间闪烁是否停止
    ScoreType currentTitle = ScoreType.JCBF;
    /**
     * Static, so it is shared by every instance and overwritten from the intent each time a view
     * is created.
     */
    private static String gameEn = "jcbf";
    public static final String PREFERENCE_KEY_MY_FAV_MATCH = "my_fav_matches";
    public static final String PREFERENCE_KEY_REMOVE_FAV_MATCH = "remove_matches";
    /**
     * Keyed by MatchStatus.getValue(), with one list per status, all created in onActivate.
     * spilitMatches refills every list except the favourites one, which setFavList replaces.
     */
    private final HashMap<Integer, ArrayList<LiveScoreMatchInfo>> matches = new HashMap<Integer, ArrayList<LiveScoreMatchInfo>>(); // 所有比赛对象集合
    /**
     * Sized by the MatchStatus count, but only the END, NOT_OPEN and MY_FAV slots get buttons.
     */
    private ToggleButton[] matchCategorys;
    /**
     * Distinct league names in the current period, rebuilt by generateMatchLeaguesList.
     */
    final ArrayList<CharSequence> leaguesMatches = new ArrayList<CharSequence>();  //所有赛事
    /**
     * Leagues of matches added to favourites in this session, which combineLeaguesList puts first.
     */
    private final ArrayList<CharSequence> leaguesFavs = new ArrayList<CharSequence>();  //收藏了的赛事
    /**
     * Matches of the selected period only. Both the tab buckets and the favourite-flag loops read
     * from it.
     */
    ArrayList<LiveScoreMatchInfo> allCurPeriodMatchInfos = new ArrayList<LiveScoreMatchInfo>();  //当前期比赛对象集合
    ArrayList<LiveScoreMatchInfo> allFavMatchInfos = new ArrayList<LiveScoreMatchInfo>();  // 收藏的比赛
    /**
     * One list of period ids per game, indexed by currentTitle.ordinal(). The three lists are
     * created in onActivate.
     */
    ArrayList<ArrayList<String>> allPeriodIds = new ArrayList<ArrayList<String>>();
    /**
     * League filter used by queryMatches. When it is empty, non-favourite tabs show nothing until
     * matchListAction fills it with every known league.
     */
    ArrayList<CharSequence> leaguesChoozen = new ArrayList<CharSequence>(); //选择过滤了的赛事
    public static final String ARENALIVE_GAMEEN = "arena_live_gameEn";
    public static final String INTENT_PARAM_FROM_CIRCLE = "fromcircle";

    /**
     * Last raw response for all periods of the current game. goToTab reuses it to switch tabs
     * without a request.
     */
    ArenaLiveData[] allMatchInfos;
    private Handler tvHandler = new Handler(); // 列表时间闪烁
    Button btnGame, btnPeriod;
    private Button btnFilter;
    ImageView gameTriangle, gameTriangle1;
    ClassifiedListView liveListView;
    com.netease.plugin.sportlive.widget.NetErrorView emptyView, emptyView1;
    View loadingView;
    TextView lightenStar;
    private CPRefreshableView refreshView0;
    /**
     * One adapter per tab index, which is also a MatchStatus ordinal. Slots 0 and 1 get csOdds
     * true, and slots 2 and 3 get false.
     */
    final com.netease.plugin.sportlive.adapter.LiveScoreExpandableAdapter[] adapter = new com.netease.plugin.sportlive.adapter.LiveScoreExpandableAdapter[4];
    /**
     * currentTabIndex is a MatchStatus ordinal: 0 for the unfinished tab, 2 for finished and 3 for
     * favourites. currentPeroidIndex points into allPeriodIds for the current game.
     */
    int currentTabIndex, currentPeroidIndex;

	private LiveJjcRequest matchRequest;
    private BiFenLiveByIdsRequest favRequest;
    // 收藏动画图片
    ImageView congratuImg;
    /**
     * Set from the intent. When true, the detail screen is also given toWhichTab 1.
     */
    private boolean fromCircle;
    /**
     * Stays 0 until matchListAction has run once. It allows a single automatic jump to the
     * finished tab.
     */
    private int isFirst;


    /**
     * Reads the game code and origin flag from the host activity's intent before building the UI,
     * because onActivate and initFragmentInfo use currentTitle. A missing or unknown code keeps
     * the default JCBF.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.arena_live_layout, container, false);
        mHandler = new Handler();
        gameEn = getActivity().getIntent().getStringExtra(ARENALIVE_GAMEEN);
        fromCircle = getActivity().getIntent().getBooleanExtra(INTENT_PARAM_FROM_CIRCLE, false);
        if (!TextUtils.isEmpty(gameEn)) {
            if (gameEn.equals("jcbf")) {
                currentTitle = ScoreType.JCBF;
            } else if (gameEn.equals("dcbf")) {
                currentTitle = ScoreType.DCBF;
            } else if (gameEn.equals("zcbf")) {
                currentTitle = ScoreType.ZCBF;
            }
        }
        onActivate(rootView);
        return rootView;
    }

    /**
     * Only raises the flags. Callbacks already posted are not removed here, so each loop runs once
     * more and then stops rescheduling.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopRefresh = true;
        stopRefreshTimeTick = true;
    }

    /**
     * Registers for football favourite-id updates and asks for them; getFavMatchIdsCompleted
     * receives the result. Any pending reload is removed before a new one is posted 60 seconds
     * out, so repeated resumes never stack reload callbacks.
     */
    @Override
    public void onResume() {
        super.onResume();
        FavoriteManager.getInstance().registerListener(this, "football");
        FavoriteManager.getInstance().fetchFavIds("football");
        stopRefresh = false;
        if(!stopRefresh) {
            mHandler.removeCallbacks(listAutoRefreshRunnable);
            mHandler.postDelayed(listAutoRefreshRunnable, 60000);
        }
        if(stopRefreshTimeTick) {
            stopRefreshTimeTick = false;
            timeTvFlick();
        }
    }
    
    /**
     * Raises the same flags as onPause, so neither loop re-posts after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopRefresh = true;
        stopRefreshTimeTick = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Flags are set before super.onStop() so no loop reschedules during the stop.
     */
    @Override
    public void onStop() {
        stopRefresh = true;
        stopRefreshTimeTick = true;
        super.onStop();
    }

    /**
     * 初始化界面
     *
     * @param headerView
     */
    private void onActivate(View headerView) {
        // Builds the views, filter buttons, status buckets, per-game period lists, the flying-star
        // overlay and the four adapters, then loads data through initFragmentInfo. It returns
        // early when the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        // 下拉刷新
        refreshView0 = (CPRefreshableView) headerView.findViewById(R.id.refresh1);
        refreshView0.setRefreshEnabled(true);
        refreshView0.setRefreshListener(this);
        emptyView = new com.netease.plugin.sportlive.widget.NetErrorView(getActivity());
        emptyView.setFallbackContent(R.drawable.icon_empty4, getString(R.string.no_bet_matches));
        emptyView.setOnClickListener(this);
        emptyView1 = new com.netease.plugin.sportlive.widget.NetErrorView(getActivity());
        emptyView1.setFallbackContent(R.drawable.icon_empty3, getString(R.string.arena_no_fav_match));
        emptyView1.setOnClickListener(this);
        liveListView = (ClassifiedListView) headerView.findViewById(R.id.arena_live_list);
        btnGame = (Button) headerView.findViewById(R.id.game);
        gameTriangle = (ImageView) headerView.findViewById(R.id.img_title_triangle);
        // The button's parent row is the click target, so taps anywhere on the row open the game
        // popup.
        View reference = (View) btnGame.getParent();
        reference.setEnabled(true);
        reference.setOnClickListener(this);
        btnPeriod = (Button) headerView.findViewById(R.id.period);
        gameTriangle1 = (ImageView) headerView.findViewById(R.id.img_title_triangle1);
        reference = (View) btnPeriod.getParent();
        reference.setEnabled(true);
        reference.setOnClickListener(this);
        lightenStar = (TextView) headerView.findViewById(R.id.lighten_star);
        if (currentTabIndex == 3) {
            lightenStar.setVisibility(View.VISIBLE);
        } else {
            lightenStar.setVisibility(View.GONE);
        }
        // Arrays and maps below are sized from MatchStatus, so they follow any change to the enum.
        matchCategorys = new ToggleButton[MatchStatus.values().length];
        matchCategorys[MatchStatus.END.ordinal()] = (ToggleButton) headerView.findViewById(R.id.finishedMatch);
        matchCategorys[MatchStatus.END.ordinal()].setOnClickListener(this);
        matchCategorys[MatchStatus.NOT_OPEN.ordinal()] = (ToggleButton) headerView.findViewById(R.id.unFinishedMatch);
        matchCategorys[MatchStatus.NOT_OPEN.ordinal()].setOnClickListener(this);
        matchCategorys[MatchStatus.MY_FAV.ordinal()] = (ToggleButton) headerView.findViewById(R.id.favourite);
        matchCategorys[MatchStatus.MY_FAV.ordinal()].setOnClickListener(this);
        // Three lists, one per game, matching the three entries of titleTexts.
        for (int i = 0; i < 3; i++) { //游戏
            allPeriodIds.add(new ArrayList<String>());
        }
        for (int i = 0; i < MatchStatus.values().length; i++) {
            ArrayList<LiveScoreMatchInfo> matchesPerStatus = new ArrayList<LiveScoreMatchInfo>();
            matches.put(MatchStatus.values()[i].getValue(), matchesPerStatus);
        }
        btnFilter = (Button) headerView.findViewById(R.id.series);
        btnFilter.setOnClickListener(this);
        loadingView = headerView.findViewById(R.id.loading_view);
        congratuImg = new ImageView(getActivity());
        congratuImg.setImageResource(R.drawable.btn_fav_pressed);
        // The bitmap is decoded only to size the overlay view to the drawable's pixel size, and
        // then it is recycled.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_fav_pressed);
        // The star image is added to the activity's content, not to this fragment's layout, so
        // showAnim can move it across the screen using screen coordinates.
        getActivity().addContentView(congratuImg, new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        congratuImg.setVisibility(View.GONE);
        // Tabs 2 and 3 (finished and favourites) get csOdds false, and tabs 0 and 1 get true.
        for (int i = 0; i < adapter.length; i++) {
            boolean csOdds = false;
            if (i == 2 || i == 3) {
                csOdds = false;
            } else {
                csOdds = true;
            }
            adapter[i] = new FavAdapterWrapper(this, getActivity(), csOdds);
        }
        // emptyView is attached before the first setAdapter and removed right after, so no empty
        // footer shows at start. Later empty states add it back and set the adapter again.
        liveListView.getListView().addFooterView(emptyView);
        liveListView.setAdapter(adapter[currentTabIndex]);
        liveListView.getListView().removeFooterView(emptyView);
        // The unfinished tab is checked to match the initial currentTabIndex of 0.
        matchCategorys[MatchStatus.NOT_OPEN.ordinal()].setChecked(true);
        initFragmentInfo();
    }

    /**
     * Sets the game title and the item listener, shows the loader while the first adapter holds
     * one item or fewer, and then requests the current tab's data.
     */
    private void initFragmentInfo() {
        btnGame.setText(titleTexts[currentTitle.ordinal()]);
        liveListView.setOnItemClickListener(this);
        if (adapter[0].getTotalCount() <= 1) {
            loadingView.setVisibility(View.VISIBLE);
        }
        refreshView();
    }

    /**
     * 游戏和期三角动画
     * 
     * @param clockwise
     */
    final void gameTriangleAnimation(Boolean clockwise, ImageView triangle) {
        // Does nothing for a null or hidden arrow. The pivot is half the drawable's minimum size,
        // so the arrow turns about its own centre. clockwise true turns it from 180 back to 0
        // degrees; false turns it from 0 to 180 when a popup opens. setFillAfter keeps the final
        // angle after the 250 ms run.
        if (triangle != null && triangle.getVisibility() == View.VISIBLE) {
            int bmpHeight = getResources().getDrawable(R.drawable.arrow_down_green).getMinimumHeight();
            int bmpWidth = getResources().getDrawable(R.drawable.arrow_down_green).getMinimumWidth();
            triangle.clearAnimation();
            RotateAnimation animation = null;
            if (clockwise) {
                // 从180度转为0度
                animation = new RotateAnimation((float) 180, 0, bmpWidth / 2, bmpHeight / 2);
            } else { // 从0度旋转到180度
                animation = new RotateAnimation(0, (float) 180, bmpWidth / 2, bmpHeight / 2);
            }
            animation.setFillAfter(true);
            animation.setFillEnabled(true);
            animation.setDuration(250);
            triangle.startAnimation(animation);
        }
    }

    /**
     * The three status buttons act as radio buttons, and each re-checks itself and unchecks the
     * other two. A tab change only happens when the index differs, so tapping the active tab
     * reloads nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.unFinishedMatch: {
            lightenStar.setVisibility(View.GONE);
            matchCategorys[MatchStatus.END.ordinal()].setChecked(false);
            matchCategorys[MatchStatus.NOT_OPEN.ordinal()].setChecked(true);
            matchCategorys[MatchStatus.MY_FAV.ordinal()].setChecked(false);
            if (currentTabIndex != 0) {
                currentTabIndex = 0;
                goToTab(currentTabIndex);
            }
            break;
        }
        case R.id.finishedMatch: {
            lightenStar.setVisibility(View.GONE);
            matchCategorys[MatchStatus.END.ordinal()].setChecked(true);
            matchCategorys[MatchStatus.NOT_OPEN.ordinal()].setChecked(false);
            matchCategorys[MatchStatus.MY_FAV.ordinal()].setChecked(false);
            if (currentTabIndex != 2) {
                currentTabIndex = 2;
                goToTab(currentTabIndex);
            }
            break;
        }
        case R.id.favourite: {// 我的收藏
            matchCategorys[MatchStatus.END.ordinal()].setChecked(false);
            matchCategorys[MatchStatus.NOT_OPEN.ordinal()].setChecked(false);
            matchCategorys[MatchStatus.MY_FAV.ordinal()].setChecked(true);
            // The favourites tab does not go through goToTab. It always reloads favourite matches
            // from the server with the loader showing.
            if (currentTabIndex != 3) {
                lightenStar.setVisibility(View.VISIBLE);
                currentTabIndex = 3;
                loadMyFavMatches();
            }
            break;
        }
        case R.id.rl_game:
        case R.id.game: {
            ((View) btnGame.getParent()).setSelected(true);
            btnGame.setSelected(true);
            gameTriangleAnimation(false, gameTriangle);
            final ArrayList<String> timeLines = new ArrayList<String>();
            timeLines.add("竞彩足球");
            timeLines.add("足球单场");
            timeLines.add("胜负彩");
            // The game popup marks currentTitle.ordinal() as selected. TitleSelectListener
            // receives the labels to act on the chosen one.
            showVerticalReferencePopup((View) btnGame.getParent(), timeLines, currentTitle.ordinal(),
                    new TitleSelectListener(this, timeLines));
            break;
        }
        case R.id.rl_period:
        case R.id.period: {
            ((View) btnPeriod.getParent()).setSelected(true);
            btnPeriod.setSelected(true);
            gameTriangleAnimation(false, gameTriangle1);
            // Period ids come from the list of the current game. When that list is empty no popup
            // opens, so the arrow is turned back here instead of when a popup is dismissed.
            ArrayList<String> timeLinesTemp = allPeriodIds.get(currentTitle.ordinal());
            if (timeLinesTemp.size() > 0) {
                showVerticalReferencePopup((View) btnPeriod.getParent(), timeLinesTemp, currentPeroidIndex,
                        new PeriodSelectListener(this, timeLinesTemp));
            } else {
                btnPeriod.setText(R.string.APeriod);
                gameTriangleAnimation(true, gameTriangle1);
            }
            break;
        }
        case R.id.series: {
            // Chosen leagues that are no longer in the combined list are dropped from the checked
            // positions. For example, with leagues [A, B, C] and chosen [C, X], the checked
            // positions are [2].
            ArrayList<CharSequence> leagues = combineLeaguesList();
            ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
            for (CharSequence charSequence : leaguesChoozen) {
                if (leagues.contains(charSequence)) {
                    checkedPositions.add(leagues.indexOf(charSequence));
                }
            }
            MatchFilterDialog dialog = new MatchFilterDialog(getActivity());
            dialog.setColorStyle(0);
            GridPopupAdapter adapter = new GridPopupAdapter(getActivity());
            adapter.setItems(leagues);
            adapter.setCheckedPositions(checkedPositions);
            adapter.setMultiChoice(true);
            dialog.setLeagueProvider(adapter);
            dialog.setFilterCallback(new LeagueFilterListener(this));
            dialog.showDialog(false, false, true, false, true);
            break;
        }

        default:
            break;
        }
    }

    /*
     * 切换标签
     */
    private void goToTab(int index) {
    	// Pending requests are released and all four adapters are cleared first. With cached data
    	// and known periods, the tab is rebuilt locally: filter by period, re-bucket, set the
    	// adapter, then mark favourites. Otherwise refreshView fetches from the server.
    	cancelCurRequestIfNotNull();
        liveListView.getListView().removeFooterView(emptyView);
        for (LiveScoreExpandableAdapter mAdapter : adapter) {
            mAdapter.clear();
        }
        if (allMatchInfos != null && allPeriodIds.get(currentTitle.ordinal()).size() > 0) {
            stopLoading();
            allCurPeriodMatchInfos = getAllMatchInfosByPeriod(allMatchInfos, getCurrentPeroidStr());
            spilitMatches(allCurPeriodMatchInfos);
            adapter[index].setMatches(queryMatches(index));
            adapter[index].setFragment(currentTitle);
            int nearScheduleCount = allCurPeriodMatchInfos.size();
            // Only sets favourite flags to true. Flags on the shown items were already synced by
            // the queryMatches call above.
            if (FavoriteManager.getInstance().getFavIds("football").size() > 0) {
                for (int i = 0; i < nearScheduleCount; i++) {
                    if (FavoriteManager.getInstance().isFavorite(allCurPeriodMatchInfos.get(i).getMatchId(), "football")) {
                        allCurPeriodMatchInfos.get(i).setFav(true);
                    }
                }
            }
            liveListView.setAdapter(adapter[index]);
            // An empty tab gets the empty footer, and the adapter is set again after adding it.
            if (queryMatches(index).size() == 0) {
                emptyView.setServiceErrorMode(false);
                liveListView.getListView().addFooterView(emptyView);
                liveListView.setAdapter(adapter[index]);
            }
        } else {
            refreshView();
        }
    }

    /*
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshableView view) {
        // On non-favourite tabs, a pull clears both league lists so matchListAction rebuilds the
        // filter and selects every league again. A pull on the favourites tab keeps them.
        if (currentTabIndex != MatchStatus.MY_FAV.ordinal()) {
            leaguesChoozen.clear();
            leaguesMatches.clear();
        }
        if (currentTabIndex == MatchStatus.MY_FAV.ordinal()) {
            loadMyFavMatches(true);
        } else {
            getLiveScoreMatchInfo(currentTitle.ordinal(), currentTabIndex, true);
        }
    }


    /*
     * 请求当前标签的比赛数据
     */
    public void refreshView() {
        // Both branches show the loader: loadMyFavMatches() and the two-argument
        // getLiveScoreMatchInfo call startLoading first. On the favourites tab the period button
        // also shows the current period without its year part.
        if (currentTabIndex == MatchStatus.MY_FAV.ordinal()) {
            if (allPeriodIds.get(currentTitle.ordinal()).size() > 0) {
                btnPeriod.setText(removeYear(getCurrentPeroidStr()));
            } else {
                btnPeriod.setText(R.string.APeriod);
            }
            loadMyFavMatches();
        } else {
            getLiveScoreMatchInfo(currentTitle.ordinal(), currentTabIndex);
        }
    }

    /*
     * 自动刷新，不显示加载界面
     */
    public void autoRefreshView() {
        // Same choice as refreshView, but with refresh set to false and no loader shown.
        if (currentTabIndex == MatchStatus.MY_FAV.ordinal()) {
            loadMyFavMatches(false);
        } else {
            getLiveScoreMatchInfo(currentTitle.ordinal(), currentTabIndex, false);
        }
    }

    /**
     * Flattens the matches of every period into one list, keeping period order and then match
     * order.
     */
    private ArrayList<LiveScoreMatchInfo> getAllMatchInfos(ArenaLiveData[] matchInfos) {
        ArrayList<LiveScoreMatchInfo> allMatchInfos = new ArrayList<LiveScoreMatchInfo>();
        for (ArenaLiveData arenaLiveData : matchInfos) {
            LiveScoreMatchInfo[] matchInfosTemp = arenaLiveData.getMatchInfo();
            for (LiveScoreMatchInfo liveScoreMatchInfo : matchInfosTemp) {
                allMatchInfos.add(liveScoreMatchInfo);
            }
        }
        return allMatchInfos;
    }

    /* 赛事选择完毕 进行列表操作 */
    final void matchListAction(int index) {
        // Rebuilds the league list from the current period, and when no league filter exists,
        // selects every known league. It then re-buckets and fills the adapter at index with the
        // currentTabIndex bucket before marking favourites.
        if (allCurPeriodMatchInfos != null && allCurPeriodMatchInfos.size() >= 0) {
            generateMatchLeaguesList(allCurPeriodMatchInfos);
            if (leaguesChoozen.size() == 0) {
                leaguesChoozen = combineLeaguesList();
            }
            spilitMatches(allCurPeriodMatchInfos);
            adapter[index].setMatches(queryMatches(currentTabIndex));
            adapter[index].setFragment(currentTitle);
            int nearScheduleCount = allCurPeriodMatchInfos.size();
            if (FavoriteManager.getInstance().getFavIds("football").size() > 0) {
                for (int i = 0; i < nearScheduleCount; i++) {
                    if (FavoriteManager.getInstance().isFavorite(allCurPeriodMatchInfos.get(i).getMatchId(), "football")) {
                        allCurPeriodMatchInfos.get(i).setFav(true);
                    }
                }
            }
        }
        liveListView.setAdapter(adapter[index]);
        if (queryMatches(index).size() == 0) {
            emptyView.setServiceErrorMode(false);
            liveListView.getListView().addFooterView(emptyView);
            liveListView.setAdapter(adapter[index]);
        }
        // Only on the first call: if bucket 1 has no matches after filtering, it acts as if the
        // finished tab had been tapped.
        if (isFirst == 0 && queryMatches(1).size() <= 0) {
            onClick(matchCategorys[MatchStatus.END.ordinal()]);
        }
        isFirst = 1;
    }

    /**
     * Keeps only periods whose id equals currPeroidId exactly. A null array gives an empty list.
     */
    final ArrayList<LiveScoreMatchInfo> getAllMatchInfosByPeriod(ArenaLiveData[] matchInfos, String currPeroidId) {
        ArrayList<LiveScoreMatchInfo> allMatchInfos = new ArrayList<LiveScoreMatchInfo>();
        if (matchInfos != null) {
            for (ArenaLiveData arenaLiveData : matchInfos) {
                if (arenaLiveData.getPeriod().equals(currPeroidId)) {
                    LiveScoreMatchInfo[] matchInfosTemp = arenaLiveData.getMatchInfo();
                    for (LiveScoreMatchInfo liveScoreMatchInfo : matchInfosTemp) {
                        allMatchInfos.add(liveScoreMatchInfo);
                    }
                }
            }
        }
        return allMatchInfos;
    }

    /*
     * 显示收藏动画
     */
    final void showAnim(int deltaX, int deltaY) {
        // Runs only when the plugin's app context is set. The star flies from (deltaX, deltaY) to
        // the favourites tab's horizontal centre, at a height half the tab's height above its top.
        // For example, a tab at x 300 that is 120 wide gives an end x of 360.
        if (PluginState.getInstance().getAppContext() != null) {
            congratuImg.setVisibility(View.VISIBLE);
            View targetView = rootView.findViewById(R.id.favourite);
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            TranslateAnimation anim = new TranslateAnimation(deltaX, targetView.getWidth() / 2 + location[0], deltaY, location[1] - targetView.getHeight() / 2);
            anim.setAnimationListener(new FlyAnimListener(this));
            anim.setDuration(1000);
            if (congratuImg != null) {
                congratuImg.startAnimation(anim);
            }
        }
    }

    /**
     * Removes the match from the given list and from the favourites bucket, drops its id from the
     * manager and clears its flag. The same object must be passed for List.remove to find it.
     */
    final void deleteMatchFromFav(ArrayList<LiveScoreMatchInfo> targetListTmp, LiveScoreMatchInfo match) {
        targetListTmp.remove(match);
        matches.get(MatchStatus.MY_FAV.ordinal()).remove(match);
        FavoriteManager.getInstance().removeFavorite(match.getMatchId(), "football");
        match.setFav(false);
    }

    /**
     * The first time a league appears among favourites, it is also added to leaguesChoozen so the
     * league filter does not hide the new favourite.
     */
    final void insertMatchToFav(LiveScoreMatchInfo match) {
        match.setFav(true);
        FavoriteManager.getInstance().addFavorite(match.getMatchId(), "football");
        if (!leaguesFavs.contains(match.getLeagueName())) {
            leaguesFavs.add(match.getLeagueName());
            leaguesChoozen.add(match.getLeagueName()); 
        }
    }

    private void startLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Also removes both empty footers, ends the pull-to-refresh animation and stamps the refresh
     * time.
     */
    final void stopLoading() {
        loadingView.setVisibility(View.GONE);
        liveListView.getListView().removeFooterView(emptyView);
        liveListView.getListView().removeFooterView(emptyView1);
        refreshView0.finishRefreshing();
        refreshView0.setRefreshTime(System.currentTimeMillis());
    }

    /**
     * 加载我的收藏
     */
    private void loadMyFavMatches() {
        // Manual favourites load with the loader shown.
        startLoading();
        loadMyFavMatches(true);
    }
    
    /**
     * Every new request calls this first, so at most one of the two requests is active at a time.
     */
    private void cancelCurRequestIfNotNull() {
        LotteryRequest.releaseRequest(matchRequest);
        LotteryRequest.releaseRequest(favRequest);
    }

    /**
     * 加载我的收藏 refresh：true 手动加载 false 自动加载
     */
    private void loadMyFavMatches(boolean refresh) {
    	// Requests live data for the favourite ids held by FavoriteManager. The callback is tagged
    	// with the MY_FAV ordinal as its tab.
    	cancelCurRequestIfNotNull();
        favRequest = new BiFenLiveByIdsRequest(MatchStatus.MY_FAV.getValue());
        favRequest.setListener(new MatchInfoCallback(this, MatchStatus.MY_FAV.ordinal()));
        favRequest.setRefresh(refresh);
        favRequest.loadLiveByIds(FavoriteManager.getInstance().getFavIds("football"));
    }

    /**
     * For non-favourite tabs, returns a new list holding only matches from chosen leagues and
     * syncs each kept match's favourite flag with the manager. For the favourites tab, it returns
     * the map's own list, so changes to the result change the stored bucket.
     */
    final ArrayList<LiveScoreMatchInfo> queryMatches(int index) {
        ArrayList<LiveScoreMatchInfo> arrList = matches.get(MatchStatus.values()[index].getValue());
        int size = arrList.size();
        ArrayList<LiveScoreMatchInfo> flist = new ArrayList<LiveScoreMatchInfo>();
        if (index != MatchStatus.MY_FAV.ordinal()) {
            for (int i = 0; i < size; i++) {
                LiveScoreMatchInfo temp = arrList.get(i);
                if (leaguesChoozen.contains(temp.getLeagueName())) {
                    flist.add(temp);
                    if (FavoriteManager.getInstance().isFavorite(temp.getMatchId(), "football")) {
                        temp.setFav(true);
                    } else {
                        temp.setFav(false);
                    }
                }
            }
            arrList = flist;
        }
        return arrList;
    }

    /**
     * 合并收藏的赛事和当前比赛的赛事
     */
    final ArrayList<CharSequence> combineLeaguesList() {
        // Favourite leagues come first, then current leagues not already among them. For example,
        // favourites [A, B] and current [B, C] give [A, B, C].
        ArrayList<CharSequence> leagues = new ArrayList<CharSequence>();
        leagues.addAll(leaguesFavs);
        for (CharSequence l : leaguesMatches) {
            if (!leaguesFavs.contains(l)) {
                leagues.add(l);
            }
        }
        return leagues;
    }

    /**
     * 生成赛程的获得赛事的联赛信息
     * 
     * @param scheduleTemp
     */
    final void generateMatchLeaguesList(List<LiveScoreMatchInfo> scheduleTemp) {
        // Keeps each league name once, in first-seen order.
        leaguesMatches.clear();
        for (LiveScoreMatchInfo schedule : scheduleTemp) {
            final String leagueName = schedule.getLeagueName();
            if (!leaguesMatches.contains(leagueName)) {
                leaguesMatches.add(leagueName);
            }
        }
    }

    /**
     * 根据不同的赛程状态,添加到不同的列表中
     * 
     * @param matchInfos
     */
    private void spilitMatches(List<LiveScoreMatchInfo> matchInfos) {
        // 清空
        for (Integer status : matches.keySet()) {
            // All buckets except favourites are cleared before sorting, so favourites survive a
            // period or tab reload.
            if (status != MatchStatus.MY_FAV.getValue()) {
                matches.get(status).clear();
            }
        }
        // 遍历
        for (LiveScoreMatchInfo match : matchInfos) {
            ArrayList<LiveScoreMatchInfo> list = null;
            // A match with status "1" is added to the lists of the first two MatchStatus values.
            if (match.getMatchStatus().equals("1")) {
                ArrayList<LiveScoreMatchInfo> matchesIn = matches.get(MatchStatus.values()[0].getValue());
                // status为1的比赛同时放入前两个状态的列表
                list = matches.get(MatchStatus.values()[1].getValue());
                if (null != list) {
                    list.add(match);
                }
                list = matchesIn;
            } else {
                // Any other status string is parsed as a MatchStatus ordinal. A value outside that
                // range makes values()[pos] throw.
                int pos = SportUtils.parseInt(match.getMatchStatus());
                list = matches.get(MatchStatus.values()[pos].getValue());
            }
            if (list != null) {
                list.add(match);
            }
        }
    }

    /**
     * 更新我的收藏
     * 
     * @param scheduleTemp
     */
    final void setFavList(List<LiveScoreMatchInfo> scheduleTemp) {
        // Replaces the contents of the favourites list in place rather than swapping the list
        // object.
        ArrayList<LiveScoreMatchInfo> list = matches.get(MatchStatus.MY_FAV.ordinal());
        list.clear();
        list.addAll(scheduleTemp);
    }

    /**
     * 获取竞彩所有比赛信息
     * 
     * @param scoreType 游戏类型
     * @param index 哪个Status栏
     */
    private void getLiveScoreMatchInfo(int scoreType, int index) {
        // Manual load with the loader shown.
        startLoading();
        getLiveScoreMatchInfo(scoreType, index, true);
    }

    /**
     * 获取竞彩所有比赛信息
     * 
     * @param scoreType 游戏类型
     * @param index
     * @param isRefresh
     */
    private void getLiveScoreMatchInfo(int scoreType, int index, boolean isRefresh) {
        executeLiveScoreMatchInfoRequest(scoreType, index, isRefresh);
    }

    /**
     * Releases pending requests, then loads every period for the game at ordinal scoreType. The
     * callback is tagged with the tab index.
     */
    private void executeLiveScoreMatchInfoRequest(int scoreType, int index, boolean isRefresh) {
    	cancelCurRequestIfNotNull();
        matchRequest = new LiveJjcRequest();
        matchRequest.setListener(new MatchInfoCallback(this, index, false));
        matchRequest.setRefresh(isRefresh);
        matchRequest.loadGame(scoreType);
    }

    /**
     * 显示下拉选择列表
     * 
     */
    private void showVerticalReferencePopup(View view, ArrayList<String> timeLines, int selectIndex, TitleSelectCallback listener) {

        // Builds a vertical column of toggle buttons, one per entry, each sized to the anchor's
        // measured width and height. Each button is tagged with its position and labelled without
        // the year part.
        PopupDialog dialog = new PopupDialog(getActivity());
        dialog.setBackground(getResources().getDrawable(R.drawable.black));
        dialog.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);

        final ToggleButton[] btns = new ToggleButton[timeLines.size()];

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight());
        // One listener serves every button and is given the whole array, the start index and the
        // dialog. TriangleAnimCallback runs when the popup is dismissed.
        PopupItemClickListener clickListener = new PopupItemClickListener(this, listener, btns, selectIndex, dialog);
        TriangleAnimCallback dl = new TriangleAnimCallback(this, listener);
        for (int i = 0; i < timeLines.size(); i++) {
            btns[i] = new ToggleButton(getActivity());
            btns[i].setTag(i);
            btns[i].setTextSize(16);
            btns[i].setTextColor(getActivity().getResources().getColorStateList(R.color.arena_odds_dropdown));
            btns[i].setBackgroundResource(R.drawable.arena_dropdown_title_bg);
            String showKey = removeYear(timeLines.get(i));
            btns[i].setTextOn(showKey);
            btns[i].setTextOff(showKey);
            if (selectIndex == i) {
                btns[i].setChecked(true);
            } else {
                btns[i].setChecked(false);
            }
            btns[i].setOnClickListener(clickListener);
            layout.addView(btns[i], lp0);
        }
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(dl);
        dialog.showAsDropDown(view, 0, 0);
    }

    /**
     * Returns the text after the first '-', or the whole string when there is none. For example,
     * "ab-123" becomes "123".
     */
    final String removeYear(String peroidId) {
        int ind = peroidId.indexOf("-");
        if (ind > -1) {
            ind += 1;
        } else {
            ind = 0;
        }
        return peroidId.substring(ind, peroidId.length());
    }

    /**
     * Only the tab at the NOT_OPEN ordinal and the favourites tab reload silently. Other tabs just
     * reschedule. The next run is posted 60 seconds later unless stopRefresh is set.
     */
    final void listAutorefresh() {
        if (currentTabIndex == MatchStatus.NOT_OPEN.ordinal()) {
            getLiveScoreMatchInfo(currentTitle.ordinal(), currentTabIndex, false);
        } else if (currentTabIndex == MatchStatus.MY_FAV.ordinal()) {
            loadMyFavMatches(false);
        }
        if(!stopRefresh) {
            mHandler.removeCallbacks(listAutoRefreshRunnable);
            mHandler.postDelayed(listAutoRefreshRunnable, 60000);
        }
    }

    /**
     * 全部 和 收藏界面 比赛时间点闪烁
     */
    final void timeTvFlick() {
        // On tab 0 and the favourites tab, it toggles the dot on each visible row whose status tag
        // is a String that parses to an integer other than -1. The dot is hidden on all other
        // rows. Rows are only visited when the list has more than one child.
        if (currentTabIndex == 0 || currentTabIndex == MatchStatus.MY_FAV.ordinal()) {
            if (liveListView.getListView().getChildCount() > 1) {
                for (int i = 0; i < liveListView.getListView().getChildCount(); i++) {
                    View dotView = liveListView.getListView().getChildAt(i).findViewById(R.id.match_time_dot);
                    View matchTimeView = liveListView.getListView().getChildAt(i).findViewById(R.id.match_status);
                    if (matchTimeView != null && dotView != null) {
                        if (matchTimeView.getTag() instanceof String
                                && SportUtils.parseIntOr((String) matchTimeView.getTag(), -1) != -1) {
                            if (dotView.isShown()) {
                                dotView.setVisibility(View.INVISIBLE);
                            } else {
                                dotView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            dotView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
        // The blink re-posts itself every second and checks stopRefresh, not stopRefreshTimeTick.
        if (!stopRefresh) {
            tvHandler.removeCallbacks(tvFlickRunnable);
            tvHandler.postDelayed(tvFlickRunnable, 1000);
        }
    }

    /**
     * 时间间隔刷新列表 1分钟
     */
    private final Runnable listAutoRefreshRunnable = new ListAutoRefreshTask(this);

    /**
     * 每秒闪烁时间点
     */
    private final Runnable tvFlickRunnable = new TimeFlickTask(this);

    /**
     * 收藏按钮点击事件
     */
    final android.view.View.OnClickListener itemFavOnClickListener = new FavToggleClickListener(this);

    /**
     * 点击跳转 列表详情
     */
    @Override
    public void onClassifiedItemClick(int section, int position) {
        // A null child does nothing. Otherwise the match is sent to the detail screen as JSON,
        // along with the game code for the current title and fromWhere 1.
        LiveScoreMatchInfo liveScoreMatchInfo = adapter[currentTabIndex].getChild(section, position);
        if (liveScoreMatchInfo != null) {
            Intent intent;
            intent = new Intent(getActivity(), LiveScoreDetailActivity.class);
            intent.putExtra("data", JsonMapper.getInstance().toJson(liveScoreMatchInfo));
            intent.putExtra("gameEn", GAME_ENS[currentTitle.ordinal()]);
            intent.putExtra("fromWhere", 1);
            if (fromCircle) {
                intent.putExtra("toWhichTab", 1);
            }
            startActivity(intent);
        }
    }

    /**
     * On the favourites tab, the new ids trigger a full favourites reload with the loader. On
     * other tabs, only the favourite flags of the current period are set and the adapter is
     * notified. Nothing happens when that period has no matches.
     */
    @Override
    public void getFavMatchIdsCompleted() {
        if (currentTabIndex == MatchStatus.MY_FAV.ordinal()) {
            if (allPeriodIds.size() > currentTitle.ordinal() && allPeriodIds.get(currentTitle.ordinal()).size() > 0) {
                btnPeriod.setText(removeYear(getCurrentPeroidStr()));
            } else {
                btnPeriod.setText(R.string.APeriod);
            }
            loadMyFavMatches();
        } else {
            if (allCurPeriodMatchInfos != null && allCurPeriodMatchInfos.size() > 0) {
                int nearScheduleCount = allCurPeriodMatchInfos.size();
                if (FavoriteManager.getInstance().getFavIds("football").size() > 0) {
                    for (int i = 0; i < nearScheduleCount; i++) {
                        if (FavoriteManager.getInstance().isFavorite(allCurPeriodMatchInfos.get(i).getMatchId(), "football")) {
                            allCurPeriodMatchInfos.get(i).setFav(true);
                        }
                    }
                }
                adapter[currentTabIndex].notifyDataChanged();
            }
        }
    }

    /**
     * Returns an empty string while detached. It falls back to the APeriod string when the index
     * is past the end of the current game's list, including when that list is empty.
     */
    final String getCurrentPeroidStr() {
        if (getActivity() == null) {
            return "";
        }
        String currentPeroidStr = "";
        if (allPeriodIds.size() > currentTitle.ordinal() && currentPeroidIndex < allPeriodIds.get(currentTitle.ordinal()).size()) {
            currentPeroidStr = allPeriodIds.get(currentTitle.ordinal()).get(currentPeroidIndex);
        } else {
            currentPeroidStr = getString(R.string.APeriod);
        }
        return currentPeroidStr;
    }
}
