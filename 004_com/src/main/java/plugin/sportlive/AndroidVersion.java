/*
 * Reports whether the running device's API level is Honeycomb or newer.
 */
package plugin.sportlive;

import android.os.Build;

public final class AndroidVersion {
    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
