/*
 * Second half of a text swap. When the outgoing animation ends, the text view receives the HTML
 * content and becomes visible, and the other view is hidden. The new text then slides up and fades
 * in.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

class HtmlTextSwitchAnimationListener implements Animation.AnimationListener {
    final PlayGroundBettingActivity activity;
    final TextView textView;
    final String htmlText;
    final TextView hiddenView;

    HtmlTextSwitchAnimationListener(PlayGroundBettingActivity activity, TextView textView,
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

        // With true, the children of the set share the set's interpolator instead of each using
        // its own.
        AnimationSet set = new AnimationSet(true);
        // Only the y position moves, from 10 pixels below its place up to 0. At the same time
        // alpha rises from 0.1 to 1, and both run for 500 ms.
        TranslateAnimation translate = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 10.0f, Animation.ABSOLUTE, 0.0f);
        translate.setDuration(500);
        AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
        alpha.setDuration(500);

        set.addAnimation(translate);
        set.addAnimation(alpha);
        textView.startAnimation(set);
        // The end listener receives this instance and is attached after the set has already been
        // started on the text view.
        set.setAnimationListener(new HtmlTextSwitchEndListener(this));
    }
}
