/*
 * Runs the card reveal as a chain in which each finished animation starts the next step on the
 * aide's views. When the backs finish sliding up, they slide back and the cover card's move is
 * posted 100 ms later. When the move ends, the real card appears and flips to 90 degrees, loses
 * its background, and flips back from -90. The end of that last flip clears the betting flag.
 */
package com.netease.caipiao.common.betting.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.netease.caipiao.R;
import com.netease.caipiao.common.anim.Rotate3dAnimation;

class PokerAnimationListener implements Animation.AnimationListener {
    final PokerRevealRunnable revealRunnable;
    final Animation slideUpAnim;
    final Animation slideBackAnim;
    final TranslateAnimation moveAnim;
    final Rotate3dAnimation flipInAnim;
    final Rotate3dAnimation flipOutAnim;

    PokerAnimationListener(PokerRevealRunnable revealRunnable, Animation slideUpAnim, Animation slideBackAnim, TranslateAnimation moveAnim,
            Rotate3dAnimation flipInAnim, Rotate3dAnimation flipOutAnim) {
        this.revealRunnable = revealRunnable;
        this.slideUpAnim = slideUpAnim;
        this.slideBackAnim = slideBackAnim;
        this.moveAnim = moveAnim;
        this.flipInAnim = flipInAnim;
        this.flipOutAnim = flipOutAnim;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Comparing by identity with the held instances lets one listener serve all five
        // animations.
        if (animation == slideUpAnim) {
            revealRunnable.aide.backView.startAnimation(slideBackAnim);
            revealRunnable.aide.postDelayed(new PokerFlipRunnable(this), 100L);

        } else if (animation == moveAnim) {
            // The cover gives way to the real card, which keeps its background for the first half
            // of the flip.
            revealRunnable.aide.coverView.setVisibility(View.GONE);
            ((ViewGroup) revealRunnable.aide.cardView.getParent()).setVisibility(View.VISIBLE);
            revealRunnable.aide.cardView.setVisibility(View.VISIBLE);
            revealRunnable.aide.cardView.findViewById(R.id.poker_bg).setVisibility(View.VISIBLE);
            revealRunnable.aide.cardView.startAnimation(flipInAnim);

        } else if (animation == flipInAnim) {
            // At the edge-on midpoint the background is hidden, so the second half of the flip
            // shows the face.
            revealRunnable.aide.cardView.findViewById(R.id.poker_bg).setVisibility(View.GONE);
            revealRunnable.aide.cardView.startAnimation(flipOutAnim);
        } else if (animation == slideBackAnim) {
            revealRunnable.aide.backView.setVisibility(View.GONE);
        } else if (animation == flipOutAnim) {
            // Only the final flip ends betting, so the flag stays set for the whole chain.
            revealRunnable.aide.setBetting(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
