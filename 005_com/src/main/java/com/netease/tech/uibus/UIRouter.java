package com.netease.tech.uibus;

import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the screens behind the URIs it accepts.
 */
public interface UIRouter {

    boolean openUri(String uri, Bundle extras);

    boolean openUri(Uri uri, Bundle extras);

    boolean verifyUri(Uri uri);
}
