/*
 * Confirm-button handler for a dialog that holds a SelectorView. It closes the dialog and then
 * calls the activity's updateTitle once more than the chosen index.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.common.widget.SelectorView;

class BallsSelectorConfirmListener implements View.OnClickListener {
    final BallsListActivity activity;
    final CustomAlertDialog dialog;
    final SelectorView selector;
    final CharSequence[] items;

    BallsSelectorConfirmListener(BallsListActivity activity, CustomAlertDialog dialog, SelectorView selector, CharSequence[] items) {
        this.activity = activity;
        this.dialog = dialog;
        this.selector = selector;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        int selection = this.selector.getSelection();
        // Selections outside the items array, such as -1, do nothing after the dismiss.
        if (selection >= 0 && selection < this.items.length) {
            // The loop runs selection + 1 times; for example, selection 2 calls updateTitle three
            // times.
            for (int i = 0; i < selection + 1; i++) {
                activity.updateTitle();
            }
        }
    }
}
