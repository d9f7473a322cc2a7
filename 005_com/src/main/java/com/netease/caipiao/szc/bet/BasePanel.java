/*
 * Builds the ball-picking area of the betting screen and is the base that game-specific panels
 * extend. getPanelView inflates the shared layout once and caches its child views. rebuildPanel
 * then reads the group count from the current BetItem, clears the row container when that count
 * changes, refreshes the choose hint and award line, and calls buildItemViews, which subclasses
 * override to fill each row. setBetItem must run before rebuildPanel, and getPanelView must run
 * before any method that touches the cached views. Miss data comes from the hot/cold listener held
 * in AppState and is used only when its latest key matches the previous period.
 */
package com.netease.caipiao.szc.bet;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.TitleGridAdapter;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.info.HotColdKeys;
import com.netease.caipiao.common.popup.GridPopup;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 投注选号区
 *
 */
public class BasePanel {

    /**
     * Host screen. Its public fields (randomEnabled, showMissFlag, the four show* miss toggles,
     * period, gameButton, eventTracker) are read and written directly by this panel and its
     * subclasses.
     */
    protected BettingActivity activity;
    protected View panelView;
    /**
     * One inflated row per bet group. Rows are kept between rebuilds so they can be reused while
     * the group count stays the same.
     */
    public View[] itemViews;
    protected int groupCount;
    /**
     * Set by rebuildPanel when itemViews was recreated. It tells buildItemViews to inflate and add
     * fresh rows instead of reading existing itemViews entries.
     */
    protected boolean needsInflate;
    /**
     * Set by subclasses in buildItemViews and then passed to BetView.setBallStyle for each row.
     */
    protected int ballStyle;
    /**
     * Per-group hint lines. rebuildPanel resets this to null, so only a subclass that sets it for
     * the current bet way shows hints.
     */
    protected CharSequence[] hintTexts;
    protected TextView hint2View;
    protected ColorStateList[] ballTextColors;
    protected int[] omitIndexes;
    protected String gameCode;
    protected BetItem betItem;

    protected LinearLayout betPanelLayout;
    protected LinearLayout k3RuleSame2Layout;
    protected TextView dantuoHintView;
    protected TextView searchMissNumberView;
    protected TextView awardInfoView;

    /**
     * BetItem copies keyed by group index turned into a string, so group 2 is stored under "2".
     * clear2 empties the map.
     */
    protected HashMap<String, BetItem> itemChoices = new HashMap<String, BetItem>();

    /**
     * Only stores references and empties itemChoices. No views exist until getPanelView is first
     * called.
     */
    public BasePanel(BettingActivity activity, String game) {
        this.activity = activity;
        this.gameCode = game;
        clear2();
    }

    public void setItem(int groupIndex, BetItem item) {
        // Stores the result of item.clone() rather than the caller's instance, and replaces any
        // earlier entry for the same group.
        itemChoices.put(groupIndex + "", item.clone());
    }

    public void clear2() {
        itemChoices.clear();
    }

    public void setBetItem(BetItem betItem) {
        this.betItem = betItem;
    }

    protected String getDantuoHelpUrl() {
        // Falls back to an empty string when there is no activity to read the resource from.
        return activity != null ? activity.getString(R.string.what_is_dantuo_url) : "";
    }

    /**
     * Needs getPanelView to have run, because dantuoHintView is only set there. Games in the kuai3
     * category get green text; every game gets a click listener that opens the dantuo help.
     */
    protected void showDantuoHint() {
        dantuoHintView.setVisibility(View.VISIBLE);
        if (GameSummaryCache.getInstance().isCategoryOf(gameCode, "kuai3")) {
            dantuoHintView.setTextColor(activity.getResources().getColor(R.color.k3_smart_follow_green));
        }
        dantuoHintView.setOnClickListener(new DantuoHelpClickListener(this));
    }

    protected void hideDantuoHint() {
        dantuoHintView.setVisibility(View.GONE);
    }

    public View getPanelView() {
        // Inflates the layout only on the first call and caches the child views it needs. Later
        // calls return the same view, and every other view field stays null until this runs.
        if (panelView == null) {
            panelView = LayoutInflater.from(activity).inflate(R.layout.base_bet_panel, null);
            hint2View = (TextView) panelView.findViewById(R.id.hint2);
            awardInfoView = (TextView) panelView.findViewById(R.id.tv_award_info);
            betPanelLayout = (LinearLayout) panelView.findViewById(R.id.bet_panel);
            k3RuleSame2Layout = (LinearLayout) panelView.findViewById(R.id.k3_rule_same2_ll);
            dantuoHintView = (TextView) panelView.findViewById(R.id.tv_dantuo_hint);
            searchMissNumberView = (TextView) panelView.findViewById(R.id.search_miss_number_tv);
        }
        return panelView;
    }

