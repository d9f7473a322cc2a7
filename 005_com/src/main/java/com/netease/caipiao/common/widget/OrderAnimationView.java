/*
 * Shows the result state of an order, either a status icon for waiting and next-time outcomes or a
 * ball-and-cup slide-in for a win. The layout is inflated into this view once at construction, and
 * after that the play and show methods only change visibility, images and animations on the bound
 * children.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.caipiao.R;

public class OrderAnimationView extends RelativeLayout {
    View rootView;
    private ImageView statusImage, ballImage, cupImage;
    ImageView hiddenImage;
    private Context context;

    public OrderAnimationView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public OrderAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Both constructors inflate win_animation and bind the four images that the play and
        // show methods use.
        initViews();
    }

    /**
     * Inflating with this view as root attaches the layout's children to this RelativeLayout, so
     * the lookups that follow search this view's own children.
     */
    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.win_animation, this);
        statusImage = (ImageView) rootView.findViewById(R.id.iv_0);
        ballImage = (ImageView) rootView.findViewById(R.id.iv_1);
        cupImage = (ImageView) rootView.findViewById(R.id.iv_2);
        hiddenImage = (ImageView) rootView.findViewById(R.id.iv_3);
    }

    /**
     * 播放中奖动画
     */
    public void playWinAnimation(String phaseId, String lotteryId,
            String betCode) {
        // The status image and the fourth image are hidden so only the ball and cup show during
        // the win animation.
        statusImage.setVisibility(View.GONE);
        hiddenImage.setVisibility(View.GONE);
        ballImage.setVisibility(View.VISIBLE);
        Animation ballAnimationIn = AnimationUtils.loadAnimation(context,
                R.anim.translate_in);
        // Fill-after keeps each image at its end position instead of snapping back when the
        // animation finishes.
        ballAnimationIn.setFillAfter(true);
        ballImage.startAnimation(ballAnimationIn);

        cupImage.setVisibility(View.VISIBLE);
        Animation cupAnimationIn = AnimationUtils.loadAnimation(context,
                R.anim.translate_in_cup);
        cupAnimationIn.setFillAfter(true);
        // The cup starts 400 ms after the ball, and the listener on the cup animation receives the
        // phase, lottery and bet code.
        cupAnimationIn.setStartOffset(400);
        cupImage.startAnimation(cupAnimationIn);
        cupAnimationIn.setAnimationListener(new OrderAnimationEndListener(this,
                phaseId, lotteryId, betCode));
    }

    /**
     * 显示待开奖
     */
    public void showWaitingPrize() {
        // The ball and cup are left as they are; only the status image is shown and given a new
        // drawable.
        statusImage.setVisibility(View.VISIBLE);
        statusImage.setImageResource(R.drawable.icon_prize_waiting);
    }

    /**
     * 显示下期中奖
     */
    public void showNextTimePrize() {
        statusImage.setVisibility(View.VISIBLE);
        statusImage.setImageResource(R.drawable.icon_prize_next_time);
    }
}
