/*
 * Builds and refreshes the ball-picking rows of a Feiyu betting screen. The current bet item's bet
 * way and rule code decide each row's label, hint, omission values and whether a "全" button shows.
 * For rules outside 6–7, the checked balls can be saved and restored as a flat boolean array with
 * eight entries per row. The panel also fills the award text from a rule-indexed string array plus
 * a bonus string. It opens a two-section rule popup whose picks and dismissal go to
 * FeiyuRuleSelectListener and FeiyuDismissListener. Fields such as betItem, groupCount, itemViews
 * and needsInflate are inherited.
 */
package com.netease.caipiao.szc.bet;

import android.graphics.Color;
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
import com.netease.caipiao.common.types.bet.FeiyuBetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.szc.activities.BallChoiceListener;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.List;
import java.util.Objects;

public class FeiyuBetPanel extends BasePanel {

    FeiyuBetPanel(BettingActivity activity, String gameCode) {
        super(activity, gameCode);
    }

    @Override
    protected void buildItemViews() {
        // Default row labels come from digital_choose_indicator; bet way 2 swaps in
        // zusan_single_indicator.
        CharSequence[] indicators = activity.getResources().getTextArray(R.array.digital_choose_indicator);
        if (betItem.getBetWay() == 2) {
            indicators = activity.getResources().getTextArray(R.array.zusan_single_indicator);
        }
        // Row i is labelled indicators[i + index], so with the resource arrays the labels start at
        // position 2; the two-entry dantuo array starts at 0.
        int index = 2;
        // Bet way 50 is the dantuo mode, labelled 胆码/拖码. Random picking is turned off before
        // hint2View reads randomEnabled below, so the random hint is hidden in this mode.
        if (betItem.getBetWay() == 50) {
            showDantuoHint();
            activity.randomEnabled = false;
            if (LotteryType.isFeiyu(gameCode)) {
                hintTexts = ((FeiyuBetItem) betItem).generateFeiyuHintText();
            }
            indicators = new String[]{"胆码", "拖码"};
            index = 0;
        } else {
            hideDantuoHint();
        }

        hint2View.setVisibility(activity.randomEnabled ? View.VISIBLE : View.GONE);
        hint2View.setOnClickListener(activity);

        final boolean showMissNumber = betItem.supportMissNumber();
        // missNumbers may be null, and it may have fewer rows than groupCount; both cases are
        // handled inside the loop.
        final int[][] missNumbers = getMissNumbers(); // 遗漏

        for (int i = 0; i < groupCount; i++) {
            View view;
            // The first build inflates one bet_item per row and keeps it in itemViews. Later
            // builds reuse itemViews[i], which must already hold groupCount views.
            if (needsInflate) {
                view = LayoutInflater.from(activity).inflate(R.layout.bet_item, null);
                betPanelLayout.addView(view);
                itemViews[i] = view;
            } else {
                view = itemViews[i];
            }

            // Only the last row hides its view1 divider.
            if (i == groupCount - 1) {
                View line = view.findViewById(R.id.view1);
                if (line != null) {
                    line.setVisibility(View.GONE);
                }
            }

            View missIndicator = view.findViewById(R.id.img_indicator);
            if (missIndicator != null) {
                missIndicator.setVisibility(showMissNumber ? View.VISIBLE : View.GONE);
            }

            TextView hint = view.findViewById(R.id.hint);
            // A non-null hintTexts must have an entry for every row index. It is rendered as HTML.
            if (hintTexts != null) {
                hint.setTextColor(Color.BLACK);
                hint.setText(Html.fromHtml(hintTexts[i].toString()));
                // For Feiyu rule codes 6 and up, the hint gets an 8dp top margin and
                // indicator_layout moves down to 68dp. The casts need hint to sit in a
                // LinearLayout and indicator_layout in a RelativeLayout.
                if (LotteryType.isFeiyu(gameCode)
                        && betItem.getRuleCode() >= 6) {
                    LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) hint.getLayoutParams();
                    ll.topMargin = StringUtils.dip2px(activity, 8);
                    hint.setLayoutParams(ll);
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) view.findViewById(R.id.indicator_layout).getLayoutParams();
                    rl.topMargin = StringUtils.dip2px(activity, 68);
                    view.findViewById(R.id.indicator_layout).setLayoutParams(rl);
                }
            } else {
                hint.setVisibility(View.GONE);
            }

