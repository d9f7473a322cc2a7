/*
 * Receives taps on GuidePopup's root layout in place of the default dismissal.
 */
package com.netease.caipiao.common.popup;

import android.view.View;

public interface GuideClickListener {
    void guidePopupOnClick(View view);
}
