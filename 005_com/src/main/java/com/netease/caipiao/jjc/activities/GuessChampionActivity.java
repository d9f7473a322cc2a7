/*
 * Shows a two-tab screen for picking teams and paying for a bet. Tab 0 and tab 1 each keep their
 * own match list, adapter, selection state, bet multiple and period, and all of these are read at
 * currentIndex. Game info (the periods and the largest multiple) comes from PeriodManager's cache
 * or from a fetch, and the match list is requested only once periods exist. Both results arrive in
 * callback methods that fill the per-tab arrays and redraw the title, list and summary. The buy
 * button checks login and then pays through PayUtils with parameters built from the current tab,
 * while a Handler ticks once a second between onResume and onPause to redraw the sale countdown.
 */
package com.netease.caipiao.jjc.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseActivity;
import com.netease.caipiao.common.activities.LoginActivity;
import com.netease.caipiao.common.activities.TranslucentActivity;
import com.netease.caipiao.common.adapter.TitleGridAdapter;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PeriodListener;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.popup.DismissCallback;
import com.netease.caipiao.common.popup.GridPopup;
import com.netease.caipiao.common.popup.ItemSelectListener;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.RecommendMatchChoice;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.CGJBetItem;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.DateUtil;
import com.netease.caipiao.common.util.MatchSelectionState;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.NetErrorEmptyView;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.jjc.adapter.CgjMatchBaseAdapter;
import com.netease.caipiao.jjc.adapter.CgjTwoInOneAdapter;
import com.netease.caipiao.jjc.adapter.FinalistsAdapter;
import com.netease.caipiao.jjc.response.CgjModelResponse;
import com.netease.caipiao.jjc.response.LotteryGameResponse;
import com.netease.caipiao.jjc.loader.JcGoalsRequest;
import com.netease.caipiao.jjc.types.CGJMatchInfo;
import com.netease.caipiao.jjc.types.CGJModel;
import com.netease.caipiao.jjc.types.CGJPeriod;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.jjc.types.LotteryCGJGame;
import com.netease.caipiao.pay.PayUtils;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The activity itself is the text watcher, the click handler, the popup callback, the request
 * callback, the refresh listener and the Runnable that the Handler reposts, so every callback
 * works on the same per-tab arrays.
 */
