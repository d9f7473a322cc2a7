/*
 * Dismisses the dialog of its DismissAnimationClickListener; it is posted to run after the shrink
 * animation.
 */
package com.netease.caipiao.common.cs50;

class DialogDismissTask implements Runnable {
    final DismissAnimationClickListener owner;

    DialogDismissTask(DismissAnimationClickListener l) {
        owner = l;
    }

    @Override
    public void run() {
        owner.dialog.dismiss();
    }
}
