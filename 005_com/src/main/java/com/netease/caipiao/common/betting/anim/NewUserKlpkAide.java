/*
 * Playing-card aide. The card face comes from the last value in the bet item's ball lists and the
 * suit is random. createBettingView loads the font and suit drawables, deals a card and builds a
 * hidden card view. createAnimView stacks a cover card and a row of card backs. startAnim hides
 * these and posts a PokerRevealRunnable, whose animation chain later shows the card, while
 * fillBalls redeals and redraws the card in place. createBettingView has to run before
 * createAnimView, because createCardView reads cardValues and typeface.
 */
package com.netease.caipiao.common.betting.anim;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.OnBetItemsSelectedListener;
import com.netease.caipiao.common.types.NewUserAideLottery;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.types.bet.KLPKBetItem;
import com.netease.caipiao.common.util.StringUtils;

import java.util.List;
import java.util.Random;

public class NewUserKlpkAide extends BaseBetView {
    private Typeface typeface;
    private Drawable[] typeDrawables;
    @SuppressWarnings("unused")
    private Drawable[] faceDrawables;
    /**
     * One dealt card stored as {faceIndex, suitIndex}; every dealCards call replaces it.
     */
    private int[][] cardValues;

    /**
     * coverView, cardView and backView are shared with the reveal runnables and the listener,
     * which animate them directly.
     */
    View coverView;
    View cardView;
    View backView;

    public NewUserKlpkAide(Context context, BetItem betItem, NewUserAideLottery lottery, OnBetItemsSelectedListener listener) {
        super(context, betItem, lottery, listener);
    }

    @Override
    protected View createBettingView() {
        // The font is loaded before createCardView, which applies it to the face text.
        typeface = Typeface.createFromAsset(context.getAssets(), "AmericanTypewriterStd-Med.otf");
        Resources res = context.getResources();
        typeDrawables = new Drawable[] {
                res.getDrawable(R.drawable.pk_type1), res.getDrawable(R.drawable.pk_type2),
                res.getDrawable(R.drawable.pk_type3), res.getDrawable(R.drawable.pk_type4)};
        faceDrawables = new Drawable[] {
                res.getDrawable(R.drawable.pk_man_j), res.getDrawable(R.drawable.pk_man_q), res.getDrawable(R.drawable.pk_man_k)};
        dealCards();
        cardView = createCardView(betItem, container);
        // The card starts invisible and without its background; the reveal chain shows it later.
        cardView.findViewById(R.id.poker_bg).setVisibility(View.GONE);
        cardView.setVisibility(View.INVISIBLE);

        return cardView;
    }

    @Override
    protected void fillBalls() {
        ((ViewGroup) cardView.getParent()).setVisibility(View.INVISIBLE);
        // The parent and the card are hidden, then the card is redealt and its text, colour and
        // suit are redrawn; it stays hidden until the reveal chain makes it visible.
        cardView.setVisibility(View.INVISIBLE);
        dealCards();
        int faceIndex = cardValues[0][0];
        int typeIndex = cardValues[0][1];
        TextView tv = (TextView) cardView.findViewById(R.id.tv_poker);
        ImageView iv = (ImageView) cardView.findViewById(R.id.image_poker);
        cardView.findViewById(R.id.poker_bg).setVisibility(View.VISIBLE);
        tv.setTypeface(typeface);
        // Even suit indexes (0, 2) get black text and odd ones (1, 3) red, so index 3 gives
        // pk_red.
        int textColor = (typeIndex % 2 == 0) ? R.color.pk_black : R.color.pk_red;
        tv.setTextColor(context.getResources().getColor(textColor));
        // faceIndex has to lie within the bounds of KLPKBetItem.NORMAL.
        tv.setText(KLPKBetItem.NORMAL[faceIndex]);
        iv.setBackgroundDrawable(typeDrawables[typeIndex]);
    }

    @Override
    protected View createAnimView() {
        FrameLayout animView = new FrameLayout(context);
        coverView = createCardView(betItem, container);
        backView = createBackLayout();
        // Both children share one set of params anchored bottom-centre. The back row is added
        // last, so it draws above the cover card.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);
        animView.addView(coverView, flp);
        animView.addView(backView, flp);
        animView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        return animView;
    }

    @Override
    protected String getAwardText() {
        String awardStr = null;
        // A positive per-period count takes priority over the weekly one; when neither is
        // positive, null is returned.
        if (lottery.getAwardAmountPeriod() > 0) {
            awardStr = String.format(context.getString(R.string.period_n_persons_award), StringUtils.formatAmount(lottery.getAwardAmountPeriod()));
        } else if (lottery.getAwardAmount() > 0) {
            awardStr = String.format(context.getString(R.string.weekly_n_persons_award), StringUtils.formatAmount(lottery.getAwardAmount()));
        }
        return awardStr;
    }

