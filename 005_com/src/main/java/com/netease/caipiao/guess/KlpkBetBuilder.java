/*
 * Builds a quick bet for the KLPK game from a rule code. The code's position in the klpk_rules_en
 * array becomes the numeric rule, and CardPatternTable fills its shared static table for that
 * rule. The chosen values become the balls of a KLPKBetItem, while a KlpkCardAnimator plays over
 * the inflated layout. Empty or unknown codes leave the list and the container empty.
 */
package com.netease.caipiao.guess;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvatia.glsurfaceView.klpk.CardPatternTable;
import com.netease.caipiao.R;
import com.netease.caipiao.common.types.GuessYouLikeBean.TypeQuickBet;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.KLPKBetItem;

import java.util.ArrayList;

public class KlpkBetBuilder {
    private Activity activity;

    public KlpkBetBuilder(Activity activity) {
        this.activity = activity;
    }

    public void buildKlpkBet(ArrayList<BetItem> quickbetChoiceContent, LinearLayout qickbetres,
            TypeQuickBet quickbetBean) {
        quickbetChoiceContent.clear();
        qickbetres.removeAllViews();

        String sr = quickbetBean.getRuleCode();
        if (TextUtils.isEmpty(sr)) {
            return;
        }
        // -100 marks "no match"; any array index found replaces it, so a code at position 3 sets r
        // to 3.
        int r = -100;
        CharSequence[] rulecodes = activity.getResources().getTextArray(R.array.klpk_rules_en);
        for (int i = 0; i < rulecodes.length; i++) {
            if (rulecodes[i].equals(sr)) {
                r = i;
                break;
            }
        }
        if (r == -100) {
            return;
        }

        View rootView = activity.getLayoutInflater().inflate(R.layout.guess_like_klpk, qickbetres,
                false);
        qickbetres.addView(rootView);

        ArrayList<ArrayList<Integer>> betBalls = new ArrayList<ArrayList<Integer>>();

        // Only rule index 0 and indexes 6 to 11 produce balls. For other known indexes the layout
        // is still added, but no bet item is created because betBalls stays empty.
        switch (r) {
            case 0:
                // The table is static and filled in place, and the animator is handed the same
                // array, so it must be filled before the animator is built.
                CardPatternTable.fillTable(r, CardPatternTable.table);

                ArrayList<Integer> ballslist = new ArrayList<Integer>();
                // Rule 0 bets on a single value taken from row 1, column 7 of the table.
                ballslist.add(Integer.valueOf(CardPatternTable.table[1][7]));
                betBalls.add(ballslist);
                KlpkCardAnimator animator = new KlpkCardAnimator(activity, rootView,
                        CardPatternTable.table);
                animator.playResultAnimation();
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                CardPatternTable.fillTable(r, CardPatternTable.table);

                ArrayList<Integer> ballslist2 = new ArrayList<Integer>();
                // Row 1, column 6 holds how many values follow from column 7; a count of 3 copies
                // columns 7, 8 and 9.
                for (int i = 0; i < CardPatternTable.table[1][6]; i++) {
                    ballslist2.add(Integer.valueOf(CardPatternTable.table[1][i + 7]));
                }
                betBalls.add(ballslist2);
                KlpkCardAnimator animator2 = new KlpkCardAnimator(activity, rootView,
                        CardPatternTable.table);
                animator2.playIdleAnimation();

                break;
        }
        if (betBalls.size() > 0) {
            KLPKBetItem betItem = new KLPKBetItem(quickbetBean.getGameEn());
            betItem.setRuleCode(r);
            betItem.setBalls(betBalls);
            quickbetChoiceContent.add(betItem);
        }
    }
}
