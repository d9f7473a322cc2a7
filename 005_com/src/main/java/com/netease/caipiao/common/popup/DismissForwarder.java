/*
 * Dismiss listener that PopupDialog installs on its PopupWindow to pass every window dismissal on
 * to the owner's DismissCallback.
 */
package com.netease.caipiao.common.popup;

import android.widget.PopupWindow;

class DismissForwarder implements PopupWindow.OnDismissListener {
    final PopupDialog owner;

    DismissForwarder(PopupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        // The callback is read when the dismissal happens, so one set after the window was created
        // still takes effect.
        if (owner.dismissCallback != null) {
            owner.dismissCallback.ensureTitleView();
        }
    }

}
