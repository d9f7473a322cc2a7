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
    public void onAnimationStart(Animation arg0) {
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        card.faceUp = true;
    }
}