    public void setMissNumberVisible(boolean visible) {
        if (visible) {
            searchMissNumberView.setVisibility(View.VISIBLE);
        } else {
            searchMissNumberView.setVisibility(View.GONE);
        }
    }

    public void setMissNumberClickListener(View.OnClickListener listener) {
        searchMissNumberView.setOnClickListener(listener);
    }

    /**
     * Random picking is turned back on at each rebuild; a subclass's buildItemViews may switch it
     * off again (KlcBetPanel does for dantuo). Example: moving from a two-group rule to a
     * one-group rule finds length 2 != 1, so the old rows are removed and fresh ones inflated.
     * Moving between two-group rules keeps the rows and only refreshes them.
     */
    public void rebuildPanel() {
        activity.randomEnabled = true;
        groupCount = betItem.getGroupCount();

        needsInflate = false;
        if (itemViews == null || itemViews.length != groupCount) {
            betPanelLayout.removeAllViews();
            itemViews = new View[betItem.getGroupCount()];
            needsInflate = true;
        }

        // Extra sum views that another rule may have placed in the container are removed, so they
        // do not stay behind under the new rule's rows.
        View extraView = betPanelLayout.findViewById(R.id.betpanel_extra_k3_sum);
        if (extraView != null) {
            betPanelLayout.removeView(extraView);
        }

        View ysView = betPanelLayout.findViewById(R.id.betpanel_extra_k2_sum);
        if (ysView != null) {
            betPanelLayout.removeView(ysView);
        }

        // The award line is hidden first; an overriding updateAwardInfo may show it again a few
        // lines below.
        awardInfoView.setVisibility(View.GONE);
        hintTexts = null;

        updateChooseHint(betItem.getGameEn());
        updateAwardInfo();

        // Runs last, after the hint, award line and row array are ready, so subclasses can rely on
        // groupCount, needsInflate and itemViews.
        buildItemViews();
    }

