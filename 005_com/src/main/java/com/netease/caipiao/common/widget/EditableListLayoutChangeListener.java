/*
 * After each layout pass of the observed view, puts every selected view of the EditableList back
 * at the layoutTop stored in its EditableListItem. A relayout therefore keeps selected rows where
 * the list recorded them.
 */
package com.netease.caipiao.common.widget;

import android.view.View;

/**
 * Layout发生变化时，自动更新Selected View的位置。
 * 
 */
class EditableListLayoutChangeListener implements View.OnLayoutChangeListener {

    final EditableList list;

    EditableListLayoutChangeListener(EditableList list) {
        this.list = list;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        for (View selectedView : list.selectedViews) {
            EditableListItem itemState = (EditableListItem) list.itemStates.get(selectedView);
            // A selected view with no recorded state keeps the place the layout gave it; only the
            // top changes, the height is kept.
            if (null != itemState) {
                selectedView.layout(selectedView.getLeft(), itemState.layoutTop, selectedView.getRight(),
                        itemState.layoutTop + selectedView.getHeight());
            }
        }
    }

}
