package com.netease.caipiao.common.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.netease.caipiao.common.activities.MainActivity;
import com.netease.tech.uibus.UIBusService;

/**
 * Tap on a push notification posted while the app is in the foreground: the notice's uri is
 * opened through the UI bus over the current screen; a uri that no router takes (the tab hosts
 * such as awardDetail or myOrders) goes to MainActivity. A notice without uri opens nothing.
 */
public class PushServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        UIBusService uiBus = AppState.getInstance().getUiBus();
        if (uiBus != null && uiBus.openUri(data, null)) {
            return;
        }
        Intent main = new Intent(context, MainActivity.class);
        main.setData(data);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(main);
    }
}
