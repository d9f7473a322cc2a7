/*
 * Minimal UI bus: registration calls are ignored and every URI is accepted. openUri turns a URI
 * into a broadcast intent sent through the bundle's APK application context. It returns true
 * whether or not a bundle context was available to send it.
 */
package plugin.playground;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.tech.uibus.UIBusService;
import com.netease.tech.uibus.UIRouter;

class UIBusImpl implements UIBusService {
    @Override
    public void register(UIRouter service) {
    }

    public void register(UIRouter service,int level) {
    }

    @Override
    public void unregister(UIRouter service) {
    }

    /**
     * Accepts any URI, including null.
     */
    public boolean verifyUri(Uri uri) {
        return true;
    }

    @Override
    public boolean openUri(String uri, Bundle data) {
        // The string form only parses the string and delegates to the Uri overload.
        return openUri(Uri.parse(uri), data);
    }

    public boolean openUri(Uri uri, Bundle data) {
        Intent intent = new Intent();
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ServiceHub.getInstance().getBundleContext() != null)
            ServiceHub.getInstance().getBundleContext().getAPKContext().getApplicationContext().sendBroadcast(intent);
        return true;
    }
}
