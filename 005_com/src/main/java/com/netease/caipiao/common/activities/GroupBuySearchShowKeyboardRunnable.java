/*
 * Forces the soft keyboard open for the activity's search input by calling
 * InputMethodManager.showSoftInput with SHOW_FORCED.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class GroupBuySearchShowKeyboardRunnable implements Runnable {

    final GroupBuySearchActivity activity;

    GroupBuySearchShowKeyboardRunnable(GroupBuySearchActivity groupBuySearchActivity) {
        this.activity = groupBuySearchActivity;
    }

    @Override
    public void run() {
        // getSystemService returns an Object, which has to be cast to InputMethodManager.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.searchInput, InputMethodManager.SHOW_FORCED);
    }
}
