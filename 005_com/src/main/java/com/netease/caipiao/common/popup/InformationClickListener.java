/*
 * Handles the information entry of a betting popup. For ssq or dlt it opens a news page through
 * the app's UI bus, titled with the information string, and then dismisses the popup if one was
 * given.
 */
package com.netease.caipiao.common.popup;

import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.szc.activities.BettingActivity;

final class InformationClickListener implements View.OnClickListener{

	final String gameType;
	final BettingActivity activity;
	final PopupDialog dialog;
	
	InformationClickListener(String gameType, BettingActivity activity, PopupDialog dialog){
		this.gameType = gameType;
		this.activity = activity;
		this.dialog = dialog;
	}
	
    @Override
    public void onClick(View v) {
        String url = null;
        if ("ssq".equals(gameType)) {
            url = "http://news.example/ssq#from=client";
        } else if ("dlt".equals(gameType)) {
            url = "http://news.example/dlt#from=client";
        }
        // For other game types url stays null, so nothing opens, but the dialog is still
        // dismissed.
        if (url != null) {
            String title = activity.getResources().getString(R.string.information);
            // The title reaches the opened page under the key "title".
            Bundle eventArgs = new Bundle();
            eventArgs.putString("title", title);
            AppState.getInstance().getUiBus().openUri(url, eventArgs);
        }
        if (dialog != null){
			dialog.dismiss();
		}
    }


}
