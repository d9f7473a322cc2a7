/*
 * Dialog choice handler for registration that maps the chosen position through getDomain, stores
 * the result as selectedDomain, and shows it on the domain button.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class RegisterOptionListener implements DialogInterface.OnClickListener {

    final RegisterActivity activity;
    
    RegisterOptionListener(RegisterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int position) {
        activity.selectedDomain = activity.getDomain(position);
        activity.domainButton.setText(activity.selectedDomain);
    }

}
