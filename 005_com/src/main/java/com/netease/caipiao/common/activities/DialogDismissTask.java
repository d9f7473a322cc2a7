/*
 * Delayed step of DialogDismissClickListener that dismisses the dialog held by that listener once
 * the slide-out delay has passed.
 */
package com.netease.caipiao.common.activities;

class DialogDismissTask implements Runnable {

    final DialogDismissClickListener listener;

    DialogDismissTask(DialogDismissClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
    }

}
