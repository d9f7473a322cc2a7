/*
 * Click handler set once the order animation ends; it shows AwardPopup with the three strings held
 * by its OrderAnimationEndListener.
 */
package com.netease.caipiao.common.widget;

import android.view.View;

class OrderAnimationClickListener implements android.view.View.OnClickListener {

    final OrderAnimationEndListener owner;

    OrderAnimationClickListener(OrderAnimationEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AwardPopup.show(owner.first, owner.second, owner.third);
    }

}
