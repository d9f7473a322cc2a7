/*
 * When the view-page indicator's slide animation ends, this fixes the indicator at its new slot.
 * It clears the animation and sets leftMargin to position × slideWidth, then marks the title as no
 * longer animating.
 */
package com.netease.caipiao.common.widget;

import android.view.animation.Animation;

class IndicatorAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final ViewPageTitle pageTitle;
    final int position;
    final int slideWidth;

    IndicatorAnimationListener(ViewPageTitle pageTitle, int position, int slideWidth)
    {
        this.pageTitle = pageTitle;
        this.position = position;
        this.slideWidth = slideWidth;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        pageTitle.indicator.clearAnimation();
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)pageTitle.indicator.getLayoutParams();
        // For example, position 2 with a slideWidth of 120 gives a left margin of 240 pixels.
        layoutparams.leftMargin = position * slideWidth;
        pageTitle.indicator.setLayoutParams(layoutparams);
        pageTitle.invalidate();
        pageTitle.animating = false;
    }
}
