/*
 * Closes the dialog reached through a row click listener and its adapter when it is posted to run.
 */
package com.netease.caipiao.common.adapter;

class DismissDialogRunnable implements Runnable {
    
    final DialogItemClickListener clickListener;
    
    DismissDialogRunnable(DialogItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.dialogAdapter.dialog.dismiss();
    }

}
