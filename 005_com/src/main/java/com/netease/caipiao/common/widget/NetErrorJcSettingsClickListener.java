/*
 * Click handler for NetErrorJcEmptyView's settings button: starts the system Settings activity
 * with the owner view's context.
 */
package com.netease.caipiao.common.widget;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class NetErrorJcSettingsClickListener implements View.OnClickListener {

    final NetErrorJcEmptyView owner;

    NetErrorJcSettingsClickListener(NetErrorJcEmptyView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

}
