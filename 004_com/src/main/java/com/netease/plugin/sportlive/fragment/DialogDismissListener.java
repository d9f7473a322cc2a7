/*
 * Click listener that cancels the given dialog if it is non-null and showing. Unlike dismiss,
 * cancel also notifies the dialog's cancel listener before dismissing it.
 */
package com.netease.plugin.sportlive.fragment;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
    final ArenaFootBallRecommendFragment fragment;
    final Dialog dialog;
    
    DialogDismissListener(ArenaFootBallRecommendFragment fragment , Dialog dialog){
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v)
    {
        if (this.dialog != null && this.dialog.isShowing())
        {
            this.dialog.cancel();
        }
        
    }
    
}
