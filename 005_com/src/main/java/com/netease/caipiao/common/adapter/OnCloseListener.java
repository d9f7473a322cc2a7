/*
 * Callback that GuidePageAdapter calls with the view that closed the guide.
 */
package com.netease.caipiao.common.adapter;

import android.view.View;

public interface OnCloseListener {

    void onClose(View view);
}
