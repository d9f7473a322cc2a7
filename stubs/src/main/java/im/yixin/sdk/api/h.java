// Stand-in for the Yixin open SDK's API factory, by the obfuscated name YXShareHelper uses. No Yixin
// client here: the API object plays an installed client that takes and records each share request.
package im.yixin.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class h {
    /** Every share request taken, oldest first. */
    static final List<f> SENT = new ArrayList<f>();

    public static c_2 a(Context context, final String appId) {
        return new c_2() {
            @Override
            public boolean a() {
                return true;
            }

            @Override
            public boolean b() {
                return true;
            }

            @Override
            public boolean a(f req) {
                if (req == null) {
                    return false;
                }
                synchronized (SENT) {
                    SENT.add(req);
                }
                return true;
            }
        };
    }
}
