/*
 * Opens the notice URL through the app's UI bus with an empty Bundle, first appending session
 * parameters when the URL starts with http.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.UrlUtils;

/**
 * Listener for notice view click event.
 */
class NoticeUrlClickListener implements View.OnClickListener {
    
    final CouponBuyNoticeCallback parent;
    
    final String url;

    NoticeUrlClickListener(CouponBuyNoticeCallback parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The stored url is never modified, so each click appends the session to the original
        // value.
        String tmpUrl = url;
        if (tmpUrl.startsWith("http")) {
            tmpUrl = UrlUtils.appendSession(url);
        }
        AppState.getInstance().getUiBus().openUri(tmpUrl, new Bundle());
    }
}
