package com.netease.caipiao.common.anim;

import android.view.animation.Animation;

/**
 * Last step of PokerCardView.flipToCard: once the face has turned back to 0 degrees the card
 * counts as face up again.
 */
class PokerFlipEndListener implements Animation.AnimationListener {

    final PokerCardView card;

    PokerFlipEndListener(PokerCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        card.faceUp = true;
    }
}
