/*
 * Reacts to a bonus change by redrawing betting text. With helpEnabled set it updates the note
 * text, otherwise the bet summary; the new rate string is not used.
 */
package com.netease.caipiao.plugin.pluginplayground;

import com.netease.caipiao.plugin.pluginplayground.types.bet.DynamicBonus;

class BonusChangedUpdateListener implements DynamicBonus.BonusChangedListener {
    final PlayGroundBettingActivity activity;

    BonusChangedUpdateListener(PlayGroundBettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBounsChanged(String rate) {
        if (activity.helpEnabled) {
            activity.updateNoteText();
        } else {
            activity.updateBetSummary();
        }
    }
}
