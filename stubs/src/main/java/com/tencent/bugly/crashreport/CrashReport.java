// Stand-in for the Bugly crash reporter (com.tencent.bugly.crashreport.CrashReport). It records and
// sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context) {
    }
}
