package com.netease.plugin.calculate.prize.bundle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.netease.tech.uibus.UIBusService;
import com.netease.tech.uibus.UIRouter;

/**
 * Routers are not kept; register and unregister do nothing.
 */
class UIBusServiceImpl implements UIBusService {

    @Override
    public void register(UIRouter uiRouter) {

    }

    public void register(UIRouter uiRouter, int arg1) {

    }

    /**
     * The URI is sent as a broadcast through the host app context. It returns true even when
     * nothing is sent because there is no bundle context.
     */
    public boolean openUri(Uri uri, Bundle arg1) {

        Intent intent = new Intent();
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (PluginRuntime.getInstance().getBundleContext() != null)
            PluginRuntime.getInstance().getBundleContext().getAPKContext().getApplicationContext().sendBroadcast(intent);

        return true;
    }

    public boolean openUri(String uri, Bundle arg1) {

        return openUri(Uri.parse(uri), arg1);
    }

    @Override
    public void unregister(UIRouter arg0) {

    }

    /**
     * Accepts any URI.
     */
    public boolean verifyUri(Uri arg0) {

        return true;
    }
}
