/*
 * Click handler that copies the year, month and day shown by the given DatePicker into
 * AwardMatchActivity through setDate, then dismisses dialog 2, the dialog that the date cancel
 * handler also closes.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.widget.DatePicker;

class AwardMatchDateListener implements View.OnClickListener {
    
    private final AwardMatchActivity activity;
    private final DatePicker datePicker;

    AwardMatchDateListener(AwardMatchActivity activity, DatePicker datePicker) {
        this.activity = activity;
        this.datePicker = datePicker;
    }

    @Override
    public void onClick(View v) {
        activity.setDate(datePicker.getYear(), datePicker.getMonth(), datePicker.getDay());
        // The date is applied first and the dialog closed only afterwards.
        activity.dismissDialog(2);
    }
}
