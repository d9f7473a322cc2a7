package plugin.playground;

import android.util.Log;

/**
 * Debug log of the plug-in's requests.
 */
public class PlaygroundLog {
    public static void log(String tag, String message) {
        Log.d(tag, "" + message);
    }
}
