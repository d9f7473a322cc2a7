/*
 * Orders views by the item top the EditableList reports for each, smallest first. For example,
 * tops 120 and 40 compare as positive, so the second view sorts first. A view compared with itself
 * returns equal without a lookup.
 */
package com.netease.plugin.sportlive.widget;

import android.view.View;

import java.util.Comparator;

class ViewOrderComparator implements Comparator {

    final EditableList editableList;

    ViewOrderComparator(EditableList editableList) {
        this.editableList = editableList;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareViews((View) object1, (View) object2);
    }

    public int compareViews(View o1, View o2) {
        int result = 0;
        int l1, l2;

        if (o1 == o2) {
            result = 0;
        } else {
            l1 = editableList.getItemTop(o1);
            l2 = editableList.getItemTop(o2);

            result = Integer.valueOf(l1).compareTo(Integer.valueOf(l2));
        }

        return result;
    }


}
