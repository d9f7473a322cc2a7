// Stand-in for the QQ open SDK's entry object (com.tencent.tauth.Tencent). No QQ client here: it plays
// an installed client that takes and records share requests (the listener is not called back, as
// when the user stays in QQ).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
    /** Every share request taken, oldest first. */
    static final List<Bundle> SHARED = new ArrayList<Bundle>();

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return true;
    }

    /** Whether the client can take a share from this activity. */
    public boolean a(Activity activity) {
        return true;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        take(params);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        take(params);
    }

    private static void take(Bundle params) {
        synchronized (SHARED) {
            SHARED.add(params == null ? new Bundle() : new Bundle(params));
        }
    }
}
