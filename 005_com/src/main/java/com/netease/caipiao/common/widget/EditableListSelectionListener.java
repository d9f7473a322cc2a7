package com.netease.caipiao.common.widget;

import java.util.ArrayList;

/**
 * List View选择事件监听器。
 * 
 */
public interface EditableListSelectionListener {
    /** 当List View选择发生变化的时候调用 **/
    void onSelectionChanged(EditableList list, ArrayList<Integer> selectedPositions);
}
