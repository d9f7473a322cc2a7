/*
 * First listener in the chain that PokerCardView.flipToCard starts.
 */
package com.netease.caipiao.common.anim;

import android.view.animation.Animation;

import com.netease.caipiao.R;

// Rotate out the background
class PokerFlipOutListener implements Animation.AnimationListener {

    final PokerCardView card;

    PokerFlipOutListener(PokerCardView card) {
        this.card = card;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // While the spin runs, the card shows only its back, with the text and suit image cleared.
        card.cardView.setBackgroundResource(R.drawable.pk_bg);
        card.pokerText.setText("");
        card.pokerImage.setBackgroundDrawable(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Turns the back from flat to edge-on over 600 ms. Depth is 0, so the reverse flag changes
        // nothing. PokerFlipInListener continues from there.
        Rotate3dAnimation rotation = new Rotate3dAnimation(
                0, 90, card.cardView.getWidth()/2, card.cardView.getHeight()/2, 0.0f, true);
        rotation.setDuration(600);
        rotation.setFillAfter(true);
        rotation.setAnimationListener(new PokerFlipInListener(card));
        card.cardView.startAnimation(rotation);
    }
}
