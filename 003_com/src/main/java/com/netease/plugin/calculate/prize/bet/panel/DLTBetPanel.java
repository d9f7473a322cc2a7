/*
 * Fills the bet area with one BetView per group, each inside an inflated item layout, and converts
 * their selections to and from a flat boolean array. fillMyBetPanel inflates the items only when
 * renew is set and reuses panels otherwise. It then configures each BetView's style, colours,
 * background and chosen balls from bet. getChoosedNumber and setChoosedNumber act only for game
 * "dlt" with rule code 0, where the first 35 entries belong to the first panel and the next 12 to
 * the second.
 */
package com.netease.plugin.calculate.prize.bet.panel;

import android.content.res.ColorStateList;
import android.view.View;

import com.netease.plugin.calculate.prize.BetChosenChangedListener;
import com.netease.plugin.calculate.prize.ChooseNumbersActivity;
import com.netease.plugin.calculate.prize.R;

import java.util.Objects;

public class DLTBetPanel extends BaseBetPanel {

    public DLTBetPanel(ChooseNumbersActivity activity, String gameEn) {
        super(activity, gameEn);
    }

    @Override
    protected void fillMyBetPanel() {
        ballStyle = BetView.STYLE_MIDDLE;

        // This method assigns ballRes and textColor only for rule code 0, yet the loop below
        // indexes both by group.
        if (bet.getRuleCode() == 0) {
            ballRes = new int[] { R.drawable.btn_ball_red, R.drawable.btn_ball_blue };

            textColor = new ColorStateList[] {
                    activity.getResources().getColorStateList(R.color.choosable_red_ball_text_color),
                    activity.getResources().getColorStateList(R.color.choosable_blue_ball_text_color) };
        }else if(bet.getRuleCode() == 1) {
          
        }
        
        for (int i = 0; i < groupCount; i++) {
            View view;
            // When renew is false, the views that an earlier call stored in panels are reused, so
            // panels must already hold groupCount views.
            if (renew) {
                view = layoutInflater.inflate(R.layout.prize_bet_item_with_random_button, null);
                betPanel.addView(view);
                panels[i] = view;

                //最后一个区底部控件隐藏
               if(i == groupCount - 1) {
                    View splitView = view.findViewById(R.id.split);
                    if (splitView != null) {
                        splitView.setVisibility(View.GONE);
                    }
                }
            } else {
                view = panels[i];
            }
            BetView choosePanel = (BetView) view.findViewById(R.id.choose_panel);
            
            // i % 2 alternates the second argument: 0 for even-indexed groups and 1 for
            // odd-indexed ones.
            showMiss(choosePanel, i % 2);
            
            // Style, colour and background are set before setChosenResult, because its fillBalls
            // call builds the balls with them.
            choosePanel.setBallStyle(ballStyle);
            choosePanel.setTextColor(textColor[i]);
            choosePanel.setBallResId(ballRes[i]);
            choosePanel.setChosenResult(bet.getChosenBalls(i), bet.getTotalBallCount(i));
            choosePanel.setOnChosenChangedListener(new BetChosenChangedListener(Objects.requireNonNull(activity), i));
        }
        
        saveShowMissNumber();
    }

    @Override
    public boolean[] getChoosedNumber() {
        boolean[] numbers = null;
        if ("dlt".equals(gameEn)) {
            if (bet.getRuleCode() == 0) {
                // Entries 0 to 34 mirror the first panel's balls and 35 to 46 the second's, so
                // each panel must hold at least that many balls. Any other game or rule code
                // returns null.
                numbers = new boolean[47];
                BetView bv1 = (BetView) betPanel.getChildAt(0).findViewById(R.id.choose_panel);
                for (int i = 0; i < 35; i++) {
                    numbers[i] = bv1.getChecked().get(i).booleanValue();
                }
                BetView bv2 = (BetView) betPanel.getChildAt(1).findViewById(R.id.choose_panel);
                for (int i = 0; i < 12; i++) {
                    numbers[i + 35] = bv2.getChecked().get(i).booleanValue();
                }
            }
        }

        return numbers;
    }

    @Override
    public void setChoosedNumber(boolean[] numbers) {
        if (numbers != null) {
            if ("dlt".equals(gameEn)) {
                // An array of any other length is ignored.
                if (bet.getRuleCode() == 0 && numbers.length == 47) {
                    BetView bv1 = (BetView) betPanel.getChildAt(0).findViewById(R.id.choose_panel);
                    for (int i = 0; i < 35; i++) {
                        bv1.setChecked(i, numbers[i]);
                    }
                    // setChecked notifies nobody, so onChoose(0) re-reads ball 0 and sends the
                    // listener this panel's whole chosen list, once per panel.
                    bv1.onChoose(0);
                    BetView bv2 = (BetView) betPanel.getChildAt(1).findViewById(R.id.choose_panel);
                    for (int i = 0; i < 12; i++) {
                        bv2.setChecked(i, numbers[i + 35]);
                    }
                    bv2.onChoose(0);
                }
            }
        }
    }
}
