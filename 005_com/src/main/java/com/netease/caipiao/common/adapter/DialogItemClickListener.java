/*
 * Handles a tap on a dialog row: it reports a position to the adapter's listener, then closes the
 * dialog after a short delay.
 */
package com.netease.caipiao.common.adapter;

import android.os.Handler;
import android.view.View;

class DialogItemClickListener implements View.OnClickListener {
    
    final ChoiceDialogAdapter dialogAdapter;
    
    DialogItemClickListener(ChoiceDialogAdapter dialogAdapter) {
        this.dialogAdapter = dialogAdapter;
    }

    @Override
    public void onClick(View view) {
        // The position stays 0 when the tapped view has no tag; a non-null tag must be a
        // ChoiceItemHolder or the cast fails.
        int position = 0;
        if (view.getTag() != null) {
            position = ((ChoiceItemHolder) view.getTag()).position;
        }
        if (dialogAdapter.itemClickListener != null) {
            dialogAdapter.itemClickListener.onClick(dialogAdapter.dialog, position);
        }

        // The Handler binds to the calling thread's looper, so dismissal runs 300 ms later on that
        // thread, after the listener call has returned.
        final Handler handler = new Handler();
        Runnable r = new DismissDialogRunnable(this);
        handler.postDelayed(r, 300);
    }

}
