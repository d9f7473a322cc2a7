/*
 * Cancels the dialog held by the given AwardPopup whenever the view it is attached to is clicked.
 */
package com.netease.caipiao.common.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final AwardPopup owner;
	
	CancelClickListener(AwardPopup popup) {
        super();
        owner = popup;
    }

    public void onClick(View v) {
		owner.dialog.cancel();
	}
}
