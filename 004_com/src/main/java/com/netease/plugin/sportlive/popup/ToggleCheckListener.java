package com.netease.plugin.sportlive.popup;

import android.widget.CompoundButton;

/**
 * Receives check changes of grid toggles and keeps a reference to the owning SelectGridPopup; its
 * callback body is empty, so check changes have no effect here.
 */
class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SelectGridPopup owner;

    ToggleCheckListener(SelectGridPopup parent) {
        owner = parent;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
