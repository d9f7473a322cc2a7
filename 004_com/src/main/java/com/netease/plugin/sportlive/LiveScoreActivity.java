/*
 * Shows football live scores on four swipeable pages, one per match status (ended, live, not open,
 * favorites), each a refreshable classified list with its own adapter and a footer that acts as
 * the empty or error view. Matches are requested with LiveJczqRequest for the chosen game type, or
 * with BiFenLiveByIdsRequest for the stored favorite ids, and a MatchListCallback is bound to the
 * target page. Fetched matches are kept in per-status buckets, and filterMatches turns a bucket
 * into adapter data using the selected leagues. Checking a status toggle moves the pager, and
 * swiping the pager checks the matching toggle. While the activity is not stopped, one handler
 * reloads the live or not-open page every minute and another blinks the live time dots every
 * second.
 */
package com.netease.plugin.sportlive;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.adapter.GridPopupAdapter;
import com.netease.plugin.sportlive.adapter.GridTitleAdapter;
import com.netease.plugin.sportlive.adapter.LiveScoreAdapter;
import com.netease.plugin.sportlive.context.PluginState;
import com.netease.plugin.sportlive.context.PreferenceStore;
import com.netease.plugin.sportlive.popup.BasePopup;
import com.netease.plugin.sportlive.popup.SelectGridPopup;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo.MatchStatus;
import com.netease.plugin.sportlive.widget.AlertDialogBuilder;
import com.netease.plugin.sportlive.widget.CheckableGroup;
import com.netease.plugin.sportlive.widget.ClassifiedItemClickListener;
import com.netease.plugin.sportlive.widget.ClassifiedListView;
import com.netease.plugin.sportlive.widget.MatchFilterDialog;
import com.netease.plugin.sportlive.widget.NetErrorView;
import com.netease.plugin.sportlive.widget.OnCheckableSelectedListener;
import com.netease.plugin.sportlive.widget.RefreshListener;
import com.netease.plugin.sportlive.widget.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import plugin.sportlive.BiFenLiveByIdsRequest;
import plugin.sportlive.FavoriteManager;
import plugin.sportlive.JsonMapper;
import plugin.sportlive.LiveJczqRequest;
import plugin.sportlive.SportUtils;
import plugin.sportlive.ViewUtils;

