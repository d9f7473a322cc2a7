/*
 * Drives a number-picking screen for 11-ball games, where each ball shows its current miss, its
 * maximum miss and a hot/cold value. ruleCode sets the number of position pages: 8 gives two, 10
 * gives three, and any other value gives one. Picks live in the flat selectedNumbers array, with
 * 11 slots per position; the list items, the summary text, the bet counter and submitBet all read
 * from it. The miss tables come from the per-game HotColdKeys cache in AppState: requestData
 * starts a fetch, and refreshLists renders whatever the cache holds or shows loading or failure
 * views. A one-second Handler loop in updatePeriod drives the countdown, the period-change
 * warnings and periodic refetching while the fragment is resumed.
 */
package com.netease.caipiao.szc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BetConfirmActivity;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.info.HotColdKeys;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.szc.adapter.MissNumberAdapter;
import com.netease.caipiao.szc.adapter.OnNumberCheckedListener;
import com.netease.caipiao.szc.countdown.CountdownTextFormatter;
import com.netease.caipiao.szc.request.MissNumberRequest;
import com.netease.caipiao.szc.types.MissNumberType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NumberMissBettingFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnNumberCheckedListener {
    /**
     * The three tab toggles select the first, second and third position pages; onClick checks
     * exactly one of them and moves the pager to match.
     */
    ToggleButton wanWeiToggle, qianWeiToggle, baiWeiToggle;
    /**
     * Index of the visible pager page. NumberMissPageChangeListener updates it, and it is used to
     * map a tapped ball to its slot in selectedNumbers.
     */
    int currentPage = 0;

    /**
     * One inflated page per position. setupViews always builds all three, even when fewer pages
     * are shown, so loops over indexes 0..2 never meet null.
     */
    private final LinearLayout[] headerLayouts = new LinearLayout[3];

    /**
     * numberListViews[k] and numberAdapters[k] live inside headerLayouts[k], and the same k is the
     * position whose slice of selectedNumbers that adapter displays.
     */
    final ListView[] numberListViews = new ListView[3];
    final MissNumberAdapter[] numberAdapters = new MissNumberAdapter[3];

    View[] footViews = new View[3];
    View weiPanel;
    View choosePanel;
    ViewPager viewPager;
    TextView periodText;
    TextView missTimeText;
    Button clearButton;
    Button buyButton;
    TextView showNumberText;
    TextView totalPriceText;
    TextView currentChooseText;
    TextView chooseText;
    String gameEn, period;
    int ruleCode;
    /**
     * Set to true by requestData. When the cache is empty, refreshLists reads it to choose between
     * the loading view and the failure view.
     */
    boolean fetching = false;
    public EventTracker userInfo;
    public CharSequence[] missBetTexts;
    private CountdownTextFormatter periodCountdown;
    private CustomAlertDialog alertDialog;

    /**
     * While true, the next successful list render shows a one-off toast saying the latest period's
     * data has arrived, and the flag is then cleared.
     */
    boolean pendingOpenNotice = false;
    private boolean fromNumberList;

    private BetItem betItem = null;
    private List<View> pageViews;
    /**
     * Slot indexes passed in as a JSON list under "choosed_number". This is the same form
     * getSelectedNumbers returns, so a selection can be handed to a new instance.
     */
    private ArrayList<String> chosenNumbers;
    /**
     * One flag per ball per position, at index position * 11 + (ball - 1). Example: ball 05 on the
     * second position is 1 * 11 + 4 = 15. The length is 22 for ruleCode 8, 33 for ruleCode 10 and
     * 11 otherwise.
     */
    private boolean[] selectedNumbers;
    /**
     * onNumberChecked changes this only when a flag actually flips, and the clear button resets it
     * to 0.
     */
    int selectedCount = 0;
    /**
     * Returns the slot index of every set flag as a decimal string; for example, flags at 2 and 15
     * give ["2", "15"]. The list is empty when nothing is picked.
     */
    public ArrayList<String> getSelectedNumbers() {
        ArrayList<String> result = new ArrayList<String>();
        for(int i = 0; i < selectedNumbers.length; i++) {
            if(selectedNumbers[i]) result.add(i + "");
        }
        return result;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * Marks a fetch as in progress and asks for the game's miss data with error toasts turned off;
     * NumberMissRequestCallback handles the result. Always returns true.
     */
    private boolean requestData() {
        fetching = true;
        MissNumberRequest request = new MissNumberRequest();
        request.setShowErrorToast(false);
        request.setListener(new NumberMissRequestCallback(this));
        request.fetchMissNumber(gameEn, null);
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wan_wei:
                // Each tab click moves the pager and checks only its own toggle; the page change
                // listener then restyles the tab backgrounds and colours.
                viewPager.setCurrentItem(0);
                wanWeiToggle.setChecked(true);
                qianWeiToggle.setChecked(false);
                baiWeiToggle.setChecked(false);
                break;
            case R.id.qian_wei:
                viewPager.setCurrentItem(1);
                wanWeiToggle.setChecked(false);
                qianWeiToggle.setChecked(true);
                baiWeiToggle.setChecked(false);
                break;
            case R.id.bai_wei:
                viewPager.setCurrentItem(2);
                wanWeiToggle.setChecked(false);
                qianWeiToggle.setChecked(false);
                baiWeiToggle.setChecked(true);
                break;
            case R.id.clear_combine:
                // Clearing walks only the slots that exist for the current rule (22, 33 or 11),
                // which matches the array size setupViews allocated.
                if(ruleCode == 8){
                for(int i = 0; i < 22; i ++){
                    if(selectedNumbers[i])
                        selectedNumbers[i] = false;
                }
                }else if(ruleCode == 10){
                    for(int i = 0; i < 33; i ++){
                        if(selectedNumbers[i])
                            selectedNumbers[i] = false;
                    }
                }else{
                    for(int i = 0; i < 11; i ++){
                        if(selectedNumbers[i])
                            selectedNumbers[i] = false;
                    }
                }
                // With nothing selected, the count, the picked-number text and the bet and price
                // texts are reset and hidden together.
                selectedCount = 0;
                refreshLists();
                chooseText.setVisibility(View.GONE);
                showNumberText.setVisibility(View.GONE);
                totalPriceText.setVisibility(View.GONE);
                break;
            case R.id.buy_it_combine:
                // submitBet may finish the activity, or return early after a random pick or a
                // hint; the broadcast is sent in every case.
                submitBet();
                broadcastAction();
                break;
            case R.id.btn_reload:
                // requestData sets fetching first, so this immediate refresh shows the loading
                // view while the cache is still empty.
                requestData();
                refreshLists();
                break;
        }
    }

    /**
     * Sends the miss-bet action as a broadcast limited to this app's own package.
     */
    private void broadcastAction() {
        Intent intent = new Intent();
        intent.setAction(NotificationHelper.missBetAction);
        intent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent);
    }

    /**
     * Rebuilds the item list of each shown page from the cached miss tables, puts picked balls
     * first, and switches each page between its loading, failure and list views. Returns at once
     * when detached, because the view work needs the activity.
     */
    final void refreshLists() {
        if(getActivity() == null) return;

        final HotColdKeys hotColdKeys = ((HotColdKeys) AppState.getInstance().getDataListener(gameEn));
        // repeat is the number of position pages: 2 for ruleCode 8, 3 for ruleCode 10 and 1
        // otherwise, matching the page count given to setupPager.
        int repeat = 0;
        if(ruleCode == 8){
             repeat = 2;
        }else if(ruleCode == 10){
             repeat = 3;
        }else{
             repeat = 1;
        }
        for(int k = 0; k < repeat; k ++){
            // each position's page shows its own loading, failure or list
            final View loading = headerLayouts[k].findViewById(R.id.ll_loading);
            final View failed = headerLayouts[k].findViewById(R.id.ll_load_failed);
            final View panel = headerLayouts[k].findViewById(R.id.miss_list_panel);
            if (hotColdKeys != null && hotColdKeys.dataCache.size() > 0) {
                loading.setVisibility(View.GONE);
                failed.setVisibility(View.GONE);
                choosePanel.setVisibility(View.VISIBLE);
                panel.setVisibility(View.VISIBLE);


                // Three tables are looked up by keys built from the game and the rule: current
                // miss, maximum miss and hot/cold. Each row is one position with 11 values.
                int[][] miss = hotColdKeys.dataCache.get(AwardDisplayUtil.getY11RuleKey(gameEn, ruleCode));
                int[][] maxmiss = hotColdKeys.dataCache.get(AwardDisplayUtil.getY11MaxRuleKey(gameEn, ruleCode));
                int[][] hotAndcold = hotColdKeys.dataCache.get(AwardDisplayUtil.getY11HotColdRuleKey(gameEn, ruleCode));
                List<MissNumberType> listdate = new ArrayList<MissNumberType>();
                int maxthreshold = 0;
                // If any of the three tables is missing, listdate stays empty and the page falls
                // through to the failure view below.
                if (miss != null && maxmiss != null && hotAndcold != null) {
                    int[] missNumber = miss[0];
                    int[] missThreshold = maxmiss[0];
                    int[] missHotColdNumber = hotAndcold[0];
                    // temp is this page's 11-flag slice of selectedNumbers; single-position rules
                    // use slots 0..10.
                    boolean[] temp = new boolean[11];
                    if (selectedNumbers != null) {
                        System.arraycopy(selectedNumbers, 0, temp, 0, 11);
                    }
                    // Multi-position rules read row k of each table and slots 11*k to 11*k+10; for
                    // example, k = 2 copies slots 22..32.
                    if(ruleCode == 8 || ruleCode == 10){
                        missNumber = miss[k];
                        missThreshold = maxmiss[k];
                        missHotColdNumber = hotAndcold[k];
                        if (selectedNumbers != null) {
                            System.arraycopy(selectedNumbers, 11 * k, temp, 0, 11);
                        }
                    }
                    // Builds one item per ball with a two-digit label: i = 0 gives "01" and i = 9
                    // gives "10". maxthreshold ends as the largest maximum-miss value on this
                    // page.
                    for (int i = 0; i < 11; i++) {
                        MissNumberType missNumberType = new MissNumberType();
                        if(i < 9)
                            missNumberType.setBetNumber("0" + (i + 1));
                        else
                            missNumberType.setBetNumber((i + 1) + "");
                        missNumberType.setCurrentMiss(missNumber[i]);
                        missNumberType.setMaxMiss(missThreshold[i]);
                        missNumberType.setMissNumberHotCold(missHotColdNumber[i]);
                        missNumberType.setChecked(temp[i]);
                        listdate.add(missNumberType);
                        if (maxthreshold < missThreshold[i]) {
                            maxthreshold = missThreshold[i];
                        }
                    }
                }
                if (listdate != null && listdate.size() > 0) {
                    // Checked balls sort ahead of unchecked ones, and within each group balls go
                    // in ascending number, so "03" comes before "11". List positions therefore
                    // differ from ball numbers, which is why onItemClick reads the ball from the
                    // item.
                    Collections.sort(listdate, new Comparator<MissNumberType>() {
                        @Override
                        public int compare(MissNumberType lhs, MissNumberType rhs) {
                            if (lhs.isChecked() && !rhs.isChecked()) {
                                return -1;
                            }
                            if (rhs.isChecked() && !lhs.isChecked()) {
                                return 1;
                            }
                            return (int)(StringUtils.parseInt(lhs.getBetNumber(), -1) - StringUtils.parseInt(rhs.getBetNumber(), -1));
                        }
                    });
                    // The adapter receives the page's highest maximum-miss value along with the
                    // sorted items.
                    numberAdapters[k].setMissThreshold(maxthreshold);
                    numberAdapters[k].setItems(listdate);
                    // Shows the one-off updated-data toast if one is pending.
                    notifyPeriodOpened();
                } else {
                    loading.setVisibility(View.GONE);
                    failed.setVisibility(View.VISIBLE);
                    choosePanel.setVisibility(View.GONE);
                }
            } else if (fetching) {
                loading.setVisibility(View.VISIBLE);
                failed.setVisibility(View.GONE);
                choosePanel.setVisibility(View.GONE);
                panel.setVisibility(View.GONE);
            } else if (!fetching) {
                loading.setVisibility(View.GONE);
                failed.setVisibility(View.VISIBLE);
                choosePanel.setVisibility(View.GONE);
                panel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the toast only when pendingOpenNotice is set, the cache exists and the cached data
     * matches the current period. Clearing the flag keeps the toast from repeating on later
     * refreshes.
     */
    private void notifyPeriodOpened() {
        HotColdKeys hotColdKeys = ((HotColdKeys) AppState.getInstance().getDataListener(gameEn));
        if(pendingOpenNotice && isPeriodCurrent() && hotColdKeys != null) {
            ToastUtils.showToast(getActivity(), StringUtils.formatPeriod(gameEn, hotColdKeys.maxKey) + "期已开奖，已更新至最新数据");
            pendingOpenNotice = false;
        }
    }

    /**
     * Compares the current period from PeriodManager with the newest key in the cache using
     * PeriodInfo.checkLastPeriod. Returns false when the game has no current period; localKey
     * stays empty when the cache is absent or empty.
     */
    private boolean isPeriodCurrent() {
        PeriodInfo curPeriod = null;
        LotteryGame gameInfo = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        if(gameInfo != null) curPeriod = gameInfo.getCurPeriod();
        String localKey = "";
        if(AppState.getInstance().getDataListener(gameEn) != null && AppState.getInstance().getDataListener(gameEn).dataCache != null && AppState.getInstance().getDataListener(gameEn).dataCache.size() > 0) {
            localKey = AppState.getInstance().getDataListener(gameEn).maxKey;
        }
        boolean isCurrentPeriod = curPeriod != null && PeriodInfo.checkLastPeriod(gameEn, curPeriod.getPeroidName(), localKey);

        return isCurrentPeriod;
    }

    private boolean paused = false;
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        updatePeriod();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * One listener is shared by the footer toggles of all pages, and each toggle's tag holds its
     * page index.
     */
    final CompoundButton.OnCheckedChangeListener checkedListener = new NumberMissCheckedListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle != null) {
            gameEn = bundle.getString("gameEn");
            ruleCode = bundle.getInt("ruleCode");
            // Keeps the field's current value when the argument is absent.
            fromNumberList = bundle.getBoolean("from_number_list", fromNumberList);
            period = bundle.getString("period");
            String json = bundle.getString("choosed_number");
            if(!TextUtils.isEmpty(json)) {
                chosenNumbers = (ArrayList<String>) JsonMapper.getInstance().fromJsonCollection(json, ArrayList.class, String.class);
            }
        }
        View missNumView = inflater.inflate(R.layout.miss_number_betting_panel, container, false);
        userInfo = AppState.getInstance().getDataHelper();
        missBetTexts = getResources().getTextArray(R.array.miss_bet_new);
        wanWeiToggle = (ToggleButton) missNumView.findViewById(R.id.wan_wei);
        qianWeiToggle = (ToggleButton) missNumView.findViewById(R.id.qian_wei);
        baiWeiToggle = (ToggleButton) missNumView.findViewById(R.id.bai_wei);
        weiPanel = missNumView.findViewById(R.id.wei_panel);
        viewPager=(ViewPager) missNumView.findViewById(R.id.viewpager);
        periodText = (TextView) missNumView.findViewById(R.id.period_updata);
        missTimeText = (TextView) missNumView.findViewById(R.id.time_missnumber_tv);
        clearButton = (Button) missNumView.findViewById(R.id.clear_combine);
        buyButton = (Button) missNumView.findViewById(R.id.buy_it_combine);
        showNumberText = (TextView) missNumView.findViewById(R.id.show_number_combine);
        totalPriceText = (TextView) missNumView.findViewById(R.id.total_price_combine);
        choosePanel = missNumView.findViewById(R.id.choose_panel);
        currentChooseText = (TextView) missNumView.findViewById(R.id.current_choose);
        chooseText = (TextView) missNumView.findViewById(R.id.choose);

        // betItem must exist before setupViews runs, because countBets and submitBet fill it with
        // balls.
        betItem = BetItemFactory.getInstance().create(gameEn);
        betItem.setRuleCode(normalizeRuleCode(ruleCode));
        setupViews();
        return missNumView;
    }

    /**
     * Allocates the selection array and restores passed-in picks, then wires the tabs, the buttons
     * and the three pages. It sizes the pager to the rule, and finally fetches if needed and draws
     * the list, the countdown and the summary.
     */
    private void setupViews() {
        // The array is allocated only once per fragment instance, so picks survive a rebuild of
        // the view.
        if(selectedNumbers == null) {
            if(ruleCode == 10) {
                selectedNumbers = new boolean[33];
            } else if(ruleCode == 8) {
                selectedNumbers = new boolean[22];
            } else {
                selectedNumbers = new boolean[11];
            }
        }

        if(chosenNumbers != null && chosenNumbers.size() > 0) {
            for(String i : chosenNumbers) {
                // Entries that are empty, not numeric or outside the array are ignored; for
                // example, "15" is kept for a 22-slot array and dropped for an 11-slot one.
                if(!TextUtils.isEmpty(i) && StringUtils.parseInt(i, -1) >= 0 && StringUtils.parseInt(i, -1) < selectedNumbers.length) {
                    selectedNumbers[StringUtils.toInt(i)] = true;
                }
            }
        }

        wanWeiToggle.setOnClickListener(this);
        qianWeiToggle.setOnClickListener(this);
        baiWeiToggle.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        headerLayouts[0] = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.number_miss_header, null);
        headerLayouts[1] = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.number_miss_header, null);
        headerLayouts[2] = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.number_miss_header, null);
        for(View v : headerLayouts) {
            TextView tv = (TextView) v.findViewById(R.id.select);
            tv.setText(Html.fromHtml("<font color='#4e4234'>选号</font><br/>" +
                    "<font color='#8c8276'>(点击选择)</font>"));

            // The hot/cold column header shows the period count from getMaxPeriods.
            String maxPeriods = getMaxPeriods(gameEn);
            TextView cold_hot_text = ((TextView) v.findViewById(R.id.cool_hot));
            cold_hot_text.setText(Html.fromHtml(maxPeriods + "期<br>" + "冷热"));
        }


        //数据表格

        for(int i = 0; i < 3; i ++){
            // Each page gets a footer whose toggle is tagged with its page index, so the shared
            // checkedListener can tell the pages apart.
            footViews[i] = View.inflate(getActivity(), R.layout.missnumber_foot_view, null);
            ToggleButton tb = (ToggleButton) footViews[i].findViewById(R.id.parameter_tv);
            tb.setTag(i);
            tb.setChecked(false);
            tb.setOnCheckedChangeListener(checkedListener);
            ((View) headerLayouts[i].findViewById(R.id.btn_reload)).setOnClickListener(this);
            numberListViews[i] = (ListView) headerLayouts[i].findViewById(R.id.number_list);
            numberAdapters[i] = new MissNumberAdapter(getActivity());
            // The footer is added before setAdapter and occupies the row after the items, which
            // onItemClick ignores.
            numberListViews[i].addFooterView(footViews[i]);
            numberListViews[i].setAdapter(numberAdapters[i]);
            numberListViews[i].setOnItemClickListener(this);
            // Taps on item checkboxes come back through onNumberChecked with a 0-based ball index.
            numberAdapters[i].setCheckListener(this);

        }

        // ruleCode 8 shows two tabs and two pages, ruleCode 10 shows three of each, and any other
        // rule hides the tab bar and uses one page.
        if(ruleCode == 8) {
            weiPanel.setVisibility(View.VISIBLE);
            wanWeiToggle.setVisibility(View.VISIBLE);
            qianWeiToggle.setVisibility(View.VISIBLE);
            baiWeiToggle.setVisibility(View.GONE);
            setupPager(2);
        } else if(ruleCode == 10) {
            weiPanel.setVisibility(View.VISIBLE);
            wanWeiToggle.setVisibility(View.VISIBLE);
            qianWeiToggle.setVisibility(View.VISIBLE);
            baiWeiToggle.setVisibility(View.VISIBLE);
            setupPager(3);
        } else {
            weiPanel.setVisibility(View.GONE);
            // setupPager treats any value other than 3 or 2 as a single page.
            setupPager(0);
        }

        // Fetches when there is no cache, when the cache is not for the current period, or when it
        // holds nothing. refreshLists then shows the loading view, because fetching is set.
        final HotColdKeys hotColdKeys = ((HotColdKeys) AppState.getInstance().getDataListener(gameEn));
        if (hotColdKeys == null || !isPeriodCurrent() || hotColdKeys.dataCache.isEmpty()) {
            requestData();// 未获取过遗漏号码或者期次变化
        }
        refreshLists();
        // Starts the one-second period loop.
        updatePeriod();
        updateChooseText();
    }
    /**
     * 下注
     */
    private void submitBet() {
        // Builds one list per position holding the 0-based indexes of the picked balls; for
        // example, slots 1 and 13 on a 22-slot array give [[1], [2]].
        ArrayList<ArrayList<Integer>> bets = new ArrayList<ArrayList<Integer>>();

        for (int i = 0; i < selectedNumbers.length/11; i++) {
            bets.add(new ArrayList<Integer>());
            for (int j = 0; j < 11; j++) {
                if (selectedNumbers[i * 11 + j]) {
                    bets.get(i).add(j);
                }
            }
        }
        betItem.setBalls(bets);
        // When there is no valid bet, an empty selection gets one random bet filled in for the
        // user to review, and a partial selection gets the bet item's hint. Neither path submits.
        if (betItem.getBetCount() <= 0) {
            int i = 0;
            for (i = 0; i < betItem.getBalls().size(); i++) {
                if(betItem.getChosenBallCount(i) > 0) break;
            }
            if (i == betItem.getBalls().size()) {
                //随机选一注
                ArrayList<BetItem> randomBetItem = AwardDisplayUtil.createRandomBets(1, gameEn, betItem.getRuleCode());
                if(randomBetItem != null && randomBetItem.size() > 0) {
                    BetItem t = randomBetItem.get(0);
                    ArrayList<ArrayList<Integer>> temp = t.getBalls();
                    for(int j = 0; j < temp.size(); j ++){
                        for(Integer k : temp.get(j)){
                            // Random ball k on position j maps back to slot j * 11 + k, the same
                            // layout selectedNumbers uses.
                            selectedNumbers[k + j*11] = true;
                        }
                    }
                    betItem.setBalls(temp);
                    refreshLists();
                    updateChooseText();
                }
                return;
            } else {
                ToastUtils.showToastWithDuration(getActivity(), betItem.betHint(), true);
                return;
            }
        }
        // genBalls splits the selection into individual tickets.
        final ArrayList<BetItem> ticks = betItem.genBalls();
        Intent intent = new Intent(getActivity(), BetConfirmActivity.class);
        intent.putExtra("gameEn", gameEn);
        intent.putExtra("warning", true);
        intent.putExtra("from_miss_bet", "from_number_bet");
        // More than 100 tickets are handed over through AppState instead of being serialized as
        // JSON into the intent extras.
        if(ticks.size() > 100) {
            AppState.getInstance().setBetItems(ticks);
        } else {
            intent.putExtra("bets", JsonMapper.getInstance().toJson(ticks));
        }
        if (!StringUtils.isEmpty(period))
            intent.putExtra("period", period);
        startActivity(intent);

        // After the confirm screen starts, a package-limited broadcast tells other betting screens
        // to close, and this activity finishes.
        Intent intentR = new Intent();
        intentR.setAction(NotificationHelper.closeBettingAction);
        intentR.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intentR);
        getActivity().finish();
    }

    @Override
    public void onNumberChecked(int number, boolean checked) {

        if(number >= 11 || number < 0) {
            return;
        }

        if(ruleCode == 8 || ruleCode == 10) {
            if(selectedNumbers[currentPage*11 + number] != checked) {
                this.selectedNumbers[currentPage*11 + number] = checked;
                if(selectedNumbers[currentPage * 11 + number]) {
                    selectedCount ++;
                } else {
                    selectedCount --;
                }
                for(int i = 0; i < numberListViews.length; i++) {
                    numberAdapters[i].refresh();
                }
            }
        } else {
            if(selectedNumbers[number] != checked) {
                this.selectedNumbers[number] = checked;
                if(selectedNumbers[currentPage*11 + number]) {
                    selectedCount ++;
                } else {
                    selectedCount --;
                }
            }
            numberAdapters[0].refresh();
        }
        updateChooseText();
        // The price is 2 per bet, so 3 bets show "共3注" and "6元".
        long countInTotal = countBets();
        if (countInTotal > 0) {
            showNumberText.setVisibility(View.VISIBLE);
            totalPriceText.setVisibility(View.VISIBLE);
            showNumberText.setText("共" + countInTotal + "注");
            totalPriceText.setText(2 * countInTotal + "元");
        } else {
            showNumberText.setVisibility(View.GONE);
            totalPriceText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // pos indexes the sorted list, so the ball is read from the item rather than from pos.
        // Positions past the items (the footer row) carry no ball.
        if(numberAdapters[currentPage].getItems() == null || pos >= numberAdapters[currentPage].getItems().size()) return;
        MissNumberType missItem = numberAdapters[currentPage].getItems().get(pos);
        ToggleButton parameter_tv= ((ToggleButton) view.findViewById(R.id.number_miss));
        if(parameter_tv != null){
            // The new state is the opposite of the toggle's current state. The item's own flag is
            // set too, so the row shows it before the next rebuild.
            missItem.setChecked(!parameter_tv.isChecked());
            // A label of "05" gives ball index 4.
            onNumberChecked(StringUtils.toInt(missItem.getBetNumber()) - 1,!parameter_tv.isChecked());
        }
    }

    /**
     * Rebuilds the per-position lists the same way submitBet does, loads them into betItem with
     * the normalized rule code and returns the bet item's count. betItem keeps this selection
     * afterwards.
     */
    private long countBets() {
        ArrayList<ArrayList<Integer>> temp = new ArrayList<ArrayList<Integer>>();
        int repeat = selectedNumbers.length/11;
        for(int i = 0; i < repeat; i ++){
            temp.add(new ArrayList<Integer>());
            for(int j = 0; j < 11; j ++){
                if(selectedNumbers[i * 11 + j]){
                    temp.get(i).add(j);
                }
            }
        }
        betItem.setBalls(temp);
        betItem.setRuleCode(normalizeRuleCode(ruleCode));
        return betItem.getBetCount();
    }

    /**
     * Folds the rule codes into 0..11. Codes 13 to 18 become 1 to 6, 19 becomes 9 and 20 becomes
     * 11. Codes 1 to 11 stay as they are, and any other code becomes 0.
     */
    private int normalizeRuleCode(int ruleCode) {
        switch (ruleCode) {
            case 1:
            case 13:
                return 1;

            case 2:
            case 14:
                return 2;

            case 3:
            case 15:
                return 3;

            case 4:
            case 16:
                return 4;

            case 5:
            case 17:
                return 5;

            case 6:
            case 18:
                return 6;

            case 7:
                return 7;

            case 8:
                return 8;

            case 9:
            case 19:
                return 9;

            case 10:
                return 10;

            case 11:
            case 20:
                return 11;

            default:
                return 0;
        }
    }

    /**
     * Writes the picked balls as two-digit labels grouped by position, each group prefixed with
     * its tab character. The text view is made visible even when the text is empty.
     */
    private void updateChooseText(){
        if(ruleCode == 8){
            StringBuffer wanNumbers = new StringBuffer();
            StringBuffer qianNumbers = new StringBuffer();
            // Slots 0..10 are the first position and slots 11..21 the second: slot 11 gives "01"
            // and slot 21 gives "11".
            for(int i = 0; i < 22; i ++){
                if(selectedNumbers[i]){
                    if(i < 9){
                        wanNumbers.append("0" + (i+1) + " ");
                    }else if(i < 11){
                        wanNumbers.append((i+1) + " ");
                    }else if(i < 20){
                        qianNumbers.append("0" + (i-10) + " ");
                    }else{
                        qianNumbers.append((i-10) + " ");
                    }
                }
            }
            StringBuilder chosenText = new StringBuilder();
            if (!TextUtils.isEmpty(wanNumbers)) {
                chosenText.append("万:" + wanNumbers.toString());
            }
            if (!TextUtils.isEmpty(qianNumbers)) {
                chosenText.append("千:" + qianNumbers.toString());
            }
            chooseText.setText(chosenText);
            chooseText.setVisibility(View.VISIBLE);
        }else if(ruleCode == 10){
            StringBuffer wanNumbers = new StringBuffer();
            StringBuffer qianNumbers = new StringBuffer();
            StringBuffer baiNumbers = new StringBuffer();
            // Slots 22..32 are the third position: slot 22 gives "01" and slot 32 gives "11".
            for(int i = 0; i < 33; i ++){
                if(selectedNumbers[i]){
                    if(i < 9){
                        wanNumbers.append("0" + (i+1) + " ");
                    }else if(i < 11){
                        wanNumbers.append((i+1) + " ");
                    }else if(i < 20){
                        qianNumbers.append("0" + (i-10) + " ");
                    }else if(i < 22){
                        qianNumbers.append((i-10) + " ");
                    }else if(i < 31){
                        baiNumbers.append("0" + (i-21) + " ");
                    }else if(i < 33){
                        baiNumbers.append((i-21) + " ");
                    }
                }
            }
            StringBuilder chosenText = new StringBuilder();
            if (!TextUtils.isEmpty(wanNumbers)) {
                chosenText.append("万:" + wanNumbers.toString());
            }
            if (!TextUtils.isEmpty(qianNumbers)) {
                chosenText.append("千:" + qianNumbers.toString());
            }
            if (!TextUtils.isEmpty(baiNumbers)) {
                chosenText.append("百:" + baiNumbers.toString());
            }
            chooseText.setText(chosenText);
            chooseText.setVisibility(View.VISIBLE);
        }else{
            StringBuffer message = new StringBuffer();
            for(int i = 0; i < 11; i ++){
                if(selectedNumbers[i]){
                    if(i<9){
                        message.append("0" + (i+1) + " ");
                    }else if(i < 11){
                        message.append((i+1) + " ");
                    }
                }
            }

            chooseText.setText(message.toString());
            chooseText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the pager for the given page count; despite its name, the parameter is a count,
     * where 3 means three pages, 2 means two and anything else one. The pager returns to the first
     * page and gets a fresh tab listener.
     */
    private void setupPager(int ruleCode) {
        // Always clear
        viewPager.removeAllViews();

        // View list
        pageViews = new ArrayList<View>();
        if(ruleCode == 3){
            pageViews.add(headerLayouts[0]);
            pageViews.add(headerLayouts[1]);
            pageViews.add(headerLayouts[2]);
        }else if(ruleCode == 2){
            pageViews.add(headerLayouts[0]);
            pageViews.add(headerLayouts[1]);
        }else{
            pageViews.add(headerLayouts[0]);
        }
        // Setup adaptor
        NumberMissPagerAdapter pagerAdapter = new NumberMissPagerAdapter(this, pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new NumberMissPageChangeListener(this));
    }

    /**
     * Uses the game summary's period count when it is present and nonzero, and "78" otherwise.
     */
    private String getMaxPeriods(String gamenen) {
        String periods = "";
        GameSummaryCache gameSummaryCache = GameSummaryCache.getInstance();
        GameSummary gameSummary = gameSummaryCache.getGameSummary(gamenen);
        if(gameSummary != null && gameSummary.getMaxPeriods() != 0) {
            periods = gameSummary.getMaxPeriods() + "";
        } else {
            periods = "78";
        }

        return periods;
    }

    /**
     * Warns that a period has closed, naming the old and current periods when they are known and
     * falling back to generic text otherwise. Any dialog still showing is dismissed first, so only
     * one is ever up.
     */
    private void showPeriodDialog(String curPeriod, String historyperiod) {
        if(getActivity() == null) return;
        String title = "当前期次已截止";
        if(!TextUtils.isEmpty(historyperiod)) {
            title = historyperiod + "期已截止";
        }
        String message = "投注时请确认期次";
        if(!TextUtils.isEmpty(curPeriod)) {
            message = "当前是" + curPeriod + "期，投注时请确认期次";
        }

        if(alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
        alertDialog = new AlertBuilder(getActivity()).setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null).create();
        alertDialog.show();
    }

    /**
     * handler and refreshTask together form the one-second loop driven by updatePeriod.
     */
    final Handler handler = new Handler();

    final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            updatePeriod();
        }
    };

    /**
     * Refreshes the countdown and the period state, then reschedules itself one second later
     * unless paused.
     */
    final void updatePeriod() {
        LotteryGame gameInfo = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        if(gameInfo != null) {
            PeriodInfo curPeriod = gameInfo.getCurPeriod();
            missTimeText.setVisibility(View.VISIBLE);

            if(curPeriod != null) {
                String peroidName = curPeriod.getPeroidName();
                // In the last 600 seconds of a period that differs from the stored one, the user
                // is warned and the stored period is replaced, so the dialog does not repeat on
                // the next tick.
                if (curPeriod.getSecsRemaining() > 0 && curPeriod.getSecsRemaining() < 600) {
                    if (!peroidName.equals(period)) {
                        showPeriodDialog(StringUtils.formatPeriod(gameEn, peroidName), StringUtils.formatPeriod(gameEn, period));
                        period = peroidName;
                        refreshLists();
                    }
                }
                // The countdown formatter is created once and reused on every tick.
                if(periodCountdown == null) {
                    periodCountdown = new CountdownTextFormatter(missTimeText, getActivity(), gameEn);
                    periodCountdown.setTickListener(new NumberMissUpdateTimeListener(this));
                }
                periodCountdown.showPeriod(curPeriod);

                if (LotteryType.isY11(gameEn)) {
                    int secsRemaining = curPeriod.getSecsRemaining();
                    int delayTime = getDelayTime();
                    // For Y11 games, checks at the delay time and every 30 seconds after it. With
                    // a 540-second delay, that is at 540, 510, 480 and so on seconds remaining.
                    // Each check refetches only if the cache is not for the current period.
                    if (secsRemaining == delayTime || (secsRemaining < delayTime && (delayTime - secsRemaining) % 30 == 0)) {
                        boolean isCurrentPeriod = isPeriodCurrent();
                        if (!isCurrentPeriod) {
                            requestData();
                        }
                    }
                }
            }
        } else {
            missTimeText.setVisibility(View.INVISIBLE);
        }
        if (!paused) {
            // Removing the callback first keeps at most one task pending, because onResume also
            // calls updatePeriod while a task may already be queued.
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 1000);
        }
    }

    private int getDelayTime() {
        // Uses a fresh bet item's delay time, or 9 * 60 = 540 seconds when the factory returns
        // null.
        BetItem betItem = BetItemFactory.getInstance().create(gameEn);
        return betItem == null ? 9 * 60 : betItem.getDelayTime();
    }

    @Override
    public void onDestroy() {
        // Stops the period loop from rescheduling after the fragment is destroyed.
        paused = true;
        super.onDestroy();
    }

    public boolean isNothingSelected() {
        // Returns false at the first set flag, and true only when every slot is clear.
        for (boolean temp : selectedNumbers) {
            if (temp) return false;
        }
        return true;
    }

}
