/*
 * Builds and restores the ball rows of the qlc bet page on top of BasePanel. buildItemViews first
 * picks hints, ball drawables and text colours by rule. Rule 0 gives a red group and a blue group
 * and hides the dantuo hint; rule 1 gives two red groups, turns random picks off and shows the
 * dantuo hint. It then creates or reuses one row per group, sets hint text and alignment, applies
 * miss data, binds a BallChoiceListener per row, and finishes with saveMissTag. getChosenStates
 * and setChosenStates carry the first row's 30 balls, for rule 0 only.
 */
package com.netease.caipiao.szc.bet;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.szc.activities.BallChoiceListener;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.Objects;

public class QlcBetPage extends BasePanel {
    QlcBetPage(BettingActivity activity, String gameCode) {
        super(activity, gameCode);
    }

    @Override
    protected void buildItemViews() {
        ballStyle = 1;
        // The arrays set here are indexed by row, so they need at least groupCount entries. Rules
        // other than 0 and 1 keep whatever values the fields already hold.
        if (betItem.getRuleCode() == 0) {
            hintTexts = activity.getResources().getTextArray(R.array.choose_hint_qlc);
            omitIndexes = new int[]{R.drawable.btn_ball_red, R.drawable.btn_ball_blue};
            ballTextColors = new ColorStateList[]{
                    activity.getResources().getColorStateList(R.color.choosable_red_ball_text_color),
                    activity.getResources().getColorStateList(R.color.choosable_blue_ball_text_color)
            };
            hideDantuoHint();
        } else if (betItem.getRuleCode() == 1) {
            // Turning random off here also affects the random button and the hint alignment below.
            activity.randomEnabled = false;
            hintTexts = activity.getResources().getTextArray(R.array.choose_hint_qlc_dantuo);
            omitIndexes = new int[]{R.drawable.btn_ball_red, R.drawable.btn_ball_red};
            ballTextColors = new ColorStateList[]{
                    activity.getResources().getColorStateList(R.color.choosable_red_ball_text_color),
                    activity.getResources().getColorStateList(R.color.choosable_red_ball_text_color)
            };
            showDantuoHint();
        }
        for (int i = 0; i < groupCount; i++) {
            View betView;
            if (needsInflate) {
                betView = LayoutInflater.from(activity).inflate(R.layout.bet_item_with_random_button, null);
                betPanelLayout.addView(betView);
                itemViews[i] = betView;
                // The separator and the random button are set only when rows are first inflated;
                // reused rows keep their earlier state.
                if (i == groupCount - 1) {
                    View splitView = betView.findViewById(R.id.split);
                    if (splitView != null) splitView.setVisibility(View.GONE);
                }
                // Only the first row carries the random button.
                if (i == 0 && activity.randomEnabled) {
                    View hint2 = betView.findViewById(R.id.hint2);
                    hint2.setOnClickListener(activity);
                    if (hint2 != null) hint2.setVisibility(View.VISIBLE);
                }
            } else {
                betView = itemViews[i];
            }
            TextView hintView = (TextView) betView.findViewById(R.id.hint);
            // An empty hint entry hides the hint. Without hint texts, the hint shows the group's
            // minimum count from betItem between two string resources.
            if (hintTexts != null) {
                hintView.setText(hintTexts[i]);
                if (StringUtils.isEmpty(hintTexts[i])) hintView.setVisibility(View.GONE);
            } else {
                hintView.setText(activity.getString(R.string.at_lease_choose) + betItem.getMinimumCount(i) + activity.getString(R.string.numbers));
            }
            // The first row's hint is right-aligned while random picks are on; every other row is
            // left-aligned.
            if (i == 0 && activity.randomEnabled)
                hintView.setGravity(Gravity.RIGHT);
            else
                hintView.setGravity(Gravity.LEFT);

            BetView choosePanel = (BetView) betView.findViewById(R.id.choose_panel);
            // Miss data is applied with index 0 for every row.
            applyMissData(choosePanel, 0);
            choosePanel.setBallStyle(ballStyle);
            choosePanel.setTextColorList(ballTextColors[i]);
            choosePanel.setBallResId(omitIndexes[i]);
            choosePanel.initBalls(betItem.getChosenBalls(i), betItem.getTotalBallCount(i));
            choosePanel.setSelectListener(new BallChoiceListener(Objects.requireNonNull(activity), i));
        }
        saveMissTag();
    }

    @Override
    public boolean[] getChosenStates() {
        boolean[] chosenStates;
        // Only rule 0 of qlc is captured, as the checked states of the first row's 30 balls;
        // anything else gives null.
        if("qlc".equals(gameCode) && betItem.getRuleCode() == 0){
            chosenStates = new boolean[30];
            int position;
            BetView single;
            single = (BetView)betPanelLayout.getChildAt(0).findViewById(R.id.choose_panel);
            position = 0;
            for(int i=0;i<30;i++){
                chosenStates[position+i] = single.getCheckedStates().get(i);
            }
        }else{
            chosenStates = null;
        }
        return chosenStates;
    }

    @Override
    public void setChosenStates(boolean[] chosenStates) {
        if( chosenStates != null && "qlc".equals(gameCode) && betItem.getRuleCode() == 0){
            // Other lengths are ignored. After all 30 balls are set, the row is refreshed once
            // through onBallToggled(0).
            if( chosenStates.length == 30 ){
                BetView single;
                single = (BetView)betPanelLayout.getChildAt(0).findViewById(R.id.choose_panel);
                for(int i=0; i<30; i++){
                    single.setChecked(i, chosenStates[i]);
                }
                single.onBallToggled(0);
            }
        }
    }
}
