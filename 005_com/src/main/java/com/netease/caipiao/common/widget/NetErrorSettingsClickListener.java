/*
 * Click handler for NetErrorEmptyView's settings button: starts the system Settings activity
 * through the owner view's context.
 */
package com.netease.caipiao.common.widget;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class NetErrorSettingsClickListener implements View.OnClickListener {

    final NetErrorEmptyView owner;

    NetErrorSettingsClickListener(NetErrorEmptyView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

}
