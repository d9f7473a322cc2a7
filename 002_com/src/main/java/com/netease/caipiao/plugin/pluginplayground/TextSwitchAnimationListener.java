/*
 * When the animation it listens to ends, puts new HTML text into the target TextView, makes it
 * visible, hides the other view, then runs a 500 ms fade-and-rise on the target. The follow-up
 * animation is watched by a TextSwitchEndListener built from this object, which gives that
 * listener the same views and text.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

class TextSwitchAnimationListener implements Animation.AnimationListener{
    final PlayGroundListActivity activity;
    final TextView textView;
    final String htmlText;
    final TextView hiddenView;
    TextSwitchAnimationListener(PlayGroundListActivity activity, TextView textView,
                                String htmlText, TextView hiddenView) {
        this.activity = activity;
        this.textView = textView;
        this.htmlText = htmlText;
        this.hiddenView = hiddenView;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        textView.setText(Html.fromHtml(htmlText));
        textView.setVisibility(View.VISIBLE);
        hiddenView.setVisibility(View.INVISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        // Absolute pixel deltas: the view starts 10 px below its place and slides up to 0 while
        // alpha rises from 0.1 to 1.0 over the same 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 10, 0);
        translateAnimation.setDuration(500);
        AlphaAnimation  alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(500);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        textView.startAnimation(animationSet);

        // Attached right after startAnimation; the animation's first frame is drawn later on the
        // UI thread, so this listener still receives its callbacks.
        animationSet.setAnimationListener(new TextSwitchEndListener(this));
    }
}
