/*
 * Confirm button handler for a selector dialog on BetConfirmActivity. It dismisses the dialog and
 * reads the selected index from the SelectorView. If the index falls within the option array, it
 * calls updateTitle once for each position up to and including that index.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.common.widget.SelectorView;

class SelectorConfirmClickListener implements View.OnClickListener{

    final BetConfirmActivity activity;
    final CustomAlertDialog dialog;
    final SelectorView view;
    final CharSequence[] sequences;

    SelectorConfirmClickListener(BetConfirmActivity activity, CustomAlertDialog dialog, SelectorView view, CharSequence charSequences[]){
        this.activity = activity;
        this.dialog = dialog;
        this.view = view;
        this.sequences = charSequences;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        int index = view.getSelection();
        // A negative index or one past the end skips the loop; for example, index 2 out of 4
        // options calls updateTitle three times.
        if (index >= 0 && index < sequences.length) {
            // the selected option at index n adds n + 1 bets
            for (int i = 0; i < index+1; i++) {
                activity.updateTitle();
            }
        }
    }
}
