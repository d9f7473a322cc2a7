/*
 * Toggles the extra pass-type options on BetConfirmActivity and remembers the state in app
 * settings under the activity's expandKey.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.context.Lottery;

class BetToggleClickListener implements View.OnClickListener{

    final BetConfirmActivity activity;

    BetToggleClickListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Lottery app = (Lottery) activity.getApplication();
        // An empty passType label means collapsed, so the click expands and stores 0; any other
        // label collapses and stores 1.
        if ("".equals(activity.passType.getText())) {
            activity.toggleMoreClearances(true);
            // A failure to save the flag is swallowed, so the toggle has already taken effect
            // regardless.
            try{
                app.getSettings().putInt(activity.expandKey, 0);
            }catch(Exception e){}
        }else{
            activity.toggleMoreClearances(false);
            try{
                app.getSettings().putInt(activity.expandKey, 1);
            }catch(Exception e){}
        }
    }
}
