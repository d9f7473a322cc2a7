/*
 * When an EditableList row's move animation ends, clears the item's animating flag. It then lays
 * the row's view out at targetTop with the same left, right and height. This makes the view's real
 * layout position match where the animation ended.
 */
package com.netease.caipiao.common.widget;

import android.view.animation.Animation;

/**
 * 动画结束时新位置。
 * 
 */
class EditableListAnimationListener implements Animation.AnimationListener {

    final EditableList list;
    final EditableListItem item;

    EditableListAnimationListener(EditableList list, EditableListItem item) {
        this.list = list;
        this.item = item;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        item.animating = false;
        item.itemView.layout(item.itemView.getLeft(), item.targetTop, item.itemView.getRight(),
                item.targetTop + item.itemView.getHeight());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