            TextView textView = view.findViewById(R.id.choose_indicator);
            // Feiyu rule 3 sets dsIndex to 1, so even a single row takes the indexed label instead
            // of "选号". For example, rule 3 with one row outside dantuo shows indicators[0 + 2].
            int dsIndex = 0;
            if (LotteryType.isFeiyu(gameCode)
                    && betItem.getRuleCode() == 3) {
                dsIndex = 1;
            }
            if (groupCount == 1 && dsIndex == 0) {
                textView.setText("选号");
            } else {
                textView.setText(indicators[i + index]);
            }
            // Labels longer than one character are left-aligned and vertically centred;
            // one-character labels are fully centred.
            if (textView.getText().length() > 1) {
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            } else {
                textView.setGravity(Gravity.CENTER);
            }
            if (showMissNumber) {
                // missIndicator is used here without the earlier null check, so img_indicator must
                // exist whenever miss numbers are shown.
                missIndicator.setOnClickListener(activity);
            }
            BetView ballPanel = view.findViewById(R.id.choose_panel);

            // Panels with more than three rows use ball style 3; all others use style 0.
            ballStyle = (groupCount > 3 ? 3 : 0);
            if (!showMissNumber) {
                ballPanel.setShowOmit(false);
                // Without omission data, the second child of the label's parent is hidden, which
                // relies on the child order in bet_item.
                ViewGroup indicatorZone = (ViewGroup) textView.getParent();
                indicatorZone.getChildAt(1).setVisibility(View.GONE);
            } else {
                // With no omission data, omission stays on but gets a single empty row of values.
                if (missNumbers == null) {
                    ballPanel.setShowOmit(true);
                    ballPanel.setRowValues(new int[][]{{}});
                } else {
                    ballPanel.setShowOmit(true);
                    // Rows past the end of missNumbers reuse row 0. For example, with one row of
                    // data and three rows, rows 1 and 2 both show missNumbers[0].
                    if (i >= missNumbers.length) {
                        ballPanel.setRowValues(new int[][]{missNumbers[0]});
                    } else {
                        ballPanel.setRowValues(new int[][]{missNumbers[i]});
                    }
                }
            }

