/*
 * OK button of the period picker; it applies the wheel's current position through selectPeriod,
 * then closes the dialog.
 */
package com.netease.plugin.calculate.prize;

import android.view.View;

class SelectConfirmListener implements View.OnClickListener {
    final ChooseNumbersActivity activity; 

	SelectConfirmListener(ChooseNumbersActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		int pos = activity.selector.getSelection();
		activity.selectPeriod(pos);
		activity.dialog.dismiss();
	}
}
