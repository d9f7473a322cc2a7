package com.netease.plugin.sportlive.widget;

/**
 * Called after every dismissal of the filter dialog: confirmed, cancelled or closed by back.
 */
public interface DismissCallback {
    /**
     * The filter dialog is dismissed
     */
    public void onDismissed();
}
