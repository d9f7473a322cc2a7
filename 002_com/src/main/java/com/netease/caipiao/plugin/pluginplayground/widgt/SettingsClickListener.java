/*
 * On click, opens the system settings screen, started from the context of the network-error view.
 */
package com.netease.caipiao.plugin.pluginplayground.widgt;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final NetErrorView errorView;

    SettingsClickListener(NetErrorView errorView) {
        this.errorView = errorView;
    }

    public void onClick(View v) {
        errorView.getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
