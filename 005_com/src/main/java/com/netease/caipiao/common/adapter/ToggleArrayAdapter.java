/*
 * Base adapter with one checked flag per position; subclasses must allocate checkedStates before
 * toggleChecked flips a flag and returns its new value.
 */
package com.netease.caipiao.common.adapter;

import android.widget.BaseAdapter;

public abstract class ToggleArrayAdapter extends BaseAdapter {

    protected boolean[] checkedStates;

    public boolean toggleChecked(int i) {
        checkedStates[i] = !checkedStates[i];
        return checkedStates[i];
    }
}
