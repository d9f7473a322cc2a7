/*
 * Check-change listener that GridPopup's createToggle attaches while checkListenerEnabled is true;
 * it takes no action when a check state changes.
 */
package com.netease.caipiao.common.popup;

import android.widget.CompoundButton;

class NoopCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GridPopup owner;

    NoopCheckListener(GridPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
