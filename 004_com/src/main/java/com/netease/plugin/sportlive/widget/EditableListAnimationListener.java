/*
 * When a row's animation ends, clears the row's animating flag and lays its view out at the row's
 * recorded top, keeping the view's current left, right and height.
 */
package com.netease.plugin.sportlive.widget;

import android.view.animation.Animation;

class EditableListAnimationListener implements Animation.AnimationListener {
    final EditableList editableList;
    final EditableRowHolder row;

    EditableListAnimationListener(EditableList editableList,
            EditableRowHolder row) {
        this.editableList = editableList;
        this.row = row;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        row.animating = false;
        row.view.layout(row.view.getLeft(), row.top, row.view.getRight(),
                row.top + row.view.getHeight());
    }
}
