/*
 * Fills a quick bet container with ball views for one random bet and slides them in. buildQuickBet
 * draws a default bet and shows red then blue balls when the bet has exactly two groups.
 * buildRuleQuickBet maps a rule code to its index in y11_rules_en and shows a single red group.
 * Both clear the list and container first and add the bet even if no balls are shown. Both finish
 * with animateBalls, which posts a DelayedAnimationRunnable per child that calls back into
 * slideInBall.
 */
package com.netease.caipiao.guess;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.GuessYouLikeBean.TypeQuickBet;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;

public class QuickBetBallBuilder {
    private Activity activity;

    public QuickBetBallBuilder(Activity activity) {
        this.activity = activity;
    }

    public void buildQuickBet(ArrayList<BetItem> quickbetChoiceContent,
            LinearLayout qickbetres, TypeQuickBet quickbetBean) {
        quickbetChoiceContent.clear();
        qickbetres.removeAllViews();
        ArrayList<BetItem> betlist = AwardDisplayUtil.createRandomBets(1,
                quickbetBean.getGameEn(), 0);
        // The bet is kept whenever one was generated, even if its groups don't match the two-group
        // layout and no ball is shown.
        if (betlist != null && betlist.size() > 0) {
            ArrayList<ArrayList<Integer>> betBalls = betlist.get(0).getBalls();
            if (betBalls != null && betBalls.size() == 2) {
                for (Integer r : betBalls.get(0)) {
                    // Displayed numbers are the stored values plus one, so a stored 4 appears as
                    // "05".
                    TextView tv = createBallView(r + 1, R.drawable.circle_red_ball);
                    qickbetres.addView(tv);
                }
                for (Integer r : betBalls.get(1)) {
                    TextView tv = createBallView(r + 1, R.drawable.circle_blue_ball);
                    qickbetres.addView(tv);
                }
            }
            quickbetChoiceContent.add(betlist.get(0));
        }
        animateBalls(qickbetres);
    }

    public void buildRuleQuickBet(ArrayList<BetItem> quickbetChoiceContent,
            LinearLayout qickbetres, TypeQuickBet quickbetBean) {
        quickbetChoiceContent.clear();
        qickbetres.removeAllViews();
        String sr = quickbetBean.getRuleCode();
        if (TextUtils.isEmpty(sr)) {
            return;
        }
        // -100 marks an unmatched rule code; that case returns before any bet or animation,
        // leaving the list and container empty.
        int r = -100;
        CharSequence[] rulecodes = activity.getResources().getTextArray(R.array.y11_rules_en);
        for (int i = 0; i < rulecodes.length; i++) {
            if (rulecodes[i].equals(sr)) {
                r = i;
                break;
            }
        }
        if (r == -100) {
            return;
        }
        ArrayList<BetItem> betlist = AwardDisplayUtil.createRandomBets(1,
                quickbetBean.getGameEn(), r);

        if (betlist != null && betlist.size() > 0) {
            ArrayList<ArrayList<Integer>> betBalls = betlist.get(0).getBalls();
            if (betBalls != null) {
                // Only a single-group bet is drawn; a bet with more groups is still added to the
                // list but shows no balls.
                switch (betBalls.size()) {
                    case 1:
                        for (Integer i : betBalls.get(0)) {
                            TextView tv = createBallView(i + 1, R.drawable.circle_red_ball);
                            qickbetres.addView(tv);
                        }
                        break;
                    default:
                        break;
                }
            }
            quickbetChoiceContent.add(betlist.get(0));
        }
        animateBalls(qickbetres);
    }

    /**
     * Creates a 26 dp ball with white text and a 2 dp right gap, padding one-digit numbers with a
     * zero so 7 becomes "07". The ball starts invisible and stays hidden until its slide-in runs.
     */
    private TextView createBallView(int num, int drawdableId) {
        TextView tv = new TextView(activity);
        android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                StringUtils.dpToPx(activity, 26), StringUtils.dpToPx(activity, 26));
        lp.rightMargin = StringUtils.dpToPx(activity, 2);
        tv.setLayoutParams(lp);
        tv.setBackgroundResource(drawdableId);
        tv.setGravity(Gravity.CENTER);
        if ((num) < 10) {
            tv.setText("0" + num);
        }
        else {
            tv.setText(String.valueOf(num));
        }
        tv.setTextSize(14);
        tv.setTextColor(Color.WHITE);
        tv.setVisibility(View.INVISIBLE);
        return tv;
    }

    private void animateBalls(LinearLayout qickbetres) {
        int width = (qickbetres.getRight() - qickbetres.getLeft());
        // 布局初始化尚未完毕 直接给一个数
        if (width == 0) {
            width = 400;
        }

        final int count = qickbetres.getChildCount();
        // Each ball starts 150 ms after the previous one; with five balls the delays are 0, 150,
        // 300, 450 and 600 ms.
        for (int i = 0; i < count; i++) {
            final View v = qickbetres.getChildAt(i);
            v.postDelayed(new DelayedAnimationRunnable(this, v, width), i * 150);
        }
    }

    /**
     * Makes the ball visible, then plays a rotation together with a 500 ms slide from width pixels
     * to the right back to its place; fill-after keeps it at the end position.
     */
    void slideInBall(View v, float width) {
        v.setVisibility(View.VISIBLE);
        TranslateAnimation ta = new TranslateAnimation(
                Animation.ABSOLUTE, width, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        ta.setFillAfter(true);
        ta.setDuration(500);
        AnimationSet as = new AnimationSet(true);
        Animation r = AnimationUtils.loadAnimation(activity, R.anim.ball_rotate);

        as.addAnimation(r);
        as.addAnimation(ta);
        v.startAnimation(as);
    }
}
