/*
 * Builds the ball rows for KLC-family games and carries picks across some rule switches.
 * buildItemViews chooses row labels and hints from the bet way (2 uses zusan labels, 50 is dantuo
 * with random picking off). It then reuses or inflates one row per group, applies miss data from
 * getMissNumbers and enables choose-all buttons by rule code. getChosenStates and setChosenStates
 * move checked balls in and out of the rows as flat arrays of 12 per row. The rule popup splits
 * rules into two categories and maps the flat rule code to a category and position.
 */
package com.netease.caipiao.szc.bet;

import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.CategoryGridAdapter;
import com.netease.caipiao.common.popup.NumberGridPopup;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.types.bet.KLCBetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.szc.activities.BallChoiceListener;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.List;
import java.util.Objects;

public class KlcBetPanel extends BasePanel {

    KlcBetPanel(BettingActivity activity, String gameCode) {
        super(activity, gameCode);
    }

    /**
     * Runs from rebuildPanel after itemViews and needsInflate are set. Labels, hints and random
     * picking are settled before the loop, so every row is built under the same settings.
     */
    @Override
    protected void buildItemViews() {
        CharSequence[] indicators = activity.getResources().getTextArray(R.array.digital_choose_indicator);
        if (betItem.getBetWay() == 2) {
            indicators = activity.getResources().getTextArray(R.array.zusan_single_indicator);
        }
        // Bet way 50 (dantuo) needs a KLCBetItem for its hint texts. It shows the dantuo hint,
        // turns random picking off after rebuildPanel turned it on, and uses two labels. Any other
        // bet way hides the dantuo hint.
        if (betItem.getBetWay() == 50) {
            showDantuoHint();
            activity.randomEnabled = false;
            hintTexts = ((KLCBetItem) betItem).generateKLCHintText();
            indicators = new String[]{"胆码", "拖码"};
        } else {
            hideDantuoHint();
        }
        // Set after the bet-way check, so dantuo hides the random trigger.
        hint2View.setVisibility(activity.randomEnabled ? View.VISIBLE : View.GONE);
        hint2View.setOnClickListener(activity);
        boolean shouldSupportMissNumber = betItem.supportMissNumber();
        // Read once for all rows; null when miss data is stale or missing.
        int[][] missNumberData = getMissNumbers();
        for (int i = 0; i < groupCount; i++) {
            View item;
            if (needsInflate) {
                item = LayoutInflater.from(activity).inflate(R.layout.bet_item, null);
                betPanelLayout.addView(item);
                itemViews[i] = item;
            } else {
                item = itemViews[i];
            }

            // The last row hides its separator. This runs for reused rows too, not only freshly
            // inflated ones.
            if (i == groupCount - 1) {
                View separator = item.findViewById(R.id.view1);
                if (separator != null) {
                    separator.setVisibility(View.GONE);
                }
            }

            // The indicator is shown and clickable only when the bet item supports miss numbers.
            View bottomLayout = item.findViewById(R.id.img_indicator);
            if (bottomLayout != null) {
                bottomLayout.setVisibility(shouldSupportMissNumber ? View.VISIBLE : View.GONE);
            }

            TextView hint = (TextView) item.findViewById(R.id.hint);
            // Hint texts are HTML and indexed by group, so there must be at least groupCount of
            // them. KLC rules from 12 upward push the hint down 8dp and the indicator down 68dp.
            if (hintTexts != null) {
                hint.setTextColor(0xff000000);
                hint.setText(Html.fromHtml(hintTexts[i].toString()));
                if (LotteryType.isKLC(gameCode) && betItem.getRuleCode() >= 12) {
                    LinearLayout.LayoutParams hintParams = (LinearLayout.LayoutParams) hint.getLayoutParams();
                    hintParams.topMargin = StringUtils.dip2px(activity, 8);
                    hint.setLayoutParams(hintParams);

                    RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) item.findViewById(R.id.indicator_layout).getLayoutParams();
                    indicatorParams.topMargin = StringUtils.dip2px(activity, 68);
                    item.findViewById(R.id.indicator_layout).setLayoutParams(indicatorParams);
                }
            } else {
                hint.setVisibility(View.GONE);
            }
            TextView textView = (TextView) item.findViewById(R.id.choose_indicator);
            // Single-group rules other than 7 are labelled "选号". Otherwise the label comes by
            // group index, so a single-group rule 7 uses indicators[0].
            if (groupCount == 1 && (betItem.getRuleCode() != 7)) {
                textView.setText("选号");
            } else {
                textView.setText(indicators[i + 0]);
            }

            // Labels longer than one character, such as "胆码", are left-aligned; single characters
            // are centred.
            if (textView.getText().length() > 1) {
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                textView.setGravity(Gravity.CENTER);
            }
            if (shouldSupportMissNumber) {
                bottomLayout.setOnClickListener(activity);
            }

            BetView betView = (BetView) item.findViewById(R.id.choose_panel);

            // One style for every row: 0 for up to three groups, 3 for more.
            if (groupCount <= 3) {
                ballStyle = 0;
            } else {
                ballStyle = 3;
            }
            // Without miss support, omission is turned off and the label parent's second child is
            // hidden. With support, null data gives an empty row, and groups past the end of the
            // data reuse row 0: with one data row and three groups, rows 1 and 2 also show
            // missNumberData[0].
            if (!shouldSupportMissNumber) {
                betView.setShowOmit(false);
                ((ViewGroup) textView.getParent()).getChildAt(1).setVisibility(View.GONE);
            } else {
                if (missNumberData == null) {
                    betView.setShowOmit(true);
                    betView.setRowValues(new int[][]{new int[]{}});
                } else {
                    betView.setShowOmit(true);
                    if (i >= missNumberData.length) {
                        betView.setRowValues(new int[][]{missNumberData[0]});
                    } else {
                        betView.setRowValues(new int[][]{missNumberData[i]});
                    }
                }
            }
            betView.setBallStyle(ballStyle);

            // Rules 0–6, 9 and 11 get a choose-all button on every row. Rules 12–20 get one only
            // on the second row (index 1). Every other rule has none; for example rule 15 with two
            // rows shows the button only below the first row.
            int rule = betItem.getRuleCode();
            if ((rule >= 0 && rule <= 6) || 9 == rule || 11 == rule) {
                betView.setHasChooseAllButton(true);
                betView.setClickListener(activity);
            } else if (i == 1 && 12 <= rule && 20 >= rule) {
                betView.setHasChooseAllButton(true);
                betView.setClickListener(activity);
            } else {
                betView.setHasChooseAllButton(false);
            }

            betView.initBalls(betItem.getChosenBalls(i), betItem.getTotalBallCount(i));
            betView.setSelectListener(new BallChoiceListener(Objects.requireNonNull(activity), i));
        }
    }

    /**
     * Returns null for non-KLC games and for rules 12 to 20. Rule 8 reads the first two rows into
     * 24 values, rule 10 the first three into 36, and every other rule the first row into 12.
     * Values sit at row*12+ball, so row 1, ball 3 is index 15. Each row must hold at least 12
     * balls.
     */
    @Override
    public boolean[] getChosenStates() {
        boolean[] states = null;
        if (LotteryType.isKLC(gameCode)) {
            if (!(betItem.getRuleCode() < 12 || betItem.getRuleCode() > 18) || betItem.getRuleCode() == 19 || betItem.getRuleCode() == 20) {
            } else {
                if (betItem.getRuleCode() == 8) {
                    states = new boolean[24];
                    for (int k = 0; k < 2; k++) {
                        View v = this.betPanelLayout.getChildAt(k);
                        BetView betview = (BetView) v.findViewById(R.id.choose_panel);
                        for (int i = 0; i < 12; i++) {
                            states[k * 12 + i] = betview.getCheckedStates().get(i);
                        }
                    }
                } else if (betItem.getRuleCode() == 10) {
                    states = new boolean[36];
                    for (int k = 0; k < 3; k++) {
                        View v = this.betPanelLayout.getChildAt(k);
                        BetView betview = (BetView) v.findViewById(R.id.choose_panel);
                        for (int i = 0; i < 12; i++) {
                            states[k * 12 + i] = betview.getCheckedStates().get(i);
                        }
                    }
                } else {
                    states = new boolean[12];
                    View v = this.betPanelLayout.getChildAt(0);
                    BetView betview = (BetView) v.findViewById(R.id.choose_panel);
                    for (int i = 0; i < 12; i++) {
                        states[i] = betview.getCheckedStates().get(i);
                    }
                }
            }
        }
        return states;
    }

    /**
     * Restores only arrays whose length matches the current rule's shape: 24 for rule 8, 36 for
     * rule 10, 12 otherwise. Example: a 24-value array saved under rule 8 and restored under rule
     * 10 matches neither 36 nor 12, so nothing changes. onBallToggled(0) runs once per row after
     * all its balls are set.
     */
    @Override
    public void setChosenStates(boolean[] states) {
        if (states == null) {
            return;
        }
        if (LotteryType.isKLC(gameCode)) {
            if (!(betItem.getRuleCode() < 12 || betItem.getRuleCode() > 18) || betItem.getRuleCode() == 19 || betItem.getRuleCode() == 20) {
            } else {
                if (betItem.getRuleCode() == 8 && states.length == 24) {
                    for (int k = 0; k < 2; k++) {
                        View v = this.betPanelLayout.getChildAt(k);
                        BetView betview = (BetView) v.findViewById(R.id.choose_panel);
                        for (int i = 0; i < 12; i++) {
                            betview.setChecked(i, states[k * 12 + i]);
                        }
                        betview.onBallToggled(0);
                    }
                } else if (betItem.getRuleCode() == 10 && states.length == 36) {
                    for (int k = 0; k < 3; k++) {
                        View v = this.betPanelLayout.getChildAt(k);
                        BetView betview = (BetView) v.findViewById(R.id.choose_panel);
                        for (int i = 0; i < 12; i++) {
                            betview.setChecked(i, states[k * 12 + i]);
                        }
                        betview.onBallToggled(0);
                    }
                } else if (states.length == 12) {
                    View v = this.betPanelLayout.getChildAt(0);
                    BetView betview = (BetView) v.findViewById(R.id.choose_panel);
                    for (int i = 0; i < 12; i++) {
                        betview.setChecked(i, states[i]);
                    }
                    betview.onBallToggled(0);
                }
            }
        }
    }

    /**
     * The rule is first mapped with switchRuleToNormal; a negative result hides the line. When the
     * mapped rule differs and its text splits into exactly two parts on the full-width comma, only
     * the second part is kept ("A，B" becomes "B"). The bonus still uses the original rule code.
     */
    @Override
    public void updateAwardInfo() {
        awardInfoView.setVisibility(View.VISIBLE);
        int rule = KLCBetItem.switchRuleToNormal(betItem.getRuleCode());
        CharSequence[] infos = activity.getResources().getTextArray(R.array.klc_rule_info);

        String info = rule >= 0 ? infos[rule].toString() : "";
        if (rule != betItem.getRuleCode() && info.split("，").length == 2) {
            info = infos[rule].toString().split("，")[1];
        }

        if (rule >= 0) {
            awardInfoView.setText(Html.fromHtml(info + "<font color='#C33F51'>" + DynamicBonus.getInstance().getJiajiangBonusString(gameCode, betItem.getRuleCode()) + "元</font>"));
        } else {
            awardInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Same selection, tracking and highlight steps as the base popup, but rules are shown in two
     * categories. The flat rule code is split at the first category's size: with 12 rules in the
     * first category, rule 15 becomes category 1, position 3.
     */
    @Override
    public void showRulePopup(View v) {
        rotateTriangle(false);
        activity.eventTracker.addEvent("switch_betway", gameCode);
        ((View) activity.gameButton.getParent()).setSelected(true);
        activity.gameButton.setSelected(true);
        NumberGridPopup popup = new NumberGridPopup(activity);
        CategoryGridAdapter adapter = new CategoryGridAdapter(activity);
        List<CharSequence[]> groups = ((KLCBetItem) betItem).generateKLCRuleChoices();
        adapter.setData(groups, ((KLCBetItem) betItem).generateKLCRuleChoicesCategory());
        List<Integer> indexList = activity.getMoreAwardRules();

        if (indexList.size() > 0) {
            adapter.setHighlightIndices(indexList);
        }

        int group = 0, position = betItem.getRuleCode();

        if (position < groups.get(0).length) {
            group = 0;
        } else {
            position -= groups.get(0).length;
            group = 1;
        }

        popup.setPreselected(group, position);
        popup.setTextSize(14.0f);
        popup.setDataSource(adapter);
        popup.setBackground(R.drawable.popup_bg);
        popup.show(v);
        popup.setItemListener(new RuleSwitchListener(this, adapter));
        popup.setDismissListener(new ClearSelectionListener(this));
    }

}
