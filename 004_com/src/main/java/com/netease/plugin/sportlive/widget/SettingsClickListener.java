package com.netease.plugin.sportlive.widget;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system settings screen when the error view's settings button is clicked. The activity
 * is started from the error view's context.
 */
class SettingsClickListener implements View.OnClickListener {
    final NetErrorView errorView;

    SettingsClickListener(NetErrorView view){
        errorView = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        errorView.getContext().startActivity(intent);
    }
}
