package com.netease.caipiao.plugin.pluginplayground.bundle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.netease.caipiao.plugin.pluginplayground.PlayGroundListActivity;
import com.netease.tech.uibus.UIRouter;

/**
 * UI bus entry: ntescaipiao://playground opens the game list.
 */
public class PlayGroundUriRouter implements UIRouter {

    public boolean verifyUri(Uri uri) {
        return uri != null && "ntescaipiao".equals(uri.getScheme()) && "playground".equals(uri.getHost());
    }

    /**
     * Starts PlayGroundListActivity from the host APK's context; the extras are passed on.
     */
    public boolean openUri(Uri uri, Bundle extras) {
        if (!verifyUri(uri) || ServiceHub.getInstance().getBundleContext() == null) {
            return false;
        }
        Context context = ServiceHub.getInstance().getBundleContext().getAPKContext();
        Intent intent = new Intent(context, PlayGroundListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
        return true;
    }

    public boolean openUri(String uri, Bundle extras) {
        return uri != null && openUri(Uri.parse(uri), extras);
    }
}
