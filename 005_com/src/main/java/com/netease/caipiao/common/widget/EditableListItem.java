/*
 * Per-row move state kept by EditableList: the row's layout top, its destination top, whether it
 * is animating, and the row view.
 */
package com.netease.caipiao.common.widget;

import android.view.View;

/**
 * 正在移动Selected View当前的位置。
 * 
 */
class EditableListItem {

    final EditableList owner;
    int layoutTop;
    int targetTop;
    boolean animating;
    View itemView;

    EditableListItem(EditableList list) {
        owner = list;
    }

}