public class GuessChampionActivity extends BaseActivity implements
        TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, PeriodListener,
        DismissCallback, ItemSelectListener, RequestCallback,
        OnRefreshListener, Runnable {

    /**
     * Game codes indexed by tab. Slot 0 belongs to tab 0 and slot 1 to tab 1, and the same pairing
     * is used when periods and match lists are sorted into their slots.
     */
    private static String[] gameEns = { "jcgj", "jcgyj" };

    /**
     * Selected tab, 0 or 1. Every per-tab array below is read at this index.
     */
    private int currentIndex;

    private String[] tabNames;
    private RefreshableView refreshView;
    private ListView teamList;
    private TextView selectedItemsView, detailsView;
    /**
     * Whether the full list of picked teams is shown in detailsView below the one-line label.
     */
    private boolean detailsExpanded;
    private TextView totalPriceView;
    private TextView prizeInfoView;

    private EditText betTimesEdit;
    /**
     * Upper bound for the bet multiple. It starts at 99 and applyGameInfo replaces it with the
     * game's own value.
     */
    private int maxTimes = 99;
    /**
     * Bet multiple per tab, each starting at 1, so switching tabs restores that tab's own value in
     * the edit field.
     */
    private int[] betTimes = new int[]{1, 1};
    /**
     * Period per tab, filled by applyGameInfo. A slot stays null until game info with a matching
     * entry has arrived.
     */
    private CGJPeriod[] periods = new CGJPeriod[2];

    private TextView saleEndTimeView;
    private View oddsHintView;
    private View oddsView;
    private View combinationView;
    private View buyView;
    private View payPanel;
    private View loadingView;
    private View progressCircle;
    private NetErrorEmptyView emptyView;
    private ImageView titleTriangle;
    private Button gameButton;
    private View timesContainer;
    private View preSaleView;
    private View endSaleView;
    private View headerView;

    private Handler handler;

    /**
     * Match list per tab. initAdapters starts both as empty arrays, so the length checks work
     * before any data loads.
     */
    private CGJMatchInfo[][] matchInfos;
    /**
     * Each adapter is bound in initAdapters to the selection state at the same index.
     */
    private CgjMatchBaseAdapter[] adapters;
    private MatchSelectionState[] selections;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private ActionFinishReceiver periodPoller;
    /**
     * Teams passed in through the match_info extra. They are applied once to tab 0 and then
     * cleared.
     */
    private ArrayList<RecommendMatchChoice> recommendChoices;
    /**
     * Set when the login screen was opened from the buy button, so that onResume can go on to
     * payment.
     */
    private boolean pendingLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleBarMode = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guess_champion_activity);
        tabNames = getResources().getStringArray(R.array.cgj_tabs);

        initViews();
        // Only the value "jcgyj" without recommended teams opens tab 1. Anything else keeps tab 0.
        String gameEn = getIntent().getStringExtra("gameEn");
        if ("jcgyj".equals(gameEn) && TextUtils.isEmpty(getIntent().getStringExtra("match_info"))) {
            currentIndex = 1;
            gameButton.setText(tabNames[1]);
        }
        // The loading view stays visible until the first match-list response arrives, and
        // onRequestCompleted reads its visibility to decide whether matches still need to be
        // requested.
        loadingView.setVisibility(View.VISIBLE);
        initAdapters();

        // This registration is paired with removePeriodListener in onDestroy.
        PeriodManager.getInstance().addPeriodListener(this);
        // Game info is looked up only under the tab-0 code. One LotteryCGJGame carries the periods
        // for both tabs, and applyGameInfo sorts them by game code.
        LotteryCGJGame lotteryGame = (LotteryCGJGame) PeriodManager
                .getInstance().getLotteryInfo()
                .getGameInfoByGameEn("jcgj");
        // Without cached info, the match request waits until onRequestCompleted has received game
        // info. With cached info, periods are filled first, so updateTitle and the later callbacks
        // can read periods[currentIndex].
        if (lotteryGame == null) {
            requestGameInfo();
        } else {
            applyGameInfo(lotteryGame);
            updateTitle();
            requestMatchInfo();
        }

        String match_info = getIntent().getStringExtra("match_info");
        // A non-empty match_info extra forces tab 0 and parses a JSON list of
        // RecommendMatchChoice. The list is applied when the match list arrives.
        if(!TextUtils.isEmpty(match_info)){
            currentIndex = 0;;
            recommendChoices = (ArrayList) JsonMapper.getInstance().fromJsonCollection(match_info, ArrayList.class, RecommendMatchChoice.class);
        }

        // The handler is created here but is first posted in onResume.
        handler = new Handler();
        periodPoller = new ActionFinishReceiver(this);
        periodPoller.registerActionReceiver();

    }

    /**
     * Switches panels by the status of the current period. Status 0 shows the sale end time, the
     * pay panel and the summary, and shows the multiple field only when the tab has matches.
     * Status 2 shows the end-of-sale view, and status 4 shows the pre-sale view with the sale
     * start date. Any other status changes nothing, and periods[currentIndex] must be non-null.
     */
    private void updateTitle() {
        CGJPeriod currentPeriod = periods[currentIndex];
        switch (currentPeriod.getStatus()) {
        case 0:
            saleEndTimeView.setVisibility(View.VISIBLE);
            payPanel.setVisibility(View.VISIBLE);
            updateSummary();
            if (matchInfos[currentIndex].length > 0) {
                timesContainer.setVisibility(View.VISIBLE);
                updateSelectedItemsView();
            } else {
                timesContainer.setVisibility(View.GONE);
                detailsView.setVisibility(View.GONE);
            }
            preSaleView.setVisibility(View.GONE);
            endSaleView.setVisibility(View.GONE);
            refreshCountdown(currentPeriod);
            break;
        case 2:
            hideSaleViews();
            endSaleView.setVisibility(View.VISIBLE);
            preSaleView.setVisibility(View.GONE);
            break;
        case 4:
            hideSaleViews();
            TextView view = (TextView) preSaleView
                    .findViewById(R.id.pre_sale_date);
            view.setText(DateUtil.formatMonthDay(currentPeriod.getSaleStart()));
            preSaleView.setVisibility(View.VISIBLE);
            endSaleView.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Hides everything used for placing a bet. It serves both non-selling states.
     */
    private void hideSaleViews() {
        saleEndTimeView.setVisibility(View.GONE);
        payPanel.setVisibility(View.GONE);
        detailsView.setVisibility(View.GONE);
        timesContainer.setVisibility(View.GONE);
    }

    /**
     * Builds both tabs' adapters over empty arrays, with CgjTwoInOneAdapter for tab 0 and
     * FinalistsAdapter for tab 1, and gives each a fresh MatchSelectionState(0). Real data is
     * pushed in later through setMatches and updateFromMatches.
     */
    private void initAdapters() {
        adapters = new CgjMatchBaseAdapter[2];
        matchInfos = new CGJMatchInfo[2][];
        selections = new MatchSelectionState[2];
        matchInfos[0] = new CGJMatchInfo[0];
        matchInfos[1] = new CGJMatchInfo[0];
        adapters[0] = new CgjTwoInOneAdapter(this, matchInfos[0]);
        adapters[1] = new FinalistsAdapter(this, matchInfos[1]);
        for (int i = 0; i < 2; ++i) {
            selections[i] = new MatchSelectionState(0);
            adapters[i].setHelper(selections[i]);
        }
    }

    /**
     * Looks up the views and wires this activity in as their listener. The list header starts
     * hidden, and refreshListView shows it once the tab has matches.
     */
    private void initViews() {
        titleTriangle = (ImageView) findViewById(R.id.img_title_triangle);
        loadingView = findViewById(R.id.loading_view);
        progressCircle = findViewById(R.id.progress_circle);

        teamList = (ListView) findViewById(R.id.team_list);
        headerView = getLayoutInflater().inflate(R.layout.cgj_list_view_header,
                teamList, false);
        // The header is added before any adapter is set, which ListView requires on older Android
        // versions.
        teamList.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        // refreshListView toggles these header children per tab.
        oddsHintView = headerView.findViewById(R.id.cgj_header_odds_hint);
        oddsView = headerView.findViewById(R.id.odds);
        combinationView = headerView.findViewById(R.id.combination);

        findViewById(R.id.ll_game).setOnClickListener(this);
        gameButton = (Button) findViewById(R.id.game);

        // The empty view is used as a list footer, and tapping it starts a refresh.
        emptyView = new NetErrorEmptyView(this);
        emptyView.setOnClickListener(this);
        emptyView.setEmptyHint(R.drawable.icon_empty2,
                getString(R.string.no_period_match));
        emptyView.setTopMargin(StringUtils.dip2px(this, 24));

        refreshView = (RefreshableView) findViewById(R.id.refresh_root);
        refreshView.setRefreshListener(this);
        refreshView.setRefreshEnabled(true);

        findViewById(R.id.btn_back).setOnClickListener(this);

        selectedItemsView = (TextView) findViewById(R.id.selected_items);
        selectedItemsView.setOnClickListener(this);

        detailsView = (TextView) findViewById(R.id.details);

        totalPriceView = (TextView) findViewById(R.id.total_price);
        prizeInfoView = (TextView) findViewById(R.id.prize_info);

        betTimesEdit = (EditText) findViewById(R.id.bet_times);
        // Every edit of the multiple runs afterTextChanged.
        betTimesEdit.addTextChangedListener(this);

        timesContainer = findViewById(R.id.times_container);
        findViewById(R.id.clear).setOnClickListener(this);

        buyView = findViewById(R.id.buy_it);
        buyView.setOnClickListener(this);

        saleEndTimeView = (TextView) findViewById(R.id.sale_end_time);
        preSaleView = findViewById(R.id.pre_sale);
        preSaleView.findViewById(R.id.guess_champion)
                .setOnClickListener(this);

        endSaleView = findViewById(R.id.end_sale);
        endSaleView.findViewById(R.id.jczq).setOnClickListener(this);
        endSaleView.findViewById(R.id.dc).setOnClickListener(this);

        payPanel = findViewById(R.id.pay_panel);
    }

    /**
     * Asks PeriodManager to fetch game info. The result comes back through onRequestCompleted.
     */
    private void requestGameInfo() {
        PeriodManager.getInstance().fetchJcgjGames();
    }

    /**
     * Requests the match lists for both tabs at once, with error toasts turned off. A failure
     * while nothing is loaded shows the empty footer instead, and the result arrives in
     * onLotteryRequestCompleted.
     */
    private void requestMatchInfo() {
        JcGoalsRequest request = new JcGoalsRequest();
        request.setShowErrorToast(false);
        request.setListener(this);
        request.requestJcGoals();
    }

    @Override
    public void onClick(View v) {
        // Tapping the empty footer restarts pull-to-refresh, which in turn calls onRefresh.
        if (v instanceof NetErrorEmptyView) {
            refreshView.startRefresh();
        } else {
            switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.clear:
                // Clears only the current tab's picks and redraws the label, the summary and the
                // list. The other tab keeps its picks.
                selections[currentIndex].reset();
                updateSelectedItemsView();
                updateSummary();
                adapters[currentIndex].notifyDataSetChanged();
                break;
            case R.id.ll_game:
                (((View) gameButton.getParent()))
                        .setSelected(true);
                gameButton.setSelected(true);
                rotateArrow(false);
                GridPopup popup = new GridPopup(this);
                popup.setCheckedIndex(currentIndex);
                TitleGridAdapter adapter = new TitleGridAdapter(this);
                adapter.setTitles(getResources().getStringArray(
                        R.array.cgj_tabs));
                adapter.setLayoutType(3);
                popup.setTextSize(16.0F);
                popup.setDataSource(adapter);
                popup.setBackgroundRes(R.drawable.popup_bg);
                popup.show(findViewById(R.id.title_panel));
                popup.setItemClickListener(this);
                popup.setDismissCallback(this);
                break;
            case R.id.buy_it:
                // Payment needs at least one picked team.
                if (selections[currentIndex].getSelectedCount() == 0) {
                    ToastUtils.showToast(this, "请至少选择1个球队再付款");
                    return;
                }
                checkLoginAndPay();
                break;
            case R.id.jczq:
            case R.id.dc:
                // Opens the bet screen for one of two other games and closes this one.
                Intent intent = new Intent(this, MatchBetActivity.class);
                intent.putExtra("gameEn",
                        v.getId() == R.id.jczq ? "jczq"
                                : "football_dcspf");
                this.startActivity(intent);
                finish();
                break;

            case R.id.selected_items:
                // The right arrow drawable exists only when updateSelectedItemsView found the
                // label truncated, so taps do nothing when the whole list fits.
                if (selectedItemsView.getCompoundDrawables()[2] != null) {
                    if (detailsExpanded) {
                        detailsExpanded = false;
                        selectedItemsView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.icon_down, 0);
                        detailsView.setVisibility(View.GONE);
                        updateSelectedItemsView();
                    } else {
                        detailsExpanded = true;
                        selectedItemsView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.icon_up, 0);
                        detailsView.setVisibility(View.VISIBLE);
                        detailsView.setText(buildSelectedTeamsText());
                        updateSelectedItemsView();
                    }
                }
                break;

            case R.id.guess_champion:
                // Acts as if tab 0 had been picked from the popup.
                onItemClick3(null, 0);
                break;

            default:
                break;
            }
        }
    }

    /**
     * When the user is not logged in, opens the login screen and sets pendingLogin. onResume then
     * pays only if the user comes back logged in.
     */
    private void checkLoginAndPay() {
        if (!AppState.getInstance().getUserSession().isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setAction("login_from_pay");
            startActivity(intent);
            pendingLogin = true;
        } else {
            submitPayment();
        }
    }

    /**
     * Only the progress circle is hidden here; callers hide loadingView separately.
     */
    private void hideLoading() {
        progressCircle.setVisibility(View.GONE);
    }

    /**
     * Always returns one CGJBetItem, with the game code chosen by tab and the code built by
     * buildSelectionCode.
     */
    private ArrayList<BetItem> buildBetItems() {
        ArrayList<BetItem> items = new ArrayList<BetItem>();
        items.add(new CGJBetItem((currentIndex == 0 ? "jcgj" : "jcgyj"), buildSelectionCode()));
        return items;
    }

    /**
     * Joins the picked teams as 01*teamCode separated by commas, using j to count the items
     * written so that no trailing comma appears. For example, with two picks at positions 1 and 3,
     * the result is 01*codeAt1,01*codeAt3. This assumes getCount is not larger than the tab's
     * matchInfos length.
     */
    private String buildSelectionCode() {
        StringBuilder builder = new StringBuilder();
        int count = selections[currentIndex].getSelectedCount();
        int matchCount = selections[currentIndex].getCount();
        for (int i = 0, j = 0; i < matchCount; ++i) {
            if (selections[currentIndex].isSelected(i)) {
                builder.append("01*" + matchInfos[currentIndex][i].getTeamCode());
                if (j < count - 1)
                    builder.append(",");
                j++;
            }
        }
        return builder.toString();
    }

    /**
     * Builds the web-pay parameter map from the current tab: amount is totalAmount, betTimes is
     * this tab's multiple, and the follow fields describe a single issue. The gameEn and
     * extraBetType branches fire only when the first item is a SportsBetItem with rule code 12 or
     * 6; otherwise gameEn comes from AwardDisplayUtil. The period is added only if it is non-empty
     * and LotteryGame.needPeriod reports that the game needs one.
     */
    private void submitPayment() {
        ArrayList<BetItem> betItems = buildBetItems();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("amount", "" + totalAmount());
        params.put("isWebPay", "1");
        if (betItems.get(0) instanceof SportsBetItem
                && ((SportsBetItem) betItems.get(0)).getRuleCode() == 12
                && ((Clearance) ((SportsBetItem) betItems.get(0)).getAllClearances().get(0)).isChecked())
            params.put("gameEn", "jclq_sfc_s");
        else
            params.put("gameEn", AwardDisplayUtil.getGameCode(betItems.get(0)));
        if (betItems.get(0) instanceof SportsBetItem
                && ((SportsBetItem) betItems.get(0)).getRuleCode() == 6) {
            params.put("extraBetType", "3");
        }
        params.put("betTimes", "" + betTimes[currentIndex]);
        params.put("followTimes", "1");
        params.put("followMode", "0");
        params.put("stakeNumber", BetItem.getStakeNumber(betItems));

        if (!TextUtils.isEmpty(periods[currentIndex].getPeriod()) && LotteryGame.needPeriod(betItems.get(0).getGameEn()))
            params.put("period", periods[currentIndex].getPeriod());

        PayParamsBean bean = new PayParamsBean();
        // The order title comes from the current tab's game code.
        bean.setOrderTitle(LotteryType.getGameStrByGameEn(this, gameEns[currentIndex]));
        bean.setCouponType(1);
        bean.setPath("betFromPCNew.html");
        bean.setParams(params);
        PayUtils.startPay(GuessChampionActivity.this,
                bean);
    }

    /**
     * Switching to a different tab collapses the details. If that tab has no period yet, only the
     * button text changes. Otherwise the title, list and multiple field are refreshed, and setting
     * the text runs afterTextChanged, which redraws the summary.
     */
    @Override
    public void onItemClick3(GridPopup popup, int index) {
        if (index != currentIndex) {
            detailsExpanded = false;
        }
        currentIndex = index;
        gameButton.setText(tabNames[currentIndex]);
        if (periods[currentIndex] != null) {
            updateTitle();
            refreshListView();
            betTimesEdit.setText(String.valueOf(this.betTimes[currentIndex]));
        }
    }

    /**
     * Rotates the title arrow around the drawable's centre over 250 ms: up goes from 180 to 0
     * degrees and down from 0 to 180. The fill flags keep the final angle, and nothing happens if
     * the arrow is not visible.
     */
    private void rotateArrow(Boolean up) {
        if (titleTriangle != null
                && titleTriangle.getVisibility() == View.VISIBLE) {
            int height = this.getResources()
                    .getDrawable(R.drawable.triangle_yellow1).getMinimumHeight();
            int width = this.getResources()
                    .getDrawable(R.drawable.triangle_yellow1).getMinimumWidth();
            titleTriangle.clearAnimation();
            RotateAnimation anim = null;
            if (up) {
                anim = new RotateAnimation(180, 0, width / 2, height / 2);
            } else {
                anim = new RotateAnimation(0, 180, width / 2, height / 2);
            }
            anim.setFillAfter(true);
            anim.setFillEnabled(true);
            anim.setDuration(250);
            titleTriangle.startAnimation(anim);
        }
    }

    /**
     * Popup dismiss callback. It clears the selected state set in onClick and turns the arrow
     * back.
     */
    @Override
    public void ensureTitleView() {
        (((View) gameButton.getParent())).setSelected(false);
        gameButton.setSelected(false);
        rotateArrow(true);
    }

    /**
     * Handles the match-list response. Only wrappers whose period equals 201401 are used, sorted
     * into tab 0 or 1 by game code. Both adapters and selection states are then refreshed, and the
     * recommended picks are applied to tab 0. A response of type 11 returns after only hiding the
     * progress circle, leaving the refresh and the loading view as they are.
     */
    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        hideLoading();
        if (response.getResponseType() == 11) {
            return;
        }

        refreshView.finishRefresh();
        loadingView.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CgjModelResponse matchInfosResponse = (CgjModelResponse) response;
            for (CGJModel.MatchInfoWrapper wrapper : matchInfosResponse
                    .getCgjModel().getData()) {
                if ("201401".equals(wrapper.getPeriod())) {
                    if ("jcgj".equals(wrapper.getGameEn())) {
                        matchInfos[0] = wrapper.getMatchInfo();
                    } else if ("jcgyj".equals(wrapper.getGameEn())) {
                        matchInfos[1] = wrapper.getMatchInfo();
                    }
                }
            }
            // Selections are updated before applyRecommendedSelections runs, so getCount already
            // reflects the new tab-0 list.
            for (int i = 0; i < 2; ++i) {
                adapters[i].setMatches(matchInfos[i]);
                selections[i].updateFromMatches(matchInfos[i]);
                if(i == 0){
                    applyRecommendedSelections();
                }
            }

            // periods[currentIndex] must be set here. The list and summary are redrawn only when
            // the current period has status 0.
            if (periods[currentIndex].getStatus() == 0) {
                timesContainer.setVisibility(View.VISIBLE);

                refreshListView();
                // The guide screen can open only on tab 0 and only when tab 0 has matches.
                if (currentIndex == 0 && matchInfos[0].length > 0) {
                    showGuideOnce();
                }

                updateSelectedItemsView();
                updateSummary();
            }
        } else if (matchInfos[currentIndex].length == 0
                && periods[currentIndex].getStatus() == 0) {
            timesContainer.setVisibility(View.GONE);
            detailsView.setVisibility(View.GONE);
            headerView.setVisibility(View.GONE);
            showEmptyState();
        }
    }

    /**
     * For each recommended choice, selects the first tab-0 team whose code equals the choice's
     * code, skipping null entries. It returns early when there are no choices, no tab-0 matches or
     * an empty selection state. updateFromMatches runs again after the adds, and the choices are
     * set to null so that a later refresh does not apply them a second time.
     */
    private void applyRecommendedSelections() {
        if(recommendChoices == null || recommendChoices.size()<= 0){
            return;
        }
        if (matchInfos == null || matchInfos[0] == null || matchInfos[0].length <= 0)
            return;
        if (selections == null || selections[0] == null || selections[0].getCount() <= 0) {
            return;
        }
        for (RecommendMatchChoice choice : recommendChoices) {
            CGJMatchInfo[] infos = matchInfos[0];
            for (CGJMatchInfo info : infos) {
                if (info == null) {
                    continue;
                }
                if (info.getTeamCode().equals(choice.getMatchCode())) {
                    selections[0].addTeam(choice.getMatchCode());
                    break;
                }
            }
        }
        selections[0].updateFromMatches(matchInfos[0]);
        recommendChoices = null;
    }

    /**
     * The footer is removed before it is added, so repeated calls leave a single copy. The adapter
     * is set again afterwards.
     */
    private void showEmptyState() {
        emptyView.showError(true);
        teamList.removeFooterView(emptyView);
        teamList.addFooterView(emptyView);
        teamList.setAdapter(adapters[currentIndex]);
    }

    /**
     * Shows the guide only while the guide_cgj setting is 0. Writing 1 right after launching it
     * stops any later call from opening it again.
     */
    private void showGuideOnce() {
        Lottery application = (Lottery) getApplication();
        if (application.getSettings().getInt("guide_cgj") == 0) {
            Intent guideIntent = new Intent(this, TranslucentActivity.class);
            startActivity(guideIntent);
            application.getSettings().putInt("guide_cgj", 1);
        }
    }

    /**
     * Shows the header only when the tab has matches. Tab 1 shows the odds and combination columns
     * and hides the odds hint, while tab 0 does the reverse; INVISIBLE keeps the hidden views'
     * space in the layout.
     */
    private void refreshListView() {
        teamList.setAdapter(adapters[currentIndex]);
        headerView.setVisibility(matchInfos[currentIndex].length > 0 ? View.VISIBLE : View.GONE);
        if (currentIndex == 1) {
            oddsHintView.setVisibility(View.INVISIBLE);
            combinationView.setVisibility(View.VISIBLE);
            oddsView.setVisibility(View.VISIBLE);
        } else {
            oddsHintView.setVisibility(View.VISIBLE);
            combinationView.setVisibility(View.INVISIBLE);
            oddsView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With no tab-0 period, fetches game info first, and its callback requests matches only while
     * the loading view is still visible. Otherwise it reloads only the match list.
     */
    @Override
    public void onRefresh(RefreshableView view) {
        teamList.removeFooterView(emptyView);
        if (periods[0] == null) {
            requestGameInfo();
        } else {
            requestMatchInfo();
        }
    }

    /**
     * Redraws the countdown at once and then every second through run(), and onPause removes that
     * callback. If login was started from the buy button, payment goes ahead only when the user is
     * now logged in, and the flag is cleared in either case.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshCountdown(periods[currentIndex]);
        handler.postDelayed(this, 1000);
        if (pendingLogin) {
            if (AppState.getInstance().getUserSession().isLoggedIn()) {
                submitPayment();
            }
            pendingLogin = false;
        }
    }

    /**
     * Joins the string forms of the picked teams, each followed by a full-width comma, then cuts
     * the last character to drop the final comma. With nothing picked it returns the placeholder
     * label. It loops over the matchInfos length, whereas buildSelectionCode loops over getCount.
     */
    private String buildSelectedTeamsText() {
        String selectedString;
        if (selections[currentIndex].getSelectedCount() > 0) {
            selectedString = "";
            for (int i = 0; i < matchInfos[currentIndex].length; ++i) {
                if (selections[currentIndex].isSelected(i)) {
                    selectedString += matchInfos[currentIndex][i] + "，";
                }
            }
            selectedString = selectedString.substring(0,
                    selectedString.length() - 1);
        } else {
            selectedString = "投注球队";
        }
        return selectedString;
    }

    /**
     * Sets the full team text, then checks whether the first laid-out line is ellipsized. If it
     * is, an expanded state shows a fixed label with an up arrow and the full text in detailsView,
     * and a collapsed state keeps the text with a down arrow. If it fits, the details collapse. A
     * null layout, before the view has been measured, leaves the text without an arrow.
     */
    private void updateSelectedItemsView() {
        selectedItemsView
                .setText(buildSelectedTeamsText());
        selectedItemsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if(selectedItemsView.getLayout() == null){
            return;
        }
        if (selectedItemsView.getLayout().getEllipsisCount(0) > 0) {
            if (detailsExpanded) {
                selectedItemsView.setText(R.string.bet_teams);
                selectedItemsView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.icon_up, 0);
                detailsView.setText(buildSelectedTeamsText());
            } else {
                selectedItemsView.setText(buildSelectedTeamsText());
                selectedItemsView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.icon_down, 0);
                detailsView.setVisibility(View.GONE);
            }
        } else {
            detailsExpanded = false;
            detailsView.setVisibility(View.GONE);
        }
    }

    /**
     * Scans the picked teams' odds, with max ending at the smallest value and min at the largest.
     * For example, picked odds of 3.0 and 5.0 at multiple 2 give max 3 and min 5, and the method
     * returns 12.00 - 20.00.
     */
    private String buildPrizeRangeText() {
        float min = 0, max = 0;
        boolean first = true;
        for (int i = 0; i < selections[currentIndex].getCount(); ++i) {
            if (selections[currentIndex].isSelected(i)) {
                float sp = matchInfos[currentIndex][i].getSp();
                if (first) {
                    min = max = sp;
                    first = false;
                } else {
                    if (sp < max)
                        max = sp;
                    if (sp > min)
                        min = sp;
                }
            }
        }
        // Each bound is odds × multiple × 2; equal bounds yield a single value.
        if (min == max)
            return formatOdds(min * betTimes[currentIndex] * 2);
        else
            return formatOdds(max * betTimes[currentIndex] * 2)
                    + " - "
                    + formatOdds(min * betTimes[currentIndex] * 2);
    }

    private String formatOdds(float odds) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        return String.format(Locale.US, "%.2f", odds);
    }

    /**
     * With picks, shows the team count, the stakes (multiple × count) and the price (count × 2 ×
     * multiple), plus the prize range. For example, 3 teams at multiple 5 give 15 stakes and 30.
     * With no picks, shows a prompt and hides the prize line.
     */
    private void updateSummary() {
        int count = selections[currentIndex].getSelectedCount();
        if (count > 0) {
            totalPriceView.setText("已选" + count + "个球队，" + betTimes[currentIndex] * count
                    + "注，" + count * 2 * betTimes[currentIndex] + "元");
            prizeInfoView.setText("奖金范围： " + buildPrizeRangeText() + " 元");
            prizeInfoView.setVisibility(View.VISIBLE);
        } else {
            totalPriceView.setText(R.string.select_one_team_at_least);
            prizeInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same formula as the price shown by updateSummary, with each stake costing 2.
     */
    private int totalAmount() {
        return selections[currentIndex].getSelectedCount() * betTimes[currentIndex] * 2;
    }

    /**
     * Only redraws the label and the summary after a list tap; the selection itself is not changed
     * here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        updateSelectedItemsView();
        updateSummary();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text counts as multiple 1 and leaves the field empty.
        if (s.length() == 0) {
            betTimes[currentIndex] = 1;
        } else {
            betTimes[currentIndex] = Integer.parseInt(s.toString());
            // A value above maxTimes is overwritten in the Editable, which runs this method again
            // with the capped text. For example, with maxTimes 99, typing 150 turns the field into
            // 99.
            if (betTimes[currentIndex] > maxTimes) {
                String maxString = String.valueOf(maxTimes);
                s.replace(0, s.length(), maxString, 0, maxString.length());
                betTimes[currentIndex] = maxTimes;
            }
        }
        updateSummary();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Portrait orientation is requested on every start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering the poller and the period listener stops either of them from calling into
        // a destroyed activity.
        if (periodPoller != null) {
            periodPoller.unregisterActionReceiver();
        }
        super.onDestroy();
        PeriodManager.getInstance().removePeriodListener(this);
    }

    /**
     * Reacts only to game-info responses. On success, it fills the periods, redraws the title and
     * requests matches only while the first load is still pending, meaning the loading view is
     * visible. On failure with no tab-0 period, it hides loading and shows the empty footer.
     */
    @Override
    public void onRequestCompleted(String id, BaseResponse response) {
        if (response instanceof LotteryGameResponse) {
            refreshView.finishRefresh();
            LotteryGameResponse gameResponse = (LotteryGameResponse) response;
            if (gameResponse.isSuccessful()) {
                applyGameInfo((LotteryCGJGame) gameResponse.getLotteryGame());
                updateTitle();
                if (loadingView.getVisibility() == View.VISIBLE) {
                    requestMatchInfo();
                }
            } else if (periods[0] == null) {
                loadingView.setVisibility(View.GONE);
                showEmptyState();
            }
        }
    }

    /**
     * Takes maxTimes from the game and stores each period equal to 201401 into slot 0 or 1 by game
     * code. Periods with any other code are ignored, and a slot keeps its earlier value when no
     * entry matches it.
     */
    private void applyGameInfo(LotteryCGJGame game) {
        maxTimes = game.getMaxTimes();
        for (CGJPeriod period : game.getPeriods()) {
            if ("201401".equals(period.getPeriod())) {
                if ("jcgj".equals(period.getGameEn())) {
                    periods[0] = period;
                } else if ("jcgyj".equals(period.getGameEn())) {
                    periods[1] = period;
                }
            }
        }
    }

    @Override
    public void run() {
        refreshCountdown(periods[currentIndex]);
        handler.postDelayed(this, 1000);
    }

    /**
     * Acts only on a non-null period with status 0. A remaining time of -1 shows the fixed sale
     * end time; any other value shows a red countdown. At exactly 0 it requests game info again,
     * and since this runs every second, the request repeats for as long as the remaining time
     * stays 0.
     */
    private void refreshCountdown(CGJPeriod period) {
        if (period == null || period.getStatus() != 0) {
            return;
        }
        if (period.getRemaining() == -1) {
            saleEndTimeView.setText("停售时间：" + period.getSaleEnd());
        } else {
            saleEndTimeView.setText(Html.fromHtml("距玩法截止还剩：<font color=\"#FF0000\">"
                    + DateUtil.formatDuration(period.getRemaining()) + "</font>"));
            if (period.getRemaining() == 0) {
                requestGameInfo();
            }
        }
    }
}
