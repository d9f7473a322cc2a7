// Stand-in for the crash-report SDK's entry class (io.fabric.sdk.android.Fabric) as Lottery and
// ActivityPath use it: with(context, kits) starts it, isInitialized() tells whether it was started.
// It sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static volatile boolean started;

    public static void with(Context context, Object... kits) {
        started = true;
    }

    public static boolean isInitialized() {
        return started;
    }
}
