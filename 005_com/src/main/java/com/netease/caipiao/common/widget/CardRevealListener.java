/*
 * Runs when a card has turned face up: pins it at its slot and starts a 500 ms pause chained to
 * CardSettleListener. The first card to arrive sets stage 2 and, when showXing is set, shows
 * toastText in a custom white-text toast.
 */
package com.netease.caipiao.common.widget;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

class CardRevealListener extends CardAnimationListener {
	
	final PokerCardLayout owner;
	
	CardRevealListener(PokerCardLayout pokerCardLayout,
			View cardView, int[] targetPosition) {
		super(pokerCardLayout);
		owner = pokerCardLayout;
		view = cardView;
        bounds = targetPosition;
    }

	public void onAnimationEnd(Animation animation) {

		view.clearAnimation();
		view.layout(bounds[0], bounds[1], bounds[0] + view.getWidth(),
				bounds[1] + view.getHeight());

		// Scaling from 1 to 1 leaves the card unchanged, so this only adds a 500 ms wait.
		ScaleAnimation bigger = new ScaleAnimation(1, 1, 1, 1);

		bigger.setAnimationListener(new CardSettleListener(owner, view,
				bounds));
		bigger.setDuration(500);
		view.startAnimation(bigger);
		if (owner.stage != 2) {// 翻牌完成，显示提示
			owner.stage = 2;
			if (owner.showXing) {
				TextView toast = new TextView(owner.getContext());
				toast.setBackgroundResource(R.drawable.shape_k3_toast_bg);
				toast.setTextColor(Color.WHITE);
				toast.setTextSize(24);
				// Padding is 24 dp sideways and 8 dp vertically, converted to pixels.
				int x = StringUtils.dipToPx(owner.getContext(), 24) ;
				int y = StringUtils.dipToPx(owner.getContext(), 8);
				toast.setPadding(x, y, x, y);
				toast.setText(owner.toastText);
				ToastUtils.showViewToast(owner.getContext(),toast, false, false);
			}
		}
	}
}
