// Stand-in for the in-house app wake-up SDK (com.netease.wakeup.WakeupHelper), which lets sibling apps
// wake this one. No such apps or service here: init registers nothing.
package com.netease.wakeup;

import android.app.Application;

public class WakeupHelper {
    public static void init(Application application) {
    }
}
