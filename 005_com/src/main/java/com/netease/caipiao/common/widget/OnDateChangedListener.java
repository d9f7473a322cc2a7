package com.netease.caipiao.common.widget;

/**
 * The callback used to indicate the user changed the date.
 */
public interface OnDateChangedListener {

    /**
     * Called upon a date change.
     * 
     * @param view
     *            The view associated with this listener.
     * @param year
     *            The year that was set.
     * @param monthOfYear
     *            The month that was set.
     * @param dayOfMonth
     *            The day of the month that was set.
     */
    void onDateChanged(DatePicker view, int year, int monthOfYear,
            int dayOfMonth);
}