    /**
     * The hint is shown only when the game info exists and has both a description and a URL;
     * otherwise it is hidden. Text colour and trailing triangle depend on the game family: kuai3,
     * KLPK, or any other game.
     */
    public void updateChooseHint(String game) {
        TextView chooseHintText = (TextView) panelView.findViewById(R.id.choose_hint);
        LotteryGame lotteryGame = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(game);
        if (lotteryGame == null) {
            chooseHintText.setVisibility(View.GONE);
        } else {
            String desc = lotteryGame.getBetDesc();
            String url = lotteryGame.getBetDescUrl();
            if (TextUtils.isEmpty(desc) || TextUtils.isEmpty(url)) {
                chooseHintText.setVisibility(View.GONE);
            } else {
                chooseHintText.setText(desc);
                chooseHintText.setOnClickListener(new UriClickListener(this, url));
                if (LotteryType.isKuai3(game)) {
                    chooseHintText.setTextColor(0xff9ee99a);
                    chooseHintText.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.triangle_k3), null);
                } else if (LotteryType.isKLPK(game)) {
                    chooseHintText.setTextColor(0xff97fff2);
                    chooseHintText.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.triangle_klpk), null);
                } else {
                    chooseHintText.setTextColor(0xffba142b);
                    chooseHintText.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.triangle_other), null);
                }
                chooseHintText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hook for subclasses to fill the rows. The base version adds nothing, so a plain BasePanel
     * shows no balls.
     */
    protected void buildItemViews() {

    }

    /**
     * null means this panel has no picks to carry across a rule switch. Subclasses that return an
     * array must also accept it in setChosenStates.
     */
    public boolean[] getChosenStates() {
        return null;
    }

    public void setChosenStates(boolean[] states) {

    }

    /**
     * Default keeps the award line hidden; subclasses override this to fill and show it.
     */
    protected void updateAwardInfo() {
        awardInfoView.setVisibility(View.GONE);
    }

    /**
     * Sets the game button text to the rule description, or to null when the description is empty.
     */
    public void updateRuleDesc() {
        String desc = betItem.getRuleDesc().toString();
        String ruleDesc = StringUtils.isEmpty(desc) ? null : betItem.getRuleDesc().toString();
        activity.gameButton.setText(ruleDesc);
    }

    /**
     * Turns the title triangle down, logs the switch event and marks the game button and its
     * parent as selected while the popup is open. Rules listed by getMoreAwardRules are
     * highlighted only when that list is not empty. The current rule code is pre-checked, and
     * picking an item or dismissing the popup calls back into this panel through the two
     * listeners.
     */
    public void showRulePopup(View v) {
        rotateTriangle(false);
        activity.eventTracker.addEvent("switch_betway", gameCode);
        ((View) activity.gameButton.getParent()).setSelected(true);
        activity.gameButton.setSelected(true);
        GridPopup popup = new GridPopup(activity);
        TitleGridAdapter adapter = new TitleGridAdapter(activity);
        adapter.setTitles(betItem.getRuleChoices());
        List<Integer> indexList = activity.getMoreAwardRules();
        if (indexList.size() > 0) {
            adapter.setHighlights(indexList);
        }
        popup.setTextSize(14.0f);
        popup.setCheckedIndex(betItem.getRuleCode());
        popup.setDataSource(adapter);
        popup.setBackgroundRes(R.drawable.popup_bg);
        popup.show(v);
        popup.setDismissCallback(new BetPageDismissListener(this));
        popup.setItemClickListener(new RuleChangeListener(this));
    }

    protected void rotateTriangle(Boolean shouldUp) {
        // Works only when the title triangle exists and is visible; otherwise the call does
        // nothing.
        ImageView imgTitleTriangle = (ImageView) activity.findViewById(R.id.img_title_triangle);
        if (imgTitleTriangle != null && imgTitleTriangle.getVisibility() == View.VISIBLE) {
            // The pivot is half the drawable's minimum size, using integer division: a 20x11
            // drawable pivots at (10, 5).
            int triangleHeight = activity.getResources().getDrawable(R.drawable.triangle_down_yellow).getMinimumHeight();
            int triangleWidth = activity.getResources().getDrawable(R.drawable.triangle_down_yellow).getMinimumWidth();
            // Any running rotation is stopped first, so quick open/close toggles start from a
            // clean state.
            imgTitleTriangle.clearAnimation();
            RotateAnimation rotateAnimation;
            // true turns the arrow from 180 to 0 degrees, false from 0 to 180. Fill-after keeps
            // the end angle once the 250 ms animation finishes.
            if (shouldUp) {
                rotateAnimation = new RotateAnimation(180.0f, 0.0f, triangleWidth / 2, triangleHeight / 2);
            } else {
                rotateAnimation = new RotateAnimation(0.0f, 180.0f, triangleWidth / 2, triangleHeight / 2);
            }
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setFillEnabled(true);
            rotateAnimation.setDuration(250);
            imgTitleTriangle.startAnimation(rotateAnimation);
        }
    }

    /**
     * 获取遗漏数据
     */
    protected int[][] getMissNumbers() {
        // Cached data is returned only if the previous period is known, the listener and its cache
        // exist, and the listener's maxKey equals that period. Otherwise the result is null, which
        // includes data left over from an older period.
        HotColdKeys dataListener = AppState.getInstance().getDataListener(gameCode);
        String lastPeriod = BetPageFactory.getPreviousPeriod(activity.period, gameCode);

        int[][] missNumbers = null;
        if (!StringUtils.isEmpty(lastPeriod) && dataListener != null && lastPeriod.equals(dataListener.maxKey) && dataListener.dataCache != null) {
            missNumbers = dataListener.dataCache.get(AwardDisplayUtil.getRuleKey(betItem));
        }
        return missNumbers;
    }

    /**
     * Same period check as getMissNumbers, but the cache key is the rule key passed through
     * HotColdKeys.buildHotColdKey.
     */
    protected int[][] getMissNumbersForKind() {
        HotColdKeys dataListener = AppState.getInstance().getDataListener(gameCode);
        String lastPeriod = BetPageFactory.getPreviousPeriod(activity.period, gameCode);

        int[][] missNumbersForKind = null;
        if (!StringUtils.isEmpty(lastPeriod) && dataListener != null && lastPeriod.equals(dataListener.maxKey) && dataListener.dataCache != null) {
            missNumbersForKind = dataListener.dataCache.get(HotColdKeys.buildHotColdKey(AwardDisplayUtil.getRuleKey(betItem)));
        }
        return missNumbersForKind;
    }

    /**
     * Same period check as getMissNumbers, but the cache key is the rule key passed through
     * HotColdKeys.buildMaxKey.
     */
    protected int[][] getMissNumbersForMode() {
        HotColdKeys dataListener = AppState.getInstance().getDataListener(gameCode);
        String lastPeriod = BetPageFactory.getPreviousPeriod(activity.period, gameCode);

        int[][] missNumbersForMode = null;
        if (!StringUtils.isEmpty(lastPeriod) && dataListener != null && lastPeriod.equals(dataListener.maxKey) && dataListener.dataCache != null) {
            missNumbersForMode = dataListener.dataCache.get(HotColdKeys.buildMaxKey(AwardDisplayUtil.getRuleKey(betItem)));
        }
        return missNumbersForMode;
    }

    /**
     * Same period check as getMissNumbers, but the cache key is the rule key passed through
     * HotColdKeys.buildLastKey.
     */
    protected int[][] getMissNumbersForPosition() {
        HotColdKeys dataListener = AppState.getInstance().getDataListener(gameCode);
        String lastPeriod = BetPageFactory.getPreviousPeriod(activity.period, gameCode);

        int[][] missNumbersForPosition = null;
        if (!StringUtils.isEmpty(lastPeriod) && dataListener != null && lastPeriod.equals(dataListener.maxKey) && dataListener.dataCache != null) {
            missNumbersForPosition = dataListener.dataCache.get(HotColdKeys.buildLastKey(AwardDisplayUtil.getRuleKey(betItem)));
        }
        return missNumbersForPosition;
    }

    /**
     * Does the same lookup as getMissNumbers but also keeps the validity flag, so applyMissToView
     * can tell a stale period apart from a valid period with no data.
     */
    protected void applyMissData(BetView betView, int group) {
        HotColdKeys dataListener = AppState.getInstance().getDataListener(gameCode);
        String lastPeriod = BetPageFactory.getPreviousPeriod(activity.period, gameCode);

        int[][] missNumbers = null;
        boolean validMissPeriod = !StringUtils.isEmpty(lastPeriod) && dataListener != null && lastPeriod.equals(dataListener.maxKey) && dataListener.dataCache != null;
        if (validMissPeriod) {
            missNumbers = dataListener.dataCache.get(AwardDisplayUtil.getRuleKey(betItem));
        }

        applyMissToView(betView, group, missNumbers, validMissPeriod);
    }

    /**
     * Does nothing for a null view. While miss display is on, a stale period or a valid period
     * with null or empty data gets a single empty row. Otherwise the view gets row
     * missNumbers[group], so group must be below missNumbers.length.
     */
    protected void applyMissToView(BetView betView, int group, int[][] missNumbers, boolean validMissPeriod) {
        if (betView != null) {
            if (isMissNumberShown()) {
                if (validMissPeriod) {
                    if (missNumbers == null || missNumbers.length <= 0) {
                        betView.setShowOmit(true);
                        betView.setRowValues(new int[][]{new int[]{}});
                    } else {
                        betView.setRowValues(new int[][]{missNumbers[group]});
                        betView.setShowOmit(true);
                    }
                } else {
                    betView.setShowOmit(true);
                    betView.setRowValues(new int[][]{new int[]{}});
                }
            }
            // This runs last and overrides the setShowOmit(true) calls above. Omission display
            // therefore always ends up following isMissNumberShown, including in special mode.
            betView.setShowOmit(isMissNumberShown());
        }
    }

    /**
     * Saves showMissFlag as 1 or 0 under the key "missTag" followed by gameCode. Any exception,
     * such as the application not being a Lottery, is printed and swallowed so the build carries
     * on.
     */
    protected void saveMissTag() {
        try {
            Lottery app = (Lottery) activity.getApplication();
            if (activity.showMissFlag) {
                app.getSettings().putInt("missTag" + gameCode, 1);
            } else {
                app.getSettings().putInt("missTag" + gameCode, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * false here. A subclass returning true makes isMissNumberShown use the four separate miss
     * toggles instead of showMissFlag.
     */
    public boolean isSpecialMode() {
        return false;
    }

    /**
     * Example: in special mode with only showHotCold set, this returns true; in normal mode the
     * same flags are ignored and only showMissFlag counts.
     */
    public boolean isMissNumberShown() {
        if (isSpecialMode()) {
            return activity.showCurrentMiss || activity.showHotCold || activity.showMaxMiss || activity.showLastMiss;
        } else {
            return activity.showMissFlag;
        }
    }

}
