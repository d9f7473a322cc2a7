/*
 * Lists the latest draw result for each lottery game and refreshes the results from the server.
 * Rows are built from the shared period cache and a per-code map of sports items. They are
 * filtered by the kuai2 config flag and by each game's own preference, then handed to the adapter.
 * A refresh sends one period-list request for all non-sports games, together with the newest
 * cached period of each, plus separate requests for the dcspf, jczq and jclq sports games. A
 * type-18 reply is saved to the period cache and the list is rebuilt; a failure adds a
 * tap-to-retry footer. The screen runs inside a MainActivity parent and sets up and uses that
 * parent's title bar, progress bar and right button.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.request.FootballDcspfRequest;
import com.netease.caipiao.request.LotteryRequestListener;
import com.netease.caipiao.request.PeriodListRequest;
import com.netease.caipiao.request.PeriodListRequest2;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.statistics.EventStatistics;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.responses.AwardListResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.LotteryGame;
import com.netease.caipiao.types.PeriodInfo;
import com.netease.caipiao.types.PlayFrequence;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.DateUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.widget.EmptyView;
import com.netease.caipiao.widget.RefreshListener;
import com.netease.caipiao.widget.RefreshableView;
import com.netease.tech.analysis.MobileAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class AwardInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        LotteryRequestListener, RefreshListener {
    private static String CLASS_TAG = AwardInfoActivity.class.getName();
    private ArrayList gameCodes;
    EventStatistics historyTracker;
    CharSequence[] eventTags;
    private SharedPreferences prefs;
    RefreshableView refreshView;
    private ListView gameListView;
    private View footerView;
    private AwardInfoAdapter adapter;
    private LinearLayout rootLayout;
    private AwardInfoReceiver refreshReceiver = null;
    private PlayFrequence playFrequency = new PlayFrequence();
    /**
     * Sports-game items keyed by game code; refreshItems uses an entry found here in place of a
     * bare item.
     */
    HashMap gameItemsByCode = new HashMap();
    /**
     * Converted to JSON and passed to AwardMatchActivity when the dcspf game is opened.
     */
    ArrayList periodList = new ArrayList();
    private boolean firstLoad = true;
    /**
     * True from the start of requestAwardPeriods until a response arrives in
     * onLotteryRequestCompleted.
     */
    private boolean loading = false;

    /**
     * Only jczq and jclq are handled, and any other code builds nothing. Each asks for periods
     * from today's date, with a callback that holds the game code it serves.
     */
    private void requestPeriods(String gameCode) {
        String today = DateUtil.today();
        if ("jclq".equals(gameCode)) {
            PeriodListRequest2 lr = new PeriodListRequest2();
            lr.setBasketballQuery(today, 1);
            lr.setListener(new PeriodCallback(this, gameCode, 0));
            lr.start();
        } else if ("jczq".equals(gameCode)) {
            PeriodListRequest2 lr = new PeriodListRequest2();
            lr.setFootballQuery(today, 1);
            lr.setListener(new PeriodCallback(this, gameCode, 0));
            lr.start();
        }
    }

    /**
     * Saves a game's match periods in the shared match cache under the game code and date key. A
     * null list leaves the cache untouched.
     */
    static void saveMatchPeriods(String gameCode, ArrayList periods, String dateKey) {
        if (periods != null) {
            AppContext.getInstance().getMatchCache().savePeriods(gameCode, dateKey, periods);
        }
    }

    /**
     * Sports games are fetched by their own requests instead of the shared period-list query in
     * requestAwardPeriods.
     */
    private void requestSportsPeriods() {
        FootballDcspfRequest request = new FootballDcspfRequest();
        request.setGameCode("football_dcspf");
        request.setListener(new FootballRequestCallback(this));
        request.start();
        requestPeriods("jczq");
        requestPeriods("jclq");
    }

    /**
     * Builds a comma-separated game list and a parallel list of the newest known period names. For
     * example, codes [ssq, jczq, dlt] with a cached ssq period and none for dlt give games
     * "ssq,dlt" and [ssq's period name, null]. The retry footer is removed first, so it comes back
     * only if this round fails.
     */
    private void requestAwardPeriods() {
        int count = gameCodes.size();
        loading = true;
        gameListView.removeFooterView(footerView);
        getParent();
        PeriodListRequest lr = new PeriodListRequest();
        lr.setListener(this);
        ArrayList farList = new ArrayList();
        String games = "";
        for (int i = 0; i < count; i++) {
            String gameCode = (String) gameCodes.get(i);
            if ("kuai2".equals(gameCode) && !AppContext.getInstance().getConfig().isKuai2Enabled()) {
                continue;
            }
            if ("football_dcspf".equals(gameCode)) {
                continue;
            }
            if ("jczq".equals(gameCode) || "jclq".equals(gameCode)) {
                continue;
            }
            // A comma goes only between entries, so the first game has none in front of it.
            if (!StringUtil.isEmpty(games)) {
                games += ",";
            }
            games += gameCode;
            Vector ps = AppContext.getInstance().getPeriodCache().getPeriods(gameCode);
            // Element 0 is taken as the newest period. A null keeps the slot, so the two lists
            // stay aligned by position with the game list.
            if (ps != null && ps.size() > 0) {
                PeriodInfo pi = (PeriodInfo) (ps.elementAt(0));
                farList.add(pi.getPeroidName());
            } else {
                farList.add(null);
            }
        }
        lr.setPeriodQuery(games, farList);
        lr.start();

        requestSportsPeriods();
    }

    /**
     * Rebuilds the whole adapter list from the caches alone. No request is started here, so it can
     * run as soon as the caches change.
     */
    public final void refreshItems() {
        ArrayList list = new ArrayList();

        for (int i = 0; i < gameCodes.size(); i++) {
            String gameCode = (String) gameCodes.get(i);
            if ("kuai2".equals(gameCode) && !AppContext.getInstance().getConfig().isKuai2Enabled()) {
                continue;
            }
            // Hides games whose preference, keyed by the game code, is false; a game with no
            // stored preference is shown.
            if (!prefs.getBoolean(gameCode, true)) {
                continue;
            }
            AwardGameItem item = new AwardGameItem();
            item.gameCode = gameCode;
            // Sports games other than football_sfc and football_9 come from the per-code map. The
            // rest, including those two, take the first cached period, and periodInfo stays unset
            // when none is cached.
            if (LotteryGame.isSportsGame(gameCode) && !"football_sfc".equals(gameCode)
                    && !"football_9".equals(gameCode)) {
                AwardGameItem cachedItem = (AwardGameItem) (this.gameItemsByCode.get(gameCode));
                if (cachedItem != null) {
                    list.add(cachedItem);
                } else {
                    list.add(item);
                }
            } else {
                Vector periodResult = AppContext.getInstance().getPeriodCache().getPeriods(gameCode);
                if (periodResult != null && periodResult.size() > 0) {
                    PeriodInfo pi = (PeriodInfo) periodResult.get(0);
                    if (pi != null) {
                        item.periodInfo = pi;
                    }
                }
                list.add(item);
            }
        }

        adapter.setItems(list);
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh logs tag 4 and the menu refresh logs tag 1, so the two triggers can be
        // told apart in the statistics.
        historyTracker.recordEvent("lottery_history", eventTags[4]);
        requestAwardPeriods();
    }

    @Override
    public void onClick(View v) {
        if (v == footerView) {
            requestAwardPeriods();
        } else if (v.getId() == R.id.btn_right) {
            startActivity(new Intent(this, AwardPushActivity.class));
        } else if (v.getTag() != null && v.getTag() instanceof String) {
            String gameCode = (String) (v.getTag());
            if ("football_dcspf".equals(gameCode)) {
                Intent intent = new Intent(this, AwardMatchActivity.class);
                intent.putExtra("gameEn", gameCode);
                intent.putExtra("periods", JsonParser.getInstance().toJson(periodList));
                startActivity(intent);
            } else if ("jczq".equals(gameCode) || "jclq".equals(gameCode)) {
                Intent intent = new Intent(this, AwardMatchActivity.class);
                intent.putExtra("gameEn", gameCode);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, AwardDetailsActivity.class);
                intent.putExtra("gameEn", gameCode);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleStyle = 0;
        super.onCreate(savedInstanceState);
        pageName = "award_list";
        setContentView(R.layout.award_info_activity);
        rootLayout = (LinearLayout) this.findViewById(R.id.root);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        historyTracker = AppContext.getInstance().getEventStatistics();
        eventTags = getResources().getTextArray(R.array.event_tag_lottery_history);
        playFrequency = AppContext.getInstance().getLotteryState().getPlayingFrequence();
        gameCodes = playFrequency.sortGamesEx();
        refreshReceiver = new AwardInfoReceiver(this);
        // the receiver is registered on the activity it was created with
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_AWARD_REFRESH);
        refreshReceiver.activity.registerReceiver(refreshReceiver, filter);
        adapter = new AwardInfoAdapter(this);
        AdapterView content = (ListView) rootLayout.findViewById(R.id.game_list);
        content.setAdapter(adapter);
        content.setOnItemClickListener(this);
        gameListView = (ListView) content;
        // A retry row that is added only after a failed response; its click sends the request
        // again.
        footerView = new EmptyView(this);
        footerView.setOnClickListener(this);
        firstLoad = true;
        refreshView = (RefreshableView) findViewById(R.id.refresh_root);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this);
        // Shows the time of the last successful refresh, or 0 when none was saved.
        Long lastUpdate = prefs.getLong("refresh_time_award_info", 0);
        refreshView.setLastUpdateTime(lastUpdate);
        int count = gameCodes.size();
        ArrayList games = new ArrayList();
        // Shows cached data at once, then fetches the sports periods and schedules a delayed task
        // 800 ms later.
        refreshItems();
        requestSportsPeriods();
        refreshView.postDelayed(new DelayedRefreshTask(this), 800L);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 2, 0, R.string.refresh).setIcon(R.drawable.icon_refresh);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            refreshReceiver.activity.unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        View v = new View(this);
        AwardGameItem item = (AwardGameItem) adapter.getItem(position);
        v.setTag(item.gameCode);
        onClick(v);
    }

    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        // Clears the loading state, the parent's progress bar and the pull-to-refresh state on
        // every outcome. It also broadcasts ACTION_AWARD_UPDATED to mark that a round finished.
        loading = false;
        // The host must be a MainActivity, or this cast fails.
        final MainActivity main = (MainActivity) getParent();
        main.hideProgressBar();
        refreshView.finishRefresh();
        Intent updated = new Intent();
        updated.setAction(BroadcastActions.ACTION_AWARD_UPDATED);
        sendBroadcast(updated);
        // Removing the footer before any add keeps at most one footer when failures repeat.
        gameListView.removeFooterView(footerView);
        int[] loc = new int[2];
        gameListView.getLocationOnScreen(loc);
        if (response.isSuccessful()) {
            Long tick = System.currentTimeMillis();
            refreshView.setLastUpdateTime(tick);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("refresh_time_award_info", tick);
            editor.commit();
            // Type 18 is the award list. The code saves it to the period cache and rebuilds the
            // rows from it.
            if (response.getResponseType() == 18) {
                ArrayList awardList = ((AwardListResponse) response).getAwardList();
                AppContext.getInstance().getPeriodCache().saveAwardList(awardList);
                refreshItems();
            }
        } else if (response.isNetworkError()) {
            gameListView.addFooterView(footerView);
        } else {
            gameListView.addFooterView(footerView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Id 2 is the refresh item added in onCreateOptionsMenu.
        case 2: {
            historyTracker.recordEvent("lottery_history", eventTags[1]);
            requestAwardPeriods();
            return true;
        }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((MainActivity) getParent()).hideProgressBar();
    }

    @Override
    protected void onResume() {
        // Takes over the shared title bar each time the tab resumes. It shows the title, places
        // the tab content 46 dp below it, sets the award title, and turns the right button into
        // the push entry, whose clicks reach the btn_right branch of onClick.
        super.onResume();
        MobileAnalysis.a().a(buildAnalysisInfo(true));
        getParent().findViewById(R.id.img_activity).setVisibility(View.GONE);
        View parentTitleView = getParent().findViewById(R.id.title_view);
        View tabContent = getParent().findViewById(android.R.id.tabcontent);
        parentTitleView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabContent.getLayoutParams();
        lp.topMargin = StringUtil.dipToPx(this, 46);
        tabContent.setLayoutParams(lp);
        getParent().findViewById(R.id.ll_title_msg).setVisibility(View.GONE);
        TextView titleTextView = (TextView) getParent().findViewById(R.id.title_text);
        titleTextView.setText(R.string.award_info);
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        getParent().findViewById(R.id.img_activity).setVisibility(View.GONE);
        Button btnRight = (Button) getParent().findViewById(R.id.btn_right);
        btnRight.setText(R.string.push);
        btnRight.setVisibility(View.VISIBLE);
        getParent().findViewById(R.id.title_divider1).setVisibility(View.VISIBLE);
        btnRight.setCompoundDrawables(null, null, null, null);
        btnRight.setOnClickListener(this);
        if (loading) {
            getParent();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Locks the screen to portrait and logs tag 0 on every start, not only the first.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        historyTracker.recordEvent("lottery_history", eventTags[0]);
    }
}
