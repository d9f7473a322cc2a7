/*
 * Animates a card deal: ten bottom frames play 50 ms apart, then after 500 ms each visible card
 * slides up into place. flipCard, the zoom animation and their listeners carry the sequence on,
 * and in result mode the cards end up replaced by a bet-type label. Idle and result mode run the
 * same steps, and the flipped flag, read by the zoom listener, picks the ending. In cardData, row
 * 0 holds rank indexes with the card count at slot 6, and row 1 holds suit indexes with the bet
 * type at slot 7.
 */
package com.netease.caipiao.guess;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;

public class KlpkCardAnimator {

	boolean flipped;
	TextView[] cardViews;
	ImageView bottomImage;
	LinearLayout cardContainer;
	TextView descView;
	/**
	 * Indexed by the suit in cardData row 1; even indexes get black text, odd indexes red.
	 */
	int[] cardFaceResIds = { R.drawable.klpk_guess_hei, R.drawable.klpk_guess_hong, R.drawable.klpk_guess_mei,
			R.drawable.klpk_guess_fang };
	Activity activity;
	static String[] betTypeNames = { "对子包选", "豹子包选", "同花包选", "顺子包选", "同花顺包选" };
	int[][] cardData;
	private Typeface typeface;

	public KlpkCardAnimator(Activity activity, View rootView, int[][] cardData) {
		this.activity = activity;
		this.cardData = cardData;
		typeface = Typeface.createFromAsset(activity.getAssets(), "AmericanTypewriterStd-Med.otf");
		bottomImage = (ImageView) rootView.findViewById(R.id.pk_bottom_img);
		cardContainer = (LinearLayout) rootView.findViewById(R.id.pk_card_ll);
		// There are six slots, so the card count in cardData[0][6] must not exceed six.
		cardViews = new TextView[6];
		cardViews[0] = (TextView) rootView.findViewById(R.id.pk_card_1);
		cardViews[1] = (TextView) rootView.findViewById(R.id.pk_card_2);
		cardViews[2] = (TextView) rootView.findViewById(R.id.pk_card_3);
		cardViews[3] = (TextView) rootView.findViewById(R.id.pk_card_4);
		cardViews[4] = (TextView) rootView.findViewById(R.id.pk_card_5);
		cardViews[5] = (TextView) rootView.findViewById(R.id.pk_card_6);
		descView = (TextView) rootView.findViewById(R.id.pk_bx_desc);
		// Only the dealt cards are reset to the back face and hidden until they slide in.
		for (int i = 0; i < cardData[0][6]; i++) {
			resetCard(cardViews[i]);
		}
	}

	private void resetCard(final TextView cardView) {
		cardView.setBackgroundResource(R.drawable.klpk_guess_back);
		cardView.setTypeface(typeface);
		cardView.setVisibility(View.INVISIBLE);
	}

	public void playIdleAnimation() {
		flipped = false;
		startAnimations();
	}

	public void playResultAnimation() {
		flipped = true;
		startAnimations();
	}

	private void startAnimations() {
		animateBottomImages();
		// The 500 ms delay lets the ten bottom frames, the last posted at 450 ms, run before the
		// cards appear.
		cardContainer.postDelayed(new CardRevealTask(this), 500);
	}

	private void animateBottomImages() {
		int resIds[] = { R.drawable.klpk_guess_bottom01, R.drawable.klpk_guess_bottom02, R.drawable.klpk_guess_bottom03,
				R.drawable.klpk_guess_bottom04, R.drawable.klpk_guess_bottom05, R.drawable.klpk_guess_bottom06,
				R.drawable.klpk_guess_bottom07, R.drawable.klpk_guess_bottom08, R.drawable.klpk_guess_bottom09,
				R.drawable.klpk_guess_bottom10 };
		for (int i = 0; i < resIds.length; i++) {
			bottomImage.postDelayed(new BottomImageTask(this, resIds, i), i * 50);
		}
	}

	final void revealCards() {
		for (int i = 0; i < cardData[0][6]; i++) {
			// Cards are taken by position in the container, so its first children must be the card
			// views; cards made GONE by an earlier result run are skipped.
			TextView view = (TextView) cardContainer.getChildAt(i);
			if (view.getVisibility() != View.GONE)
				animateCardIn(view, i);
		}
	}

	private void animateCardIn(final TextView view, int index) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			// The card starts 60 dp below its place and slides up over 500 ms; fill-after keeps it
			// at the end position.
			Animation translate = new TranslateAnimation(0, 0, StringUtils.dpToPx(activity, 60), 0);
			translate.setFillAfter(true);
			translate.setDuration(500);
			translate.setAnimationListener(new signPairDialog(this, view, index));
			view.startAnimation(translate);
		}
	}

	final void flipCard(TextView view, int index) {
		if (view != null) {
			// The listener paints the card face when this flip animation ends.
			Animation flip = AnimationUtils.loadAnimation(activity, R.anim.fanpai_back2);
			flip.setAnimationListener(new CardFlipListener(this, view, index));
			view.startAnimation(flip);
		}
	}

	/**
	 * Each call builds a new animation with its own zoom listener.
	 */
	final Animation createZoomInAnimation() {
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.to_large);
		animation.setAnimationListener(new CardZoomListener(this));
		return animation;
	}
}
