/*
 * Shows three pages of recommended bets in a ViewPager, kept in step with three toggle tabs and a
 * row of dots, plus shake detection that animates a bet button. A pull-to-refresh starts two
 * requests, one for recommended lotteries and one for matches. pendingRequests counts the replies
 * down, and when both have arrived and both lists are present, the adapter receives the lotteries
 * and the matches that offer jczq_spf_p. When the adapter reports selected bet items, the bet goes
 * through login if needed: pendingBet carries it across LoginActivity and onResume resumes it.
 * submitBet then builds the payment parameters from the first bet item and starts payment.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.NewUserGuidPageAdapter;
import com.netease.caipiao.common.adapter.OnBetItemsSelectedListener;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.common.request.NewUserGuideRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.NewUserAideResponse;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.NewUserAideLottery;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.ShakeDetector;
import com.netease.caipiao.common.util.ShakeListener;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.common.widget.RefreshableViewPagerEx;
import com.netease.caipiao.jjc.response.MatchDataResponse;
import com.netease.caipiao.jjc.loader.MatchArrayRequest;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.pay.PayUtils;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewUserAideActivity extends EventBaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnBetItemsSelectedListener, RequestCallback, ShakeListener, OnRefreshListener {

    /**
     * tabTitles and toggleIds are parallel arrays indexed by tab position 0 to 2. The same index
     * selects the ViewPager page and the dot.
     */
    private int[] tabTitles = {R.string.highbonus, R.string.highrate, R.string.highpopularity};

    private int[] toggleIds = {R.id.toggleButton1, R.id.toggleButton2, R.id.toggleButton3};

    ToggleButton[] toggleButtons = new ToggleButton[toggleIds.length];

    NewUserGuidPageAdapter guidPageAdapter;

    RefreshableViewPagerEx viewPager;

    /**
     * Index of the current tab and page. It is written here in onCheckedChanged and by
     * NewUserAidePageChangeListener.
     */
    int selectedIndex;
    /**
     * Set when a bet needs login first. onResume consumes it once.
     */
    private boolean pendingBet;

    private NewUserGuideRequest lotteryRequest;
    private MatchArrayRequest matchRequest;
    /**
     * Set to 2 by requestData and decremented once per response. The page is filled only when it
     * reaches 0.
     */
    private int pendingRequests;

    List<List<NewUserAideLottery>> lotteryGroups;
    List<MatchInfo> matches;

    // For bets.
    private int betTimes = 1;
    private ArrayList<BetItem> betItems = new ArrayList<BetItem>();

    private View emptyView;
    private EventTracker analytics;
    /**
     * Two ranges are read from this array: selectedIndex + 1 (1 to 3) for page views and
     * selectedIndex + 4 (4 to 6) for bet clicks. The array therefore needs at least 7 entries.
     */
    private CharSequence[] eventNames;

    private NewUserAideReceiver autoRefresher;

    private ShakeDetector networkMonitor;

    private RefreshableView refreshView;


    private LinearLayout dotContainer;

    private LinearLayout.LayoutParams selectedDotParams;

    private LinearLayout.LayoutParams dotParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xzs_main_activity);

        // Started here, given this listener in onResume, which is removed in onStop, and stopped
        // in onDestroy.
        networkMonitor = new ShakeDetector(this);
        networkMonitor.start();

        setTitle(R.string.bet_recommend);

        emptyView = findViewById(R.id.empty_view);
        emptyView.setOnClickListener(this);

        findViewById(R.id.close).setOnClickListener(this);

        refreshView = (RefreshableView) findViewById(R.id.refresh1);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this);

        analytics = AppState.getInstance().getDataHelper();
        eventNames = getResources().getTextArray(R.array.xzs_events);

        for (int i = 0; i < toggleButtons.length; i++) {
            toggleButtons[i] = (ToggleButton) findViewById(toggleIds[i]);
            toggleButtons[i].setChecked(false);
            // The tag stores the tab index, which onCheckedChanged reads back.
            toggleButtons[i].setTag(i);

            String title = getString(tabTitles[i]);

            // The checked text is wrapped in big, so the selected tab's title shows larger.
            toggleButtons[i].setTextOn(Html.fromHtml("<big>" + title + "</big>"));
            toggleButtons[i].setTextOff(title);
        }

        dotContainer = new LinearLayout(this);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        dotContainer.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        fp.bottomMargin = StringUtils.dpToPx(this, 20);
        addContentView(dotContainer, fp);
        int dotMargin = StringUtils.dpToPx(this, 12);
        // The selected dot is dotMargin square and the others are two thirds of that, using
        // integer division. Example: dotMargin 36 px gives a 36x36 selected dot and 24x24 others.
        // Every dot keeps a left margin of dotMargin.
        selectedDotParams = new LinearLayout.LayoutParams(dotMargin, dotMargin);
        selectedDotParams.leftMargin = dotMargin;

        dotParams = new LinearLayout.LayoutParams(dotMargin * 2 / 3, dotMargin * 2 / 3);
        dotParams.leftMargin = dotMargin;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dotMargin;
        // One plain View per tab. They have no background and keep the wrap-content params until
        // updateDots assigns sizes and drawables.
        for (int i = 0; i < toggleIds.length; i++) {
            View v = new View(this);
            dotContainer.addView(v, lp);
        }

        setupViewPager();

        for (ToggleButton button : toggleButtons) {
            button.setOnCheckedChangeListener(this);
        }

        // Listeners are attached before this call, so checking the first tab runs
        // onCheckedChanged. That moves the pager, logs the page event and draws the dots.
        toggleButtons[selectedIndex].setChecked(true);

        refreshView.startRefresh();

        autoRefresher = new NewUserAideReceiver(this);
        autoRefresher.register();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (networkMonitor != null)
            networkMonitor.addListener(this);

        // The bet resumes only if login succeeded. The flag is cleared either way, so a cancelled
        // login does not retry the bet later.
        if (pendingBet) {
            UserSession userSession = AppState.getInstance().getUserSession();
            if (userSession.isLoggedIn())
                proceedBet();
            pendingBet = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (networkMonitor != null)
            networkMonitor.removeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (autoRefresher != null)
            autoRefresher.unregister();
        if (networkMonitor != null)
            networkMonitor.stop();
    }

    private void setupViewPager() {
        viewPager = (RefreshableViewPagerEx) findViewById(R.id.vPager_expert);
        guidPageAdapter = new NewUserGuidPageAdapter(this, this);
        viewPager.setAdapter(guidPageAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new NewUserAidePageChangeListener(this));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Integer tag = (Integer) buttonView.getTag();
            for (int i = 0; i < toggleIds.length; i++) {
                // Example: selectedIndex 0 and the user checks tab 2. Tabs 0 and 1 are unchecked,
                // and at i = 2 selectedIndex becomes 2 and the pager moves. When the checked tab
                // is already selectedIndex, every toggle is unchecked here and the selected one is
                // re-checked below. Unchecking fires this listener with isChecked false, which is
                // ignored.
                if ((tag.intValue() != i) || (tag.intValue() == selectedIndex)) {
                    toggleButtons[i].setChecked(false);
                    toggleButtons[i].setEnabled(true);

                } else {
                    selectedIndex = tag;
                    viewPager.setCurrentItem(selectedIndex);
                }
            }
            toggleButtons[selectedIndex].setChecked(true);
            // The selected toggle is disabled, so it can't be tapped again; all others are
            // re-enabled in the loop above.
            toggleButtons[selectedIndex].setEnabled(false);

            guidPageAdapter.animateAnotherBetButton(selectedIndex, false);

            showCurrentPage();
            updateDots(selectedIndex);
        }
    }


    @Override
    public void onRefresh(RefreshableView view) {
        requestData();
    }

    private void requestData() {
        emptyView.setVisibility(View.GONE);

        // Any requests still in flight are cancelled before new ones start, and the counter is
        // reset to 2.
        BaseLotteryRequest.cancel(lotteryRequest);
        BaseLotteryRequest.cancel(matchRequest);

        lotteryRequest = new NewUserGuideRequest();
        lotteryRequest.setListener(this);
        lotteryRequest.showNewUserGuide();

        matchRequest = new MatchArrayRequest();
        matchRequest.setListener(this);
        matchRequest.requestJczqMatches();

        pendingRequests = 2;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Decremented for every response, whatever its outcome, so the refresh indicator stops
        // once both replies have come back.
        pendingRequests--;
        if (response.isSuccessful()) {
            // A successful response of type 46 is handled as match data; any other successful
            // response is cast to NewUserAideResponse.
            if (response.getResponseType() == 46) {
                MatchDataResponse matchDataResponse = (MatchDataResponse) response;
                matches = matchDataResponse.matchInfos;
                AppState.getInstance().setMatchInfos(matches);
            } else {
                NewUserAideResponse newUserAideResponse = (NewUserAideResponse) response;

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                sharedPreferences.edit().putString("new_user_aide_title", newUserAideResponse.getTitle()).commit();

                lotteryGroups = newUserAideResponse.getLotteryGroups();
                fetchBonuses();
            }
        } else if (response.isNetworkError()) {
            if (!guidPageAdapter.hasData()) {
                emptyView.setVisibility(View.VISIBLE);
            }
            ToastUtils.showToastWithIcon(this, getString(R.string.network_error_alert),
                    false, R.drawable.icon_net_error);
        } else if (response.isServerError()) {
            emptyView.setVisibility(View.VISIBLE);
            ToastUtils.showToast(this, getString(R.string.server_error_hint));
        }

        if (pendingRequests == 0) {
            refreshView.finishRefresh();
            // lotteryGroups and matches are not cleared by requestData. If one request fails after
            // an earlier load succeeded, the earlier list is used here.
            if ((lotteryGroups != null) && (matches != null)) {
                // Keep only matches that offer jczq_spf_p

                List<MatchInfo> mixMatches = new ArrayList<MatchInfo>();
                // Example: a match with games [a, jczq_spf_p] is kept once. The break stops any
                // duplicate add, and matches without jczq_spf_p are dropped.
                for (MatchInfo matchInfo : matches) {
                    for (String gameEnStr : matchInfo.getGameEns()) {
                        if ("jczq_spf_p".equals(gameEnStr)) {
                            mixMatches.add(matchInfo);
                            break;
                        }
                    }
                }

                guidPageAdapter.updateData(new Object[]{lotteryGroups, mixMatches});

                // Posted on the refresh view to run 200 ms after the adapter update.
                refreshView.postDelayed(new NewUserAideRefreshRunnable(this), 200);

            }
        }
    }

    /**
     * Does nothing for null or empty groups. A game appearing in several groups triggers one
     * updateBonus call per appearance.
     */
    private void fetchBonuses() {
        if (lotteryGroups == null || lotteryGroups.size() <= 0)
            return;
        for (List<NewUserAideLottery> lotteryGroup : lotteryGroups) {
            for (NewUserAideLottery lottery : lotteryGroup) {
                String gameEn = lottery.getGameEn();
                if (LotteryType.supportAddAward(gameEn)) {
                    DynamicBonus.getInstance().updateBonus(gameEn, new NewUserAideBonusListener(this));
                }
            }
        }
    }

    private void submitBet() {
        // Requires a non-empty betItems. Game, period and codes all come from the first item, and
        // sale states 2 and 3 stop the bet with the stop_sale toast.
        Integer saleState = PeriodManager.getInstance().getGameStatuses().get(betItems.get(0).getGameEn());
        if (saleState != null && (saleState == 2 || saleState == 3)) {
            ToastUtils.showToastRes(this, R.string.stop_sale);
            return;
        }
        String gameEn = betItems.get(0).getGameEn();
        String period = AwardDisplayUtil.getPeriodName(gameEn);
        String gameCodeStr = "";
        // Sports items have their clearance choice reset and dan list cleared before the match
        // code string is built. A jczq game is relabelled jczq_spf_p, a value used only for the
        // order title. Non-sports games need a non-empty period or the bet stops.
        if (betItems.get(0) instanceof SportsBetItem) {
            ((SportsBetItem) betItems.get(0)).resetClearanceChoose();
            ((SportsBetItem) betItems.get(0)).getDan().clear();
            gameCodeStr = AwardDisplayUtil.buildMatchCodeString((SportsBetItem) betItems.get(0));
            if ("jczq".equals(gameEn))
                gameEn = "jczq_spf_p";
        } else {
            if (StringUtils.isEmpty(period)) {
                ToastUtils.showToastRes(this, R.string.lottery_is_expiring);
                return;
            }
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("amount", String.valueOf(totalAmount()));
        params.put("isWebPay", "1");

        // Rule code 12 with its first clearance checked sends gameEn jclq_sfc_s. Every other item
        // uses AwardDisplayUtil.getGameCode.
        if (betItems.get(0) instanceof SportsBetItem && betItems.get(0).getRuleCode() == 12
                && ((Clearance) ((SportsBetItem) betItems.get(0)).getAllClearances().get(0)).isChecked()) {
            params.put("gameEn", "jclq_sfc_s");
        } else {
            params.put("gameEn", AwardDisplayUtil.getGameCode(betItems.get(0)));
        }

        if (betItems.get(0) instanceof SportsBetItem && betItems.get(0).getRuleCode() == 6)
            params.put("extraBetType", "3");

        params.put("betTimes", betTimes + "");
        params.put("followTimes", "1");
        params.put("followMode", "0");

        params.put("stakeNumber", BetItem.getStakeNumber(betItems));

        if (!TextUtils.isEmpty(gameCodeStr))
            params.put("gameExtra", gameCodeStr);

        // The period is sent only when it is non-empty and the game needs one.
        if (!TextUtils.isEmpty(period) && LotteryGame.needPeriod(betItems.get(0).getGameEn()))
            params.put("period", period);

        params.put("source", "8");

        PayParamsBean payParams = new PayParamsBean();
        payParams.setOrderTitle(PayUtils.buildOrderTitle(this, 0, period, gameEn));
        payParams.setCouponType(1);
        payParams.setPath("betFromPCNew.html");
        payParams.setParams(params);
        PayUtils.startPay(this, payParams);
    }

    private void updateDots(int position) {
        int count = dotContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                dotContainer.getChildAt(i).setLayoutParams(selectedDotParams);
                dotContainer.getChildAt(i).setBackgroundResource(R.drawable.point_white);
            } else {
                dotContainer.getChildAt(i).setLayoutParams(dotParams);
                dotContainer.getChildAt(i).setBackgroundResource(R.drawable.point_xzs);
            }
        }
    }

    private void showCurrentPage() {
        viewPager.setCurrentItem(selectedIndex);
        // Page-view events use entries 1 to 3 of eventNames.
        analytics.addEvent("xzs_events", eventNames[selectedIndex + 1]);
    }

    private void logBetEvent() {
        analytics.addEvent("xzs_events", eventNames[selectedIndex + 4]);
    }

    private void onBetClicked() {
        logBetEvent();
        UserSession userSession = AppState.getInstance().getUserSession();
        // Signed-out users are sent to LoginActivity with the login_from_pay action, and the bet
        // resumes in onResume.
        if (!userSession.isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setAction("login_from_pay");
            startActivity(intent);
            pendingBet = true;
        } else {
            proceedBet();
        }
    }

    private void proceedBet() {
        submitBet();
    }

    private int totalAmount() {
        // Example: 3 bet items at 5 times gives 3 * 5 * 2 = 30.
        return betItems.size() * betTimes * 2;
    }

    @Override
    public void onBetItemsSelected(ArrayList<BetItem> betItems, int betTimes) {
        // Replaces the list reference from the adapter and starts the bet flow at once.
        this.betItems = betItems;
        this.betTimes = betTimes;
        onBetClicked();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.empty_view: {
                refreshView.startRefresh();
            }
            break;

            case R.id.close: {
                finish();
            }
            break;
        }
    }

    @Override
    public void onShake() {
        // Called by the shake detector only between onResume and onStop, while the listener is
        // registered.
        guidPageAdapter.animateAnotherBetButton(selectedIndex, true);
    }


}
