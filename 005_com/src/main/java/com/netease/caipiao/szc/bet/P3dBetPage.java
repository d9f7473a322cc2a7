/*
 * Builds and restores the ball-choosing rows of a bet page on top of BasePanel. buildItemViews
 * either inflates one bet_item row per group or rebinds the cached itemViews. It fills each row's
 * label, hint, miss-number column and ball style, and binds a BallChoiceListener that carries the
 * row index. getChosenStates and setChosenStates flatten the checked balls of the first rows into
 * a boolean array of ten entries per row, for P3D games only. A selection can therefore be read
 * out and written back once the rows exist.
 */
package com.netease.caipiao.szc.bet;

import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.szc.activities.BallChoiceListener;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.Objects;

public class P3dBetPage extends BasePanel {
    P3dBetPage(BettingActivity activity, String gameCode) {
        super(activity, gameCode);
    }

    @Override
    protected void buildItemViews() {
        // Bet way 2 swaps in its own label set in place of the per-digit labels.
        CharSequence[] choiceIndicators = activity.getResources().getTextArray(R.array.digital_choose_indicator);
        if (betItem.getBetWay() == 2) {
            choiceIndicators = activity.getResources().getTextArray(R.array.zusan_single_indicator);
        }

        hint2View.setVisibility(activity.randomEnabled ? View.VISIBLE : View.GONE);
        hint2View.setOnClickListener(activity);

        int index;
        int[][] missNumbers = getMissNumbers();
        // Labels are taken from the end of the array. With 5 labels and 3 groups, index is 2, so
        // rows 0, 1 and 2 get labels 2, 3 and 4.
        index = choiceIndicators.length - groupCount;
        boolean supportMiss = betItem.supportMissNumber();
        for (int i = 0; i < groupCount; i++) {
            View betView;
            // needsInflate decides whether rows are created and appended to betPanelLayout or
            // whether the views from an earlier build are rebound. In the latter case itemViews
            // must already hold groupCount views.
            if (needsInflate) {
                betView = LayoutInflater.from(activity).inflate(R.layout.bet_item, null);
                betPanelLayout.addView(betView);
                itemViews[i] = betView;
            } else {
                betView = itemViews[i];
            }
            // Only the last row hides its separator, view1.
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

            // A single group gets the generic label instead of a per-position one.
            if (groupCount == 1) {
                indicator.setText("选号");
            } else {
                indicator.setText(choiceIndicators[i + index]);
            }
            // Labels longer than one character are left-aligned and centred vertically; single
            // characters are centred.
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
            // Without miss support, the omit column and the second child of the label's parent are
            // hidden. With support but no miss data, an empty row of values is shown.
            if (!supportMiss) {
                choosePanel.setShowOmit(false);
                ViewGroup pDiv = (ViewGroup) indicator.getParent();
                pDiv.getChildAt(1).setVisibility(View.GONE);
            } else if (missNumbers == null) {
                choosePanel.setShowOmit(true);
                choosePanel.setRowValues(new int[][]{new int[0]});
            } else {
                choosePanel.setShowOmit(true);
                // Rows beyond the end of the miss data reuse the first row's values.
                if (i >= missNumbers.length)
                    choosePanel.setRowValues(new int[][]{missNumbers[0]});
                else
                    choosePanel.setRowValues(new int[][]{missNumbers[i]});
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
        if(LotteryType.isP3D(gameCode)){
            chosenStates = new boolean[30];
            // Rule 0 reads three rows, rule 1 two rows and any other rule one row. For rule 1,
            // entries 0 to 19 are filled and 20 to 29 stay false.
            row = betItem.getRuleCode() == 0 ? 3 : betItem.getRuleCode() == 1 ? 2 : 1;
            readSelection(chosenStates, row, 10);
        }else {
            chosenStates = null;
        }
        return chosenStates;
    }

    @Override
    public void setChosenStates(boolean[] chosenStates) {
        int row;
        int col;
        BetView single;
        if(chosenStates != null && LotteryType.isP3D(gameCode)){
            row = betItem.getRuleCode() == 0 ? 3 : betItem.getRuleCode() == 1 ? 2 : 1;
            col = 10;
            // Arrays shorter than row times 10 are ignored. A 30-entry array fits every rule.
            if(chosenStates.length >= row*col){
                writeSelection(chosenStates, row, col);
                // with rule 1 the first ball of the first row is checked again
                if(row == 2 && chosenStates[0]){
                    single = (BetView)betPanelLayout.getChildAt(0).findViewById(R.id.choose_panel);
                    single.setChecked(0, true);
                    single.onBallToggled(0);
                }
            }
        }
    }

    private void readSelection(boolean[] chosenStates, int row, int col) {
        BetView betView;
        for (int i = 0; i < row; i++) {
            // Rows are the first children of betPanelLayout in order, each holding a choose_panel.
            // Ball j of row i lands at i*col+j, so row 1 ball 3 goes to index 13.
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
            // Each row is refreshed once, through onBallToggled(0), after all its balls are set.
            betView.onBallToggled(0);
        }
    }

    @Override
    public void updateAwardInfo() {
        // Shown first, then hidden in the branch below if the current rule has no description.
        awardInfoView.setVisibility(View.VISIBLE);
        String[] jiajiangDescs;
        jiajiangDescs = activity.getResources().getStringArray(R.array.pl3_jiajiang_desc);
        // The rule code indexes the description array. The bonus string from DynamicBonus for this
        // game and rule is appended in a coloured font, followed by 元.
        if (jiajiangDescs != null && jiajiangDescs.length > betItem.getRuleCode()) {
            awardInfoView.setVisibility(View.VISIBLE);
            awardInfoView.setText(Html.fromHtml(jiajiangDescs[betItem.getRuleCode()] + "<font color='#C33F51'>"
                    + DynamicBonus.getInstance().getJiajiangBonusString(gameCode, betItem.getRuleCode()) + "</font>元"));
        } else {
            awardInfoView.setVisibility(View.GONE);
        }
    }
}
