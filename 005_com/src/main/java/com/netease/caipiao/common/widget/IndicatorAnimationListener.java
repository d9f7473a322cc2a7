package com.netease.caipiao.common.widget;

import android.view.animation.Animation;

class IndicatorAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final ViewPageTitle pageTitle;
    final int position;
    final int slideWidth;

    IndicatorAnimationListener(ViewPageTitle viewpagetitle, int i, int j)
    {
        pageTitle = viewpagetitle;
        position = i;
        slideWidth = j;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    /**
     * Drops the animation and commits the final spot as a left margin, e.g. position 2 with
     * slideWidth 120 gives 240 px, then marks the title as no longer animating.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        pageTitle.indicator.clearAnimation();
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)pageTitle.indicator.getLayoutParams();
        layoutparams.leftMargin = position * slideWidth;
        pageTitle.indicator.setLayoutParams(layoutparams);
        pageTitle.invalidate();
        pageTitle.animating = false;
    }
}
