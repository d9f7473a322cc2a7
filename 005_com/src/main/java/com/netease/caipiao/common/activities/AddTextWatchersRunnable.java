/*
 * Attaches the bought-pieces and guaranteed-pieces watchers to their two inputs when run, so
 * neither input is watched until this task has executed.
 */
package com.netease.caipiao.common.activities;

class AddTextWatchersRunnable implements Runnable {
    
    final CreateGroupBuyActivity activity;
    
    AddTextWatchersRunnable(CreateGroupBuyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.boughtPiecesInput.addTextChangedListener(activity.boughtPiecesWatcher);
        activity.guaranteedPiecesInput.addTextChangedListener(activity.guaranteedPiecesWatcher);
    }
}
