/*
 * Runs when the card reaches edge-on after the back turn. It paints the face from card.cardCode,
 * then starts the turn that brings the face into view and hands off to PokerFlipEndListener.
 */
package com.netease.caipiao.common.anim;

import android.view.animation.Animation;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.KLPKBetItem;

/**
 * 显示牌面（图片 + 文字）
 */
class PokerFlipInListener implements Animation.AnimationListener {

    final PokerCardView card;

    PokerFlipInListener(PokerCardView card) {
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
        card.cardView.setBackgroundResource(R.drawable.pk_fg);
        // Uses the same color and image rules as setFaceUp. cardCode must be set, which flipToCard
        // does before the chain starts.
        if (card.cardCode[1]%2 == 0) {
            card.pokerText.setTextColor(card.context.getResources().getColor(R.color.pk_black));
        } else {
            card.pokerText.setTextColor(card.context.getResources().getColor(R.color.pk_red));
        }
        card.pokerText.setText(KLPKBetItem.NORMAL[card.cardCode[0]]);
        card.pokerImage.setBackgroundResource(PokerCardView.cardImages[card.cardCode[1]]);

        // Starts at -90 rather than 90 so the card keeps turning the same way, since the previous
        // step ended edge-on at 90, which looks the same.
        Rotate3dAnimation rotation = new Rotate3dAnimation(
                -90, 0, card.cardView.getWidth()/2, card.cardView.getHeight()/2, 0.0f, false);
        rotation.setDuration(800);
        rotation.setFillAfter(true);
        rotation.setAnimationListener(new PokerFlipEndListener(card));
        card.cardView.startAnimation(rotation);
    }
}
