/*
 * Click listener that shows the title panel anchored to the activity's right button, with no
 * horizontal offset and a vertical offset of minus 12 dp converted to pixels.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.util.StringUtils;

class CouponScrollClickListener implements View.OnClickListener{

    final CouponActivity activity;

    CouponScrollClickListener(CouponActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titlePanel.show(activity.getRightButton(), 0, -StringUtils.dpToPx(activity, 12));
    }
}
