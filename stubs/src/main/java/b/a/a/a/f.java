// Stand-in for the crash-report SDK's entry class, by the obfuscated name Lottery and ActivityPath
// use: a(context, kits) starts it, j() tells whether it was started. It sends nothing anywhere.
package b.a.a.a;

import android.content.Context;

public class f {
    private static volatile boolean started;

    public static void a(Context context, Object... kits) {
        started = true;
    }

    public static boolean j() {
        return started;
    }
}
