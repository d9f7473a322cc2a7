/*
 * Shows, for one number-selection rule, a pager of tabs (one per ball count), each listing number
 * combinations with their miss statistics, and lets the user check combinations, see the bet count
 * and price, filter the list by chosen digits and send the picks to a confirmation screen.
 * onCreateView reads the arguments and calls setupViews. setupViews builds the tabs and pages,
 * restores any search passed in, then takes miss data from the AppState cache or requests it.
 * refreshMissData and refreshCurrentList push that data through sort, search filter and
 * checked/fold marking into each tab's adapter. choosedNumbers is shared by all tabs, while the
 * per-tab arrays and lists are indexed by tab position. updateCountdown reposts itself every
 * second through uiHandler until the fragment is paused.
 */
package com.netease.caipiao.szc.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BetConfirmActivity;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.szc.adapter.CombineMissAdapter;
import com.netease.caipiao.szc.adapter.MissSelectListener;
import com.netease.caipiao.szc.countdown.CountdownTextFormatter;
import com.netease.caipiao.szc.request.CombineRuleRankRequest;
import com.netease.caipiao.szc.types.CombineMissNumberType;
import com.netease.caipiao.szc.types.CombineNumberByRuleArray;
import com.netease.caipiao.szc.types.CombineNumberByRuleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Receives clicks from the header panels, the search toggle and the footer buttons, and gets check
 * and fold callbacks from every tab's CombineMissAdapter through MissSelectListener.
 */
public class CombineMissBetttingFragment extends Fragment implements View.OnClickListener, MissSelectListener {
    private Button buyButton;
    /**
     * Per tab, true while a committed digit search filters that tab's list; allocated in
     * buildTabsAndPages with one slot per ball count.
     */
    private boolean[] hasSearch;
    /**
     * One inflated page per tab; the same views become the ViewPager pages in setupPager, so index
     * n is both tab n and page n.
     */
    LinearLayout[] headerPanels;
    private TextView countdownText;
    private CountdownTextFormatter countdownHelper;
    /**
     * Indexed by ruleCode and sent to fetchRankList; it has twelve entries, as ballCountsByRule
     * does, so every ruleCode that passes setupViews has a name.
     */
    private String[] ruleNames = new String[]{"ren2", "ren3", "ren4", "ren5", "ren6", "ren7", "ren8", "qian1", "qian2_zhi", "qian2_zu", "qian3_zhi", "qian3_zu"};
    private boolean fromNumberList;
    private CombineNumberByRuleType missData;
    PopupWindow guidePopup;
    TextView periodUpdateText;
    private CustomAlertDialog periodDialog;
    public EventTracker analytics;
    public CharSequence[] pageTitles;
    private View.OnClickListener toggleClickListener = new CombineMissPageClickListener(this);
    private View.OnClickListener digitClickListener = new CombineMissNumberToggleListener(this);
    ToggleButton searchToggle;
    String gameEn;
    int ruleCode;
    /**
     * Selected combination strings for all tabs together; getMatchingChoices picks those whose
     * part count equals the current tab's ball count.
     */
    private ArrayList<String> choosedNumbers = new ArrayList();
    /**
     * A number in this list gets setFoldTrend(false) in applyCheckedAndFoldState; onFoldChanged
     * adds a number when open is false and removes it when open is true.
     */
    private ArrayList<String> foldedNumbers = new ArrayList();
    int currentTab;
    ViewPager viewPager;
    private List<View> pagerViews;
    LinearLayout tabLayout;
    private View titleScrollView;
    private Button clearButton;
    private boolean firstShow = true;
    private boolean fromSearch = false;
    private View footPanel;
    private ArrayList<Integer> searchedNumbers;
    /**
     * Per tab, the digit indexes currently toggled in the search panel; syncDigitCheckboxes reads
     * it to set the toggles, and check_number copies it into tabSearchSelections.
     */
    ArrayList<ArrayList<Integer>> tabFilteredSelections = new ArrayList();
    /**
     * Per tab, the committed digit indexes that applySearchFilter uses; it only changes on
     * check_number, on turning search off, or when a search is restored in setupViews.
     */
    private ArrayList<ArrayList<Integer>> tabSearchSelections = new ArrayList();
    /**
     * Per tab sort column: 0 sorts by the curr_miss header, 1 by the odds_Ratio header; sortOrders
     * holds 0 or 1 and is flipped by updateSortIcon.
     */
    private int[] sortColumns;
    private int[] sortOrders;
    /**
     * Read by showPeriodChangedToast, which shows the new-period toast and clears it so the toast
     * appears only once per change.
     */
    boolean periodChanged = false;
    private String period;
    private String combineNumber;
    /**
     * The row of ballCountsByRule for ruleCode; its length is the number of tabs and its values
     * are each tab's ball count.
     */
    int[] ballCounts;
    private int initialTab;
    /**
     * Row index is ruleCode; for example ruleCode 2 gives tabs for 4, 5, 6 and 7 balls, while
     * ruleCode 8 and 10 each give a single tab.
     */
    private int[][] ballCountsByRule = new int[][]{new int[]{2, 3, 4}, new int[]{3, 4, 5}, new int[]{4, 5, 6, 7}, new int[]{5}, new int[]{6}, new int[]{7}, new int[]{8}, new int[]{1}, new int[]{2}, new int[]{2, 3, 4, 5, 6, 7, 8}, new int[]{3}, new int[]{3}};
    Handler uiHandler = new Handler();
    private ListView[] lists;
    private CombineMissAdapter[] adapters;
    /**
     * Posted to uiHandler by updateCountdown one second ahead, which keeps the countdown ticking.
     */
    Runnable refreshTask = new CombineMissLoadRunnable(this);
    private TextView showNumberText;
    private TextView totalPriceText;
    /**
     * While true, updateCountdown stops reposting refreshTask, which ends the one-second loop.
     */
    private boolean paused = false;

