/*
 * Wraps one poker card layout and draws a card code on it. cardCode[0] indexes the rank text in
 * KLPKBetItem.NORMAL, and cardCode[1] picks the suit image and the text color. flipToCard starts
 * an animation chain: a spin, then listeners turn the back edge-on, paint the face and turn it
 * into view.
 */
package com.netease.caipiao.common.anim;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.KLPKBetItem;

public class PokerCardView {
    /**
     * Indexed by cardCode[1], so that value must be 0 to 3.
     */
    static final int[] cardImages = {
            R.drawable.pk_type1,
            R.drawable.pk_type2,
            R.drawable.pk_type3,
            R.drawable.pk_type4
    };

    View cardView;
    Context context;

    TextView pokerText;
    ImageView pokerImage;
    int[] cardCode;
    boolean faceUp = true;

    public PokerCardView(Context context, View cardView) {
        this.context = context;
        this.cardView = cardView;
        this.pokerText = (TextView) cardView.findViewById(R.id.tv_poker);
        this.pokerImage = (ImageView) cardView.findViewById(R.id.image_poker);

        Typeface typeface = Typeface.createFromAsset(
                context.getAssets(), "AmericanTypewriterStd-Med.otf");
        this.pokerText.setTypeface(typeface);
    }

    public boolean isFaceUp() {
        return faceUp;
    }

    public void setFaceUp(boolean faceUp) {
        this.faceUp = faceUp;
        // Setting true paints the face at once, without animation, and only once a card code is
        // known. Setting false only records the flag.
        if (faceUp && cardCode != null) {
            cardView.setBackgroundResource(R.drawable.pk_fg);
            // Even suit indexes get black text and odd ones red; for example, cardCode {0, 1}
            // shows NORMAL[0] in red with pk_type2.
            if (cardCode[1]%2 == 0) {
                pokerText.setTextColor(context.getResources().getColor(R.color.pk_black));
            } else {
                pokerText.setTextColor(context.getResources().getColor(R.color.pk_red));
            }
            pokerText.setText(KLPKBetItem.NORMAL[cardCode[0]]);
            pokerImage.setBackgroundResource(cardImages[cardCode[1]]);
        }
    }

    public void flipToCard(int[] cardCode, int cycleNum) {
        this.cardCode = cardCode;
        this.faceUp = false;
        float toDegree = 360.0f;
        Rotate3dAnimation rotation = new Rotate3dAnimation(
                -toDegree * cycleNum, 0, cardView.getWidth()/2, cardView.getHeight()/2, 0.0f, false);
        rotation.setDuration(500*cycleNum);
        rotation.setFillAfter(true);
        rotation.setAnimationListener(new PokerFlipOutListener(this));
        cardView.startAnimation(rotation);
    }

}
