/*
 * End listener for the scale-up started by LuckCouponDialog.playSuccessAnimation. When it
 * finishes, it shows the two description lines and the ok button that setDescription hid, so the
 * result can be read and the dialog closed. Start and repeat do nothing.
 */
package com.netease.caipiao.common.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.netease.caipiao.R;

class CouponSuccessAnimationListener implements AnimationListener {

    final LuckCouponDialog owner;

    CouponSuccessAnimationListener(LuckCouponDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.contentView.findViewById(R.id.tv_luck_desc1).setVisibility(View.VISIBLE);
        owner.contentView.findViewById(R.id.tv_luck_desc2).setVisibility(View.VISIBLE);
        owner.contentView.findViewById(R.id.ok).setVisibility(View.VISIBLE);
    }

}
