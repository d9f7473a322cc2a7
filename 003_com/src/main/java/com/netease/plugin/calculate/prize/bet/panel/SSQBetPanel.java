/*
 * Builds or refreshes one ball-choosing row per group of the current bet. For a standard-rule ssq
 * bet it also converts the first two rows to and from one 49-flag array. fillMyBetPanel picks ball
 * images and text colours by rule code, then either inflates new rows or reuses the stored ones.
 * It ties each row to the bet's chosen balls and to a listener that carries the row's group index.
 * getChoosedNumber and setChoosedNumber read the rows back as betPanel children 0 and 1, so they
 * depend on fillMyBetPanel having added them in group order.
 */
package com.netease.plugin.calculate.prize.bet.panel;

import android.content.res.ColorStateList;
import android.view.View;

import com.netease.plugin.calculate.prize.BetChosenChangedListener;
import com.netease.plugin.calculate.prize.ChooseNumbersActivity;
import com.netease.plugin.calculate.prize.R;

import java.util.Objects;

public class SSQBetPanel extends BaseBetPanel {
    public SSQBetPanel(ChooseNumbersActivity activity, String gameEn) {
        super(activity, gameEn);
    }

    @Override
    protected void fillMyBetPanel() {
        ballStyle = 1;
        // Rule 0 gives two entries, red for group 0 and blue for group 1. The loop indexes these
        // arrays by group, so they must hold at least groupCount entries. Rule 1 leaves ballRes
        // and textColor as they already stand.
        if ( bet.getRuleCode() == 0 ) {
            ballRes = new int[]{
                    R.drawable.btn_ball_red,
                    R.drawable.btn_ball_blue
            };
            textColor = new ColorStateList[] {
                    activity.getResources().getColorStateList(R.color.choosable_red_ball_text_color),
                    activity.getResources().getColorStateList(R.color.choosable_blue_ball_text_color)
            };
        } else if ( bet.getRuleCode() == 1 ) { // 胆拖时，走没有红蓝球之分的默认流程
        }

        for (int i = 0; i < groupCount; i++) {
            View panel;
            // With renew set, each row is inflated, attached and kept in panels, so a later pass
            // without renew reuses it instead of inflating again. Only the last row hides its
            // split view.
            if ( renew ) {
                panel = layoutInflater.inflate(R.layout.prize_bet_item_with_random_button, null);
                betPanel.addView(panel);
                panels[i] = panel;
                if (i == groupCount - 1) {
                    View v = panel.findViewById(R.id.split);
                    if (v != null) {
                        v.setVisibility(View.GONE);
                    }
                }
            } else {
                panel = panels[i];
            }
            BetView v = (BetView) panel.findViewById(R.id.choose_panel);
            // Picks the miss-data index. For ssq under rule 1, groups 0, 1, 2 map to 0, 0, 1;
            // otherwise indexes alternate, so groups 0, 1, 2, 3 map to 0, 1, 0, 1.
            showMiss(v, "ssq".equals(gameEn) && bet.getRuleCode() == 1 ? (i > 0 ? i-1 : i) : i%2);
            v.setBallStyle(ballStyle);
            v.setTextColor(textColor[i]);
            v.setBallResId(ballRes[i]);
            v.setChosenResult(bet.getChosenBalls(i), bet.getTotalBallCount(i));
            v.setOnChosenChangedListener(new BetChosenChangedListener(Objects.requireNonNull(activity), i));
        }
        saveShowMissNumber();
    }

    @Override
    public boolean[] getChoosedNumber() {
        boolean[] redBalls = null;
        if ( "ssq".equals(gameEn) && bet.getRuleCode() == 0 ) {
            // Slots 0 to 32 come from the first row, and slots 0 to 15 of the second row follow at
            // 33 to 48; position 5 of the second row lands at 38. Any other game or rule returns
            // null.
            redBalls = new boolean[49];
            BetView v1 = (BetView) betPanel.getChildAt(0).findViewById(R.id.choose_panel);
            for ( int i = 0; i < 33; i++ ) {
                redBalls[i] = v1.getChecked().get(i);
            }
            BetView v2 = (BetView) betPanel.getChildAt(1).findViewById(R.id.choose_panel);
            for ( int i = 0; i < 16; i++ ) {
                redBalls[i+33] = v2.getChecked().get(i);
            }
        }
        return redBalls;
    }

    @Override
    public void setChoosedNumber(boolean[] redBalls) {
        if ( redBalls != null && "ssq".equals(gameEn) && bet.getRuleCode() == 0 && redBalls.length == 49) {
            BetView v1 = (BetView) betPanel.getChildAt(0).findViewById(R.id.choose_panel);
            for (int i =0;i < 33; i++) {
                v1.setChecked(i, redBalls[i]);
            }
            // Runs once per row, after all of that row's flags are written. An array that is null
            // or not 49 long is ignored entirely.
            v1.onChoose(0);
            BetView v2 = (BetView) betPanel.getChildAt(1).findViewById(R.id.choose_panel);
            for (int i = 0; i < 16; i++) {
                v2.setChecked(i, redBalls[i+33]);
            }
            v2.onChoose(0);
        }
    }
}
