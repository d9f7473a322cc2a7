// Stand-in for the AndFix hot-patch manager (com.alipay.euler.andfix.patch.PatchManager), as
// Lottery calls it. There is no patch server or patch file: nothing is loaded, fetched or applied.
package com.alipay.euler.andfix.patch;

import android.content.Context;

public class PatchManager {
    private static PatchManager instance;

    private String appVersion;

    public static synchronized PatchManager getInstance() {
        if (instance == null) {
            instance = new PatchManager();
        }
        return instance;
    }

    public void init(Context context, String appVersion, String appKey) {
        this.appVersion = appVersion;
    }

    /** Applies the patches stored for this version: there are none. */
    public void loadPatch() {
    }

    /** Asks for a newer patch: none is offered. */
    public void checkAndUpdatePatch() {
    }
}
