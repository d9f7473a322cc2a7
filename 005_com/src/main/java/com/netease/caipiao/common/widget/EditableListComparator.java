/*
 * Orders views by the position EditableList reports for each one, so sorting row views puts them
 * in list order. The same view instance compares equal without a position lookup.
 */
package com.netease.caipiao.common.widget;

import android.view.View;

import com.netease.caipiao.common.util.StringUtils;

import java.util.Comparator;

class EditableListComparator implements Comparator {

    final EditableList list;

    EditableListComparator(EditableList list) {
        this.list = list;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareByPosition((View) object1, (View) object2);
    }

    /**
     * 根据View的顺序比较大小。
     */
    public int compareByPosition(View v1, View v2) {
        // Compares the two positions with StringUtils.compare.
        return v1 == v2 ? 0 : StringUtils.compare(list.getPositionForView(v1), list.getPositionForView(v2));
    }

}
