package com.netease.caipiao.szc.countdown;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.KLPKBetItem;

/** PK award cell flip: when the first animation ends, sets the card face (or the blank award background) and starts the next animation. */
class BlockAnimationListener implements Animation.AnimationListener {

    final NumberBlockView owner;
    final boolean hit;
    final int index;
    final TextView label;
    final Context context;
    final int ballValue;
    final Animation fadeAnimation;

    BlockAnimationListener(NumberBlockView owner, boolean hit, int index,
                           TextView label, Context context, int ballValue, Animation fadeAnimation) {
        this.owner = owner;
        this.hit = hit;
        this.index = index;
        this.label = label;
        this.context = context;
        this.ballValue = ballValue;
        this.fadeAnimation = fadeAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // On a hit, ballValue indexes KLPKBetItem.NORMAL and index indexes owner.cardBackgrounds,
        // so both must be in range for their arrays.
        if (hit) {
            // even index is drawn in black, odd index in red
            if (index % 2 == 0) {
                label.setTextColor(context.getResources().getColor(R.color.pk_black));
            } else {
                label.setTextColor(context.getResources().getColor(R.color.pk_red));
            }
            label.setText(KLPKBetItem.NORMAL[ballValue]);
            label.setBackgroundResource(owner.cardBackgrounds[index]);
        } else {
            // no card: empty label on the award background
            label.setText("");
            label.setBackgroundResource(R.drawable.pk_award_bg);
        }
        // fadeAnimation starts in both branches, always after the label has its new text and
        // background.
        label.startAnimation(fadeAnimation);
    }
}
