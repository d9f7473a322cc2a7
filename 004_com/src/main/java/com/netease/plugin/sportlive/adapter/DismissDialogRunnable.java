/*
 * Dismisses the dialog belonging to the adapter behind the given click listener; it is posted with
 * a delay after a row tap.
 */
package com.netease.plugin.sportlive.adapter;

class DismissDialogRunnable implements Runnable {
    final DialogItemClickListener listener;

    DismissDialogRunnable(DialogItemClickListener l) {
        listener = l;

    }

    @Override
    public void run() {
        listener.adapter.dialog.dismiss();
    }

}
