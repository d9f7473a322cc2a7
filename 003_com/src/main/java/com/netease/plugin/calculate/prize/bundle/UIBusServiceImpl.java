/*
 * Standalone UI bus that keeps no routers: register and unregister do nothing, so openUri never
 * reaches a registered router. openUri broadcasts an intent carrying the URI from the APK's
 * application context when a bundle context exists. It returns true whether or not anything was
 * sent, and verifyUri accepts every URI.
 */
package com.netease.plugin.calculate.prize.bundle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.netease.tech.uibus.UIBusService;
import com.netease.tech.uibus.UIRouter;

class UIBusServiceImpl implements UIBusService {

    @Override
    public void register(UIRouter uiRouter) {

    }

    public void register(UIRouter uiRouter, int priority) {

    }

    public boolean openUri(Uri uri, Bundle extras) {

        Intent intent = new Intent();
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (PluginRuntime.getInstance().getBundleContext() != null)
            PluginRuntime.getInstance().getBundleContext().getAPKContext().getApplicationContext().sendBroadcast(intent);

        return true;
    }

    public boolean openUri(String uri, Bundle extras) {

        return openUri(Uri.parse(uri), extras);
    }

    @Override
    public void unregister(UIRouter uiRouter) {

    }

    public boolean verifyUri(Uri uri) {

        return true;
    }
}
