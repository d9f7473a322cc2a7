package com.netease.tech.uibus;

import android.net.Uri;
import android.os.Bundle;

/**
 * The UI bus: routes a URI to the registered UIRouter that accepts it.
 */
public interface UIBusService {

    void register(UIRouter router);

    void register(UIRouter router, int priority);

    void unregister(UIRouter router);

    boolean openUri(String uri, Bundle extras);

    boolean openUri(Uri uri, Bundle extras);

    boolean verifyUri(Uri uri);

    /**
     * Reloads the router configuration from baseUrl. A bus without online configuration has
     * nothing to reload.
     */
    default void refreshOnlineConfig(String baseUrl) {
    }
}