    @Override
    protected String getRuleText() {
        String lotteryType = lottery.getGameEn();
        int ruleCode = betItem.getRuleByRuleName(lottery.getRule());
        // The extra-bonus string for the lottery's rule code, with 0 as the final argument, fills
        // the rule template.
        String jiajiang = DynamicBonus.getInstance().getKlpkJiajiangBonusString(lotteryType, ruleCode, 0);
        String ruleStr = "";
        ruleStr += String.format(context.getString(R.string.xzs_rule_klpk), jiajiang);
        return ruleStr;
    }

    @Override
    protected String getBonusText() {
        return null;
    }

    @Override
    public void startAnim() {
        // Nothing restarts while a reveal is running. Otherwise all three card views and the
        // card's parent are hidden before the reveal is posted.
        if (!isBetting()) {
            coverView.setVisibility(View.INVISIBLE);
            cardView.setVisibility(View.INVISIBLE);
            backView.setVisibility(View.INVISIBLE);
            animFrame.setVisibility(View.VISIBLE);
            ((ViewGroup) cardView.getParent()).setVisibility(View.INVISIBLE);
            post(new PokerRevealRunnable(this));
        }
    }

    @Override
    public void stopAnim() {
        // Stops all three card animations, hides the back row and clears the betting flag that the
        // reveal set.
        backView.clearAnimation();
        cardView.clearAnimation();
        coverView.clearAnimation();
        backView.setVisibility(View.GONE);
        setBetting(false);
    }

    /**
     * Inflates the card layout without attaching it and fills the face text, colour and suit from
     * the current cardValues, so dealCards must have run first.
     */
    View createCardView(BetItem betItem, ViewGroup container) {
        int faceIndex = cardValues[0][0];
        int typeIndex = cardValues[0][1];
        LayoutInflater inflater = LayoutInflater.from(context);
        View cardView = inflater.inflate(R.layout.xzs_layout_poker, container, false);
        TextView tv = (TextView) cardView.findViewById(R.id.tv_poker);
        ImageView iv = (ImageView) cardView.findViewById(R.id.image_poker);
        cardView.findViewById(R.id.poker_bg).setVisibility(View.VISIBLE);
        tv.setTypeface(typeface);
        int textColor = (typeIndex % 2 == 0) ? R.color.pk_black : R.color.pk_red;
        tv.setTextColor(context.getResources().getColor(textColor));
        tv.setText(KLPKBetItem.NORMAL[faceIndex]);
        iv.setBackgroundDrawable(typeDrawables[typeIndex]);

        return cardView;
    }

    // the last chosen ball is the card face, the suit is random
    private void dealCards() {
        // The nested loop keeps the last value it meets. For example, balls [[2],[5,7]] give face
        // 7, and no balls give face 0.
        int faceIndex = 0;
        for (List<Integer> choice : betItem.getBalls()) {
			for (Integer idx : choice) {
				faceIndex = idx.intValue();
			}
		}

        // A random suit in 0..3, one for each of the four typeDrawables.
        int typeIndex = new Random().nextInt(4);

        cardValues = new int[1][2];
        cardValues[0][0] = faceIndex;
        cardValues[0][1] = typeIndex;
    }

    // a row of overlapping card backs spanning the screen width
    private View createBackLayout() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The screen width serves as a budget for how many backs to add.
        int padding = wm.getDefaultDisplay().getWidth();
        Drawable cardDrawable = context.getResources().getDrawable(R.drawable.pk_small_bg);
        measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST);
        // Each back is drawn at three quarters of the drawable's size and overlaps its left
        // neighbour by two thirds of that width, so each one uses a third of its width.
        int imageWidth = cardDrawable.getMinimumWidth() * 3 / 4;
        int marginLeft = -imageWidth * 2 / 3;
        int imageHeight = cardDrawable.getMinimumHeight() * 3 / 4;
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        params.setMargins(marginLeft, 0, 0, 0);
        // Backs are added until the budget falls below zero. For example, a width of 720 with
        // imageWidth 90 steps down by 30 per back, giving 25 backs.
        while (padding >= 0) {
            ImageView image = new ImageView(context);
            image.setBackgroundDrawable(cardDrawable);
            layout.addView(image, params);
            padding -= imageWidth / 3;
        }

        return layout;
    }
}