    /**
     * Reads the launch arguments into fields, binds the views, and only then calls setupViews,
     * which needs every view field set.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.gameEn = bundle.getString("gameEn");
            this.ruleCode = bundle.getInt("ruleCode");
            // A missing key keeps the field's current value, false on a new fragment.
            this.fromNumberList = bundle.getBoolean("from_number_list", this.fromNumberList);
            this.period = bundle.getString("period");
            this.combineNumber = bundle.getString("combinnumber");
            this.initialTab = bundle.getInt("tab_index", 0);
            this.fromSearch = bundle.getBoolean("from_search_number", false);
            String searchedStr = bundle.getString("searched_number");
            if (!TextUtils.isEmpty(searchedStr)) {
                // A JSON array of integers: the digit indexes of a search carried in from another
                // screen.
                this.searchedNumbers = (ArrayList) JsonMapper.getInstance().fromJsonCollection(searchedStr, ArrayList.class, Integer.class);
            }
            String myChoiceStr = bundle.getString("choosed_number");
            if (!TextUtils.isEmpty(myChoiceStr)) {
                // A JSON array of combination strings already selected on another screen.
                this.choosedNumbers = (ArrayList) JsonMapper.getInstance().fromJsonCollection(myChoiceStr, ArrayList.class, String.class);
            }
            // Parsing can yield null, and later code iterates and appends to this list, so it is
            // reset to an empty list.
            if (this.choosedNumbers == null) {
                this.choosedNumbers = new ArrayList();
            }
            if (!TextUtils.isEmpty(this.combineNumber)) {
                // The passed combination is appended so that it starts out checked on the tab
                // whose ball count matches its part count.
                this.choosedNumbers.add(this.combineNumber);
            }
        }
        View mv = inflater.inflate(R.layout.combine_number_betting_panel, container, false);
        this.analytics = AppState.getInstance().getDataHelper();
        this.pageTitles = getResources().getTextArray(R.array.miss_bet_new);
        this.footPanel = mv.findViewById(R.id.pay_panel_foot_combine);
        this.viewPager = (ViewPager) mv.findViewById(R.id.viewpager);
        this.tabLayout = (LinearLayout) mv.findViewById(R.id.ll_labels);
        this.titleScrollView = mv.findViewById(R.id.title_scrollview);
        this.searchToggle = (ToggleButton) mv.findViewById(R.id.search_bt);
        this.periodUpdateText = (TextView) mv.findViewById(R.id.period_updata);
        this.countdownText = (TextView) mv.findViewById(R.id.time_missnumber_tv);
        this.clearButton = (Button) mv.findViewById(R.id.clear_combine);
        this.buyButton = (Button) mv.findViewById(R.id.buy_it_combine);
        this.showNumberText = (TextView) mv.findViewById(R.id.show_number_combine);
        this.totalPriceText = (TextView) mv.findViewById(R.id.total_price_combine);
        setupViews();
        return mv;
    }

    /**
     * Setting paused here, as in onPause, keeps updateCountdown from posting refreshTask again.
     */
    public void onDestroy() {
        this.paused = true;
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    /**
     * Clearing paused before calling updateCountdown restarts the one-second loop that onPause
     * stopped.
     */
    public void onResume() {
        super.onResume();
        this.paused = false;
        updateCountdown();
    }

    /**
     * Fixed order: pick the ball counts, build tabs and pages, hand them to the pager, restore a
     * passed-in search, load miss data, then start the countdown and totals.
     */
    private void setupViews() {
        // A ruleCode with no row in ballCountsByRule finishes the host activity before any view is
        // built.
        if (this.ruleCode < this.ballCountsByRule.length) {
            this.ballCounts = this.ballCountsByRule[this.ruleCode];
        } else {
            getActivity().finish();
            return;
        }
        this.clearButton.setOnClickListener(this);
        this.buyButton.setOnClickListener(this);
        this.searchToggle.setOnClickListener(this);
        buildTabsAndPages();
        setupPager();
        // With no searched numbers, only the starting tab from tab_index is applied; tab 0 is the
        // pager's default.
        if (this.searchedNumbers == null || this.searchedNumbers.size() <= 0) {
            if (this.initialTab > 0) {
                this.currentTab = this.initialTab;
                this.viewPager.setCurrentItem(this.currentTab);
            }
        } else if (this.ruleCode == 8 || this.ruleCode == 10) {
            this.currentTab = 0;
            this.hasSearch[this.currentTab] = true;
            // The adapter gets the same list instance that the addAll two lines down then fills.
            this.adapters[this.currentTab].setHighlightNumbers(this.tabSearchSelections.get(this.currentTab));
            this.adapters[this.currentTab].setSearchMode(true);
            this.tabSearchSelections.get(this.currentTab).addAll(this.searchedNumbers);
            this.tabFilteredSelections.get(this.currentTab).addAll(this.searchedNumbers);
            setSearchPanelVisible(true, this.currentTab);
            this.searchToggle.setChecked(true);
            this.viewPager.setCurrentItem(this.currentTab);
            syncDigitCheckboxes(0);
            refreshCurrentList();
        } else {
            // Other rules restore the search on the first tab whose ball count equals the number
            // of searched digits: ruleCode 1 (tabs 3, 4, 5) with four digits gives tab 1. If no
            // tab matches, no search is restored.
            int tabIndex = 0;
            while (tabIndex < this.ballCounts.length) {
                if (this.searchedNumbers.size() == this.ballCounts[tabIndex]) {
                    this.currentTab = tabIndex;
                    this.hasSearch[this.currentTab] = true;
                    this.adapters[this.currentTab].setHighlightNumbers(this.tabSearchSelections.get(this.currentTab));
                    this.adapters[this.currentTab].setSearchMode(true);
                    this.tabSearchSelections.get(tabIndex).addAll(this.searchedNumbers);
                    this.tabFilteredSelections.get(tabIndex).addAll(this.searchedNumbers);
                    setSearchPanelVisible(true, tabIndex);
                    this.searchToggle.setChecked(true);
                    this.viewPager.setCurrentItem(this.currentTab);
                    syncDigitCheckboxes(0);
                    refreshCurrentList();
                    break;
                } else {
                    tabIndex++;
                }
            }
        }
        // Cache key is gameEn plus "_" plus ruleCode, so ruleCode 3 reads the entry gameEn + "_3".
        if (AppState.getInstance().getCombineNumberByRule(this.gameEn + "_" + this.ruleCode) != null) {
            this.missData = AppState.getInstance().getCombineNumberByRule(this.gameEn + "_" + this.ruleCode);
        } else {
            this.missData = null;
        }
        // A fetch starts when nothing is cached or the cached data is not for the current period;
        // refreshMissData still runs so the cache or the loading state shows at once.
        if (this.missData == null || !isCurrentPeriod()) {
            requestMissData();
        }
        refreshMissData();
        updateCountdown();
        updateTotalAmount();
        // The runnable goes through the search toggle's post queue and runs on the UI thread after
        // 200 ms.
        this.searchToggle.postDelayed(new CombineMissUpdateRunnable(this), 200);
    }

    /**
     * Builds the tab strip and one header panel per ball count and allocates every per-tab array;
     * needs ballCounts to be set and runs only while attached to an activity.
     */
    private void buildTabsAndPages() {
        if (getActivity() != null) {
            this.tabLayout.removeAllViews();
            int giveWidth;
            // A single tab gets createTabToggle(1) whatever its real ball count, so it takes the
            // default label and checked style in that method.
            if (this.ballCounts.length == 1) {
                ToggleButton tv = createTabToggle(1);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                lp.leftMargin = StringUtils.dipToPx(getActivity(), 40);
                this.tabLayout.addView(tv, lp);
            } else {
                // Before layout the width is still 0, so the measured width is tried next.
                if (this.titleScrollView.getWidth() > 0) {
                    giveWidth = this.titleScrollView.getWidth();
                } else {
                    giveWidth = this.titleScrollView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams spacing = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                spacing.gravity = Gravity.CENTER;
                // Up to four tabs share the strip width evenly: 900 px over 3 tabs gives 300 px
                // each. More tabs, or no known width, fall back to wrap-content. The one params
                // object is shared by every tab.
                if (this.ballCounts.length <= 4 && giveWidth > 0) {
                    spacing = new LinearLayout.LayoutParams(giveWidth / this.ballCounts.length, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                for (int i = 0; i < this.ballCounts.length; i++) {
                    int ballCount = this.ballCounts[i];
                    ToggleButton v = createTabToggle(ballCount);
                    // Only the first tab starts checked; onPageSelected moves the check later.
                    if (ballCount == this.ballCounts[0]) {
                        v.setChecked(true);
                    }
                    this.tabLayout.addView(v, spacing);
                }
            }
            this.headerPanels = new LinearLayout[this.ballCounts.length];
            this.sortColumns = new int[this.ballCounts.length];
            this.sortOrders = new int[this.ballCounts.length];
            this.hasSearch = new boolean[this.ballCounts.length];
            this.lists = new ListView[this.ballCounts.length];
            this.adapters = new CombineMissAdapter[this.ballCounts.length];
            // Each pass fills slot tab in every per-tab structure. The two selection lists are
            // appended to, so their index lines up with the tab only because they start empty and
            // this runs once per view.
            for (int tab = 0; tab < this.ballCounts.length; tab++) {
                this.tabSearchSelections.add(new ArrayList());
                this.tabFilteredSelections.add(new ArrayList());
                this.sortColumns[tab] = 0;
                // Order starts at 1; the updateSortIcon call at the end of this loop flips it to 0
                // and shows the sort_down icon on the curr_miss header.
                this.sortOrders[tab] = 1;
                this.hasSearch[tab] = false;
                this.headerPanels[tab] = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.combination_miss_header, null);
                this.headerPanels[tab].findViewById(R.id.wanwei_bt).setOnClickListener(this);
                this.headerPanels[tab].findViewById(R.id.qianwei_bt).setOnClickListener(this);
                this.headerPanels[tab].findViewById(R.id.baiwei_bt).setOnClickListener(this);
                ((ToggleButton) this.headerPanels[this.currentTab].findViewById(R.id.wanwei_bt)).setChecked(true);
                ((ToggleButton) this.headerPanels[this.currentTab].findViewById(R.id.qianwei_bt)).setChecked(false);
                ((ToggleButton) this.headerPanels[this.currentTab].findViewById(R.id.baiwei_bt)).setChecked(false);
                this.headerPanels[tab].findViewById(R.id.check_number).setOnClickListener(this);
                this.headerPanels[tab].findViewById(R.id.curr_miss).setOnClickListener(this);
                this.headerPanels[tab].findViewById(R.id.odds_Ratio).setOnClickListener(this);
                this.headerPanels[tab].findViewById(R.id.btn_reload).setOnClickListener(this);
                this.lists[tab] = (ListView) this.headerPanels[tab].findViewById(R.id.combile_list);
                // Every tab has its own adapter, all reporting to this fragment and using ruleCode
                // as their display mode.
                this.adapters[tab] = new CombineMissAdapter(getActivity());
                this.adapters[tab].setSelectListener(this);
                this.adapters[tab].setDisplayMode(this.ruleCode);
                this.lists[tab].setAdapter(this.adapters[tab]);
                // Hides the digit search panel, and for rules 8 and 10 also the position panel,
                // until the search toggle opens it.
                setSearchPanelVisible(false, tab);
                updateSortIcon(tab);
            }
        }
    }

    /**
     * Picks the selected combinations that belong to the current tab by counting parts: "01|05"
     * splits on the pipe into 2, "01 05 07" splits on spaces into 3.
     */
    private ArrayList<String> getMatchingChoices() {
        ArrayList<String> choices = new ArrayList();
        int selectBallNumber = this.ballCounts[this.currentTab];
        Iterator it = this.choosedNumbers.iterator();
        while (it.hasNext()) {
            String number = (String) it.next();
            String separator = " ";
            if (number.contains("|")) {
                separator = "\\|";
            }
            if (number.split(separator).length == selectBallNumber) {
                choices.add(number);
            }
        }
        return choices;
    }

    /**
     * Counts the bets of the current tab's selected combinations and shows the total and the
     * price, or hides both texts when no combination matches the tab.
     */
    final void updateTotalAmount() {
        ArrayList<String> matchingChoices = getMatchingChoices();
        if (matchingChoices.size() > 0) {
            this.showNumberText.setVisibility(View.VISIBLE);
            this.totalPriceText.setVisibility(View.VISIBLE);
            long betCount = 0;
            Iterator it = matchingChoices.iterator();
            while (it.hasNext()) {
                String choice = (String) it.next();
                // Each combination becomes a one-time MULTIPLE stake tagged with the rule's extra,
                // so the game's BetItem can count how many single bets it expands to.
                StakeNumber snum = new StakeNumber();
                snum.setBetway("MULTIPLE");
                snum.setNumber(choice);
                snum.setTimes("1");
                if (this.ruleCode == 0) {
                    snum.setExtra("REN2");
                } else if (this.ruleCode == 1) {
                    snum.setExtra("REN3");
                } else if (this.ruleCode == 2) {
                    snum.setExtra("REN4");
                } else if (this.ruleCode == 3) {
                    snum.setExtra("REN5");
                } else if (this.ruleCode == 4) {
                    snum.setExtra("REN6");
                } else if (this.ruleCode == 5) {
                    snum.setExtra("REN7");
                } else if (this.ruleCode == 6) {
                    snum.setExtra("REN8");
                } else if (this.ruleCode == 7) {
                    snum.setExtra("QIAN1_ZHIXUAN");
                } else if (this.ruleCode == 8) {
                    snum.setExtra("QIAN2_ZHIXUAN");
                } else if (this.ruleCode == 10) {
                    snum.setExtra("QIAN3_ZHIXUAN");
                } else if (this.ruleCode == 9) {
                    snum.setExtra("QIAN2_ZUXUAN");
                } else if (this.ruleCode == 11) {
                    snum.setExtra("QIAN3_ZUXUAN");
                }
                // The boolean that fromStakeNumber returns is not checked here; submitBet keeps
                // only the items it accepts.
                BetItem betItem = BetItemFactory.getInstance().create(this.gameEn);
                betItem.fromStakeNumber(snum);
                betCount += betItem.getBetCount();
            }
            this.showNumberText.setText(getString(R.string.total) + " " + betCount + " " + getString(R.string.bets));
            // Price is two per bet: 5 bets shows 10.
            this.totalPriceText.setText((betCount * 2) + " " + getString(R.string.yuan));
            return;
        }
        this.showNumberText.setVisibility(View.GONE);
        this.totalPriceText.setVisibility(View.GONE);
    }

    /**
     * Turns the current tab's selections into bet items, hands them over and opens the
     * confirmation screen; with no valid item it only shows a toast.
     */
    private void submitBet() {
        if (getActivity() != null) {
            String extra = "";
            // Codes 12 to 20 map to the same extras as 0 to 6, 9 and 11.
            switch (this.ruleCode) {
                case 0:
                case 12:
                    extra = "REN2";
                    break;
                case 1:
                case 13:
                    extra = "REN3";
                    break;
                case 2:
                case 14:
                    extra = "REN4";
                    break;
                case 3:
                case 15:
                    extra = "REN5";
                    break;
                case 4:
                case 16:
                    extra = "REN6";
                    break;
                case 5:
                case 17:
                    extra = "REN7";
                    break;
                case 6:
                case 18:
                    extra = "REN8";
                    break;
                case 7:
                    extra = "QIAN1_ZHIXUAN";
                    break;
                case 8:
                    extra = "QIAN2_ZHIXUAN";
                    break;
                case 9:
                case 19:
                    extra = "QIAN2_ZUXUAN";
                    break;
                case 10:
                    extra = "QIAN3_ZHIXUAN";
                    break;
                case 11:
                case 20:
                    extra = "QIAN3_ZUXUAN";
                    break;
            }
            ArrayList<BetItem> betItems = new ArrayList();
            ArrayList<String> allChoices = getMatchingChoices();
            for (int i = 0; i < allChoices.size(); i++) {
                StakeNumber snum = new StakeNumber();
                snum.setNumber(allChoices.get(i));
                snum.setBetway("MULTIPLE");
                snum.setExtra(extra);
                snum.setTimes("1");
                BetItem item = BetItemFactory.getInstance().create(this.gameEn);
                // Only combinations that the game's BetItem accepts are submitted.
                if (item.fromStakeNumber(snum)) {
                    betItems.add(item);
                }
            }
            if (betItems != null && betItems.size() > 0) {
                Intent intent = new Intent(getActivity(), BetConfirmActivity.class);
                intent.putExtra("gameEn", this.gameEn);
                // The items travel through AppState rather than the intent, so they are stored
                // before startActivity.
                AppState.getInstance().setBetItems(betItems);
                if (!StringUtils.isEmpty(this.period)) {
                    intent.putExtra("period", this.period);
                }
                intent.putExtra("from_miss_bet", "from_number_bet");
                startActivity(intent);
                // setPackage limits the close broadcast to receivers in this app; this activity is
                // then finished as well.
                Intent closeIntent = new Intent();
                closeIntent.setAction(NotificationHelper.closeBettingAction);
                closeIntent.setPackage(getActivity().getPackageName());
                getActivity().sendBroadcast(closeIntent);
                getActivity().finish();
            } else {
                ToastUtils.showToast(getActivity(), getString(R.string.no_bet_hint));
            }
        }
    }

    /**
     * Shows the sort state of a tab and flips its order each time it is called. Order 1 shows
     * sort_down and becomes 0; order 0 shows sort_up and becomes 1. The other column's icon is
     * cleared. So after build (order 0) the first header tap shows sort_up and leaves order 1.
     * Choosing a new column flips the order too.
     */
    public void updateSortIcon(int tabindex) {
        Button sortButton;
        Button otherButton;
        if (this.sortColumns[tabindex] == 0) {
            sortButton = (Button) this.headerPanels[tabindex].findViewById(R.id.curr_miss);
            otherButton = (Button) this.headerPanels[tabindex].findViewById(R.id.odds_Ratio);
        } else if (this.sortColumns[tabindex] == 1) {
            sortButton = (Button) this.headerPanels[tabindex].findViewById(R.id.odds_Ratio);
            otherButton = (Button) this.headerPanels[tabindex].findViewById(R.id.curr_miss);
        } else {
            // A column other than 0 or 1 leaves both icons and the order as they are.
            sortButton = null;
            otherButton = null;
        }
        if (sortButton != null) {
            sortButton.requestFocus();
            otherButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sort_null), null);
            if (this.sortOrders[tabindex] == 1) {
                sortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sort_down), null);
                this.sortOrders[tabindex] = 0;
            } else if (this.sortOrders[tabindex] == 0) {
                sortButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sort_up), null);
                this.sortOrders[tabindex] = 1;
            }
        }
    }

    /**
     * Builds one tab toggle labelled by ball count 2 to 8; any other count, such as the 1 used for
     * a single tab, gets the bet_simplex label with the red text and checked background. The count
     * is stored as the tag for toggleClickListener.
     */
    private ToggleButton createTabToggle(int count) {
        ToggleButton toggle = new ToggleButton(getActivity());
        toggle.setTextSize(16.0f);
        toggle.setTextColor(getActivity().getResources().getColorStateList(R.color.missnumber_bt_color));
        toggle.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.missnumber_title_bg));
        String textOnOff = "";
        switch (count) {
            default:
                textOnOff = getString(R.string.bet_simplex);
                toggle.setTextColor(getActivity().getResources().getColor(R.color.missnumber_title_red));
                toggle.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.missnumber_bt_checked));
                break;
            case 2:
                textOnOff = getString(R.string.two_number);
                break;
            case 3:
                textOnOff = getString(R.string.three_number);
                break;
            case 4:
                textOnOff = getString(R.string.four_number);
                break;
            case 5:
                textOnOff = getString(R.string.five_number);
                break;
            case 6:
                textOnOff = getString(R.string.six_number);
                break;
            case 7:
                textOnOff = getString(R.string.seven_number);
                break;
            case 8:
                textOnOff = getString(R.string.eight_number);
                break;
        }
        // Same text for both states, so only the styling shows which tab is active.
        toggle.setTextOn(textOnOff);
        toggle.setTextOff(textOnOff);
        toggle.setPadding(StringUtils.dipToPx(getActivity(), 10), StringUtils.dipToPx(getActivity(), 6), StringUtils.dipToPx(getActivity(), 10), StringUtils.dipToPx(getActivity(), 6));
        toggle.setGravity(Gravity.CENTER);
        toggle.setTag(Integer.valueOf(count));
        toggle.setOnClickListener(this.toggleClickListener);
        toggle.setChecked(false);
        return toggle;
    }

    /**
     * Dispatches on view id; the header button ids are the same in every tab's panel, so actions
     * always target currentTab.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // The three position buttons act as a radio group; each one selects a block of digit
            // indexes for syncDigitCheckboxes.
            case R.id.wanwei_bt:
                ((ToggleButton) this.headerPanels[this.currentTab].findViewById(R.id.wanwei_bt)).setChecked(true);
                ((ToggleButton) this.headerPanels[this.currentTab].findViewById(R.id.qianwei_bt)).setChecked(false);
                ((ToggleButton) this.headerPanels[this.currentTab].findViewById(R.id.baiwei_bt)).setChecked(false);
                syncDigitCheckboxes(0);
                return;
            case R.id.qianwei_bt:
                ((ToggleButton) this.headerPanels[this.currentTab].findViewById(R.id.wanwei_bt)).setChecked(false);
                ((ToggleButton) this.headerPanels[this.currentTab].findViewById(R.id.qianwei_bt)).setChecked(true);
                ((ToggleButton) this.headerPanels[this.currentTab].findViewById(R.id.baiwei_bt)).setChecked(false);
                syncDigitCheckboxes(1);
                return;
            case R.id.baiwei_bt:
                ((ToggleButton) this.headerPanels[this.currentTab].findViewById(R.id.wanwei_bt)).setChecked(false);
                ((ToggleButton) this.headerPanels[this.currentTab].findViewById(R.id.qianwei_bt)).setChecked(false);
                ((ToggleButton) this.headerPanels[this.currentTab].findViewById(R.id.baiwei_bt)).setChecked(true);
                syncDigitCheckboxes(2);
                return;
            // Opens or closes the search panel of the current tab. Closing also drops the tab's
            // committed and pending digits, with a toast if a search had been applied, and
            // rebuilds the list unfiltered.
            case R.id.search_bt:
                boolean checked = ((ToggleButton) v).isChecked();
                setSearchPanelVisible(checked, this.currentTab);
                if (!checked) {
                    if (this.hasSearch[this.currentTab]) {
                        Toast.makeText(getActivity(), getString(R.string.clean_search_result), Toast.LENGTH_SHORT).show();
                    }
                    this.hasSearch[this.currentTab] = false;
                    this.tabSearchSelections.get(this.currentTab).clear();
                    this.tabFilteredSelections.get(this.currentTab).clear();
                    refreshCurrentList();
                    this.adapters[this.currentTab].setSearchMode(false);
                }
                // Always resets the digit toggles to the first block to match the position button
                // state built in buildTabsAndPages.
                syncDigitCheckboxes(0);
                return;
            // Removes only the selections for the current tab's ball count; selections for other
            // tabs stay in choosedNumbers.
            case R.id.clear_combine:
                ArrayList<String> choices = getMatchingChoices();
                if (choices.size() > 0) {
                    Iterator it = choices.iterator();
                    while (it.hasNext()) {
                        this.choosedNumbers.remove((String) it.next());
                    }
                    refreshCurrentList();
                    updateTotalAmount();
                    return;
                }
                return;
            case R.id.odds_Ratio:
                this.sortColumns[this.currentTab] = 1;
                updateSortIcon(this.currentTab);
                refreshCurrentList();
                return;
            case R.id.curr_miss:
                this.sortColumns[this.currentTab] = 0;
                updateSortIcon(this.currentTab);
                refreshCurrentList();
                return;
            // requestMissData sets loading first, so the refresh right after shows the loading bar
            // on tabs that have no data.
            case R.id.btn_reload:
                requestMissData();
                refreshMissData();
                return;
            // The analytics label depends only on whether tab 0 is showing.
            case R.id.buy_it_combine:
                if (this.currentTab == 0) {
                    this.analytics.addEvent("miss_bet_new", this.pageTitles[1]);
                } else {
                    this.analytics.addEvent("miss_bet_new", this.pageTitles[3]);
                }
                submitBet();
                return;
            // Commits the pending digits as the search. With nothing pending, hasSearch is left
            // unchanged and a toast asks for a choice first. On success the list scrolls to the
            // top, where applySearchFilter puts the hits.
            case R.id.check_number:
                this.tabSearchSelections.get(this.currentTab).clear();
                this.tabSearchSelections.get(this.currentTab).addAll(this.tabFilteredSelections.get(this.currentTab));
                if (this.tabSearchSelections.get(this.currentTab).size() > 0) {
                    this.hasSearch[this.currentTab] = true;
                    this.adapters[this.currentTab].setHighlightNumbers(this.tabSearchSelections.get(this.currentTab));
                    this.adapters[this.currentTab].setSearchMode(true);
                    refreshCurrentList();
                    this.analytics.addEvent("miss_bet_new", this.pageTitles[4]);
                    this.lists[this.currentTab].setSelection(0);
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.search_after_choose_number), Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    /**
     * Sets the eleven digit toggles from the pending selections of the current tab for one
     * position block: digit 2 with the third toggle checks index 24.
     */
    private void syncDigitCheckboxes(int digit) {
        ArrayList<Integer> filteredSelections = this.tabFilteredSelections.get(this.currentTab);
        for (int i = 0; i < this.checkIds.length; i++) {
            int viewId = this.checkIds[i];
            // each digit position owns a block of 11 selection indexes
            if (filteredSelections.contains(Integer.valueOf((digit * 11) + i))) {
                ((ToggleButton) this.headerPanels[this.currentTab].findViewById(viewId)).setChecked(true);
            } else {
                ((ToggleButton) this.headerPanels[this.currentTab].findViewById(viewId)).setChecked(false);
            }
        }
    }

    /**
     * Shows or hides a tab's digit search panel. For rules 8 and 10 the position panel goes with
     * it, and rule 8 hides the third position button. Each time it is shown, the eleven toggles
     * get the digit listener and their index 0 to 10 as tag.
     */
    private void setSearchPanelVisible(boolean visible, int tabindex) {
        if (this.ruleCode == 8 || this.ruleCode == 10) {
            if (visible) {
                this.headerPanels[tabindex].findViewById(R.id.combine_wei_panel).setVisibility(View.VISIBLE);
                if (this.ruleCode == 8) {
                    this.headerPanels[tabindex].findViewById(R.id.baiwei_bt).setVisibility(View.GONE);
                }
            } else {
                this.headerPanels[tabindex].findViewById(R.id.combine_wei_panel).setVisibility(View.GONE);
            }
        }
        if (visible) {
            this.headerPanels[tabindex].findViewById(R.id.search_bt_panel).setVisibility(View.VISIBLE);
            for (int i = 0; i < this.checkIds.length; i++) {
                int viewid = this.checkIds[i];
                this.headerPanels[tabindex].findViewById(viewid).setOnClickListener(this.digitClickListener);
                this.headerPanels[tabindex].findViewById(viewid).setTag(Integer.valueOf(i));
            }
            return;
        }
        this.headerPanels[tabindex].findViewById(R.id.search_bt_panel).setVisibility(View.GONE);
    }

    /**
     * Mirrors the given tab's search panel onto the shared search toggle; isShown is false unless
     * the panel and all its ancestors are visible.
     */
    final void updateSearchToggle(int tabindex) {
        if (this.headerPanels[tabindex].findViewById(R.id.search_bt_panel).isShown()) {
            this.searchToggle.setChecked(true);
        } else {
            this.searchToggle.setChecked(false);
        }
    }

    /**
     * Eleven digit toggle ids; a toggle's position here is its tag and its offset inside a
     * position block.
     */
    private int[] checkIds = new int[]{R.id.check_number_1, R.id.check_number_2, R.id.check_number_3, R.id.check_number_4, R.id.check_number_5, R.id.check_number_6, R.id.check_number_7, R.id.check_number_8, R.id.check_number_9, R.id.check_number_10, R.id.check_number_11};

    /**
     * Called by the adapter. remove drops only the first match, and add does not check for an
     * entry already there.
     */
    @Override
    public void onFoldChanged(String number, boolean open) {
        if (open) {
            this.foldedNumbers.remove(number);
        } else {
            this.foldedNumbers.add(number);
        }
    }

    /**
     * Keeps choosedNumbers in step with the adapter's check boxes and recomputes the totals; the
     * list itself is not rebuilt.
     */
    @Override
    public void onCheckedChanged(String number, boolean checked) {
        if (checked) {
            this.choosedNumbers.add(number);
        } else {
            this.choosedNumbers.remove(number);
        }
        updateTotalAmount();
    }

    /**
     * Returns a new list holding the current selections, so a caller's changes do not reach
     * choosedNumbers.
     */
    public ArrayList<String> getChoosedNumbers() {
        ArrayList<String> result = new ArrayList();
        result.addAll(this.choosedNumbers);
        return result;
    }

    public int getCurrentTab() {
        return this.currentTab;
    }

    /**
     * Set by requestMissData; refreshMissData uses it to choose between the loading bar and the
     * failed panel.
     */
    boolean loading = false;

    /**
     * Starts the fetch for this game, rule name and period with error toasts turned off; results
     * arrive through CombineMissRequestCallback.
     */
    private void requestMissData() {
        this.loading = true;
        CombineRuleRankRequest request = new CombineRuleRankRequest();
        request.setShowErrorToast(false);
        request.setListener(new CombineMissRequestCallback(this));
        request.fetchRankList(this.gameEn, this.ruleNames[this.ruleCode], this.period);
    }

    /**
     * Reloads the cached data and updates every tab. A tab with combinations shows its list. A tab
     * with no data and no fetch running shows the failed panel. While loading it shows the loading
     * bar. Data that exists but has no entry for the tab's ball count, with no fetch running,
     * leaves the panels as they were.
     */
    final void refreshMissData() {
        if (getActivity() != null) {
            if (AppState.getInstance().getCombineNumberByRule(this.gameEn + "_" + this.ruleCode) != null) {
                this.missData = AppState.getInstance().getCombineNumberByRule(this.gameEn + "_" + this.ruleCode);
            } else {
                this.missData = null;
            }
            int i = 0;
            while (i < this.ballCounts.length) {
                View missList = this.headerPanels[i].findViewById(R.id.combine_panel);
                View loadingBar = this.headerPanels[i].findViewById(R.id.ll_loading);
                View failedPanel = this.headerPanels[i].findViewById(R.id.ll_load_failed);
                int ballCount = this.ballCounts[i];
                List missNumbers = this.missData != null ? getMissNumbersForCount(this.missData, ballCount) : null;
                if (missNumbers == null || missNumbers.size() <= 0) {
                    if (this.missData == null && !this.loading) {
                        failedPanel.setVisibility(View.VISIBLE);
                        loadingBar.setVisibility(View.GONE);
                        missList.setVisibility(View.GONE);
                    } else if (this.loading) {
                        loadingBar.setVisibility(View.VISIBLE);
                        failedPanel.setVisibility(View.GONE);
                        missList.setVisibility(View.GONE);
                    }
                } else {
                    missList.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                    failedPanel.setVisibility(View.GONE);
                    // Pipeline per tab: sort by the tab's column and order, move search hits to
                    // the front, mark checked and folded rows, then give the list to the adapter.
                    Collections.sort(missNumbers, new CombineMissDataComparator(this, this.sortColumns[i], this.sortOrders[i]));
                    applySearchFilter(missNumbers, i);
                    applyCheckedAndFoldState(missNumbers, i);
                    this.adapters[i].setItems(missNumbers);
                    // Runs for each tab with data, but the flag is cleared after the first toast,
                    // so at most one toast shows.
                    showPeriodChangedToast(this.missData.getPeriod());
                }
                i++;
            }
        }
    }

    /**
     * Same pipeline as refreshMissData for the current tab only; when there is no data for the tab
     * the adapter keeps its old rows.
     */
    private void refreshCurrentList() {
        List numbers = null;
        if (this.missData != null) {
            numbers = getMissNumbersForCount(this.missData, this.ballCounts[this.currentTab]);
        }
        if (numbers != null && numbers.size() > 0) {
            Collections.sort(numbers, new CombineMissCurrentListComparator(this, this.sortColumns[this.currentTab], this.sortOrders[this.currentTab]));
            applySearchFilter(numbers, this.currentTab);
            applyCheckedAndFoldState(numbers, this.currentTab);
            this.adapters[this.currentTab].setItems(numbers);
        }
    }

    /**
     * Reorders numbers in place so that search hits come first, flagged as searched. Nothing
     * changes unless the tab has a committed, non-empty search.
     */
    private void applySearchFilter(List<CombineMissNumberType> numbers, int tabindex) {
        ArrayList<Integer> checks = this.tabSearchSelections.get(tabindex);
        if (checks != null && checks.size() != 0 && this.hasSearch[tabindex]) {
            Iterator it;
            List searchResults = new ArrayList();
            // Rules 8 and 10 match by position: index 0 to 10 is the first part, 11 to 21 the
            // second, and any higher index the third. Each index turns into (index % 11) + 1 as
            // two digits, so 13 means "03" in the second part.
            if (this.ruleCode == 8 || this.ruleCode == 10) {
                ArrayList<String> bais = new ArrayList();
                ArrayList<String> shis = new ArrayList();
                ArrayList<String> gges = new ArrayList();
                it = checks.iterator();
                while (it.hasNext()) {
                    int check = ((Integer) it.next()).intValue();
                    if (check < 11) {
                        if (check + 1 < 10) {
                            bais.add("0" + (check + 1));
                        } else {
                            bais.add((check + 1) + "");
                        }
                    } else if (check < 22) {
                        if ((check % 11) + 1 < 10) {
                            shis.add("0" + ((check % 11) + 1));
                        } else {
                            shis.add(((check % 11) + 1) + "");
                        }
                    } else if ((check % 11) + 1 < 10) {
                        gges.add("0" + ((check % 11) + 1));
                    } else {
                        gges.add(((check % 11) + 1) + "");
                    }
                }
                List<CombineMissNumberType> baiFilter = new ArrayList();
                it = bais.iterator();
                while (it.hasNext()) {
                    String number = (String) it.next();
                    for (CombineMissNumberType type : numbers) {
                        if (type.getNumber().split("\\|")[0].equals(number)) {
                            baiFilter.add(type);
                        }
                    }
                }
                // With no first-part match, or no first-part digit chosen, every number goes on to
                // the next stage.
                if (baiFilter.size() == 0) {
                    baiFilter.addAll(numbers);
                }
                it = shis.iterator();
                while (it.hasNext()) {
                    String number = (String) it.next();
                    for (CombineMissNumberType type : baiFilter) {
                        if (type.getNumber().split("\\|")[1].equals(number)) {
                            searchResults.add(type);
                        }
                    }
                }
                // The second-part hits replace the candidates only if there are any; otherwise the
                // first-stage result carries on.
                if (searchResults.size() > 0) {
                    baiFilter.clear();
                    baiFilter.addAll(searchResults);
                    searchResults.clear();
                }
                it = gges.iterator();
                while (it.hasNext()) {
                    String number = (String) it.next();
                    for (CombineMissNumberType type : baiFilter) {
                        if (type.getNumber().split("\\|")[2].equals(number)) {
                            searchResults.add(type);
                        }
                    }
                }
                // With no third-part hits, the result is the candidates left after the earlier
                // stages.
                if (searchResults.size() == 0) {
                    searchResults.addAll(baiFilter);
                }
            } else {
                // The other rules match digit groups anywhere in the combination.
                collectNumbersMatchingBalls(this.ballCounts[tabindex], checks, numbers, searchResults);
            }
            // Hits are flagged, removed from numbers, sorted by the tab's settings and put in
            // front: numbers [A, B, C] with hit C become [C, A, B]. Non-hits lose their searched
            // flag.
            if (searchResults.size() > 0) {
                it = searchResults.iterator();
                while (it.hasNext()) {
                    CombineMissNumberType hit = (CombineMissNumberType) it.next();
                    hit.setSearched(true);
                    // Walks backward so that removals never shift an entry the loop has yet to
                    // visit.
                    int i = numbers.size() - 1;
                    while (i >= 0) {
                        CombineMissNumberType m = numbers.get(i);
                        if (m.getNumber().equals(hit.getNumber())) {
                            numbers.remove(m);
                        } else {
                            m.setSearched(false);
                        }
                        i--;
                    }
                }
                Collections.sort(searchResults, new CombineMissSearchComparator(this, this.sortColumns[tabindex], this.sortOrders[tabindex]));
                numbers.addAll(0, searchResults);
            }
        }
    }

    /**
     * Turns indexes into two-digit numbers, 8 to "09" and 9 to "10". If there are no more than
     * tabBallCount of them, they form one group; otherwise every subset of size tabBallCount is a
     * group. A combination matches a group when its string contains every value in it, and it is
     * added once per group it matches.
     */
    private void collectNumbersMatchingBalls(int tabBallCount, ArrayList<Integer> checks, List<CombineMissNumberType> numbers, List<CombineMissNumberType> results) {
        ArrayList<String> checkNumbers = new ArrayList();
        Iterator it = checks.iterator();
        while (it.hasNext()) {
            int check = ((Integer) it.next()).intValue();
            if (check < 9) {
                checkNumbers.add("0" + (check + 1));
            } else {
                checkNumbers.add((check + 1) + "");
            }
        }
        ArrayList<ArrayList<String>> groups = new ArrayList();
        // Four digits picked on a 3-ball tab give four groups of three; two digits on that tab
        // give one group of two.
        if (checkNumbers.size() <= tabBallCount) {
            groups.add(checkNumbers);
        } else {
            collectCombinations(0, new ArrayList(), checkNumbers, tabBallCount, groups);
        }
        it = groups.iterator();
        while (it.hasNext()) {
            ArrayList<String> oneTime = (ArrayList) it.next();
            for (CombineMissNumberType bn : numbers) {
                boolean matched = true;
                Iterator it2 = oneTime.iterator();
                while (it2.hasNext()) {
                    // contains tests for a substring of the whole combination string.
                    if (!bn.getNumber().contains((String) it2.next())) {
                        matched = false;
                        break;
                    }
                }
                if (matched) {
                    results.add(bn);
                }
            }
        }
    }

    /**
     * Builds every subset of size count from source starting at start, keeping the source order.
     * Each step first takes source[start], then skips it. A branch that runs out of source before
     * count reaches 0 adds nothing. [01, 02, 03] with count 2 gives [01,02], [01,03], [02,03].
     */
    private void collectCombinations(int start, ArrayList<String> current, ArrayList<String> source, int count, ArrayList<ArrayList<String>> groups) {
        if (count == 0) {
            groups.add(current);
        } else if (start != source.size()) {
            ArrayList<String> toAdd = new ArrayList();
            toAdd.addAll(current);
            toAdd.add(source.get(start));
            collectCombinations(start + 1, toAdd, source, count - 1, groups);
            collectCombinations(start + 1, current, source, count, groups);
        }
    }

    /**
     * Returns the list of the first set whose number count parses to the target ball count, or a
     * new empty list when no set matches.
     */
    private List<CombineMissNumberType> getMissNumbersForCount(CombineNumberByRuleType data, int targetBallCount) {
        List<CombineMissNumberType> answer = new ArrayList();
        if (data != null && data.getMissNumberSet() != null) {
            Iterator it = data.getMissNumberSet().iterator();
            while (it.hasNext()) {
                CombineNumberByRuleArray set = (CombineNumberByRuleArray) it.next();
                if (targetBallCount == StringUtils.toInt(set.getNumberCount())) {
                    return set.getMissNumber();
                }
            }
        }
        return answer;
    }

    /**
     * Sets each row's checked flag from choosedNumbers and its fold flag from foldedNumbers, and
     * on a first view adds the top row to foldedNumbers. Does nothing when detached or when the
     * list is empty.
     */
    private void applyCheckedAndFoldState(List<CombineMissNumberType> numbers, int tabindex) {
        if (getActivity() != null && numbers != null && numbers.size() != 0) {
            int i;
            if (this.choosedNumbers != null && numbers.size() > 0) {
                for (CombineMissNumberType m : numbers) {
                    m.setChecked(false);
                    i = 0;
                    while (i < this.choosedNumbers.size()) {
                        if (this.choosedNumbers.get(i).equals(m.getNumber())) {
                            m.setChecked(true);
                            break;
                        }
                        i++;
                    }
                }
            }
            boolean showGuide = ((Lottery) getActivity().getApplication()).getSettings().getBoolean("missnumber_show_trend_first", true);
            // Runs only for the visible tab, while the stored flag is still true, or on first show
            // when a search was passed in. The flag is stored as false so it happens once.
            if (tabindex == this.currentTab && (showGuide || (this.searchedNumbers != null && this.searchedNumbers.size() > 0 && this.firstShow))) {
                ((Lottery) getActivity().getApplication()).getSettings().putBoolean("missnumber_show_trend_first", false);
                this.firstShow = false;
                if (!this.foldedNumbers.contains(numbers.get(0).getNumber())) {
                    this.foldedNumbers.add(numbers.get(0).getNumber());
                }
            }
            // When foldedNumbers is empty, the rows keep the fold flags they already had.
            if (this.foldedNumbers != null && this.foldedNumbers.size() > 0 && numbers.size() > 0) {
                for (CombineMissNumberType m : numbers) {
                    m.setFoldTrend(true);
                    i = 0;
                    while (i < this.foldedNumbers.size()) {
                        if (this.foldedNumbers.get(i).equals(m.getNumber())) {
                            m.setFoldTrend(false);
                            break;
                        }
                        i++;
                    }
                }
            }
        }
    }

    /**
     * Needs a period change to have been flagged and the loaded data to be for the current period;
     * the toast names the new period by its trailing digits.
     */
    private void showPeriodChangedToast(String theNewPeriod) {
        if (this.periodChanged && isCurrentPeriod()) {
            ToastUtils.showToast(getActivity(), formatPeriodForDisplay(this.gameEn, theNewPeriod) + "期已开奖，已更新至最新数据");
            this.periodChanged = false;
        }
    }

    /**
     * Hands the header panels to the pager in tab order and starts on currentTab;
     * buildTabsAndPages must have filled headerPanels first.
     */
    private void setupPager() {
        this.viewPager.removeAllViews();
        this.pagerViews = new ArrayList();
        for (View panel : this.headerPanels) {
            this.pagerViews.add(panel);
        }
        this.viewPager.setAdapter(new CombineMissPagerAdapter(this, this.pagerViews));
        this.viewPager.setCurrentItem(this.currentTab);
        this.viewPager.setOnPageChangeListener(new CombineMissPageChangeListener(this));
    }

    /**
     * True only when the game has a current period and PeriodInfo.checkLastPeriod accepts it
     * against the loaded data's period; with no data, an empty period is checked.
     */
    private boolean isCurrentPeriod() {
        LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(this.gameEn);
        PeriodInfo period = null;
        if (game != null) {
            period = game.getCurPeriod();
        }
        String dataPeriod = "";
        if (this.missData != null) {
            dataPeriod = this.missData.getPeriod();
        }
        if (period == null || !PeriodInfo.checkLastPeriod(this.gameEn, period.getPeroidName(), dataPeriod)) {
            return false;
        }
        return true;
    }

    /**
     * Keeps the trailing digits used in messages. The games listed in the first branch keep the
     * last 2 characters, kl8 keeps everything, and all others keep 3: "1234567" becomes "67" or
     * "567". A string shorter than the cut throws, and the method returns "".
     */
    private String formatPeriodForDisplay(String gameEn, String period) {
        if (StringUtils.isEmpty(period)) {
            return "";
        }
        try {
            if (LotteryType.isY11(gameEn) || LotteryType.isKuai3(gameEn) || LotteryType.isKLPK(gameEn) || "jxssc".equals(gameEn)) {
                period = period.substring(period.length() - 2);
            } else if ("ssc".equals(gameEn)) {
                period = period.substring(period.length() - 3);
            } else if ("kl8".equals(gameEn)) {
                return period;
            } else {
                period = period.substring(period.length() - 3);
            }
            return period;
        } catch (RuntimeException e) {
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds the title and message from whichever period names are present, dismissing a dialog
     * that is still showing so that only one is open.
     */
    private void showPeriodConfirmDialog(String currentPeriod, String closedPeriod) {
        if (getActivity() != null) {
            String title = "当前期次已截止";
            if (!TextUtils.isEmpty(closedPeriod)) {
                title = closedPeriod + "期已截止";
            }
            String message = "投注时请确认期次";
            if (!TextUtils.isEmpty(currentPeriod)) {
                message = "当前是" + currentPeriod + "期，投注时请确认期次";
            }
            if (this.periodDialog != null && this.periodDialog.isShowing()) {
                this.periodDialog.dismiss();
            }
            this.periodDialog = new AlertBuilder(getActivity()).setTitle(title).setMessage(message).setPositiveButton("确定", null).create();
            this.periodDialog.show();
        }
    }

    /**
     * Runs every second. It updates the countdown text, warns when the open period changes,
     * refetches data for some games near the close, then schedules itself again.
     */
    final void updateCountdown() {
        LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(this.gameEn);
        boolean refetchDue = false;
        if (game != null) {
            PeriodInfo period = game.getCurPeriod();
            this.countdownText.setVisibility(View.VISIBLE);
            if (period != null) {
                String newPeriod = period.getPeroidName();
                // A new period name with 1 to 599 seconds left shows the dialog once, since
                // this.period is then set to the new name.
                if (period.getSecsRemaining() > 0 && period.getSecsRemaining() < 600 && !newPeriod.equals(this.period)) {
                    showPeriodConfirmDialog(StringUtils.formatPeriod(this.gameEn, newPeriod), StringUtils.formatPeriod(this.gameEn, this.period));
                    this.period = newPeriod;
                }
                // The formatter is created once and reused; its tick listener points back at this
                // fragment.
                if (this.countdownHelper == null) {
                    this.countdownHelper = new CountdownTextFormatter(this.countdownText, getActivity(), this.gameEn);
                    this.countdownHelper.setTickListener(new CombineMissUpdateTimeListener(this));
                }
                this.countdownHelper.showPeriod(period);
                if (LotteryType.isY11(this.gameEn)) {
                    int tosecs = period.getSecsRemaining();
                    int delaySecs = getDelaySeconds();
                    // A refetch is due when the seconds left equal the game's delay, then every 30
                    // s below it: with delay 540 that is 540, 510, 480 and so on. It only fires
                    // while the loaded data is not for the current period.
                    if (tosecs == delaySecs || (tosecs < delaySecs && (delaySecs - tosecs) % 30 == 0)) {
                        refetchDue = true;
                    }
                    if (refetchDue && !isCurrentPeriod()) {
                        requestMissData();
                    }
                }
            }
        } else {
            this.countdownText.setVisibility(View.INVISIBLE);
        }
        if (!this.paused) {
            // Removing the pending task first keeps several calls from stacking up more than one
            // repost.
            this.uiHandler.removeCallbacks(this.refreshTask);
            this.uiHandler.postDelayed(this.refreshTask, 1000);
        }
    }

    /**
     * The game's bet delay in seconds; 540 when the factory has no BetItem for the game.
     */
    private int getDelaySeconds() {
        BetItem bi = BetItemFactory.getInstance().create(this.gameEn);
        if (bi == null) {
            return 540;
        }
        return bi.getDelayTime();
    }

    /**
     * Checks only the current tab's selections, as getMatchingChoices does.
     */
    public boolean isChoiceEmpty() {
        return getMatchingChoices().size() <= 0;
    }

    /**
     * Shows the guide overlay once per install, gated by a stored flag. One image points at the
     * odds_Ratio header, and a second at the search toggle unless the screen was opened from a
     * search. Nothing is shown, and the flag is kept, while the odds_Ratio header is not on
     * screen.
     */
    final void showGuideOverlay() {
        if (getActivity() != null && (this.guidePopup == null || !this.guidePopup.isShowing())) {
            Lottery app = (Lottery) getActivity().getApplication();
            if (app.getSettings().getBoolean("missnumber_guide_show", true)) {
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenWidth = metrics.widthPixels;
                this.guidePopup = new PopupWindow(getActivity());
                this.guidePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                this.guidePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                this.guidePopup.setBackgroundDrawable(new ColorDrawable(-1442840576));
                this.guidePopup.setTouchable(true);
                this.guidePopup.setFocusable(true);
                this.guidePopup.setOutsideTouchable(true);
                FrameLayout v = new FrameLayout(getActivity());
                v.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Any tap on the overlay goes to CombineMissDismissListener.
                v.setOnClickListener(new CombineMissDismissListener(this));
                if (this.headerPanels[this.currentTab].findViewById(R.id.odds_Ratio).isShown()) {
                    ImageView guide1 = new ImageView(getActivity());
                    guide1.setImageDrawable(getResources().getDrawable(R.drawable.miss_guide1));
                    Rect oddsRect = ViewUtils.getScreenRect(this.headerPanels[this.currentTab].findViewById(R.id.odds_Ratio));
                    FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Right margin is screen width minus the header's right edge minus 10 dp,
                    // never below 0: 1080 - 1000 - 30 gives 50 px.
                    int rightMargin = screenWidth - oddsRect.right;
                    rightMargin -= StringUtils.dipToPx(getActivity(), 10);
                    if (rightMargin <= 0) {
                        rightMargin = 0;
                    }
                    params1.rightMargin = rightMargin;
                    params1.topMargin = oddsRect.top - StringUtils.dipToPx(getActivity(), 10);
                    params1.gravity = Gravity.TOP | Gravity.RIGHT;
                    v.addView(guide1, params1);
                    if (!this.fromSearch) {
                        ImageView guide2 = new ImageView(getActivity());
                        Drawable guide2Drawable = getResources().getDrawable(R.drawable.miss_guide2);
                        guide2.setImageDrawable(guide2Drawable);
                        Rect searchRect = ViewUtils.getWindowRect(this.searchToggle);
                        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        params2.rightMargin = StringUtils.dipToPx(getActivity(), 4);
                        // The image's bottom lines up with the bottom of the search toggle.
                        params2.topMargin = searchRect.bottom - guide2Drawable.getMinimumHeight();
                        params2.gravity = Gravity.TOP | Gravity.RIGHT;
                        v.addView(guide2, params2);
                    }
                    this.guidePopup.setContentView(v);
                    // Anchored at the top-left of the activity's root content view, so the
                    // full-screen popup covers the whole window.
                    this.guidePopup.showAtLocation(((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0), Gravity.TOP | Gravity.LEFT, 0, 0);
                    app.getSettings().putBoolean("missnumber_guide_show", false);
                }
            }
        }
    }
}
