/*
 * Clears the list's scrolling flag and then calls autoScroll, so a posted instance resumes
 * automatic scrolling.
 */
package com.netease.caipiao.common.widget;

class EditableListResetTask implements Runnable {

    final EditableList list;

    EditableListResetTask(EditableList list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.scrolling = false;
        list.autoScroll();
    }

}
