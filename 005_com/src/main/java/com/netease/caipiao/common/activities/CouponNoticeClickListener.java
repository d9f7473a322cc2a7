/*
 * Opens the notice URL through the app's UI bus when the notice text is tapped.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.UrlUtils;

class CouponNoticeClickListener implements View.OnClickListener{

    final CouponNoticeCallback couponNoticeListener;
    final String url;

    CouponNoticeClickListener(CouponNoticeCallback couponNoticeListener, String url){
        this.couponNoticeListener = couponNoticeListener;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        String realUrl = url;
        // Only URLs starting with http, which includes https, get the session appended by
        // UrlUtils; other URLs are opened unchanged.
        if (realUrl.startsWith("http")) {
            realUrl = UrlUtils.appendSession(url);
        }
        AppState.getInstance().getUiBus().openUri(realUrl, new Bundle());
    }
}
