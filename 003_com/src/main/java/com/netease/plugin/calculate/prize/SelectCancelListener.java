/*
 * Cancel button of the period picker; it closes the dialog and leaves the chosen period unchanged.
 */
package com.netease.plugin.calculate.prize;

import android.view.View;

class SelectCancelListener implements View.OnClickListener {
    final ChooseNumbersActivity activity; 
    
	SelectCancelListener(ChooseNumbersActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
