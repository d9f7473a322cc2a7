package com.netease.caipiao.plugin.pluginplayground;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the new text has slid in, the hidden view takes it over and is shown again, so the next
 * switch starts from the same view.
 */
class TextSwitchEndListener implements Animation.AnimationListener {
    final TextSwitchAnimationListener switcher;

    TextSwitchEndListener(TextSwitchAnimationListener switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switcher.hiddenView.setText(switcher.textView.getText());
        switcher.hiddenView.setVisibility(View.VISIBLE);
        switcher.textView.setVisibility(View.INVISIBLE);
    }
}
