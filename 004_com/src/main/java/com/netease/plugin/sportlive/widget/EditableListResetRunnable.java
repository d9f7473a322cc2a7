/*
 * When run, clears the list's dragging flag and then calls autoScroll, in that order.
 */
package com.netease.plugin.sportlive.widget;

class EditableListResetRunnable implements Runnable {

    final EditableList editableList;

    EditableListResetRunnable(EditableList editableList) {
        this.editableList = editableList;
    }

    @Override
    public void run() {
        editableList.dragging = false;
        editableList.autoScroll();
    }
}
