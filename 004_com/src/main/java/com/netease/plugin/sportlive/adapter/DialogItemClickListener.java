/*
 * Handles a tap on a dialog list row. It reads the row index from the tapped view's
 * DialogItemHolder tag and passes it to the adapter's dialog listener. It then dismisses the
 * dialog 300 ms later.
 */
package com.netease.plugin.sportlive.adapter;

import android.os.Handler;
import android.view.View;

class DialogItemClickListener implements View.OnClickListener {
    final ListDialogAdapter adapter;

    DialogItemClickListener(ListDialogAdapter a) {
        adapter = a;
    }

    @Override
    public void onClick(final View v) {
        // The position stays 0 when the tapped view carries no tag.
        int pos = 0;
        if (v.getTag() != null) {
            pos = ((DialogItemHolder) v.getTag()).position;
        }
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onClick(adapter.dialog, pos);
        }
        new Handler().postDelayed(new DismissDialogRunnable(this), 300);
    }

}