            // Balls are labelled "1" to "8": j + 1 + "" adds first, so j = 0 gives "1".
            CharSequence[] ballLabels = new CharSequence[8];
            for (int j = 0; j < 8; j++) {
                ballLabels[j] = j + 1 + "";
            }
            ballPanel.setTextOnBall(ballLabels);
            ballPanel.setBallStyle(ballStyle);
            // Besides the 0–2 case, rules 6 and 7 show the button only on the second row (i == 1).
            // Every other row and rule has no button and no click listener attached.
            int mode = betItem.getRuleCode();
            // 规则 0~2 时显示“全”按钮
            if (mode >= 0 && mode <= 2) {
                ballPanel.setHasChooseAllButton(true);
                ballPanel.setClickListener(activity);
            } else if (i == 1 && 6 <= mode && 7 >= mode) {
                ballPanel.setHasChooseAllButton(true);
                ballPanel.setClickListener(activity);
            } else {
                ballPanel.setHasChooseAllButton(false);
            }
            // Each row starts from the bet item's chosen balls and total ball count for that same
            // row index.
            ballPanel.initBalls(betItem.getChosenBalls(i), betItem.getTotalBallCount(i));
            // The listener carries the row index, so toggles are reported for the right row.
            // requireNonNull throws if activity is null.
            ballPanel.setSelectListener(new BallChoiceListener(
                    Objects.requireNonNull(activity), i));
        }
    }

    @Override
    public boolean[] getChosenStates() {
        // Returns null for non-Feiyu games and for rules 6–7. Otherwise it flattens checked states
        // row by row, eight per row: rule 4 reads two rows (16 entries), rule 5 reads three (24),
        // and any other rule reads row 0 only (8). Row 1, ball j = 2 lands at 1*8+2 = 10.
        boolean[] chosenStates;
        if (LotteryType.isFeiyu(gameCode)
                && (betItem.getRuleCode() < 6
                || betItem.getRuleCode() > 7)) {
            if (betItem.getRuleCode() == 4) {
                chosenStates = new boolean[8 * 2];
                for (int i = 0; i < 2; i++) {
                    // Assumes betPanelLayout's children are the row views in row order, as added
                    // by buildItemViews.
                    View view = betPanelLayout.getChildAt(i);
                    BetView bet = view.findViewById(R.id.choose_panel);
                    for (int j = 0; j < 8; j++) {
                        chosenStates[i * 8 + j] = bet.getCheckedStates().get(j);
                    }
                }
            } else if (betItem.getRuleCode() == 5) {
                chosenStates = new boolean[8 * 3];
                for (int i = 0; i < 3; i++) {
                    View view = betPanelLayout.getChildAt(i);
                    BetView bet = view.findViewById(R.id.choose_panel);
                    for (int j = 0; j < 8; j++) {
                        chosenStates[i * 8 + j] = bet.getCheckedStates().get(j);
                    }
                }
            } else {
                chosenStates = new boolean[8];
                View view = betPanelLayout.getChildAt(0);
                BetView bet = view.findViewById(R.id.choose_panel);
                for (int j = 0; j < 8; j++) {
                    chosenStates[j] = bet.getCheckedStates().get(j);
                }
            }
        } else {
            chosenStates = null;
        }
        return chosenStates;
    }

    @Override
    public void setChosenStates(boolean[] chosenStates) {
        // An array is applied only when its length fits the branch it reaches; anything else is
        // ignored. For example, rule 4 with a length-8 array fails the 16 test, skips the rule 5
        // test, and fills row 0 only.
        if (chosenStates != null && LotteryType.isFeiyu(gameCode)) {
            if (betItem.getRuleCode() < 6 || betItem.getRuleCode() > 7) {
                if (betItem.getRuleCode() == 4
                        && chosenStates.length == 8 * 2) {
                    for (int i = 0; i < 2; i++) {
                        View view = betPanelLayout.getChildAt(i);
                        BetView bet = view.findViewById(R.id.choose_panel);
                        for (int j = 0; j < 8; j++) {
                            bet.setChecked(j, chosenStates[i * 8 + j]);
                        }
                        // onBallToggled(0) is called once per row, after all eight setChecked
                        // calls for that row.
                        bet.onBallToggled(0);
                    }
                } else if (betItem.getRuleCode() == 5
                        && chosenStates.length == 8 * 3) {
                    for (int i = 0; i < 3; i++) {
                        View view = betPanelLayout.getChildAt(i);
                        BetView bet = view.findViewById(R.id.choose_panel);
                        for (int j = 0; j < 8; j++) {
                            bet.setChecked(j, chosenStates[i * 8 + j]);
                        }
                        bet.onBallToggled(0);
                    }
                } else if (chosenStates.length == 8) {
                    View view = betPanelLayout.getChildAt(0);
                    BetView bet = view.findViewById(R.id.choose_panel);
                    for (int j = 0; j < 8; j++) {
                        bet.setChecked(j, chosenStates[j]);
                    }
                    bet.onBallToggled(0);
                }
            }
        }
    }

    @Override
    public void updateAwardInfo() {
        awardInfoView.setVisibility(View.VISIBLE);
        // The rule code is mapped through switchRuleToNormal. A negative result sets no award
        // text, but the view is still shown.
        int ruleCode = FeiyuBetItem.switchRuleToNormal(betItem.getRuleCode());
        CharSequence[] info = activity.getResources().getTextArray(R.array.feiyu_rule_info);
        // The normalised rule is used as an index only when it is not negative, so it must be
        // within the array.
        String awardStr = ruleCode >= 0 ? info[ruleCode].toString() : "";
        // 非普通玩法只保留全角逗号后的说明
        if (ruleCode != betItem.getRuleCode()) {
            if (awardStr.split("，").length == 2) {
                awardStr = info[ruleCode].toString().split("，")[1];
            }
        }
        if(ruleCode >= 0) {
            // The bonus for the actual rule code, not the mapped one, is appended in red followed
            // by 元.
            awardInfoView.setText(Html.fromHtml(awardStr + "<font color='#C33F51'>"
                    + DynamicBonus.getInstance().getJiajiangBonusString(gameCode, betItem.getRuleCode())
                    + "元</font>"));
        }
        awardInfoView.setOnClickListener(activity);
        // Rules 2 and 7 rebuild the text with a 攻略 label and add the feiyu_triangle drawable on
        // the right; rule 2's text is wrapped in <small>. All other rules clear the compound
        // drawables.
        if (betItem.getRuleCode() == 2 || betItem.getRuleCode() == 7) {
            if(ruleCode >= 0) {
                String gongluePrize = awardStr + "<font color='#C33F51'>" + DynamicBonus.getInstance().getJiajiangBonusString(gameCode, betItem.getRuleCode()) + "元 </font>"
                        + "&nbsp;&nbsp;<font color='#857358'>攻略 </font>";
                if (betItem.getRuleCode() == 2) {
                    awardInfoView.setText(Html.fromHtml("<small>" + gongluePrize + "</small>"));
                } else {
                    awardInfoView.setText(Html.fromHtml(gongluePrize));
                }
            }
            awardInfoView.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.feiyu_triangle), null);
        } else {
            awardInfoView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void showRulePopup(View anchorView) {
        // Opening the popup rotates the triangle and marks the game button and its parent
        // selected; FeiyuDismissListener undoes all three.
        rotateTriangle(false);
        activity.eventTracker.addEvent("switch_betway", gameCode);
        ((View) activity.gameButton.getParent()).setSelected(true);
        activity.gameButton.setSelected(true);
        NumberGridPopup popupWindow = new NumberGridPopup(activity);
        CategoryGridAdapter adp = new CategoryGridAdapter(activity);

        List<CharSequence[]> groups = ((FeiyuBetItem) betItem).generateFeiyuRuleChoices();
        adp.setData(groups, ((FeiyuBetItem) betItem).generateFeiyuRuleChoicesCategory());
        List<Integer> moreAwardRules = activity.getMoreAwardRules();
        // Highlights are set only when the activity reports at least one rule.
        if (moreAwardRules.size() > 0) {
            adp.setHighlightIndices(moreAwardRules);
        }
        // The flat rule code is split into section and position. Codes below the first section's
        // size are in section 0; otherwise the size is subtracted. For example, with six
        // first-section entries, rule 7 becomes section 1, position 1. Only two sections are
        // handled.
        int ruleCode = betItem.getRuleCode();
        int groupId = 0;
        if (ruleCode < groups.get(0).length) {
            groupId = 0;
        } else {
            ruleCode = ruleCode - groups.get(0).length;
            groupId = 1;
        }
        popupWindow.setPreselected(groupId, ruleCode);
        popupWindow.setTextSize(14.0F);
        popupWindow.setDataSource(adp);
        popupWindow.setBackground(R.drawable.popup_bg);
        popupWindow.show(anchorView);

        // Both listeners are attached after show().
        popupWindow.setItemListener(new FeiyuRuleSelectListener(this, adp));
        popupWindow.setDismissListener(new FeiyuDismissListener(this));
    }

}
