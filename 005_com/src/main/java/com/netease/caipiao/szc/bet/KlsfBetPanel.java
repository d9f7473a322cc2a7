/*
 * Builds and refreshes the ball-picking rows of a KLSF betting screen. The bet way and rule code
 * pick row labels, hints, omission values and whether the second row gets a "全" button. For rules
 * outside 4–7, row 0's 20 checked balls can be saved and restored as a boolean array. The panel
 * sets the award text from a rule-indexed array, hiding the text when no normal rule maps. It
 * opens a two-section rule popup served by KlsfRuleSelectListener and KlsfDismissListener.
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
import com.netease.caipiao.common.types.bet.GDKLSFBetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.szc.activities.BallChoiceListener;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.List;
import java.util.Objects;

public class KlsfBetPanel extends BasePanel {

    KlsfBetPanel(BettingActivity activity, String gameCode) {
        super(activity, gameCode);
    }

    @Override
    protected void buildItemViews() {
        CharSequence[] indicators = activity.getResources().getTextArray(R.array.digital_choose_indicator);
        // Bet way 2 uses zusan_single_indicator instead of the default labels.
        if (betItem.getBetWay() == 2) {
            indicators = activity.getResources().getTextArray(R.array.zusan_single_indicator);
        }
        // index stays 0 for every bet way, so row i is labelled indicators[i] from the resource or
        // dantuo arrays.
        int index = 0;
        // Bet way 50 (dantuo) turns off random picking before hint2View reads randomEnabled,
        // hiding the random hint, and loads KLSF hint texts.
        if (betItem.getBetWay() == 50) {
            showDantuoHint();
            activity.randomEnabled = false;
            if (LotteryType.isKLSF(gameCode)) {
                hintTexts = ((GDKLSFBetItem) betItem).generateKLSFHintText();
            }
            indicators = new String[]{"胆码", "拖码"};
        } else {
            hideDantuoHint();
        }
        hint2View.setVisibility(activity.randomEnabled ? View.VISIBLE : View.GONE);
        hint2View.setOnClickListener(activity);

        final boolean showMissNumber = betItem.supportMissNumber();
        final int[][] missNumbers = getMissNumbers(); // 遗漏

        for (int i = 0; i < groupCount; i++) {
            View view;
            // The first build inflates and stores the rows; later builds reuse itemViews, which
            // must hold groupCount views.
            if (needsInflate) {
                view = LayoutInflater.from(activity).inflate(R.layout.bet_item, null);
                betPanelLayout.addView(view);
                itemViews[i] = view;
            } else {
                view = itemViews[i];
            }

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
            // A non-null hintTexts needs an entry per row index and is rendered as HTML.
            if (hintTexts != null) {
                hint.setTextColor(Color.BLACK);
                hint.setText(Html.fromHtml(hintTexts[i].toString()));
                // For KLSF rule codes 4 and up, the hint gets an 8dp top margin and
                // indicator_layout moves to 68dp; the casts fix the parent layout types.
                if (LotteryType.isKLSF(gameCode)
                        && betItem.getRuleCode() >= 4) {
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
            // A single row is always labelled "选号"; multiple rows use the indexed labels.
            if (groupCount == 1) {
                textView.setText("选号");
            } else {
                textView.setText(indicators[i + index]);
            }
            if (textView.getText().length() > 1) {
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            } else {
                textView.setGravity(Gravity.CENTER);
            }
            if (showMissNumber) {
                // missIndicator is used without the earlier null check, so img_indicator must exist
                // when miss numbers are shown.
                missIndicator.setOnClickListener(activity);
            }
            BetView ballPanel = view.findViewById(R.id.choose_panel);
            if(!showMissNumber) {
                ballPanel.setShowOmit(false);
                // Hiding child 1 of the label's parent relies on the bet_item child order.
                ViewGroup indicatorZone = (ViewGroup)textView.getParent();
                indicatorZone.getChildAt(1).setVisibility(View.GONE);
            }
            else {
                // Null omission data gives one empty row of values, and rows past missNumbers'
                // length reuse row 0.
                if (missNumbers == null) {
                    ballPanel.setShowOmit(true);
                    ballPanel.setRowValues(new int[][]{{}});
                } else {
                    ballPanel.setShowOmit(true);
                    if (i >= missNumbers.length) {
                        ballPanel.setRowValues(new int[][]{missNumbers[0]});
                    } else {
                        ballPanel.setRowValues(new int[][]{missNumbers[i]});
                    }
                }
            }
            // Panels with more than three rows use style 3, others style 0. No custom ball labels
            // are set here.
            ballStyle = (groupCount > 3 ? 3 : 0);
            ballPanel.setBallStyle(ballStyle);
            int mode = betItem.getRuleCode();
            // 规则 4~7 时第二组显示“全”按钮
            if(i == 1 && 4 <= mode && 7 >= mode){
                ballPanel.setHasChooseAllButton(true);
                ballPanel.setClickListener(activity);
            } else {
                ballPanel.setHasChooseAllButton(false);
            }
            // Each row starts from the bet item's chosen balls and ball count for that row index.
            ballPanel.initBalls(betItem.getChosenBalls(i), betItem.getTotalBallCount(i));
            ballPanel.setSelectListener(new BallChoiceListener(Objects.requireNonNull(activity), i));

        }
    }

    @Override
    public boolean[] getChosenStates() {
        boolean[] chosenStates;
        // For KLSF rules outside 4–7 this returns the 20 checked states of row 0, read from
        // betPanelLayout's first child; otherwise it returns null.
        if (LotteryType.isKLSF(gameCode)
                && (betItem.getRuleCode() < 4 || betItem.getRuleCode() > 7)) {
            chosenStates = new boolean[20];
            View view = betPanelLayout.getChildAt(0);
            BetView bet = view.findViewById(R.id.choose_panel);
            for (int j = 0; j < 20; j++) {
                chosenStates[j] = bet.getCheckedStates().get(j);
            }
        } else {
            chosenStates = null;
        }
        return chosenStates;
    }

    @Override
    public void setChosenStates(boolean[] chosenStates) {
        if (chosenStates != null && LotteryType.isKLSF(gameCode)) {
            // Restores only when the rule is outside 4–7 and the array has exactly 20 entries;
            // then it refreshes the row with a single onBallToggled(0).
            if ((betItem.getRuleCode() < 4 || betItem.getRuleCode() > 7)
                    && chosenStates.length == 20) {
                View view = betPanelLayout.getChildAt(0);
                BetView bet = view.findViewById(R.id.choose_panel);
                for (int i = 0; i < 20; i++) {
                    bet.setChecked(i, chosenStates[i]);
                }
                bet.onBallToggled(0);
            }
        }
    }

    @Override
     public void updateAwardInfo() {
        awardInfoView.setVisibility(View.VISIBLE);
        // A negative mapped rule hides the award view entirely; otherwise the rule text and the
        // red bonus for the actual rule code are shown.
        int ruleCode = GDKLSFBetItem.switchRuleToNormal(betItem.getRuleCode());
        CharSequence[] info = activity.getResources().getTextArray(R.array.gdklsf_rule_info);
        // The normalised rule is used as an index only when it is not negative, so it must be
        // within the array.
        String awardStr = ruleCode >= 0 ? info[ruleCode].toString() : "";
        // 非普通玩法只保留全角逗号后的说明
        if (ruleCode != betItem.getRuleCode()) {
            // Only two-part texts are cut, for example "A，B" becomes "B".
            if (awardStr.split("，").length == 2) {
                awardStr = info[ruleCode].toString().split("，")[1];
            }
        }
        if(ruleCode >= 0) {
            awardInfoView.setText(Html.fromHtml(awardStr + "<font color='#C33F51'>"
                    + DynamicBonus.getInstance().getJiajiangBonusString(gameCode, betItem.getRuleCode())
                    + "元</font>"));
        } else {
            awardInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRulePopup(View anchorView) {
        // Opening the popup rotates the triangle and selects the game button and its parent;
        // KlsfDismissListener reverses both.
        rotateTriangle(false);
        activity.eventTracker.addEvent("switch_betway", gameCode);
        ((View) activity.gameButton.getParent()).setSelected(true);
        activity.gameButton.setSelected(true);
        NumberGridPopup popupWindow = new NumberGridPopup(activity);
        CategoryGridAdapter adp = new CategoryGridAdapter(activity);

        List<CharSequence[]> groups = ((GDKLSFBetItem) betItem).generateKLSFRuleChoices();
        adp.setData(groups, ((GDKLSFBetItem) betItem).generateKLSFRuleChoicesCategory());
        List<Integer> moreAwardRules = activity.getMoreAwardRules();
        if (moreAwardRules.size() > 0) {
            adp.setHighlightIndices(moreAwardRules);
        }
        // Codes below the first section's size stay in section 0; otherwise the size is
        // subtracted. For example, with eight first-section entries, rule 9 becomes section 1,
        // position 1.
        int ruleCode = betItem.getRuleCode();
        int groupId;
        if (ruleCode < groups.get(0).length) {
            groupId = 0;
        } else {
            ruleCode -= groups.get(0).length;
            groupId = 1;
        }
        popupWindow.setPreselected(groupId, ruleCode);
        popupWindow.setTextSize(14.0F);
        popupWindow.setDataSource(adp);
        popupWindow.setBackground(R.drawable.popup_bg);
        popupWindow.show(anchorView);

        // Listeners are attached after show().
        popupWindow.setItemListener(new KlsfRuleSelectListener(this, adp));
        popupWindow.setDismissListener(new KlsfDismissListener(this));
    }

}
