/*
 * Receives the View that has just been selected.
 */
package com.netease.caipiao.common.widget;

import android.view.View;

public interface OnViewSelectedListener {
    public void onViewSelected(View v);
}