public class LiveScoreActivity extends BaseActivity implements View.OnClickListener, RefreshListener, OnCheckableSelectedListener,
        ClassifiedItemClickListener {

    /**
     * Shown on the three match pages and hidden on the favorites page; its dialog edits
     * selectedLeagueNames.
     */
    private Button filterButton;
    /**
     * The per-page arrays hold four slots, indexed by page, and the page index is the MatchStatus
     * ordinal assigned to each toggle.
     */
    final ClassifiedListView[] listViews = new ClassifiedListView[4];
    final RefreshableView[] refreshViews = new RefreshableView[4];
    private final LinearLayout[] listContainers = new LinearLayout[4];

    List<View> pageViews;
    int pageGap;

    final LiveScoreAdapter[] adapters = new LiveScoreAdapter[4];
    /**
     * Keyed by MatchStatus.getValue(), with one empty list per status created in ensureTitleView;
     * distributeMatches refills every bucket except the favorites one.
     */
    private final HashMap<Integer, ArrayList<LiveScoreMatchInfo>> matchesByStatus = new HashMap<Integer, ArrayList<LiveScoreMatchInfo>>();

    /**
     * Distinct league names of the last list passed to updateLeagueNames, in first-seen order.
     */
    final ArrayList<CharSequence> leagueNames = new ArrayList<CharSequence>();
    /**
     * Leagues of matches favorited through addFavorite; buildLeagueFilterList lists them ahead of
     * the others.
     */
    private final ArrayList<CharSequence> favLeagueNames = new ArrayList<CharSequence>();
    /**
     * filterMatches keeps a match from the three status pages only if its league is in this list,
     * so while the list is empty those pages show nothing.
     */
    ArrayList<CharSequence> selectedLeagueNames = new ArrayList<CharSequence>();

    ToggleButton[] statusToggles;

    private CheckableGroup statusToggleGroup;

    /**
     * loadMatches and loadFavorites release this request before starting, so starting either one
     * cancels an earlier loadMatches still in flight.
     */
    private LiveJczqRequest liveTask;
    /**
     * Used only by loadMatchesNow, the silent reload that auto refresh runs.
     */
    private LiveJczqRequest refreshTask;
    private Handler handler;

    private ImageView triangleView;

    final View.OnClickListener tabClickListener = new FavToggleClickListener(this);

    /**
     * tabOffset and pageGap are read once, when setupPager constructs StatusPageChangeListener.
     */
    int tabOffset = 0;
    /**
     * Posted again by startAutoRefresh every AUTO_REFRESH_TIME_MILLIS, which is 60 * 1000 = 60000
     * ms.
     */
    private final Runnable periodicRefreshTask = new ReloadTask(this);
    final static int AUTO_REFRESH_TIME_MILLIS = 60 * 1000;
    Handler dotHandler = new Handler();
    /**
     * Posted again by blinkTimeDots every AUTO_BLINK_TIME_MILLIS, which is 1000 ms, on its own
     * handler so it can be removed apart from the reload task.
     */
    private final Runnable dotBlinkTask = new ScheduledRefreshTask(this);
    final static int AUTO_BLINK_TIME_MILLIS = 1 * 1000;

    private ViewPager viewPager;

    /**
     * Indexed by gameType.ordinal(), so the order must follow ScoreType. An ordinal of 3
     * or more would throw.
     */
    static private String[] gameCodes = {"jczq", "dczq", "sfc"};

    /**
     * These static access* methods let other classes in the package, such as the listener objects
     * created here, run this activity's private steps.
     */
    static void accessLoadMatches(LiveScoreActivity activity, int which) {
        activity.loadMatches(which);
    }

    static void accessAnimateFavFly(LiveScoreActivity activity, int x, int y) {
        activity.animateFavFly(x, y);
    }

    static void accessAddFavorite(LiveScoreActivity activity, LiveScoreMatchInfo match) {
        activity.addFavorite(match);
    }

    static void accessRotateTriangle(LiveScoreActivity activity, Boolean open) {
        activity.rotateTriangle(open);
    }

    static void accessRemoveFavorite(LiveScoreActivity activity, ArrayList data, LiveScoreMatchInfo match) {
        activity.removeFavorite(data, match);
    }

    static void accessUpdateLeagueNames(LiveScoreActivity activity, List matches) {
        activity.updateLeagueNames(matches);
    }

    static ArrayList accessFilterMatches(LiveScoreActivity activity, int which) {
        return activity.filterMatches(which);
    }

    static void accessDistributeMatches(LiveScoreActivity activity, List data) {
        activity.distributeMatches(data);
    }

    static void accessShowGuide(LiveScoreActivity activity, int index) {
        activity.showGuide(index);
    }

    static void accessUpdateFavorites(LiveScoreActivity activity, List data) {
        activity.updateFavorites(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set while the base class's
        // onCreate runs.
        this.useCustomTitle = 0;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.match_live_score_activity);
        // Read by applyTitle, which uses it to choose the tab order for the first default tab and
        // then clears it.
        fromHall = getIntent().getBooleanExtra("isfromhall", false);

        // A missing or unknown code leaves gameType at its default, JCBF.
        String chargeGameEn = getIntent().getStringExtra("live_score_gameEn");
        if (!TextUtils.isEmpty(chargeGameEn)) {
            if ("jcbf".equals(chargeGameEn)) {
                gameType = ScoreType.JCBF;
            } else if ("dcbf".equals(chargeGameEn)) {
                gameType = ScoreType.DCBF;
            } else if ("zcbf".equals(chargeGameEn)) {
                gameType = ScoreType.ZCBF;
            }
        }
        // favIcon is the icon that animateFavFly moves toward the favorites toggle; it is added
        // over the content and kept hidden until an animation starts.
        favIcon = new ImageView(this);
        favIcon.setImageResource(R.drawable.btn_fav_pressed);

        // The bitmap is decoded only to size the layout params, then recycled; the ImageView loads
        // the same resource on its own.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.btn_fav_pressed);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bm.getWidth(), bm.getHeight());
        addContentView(favIcon, lp);
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
        favIcon.setVisibility(View.GONE);

        // Loaded before ensureTitleView because that method indexes this array with
        // gameType.ordinal().
        titles = getResources().getStringArray(R.array.mls_title);

        this.handler = new Handler();
        ensureTitleView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FavoriteManager.getInstance().fetchFavIds("football");
        // stopped starts as true, so the first resume also starts both timers; later resumes
        // restart them only after onStop or onDestroy.
        if (stopped) {
            stopped = false;
            startAutoRefresh();
            blinkTimeDots();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No posted callback is removed here; the next run of startAutoRefresh or blinkTimeDots
        // sees the flag and posts nothing more.
        stopped = true;
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    private boolean fromHall;

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {

            case 1000:
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                dialog = builder.setMessageRes(R.string.exit_bet_hint).create();
                break;

            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
    }

    @Override
    public void onClassifiedItemClick(int groupIndex, int childIndex) {
        // A null child means the position holds no match, so no detail screen opens.
        LiveScoreMatchInfo lsmi = adapters[currentTab].getChild(groupIndex, childIndex);
        if (lsmi != null) {
            Intent i = new Intent(this, LiveScoreDetailActivity.class);
            // The detail screen gets the match as JSON, the game code for the current game type,
            // and fromWhere 1.
            i.putExtra("data", JsonMapper.getInstance().toJson(lsmi));
            i.putExtra("gameEn", gameCodes[gameType.ordinal()]);
            i.putExtra("fromWhere", 1);

            startActivity(i);
        }
    }

    ScoreType gameType = ScoreType.JCBF;

    String[] titles;

    Button titleButton;

    public void ensureTitleView() {
        // One container per status page, each inflated from the same layout, so each page has its
        // own refresh root and list.
        listContainers[0] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.match_live_score_listview, null);
        listContainers[1] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.match_live_score_listview, null);
        listContainers[2] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.match_live_score_listview, null);
        listContainers[3] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.match_live_score_listview, null);

        filterButton = (Button) findViewById(R.id.btn_filter);
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setOnClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(this);
        titleButton = (Button) findViewById(R.id.title_text);

        titleButton.setText(titles[gameType.ordinal()]);
        ((View) titleButton.getParent()).setOnClickListener(this);
        triangleView = (ImageView) findViewById(R.id.img_title_triangle);
        // Each toggle is stored at its status ordinal, which makes toggle index, page index and
        // array index the same number.
        statusToggles = new ToggleButton[LiveScoreMatchInfo.MatchStatus.values().length];
        statusToggles[LiveScoreMatchInfo.MatchStatus.END.ordinal()] = (ToggleButton) findViewById(R.id.match_end);
        statusToggles[LiveScoreMatchInfo.MatchStatus.LIVE.ordinal()] = (ToggleButton) findViewById(R.id.match_live);
        statusToggles[LiveScoreMatchInfo.MatchStatus.NOT_OPEN.ordinal()] = (ToggleButton) findViewById(R.id.match_not_open);
        statusToggles[LiveScoreMatchInfo.MatchStatus.MY_FAV.ordinal()] = (ToggleButton) findViewById(R.id.match_my_fav);

        statusToggleGroup = new CheckableGroup();
        // Buttons are added in ordinal order, and each status gets an empty bucket under its
        // getValue() key.
        for (int i = 0; i < LiveScoreMatchInfo.MatchStatus.values().length; i++) {
            statusToggleGroup.addButton(statusToggles[i]);
            ArrayList<LiveScoreMatchInfo> list = new ArrayList<LiveScoreMatchInfo>();
            matchesByStatus.put(LiveScoreMatchInfo.MatchStatus.values()[i].getValue(), list);
        }

        statusToggleGroup.setOnCheckedListener(this);

        for (int i = 0; i < 4; i++) {
            footers[i] = new NetErrorView(this);
            // The tag holds the page index, which onClick reads to decide what to reload when the
            // footer is tapped.
            footers[i].setTag(i);

            // The favorites page shows its own empty message, and the other pages share the
            // no-matches one.
            if (i == 3) {
                footers[3].setFallbackContent(R.drawable.icon_empty3, getString(R.string.no_collect_match));
            } else {
                footers[i].setFallbackContent(R.drawable.icon_empty4, getString(R.string.no_bet_matches));
            }

            footers[i].setOnClickListener(this);

            refreshViews[i] = (RefreshableView) listContainers[i].findViewById(R.id.refresh_root);
            refreshViews[i].setRefreshEnabled(true);
            refreshViews[i].setRefreshListener(this);

            listViews[i] = (ClassifiedListView) listContainers[i].findViewById(R.id.match_list);
            listViews[i].setFloatVisible(true);
            listViews[i].setOnItemClickListener(this);
            // The adapter on page 0 is built with the guide flag off, and the other three with it
            // on.
            boolean showGuide = (i != 0);
            adapters[i] = new ItemClickAdapter(this, this, showGuide);
            // The footer is attached before setAdapter so it can be added again later
            listViews[i].getListView().addFooterView(footers[i]);
            listViews[i].setAdapter(adapters[i]);
            listViews[i].getListView().removeFooterView(footers[i]);
        }

        // The pager must exist before restoreTabSelection checks a toggle, since onCheckedItem,
        // the group's listener, calls viewPager.setCurrentItem.
        setupPager();

        restoreTabSelection();

    }

    ImageView favIcon;

    void rotateTriangle(Boolean open) {
        // Nothing runs while the triangle is hidden, so a hidden indicator is never animated.
        if (triangleView == null || triangleView.getVisibility() != View.VISIBLE) {
            return;
        }
        // The pivot is the centre of the triangle drawable's minimum size; for example, 20 by 12
        // px gives a pivot of (10, 6).
        int h = getResources().getDrawable(R.drawable.triangle_yellow1).getMinimumHeight();
        int w = getResources().getDrawable(R.drawable.triangle_yellow1).getMinimumWidth();
        triangleView.clearAnimation();
        RotateAnimation anim;
        // Opening turns the triangle from 180 to 0 degrees and closing turns it from 0 to 180;
        // fill-after keeps the final angle once the 250 ms animation ends.
        if (open) {
            anim = new RotateAnimation(180f, 0f, w / 2, h / 2);
        } else {
            anim = new RotateAnimation(0f, 180f, w / 2, h / 2);
        }

        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        anim.setDuration(250);
        triangleView.startAnimation(anim);
    }

    private void showGuide(int index) {
        // The guide appears only on the page being shown and only once its list has at least two
        // rows, because it is anchored to the second row, child 1.
        if (index != currentTab || this.listViews[index].getListView().getChildCount() < 2) {
            return;
        }

        PreferenceStore accessor = new PreferenceStore(this);
        View anchor = this.listViews[index].getListView().getChildAt(1);
        int status = accessor.getInt("guide_livescore");

        // A stored value above zero means the guide has been shown, so it appears once; if show
        // throws, the flag is not written and a later call tries again.
        if (status <= 0) {
            BasePopup popup = new BasePopup(this);
            ImageView img = new ImageView(this);
            img.setImageDrawable(getResources().getDrawable(R.drawable.guide_livescore));
            Rect r = ViewUtils.getScreenRect(anchor);
            // The image is placed 40 dp from the left edge and 12 dp above the bottom edge of the
            // anchor row on screen.
            popup.addViewAt(img, SportUtils.dpToPx(this, 40), r.bottom - SportUtils.dpToPx(this, 12));
            try {
                popup.show(findViewById(R.id.title_panel));

                accessor.putInt("guide_livescore", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Footers are matched by identity, and their tag gives the page; the favorites footer
        // reloads by id, and any other footer reloads match data.
        if (v == footers[0] || v == footers[1] || v == footers[2] || v == footers[3]) {
            int tag = (Integer) v.getTag();
            if (tag == LiveScoreMatchInfo.MatchStatus.MY_FAV.ordinal()) {
                loadFavorites();
            } else {
                loadMatches(tag);
            }
            return;
        }

        switch (v.getId()) {

            case R.id.title_text:
            case R.id.ll_game:
                // The triangle turns from 0 to 180 degrees while the game popup is open;
                // PopupDismissListener receives the popup's close event.
                rotateTriangle(false);
                ((View) titleButton.getParent()).setSelected(true);

                titleButton.setSelected(true);
                SelectGridPopup popup = new SelectGridPopup(this);

                GridTitleAdapter adapter = new GridTitleAdapter(this);
                adapter.setLabels(titles);

                popup.setTextSize(16);
                // The popup marks the current game's index and hands a picked row to
                // TabSwitchListener.
                popup.setSelectedIndex(gameType.ordinal());
                popup.setDataSource(adapter);

                popup.setBackgroundResId(R.drawable.popup_bg);

                popup.show((View) titleButton.getParent());

                popup.setItemClickListener(new TabSwitchListener(this));

                popup.setPopupListener(new PopupDismissListener(this));

                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_filter: {
                // The filter opens only once the current page has loaded and is not loading again.
                if (loading[currentTab] || !loaded[currentTab]) {
                    break;
                }
                ArrayList<CharSequence> leagueData = buildLeagueFilterList();
                ArrayList<Integer> checkedIndexes = new ArrayList<Integer>();
                // Only selected names still in the list become checked positions. For example,
                // with list [A, B, C] and selection [C, X], the checked positions are [2];
                // selectedLeagueNames itself is left unchanged.
                for (CharSequence cur : selectedLeagueNames) {
                    if (leagueData.contains(cur)) {
                        checkedIndexes.add(leagueData.indexOf(cur));
                    }
                }
                MatchFilterDialog dialog = new MatchFilterDialog(this);
                GridPopupAdapter padapter = new GridPopupAdapter(this);
                padapter.setItems(leagueData);
                padapter.setCheckedPositions(checkedIndexes);
                padapter.setMultiChoice(true);

                dialog.setLeagueProvider(padapter);
                dialog.setFilterCallback(new LeagueFilterListener(this));
                dialog.showDialog(false, false, true, false, true);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshableView root) {
        // Pull-to-refresh on the favorites page reloads by id, and on any other page reloads the
        // match list.
        if (currentTab == LiveScoreMatchInfo.MatchStatus.MY_FAV.ordinal()) {
            loadFavorites();
        } else {
            loadMatches(currentTab);
        }
    }

    @Override
    public void onCheckedItem(CheckableGroup group, Checkable checkedView, int index) {
        // The local currentTab shadows the field, and the field is set only at the end, after the
        // page's data is prepared.
        int currentTab;
        if (index == LiveScoreMatchInfo.MatchStatus.MY_FAV.ordinal()) {
            currentTab = LiveScoreMatchInfo.MatchStatus.MY_FAV.ordinal();
            filterButton.setVisibility(View.GONE);
            // The favorites page is always fetched again on selection, and the filter button is
            // hidden because filterMatches ignores leagues there.
            refreshViews[currentTab].setRefreshEnabled(true);
            loadFavorites();
        } else {
            currentTab = index;
            filterButton.setVisibility(View.VISIBLE);
            // Other pages send a request only if they have not loaded yet, but their adapter gets
            // the filtered bucket at once either way.
            if (!loaded[currentTab]) {
                loadMatches(currentTab);
            }
            adapters[currentTab].setData(filterMatches(currentTab));
            // When nothing passes the filter, the footer is removed and added again in non-error
            // mode so the empty message shows once, at the end of the list.
            if (adapters[currentTab].getTotalCount() == 0) {
                listViews[currentTab].getListView().removeFooterView(footers[currentTab]);
                footers[currentTab].setNetworkErrorMode(false);
                listViews[currentTab].getListView().addFooterView(footers[currentTab]);
            }
        }

        this.currentTab = index;
        viewPager.setCurrentItem(index);
    }

    int currentTab = 0;
    private boolean visible = true;
    private boolean stopped = true;
    NetErrorView[] footers = new NetErrorView[4];

    final void applyTitle() {
        // The first call after opening from the hall prefers live, then ended, then not open;
        // later calls prefer live, then not open, then ended. The first tab with any filtered
        // matches is checked.
        if (fromHall) {
            fromHall = false;
            if (filterMatches(LiveScoreMatchInfo.MatchStatus.LIVE.ordinal()).size() > 0) {
                statusToggles[LiveScoreMatchInfo.MatchStatus.LIVE.ordinal()].setChecked(true);
                currentTab = LiveScoreMatchInfo.MatchStatus.LIVE.ordinal();
            } else if (filterMatches(LiveScoreMatchInfo.MatchStatus.END.ordinal()).size() > 0) {
                statusToggles[LiveScoreMatchInfo.MatchStatus.END.ordinal()].setChecked(true);
                currentTab = LiveScoreMatchInfo.MatchStatus.END.ordinal();
            } else {
                statusToggles[LiveScoreMatchInfo.MatchStatus.NOT_OPEN.ordinal()].setChecked(true);
                currentTab = LiveScoreMatchInfo.MatchStatus.NOT_OPEN.ordinal();
            }

        } else {
            if (filterMatches(LiveScoreMatchInfo.MatchStatus.LIVE.ordinal()).size() > 0) {
                statusToggles[LiveScoreMatchInfo.MatchStatus.LIVE.ordinal()].setChecked(true);
                currentTab = LiveScoreMatchInfo.MatchStatus.LIVE.ordinal();
            } else if (filterMatches(LiveScoreMatchInfo.MatchStatus.NOT_OPEN.ordinal()).size() > 0) {
                statusToggles[LiveScoreMatchInfo.MatchStatus.NOT_OPEN.ordinal()].setChecked(true);
                currentTab = LiveScoreMatchInfo.MatchStatus.NOT_OPEN.ordinal();
            } else {
                statusToggles[LiveScoreMatchInfo.MatchStatus.END.ordinal()].setChecked(true);
                currentTab = LiveScoreMatchInfo.MatchStatus.END.ordinal();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    void animateFavFly(int x, int y) {
        // Nothing happens while PluginState has no app context.
        if (PluginState.getInstance().getAppContext() == null) {
            return;
        }
        favIcon.setVisibility(View.VISIBLE);
        View targetView = findViewById(R.id.match_my_fav);

        int[] to = new int[2];
        targetView.getLocationOnScreen(to);

        // The icon flies from (x, y) to the toggle's horizontal centre and to half the toggle's
        // height above its top. For example, a 100 x 60 toggle at (300, 800) gives an end point of
        // (350, 770) over 1000 ms.
        TranslateAnimation anim = new TranslateAnimation(x, to[0] + (targetView.getWidth() / 2), y, to[1] - (targetView.getHeight() / 2));
        anim.setAnimationListener(new LiveScoreFavAnimationListener(this));

        anim.setDuration(1000);
        if (favIcon != null) {
            favIcon.startAnimation(anim);
        }

    }

    void removeFavorite(ArrayList<LiveScoreMatchInfo> data, LiveScoreMatchInfo match) {
        // The match leaves the given list and the list stored under MY_FAV's ordinal, is dropped
        // from the manager's football favorites, and loses its fav flag.
        data.remove(match);
        matchesByStatus.get(LiveScoreMatchInfo.MatchStatus.MY_FAV.ordinal()).remove(match);
        FavoriteManager.getInstance().removeFavorite(match.getMatchId(), "football");
        match.setFav(false);
    }

    void addFavorite(LiveScoreMatchInfo match) {

        FavoriteManager.getInstance().addFavorite(match.getMatchId(), "football");
        // A newly favorited league is added to the filter list and also selected, so its matches
        // pass filterMatches.
        if (!favLeagueNames.contains(match.getLeagueName())) {
            favLeagueNames.add(match.getLeagueName());
            selectedLeagueNames.add(match.getLeagueName());
        }
    }

    private void showLoading() {
        findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        TextView loadingText = (TextView) findViewById(R.id.loading_text);
        loadingText.setText(R.string.loading_matches);
    }

    final void hideLoading() {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
    }

    private void restoreTabSelection() {
        boolean showFav = this.getIntent().getBooleanExtra("is_show_fav", false);
        if (showFav) {
            statusToggles[LiveScoreMatchInfo.MatchStatus.MY_FAV.ordinal()].setChecked(true);
            return;
        }
        statusToggles[LiveScoreMatchInfo.MatchStatus.LIVE.ordinal()].setChecked(true);

    }

    void loadMatches(int which) {

        // The page is marked as loading so the filter button ignores taps until the load ends.
        loading[which] = true;
        showLoading();

        // Releasing the previous request stops it from reporting into the list after this one
        // starts.
        if (liveTask != null) {
            liveTask.release();
        }
        liveTask = new LiveJczqRequest();
        // The footer is removed so a stale empty or error footer does not show during the load.
        listViews[which].getListView().removeFooterView(footers[which]);
        liveTask.setListener(new MatchListCallback(this, which));
        liveTask.loadLive(gameType.ordinal());
    }

    /**
     * With isRefreshing true this is a silent reload without the loading overlay, and the callback
     * is told that it is refreshing.
     */
    private void loadMatchesNow(int which, boolean isRefreshing) {
        if (refreshTask != null && isRefreshing) {
            refreshTask.release();
        }
        loading[which] = true;
        if (!isRefreshing) {
            showLoading();
        }

        refreshTask = new LiveJczqRequest();
        listViews[which].getListView().removeFooterView(footers[which]);
        refreshTask.setListener(new MatchListCallback(this, which, isRefreshing));
        refreshTask.loadLive(gameType.ordinal());
    }

    boolean firstLoad = true;

    /**
     * Both flags are indexed by page: loading is set when a request starts, and onCheckedItem
     * sends a request only while loaded is false.
     */
    final boolean[] loaded = new boolean[4];
    final boolean[] loading = new boolean[4];

    private void loadFavorites() {
        loading[LiveScoreMatchInfo.MatchStatus.MY_FAV.ordinal()] = true;
        showLoading();
        if (liveTask != null) {
            liveTask.release();
        }
        BiFenLiveByIdsRequest request;
        request = new BiFenLiveByIdsRequest(LiveScoreMatchInfo.MatchStatus.MY_FAV.getValue());
        request.setListener(new MatchListCallback(this, LiveScoreMatchInfo.MatchStatus.MY_FAV.ordinal()));
        // The favorite ids are read from FavoriteManager at call time, so favorites added since
        // the last fetch are included.
        request.loadLiveByIds(FavoriteManager.getInstance().getFavIds("football"));

    }

    ArrayList<LiveScoreMatchInfo> filterMatches(int which) {
        // The bucket is looked up by the getValue() of the status at this index, and a new list is
        // returned, so the bucket is never changed here.
        ArrayList<LiveScoreMatchInfo> local = matchesByStatus.get(LiveScoreMatchInfo.MatchStatus.values()[which].getValue());
        int n = local.size();

        ArrayList<LiveScoreMatchInfo> result = new ArrayList<LiveScoreMatchInfo>();
        for (int i = 0; i < n; i++) {
            LiveScoreMatchInfo lsmi = local.get(i);
            // The favorites page keeps every match, while other pages keep only selected leagues;
            // each kept match's fav flag is then reset from FavoriteManager.
            if (which == LiveScoreMatchInfo.MatchStatus.MY_FAV.ordinal()) {
                result.add(lsmi);

                if (FavoriteManager.getInstance().isFavorite(lsmi.getMatchId(), "football")) {
                    lsmi.setFav(true);
                } else {
                    lsmi.setFav(false);
                }

            } else {

                // For example, with selection [A] and bucket [m1 in A, m2 in B], the result is
                // [m1].
                if (selectedLeagueNames.contains(lsmi.getLeagueName())) {
                    result.add(lsmi);

                    if (FavoriteManager.getInstance().isFavorite(lsmi.getMatchId(), "football")) {
                        lsmi.setFav(true);
                    } else {
                        lsmi.setFav(false);
                    }
                }
            }

        }

        return result;
    }

    /**
     * For example, favorite leagues [B] and loaded leagues [A, B, C] give [B, A, C], with no name
     * listed twice.
     */
    final ArrayList<CharSequence> buildLeagueFilterList() {
        ArrayList<CharSequence> result = new ArrayList<CharSequence>();

        result.addAll(favLeagueNames);
        for (CharSequence cs : leagueNames) {
            if (!favLeagueNames.contains(cs)) {
                result.add(cs);
            }
        }
        return result;
    }

    void updateLeagueNames(List<LiveScoreMatchInfo> matches) {
        // The list is rebuilt from scratch, so leagues missing from the new data disappear from
        // the filter.
        leagueNames.clear();

        for (LiveScoreMatchInfo match : matches) {
            String leagueName = match.getLeagueName();
            if (!leagueNames.contains(leagueName)) {
                leagueNames.add(leagueName);
            }
        }
    }

    void distributeMatches(List<LiveScoreMatchInfo> data) {
        // Every bucket except favorites is cleared first, so each load replaces the status pages
        // and leaves the favorites intact.
        for (Integer i : matchesByStatus.keySet()) {
            if (i != LiveScoreMatchInfo.MatchStatus.MY_FAV.getValue()) {
                ArrayList<LiveScoreMatchInfo> groups = matchesByStatus.get(i);
                groups.clear();
            }
        }
        for (LiveScoreMatchInfo cur : data) {
            // SportUtils.getStatusKey maps a match's status to a bucket key; matches with no
            // bucket for that key are dropped.
            ArrayList<LiveScoreMatchInfo> groups = matchesByStatus.get(SportUtils.getStatusKey(cur.getMatchStatus()));
            if (groups != null) {
                groups.add(cur);
            }
        }

    }

    void updateFavorites(List<LiveScoreMatchInfo> data) {
        // Replaces the contents of the list stored under MY_FAV's ordinal with the given data.
        ArrayList<LiveScoreMatchInfo> favor = matchesByStatus.get(LiveScoreMatchInfo.MatchStatus.MY_FAV.ordinal());
        favor.clear();
        favor.addAll(data);
    }

    private void setupPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager_expert);
        pageViews = new ArrayList<View>();
        // Pages are added in toggle order, so pager position and toggle index stay equal.
        pageViews.add(listContainers[0]);
        pageViews.add(listContainers[1]);
        pageViews.add(listContainers[2]);
        pageViews.add(listContainers[3]);

        StatusPagerAdapter mPagerAdapter = new StatusPagerAdapter(this, pageViews);

        viewPager.setAdapter(mPagerAdapter);
        viewPager.setCurrentItem(0);

        viewPager.setOnPageChangeListener(new StatusPageChangeListener(this));
    }

    final void startAutoRefresh() {
        // Only the live and not-open pages reload on a timer; ended matches and favorites are left
        // as they are.
        if (currentTab == LiveScoreMatchInfo.MatchStatus.LIVE.ordinal()) {
            loadMatchesNow(LiveScoreMatchInfo.MatchStatus.LIVE.ordinal(), true);
        } else if (currentTab == LiveScoreMatchInfo.MatchStatus.NOT_OPEN.ordinal()) {
            loadMatchesNow(LiveScoreMatchInfo.MatchStatus.NOT_OPEN.ordinal(), true);
        }
        // Removing the pending run before posting again keeps a single reload queued, and nothing
        // is posted once the activity is stopped.
        if (!stopped) {
            handler.removeCallbacks(periodicRefreshTask);
            handler.postDelayed(periodicRefreshTask, AUTO_REFRESH_TIME_MILLIS);
        }
    }

    final void blinkTimeDots() {
        // Dots blink only on the live and favorites pages, and only when the list has more than
        // one row.
        if (currentTab == LiveScoreMatchInfo.MatchStatus.LIVE.ordinal() || currentTab == LiveScoreMatchInfo.MatchStatus.MY_FAV.ordinal()) {
            if (listViews[currentTab].getListView().getChildCount() > 1) {

                for (int i = 0; i < listViews[currentTab].getListView().getChildCount(); i++) {
                    View dot = listViews[currentTab].getListView().getChildAt(i).findViewById(R.id.match_time_dot);
                    View time = listViews[currentTab].getListView().getChildAt(i).findViewById(R.id.match_status);
                    if (time == null || dot == null) {
                        continue;
                    }
                    // Only rows whose status tag holds a minute count are live and blink
                    if (time.getTag() == null || !(time.getTag() instanceof String) || SportUtils.parseIntOr(((String) time.getTag()), -1) == -1) {
                        dot.setVisibility(View.INVISIBLE);
                        continue;
                    }

                    // Each tick flips the dot's visibility, so a dot that is visible on one tick
                    // is hidden on the next.
                    if (dot.isShown()) {
                        dot.setVisibility(View.INVISIBLE);
                    } else {
                        dot.setVisibility(View.VISIBLE);
                    }

                }

            }
        }
        if (!stopped) {
            dotHandler.removeCallbacks(dotBlinkTask);
            dotHandler.postDelayed(dotBlinkTask, AUTO_BLINK_TIME_MILLIS);
        }
    }

}
