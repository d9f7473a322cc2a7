// Stand-in for the Yixin open SDK's API factory (im.yixin.sdk.api.YXAPIFactory). No Yixin
// client here: the API object plays an installed client that takes and records each share request.
package im.yixin.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class YXAPIFactory {
    /** Every share request taken, oldest first. */
    static final List<SendMessageToYX.Req> SENT = new ArrayList<SendMessageToYX.Req>();

    public static IYXAPI createYXAPI(Context context, final String appId) {
        return new IYXAPI() {
            @Override
            public boolean a() {
                return true;
            }

            @Override
            public boolean b() {
                return true;
            }

            @Override
            public boolean sendRequest(SendMessageToYX.Req req) {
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
