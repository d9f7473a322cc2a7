/*
 * After each layout pass of the watched view, moves every selected view back to its holder's
 * targetTop with its current height, so positions set while editing survive the layout. Selected
 * views with no holder in itemStates are left where layout placed them.
 */
package com.netease.plugin.sportlive.widget;

import android.view.View;

class EditableListLayoutListener implements View.OnLayoutChangeListener {
    final EditableList editableList;

    EditableListLayoutListener(EditableList editableList) {
        this.editableList = editableList;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        for (View mSelectedView : editableList.selectedViews) {
            EditableRowHolder mSelectedViewHolder = editableList.itemStates
                    .get(mSelectedView);

            if (mSelectedViewHolder != null) {
                mSelectedView.layout(mSelectedView.getLeft(),
                        mSelectedViewHolder.targetTop, mSelectedView.getRight(),
                        mSelectedViewHolder.targetTop
                                + mSelectedView.getHeight());
            }
        }
    }
}
