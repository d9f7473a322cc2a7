/*
 * Click handler for the title bar's left button; it closes the number-choosing screen.
 */
package com.netease.plugin.calculate.prize;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ChooseNumbersActivity activity; 

	FinishClickListener(ChooseNumbersActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
