/*
 * Click handler that dismisses the owning activity's popup window if it is showing, then finishes
 * that activity whether or not a popup existed.
 */
package com.netease.plugin.sportlive;

import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {

    final BaseActivity activity;
    DismissAndFinishListener(BaseActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if(activity.popupWindow != null && activity.popupWindow.isShowing())
        	activity.popupWindow.dismiss();
        
        activity.finish();
    }
}
