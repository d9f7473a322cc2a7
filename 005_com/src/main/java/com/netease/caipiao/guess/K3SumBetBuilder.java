/*
 * Builds the quick bet for the K3 sum rule. It draws three random numbers, stores their total as a
 * single-ball K3BetItem and rolls three dice images to the drawn values. It then reveals the plus
 * signs, the equals sign and the total one after another. Any rule code other than "sum" leaves
 * both the bet list and the container empty.
 */
package com.netease.caipiao.guess;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.GuessYouLikeBean.TypeQuickBet;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.K3BetItem;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;

public class K3SumBetBuilder {

    private Activity activity;

    public K3SumBetBuilder(Activity activity) {
        this.activity = activity;
    }

    public void buildK3SumBet(ArrayList<BetItem> quickbetChoiceContent, LinearLayout qickbetres,
            TypeQuickBet quickbetBean) {
        // Both outputs are cleared first so that a rebuild replaces the previous bet instead of
        // adding to it.
        quickbetChoiceContent.clear();
        qickbetres.removeAllViews();

        if (!"sum".equals(quickbetBean.getRuleCode())) {
            return;
        }
        View rootView = activity.getLayoutInflater().inflate(R.layout.guess_like_k3_sum,
                qickbetres, false);
        qickbetres.addView(rootView);

        final ImageView img1 = (ImageView) rootView.findViewById(R.id.k3_image1);
        final ImageView img2 = (ImageView) rootView.findViewById(R.id.k3_image2);
        final ImageView img3 = (ImageView) rootView.findViewById(R.id.k3_image3);
        final ImageView sign1 = (ImageView) rootView.findViewById(R.id.plus_img1);
        final ImageView sign2 = (ImageView) rootView.findViewById(R.id.plus_img2);
        final ImageView signEqual = (ImageView) rootView.findViewById(R.id.equal_img);
        final TextView sumTV = (TextView) rootView.findViewById(R.id.sum_tv);

        ArrayList<Integer> b1 = StringUtils.randomNumbers(6, 1);
        ArrayList<Integer> b2 = StringUtils.randomNumbers(6, 1);
        ArrayList<Integer> b3 = StringUtils.randomNumbers(6, 1);
        ArrayList<Integer> bs = new ArrayList<Integer>();
        // b is the plain total of the three draws and is what the bet stores, while the label
        // shows b + 3. For draws 0, 2 and 4, b is 6 and the label reads 9.
        int b = b1.get(0) + b2.get(0);
        b = Integer.valueOf(b3.get(0) + b);
        bs.add(Integer.valueOf(b));

        sumTV.setText("" + (b + 3));

        ArrayList<ArrayList<Integer>> balls = new ArrayList<ArrayList<Integer>>();
        balls.add(bs);

        K3BetItem item = new K3BetItem(quickbetBean.getGameEn());
        item.setRuleCode(0);
        item.setBalls(balls);
        quickbetChoiceContent.add(item);

        DiceRollAnimator.startRoll(activity, new int[] {
                b1.get(0), b2.get(0), b3.get(0)
        }, img1, img2, img3);

        // Reveals are staggered 300 ms apart, starting at 2000 ms: first plus at 2000, second plus
        // at 2300, equals at 2600 and the total at 2900.
        sign1.postDelayed(new ShowImageRunnable(this, sign1), 2000);
        sign2.postDelayed(new ShowSecondImageRunnable(this, sign2), 2300);
        signEqual.postDelayed(new ShowThirdImageRunnable(this, signEqual), 2600);
        sumTV.postDelayed(new ShowTextRunnable(this, sumTV), 2900);
    }
}
