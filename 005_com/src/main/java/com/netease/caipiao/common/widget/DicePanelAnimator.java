/*
 * Runnable that starts one animation per DiceView child of the panel, moving each dice so its
 * center ends at the matching resultPositions entry; only the first dice gets the panel as
 * listener, so the panel receives one set of callbacks.
 */
package com.netease.caipiao.common.widget;

import android.view.animation.AnimationSet;

class DicePanelAnimator implements Runnable {

    final DicePanelView panel;
    
    DicePanelAnimator(DicePanelView panel) {
        this.panel = panel;
    }
    
    @Override
    public void run() {
        for (int i = 0; i < panel.getChildCount(); i++) {
            DiceView dice = (DiceView) panel.getChildAt(i);
            // Each offset is target minus half the dice size minus its current edge: target x 200,
            // width 40 and left 50 give 130.
            AnimationSet animationSet = panel.createDiceAnimation(0, 0,
                    panel.resultPositions[i][0] - dice.getWidth() / 2 - dice.getLeft(),
                    panel.resultPositions[i][1] - dice.getHeight() / 2 - dice.getTop());
            dice.startAnimation(animationSet);
            
            if (i == 0) {
                animationSet.setAnimationListener(panel);
            }
        }
    }
}
