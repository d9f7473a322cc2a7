/*
 * Builds a horizontal date picker from three SelectorViews for year, month and day. Each selector
 * works in 0-based indices, which are turned into calendar values with the offsets minYear, +1 and
 * +1. Every selection change comes back through onSelectorChanged. There the day list is resized
 * for the chosen month and for leap years, and then the stored date is refreshed. The listener is
 * told only when the date actually differs.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;

import java.util.List;

/**
 * A year / month / day picker made of three selector views.
 */
public class DatePicker extends LinearLayout implements OnSelectorChangedListener {

    private SelectorView yearSelector;
    private SelectorView monthSelector;
    private SelectorView daySelector;

    /**
     * With minYear 1900 this gives the years 1900 through 2199.
     */
    private static final int YEAR_COUNT = 300;

    private int year;
    /**
     * Calendar values: month 1–12 and day starting at 1, unlike the 0-based selector indices.
     */
    private int month = 1;
    private int day = 1;

    private final int minYear = 1900;
    /**
     * Indexed by 0-based month. The February entry is rewritten to 28 or 29 whenever the year
     * changes, and both getDayItems and updateDayItems read it.
     */
    private final int[] daysInMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    private OnDateChangedListener listener;

    public DatePicker(Context context, AttributeSet set) {
        super(context, set);
        year = minYear;
        initSelectors();
    }

    public DatePicker(Context context) {
        super(context);
        year = minYear;
        initSelectors();
    }

    private void initSelectors() {
        yearSelector = new SelectorView(getContext());
        LayoutParams yearLp = new LayoutParams(StringUtils.dip2px(getContext(), 66), LayoutParams.WRAP_CONTENT);
        yearLp.leftMargin = StringUtils.dip2px(getContext(), 33);
        yearLp.rightMargin = StringUtils.dip2px(getContext(), 11);

        yearSelector.setOnSelectorChangedListener(this);
        yearSelector.setLayoutParams(yearLp);
        yearSelector.setItems(getYearItems());
        yearSelector.setPadding(0, 0, 0, 0);
        addView(yearSelector);

        monthSelector = new SelectorView(getContext());
        LayoutParams monthLp = new LayoutParams(StringUtils.dip2px(getContext(), 66), LayoutParams.WRAP_CONTENT);
        monthLp.leftMargin = StringUtils.dip2px(getContext(), 11);
        monthLp.rightMargin = StringUtils.dip2px(getContext(), 11);
        monthSelector.setOnSelectorChangedListener(this);
        monthSelector.setLayoutParams(monthLp);
        monthSelector.setItems(getMonthItems());
        monthSelector.setPadding(0, 0, 0, 0);
        addView(monthSelector);

        daySelector = new SelectorView(getContext());
        daySelector.setOnSelectorChangedListener(this);
        LayoutParams dayLp = new LayoutParams(StringUtils.dip2px(getContext(), 66), LayoutParams.WRAP_CONTENT);
        dayLp.leftMargin = StringUtils.dip2px(getContext(), 11);
        dayLp.rightMargin = StringUtils.dip2px(getContext(), 33);

        daySelector.setLayoutParams(dayLp);
        // Built for month 1, January, so the day list starts with 31 entries.
        daySelector.setItems(getDayItems(month - 1));
        daySelector.setPadding(0, 0, 0, 0);
        addView(daySelector);

        // The starting date is 1980-01-01, which becomes selector indices 80, 0 and 0.
        year = 1980;
        month = 1;
        day = 1;

        yearSelector.setSelection(year - minYear);
        monthSelector.setSelection(month - 1);
        daySelector.setSelection(day - 1);
    }

    private void updateDate(int year, int month, int day) {
        if (this.year != year || this.month != month || this.day != day) {
            this.year = year;
            this.month = month;
            this.day = day;
            if (listener != null) {
                listener.onDateChanged(this, year, month, day);
            }
        }
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * Only moves the selectors and does not write the fields; the getters show the new date once
     * onSelectorChanged has handled the selection changes.
     */
    public void setDate(int year, int month, int day) {
        yearSelector.setSelection(year - minYear);
        monthSelector.setSelection(month - 1);
        daySelector.setSelection(day - 1);
    }

    /**
     * Takes a 0-based month; each label is the day number followed by the date_day string.
     */
    private CharSequence[] getDayItems(int month) {
        int dayCount = daysInMonth[month];
        CharSequence[] items = new CharSequence[dayCount];
        for (int i = 0; i < dayCount; i++) {
            items[i] = (i + 1) + getResources().getString(R.string.date_day);
        }
        return items;
    }

    private CharSequence[] getMonthItems() {
        CharSequence[] items = new CharSequence[12];
        for (int i = 0; i < 12; i++) {
            items[i] = (i + 1) + getResources().getString(R.string.month);
        }
        return items;
    }

    private CharSequence[] getYearItems() {
        CharSequence[] items = new CharSequence[YEAR_COUNT];
        for (int i = 0; i < YEAR_COUNT; i++) {
            items[i] = (i + minYear) + getResources().getString(R.string.year);
        }
        return items;
    }

    /**
     * Grows or shrinks the day selector's list in place to match the month, trimming from the end
     * or appending the next numbers. Going from February (28) to March adds 29, 30 and 31.
     * Afterwards a selected day beyond the new length is pulled back to the last day. For example,
     * index 30 (day 31) becomes index 29 when April is chosen.
     */
    private void updateDayItems(int month) {
        int dayCount = daysInMonth[month];
        List items = daySelector.getItemList();
        if (items.size() > dayCount) {
            while (items.size() != dayCount) {
                items.remove(items.size() - 1);
            }
        } else if (items.size() < dayCount) {
            while (items.size() != dayCount) {
                items.add((items.size() + 1) + getResources().getString(R.string.date_day));
            }
        }

        if (daySelector.getSelection() >= dayCount) {
            daySelector.setSelection(dayCount - 1);
        } else {
            daySelector.setSelection(daySelector.getSelection());
        }
    }

    @Override
    public void onSelectorChanged(SelectorView selector, int index) {
        // Returns early while any selector is still unassigned during construction.
        if (yearSelector == null || monthSelector == null || daySelector == null) {
            return;
        }
        if (selector == yearSelector) {
            int year = index + minYear;
            // Gregorian rule: 2000 and 2024 give 29 days, while 1900 gives 28.
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                daysInMonth[1] = 29;
            } else {
                daysInMonth[1] = 28;
            }
            // The day list is rebuilt right away only when February (index 1) is selected. For
            // other months, the new February length takes effect when February is chosen.
            if (monthSelector != null && monthSelector.getSelection() == 1) {
                updateDayItems(1);
            }
        } else if (selector == monthSelector) {
            updateDayItems(index);
        } else if (selector == daySelector) {

        }
        // Rebuilds the whole date from all three selections, whichever one changed.
        updateDate(yearSelector.getSelection() + minYear, monthSelector.getSelection() + 1, daySelector.getSelection() + 1);
    }

}
