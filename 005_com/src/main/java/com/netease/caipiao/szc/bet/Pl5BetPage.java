/*
 * Builds and restores the ball rows of a bet page on top of BasePanel. buildItemViews creates or
 * reuses one bet_item row per group, fills its label, hint and miss-number column, and binds a
 * BallChoiceListener with the row index. For bet ways 1, 3 and 4 the label container of every row
 * is hidden. getChosenStates and setChosenStates map the five rows of the pl5 game to a 50-entry
 * array of ten per row, so a selection can be saved and written back. Other game codes give null
 * and are not restored.
 */
package com.netease.caipiao.szc.bet;

import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.szc.activities.BallChoiceListener;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.Objects;

public class Pl5BetPage extends BasePanel {
    Pl5BetPage(BettingActivity activity, String gameCode) {
        super(activity, gameCode);
    }

    @Override
    protected void buildItemViews() {
        // Bet way 2 swaps in its own label set.
        CharSequence[] choiceIndicators = activity.getResources().getTextArray(R.array.digital_choose_indicator);
        if (betItem.getBetWay() == 2) {
            choiceIndicators = activity.getResources().getTextArray(R.array.zusan_single_indicator);
        }
        // Bet ways 1, 3 and 4 count as direct, and their rows hide the whole label container
        // further down.
        boolean isDirect = betItem.getBetWay() == 1 || betItem.getBetWay() == 4 || betItem.getBetWay() == 3;
        hint2View.setVisibility(activity.randomEnabled ? View.VISIBLE : View.GONE);
        hint2View.setOnClickListener(activity);

        int index;
        boolean supportMiss = betItem.supportMissNumber();
        // Labels come from the end of the array. With 5 labels and 2 groups, index is 3, so the
        // rows get labels 3 and 4.
        index = choiceIndicators.length - groupCount;

        int[][] omits = getMissNumbers();

        for (int i = 0; i < groupCount; i++) {
            View betView;
            // needsInflate chooses between inflating new rows into betPanelLayout and rebinding
            // itemViews from an earlier build.
            if (needsInflate) {
                betView = LayoutInflater.from(activity).inflate(R.layout.bet_item, null);
                betPanelLayout.addView(betView);
                itemViews[i] = betView;
            } else {
                betView = itemViews[i];
            }
            // Only the last row hides its separator.
            if (i == groupCount - 1) {
                View separator = betView.findViewById(R.id.view1);
                if (separator != null) separator.setVisibility(View.GONE);
            }

            View imgIndicator = betView.findViewById(R.id.img_indicator);
            if (imgIndicator != null)
                imgIndicator.setVisibility(supportMiss ? View.VISIBLE : View.GONE);
            TextView hintView = (TextView) betView.findViewById(R.id.hint);
            if (hintTexts != null)
                hintView.setText(hintTexts[i]);
            else
                hintView.setVisibility(View.GONE);
            TextView indicator = (TextView) betView.findViewById(R.id.choose_indicator);

            // A single group shows the generic label.
            if (groupCount == 1) {
                indicator.setText("选号");
            } else {
                indicator.setText(choiceIndicators[i + index]);
            }
            if (indicator.getText().length() > 1) {
                indicator.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            } else {
                indicator.setGravity(Gravity.CENTER);
            }

            if (supportMiss)
                imgIndicator.setOnClickListener(activity);
            BetView choosePanel = (BetView) betView.findViewById(R.id.choose_panel);
            // Up to three groups use ball style 0; more groups use style 3.
            ballStyle = groupCount <= 3 ? 0 : 3;
            // This hides the label's parent. The branch below may also hide that parent's second
            // child.
            if (isDirect)
                ((View) indicator.getParent()).setVisibility(View.GONE);
            // Without miss support, the omit column is switched off. With support but no data, an
            // empty row of values is shown.
            if (!supportMiss) {
                choosePanel.setShowOmit(false);
                ViewGroup pDiv = (ViewGroup) indicator.getParent();
                pDiv.getChildAt(1).setVisibility(View.GONE);
            } else if (omits == null) {
                choosePanel.setShowOmit(true);
                choosePanel.setRowValues(new int[][]{new int[0]});
            } else {
                choosePanel.setShowOmit(true);
                // Rows past the end of the miss data reuse the first row's values.
                if (i >= omits.length)
                    choosePanel.setRowValues(new int[][]{omits[0]});
                else
                    choosePanel.setRowValues(new int[][]{omits[i]});
            }
            choosePanel.setBallStyle(ballStyle);
            choosePanel.initBalls(betItem.getChosenBalls(i), betItem.getTotalBallCount(i));
            choosePanel.setSelectListener(new BallChoiceListener(Objects.requireNonNull(activity), i));
        }
    }

    @Override
    public boolean[] getChosenStates() {
        boolean[] chosenStates;
        int row;
        // Only the pl5 game code is handled. Five rows of ten balls give 50 entries, and row 2
        // ball 7 lands at index 27.
        if ("pl5".equals(gameCode)) {
            chosenStates = new boolean[50];
            row = 5;
            readSelection(chosenStates, row, 10);
        } else {
            chosenStates = null;
        }
        return chosenStates;
    }

    @Override
    public void setChosenStates(boolean[] chosenStates) {
        int row;
        // The array must be exactly 50 long; any other length leaves the rows untouched.
        if (chosenStates != null && "pl5".equals(gameCode) && chosenStates.length == 50) {
            row = 5;
            writeSelection(chosenStates, row, 10);
        }
    }

    private void readSelection(boolean[] chosenStates, int row, int col) {
        BetView betView;
        for (int i = 0; i < row; i++) {
            // Rows are the first five children of betPanelLayout, each holding a choose_panel.
            betView = (BetView) betPanelLayout.getChildAt(i).findViewById(R.id.choose_panel);
            for (int j = 0; j < col; j++) {
                chosenStates[i * col + j] = betView.getCheckedStates().get(j);
            }
        }
    }

    private void writeSelection(boolean[] chosenStates, int row, int col) {
        BetView betView;
        for (int i = 0; i < row; i++) {
            betView = (BetView) betPanelLayout.getChildAt(i).findViewById(R.id.choose_panel);
            for (int j = 0; j < col; j++) {
                betView.setChecked(j, chosenStates[i * col + j]);
            }
            // Each row is refreshed once, through onBallToggled(0), after its ten balls are set.
            betView.onBallToggled(0);
        }
    }

    @Override
    public void updateAwardInfo() {
        awardInfoView.setVisibility(View.VISIBLE);
        String[] jiajiangDescs;
        jiajiangDescs = activity.getResources().getStringArray(R.array.pl5_jiajiang_desc);
        // The rule code indexes the description array, and the DynamicBonus string is appended in
        // colour before 元. Without a matching entry, the view is hidden.
        if (jiajiangDescs != null && jiajiangDescs.length > betItem.getRuleCode()) {
            awardInfoView.setVisibility(View.VISIBLE);
            awardInfoView.setText(Html.fromHtml(jiajiangDescs[betItem.getRuleCode()] + "<font color='#C33F51'>"
                    + DynamicBonus.getInstance().getJiajiangBonusString(gameCode, betItem.getRuleCode()) + "</font>元"));
        } else {
            awardInfoView.setVisibility(View.GONE);
        }
    }
}
